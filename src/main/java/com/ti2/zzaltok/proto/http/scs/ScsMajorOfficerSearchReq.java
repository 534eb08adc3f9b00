/*
 * Searches major officers by POSTing a JSON object to the search endpoint and reports the result
 * through the caller's listener. The JSON type is the same one the add request uses. search always
 * uses request id 0, so callers can't tell concurrent searches apart by id. The invoker calls
 * onRequest to send the request and onResponse to report the outcome.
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

public class ScsMajorOfficerSearchReq extends HttpInvoker {

	public ScsMajorOfficerSearchReq(Context ct) {
		super(ct, false);
	}

	public int search(JSScsMajorOfficerAddReq jsonReq, HttpListener listener) {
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
			
			// The base server is appended first and the endpoint after it, because putPath joins
			// segments in call order.
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/uc/major_officer/search");
			
			mHttp.putHeader("tn-iuid", "" +PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			
			// The body is serialized here, so changes made to jsonReq after search() returns are
			// still sent.
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				// A null or failing response sends control to the catch, which reports 3003 in
				// place of code.
				resp.getCode();
		
				onComplete(reqid, code, resp);
			} catch(Exception e) {
					e.printStackTrace();
					onComplete(reqid, 3003, resp);
			}
		}
	}

}
