/*
 * Requests a shortened URL for an item identified by sid as a POST with a JSON body. getShortUrl
 * wraps the sid, password and service type in an inner HttpRequestImpl and passes it to the
 * inherited invoke. onRequest puts the password into headers through MCS.putHeaderUrl, builds the
 * path around the sid, and posts the service type. onResponse forwards to onComplete.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 파일의 단축url을 얻기위한 http 통신
 */
public class McsShortUrlReq extends HttpInvoker {

	public static final String LOG_TAG = McsShortUrlReq.class
			.getSimpleName();

	public McsShortUrlReq(Context context) {
		// Unlike the other request classes here, this one uses the one-argument super constructor.
		super(context);
	}

	public int getShortUrl(int requestId, HttpListener l, long sid, String passwd, String svcType) {
		return invoke(requestId, new HttpRequestImpl(sid, passwd, svcType), l);
	}

	public class HttpRequestImpl extends HttpRequest {
		// http request path, header 에 들어갈 내용
		private long sid;
		private String passwd; 

		//http request body 에 들어갈 내용
		private String svcType;

		public HttpRequestImpl(long sid, String passwd, String svcType) {
			super(McsShortUrlReq.this.getContext());
			this.sid = sid;
			this.passwd = passwd;
			this.svcType = svcType;
		}

		@Override
		public int onRequest() throws JSONException {
			// Only the password goes into headers; no local id or auth key is added here.
			MCS.putHeaderUrl(mHttp, passwd);
			mHttp.putPath(PTTSettings.getInstance(McsShortUrlReq.this.mContext).selectHttpServer());
			mHttp.putPath("/acs");
			// The sid becomes its own path segment, so sid 7 gives "/acs/7/urlshortener" after the
			// server base.
			mHttp.putPath("/"+sid);
			mHttp.putPath("/urlshortener");
			
			//body param
			JSONObject json = new JSONObject();
			
			// With org.json, putting a null svcType removes the key, so the body would then be
			// "{}".
			json.put("svcType", svcType);
			
			
			mHttp.putBody(json.toString());
			
			return mHttp.post();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				McsShortUrlReq.this.onComplete(requestId, errno, respData);
			} catch (Exception e) {
				e.printStackTrace();
				McsShortUrlReq.this.onComplete(requestId, 3003, respData);
			}
		}

	}
}
