/*
 * Wraps a native media engine in one process-wide manager that owns the engine's sessions, audio
 * and BLE endpoints, and the callbacks coming back from native code. Loading the class loads the
 * library and runs nativeInit, and the private constructor hands nativeSetup a weak reference that
 * every static cb method and postEventFromNative resolves to reach the manager.
 * initialize(Context) has to run before sessions or devices are used: it builds the sinks and
 * sources once, picks the event looper and sends the media parameters. Sessions from createSession
 * live in a pool keyed by id and guarded by mPoolLock. closeSession and closeAllSessions stop them
 * on SessionStopper threads and wait a bounded time for each one.
 */
package com.talrivia.ptt;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ti.voip.utils.LogSaver;
import com.talrivia.ti2me.core.AudioSink;
import com.talrivia.ti2me.core.AudioSource;
import com.talrivia.ti2me.core.BLESink;
import com.talrivia.ti2me.core.BLESource;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeFormat;
import com.talrivia.ti2me.player.Ti2MPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in the one instance held by SingletonHolder, which native callbacks find through
 * the weak reference registered in the constructor.
 */
public class PTTManager {

    private static final String TAG = "IPTTManager";
    /**
     * These three constants and ENGINE_API_VER are joined into the banner the constructor logs.
     */
    private final String COMPANY = "RT";
    private final String PROJECT_NAME = "PTT";
    private final String ENGINE_TYPE = "AV";
    private static final String ENGINE_API_VER = "202311230";

    public enum CALL_MODE {
        PTT,
        CONFERENCE
    }
    public enum MEDIA_TYPE {
        NONE,
        AUDIO,
        VIDEO,
        AUDIOVIDEO
    }
    /**
     * Receives the session handle that native code passes into cbMediaRoute and cbMediaSilence;
     * registered with setListener.
     */
    public interface ManagerListener {
        void onMediaRouteChanged(long sessionHandle);
        void onMediaSilence(long sessionHandle);
    }
    /**
     * setBLESListener installs one instance of this on both the BLE sink and the BLE source.
     */
    public interface BLEListener {
        void OnSink(ByteBuffer buffer, int length);
        void onStart();
        void onStop();
    }

    /**
     * Called by cbSinkState and cbSourceState; either event is dropped while this is null.
     */
    public PTTAudioDevice.DeviceListener mDeviceListener;
    /**
     * Called by cbMicAudioDetected with the value native code reports.
     */
    public PTTAudioDevice.MicAudioDetectListener mMicAudioDetectListener;
    /**
     * Created in the constructor. initMediaResource rewrites three keys on every initialize, but
     * initParameters sends it to native code only on the first.
     */
    public Ti2MeFormat mParameters = null;
    public AudioManager mAudiomanager;
    private PTTVideo.Resolution frontPreviewResolution = PTTVideo.Resolution.QVGA;
    private PTTVideo.Resolution rearPreviewResolution = PTTVideo.Resolution.QVGA;
    private boolean bCameraFirstOpen = true;
    /**
     * Last level applied by setLogLevel; stays verbose until setLogEnable is called.
     */
    private Ti2Log.DebugLevel mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_VERBOSE;
    private boolean mLogSaveStart = false;

    /**
     * Application context stored by initialize; getContext returns null before that.
     */
    private Context mContext = null;

    public CALL_MODE mMode;
    private int mAudioMode = 0;
    /**
     * createSession reads zero here as a released engine and refuses to build a session.
     */
    public long mNativeContext;
    /**
     * Bound by initialize; postEventFromNative drops events while this is null.
     */
    private EventHandler mEventHandler;
    public BLESink mBLESink = null;
    public AudioSink mAudioSink = null;
    public BLESource mBLESource = null;
    public BLEListener mBLEListener = null;
    public AudioSource mAudioSrc = null;
    private ManagerListener mListener;
    private MediaListener mMediaListener;
    /**
     * isHeadsetMode treats only the value 1 as headset.
     */
    private int mHeadsetState = 0;
    /**
     * Created in the constructor so setLogSave and release always have an instance to start or
     * stop.
     */
    private LogSaver mLogSaver = null;

    static {
        // Runs once when the class is first initialized, before any instance exists, so the
        // library is loaded ahead of nativeInit and nativeSetup.
        System.loadLibrary("ti2me_voip");
        nativeInit();
    }

