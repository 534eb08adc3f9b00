/*
 * Sends debug and info messages to the Android log under one shared tag, with the caller's tag
 * bracketed in front.
 */
package com.ti.voip.media;

import android.util.Log;

public class TiLog {
    private static final String TAG = "Ti2ME";

    public static void d(String tag, String message) {
        Log.d(TAG, "[" + tag + "] " + message);
    }

    public static void i(String tag, String message) {
        Log.i(TAG, "[" + tag + "] " + message);
    }
}
