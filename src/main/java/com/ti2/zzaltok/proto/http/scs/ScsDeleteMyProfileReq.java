/*
 * Sends a POST that deletes the user's profile on the SCS server, with a caller-supplied map as
 * the JSON body. deleteMyProfile wraps the map in an HttpRequestImpl and passes it to invoke with
 * request id 0. The invoker then calls onRequest to build and send the POST, and later onResponse,
 * which hands the result to onComplete.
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

public class ScsDeleteMyProfileReq extends HttpInvoker {

    public ScsDeleteMyProfileReq(Context context) {
        super(context, false);
    }

    public int deleteMyProfile(HashMap<String, Object> map, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(map), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        private HashMap<String, Object> map;

        @Override
        public int onRequest() {
            // The URL is built by appending pieces, so the selected server base must go in before
            // the endpoint path.
            mHttp.putPath(PTTSettings.getInstance(ScsDeleteMyProfileReq.this.mContext).selectHttpServer());
            mHttp.putPath("/scs/profile/deleteprofile");
            SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(ScsDeleteMyProfileReq.this.mContext));
            // The map is serialized as it is when the request is built, not when deleteMyProfile
            // is called.
            mHttp.putBody(JSUtil.json2String(map));
            return mHttp.post();
        }

        public HttpRequestImpl(HashMap<String, Object> map) {
            super(ScsDeleteMyProfileReq.this.getContext());
            this.map = map;
        }

        @Override
        public void onResponse(int id, int reason, HttpResponse response) {
            // If anything in this block throws, the exception is logged and the request completes
            // with reason 3003 instead of the reason it arrived with.
            try {
                int code = response.getCode();
                ScsDeleteMyProfileReq.this.onComplete(id, reason, response);

            } catch (Exception e) {
                e.printStackTrace();
                ScsDeleteMyProfileReq.this.onComplete(id, 3003, response);
            }
        }
    }
}
