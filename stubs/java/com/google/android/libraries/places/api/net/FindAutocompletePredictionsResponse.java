// Stand-in for the Places SDK's FindAutocompletePredictionsResponse (com.google.android.libraries.places 2.x API, not usable as served).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {
    private final List<AutocompletePrediction> mPredictions;

    FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        mPredictions = predictions;
    }

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return mPredictions;
    }
}
