/*
 * Sends one RMS request as an HTTP POST through the HttpInvoker base class, with the caller's
 * reason code carried through to the listener. request wraps the IBaseReq in an inner
 * HttpRequestImpl and passes it to invoke. When the request runs, onRequest sets the RMS headers,
 * the server and request path, and the JSON body, then posts. onResponse reports the result
 * through the outer onComplete.
 */
package com.ti2.zzaltok.proto.http.rms;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

public class RmsInvoker extends HttpInvoker {
    public RmsInvoker(Context c) {
        super(c);
    }

    /**
     * Unlike a fixed reason, the caller's reason goes straight into invoke, so the listener can
     * match each reply to the call that made it.
     */
    public int request(int reason, HttpListener callback, ProtoDefine.IBaseReq baseReq) {
        HttpRequest http = new HttpRequestImpl(baseReq);
        return invoke(reason, http, callback);
    }

    /*****************************************************************************
    *
    * HttpRequestImpl
    *
    *****************************************************************************/
    public class HttpRequestImpl extends HttpRequest {
        private ProtoDefine.IBaseReq baseReq;

        public HttpRequestImpl(ProtoDefine.IBaseReq baseReq) {
            super(RmsInvoker.this.getContext());
            this.baseReq = baseReq;
        }

        @Override
        public int onRequest() {
            RMS.putHeader(mHttp, PTTSettings.getInstance(RmsInvoker.this.mContext));
            mHttp.putPath(PTTSettings.getInstance(RmsInvoker.this.mContext).selectHttpServer());
            mHttp.putPath(baseReq.json2URL(RmsInvoker.this.mContext));
            mHttp.putBody(baseReq.json2String());

            return mHttp.post();
        }

        @Override
        public void onResponse(int reason, int subReason, HttpResponse response) {
            // If reading the code throws, for example on a null response, subReason is replaced
            // with 3003. onComplete is still reached on both paths with the same reason and
            // response.
            try {
                response.getCode();
            } catch (Exception ex) {
                ex.printStackTrace();
                subReason = 3003;
            }
            RmsInvoker.this.onComplete(reason, subReason, response);
        }
    }
}
