/*
 * Singleton that tracks which activities are running and visible, owns three wake locks, and keeps
 * small UI state: a tap-burst counter, a room id and a main UI type. Activities register
 * themselves through putRunning/removeRunning, keyed by simple class name, and
 * putVisible/removeVisible, keyed by class name plus hashCode. Other code queries those registries
 * and can finish the registered activities. Each wake lock acquire or release runs under that lock
 * object's monitor and checks isHeld first, so repeated calls do not stack. onProximityChanged
 * picks the proximity lock on Lollipop and later, and the screen lock plus window flags on older
 * releases.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CurrentManager   {
	static public final String TAG = "CurrentManager";


	private Context mContext = null;	
	private int mMainUIType;
	/**
	 * Stays 0 until setRoomId is called.
	 */
	private long mRoomId = 0;
    private int mRoomType = 0;
	/**
	 * Tap-burst state used by tap(): the count of taps in the current burst and the time the burst
	 * started.
	 */
	private int mTapTapCount = 0;
	private long mTapTapTryTime = 0;


	/**
	 * The three wake locks are created once in the constructor and reused for the life of the
	 * singleton.
	 */
	private PowerManager.WakeLock mScreenWakeLock;
	private PowerManager.WakeLock mProxiWakeLock;
	private PowerManager.WakeLock mAlwaysWakeLock;

	/**
	 * One flag shared by all activities: acquireScreenLock sets it when given an activity, and
	 * releaseScreenLock clears it after removing the window flags.
	 */
	private boolean mScreenFlagAdded;

	/**
	 * Keyed by simple class name, so a second instance of the same class replaces the first in
	 * this map.
	 */
	private HashMap<String, Activity> mRunnings;
	/**
	 * Holds (class name, hashCode) pairs, so several instances of the same class can be visible at
	 * once.
	 */
	private List<CurrentVisible> mVisibles;

	private ChatRoomObject mFocusedChannel;


	/**
	 * Volatile so the double-checked read in getInstance sees a fully built instance.
	 */
	private static volatile CurrentManager sInstance;

	private CurrentManager(Context context) {
		mContext = context;

		mVisibles = new ArrayList<CurrentVisible>();
		mRunnings = new HashMap<String, Activity>();

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mScreenWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP | 
				PowerManager.ON_AFTER_RELEASE, TAG +  ":Screen");

		mProxiWakeLock = pm.newWakeLock(
				PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK|
				PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.ON_AFTER_RELEASE, TAG +  ":Proxi");

		mAlwaysWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + ":Always");

		mScreenFlagAdded = false; 
		mFocusedChannel = new ChatRoomObject();
	}

	/**
	 * Only the context passed on the first call is stored; contexts passed on later calls are
	 * ignored.
	 */
	public static CurrentManager getInstance(Context context) {
		// Double check locking pattern
        if (sInstance == null) { //Check for the first time

        	synchronized (CurrentManager.class) { //Check for the second time. if there is no instance,

                if (sInstance == null) sInstance = new CurrentManager(context); //create instance.

            }
        }
        return sInstance;
	}

	/**
	 * Returns the activity's simple class name, or null for a null activity; callers treat null as
	 * "do nothing".
	 */
	private String getKey(Activity a) {
		if(a == null) {
			Log.w(TAG, "a is NULL!!");
			return null;
		} else {
			return getKey(a.getClass());
		}
	}

	private String getKey(Class<?> c) {
		if(c == null) {
			Log.w(TAG, "c is NULL!!");
			return null;
		} else {
			return c.getSimpleName();
		}
	}



    public boolean hasVisible() {
    	synchronized (mVisibles) {
            Log.d(TAG, "hasVisible()" +  "_mVisibles.size() ... " + mVisibles.size());

            return mVisibles.size() > 0;
    	}
    }

    public boolean hasRunning() {
		synchronized (mRunnings) {			
            return mRunnings.size() > 0;
		}
	}

	public boolean isRunning(Class<?> c) {
		String key = getKey(c);

		boolean res = false;

		if(key != null) {
			synchronized (mRunnings) {
				if(mRunnings.get(key) != null) {
					res = true;
				}
			}
		}

		Log.v(TAG, "isRunning(" + key + ")...? " + res + ", size: " + mRunnings.size());

		return res;
	}

	/**
	 * True only when c is registered and is the sole entry; with two registered classes it returns
	 * false.
	 */
	public boolean isOnlyRunning(Class<?> c) {
		boolean res = false;

		if(isRunning(c)) {
			synchronized (mRunnings) {
				if(mRunnings.size() == 1) {
					res = true;
				}
			}
		}

		return res;
	}

	/**
	 * Returns a copy made under the lock, so callers can iterate without holding it while the map
	 * changes.
	 */
	public List<Activity> getRunningList() {
		synchronized (mRunnings) {
		    Collection<Activity> as = mRunnings.values();
		    List<Activity> list = new ArrayList<Activity>(as);

			return list;
		}
	}

	public Activity[] getRunningArray() {
		List<Activity> list = getRunningList();
		Activity[] as = new Activity[list.size()];
		list.toArray(as);
		return as;
	}

	public void clearRunnings() {
		synchronized (mRunnings) {
			mRunnings.clear();
		}
		Log.v(TAG, "clearRunnings()");
	}

	public boolean isScreenFlagAdded() {
		return mScreenFlagAdded;
	}

	/**
	 * Adds the same flags as acquireScreenLock but leaves mScreenFlagAdded untouched; f is used
	 * only in the log.
	 */
	public void addUnlockFlags(Activity a, String f) {
		Log.d(TAG, "addScreenFlags() - f: " + f + ", a: " + a.getLocalClassName());
		a.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				);
	}

	public void clearUnlockFlags(Activity a, String f) {
		Log.d(TAG, "clearScreenFlags() - f: " + f + ", a: " + a.getLocalClassName());
		a.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
	

	public boolean isScreenOn() {
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		boolean res;
		// isInteractive exists from KITKAT_WATCH on; older releases only have isScreenOn.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
			//noinspection deprecation
			res = pm.isScreenOn();
		} else {
			res = pm.isInteractive();
		}

		Log.d(TAG, "isScreenOn? " + res);

		return res;
	}


	/**
	 * Counts taps within 3000 ms of the first tap of a burst, because mTapTapTryTime is only reset
	 * when a burst starts. With c = 3 and taps at 0, 1000 and 2000 ms, the count reaches 3 and the
	 * call returns true. With taps at 0, 2000 and 3500 ms, the third tap starts a new burst with
	 * count 1. A limit of 1 or less makes every tap return true.
	 */
	public boolean tap(int c, String f) {
		final int LIMIT = c;

		long current = System.currentTimeMillis();
		long delta = current - mTapTapTryTime;

		if(delta > 3000) {
			mTapTapTryTime = current;
			mTapTapCount = 1;
		} else {
			mTapTapCount++;
		}

		boolean res = false;

		if(mTapTapCount >= LIMIT) {
			res = true;
			// Zeroing the start time makes the next delta exceed 3000, so the next tap begins a
			// fresh burst.
			mTapTapTryTime = 0;
			mTapTapCount = 0;
		}

		Log.d(TAG, "tap() - f: " + f + ", " + "countLimit: " + LIMIT + ", "
				+ "current: " + current + ", " + "mTapTapTryTime: " + mTapTapTryTime + ", "
				+ "mTapTapCount: " + mTapTapCount + ", " + "delta: " + delta + ", "
				+ "result: " + res);

		return res;
	}

	/**
	 * A positive l acquires with that timeout in ms; otherwise the lock is held until released. If
	 * the lock is already held the call does nothing, so a new timeout does not extend the old
	 * one. Exceptions are printed and swallowed.
	 */
	public void acquireAlwaysLock(long l, String f) {
		Log.w(TAG, "acquireAlwaysLock() - f: " + f + ", "
			+ "mAlwaysWakeLock: " + mAlwaysWakeLock + ", " + "timeo: " + l);

		try {
			synchronized (mAlwaysWakeLock) {
				if (!mAlwaysWakeLock.isHeld()) {
					if (l > 0) {
						mAlwaysWakeLock.acquire(l);
					} else {
						mAlwaysWakeLock.acquire();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void acquireProxiLock(long l, String f) {
		Log.w(TAG, "acquireProxiLock() - f: " + f + ", "
				+ "mProxiWakeLock: " + mProxiWakeLock + ", " + "timeo: " + l);

		try {
			synchronized (mProxiWakeLock) {
				if (!mProxiWakeLock.isHeld()) {
					if (l > 0) {
						mProxiWakeLock.acquire(l);
					} else {
						mProxiWakeLock.acquire();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Window flags are added whenever a is non-null, even if the wake lock is already held; a null
	 * activity only acquires the lock.
	 */
	public void acquireScreenLock(Activity a, long l, String f) {
		Log.w(TAG, "acquireScreanLock() - f: " + f + ", " + "mScreenWakeLock: "
			+ mScreenWakeLock + ", " + "timeo: " + l);

		try {
			if (a != null) {
				a.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				mScreenFlagAdded = true;
			}

			synchronized (mScreenWakeLock) {
				if (!mScreenWakeLock.isHeld()) {
					if (l > 0) {
						mScreenWakeLock.acquire(l);
					} else {
						mScreenWakeLock.acquire();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag change runs on the activity's UI thread; runOnUiThread runs it at once if the
	 * caller is already there.
	 */
	public void keepScreenOn(final Activity a, final boolean onOff, String f) {
		Log.w(TAG, "keepScreenOn() - f: " + f + ", " + "onOff: " + onOff);

		try {
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (onOff) {
						a.getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
					} else {
						a.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
					}
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Near acquires with no timeout and far releases the same lock, so each near/far pair uses the
     * same branch on a given device. On releases before Lollipop, the screen lock path also adds
     * or clears the unlock flags on a.
     */
    public void onProximityChanged(Activity a, boolean isNear, String f) {
        if (isNear) {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				acquireProxiLock(0, f);
	        } else {
				acquireScreenLock(a, 0, f);
	        }
        } else {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				releaseProxiLock(f);
	        } else {
				releaseScreenLock(a, f);
	        }
        }
    }

	public void releaseAlwaysLock(String f) {
		Log.w(TAG, "releaseAlwaysLock() - f: " + f + ", "
			+ "mAlwaysWakeLock: " + mAlwaysWakeLock);

		try {
			synchronized (mAlwaysWakeLock) {
				if (mAlwaysWakeLock.isHeld()) {
					mAlwaysWakeLock.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseProxiLock(String f) {
		Log.w(TAG, "releaseProxiLock() - f: " + f + ", "
				+ "mProxiWakeLock: " + mProxiWakeLock);

		try {
			synchronized (mProxiWakeLock) {
				if (mProxiWakeLock.isHeld()) {
					mProxiWakeLock.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flags are cleared only when mScreenFlagAdded is set, and on whichever activity is passed
	 * here, not necessarily the one they were added to.
	 */
	public void releaseScreenLock(Activity a, String f) {
		Log.w(TAG, "releaseScreenLock() - f: " + f + ", "
			+ "mScreenWakeLock: " + mScreenWakeLock);

		try {
			if (a != null) {
				if(mScreenFlagAdded) {
					a.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
					mScreenFlagAdded = false;
				}
			}

			synchronized (mScreenWakeLock) {
				if (mScreenWakeLock.isHeld()) {
					mScreenWakeLock.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips the add when the same name and hash are already present, so registering one instance
	 * twice leaves one entry.
	 */
	public void putVisible(Activity a) {
		String key = getKey(a);

		if(key != null) {
			synchronized (mVisibles) {
				// The loop runs over an array copy, while the lock on mVisibles is held.
				CurrentVisible[] visibles = mVisibles.toArray(new CurrentVisible[mVisibles.size()]);
				boolean isNew = true;

				for (CurrentVisible s : visibles) {
					if (s.key.equals(key) && s.hash == a.hashCode()) {
						isNew = false;
						break;
					}
				}

				if (isNew) mVisibles.add(new CurrentVisible(key, a.hashCode()));
			}
		}

		Log.v(TAG, "putVisible() - size: " + mVisibles.size() + ", " + "key: " + key);

	}

	/**
	 * Matches by class name only, so any visible instance of c counts.
	 */
	public boolean isVisible(Class<?> c) {
		String key = getKey(c);

		boolean res = false;

		if(key != null) {
			synchronized (mVisibles) {
				CurrentVisible[] visibles = mVisibles.toArray(new CurrentVisible[mVisibles.size()]);

				for(CurrentVisible s : visibles) {
					if(s.key.equals(key)) {
						res = true;
					}
				}
			}
		}

		Log.v(TAG, "isVisible() - key: " + key + ", " + "visible: " + res);

		return res;

	}

	/**
	 * Removes only the first entry matching both name and hash.
	 */
	public void removeVisible(Activity a) {
		String key = getKey(a);

		if(key != null) {
			synchronized (mVisibles) {
				CurrentVisible[] visibles = mVisibles.toArray(new CurrentVisible[mVisibles.size()]);

				for(CurrentVisible s : visibles) {
					if(s.key.equals(key) && s.hash == a.hashCode()) {
						mVisibles.remove(s);
						break;
					}
				}
			}
		}
		Log.v(TAG, "removeVisible() - size: " + mVisibles.size() + ", " + "key: " + key);
	}

	public void clearVisibles() {
		synchronized (mVisibles) {
			mVisibles.clear();
		}
		Log.v(TAG, "clearVisibles()");
	}

	/**
	 * A later instance of the same class overwrites the earlier entry. The service is notified
	 * after every call, even when a is null.
	 */
	public void putRunning(Activity a) {
		String key = getKey(a);

		if(key != null) {
			synchronized (mRunnings) {
				mRunnings.put(key, a);
			}
		}

		Log.v(TAG, "putRunning(" + key + ")" + " - size: " + mRunnings.size());

		PTTIntent.sendTouchToService(mContext, 9000, "putRunning");
	}

	/**
	 * Removes the entry only when it still maps to this instance. When none remain, the
	 * power-on notification is cancelled.
	 */
	public void removeRunning(Activity a) {
		// Example: if instance A2 registers before the older A1 is removed, A1's removal finds A2
		// under the key and leaves it in place.
		String key = getKey(a);

		if(key != null) {
			synchronized (mRunnings) {
				if (mRunnings.get(key) == a) mRunnings.remove(key);
			}
		}

		Log.v(TAG, "removeRunning(" + key + ") - size: " + mRunnings.size());

		// The check runs after the lock is released, through hasRunning's own lock.
		if(!hasRunning()) NotiManager.getInstance(mContext).cancelPowerOn("onDestroy");

		PTTIntent.sendTouchToService(mContext, 9000, "removeRunning");
	}
	
	/**
	 * Calls finish while holding the lock but leaves the entry in the map; only removeRunning or
	 * clearRunnings remove it. Returns whether an instance was found.
	 */
	public boolean finishRunning(Class<?> c) {
		boolean inConfirm = false;	

		String key = getKey(c);

		if(key != null) {
			synchronized (mRunnings) {
				Activity a = mRunnings.get(key);
				if(a != null) {
					a.finish();
					inConfirm = true;
					Log.d(TAG, "finishRunning() ... key[" + key + "] is finished!");
				}
			}
		}
		if(!inConfirm) Log.d(TAG, "finishRunning() ... key[" + key + "] does not exists!");
		
		return inConfirm;
	}
	
	/**
	 * Compares by identity, so a null whiteList finishes every registered activity. Each finish
	 * has its own try block, so one failure does not stop the others.
	 */
	public void stopRunning(Activity whiteList) {
		Activity[] as = getRunningArray();

		for (Activity a : as) {
			if(a == whiteList) continue;
			try {
				a.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	public void setRoomId(long l, String f) {
		Log.d(TAG, "setRoomId() - f: " + f + ", " + "roomId: " + l);
		mRoomId = l;
	}

	public long getRoomId() {
		return mRoomId;
	}

	public void setMainUIType(int t, String f) {
		// Logs the old and new type names through PTTDefine before storing the new value.
		Log.d(TAG, "setMainUIType() - f: " + f + ", " + "uiType: "
				+ PTTDefine.MAIN_UI_TYPE.valueOf(mMainUIType) + " --> " + PTTDefine.MAIN_UI_TYPE.valueOf(t));
		mMainUIType = t;
	}

	public int getMainUIType() {
		return mMainUIType;
	}

	/**
	 * Pairs a class name with Activity.hashCode so removeVisible can tell instances of one class
	 * apart.
	 */
	public class CurrentVisible {
		public String key;
		public int hash;

		public CurrentVisible() {}

		public CurrentVisible(String key, int hash) {
			this.key = key;
			this.hash = hash;
		}
	}

}
