/*
 * Posts a JSGroupValue, serialized to JSON, to /scs/group/banishment and forwards the server's
 * answer to the listener. removeGroupMember wraps the value in HttpRequestImpl. Its onRequest sets
 * the path, a JSON content type and the SCS create-group headers, then posts.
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
 * 그룹 멤버 강퇴 [ POST /scs/group/banishment ]
 */
public class ScsRemoveGroupMemberReq extends HttpInvoker {
	
	public ScsRemoveGroupMemberReq(Context context) {
		super(context,false);
	}
	
	/**
	 * The listener comes first and the group value second, which is the reverse of the map-based
	 * requests. The request id is always 0.
	 */
	public int removeGroupMember(HttpListener listener,JSGroupValue JSGroupValue) {
		return invoke(0,new HttpRequestImpl(JSGroupValue),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private JSGroupValue jsonReq;
		
		public HttpRequestImpl(JSGroupValue json) {
			super(ScsRemoveGroupMemberReq.this.getContext());
			this.jsonReq = json;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsRemoveGroupMemberReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/group/banishment");
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsRemoveGroupMemberReq.this.mContext));
			// Serialization happens inside onRequest, so the JSGroupValue is read when the request
			// is built, not when removeGroupMember is called.
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, and the catch then reports result code 3003 for the
			// same request id.
			try {
				res.getCode();
				ScsRemoveGroupMemberReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsRemoveGroupMemberReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
