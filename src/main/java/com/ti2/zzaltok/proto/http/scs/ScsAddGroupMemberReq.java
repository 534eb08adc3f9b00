/*
 * Posts a JSGroupValue as JSON to the group add endpoint. addGroupMember takes the listener first
 * and the group value second, wraps the value in HttpRequestImpl and hands both to the inherited
 * invoke. onRequest builds the POST, and onResponse reports back through onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSGroupValue;

public class ScsAddGroupMemberReq extends HttpInvoker {


    public ScsAddGroupMemberReq(Context context) {
        super(context, false);
    }

    public int addGroupMember(HttpListener listener, JSGroupValue params) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        private JSGroupValue jsonReq;

        public HttpRequestImpl(JSGroupValue _params) {
            super(ScsAddGroupMemberReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/group/add");
            // The content-type header is set before the shared headers from putHeaderCreateGroup,
            // which add the user id, auth key, version and region code.
            mHttp.putHeader("content-type","application/json");

            SCS.putHeaderCreateGroup(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // Only a thrown exception, such as one from a null response, changes the outcome:
                // the result is then replaced with 3003. Otherwise the incoming result passes
                // through untouched.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
