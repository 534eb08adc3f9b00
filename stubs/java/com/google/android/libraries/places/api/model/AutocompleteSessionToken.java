// Stand-in for the Places SDK's AutocompleteSessionToken (com.google.android.libraries.places 2.x API, not usable as served): a random token sent with the requests of one session.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String mToken;

    private AutocompleteSessionToken(String token) {
        mToken = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return mToken;
    }
}
