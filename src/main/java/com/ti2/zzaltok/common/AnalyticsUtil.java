/*
 * Records one Firebase Analytics event named "event". The event has a single string parameter,
 * keyed by the name of the type constant and set to the name of the value constant, and a debug
 * line is written first.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ti2.mvp.proto.common.Log;

public class AnalyticsUtil {

    public static final String TAG = "AnalyticsUtil";

    public enum Event {
        ZZALTOK,
        ZZALTOK_MENU_01
    }

    public static void logEvent(Context context, Event type, Event value) {
        Log.d(TAG, "logEvent() - key: " + type + ", value: " + value);
        Bundle bundle = new Bundle();
        bundle.putString(type.toString(), value.toString());
        FirebaseAnalytics.getInstance(context).logEvent("event", bundle);
    }
}
