/*
 * Asks the SCS address-book service to find friends, sending a JSScsFindFriendReq as the JSON
 * body. findFriend queues an HttpRequestImpl through invoke with request id 0. onRequest builds
 * the URL from the selected server plus the find-friend path, adds the OEM-list headers and posts.
 * onResponse hands the outcome to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendReq;

public class ScsFindFriendReq extends HttpInvoker {
    public ScsFindFriendReq(Context context) {
        super(context, false);
    }

    public int findFriend(JSScsFindFriendReq req, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(req), listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        /**
         * Request object serialized as it is when onRequest runs, so later changes by the caller
         * before sending would be included.
         */
        private JSScsFindFriendReq jsonReq;

        public HttpRequestImpl(JSScsFindFriendReq req) {
            super(ScsFindFriendReq.this.getContext());
            this.jsonReq = req;
        }

        @Override // com.ti2.mvp.proto.model.http.HttpRequest
        public int onRequest() {
            this.mHttp.putPath(PTTSettings.getInstance(ScsFindFriendReq.this.mContext).selectHttpServer());
            this.mHttp.putPath("/scs/address-book/find-friend");
            // Uses the OEM-list header set, like profile deletion, rather than the group header
            // set.
            SCS.putHeaderOemList(this.mHttp, PTTSettings.getInstance(ScsFindFriendReq.this.mContext));
            this.mHttp.putBody(JSUtil.json2String(this.jsonReq));
            return this.mHttp.post();
        }

        @Override // com.ti2.mvp.proto.model.http.HttpRequest
        public void onResponse(int id, int reason, HttpResponse httpResponse) {
            // If reading the code or completing throws, the error is logged and completion is
            // reported with reason 3003.
            try {
                httpResponse.getCode();
                ScsFindFriendReq.this.onComplete(id, reason, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                ScsFindFriendReq.this.onComplete(id, 3003, httpResponse);
            }
        }
    }
}
