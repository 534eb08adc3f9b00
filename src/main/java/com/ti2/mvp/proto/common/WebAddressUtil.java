package com.ti2.mvp.proto.common;

public class WebAddressUtil {

    /**
     * Display form of a web address: the scheme and a trailing '/' are cut, so
     * "https://www.example.com/" shows as "www.example.com". Null stays null.
     */
    public static CharSequence clip(String url) {
        if (url == null) {
            return null;
        }

        String result = url.trim();
        int scheme = result.indexOf("://");
        if (scheme >= 0) {
            result = result.substring(scheme + 3);
        }
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