    /**
     * Only logs the what, arg1 and arg2 of messages posted by postEventFromNative, on the looper
     * chosen in initialize.
     */
    public class EventHandler extends Handler {
        public PTTManager manager;

        public EventHandler(PTTManager mgr, Looper looper) {
            super(looper);
            manager = mgr;
        }
        @Override
        public void handleMessage(Message msg) {
            if (manager == null) return;

            Ti2Log.e(TAG, "handleMessage " + msg.what + " " +msg.arg1 + " " + msg.arg2);
        }
    }

    /**
     * Built by the constructor and driven by cbMediaStart and cbMediaStop; both handlers only log.
     */
    public class MediaListener {
        public void onMediaStop() {
            Ti2Log.i(TAG, "> onMediaStop");
        }
        public void onMediaStart() {
            Ti2Log.i(TAG, "> onMediaStart");
        }
    }

    /**
     * Class initialization builds all four objects together, so the first call to any of these
     * getters also constructs the manager and runs nativeSetup.
     */
    public static class SingletonHolder {
        public static PTTManager          manager    = new PTTManager();
        public static PTTVideoDevice      videoDevice= new PTTVideoDevice();
        public static PTTAudioDevice      audioDevice= new PTTAudioDevice();
        public static Ti2MPlayer          player     = new Ti2MPlayer();

        public static PTTManager getManager() {return manager;}
        public static PTTVideoDevice getVideoDevice() { return videoDevice;}
        public static PTTAudioDevice getAudioDevice() {return audioDevice;}
        public static Ti2MPlayer getPlayer() {return player;}
    }

    public static PTTManager getInst() {return SingletonHolder.getManager();}
    public static PTTVideoDevice getVideoDevice() { return SingletonHolder.getVideoDevice();}
    public static PTTAudioDevice getAudioDevice() {return SingletonHolder.getAudioDevice();}
    public static Ti2MPlayer getPlayer() {return SingletonHolder.getPlayer();}
    public static String getVersionName() {return ENGINE_API_VER; }
    private static String getCamCompName() { return PTTManager.getVideoDevice().getCompName(); }
    /**
     * Null until initialize has stored the application context.
     */
    public static Context getContext() {return getInst().mContext;}
    public void setListener(ManagerListener pListener){ mListener = pListener;}
	/**
	 * true maps to level 1 (verbose) and false to level 8 (none); setLogLevel also passes the raw
	 * number to native code.
	 */
	public void setLogEnable(boolean bEnable) {
        if(bEnable) {
		    this.setLogLevel(1);
        } else {
		    this.setLogLevel(8);
        }
	}

    public void setNativeLogEnable(boolean bEnable) {
        Ti2Log.useNativeLog(bEnable);
	}
    /**
     * When disabling, setStop(true) runs before the closing banner and stop(), in that order.
     */
    public void setLogSave(boolean bEnable) {
        Ti2Log.w(TAG, "setLogSave1:" + bEnable);
        if(bEnable) {
            Log.e(TAG, "+++ " + "PTTMediaEngine" +"[" + ENGINE_API_VER + "]");
            mLogSaver.start();
        } else {
            mLogSaver.setStop(true);
            Log.e(TAG, "--- " + "PTTMediaEngine" +"[" + ENGINE_API_VER + "]");
            mLogSaver.stop();
        }
        Ti2Log.w(TAG, "setLogSave2:" + bEnable);
    }

    public void changeBitrate(int i_kbps)
    {
        this.nativeChangeBitrate(i_kbps);
    }

    /**
     * Waits up to timeoutMs in total for the thread to end. After an interruption it joins again
     * with only the time left. For example, with 4000 ms and an interrupt at 1500 ms it waits
     * about 2500 ms more. A timeout of zero or less skips the join entirely.
     */
    private boolean joinUninterruptibly(Thread thread, final long timeoutMs){
        final long maxTimeMs = timeoutMs;
        final long startTime = SystemClock.elapsedRealtime();
        long timeRemainingMs = maxTimeMs;
        boolean interrupted = false;

        while(timeRemainingMs > 0){
            try{
                thread.join(timeRemainingMs);
                break;
            } catch(InterruptedException e) {
                // Remaining time is measured from the first start, so repeated interruptions
                // cannot stretch the total wait past timeoutMs.
                timeRemainingMs = maxTimeMs - (SystemClock.elapsedRealtime() - startTime);
                interrupted = true;
                continue;
            }
        }

        final long joinTimeMs = SystemClock.elapsedRealtime() - startTime;

        // The swallowed interruption is re-asserted so the caller still sees the thread's
        // interrupt status.
        if(interrupted) {
            Thread.currentThread().interrupt();
        }

        // A join that ended by timeout leaves the thread alive, so the result is true only if it
        // actually finished.
        return !thread.isAlive();
    }

