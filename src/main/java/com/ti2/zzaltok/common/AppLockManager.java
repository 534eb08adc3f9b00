package com.ti2.zzaltok.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;

/**
 * App lock helpers: whether a lock is set, fingerprint unlock, and the one-second countdown of a
 * lockout after too many wrong tries. The countdown is also stored in the settings, so a lock
 * screen opened again resumes it.
 */
public class AppLockManager {
	private static final String TAG = "AppLockManager";

	/** Fingerprint result: recognized. */
	public static final int RESULT_SUCCEEDED = 0;
	/** Fingerprint result: a finger was read but not recognized; listening goes on. */
	public static final int RESULT_FAILED = 1;
	/** Fingerprint result: listening ended with an error (errorCode, e.g. 3 timeout, 7 lockout). */
	public static final int RESULT_ERROR = 2;

	private static volatile AppLockManager sInstance;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CancellationSignal mCancellationSignal;
	private Runnable mTick;

	public interface Listener {
		void onCompleted(int result, int errorCode);
	}

	public interface TickListener {
		void onTick(int count);
	}

	private AppLockManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static AppLockManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (AppLockManager.class) {
				if (sInstance == null) {
					sInstance = new AppLockManager(context);
				}
			}
		}
		return sInstance;
	}

	public boolean isAppLock() {
		return PTTSettings.getInstance(mContext).isAppLock();
	}

	/** True when a lock is set, fingerprint unlock is chosen and the device can use it. */
	public boolean isAppLockUseFingerprint() {
		return isAppLock() && PTTSettings.getInstance(mContext).getAppLockUseBiometric() && canAuthenticateFingerprint();
	}

	public boolean canAuthenticateFingerprint() {
		FingerprintManagerCompat fm = FingerprintManagerCompat.from(mContext);
		return fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
	}

	/** Listens for a finger until it is recognized, an error ends it, or it is stopped. */
	public void authenticateFingerprint(final Listener listener, String f) {
		Log.d(TAG, "authenticateFingerprint() - f: " + f);
		stopAuthenticateFingerprint();
		mCancellationSignal = new CancellationSignal();
		FingerprintManagerCompat.from(mContext).authenticate(null, 0, mCancellationSignal,
				new FingerprintManagerCompat.AuthenticationCallback() {
					@Override
					public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
						listener.onCompleted(RESULT_SUCCEEDED, 0);
					}

					@Override
					public void onAuthenticationFailed() {
						listener.onCompleted(RESULT_FAILED, 0);
					}

					@Override
					public void onAuthenticationError(int errMsgId, CharSequence errString) {
						Log.d(TAG, "onAuthenticationError() - " + errMsgId + ": " + errString);
						listener.onCompleted(RESULT_ERROR, errMsgId);
					}
				}, mHandler);
	}

	public void stopAuthenticateFingerprint() {
		if (mCancellationSignal != null) {
			mCancellationSignal.cancel();
			mCancellationSignal = null;
		}
	}

	/**
	 * Counts down once a second on the main thread from count - 1 to -2, passing each value to the
	 * listener and storing what is left (never below 0). A new countdown replaces a running one.
	 */
	public void startTickTimer(final int count, final TickListener listener) {
		if (mTick != null) {
			mHandler.removeCallbacks(mTick);
		}
		mTick = new Runnable() {
			private int left = count;

			@Override
			public void run() {
				left--;
				PTTSettings.getInstance(mContext).setAppLockCountTime(Math.max(left, 0));
				listener.onTick(left);
				if (left >= -1) {
					mHandler.postDelayed(this, 1000);
				} else {
					mTick = null;
				}
			}
		};
		mHandler.postDelayed(mTick, 1000);
	}
}
