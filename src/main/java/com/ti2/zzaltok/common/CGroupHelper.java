/*
 * Holds only a log tag string and defines no behavior.
 */
package com.ti2.zzaltok.common;

public class CGroupHelper {
    public final static String TAG = "CGroupHelper";
}
