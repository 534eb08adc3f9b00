// Stand-in for the Places SDK's FindAutocompletePredictionsRequest (com.google.android.libraries.places 2.x API, not usable as served).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {
    final String query;
    final String country;
    final TypeFilter typeFilter;
    final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.mQuery;
        country = b.mCountry;
        typeFilter = b.mTypeFilter;
        sessionToken = b.mSessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String mQuery;
        private String mCountry;
        private TypeFilter mTypeFilter;
        private AutocompleteSessionToken mSessionToken;

        public Builder setQuery(String query) {
            mQuery = query;
            return this;
        }

        /** Two-letter country code that the predictions are limited to. */
        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            mTypeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            mSessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
