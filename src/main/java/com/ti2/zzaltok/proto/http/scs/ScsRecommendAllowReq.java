/*
 * Sends a POST to /scs/address-book/recomamendationallowance whose body is a caller-supplied map
 * serialized as JSON, and reports the outcome to the listener. showRecommendAllow wraps the map in
 * the inner HttpRequestImpl and hands it to invoke. onRequest builds and fires the call, and
 * onResponse forwards the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

import java.util.HashMap;

/**
 * 추천여부 수정 [ POST /scs/address-book/recomamendationallowance ]
 */
public class ScsRecommendAllowReq extends HttpInvoker {
	
	public ScsRecommendAllowReq(Context context) {
		super(context,false);
	}
	
	/**
	 * The request id is fixed at 0, so callers cannot tell several of these requests apart by id.
	 */
	public int showRecommendAllow(HashMap jsonReq,HttpListener listener) {
		return invoke(0,new HttpRequestImpl(jsonReq),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private HashMap jsonReq;
		
		public HttpRequestImpl(HashMap json) {
			super(ScsRecommendAllowReq.this.getContext());
			this.jsonReq = json;
		}
		
		@Override
		public int onRequest() {
			// The server base is put first and the endpoint path after it, so these putPath calls
			// must keep this order.
			mHttp.putPath(PTTSettings.getInstance(ScsRecommendAllowReq.this.mContext).selectHttpServer());
			
			mHttp.putPath("/scs/address-book/recomamendationallowance");
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsRecommendAllowReq.this.mContext));
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// getCode's result is discarded, so if res is null the call throws and the catch
			// reports the same request with result code 3003. An exception from onComplete also
			// lands in the catch, so onComplete can then run a second time.
			try {
				res.getCode();
				ScsRecommendAllowReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsRecommendAllowReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
