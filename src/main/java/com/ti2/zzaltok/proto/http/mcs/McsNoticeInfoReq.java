/*
 * Fetches one notice by its sequence id with a GET. The public invoke wraps the id and telecom
 * code in an inner HttpRequestImpl and passes it to the inherited invoke. onRequest adds the local
 * id, auth key and E.164 number read from PTTSettings as headers, and onResponse forwards to
 * onComplete, or repeats that call with 3003 if the first one throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsNoticeInfoReq extends HttpInvoker {

	public static final String LOG_TAG = McsNoticeInfoReq.class
			.getSimpleName();
	public McsNoticeInfoReq(Context context) {
		super(context, false);
	}

	public int invoke(int requestId, HttpListener l, int seqId, String telecomCode) {
		return invoke(requestId, new HttpRequestImpl(seqId, telecomCode), l);
	}

	public class HttpRequestImpl extends HttpRequest {
		private int seq_id;
		private String telecomCode;
		

		public HttpRequestImpl(int seq_id, String telecomCode) {
			super(McsNoticeInfoReq.this.getContext());
			this.seq_id = seq_id;
			this.telecomCode = telecomCode;
		}

		@Override
		public int onRequest() {
			// seq_id is sent twice, once in this header and once as the last path segment, so both
			// always carry the same value.
			mHttp.putHeader("tn-sid", String.valueOf(seq_id));
			mHttp.putHeader("tn-telecom-code", telecomCode);			
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(McsNoticeInfoReq.this.mContext).getLocalId());	
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(McsNoticeInfoReq.this.mContext).getAuthKey());			
			mHttp.putHeader("tn-req-user", PTTSettings.getInstance(McsNoticeInfoReq.this.mContext).getLocalE164());			
			mHttp.putPath(PTTSettings.getInstance(McsNoticeInfoReq.this.mContext).selectHttpServer());
			// Concatenating the id gives, for seq_id 42, the resource path
			// "/scs/detail/notice/42", placed after the server base.
			mHttp.putPath("/scs/detail/notice/"+seq_id);
			return mHttp.get();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				McsNoticeInfoReq.this.onComplete(requestId, errno, respData);

			} catch (Exception e) {
				e.printStackTrace();
				McsNoticeInfoReq.this.onComplete(requestId, 3003, respData);
			}
		}

	}
}
