/*
 * Bridges Java to a native push-to-talk media session. The constructor hands nativeSetup a weak
 * reference to itself, and native code later passes that reference back to the static cb* methods
 * and to postEventFromNative. Those methods forward events to the listener registered with
 * setListener or setMecpListener. Audio, video and floor-control helpers are created lazily and
 * take this session. Once getMCPT has been called, getMBCP returns null for the rest of the
 * session's life.
 */
package com.talrivia.ptt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.talrivia.ti2me.core.Ti2Log;

import java.lang.ref.WeakReference;

public class PTTSession {
	private static final String TAG = "IPTTSession";

	static {
		// Runs once when the class is loaded, so it happens before any instance calls nativeSetup.
		nativeInit();
	}

	//--------------------------------
	//REC_DIRECTION
	//--------------------------------
	public enum REC_DIRECTION {
		REC_DEFAULT,
		REC_TX,
		REC_RX
	}

	//--------------------------------
	//SRTP_AUTH
	//--------------------------------
	public enum SRTP_AUTH {
		/**
		 * Each constant carries an explicit integer code, read through getValue, instead of
		 * relying on declaration order.
		 */
		HMAC_NULL(0),
		SHA1_32(1),
		SHA1_80(2);

		private int value;

		private SRTP_AUTH(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;
		}
    }

	//--------------------------------
	//SRTP_CIPHER
	//--------------------------------
	public enum SRTP_CIPHER {
		CIPHER_NULL(0),
		AES_128(1),
		AES_192(2),
		AES_256(3),
		ARIA_128(4),
		ARIA_192(5),
		ARIA_256(6);

		private int value;

		private SRTP_CIPHER(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * Listener
	 */
	public interface SessionListener {
		public void onNetworkError(Object userParam);
		public void onNoRtp(Object userParam, int time);
		public void cbReceiveVideoRtp(Object userParam, int frame);
		public void cbGetAudioLevel(Object userParam, int level);
	}

	private Surface		mRemoteSurface = null;
	private Surface		mLocalSurface = null;
	private Context 	mContext = null;
	private PTTManager 	mOwner;

	private SessionListener mListener;
	private Object	mUserParam;

	public String 		mRemoteID;

	/**
	 * Set only by getMCPT and never cleared in this class; once true, getMBCP refuses to create or
	 * return an MBCP object.
	 */
	private boolean 	m_bMcptt = false;

	private PTTMcpt 	mMcpt = null;
	private PTTMbcp 	mMbcp = null;
	private PTTVideo 	mVideo = null;
	private PTTAudio 	mAudio = null;

	private PTTManager.MEDIA_TYPE mMediaType;
	private PTTManager.CALL_MODE   mCallMode = PTTManager.CALL_MODE.CONFERENCE;

	private String 		mRecordPath = null;

	private EventHandler mEventHandler;

	/**
	 * No Java code here writes this field; getId returns it and the log lines print it in hex.
	 */
	private long    	mNativeContext = 0;

	/**
	 * object_weakthis is the WeakReference handed to native code. If the session has already been
	 * collected, the method returns Integer.MIN_VALUE. Otherwise it returns 0, whether or not a
	 * listener is set.
	 */
	public static int cbReceiveVideoRtp(Object object_weakthis, int frameNo) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mListener != null) {
			session.mListener.cbReceiveVideoRtp(session.mUserParam, frameNo);
		}
		return 0;
	}

