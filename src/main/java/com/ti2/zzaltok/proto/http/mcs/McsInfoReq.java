/*
 * Requests service info with a GET to /scs/mvpinfo and loads the answer into PTTSettings.
 * getMvpInfo hands the device data and the md5 string to the inherited invokeOneSeconds. onRequest
 * prepares settings, lets MCS.putHeaderInfo write the shared headers, then appends a query built
 * from the device. onResponse parses the body for 200 and 406 replies and reports every outcome
 * through onComplete.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsInfoRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class McsInfoReq extends HttpInvoker {
	public static final String LOG_TAG = McsInfoReq.class.getSimpleName();

	public McsInfoReq(Context context) {
		super(context, false);
	}

	/**
	 * md5 is not used in this class; it is only handed to MCS.putHeaderInfo when the headers are
	 * built.
	 */
	public int getMvpInfo(int api, HttpListener listener, JSUserDevice userDevice, final String md5) {
		return invokeOneSeconds(api, new HttpRequestImpl(userDevice, md5), listener, "getMvpInfo");
	}

	public class HttpRequestImpl extends HttpRequest {
		private JSUserDevice userDevice;
		private String md5;
		
		public HttpRequestImpl(JSUserDevice userDevice, String md5) {
			super(getContext());
			this.userDevice = userDevice;
			this.md5 = md5;
		}

		@Override
		public int onRequest() throws UnsupportedEncodingException {
			// prepare runs first so that the headers and the server chosen by selectHttpServer are
			// read after it.
			PTTSettings.getInstance(mContext).prepare();

			MCS.putHeaderInfo(mHttp, PTTSettings.getInstance(mContext), md5);
			// tn-tuid is added after MCS.putHeaderInfo, with the fixed value "1".
			mHttp.putHeader("tn-tuid", "1");

			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/mvpinfo");
			// Query parameters follow the same order and rules as in the auth request: '?' on the
			// first and '&' on the rest. Only telecom-str is URL-encoded, and spaces in the model
			// name become underscores.
			mHttp.putPath("?os-type=" + userDevice.getOsType());
			mHttp.putPath("&os-version=" + userDevice.getOsVersion());
			mHttp.putPath("&device-id=" + userDevice.getDeviceID());
			mHttp.putPath("&telecom-code=" + userDevice.getTelecomCode());
			mHttp.putPath("&telecom-str=" + URLEncoder.encode(userDevice.getTelecomStr(), "UTF-8"));
			mHttp.putPath("&net-type=" + userDevice.getNetType());
			mHttp.putPath("&device-model=" + BuildUtil.getModel().replace(" ", "_"));
			return mHttp.get();
		}

		@Override
		public void onResponse(int api, int resultCode, HttpResponse httpResponse) {
			try {
				int response = httpResponse.getCode();

				switch (response) {
					case 200:
						JSMcsInfoRes mcsInfoResponse = JSUtil.json2Object(httpResponse.getContents(), JSMcsInfoRes.class);
						// Unlike the auth request, the settings target here is the PTTSettings
						// singleton rather than the inherited mSettings field.
						MCS.buildSettings(PTTSettings.getInstance(mContext), mcsInfoResponse);
						break;

					// For 406, the app-update section's force flag, latest version and download
					// URL are stored; if the section is absent, nothing is stored.
					case 406:
						JSMcsInfoRes mcsInfoResponse406 =  JSUtil.json2Object(httpResponse.getContents(), JSMcsInfoRes.class);
						JSAppUpdate appUpdate = mcsInfoResponse406.getAppUpdate();
						if (appUpdate != null) {
							PTTSettings.getInstance(mContext).setForceUpdate(appUpdate.getForceUpdate());
							PTTSettings.getInstance(mContext).setAppLatestVersion(appUpdate.getAppVersion());
							PTTSettings.getInstance(mContext).setAppDownloadUrl(appUpdate.getAppDownloadUrl());
						}

						break;

					case 503:
						JSMcsInfoRes mcsInfoResponse503 =  JSUtil.json2Object(httpResponse.getContents(), JSMcsInfoRes.class);
						break;
				}

				onComplete(api, resultCode, httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onComplete(api, 3003, httpResponse);
			}
		}
	}
}
