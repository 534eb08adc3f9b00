/*
 * Posts a JSScsMainProfileChangeReq, serialized to JSON, to the main profile change endpoint.
 * changeMainProfile wraps the object in HttpRequestImpl and gives it to the inherited invoke with
 * the listener. onRequest builds the POST from the selected server, and onResponse delivers the
 * result through onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMainProfileChangeReq;

public class ScsChangeMainProfileReq extends HttpInvoker {

    public ScsChangeMainProfileReq(Context context) {
        super(context, false);
    }

    public int changeMainProfile(JSScsMainProfileChangeReq params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        /**
         * Serialized only when onRequest runs, so its field values at that moment form the body.
         */
        private JSScsMainProfileChangeReq jsonReq;

        public HttpRequestImpl(JSScsMainProfileChangeReq _params) {
            super(ScsChangeMainProfileReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/profile/mainprofilechange");

            // putHeaderOemList supplies the user number, local id, region code, auth key and
            // version.
            SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // The code is read and dropped. If response is null this throws, and the catch
                // replaces the result with 3003.
                response.getCode();
                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
