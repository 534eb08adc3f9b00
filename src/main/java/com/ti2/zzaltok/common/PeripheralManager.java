/*
 * Manages a single push-to-talk Bluetooth peripheral: it picks a driver class for a device,
 * connects it, and relays the driver's press, release and state events to every registered
 * listener. start marks the manager started and registers a broadcast receiver that reconnects
 * when a supported device's ACL link comes up. Connect requests are posted to the main looper and
 * dropped if the manager is not started when they run. stop clears that flag, closes the current
 * driver, unregisters the receiver and drops all listeners. BLE scanning is separate: it reports
 * to a single scan listener only devices whose names contain a supported name.
 */
package com.ti2.zzaltok.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.device.JSPeripheralDevice;
import com.ti2.zzaltok.device.PTTAHead;
import com.ti2.zzaltok.device.PTTPeripheral;
import com.ti2.zzaltok.device.PTTPeripheralBle;
import com.ti2.zzaltok.device.PTTPeripheralSpp;
import com.ti2.zzaltok.device.PTTSCP960;
import com.ti2.zzaltok.device.PTTSoundFitBle;
import com.ti2.zzaltok.device.PTTSoundFitSpp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PeripheralManager {
    private static final String TAG = "PeripheralManager";

    /**
     * Matched by case-sensitive substring against the device name, so "SOUNDFIT BUTTON" does not
     * match the "SoundFit" entry; it has its own entry.
     */
    public static final String[] sSupportedPeripheralNames = new String[]{
            "CODAWheel",
            "CODA S",
            "SCP960",
            "SCP860",
            "SHM-612",
            "SHP-612",
            "Ahead_1122",
            "SOUNDFIT BUTTON",
            "SoundFit",
    };

    private static volatile PeripheralManager sInstance;

    private Context mContext;
    private Handler mHandler;

    private BLEScanListener mBLEScanListener = null;
    private ScanCallback mBleCallback = null;
    private BluetoothManager mManager;
    private BluetoothAdapter mAdapter;
    private BluetoothLeScanner mBLEScanner;
    private PTTSettings mSettings;
    /**
     * Listeners for the current peripheral's events. Guarded by their own monitor and copied by
     * toArray before each dispatch.
     */
    private List<PTTPeripheral.Listener> mListenerList;
    private boolean mPressed;
    private boolean mStarted;
    /**
     * The single active driver. Each connect replaces it and close sets it to null.
     */
    private PTTPeripheral mPeripheral;
    private boolean mConnected;

    public interface BLEScanListener {
        void onResult(BluetoothDevice device);
    }

    private BroadcastReceiver mACLReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(TAG, "onReceive", intent);

            if (intent == null || intent.getAction() == null) {
                Log.d(TAG, "onReceive() - intent or action is NULL");
                return;
            }

            // When the extra is missing, device is null and isSupportedPeriperalName returns
            // false, so the broadcast is ignored.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            {
                // Only connect events act here. Disconnect broadcasts, which start also subscribes
                // to, are only logged by IntentUtil.show above.
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                    if (isSupportedPeriperalName(device) == true) {
                        // With no driver yet, it reconnects to this device after 2000 ms; a
                        // disconnected driver gets 3000 ms. A driver that exists and is not
                        // disconnected is left alone.
                        if (getPeripheral(PeripheralManager.this) == null) {
                            Log.d(TAG, "onReceive() - there is no peripheral device is NULL.");
                            connect(new JSPeripheralDevice(device), 2000, "onReceive()");
                        } else if (getPeripheral(PeripheralManager.this).isDisconnected()) {
                            Log.d(TAG, "onReceive() - peripheral device is disconnected.");
                            connect(new JSPeripheralDevice(device), 3000, "onReceive()");
                        }
                    }
                }
            }
        }
    };

    /**
     * Chooses the driver. It tries model names first, in order; then, on API 18+, the Bluetooth
     * type (classic → SPP, LE → BLE). Everything else gets SPP, including dual-mode devices, older
     * APIs and a missing adapter. Any exception, such as an invalid address or a null remote name,
     * yields null.
     */
    private PTTPeripheral createPeripheral(JSPeripheralDevice peripheralDevice) {
        try {
            if (mAdapter != null) {
                BluetoothDevice remoteDevice = mAdapter.getRemoteDevice(peripheralDevice.getAddress());

                if (remoteDevice == null) {
                    Log.e(TAG, "createPeripheral() - can't find remoteDevice: " + peripheralDevice.toString());
                    return null;
                }

                // The checks are case-sensitive, so a name containing "SOUNDFIT BUTTON" fails the
                // "SoundFit" test and reaches the BLE driver.
                if (remoteDevice.getName().contains("SCP960")) {
                    return new PTTSCP960(mContext, peripheralDevice);
                } else if (remoteDevice.getName().contains("SoundFit")) {
                    return new PTTSoundFitSpp(mContext, peripheralDevice);
                } else if (remoteDevice.getName().contains("SOUNDFIT BUTTON")) {
                    return new PTTSoundFitBle(mContext, peripheralDevice);
                } else if (remoteDevice.getName().contains("Ahead_1122")) {
                    return new PTTAHead(mContext, peripheralDevice);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    switch (remoteDevice.getType()) {
                        case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                            return new PTTPeripheralSpp(mContext, peripheralDevice);
                        case BluetoothDevice.DEVICE_TYPE_LE:
                            return new PTTPeripheralBle(mContext, peripheralDevice);
                    }
                }
            }
            return new PTTPeripheralSpp(mContext, peripheralDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PeripheralManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PeripheralManager.class) {
                if (sInstance == null) {
                    // Stores the context exactly as passed, unlike OpenGraphManager, which keeps
                    // the application context.
                    sInstance = new PeripheralManager(context);
                }
            }
        }
        return sInstance;
    }

    private PeripheralManager(Context context) {
        mContext = context;
        // A main-looper handler, so delayed connects and driver creation run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        // BluetoothManager exists from API 18, so below that mAdapter stays null and every
        // adapter-based feature is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mAdapter = mManager.getAdapter();
        }

        // The LE scanner and ScanCallback need API 21; without them startScanBle and stopScanBle
        // do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mAdapter != null) {
                mBLEScanner = mAdapter.getBluetoothLeScanner();
            }
            mBleCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // The scan listener is read for each result, so once stopScanBle
                            // clears it, results that still arrive are not forwarded.
                            if (isSupportedPeriperalName(result.getDevice()) == true && getBLEScanListener(PeripheralManager.this) != null) {
                                getBLEScanListener(PeripheralManager.this).onResult(result.getDevice());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        mSettings = PTTSettings.getInstance(context);
        mListenerList = new ArrayList<PTTPeripheral.Listener>();
        mPeripheral = null;
        mPressed = false;
        mStarted = false;
        mConnected = false;
    }

    private synchronized void registerACLReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mACLReceiver, intentFilter);
    }

    /**
     * Duplicates are not filtered: a listener added twice receives each event twice and needs two
     * removeListener calls.
     */
    public void addListener(PTTPeripheral.Listener listener, String from) {
        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
        Log.d(TAG, "[" + from + "] addListener() -  size: " + mListenerList.size());
    }

    /**
     * After close there is no driver, isConnected returns false, and the next connect creates a
     * new driver.
     */
    public void close(String from) {
        if (mPeripheral != null) {
            mPeripheral.close(from);
            mPeripheral = null;
        }
    }

    /**
     * Uses the device saved in settings, which onStateChanged overwrites whenever a different
     * device connects. Nothing is scheduled when no device is saved.
     */
    public void connect(long delay, String from) {
        JSPeripheralDevice peripheralDevice = mSettings.getPeripheralDevice();

        if (peripheralDevice == null) {
            Log.d(TAG, "PeripheralDevice is NOT configured!");
        } else {
            connect(peripheralDevice, delay, from);
        }
    }

    /**
     * Returns a new list of paired devices filtered by supported names. It is empty when there is
     * no adapter or no pairings.
     */
    public List<BluetoothDevice> getBondedPeripheralDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();

        if (mAdapter != null) {
            Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();

            if (pairedDevices != null) {
                for (BluetoothDevice d : pairedDevices) {
                    if (isSupportedPeriperalName(d) == true) {
                        devices.add(d);
                    }
                }
            }
        }
        return devices;
    }

    public PTTPeripheral getCurrentPeripheral() {
        return mPeripheral;
    }

    public boolean isConnected() {
        if (mPeripheral != null && mPeripheral.isConnected() == true) {
            return true;
        }
        return false;
    }

    public boolean isSlowSwitching() {
        // True only while a connected driver reports isSHM612.
        if (mPeripheral != null && mPeripheral.isConnected() == true && mPeripheral.isSHM612() == true) {
            return true;
        }
        return false;
    }

    /**
     * A null device or null name gives false. Otherwise it is true if any supported name is a
     * substring; for example, "My SCP960" matches "SCP960".
     */
    public boolean isSupportedPeriperalName(BluetoothDevice device) {
        boolean result = false;

        if (device != null && device.getName() != null) {
            for (String name : sSupportedPeripheralNames) {
                if (device.getName().contains(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void removeListener(PTTPeripheral.Listener listener, String from) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
        Log.d(TAG, "[" + from + "] removeListener() - size: " + mListenerList.size());
    }

    public void reset(String from) {
        if (mPeripheral != null) {
            mPeripheral.reset(from);
        }
    }

    public void start(String from) {
        Log.d(TAG, "[" + from + "] start()");

        // The flag stops the receiver being registered twice; stop must run before start can
        // register it again.
        if (mStarted == true) {
            Log.w(TAG, "Already started!!");
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mContext.registerReceiver(mACLReceiver, intentFilter);
            mStarted = true;
        }
    }

    /**
     * A non-null mBLEScanListener marks a scan as active. It is set even when no callback exists,
     * but cleared again when startScan throws, so stopScanBle must be called before another start.
     */
    public void startScanBle(BLEScanListener listener, String from) {
        Log.d(TAG, "startScanBle() - f: " + from + ", mBLEScanListener: " + mBLEScanListener);
        // Without a scanner (no adapter, or API below 21) nothing starts and the scan listener
        // stays null.
        if (mBLEScanner != null) {
            // startScanBle and stopScanBle lock the same scanner, so the check and set of
            // mBLEScanListener and the start and stop calls do not interleave.
            synchronized (mBLEScanner) {
                if (mBLEScanListener != null) {
                    Log.e(TAG, "startScanBle() - Already Scanning!!");
                    return;
                }
                mBLEScanListener = listener;
                try {
                    if (mBleCallback != null) {
                        mBLEScanner.startScan(mBleCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mBLEScanListener = null;
                }
            }
        }
    }

    public void stop(String from) {
        Log.d(TAG, "[" + from + "] stop()");

        if (mStarted == false) {
            Log.w(TAG, "Not started!!");
            return;
        }
        // Clearing the flag first means any connect runnable still queued on the handler finds the
        // manager not started and skips.
        mStarted = false;
        close("stop");
        try {
            // unregisterReceiver throws when the receiver is not registered. The exception is only
            // logged, and the listeners are still cleared below.
            mContext.unregisterReceiver(mACLReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners do not survive stop; callers must add them again after the next start.
        mListenerList.clear();
    }

    public synchronized void stopScanBle(String from) {
        Log.d(TAG, "stopScanBle() - f: " + from + ", mBLEScanListener: " + mBLEScanListener);
        if (mBLEScanner != null) {
            synchronized (mBLEScanner) {
                try {
                    if (mBleCallback != null) {
                        mBLEScanner.stopScan(mBleCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even if stopScan threw, so the next startScanBle is not refused as
                // already scanning.
                mBLEScanListener = null;
            }
        }
    }

    /**
     * Takes a snapshot under the lock. Dispatch loops iterate the copy, so a listener can add or
     * remove listeners during a callback without disturbing the iteration.
     */
    public PTTPeripheral.Listener[] toArray() {
        synchronized (mListenerList) {
            return mListenerList.toArray(new PTTPeripheral.Listener[mListenerList.size()]);
        }
    }

    public void updatePressed(boolean pressed, String from) {
        Log.d(TAG, "[" + from + "] updatePressed() - pressed: " + pressed);
        mPressed = pressed;
    }

    /**
     * Posts to the main looper after delayInMillis, and the checks run when the runnable runs, not
     * at call time. It skips if the current driver is connected to the same address or the manager
     * is not started; otherwise it replaces the current driver.
     */
    public void connect(JSPeripheralDevice peripheralDevice, long delayInMillis, final String from) {
        Log.d(TAG, "[" + from + "] connect() - peripheralDevice: " + peripheralDevice + ", delay: " + delayInMillis);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPeripheral(PeripheralManager.this) != null &&
                        getPeripheral(PeripheralManager.this).isConnected() == true &&
                        getPeripheral(PeripheralManager.this).equalsAddress(peripheralDevice) == true) {

                    Log.w(TAG, "[" + from + "] connect() - Already Connected");
                } else if (mStarted == false) {
                    Log.w(TAG, "[" + from + "] connect() - Not Started!!");
                } else {
                    connect(peripheralDevice, from);
                }
            }
        }, delayInMillis);
    }

    /**
     * Closes the old driver before creating the new one, so if createPeripheral returns null the
     * manager is left with no driver.
     */
    private void connect(JSPeripheralDevice peripheralDevice, String from) {
        if (mPeripheral != null) {
            close(from + "/connect");
        }
        mPeripheral = createPeripheral(peripheralDevice);

        if (mPeripheral == null) {
            Log.e(TAG, "connect() - createPeripheral() failed.");
            return;
        }
        // The wrapper listener sends each driver event to a fresh snapshot of the listeners. It
        // catches each listener's exception so one failure does not stop the rest.
        mPeripheral.setListener(new PTTPeripheral.Listener() {
            @Override
            public void onPress(JSPeripheralDevice device) {
                for (PTTPeripheral.Listener listener : toArray()) {
                    try {
                        listener.onPress(device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // After relaying a press, it brings the app forward unless the hide-PTT-screen
                // setting is on or something is already visible.
                if (PTTSettings.getInstance(mContext).getHidePttScreen() != true &&
                        CurrentManager.getInstance(mContext).hasVisible() != true) {

                    PTTUtil.startAppImmediate(mContext, TAG);
                }
            }

            @Override
            public void onRelease(JSPeripheralDevice device) {
                for (PTTPeripheral.Listener listener : toArray()) {
                    try {
                        listener.onRelease(device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStateChanged(JSPeripheralDevice device, int newState) {
                for (PTTPeripheral.Listener listener : toArray()) {
                    try {
                        listener.onStateChanged(device, newState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // state 3: connected
                if (newState == PTTPeripheral.State.CONNECTED && device != null &&
                        PTTSettings.getInstance(mContext).isSelectedPeripheralDevice(device) == false) {

                    // Saving the device as JSON makes it the one connect(delay, from) loads from
                    // settings later.
                    Log.d(TAG, "connect/onStateChanged/CONNECTED - set SelectedPeripheralDevice(" + device.toString() + ")");
                    PTTSettings.getInstance(mContext).setPeripheralDevice(JSUtil.json2String(device));
                }
            }
        });
        mPeripheral.connect(from);
    }

    /**
     * These static accessors let the anonymous callbacks, and any caller holding an instance, read
     * private state through an explicit manager.
     */
    public static BLEScanListener getBLEScanListener(PeripheralManager manager) {
        return manager.mBLEScanListener;
    }

    public static Context getContext(PeripheralManager manager) {
        return manager.mContext;
    }

    public static PTTPeripheral getPeripheral(PeripheralManager manager) {
        return manager.mPeripheral;
    }

    public static boolean isStarted(PeripheralManager manager) {
        return manager.mStarted;
    }

    /**
     * Connects immediately on the calling thread. It skips the delay, the started check and the
     * already-connected check that the public connect applies.
     */
    public static void connectDelayed(PeripheralManager manager, JSPeripheralDevice peripheralDevice, String from) {
        manager.connect(peripheralDevice, from);
    }

    public static String getTag() {
        return TAG;
    }
}
