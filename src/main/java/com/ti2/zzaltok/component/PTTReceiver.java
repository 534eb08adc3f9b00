/*
 * Receives system broadcasts and push-to-talk key broadcasts, maps each action string to an int
 * code through Action.valueOf, and dispatches on it. Boot marks settings and pokes the service.
 * PTT down and up drive the hook state and forward a key event. The ping alarm asks SCFManager to
 * check its poller. Nothing is done while the local id is 0, and the PTT handlers also require a
 * login.
 */
package com.ti2.zzaltok.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.SCFManager;

public class PTTReceiver extends BroadcastReceiver {

    private final static String TAG = PTTReceiver.class.getSimpleName();

    /**
     * Holds action strings and their int codes, along with the lookup between them.
     */
    public static class Action {

        //
        // SystemEvent
        //
        public static final String BOOT_COMPLETED   = "android.intent.action.BOOT_COMPLETED";    // ACTION_BOOT_COMPLETED
        public static final String PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";

        public static final String SDCARD_UNMOUNTED = "android.intent.action.MEDIA_UNMOUNTED";
        public static final String SDCARD_REMOVED   = "android.intent.action.MEDIA_REMOVED";
        public static final String SDCARD_EJECT     = "android.intent.action.MEDIA_EJECT";
        public static final String SDCARD_BAD_REMOVAL   = "android.intent.action.MEDIA_BAD_REMOVAL";

        public static final int I_BOOT_COMPLETED   = 1001;
        public static final int I_PACKAGE_REPLACED = 1002;

        public static final int I_SDCARD_UNMOUNTED = 1003;
        public static final int I_SDCARD_REMOVED   = 1004;
        public static final int I_SDCARD_EJECT     = 1005;
        public static final int I_SDCARD_BAD_REMOVAL   = 1006;



        //
        // SystemAction
        //
        public static final String DEFAULT_PTT_DOWN = "android.intent.action.PTT.down";
        public static final String DEFAULT_PTT_UP   = "android.intent.action.PTT.up";

        /**
         * Arrays, so further down or up actions can be added; valueOf checks each entry in a loop.
         */
        public static final String[] PTT_DOWN   = { DEFAULT_PTT_DOWN, };
        public static final String[] PTT_UP     = { DEFAULT_PTT_UP, };

        public static final int I_PTT_DOWN = 1007;
        public static final int I_PTT_UP   = 1008;

        // The SCF keep-alive alarm (SCFSocketIO.setKeepAliveTimeo)
        public static final String ALARM_SCF_PING = "com.ti2.zzaltok.action.ALARM_SCF_PING";
        public static final int I_ALARM_SCF_PING = 1009;



        /**
         * Returns -1 for null or unknown actions; null is handled because constant.equals(null) is
         * false. System events are checked before PTT and alarm actions.
         */
        public static int valueOf(String action) {
            // System Events
            if (BOOT_COMPLETED.equals(action)) {
                return I_BOOT_COMPLETED;
            }
            if (PACKAGE_REPLACED.equals(action)) {
                return I_PACKAGE_REPLACED;
            }

            if (SDCARD_UNMOUNTED.equals(action)) {
                return I_SDCARD_UNMOUNTED;
            }
            if (SDCARD_REMOVED.equals(action)) {
                return I_SDCARD_REMOVED;
            }
            if (SDCARD_EJECT.equals(action)) {
                return I_SDCARD_EJECT;
            }
            if (SDCARD_BAD_REMOVAL.equals(action)) {
                return I_SDCARD_BAD_REMOVAL;
            }



            // System Action
            for (String a : PTT_DOWN) {
                if (a.equals(action)) {
                    return I_PTT_DOWN;
                }
            }
            for (String a : PTT_UP) {
                if (a.equals(action)) {
                    return I_PTT_UP;
                }
            }

            if (ALARM_SCF_PING.equals(action)) {
                return I_ALARM_SCF_PING;
            }

            return -1;
        }
    }


