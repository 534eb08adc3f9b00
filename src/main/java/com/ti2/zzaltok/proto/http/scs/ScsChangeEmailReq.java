/*
 * Sends a caller-supplied map as a JSON POST to the email detail endpoint and passes the outcome
 * to the listener. changeEmail wraps the map in HttpRequestImpl for the inherited invoke.
 * onRequest serializes the map, adds headers and posts it, and onResponse calls onComplete.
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

public class ScsChangeEmailReq extends HttpInvoker {


    public ScsChangeEmailReq(Context context) {
        super(context, false);
    }

    public int changeEmail(HashMap params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        /**
         * Stored by reference without copying; serialization happens later, in onRequest.
         */
        private HashMap jsonReq;

        public HttpRequestImpl(HashMap _params) {
            super(ScsChangeEmailReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/detail/email");
            mHttp.putHeader("content-type","application/json");

            // Reuses the putHeaderCreateGroup set, which carries the local id and auth key this
            // call sends.
            SCS.putHeaderCreateGroup(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // Serves only as a probe: when the response is null the exception path reports
                // 3003, otherwise the received result is forwarded unchanged.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
