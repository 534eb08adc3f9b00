// Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries.places 2.x API, not usable as served).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String mPlaceId;
    private final String mFullText;

    public AutocompletePrediction(String placeId, String fullText) {
        mPlaceId = placeId;
        mFullText = fullText;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    /** The service sends no match ranges, so matchStyle is not applied. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(mFullText);
    }
}
