// Stand-in for the Places SDK's TypeFilter (com.google.android.libraries.places 2.x API, not usable as served).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
