// Stand-in for the Places SDK (com.google.android.libraries.places; the served 6.x lacks the called API): its clients ask the Places HTTP service named by the system property below.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    /**
     * The system property with the base URL of the Places service (e.g. http://127.0.0.1:8089), read at
     * each request. Unset: there is no service, and every request fails as it does offline.
     */
    public static final String BASE_URL_PROPERTY = "stubs.places.url";

    private static String sApiKey;

    public static void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static PlacesClient createClient(Context context) {
        if (sApiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(sApiKey);
    }
}
