package com.ti2.zzaltok.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PackageUtil;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.ui.SplashActivity;
import com.ti2.zzaltok.ui.base.Base2Activity;

/**
 * App and device facts (version, model, memory, storage), the launcher badge and small launch
 * helpers.
 */
public class AppUtils {
	private static final String TAG = "AppUtils";

	/** Manifest meta-data holding the Google Maps/Places API key. */
	public static final String META_GOOGLE_API_KEY = "com.google.android.geo.API_KEY";

	public static String getAppVersion() {
		return PackageUtil.getVersionName();
	}

	public static String getAppModel() {
		return BuildUtil.getModel();
	}

	public static String getOSVersion() {
		return BuildUtil.getVersion();
	}

	/** Total memory of the device in bytes. */
	public static long getTotalMemory() {
		return getMemoryInfo().totalMem;
	}

	/** Memory still available to apps, in bytes. */
	public static long getAvailableMemory() {
		return getMemoryInfo().availMem;
	}

	private static ActivityManager.MemoryInfo getMemoryInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) PTTApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(info);
		return info;
	}

	/** Free bytes on the shared external storage. */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}

	/**
	 * Compares dotted version strings part by part as numbers: -1 when v1 is older, 1 when newer,
	 * 0 when equal. A missing part counts as 0, so "1.2" equals "1.2.0".
	 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/** True when the server announced a version newer than this one. */
	public static boolean hasNewAppVersion(Context context) {
		String latest = PTTSettings.getInstance(context).getAppLatestVersion();
		if (TextUtils.isEmpty(latest)) {
			return false;
		}
		try {
			return compareVersion(getAppVersion(), latest) == -1;
		} catch (Exception e) {
			Log.e(TAG, "hasNewAppVersion() - " + e);
			return false;
		}
	}

	public static boolean hasActivity(Context context, Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/** The Google API key from the manifest meta-data, or null. */
	public static String getValueFromMetadata(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData != null ? ai.metaData.getString(META_GOOGLE_API_KEY) : null;
		} catch (Exception e) {
			Log.e(TAG, "getValueFromMetadata() - " + e);
			return null;
		}
	}

	/** Shows the home screen; the app keeps running behind it. */
	public static void goToHome(Base2Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Puts the number of unread messages plus missed calls on the launcher icon, for launchers that
	 * take the badge broadcast.
	 */
	public static void setBadge(Context context) {
		try {
			int count = CRoomManager.getInstance(context).getNewMsgCountAll()
					+ DatabaseManager.getInstance(context).getMissedCallCount();
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", SplashActivity.class.getName());
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(TAG, "setBadge() - " + e);
		}
	}
}
