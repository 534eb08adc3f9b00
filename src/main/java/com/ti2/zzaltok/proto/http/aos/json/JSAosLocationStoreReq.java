/*
 * Uploads a batch of location points to the server that the settings select. locationStore wraps
 * the body in the inner request and hands it to the inherited invoke with request code 0. The
 * inner request then sets the common headers, appends the store path to the server address,
 * serializes the body to JSON and calls get. The reply is routed back through onComplete.
 */
package com.ti2.zzaltok.proto.http.aos.json;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.aos.AOS;

public class JSAosLocationStoreReq extends HttpInvoker {
	public static final String TAG = JSAosLocationStoreReq.class.getSimpleName();

	public JSAosLocationStoreReq(Context context) {
		super(context, false);
	}

	public int locationStore(HttpListener listener, JSAosLocationStoreReqBody locationStoreReqVO) {
		return invoke(0, new HttpRequestImpl(locationStoreReqVO), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		public JSAosLocationStoreReqBody reqBody;
		public HttpRequestImpl(JSAosLocationStoreReqBody reqVO) {
			super(JSAosLocationStoreReq.this.getContext());
			this.reqBody = reqVO;
		}

		@Override
		public int onRequest() {
			AOS.putHeader(mHttp,PTTSettings.getInstance(JSAosLocationStoreReq.this.mContext));
			mHttp.putPath(PTTSettings.getInstance(JSAosLocationStoreReq.this.mContext).selectHttpServer());
			mHttp.putPath("/gis/location/store");
			mHttp.putBody(JSUtil.json2String(reqBody));
			return mHttp.get();
		}

		@Override
		public void onResponse(int reqId, int resultCode, HttpResponse res) {
			try {
				JSAosLocationStoreReq.this.onComplete(reqId, resultCode, res);
			} catch (Exception e) {
				e.printStackTrace();
				// When onComplete throws, it is called once more with result code 3003 and the
				// original response.
				JSAosLocationStoreReq.this.onComplete(reqId, 3003, res);
			}
		}

	}

}
