/*
 * Posts a caller-supplied map as JSON to the birthday detail endpoint and reports the reply to the
 * listener. changeBirthday hands a new HttpRequestImpl to the inherited invoke. The raw HashMap is
 * stored as given and turned into a JSON string only when onRequest runs.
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

public class ScsChangeBirthdayReq extends HttpInvoker {


    public ScsChangeBirthdayReq(Context context) {
        super(context, false);
    }

    public int changeBirthday(HashMap params, HttpListener listener) {
        return invoke(0, new HttpRequestImpl(params), listener);
    }


    public class HttpRequestImpl extends HttpRequest {

        /**
         * A raw, untyped map; whatever keys and values it holds when onRequest runs are what
         * JSUtil.json2String serializes.
         */
        private HashMap jsonReq;

        public HttpRequestImpl(HashMap _params) {
            super(ScsChangeBirthdayReq.this.getContext());
            jsonReq = _params;
        }

        @Override
        public int onRequest() {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/detail/birthday");
            mHttp.putHeader("content-type","application/json");

            // Headers come from putHeaderCreateGroup: user number, id, auth key, version and
            // region code.
            SCS.putHeaderCreateGroup(mHttp, PTTSettings.getInstance(mContext));

            mHttp.putBody(JSUtil.json2String(jsonReq));
            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // The value is ignored. A null response makes this call throw, and the catch then
                // reports 3003 instead of the given result.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
