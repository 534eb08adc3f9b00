/*
 * Fetches a page of notices from the HTTP server. The public invoke packs the caller's paging
 * values and telecom code into an inner HttpRequestImpl and hands it, with the listener, to the
 * inherited invoke. When onRequest runs, it adds the stored local id, auth key and E.164 number
 * from PTTSettings as headers and sends a GET. onResponse passes the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsNoticeAllListReq extends HttpInvoker {

	public static final String LOG_TAG = McsNoticeAllListReq.class
			.getSimpleName();

	public McsNoticeAllListReq(Context context) {
		super(context, false);
	}

	/**
	 * Returns whatever the inherited invoke returns; the three ints reach the server only as
	 * decimal header strings, so a startId of 10 is sent as "10".
	 */
	public int invoke(int requestId, HttpListener l, int startId, int lastReadId, int noticeCnt ,String telecomCode) {
		return invoke(requestId, new HttpRequestImpl(startId, lastReadId, noticeCnt, telecomCode), l);
	}

	public class HttpRequestImpl extends HttpRequest {
		private int startId;
		private int lastReadId;
		private int noticeCnt;
		private String telecomCode;
		

		public HttpRequestImpl(int startId, int lastReadId, int noticeCnt, String telecomCode) {
			super(McsNoticeAllListReq.this.getContext());
			this.startId = startId;
			this.lastReadId = lastReadId;
			this.noticeCnt = noticeCnt;
			this.telecomCode = telecomCode;
		}

		@Override
		public int onRequest() {
			// Every paging value travels as a header; the request path carries no query part.
			mHttp.putHeader("tn-start-sid", String.valueOf(startId));
			mHttp.putHeader("tn-last-read-sid", String.valueOf(lastReadId));
			mHttp.putHeader("tn-notice-cnt", String.valueOf(noticeCnt));
			mHttp.putHeader("tn-telecom-code", telecomCode);
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(McsNoticeAllListReq.this.mContext).getLocalId());	
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(McsNoticeAllListReq.this.mContext).getAuthKey());
			mHttp.putHeader("tn-req-user", PTTSettings.getInstance(McsNoticeAllListReq.this.mContext).getLocalE164());
			// The server base is put before the fixed resource path, so these two putPath calls
			// must stay in this order.
			mHttp.putPath(PTTSettings.getInstance(McsNoticeAllListReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/detail/notice");
			return mHttp.get();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				McsNoticeAllListReq.this.onComplete(requestId, errno, respData);

			} catch (Exception e) {
				e.printStackTrace();
				// If onComplete throws, it runs a second time for the same request id with errno
				// 3003 in place of the original value.
				McsNoticeAllListReq.this.onComplete(requestId, 3003, respData);
			}
		}

	}
}
