/*
 * Sends an SMS authentication key to the server as a GET whose path carries the request type and
 * the key: /scs/sms/reqtype/{reqType}/authkey/{smsKey}. authenticate stores the type, localE164
 * and the key in HttpRequestImpl. Its onRequest adds the common SCS headers plus tn-req-user and
 * then fires the call.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class ScsSmsAuthReq extends HttpInvoker {
	
	public static final String LOG_TAG = "ScsSmsAuth";
	public static final int PRODUCT = 1;
	public static final int AUTH = 2;
	public static final int EXISTS = 3;
	
	public ScsSmsAuthReq(Context context) {
		super(context,false);
	}
	
	/**
	 * The caller-chosen requestId is passed straight through to invoke.
	 */
	public int authenticate(int requestId,HttpListener listener,int reqType,String localE164,String smsKey) {
		return invoke(requestId,new HttpRequestImpl(reqType,localE164,smsKey),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private int reqType;
		private String localE164;
		private String smsKey;
		
		public HttpRequestImpl(int reqType,String localE164,String smsKey) {
			super(ScsSmsAuthReq.this.getContext());
			this.reqType = reqType;
			this.localE164 = localE164;
			this.smsKey = smsKey;
		}
		
		@Override
		public int onRequest() {
			SCS.putHeader(mHttp,PTTSettings.getInstance(ScsSmsAuthReq.this.mContext));
			// The local number travels in a header, not in the path.
			mHttp.putHeader("tn-req-user",localE164);
			
			mHttp.putPath(PTTSettings.getInstance(ScsSmsAuthReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/sms/reqtype");
			// reqType is written in decimal. For example, reqType 2 with smsKey 123456 gives
			// /scs/sms/reqtype/2/authkey/123456, and a null smsKey becomes the segment null.
			mHttp.putPath("/" + reqType);
			mHttp.putPath("/authkey");
			mHttp.putPath("/" + smsKey);
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// No getCode call comes before onComplete, so a null res is passed on unchanged, and
			// only an exception from onComplete leads to the 3003 report.
			try {
				ScsSmsAuthReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsSmsAuthReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
