/*
 * Posts a caller-supplied map as JSON to the wallpaper change endpoint and reports back to the
 * listener. changeWallpaper places the map in a new HttpRequestImpl for the inherited invoke.
 * onRequest appends the server and path, sets headers and posts the serialized map, and onResponse
 * calls onComplete.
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

public class ScsChangeWallpaperReq extends HttpInvoker {


    public ScsChangeWallpaperReq(Context context) {
        super(context, false);
    }

    public int changeWallpaper(HashMap params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        /**
         * A raw map kept by reference and serialized to JSON only inside onRequest.
         */
        private HashMap jsonReq;

        public HttpRequestImpl(HashMap _params) {
            super(ScsChangeWallpaperReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/profile/changewallpaper/");
            mHttp.putHeader("content-type","application/json");

            // The putHeaderCreateGroup set adds the user number, id, auth key, version and region
            // code after the content type.
            SCS.putHeaderCreateGroup(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // Nothing uses this value. Its effect is that a null response throws, and the
                // catch then completes with 3003.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
