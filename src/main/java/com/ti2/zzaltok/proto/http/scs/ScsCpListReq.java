/*
 * Fetches the cp list from the selected server with a bodyless GET. cplist takes only a listener,
 * and HttpRequestImpl carries no state. onRequest adds just the tn-iuid and tn-auth-key headers,
 * read directly from PTTSettings without an SCS helper, so no user number, version or region
 * header is sent.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class ScsCpListReq extends HttpInvoker {

    public ScsCpListReq(Context context) {
        super(context, false);
    }

    public int cplist(HttpListener listener) {
        return invoke(0, new HttpRequestImpl(), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        public HttpRequestImpl() {
            super(ScsCpListReq.this.getContext());
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/uc/cp_list");
            // Concatenation converts the local id to a String for the header.
            mHttp.putHeader("tn-iuid", PTTSettings.getInstance(mContext).getLocalId()+"");
            mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());

            return mHttp.get();
        }

        @Override
        public void onResponse(
                int reqId, int result, HttpResponse response) {
            try {
                // Code ignored. If response is null this throws, and the result reported becomes
                // 3003.
                response.getCode();
                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