    /**
     * isOEMDialer and downFlag are only logged.
     */
    private void onPTTKeyDown(Context context, int talkFrom, boolean isOEMDialer, boolean downFlag) {
        Log.d(TAG, "onPTTKeyDown() - talkFrom: " + talkFrom + ", isOEMDialer: " + isOEMDialer + ", downFlag: " + downFlag);

        if (!PTTSettings.getInstance(context).isLoggedIn()) {
            Log.w(TAG, "onPTTKeyDown() - Not LoggedIn!");
            return;
        }

        Call call = CallManager.getInstance(context).getCall("onPTTKeyDown");

        // Goes off-hook only when the current call is a PTT call. The app is brought forward if
        // nothing is visible, and the key-down event is always sent once logged in.
        if (call != null && call.isPTTCall()) {             // PTT 송신
            HookManager.getInstance(context).onHookAndTalk(true, -1, talkFrom, "onPTTKeyDown");    // offhook
        }

        if (!CurrentManager.getInstance(context).hasVisible()) {
            PTTUtil.startAppImmediate(context,"onPTTKeyDown");
        }
        PTTIntent.sendPTTKeyEvent(context, true, "onPTTKeyDown");
    }

    /**
     * Order is on-hook, then clearing the pressing state, then the key-up event.
     */
    private void onPTTKeyUp(Context context, int talkFrom) {
        Log.d(TAG, "onPTTKeyUp() - talkFrom: " + talkFrom);

        if (!PTTSettings.getInstance(context).isLoggedIn()) {
            Log.w(TAG, "onPTTKeyDown() - Not LoggedIn!");
            return;
        }

        // Checks for a PTT call with hasPTTCall rather than by fetching the current call as
        // key-down does.
        if (CallManager.getInstance(context).hasPTTCall()) { // PTT CALL일 경우,
            HookManager.getInstance(context).onHookAndTalk(false, -1, talkFrom, "onPTTKeyUp");     // onhook
        }
        if (HookManager.getInstance(context).isPressing()) {
            HookManager.getInstance(context).setPressing(false, "onPTTKeyUp");
        }
        PTTIntent.sendPTTKeyEvent(context, false, "onPTTKeyUp");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentUtil.show(TAG, "onReceive()", intent);

        // A local id of 0 drops every action, boot included.
        if (PTTSettings.getInstance(context).getLocalId() == 0) {
            Log.d(TAG, "Invalid Join Status!");
            return;
        }

        if (intent != null && intent.getAction() != null) {
            try {
                long millis = System.currentTimeMillis();

                switch (Action.valueOf(intent.getAction())) {
                    case Action.I_BOOT_COMPLETED: {
                        PTTSettings.getInstance(context).setBootCompleted(true);
                        // The label passed here names the package-replaced action, though this is
                        // the boot case.
                        PTTIntent.sendTouchToService(context, 9000, "ACTION_PACKAGE_REPLACED");
                    }
                    break;

                    // Recognized, so it is not logged as undefined, but nothing is done.
                    case Action.I_PACKAGE_REPLACED:
                        break;

                    case Action.I_PTT_DOWN:
                        onPTTKeyDown(context, CallDefine.TALK_FROM.I_BUTTON, false, true);
                        break;

                    case Action.I_PTT_UP:
                        onPTTKeyUp(context, CallDefine.TALK_FROM.I_BUTTON);
                        break;

                    // The keep-alive alarm woke the phone: the SCF session pings if it is due.
                    case Action.I_ALARM_SCF_PING:
                        SCFManager.getInstance(context).checkPoller();
                        break;

                    // The SD card actions have codes but no case, so they land here and are only
                    // logged.
                    default:
                        Log.d(TAG, "Undefined Action - action: " + intent.getAction());
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Log.d(TAG, "NULL Intent!");
        }
    }
}
