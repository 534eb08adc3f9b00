/*
 * Registers (joins) a user with the SCS server through a multipart POST: a JSON part, then
 * optional image and thumbnail files. A join overload builds an HttpRequestImpl, either from a
 * ready-made IBaseReq or from a JSUserDevice wrapped into a JSScsJoin, and hands it to invoke.
 * Before the URL is chosen, onRequest copies the server and app-version values from the engineer's
 * DefaultConfig into PTTSettings. On a 200 response, onResponse parses the auth info into
 * PTTSettings, then calls onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.ProtoDefine;
import com.ti2.zzaltok.proto.http.scs.json.JSScsAuthInfoRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsJoin;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ScsJoinReq extends HttpInvoker {
    public ScsJoinReq(Context context) {
        super(context, false);
    }

    /**
     * Use this overload when the caller already has a join request; its json2URL and json2String
     * decide the endpoint and the JSON part.
     */
    public int join(int requestId, HttpListener listener, ProtoDefine.IBaseReq req, File thumbnail, File media) {
        return invoke(requestId, new HttpRequestImpl(req, thumbnail, media), listener);
    }

    /**
     * Convenience overload: the device is wrapped in a JSScsJoin with a null second argument by
     * the matching constructor.
     */
    public int join(int requestId, HttpListener listener, JSUserDevice device, File thumbnail,
            File media) {
        return invoke(requestId, new HttpRequestImpl(device, thumbnail, media), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        private File media;
        private File thumbnail;
        private ProtoDefine.IBaseReq baseReq;
        /**
         * Set only by the JSUserDevice constructor; onRequest builds everything from baseReq, not
         * from this field.
         */
        private JSUserDevice userDevice;

        public HttpRequestImpl(ProtoDefine.IBaseReq baseReq, File thumbnail, File media) {
            super(ScsJoinReq.this.getContext());
            this.baseReq = baseReq;
            this.thumbnail = thumbnail;
            this.media = media;
        }

        /**
         * Declared to throw UnsupportedEncodingException to match the request contract, though
         * nothing in this body encodes text.
         */
        public int onRequest() throws UnsupportedEncodingException {
            DefaultConfig defaultConfig =
                    PTTEngineer.getInstance(ScsJoinReq.this.getContext()).getDefaultConfig();

            // The server name, connection and app version are written into PTTSettings before
            // selectHttpServer runs, so the server choice and SCS headers below see the refreshed
            // values.
            PTTSettings.getInstance(ScsJoinReq.this.mContext).setServerConnection(defaultConfig.getServerName(),
                    defaultConfig.getServerConnection());
            PTTSettings.getInstance(ScsJoinReq.this.mContext).setAppVersion(defaultConfig.getAppVersion());

            mHttp.putPath(PTTSettings.getInstance(ScsJoinReq.this.mContext).selectHttpServer());
            // The endpoint comes from baseReq, so both constructors share one path-building rule.
            mHttp.putPath(baseReq.json2URL(ScsJoinReq.this.mContext));
            SCS.putHeader(mHttp, PTTSettings.getInstance(ScsJoinReq.this.mContext));
            // The JSON text is added as the first multipart part, ahead of any files.
            mHttp.putMultipart(baseReq.json2String());
            // Image goes before thumbnail here, and either is skipped when null.
            if (media != null) mHttp.putMultipart("image", media);
            if (thumbnail != null) mHttp.putMultipart("thumbnail", thumbnail);
            return mHttp.post();
        }

        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            try {
                // Only a 200 updates settings; any other code goes straight to onComplete with the
                // original reason.
                if (httpResponse.getCode() == 200) {
                    // The response body is parsed as JSScsAuthInfoRes and applied to PTTSettings
                    // through SCS.buildSettings; a parse or apply failure lands in the catch and
                    // gives reason 3003.
                    SCS.buildSettings(PTTSettings.getInstance(ScsJoinReq.this.mContext),
                            JSUtil.json2Object(httpResponse.getContents(),
                                    JSScsAuthInfoRes.class));
                }
                ScsJoinReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsJoinReq.this.onComplete(id, 3003, httpResponse);
            }
        }

        /**
         * Builds the join body from the device itself by wrapping it in a JSScsJoin with no second
         * value; the device is also kept in userDevice.
         */
        public HttpRequestImpl(JSUserDevice userDevice, File thumbnail, File media) {
            super(ScsJoinReq.this.getContext());
            this.userDevice = userDevice;
            this.baseReq = new JSScsJoin(userDevice, null);
            this.thumbnail = thumbnail;
            this.media = media;
        }
    }
}
