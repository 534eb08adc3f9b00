/*
 * Sends one RMS request as an HTTP POST through the HttpInvoker base class. request wraps the
 * caller's IBaseReq in an inner HttpRequestImpl and hands it to invoke. When that request runs,
 * onRequest adds headers taken from PTTSettings, builds the path and JSON body from the IBaseReq,
 * and posts. onResponse passes the result back through the outer onComplete.
 */
package com.ti2.zzaltok.proto.http.rms;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

public class PASInvoker extends HttpInvoker {
    public static final String TAG = PASInvoker.class.getSimpleName();

    public PASInvoker(Context c) {
        super(c);
    }

    /**
     * The reason passed to invoke is always 0, so listeners cannot tell calls apart by reason; sid
     * is only stored on the request object.
     */
    public int request(long sid, HttpListener callback, ProtoDefine.IBaseReq baseReq) {
        HttpRequest http = new HttpRequestImpl(sid, baseReq);
        return invoke(0, http, callback);
    }

    /*****************************************************************************
    *
    * HttpRequestImpl
    *
    *****************************************************************************/
    public class HttpRequestImpl extends HttpRequest {
        private long sid;
        private ProtoDefine.IBaseReq baseReq;

        public HttpRequestImpl(long sid, ProtoDefine.IBaseReq baseReq) {
            super(PASInvoker.this.getContext());
            this.sid = sid;
            this.baseReq = baseReq;
        }

        @Override
        public int onRequest() {
            RMS.putHeader(mHttp, PTTSettings.getInstance(PASInvoker.this.mContext));
            // The selected server address is put first and the request-specific path from json2URL
            // second, so the URL is built in that order.
            mHttp.putPath(PTTSettings.getInstance(PASInvoker.this.mContext).selectHttpServer());
            mHttp.putPath(baseReq.json2URL(PASInvoker.this.mContext));
            mHttp.putBody(baseReq.json2String());

            return mHttp.post();
        }

        @Override
        public void onResponse(int reason, int subReason, HttpResponse response) {
            // getCode() is called only as a probe: if it throws, for example when response is
            // null, the call completes with the fixed sub-reason 3003 in place of the one that was
            // given.
            try {
                response.getCode();
            } catch (Exception ex) {
                ex.printStackTrace();
                PASInvoker.this.onComplete(reason, 3003, response);
                return;
            }
            PASInvoker.this.onComplete(reason, subReason, response);
        }
    }
}
