/*
 * Abstract base for a push-to-talk Bluetooth accessory: it holds the device record, a main-thread
 * Handler, the default adapter and a connection state code. Subclasses supply the transport by
 * implementing connectBT and closeBT. They report progress through updateState and button events
 * through onPress and onRelease, and each of these forwards to the registered Listener when one is
 * set. Callers drive it with connect(), which checks the adapter and resolves the remote device
 * before delegating, and with close() and reset(). The nested State and Device tables map numeric
 * codes to names, used for logs and for matching accessory models by name.
 */
package com.ti2.zzaltok.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ti2.mvp.proto.common.Log;

import java.io.IOException;

public abstract class PTTPeripheral {
    public static final String TAG = "PTTPeripheral";

    /**
     * Public fields shared with subclasses; the BLE subclass passes mContext to connectGatt and
     * posts delayed work on mHandler.
     */
    public Context mContext = null;
    /**
     * Bound to the main looper, so anything posted here runs on the main thread no matter which
     * thread posts it.
     */
    public Handler mHandler = null;
    /**
     * getDefaultAdapter yields null on hardware without Bluetooth, which is why connect() checks
     * this before any use.
     */
    public BluetoothAdapter mAdapter = null;

    public JSPeripheralDevice mDevice = null;
    /**
     * Holds one State code; it starts at NONE and changes only through updateState.
     */
    private int mState;

    /**
     * May stay null; every dispatch below checks it before calling.
     */
    public Listener mListener = null;

    public PTTPeripheral(Context context, JSPeripheralDevice device) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevice = device;

