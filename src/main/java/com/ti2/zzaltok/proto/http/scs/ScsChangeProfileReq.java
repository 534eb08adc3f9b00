/*
 * Posts a JSScsProfileChangeReq, converted to a JSON string, to the profile change endpoint of the
 * server chosen by PTTSettings. changeProfile wraps the object in HttpRequestImpl and passes it to
 * the inherited invoke. The request's onRequest sends the POST, and its onResponse hands the
 * outcome to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileChangeReq;

public class ScsChangeProfileReq extends HttpInvoker {


    public ScsChangeProfileReq(Context context) {
        super(context, false);
    }

    public int changeProfile(JSScsProfileChangeReq params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        /**
         * Held by reference and serialized in onRequest, not when changeProfile is called.
         */
        private JSScsProfileChangeReq jsonReq;

        public HttpRequestImpl(JSScsProfileChangeReq _params) {
            super(ScsChangeProfileReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/profile/profilechange");

            // Identity headers come from putHeaderOemList, including the auth key and region code.
            SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // Return value unused. A null response throws here, which routes completion to
                // 3003 instead of the received result.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
