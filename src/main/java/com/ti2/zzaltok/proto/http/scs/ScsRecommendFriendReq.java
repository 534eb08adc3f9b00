/*
 * Issues a GET with no body to /scs/address-book/recommendedfriend and relays the reply through
 * onComplete. Unlike most request classes in this package, it uses the one-argument HttpInvoker
 * constructor and lets the caller choose the request id.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

/**
 * 추천친구 조회 [ GET /scs/address-book/recommendedfriend ]
 */
public class ScsRecommendFriendReq extends HttpInvoker {
	
	public ScsRecommendFriendReq(Context context) {
		super(context);
	}
	
	public int recommendFriend(int requestId,HttpListener listener) {
		return invoke(requestId,new HttpRequestImpl(),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
	
		public HttpRequestImpl() {
			super(ScsRecommendFriendReq.this.getContext());
		}
		
		@Override
		public int onRequest() {
			// Headers are added before the path here, but the server base still comes before the
			// endpoint path.
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsRecommendFriendReq.this.mContext));
			mHttp.putPath(PTTSettings.getInstance(ScsRecommendFriendReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/address-book/recommendedfriend");
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// No res.getCode() call comes before onComplete, so a null response is passed on as it
			// is. Only an exception thrown by onComplete leads to the second call with 3003.
			try {
				ScsRecommendFriendReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsRecommendFriendReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
