/*
 * Runs as the app's long-lived background service. Each start command first adjusts the foreground
 * state, then checks permissions, join and login state. When the app is installed it starts the
 * SCF poller and the CDataManager workers, and it then hands the command to RuntimeServiceHelper.
 * Telephony call-state callbacks, default-network callbacks and poller session events are turned
 * into CallManager, CRoomManager and PTTIntent calls. The static sInstance doubles as the
 * foreground flag shared by doStartForeground, doStopForeground, exit and isForeground. onDestroy
 * tears down the telephony and network listeners, the poller, the data workers, location tracking,
 * the helper and the notifications.
 */
package com.ti2.zzaltok.component;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.ti2.mvp.proto.common.CachedMap;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CDataManager;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.LocationTrackingManager;
import com.ti2.zzaltok.common.MediaButtonManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.OEMCallManager;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.proto.session.scf.message.SCF_DATA_REQ;

import java.util.Timer;
import java.util.TimerTask;

public class RuntimeService extends Service {
    public static final String TAG = RuntimeService.class.getSimpleName();

    /**
     * Set once in onCreate to the service itself and used as the context for every manager
     * singleton and PTTIntent call, so nothing here may run before onCreate.
     */
    private Context mContext = null;
    private Handler mHandler = null;
    private PTTSettings mSettings = null;
    private RuntimeServiceHelper mRuntimeHelper = null;

    /**
     * Message IDs already seen from the poller, used by checkIncoming to drop repeats; every
     * access is synchronized on the map itself because onReceive can run off the main thread.
     */
    private CachedMap<String, String> mIncomingMap = null;

    /**
     * Non-null only between a successful doStartForeground and the next doStopForeground or exit,
     * so it also answers isForeground().
     */
    public static RuntimeService sInstance = null;

