/*
 * Fetches one group's data with GET /scs/group/show/{gid} and reports the reply through
 * onComplete. The gid is stored in HttpRequestImpl and appended as the last path segment after the
 * server base and the fixed prefix.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

/**
 * 그룹정보조회 [ GET /scs/group/show/{gid} ]
 */
public class ScsShowGroupReq extends HttpInvoker {
	
	public ScsShowGroupReq(Context context) {
		super(context,false);
	}
	
	public int showGroup(int requestId,long gid,HttpListener listener) {
		return invoke(requestId,new HttpRequestImpl(gid),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private long gid;
		
		public HttpRequestImpl(long gid) {
			super(ScsShowGroupReq.this.getContext());
			this.gid = gid;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsShowGroupReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/group/show");
			// gid is a long written in decimal, so gid 1024 gives a path ending in
			// /scs/group/show/1024, and a negative gid such as -5 gives the segment /-5.
			mHttp.putPath("/" + gid);
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsShowGroupReq.this.mContext));
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// Any exception in this block, including getCode on a null res, becomes a report with
			// code 3003.
			try {
				res.getCode();
				ScsShowGroupReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsShowGroupReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
