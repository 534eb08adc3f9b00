/*
 * Runs one reverse-geocoding GET for a latitude/longitude pair through HttpInvoker. request wraps
 * the coordinates in an HttpRequestImpl. On every request, onRequest reads both credential values
 * from the app's manifest meta-data, sets them as headers and builds the query URL. onResponse
 * reports the reply to onComplete, or code 3003 when reading the reply's code throws.
 */
package com.ti2.zzaltok.proto.http.ngeo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;

/**
 * Asks the NAVER Cloud reverse-geocoding API for the address at a coordinate. The API key id and
 * key come from the manifest meta-data; the reply is parsed by the caller as JSNaverGeocodeAddress.
 */
public class NaverGeocodeInvoker extends HttpInvoker {
	public static final String URL = "https://naveropenapi.apigw.ntruss.com/map-reversegeocode/v2/gc";
	public static final String META_KEY_ID = "com.naver.maps.map.CLIENT_ID";
	public static final String META_KEY = "com.naver.maps.map.CLIENT_SECRET";

	public NaverGeocodeInvoker(Context context) {
		super(context);
	}

	public int request(int reqCode, double latitude, double longitude, HttpListener listener) {
		return invoke(reqCode, new HttpRequestImpl(latitude, longitude), listener);
	}

	/**
	 * Looks the name up in the application's manifest meta-data bundle. It returns null when the
	 * package has no meta-data or the key is absent, and also when the lookup throws, so callers
	 * never see an exception from here.
	 */
	private String getMetaData(String name) {
		try {
			ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			return meta != null ? meta.getString(name) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public class HttpRequestImpl extends HttpRequest {
		private double latitude;
		private double longitude;

		public HttpRequestImpl(double latitude, double longitude) {
			super(NaverGeocodeInvoker.this.getContext());
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public int onRequest() {
			mHttp.putHeader("X-NCP-APIGW-API-KEY-ID", getMetaData(META_KEY_ID));
			mHttp.putHeader("X-NCP-APIGW-API-KEY", getMetaData(META_KEY));
			// The fixed endpoint goes first and the query string built on the next call follows
			// it.
			mHttp.putPath(URL);
			// the API takes "longitude,latitude"
			mHttp.putPath("?coords=" + longitude + "," + latitude + "&orders=legalcode,addr&output=json");
			// For latitude 37.5 and longitude 127.0 the query reads
			// ?coords=127.0,37.5&orders=legalcode,addr&output=json, with each double in Java's
			// default text form.
			return mHttp.get();
		}

		@Override
		public void onResponse(int reqId, int resultCode, HttpResponse res) {
			try {
				// Reading the code throws when no reply arrived, so that case reaches the listener
				// as 3003 rather than the transport's resultCode.
				res.getCode();
				NaverGeocodeInvoker.this.onComplete(reqId, resultCode, res);
			} catch (Exception e) {
				e.printStackTrace();
				NaverGeocodeInvoker.this.onComplete(reqId, 3003, res);
			}
		}
	}
}
