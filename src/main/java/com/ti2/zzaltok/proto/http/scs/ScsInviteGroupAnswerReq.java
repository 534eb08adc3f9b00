/*
 * Sends the user's answer to a group invitation as a JSON map to the SCS group-answer endpoint.
 * inviteGroupAnswer wraps the map in an HttpRequestImpl and submits it via invoke with request id
 * 0. onRequest sets the URL, a JSON content type and the group-style SCS headers, then posts.
 * onResponse delivers the result through onComplete.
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

public class ScsInviteGroupAnswerReq extends HttpInvoker {
    public ScsInviteGroupAnswerReq(Context context) {
        super(context, false);
    }

    public int inviteGroupAnswer(HashMap map, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(map), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        /**
         * Untyped map sent as the JSON body; its contents are whatever the caller puts in.
         */
        private HashMap jsonReq;

        public HttpRequestImpl(HashMap map) {
            super(ScsInviteGroupAnswerReq.this.getContext());
            this.jsonReq = map;
        }

        public int onRequest() {
            this.mHttp.putPath(PTTSettings.getInstance(ScsInviteGroupAnswerReq.this.mContext).selectHttpServer());
            this.mHttp.putPath("/scs/group/answer");
            this.mHttp.putHeader("content-type", "application/json");
            // Same header set used for group creation and profile change requests.
            SCS.putHeaderCreateGroup(this.mHttp, PTTSettings.getInstance(ScsInviteGroupAnswerReq.this.mContext));
            this.mHttp.putBody(JSUtil.json2String(this.jsonReq));
            return this.mHttp.post();
        }

        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            // Any exception here is logged, and the request completes with reason 3003 in place of
            // the original reason.
            try {
                httpResponse.getCode();
                ScsInviteGroupAnswerReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsInviteGroupAnswerReq.this.onComplete(id, 3003, httpResponse);
            }
        }
    }
}
