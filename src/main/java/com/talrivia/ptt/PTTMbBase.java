/*
 * Wraps a native talk-control instance tied to one session id. The constructor gets the native
 * handle, and listeners go to a Ti2MeMbcp core built on that handle. Most public methods pass
 * straight through to native calls. Settings such as still-alive, sleep mode and SRTP crypto are
 * kept in fields and read later, so they must be set before start() or setSRTP() uses them. With
 * still-alive on, start() either holds a CPU lock for the whole session or registers an RTCWakeUp
 * receiver whose handler messages trigger sendAlive(false); stop() undoes this, clears both
 * listeners and stops the native side.
 */
package com.talrivia.ptt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.ti.voip.utils.RTCWakeUp;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeFormat;
import com.talrivia.ti2me.core.Ti2MeMbcp;

/**
* PoC Control
*/
public class PTTMbBase {

    private Ti2MeFormat mParameters = null;
    private Ti2MeMbcp mCore;
    private PTTSession mParent = null;
    private static final String TAG = "IPTTMbcp";
    /**
     * Still-alive flag and period in seconds, written only by setEnableStillAlive;
     * registerReceiver, stop and setWakeupTime read them.
     */
    private boolean m_bUsedSA = false;
    private int m_SAsec = 0;
    private int mSrtpMode = 0;
    private PTTSession.SRTP_CIPHER mCipherType = PTTSession.SRTP_CIPHER.CIPHER_NULL;
    private PTTSession.SRTP_AUTH mAuthType = PTTSession.SRTP_AUTH.SHA1_80;

    /**
     * Created by registerReceiver only when still-alive is on; stop releases its CPU lock and sets
     * it back to null.
     */
    private RTCWakeUp mRtcWakeUp = null;
    private boolean mIsSupportSleep = false;
    /**
     * True when wake-ups come from the registered receiver, false when a CPU lock is held instead;
     * unRegisterReceiver relies on the value chosen at start.
     */
    private boolean mRunSleepWake = false;
    
    static public int cbNetwork(Object obj, int status){
        Ti2Log.i(TAG, "java - cbNetwork");
        return 0;
    }
    
    public PTTMbBase(PTTSession s, boolean isMcPtt) {
        Ti2Log.i(TAG, "Mbcp-nativeGetMbcp:" + Long.toHexString(s.getId()) + ", Mcptt: " + isMcPtt);
        mParent = s;
        // The native handle is requested even for id zero, but the Java core is built only for a
        // non-zero id, so with id zero mCore stays null and stop() returns early.
        mNativeContext = nativeGetMbcp(s.getId(), isMcPtt);
        if ( s.getId() != 0)
            mCore = new Ti2MeMbcp( "Talk Control", mNativeContext, this );
        // Messages are delivered on the calling thread's looper if it has one, otherwise on the
        // main looper; with neither, the handler is null and RTCWakeUp is given null.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new MbcpHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new MbcpHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }
    
    public class MbcpHandler extends Handler {
        public PTTMbBase owner = null;
        public MbcpHandler(PTTMbBase o, Looper looper) {
            super(looper);
            owner = o;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // wake-up alarm messages
            case 103:
            // Both wake-up messages send a still-alive with false, unlike StillAlive(), which
            // passes true.
            case 104:
                owner.sendAlive(false);
                break;
            }
        }
    }
    
    private MbcpHandler mEventHandler = null;
    
    public void setListener( PTTMcpt.McptListener listener, Object userParam )
    {
        mCore.setListener( listener, userParam );
    }
    public void setListener( Ti2MeMbcp.v2MbcpListener listener )
    {
        mCore.setListener( listener );
    }
    
    /**
     * Receiver setup reads the still-alive and sleep settings, so setEnableStillAlive and
     * setEnalbeSleepMode must come before this call.
     */
    public synchronized int start() {
        registerReceiver();
        return nativeStart();
    }
    
    public synchronized void stop() {
        
        if ( mParent.getId() == 0 ) return;
        
        // Wake resources exist only if start() ran with still-alive on; the receiver is removed
        // before the CPU lock is released.
        if(mRtcWakeUp != null && getUseSA()) {
            unRegisterReceiver();
            mRtcWakeUp.releaseCpuLock();
            mRtcWakeUp = null;
        }
        // The casts pick which setListener overload receives null, so both listener kinds are
        // cleared before the native stop.
        setListener( (Ti2MeMbcp.v2MbcpListener)null );
        setListener( (PTTMcpt.McptListener)null, null );
        nativeStop();
    }
    
    public boolean isStarted(){
        // Any non-zero native result counts as started.
        boolean bStart = (nativeIsStarted()==0)? false:true;
        Ti2Log.i(TAG, "isStarted: session:" + Long.toHexString(mParent.getId()) + ", isStarted:" + bStart);
        return bStart;
    }
    
