/*
 * Builds a TLS SSLContext using the default key and trust managers and a fresh SecureRandom, and
 * init simply delegates to initTest. If getInstance or init throws, the result is null, so callers
 * must check the result before use.
 */
package com.ti2.mvp.proto.common;

import android.content.Context;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class TLSUtil {
    static public final String TAG = TLSUtil.class.getSimpleName();

    static public SSLContext init(Context context) {
        return initTest(context);
    }

    static public SSLContext initTest(Context context) {
        Log.d(TAG, "init()");
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
