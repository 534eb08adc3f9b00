/*
 * Posts the given list of JSTerms to /scs/terms as a single JSON body and forwards the reply to
 * the listener. It uses SCS's profile/withdraw header set rather than the create-group set used by
 * the group and profile-image requests.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSTerms;

import java.util.List;

/**
 * 약관수집 [ POST /scs/terms ]
 */
public class ScsTerms extends HttpInvoker {
	
	public ScsTerms(Context context) {
		super(context,false);
	}
	
	/**
	 * The list is kept by reference and serialized only when onRequest runs. Nothing checks for an
	 * empty list, so an empty list is still posted.
	 */
	public int changeTerms(int requestId,HttpListener listener,List<JSTerms> termsList) {
		return invoke(requestId,new HttpRequestImpl(termsList),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private List<JSTerms> termsList;
		
		public HttpRequestImpl(List<JSTerms> termsList) {
			super(ScsTerms.this.getContext());
			this.termsList = termsList;
		}
		
		@Override
		public int onRequest() {
			// No content-type header is added here, unlike the map-based POSTs in this package.
			SCS.putHeaderProfileWithdraw(mHttp,PTTSettings.getInstance(ScsTerms.this.mContext));
			mHttp.putPath(PTTSettings.getInstance(ScsTerms.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/terms");
			mHttp.putBody(JSUtil.json2String(termsList));
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, and the catch reports code 3003 for the same request
			// id.
			try {
				res.getCode();
				ScsTerms.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsTerms.this.onComplete(requestId,3003,res);
			}
		}
	}
}
