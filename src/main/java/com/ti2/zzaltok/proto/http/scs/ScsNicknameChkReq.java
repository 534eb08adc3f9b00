/*
 * Asks the server about a nickname by issuing a GET whose last path segment is the nickname. The
 * caller supplies the request id, so replies can be matched to requests. The invoker calls
 * onRequest to send the request and onResponse to forward the outcome to the listener.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class ScsNicknameChkReq extends HttpInvoker {
	public static final String LOG_TAG = ScsNicknameChkReq.class.getName();

	public ScsNicknameChkReq(Context ct) {
		super(ct, false);
	}

	public int request(int reqid, HttpListener listener, String checkNickname) {
		return invoke(reqid, new HttpRequestImpl(checkNickname), listener);
	}

	//===========================================================================
	// inner class HttpRequest
	//===========================================================================
	public class HttpRequestImpl extends HttpRequest {
		private String checkNickname;
		public HttpRequestImpl(String checkNickname) {
			super(getContext());
			this.checkNickname = checkNickname;
		}

		@Override
		public int onRequest() {
			
			// Headers are filled in by the SCS helper from settings before the URL is built; this
			// request doesn't set tn-iuid or tn-auth-key itself.
			SCS.putHeader(mHttp, PTTSettings.getInstance(mContext));
			
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/nickname/");
			// The nickname is added after a leading slash exactly as given, so the server receives
			// it as a separate path segment.
			mHttp.putPath("/" + checkNickname);
			
			return mHttp.get();
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				// A null response makes this throw, and the catch then completes with 3003.
				resp.getCode();
		
				onComplete(reqid, code, resp);
			} catch(Exception e) {
				e.printStackTrace();
				onComplete(reqid, 3003, resp);
			}		
		}
	}

}
