package com.ti.voip.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.talrivia.ti2me.core.Ti2Log;

/**
 * Keeps the still-alive of one MBCP session going while the device sleeps: an exact wake-up alarm
 * (action ti2me.mbcp.action.ACTION_WAKEUP) and a partial CPU wake lock. The owner's handler gets
 * message 103 when the alarm fires and 104 on a screen or power-save change.
 */
public class RTCWakeUp extends BroadcastReceiver {
	private static final String TAG = "RTCWakeUp";
	public static final String ACTION_WAKEUP = "ti2me.mbcp.action.ACTION_WAKEUP";
	private static final String EXTRA_SESSION = "session";
	/** How long the CPU stays awake after an alarm, so the still-alive can go out. */
	private static final int WAKEUP_HOLD_MS = 3000;

	private final Handler mHandler;
	private final long mSessionId;
	private final boolean mCpuLockAlways;
	private PowerManager.WakeLock mCpuLock = null;

	/**
	 * cpuLockAlways: the owner holds the CPU lock for the whole session, so alarms need no lock.
	 */
	public RTCWakeUp(Handler handler, long sessionId, boolean cpuLockAlways) {
		mHandler = handler;
		mSessionId = sessionId;
		mCpuLockAlways = cpuLockAlways;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Ti2Log.i(TAG, "[" + Long.toHexString(mSessionId) + "] onReceive: " + action);
		if (ACTION_WAKEUP.equals(action)) {
			// Every session's receiver hears every alarm; only the session that set it answers.
			if (intent.getLongExtra(EXTRA_SESSION, 0) != mSessionId) return;
			if (!mCpuLockAlways) {
				acquireCpuLock(context, WAKEUP_HOLD_MS);
			}
			mHandler.sendEmptyMessage(103);
		} else {
			mHandler.sendEmptyMessage(104);
		}
	}

	/**
	 * timeoutMs 0 holds the lock until releaseCpuLock.
	 */
	public synchronized void acquireCpuLock(Context context, int timeoutMs) {
		if (mCpuLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mCpuLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ti2me:mbcp");
			mCpuLock.setReferenceCounted(false);
		}
		if (timeoutMs > 0) {
			mCpuLock.acquire(timeoutMs);
		} else {
			mCpuLock.acquire();
		}
	}

	public synchronized void releaseCpuLock() {
		if (mCpuLock != null && mCpuLock.isHeld()) {
			mCpuLock.release();
		}
		mCpuLock = null;
	}

	/**
	 * Sets (or moves) this session's alarm to fire sec seconds from now, also in doze.
	 */
	public void setWakeupTime(Context context, int sec) {
		Intent intent = new Intent(ACTION_WAKEUP);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_SESSION, mSessionId);
		PendingIntent pi = PendingIntent.getBroadcast(context, (int) mSessionId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sec * 1000L, pi);
	}
}