	public static int cbNoRtp(Object object_weakthis, int timeSec) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mListener != null) {
			session.mListener.onNoRtp(session.mUserParam, timeSec);
		}
		return 0;
	}

	/**
	 * The network argument is only received; the listener gets just the user parameter.
	 */
	public static int cbNetwork(Object object_weakthis, int network) {
		Ti2Log.i(TAG, "java - cbNetwork");
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mListener != null) {
			session.mListener.onNetworkError(session.mUserParam);
		}
		return 0;
	}

	public static int cbDeviceOn(Object object_weakthis, int audio_or_video, int rec_or_play, int onOff) {
		Ti2Log.i(TAG, "java - cbDeviceOn: media:" + audio_or_video + ", inout:" + rec_or_play + ", onoff:" + onOff);
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) return Integer.MIN_VALUE;

		// Only bit 0x2 of audio_or_video is examined, so audio-only calls do nothing. For example,
		// audio_or_video=3 with rec_or_play=1 and onOff=1 starts the camera. Any onOff other than
		// 1 stops the camera if it is open, whatever rec_or_play is. The camera is reached through
		// PTTManager, not through the session.
		if((audio_or_video & 0x2)==0x2) {///VIDEO ON. TIVideoLib  ON/OFF
			if(onOff==1) {///ON
				if((rec_or_play & 0x1)==0x1) {///REC
					PTTManager.getVideoDevice().startCameraBG();
				}
			} else {///OFF
				if(PTTManager.getVideoDevice().isCameraOpened()) {
					PTTManager.getVideoDevice().stopCameraBG();
				}
			}
		}
		return 0;
	}

	public static int cbAckMecp(Object object_weakthis, int sessionId, int reqId, int mecpId, int mecpSubId) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		// Parameters are shifted against the listener signature: sessionId goes into reason,
		// mecpId into nMecpSubId and mecpSubId into extra. reqId 0x10 and 0x11 match the MECP_TYPE
		// values; any other reqId is logged but not delivered.
		if (session.mMecpListener != null) {
			Ti2Log.i(TAG, "onAckMecp : error : " + sessionId + " subtype : " + reqId + ", reason : " + mecpId + ", reserved:" + mecpSubId);
			switch (reqId) {
				case 0x10:
					session.mMecpListener.onAckMecp(session.mMecpUserParam, sessionId, MECP_TYPE.REQ_APP_CONTEXT_ACK, mecpId, mecpSubId);
					break;
				case 0x11:
					session.mMecpListener.onAckMecp(session.mMecpUserParam, sessionId, MECP_TYPE.REQ_VIDEO_RESOLUTION, mecpId, mecpSubId);
					break;
			}
		}
		return 0;
	}

	public static int cbAllTxActive(Object object_weakthis) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mMecpListener != null) {
			Ti2Log.i(TAG, "cbAllTxActive");
			session.mMecpListener.onAllTxActive(session.mMecpUserParam);
		}
		return 0;
	}

	public static int cbSwitchedTxActive(Object object_weakthis, int payload) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mMecpListener != null) {
			Ti2Log.i(TAG, "cbSwitchTxActive payload: " + payload);
			session.mMecpListener.onSwitchedTxActive(session.mMecpUserParam, payload);
		}
		return 0;
	}
	public static int cbAppSpecData(Object object_weakthis, String contextData) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null) {
			return Integer.MIN_VALUE;
		}

		if (session.mMecpListener != null) {
			Ti2Log.i(TAG, "onAppSpecData : " + contextData);
			session.mMecpListener.onAppSpecData(session.mMecpUserParam, contextData);
		}
		return 0;
	}

	public static int cbGetAudioLevel(Object object_weakthis, int level) {
		PTTSession session = (PTTSession)((WeakReference)object_weakthis).get();
		if (session==null)	return Integer.MIN_VALUE;

		if (session.mListener != null) {
			session.mListener.cbGetAudioLevel(session.mUserParam, level);
		}
		return 0;
	}

	public PTTSession(PTTManager owner) {
		mOwner = owner;

		Looper looper;
		// Binds the handler to the calling thread's looper if it has one, otherwise to the main
		// looper, so events from postEventFromNative are handled on that thread.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}

		// Because native code gets only a weak reference, it does not keep this object alive; the
		// callbacks cope by returning Integer.MIN_VALUE once it is gone. The owner's native
		// context is passed along with it.
		nativeSetup(new WeakReference<PTTSession>(this), owner.mNativeContext);
		Ti2Log.i(TAG, "["+Long.toHexString(this.mNativeContext) + "] ********** PTTSession ************");
	}

	/***************************************************************************************************
	 *  관리용 함수
	 *
	 ***************************************************************************************************/

	public void setListener(SessionListener listener) {
        // Leaves any earlier mUserParam in place, so callbacks keep passing the old value.
        mListener = listener;
    }
	
	public void setListener(SessionListener listener, Object userParam) {
		mUserParam = userParam;
        mListener = listener;
    }

	public PTTManager getOwner() {
	    return mOwner;
	}


	public void setMediaType(PTTManager.MEDIA_TYPE mediaType) {
		mMediaType = mediaType;
	}

	public PTTManager.MEDIA_TYPE getMediaType() {
		return mMediaType;
	}

	public void setCallMode(PTTManager.CALL_MODE mode) {
		Ti2Log.i(TAG, "setCallMode:" + mode + ":" + mode.ordinal());
		mCallMode = mode;
		// Native code receives the ordinal, so reordering CALL_MODE constants changes the value it
		// sees.
		nativeSetCallMode(mode.ordinal());
	}

	public PTTManager.CALL_MODE getCallMode() {
		return mCallMode;
	}

	/***************************************************************************************************
	 *  Peek Mode
	 *
	 ***************************************************************************************************/
	private boolean mIsPeekMode = false; // 피크모드

	public boolean isPeekMode() {
		return mIsPeekMode;
	}

	public void setPeekMode(boolean peekMode) {
		Ti2Log.i(TAG, "setPeekMode:" + peekMode);
		// Only true has an effect: it sets the flag and native priority 0. Passing false does
		// nothing, so peek mode cannot be turned off here.
		if (peekMode) {
			mIsPeekMode = true;
			nativeSetPriority(0);
		}
	}

	public void setLocalSession(boolean iLocal) {
	}

	public long getId() {
	    return mNativeContext;
	}

	/**
	 * Runs nativeFinalize when the collector reclaims the object, separately from the explicit
	 * release path.
	 */
	@Override
	public void finalize() {
		Ti2Log.i(TAG, "[" + Long.toHexString(mNativeContext) + "] IPTTSession-nativeFinalize:");
		nativeFinalize();
	}

	public void release() {
		Ti2Log.i(TAG, "[" + Long.toHexString(mNativeContext) + "] IPTTSession-nativeRelease:");

		// Zeroes the native handle of the audio, MBCP and video objects before the native session
		// is released, so they no longer hold it.
		if (mAudio != null) {
			mAudio.mNativeContext = 0;
		}
		if (mMbcp != null) {
			mMbcp.mNativeContext = 0;
		}
		if (mVideo != null) {
			mVideo.mNativeContext = 0;
		}
		
		nativeRelease();
	}

	public PTTAudio getAudio() {
		// Created on first request and then reused; each helper is built with this session.
		if (mAudio == null) {
			mAudio = new PTTAudio(this);
		}
		return mAudio;
	}

	public PTTVideo getVideo() {
		if (mVideo == null) {
			mVideo = new PTTVideo(this);
		}
		return mVideo;
	}

	/***************************************************************************************************
	 *  Mbcp
	 *
	 ***************************************************************************************************/
	public PTTMbcp getMBCP() {
		// Checked before creation, so after getMCPT this returns null even if an MBCP object
		// already exists.
		if (m_bMcptt){
			Ti2Log.e(TAG, "can't getMBCP in MCPTT Mode");
			return null;
		}

    	if(mMbcp==null) {
    		mMbcp = new PTTMbcp(this);
		}

	    return mMbcp;
	}
	public PTTMcpt getMCPT() {
		// Sets the flag before the object exists, so a single call switches the session to MCPTT
		// mode for good.
		m_bMcptt = true;

		if (mMcpt == null) {
			mMcpt = new PTTMcpt(this);
		}

		return mMcpt;
	}

	public PTTMbBase getMbcpBase() {
		// MBCP wins when both exist; returns null if neither getMBCP nor getMCPT has created one.
		if (mMbcp!=null) return mMbcp;
		if (mMcpt!=null) return mMcpt;

		return null;
	}

	/***************************************************************************************************
	 *  Record
	 *
	 ***************************************************************************************************/

	public void setFastRecord(boolean bSave) {
		nativeSetFastRecord(bSave);
	}


	/**
	 * 현재 record record file path
	 * @return file path
	 */
	public String getRecordPath() {
	    return mRecordPath;
	}

	public void setPeriodicDummyEnable(boolean enable, int interval) {
		// Passes enable and interval to native code unchanged.
		nativeSetPeriodicDummy(enable, interval);
	}

	public void setNatHoleEnable(boolean enable, int interval) {
		// The interval is integer-divided by 1000, so 2500 becomes 2. Either getMBCP or getMCPT
		// must have been called first; otherwise getMbcpBase returns null and this throws
		// NullPointerException.
		getMbcpBase().setEnableStillAlive(enable, interval/1000);
	}
	
    /**
     * start record
     * @param filename filename to save recorded file
     */
    public int startRecord(String filename) {
    	// The path is stored before the native call, so getRecordPath reports it even if recording
    	// fails to start. The direction argument is always 0.
    	mRecordPath = filename;
    	return nativeStartRecord(mRecordPath, 0);
    }

    /**
     * stop record
     */
	public native int  stopRecord();


	/***************************************************************************************************
	 *  Callback
	 *
	 ***************************************************************************************************/
	public interface MecpListener {
		public void onAckMecp(Object userParam, int reason, MECP_TYPE mecpId, int nMecpSubId, int extra);
		public void onSwitchedTxActive(Object userParam, int payload);
		public void onAllTxActive(Object userParam);
		public void onAppSpecData(Object userParam, String contextData);
	}

	//--------------------------------
	//MECP TYPE
	//--------------------------------
	public enum MECP_TYPE {
		/**
		 * Codes 0x10 and 0x11 are the reqId values that cbAckMecp translates back into these
		 * constants.
		 */
		REQ_APP_CONTEXT(0),
		REQ_APP_CONTEXT_ACK(0x10),
		REQ_VIDEO_RESOLUTION(0x11);

		private int value;
		MECP_TYPE(int type) {
			this.value = type;
		}

		public int getValue() {
			return this.value;
		}
	}
	/**
	 * Read by the MECP-related callbacks; while this is null, those callbacks deliver nothing but
	 * still return 0.
	 */
	private MecpListener mMecpListener = null;
	private Object mMecpUserParam =null;

	public void setMecpListener(MecpListener listener, Object userparam) {
		mMecpListener = listener;
		mMecpUserParam = userparam;
		Ti2Log.i(TAG, "mMecpListener:"+mMecpListener+", mMecpUserParam:" + mMecpUserParam);
		// Gives native code its own weak reference to deliver MECP callbacks.
		nativeSetMecpListener( new WeakReference<PTTSession>(this) );
	}

	public void sendMECP(MECP_TYPE mecpType, Object... arg) {
		// No case in this switch does anything; every type goes to the same native call.
		switch (mecpType) {
			case REQ_APP_CONTEXT:
				break;
			case REQ_APP_CONTEXT_ACK:
				break;
			case REQ_VIDEO_RESOLUTION:
				break;
		}
		// Only arg[0] is sent, so calling with no extra arguments throws
		// ArrayIndexOutOfBoundsException. The type goes as its code, for example 0x11 for
		// REQ_VIDEO_RESOLUTION.
		nativeSendMECP(mecpType.getValue(), arg[0]);
	}

	/***************************************************************************************************
	 *  Native 함수들
	 *
	 ***************************************************************************************************/

	public class EventHandler extends Handler {
		public PTTSession session;

		public EventHandler(PTTSession session, Looper looper) {
			super(looper);
			this.session = session;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are only logged; no message value triggers any other action.
			if (session == null) {
				return;
			}

			Ti2Log.e(TAG, "handleMessage " + msg.what + " " + msg.arg1 + " " + msg.arg2);

		}
	}

	private final native static void nativeInit();

	private final native void nativeSetup(Object weakSession, long managerContext);

	public native String getInfo();

	private final native void nativeSetFastRecord(boolean bSave);

	private final native void nativeSetMecpListener(Object wobj);

	private final native void nativeSendMECP(int mecpId, Object strSessionId);

	private final native void nativePause(int bResume);

	private final native void nativeRelease();

	private final native void nativeFinalize();

	private final native void nativeSetCallMode(int nCallTY);

	private final native void nativeSetPriority(int nPriority);

	private final native void nativeSetPeriodicDummy(boolean enable, int interval);

	private final native int nativeStartRecord(String path, int nDirection);


	/*
	 * postEventFromNative
	 */
	private static void postEventFromNative(Object session_ref, int what, int arg1, int arg2, Object obj) {
		// Called by native code. The event is wrapped in a Message and queued on the handler's
		// looper thread. It is dropped if the session has been collected or no handler was
		// created.
		PTTSession session = (PTTSession) ((WeakReference<?>) session_ref).get();
		if (session == null) return;

		if (session.mEventHandler != null) {
			Message m = session.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			session.mEventHandler.sendMessage(m);
		}
	}
}