    /**
     * Stops every pooled session at once, one thread per session, then joins them one after
     * another with 4000 ms each. A stuck session can therefore hold the caller for up to 4 s per
     * session. Holds the manager monitor throughout.
     */
    public synchronized void closeAllSessions(){
        int                 cnt = 0;

        Ti2Log.w(TAG, "closeAllSessions cnt: " + mSessionPool.size());

        synchronized (mPoolLock) {
            // An empty pool returns before any thread is created.
            if (mSessionPool.size() == 0) {
                Ti2Log.e(TAG, "closeAllSession - No exist Session");
                return;
            }
        }
        // Iterates a copy because each stopper calls removeSessionPool, which removes entries from
        // mSessionPool while the loop is running.
        HashMap<Long, PTTSession> tmpMap = new HashMap<Long, PTTSession>(mSessionPool);
        cnt = tmpMap.size();

        SessionStopper[] pStopThreads = new SessionStopper[tmpMap.size()];
        int i = 0;
        Collection<PTTSession> t = tmpMap.values();
        for (PTTSession session : t) {
            pStopThreads[i] = new SessionStopper(session);
            pStopThreads[i].start();
            i++;
        }
        for (i = 0; i < cnt; i++) {
            if (!joinUninterruptibly(pStopThreads[i], 4000)) {
                Ti2Log.e(TAG, "Join of StopThread timed out");
            }
        }
        tmpMap.clear();

        // Clearing afterward also drops sessions whose stopper timed out or threw, so the pool
        // ends up empty whether or not every stop finished.
        synchronized (mPoolLock) {
            mSessionPool.clear();
        }
        Ti2Log.i(TAG, "closeAllSessions done.!!");
    }

    /**
     * An id not in the pool is logged and ignored. Otherwise the session is stopped on its own
     * thread and the caller waits up to 4000 ms. On timeout the stopper keeps running, and the
     * session stays pooled until it reaches removeSessionPool.
     */
    public synchronized void closeSession(PTTSession session) {
        boolean ret = false;
        synchronized (mPoolLock) {
            ret = mSessionPool.containsKey(session.getId());
            if (!ret) {
                Ti2Log.e(TAG, "[" + Long.toHexString(session.getId()) + "] closeSession Invalid");
                return;
            }
        }
        Ti2Log.e(TAG, "[" + Long.toHexString(session.getId()) + "] closeSession()");
        Thread stopThread = new SessionStopper(session);
        stopThread.start();
        if (!joinUninterruptibly(stopThread, 4000)) {
            Ti2Log.e(TAG, "Join of StopThread timed out");
        }
    }

    /**
     * Shuts down in a fixed order: recording, video, audio, the optional MBCP part, removal from
     * the pool, then release. An id of 0 stops nothing. Any exception is printed and ends the run,
     * so the steps after it are skipped.
     */
    public class SessionStopper extends Thread {
        public PTTSession session;

        public SessionStopper(PTTSession session) {
            this.session = session;
        }

