/*
 * Registers a major officer by POSTing a caller-built JSON object to the server and reports the
 * result through the caller's listener. add wraps the JSON in an HttpRequestImpl and passes it to
 * invoke with request id 0. The invoker then calls onRequest to build and send the HTTP call, and
 * onResponse to deliver the outcome.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMajorOfficerAddReq;

public class ScsMajorOfficerAddReq extends HttpInvoker {

	public ScsMajorOfficerAddReq(Context ct) {
		super(ct, false);
	}

	public int add(JSScsMajorOfficerAddReq jsonReq, HttpListener listener) {
		return invoke(0, new HttpRequestImpl(jsonReq), listener);
	}

	

	//===========================================================================
	// inner class HttpRequest
	//===========================================================================
	public class HttpRequestImpl extends HttpRequest {
		private JSScsMajorOfficerAddReq jsonReq;
		public HttpRequestImpl(JSScsMajorOfficerAddReq jsonReq) {
			super(getContext());
			this.jsonReq = jsonReq;
		}

		@Override
		public int onRequest() {
			
			// The putPath calls build the URL in order, so the server base must be added before
			// the fixed endpoint segment.
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/uc/major_officer/individual");
			
			// Both identity headers are read from the shared PTTSettings every time onRequest
			// runs, not when the request object is created.
			mHttp.putHeader("tn-iuid", "" +PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				// If resp is null or getCode throws, the catch below completes with 3003 instead
				// of the transport code.
				resp.getCode();
		
				onComplete(reqid, code, resp);
			} catch(Exception e) {
					e.printStackTrace();
					onComplete(reqid, 3003, resp);
			}
		}
	}

}
