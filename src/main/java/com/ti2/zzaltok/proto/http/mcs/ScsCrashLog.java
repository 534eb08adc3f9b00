/*
 * Posts a crash report supplied by the caller as an MCS.IBaseReq. postCrash wraps it in an inner
 * HttpRequestImpl for the inherited invoke. onRequest sets headers through MCS.putHeaderCrash from
 * PTTSettings, takes both the path suffix and the body from baseReq, and posts. onResponse
 * forwards to onComplete, calling it again with 3003 if it throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class ScsCrashLog extends HttpInvoker {
	public static final String LOG_TAG = ScsCrashLog.class.getSimpleName();

	public ScsCrashLog(Context context) {
		super(context,false);
	}

	public int postCrash(int requestId, HttpListener l, MCS.IBaseReq baseReq) {
		return invoke(requestId, new HttpRequestImpl(baseReq), l);
	}
	
	
	public class HttpRequestImpl extends HttpRequest {
		
		private MCS.IBaseReq baseReq;
		
		public HttpRequestImpl(MCS.IBaseReq baseReq) {
			super(ScsCrashLog.this.getContext());
			this.baseReq = baseReq;
		}
		
		
		

		@Override
		public int onRequest() {
			MCS.putHeaderCrash(mHttp, PTTSettings.getInstance(ScsCrashLog.this.mContext));
			mHttp.putPath(PTTSettings.getInstance(ScsCrashLog.this.mContext).selectHttpServer());
			// No fixed resource path is added here, so baseReq alone decides where the report goes
			// after the server base.
			mHttp.putPath(baseReq.json2URL());
			mHttp.putBody(baseReq.json2String());
			return mHttp.post();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				ScsCrashLog.this.onComplete(requestId, errno, respData);
			} catch (Exception e) {
				e.printStackTrace();
				ScsCrashLog.this.onComplete(requestId, 3003, respData);
			}
		}
	}

}
