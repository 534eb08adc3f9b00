/*
 * Leaves a group by posting a JSGroupValue as JSON to /scs/group/exit. Apart from the endpoint, it
 * builds the same request as the banishment call: a JSON content type, the create-group headers
 * and a serialized body.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSGroupValue;

/**
 * 그룹 나가기 [ POST /scs/group/exit ]
 */
public class ScsleaveGroupReq extends HttpInvoker {
	
	public ScsleaveGroupReq(Context context) {
		super(context,false);
	}
	
	/**
	 * The listener comes first and the group value second, and the request id is always 0.
	 */
	public int leaveGroup(HttpListener listener,JSGroupValue JSGroupValue) {
		return invoke(0,new HttpRequestImpl(JSGroupValue),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private JSGroupValue jsonReq;
		
		public HttpRequestImpl(JSGroupValue json) {
			super(ScsleaveGroupReq.this.getContext());
			this.jsonReq = json;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsleaveGroupReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/group/exit");
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsleaveGroupReq.this.mContext));
			// The JSGroupValue is serialized inside onRequest, so it is read at send time.
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, and the catch reports code 3003 for the same request
			// id.
			try {
				res.getCode();
				ScsleaveGroupReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsleaveGroupReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