    public boolean isIdleTalk(){
        // Only a positive native result counts as idle; zero or negative gives false.
        return (nativeIsIdle()>0);
    }
    
    public int getQueuedPos(){
        return nativeQueuedPos();
    }

    public int getMbcpState(){
        return nativeGetState();
    }

    // [STILL_ALIVE PERIOD] Reques Still Alive period.
    public int getStillAlivePeriod()
    {
        return getAlivePeriod();
    }
    
    // [STILL_ALIVE] Send Alive
    public void StillAlive()
    {
        sendAlive(true);
    }
    
    public void setWakeupTime() {
        // Does nothing unless start() created the wake helper with still-alive on; the alarm uses
        // the stored still-alive period.
        if(mRtcWakeUp != null && getUseSA())
            mRtcWakeUp.setWakeupTime(getContext(), getPeriodSA());
    }

    public Context getContext()
    {
        mParent.getOwner();
        return PTTManager.getContext();
    }
    
    public void AliveAck()
    {
        aliveAck();
    }
    
    // [MCPT] Send Queue Status Request.
    public void QueStatusReq()
    {
        reqQueStatus();
    }
    
    // [MCPT] Send Queue Status Response.
    public void RspQueStatus()
    {
        rspQus();
    }
    
    // [TALK CONTROL] Send Talk Grant.
    public void TalkGrant()
    {
        reqGrant();
    }
    
    // [TALK CONTROL] Send Talk Idle.
    public void TalkIdle()
    {
        reqIdle();
    }
    
    // [TALK CONTROL] Send Talk Release.
    public void TalkRel()
    {
        relTalk();
    }
    
    // [TALK CONTROL] Send Talk Taken.
    public void TalkTaken()
    {
        reqTaken();
    }
    
    // [STILL_ALIVE] Set importance granted value.
    public void setImpOnGranted()
    {
        setImpGranted();
    }
    
    // [STILL_ALIVE] Set import granted.
    public native void setImpGranted();

    private native void setParameters(String[] keys, Object[] values);
    
    public long mNativeContext = 0; 
    private native long nativeGetMbcp   (long stackId,          boolean isMcPtt);
    private native int  nativeGetState  ();
    private native int  nativeIsStarted ();
    private native int  nativeIsIdle    ();
    private native int  nativeQueuedPos ();
    private native void nativeRelTalkHoldTime( long ms );
    private native int  nativeStart     ();
    private native void nativeStop      ();
    private native void nativeEnableSleepMode ( boolean bSleepMode  );
    public  native boolean nativeIsWakeLockAlways();
    
    // event
    public native void reqTalk(int pri, int mod, String targetUrl);
    public native void reqMcTalk(int pri, int mod);
    private native void reqIdle();
    public native void relTalk();
    public native void reqGrant();
    public native void reqTaken();
    public native void reqQueStatus();
    public native void rspQus();
    public native void aliveAck();
    public native int sendAlive(boolean status);
    public native int getAlivePeriod();
    private native void nativePause(int pause);
    private native int  setSRTP( int mode, int cypher, int auth, String ctrlLocalKey, String ctrlRemoteKey );
    public  native int  getLocalPort( String address, int sPort, int rPort, String ctrlLocalKey, String ctrlRemoteKey );
    public  native void setRemotePort( String address, int port );
    public  native void setSSRC( int ssrc, int count );
    private native String getSRTPLocalKey( int mastersize );
    
    private native void nativeEnableQueue( int bMode );
    private native void nativeEnableStillAlive( int bMode, int sec );
    
    
    
    public int getLocalPort( String address, int port )
    {
        // The same port is passed for both port arguments, and no control keys are given.
        return getLocalPort( address, port, port, null, null );
    }
    
    public String getSRTPLocalKey( PTTSession.SRTP_CIPHER m )
    {
        int mastersize = 0;
        // Maps the cipher to its key size in bits, for example ARIA_192 gives 192; any other
        // cipher, including CIPHER_NULL, is logged and 0 is passed on.
        if ( m == PTTSession.SRTP_CIPHER.AES_128 || m == PTTSession.SRTP_CIPHER.ARIA_128  ) mastersize = 128;
        else if ( m == PTTSession.SRTP_CIPHER.AES_192 || m == PTTSession.SRTP_CIPHER.ARIA_192  ) mastersize = 192;
        else if ( m == PTTSession.SRTP_CIPHER.AES_256 || m == PTTSession.SRTP_CIPHER.ARIA_256  ) mastersize = 256;
        else Ti2Log.e( TAG, "No Support Cipher :" + m );
        return getSRTPLocalKey( mastersize );
    }

    public void setParameters(Ti2MeFormat params)
    {
        // If the format cannot build its key and value arrays, nothing is sent to native code.
        if ( !params.toArrays() )
            return;
        setParameters(params.keys, params.values );
    }
    
