/*
 * Tells the SCS server whether screen capture is disallowed, sending a single integer flag as
 * JSON. disalowCapture passes the caller's request id and flag to invoke through an
 * HttpRequestImpl. onRequest adds headers, then posts to a server chosen by the WAS name.
 * onResponse routes the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;

public class ScsDisallowCaptureReq extends HttpInvoker {
    public ScsDisallowCaptureReq(Context context) {
        super(context, false);
    }

    /**
     * Returns whatever invoke returns for this request id.
     */
    public int disalowCapture(int requestId, int disallowCapture, HttpListener listener) {
        return invoke(requestId, new HttpRequestImpl(disallowCapture), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        private int disallowCapture;

        /**
         * With this constructor disallowCapture keeps its default of 0, so that value is what gets
         * sent.
         */
        public HttpRequestImpl() {
            super(ScsDisallowCaptureReq.this.getContext());
        }

        public HttpRequestImpl(int disallowCapture) {
            super(ScsDisallowCaptureReq.this.getContext());
            this.disallowCapture = disallowCapture;
        }

        @Override
        public int onRequest() {
            SCS.putHeaderProfileWithdraw(mHttp, PTTSettings.getInstance(ScsDisallowCaptureReq.this.mContext));
            // Unlike sibling requests, the server base is chosen by passing PTTConfig's WAS name
            // to selectHttpServer.
            mHttp.putPath(PTTSettings.getInstance(ScsDisallowCaptureReq.this.mContext).selectHttpServer(PTTConfig.getWASName()));
            mHttp.putPath("/scs/detail/screencapture");
            // The body is a one-key JSON object, e.g. a flag of 1 gives {"disallow_capture":1}.
            mHttp.putBody(JSUtil.json2String("disallow_capture", Integer.valueOf(this.disallowCapture)));
            return mHttp.post();
        }

        @Override
        public void onResponse(int id, int reason, HttpResponse response) {
            // Any exception here is logged, and the request completes with reason 3003 in place of
            // the original reason.
            try {
                int code = response.getCode();
                ScsDisallowCaptureReq.this.onComplete(id, reason, response);
            } catch (Exception e) {
                e.printStackTrace();
                ScsDisallowCaptureReq.this.onComplete(id, 3003, response);
            }
        }
    }
}
