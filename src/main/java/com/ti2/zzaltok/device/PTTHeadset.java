/*
 * Routes voice audio between a Bluetooth headset and the phone by wrapping the headset profile
 * proxy and AudioManager. The constructor asks for the headset proxy, which arrives later in
 * mProfileListener; until then every device lookup returns null. registerReceiver listens for
 * adapter, headset connection, SCO audio and wired plug broadcasts, updates mBTAudioConnected,
 * mPlugged and mPluggedTime, and passes each event to the Listener. setBluetoothOn picks SCO or
 * voice recognition for the first usable device, and mVRStarted and mSCOStarted record what has to
 * be stopped later. unregisterReceiver undoes all of this in a fixed order and drops the listener.
 */
package com.ti2.zzaltok.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PTTHeadset {
    private static final String TAG = "PTTHeadset";
    /**
     * Name prefixes, matched with startsWith. Connected devices whose name begins with one of
     * these are dropped by getConnectedDevices and so are never chosen as a target.
     */
    private static final String[] sBadBluetoothDevices = { "Gear S" };
    /**
     * Name fragments, matched with contains. A target device whose name holds one anywhere gets
     * SCO directly, with no voice recognition attempt first.
     */
    private static final String[] sSCOBluetoothDevices = { "HBS", "Ahead", "SHM912"};
    /**
     * When true, the proxy callback lists the connected devices and extra routing detail is
     * written to the log.
     */
    private static final boolean VDBG = true;
    public AudioManager mAudioManager = null;
    private Context mContext = null;
    private BluetoothAdapter mAdapter = null;
    private BluetoothHeadset mBTHeadset = null;
    private Listener mListener;
    private BroadcastReceiver mReceiver = null;
    /**
     * Changed only by audio state broadcasts. STATE_AUDIO_CONNECTED sets it and
     * STATE_AUDIO_DISCONNECTED clears it. STATE_AUDIO_CONNECTING leaves the last value in place.
     */
    private boolean mBTAudioConnected = false;
    /**
     * Changed only by ACTION_HEADSET_PLUG broadcasts, so it stays false until the receiver is
     * registered and a plug broadcast arrives.
     */
    private boolean mPlugged = false;
    /**
     * Wall-clock milliseconds of the last unplugged-to-plugged change. It is not reset on unplug,
     * so it may hold an old value while mPlugged is false.
     */
    private long mPluggedTime = 0;
    /**
     * Both flags record what this object started, so the stop paths only tear down a session they
     * know was started.
     */
    private boolean mVRStarted = false;
    private boolean mSCOStarted = false;

    /**
     * The device voice recognition was started on. It is kept so stopVoiceRecognition targets the
     * same device even if the connected list has changed since.
     */
    private BluetoothDevice mVRTargetDevice = null;

    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "onServiceConnected()");
            try {
                if (profile == BluetoothProfile.HEADSET) {
                    Log.d(TAG, "onServiceConnected() - BluetoothProfile.HEADSET");
                    // mBTHeadset is stored before getConnectedDevices runs, because that method
                    // returns null while the proxy field is null.
                    mBTHeadset = (BluetoothHeadset) proxy;
                    List<BluetoothDevice> devices = getConnectedDevices("onServiceConnected");
                    if (VDBG) {
                        if (devices != null) {
                            for (BluetoothDevice device : devices) {
                                Log.w(TAG, "onServiceConnected() device: " + device.getName());
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.onServiceConnected(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.v(TAG, "onServiceDisconnected()");
            if (profile == BluetoothProfile.HEADSET) {
                // Audio is shut down while mBTHeadset still holds the proxy, because
                // stopVoiceRecognition only sends the stop to the headset when the proxy is
                // non-null.
                shutdownBluetooth();
                mBTHeadset = null;
                if (mListener != null) {
                    mListener.onServiceConnected(false);
                }
            }
        }
    };

    public PTTHeadset(Context ctx) {
        mContext = ctx;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // The proxy is delivered asynchronously to mProfileListener. The returned boolean only
        // reports whether the request was accepted, not whether a headset is connected.
        boolean result = mAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET);
        Log.e(TAG, "getProfileProxy() result: " + result);
    }

    /**
     * A device whose name is null makes startsWith throw. The exception is caught, so that device
     * counts as not bad and stays in the list.
     */
    private boolean isBadBluetoothDevice(BluetoothDevice device) {
        try {
            for (String badDevice : sBadBluetoothDevices) {
                if (device.getName().startsWith(badDevice)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike isBadBluetoothDevice this uses contains, so a listed fragment matches anywhere in the
     * name. A null name is caught and counts as not an SCO device.
     */
    private boolean isSCOBluetoothDevice(BluetoothDevice device) {
        try {
            for (String scoDevice : sSCOBluetoothDevices) {
                if (VDBG) {
                    Log.d(TAG, "isSCOBluetoothDevice() - targetDevice: " + device.getName() + ", scoDevice: " + scoDevice);
                }
                if (device.getName().contains(scoDevice)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each value is turned into its constant name for logging. An unlisted value gives text
     * carrying the raw number; for example 7 gives "UNKNOWN_PROFILE_STATE : ( 7 )".
     */
    public static String profileStateToString(int State) {
        String tmp = null;
        switch (State) {
            case BluetoothProfile.STATE_DISCONNECTED:
                tmp = "BluetoothProfile.STATE_DISCONNECTED";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                tmp = "BluetoothProfile.STATE_CONNECTING";
                break;
            case BluetoothProfile.STATE_CONNECTED:
                tmp = "BluetoothProfile.STATE_CONNECTED";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                tmp = "BluetoothProfile.STATE_DISCONNECTING";
                break;
            default:
                tmp = "UNKNOWN_PROFILE_STATE : ( " + State + " )";
                break;
        }
        return tmp;
    }

    /**
     * Only the three profiles named here are mapped; every other profile id falls to the numeric
     * default.
     */
    public String profileToString(int pf) {
        String tmp = null;
        switch (pf) {
            case BluetoothProfile.HEADSET:
                tmp = "BluetoothProfile.HEADSET";
                break;
            case BluetoothProfile.A2DP:
                tmp = "BluetoothProfile.A2DP";
                break;
            case BluetoothProfile.HEALTH:
                tmp = "BluetoothProfile.HEALTH";
                break;
            default:
                tmp = "UNKNOWN_Profile : ( " + pf + " )";
                break;
        }
        return tmp;
    }

    public String audioStateToString(int State) {
        String tmp = null;
        switch (State) {
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                tmp = "BluetoothHeadset.STATE_AUDIO_DISCONNECTED";
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                tmp = "BluetoothHeadset.STATE_AUDIO_CONNECTING";
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                tmp = "BluetoothHeadset.STATE_AUDIO_CONNECTED";
                break;
            default:
                tmp = "UNKNOWN_AUDIO_STATE : ( " + State + " )";
                break;
        }
        return tmp;
    }

    /**
     * Turns the adapter off directly, without asking the user. Nothing happens if there is no
     * adapter or it is already off.
     */
    public void bluetoothDisable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Turns the adapter on directly, without a prompt. Nothing happens if there is no adapter or
     * it is already on.
     */
    public void bluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
    }

    /**
     * Asks the user through the system enable dialog instead of switching the adapter silently. No
     * FLAG_ACTIVITY_NEW_TASK is added, so ctx needs to be an Activity for startActivity to work.
     */
    public void bluetoothEnableForConfirm(Context ctx) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ctx.startActivity(intent);
            }
        }
    }

    /**
     * Only stops events from being forwarded. The receiver stays registered and the plug and audio
     * flags keep being updated.
     */
    public void clearListener() {
        Log.e(TAG, "PTTBluetoothHeadset] clearListener() ");
        mListener = null;
    }

    public String connectionStateToString(int State) {
        String tmp = null;
        switch (State) {
            case BluetoothHeadset.STATE_DISCONNECTED:
                tmp = "BluetoothHeadset.STATE_DISCONNECTED";
                break;
            case BluetoothHeadset.STATE_CONNECTING:
                tmp = "BluetoothHeadset.STATE_CONNECTING";
                break;
            case BluetoothHeadset.STATE_CONNECTED:
                tmp = "BluetoothHeadset.STATE_CONNECTED";
                break;
            case BluetoothHeadset.STATE_DISCONNECTING:
                tmp = "BluetoothHeadset.STATE_DISCONNECTING";
                break;
            default:
                tmp = "UNKNOWN_CONNECTION_STATE : ( " + State + " )";
                break;
        }
        return tmp;
    }

    /**
     * Reports whether the device has a Bluetooth adapter at all, not whether it is enabled.
     */
    public boolean getBtAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? true : false;
    }

    public boolean getBtEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Returns null when there is no proxy, nothing is connected, or an exception occurs. It
     * returns an empty list when every connected device is filtered out, so callers must handle
     * both null and empty.
     */
    public List<BluetoothDevice> getConnectedDevices(String caller) {
        try {
            if (mBTHeadset == null)
                return null;

            List<BluetoothDevice> devices = mBTHeadset.getConnectedDevices();
            if (devices == null || devices.size() == 0) {
                return null;
            }
            List<BluetoothDevice> connectedDevices = new ArrayList<BluetoothDevice>();
            for (BluetoothDevice device : devices) {
                if (!isBadBluetoothDevice(device)) {
                    connectedDevices.add(device);
                } else {
                    Log.w(TAG, "getConnectedDevices() - Bad BluetoothDevice found - " + device.getName());
                }
            }
            return connectedDevices;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts every bonded device of any kind, read through mAdapter, not only headsets that are
     * currently connected.
     */
    public int getPairdDevicesCnt() {
        Set pairedDevices = mAdapter.getBondedDevices();
        mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        Log.e(TAG, "getPairdDevices() count : " + pairedDevices.size());
        return pairedDevices.size();
    }

    public long getPluggedTime() {
        return mPluggedTime;
    }

    /**
     * Picks the first unfiltered device, in the order the proxy reports them. Returns null both
     * when there is no proxy and when nothing usable is connected.
     */
    public BluetoothDevice getTargetDevice(String caller) {
        List<BluetoothDevice> connectedDevices = getConnectedDevices(caller);
        if (connectedDevices != null) {
            if (connectedDevices.size() > 0) {
                return connectedDevices.get(0);
            }
        }
        return null;
    }

    public boolean isBTAudioConnected() {
        return mBTAudioConnected;
    }

    /**
     * Checks only that the adapter exists and is enabled, the same test as getBtEnabled and
     * isBluetoothEnabled.
     */
    public boolean isBluetoothAvailable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * True only when the adapter is enabled and the headset profile reports STATE_CONNECTED. This
     * ignores the bad-device filter, so a filtered device still counts as connected here.
     */
    public boolean isBluetoothConnected() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null && isBluetoothEnabled() == true) {
            return defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Reads AudioManager's SCO routing flag, not the state of the adapter or the headset.
     */
    public boolean isBluetoothOn() {
        return mAudioManager.isBluetoothScoOn();
    }

    public boolean isEarphoneConnected() {
        return isPlugged();
    }

    /**
     * True only for plugged, SCO routing off and speakerphone off. For example, plugged with the
     * speaker on gives false.
     */
    public boolean isEarphoneOn() {
        if (isEarphoneConnected() == true) {
            if (isBluetoothOn() != true) {
                return isSpeakerphoneOn() != true;
            }
            return false;
        }
        return false;
    }

    public boolean isPlugged() {
        return mPlugged;
    }

    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    /**
     * Synchronized, and guarded by the mReceiver null check, so repeated calls register only one
     * receiver.
     */
    public synchronized void registerReceiver() {
        Log.w(TAG, "registerReceiver()");
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (VDBG) {
                        IntentUtil.show(TAG, "onReceive()", intent);
                    }
                    if (intent != null && intent.getAction() != null) {
                        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                            // A missing extra gives BluetoothAdapter.ERROR, which is still passed
                            // to the listener unchanged.
                            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                            Log.d(TAG, "onReceive(STATE_CHANGED) State: " + stateChangedToString(state));
                            if (mListener != null) {
                                mListener.onStateChanged(state);
                            }
                        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);
                            Log.d(TAG, "onReceive(CONNECTION_STATE_CHANGED) State: " + connectionStateToString(state));
                            if (mListener != null) {
                                // Called for every connection state, not only connected; the
                                // listener has to check the state argument.
                                mListener.onConnectionStateConnected(BluetoothProfile.HEADSET, state);
                            }
                        } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);
                            Log.d(TAG, "onReceive(AUDIO_STATE_CHANGED) State: " + audioStateToString(state));
                            if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                                mBTAudioConnected = true;
                            } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                                mBTAudioConnected = false;
                            }
                            if (mListener != null) {
                                mListener.onAudioStateChanged(BluetoothProfile.HEADSET, state);
                            }
                        } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                            boolean oldPlugged = mPlugged;
                            // The extra is 1 when plugged and 0 when unplugged. A missing extra
                            // defaults to 0, which reads as unplugged.
                            boolean newPlugged = intent.getIntExtra("state", 0) > 0 ? true : false;
                            Log.d(TAG, "ACTION_HEADSET_PLUG - oldPlugged: " + oldPlugged + ", newPlugged: " + newPlugged);
                            // Only real changes are handled, so a repeated broadcast with the same
                            // state neither moves mPluggedTime nor calls the listener.
                            if (oldPlugged != newPlugged) {
                                mPlugged = newPlugged;
                                if (mPlugged) {
                                    mPluggedTime = System.currentTimeMillis();
                                }
                                if (mListener != null) {
                                    mListener.onPlugged(mPlugged);
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "onReceive() - NULL ACTION!");
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // Priority only changes the delivery order for ordered broadcasts among receivers with
            // the same action.
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Turning on returns early only when audio is connected and SCO routing is on. For a device on
     * the SCO list it starts SCO. Otherwise it tries voice recognition and starts SCO if that
     * fails; with no target device startVoiceRecognition returns false, so SCO is started. SCO
     * routing is then set on whichever path ran.
     */
    public void setBluetoothOn(boolean on) {
        if (VDBG) {
            Log.d(TAG, "setBluetoothOn() on : " + on + ", mVRStarted: " + mVRStarted + ", mSCOStarted: " + mSCOStarted);
        }
        boolean result = false;
        if (on) {
            if (isBTAudioConnected() && mAudioManager.isBluetoothScoOn()) {
                Log.e(TAG, "setBluetoothOn(true) already BT on !!!");
                return;
            }

            BluetoothDevice device = getTargetDevice("setBluetoothOn");
            if (device != null && isSCOBluetoothDevice(device)) {
                startBluetoothSco("setBluetoothOn(true) - 1");
            } else {
                result = startVoiceRecognition("setBluetoothOn(true)");
                if (!result) {
                    Log.e(TAG, "setBluetoothOn(true) - failed to startVoiceRecognition()");
                    startBluetoothSco("setBluetoothOn(true) - 2");
                }
            }
            mAudioManager.setBluetoothScoOn(true);
        } else {
            // Turning off returns early only when both the audio flag and SCO routing are off. If
            // either is on, routing is cleared and each session the flags mark is stopped.
            if (isBTAudioConnected() != true && mAudioManager.isBluetoothScoOn() != true) {
                Log.e(TAG, "setBluetoothOn(false) already BT off !!!");
                return;
            }
            mAudioManager.setBluetoothScoOn(false);
            if (mVRStarted) {
                stopVoiceRecognition("setBluetoothOn(false)");
            }
            if (mSCOStarted) {
                stopBluetoothSco("setBluetoothOn(false)");
            }
        }
    }

    public void setListener(Listener listener) {
        Log.e(TAG, "PTTBluetoothHeadset] setListener() ");
        mListener = listener;
    }

    /**
     * Stops only the sessions the flags mark as started. It leaves AudioManager's SCO routing flag
     * as it was.
     */
    public void shutdownBluetooth() {
        Log.d(TAG, "shutdownBluetooth()");
        if (mVRStarted)
            stopVoiceRecognition("shutdownBluetooth()");
        if (mSCOStarted) {
            stopBluetoothSco("shutdownBluetooth()");
        }
    }

    /**
     * A running SCO session is stopped before a new one starts, so starts are not stacked. The
     * flag is set at once and true is returned without waiting for an audio state broadcast.
     */
    public boolean startBluetoothSco(String tag) {
        Log.d(TAG, "[" + tag + "] startBluetoothSco() - mBTHeadset: " + mBTHeadset + ", mSCOStarted: " + mSCOStarted);
        if (mSCOStarted) {
            stopBluetoothSco("startBluetoothSco");
        }
        mAudioManager.startBluetoothSco();
        mSCOStarted = true;
        return true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a non-Activity context. A failure
     * to start it is caught and only printed.
     */
    public void startBluetoothSetting() {
        BluetoothAdapter.getDefaultAdapter();
        try {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier session is stopped first. The start is then sent to the first usable device, and
     * mVRStarted copies the proxy's result, so a failed start leaves nothing marked to stop.
     */
    public boolean startVoiceRecognition(String tag) {
        Log.d(TAG, "[" + tag + "] startVoiceRecognition() - mBTHeadset: " + mBTHeadset + ", mVRStarted: " + mVRStarted);
        boolean result = false;
        if (mVRStarted) {
            stopVoiceRecognition("startVoiceRecognition");
        }
        if (mBTHeadset != null) {
            // The device is kept even when the start fails, so the next stopVoiceRecognition still
            // targets it while a proxy exists.
            mVRTargetDevice = getTargetDevice("startVoiceRecognition");
            if (mVRTargetDevice != null) {
                result = mBTHeadset.startVoiceRecognition(mVRTargetDevice);
                Log.d(TAG, "[" + tag + "] startVoiceRecognition() - device: " + mVRTargetDevice.getName() + ", " + mVRTargetDevice.getAddress() + ", result: " + result);
            } else {
                Log.e(TAG, "[" + tag + "] startVoiceRecognition() - no device found!");
            }
        }
        mVRStarted = result;
        return result;
    }

    public String stateChangedToString(int State) {
        String tmp = null;
        switch (State) {
            case BluetoothAdapter.STATE_OFF:
                tmp = "BluetoothAdapter.STATE_OFF";
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                tmp = "BluetoothAdapter.STATE_TURNING_ON";
                break;
            case BluetoothAdapter.STATE_ON:
                tmp = "BluetoothAdapter.STATE_ON";
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                tmp = "BluetoothAdapter.STATE_TURNING_OFF";
                break;
            default:
                tmp = "UNKNOWN_STATE : ( " + State + " )";
                break;
        }
        return tmp;
    }

    public boolean stopBluetoothSco(String tag) {
        Log.d(TAG, "[" + tag + "] stopBluetoothSco() - mBTHeadset: " + mBTHeadset + ", mSCOStarted: " + mSCOStarted);
        // Stops SCO whatever the flag says, so it is harmless to call when nothing was started.
        mAudioManager.stopBluetoothSco();
        mSCOStarted = false;
        return true;
    }

    /**
     * Returns false when there is no proxy or no stored device. mVRStarted is cleared in every
     * case, but mVRTargetDevice is cleared only when a proxy is present.
     */
    public boolean stopVoiceRecognition(String tag) {
        Log.d(TAG, "[" + tag + "] stopVoiceRecognition() - mBTHeadset: " + mBTHeadset + ", mVRStarted: " + mVRStarted);
        boolean result = false;
        if (mBTHeadset != null) {
            if (mVRTargetDevice != null) {
                result = mBTHeadset.stopVoiceRecognition(mVRTargetDevice);
                Log.d(TAG, "[" + tag + "] stopVoiceRecognition() - device: " + mVRTargetDevice.getName() + ", " + mVRTargetDevice.getAddress() + ", result: " + result);
            } else {
                Log.e(TAG, "[" + tag + "] stopVoiceRecognition() - no device found!");
            }
            mVRTargetDevice = null;
        }
        mVRStarted = false;
        return result;
    }

    /**
     * Audio is shut down before the proxy is closed so voice recognition can still be stopped on
     * the headset. SCO routing is turned off before the receiver goes away. registerReceiver never
     * asks for the proxy again, so device lookups return null after this call.
     */
    public synchronized void unregisterReceiver() {
        Log.w(TAG, "unregisterReceiver()");
        if (mBTHeadset != null) {
            shutdownBluetooth();
            if (VDBG) {
                Log.v(TAG, "closeProfileProxy()");
            }
            mAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBTHeadset);
            mBTHeadset = null;
        }
        if (mReceiver != null) {
            try {
                if (mAudioManager != null && mAudioManager.isBluetoothScoOn()) {
                    // shutdownBluetooth may already have cleared both session flags, so this call
                    // mostly turns off SCO routing.
                    setBluetoothOn(false);
                }
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e) {
                Log.e(TAG, "Failed to unregister : " + e);
            }
        }
        if (mListener != null) {
            mListener = null;
        }
    }


    /**
     * Callbacks come from the broadcast receiver for adapter, connection, audio and plug changes,
     * and from the profile proxy callback for service connect and disconnect.
     */
    public interface Listener {
        void onAudioStateChanged(int profile, int state);

        void onConnectionStateConnected(int profile, int state);

        void onPlugged(boolean paramBoolean);

        void onServiceConnected(boolean paramBoolean);

        void onStateChanged(int state);
    }

    /**
     * True only when at least one device is connected and every one of them is on the bad list.
     * For example, two connected with one bad gives count 1 against size 2, so false. No proxy or
     * no devices also gives false.
     */
    public boolean isBadBluetoothDevice() {
        try {
            List<BluetoothDevice> connectedDevices = mBTHeadset != null ? mBTHeadset.getConnectedDevices() : null;
            if (connectedDevices != null && connectedDevices.size() > 0) {
                int count = 0;
                for (BluetoothDevice device : connectedDevices) {
                    Log.e(TAG, "isBadBluetoothDevice() - device: " + device.getName());
                    if (isBadBluetoothDevice(device)) {
                        count++;
                    }
                }
                if (connectedDevices.size() == count) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
