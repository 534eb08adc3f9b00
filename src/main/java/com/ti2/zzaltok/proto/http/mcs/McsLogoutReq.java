/*
 * Sends a logout GET to /acs/logout with the local id, the auth key and a JSON content type.
 * Unlike McsBssLogout, the caller chooses the api id. onResponse hands the reply to onComplete and
 * reports result code 3003 if an exception occurs first.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsLogoutReq extends HttpInvoker {
	public McsLogoutReq(Context context) {
		super(context, false);
	}

	/**
	 * Passes the caller's api id straight to the inherited invoke together with a new request
	 * object, and returns whatever invoke returns.
	 */
	public int logout(int api, HttpListener listener ) {
		return invoke(api, new HttpRequestImpl(), listener);
	}

	public class HttpRequestImpl extends HttpRequest
	{
		public HttpRequestImpl() {
			super(getContext());
		}

		@Override
		public int onRequest() {
			mHttp.putHeader("tn-iuid","" + PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			mHttp.putHeader("content-type","application/json");
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/acs/logout");
			return mHttp.get();
		}

		@Override
		public void onResponse(int api, int resultCode, HttpResponse httpResponse) {
			try {
				httpResponse.getCode();
				onComplete(api, resultCode, httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onComplete(api, 3003, httpResponse);
			}
		}
	}
}
