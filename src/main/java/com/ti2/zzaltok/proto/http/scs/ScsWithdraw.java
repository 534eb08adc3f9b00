/*
 * Withdraws the account with a POST that has no body, sent to /scs/withdraw on the server named by
 * PTTConfig.getWASName(), using SCS's profile/withdraw headers. The reply goes to the listener
 * through onComplete, with 3003 reported instead if handling throws.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;

/**
 * 회원 탈퇴 [ POST /scs/withdraw ]
 */
public class ScsWithdraw extends HttpInvoker {
	
	public ScsWithdraw(Context context) {
		super(context,false);
	}
	
	public int withdraw(int requestId,HttpListener listener) {
		return invoke(requestId,new HttpRequestImpl(),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		
		public HttpRequestImpl() {
			super(ScsWithdraw.this.getContext());
		}
		
		@Override
		public int onRequest() {
			SCS.putHeaderProfileWithdraw(mHttp,PTTSettings.getInstance(ScsWithdraw.this.mContext));
			// The server is chosen by the PTTConfig.getWASName() name rather than the default
			// selection used by most requests in this package.
			mHttp.putPath(PTTSettings.getInstance(ScsWithdraw.this.mContext).selectHttpServer(PTTConfig.getWASName()));
			mHttp.putPath("/scs/withdraw");
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, which turns the result into 3003.
			try {
				res.getCode();
				ScsWithdraw.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsWithdraw.this.onComplete(requestId,3003,res);
			}
		}
	}
}
