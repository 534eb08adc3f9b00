/*
 * Sends the caller's presence value to the server with a GET on the presence path. invoke wraps
 * the int in an inner HttpRequestImpl for the inherited invoke. onRequest lets
 * MCS.putHeaderPrecense turn it into headers, using the invoker's mSettings, and onResponse
 * forwards to onComplete, retrying that call with 3003 if it throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsPresenceReq extends HttpInvoker {

	public static final String LOG_TAG = "McsPresenceReq";

	public McsPresenceReq(Context context) {
		super(context, false);
	}

	public int invoke(int requestId, HttpListener l, int precense) {
		return invoke(requestId, new HttpRequestImpl(precense), l);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private int precense;
		
		public HttpRequestImpl(int precense) {
			super(McsPresenceReq.this.getContext());
			this.precense = precense;
		}

		@Override
		public int onRequest() {
			// The int goes to the server only through this MCS helper; it is not placed on the
			// path.
			MCS.putHeaderPrecense(mHttp, McsPresenceReq.this.mSettings, precense);
			mHttp.putPath(PTTSettings.getInstance(McsPresenceReq.this.mContext).selectHttpServer());
			mHttp.putPath("/acs/presence");
			return mHttp.get();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				McsPresenceReq.this.onComplete(requestId, errno, respData);

			} catch (Exception ignore) {
				ignore.printStackTrace();
				McsPresenceReq.this.onComplete(requestId, 3003, respData);
			}
		}
	}	
}