        mState = State.NONE;
    }

    @Override
    public String toString() {
        return "PTTPeripheral [mDevice=" + mDevice + ", mState=" + mState + "]";
    }

    public void setListener(Listener listner) {
        mListener = listner;
    }

    public Listener getListener() {
        return mListener;
    }

    public static class State {
        public static final int NONE = 0;
        public static final int LISTEN = 1;


        public static final int CONNECTING = 2;
        public static final int CONNECTED = 3;
        public static final int DISCONNECTED = 4;


        /**
         * Maps a code to its label for logging; any code outside 0..4 falls to the default and
         * returns "NONE", the same label as 0.
         */
        public static String valueOf(int state) {
            String ret = "NONE";
            switch (state) {
                case NONE:
                    ret = "NONE";
                    break;
                case LISTEN:
                    ret = "LISTEN";
                    break;
                case CONNECTING:
                    ret = "CONNECTING";
                    break;
                case CONNECTED:
                    ret = "CONNECTED";
                    break;
                case DISCONNECTED:
                    ret = "DISCONNECTED";
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /**
     * Index constants paired with advertised model names; the index returned by valueOf matches
     * the I_ constant of the same model.
     */
    public static class Device {
        public static final int I_CODA_WHEEL = 0;
        public static final int I_CODA_S = 1;
        public static final int I_SCP960 = 2;
        public static final int I_SCP860 = 3;
        public static final int I_SHM612 = 4;
        public static final int I_SHP612 = 5;
        public static final int I_AHEAD1122 = 6;
        public static final int I_SF_HEADSET = 7;
        public static final int I_SF_BUTTON = 8;
        public static final int I_C400_XT = 9;
        public static final String NAME_CODA_WHEEL = "CODAWheel";
        public static final String NAME_CODA_S = "CODA S";
        public static final String NAME_SCP960 = "SCP960";
        public static final String NAME_SCP860 = "SCP860";
        public static final String NAME_SHM612 = "SHM-612";
        public static final String NAME_SHP612 = "SHP-612";
        public static final String NAME_AHEAD1122 = "Ahead_1122";
        public static final String NAME_SF_HEADSET = "SoundFit";
        public static final String NAME_SF_BUTTON = "SOUNDFIT BUTTON";
        public static final String NAME_C400_XT = "C400-XT";

        /**
         * Compares case-insensitively, so "codawheel" gives 0; an unknown name gives -1, and so
         * does null, since equalsIgnoreCase(null) is false.
         */
        public static int valueOf(String name) {
            int ret = -1;
            if (NAME_CODA_WHEEL.equalsIgnoreCase(name))
                ret = 0;
            else if (NAME_CODA_S.equalsIgnoreCase(name))
                ret = 1;
            else if (NAME_SCP960.equalsIgnoreCase(name))
                ret = 2;
            else if (NAME_SCP860.equalsIgnoreCase(name))
                ret = 3;
            else if (NAME_SHM612.equalsIgnoreCase(name))
                ret = 4;
            else if (NAME_SHP612.equalsIgnoreCase(name))
                ret = 5;
            else if (NAME_AHEAD1122.equalsIgnoreCase(name))
                ret = 6;
            else if (NAME_SF_HEADSET.equalsIgnoreCase(name))
                ret = 7;
            else if (NAME_SF_BUTTON.equalsIgnoreCase(name))
                ret = 8;
            else if (NAME_C400_XT.equalsIgnoreCase(name))
                ret = 9;
            return ret;
        }


    }

    /**
     * The Listener interface for receiving Push-To-Talk events.
     */
    public interface Listener {

        public void onPress(JSPeripheralDevice device);

        public void onRelease(JSPeripheralDevice device);

        /**
         * The state argument is a State code; updateState calls this before storing it, so
         * getState() inside the callback still returns the previous state.
         */
        public void onStateChanged(JSPeripheralDevice device, int state);
    }

    /**
     * Always logs and stores the new state, but notifies only on a real change: CONNECTING then
     * CONNECTING again logs twice and fires onStateChanged once. The source argument is just a tag
     * for log lines.
     */
    public void updateState(int state, final String source) {
        __LOG__(source, "updateState() - state: " + State.valueOf(mState) + " --> " + State.valueOf(state));

        if (mState != state && mListener != null) {
            mListener.onStateChanged(mDevice, state);
        }

        mState = state;
    }

    /**
     * Prefixes each line with name|address|source; a null source prints as "null", and mDevice
     * must be non-null or this throws.
     */
    public void __LOG__(final String source, final String message) {
        Log.d(TAG, "[" + this.mDevice.name + "|" + this.mDevice.address + "|" + source + "] " + message);
    }

    public String getAddress() {
        return this.mDevice.getAddress();
    }

    public String getName() {
        return this.mDevice.getName();
    }

    public int getState() {
        return mState;
    }

    /**
     * Each model check compares the current device name case-insensitively with the matching
     * Device name constant.
     */
    public boolean isCODA_WHEEL() {
        return Device.NAME_CODA_WHEEL.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isCODA_S() {
        return Device.NAME_CODA_S.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSCP960() {
        return Device.NAME_SCP960.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSCP860() {
        return Device.NAME_SCP860.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSHM612() {
        return Device.NAME_SHM612.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSHP612() {
        return Device.NAME_SHP612.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isAHEAD1122() {
        return Device.NAME_AHEAD1122.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSF_HEADSET() {
        return Device.NAME_SF_HEADSET.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isSF_BUTTON() {
        return Device.NAME_SF_BUTTON.equalsIgnoreCase(this.mDevice.getName());
    }

    public boolean isConnecting() {
        return mState == State.CONNECTING;
    }


    public boolean isConnected() {
        return mState == State.CONNECTED;
    }

    public boolean isDisconnected() {
        return mState == State.DISCONNECTED;
    }

    /**
     * Hex-encodes the first len bytes, so {0x0A, (byte) 0xFF} with len 2 gives "0aff"; masking
     * with 0xff keeps each value in 0..255, giving two digits per byte. A len greater than
     * bytes.length throws.
     */
    public static String bytes2String(final byte[] bytes, final int len) {
        StringBuffer sb = new StringBuffer();
        for (int idx = 0; idx < len; idx++) {
            sb.append(String.format("%02x", bytes[idx] & 0xff));
        }

        return sb.toString();
    }

    /**
     * Hooks for subclasses to raise button events; they do nothing without a listener and switch
     * no thread.
     */
    public void onPress() {
        if (mListener != null) {
            mListener.onPress(mDevice);
        }
    }

    public void onRelease() {
        if (mListener != null) {
            mListener.onRelease(mDevice);
        }
    }

    /**
     * Exact, case-sensitive address comparison; a null other or a null address throws inside the
     * try, so the result is false.
     */
    public boolean equalsAddress(final JSPeripheralDevice other) {
        boolean ret = false;
        try {
            ret = this.mDevice.getAddress().equals(other.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Guards run in order: adapter present, adapter enabled, remote device resolved. Each failure
     * returns false without touching mState. getRemoteDevice throws IllegalArgumentException for a
     * malformed address, which the catch turns into false. A true result only means connectBT
     * started an attempt; the link is reported later through updateState.
     */
    public boolean connect(final String source) {
        boolean ret = false;
        __LOG__(source, "connect()");
        try {
            if (mAdapter == null) {
                __LOG__(source, "connect() - BluetoothAdapter not initialized.");
                return false;
            }
            if (!mAdapter.isEnabled()) {
                __LOG__(source, "connect() - BluetoothAdapter is disabled.");
                return false;
            }

            BluetoothDevice device = mAdapter.getRemoteDevice(this.mDevice.address);
            if (device == null) {
                __LOG__(source, "connect() - getRemoteDevice() failed.");
                return false;
            }

            Log.d(TAG, "[" + source + "] " + "connect() - name: " + device.getName() + ", address: " + device.getAddress() + ", type: " + device.getType());

            ret = connectBT(device, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike reset, this adds no exception guard around the subclass call.
     */
    public void close(final String source) {
        __LOG__(source, "close()");
        closeBT(source);
    }

    /**
     * CONNECT/CLOSE INTERFACE + reset BT STACK.
     */
    public abstract boolean connectBT(BluetoothDevice device, final String source);

    /**
     * Optional hooks with empty defaults; subclasses override only the ones they need.
     */
    public void byeBT() throws IOException {
    }

    public void helloBT() throws IOException {
    }

    public abstract void closeBT(final String source);

    public void resetBT() {
    }

    /**
     * Any exception from resetBT is printed and swallowed, so callers cannot tell whether the
     * reset worked.
     */
    public void reset(final String source) {
        __LOG__(source, "reset()");
        try {
            resetBT();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
