/*
 * Reports whether two fixed companion packages are installed, and exposes a hard-coded version
 * code and name.
 */
package com.ti2.mvp.proto.common;

import android.content.Context;
import android.content.Intent;

public class PackageUtil {
    private static final String PKG_LITEPHONE = "com.ti2.zzaltok";
    private static final String PKG_WHOWHO = "com.ti2.whowho.zzaltok";

    /**
     * These values are returned as-is and are not read from the package manager, so they do not
     * follow the installed package's actual version.
     */
    private static final int VERSIONCODE = 1020400;
    private static final String VERSIONNAME = "1.2.4.0";

    /**
     * check Install All
     * 
     * @param context
     * @return true:install all,
     */
    public static boolean checkInstallAll(Context context) {
        // Both launch intents must be non-null; an installed package with no launcher activity
        // also yields null and so counts as missing.
        boolean ret = true;
        Intent litePhoneIntent = context.getPackageManager()
                                        .getLaunchIntentForPackage(PKG_LITEPHONE);
        Intent whoWhoIntent = context.getPackageManager()
                                     .getLaunchIntentForPackage(PKG_WHOWHO);
        if (litePhoneIntent == null || whoWhoIntent == null) {
            ret = false;
        }

        return ret;
    }

    public static int getVersionCode() {
        return VERSIONCODE;
    }

    public static String getVersionName() {
        return VERSIONNAME;
    }
}
