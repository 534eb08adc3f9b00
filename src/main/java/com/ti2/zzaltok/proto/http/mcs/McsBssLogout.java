/*
 * Sends a logout GET to /acs/logout, identified by the local id and auth key taken from
 * PTTSettings. logout always passes api 0 to the inherited invoke. onResponse forwards the reply
 * unchanged to onComplete and substitutes result code 3003 only if that call throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsBssLogout extends HttpInvoker {
	public static final String LOG_TAG = McsBssLogout.class.getSimpleName();

	public McsBssLogout(Context context) {
		super(context, false);
	}

	public int logout(HttpListener listener ) {
		return invoke(0, new HttpRequestImpl(), listener);
	}

	public class HttpRequestImpl extends HttpRequest 
	{
		public HttpRequestImpl() {
			super(getContext());
		}

		@Override
		public int onRequest() {
			// Concatenating with an empty string turns the local id into header text.
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/acs/logout");
			return mHttp.get();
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
