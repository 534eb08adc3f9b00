/*
 * Sends a location search history query to the server that the settings select.
 * locationSearchHistory wraps the body in the inner request and passes it to the inherited invoke
 * with request code 0. When the inner request runs, it adds the common headers, appends the fixed
 * path to the server address, serializes the body to JSON and calls get. The reply then goes back
 * through onComplete.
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

public class JSAosLocationSearchHistoryReq extends HttpInvoker {
	public static final String TAG = JSAosLocationSearchHistoryReq.class.getSimpleName();

	public JSAosLocationSearchHistoryReq(Context context) {
		super(context, false);
	}

	/**
	 * Returns whatever invoke returns for this request, and the request code is the literal 0.
	 */
	public int locationSearchHistory(HttpListener listener, JSAosLocationSearchHistoryReqBody reqBody) {
		return invoke(0, new HttpRequestImpl(reqBody), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		public JSAosLocationSearchHistoryReqBody reqBody;

		public HttpRequestImpl(JSAosLocationSearchHistoryReqBody reqBody) {
			super(JSAosLocationSearchHistoryReq.this.getContext());
			this.reqBody = reqBody;
		}
		@Override
		public int onRequest() {
			// The header values and the server address are read from the settings instance each
			// time onRequest runs, not when the request object is built.
			AOS.putHeader(mHttp,PTTSettings.getInstance(JSAosLocationSearchHistoryReq.this.mContext));
			mHttp.putPath(PTTSettings.getInstance(JSAosLocationSearchHistoryReq.this.mContext).selectHttpServer());
			mHttp.putPath("/gis/location/search_history");
			mHttp.putBody(JSUtil.json2String(reqBody));
			return mHttp.get();
		}

		@Override
		public void onResponse(int reqId, int resultCode, HttpResponse res) {
			try {
				JSAosLocationSearchHistoryReq.this.onComplete(reqId, resultCode, res);
			} catch (Exception e) {
				e.printStackTrace();
				// If onComplete throws, the stack trace is printed and onComplete is called a
				// second time with result code 3003 and the same response.
				JSAosLocationSearchHistoryReq.this.onComplete(reqId, 3003, res);
			}
		}
	}
}
