/*
 * Gson data holder for one collected point: longitude, latitude and collection time under the JSON
 * keys loc, lat and time. All three fields are primitives, so a missing key reads as 0 rather than
 * null; a point at 0,0 cannot be told apart from one with no coordinates.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfPoi {

    /**
     * The key loc carries longitude alone and lat carries latitude, so keep the two apart when
     * building the JSON.
     */
    @SerializedName("loc")
    public double longitude; ///< longitude 값

    @SerializedName("lat")
    public double latitude; ///< latitude 값

    @SerializedName("time")
    public long collectTime; ///< 위치 수집한 시간

    public long getCollectTime() {
        return collectTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Prints longitude first, then latitude, then collectTime as a raw long.
     */
    @Override
    public String toString() {
        return "JSScfPoi [longitude=" + longitude + ", latitude=" + latitude + ", collectTime=" + collectTime + "]";
    }
}
