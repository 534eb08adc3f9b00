/*
 * Sends the authentication-info POST and stores what the server returns in PTTSettings. authInfo
 * wraps the device and login data in an HttpRequestImpl and hands it to the inherited
 * invokeFiveSeconds. onRequest builds the headers, the query string and an optional JSON body, and
 * onResponse handles the reply. onRequest first copies the server and version values from the
 * default config into PTTSettings, so the tn-version header reflects that config. onResponse
 * updates settings for 200 and 406 replies before passing the result on through onComplete.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class McsAuthInfoReq extends HttpInvoker {
	public static final String LOG_TAG = "McsAuthInfoReq";

	public McsAuthInfoReq(Context context) {
		super(context, false);
	}

	/**
	 * Returns the value produced by the inherited invokeFiveSeconds for a new request object built
	 * from the given device and login data.
	 */
	public int authInfo(int api, HttpListener listener, JSUserDevice userDevice, JSLoginInfo loginInfo) {
		return invokeFiveSeconds(api, new HttpRequestImpl(userDevice, loginInfo), listener, "authInfo");
	}

	/**
	 * Holds the device and login data for one call. As a non-static inner class it gets its
	 * context from the outer invoker through getContext.
	 */
	public class HttpRequestImpl extends HttpRequest {
		private JSUserDevice userDevice;
		private JSLoginInfo loginInfo;

		public HttpRequestImpl(JSUserDevice userDevice, JSLoginInfo loginInfo) {
			super(getContext());
			this.userDevice = userDevice;
			this.loginInfo = loginInfo;
		}

		@Override
		public int onRequest() throws UnsupportedEncodingException {
			// These settings writes must run before the headers are built, because tn-version is
			// read back from PTTSettings right after setAppVersion stores it.
			DefaultConfig defaultConfig =  PTTEngineer.getInstance(getContext()).getDefaultConfig();
			PTTSettings.getInstance(mContext).setServerConnection(defaultConfig.getServerName(), defaultConfig.getServerConnection());
			PTTSettings.getInstance(mContext).setAppVersion(defaultConfig.getAppVersion());
			String phoneNo = PTTSettings.getInstance(mContext).getLocalE164();

			PTTSettings.getInstance(mContext).setRegionCode(PTTSettings.getInstance(mContext).getRegionCode());
			Log.d(LOG_TAG, "onRequest() - phoneNo : " + phoneNo);
			Log.d(LOG_TAG, "onRequest() - phoneNo.getRegionCode() : " + PTTSettings.getInstance(mContext).getRegionCode());
			Log.d(LOG_TAG, "onRequest() - DeviceId : " + userDevice.getDeviceID());
			Log.d(LOG_TAG, "onRequest() - IMEI : " + PTTEngineer.getInstance(mContext).getAuthByImei());

			// IMEI-based authentication sends a fixed dummy number instead of the local one
			if( PTTEngineer.getInstance(mContext).getAuthByImei() )
			{
				mHttp.putHeader("tn-req-user", "+821000000000");
			}
			else
			{
				mHttp.putHeader("tn-req-user", phoneNo);
			}


			mHttp.putHeader("tn-version", PTTSettings.getInstance(mContext).getAppVersion());
			mHttp.putHeader("tn-subs-type", "1");
			mHttp.putHeader("tn-app-market", "" + PTTSettings.getInstance(mContext).getAppMarketNumber());
			mHttp.putHeader("content-type", "application/json");

			// The URL is built by appending pieces in order: the server base chosen by
			// selectHttpServer, then the endpoint, then query parameters. The first parameter
			// starts with '?' and the rest with '&', so moving the first parameter breaks the
			// query syntax.
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/scs/authinfo");
			mHttp.putPath("?os-type=" + userDevice.getOsType());
			mHttp.putPath("&os-version=" + userDevice.getOsVersion());
			mHttp.putPath("&device-id=" + userDevice.getDeviceID());
			mHttp.putPath("&telecom-code=" + userDevice.getTelecomCode());
			// Only telecom-str is URL-encoded with UTF-8, which is why onRequest declares
			// UnsupportedEncodingException; the other values are appended as they are, and spaces
			// in the device model become underscores, e.g. "A B" becomes "A_B".
			mHttp.putPath("&telecom-str=" + URLEncoder.encode(userDevice.getTelecomStr(), "UTF-8"));
			mHttp.putPath("&net-type=" + userDevice.getNetType());
			mHttp.putPath("&nid=" + PTTSettings.getInstance(mContext).getLastNoticeId());
			mHttp.putPath("&hid=" + PTTSettings.getInstance(mContext).getLastHelpId());
			mHttp.putPath("&sid=" + PTTSettings.getInstance(mContext).getLastBssNoticeId());
			mHttp.putPath("&device-model=" + BuildUtil.getModel().replace(" ", "_"));
			mHttp.putPath("&video-codec=" + CallManager.getInstance(mContext).getSupportedVideoCodec(LOG_TAG));
			Log.d(LOG_TAG, "loginInfo: " + loginInfo);
			// With a null loginInfo the POST goes out with no body put.
			if (loginInfo != null) {
				mHttp.putBody(JSUtil.json2String(loginInfo));
			}

			return mHttp.post();
		}

		@Override
		public void onResponse(int api, int resultCode, HttpResponse httpResponse) {
			try {
				int response = httpResponse.getCode();

				// Status codes other than 200 and 406 skip all settings updates and go straight to
				// onComplete with the original result code.
				switch (response) {
					case 200:
						JSAuthInfoRes authInfoResponse = JSUtil.json2Object(httpResponse.getContents(), JSAuthInfoRes.class);
						// mSettings is cast to PTTSettings here; if it holds another type, the
						// ClassCastException is caught below and reported as 3003.
						MCS.buildSettingsAuth((PTTSettings) mSettings, authInfoResponse);
						break;

					case 406:
						// A 406 reply may carry an app-update section; only when it is present are
						// its force flag, latest version and download URL stored.
						JSAuthInfoRes authInfoResponse406 =  JSUtil.json2Object(httpResponse.getContents(), JSAuthInfoRes.class);
						JSAppUpdate appUpdate = authInfoResponse406.getAppUpdate();
						if (appUpdate != null) {
							PTTSettings.getInstance(mContext).setForceUpdate(appUpdate.getForceUpdate());
							PTTSettings.getInstance(mContext).setAppLatestVersion(appUpdate.getAppVersion());
							PTTSettings.getInstance(mContext).setAppDownloadUrl(appUpdate.getAppDownloadUrl());
						}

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
