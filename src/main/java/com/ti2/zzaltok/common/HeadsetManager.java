/*
 * Tracks and switches where call audio is routed among bluetooth, speakerphone and a wired
 * earphone, and sets audio mode and focus per call kind. Two ints hold the wanted route:
 * mRequestedAudioPath, which updateSoundPath turns into real bluetooth and speakerphone switching
 * through getMaySoundPath, and mIntendedAudioPath, the fallback restored when a device goes away.
 * startHeadset creates the PTTHeadset, whose listener reacts to bluetooth, plug and service events
 * by changing the requested path and scheduling a delayed audio event. That event can reapply
 * routing and then broadcasts through PTTIntent. Until startHeadset runs and after stopHeadset,
 * most device queries return false and the routing switches do nothing.
 */
package com.ti2.zzaltok.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTDefine.AudioPath;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine.CALL_KIND;
import com.ti2.zzaltok.device.PTTHeadset;
import com.talrivia.ptt.PTTManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeadsetManager {
    public static final String TAG = HeadsetManager.class.getSimpleName();
    /**
     * Float so the percentage math below runs in floating point rather than integer division.
     */
    public static final float PCT = 100.0f;

    /**
     * Window in milliseconds for counting bluetooth audio disconnects, measured from the first
     * disconnect of a run rather than the latest.
     */
    private static final long AUDIO_DISCONNECTED_GAP = 10 * 1000;// 10 sec
    /**
     * Delays in milliseconds passed to startAudioEvent: CODA_GT for headsets whose name starts
     * with "CODA", DELAY_GT after a bluetooth connect or audio disconnect, WAIT_GT for most other
     * events, and WAIT_PLUG after a wired plug change.
     */
    private static final int CODA_GT = 5000;
    private static final int DELAY_GT = 2000;
    private static final int WAIT_GT = 1000;
    private static final int WAIT_PLUG = 200;

    private Context mContext;
    private PTTSettings mSettings;

    private PTTHeadset mHeadset;
    private AudioManager mAM;
    /**
     * Each timer holds at most one pending task. Starting a new one cancels the old one, and the
     * task nulls the field when it finishes if it is still current; access is guarded by this
     * object's monitor.
     */
    private Timer mAudioEventTimer;
    private Timer mAudioConnectingTimer;
    /**
     * Route to apply now, read by getMaySoundPath: 2 is what isBluetoothRequested checks, 1 is
     * what isSpeakerphoneRequested checks, 3 is set when a wired plug is present, and the default
     * is 0.
     */
    private int mRequestedAudioPath;
    /**
     * Fallback route restored when bluetooth or a wired plug goes away (onPlugged(false),
     * setBluetoothRequested(false), or a headset disconnect during a TEL call); startHeadset sets
     * it to 1 for PTT or video calls and to 0 otherwise.
     */
    private int mIntendedAudioPath;
    private boolean mProximitySensored = false;

    /**
     * Set by requestAudioFocus and cleared by abandonAudioFocus whatever the AudioManager returns,
     * so it tracks only whether a request is outstanding; repeated requests or abandons become
     * no-ops.
     */
    private boolean mAudioFocusGained = false;
    /**
     * Start of the current disconnect window and the count inside it; because the start is 0, the
     * first disconnect always opens a new window.
     */
    private long mAudioDisconnectedTime = 0;
    private int mAudioDisconnectedCount = 0;
    private static HeadsetManager sInstance;

    /**
     * Only logs focus changes. The same instance is passed when requesting and when abandoning,
     * which is how the pre-O abandonAudioFocus(listener) call finds the request to drop.
     */
    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange() - focusChange: " + focusChange);
        }
    };

    private boolean mTempBeforeSpeakerModeAudioPathFlag = false;

    /**
     * Does not create the PTTHeadset, so startHeadset must run before the routing methods have any
     * effect.
     */
    public HeadsetManager(Context context) {
        mContext = context;
        mSettings = PTTSettings.getInstance(context);
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Lazily creates one shared instance from the application context; the class lock makes
     * concurrent first calls create only one.
     */
    public static HeadsetManager getInstance() {
        synchronized (HeadsetManager.class) {
            if (sInstance == null) {
                sInstance = new HeadsetManager(PTTApp.getContext());
            }
        }
        return sInstance;
    }

    /**
     * Cancels and purges the pending connecting timer and nulls the field; does nothing when no
     * timer is scheduled, and f only labels the log.
     */
    private synchronized void stopAudioConnectingTimer(String f) {
        if (mAudioConnectingTimer != null) {
            Log.d(TAG, "stopAudioConnectingTimer() - f: " + f
                    + ", mAudioConnectingTimer: " + mAudioConnectingTimer);
            mAudioConnectingTimer.cancel();
            mAudioConnectingTimer.purge();
            mAudioConnectingTimer = null;
        }
    }

    private synchronized void stopAudioEvent(String f) {
        if (mAudioEventTimer != null) {
            Log.d(TAG, "stopAudioEvent() - f: " + f
                    + ", mAudioEventTimer: " + mAudioEventTimer);
            mAudioEventTimer.cancel();
            mAudioEventTimer.purge();
            mAudioEventTimer = null;
        }
    }

    /**
     * Returns early when no request is outstanding, so a second abandon, or one with no prior
     * request, does nothing. On O and later it builds a fresh AudioFocusRequest with the same gain
     * type and listener; before O it uses the listener-based call.
     */
    public void abandonAudioFocus(String f) {
        Log.d(TAG, "abandonAudioFocus() - f: " + f + ", mAudioFocusGained: "
                + mAudioFocusGained);
        if (mAudioFocusGained == false) {
            Log.e(TAG, "[" + f + "] abandonAudioFocus() - AudioFocus not Gained");
            return;
        }

        int res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            res = mAM.abandonAudioFocusRequest(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(mFocusChangeListener)
                    .build());
        } else {
            res = mAM.abandonAudioFocus(mFocusChangeListener);
        }
        Log.d(TAG, "abandonAudioFocus() - f: " + f + ", result: " + res);
        mAudioFocusGained = false;
    }

    /**
     * Turning on proceeds only when bluetooth is enabled and a device is connected. Otherwise it
     * opens the bluetooth settings through PTTHeadset and returns before the closing log.
     * Exceptions from PTTHeadset are printed and swallowed, so callers get no failure signal.
     */
    public void bluetoothOn(boolean bOn, String f) {
        Log.d(TAG, "[" + f + "] bluetoothOn(" + bOn + ")");

        try {
            if (mHeadset == null) {
                Log.e(TAG, "bluetoothOn() - mHeadset is null");
                return;
            }
            if (bOn) {
                if (mHeadset.isBluetoothEnabled()
                        && mHeadset.isBluetoothConnected()) {
                    mHeadset.setBluetoothOn(true);
                } else {
                    mHeadset.startBluetoothSetting();
                    return;
                }
            } else {
                mHeadset.setBluetoothOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "[" + f + "] bluetoothOn()"
                + " - deployedSoundPath: " + AudioPath.valueOf(getDeployedSoundPath()));
    }

    public int getCurVolumeLevel(int stream) {
        int cur = 0;
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        cur = am.getStreamVolume(stream);
        return cur;
    }

    /**
     * Reports the route actually in effect, checked in priority order: bluetooth on gives 2, else
     * a connected earphone gives 3, else speakerphone on gives 1, else 0. With no PTTHeadset every
     * check is false and the result is 0.
     */
    public int getDeployedSoundPath() {
        if (isBluetoothOn()) {
            return 2;
        } else if (isEarphoneConnected()) {
            return 3;
        } else if (isSpeakerphoneOn()) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getIntendedAudioPath() {
        return mIntendedAudioPath;
    }

    public int getMaxVolumeLevel(int stream) {
        int max = 0;
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        max = am.getStreamMaxVolume(stream);
        return max;
    }

    /**
     * Turns the requested path into a route that can be applied now. Bluetooth (2) is kept only if
     * a bluetooth device is connected, speakerphone (1) is kept as is, and everything else falls
     * to 3. For example, requested 2 with no headset connected yields 3, and the default 0 also
     * yields 3.
     */
    public int getMaySoundPath() {
        if (mRequestedAudioPath == 2 && isBluetoothConnected()) {
            return 2;
        } else if (mRequestedAudioPath == 1) {
            return 1;
        } else if (mRequestedAudioPath == 3) {
            return 3;
        } else {
            return 3;
        }
    }

    public int getRequestedAudioPath() {
        return mRequestedAudioPath;
    }

    /**
     * Integer percentage of the stream's maximum, truncated: cur 7 of max 15 gives 7 / 15 * 100 =
     * 46.67, returned as 46.
     */
    public int getVolumePct(int stream) {
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(stream);
        int cur = am.getStreamVolume(stream);
        int pct = (int) ((float) cur / max * PCT);
        Log.d(TAG, "getVolumePct() - stream: " + stream + ", max: " + max
                + ", cur: " + cur + ", pct: " + pct + "%");
        return pct;
    }

    /**
     * With bReq true, turns bluetooth on only when it is requested, connected and not already on;
     * with false, turns it off only if it is on. onTaken and onIdle call this for PTT calls.
     */
    public void handleBluetoothUse(boolean bReq, String f) {
        Log.d(TAG, "handleBluetoothUse() - f: " + f);
        if (bReq) {
            if (isBluetoothRequested() && isBluetoothConnected()
                    && !isBluetoothOn()) {
                bluetoothOn(true, "handleBluetoothUse");
            }
        } else if (isBluetoothOn()) {
            bluetoothOn(false, "handleBluetoothUse");
        }
    }

    /**
     * True only when PTTHeadset lists at least one connected device and also reports bluetooth
     * connected; false when startHeadset has not run or a call throws.
     */
    public boolean isBluetoothConnected() {
        boolean res = false;
        try {
            if (mHeadset == null) {
                Log.e(TAG, "isBluetoothConnected() - mHeadset is null");
                return res;
            }

            List<BluetoothDevice> devices = mHeadset.getConnectedDevices("isBluetoothConnected");
            if (devices != null && devices.size() != 0) {
                res = mHeadset.isBluetoothConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Asks the default BluetoothAdapter directly for the HEADSET profile state, so unlike
     * isBluetoothConnected it works before a PTTHeadset exists; false when there is no adapter or
     * it is disabled.
     */
    public boolean isBluetoothHeadsetConnected() {
        boolean res = false;

        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if ((bta != null) && bta.isEnabled()) {
            int state = bta.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (state == BluetoothHeadset.STATE_CONNECTED) {
                res = true;
            }
        }

        return res;
    }

    public boolean isBluetoothOn() {
        boolean res = false;
        try {
            if (mHeadset == null) {
                Log.e(TAG, "isBluetoothOn() - mHeadset is null");
                return res;
            }
            res = mHeadset.isBluetoothOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public boolean isBluetoothRequested() {
        if (mRequestedAudioPath == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEarphoneConnected() {
        boolean res = false;
        try {
            if (mHeadset == null) {
                Log.e(TAG, "isEarphoneConnected() - mHeadset is null");
                return res;
            }
            res = mHeadset.isEarphoneConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public boolean isEarphoneOn() {
        boolean res = false;
        try {
            if (mHeadset == null) {
                Log.e(TAG, "isEarphoneConnected() - mHeadset is null");
                return res;
            }
            res = mHeadset.isEarphoneOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * True for any requested path other than 1 and 2, including the default 0.
     */
    public boolean isEarphoneRequested() {
        if (isSpeakerphoneRequested() == false
                && isBluetoothRequested() == false) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for a wired plug or a connected bluetooth device, each as reported through PTTHeadset,
     * so false before startHeadset.
     */
    public boolean isExternalDeviceConnected() {
        if (isPlugged() || isBluetoothConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isModeInComm() {
        if (mAM.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isModeNormal() {
        if (mAM.getMode() == AudioManager.MODE_NORMAL) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlugged() {
        if (mHeadset != null) {
            return mHeadset.isPlugged();
        } else
            return false;
    }

    public boolean isProximitySensored() {
        return mProximitySensored;
    }

    /**
     * Running means startHeadset has created the PTTHeadset and stopHeadset has not yet cleared
     * it.
     */
    public boolean isRunning() {
        return (mHeadset != null);
    }

    public boolean isSpeakerphoneOn() {
        boolean res = false;
        try {
            if (mHeadset == null) {
                Log.e(TAG, "isSpeakerphoneOn() - mHeadset is null");
                return res;
            }
            res = mHeadset.isSpeakerphoneOn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public boolean isSpeakerphoneRequested() {
        if (mRequestedAudioPath == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean ismTempBeforeSpeakerModeAudioPathFlag() {
        return mTempBeforeSpeakerModeAudioPathFlag;
    }

    /**
     * TEL calls take audio focus and switch to MODE_IN_COMMUNICATION. PTT and CAST calls only
     * change mode, to communication or normal according to the PTTSettings audio communication
     * mode. Other kinds leave mode and focus unchanged.
     */
    public void onAudioStarting(int callKind) {
        Log.d(TAG, "onAudioStarting() - callKind: "
                + CALL_KIND.valueOf(callKind));
        switch (callKind) {
            case CALL_KIND.I_TEL:
                requestAudioFocus("onAudioStarting(" + CALL_KIND.valueOf(callKind) + ")");
                setMode(AudioManager.MODE_IN_COMMUNICATION, "onAudioStarting(3)" + CALL_KIND.valueOf(callKind));
                break;
            case CALL_KIND.I_PTT:
            case CALL_KIND.I_CAST:
                if (PTTSettings.getInstance(mContext).getAudioCommunicationMode()) {
                    setMode(AudioManager.MODE_IN_COMMUNICATION, "onAudioStarting(1) - " + CALL_KIND.valueOf(callKind));
                } else {
                    setMode(AudioManager.MODE_NORMAL, "onAudioStarting(2)" + CALL_KIND.valueOf(callKind));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets to MODE_NORMAL and drops focus for every call kind, including kinds onAudioStarting
     * ignored; abandonAudioFocus returns early if no focus was requested.
     */
    public void onAudioStopped(int callKind) {
        Log.d(TAG, "onAudioStopped() - callKind: " + CALL_KIND.valueOf(callKind));
        setMode(AudioManager.MODE_NORMAL, "onAudioStopped");
        abandonAudioFocus("onAudioStopped");
    }

    public void onGranted(Call call) {
        requestAudioFocus("onGranted");
    }

    /**
     * Bluetooth is switched off on idle only for PTT calls; onTaken mirrors this by switching it
     * on for PTT calls.
     */
    public void onIdle(Call call) {
        abandonAudioFocus("onIdle");
        if (call != null && call.isPTTCall()) {
            handleBluetoothUse(false, "onIdle");
        }
    }

    public void onTaken(Call call) {
        requestAudioFocus("onTaken");
        if (call != null && call.isPTTCall()) {
            handleBluetoothUse(true, "onTaken");
        }

    }

    /**
     * Returns early when a request is already outstanding. On O and later it asks for transient
     * focus with music-stream attributes and accepts delayed gain, so the result can be a delayed
     * grant. The flag is set in every case, and res is only logged.
     */
    public void requestAudioFocus(String f) {
        Log.d(TAG, "requestAudioFocus() - f: " + f + ", mAudioFocusGained: "
                + mAudioFocusGained);
        if (mAudioFocusGained == true) {
            Log.e(TAG, "[" + f + "] requestAudioFocus() - AudioFocus Already Gained");
            return;
        }

        int res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            res = mAM.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                    .setOnAudioFocusChangeListener(mFocusChangeListener)
                    .setAcceptsDelayedFocusGain(true)
                    .build());
        } else {
            res = mAM.requestAudioFocus(mFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        Log.d(TAG, "requestAudioFocus() - f: " + f + ", result: " + res);
        mAudioFocusGained = true;
    }

    /**
     * Starts or stops the audio device held by PTTManager; exceptions, including one from a
     * missing device, are printed and swallowed.
     */
    public void setAudioDevEnable(boolean flag, String f) {
        Log.d(TAG, "setAudioDevEnable() - flag: " + flag + ", audioDevice: "
                + PTTManager.getAudioDevice());
        try {
            if (flag) {
                PTTManager.getAudioDevice().start();
            } else {
                PTTManager.getAudioDevice().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles: requests bluetooth if it is not currently requested, otherwise falls back as
     * setBluetoothRequested(false) does.
     */
    public void setBluetoothRequested() {
        setBluetoothRequested(!isBluetoothRequested());
    }

    public void setIntendedAudioPath(int audioPath, String f) {
        Log.d(TAG, "setIntendedAudioPath() - f: " + f + ", intended: "
                + AudioPath.valueOf(mIntendedAudioPath) + " -> "
                + AudioPath.valueOf(audioPath));
        mIntendedAudioPath = audioPath;
    }

    /**
     * Calls AudioManager.setMode only when the mode differs, so repeated calls with the current
     * mode are no-ops.
     */
    public void setMode(int mode, String f) {
        Log.d(TAG, "setMode() - f: " + f + ", oldMode: "
                + PTTUtil.mode2String(mAM.getMode()) + ", newMode: "
                + PTTUtil.mode2String(mode));
        if (mAM.getMode() != mode) {
            mAM.setMode(mode);
        }
    }

    /**
     * Sets stream 0, the value of AudioManager.STREAM_VOICE_CALL, then copies its percentage to
     * the music stream so both sit at matching levels.
     */
    public void setPTTVolumeLevel(int volume, boolean show, String f) {
        Log.d(TAG, "[" + f + "] setPTTVolumeLevel() - level: " + volume);
        setVolumeLevel(0, volume, show);
        syncMusicWithVoiceCall(f);
    }

    public void setProximitySensored(boolean proximitySensored) {
        mProximitySensored = proximitySensored;
    }

    /**
     * Only stores the path; callers run updateSoundPath or schedule an audio event with updateFlag
     * true to apply it.
     */
    public void setRequestedAudioPath(int audioPath, String f) {
        Log.d(TAG, "setRequestedAudioPath() - f: " + f + ", requested: "
                + AudioPath.valueOf(mRequestedAudioPath) + " -> "
                + AudioPath.valueOf(audioPath));
        mRequestedAudioPath = audioPath;
    }

    /**
     * Toggles the speakerphone request through setSpeakerphoneRequested(boolean), which also
     * updates the intended path and reapplies routing.
     */
    public void setSpeakerphoneRequested() {
        setSpeakerphoneRequested(!isSpeakerphoneRequested());
    }

    public void setTempBeforeSpeakerModeAudioPathFlag(boolean flag) {
        mTempBeforeSpeakerModeAudioPathFlag = flag;
    }

    /**
     * Plays the feedback sound only when show is true and vol is above zero; a volume of 0, or
     * show false, passes no flags.
     */
    public void setVolumeLevel(int stream, int vol, boolean show) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        Log.d(TAG, "setVolumeLevel() - stream: " + stream + ", level: " + vol);
        am.setStreamVolume(stream, vol, vol == 0 || !show ? 0 : AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Inverse of getVolumePct, also truncated: pct 46 on max 15 gives 15 * 0.46 = 6.9, which is
     * set as 6, so a round trip through getVolumePct can drop one step.
     */
    public void setVolumePct(int stream, int pct) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(stream);
        int cur = (int) (max * (pct / PCT));
        Log.d(TAG, "setVolumePct() - stream: " + stream + ", max: " + max + ", cur: " + cur + ", pct: " + pct + "%");
        am.setStreamVolume(stream, cur, 0);
    }

    /**
     * Needs a PTTHeadset even though it switches the speaker through AudioManager. It then
     * schedules an audio event with updateFlag false, so the event only broadcasts and does not
     * call updateSoundPath, which itself calls this method.
     */
    public void speakerphoneOn(boolean bOn, String f) {
        Log.d(TAG, "[" + f + "] speakerphoneOn(" + bOn + ")");

        try {
            if (mHeadset == null) {
                Log.e(TAG, "speakerOn() - mHeadset is null");
                return;
            }

            AudioManager am = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (bOn) {
                am.setSpeakerphoneOn(true);
            } else {
                am.setSpeakerphoneOn(false);
            }

            startAudioEvent(WAIT_GT, false, "speakerphoneOn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "[" + f + "] speakerphoneOn()"
                + " - deployedSoundPath: " + AudioPath.valueOf(getDeployedSoundPath()));
    }

    /**
     * Schedules a one-shot check after wait milliseconds, replacing any pending one. If bluetooth
     * is still requested and switched on but its audio link is not connected, the check calls
     * setBluetoothOn(true) again. Both STATE_AUDIO_CONNECTED and STATE_AUDIO_DISCONNECTED cancel
     * it.
     */
    public synchronized void startAudioConnectingTimer(long wait, String f) {
        Log.d(TAG, "startAudioConnectingTimer() - f: " + f
                + ", mAudioConnectingTimer: " + mAudioConnectingTimer
                + ", delay: " + wait);
        if (mAudioConnectingTimer != null) {
            stopAudioConnectingTimer(f);
        }

        final Timer timer = new Timer();
        mAudioConnectingTimer = timer;
        mAudioConnectingTimer.schedule(new TimerTask() {
            public void run() {
                if (mRequestedAudioPath == 2
                        && mHeadset != null) {
                    if (mHeadset.isBluetoothOn()
                            && !mHeadset.isBTAudioConnected()) {
                        mHeadset.setBluetoothOn(true);
                    }
                }
                // Compares against the captured timer so that a task already running when a newer
                // timer replaced it does not cancel the newer one.
                synchronized (HeadsetManager.this) {
                    if (mAudioConnectingTimer == timer) {
                        stopAudioConnectingTimer(f);
                    }
                }
            }
        }, wait);
    }

    /**
     * Each call cancels the pending timer, so a burst of calls within the delay sends one
     * broadcast, carrying the caller of the last call. When updateFlag is true the task reapplies routing
     * before sending the event.
     */
    public synchronized void startAudioEvent(long wait, final boolean updateFlag, final String caller) {
        Log.d(TAG, "startAudioEvent() - f: " + caller
                + ", mAudioEventTimer: " + mAudioEventTimer
                + ", delay: " + wait + ", updateFlag: " + updateFlag);
        if (mAudioEventTimer != null) {
            stopAudioEvent(caller);
        }

        final Timer timer = new Timer();
        mAudioEventTimer = timer;
        // The task stops its own timer after running, so mAudioEventTimer goes back to null
        // unless a newer timer has been scheduled in the meantime.
        mAudioEventTimer.schedule(new TimerTask() {
            public void run() {
                if (updateFlag) {
                    updateSoundPath(caller);
                }
                PTTIntent.sendAudioEvent(mContext, caller);
                synchronized (HeadsetManager.this) {
                    if (mAudioEventTimer == timer) {
                        stopAudioEvent(caller);
                    }
                }
            }
        }, wait);
    }

    /**
     * call must be non-null, since both branches read from it. A connected bluetooth headset wins
     * the requested path (2), then PTT or video calls get 1 and others get 3. Paths are set even
     * when the headset is already running; in that case routing is reapplied at once and no new
     * listener is registered.
     */
    public void startHeadset(Call call, String f) {
        if (isBluetoothHeadsetConnected()) {
            setRequestedAudioPath(2, "startHeadset");
        } else if (call.isPTTCall() || call.isVideoEnabled()) {
            setRequestedAudioPath(1, "startHeadset");
        } else {
            setRequestedAudioPath(3, "startHeadset");
        }

        if (call.isPTTCall() || call.isVideoEnabled()) {
            setIntendedAudioPath(1, "startHeadset");
        } else {
            setIntendedAudioPath(0, "startHeadset");
        }

        if (mHeadset != null) {
            Log.e(TAG, "startHeadset() - Already Started!!");
            updateSoundPath("startHeadset()");
            return;
        }

        // The listener turns each PTTHeadset event into path changes plus a delayed audio event,
        // so routing settles once after a burst of bluetooth or plug events rather than on each
        // one.
        mHeadset = new PTTHeadset(mContext);
        mHeadset.setListener(new PTTHeadset.Listener() {
            public void onAudioStateChanged(int prevState, int state) {
                long now = 0;

                switch (state) {
                    // The audio link is up, so the connecting retry is no longer needed; this
                    // event does not reroute, it only broadcasts.
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        stopAudioConnectingTimer("onAudioStateChanged/STATE_AUDIO_CONNECTED");
                        startAudioEvent(WAIT_GT, false, "onAudioStateChanged/STATE_AUDIO_CONNECTED");
                        break;
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        // count disconnects within the gap; after three, give up on bluetooth
                        now = System.currentTimeMillis();
                        // For example, disconnects at 0 s, 4 s and 9 s count 1, 2 and 3, and the
                        // third falls back; a disconnect 11 s after the first starts a new window
                        // with count 1. Because the window start moves only on reset, later
                        // disconnects inside it keep the count at 3 or more.
                        if (now - mAudioDisconnectedTime > AUDIO_DISCONNECTED_GAP) {
                            mAudioDisconnectedTime = System.currentTimeMillis();
                            mAudioDisconnectedCount = 1;
                        } else {
                            ++mAudioDisconnectedCount;
                        }
                        Log.d(TAG, "onAudioStateChanged/STATE_AUDIO_DISCONNECTED() - mAudioDisconnectedCount: " + mAudioDisconnectedCount);
                        // Fallback after repeated drops: 3 when a wired plug is present, otherwise
                        // 1.
                        if (mAudioDisconnectedCount >= 3) {
                            if (mHeadset != null && mHeadset.isPlugged()) {
                                setRequestedAudioPath(3, "onAudioStateChanged");
                            } else {
                                setRequestedAudioPath(1, "onAudioStateChanged");
                            }
                        }
                        stopAudioConnectingTimer("onAudioStateChanged/STATE_AUDIO_DISCONNECTED");
                        // updateFlag is true so the delayed task reapplies the route, which turns
                        // bluetooth off if the fallback above changed the request.
                        startAudioEvent(DELAY_GT, true, "onAudioStateChanged/STATE_AUDIO_DISCONNECTED");
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        if (mRequestedAudioPath == 2) {
                        }
                        break;
                }
            }

            public void onConnectionStateConnected(int profile, int state) {
                switch (state) {
                    case BluetoothHeadset.STATE_CONNECTED:
                        // A newly connected headset becomes the requested route.
                        if (profile == BluetoothProfile.HEADSET) {
                            setRequestedAudioPath(2, "onConnectionStateConnected(connected)");
                            boolean wait = false;
                            if (mHeadset != null) {
                                BluetoothDevice dev = mHeadset.getTargetDevice("onConnectionStateConnected");
                                if (dev != null) {
                                    String name = dev.getName();
                                    // Headsets whose name starts with "CODA" get the longer
                                    // CODA_GT delay before routing is reapplied; all others get
                                    // DELAY_GT.
                                    if (name != null && name.startsWith("CODA")) {
                                        startAudioEvent(CODA_GT, true, "onConnectionStateConnected()");
                                        wait = true;
                                    }
                                }
                            }
                            if (!wait) startAudioEvent(DELAY_GT, true, "onConnectionStateConnected()");
                        }
                        break;
                    case BluetoothHeadset.STATE_DISCONNECTED:
                        if (profile == BluetoothProfile.HEADSET) {
                            // On headset disconnect, a TEL call falls back to the plug (3) or the
                            // intended path, and a PTT call falls back to the plug or speakerphone
                            // (1). With neither call the requested path is left as is, though
                            // routing is still reapplied after WAIT_GT.
                            if (CallManager.getInstance(mContext).hasTELCall()) {
                                if (mHeadset != null && mHeadset.isPlugged()) {
                                    setRequestedAudioPath(3, "onConnectionStateConnected(disconnected/TEL)");
                                } else {
                                    setRequestedAudioPath(getIntendedAudioPath(), "onConnectionStateConnected(disconnected/TEL)");
                                }

                            } else if (CallManager.getInstance(mContext).hasPTTCall()) {
                                if (mHeadset != null && mHeadset.isPlugged()) {
                                    setRequestedAudioPath(3, "onConnectionStateConnected(disconnected/PTT)");
                                } else {
                                    setRequestedAudioPath(1, "onConnectionStateConnected(disconnected/PTT)");
                                }
                            }
                            startAudioEvent(WAIT_GT, true, "onConnectionStateConnected(disconnected)");
                        }
                        break;
                    case BluetoothHeadset.STATE_CONNECTING:
                        break;
                }
            }

            // Ignores plug changes while bluetooth is on, or while a bluetooth headset is
            // connected and requested, so a wired plug does not override bluetooth. Otherwise
            // plugging in requests 3 and unplugging restores the intended path, applied after the
            // short WAIT_PLUG delay.
            public void onPlugged(boolean plugged) {
                Log.d(TAG, "onPlugged(" + plugged + ")" + " - isBluetoothHeadsetConnected: "
                        + isBluetoothHeadsetConnected() + ", isBluetoothOn: "
                        + isBluetoothOn() + ", requested: " + AudioPath.valueOf(getRequestedAudioPath()));
                if (isBluetoothOn()) {
                    Log.w(TAG, "onPlugged(" + plugged + ") - bluetooth is already on!");
                    return;
                }

                if (isBluetoothHeadsetConnected() && getRequestedAudioPath() == 2) {
                    Log.w(TAG, "onPlugged(" + plugged + ") - bluetooth is connected and requested!");
                    return;
                }

                if (plugged) {
                    setRequestedAudioPath(3, "onPlugged(true)");
                } else {
                    setRequestedAudioPath(getIntendedAudioPath(), "onPlugged(false)");
                }

                startAudioEvent(WAIT_PLUG, true, "onPlugged()");
            }

            // Routing is applied at once and again when the delayed event runs, just before the
            // broadcast.
            public void onServiceConnected(boolean bSuccess) {
                updateSoundPath("onServiceConnected");
                startAudioEvent(WAIT_GT, true, "onServiceConnected()");
            }

            public void onStateChanged(int hfpState) {
                updateSoundPath("onStateChanged");
                startAudioEvent(WAIT_GT, true, "onStateChanged()");
            }
        });
        mHeadset.registerReceiver();

        // The first event reapplies routing with the paths set above once WAIT_GT has passed.
        startAudioEvent(WAIT_GT, true, "startHeadset()");
    }

    /**
     * Turns bluetooth off only when a device is connected, then unregisters and drops the
     * PTTHeadset so isRunning returns false. A still-pending audio event still broadcasts, and its
     * updateSoundPath returns early because mHeadset is null.
     */
    public void stopHeadset(String f) {
        Log.d(TAG, "[" + f + "] stopHeadset()");

        CallManager cm = CallManager.getInstance(mContext);
        cm.hasCall();

        if (mHeadset != null) {
            if (isBluetoothConnected()) {
                bluetoothOn(false, "stopHeadset");
            }
            mHeadset.unregisterReceiver();
            mHeadset = null;
        }
    }

    /**
     * Sets music to the same share of its own range as the voice call stream; for example, voice 3
     * of max 5 is 60%, which gives music 9 of max 15.
     */
    public void syncMusicWithVoiceCall(String f) {
        Log.d(TAG, "[" + f + "] syncMusicWithVoiceCall() - " + getVolumePct(0)
                + "%");
        setVolumePct(AudioManager.STREAM_MUSIC, getVolumePct(AudioManager.STREAM_VOICE_CALL));
    }

    public void unused_abandonAudioFocus(String f) {
        Log.d(TAG, "[" + f + "] abandonAudioFocus() - mAudioFocusGained: "
                + mAudioFocusGained);
        if (mAudioFocusGained == false) {
            Log.e(TAG, "[" + f + "] abandonAudioFocus() - AudioFocus not Gained");
            return;
        }

        mAM.abandonAudioFocus(mFocusChangeListener);
        mAudioFocusGained = false;
    }

    public void unused_requestAudioFocus(String f) {
        Log.d(TAG, "[" + f + "] requestAudioFocus() - mAudioFocusGained: "
                + mAudioFocusGained);
        if (mAudioFocusGained == true) {
            Log.e(TAG, "[" + f + "] requestAudioFocus() - AudioFocus Already Gained");
            return;
        }

        mAM.requestAudioFocus(mFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mAudioFocusGained = true;
    }

    /**
     * Applies getMaySoundPath. For bluetooth it clears the speakerphone, and it turns bluetooth on
     * only during a TEL call and only if bluetooth is not already on with audio connected. For any
     * other path it turns bluetooth off, then sets the speakerphone on for 1 and off otherwise.
     * With no PTTHeadset it does nothing, though the log queries still run and report false.
     */
    public void updateSoundPath(String f) {
        int maySoundPath = getMaySoundPath();
        Log.d(TAG, "updateSoundPath() - f: " + f + " mode: " + PTTUtil.mode2String(mAM.getMode()) + ","
                + "maySoundPath: " + AudioPath.valueOf(maySoundPath) + ","
                + "delplyedSoundPath: "
                + AudioPath.valueOf(getDeployedSoundPath()) + ","
                + "speakerphone:" + isSpeakerphoneRequested() + "/"
                + isSpeakerphoneOn() + ","
                + "earphone:" + isEarphoneConnected() + "/" + isEarphoneOn()
                + "," + "bluetooth:" + isBluetoothConnected() + "/"
                + isBluetoothOn() + "," + "intended:"
                + AudioPath.valueOf(mIntendedAudioPath));

        if (mHeadset == null) {
            Log.e(TAG, "updateSoundPath() - mHeadset is null");
            return;
        }

        if (maySoundPath == 2) {
            if (!(isBluetoothOn() && mHeadset.isBTAudioConnected())) {
                if (isSpeakerphoneOn()) {
                    speakerphoneOn(false, "updateSoundPath/BLUETOOTH");
                }

                // Bluetooth is brought up here only for TEL calls; PTT calls get it through
                // handleBluetoothUse when onTaken runs.
                CallManager cm = CallManager.getInstance(mContext);
                if (cm.getTELCall("updateSoundPath/BLUETOOTH") != null) {
                    bluetoothOn(true, "updateSoundPath/BLUETOOTH");
                }
            }
        } else {
            if (isBluetoothOn()) {
                bluetoothOn(false, "updateSoundPath/!BLUETOOTH");
            }
            if (maySoundPath == 1) {
                if (!isSpeakerphoneOn()) {
                    speakerphoneOn(true, "updateSoundPath/SPEAKER");
                }
            } else {
                if (isSpeakerphoneOn()) {
                    speakerphoneOn(false, "updateSoundPath/!SPEAKER");
                }
            }
        }
    }

    /**
     * Turning the request off prefers a wired plug (3), otherwise the intended path. Routing is
     * applied immediately rather than through a delayed event.
     */
    public void setBluetoothRequested(boolean requested) {
        if (requested) {
            setRequestedAudioPath(2, "setBluetoothRequested");
        } else {
            if (isPlugged()) {
                setRequestedAudioPath(3, "setBluetoothRequested");
            } else {
                setRequestedAudioPath(getIntendedAudioPath(), "setBluetoothRequested");
            }
        }
        updateSoundPath("setBluetoothRequested()");
    }

    /**
     * Turning the speaker on also makes it the intended fallback. Turning it off prefers bluetooth
     * if connected, else 3, and resets intended to 0, so a later device removal no longer restores
     * the speaker.
     */
    public void setSpeakerphoneRequested(boolean requested) {
        if (requested) {
            setRequestedAudioPath(1, "setSpeakerphoneRequested(true)");
            setIntendedAudioPath(1, "setSpeakerphoneRequested(true)");
        } else {
            if (isBluetoothConnected()) {
                setRequestedAudioPath(2, "setBluetoothRequested(false)");
            } else {
                setRequestedAudioPath(3, "setSpeakerphoneRequested(false)");
            }
            setIntendedAudioPath(0, "setSpeakerphoneRequested(false)");
        }
        updateSoundPath("setSpeakerphoneRequested() - requested: " + requested);
    }

}
