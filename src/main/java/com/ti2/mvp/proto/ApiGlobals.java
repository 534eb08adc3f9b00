/*
 * Process-wide singleton that holds the app-market code and the ApiSettings passed to the first
 * initialize call; later initialize calls are ignored. AppMarket converts between market names and
 * their integer codes.
 */
package com.ti2.mvp.proto;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;

public class ApiGlobals {

	public static final String LOG_TAG = "ApiGlobals";

	public static class AppMarket {
		public static final String DEV = "DEV";
		public static final String T_STORE = "T_STORE";
		public static final String GOOGLE_STORE = "GOOGLE_STORE";

		public static final int I_DEV = 0;
		public static final int I_T_STORE = 1;
		public static final int I_GOOGLE_STORE = 2;
		public static final int NONE = -1;

		/**
		 * Case-insensitive; both null and unrecognised names give NONE (-1).
		 */
		public static int valueOf(String market) {
			int result = NONE;
			if (market != null) {
				if (market.equalsIgnoreCase(DEV))
					result = I_DEV;
				else if (market.equalsIgnoreCase(T_STORE))
					result = I_T_STORE;
				else if (market.equalsIgnoreCase(GOOGLE_STORE))
					result = I_GOOGLE_STORE;
			}
			return result;
		}

		/**
		 * Any code not listed, including NONE, maps to "UNK".
		 */
		public static String valueOf(int market) {
			switch (market) {
			case I_DEV:
				return DEV;
			case I_T_STORE:
				return T_STORE;
			case I_GOOGLE_STORE:
				return GOOGLE_STORE;
			default:
				return "UNK";
			}

		}
	}

	/**
	 * Created eagerly, so getInstance never returns null, even before initialize.
	 */
	private static final ApiGlobals sInstance = new ApiGlobals();
	private boolean mInitialized = false;
	private int mAppMarket = AppMarket.I_DEV;
	private ApiSettings mSettings = null;

	private ApiGlobals() {
	}

	public static void initialize(Context appContext, ApiSettings settings) {
		sInstance._initialize(appContext, settings, AppMarket.I_DEV);
	}

	public static void initialize(Context appContext, ApiSettings settings,
			int market) {
		sInstance._initialize(appContext, settings, market);
	}

	/**
	 * The synchronized flag check makes the first call win. For example, initialize(ctx, s,
	 * I_T_STORE) after initialize(ctx, s) keeps I_DEV.
	 */
	public synchronized void _initialize(Context appContext,
			ApiSettings settings, int market) {
		if (mInitialized) {
			return;
		}

		try {
			mAppMarket = market;
			mSettings = settings;

			mInitialized = true;
			Log.w(LOG_TAG, "Initialized. mInitialized=" + mInitialized
					+ ", mAppMarket=" + mAppMarket);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ApiGlobals getInstance() {
		return sInstance;
	}

	public int getAppMarket() {
		return mAppMarket;
	}

	/**
	 * Null until initialize has run.
	 */
	public ApiSettings getSettings() {
		return mSettings;
	}

	public String toString() {
		return "ApiGlobals{" + "mInitialized=" + mInitialized + ", mAppMarket="
				+ mAppMarket +
				", mSettings=" + mSettings + '}';
	}
}
