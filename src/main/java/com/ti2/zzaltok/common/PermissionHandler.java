package com.ti2.zzaltok.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ti2.mvp.proto.common.Log;

/**
 * The permissions one feature of a screen needs, chosen by its request code: 1101/1108 location,
 * 1103 camera, 1105 zzal (microphone and camera), 1106 call (microphone and camera), 1107 photos
 * and videos. The result of a request comes back to the activity under the same code.
 */
public class PermissionHandler {
	private static final String TAG = "PermissionHandler";

	private final Activity mActivity;
	private final int mRequestCode;
	/** For location: true when the approximate location alone is not enough. */
	private final boolean mPrecise;

	public PermissionHandler(Activity activity, int requestCode, boolean precise) {
		mActivity = activity;
		mRequestCode = requestCode;
		mPrecise = precise;
	}

	private String[] getPermissions() {
		switch (mRequestCode) {
			case 1101:
			case 1108:
				return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
			case 1103:
				return new String[]{Manifest.permission.CAMERA};
			case 1105:
			case 1106:
				return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
			case 1107:
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
						? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
						: new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
			default:
				return new String[0];
		}
	}

	private boolean isGranted(String permission) {
		return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when the feature may run. Otherwise, when request is true, the missing permissions are
	 * asked for.
	 */
	public boolean checkPermissions(boolean request, String f) {
		boolean granted = true;
		for (String permission : getPermissions()) {
			// Approximate location is enough unless precise was asked for.
			if (!mPrecise && Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
				continue;
			}
			if (!isGranted(permission)) {
				granted = false;
			}
		}
		Log.d(TAG, "checkPermissions() - f: " + f + ", requestCode: " + mRequestCode + ", granted: " + granted);
		if (!granted && request) {
			ActivityCompat.requestPermissions(mActivity, getPermissions(), mRequestCode);
		}
		return granted;
	}
}
