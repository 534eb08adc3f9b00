/*
 * Issues generic GET or POST calls to the server that the settings select for PTTConfig's WAS
 * name. get and post differ only in the method constant they pass to the inner request. When the
 * request is sent, it adds identity and auth-key headers from the settings and appends the
 * caller's path, and for POST it serializes the parameter map as a JSON body. Replies pass through
 * onComplete with the request code the caller supplied.
 */
package com.ti2.zzaltok.proto.http.cms;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;

import java.util.HashMap;

public class CMSInvoker extends HttpInvoker {
	/**
	 * Any method value other than I_POST is sent as a GET.
	 */
	public static final int I_GET = 0;
	public static final int I_POST = 1;

	public CMSInvoker(Context context) {
		super(context);
	}

	public int get(int reqCode, String path, HashMap<String, Object> map, HttpListener listener) {
		return invoke(reqCode, new CMSInvoker.HttpRequestImpl(I_GET, path, map), listener);
	}

	public int post(int reqCode, String path, HashMap<String, Object> map, HttpListener listener) {
		return invoke(reqCode, new CMSInvoker.HttpRequestImpl(I_POST, path, map), listener);
	}

	public class HttpRequestImpl extends HttpRequest {

		private int method;
		private HashMap<String, Object> params;
		private String path;

		public HttpRequestImpl(int method, String path, HashMap<String, Object> map) {
			super(CMSInvoker.this.getContext());

			this.method = method;
			this.path = path;
			this.params = map;
		}

		@Override
		public int onRequest() {
			// Concatenating with the empty string turns the local id into header text, whatever
			// its type.
			mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(CMSInvoker.this.mContext).getLocalId());
			mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(CMSInvoker.this.mContext).getAuthKey());
			mHttp.putPath(PTTSettings.getInstance(CMSInvoker.this.mContext).selectHttpServer(PTTConfig.getWASName()));
			mHttp.putPath(path);

			// Only POST carries a body, and for GET the parameter map is not used.
			if (method == I_POST) {
				mHttp.putBody(JSUtil.json2String(params));
				return mHttp.post();
			}
			return mHttp.get();
		}

		@Override
		public void onResponse(int reqId, int resultCode, HttpResponse res) {
			try {
				// throws when there is no response, reporting 3003 instead
				res.getCode();

				CMSInvoker.this.onComplete(reqId, resultCode, res);
			} catch (Exception e) {
				e.printStackTrace();
				CMSInvoker.this.onComplete(reqId, 3003, res);
			}
		}
	}
}