    /**
     * Joins TelephonyCallback and its CallStateListener interface in one type, because
     * registerTelephonyCallback takes a TelephonyCallback that must also implement the listener
     * interface; an anonymous subclass then only supplies onCallStateChanged.
     */
    @RequiresApi(api = 31)
    public abstract static class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public abstract void onCallStateChanged(int state);
    }

    /**
     * Guards against registering the call-state listener twice, since both onCreate and the
     * "all.permission.granted" command in onStartCommand try to register it.
     */
    private boolean mCallStateListener = false;

    /**
     * Connectivity of the default network goes to the helper as touch 9003 (on) and 9004 (off):
     * keep-alives, the SCF check, and the lost-network timer of the calls.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            PTTIntent.sendTouchToService(mContext, 9003, "onAvailable");
            PTTIntent.sendConnectivityEvent(mContext, "onAvailable");
        }

        @Override
        public void onLost(Network network) {
            PTTIntent.sendTouchToService(mContext, 9004, "onLost");
            PTTIntent.sendConnectivityEvent(mContext, "onLost");
        }
    };

    /**
     * Built only on API 31 and later, and null below that; every use sits behind the same SDK
     * check, and older devices use mPhoneStateListener instead.
     */
    private CallStateListener callStateListener = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new CallStateListener() {
        @Override
        public void onCallStateChanged(int state) {
            Log.d(TAG, "callStateListener - onCallStateChanged() - state: " + state);

            // Same mapping as mPhoneStateListener but run directly on the main executor. Worked
            // sequence: RINGING sets the flag and sends 7001; a later OFFHOOK passes true to
            // CallManager, sends 7003 and clears the flag. An OFFHOOK with no ringing first sends
            // 7002 instead.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mCallStateRinging = true;

                    CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                    PTTIntent.sendUITouchEvent(mContext, 7001, "CALL_STATE_RINGING");
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                    mCallStateRinging = false;

                    PTTIntent.sendUITouchEvent(mContext, 7004, "CALL_STATE_IDLE");
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                    if(mCallStateRinging){
                        PTTIntent.sendUITouchEvent(mContext, 7003, "CALL_STATE_OFFHOOK");
                    }else{
                        PTTIntent.sendUITouchEvent(mContext, 7002, "CALL_STATE_OFFHOOK");
                    }

                    mCallStateRinging = false;
                    break;
            }
        }
    } : null;

    private Timer pollerTimer;
    /**
     * Stamped by startPoller and by every send and receive of the poller session; the poller timer
     * compares it with the clock to find an idle poller.
     */
    private long pollerActiveTime = 0;
    /**
     * Receives session events from the SCF poller that startPoller registers with SCFManager.
     */
    private SESSION.Listener mPollerListener = new SESSION.Listener() {
        // Starts true so the first status 0 is reported; it then lets only the first 0 after a
        // status 5 reach PTTIntent and CRoomManager.onLost, so repeated 0 statuses do not repeat
        // the loss handling.
        public boolean activated = true;

        @Override
        public void onStatusChanged(SESSION session) {
            switch (session.getStatus()) {
                case 0:
                    if (activated) {
                        PTTIntent.sendSCFStateChanged(mContext, session.getStatus(), "/onStatusChanged");
                        CRoomManager.getInstance(mContext).onLost();
                    }

                    activated = false;
                    break;

                // Status 5 is reported every time it arrives; it re-arms the loss report,
                // activates rooms and tells CDataManager it can proceed. Other statuses are
                // ignored.
                case 5:
                    activated = true;

                    PTTIntent.sendSCFStateChanged(mContext, session.getStatus(), "/onStatusChanged");
                    CRoomManager.getInstance(mContext).onActive();
                    CDataManager.getInstance(mContext).readyTo();
                    break;
            }
        }

        @Override
        public void onAddressChanged(String addr) {
        }

        @Override
        public void onSend(MESSAGE req) {
            pollerActiveTime = System.currentTimeMillis();
        }

        @Override
        public void onReceive(MESSAGE msg) {
            pollerActiveTime = System.currentTimeMillis();

            try {
                // A message of any other type throws ClassCastException here, which the catch
                // below swallows, so such messages are silently dropped.
                SCF_DATA_REQ req = (SCF_DATA_REQ) msg;
                JSScfDataRcv jsRcv = JSUtil.json2Object(req.getDataString(), JSScfDataRcv.class);
                // Repeats of a message ID already seen end here, before the helper sees them.
                if (!checkIncoming(jsRcv))
                    return;

                // Only when the helper reports the data as handled is it forwarded to the UI,
                // tagged with the call that owns the session ID, or with 0 when CallManager has no
                // such call.
                if (mRuntimeHelper.handleDataRcv(req, jsRcv)) {
                    Call call = CallManager.getInstance(mContext).getCallBySid(jsRcv.getSid(), "onReceive");
                    PTTIntent.sendSCFDataRcv(mContext, (call != null) ? call.getCallId() : 0, req.getDataString(), "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set on RINGING and cleared after IDLE or OFFHOOK. Its value before the update is what
     * CallManager receives, so CallManager can tell a call that rang from one that did not.
     */
    public boolean mCallStateRinging = false;

    /**
     * Pre-API-31 call-state listener, registered with TelephonyManager.listen in onCreate and
     * removed with LISTEN_NONE in onDestroy.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            Log.d(TAG, "mPhoneStateListener" + " --- " + OEMCallManager.getCallStateString(state)
                    + ", number: " + phoneNumber
                    + ", hasPTTCall: " + CallManager.getInstance(mContext).hasPTTCall()
                    + ", isLoggedIn: " + mSettings.isLoggedIn());

            // The work is handed to Utils.runNew rather than done inline in the telephony
            // callback; the case handling matches callStateListener.
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            mCallStateRinging = true;

                            CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                            PTTIntent.sendUITouchEvent(mContext, 7001, "CALL_STATE_RINGING");
                            break;

                        case TelephonyManager.CALL_STATE_IDLE:
                            CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                            mCallStateRinging = false;

                            PTTIntent.sendUITouchEvent(mContext, 7004, "CALL_STATE_IDLE");
                            break;

                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            CallManager.getInstance(mContext).onOEMCallStateChanged(mCallStateRinging, state);

                            if(mCallStateRinging){
                                PTTIntent.sendUITouchEvent(mContext, 7003, "CALL_STATE_OFFHOOK");
                            }else{
                                PTTIntent.sendUITouchEvent(mContext, 7002, "CALL_STATE_OFFHOOK");
                            }

                            mCallStateRinging = false;
                            break;
                    }
                }
            });
        }
    };

    /**
     * Uses sInstance as the guard, so only the first call posts the notification; later calls
     * while it is set do nothing. Exceptions from startForeground are caught and logged, so the
     * start command still continues.
     */
    private void doStartForeground(String id) {
        Log.d(TAG, "doStartForeground() - f: " + id + ", sInstance: " + sInstance);

        try {
            if (sInstance == null) {
                Log.d(TAG, "doStartForeground() - startForeground()");
                sInstance = this;
                // The same id, 100000, serves as the foreground notification id and the argument
                // to NotiManager.getPowerOn.
                startForeground(100000, NotiManager.getInstance(getApplicationContext()).getPowerOn(100000, "doStartForeground"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopForeground(true) also removes the notification; nothing happens when the service is not
     * in the foreground.
     */
    private void doStopForeground(String id) {
        Log.d(TAG, "doStopForeground() - f: " + id + ", sInstance: " + sInstance);

        if (sInstance != null) {
            stopForeground(true);
            sInstance = null;
        }
    }

    /**
     * On API 26 and later this only leaves the foreground state and the service object stays
     * alive; below that the service stops itself. Either way sInstance ends up null.
     */
    private void exit(String id, String from) {
        Log.e(TAG, "[" + from + "]" + " exit() - " + id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            doStopForeground("exit()");
        } else {
            stopSelf();
        }
        sInstance = null;
    }

    /**
     * Runs before any permission or login check, so the foreground notification for "push" and
     * "call.start" is posted, and the one for "call.stop" and "tel.reject" is dropped, even when
     * the start command later exits early.
     */
    private void onPrepare(Intent intent) {
        IntentUtil.show(TAG, "onProcess()", intent);

        if ((intent == null) || (intent.getAction() == null)) {
            Log.e(TAG, "onProcess() - NULL Intent!!");
            return;
        }

        String cmd = intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND");
        if ("push".equals(cmd) || "call.start".equals(cmd)) {
            doStartForeground("onPrepare");
        }else if("call.stop".equals(cmd) || "tel.reject".equals(cmd)){
            doStopForeground("onPrepare");
        }
    }

    /**
     * Accepts only the three RUNTIME_SERVICE actions with a non-empty command; anything else is
     * logged and ignored before RuntimeServiceHelper.procCommand sees it.
     */
    private void onProcess(Intent intent) {
        IntentUtil.show(TAG, "onProcess()", intent);

        if ((intent == null) || (intent.getAction() == null)) {
            Log.e(TAG, "onProcess() - NULL Intent!!");
            return;
        }

        if (!"com.ti2.zzaltok.action.RUNTIME_SERVICE".equals(intent.getAction())
                && !"com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI01".equals(intent.getAction())
                && !"com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI02".equals(intent.getAction())) {
            Log.e(TAG, "onProcess() - Unknown Action(" + intent.getAction() + ")");
            return;
        }

        String cmd = intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND");
        if (TextUtils.isEmpty(cmd)) {
            Log.e(TAG, "onProcess() - NULL cmd!!");
            return;
        }

        mRuntimeHelper.procCommand(cmd, intent);
    }

    /**
     * Returns the member-less RuntimeServiceBinder, so a bound client gets a connection but no
     * methods to call.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        IntentUtil.show(TAG, "onBind", intent);
        return mBinder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mRuntimeHelper != null)
            mRuntimeHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        mHandler = new Handler(getMainLooper());
        mSettings = PTTSettings.getInstance(mContext);
        mRuntimeHelper = new RuntimeServiceHelper(this, mHandler);
        // The map is created with 4 * 1024 (4096) as its argument.
        mIncomingMap = new CachedMap<>(4 * 1024);

        // Rooms left uncompleted are cleared only for a device that has a positive local ID and a
        // completed join, and the clearing runs through Utils.runNew instead of blocking onCreate.
        if ((mSettings.getLocalId() > 0) && mSettings.getJoinCompleted()) {
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    CRoomManager.getInstance(mContext).clearUncompleted();
                }
            });
        }

        TelephonyManager manager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "mCallStateListener: " + mCallStateListener);

        if (!mCallStateListener) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and later the callback needs READ_PHONE_STATE; without it registration
                // is left for the "all.permission.granted" command handled in onStartCommand.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onCreate() - Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED");
                    manager.registerTelephonyCallback(getMainExecutor(), callStateListener);
                    mCallStateListener = true;
                } else {
                    Log.w(TAG, "onCreate() - Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED");
                }
            } else {
                manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                mCallStateListener = true;
            }
        }

        // Headset hook presses talk through HookManager while the service runs.
        MediaButtonManager.getInstance(mContext).createMediaSession();

        // registerDefaultNetworkCallback exists from API 24, so older devices get no connectivity
        // events from this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(mNetworkCallback);
        }

        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The API 31 callback is unregistered only when the permission is still granted, and only
        // then is the flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                manager.unregisterTelephonyCallback(callStateListener);
                mCallStateListener = false;
            }
        } else {
            manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            doStopForeground("onDestroy");

        // Calls are cleared (the -1 argument) only when CurrentManager reports nothing running.
        if (!CurrentManager.getInstance(mContext).hasRunning()) {
            CallManager.getInstance(mContext).clearCalls(-1, "onDestroy");
        }

        stopPoller("onDestroy");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkCallback);
        }

        if (CDataManager.getInstance(mContext).isCDSenderRunning()) {
            CDataManager.getInstance(mContext).stopCDSender();
        }
        if (CDataManager.getInstance(mContext).isCDReceiverRunning()) {
            CDataManager.getInstance(mContext).stopCDReceiver();
        }
        if (CDataManager.getInstance(mContext).isIMDNRunning()) {
            CDataManager.getInstance(mContext).stopIMDNDispatcher();
        }

        LocationTrackingManager.getInstance(mContext).stopTracking(TAG);

        // The helper is destroyed after the poller, network callback and data workers are stopped,
        // and the notifications are cancelled last before super.onDestroy.
        mRuntimeHelper.destroy();
        NotiManager.getInstance(mContext).cancelAll();

        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Order matters. Foreground handling comes first, then the permission, install and context
     * checks, each of which exits and returns the default result. The poller and workers start
     * next, and the command is dispatched. Only a logged-in user keeps START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");

        onPrepare(intent);

        if (!PermissionManager.getInstance(mContext).checkAllPermissionsGranted("onStartCommand")) {
            exit("!Permission", "onStartCommand()");
            return super.onStartCommand(intent, flags, startId);
        }

        // "all.permission.granted" only completes the call-state registration that onCreate could
        // not do, then returns without starting the poller or dispatching the command.
        if (intent != null && intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND") != null && intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND").equals("all.permission.granted")) {
            Log.d(TAG, "onStartCommand() - PTTIntent.Command.ALL_PERMISSION_GRANTED");

            if (!mCallStateListener) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "onStartCommand() - Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED");

                        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                        manager.registerTelephonyCallback(getMainExecutor(), callStateListener);

                        mCallStateListener = true;
                    }
                }
            }

            return super.onStartCommand(intent, flags, startId);
        } else if ((mSettings.getLocalId() == -1) || !mSettings.getJoinCompleted()) {
            exit("!Installed", "onStartCommand()");
            return super.onStartCommand(intent, flags, startId);
        }

        if (PTTApp.getContext() == null) {
            exit("!ApplicationContext", "onStartCommand()");
            return super.onStartCommand(intent, flags, startId);
        }

        // Each of the poller and the three CDataManager workers is started only if not already
        // running, so repeated start commands do not start duplicates.
        if (mSettings.isInstalled()) {
            startPoller("isLoggedIn");

            if (!CDataManager.getInstance(mContext).isCDSenderRunning()) {
                CDataManager.getInstance(mContext).startCDSender();
            }
            if (!CDataManager.getInstance(mContext).isCDReceiverRunning()) {
                CDataManager.getInstance(mContext).startCDReceiver();
            }
            if (!CDataManager.getInstance(mContext).isIMDNRunning()) {
                CDataManager.getInstance(mContext).startIMDNDispatcher();
            }
        }

        onProcess(intent);

        // The command has already been processed by now. A logged-out user still causes an exit,
        // but only after the poller and workers may have been started above.
        if (!mSettings.isLoggedIn()) {
            exit("!isLoggedIn()", "onStartCommand()");
            return super.onStartCommand(intent, flags, startId);
        }

        return START_STICKY;
    }

    public boolean isForeground() {
        return (sInstance != null);
    }

    /**
     * Replaces any existing timer, so only one runs. The first check comes 10 s after start and
     * then every 10 s; it stops the poller only when the service is not in the foreground and the
     * poller has been quiet for over 10,000 ms. Example: last traffic 12,000 ms ago with sInstance
     * null stops it, while 12,000 ms with sInstance set does not.
     */
    private synchronized void startPollerTimer(String id) {
        Log.d(TAG, "startPollerTimer() - f: " + id + ", pollerTimer: " + pollerTimer);

        if (pollerTimer != null) {
            stopPollerTimer("startPollerTimer");
        }

        pollerTimer = new Timer();
        pollerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long delay = (System.currentTimeMillis() - pollerActiveTime);
                Log.d(TAG, "pollerTimer.schedule() - isForeground: " + isForeground() + ", delta: " + delay);

                if (!isForeground() && (delay > (10 * 1000))) {
                    stopPoller("pollerTimer.schedule");
                }
            }
        }, 10 * 1000, 10 * 1000); // 10 sec
    }

    private synchronized void stopPollerTimer(String id) {
        if (pollerTimer == null)
            return;

        Log.d(TAG, "stopInactiveTimer() - f: " + id + ", pollerTimer: " + pollerTimer);
        pollerTimer.cancel();
        pollerTimer = null;
    }

    /**
     * Resets the activity stamp even when SCFManager is already running, which gives an idle
     * poller another full idle window.
     */
    private void startPoller(String id) {
        Log.d(TAG, "startPoller() - f: " + id + ", running: " + SCFManager.getInstance(mContext).isRunning());
        pollerActiveTime = System.currentTimeMillis();

        if (!SCFManager.getInstance(mContext).isRunning()) {
            SCFManager.getInstance(mContext).startPoller(mPollerListener);
        }
    }

    private void stopPoller(String id) {
        Log.d(TAG, "stopPoller() - f: " + id + ", running: " + SCFManager.getInstance(mContext).isRunning());

        if (SCFManager.getInstance(mContext).isRunning()) {
            SCFManager.getInstance(mContext).stopPoller();
        }
    }

    /**
     * Returns true only for a message ID not seen before and records it with an empty value. A
     * duplicate returns false, and so does any exception, such as a null rcv, so a message that
     * cannot be checked is dropped.
     */
    private boolean checkIncoming(JSScfDataRcv rcv) {
        try {
            synchronized (mIncomingMap) {
                if (mIncomingMap.containsKey(rcv.getMessageId())) {
                    Log.e(TAG, "checkIncoming() - Duplicated Message(" + rcv.toString() + ")");
                    return false;
                }

                mIncomingMap.put(rcv.getMessageId(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public class RuntimeServiceBinder extends Binder {
    }

    private RuntimeServiceBinder mBinder = new RuntimeServiceBinder();

    /**
     * Watches all of Settings.System, including descendant URIs, and turns every change into UI
     * touch event 6001.
     */
    public class SettingsContentObserver extends ContentObserver {

        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            PTTIntent.sendUITouchEvent(mContext
                    , 6001, "onChange");
        }

        /**
         * Must be paired with unregister on the same instance, since the content resolver holds
         * this observer until it is removed.
         */
        public void register() {
            RuntimeService.this.getContentResolver()
                    .registerContentObserver(Settings.System.CONTENT_URI, true, this);
        }

        public void unregister() {
            RuntimeService.this.getContentResolver().unregisterContentObserver(this);
        }
    }

    private SettingsContentObserver mSettingsObserver = null;
}
