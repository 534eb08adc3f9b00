/*
 * Sends a password change as a JSON POST. The password method pairs the old and new values in a
 * JSPassword and passes it to the inherited invoke inside an inner HttpRequestImpl. onRequest adds
 * the local id and auth key from PTTSettings as headers, serializes the JSPassword into the body,
 * and posts it. onResponse then passes the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class McsPasswordReq extends HttpInvoker {

	public McsPasswordReq(Context context) {
		super(context, false);
	}
	
	/**
	 * Neither password is checked here, so null or empty values go into the body as they are.
	 */
	public int password(int requestId, String oldPwd, String newPwd, HttpListener l) {
		JSPassword pwd = new JSPassword(oldPwd, newPwd);
		
		return invoke(requestId, new HttpRequestImpl(pwd), l);
	}

	public class HttpRequestImpl extends HttpRequest {
		private JSPassword pwd;

		public HttpRequestImpl(JSPassword pwd) {
			super(McsPasswordReq.this.getContext());
			this.pwd = pwd;
		}

		@Override
		public int onRequest() {
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(McsPasswordReq.this.mContext).getLocalId());	
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(McsPasswordReq.this.mContext).getAuthKey());
			// The content-type header marks the body as JSON, which matches the JSUtil.json2String
			// output set below.
			mHttp.putHeader("content-type", "application/json");
			mHttp.putPath(PTTSettings.getInstance(McsPasswordReq.this.mContext).selectHttpServer());
			mHttp.putPath("/acs/passwd");
			mHttp.putBody(JSUtil.json2String(pwd));
			return mHttp.post();
		}

		@Override
		public void onResponse(int requestId, int errno, HttpResponse respData) {
			try {
				// The returned code is discarded. If respData is null, this call throws, and the
				// catch reports errno 3003 instead of the original value.
				respData.getCode();

				McsPasswordReq.this.onComplete(requestId, errno, respData);

			} catch (Exception e) {
				e.printStackTrace();
				McsPasswordReq.this.onComplete(requestId, 3003, respData);
			}
		}
	}
	
	public class JSPassword{
		@SerializedName("bss-pwd")
		public String oldPwd;
		@SerializedName("new-bss-pwd")
		public String newPwd;

		public JSPassword() {
		}

		public JSPassword(String oldPwd, String newPwd) {
			this.oldPwd = oldPwd;
			this.newPwd = newPwd;
		}

		public String getNewPwd() {
			return newPwd;
		}

		public String getOldPwd() {
			return oldPwd;
		}

		public void setNewPwd(String newPwd) {
			this.newPwd = newPwd;
		}

		public void setOldPwd(String oldPwd) {
			this.oldPwd = oldPwd;
		}

		@Override
		public String toString() {
			return "JSPassword{" +
					"oldPwd='" + oldPwd + '\'' +
					", newPwd='" + newPwd + '\'' +
					'}';
		}
	}
}
