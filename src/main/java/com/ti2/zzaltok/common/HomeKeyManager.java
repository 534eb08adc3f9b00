/*
 * Wraps a broadcast receiver for ACTION_CLOSE_SYSTEM_DIALOGS, turning the broadcast's "reason"
 * extra into an int code from SystemDialogReason and passing it to a single listener. Only one
 * listener is held: register() is ignored while one is set, and unregister() clears it and drops
 * the receiver. mPressed latches true after every broadcast that carries a reason and goes false
 * only through setPressed.
 */
package com.ti2.zzaltok.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;

/**
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and reports its reason
 * (recent apps, home key, lock, assist) to a registered listener.
 */
public class HomeKeyManager {

    public static final String LOG_TAG = HomeKeyManager.class.getSimpleName();

    /**
     * Code for a reason string matching none of the four known reasons.
     */
    public static final int I_NONE = -1;

    private Context         mContext;
    /**
     * Latched by the receiver and reset only by setPressed(false).
     */
    private boolean         mPressed;
    private Listener        mListener;

    public HomeKeyManager(Context context) {
        mContext    = context;
        mPressed    = false;
    }

    /**
     * Get recent pressed state
     */
    public boolean isPressed() {
        return mPressed;
    }

    /**
     * A second call without unregister() in between is logged and ignored, so the receiver is
     * registered once and the first listener is kept.
     */
    public void register(Listener listener) {
        if (mListener != null) {
            Log.e(LOG_TAG, "Already Registered.");
            return;
        }
        mListener   = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void setPressed(boolean pressed) {
        mPressed    = pressed;
    }

    /**
     * Clears the listener so register() can be called again afterwards.
     */
    public void unregister() {
        mListener   = null;
        mContext.unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(LOG_TAG, "onReceiver", intent);
            // A null intent, a null or other action, or a missing reason each return early without
            // touching mPressed. A reason string that is present but unknown still reaches the
            // listener as I_NONE (-1).
            if (intent == null) {
                Log.e(LOG_TAG, "Invalid Intent - NULL");
                return;
            }
            if (intent.getAction() == null) {
                Log.e(LOG_TAG, "Invalid Action - NULL");
                return;
            }
            if (!intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Log.e(LOG_TAG, "Invalid Action - " + intent.getAction());
                return;
            }
            String reason = intent.getStringExtra(SystemDialogReason.KEY);
            if (reason == null) {
                Log.e(LOG_TAG, "Invalid Reason - " + reason);
                return;
            }
            if (mListener != null) {
                mListener.onKeyPressed(SystemDialogReason.valueOf(reason));
            }
            // Set after the listener call, so a listener that reads isPressed() sees the previous
            // value.
            mPressed    = true;
        }
    };

    public interface Listener {
        void onKeyPressed(int reason);
    }

    /**
     * Two-way mapping between the reason strings in the broadcast and the int codes 100001 to
     * 100004 passed to the listener.
     */
    public static final class SystemDialogReason {
        public static final int I_RECENT_APPS   = 100001;
        public static final int I_HOME_KEY      = 100002;
        public static final int I_LOCK          = 100003;
        public static final int I_ASSIST        = 100004;

        public static final String RECENT_APPS  = "recentapps";
        public static final String HOME_KEY     = "homekey";
        public static final String LOCK         = "lock";
        public static final String ASSIST       = "assist";

        public static final String KEY          = "reason";

        /**
         * Calls equals on reason, so reason must not be null. Unknown strings either throw or give
         * I_NONE, depending on the flag.
         */
        public static int valueOf(String reason, boolean isThrowException) throws Exception {
            if (reason.equals(RECENT_APPS))     { return I_RECENT_APPS; }
            if (reason.equals(HOME_KEY))        { return I_HOME_KEY; }
            if (reason.equals(LOCK))            { return I_LOCK; }
            if (reason.equals(ASSIST))          { return I_ASSIST; }
            if (isThrowException)               { throw new Exception("UNK[" + reason + "]"); }
            return I_NONE;
        }

        /**
         * With the flag false no unknown-reason exception is thrown; a null reason causes a
         * NullPointerException inside, which the catch turns into I_NONE.
         */
        public static int valueOf(String reason) {
            try {
                return valueOf(reason, false);
            } catch (Exception e) {
                return I_NONE;
            }
        }

        /**
         * Reverse lookup; any code outside the four known ones, I_NONE included, gives "UNK".
         */
        public static String valueOf(int reason) {
            switch (reason) {
                case I_RECENT_APPS:     return RECENT_APPS;
                case I_HOME_KEY:        return HOME_KEY;
                case I_LOCK:            return LOCK;
                case I_ASSIST:          return ASSIST;
            }
            return "UNK";
        }
    }

    /**
     * Compares against the reason codes passed to onKeyPressed, not Android key codes, despite the
     * parameter name.
     */
    public boolean isAssist(int keyCode) {
        return (keyCode == SystemDialogReason.I_ASSIST);
    }

    public boolean isHomeKey(int keyCode) {
        return (keyCode == SystemDialogReason.I_HOME_KEY);
    }

    public boolean isLock(int keyCode) {
        return (keyCode == SystemDialogReason.I_LOCK);
    }

    public boolean isRecentApps(int keyCode) {
        return (keyCode == SystemDialogReason.I_RECENT_APPS);
    }
}
