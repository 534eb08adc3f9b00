/*
 * Reads a profile image list from one of two GET endpoints: the local user's own list, chosen by
 * profile_index, or another contact's list, chosen by contact_iuid. The choice compares the local
 * id from PTTSettings with contact_iuid in the second map, and only the value for the chosen
 * branch goes into the path.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

import java.util.HashMap;

/**
 * 프로필 이미지 목록 조회
 * 1 나의 이미지 목록 조회 (GET /scs/profile/imagelist/{profile_index})
 * 2 친구 이미지 목록 조회 (GET /scs/profile/getimagelist/{contact_iuid})
 */
public class ScsShowProfileImageListReq extends HttpInvoker {
	
	public ScsShowProfileImageListReq(Context context) {
		super(context,false);
	}
	
	/**
	 * jsonReq must hold profile_index and jsonReqOther must hold contact_iuid as a Long. Both maps
	 * are kept by reference until onRequest reads them.
	 */
	public int showShowProfileImageList(HashMap jsonReq,HashMap jsonReqOther,HttpListener listener) {
		return invoke(0,new HttpRequestImpl(jsonReq,jsonReqOther),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private HashMap jsonReq;
		private HashMap jsonReqOther;
		
		public HttpRequestImpl(HashMap json,HashMap jsonOther) {
			super(ScsShowProfileImageListReq.this.getContext());
			this.jsonReq = json;
			this.jsonReqOther = jsonOther;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsShowProfileImageListReq.this.mContext).selectHttpServer());
			
			// contact_iuid must be a Long: an Integer value throws ClassCastException, and a
			// missing key throws NullPointerException on unboxing. For example, with local id 42,
			// contact_iuid 42 selects /scs/profile/imagelist/{profile_index}, while contact_iuid
			// 77 selects /scs/profile/getimagelist/77.
			if(PTTSettings.getInstance(ScsShowProfileImageListReq.this.mContext).getLocalId() == ((Long)jsonReqOther.get("contact_iuid")).longValue()) {
				// A missing profile_index is concatenated as the text null.
				mHttp.putPath("/scs/profile/imagelist/" + jsonReq.get("profile_index"));
			} else {
				mHttp.putPath("/scs/profile/getimagelist/" + jsonReqOther.get("contact_iuid"));
			}
			
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsShowProfileImageListReq.this.mContext));
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// getCode on a null res throws, and the catch reports the request with code 3003.
			try {
				res.getCode();
				ScsShowProfileImageListReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsShowProfileImageListReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
