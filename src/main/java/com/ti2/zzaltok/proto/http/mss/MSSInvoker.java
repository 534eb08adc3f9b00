/*
 * Sends one MSS request over HTTP and hands the reply back through HttpInvoker. post wraps the
 * request object in an HttpRequestImpl and passes it to invoke. When the request runs, onRequest
 * builds the headers, path and body from PTTSettings and the request object. onResponse then
 * forwards the result to onComplete, replacing the result code with 3003 if reading the reply's
 * code throws.
 */
package com.ti2.zzaltok.proto.http.mss;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

/**
 * Posts one MSS (map/web share) request to the server named "MSS", with the login headers.
 */
public class MSSInvoker extends HttpInvoker {
	public static final String SERVER_NAME = "MSS";

	public MSSInvoker(Context context) {
		super(context);
	}

	/**
	 * Returns whatever invoke returns; the listener later hears the reply under this reqCode.
	 */
	public int post(int reqCode, HttpListener listener, ProtoDefine.IBaseReq baseReq) {
		return invoke(reqCode, new HttpRequestImpl(baseReq), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		private ProtoDefine.IBaseReq baseReq;

		public HttpRequestImpl(ProtoDefine.IBaseReq baseReq) {
			super(MSSInvoker.this.getContext());
			this.baseReq = baseReq;
		}

		@Override
		public int onRequest() {
			// The headers carry the local id as text and the auth key. The path is the base for
			// the server named "MSS" followed by the request's own path, for example "/mss/open"
			// for JSMssOpenReq.
			PTTSettings settings = PTTSettings.getInstance(MSSInvoker.this.mContext);
			mHttp.putHeader("tn-iuid", "" + settings.getLocalId());
			mHttp.putHeader("tn-auth-key", settings.getAuthKey());
			mHttp.putPath(settings.selectHttpServer(SERVER_NAME));
			mHttp.putPath(baseReq.json2URL(MSSInvoker.this.mContext));
			// The body is the request object's JSON text, so each request class decides its own
			// wire fields.
			mHttp.putBody(baseReq.json2String());
			return mHttp.post();
		}

		@Override
		public void onResponse(int reqId, int resultCode, HttpResponse res) {
			try {
				// throws when there is no response, reporting 3003 instead
				res.getCode();
				MSSInvoker.this.onComplete(reqId, resultCode, res);
			} catch (Exception e) {
				e.printStackTrace();
				MSSInvoker.this.onComplete(reqId, 3003, res);
			}
		}
	}
}
