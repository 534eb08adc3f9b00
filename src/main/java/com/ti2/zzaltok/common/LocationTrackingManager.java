package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;

/**
 * Location tracking state shared by the service and the calls. Only stopping and the debug dump
 * are used: nothing in the app starts tracking, so it stays off.
 */
public class LocationTrackingManager {
    private static final String TAG = "LocationTrackingManager";

    private static volatile LocationTrackingManager sInstance;

    private boolean mTracking = false;

    private LocationTrackingManager(Context context) {
    }

    public static LocationTrackingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationTrackingManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationTrackingManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public synchronized void stopTracking(String from) {
        Log.d(TAG, "stopTracking() - f: " + from + ", tracking: " + mTracking);
        mTracking = false;
    }

    public synchronized String toDebug() {
        return "tracking: " + mTracking + "\n";
    }
}
