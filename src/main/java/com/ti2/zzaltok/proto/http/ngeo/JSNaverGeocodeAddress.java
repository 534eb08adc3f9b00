/*
 * Gson model of the reverse-geocoding reply. Each Result pairs a Region, whose four Area levels
 * each hold a name, with a Land holding the lot numbers. Any key missing from the JSON leaves its
 * field null, so readers must null-check every level before reaching a name.
 */
package com.ti2.zzaltok.proto.http.ngeo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reverse-geocoding reply: results[].region.area1..area4.name and results[].land.number1/number2.
 */
public class JSNaverGeocodeAddress {
    /**
     * This is null when the reply has no "results" key, and an empty list when the key holds an
     * empty array.
     */
    @SerializedName("results")
    public List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        @SerializedName("region")
        public Region region;
        @SerializedName("land")
        public Land land;

        public Region getRegion() {
            return region;
        }

        public Land getLand() {
            return land;
        }
    }

    public static class Region {
        @SerializedName("area1")
        public Area area1;
        @SerializedName("area2")
        public Area area2;
        @SerializedName("area3")
        public Area area3;
        @SerializedName("area4")
        public Area area4;

        public Area getArea1() {
            return area1;
        }

        public Area getArea2() {
            return area2;
        }

        public Area getArea3() {
            return area3;
        }

        public Area getArea4() {
            return area4;
        }
    }

    public static class Area {
        @SerializedName("name")
        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Both numbers are kept as strings, exactly as they appear in the JSON, and either may be null
     * on its own.
     */
    public static class Land {
        @SerializedName("number1")
        public String number1;
        @SerializedName("number2")
        public String number2;

        public String getNumber1() {
            return number1;
        }

        public String getNumber2() {
            return number2;
        }
    }
}
