/*
 * Writes Android log lines at debug, error, info, warning and verbose levels, all gated by one
 * static switch set through __SET__. The short methods prefix the message with a timestamp in
 * logFormat and choose the tag: a given string, an object's class name, or an empty tag. The
 * formatting variants first run String.format, then add the caller's file, method and line from
 * the stack in buildLogMsg, and then go through the short methods.
 */
package com.ti2.zzaltok.common;

import android.util.Log;

import java.text.SimpleDateFormat;

public class ALog
{
	/**
	 * When this is false, every output method returns without logging, printf included.
	 */
	private static boolean __LOG__ = true;

    public static String __FILE__(Object o) {
        return o.getClass().getName();
    }

    public static String __LINE__() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        // Frame 0 of a fresh Throwable is __LINE__ itself, so frame 1 is the line that called it.
        return Integer.toString(ste[1].getLineNumber());
    }

    public static void __SET__(boolean flag) {
        __LOG__ = flag;
    }

    public static String __TIME__() {
        // "aa hh" gives a 12-hour clock with an AM/PM marker. A new formatter is built on every
        // call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd aa hh:mm:ss.SSS");
        return format.format(System.currentTimeMillis());
    }

    public static String buildLogMsg(String message) {
        // The fixed depth 4 assumes buildLogMsg is called straight from one of the formatting
        // wrappers. Calling it from anywhere else shifts which frame is reported.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        sb.append(ste.getFileName()).append(" > ");
        sb.append(ste.getMethodName()).append(" > ");
        sb.append("#").append(ste.getLineNumber());
        sb.append("] ");
        sb.append(message);

        return sb.toString();
    }

    private static String formatToString(String format, Object... args) {
        // A bad format string or mismatched arguments yields null, which buildLogMsg then appends
        // as the text "null" instead of throwing.
        String res = null;
        try {
            res = String.format(format, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public static void debug(Object tag, String format, Object... args) {
        d(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void debug(String tag, String format, Object... args) {
        d(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void d(String message) {
        if( __LOG__ ) { Log.d("", logFormat(message)); }
    }

    public static void d(Object o, String message) {
        if( __LOG__ ) { Log.d( __FILE__(o), logFormat(message)); }
    }

    public static void d(String tag, String message) {
        if( __LOG__ ) { Log.d(tag, logFormat(message)); }
    }

    public static void error(Object tag, String format, Object... args) {
        e(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void error(String tag, String format, Object... args) {
        e(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void e(String message) {
        if( __LOG__ ) { Log.e("", logFormat(message)); }
    }

    public static void e(Object o, String message) {
        if( __LOG__ ) { Log.e( __FILE__(o), logFormat(message)); }
    }

    public static void e(String tag, String message) {
        if( __LOG__ ) { Log.e(tag, logFormat(message)); }
    }

    public static void info(Object tag, String format, Object... args) {
        i(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void info(String tag, String format, Object... args) {
        i(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void i(String message) {
        if( __LOG__ ) { Log.i("", logFormat(message)); }
    }

    public static void i(Object o, String message) {
        if( __LOG__ ) { Log.i( __FILE__(o), logFormat(message)); }
    }

    public static void i(String tag, String message) {
        if( __LOG__ ) { Log.i(tag, logFormat(message)); }
    }


    public static String logFormat(String message) {
        return "[" + __TIME__() + "]" + " >>> " + message;
    }

    public static void memory(Object tag) {

        // Each figure is divided by 1024 * 1024 with integer division, so the value is cut down to
        // whole megabytes. For example, 1,900,000 bytes shows as 1MB. The message is passed as a
        // format string with no arguments.
        info(tag, "MEMORY TOTAL      : " + Runtime.getRuntime().totalMemory() / (1024 * 1024) + "MB");
        info(tag, "MEMORY MAX        : " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + "MB");
        info(tag, "MEMORY FREE       : " + Runtime.getRuntime().freeMemory() / (1024 * 1024) + "MB");
        info(tag, "MEMORY ALLOCATION : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024) + "MB");
    }

    /**
     * Despite its name, this logs at error level, and the flag is checked a second time inside e.
     */
    public static void printf(Object o, String message) {
        if (__LOG__) {
            e(o, message);
        }
    }

    public static void v(Object o, String message) {
        if( __LOG__ ) { Log.v( __FILE__(o), logFormat(message)); }
    }
    public static void v(String tag, String message) {
        if( __LOG__ ) { Log.v(tag, logFormat(message)); }
    }
    public static void v(String message) {
        if( __LOG__ ) { Log.v("", logFormat(message)); }
    }

    public static void warning(Object tag, String format, Object... args) {
        w(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void warning(String tag, String format, Object... args) {
        w(tag, buildLogMsg(formatToString(format, args)));
    }

    public static void w(String message) {
        if( __LOG__ ) { Log.w("", logFormat(message)); }
    }

    public static void w(Object o, String message) {
        if( __LOG__ ) { Log.w( __FILE__(o), logFormat(message)); }
    }

    public static void w(String tag, String message) {
        if( __LOG__ ) { Log.w(tag, logFormat(message)); }
    }
}
