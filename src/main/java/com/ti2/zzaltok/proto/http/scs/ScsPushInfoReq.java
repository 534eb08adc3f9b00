/*
 * Registers a push-notification token with the server through a POST that has no body. Both the
 * push type and the registration id are carried in the URL path. register wraps them in an
 * HttpRequestImpl and calls invoke with the caller's request id. The invoker then runs onRequest
 * to send the call and onResponse to deliver the result to the listener.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class ScsPushInfoReq extends HttpInvoker {

	public ScsPushInfoReq(Context ct) {
		super(ct, false);
	}

	public int register(int reqid, HttpListener listener, int pnType, String pnRegID) {
		return invoke(reqid, new HttpRequestImpl(pnType, pnRegID), listener);
	}

	//===========================================================================
	// inner class HttpRequest
	//===========================================================================
	public class HttpRequestImpl extends HttpRequest {
		private int pushType;
		private String pnRegID;
		public HttpRequestImpl(int pushType, String pnRegID) {
			super(getContext());
			this.pnRegID = pnRegID;
			this.pushType = pushType;
		}

		@Override
		public int onRequest() {
			
			// The push-notification header variant from the SCS helper is applied before the URL
			// is built.
			SCS.putHeaderPushNoti(mHttp, PTTSettings.getInstance(mContext));
			
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/pnoti");
			// The numeric type is converted by SCS.PushType.valueOf, and the string form of the
			// result becomes a path segment.
			mHttp.putPath("/" + SCS.PushType.valueOf(this.pushType));
			// The registration id is appended exactly as given, as the last path segment.
			mHttp.putPath("/" + this.pnRegID);
			return mHttp.post();
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				
				// The code and response are passed on without being inspected; 3003 is used only
				// if onComplete throws.
				onComplete(reqid, code, resp);
			} catch(Exception e) {
				e.printStackTrace();
				onComplete(reqid, 3003, resp);
			}		
		}

	}
}
