/*
 * Fetches organization data by POSTing a JSON request and reports the reply through the caller's
 * listener. getOrganization wraps the JSON in an HttpRequestImpl and calls invoke with request id
 * 0. The invoker then runs onRequest to build the URL, headers and body and send the call, and
 * onResponse to pass the result on.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.json.JSScsOrganizationReq;

public class ScsOrganizationReq extends HttpInvoker {

    public ScsOrganizationReq(Context ct) {
        super(ct, false);
    }

    public int getOrganization(JSScsOrganizationReq jsonReq, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(jsonReq), listener);
    }



    //===========================================================================
    // inner class HttpRequest
    //===========================================================================
    public class HttpRequestImpl extends HttpRequest {
        private JSScsOrganizationReq jsonReq;
        public HttpRequestImpl(JSScsOrganizationReq jsonReq) {
            super(getContext());
            this.jsonReq = jsonReq;
        }

        @Override
        public int onRequest() {
            // The server base is added first so that the organization endpoint is appended after
            // it.
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/uc/organization");

            // The identity headers come from PTTSettings at the moment of sending, not from when
            // getOrganization was called.
            mHttp.putHeader("tn-iuid", "" +PTTSettings.getInstance(mContext).getLocalId());
            mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
            // Only this request asks the server for a gzip-encoded reply; the other requests shown
            // don't send this header.
            mHttp.putHeader("Accept-Encoding","gzip");

            // The body is serialized from jsonReq when onRequest runs, not at construction.
            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqid, int code, HttpResponse resp) {
            try {
                // A null response or a failing getCode sends control to the catch, which reports
                // 3003.
                resp.getCode();

                onComplete(reqid, code, resp);
            } catch(Exception e) {
                e.printStackTrace();
                onComplete(reqid, 3003, resp);
            }
        }
    }

}
