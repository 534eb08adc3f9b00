/*
 * Posts a caller-built map to the SCS delete-wallpaper-history endpoint as a JSON body.
 * deleteWallpaperHistory queues an HttpRequestImpl through invoke with request id 0. onRequest
 * sets the URL, a JSON content type and the group-style SCS headers, then posts. onResponse
 * forwards the outcome to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

import java.util.HashMap;

public class ScsDeleteWallpaperHistoryReq extends HttpInvoker {
    public ScsDeleteWallpaperHistoryReq(Context context) {
        super(context, false);
    }

    public int deleteWallpaperHistory(HashMap map, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(map), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        /**
         * Raw map that JSUtil serializes into the request body; its keys and values are sent
         * without any checks.
         */
        private HashMap jsonReq;

        public HttpRequestImpl(HashMap map) {
            super(ScsDeleteWallpaperHistoryReq.this.getContext());
            this.jsonReq = map;
        }

        public int onRequest() {
            this.mHttp.putPath(PTTSettings.getInstance(ScsDeleteWallpaperHistoryReq.this.mContext).selectHttpServer());
            // This path ends with a trailing slash, unlike most sibling endpoints, and is appended
            // directly after the server base.
            this.mHttp.putPath("/scs/profile/deletewallpaperhistory/");
            this.mHttp.putHeader("content-type", "application/json");
            SCS.putHeaderCreateGroup(this.mHttp, PTTSettings.getInstance(ScsDeleteWallpaperHistoryReq.this.mContext));
            this.mHttp.putBody(JSUtil.json2String(this.jsonReq));
            return this.mHttp.post();
        }

        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            // If reading the response code or completing throws, the error is logged and
            // completion is reported with reason 3003.
            try {
                httpResponse.getCode();
                ScsDeleteWallpaperHistoryReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsDeleteWallpaperHistoryReq.this.onComplete(id, 3003, httpResponse);
            }
        }
    }
}
