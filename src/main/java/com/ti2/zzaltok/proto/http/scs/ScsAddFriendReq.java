/*
 * Sends a caller-built map as a JSON POST to the add-friend endpoint of the server chosen by
 * PTTSettings. addFriend wraps the map in an HttpRequestImpl and passes it to the inherited invoke
 * along with the listener. onRequest then builds and posts the call, and onResponse forwards the
 * outcome through onComplete.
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

public class ScsAddFriendReq extends HttpInvoker {


    public ScsAddFriendReq(Context context) {
        super(context, false);
    }

    public int addFriend(HashMap<String, Object> params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        /**
         * Held by reference and serialized only in onRequest, so any change made to the map before
         * then ends up in the body.
         */
        private HashMap<String, Object> map;

        public HttpRequestImpl(HashMap<String, Object> params) {
            super(ScsAddFriendReq.this.getContext());
            map = params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/address-book/add-friend");

            // Uses the putHeaderOemList set, which includes the auth key and region code.
            SCS.putHeaderOemList(mHttp,PTTSettings.getInstance(mContext));
            mHttp.putHeader("content-type","application/json");
            mHttp.putBody(JSUtil.json2String(map));

            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // The returned code is discarded. The call matters only because a null response
                // throws here, which sends the request to onComplete with 3003 in place of the
                // incoming result.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
