package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;

//--------------------------------------------------------------------
// Silent Install Manager
//--------------------------------------------------------------------
public class SilentInstallManager {
	private static final String TAG = SilentInstallManager.class.getSimpleName();

	private static volatile SilentInstallManager sInstance;

	private Context mContext;
	
	private boolean mStarted;
	
	private SilentInstallManager(Context context) {
		mContext = context;
		mStarted = false;
	}

	/**
	 * The volatile field makes double-checked locking publish a fully built instance. The context
	 * is stored as passed.
	 */
	public static SilentInstallManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (SilentInstallManager.class) {
				if (sInstance == null) {
					sInstance = new SilentInstallManager(context);
				}
			}
		}
		return sInstance;
	}
	
	public synchronized boolean getStarted() {
		return mStarted;
	}

	/**
	 * mStarted is cleared again after each attempt. The install event is sent with true only when
	 * pm exited with 0; false when it failed, or exec or waitFor threw.
	 */
	public synchronized void install(String sFile) {
		if (mStarted) {
			Log.e(TAG, "install() already started!!");
			return;
		} else {
			mStarted = true;
		}
		String cmd = "pm install -r " + sFile;
		Log.i(TAG, "install() start!! - " + cmd);
		boolean result = false;
		try {			
			// the file path is passed as a single argument, never split or interpreted
			Process p = Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", sFile});
			// Blocks the calling thread, holding this object's lock, until pm exits.
			result = p.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "install() stop!!");
		mStarted = false;
		PTTIntent.sendSilentInstallEvent(mContext, result, TAG);
	}
	
}
