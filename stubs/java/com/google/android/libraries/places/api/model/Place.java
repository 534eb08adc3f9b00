// Stand-in for the Places SDK's Place (com.google.android.libraries.places 2.x API, not usable as served).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        LAT_LNG
    }

    private final String mId;
    private final LatLng mLatLng;

    public Place(String id, LatLng latLng) {
        mId = id;
        mLatLng = latLng;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    @Override
    public String toString() {
        return "Place{id=" + mId + ", latLng=" + mLatLng + "}";
    }
}
