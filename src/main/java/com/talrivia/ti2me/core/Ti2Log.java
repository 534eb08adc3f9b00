/*
 * Static logging facade that sends each message either to Android's Log, under one fixed tag with
 * the caller's tag in brackets, or to a native logger once useNativeLog(true) is set. Android
 * output is filtered by a process-wide level compared by enum ordinal, while the native path
 * ignores that level. nativeInit runs once when the class loads, so the first log call triggers
 * it.
 */
package com.talrivia.ti2me.core;

import android.util.Log;

public class Ti2Log {
    // Debug Level Definition
    public enum DebugLevel {
        /**
         * Declaration order is the filter: a call prints only when the current level's ordinal is
         * at least its own, so NONE at ordinal 0 silences all Android output.
         */
        DEBUG_LEVEL_NONE,
        DEBUG_LEVEL_FATAL,
        DEBUG_LEVEL_ERROR,
        DEBUG_LEVEL_WARN,
        DEBUG_LEVEL_INFO,
        DEBUG_LEVEL_DEBUG,
        DEBUG_LEVEL_VERBOSE
    }

    // Native linking
    static {
        nativeInit();
    }
    private long mNativeContext;

    private static final String TAG = "Ti2ME";

    // Static state
    private static DebugLevel mDebugLevel = DebugLevel.DEBUG_LEVEL_NONE;
    /**
     * While false, messages go only to Android Log, gated by mDebugLevel.
     */
    private static boolean    mUseNativeLog = false;


    public static void d(String tag, String message) {
        // Example: with level INFO (ordinal 4), 4 >= DEBUG's 5 fails, so d() is dropped while i(),
        // w() and e() still print.
        if(getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_DEBUG.ordinal() && mUseNativeLog == false) {
            Log.d(TAG, "[" + tag + "] " + message);
        }
        // No level check here, so every message reaches the native logger once native logging is
        // on.
        if(mUseNativeLog == true) {
            nativeTi2LogD(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if(getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_ERROR.ordinal() && mUseNativeLog == false) {
            Log.e(TAG, "[" + tag + "] " + message);
        }
        if(mUseNativeLog == true) {
            nativeTi2LogE(tag, message);
        }
    }

    public static DebugLevel getDebugLevel() {
        return mDebugLevel;
    }

    public static void i(String tag, String message) {
        if(getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_INFO.ordinal() && mUseNativeLog == false) {
            Log.i(TAG, "[" + tag + "] " + message);
        }
        if(mUseNativeLog == true) {
            nativeTi2LogI(tag, message);
        }
    }

    public static void setDebugLevel(DebugLevel level){
        mDebugLevel = level;
    }

    public static void useNativeLog(boolean flag) {
        mUseNativeLog = flag;
    }

    public static void v(String tag, String message) {
        if(getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_VERBOSE.ordinal() && mUseNativeLog == false) {
            Log.v(TAG, "[" + tag + "] " + message);
        }
        if (mUseNativeLog == true) {
            nativeTi2LogV(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if(getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_WARN.ordinal() && mUseNativeLog == false) {
            Log.w(TAG, "[" + tag + "] " + message);
        }
        if(mUseNativeLog == true) {
            nativeTi2LogW(tag, message);
        }
    }

    /**
     * Native methods
     */
    private static final native void nativeInit();
    private static final native void nativeTi2LogD(String tag, String message);
    private static final native void nativeTi2LogE(String tag, String message);
    private static final native void nativeTi2LogI(String tag, String message);
    private static final native void nativeTi2LogV(String tag, String message);
    private static final native void nativeTi2LogW(String tag, String message);
}
