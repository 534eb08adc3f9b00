/*
 * Posts a caller-built map as JSON to /scs/profile/updatedeleteimage to update or delete profile
 * images. Whether an image is updated or deleted depends only on the map's contents, which this
 * class passes along without inspecting. The reply goes to the listener through onComplete.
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
 * 프로필 이미지 수정/삭제 [ POST /scs/profile/updatedeleteimage ]
 */
public class ScsUpdateAndDeleteImageReq extends HttpInvoker {
	
	public ScsUpdateAndDeleteImageReq(Context context) {
		super(context,false);
	}
	
	/**
	 * The request id is always 0, so the listener cannot tell several of these requests apart by
	 * id.
	 */
	public int updateAndDeleteImage(HashMap jsonReq,HttpListener listener) {
		return invoke(0,new HttpRequestImpl(jsonReq),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private HashMap jsonReq;
		
		public HttpRequestImpl(HashMap json) {
			super(ScsUpdateAndDeleteImageReq.this.getContext());
			this.jsonReq = json;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsUpdateAndDeleteImageReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/profile/updatedeleteimage");
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsUpdateAndDeleteImageReq.this.mContext));
			// The map is serialized inside onRequest, so its contents at send time are what goes
			// out.
			mHttp.putBody(JSUtil.json2String(jsonReq));
			return mHttp.post();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, and the catch reports the request with code 3003.
			try {
				res.getCode();
				ScsUpdateAndDeleteImageReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsUpdateAndDeleteImageReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
