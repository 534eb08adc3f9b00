/*
 * Turns a place-search JSON response into a list of ordered string maps, one per result.
 * parseResult takes the "results" array and parseJsonArray walks it, handing each element to
 * parseJsonObject. That method copies name, lat, lng and vicinity into a map keyed by those names,
 * and entries whose fields cannot all be read are dropped.
 */
package com.ti2.zzaltok.ui.location;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationJsonParser {

    private final static String TAG = "LocationJsonParser";

    /** Receives a JSONArray and returns a list of maps from the data */
    private List<LinkedHashMap<String, String>> parseJsonArray(JSONArray jArray){

        Log.d(TAG, "parseJsonArray");

        List<LinkedHashMap<String, String>> jPlaces = new ArrayList<>();
        LinkedHashMap<String, String> place = null;

        for(int i=0; i<jArray.length(); i++){
            try{
                /** Call parseJsonObject() for each object in the json array */
                place = parseJsonObject((JSONObject)jArray.get(i));
                // parseJsonObject returns an empty map when any lookup fails, so this check drops
                // results missing a name, coordinates or vicinity instead of adding partial
                // entries.
                if (!place.isEmpty()) {
                    jPlaces.add(place);
                }
            }catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return jPlaces;
    }

    /** Parsing the Place JSON object */
    private LinkedHashMap<String, String> parseJsonObject(JSONObject jObject){

        Log.d(TAG, "parseJsonObject");

        // LinkedHashMap keeps insertion order, so keys iterate as name, lat, lng, vicinity.
        LinkedHashMap<String, String> place = new LinkedHashMap<>();
        String placeName = "";
        String lat="";
        String lng="";

        try {
            placeName = jObject.getString("name");
            lat = jObject.getJSONObject("geometry").getJSONObject("location").getString("lat");
            lng = jObject.getJSONObject("geometry").getJSONObject("location").getString("lng");

            String vicinity = jObject.getString("vicinity");

            Log.d(TAG, "object : " + jObject.toString());

            // The puts come only after every lookup has succeeded, so a JSONException in any
            // getter leaves the map empty rather than half filled.
            place.put("name", placeName);
            place.put("lat", lat);
            place.put("lng", lng);
            place.put("vicinity",vicinity);

        }catch (JSONException e) {
            e.printStackTrace();
        }

        return place;
    }

    public List<LinkedHashMap<String, String>> parseResult(JSONObject jObject){
        Log.d(TAG, "parseResult");
        // Starts as an empty array so a response without "results" yields an empty list instead of
        // passing null on.
        JSONArray jPlaces = new JSONArray();
        try {
        jPlaces = jObject.getJSONArray("results");
            } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseJsonArray(jPlaces);
    }
}
