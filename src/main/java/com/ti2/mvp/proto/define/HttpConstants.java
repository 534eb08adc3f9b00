/*
 * Holds the HTTP method names and request header names as string constants, grouped in two nested
 * classes so callers write HttpConstants.Method.POST or HttpConstants.Header.CONTENT_TYPE.
 */
package com.ti2.mvp.proto.define;

public class HttpConstants {

    /*
     * This class defines HTTP method declare types
     */
    public class Method {
        /**
         * Method is an inner class, but these are compile-time constants, so they are read through
         * the class name without any HttpConstants instance.
         */
        public static final String POST = "POST";
        public static final String GET = "GET";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
    }

    /*
     * This class defines HTTP header types
     */
    public static class Header {

        /**
         * Every header name here is lower case; HTTP header names are case-insensitive, so these
         * match a header sent as Content-Type only where the lookup ignores case.
         */
        public static final String CONTENT_TYPE = "content-type";
        public static final String FEATURE_ID = "x-feature-code";
        public static final String REFERER = "referer";
        public static final String MD5 = "tn-md5-hs";
        public static final String AUTH_KEY = "tn-auth-key";
        public static final String BIZ_AUTH_KEY = "tn-biz-auth-key";
        public static final String BIZ_ID = "tn-biz-id";
        public static final String EXPIRY_DATE = "x-expiry-date";
        public static final String APP_TYPE = "tn-app-type";
        public static final String APP_VERSION = "tn-version";
        public static final String SESSION_ID = "tn-session-id";
        public static final String REGION_CODE = "tn-region-code";
        public static final String IUID = "tn-iuid";
        public static final String REQ_USER = "tn-req-user";
        public static final String PASSWD = "tn-passwd";
        public static final String PASSWD_IS = "tn-passwd-is";
        public static final String APP_MARKET = "tn-app-market";
        public static final String OS_TYPE = "tn-os-type";
        public static final String SERVICE = "tn-service";
    }

}
