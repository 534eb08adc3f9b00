/*
 * Fetches one help entry with a GET whose path ends in that entry's hid. The request carries the
 * hid plus the local id, auth key and local number from PTTSettings as headers. The reply goes
 * unchanged to onComplete unless that throws, in which case 3003 is reported.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsHelpInfoReq extends HttpInvoker {
	public static final String LOG_TAG = McsHelpInfoReq.class.getSimpleName();

	public McsHelpInfoReq(Context context) {
		super(context, false);
	}

	public int invoke(int api, HttpListener listener, int hid) {
		return invoke(api, new HttpRequestImpl(hid), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		private int hid;

		public HttpRequestImpl(int hid) {
			super(getContext());
			this.hid = hid;
		}

		@Override
		public int onRequest() {
			// The hid is sent twice, as the tn-hid header and as the last path segment below; e.g.
			// hid 12 gives tn-hid "12" and a path ending in /scs/detail/help/12.
			mHttp.putHeader("tn-hid", String.valueOf(hid));
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			mHttp.putHeader("tn-req-user", PTTSettings.getInstance(mContext).getLocalE164());
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/detail/help/" + hid);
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
