/*
 * Joins the user to the service through a multipart POST whose URL carries device details as query
 * parameters and whose headers identify the requester. join passes the caller's request id and an
 * HttpRequestImpl holding the base request, device and optional files to invoke. onRequest
 * refreshes server settings from DefaultConfig, builds the path, headers and query string, then
 * posts the JSON part and files. onResponse stores auth info on a 200, or the app-update details
 * on a 406, before calling onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.ProtoDefine;
import com.ti2.zzaltok.proto.http.mcs.MCS;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ScsJoinZzalReq extends HttpInvoker {
    public ScsJoinZzalReq(Context context) {
        super(context, false);
    }

    /**
     * Both req and device are needed: req supplies the endpoint and the JSON part, and device
     * supplies the query parameters and the logged device id.
     */
    public int join(int requestId, HttpListener listener, ProtoDefine.IBaseReq req,
            JSUserDevice device, File thumbnail, File media) {
        return invoke(requestId, new HttpRequestImpl(req, device, thumbnail, media), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        private File media;
        private File thumbnail;
        private ProtoDefine.IBaseReq baseReq;
        /**
         * Must be non-null, because onRequest reads it for logging and for every query parameter.
         */
        private JSUserDevice userDevice;

        public HttpRequestImpl(ProtoDefine.IBaseReq baseReq, JSUserDevice userDevice, File thumbnail, File media) {
            super(ScsJoinZzalReq.this.getContext());
            this.baseReq = baseReq;
            this.userDevice = userDevice;
            this.thumbnail = thumbnail;
            this.media = media;
        }

        /**
         * The declared exception can come from URLEncoder when the telecom string is encoded.
         */
        public int onRequest() throws UnsupportedEncodingException {
            DefaultConfig defaultConfig =
                    PTTEngineer.getInstance(ScsJoinZzalReq.this.getContext()).getDefaultConfig();

            // As in the plain join, DefaultConfig's server and app version are written into
            // settings before the server is selected.
            PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setServerConnection(defaultConfig.getServerName(),
                    defaultConfig.getServerConnection());
            PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setAppVersion(defaultConfig.getAppVersion());

            mHttp.putPath(PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).selectHttpServer());
            mHttp.putPath(this.baseReq.json2URL(ScsJoinZzalReq.this.mContext));
            // The market number is turned into a string by concatenating it with an empty string.
            mHttp.putHeader("tn-app-market", "" + PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).getAppMarketNumber());
            mHttp.putHeader("tn-tuid", "1");

            String localE164 = PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).getLocalE164();
            PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setRegionCode(PTTSettings
                    .getInstance(ScsJoinZzalReq.this.mContext).getRegionCode());

            Log.d("ScsJoinZzalReq", "onRequest() - phoneNo : " +localE164);
            Log.d("ScsJoinZzalReq", "onRequest() - phoneNo.getRegionCode() : " +PTTSettings
                    .getInstance(ScsJoinZzalReq.this.mContext).getRegionCode());
            Log.d("ScsJoinZzalReq", "onRequest() - DeviceId : " +userDevice.getDeviceID());
            Log.d("ScsJoinZzalReq", "onRequest() - IMEI : " +PTTEngineer.getInstance(ScsJoinZzalReq.this.mContext).getAuthByImei());
            // When IMEI-based auth is on, the requester header is a fixed literal; otherwise it is
            // the device's local E164 number from settings.
            if (PTTEngineer.getInstance(ScsJoinZzalReq.this.mContext).getAuthByImei()) {
                mHttp.putHeader("tn-req-user", "+821000000000");
            } else {
                mHttp.putHeader("tn-req-user", localE164);
            }
            // SCS.putHeader runs after the tn- headers have been set.
            SCS.putHeader(mHttp, PTTSettings.getInstance(ScsJoinZzalReq.this.mContext));
            // The query string is appended directly after the json2URL path, so that path must not
            // already contain a query; the first parameter begins with ? and the rest with &.
            mHttp.putPath("?os-type=" + userDevice.getOsType());
            mHttp.putPath("&os-version=" + userDevice.getOsVersion());
            mHttp.putPath("&device-id=" + userDevice.getDeviceID());
            mHttp.putPath("&telecom-code=" + userDevice.getTelecomCode());
            // Only the telecom string is URL-encoded as UTF-8; os type, os version, device id,
            // telecom code and video codec are appended as they are.
            mHttp.putPath("&telecom-str=" + URLEncoder.encode(userDevice.getTelecomStr(), "UTF-8"));
            // The codec value comes from CallManager, with this class name passed as its argument.
            mHttp.putPath("&video-codec=" + CallManager.getInstance(ScsJoinZzalReq.this.mContext).getSupportedVideoCodec("ScsJoinZzalReq"));
            // The JSON part is added before any files, then image and then thumbnail, and each
            // file is skipped when null.
            mHttp.putMultipart(this.baseReq.json2String());
            if (this.media != null) {
                mHttp.putMultipart("image", this.media);
            }
            if (this.thumbnail != null) {
                mHttp.putMultipart("thumbnail", this.thumbnail);
            }
            return this.mHttp.post();
        }

        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            try {
                int code = httpResponse.getCode();
                // A 200 body is parsed as JSAuthInfoRes and applied through MCS.buildSettingsAuth
                // to the invoker's mSettings, which is cast to PTTSettings.
                if (code == 200) {
                    MCS.buildSettingsAuth((PTTSettings) ScsJoinZzalReq.this.mSettings,
                            JSUtil.json2Object(httpResponse.getContents(), JSAuthInfoRes.class));
                } else if (code == 406) {
                    JSAppUpdate appUpdate =
                            JSUtil.json2Object(httpResponse.getContents(),
                                    JSAuthInfoRes.class).getAppUpdate();
                    // When the 406 body has no app-update section, nothing is stored and the
                    // request still completes normally.
                    if (appUpdate != null) {
                        PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setForceUpdate(appUpdate.getForceUpdate());
                        PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setAppLatestVersion(
                                appUpdate.getAppVersion());
                        PTTSettings.getInstance(ScsJoinZzalReq.this.mContext).setAppDownloadUrl(
                                appUpdate.getAppDownloadUrl());
                    }
                }
                // onComplete runs for every response code, after any settings updates, with the
                // original reason.
                ScsJoinZzalReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsJoinZzalReq.this.onComplete(id, 3003, httpResponse);
            }
        }
    }
}