        @Override
        public void run() {
            try {
                long id = session.getId();
                if (id == 0) {
                    Ti2Log.e(TAG, "StopThread Session null");
                } else {
                    Ti2Log.w(TAG, "["+Long.toHexString(id)+"] StopThread (STOP & RELEASE)");
                    session.stopRecord();
                    session.getVideo().stop();
                    session.getAudio().stop();
                    if(session.getMbcpBase() != null) {
                        session.getMbcpBase().stop();
                    }
                    // Removal comes before release, so the pool no longer lists the session by the
                    // time it is released.
                    removeSessionPool(session);
                    session.release();
                    session = null;
                    Ti2Log.w(TAG, "["+Long.toHexString(id)+"] StopThread done.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guards mSessionPool separately from the manager monitor. Stopper threads call
     * removeSessionPool while a synchronized close method still holds that monitor and waits to
     * join them.
     */
    private final Object mPoolLock = new Object();
    private Map<Long, PTTSession> mSessionPool = new HashMap<Long, PTTSession>();

    /**
     * Returns null once mNativeContext is zero. Otherwise it registers the new session under its
     * id; an existing entry with the same id would be replaced.
     */
    public synchronized PTTSession createSession() {
        if (mNativeContext == 0) {
            Ti2Log.d(TAG, "Failed to createSession. PTTManager.released");
            return null;
        }
        PTTSession newSession = new PTTSession(this);

        synchronized (mPoolLock) {
            mSessionPool.put(newSession.getId(), newSession);
        }
        Ti2Log.d(TAG, "["+Long.toHexString(newSession.getId())+"] createSession, value:"+newSession+", cnt: "+mSessionPool.size());
        return newSession;
    }

    /**
     * Reached only through SingletonHolder. nativeSetup runs last, after the log saver, parameters
     * and media listener exist. Being weak, the reference it registers does not keep the manager
     * reachable, and callbacks return Integer.MIN_VALUE once it is cleared.
     */
    private PTTManager() {
        Log.e("Ti2ME", "****** PTTMediaEngine Version: " + COMPANY + "." + PROJECT_NAME + "(" + ENGINE_TYPE + ")" + "." + ENGINE_API_VER+" ******");

        setNativeLogEnable(true);
        mLogSaver = new LogSaver();

        mParameters = new Ti2MeFormat();
        mMediaListener = new MediaListener();
        nativeSetup(new WeakReference<PTTManager>(this));
    }

    private static native boolean checkValidate(String key);

    private static final long THREAD_JOIN_TIMEOUT_MS = 4000;
    /**
     * Stays true until the first initialize has created the endpoints and sent the initial
     * parameters.
     */
    private boolean mIsFirstCreated = true;

    /**
     * Can run more than once. Each call refreshes the context, event handler, video device,
     * AudioManager and parameter values. The log path, sinks, sources and initParameters happen
     * only on the first call.
     */
    public void initialize(Context context) {
        mContext = context.getApplicationContext();

        if (mIsFirstCreated) {
            Context mediacontext = context.getApplicationContext();
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // app storage is used instead.
            File srcFile = mediacontext.getExternalFilesDir("");
            if (srcFile == null) {
                srcFile = mediacontext.getFilesDir();
            }

            String outDir = srcFile.getAbsolutePath();

            Log.e("Ti2ME", "****** PTTMediaEngine file path: outDir:" + outDir);
            nativeSetLogFilePath(outDir);

            mBLESink = new BLESink();
            mBLESource = new BLESource();

            mAudioSink = new AudioSink();
            mAudioSrc = new AudioSource();
        }

        // Prefers the calling thread's looper, so events arrive on the thread that called
        // initialize, and falls back to the main looper.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        Ti2Log.i(TAG, "initialize:"+mContext);

        PTTManager.getVideoDevice().initialize(mContext);
        mAudiomanager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        mParameters = initMediaResource(mContext, mParameters);
        if (mIsFirstCreated) {
            initParameters(mParameters);
            mIsFirstCreated = false;
        }

        // On first run, stores the string from nativeInitialEncrypt under this key. On later runs
        // the stored string is handed to checkValidate.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String validate = prefs.getString("evaluation_key", null);
        if (validate == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("evaluation_key", nativeInitialEncrypt());
            // commit writes synchronously, so the key is on disk before initialize returns.
            editor.commit();
        } else {
            checkValidate(validate);
        }
    }

    /**
     * Releases the endpoints created by initialize, null-checked in case it never ran, then the
     * shared video device and player, and finalizes the native side last.
     */
    @Override
    public void finalize() {
        if(mBLESink != null) {
            mBLESink.release();
        }
        if(mBLESource != null) {
            mBLESource.release();
        }
        if(mAudioSink != null) {
            mAudioSink.release();
        }

        if(mAudioSrc != null) {
            mAudioSrc.release();
        }
        getVideoDevice().release();
        getPlayer().release();
        nativeFinalize();
    }

    /**
     * Stops the log saver and empties the pool without stopping or releasing the sessions
     * themselves; closeAllSessions is the path that stops them.
     */
    public void release() {
        mLogSaver.setStop(true);
        mLogSaver.stop();
        synchronized (mPoolLock) {
            mSessionPool.clear();
        }
    }

    public void setCameraAlterImage(Bitmap bmp)         { nativeSetAlterImage(bmp); }
    /**
     * Copies the pixels row by row with stride equal to the width, so a 100×40 bitmap gives 4000
     * ints. A null bitmap is ignored.
     */
    public void setOsdWatermarkImage(Bitmap bmp)        {
        if(bmp != null) {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            bmp.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            nativeSetWatermarkImage(bmp, pixels);
        }
    }

    private final native void nativeSetup(Object wk_manager);
    private final native void nativeRelease();
    private final native void nativeFinalize();
    private final native int nativeSetMediaRoute(long route, long sessionHdl);
    private static final native void nativeInit();

    private static native String nativeInitialEncrypt();
    private native void nativeSetLogFilePath(String path);
    public native int nativeSetEnableOpenSL(boolean bEnable);
    public native int nativeIsMediaStop();
    public native void nativeSetAgcOn(boolean init);
    public native void nativeSetAecOn(boolean init);
    public native void nativeSetVadOn(boolean init);
    public native void nativeSetNoiseReduction(boolean init);
    public native void nativeSetMicAudioDetectOn(boolean init);
    public native int nativeSetMicAudioDetectInterval(int i_ms);
    public native void nativeSetAlterImage(Bitmap image);
    public native void nativeSetWatermarkImage(Bitmap image, int[] pixels);
    public native void setDeviceIdleInterval(int init);
    private native void nativeChangeBitrate(int i_kbps);
    public native void nativeSetLogLevel(int init);
    public native void nativeSetVolumeControl(int sType, int iVolume);
    private native void nativeInitParameters(String[] keys, Object[] values);
    public native void nativeSetRecorderPreset(int init);
    public native void nativeSetPlaybackPreset(int init);

    @TargetApi(17)
    public Ti2MeFormat initMediaResource(Context context, Ti2MeFormat params) {
        String srate;
        String frames;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            srate   = am.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
            frames  = am.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");

            Ti2Log.d(TAG, "get native samplerate from Android :"+srate+", framecount:"+frames);
            // A property that is present but not numeric makes parseInt throw, which aborts
            // initialize.
            if(srate != null) {
                Integer.parseInt(srate);
            }
            if(frames != null) {
                Integer.parseInt(frames);
            }
        }
        params.setInteger("~nsr",16000); // override srate
        params.setInteger("~nfc", 240);
        params.setInteger("#chn", 1);
        return params;
    }

    /**
     * Sends nothing when toArrays reports failure; on success its keys and values arrays go to
     * native code together.
     */
    public void initParameters(Ti2MeFormat param) {
        if (param.toArrays()) {
            nativeInitParameters(param.keys, param.values);
        }
    }

    /**
     * Returns false before initialize has fetched the AudioManager.
     */
    public boolean isSpeakerMode() {
        if (mAudiomanager == null) return false;
        if(mAudiomanager.isSpeakerphoneOn() == true) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized int getCurrentSessionCount() { return mSessionPool.size(); }
    /**
     * Needs initialize to have run, because mAudiomanager is only set there.
     */
    public int  getAudioMode() {
        return mAudiomanager.getMode();
    }
    public boolean isHeadsetMode() { return mHeadsetState == 1 ? true : false; }

    public int getHeadsetState() {
        return mHeadsetState;
    }

    public void setHeadsetState(int state) {
    	mHeadsetState = state;
    }

    /**
     * Capture data is dropped before initialize has created the BLE source.
     */
    public void pushCaptureData(byte[] buffer, int size) {
        if(mBLESource != null) {
            mBLESource.pushCaptureData(buffer, size);
        }
    }
    /**
     * Runs on stopper threads and takes only mPoolLock. A null session, or an id not in the pool,
     * is logged and nothing is removed.
     */
    public void removeSessionPool(PTTSession session) {
        if (session == null) {
            Ti2Log.w(TAG, "removeSessionPool: null");
            return;
        }
        synchronized (mPoolLock) {
            boolean ret = false;
            ret = mSessionPool.containsKey(session.getId());
            if (!ret) {
                Ti2Log.e(TAG, "[" + Long.toHexString(session.getId()) + "] releaseSession Invalid");
                return;
            }
            Object value = null;
            value =  mSessionPool.remove((Long) session.getId());
            if(value == null) {
                Ti2Log.w(TAG, "["+Long.toHexString(session.getId())+"] removeSessionPool: remove error:not found");
            } else {
                Ti2Log.w(TAG, "["+Long.toHexString(session.getId())+"] removeSessionPool, remained cnt: "+mSessionPool.size());
            }
        }
    }
    private void releaseSession(PTTSession session) {
        if (session == null) {
            Ti2Log.w(TAG, "releaseSession: null");
            return;
        }
        removeSessionPool(session);
        session.release();
    }

    /**
     * Levels 1 and 2 both mean verbose, and 8 means none. For example, 3 selects DEBUG. Other
     * numbers keep the previous Java level but are still passed to native code.
     */
    private void setLogLevel(int level) {
        switch (level) {
        	case 8:
        		mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_NONE;
        		break;
            case 7:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_FATAL;
                break;
            case 6:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_ERROR;
                break;
            case 5:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_WARN;
                break;
            case 4:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_INFO;
                break;
            case 3:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_DEBUG;
                break;
            case 2:
            case 1:
                mDebugLevel = Ti2Log.DebugLevel.DEBUG_LEVEL_VERBOSE;
                break;
            default:
                break;
        }
        Ti2Log.setDebugLevel(mDebugLevel);
        nativeSetLogLevel(level);
    }

    // Callback from/of Native Media Module

    public static int cbMediaMode(Object managerRef, int mediaFlag) {
        Ti2Log.i(TAG, "java - cbMediaMode:");

        // Native code passes back the weak reference given to nativeSetup. Integer.MIN_VALUE tells
        // it the manager is gone, and 0 means the call was handled.
        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        return 0;
    }

    /**
     * Forwards to MediaListener.onMediaStart when the manager is still reachable.
     */
    public static int cbMediaStart(Object managerRef) {
        Ti2Log.i(TAG, "java - cbMediaStart:");

        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if (manager.mMediaListener != null) {
            manager.mMediaListener.onMediaStart();
        }

        return 0;
    }

    public static int cbMediaStop(Object managerRef) {
        Ti2Log.i(TAG, "java - cbMediaStop:");

        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if (manager.mMediaListener != null) {
            manager.mMediaListener.onMediaStop();
        }
        return 0;
    }

    /**
     * Passes the session handle to ManagerListener.onMediaSilence if a listener is set.
     */
    public static int cbMediaSilence(Object managerRef, long sessionHandle) {
        Ti2Log.i(TAG, "java - cbMediaSilence:"+Long.toHexString(sessionHandle));

        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if(manager.mListener != null) {
            manager.mListener.onMediaSilence(sessionHandle);
        }

        return 0;
    }

    /**
     * Passes the session handle to ManagerListener.onMediaRouteChanged if a listener is set.
     */
    public static int cbMediaRoute(Object managerRef, long sessionHandle) {
        Ti2Log.i(TAG, "java - cbMediaRoute:"+Long.toHexString(sessionHandle));
        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if(manager.mListener != null) {
            manager.mListener.onMediaRouteChanged(sessionHandle);
        }

        return 0;
    }

    /**
     * Hands the detection value unchanged to the registered MicAudioDetectListener.
     */
    public static int cbMicAudioDetected(Object managerRef, int micAudioDetectValue) {
        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if (manager.mMicAudioDetectListener != null) {
            manager.mMicAudioDetectListener.onMicAudioDetected(micAudioDetectValue);
        }
        return 0;
    }

    /**
     * Forwards the sink state to mDeviceListener; cbSourceState below does the same for the
     * source.
     */
    public static int cbSinkState(Object managerRef, int sinkState) {

        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if (manager.mDeviceListener != null) {
            manager.mDeviceListener.onSinkState(sinkState);
        }
        return 0;
    }

    public static int cbSourceState(Object managerRef, int sourceState) {
        PTTManager manager = (PTTManager)((WeakReference)managerRef).get();
        if (manager == null) {
            return Integer.MIN_VALUE;
        }

        if (manager.mDeviceListener != null) {
            manager.mDeviceListener.onSourceState(sourceState);
        }
        return 0;
    }

    /**
     * Needs initialize first, because the BLE sink and source are created only there.
     */
    public void setBLESListener(BLEListener listener){
        mBLEListener = listener;
        mBLESink.setListener( mBLEListener);
        mBLESource.setListener( mBLEListener);
    }

    /**
     * Packs what, arg1, arg2 and obj into a Message on the handler's looper. It is dropped if the
     * manager was collected or no handler is bound.
     */
    private static void postEventFromNative(Object reference, int what, int arg1, int arg2, Object obj) {
        PTTManager manager = (PTTManager)((WeakReference)reference).get();
        if (manager == null) {
            return;
        }

        if (manager.mEventHandler != null) {
            Message m = manager.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            manager.mEventHandler.sendMessage(m);
        }
    }
}
