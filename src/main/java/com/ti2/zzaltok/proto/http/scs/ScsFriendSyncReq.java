/*
 * Runs a friend sync against the SCS server. Both the endpoint path and the body come from a
 * ProtoDefine.IBaseReq supplied by the caller. FriendSync passes the caller's request id and an
 * HttpRequestImpl to invoke. onRequest posts with an exec timeout of 0, and onResponse forwards
 * the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

public class ScsFriendSyncReq extends HttpInvoker {
    public ScsFriendSyncReq(Context context) {
        // Calls the one-argument HttpInvoker constructor, unlike the sibling requests, which pass
        // false.
        super(context);
    }

    public int FriendSync(int requestId, HttpListener listener, ProtoDefine.IBaseReq req) {
        return invoke(requestId, new HttpRequestImpl(req), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        private ProtoDefine.IBaseReq baseReq;

        public HttpRequestImpl(ProtoDefine.IBaseReq baseReq) {
            super(ScsFriendSyncReq.this.getContext());
            this.baseReq = baseReq;
        }

        @Override
        public int onRequest() {
            SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(ScsFriendSyncReq.this.mContext));
            this.mHttp.putPath(PTTSettings.getInstance(ScsFriendSyncReq.this.mContext).selectHttpServer());
            // The endpoint path is whatever json2URL yields for this request, appended after the
            // server base.
            this.mHttp.putPath(this.baseReq.json2URL(ScsFriendSyncReq.this.mContext));
            this.mHttp.putBody(this.baseReq.json2String());
            // Sets the exec timeout parameter to 0 for this request; none of the other requests
            // here set it.
            this.mHttp.getParam().setExecTimeo(0);
            return this.mHttp.post();
        }

        @Override
        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            // The response code is not read, so only exceptions from onComplete lead to the 3003
            // path.
            try {
                ScsFriendSyncReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsFriendSyncReq.this.onComplete(id, 3003, httpResponse);
            }
        }
    }
}
