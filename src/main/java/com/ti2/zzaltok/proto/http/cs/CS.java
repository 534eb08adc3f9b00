/*
 * Maps numeric content types to feature codes and resource-type strings for the content-server
 * requests, and converts between the string and integer forms of a resource type. CS.putHeader is
 * how the upload and download invokers attach a feature code to an HTTP request, and
 * ResourceType's strings appear as path segments in upload URLs.
 */
package com.ti2.zzaltok.proto.http.cs;

import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class CS extends ProtoDefine {
    public static final String NAME = "CS";
    public static final int I_NONE = -1;
    public static final int REC_FEATURE_ID = 10001;
    public static final int IMG_FEATURE_ID = 10001;
    public static final int AUDIO_FEATURE_ID = 10002;

    public static void putHeader(HttpUtil http, int featureCode) {
        // The code is sent as its decimal string under the x-feature-code header, so 10002 becomes
        // "10002".
        http.putHeader("x-feature-code", featureCode + "");
    }

    /**
     * Types 1, 3, 4, 5 and 6 share the image feature code, and 9 and 10 share the audio one; any
     * other type gives I_NONE (-1).
     */
    public static int getFeatureId(int type) {
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
				return IMG_FEATURE_ID;
            case 9:
            case 10:
				return AUDIO_FEATURE_ID;

            default:
                return I_NONE;
        }
    }

    /**
     * This mapping is narrower than getFeatureId: type 1 gets the image feature code there but
     * "etc" here, because only types 3 and 4 map to "image".
     */
    public static String getResourceType(int type) {
        switch (type) {
            case 3:
            case 4:
                return CS.ResourceType.IMAGE;
            case 9:
            case 10:
                return CS.ResourceType.AUDIO;
            default:
                return CS.ResourceType.ETC;
        }
    }

    public interface IBaseReq {
        String json2String();
    }

    public static class ResourceType {
        public final static int I_ETC = 0;
        public final static int I_IMAGE = 1;
        public final static int I_VIDEO = 2;
        public final static int I_AUDIO = 3;
        public final static int I_ANIMATION = 4;
        public final static int I_TEMPLATE = 5;
        public final static int I_DOC_SHARING = 6;
        public final static int I_IMAGE_SHARING = 7;

		public final static String ETC = "etc";
        public final static String IMAGE = "image";
        public final static String VIDEO = "video";
        public final static String AUDIO = "audio";
        public final static String ANIMATION = "animation";
        public final static String TEMPLATE = "template";
        public final static String DOC_SHARING = "sharing-doc";
        public final static String IMAGE_SHARING = "sharing-image";

        /**
         * Matching is exact and case-sensitive, since compareTo must return zero. An unmatched
         * string throws when trhow is true and otherwise gives -1. A null type throws
         * NullPointerException either way.
         */
        public static int valueOf(String type, boolean trhow) throws Exception {
            if (type.compareTo(ETC) == 0) {
                return I_ETC;
            } else if (type.compareTo(IMAGE) == 0) {
                return I_IMAGE;
            } else if (type.compareTo(VIDEO) == 0) {
                return I_VIDEO;
            } else if (type.compareTo(AUDIO) == 0) {
                return I_AUDIO;
            } else if (type.compareTo(ANIMATION) == 0) {
                return I_ANIMATION;
            } else if (type.compareTo(TEMPLATE) == 0) {
                return I_TEMPLATE;
            } else if (type.compareTo(DOC_SHARING) == 0) {
                return I_DOC_SHARING;
            } else if (type.compareTo(IMAGE_SHARING) == 0) {
                return I_IMAGE_SHARING;
            } else {
                if (trhow) {
                    throw new Exception("UNKNOWN CONTENT-TYPE[" + type + "]");
                }

                return -1;
            }
        }

        /**
         * Catching Exception also turns a NullPointerException from a null type into -1, so this
         * overload never throws.
         */
        public static int valueOf(String type) {
            try {
                return valueOf(type, false);
            } catch (Exception e) {
            }

            return -1;
        }

        /**
         * This is the inverse of valueOf(String) for 0 to 7; any other number, including -1, gives
         * "UNK" rather than null.
         */
        public static String valueOf(int type) {
            switch (type) {
                case I_ETC:
                    return ETC;
                case I_IMAGE:
                    return IMAGE;
                case I_VIDEO:
                    return VIDEO;
                case I_AUDIO:
                    return AUDIO;
                case I_ANIMATION:
                    return ANIMATION;
                case I_TEMPLATE:
                    return TEMPLATE;
                case I_DOC_SHARING:
                    return DOC_SHARING;
                case I_IMAGE_SHARING:
                    return IMAGE_SHARING;
                default:
                    return "UNK";
            }
        }
    }
}
