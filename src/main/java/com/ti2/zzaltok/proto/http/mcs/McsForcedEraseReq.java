/*
 * Requests a forced erase with a GET to /acs/forcedErase, authenticating with the local id and
 * auth key from PTTSettings. McsForcedErase hands the caller's api id and a new request object to
 * the inherited invoke. onRequest builds the headers and path, and onResponse passes the reply to
 * onComplete, switching the result code to 3003 if anything throws.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsForcedEraseReq extends HttpInvoker{
	

	public McsForcedEraseReq(Context context) {
		super(context, false);
	}

	public int McsForcedErase(int api, HttpListener listener) {
		return invoke(api,new HttpRequestImpl(),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest{

		public HttpRequestImpl() {
			super(getContext());
		}

		@Override
		public int onRequest() {
			
			mHttp.putHeader("tn-iuid","" + PTTSettings.getInstance(mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
			// Declares a JSON content type even though this GET puts no body.
			mHttp.putHeader("content-type","application/json");
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/acs/forcedErase");

			return mHttp.get();
		}

		@Override
		public void onResponse(int api, int resultCode, HttpResponse httpResponse) {
			try {
				httpResponse.getCode();
				
				onComplete(api, resultCode, httpResponse);		
			} catch(Exception e) {
				e.printStackTrace();
				onComplete(api, 3003, httpResponse);			
			}		
		}
		
	}
	

}
