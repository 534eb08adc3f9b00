package com.ti2.mvp.proto.common;

import android.os.Build;

public class BuildUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The os-type value sent to the servers.
     */
    public static String getType() {
        return "android";
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
