/*
 * Fetches a list of help entries with a GET to /scs/detail/help/list. The caller's start id,
 * last-read id and count travel as request headers rather than query parameters. The local id,
 * auth key and local number from PTTSettings are sent as headers too. onResponse forwards the
 * reply to onComplete and substitutes result code 3003 if that throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsHelpAllListReq extends HttpInvoker {
	public static final String LOG_TAG = McsHelpAllListReq.class.getSimpleName();

	public McsHelpAllListReq(Context context) {
		super(context, false);
	}

	/**
	 * Overloads the inherited invoke. The three ints are stored in the request object and are
	 * turned into text only when onRequest runs.
	 */
	public int invoke(int api, HttpListener listener, int startHid, int lastReadHid, int helpCnt) {
		return invoke(api, new HttpRequestImpl(startHid, lastReadHid, helpCnt), listener);
	}

	public class HttpRequestImpl extends HttpRequest {
		private int startHid;
		private int lastReadHid;
		private int helpCnt;

		public HttpRequestImpl(int startHid, int lastReadHid, int helpCnt) {
			super(getContext());
			this.startHid = startHid;
			this.lastReadHid = lastReadHid;
			this.helpCnt = helpCnt;
		}

		@Override
		public int onRequest() {
			// String.valueOf writes each int as plain decimal text, so a start id of 0 is sent as
			// "0" and a negative count keeps its minus sign.
			mHttp.putHeader("tn-start-hid", String.valueOf(startHid));
			mHttp.putHeader("tn-last-read-hid", String.valueOf(lastReadHid));
			mHttp.putHeader("tn-help-cnt", String.valueOf(helpCnt));
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			mHttp.putHeader("tn-req-user", PTTSettings.getInstance(mContext).getLocalE164());
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/detail/help/list");
			// The OS type is fixed to android here instead of coming from a device object as in
			// the other requests.
			mHttp.putPath("?os-type=android");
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
