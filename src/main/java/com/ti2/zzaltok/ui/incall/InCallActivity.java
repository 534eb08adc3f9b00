/*
 * Shows the screens of one call and keeps them in step with the call's state. onCreate looks up
 * the Call and builds two screens, the ringing screen and either the audio or the video launcher.
 * It gives each screen the shared action listener and the call, registers for three local
 * broadcasts and shows the first screen. Each broadcast either finishes the activity or re-picks
 * the screen and passes the intent on. User actions return through mActionListener and become
 * start or stop commands to the service. Lifecycle calls reach only the screen currently shown.
 */
package com.ti2.zzaltok.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseUI;

/**
 * Host of the ui.incall screens for the call in extra CALL_ID: the ringing screen while the call
 * rings, then the audio or video launcher. Accept, deny and end go to the runtime service; the
 * screen closes when the call closes or goes idle.
 */
public class InCallActivity extends BaseAppCompatActivity {

    public static final String TAG = InCallActivity.class.getSimpleName();
    /** UI types; the member grid uses the ringing rows for types 0 to 2. */
    private static final int UI_RINGING = 0, UI_LAUNCHER = 3, UI_VIDEO_LAUNCHER = 4;

    /**
     * This is null only when the lookup in onCreate failed. In that case the activity finishes
     * before any screen is built, which is why onNewIntent and onDestroy check it.
     */
    private Call mCall;
    private ViewGroup mRoot;
    /**
     * mCurrentUI is the one screen attached to mRoot. The other screen stays built but detached,
     * so switching back to it does not rebuild it.
     */
    private InCallUI mRingingUI, mLauncherUI, mCurrentUI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_runtime_root);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing extra gives call id 0, which is passed to getCall unchanged.
        int callId = getIntent().getIntExtra("com.ti2.zzaltok.extra.CALL_ID", 0);
        mCall = CallManager.getInstance(this).getCall(callId, TAG);
        if (mCall == null) {
            finish();
            return;
        }
        mRoot = findViewById(R.id.ll_hold_area);
        mRingingUI = new InCallRingingUI(this, callId, R.layout.conference_audio_call_ringing, UI_RINGING);
        mLauncherUI = mCall.isVideoEnabled()
                ? new InCallVideoLauncherUI(this, callId, R.layout.conference_video_call_launcher, UI_VIDEO_LAUNCHER)
                : new InCallLauncherUI(this, callId, R.layout.conference_audio_call_launcher, UI_LAUNCHER);
        // Both screens get the listener and the call up front, because replaceUI can show either
        // one later without further setup.
        for (InCallUI ui : new InCallUI[]{mRingingUI, mLauncherUI}) {
            ui.setActionListener(mActionListener);
            ui.setCall(mCall, "onCreate");
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ti2.zzaltok.action.CALL_EVENT");
        filter.addAction("com.ti2.zzaltok.action.SCF_DATA_RCV");
        filter.addAction("com.ti2.zzaltok.action.AUDIO_EVENT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        // A call that is still ringing starts on the ringing screen; any other state starts on the
        // launcher.
        replaceUI(mCall.isTelRinging() ? mRingingUI : mLauncherUI);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCall != null) {
            replaceUI(mCall.isTelRinging() ? mRingingUI : mLauncherUI);
        }
    }

    @Override
    public synchronized void replaceUI(BaseUI ui) {
        // Asking for the screen already shown does nothing, so each broadcast can call this freely
        // without re-notifying the screen.
        if (ui == mCurrentUI) {
            return;
        }
        // The old screen is detached before it hears onReplace(false). The new one is attached
        // before onReplace(true), then refreshed with onUpdate(null), since no intent caused the
        // switch.
        if (mCurrentUI != null) {
            mRoot.removeView(mCurrentUI);
            mCurrentUI.onReplace(false);
        }
        // Only InCallUI screens may be passed here; any other BaseUI fails this cast.
        mCurrentUI = (InCallUI) ui;
        mRoot.addView(mCurrentUI);
        mCurrentUI.onReplace(true);
        mCurrentUI.onUpdate(null);
    }

    /**
     * Keeps the screen off near the ear while the call lasts; released in onDestroy.
     */
    public void acquireProxiLock(String f) {
        CurrentManager.getInstance(this).acquireProxiLock(0, f);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCurrentUI != null) mCurrentUI.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentUI != null) mCurrentUI.onResume();
    }

    @Override
    public void onPause() {
        // The screen hears pause and stop before the activity's own handlers run, which mirrors
        // start and resume, where it hears them after.
        if (mCurrentUI != null) mCurrentUI.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mCurrentUI != null) mCurrentUI.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This is skipped when onCreate ended early without a call, since neither the receiver nor
        // the screens were set up then.
        if (mCall != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mRingingUI.onDestroy();
            mLauncherUI.onDestroy();
        }
        // The release runs unconditionally, whether or not acquireProxiLock was ever called.
        CurrentManager.getInstance(this).releaseProxiLock(TAG + "/onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the activity does not close on its own. The screen decides,
        // and BaseUI's default reports onBack, which hangs up and finishes.
        if (mCurrentUI != null) {
            mCurrentUI.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentUI != null) mCurrentUI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a stop for this call to the service, carrying a bye of the given type; f names the
     * caller for the log.
     */
    private void byeCall(int type, String f) {
        CMD_BYE_REQ cmd = new CMD_BYE_REQ();
        cmd.setType(type);
        PTTIntent.sendCallStopToService(this, mCall.getCallId(), cmd, f);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() - action: " + intent.getAction());
            // This check comes first: a closed or idle call finishes the activity, and the intent
            // reaches no screen.
            if (mCall.isTelClosed() || mCall.getTelState() == CallDefine.TEL_STATE.I_IDLE) {
                finish();
                return;
            }
            // Ringing turns into the launcher once the call is accepted elsewhere.
            replaceUI(mCall.isTelRinging() ? mRingingUI : mLauncherUI);
            // onUpdate runs before onProcess, and both go to the screen chosen just above.
            mCurrentUI.onUpdate(intent);
            mCurrentUI.onProcess(intent);
            // I_TEL_STATE_CHANGED (5), sent by Call.updateTelState: the video launcher lays out
            // its connected view on state 6.
            if (intent.getIntExtra("com.ti2.zzaltok.extra.CALL_EVENT", -1) == CallDefine.CALL_EVENT.I_TEL_STATE_CHANGED) {
                // The state passed on is the call's state read at this moment, not a value carried
                // in the intent.
                mCurrentUI.procTelStateChanged(mCall.getTelState());
            }
        }
    };

    private final BaseUI.ActionListener mActionListener = new BaseUI.ActionListener() {
        @Override
        public void onBack(int viewType) {
            // Back from any screen hangs up with a release bye instead of only leaving the screen.
            byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "onBack");
            finish();
        }

        @Override
        public void onCallAccept(int viewType) {
            CMD_JOIN_REQ cmd = new CMD_JOIN_REQ();
            cmd.setType(CallDefine.JOIN_TYPE.I_TEL_CALLEE_JOIN);
            PTTIntent.sendCallStartToService(InCallActivity.this, mCall.getCallId(), cmd, "onCallAccept");
            // The activity switches to the launcher at once instead of waiting for a broadcast. A
            // later broadcast that picks the launcher again is ignored by replaceUI.
            replaceUI(mLauncherUI);
        }

        @Override
        public void onCallDeny(int viewType) {
            // a deny is a bye of type 6 (the service has no handler for "call.deny"), as on the RC screen
            byeCall(CallDefine.BYE_TYPE.I_TEL_DENIAL, "onCallDeny");
            finish();
        }

        @Override
        public void onCallEnd(int viewType, int byeType) {
            // the ui.incall screens leave the bye type unset (0): ending here hangs up, as onBack does
            byeCall(CallDefine.BYE_TYPE.I_TEL_RELEASE, "onCallEnd");
            finish();
        }

        @Override
        public void onCallStart(int viewType, Call call, boolean video) {
        }
    };
}