    public int setSRTP( String ctrlLocalKey, String ctrlRemoteKey )
    {
        Ti2Log.i(TAG, "setSRTP: mode:" + mSrtpMode + ", chipher:" + mCipherType + ", auth:" + mAuthType);
        // Uses the mode and crypto stored earlier; without setSRTPMode and setSRTPCryptoType this
        // sends mode 0, CIPHER_NULL and SHA1_80.
        return setSRTP(mSrtpMode, mCipherType.getValue(), mAuthType.getValue(), ctrlLocalKey, ctrlRemoteKey );
    }
    public int setSRTPCryptoType(PTTSession.SRTP_CIPHER c, PTTSession.SRTP_AUTH a)
    {
        mCipherType = c;
        mAuthType = a;
        return 0;
    }
    public void setSRTPMode( int mode )
    {
        mSrtpMode = mode;
    }
    public long getSessionId() { return mParent.getId(); }
    public void setSSRC( int ssrc )
    {
        // The count argument is always 0 here.
        setSSRC( ssrc, 0 );
    }
    
    public void pause( boolean isPause )
    {
        // The native side takes 1 to pause and 0 to resume.
        if ( isPause )
            nativePause(1);
        else
            nativePause(0);
    }
    public boolean getUseSA()
    {
        return m_bUsedSA;
    }
    public int getPeriodSA()
    {
        return m_SAsec;
    }
    public void setEnableStillAlive(boolean v, int sec)
    {
        m_bUsedSA = v;
        m_SAsec = sec;
        // Native code gets 1 or 0 plus the period; the Java copy is kept so start() and
        // setWakeupTime can use it.
        nativeEnableStillAlive(  (v)?1:0, sec );
    }
    public void setEnableQueue(boolean v)
    {
        nativeEnableQueue(  (v)?1:0 );
    }
    
    public void setReleaseTalkHoldMs( long ms )
    {
        nativeRelTalkHoldTime( ms );
    }
    
    public void setEnalbeSleepMode( boolean bEnable )
    {
        Ti2Log.i(TAG, "setEnalbeSleepMode : " + bEnable);
        // Only stored; it takes effect at the next registerReceiver, that is the next start().
        mIsSupportSleep = bEnable;
    }
    
    public void registerReceiver(){
        if(getUseSA()) {
            boolean bWakeAlways = nativeIsWakeLockAlways();
            // Sleep-wake is off only when sleep is unsupported and native code asks for an
            // always-held wake lock; with sleep supported it is true whatever native returns.
            if(mIsSupportSleep == false && bWakeAlways) {
                mRunSleepWake = false;
            } else {
                mRunSleepWake = true;
            }
            Ti2Log.i(TAG, "Wakeup registerReceiver  mRunSleepWake:" + mRunSleepWake);
            // The third argument is true when a CPU lock is used instead of wake-ups, and the
            // native side is told the same choice on the next line.
            mRtcWakeUp = new RTCWakeUp(mEventHandler, mParent.getId(), !mRunSleepWake);
            nativeEnableSleepMode(mRunSleepWake);
            if(mRunSleepWake == false) {
                Ti2Log.i(TAG, "acquireCpuLock always PARTIAL_WAKE_LOCK");
                // The lock is taken at once and held until stop() releases it.
                mRtcWakeUp.acquireCpuLock(getContext(), 0);
            } else {
                // for wakeup
                IntentFilter wakeUpFilter = new IntentFilter("ti2me.mbcp.action.ACTION_WAKEUP");
                // One receiver object is registered for four filters, so the single unregister
                // call in unRegisterReceiver removes all four.
                getContext().registerReceiver(mRtcWakeUp, wakeUpFilter);
                IntentFilter powerSaveFilter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                getContext().registerReceiver(mRtcWakeUp, powerSaveFilter);
                // for Screen
                IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                getContext().registerReceiver(mRtcWakeUp, screenOnFilter);
                IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                getContext().registerReceiver(mRtcWakeUp, screenOffFilter);
            }
        }
    }
    
    public void unRegisterReceiver() {
        Ti2Log.i(TAG, "Wakeup UnregisterReceiver");
        if(getUseSA()) {
            // In lock mode nothing was registered, so only a log line is written; the lock itself
            // is released by stop().
            if(mRunSleepWake == false) {
                Ti2Log.i(TAG, "acquireCpuLock Release");
            } else {
                try {
                    // IllegalArgumentException is caught so an unregister without a matching
                    // register does not abort stop().
                    getContext().unregisterReceiver(mRtcWakeUp);
                } catch (IllegalArgumentException e) {
                    // the receiver may not be registered
                    Ti2Log.e(TAG, "receiver not registered issue");
                }
            }
        }
    }
}
