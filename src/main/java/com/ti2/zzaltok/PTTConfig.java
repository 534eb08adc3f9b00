package com.ti2.zzaltok;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.ui.incall.InCallActivity;

/**
 * Build configuration: the name of the main (WAS) server in the server list, the in-call screen,
 * the external storage root and the build flavor.
 */
public class PTTConfig {
	private static final String TAG = "PTTConfig";

	/** Root of the shared external storage, with a trailing "/". */
	public static final String DIR_EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	/** The whowho flavor is built with this application id. */
	private static final String WHOWHO_APPLICATION_ID = "com.ti2.whowho.zzaltok";

	/** Key of the main server in the server list (settings "WAS_https" / "WAS_http"). */
	public static String getWASName() {
		return "WAS";
	}

	/**
	 * The in-call screen: the activity this build's manifest registers for the TEL_RUNTIME_ACTIVITY
	 * action (the RC UI), or null when there is none; with the RC UI off (engineer mode) the
	 * ui.incall screens.
	 */
	public static Class<?> getTelClass(Context context) {
		if (!PTTEngineer.getInstance(context).isRCUI()) return InCallActivity.class;
		Intent intent = new Intent("com.ti2.zzaltok.action.TEL_RUNTIME_ACTIVITY");
		intent.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		try {
			return (info != null) ? Class.forName(info.activityInfo.name) : null;
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "getTelClass() - " + e);
			return null;
		}
	}

	public static boolean isFlavorWhowho() {
		Context context = PTTApp.getContext();
		return context != null && WHOWHO_APPLICATION_ID.equals(context.getPackageName());
	}
}
