/*
 * Reads a profile style (wallpaper) image list from one of two GET endpoints: the local user's own
 * list by profile_index, or another contact's list by contact_iuid. onRequest compares the local
 * id from PTTSettings with contact_iuid in the second map to pick the path, then adds the JSON
 * content type and create-group headers before sending.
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
 * 프로필 스타일 이미지 목록 조회
 * 1 나의 프로필 스타일 이미지 목록 조회 (GET /scs/profile/wallpaperlist/{profile_index})
 * 2 친구 프로필 스타일 이미지 목록 조회 (GET /scs/profile/getwallpaperlist/{contact_iuid})
 */
public class ScsShowWallPaperListReq extends HttpInvoker {
	
	public ScsShowWallPaperListReq(Context context) {
		super(context,false);
	}
	
	/**
	 * jsonReq is read only when the contact is the local user, but jsonReqOther's contact_iuid is
	 * read on every request, so it must always be present.
	 */
	public int showWallPaperList(HashMap jsonReq,HashMap jsonReqOther,HttpListener listener) {
		return invoke(0,new HttpRequestImpl(jsonReq,jsonReqOther),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private HashMap jsonReq;
		private HashMap jsonReqOther;
		
		public HttpRequestImpl(HashMap json,HashMap jsonOther) {
			super(ScsShowWallPaperListReq.this.getContext());
			this.jsonReq = json;
			this.jsonReqOther = jsonOther;
		}
		
		@Override
		public int onRequest() {
			mHttp.putPath(PTTSettings.getInstance(ScsShowWallPaperListReq.this.mContext).selectHttpServer());
			
			// contact_iuid must be a Long, or the cast or unboxing throws. For example, with local
			// id 10, contact_iuid 10 selects /scs/profile/wallpaperlist/{profile_index}, while
			// contact_iuid 11 selects /scs/profile/getwallpaperlist/11.
			if(PTTSettings.getInstance(ScsShowWallPaperListReq.this.mContext).getLocalId() == ((Long)jsonReqOther.get("contact_iuid")).longValue()) {
				mHttp.putPath("/scs/profile/wallpaperlist/" + jsonReq.get("profile_index"));
			} else {
				mHttp.putPath("/scs/profile/getwallpaperlist/" + jsonReqOther.get("contact_iuid"));
			}
			mHttp.putHeader("content-type","application/json");
			SCS.putHeaderCreateGroup(mHttp,PTTSettings.getInstance(ScsShowWallPaperListReq.this.mContext));
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			// A null res makes getCode throw, and the catch substitutes code 3003.
			try {
				res.getCode();
				ScsShowWallPaperListReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsShowWallPaperListReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
