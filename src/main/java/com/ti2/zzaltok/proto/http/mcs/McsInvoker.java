/*
 * Sends a generic POST whose path and body both come from an MCS.IBaseReq object. request passes
 * api 0 and a wrapper around that object to the inherited invoke. onRequest joins the selected
 * server base with baseReq.json2URL() and uses baseReq.json2String() as the body. Replies go to
 * onComplete, with result code 3003 if that throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsInvoker extends HttpInvoker {
	public static final String LOG_TAG = McsInvoker.class.getSimpleName();

	public McsInvoker(Context context) {
		super(context, false);
	}

	public int request(HttpListener listener, MCS.IBaseReq baseReq) {
		return invoke(0, new HttpRequestImpl(baseReq), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		private MCS.IBaseReq baseReq;

		public HttpRequestImpl(MCS.IBaseReq baseReq) {
			super(getContext());
			this.baseReq = baseReq;
		}

		@Override
		public int onRequest() {
			// prepare runs before selectHttpServer reads the settings, the same order used by the
			// service-info request.
			PTTSettings.getInstance(mContext).prepare();

			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath(baseReq.json2URL());
			mHttp.putBody(baseReq.json2String());
			return mHttp.post();
		}

		@Override
		public void onResponse(int api, int resultCode, HttpResponse httpResponse) {
			try {
				onComplete(api, resultCode, httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onComplete(api, 3003, httpResponse);
			}
		}
	}
}
