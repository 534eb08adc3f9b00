/*
 * Drives the video in-call screen. It binds the title, state and duration labels and the mute,
 * speaker, Bluetooth, camera-rotate and end buttons from the parent. It hands the local, remote,
 * candidate and fullscreen areas to an InCallVideoDisplayView, which it keeps in step on setCall,
 * start, stop and tel-state changes. updateView redraws the audio buttons, title, video areas and
 * state text from the current call. onUpdate and onReplace start a one-second Timer once the call
 * has a connected time; the Timer posts the formatted duration back to the parent. stopCall sets
 * mCallStopped, which stops those paths from starting the timer again.
 */
package com.ti2.zzaltok.ui.incall;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipSession;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class InCallVideoLauncherUI extends InCallUI implements View.OnClickListener {
    public static final String TAG = InCallVideoLauncherUI.class.getSimpleName();

	/**
	 * Set only by stopCall and never cleared here. onUpdate and onReplace both check it, so the
	 * duration timer is not started again after the call ends.
	 */
	private boolean mCallStopped = false;
	/**
	 * Time of the last click that passed the debounce in onClick. Starting at 0 lets the first
	 * click through.
	 */
	private long mCommonButtonTime = 0;

    /**
     * Null whenever no duration timer exists, which is what isElapsedTimerRunning reports. Start,
     * stop and that check are all synchronized on this object.
     */
    private Timer mElapsedTimer;



    // region :: - - view-variables
    private TextView tv_call_state;
    private TextView tv_call_duration;

    private ImageView iv_right_option;
    private TextView tv_call_title;

    private ImageView iv_btn_call_mute;
    private ImageView iv_btn_call_speaker;
    private ImageView iv_btn_call_bluetooth;
    private ImageView iv_btn_cam_rotate;
    private ImageView iv_call_end;

    private InCallVideoDisplayView mVideoDisplayView;
    // endregion


    public InCallVideoLauncherUI(InCallActivity parent, int uiType, int action, int reason){
        super(parent, uiType, action, reason);

        // Views are looked up once, here in the constructor, so later callbacks can use the
        // fields.
        initView();
    }

    private void initView() {
        Log.d(TAG, "initView()");

		DateUtil.d(TAG, "initView ........ 1");

        tv_call_state = mParent.findViewById(R.id.tv_call_state);
        tv_call_duration = mParent.findViewById(R.id.tv_call_duration);

        iv_right_option = mParent.findViewById(R.id.iv_right_option);

        tv_call_title = mParent.findViewById(R.id.tv_call_title);

        DateUtil.d(TAG, "initView ........ 2");

        // The display view is built with the call held at construction time; setCall passes any
        // later call to it.
        mVideoDisplayView = new InCallVideoDisplayView(
                (BaseAppCompatActivity) mBase.getActivity(),
                call,
                mParent.findViewById(R.id.ll_local_view_area),
                mParent.findViewById(R.id.ll_remote_view_area),
                mParent.findViewById(R.id.rv_video_candidate),
                mParent.findViewById(R.id.ll_my_fullscreen_area)
        );

        DateUtil.d(TAG, "initView ........ 3");

        iv_btn_call_mute = mParent.findViewById(R.id.iv_btn_call_mute);
        iv_btn_call_speaker = mParent.findViewById(R.id.iv_btn_call_speaker);
        iv_btn_call_bluetooth = mParent.findViewById(R.id.iv_btn_call_bluetooth);
        iv_btn_cam_rotate = mParent.findViewById(R.id.iv_btn_cam_rotate);
        iv_call_end = mParent.findViewById(R.id.iv_call_end);

        Utils.setOnClickListener(iv_right_option, this);
        Utils.setOnClickListener(iv_btn_call_bluetooth, this);
        Utils.setOnClickListener(iv_btn_call_speaker, this);
        Utils.setOnClickListener(iv_btn_call_mute, this);
        Utils.setOnClickListener(iv_call_end, this);
        Utils.setOnClickListener(iv_btn_cam_rotate, this);

        // Shows zero before the first timer tick arrives. After that, updateElapsedTime drops the
        // hour field when hours are zero.
        Utils.setText(tv_call_duration, "00:00:00");
    }


    // region :: - - tel methods
    private void updateElapsedTime(long elapsedTime) {
        // Splits the milliseconds into clock fields, and hours wrap at 24. For example, 90,061,000
        // ms (25 h 1 m 1 s) gives h=1, m=1, s=1.
        final long h = TimeUnit.MILLISECONDS.toHours(elapsedTime) % 24;
        final long m = TimeUnit.MILLISECONDS.toMinutes(elapsedTime) % 60;
        final long s = TimeUnit.MILLISECONDS.toSeconds(elapsedTime) % 60;

		Log.d(TAG, "updateElapsedTime() - h: " + h + ", m: " + m + ", s: " + s);

        // This runs on the Timer's background thread, so the label work is handed to mParent.post
        // instead of being done here.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (Utils.getVisibility(tv_call_duration) != View.VISIBLE) {
                    Utils.setVisibility(tv_call_duration, View.VISIBLE);
                }

                String duration;

                // Hours appear only when non-zero. 3,725,000 ms shows "01:02:05", while 125,000 ms
                // shows "02:05".
                if (h > 0) {
                    duration = String.format("%02d:%02d:%02d", h, m, s);
                }
                else {
                    duration = String.format("%02d:%02d", m, s);
                }

                Utils.setText(tv_call_duration, duration);
            }
        });

    }
    // endregion


    // region :: - - public methods - - ui control
    public void acceptCall(String f) {
		Log.d(TAG, "acceptCall() - f: " + f);

        updateView("acceptCall");
    }

    /**
     * True while a Timer object is held. Being synchronized with start and stop, it reflects the
     * latest of those calls.
     */
    public synchronized boolean isElapsedTimerRunning() {
        return mElapsedTimer != null;
    }
    // endregion

    // region :: - - override methods
    @Override
    public void setCall(Call call, String f) {
        super.setCall(call, f);

        // The display view gets the same call and redraws both areas, so the local and remote
        // views follow the new call right away.
        mVideoDisplayView.setCall(call, f);
        mVideoDisplayView.updateLocalView("setCall");
        mVideoDisplayView.updateRemoteView("setCall");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);

        IntentUtil.show(TAG, "onActivityResult", intent);
    }

    @Override
    public void onProcess(Intent intent) {
        Log.d(TAG, "onProcess");
    }

    @Override
    public void onUpdate(Intent intent) {
        updateView("onUpdate");

        // Starts the timer on the first update that carries a non-zero connected time. The running
        // check keeps each later update from recreating it.
        if (!mCallStopped) {
            if (call.getTelConnectedTime() != 0 && !isElapsedTimerRunning()) {
                startElapsedTimer("onUpdate()");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        mVideoDisplayView.onStart("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        mVideoDisplayView.onStop("onStop");
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void onReplace(boolean isShow) {
        super.onReplace(isShow);

		Log.v(TAG, "onReplace() - ENTER - visible: " + isShow);

        // When shown, the timer runs only for a connected call that has not been stopped. When
        // hidden, the timer is stopped, so no ticks post while the screen is not shown.
        if (isShow) {
            DisplayUtil.setStatusBarWithTransparent(mBase.getActivity(), Color.TRANSPARENT);

            if (!mCallStopped && call.getTelConnectedTime() != 0) {
                startElapsedTimer("onReplace(true)");
            }
            else {
                stopElapsedTimer("onReplace(true)");
            }
        }
        else {
            stopElapsedTimer("onReplace(false)");
        }

		Log.v(TAG, "onReplace() - LEAVE - visible: " + isShow);
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();

        Log.d(TAG, "onClick() ll_btn_end");

        // ignore repeated clicks within 500 ms
        if ((currentTime - mCommonButtonTime) < 500L) {
            Log.d(TAG, "Too fast!! - ll_btn_end");
            return;
        }

        // Only accepted clicks move the window. With taps at 0, 300 and 600 ms, the first and
        // third pass and the second is dropped.
        mCommonButtonTime = currentTime;

        switch (view.getId()) {
            case R.id.iv_call_end:
                // Disabled straight away so later taps on end, even past the 500 ms window, cannot
                // reach onCallEnd again.
                iv_call_end.setEnabled(false);

                updateView("iv_call_end");

                if (mActionListener != null) {
                    mActionListener.onCallEnd(getUIType(), CallDefine.BYE_TYPE.I_NONE);
                }
                break;
            case R.id.iv_btn_call_bluetooth: {
                // The Bluetooth request is toggled only with a connected headset. Otherwise a
                // toast is shown and the button state is left as it was.
                if (!HeadsetManager.getInstance().isBluetoothConnected()) {
                    PopupManager.getInstance(mContext).showToast(R.string.audio_bluetooth_not_connected);
                    return;
                }

                HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested());

                updateAudioState("iv_btn_call_bluetooth");
                break;
            }
            case R.id.iv_btn_call_mute: {
                // Flips transmit mute on the local session's audio. With no session the click is
                // logged and dropped. With no audio, only the buttons are refreshed.
                VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();

                if (voipSession == null) {
                    Log.e(TAG, "onClick(iv_btn_call_mute) - local voipSession is null!");
                    return;
                }

                if (voipSession.getAudio() != null) {
                    voipSession.getAudio().setTxMute(!voipSession.getAudio().isTxMuted());
                }

                updateAudioState("iv_btn_call_mute");
                break;
            }
            case R.id.iv_btn_call_speaker: {
                // The speaker request takes no argument, and updateAudioState then shows whatever
                // route HeadsetManager reports.
                HeadsetManager.getInstance().setSpeakerphoneRequested();

                updateAudioState("iv_btn_call_speaker");
                break;
            }
            case R.id.iv_btn_cam_rotate: {
                // Reads the current camera, shows loading and asks for the other camera. The
                // listener hides loading and posts the video-state refresh rather than running it
                // inside the callback.
                boolean isFrontCamera = CallManager.getInstance(mContext).isFrontCamera("iv_btn_cam_rotate");

                mBase.showLoading(false, "iv_btn_cam_rotate");

                CallManager.getInstance(mContext).setFrontCamera(!isFrontCamera, new CallManager.CameraChangedListener() {
                    @Override
                    public void onChanged(boolean front) {
                        mBase.hideLoading("iv_btn_cam_rotate");

                        post(new Runnable() {
                            @Override
                            public void run() {
                                updateVideoState("iv_btn_cam_rotate");
                            }
                        });
                    }
                }, "iv_btn_cam_rotate");

                break;
            }
        }
    }

    @Override
    public void onDestroy() {
		Log.v(TAG, "onDestroy()");

        // Stops the duration timer so its thread does not keep posting once the screen is
        // destroyed.
        stopElapsedTimer("onDestroy()");
    }

    @Override
    public void procTelStateChanged(int telState) {
        super.procTelStateChanged(telState);

        mVideoDisplayView.procTelStateChanged(telState);
    }
    // endregion

    // region :: - - public methods - - view control
    public synchronized void startElapsedTimer(final String f) {
        Log.d(TAG, "[" + f + "] startElapsedTimer()");

        // onReplace(true) first makes the status bar transparent and then calls this, so a
        // connected call ends up with the primary colour.
        DisplayUtil.setStatusBarWithColor(mBase.getActivity(), getResources().getColor(R.color.primaryColor));

        // Any running timer is cancelled first, so repeated starts (onUpdate, then onReplace)
        // leave only one timer ticking.
        if (mElapsedTimer != null) {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }

        mElapsedTimer = new Timer();
        // A delay of 0 gives an immediate first tick, then one every 1000 ms. Each tick reads the
        // connected time afresh, and a zero time gives elapsed 0, shown as "00:00".
        mElapsedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long telConnectedTime = 0;
                long elapsedTime = 0L;
                long currentTime = System.currentTimeMillis();

                if (call != null) {
                    telConnectedTime = call.getTelConnectedTime();
                }

                if (telConnectedTime != 0) {
                    elapsedTime = currentTime - telConnectedTime;
                }

				Log.d(TAG, "startElapsedTimer() - current: " + currentTime + ", inCallTime: " + telConnectedTime + ", elapsed: " + elapsedTime);

                updateElapsedTime(elapsedTime);
            }
        }, 0, 1000);
    }

    public synchronized void stopElapsedTimer(final String f) {
        Log.d(TAG, "[" + f + "] stopElapsedTimer()");

        if (mElapsedTimer != null) {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }
    }

    public void stopCall() {
        Log.d(TAG, "stopCall()");

        // Set before the timer is stopped, so an update arriving afterwards does not restart it.
        mCallStopped = true;

        stopElapsedTimer("stopCall");

        updateCallState(mContext.getString(R.string.call_state_closed), "stopCall");

        // Only the three audio buttons are disabled here. Camera rotate and end keep their state.
        iv_btn_call_bluetooth.setEnabled(false);
        iv_btn_call_speaker.setEnabled(false);
        iv_btn_call_mute.setEnabled(false);

        mVideoDisplayView.stopCall();
    }

    public void update1To1Area(String f) {
		Log.d(TAG, "update1To1Area() - f: " + f);

        // Does the same as update1ToNArea: both redraw the local and remote areas and leave the
        // layout to the display view.
        mVideoDisplayView.updateLocalView("update1To1Area");
        mVideoDisplayView.updateRemoteView("update1To1Area");
    }

    public void update1ToNArea(String f) {
		Log.d(TAG, "update1ToNArea() - f: " + f);

        mVideoDisplayView.updateLocalView("update1ToNArea");
        mVideoDisplayView.updateRemoteView("update1ToNArea");
    }

    public void updateTitleArea(String f) {
		Log.d(TAG, "updateTitleArea() - f: " + f);

        Utils.setText(tv_call_title, call.getChannelWrapper().getTelTitle());
    }

    public void updateAudioState(String f) {
		Log.d(TAG, "[" + f + "] updateAudioState()");

        if (HeadsetManager.getInstance().isBluetoothRequested()) {
            iv_btn_call_bluetooth.setSelected(true);
        }

        // Bluetooth takes precedence: when both Bluetooth and speaker are on, only the Bluetooth
        // button is selected.
        if (HeadsetManager.getInstance().isBluetoothOn()) {
            Utils.setSelected(iv_btn_call_bluetooth, true);
            Utils.setSelected(iv_btn_call_speaker, false);
        }
        else if (HeadsetManager.getInstance().isSpeakerphoneOn()) {
            Utils.setSelected(iv_btn_call_bluetooth, false);
            Utils.setSelected(iv_btn_call_speaker, true);
        }
        else {
            Utils.setSelected(iv_btn_call_bluetooth, false);
            Utils.setSelected(iv_btn_call_speaker, false);
        }


        // Mute is read last. With no local session, the method returns after the route buttons are
        // already set.
        VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();

        if (voipSession == null) {
            Log.e(TAG, "updateAudioState() - local voipSession is null!");
            return;
        }

        if (voipSession.getAudio() != null) {
            if (!voipSession.getAudio().isTxMuted()) {
                iv_btn_call_mute.setSelected(false);
            }
            else {
                iv_btn_call_mute.setSelected(true);
            }
        }
    }

    public void updateCallState(String state, String f) {
        Utils.setText(tv_call_state, state);
    }

    public void updateCamState(boolean isEnabled, String f) {
		Log.d(TAG, "updateCamState - " + f);
    }

    public void updateVideoState(String f) {
		Log.d(TAG, "updateVideoState() - f: " + f);
    }

    public void updateView(String f) {
		// Redraws everything from the call, and dereferences call and its channel wrapper
		// directly.
		Log.d(TAG, "updateView() - mCall: " + call.toDisplay() + ", online: " + call.getChannelWrapper().getOnlineMemberCount() + ", stopped: " + mCallStopped);

        updateAudioState("updateView");

        updateTitleArea("updateView");

        // The one-to-one or group branch picks the area method to call.
        if (call.getChannelWrapper().is1To1()) {
            update1To1Area("updateView");
        }
        else {
            update1ToNArea("updateView");
        }

        updateCallState(getCallState("updateView"), "updateView");

        updateVideoState("updateView");
    }
    // endregion
}
