/*
 * Holds the constants and helpers shared by the SCS request classes. Integer codes come with
 * valueOf methods that turn push and friend types into short labels. A family of putHeader*
 * methods stamps identity headers read from ApiSettings onto an HttpUtil, and each request class
 * calls one of them inside its onRequest. The variants differ only in which of the user id, auth
 * key, market number, region code and OS type headers they add. buildSettings copies an
 * authentication response into the stored PTTSettings.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.text.TextUtils;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;
import com.ti2.zzaltok.proto.http.scs.json.JSScsAuthInfoRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SCS extends ProtoDefine {

    public static final int REG_FLAG_AUTO = 0;
    public static final int REG_FLAG_MANUAL = 1;

    public static final int PROFILE_PICTYPE_NONE = 0;
    public static final int PROFILE_PICTYPE_UPLOAD = 1;
    public static final int PROFILE_PICTYPE_DEFAULT = 2;

    public static final int TYPE_SYNC       = 0;
    public static final int TYPE_DEL_N_SYNC = 1;
    public static final int TYPE_GET_ALL    = 2;
    public static final int TYPE_DEL_ALL    = 3;

    public static final int INDIVIDUAL_ADD = 1;
    public static final int INDIVIDUAL_DEL = 2;

    /**
     * Push channel codes. valueOf maps 1, 2 and 3 to "GCM", "AOM" and "FCM", and every other
     * value, NONE (-1) included, to "UNK".
     */
    public static class PushType {
        public static final int PUSH_TYPE_GCM = 0x01;
        public static final int PUSH_TYPE_AOM = 0x02;
        public static final int PUSH_TYPE_FCM = 0x03;
        public static final int NONE = -1;

        public static String valueOf(int type) {
            switch (type) {
            case PUSH_TYPE_GCM:
                return "GCM";
            case PUSH_TYPE_AOM:
                return "AOM";
            case PUSH_TYPE_FCM:
                return "FCM";
            default:
                return "UNK";
            }
        }
    }

    /**
     * Friend kind codes. valueOf returns "OEM" for 1, "ONLINE" for 2 and "UNK" for anything else.
     */
    public static class FRIEND_TYPE {
        public static final int I_OEM = 1;
        public static final int I_ONLINE = 2;

        public static String valueOf(int type) {
            switch (type) {
            case I_OEM:
                return "OEM";
            case I_ONLINE:
                return "ONLINE";
            default:
                return "UNK";
            }
        }
    }

    /**
     * The only variant with no tn-iuid or tn-auth-key header, and the only one that sends
     * tn-app-market.
     */
    public static void putHeader(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        // Concatenation turns the market number into a String for the header value; the local id
        // is handled the same way in the other variants.
        http.putHeader("tn-app-market", settings.getAppMarketNumber() + "");
        http.putHeader("tn-version", settings.getAppVersion());
        http.putHeader("tn-region-code", settings.getRegionCode());
    }


    /**
     * The full credential set: user number, local id, auth key, version and region code. Several
     * request classes that do not create groups reuse it.
     */
    public static void putHeaderCreateGroup(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
        http.putHeader("tn-region-code", settings.getRegionCode());
    }

    /**
     * Same as putHeaderCreateGroup without tn-region-code. putHeaderProfileWithdraw sends exactly
     * the same set.
     */
    public static void putHeaderFriends(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
    }

    /**
     * Same headers as putHeaderProfile, added in a different order.
     */
    public static void putHeaderOemList(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-region-code", settings.getRegionCode());
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
    }

    public static void putHeaderProfileWithdraw(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
    }

    /**
     * The putHeaderProfile set plus tn-os-type taken from BuildUtil.getType().
     */
    public static void putHeaderPushNoti(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
        http.putHeader("tn-region-code", settings.getRegionCode());
        http.putHeader("tn-os-type", BuildUtil.getType());
    }

    public static void putHeaderProfile(HttpUtil http, ApiSettings settings) {
        http.putHeader("Accept-Encoding", "gzip");
        http.putHeader("tn-req-user", settings.getLocalE164());
        http.putHeader("tn-iuid", settings.getLocalId() + "");
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-version", settings.getAppVersion());
        http.putHeader("tn-region-code", settings.getRegionCode());
    }

    /**
     * Fields are copied in sequence. If any step throws, for example because getProfile() returns
     * null, the exception is caught and printed, so fields set before that step keep their new
     * values and later ones stay unchanged.
     */
    public static void buildSettings(PTTSettings mSettings, JSScsAuthInfoRes jsAuth) {
        try
        {
            mSettings.setLocalId(jsAuth.getProfile().getIuid());
            mSettings.setAuthKey(jsAuth.getAuthKey());
            mSettings.setSubsType(jsAuth.getSubsType());
            mSettings.setPresence(jsAuth.getPresence());

            // A null or empty nickname falls back to the user's own E.164 number as the local
            // name.
            if (TextUtils.isEmpty(jsAuth.getProfile().getNickName())) {
                mSettings.setLocalName(mSettings.getLocalE164());
            } else {
                mSettings.setLocalName(jsAuth.getProfile().getNickName());
            }

            // An empty status message leaves the stored one in place rather than clearing it.
            if (!TextUtils.isEmpty(jsAuth.getProfile().getStatusMessage())) {
                mSettings.setStatusMessage(jsAuth.getProfile().getStatusMessage());
            }

            // Written only while empty, so later calls keep the first timestamp. The pattern
            // yields 14 characters: year, month, day, 24-hour hour, minute and second run
            // together.
            if (TextUtils.isEmpty(mSettings.getRegistrationTime())) {
                String strDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                mSettings.setRegistrationTime(strDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
