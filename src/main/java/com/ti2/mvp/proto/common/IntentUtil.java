/*
 * Writes one intent's contents to this package's Log as a single debug entry, so the point where
 * an intent arrives can be traced.
 */
package com.ti2.mvp.proto.common;

import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    /**
     * Logs an intent at debug level: action, data, flags and every extra, each on its own line.
     */
    public static void show(String tag, String where, Intent intent) {
        // A null intent still logs a line, so the call site stays visible in the trace.
        if (intent == null) {
            Log.d(tag, where + " - intent: null");
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Flags are printed in hex, e.g. flags 268435456 show as 0x10000000.
        sb.append(where).append(" - action: ").append(intent.getAction())
                .append(", data: ").append(intent.getDataString())
                .append(", flags: 0x").append(Integer.toHexString(intent.getFlags()));

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra is printed by its own toString, in the order of the bundle's key set.
            for (String key : extras.keySet()) {
                sb.append("\n  ").append(key).append('=').append(extras.get(key));
            }
        }
        Log.d(tag, sb.toString());
    }
}
