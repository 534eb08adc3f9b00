/*
 * Drives the full-screen screen for one incoming or outgoing audio or video call: it shows a
 * ringing or in-call view, forwards user actions to the call service, and closes itself when the
 * call ends. Intents arrive from the launch intent, onNewIntent and a local broadcast receiver,
 * and all go through onProcess, which dispatches by action code to the proc methods. Those
 * handlers share mCall, mCurrentUI, mCallConnected and mRefusedTime. Every end path calls byeCall
 * to send a stop or deny command, then exit, which finishes the activity after a short delay so
 * the end message stays visible.
 */
package com.ti2.zzaltok.ui.tel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProximityManager;
import com.ti2.zzaltok.common.RingerManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.ui.base.Base2Activity;
import com.ti2.zzaltok.ui.base.BaseUI;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class CallRuntimeActivity extends Base2Activity {

    private final static String TAG = "CallRuntimeActivity";

    /**
     * Milliseconds the screen stays up after mRefusedTime before exit finishes the activity; exit
     * uses it to compute its delay.
     */
    public static final int FINISH_VIEW_DELAY = 1000;

    /**
     * Passed as the flag to getMemberList when counting joined members for the elapsed timer.
     */
    private static final boolean GROUP = false;
    private Context mContext;
    private Call mCall;
    /**
     * The view currently attached under mRoot; only replaceUI sets it, and key, result, proximity
     * and data events are forwarded to it.
     */
    private BaseUI mCurrentUI;

    /**
     * onCreate builds only the ringing and launcher views that match the call's media type, so
     * either the audio pair or the video pair stays null; every use outside onCreate has to allow
     * for that.
     */
    private AudioCallLauncherUI mAudioCallLauncherUI;
    private VideoCallLauncherUI mVideoCallLauncherUI;
    private VideoCallRingingUI mVideoCallRingingUI;
    private AudioCallRingingUI mAudioCallRingingUI;

    private ViewGroup mRoot = null;
    private Handler mHandler;
    /**
     * Set by the first exit call, so later exit calls do not post a second finish.
     */
    private boolean mExitFlag;
    /**
     * When the call was refused or ended; exit finishes FINISH_VIEW_DELAY ms after this moment. It
     * stays 0 if never set, which gives exit's 500 ms fallback.
     */
    private long mRefusedTime;
    private ProximityManager mProximity;

    private Timer mConnCheckTimer = null;
    /**
     * Start of the current disconnection window checked by the connection timer; it is reset to 0
     * when that timer stops.
     */
    private long mLastConnLostTime = 0;

    /**
     * True once the call has been accepted on either side; byeCall and denyCall clear it.
     * I_TEL_CLOSED uses it to choose between showing the end time and playing the reject tone.
     */
    private boolean mCallConnected = false;

    private Timer timer = null;

    /**
     * This device's own member id from the settings, used for the local video tile and for
     * toggling the local input in the SFU manager.
     */
    private long localId;
    /**
     * Makes the ringing notification be posted only on the first ringing command this instance
     * handles.
     */
    public boolean firstTime = true;

    /**
     * Sends the stop request for the current call and clears mCall, so later calls to this
     * overload do nothing. Example: onBack followed by onDestroy sends one stop, not two.
     */
    private void byeCall(int type, String where) {
        if (mCall != null) {
            byeCall(mCall, type, where);
            mCall = null;
        }
    }

    /**
     * Counts members whose joined value is 1 and starts the elapsed timer as soon as a second one
     * is found. Example: members joined as 1, 0, 1 start the timer at the third entry; with fewer
     * than two joined the timer is not started.
     */
    private void checkStartElapseTimer() {
        int cnt = 0;
        for (MemberObject member : mCall.getChannelWrapper().getMemberList(GROUP)) {
            if (member.getJoined() != 1) {
                continue;
            }
            cnt++;
            ALog.debug(this, "member[%s] iuid[%d], joined=[%d], joinedCnt=[%d]",
                    member.getName(), member.getIuid(), member.getJoined(), cnt);
            if (cnt >= 2) {
                startElapsedTimer(mCall, "I_STARTED");
                break;
            }
        }
    }

    /**
     * Call을 Deny한다.
     *
     * @param call
     * @param type
     * @param where
     */
    private void denyCall(Call call, int type, String where) {
        // Unlike byeCall, this sends a deny command to the service and leaves mCall in place.
        Log.d(TAG, "[" + where + "] " + "denyCall() - call: " + call.toDisplay() + ", byeType: "
                + CallDefine.BYE_TYPE.valueOf(type));

        mCallConnected = false;

        CMD_BYE_REQ cmd = new CMD_BYE_REQ();
        cmd.setType(type);

        PTTIntent.sendCallDenyToService(mContext, call.getCallId(), cmd, where);
    }

    /**
     * 이 Activity를 종료시킨다.
     *
     * @param where String - to exit where is called
     */
    private void exit(String where) {

        Log.d(TAG, "[" + where + "] " + "exit()");

        // The timer and both ringer tones are stopped before the duplicate check, so a repeated
        // exit still silences them.
        stopTimer();
        RingerManager.getInstance(mContext).stopCalling(where);
        RingerManager.getInstance(mContext).stopRinging(where);

        if (mExitFlag) {
            Log.d(TAG, "exit() - Already Exit!!");
            return;
        }

        mExitFlag = true;

        Log.d(TAG, "exit() mRefusedTime : " + mRefusedTime);

        // Keeps the screen up until FINISH_VIEW_DELAY ms after mRefusedTime. Example: refused 300
        // ms ago gives 1000 − 300 = 700 ms. If more than a second has passed, or mRefusedTime is
        // 0, the result is negative and 500 ms is used instead.
        long delay = mRefusedTime + FINISH_VIEW_DELAY - System.currentTimeMillis();
        if (delay < 0) {
            delay = 500;
        }

        mHandler.postDelayed(new Runnable() {
            public void run() {
                Log.d(TAG, "exit() finish == ");
                finish();
            }
        }, delay);
    }

    /**
     * Looks up the call whose id is in the CALL_ID extra (default 0) through CallManager; any
     * exception is logged and null is returned, and onCreate then exits.
     */
    private Call getIntentCall(Intent intent) {
        Call call = null;
        try {
            int callId = intent.getIntExtra("com.ti2.zzaltok.extra.CALL_ID", 0);
            call = CallManager.getInstance(mContext)
                    .getCall(callId, "CallRuntimeActivity()");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return call;
    }

    /**
     * Registers on the app-local broadcast bus for call, state, data, connectivity and audio
     * events; all of them reach onProcess through mControlRecevier. onDestroy unregisters it.
     */
    private void initReceiver() {
        IntentFilter localFilter = new IntentFilter();

        localFilter.addAction("com.ti2.zzaltok.action.CALL_EVENT");
        localFilter.addAction("com.ti2.zzaltok.action.SCF_STATE_CHANGED");
        localFilter.addAction("com.ti2.zzaltok.action.SCF_DATA_RCV");
        localFilter.addAction("com.ti2.zzaltok.action.CONNECTIVITY_EVENT");
        localFilter.addAction("com.ti2.zzaltok.action.AUDIO_EVENT");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, localFilter);
    }

    /**
     * Marks the call connected, sends a callee join request to the service, stops the ring tone,
     * then shows the launcher view and starts its elapsed timer. Room types 21 and 22 get the
     * video launcher and all other room types get the audio launcher.
     */
    private void onAccept(Call call) {

        mCallConnected = true;
        mCall = call;

        CMD_JOIN_REQ cmd = new CMD_JOIN_REQ();
        cmd.setType(CallDefine.JOIN_TYPE.I_TEL_CALLEE_JOIN);
        PTTIntent
                .sendCallStartToService(mContext, mCall.getCallId(), cmd, "onCallAccept");

        int type;
        if (call.getChannel().getRoomType() != 21
                && call.getChannel().getRoomType() != 22) {
            type = 0;
        } else {
            type = 2;
        }

        RingerManager.getInstance(mContext).stopRinging("onCallAccept");
        stopTimer();

        switch (type) {
            case 0:
                mAudioCallLauncherUI.setCall(mCall);
                replaceUI(mAudioCallLauncherUI);
                break;
            case 2:
                mVideoCallLauncherUI.setCall(mCall);
                replaceUI(mVideoCallLauncherUI);
                break;
        }
        startElapsedTimer(mCall, "onCallAccept()");
    }

    private void onDeny(Call call) {
        denyCall(call, CallDefine.BYE_TYPE.I_TEL_DENIAL, "onDeny");
    }

    /**
     * Entry point for every intent. A null intent or action is ignored; otherwise PTTIntent.Action
     * maps the action to an int and the matching handler runs. Codes 1 and 501 both go to
     * procDataRcv, and unlisted codes are dropped.
     */
    private void onProcess(Intent intent, String where) {

        IntentUtil.show(TAG, "[" + where + "] onProcess()", intent);

        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onProcess() - NULL Intent!!");
            return;
        }

        switch (PTTIntent.Action.valueOf(intent.getAction())) {
            case 3:
                procCallEvent(intent);
                break;
            case 0:
                procSCFStateChanged(intent);
                break;
            case 1:
            case 501:
                procDataRcv(intent);
                break;
            case 98:
                procRuntimeCommand(intent);
                break;
            case 6:
                procConnectivityEvent(intent);
                break;
            case 4:
                procAudioEvent(intent);
                break;
        }
    }

    /**
     * Refreshes the audio controls on whichever launcher views exist, then passes the intent to
     * the current view. A failure, including no view yet, is caught and logged.
     */
    private void procAudioEvent(Intent intent) {

        Log.d(TAG, "procAudioEvent()");

        try {
            procAudioEvent("procAudioEvent");
            mCurrentUI.onUpdate(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procCallEvent(Intent intent) {
        IntentUtil.show(TAG, "procCallEvent()", intent);
        // A missing extra gives -1, which reaches the default branch and is only logged.
        int callEvent = intent.getIntExtra("com.ti2.zzaltok.extra.CALL_EVENT", -1);
        ALog.debug(this, "callEvent=[%s]", CallDefine.CALL_EVENT.valueOf(callEvent));

        switch (callEvent) {
            case CallDefine.CALL_EVENT.I_STARTED:
                // For video calls, builds the video screen area if it is not there yet, shows the
                // local tile in the join state at the SFU resolution, then starts the elapsed
                // timer once two members have joined.
                if (mCall != null && mCall.isVideoEnabled()) {
                    if (mVideoCallLauncherUI.getVideoCallScreenArea() == null) {
                        Log.d(TAG,
                                "procCallEvent: mVideoCallLauncherUI.getVideoCallScreenArea() == null ");
                        mVideoCallLauncherUI
                                .initView(mCall,
                                        false);
                    }

                    mVideoCallLauncherUI.getStateMachine()
                            .controlView(localId,
                                    mCall.getVoipWrapper().getSfuManager()
                                            .getResolution(), TelState.TEL_JOIN);
                    checkStartElapseTimer();
                }
                break;
            case CallDefine.CALL_EVENT.I_STOPPED:
                break;
            case CallDefine.CALL_EVENT.I_REFRESHED:
                if (mCurrentUI != null) {
                    mCurrentUI.onUpdate(intent);
                }
                break;
            case CallDefine.CALL_EVENT.I_RELEASED:
                if (mVideoCallLauncherUI != null) {
                    mVideoCallLauncherUI.releaseCallLauncherUI();
                }
                break;
            case CallDefine.CALL_EVENT.I_TEL_CLOSED:
                // A close event of another call leaves this call and its screen as they are.
                if (mCall != null && intent.getIntExtra("com.ti2.zzaltok.extra.CALL_ID",
                        mCall.getCallId()) != mCall.getCallId()) {
                    Log.d(TAG, "I_TEL_CLOSED - Other Call! - " + mCall);
                    break;
                }

                // Both launcher views are told to exit before the state checks, so the in-call
                // view is torn down even when mCall is null.
                if (mVideoCallLauncherUI != null) {
                    mVideoCallLauncherUI.exitView();
                }

                if (mAudioCallLauncherUI != null) {
                    mAudioCallLauncherUI.exitView();
                }

                if (mCall == null) {
                    Log.d(TAG, "I_TEL_CLOSED - Invalid Call! - " + mCall);
                    break;
                }

                try {
                    // Nothing in this block runs while the call is still activating, so that state
                    // goes straight to the byeCall and exit below.
                    if (mCall.getCallState() != CallDefine.CALL_STATE.I_ACTIVATING) {
                        mRefusedTime = System.currentTimeMillis();
                        stopElapsedTimer("I_TEL_CLOSED");

                        Log.d(TAG, "CALL_EVENT/I_TEL_CLOSED - mCallConnected :" + mCallConnected);

                        // On a connected audio call the end text is shown with the duration, for
                        // example "(00:42)" appended when the duration text is not empty. The code
                        // then falls through to byeCall and exit, and because mRefusedTime was
                        // just set, the message stays about one second.
                        if (mCallConnected) {
                            // Call 종료시간 표시
                            if (mCall != null && !mCall.isVideoEnabled()) {
                                String strCallDurationTime = mAudioCallLauncherUI
                                        .getMBottomArea().mDurationTimeText;

                                Log.d(TAG,
                                        "CALL_EVENT/I_TEL_CLOSED - strCallDurationTime: "
                                                + strCallDurationTime);

                                String text = mContext.getResources().getString(
                                        R.string.main_call_end);
                                if (!TextUtils.isEmpty(strCallDurationTime)) {
                                    text += "(" + strCallDurationTime + ")";
                                }
                                mAudioCallLauncherUI.updateCallTimeMsgView(text);
                            }

                        } else {
                            // Closed before it was ever connected: stop the call, play the reject
                            // tone and finish after 3000 ms through procExit. The return skips the
                            // immediate exit below so the tone can play.
                            byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "CALL_EVENT/TEL_CLOSED");

                            RingerManager.getInstance(mContext).startCalling(
                                    R.raw.call_reject,
                                    "TEL_STATE_CHANGED/CALLING_OFFHOOK");

                            procExit(3000);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "CALL_EVENT/TEL_CLOSED");

                exit("CALL_EVENT/TEL_CLOSED");
                break;
            case CallDefine.CALL_EVENT.I_TEL_STATE_CHANGED: //CALL의 상태가 변경된 경우
                // setProximateWakelock returns false only when there is no call, after releasing
                // the lock, so mCall is non-null in the lines below.
                if (!setProximateWakelock()) {
                    break;
                }

                ALog.debug(this, "telState=[%d]", mCall.getTelState());

                // When the call goes back to idle, it is stopped and the screen closes.
                if (mCall.getTelState() == CallDefine.TEL_STATE.I_IDLE) {
                    if (mCall == null || mCall.getCallId() != mCall.getCallId()) {
                        break;
                    }
                    byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "TEL_STATE_CHANGED/I_IDLE");
                    exit("CALL_EVENT/I_IDLE");
                }
                break;
            case CallDefine.CALL_EVENT.I_START_FAILED:
                try {
                    // Recording the time makes exit keep the screen for about FINISH_VIEW_DELAY ms
                    // before finishing.
                    mRefusedTime = System.currentTimeMillis();
                    stopElapsedTimer("I_START_FAILED");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "CALL_EVENT/START_FAILED");
                exit("CALL_EVENT/START_FAILED");
                break;
            // Only silences the outgoing tone and records the time; the close itself comes with a
            // later event, whose exit then waits relative to this moment.
            case CallDefine.CALL_EVENT.I_TEL_REFUSED:
                RingerManager.getInstance(mContext).stopCalling("I_TEL_REFUSED");
                mRefusedTime = System.currentTimeMillis();
                break;

            case CallDefine.CALL_EVENT.I_TEL_OTHER_ACCEPTED:
                // The other side answered: mark connected, silence the outgoing tone, start the
                // elapsed timer and switch both launcher views to the accepted layout.
                mCallConnected = true;

                RingerManager.getInstance(mContext).stopCalling(
                        "TEL_STATE_CHANGED/I_TEL_OTHER_ACCEPTED");
                startElapsedTimer(mCall, "I_TEL_OTHER_ACCEPTED");

                if (mAudioCallLauncherUI != null) {
                    mAudioCallLauncherUI.updateAcceptedView();
                }

                if (mVideoCallLauncherUI != null) {
                    mVideoCallLauncherUI.updateAcceptedView();
                }

                // Video calls turn the local input off in the SFU manager, audio calls with a
                // voice wrapper turn it on, and anything else is only logged.
                if (mCall != null && mCall.isVideoEnabled()) {
                    mCall.getVoipWrapper().getSfuManager().setMyInputActive(false, localId);
                } else if (mCall != null && mCall.getVoipWrapper() != null) {
                    mCall.getVoipWrapper().getSfuManager().setMyInputActive(true, localId);
                } else {
                    Log.e(TAG, "I_TEL_OTHER_ACCEPTED/Do Nothing!!");
                }

                break;

            case CallDefine.CALL_EVENT.I_TEL_ALREADY_JOINED:
                if (mCall != null && mCall.isVideoEnabled()) {
                    // The extra holds the iuids of members already in the call; only the first one
                    // is shown in the join state.
                    @SuppressWarnings("unchecked")
                    ArrayList<Long> members = (ArrayList<Long>)
                            intent.getSerializableExtra("com.ti2.zzaltok.extra.MEMBER_IUID");

                    mVideoCallLauncherUI.getStateMachine()
                            .controlView(members.get(0),
                                    mCall.getVoipWrapper().getSfuManager()
                                            .getResolution(), TelState.TEL_JOIN);
                }

                if (mCall != null && mCall.isVideoEnabled() == true) {
                    mCall.getVoipWrapper().getSfuManager().setMyInputActive(false, localId);
                } else if (mCall != null && mCall.getVoipWrapper() != null) {
                    mCall.getVoipWrapper().getSfuManager().setMyInputActive(true, localId);
                } else {
                    Log.e(TAG, "I_TEL_ALREADY_JOINED/Do Nothing!!");
                }

                break;

            default:
                Log.d(TAG, "procCallEvent() - UnKnown callEvent:" + callEvent);
                break;
        }
    }

    private void procConnectivityEvent(Intent intent) {
        Log.d(TAG, "procConnectivityEvent()");
    }

    /*
     * 실제 data발생시 호출된다.
     */
    private void procDataRcv(Intent intent) {
        Log.d(TAG, "procDataRcv()");

        if (mCurrentUI == null || mCall == null) {
            return;
        }

        mCurrentUI.onUpdate(intent);

        mCurrentUI.onProcess(intent);

    }

    /**
     * Calls exit after the given delay on the main handler, which lets a tone or message play
     * before exit's own delay starts.
     */
    private void procExit(int delay) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ALog.debug(this, "procExit()");

                exit("CALL_EVENT/TEL_CLOSED");
            }
        }, delay);
    }

    /*
     * CallRuntimeActivity의 Command를 처리한다.
     */
    private void procRuntimeCommand(Intent intent) {
        // Resolves the call named by the command intent. A missing call closes the screen; a
        // canceled call shows a toast, is stopped and closes the screen; otherwise the call is
        // adopted as mCall and the matching view is shown. Exceptions are caught and logged.
        try {
            ALog.debug(TAG, "procRuntimeCommand() getTelState = [%d]", mCall.getTelState());

            Call call = CallManager.getInstance(mContext).getCall(intent, "procRuntimeCommand");

            if (call == null) {
                Log.e(TAG, "procRuntimeCommand() - cmd: "
                        + intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND")
                        + ", call is NULL!");
                exit("procRuntimeCommand() - call is null");
                return;
            }

            if (call.isCanceled()) {
                PopupManager.getInstance(mContext).showToast(
                        R.string.call_noti_call_finished);
                byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "isCanceled");
                exit("procRuntimeCommand() - call is canceled");
                return;
            }

            mCall = call;

            // A ringing call gets a ringing view, otherwise the launcher view. Audio views force
            // portrait, while video views keep the current orientation, which
            // onConfigurationChanged then handles.
            if (call.isTelRinging() == true) {
                if (firstTime) {
                    NotiManager.getInstance(mContext).cancel(600000);
                    NotiManager.getInstance(mContext)
                            .putCalling(500000, 116, mCall,
                                    TAG);
                    firstTime = false;
                }
                if (call.isVideoEnabled()) {
                    mVideoCallRingingUI.setCall(call);
                    replaceUI(mVideoCallRingingUI);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mAudioCallRingingUI.setCall(call);
                    replaceUI(mAudioCallRingingUI);
                }
            } else {
                if (call.isVideoEnabled()) {
                    mVideoCallLauncherUI.setCall(call);
                    replaceUI(mVideoCallLauncherUI);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mAudioCallLauncherUI.setCall(call);
                    replaceUI(mAudioCallLauncherUI);
                }
            }

            // Asks the newly shown view to refresh itself with no intent.
            mCurrentUI.onUpdate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procSCFStateChanged(Intent intent) {
        Log.d(TAG, "procSCFStateChanged()");
    }

    /**
     * Acquires the proximity lock only for audio calls in the calling or connected state and
     * releases it in idle and for non-audio media; other states leave it as it is. Returns false
     * only when there is no call, and in that case it releases the lock.
     */
    private boolean setProximateWakelock() {
        if (mCall == null) {
            CurrentManager.getInstance(this)
                    .releaseProxiLock("CallRuntimeActivity : I_IDLE");
            return false;
        }

        int telState = mCall.getTelState();
        int mediaType = mCall.getMediaType();

        Log.w(TAG, "setProximateWakelock callStatus:" + telState + ", mediaType:" + mediaType);

        switch (telState) {
            case CallDefine.TEL_STATE.I_IDLE:
                CurrentManager.getInstance(this)
                        .releaseProxiLock("CallRuntimeActivity : I_IDLE");
                break;

            case CallDefine.TEL_STATE.I_CALLING:
                if (mediaType == CallDefine.MEDIA_TYPE.I_AUDIO) {
                    CurrentManager.getInstance(this).acquireProxiLock(0,
                            "CallRuntimeActivity : I_CALLING");
                } else {
                    CurrentManager.getInstance(this).releaseProxiLock(
                            "CallRuntimeActivity : I_CALLING");
                }
                break;

            case CallDefine.TEL_STATE.I_CONNECTED:
                if (mediaType == CallDefine.MEDIA_TYPE.I_AUDIO) {
                    CurrentManager.getInstance(this).acquireProxiLock(0,
                            "CallRuntimeActivity : I_CALLING_OFFHOOK");
                } else {
                    CurrentManager.getInstance(this).releaseProxiLock(
                            "CallRuntimeActivity : I_CALLING_OFFHOOK");
                }
                break;
        }
        return true;
    }

    /**
     * Restarts the connectivity watch: any running timer is stopped, the window start is set to
     * now, and a check runs at once and then every 1000 ms on the Timer's own thread.
     */
    private synchronized void startConnCheckTimer(String where) {

        if (mConnCheckTimer != null) {
            stopConnCheckTimer(where);
        }

        Log.d(TAG, "startConnCheckTimer() - f: " + where);

        mLastConnLostTime = System.currentTimeMillis();
        mConnCheckTimer = new Timer();

        mConnCheckTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                long currTime = System.currentTimeMillis();
                // Once connectivity is back the watch ends quietly. If it is still down 7000 ms
                // after the window start, for example at the tick near 7000 ms, the user sees a
                // network error and the call is stopped and closed.
                if (Utils.isConnected(mContext)) {
                    stopConnCheckTimer("startConnCheckTimer/schedule");
                } else {
                    if ((currTime - mLastConnLostTime) >= 7000) {
                        stopConnCheckTimer("startConnCheckTimer/schedule/overlimit");

                        PopupManager.getInstance(mContext).showToast(
                                R.string.common_error_network);

                        byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE,
                                "startConnCheckTimer/schedule");

                        exit("startConnCheckTimer/schedule");
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Both the start time and the timer go to the video launcher for video or both-media calls and
     * to the audio launcher otherwise; the matching view has to exist.
     */
    private void startElapsedTimer(Call call, String where) {
        ALog.debug(this, "startElapsedTimer() f - [%s]", where);
        long startTime = System.currentTimeMillis();

        if (call.getMediaType() == CallDefine.MEDIA_TYPE.I_BOTH || call.getMediaType() == CallDefine.MEDIA_TYPE.I_VIDEO) {
            mVideoCallLauncherUI.setStartTime(startTime, TAG);
            mVideoCallLauncherUI.startElapsedTimer(where);
        } else {
            mAudioCallLauncherUI.setStartTime(startTime, TAG);
            mAudioCallLauncherUI.startElapsedTimer(where);
        }
    }

    /**
     * Synchronized with startConnCheckTimer because it is also called from the timer thread.
     * Cancel and purge drop pending runs, and the reset lets a later start begin a new window.
     */
    private synchronized void stopConnCheckTimer(String where) {
        if (mConnCheckTimer != null) {
            Log.d(TAG, "stopConnCheckTimer() - f: " + where);
            mConnCheckTimer.cancel();
            mConnCheckTimer.purge();
            mConnCheckTimer = null;
            mLastConnLostTime = 0;
        }
    }

    /**
     * Stops the timer on whichever launcher views exist, so it is safe to call for either media
     * type.
     */
    private void stopElapsedTimer(String where) {
        if (mVideoCallLauncherUI != null) {
            mVideoCallLauncherUI.stopElapsedTimer(where);
        }

        if (mAudioCallLauncherUI != null) {
            mAudioCallLauncherUI.stopElapsedTimer(where);
        }
    }

    @Override
    public BaseUI getBaseUI(int id) {
        Log.d(TAG, "getBaseUI() - id: " + PTTDefine.TEL_VIEW_TYPE.valueOf(id));

        switch (id) {
            case 0:
                return mAudioCallRingingUI;
            case 1:
                return mAudioCallLauncherUI;
            case 2:
                return mVideoCallRingingUI;
            case 3:
                return mVideoCallLauncherUI;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current view gets the result before the base class handles it; mCurrentUI must
        // already be set.
        mCurrentUI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the current view, and super is not called, so the key
        // does not finish the activity unless the view does so.
        mCurrentUI.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "onConfigurationChanged: ");

        if (mCall == null) {
            return;
        }

        // The video launcher is laid out again only after the next layout pass, when the new size
        // is known. The listener removes itself so it runs once. The ringing view is updated right
        // away.
        if (mCurrentUI.equals(mVideoCallLauncherUI) == true) {
            mCurrentUI.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            mVideoCallLauncherUI
                                    .setViewByOrientation(newConfig.orientation);

                            mCurrentUI.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
        } else if (mCurrentUI.equals(mVideoCallRingingUI) == true) {
            mVideoCallRingingUI.setViewByOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_runtime_root);

        Window window = this.getWindow();
        // Lets the call screen show over the lock screen, turn the display on and keep it on while
        // the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mContext = this;
        mHandler = new Handler();
        mProximity = new ProximityManager(mContext);

        localId = PTTSettings.getInstance(mContext).getLocalId();

        mCall = getIntentCall(getIntent());
        // With no call the activity finishes about 500 ms later, because mRefusedTime is still 0.
        // The views and receiver are never set up in that case.
        if (mCall == null) {
            exit("onCreate()");
            return;
        }

        mRoot = (ViewGroup) findViewById(R.id.ll_hold_area);

        if (mCall.isVideoEnabled() == true) {
            mVideoCallRingingUI = new VideoCallRingingUI(this, mCall, R.layout.call_video_ringing_ui, false);
            mVideoCallLauncherUI = new VideoCallLauncherUI(this, mCall, R.layout.call_video_launcher_ui, false);
            mVideoCallLauncherUI.setActionListener(mActionListener);
            mVideoCallRingingUI.setActionListener(mActionListener);
            mVideoCallLauncherUI.setOnClick(onClickListener);
        } else {
            mAudioCallRingingUI = new AudioCallRingingUI(this, R.layout.call_audio_ringing_ui, false);
            mAudioCallLauncherUI = new AudioCallLauncherUI(this, R.layout.call_audio_launcher_ui);
            mAudioCallRingingUI.setActionListener(mActionListener);
            mAudioCallLauncherUI.setActionListener(mActionListener);
            mAudioCallLauncherUI.setOnClick(onClickListener);
        }

        CallManager.getInstance(mContext).setCameraChanging(false);

        initReceiver();
        // The launch intent goes through the same dispatch as later intents and broadcasts.
        onProcess(getIntent(), "onCreate");
    }

    @Override
    public void onDestroy() {
        // Tear-down silences both tones, stops the connection watch, releases the proximity lock
        // and dismisses any shared popup before the call is handled.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);

        RingerManager.getInstance(mContext).stopRinging("onDestroy()");
        RingerManager.getInstance(mContext).stopCalling("onDestroy()");

        stopConnCheckTimer("onDestroy");

        CurrentManager.getInstance(this)
                .releaseProxiLock("CallRuntimeActivity : onDestroy");

        if (PopupManager.getInstance(mContext).getCommonPopup() != null) {
            PopupManager.getInstance(mContext).getCommonPopup().dismiss();
        }

        // If CallManager no longer reports a call, nothing is sent and the views are not
        // destroyed. Otherwise the stop below is a no-op when byeCall already cleared mCall.
        Call call = CallManager.getInstance(mContext).getCall("onDestroy");
        if (call == null) {
            super.onDestroy();
            return;
        }

        byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "onCallDeny");

        // The views are released according to the media type of the call returned by CallManager.
        if (call.isVideoEnabled()) {
            if (mVideoCallRingingUI != null) {
                mVideoCallRingingUI.onDestroy();
            }
            if (mVideoCallLauncherUI != null) {
                mVideoCallLauncherUI.onDestroy();
            }
        } else {
            if (mAudioCallRingingUI != null) {
                mAudioCallRingingUI.onDestroy();
            }
            if (mAudioCallLauncherUI != null) {
                mAudioCallLauncherUI.onDestroy();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching this running instance is dispatched the same way as the launch
        // intent.
        onProcess(intent, "onNewIntent()");
    }

    @Override
    public void onPause() {
        super.onPause();

        ALog.debug(this, "onPause()");

        if (mCall == null) {
            return;
        }

        // Both views for the call's media type are paused, whichever one is showing; both are
        // expected to exist after onCreate.
        if (mCall.isVideoEnabled() == true) {
            mVideoCallRingingUI.onPause();
            mVideoCallLauncherUI.onPause();
        } else {
            mAudioCallRingingUI.onPause();
            mAudioCallLauncherUI.onPause();
        }

        // The proximity lock is released whenever the screen leaves the foreground; onResume
        // acquires it again through setProximateWakelock.
        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCall == null) {
            exit("onResume()");
            return;
        }

        if (mCall != null) {
            if (mCall.isVideoEnabled() == true) {
                if (mVideoCallRingingUI != null) {
                    mVideoCallRingingUI.onResume();
                }
                if (mVideoCallLauncherUI != null) {
                    mVideoCallLauncherUI.onResume();
                }
            } else {
                if (mAudioCallRingingUI != null) {
                    mAudioCallRingingUI.onResume();
                }
                if (mAudioCallLauncherUI != null) {
                    mAudioCallLauncherUI.onResume();
                }
            }
        }

        // Restores the proximity lock that onPause released, according to the current tel state
        // and media type.
        setProximateWakelock();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Proximity updates come in only while the activity is started and go to the current view
        // through mProximityListener.
        mProximity.registerProximity(mProximityListener, "onStart()");
    }

    @Override
    public void onStop() {
        mProximity.unregisterProximity("onStop()");
        super.onStop();
    }

    /**
     * Swaps the view under mRoot: the old one is removed and told it left, then the new one is
     * added and told it became current. Passing the view that is already shown does nothing.
     */
    @Override
    public synchronized void replaceUI(BaseUI newUI) {
        Log.d(TAG, "replaceUI() - ui: " + newUI.getClass().getSimpleName());

        if (newUI.equals(mCurrentUI)) {
            return;
        }

        if (mCurrentUI != null) {
            mRoot.removeView(mCurrentUI);
            mCurrentUI.onReplace(false);
        }

        mCurrentUI = newUI;

        mRoot.addView(mCurrentUI);
        mCurrentUI.onReplace(true);
    }

    /**
     * Cancels the timer in the timer field if one is set; exit and onAccept both call it.
     */
    public void stopTimer() {
        if (timer != null) {
            ALog.debug(this, "stopTimer()");
            timer.cancel();
            timer.purge();
            timer = null;
        } else {
            ALog.debug(this, "stopTimer() - timer is NULL");
        }
    }

    /**
     * Receives the buttons pressed in all four views. Each end action stops the call through
     * byeCall and then calls exit.
     */
    private BaseUI.ActionListener mActionListener = new BaseUI.ActionListener() {

        @Override
        public void onBack(int viewType) {
            Log.d(TAG, "onBack() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));

            byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "onCallDeny");

            exit("onBack");
        }

        @Override
        public void onCallAccept(int viewType) {
            Log.d(TAG, "onCallAccept() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));

            // Accepting is ignored once mCall has been cleared.
            if (mCall != null) {
                onAccept(mCall);
            }
        }

        @Override
        public void onCallDeny(int viewType) {
            Log.d(TAG, "onCallDeny() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));

            if (mCall != null) {
                // The three-argument byeCall is used here, so the stop is sent with the denial
                // type and mCall stays set.
                byeCall(mCall, CallDefine.BYE_TYPE.I_TEL_DENIAL, "onCallDeny");
            }

            exit("onCallDeny");
        }

        @Override
        public void onCallEnd(int viewType, int byeType) {
            Log.d(TAG, "onCallEnd() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));

            try {
                // Only audio calls record the end time and show the end message with the duration,
                // so it stays up for about FINISH_VIEW_DELAY ms. For video calls mRefusedTime is
                // left as it was.
                if (mCall != null && !mCall.isVideoEnabled()) {
                    mRefusedTime = System.currentTimeMillis();
                    stopElapsedTimer("onCallEnd");

                    // Call 종료시간 표시
                    String strCallDurationTime = mAudioCallLauncherUI.getMBottomArea().mDurationTimeText;

                    Log.d(TAG, "onCallEnd() - strCallDurationTime: "
                            + strCallDurationTime);

                    String text = mContext.getResources().getString(
                            R.string.main_call_end);
                    if (!TextUtils.isEmpty(strCallDurationTime)) {
                        text += "(" + strCallDurationTime + ")";
                    }

                    mAudioCallLauncherUI.updateCallTimeMsgView(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            byeCall(byeType, "onCallEnd");
            exit("onCallEnd");
        }

        @Override
        public void onCallStart(int viewType, Call call, boolean video) {
            Log.d(TAG, "onCallStart() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
        }
    };

    /**
     * Sends a stop request with the given bye type for the call and clears mCallConnected; mCall
     * is left as it is.
     */
    private void byeCall(Call call, int type, String where) {
        Log.d(TAG, "[" + where + "] " + "byeCall() - call: " + call.toDisplay() + ", byeType: "
                + CallDefine.BYE_TYPE.valueOf(type));

        mCallConnected = false;
        CMD_BYE_REQ cmd = new CMD_BYE_REQ();
        cmd.setType(type);
        PTTIntent.sendCallStopToService(mContext, call.getCallId(), cmd, where);
    }

    /**
     * Tells the audio or video launcher controls to redraw their audio state; views that do not
     * exist are skipped.
     */
    private void procAudioEvent(String where) {
        Log.d(TAG, "procAudioEvent() - " + where);
        if (mAudioCallLauncherUI != null) {
            mAudioCallLauncherUI.getCallMenuArea().updateAudioState(where);
        }
        if (mVideoCallLauncherUI != null) {
            mVideoCallLauncherUI.getBottomArea().updateAudioState(where);
        }
    }

    /**
     * Shared click handler for the launcher views. The view tag must be the Integer view type that
     * onCallEnd expects. Room types 11 and 21 always end the call. Other rooms end it too, unless
     * this user is the room owner and the call is in the accepting state.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mCall == null) return;
            if (mCall.getChannel() == null) return;
            ChatRoomObject room = mCall.getChannel();

            if (room.getRoomType() == 11 || room.getRoomType() == 21) {
                mActionListener.onCallEnd((Integer) view.getTag(), CallDefine.BYE_TYPE.I_TEL_RELEASE);
                return;
            }

            // 방장이 수락 중인 경우에는 종료하지 않는다.
            if (room.isOwner(mContext) && mCall.isTelAcceting()) {
                return;
            }
            mActionListener.onCallEnd((Integer) view.getTag(), CallDefine.BYE_TYPE.I_TEL_RELEASE);
        }
    };


    /**
     * Sends every local broadcast matching initReceiver's filter through onProcess, the same path
     * as the activity's own intents.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onProcess(intent, "onReceive");
        }
    };

    /**
     * Passes each near or far reading to the current view, if one is shown.
     */
    private ProximityManager.Listener mProximityListener = new ProximityManager.Listener() {

        @Override
        public void onChanged(boolean near) {
            if (mCurrentUI != null) {
                mCurrentUI.onProximityChanged(near);
            }
        }
    };
}
