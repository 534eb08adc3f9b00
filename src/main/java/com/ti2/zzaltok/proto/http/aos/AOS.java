/*
 * Supplies the common request headers and endpoint paths for the location calls. putHeader copies
 * the local id, auth key, app market number, version and region code from ApiSettings onto an
 * HttpUtil, and adds a fixed app type.
 */
package com.ti2.zzaltok.proto.http.aos;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.model.http.HttpUtil;

public class AOS {
    public static final String TAG = "AOS";

    public static void putHeader(HttpUtil httpUtil, ApiSettings settings) {
        httpUtil.putHeader("tn-iuid", settings.getLocalId()+"");
        httpUtil.putHeader("tn-auth-key", settings.getAuthKey());
        httpUtil.putHeader("tn-app-type", "ZZALTOK");
        httpUtil.putHeader("tn-app-market", settings.getAppMarketNumber()+"");
        httpUtil.putHeader("tn-version", settings.getAppVersion());
        httpUtil.putHeader("tn-region-code", settings.getRegionCode());
    }

    public static final String AOS_LOCATION_STORE = "/gis/location/store";
    public static final String AOS_LOCATION_SEARCH_HISTORY = "/gis/location/search_history";

}
