/*
 * Chooses one of three fixed permission lists by platform level, then checks or requests that list
 * against the application context kept by a lazily created singleton. The check stops at the first
 * denial, while a request always asks for the whole list and the answer returns to the calling
 * activity under its request code. The static helpers need no instance and send the user to this
 * app's system settings pages.
 */
package com.ti2.zzaltok.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ti2.mvp.proto.common.Log;

import java.util.Arrays;
import java.util.List;

/**
 * The runtime permissions every screen needs, by platform level, and the system settings screens
 * for the battery and overlay exemptions.
 */
public class PermissionManager {
	private static final String TAG = "PermissionManager";

	/** Below Android 11. */
	public static final List<String> DANGEROUS_PERMISSIONS = Arrays.asList(
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE);

	/** Android 11 and 12. */
	public static final List<String> DANGEROUS_PERMISSIONS_OVER_R = Arrays.asList(
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_PHONE_NUMBERS,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE);

	/** Android 13 and later: media instead of storage, and notifications. */
	public static final List<String> DANGEROUS_PERMISSIONS_OVER_T = Arrays.asList(
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_PHONE_NUMBERS,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_MEDIA_IMAGES,
			Manifest.permission.READ_MEDIA_VIDEO,
			Manifest.permission.POST_NOTIFICATIONS);

	/**
	 * Built lazily with double-checked locking; volatile makes sure another thread never sees a
	 * half-built instance.
	 */
	private static volatile PermissionManager sInstance;

	private final Context mContext;

	private PermissionManager(Context context) {
		// Only the application context is kept, so the singleton never holds on to the activity or
		// service that first asked for it.
		mContext = context.getApplicationContext();
	}

	public static PermissionManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (PermissionManager.class) {
				if (sInstance == null) {
					sInstance = new PermissionManager(context);
				}
			}
		}
		return sInstance;
	}

	/** The list for this platform level. */
	private static List<String> getPermissions() {
		// The newest level must be tested first because TIRAMISU is also at least R: level 33 gets
		// the Android 13 list, 31 the Android 11 list and 29 the oldest list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return DANGEROUS_PERMISSIONS_OVER_T;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return DANGEROUS_PERMISSIONS_OVER_R;
		}
		return DANGEROUS_PERMISSIONS;
	}

	public boolean checkAllPermissionsGranted(String f) {
		return checkAllPermissionsGranted(getPermissions().toArray(new String[0]), f);
	}

	public boolean checkAllPermissionsGranted(String[] permissions, String f) {
		// Returns false at the first denied permission, so only that one is logged; an empty array
		// gives true.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
				Log.d(TAG, "checkAllPermissionsGranted() - f: " + f + ", denied: " + permission);
				return false;
			}
		}
		return true;
	}

	public void requestPermissions(Activity activity, int requestCode) {
		// Every permission in the list is asked for, even ones already granted, and the result
		// arrives in the activity's onRequestPermissionsResult under requestCode.
		ActivityCompat.requestPermissions(activity, getPermissions().toArray(new String[0]), requestCode);
	}

	public void requestPermissionsCamera(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
	}

	public boolean isIgnoringBatteryOptimizations() {
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// True when the user has exempted this package from battery optimization.
		return pm.isIgnoringBatteryOptimizations(mContext.getPackageName());
	}

	/** True when the app may draw over other apps. */
	public static boolean isIgnoringOverlayOptimizations(Context context) {
		return Settings.canDrawOverlays(context);
	}

	public static void goToOverlayOptimizations(Activity activity, int requestCode) {
		// The "package:" data opens the overlay screen for this app only; when the user leaves it,
		// onActivityResult gets requestCode.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goToAppDetailsSettings(Activity activity) {
		// Started without a result, so the caller has to check the permissions again after the
		// user comes back.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}
}
