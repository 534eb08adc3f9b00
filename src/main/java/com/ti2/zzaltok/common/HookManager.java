/*
 * Singleton that tracks push-to-talk hook state (pressing, requesting, toggle mode) and turns each
 * press or release into a key type: 0 for no action, 1 for a talk request and 2 for a talk
 * release. onHookAndTalk gets the current PTT call, classifies the event through onHook, then
 * calls talkReq or talkRel, which send an MBCP talk message through PTTIntent and set or clear
 * mRequesting. It also times the interval from the first talk request until talkRel or
 * getKpiCalcTime reads it. State accessors and the hook methods synchronize on the instance.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.data.TalkInfo;

public class HookManager {

    public static final String TAG = HookManager.class.getSimpleName();

    // singleton
    private static volatile HookManager sInstance = null;

    private Context mContext = null;

    /**
     * Recomputed on every down and up; talkReq reads it to decide ambient mode.
     */
    private boolean mToggleMode;
    private boolean mPressing;
    /**
     * Set true by talkReq and false by talkRel; the hook methods use it to choose between request
     * and release.
     */
    private boolean mRequesting;

    /**
     * Realtime of the last accepted press, used for the 500 ms repeat check in onHookDown.
     */
    private long mCheckTime = 0;
    /**
     * Wall-clock time of the first pending talk request; 0 means no measurement is running.
     */
    private long mKpiTalkReqTime = 0;

    private boolean mPhonePTTButton = false;

    private HookManager(Context context) {
        mContext = context;
        mToggleMode = false;
    }

    /**
     * Stores the application context rather than the caller's, so the singleton holds no reference
     * to the calling component.
     */
    public static HookManager getInstance(Context context) {
        if(sInstance == null) {
            synchronized (HookManager.class) {
                if(sInstance == null)
                    sInstance = new HookManager(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Returns the milliseconds since the talk request, or 0 when none is pending, and resets the
     * timer. E.g. a request at 10,000 ms read at 10,750 ms gives 750, and an immediate second call
     * gives 0.
     */
    public synchronized long getKpiCalcTime(String from) {
        Log.d(TAG, "getKpiCalcTime() - f: " + from);

        long curTime = System.currentTimeMillis();
        long diffTime = ((mKpiTalkReqTime > 0) ? (curTime - mKpiTalkReqTime) : 0);
        mKpiTalkReqTime = 0;
        return diffTime;
    }

    public synchronized boolean isPhonePTTButton() {
        return mPhonePTTButton;
    }

    public synchronized boolean isPressing() {
        return mPressing;
    }

    public synchronized boolean isRequesting() {
        return mRequesting;
    }

    /**
     * hookKey -1 matches no special key, so toggle mode on press comes only from the hook mode
     * setting.
     */
    public int onHook(boolean isPress,
                      Call call,
                      boolean request, String from) {
        return onHook(isPress, call, -1, request, from);
    }

    /**
     * With no call, or a call that is not PTT, it returns 0 before onHook runs, so pressing state
     * stays unchanged. Any key type other than 1 or 2 sends nothing.
     */
    public int onHookAndTalk(boolean isPress, int priority, int talkFrom, String from) {
        int keyType = 0;

        Call call = (CallManager.getInstance(mContext)).getCall(from);
        if (call == null || call.isPTTCall() == false) {
            return keyType;
        }

        keyType = this.onHook(isPress, call, talkFrom, false, from);

        Log.d(TAG, "onHookAndTalk() - f: " + from
                + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType)
                + ", talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom)
        );

        switch (keyType) {
            case 1: // talk request
                talkReq(call, priority, talkFrom, "I_HOOK_TALKREQ");
                break;
            case 2: // talk release
                talkRel(call, "I_HOOK_TALKREL");
                break;
        }

        return keyType;
    }

    /**
     * An exception in onHookDown or onHookUp is printed and gives -1, which matches neither case
     * in onHookAndTalk.
     */
    public synchronized int onHook(boolean isPress, Call call, int hookKey, boolean request, String from) {
        int keyType = -1;
        try {
            keyType = (isPress == true) ?
                    onHookDown(call, hookKey, request, from) :
                    onHookUp(call, request, from);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return keyType;
    }

    /**
     * A down while already pressing returns 0. A down within 500 ms of the last accepted one
     * returns 0 without moving mCheckTime; e.g. with an accepted down at 1,000, one at 1,400 is
     * rejected and one at 1,600 is accepted.
     */
    public synchronized int onHookDown(Call call, int hookKey, boolean request, String from) {
        int keyType = 0;

        if (isPressing() == true) {
            Log.w(TAG, "onHookDown() -- already pressed!!");
            return keyType;
        }

        setPressing(true, "onHookDown");
        long checkTime = DateUtil.getRealtime();
        if((checkTime - mCheckTime) <= 500) {
            Log.w(TAG, "onHookDown() -- too fast!! (" + checkTime + " vs. " + mCheckTime);
            return keyType;
        }
        mCheckTime = checkTime;

        // Toggle mode holds when the hook mode setting is 1 or the hook key is 7.
        mToggleMode = ((PTTSettings.getInstance(mContext).getHookMode() == 1) ||
                (hookKey == 7));

        // Gives 1 unless a request is already pending and the floor is granted; in that case it
        // returns 0 and the release comes from onHookUp.
        if ((call == null) || (isRequesting() == false) || (call.isMbcpGranted() == false)) {
            keyType = 1;
        }

        Log.d(TAG, "onHookDown() - f: " + from
                        + ", mToggleMode: " + mToggleMode
                        + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType)
                        + ", mRequesting: " + mRequesting
                        + ", keyUse: " + request
        );

        return keyType;
    }

    /**
     * No repeat check here. Toggle mode comes from the setting alone, ignoring hookKey. In toggle
     * mode a pending request gives 2 and no request gives 1, even when the floor is granted,
     * because the second check overrides the first. Otherwise a pending request or a granted floor
     * gives 2, else 0.
     */
    public synchronized int onHookUp(Call call, boolean request, String from) {
        int keyType = 0;

        setPressing(false, "onHookUp");

        mToggleMode = (PTTSettings.getInstance(mContext).getHookMode() == 1);
        if (mToggleMode == true) {
            if ((isRequesting() == true) || (call != null && call.isMbcpGranted() == true)) {
                keyType = 2;
            }
            if (isRequesting() == false) {
                keyType = 1;
            }
        } else {
            if ((isRequesting() == true) || (call != null && call.isMbcpGranted() == true)) {
                keyType = 2;
            }
        }

        Log.d(TAG, "onHookUp() - f: " + from
                + ", mToggleMode: " + mToggleMode
                + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType)
                + ", mRequesting: " + mRequesting
                + ", keyUse: " + request
        );

        return keyType;
    }

    /**
     * True for volume up and down, headset hook, media play and pause, and the five numeric key
     * codes listed; false for every other key.
     */
    public boolean isTargetHardKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == 142 ||
                keyCode == 228 ||
                keyCode == 231 ||
                keyCode == 277 ||
                keyCode == 280 ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            return true;
        }
        return false;
    }

    public synchronized void setPhonePTTButton(boolean flag, String from) {
        Log.d(TAG, "setPhonePTTButton() - f: " + from
                + ", flag: " + mPhonePTTButton + " --> " + flag);

        if(mPhonePTTButton != flag) {
            mPhonePTTButton = flag;
        }
    }

    public synchronized void setPressing(boolean flag, String from) {
        Log.d(TAG, "setPressing() - f: " + from
                + ", flag: " + mPressing + " --> " + flag);

        mPressing = flag;
    }

    public synchronized void setRequesting(boolean flag, String from) {
        Log.d(TAG, "setRequesting() - f: " + from
                + ", requesting: " + mRequesting + " --> " + flag);

        mRequesting = flag;
    }

    public synchronized void setupKpiTalkReqTime(String from) {
        Log.d(TAG, "setupKpiTalkReqTime() - f: " + from);

        mKpiTalkReqTime = System.currentTimeMillis();
    }

    /**
     * Reads and discards the KPI interval so the next request starts a fresh measurement. The
     * message is sent before mRequesting is cleared.
     */
    public void talkRel(Call call, String from) {

        Log.d(TAG, "talkRel() - f: " + from);

        if (call == null) {
            Log.w(TAG, "talkRel() - call is NULL!");
            return;
        }

        getKpiCalcTime("talkRel");

        // build talkrel
        TalkInfo talkInfo = new TalkInfo(1, 0, 0, false);

        // send event to mbcp service
        int sessionId = call.getCallId();
        PTTIntent.sendMbcpTalkToService(mContext, sessionId, talkInfo, "talkRel");

        setRequesting(false, TAG + "/talkRel");
    }

    /**
     * The KPI timer starts only when none is pending, so repeated requests keep the first time.
     * QoS 3 maps to pre-emptive priority and everything else to normal. Ambient mode uses
     * mToggleMode as left by the most recent hook event.
     */
    public void talkReq(Call call, int qos, int talkFrom, String from) {

        Log.d(TAG, "talkReq() - f: " + from
                        + ", userPriority: " + qos
                        + ", talkFrom: " + talkFrom
        );

        if (call == null) {
            Log.w(TAG, "talkReq() - call is NULL!");
            return;
        }

        Log.d(TAG, "HOOK - startTime: " + DateUtil.toFormatString());

        if (mKpiTalkReqTime == 0) {
            setupKpiTalkReqTime("talkReq");
        }

        // map priority
        int priority = CallDefine.MBCP_PRIORITY.I_NORMAL;
        if (qos == 3) {
            priority = CallDefine.MBCP_PRIORITY.I_PRE_EMPTIVE;
        }
        // ambient mode: talkFrom 6 or toggle mode
        boolean ambMode = (talkFrom == CallDefine.TALK_FROM.I_ADMIN)|| mToggleMode;

        // build talkreq
        TalkInfo talkInfo = new TalkInfo(0, priority, talkFrom, ambMode);

        // send event to mbcp service
        int sessionId = call.getCallId();
        PTTIntent.sendMbcpTalkToService(mContext, sessionId, talkInfo, "talkReq");

        setRequesting(true, TAG + "/talkReq");
    }
}
