/*
 * Wraps one native audio stream bound to a PTTSession, using a handle the constructor gets from
 * the session id. The constructor also loads default processing parameters and registers the
 * instance with the shared PTTAudioDevice. setCodec builds a format map (mime, sample rate,
 * channel count, AMR flag) and sends it to native at once, and start() sends it again before
 * starting, so the codec should be chosen before start. SRTP mode, cipher and auth are kept in
 * fields and reach native only through setSRTP(local, remote). Mute, SSRC and bitrate setters
 * cache the value in Java and forward it to native.
 */
package com.talrivia.ptt;

import android.os.Build;

import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeFormat;

public class PTTAudio {
	private static final String TAG = "IPTTAudio";

	public enum AudioCodec {
		CODEC_AMR_NB_OA,
		CODEC_AMR_NB_BE,
		CODEC_AMR_WB_OA,
		CODEC_AMR_WB_BE,
		CODEC_GSM,
		CODEC_PCMA,
		CODEC_PCMU,
		CODEC_ADPCM,
		CODEC_ILBC,
		CODEC_SPEEX_NB,
		CODEC_SPEEX_WB,
		CODEC_SPEEX_UWB,
		CODEC_BV16,
		CODEC_BV32,
		CODEC_EVRC,
		CODEC_G729AB,
		CODEC_G722,
		CODEC_SILK_NB,
		CODEC_SILK_WB,
		CODEC_AAC,
		CODEC_AAC_ADTS,
		CODEC_OPUS_NB,
		CODEC_OPUS_WB,
		CODEC_OPUS_FB,
		CODEC_EVS_NB,
		CODEC_EVS_WB,
		CODEC_EVS_SWB,
		CODEC_EVS_FB;
	}

	public enum SoundPath {
		SPEAKER,
		RECIEVER,
		EARPHONE,
		BLUETOOTH,
		NONE
	}

	/* audio codec */
	private AudioCodec tiAudioCodec;
	/**
	 * Stays -1 until setCodec runs; start() sends whatever payload was stored last.
	 */
	private int tiAudioPayload = -1;
	/**
	 * Codec description filled by setCodec; start() sends it again.
	 */
	private Ti2MeFormat mFormat = null;
	/**
	 * Defaults built by initParameters; on newer platforms the manager may replace the whole
	 * object.
	 */
	private Ti2MeFormat mParameters = null;
	private int headsetState = 0;

	private boolean mRxMute = false;
	private boolean mTxMute = false;

	/**
	 * These three SRTP settings stay in Java until setSRTP(String, String) passes them to native
	 * together.
	 */
	private int mSrtpMode = 0;
	private PTTSession.SRTP_CIPHER mCipherType = PTTSession.SRTP_CIPHER.CIPHER_NULL;
	private PTTSession.SRTP_AUTH mAuthType = PTTSession.SRTP_AUTH.SHA1_80;

	/* Device Bitrate */
	private int mAudiobps = 0;

	private int mSourceSSRC = 0;
	private int mRemoteSSRC = 0;

	private PTTSession mParent;

	public long mNativeContext = 0;

	public PTTAudio(PTTSession call) {
		mParent = call;

		mFormat = new Ti2MeFormat();
		mParameters = new Ti2MeFormat();

		// A null call makes mParent.getId() throw NullPointerException here, before any native
		// state exists.
		mNativeContext = nativeGetAudio(mParent.getId());

		Ti2Log.i(TAG, "audio inst:" + mNativeContext);

		/* set default parameters */
		initParameters();
		mSourceSSRC = 0;
		// Makes this instance the one that PTTAudioDevice start, stop and isStarted act on; a
		// later PTTAudio replaces it.
		PTTManager.getAudioDevice().setAudio(this);
	}

	public Ti2MeFormat getDefaultParameters() {
		return mParameters;
	}

	/**
	 * Uses localPort for both the local and the remote port, with no remote address and no
	 * interface name.
	 */
	public int getLocalPort(String local, int localPort) {
		return getLocalPort(local, localPort, localPort, null, null);
	}

	public int getRemoteSSRC() {
		return mRemoteSSRC;
	}

	/**
	 * Maps the cipher to a key length: AES_128 or ARIA_128 gives 128, the 192 pair gives 192 and
	 * the 256 pair gives 256. Any other cipher, including CIPHER_NULL, is logged as an error and
	 * the native call still runs with kbit 0.
	 */
	public String getSRTPLocalKey(PTTSession.SRTP_CIPHER cipher) {
		int kbit = 0;
		if (cipher == PTTSession.SRTP_CIPHER.AES_128
				|| cipher == PTTSession.SRTP_CIPHER.ARIA_128)
			kbit = 128;
		else if (cipher == PTTSession.SRTP_CIPHER.AES_192
				|| cipher == PTTSession.SRTP_CIPHER.ARIA_192)
			kbit = 192;
		else if (cipher == PTTSession.SRTP_CIPHER.AES_256
				|| cipher == PTTSession.SRTP_CIPHER.ARIA_256)
			kbit = 256;
		else
			Ti2Log.e(TAG, "No Support Cipher :" + cipher);

		return getSRTPLocalKey(kbit);
	}

	public int getSourceSSRC() {
		return mSourceSSRC;
	}

	/**
	 * Writes fixed defaults: the on/off keys (aect, aeco, nsup, nson, agco, cngo, vado) are all 0,
	 * alev is 8000, and amxg, agci and agcd are 30, 12 and -40.
	 */
	public void initParameters() {
		/* default Echo Canceller */
		int aect = 0;
		mParameters.setInteger("aect", aect);

		int aecOn = 0;
		mParameters.setInteger("aeco", aecOn);

		int alev = 8000;
		// Stored through setFloat, so the int is widened to 8000.0f.
		mParameters.setFloat("alev", alev);

		int amxg = 30;
		int agci = 12;
		int agcd = -40;
		mParameters.setInteger("amxg", amxg);
		mParameters.setInteger("agci", agci);
		mParameters.setInteger("agcd", agcd);

		int nsUpper = 0;
		mParameters.setInteger("nsup", nsUpper);

		int nsOn = 0;
		mParameters.setInteger("nson", nsOn);

		int agcon = 0;
		mParameters.setInteger("agco", agcon);

		int cngon = 0;
		mParameters.setInteger("cngo", cngon);

		int vadon = 0;
		mParameters.setInteger("vado", vadon);

		// On API 17 and later the manager's returned map replaces mParameters, so
		// getDefaultParameters then returns that object.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mParameters = PTTManager.getInst().initMediaResource(PTTManager
					.getContext(), mParameters);
		}

		// The resulting map goes to native whether or not the manager replaced it.
		setParameters(mParameters);
	}

	public boolean isRxMuted() {
		return mRxMute;
	}

	public boolean isStarted() {
		boolean isStarted = nativeIsStarted() != 0;
		Ti2Log.i(TAG, "isStarted: session:" + Long.toHexString(mParent.getId()) + ", isStarted:" + isStarted);
		return isStarted;
	}

	public boolean isTxMuted() {
		return mTxMute;
	}

	/**
	 * Only the AMR wideband and narrowband codecs are handled; any other codec returns before
	 * mAudiobps changes. This path calls setChangeBitrate, not the setAMRBitrate that setBitrate
	 * uses.
	 */
	public void reqChangeBitrate(AudioCodec audioCodec, int newBitrate) {
		boolean isAMRWB;
		if (audioCodec == AudioCodec.CODEC_AMR_WB_OA || audioCodec == AudioCodec.CODEC_AMR_WB_BE) {
			mAudiobps = newBitrate;
			isAMRWB = true;
		} else if (audioCodec == AudioCodec.CODEC_AMR_NB_BE || audioCodec == AudioCodec.CODEC_AMR_NB_OA) {
			mAudiobps = newBitrate;
			isAMRWB = false;
		} else {
			return;
		}
		Ti2Log.d(TAG, "setBitrates(" + isAMRWB + ", " + mAudiobps + ")");
		setChangeBitrate(isAMRWB, mAudiobps);
	}

	/**
	 * AMR codecs go to setAMRBitrate with a wideband flag. All four EVS variants call
	 * setEVSBitrate with only the rate, and the variant is just logged. Other codecs are ignored
	 * and leave mAudiobps unchanged.
	 */
	public void setBitrate(AudioCodec audioCodec, int newBitrate) {
		if (audioCodec == AudioCodec.CODEC_AMR_WB_OA || audioCodec == AudioCodec.CODEC_AMR_WB_BE) {
			mAudiobps = newBitrate;
			Ti2Log.d(TAG, "setAMRBitrate(true, " + mAudiobps + ")");
			setAMRBitrate(true, mAudiobps);
		} else if (audioCodec == AudioCodec.CODEC_AMR_NB_BE || audioCodec == AudioCodec.CODEC_AMR_NB_OA) {
			mAudiobps = newBitrate;
			Ti2Log.d(TAG, "setBitrate(false, " + mAudiobps + ")");
			setAMRBitrate(false, mAudiobps);
		} else if (audioCodec == AudioCodec.CODEC_EVS_NB || audioCodec == AudioCodec.CODEC_EVS_WB || audioCodec == AudioCodec.CODEC_EVS_SWB || audioCodec == AudioCodec.CODEC_EVS_FB) {
			mAudiobps = newBitrate;
			Ti2Log.d(TAG, "setEVSBitrate(" + audioCodec + ", " + mAudiobps + ")");
			setEVSBitrate(mAudiobps);
		}
	}

	/**
	 * Codec and payload are stored before the format is built. mFormat is the same object on every
	 * call and is not cleared here, so a key written by one codec stays for the next. For example,
	 * after AMR_WB_BE then PCMA, amrB is still 1 and srte is overwritten to 8000.
	 */
	public int setCodec(AudioCodec codec, int payload) {
		String mime;

		Ti2Log.d(TAG, "setCodec(codec=" + codec + ",payload=" + payload + ")");
		tiAudioCodec = codec;
		tiAudioPayload = payload;

		if (codec.equals(AudioCodec.CODEC_AMR_NB_OA)) {
			mime = "audio/AMR";
			mFormat.setInteger("amrB", 0);
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_AMR_NB_BE)) {
			mime = "audio/AMR";
			mFormat.setInteger("amrB", 1);
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_AMR_WB_OA)) {
			mime = "audio/AMR-WB";
			mFormat.setInteger("amrB", 0);
			mFormat.setInteger("srte", 16000);
		} else if (codec.equals(AudioCodec.CODEC_AMR_WB_BE)) {
			mime = "audio/AMR-WB";
			mFormat.setInteger("amrB", 1);
			mFormat.setInteger("srte", 16000);
		} else if (codec.equals(AudioCodec.CODEC_PCMA)) {
			mime = "audio/PCMA";
			tiAudioPayload = 8;
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_PCMU)) {
			mime = "audio/PCMU";
			tiAudioPayload = 0;
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_ADPCM)) {
			mime = "audio/ADPCM";
			tiAudioPayload = 0;
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_OPUS_NB)) {
			mime = "audio/opus";
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_OPUS_WB)) {
			mime = "audio/opus";
			mFormat.setInteger("srte", 16000);
		} else if (codec.equals(AudioCodec.CODEC_OPUS_FB)) {
			mime = "audio/opus";
			mFormat.setInteger("srte", 48000);
		} else if (codec.equals(AudioCodec.CODEC_EVS_NB)) {
			mime = "audio/EVS";
			mFormat.setInteger("srte", 8000);
		} else if (codec.equals(AudioCodec.CODEC_EVS_WB)) {
			mime = "audio/EVS";
			mFormat.setInteger("srte", 16000);
		} else if (codec.equals(AudioCodec.CODEC_EVS_SWB)) {
			mime = "audio/EVS";
			mFormat.setInteger("srte", 32000);
		} else if (codec.equals(AudioCodec.CODEC_EVS_FB)) {
			mime = "audio/EVS";
			mFormat.setInteger("srte", 48000);
		} else if (codec.equals(AudioCodec.CODEC_G729AB)) {
			mime = "audio/G729";
			mFormat.setInteger("srte", 8000);
		} else {
			// Codecs with no branch, such as GSM, iLBC, Speex, SILK and AAC, get an empty mime and
			// no sample rate written here.
			mime = "";
		}
		mFormat.setInteger("#chn", 1);
		mFormat.setString("mime", mime);

		// If the map can't be turned into arrays, -1 is returned without a native call, but
		// tiAudioCodec and tiAudioPayload are already updated.
		if (mFormat.toArrays()) {
			Ti2Log.i(TAG, "mime:" + mime + ", ch:1");
			return setCodecAndPayload(tiAudioPayload, mFormat.keys, mFormat.values);
		} else {
			return -1;
		}
	}

	public void setParameters(Ti2MeFormat format) {
		// When toArrays fails, nothing is sent and no error is returned.
		if (format.toArrays())
			setParameters(format.keys, format.values);
	}

	public void setRxMute(boolean mute) {
		mRxMute = mute;

		// Receive mute uses selector 2 and transmit mute uses 1; the second argument is 1 to mute
		// and 0 to unmute.
		setMute(2, mute ? 1 : 0);
	}

	/**
	 * Mode, cipher and auth come from the fields, so setSRTPMode and setSRTPCryptoType must run
	 * first. The keys are logged only as empty or hidden.
	 */
	public int setSRTP(String localKey, String remoteKey) {

		int mode = mSrtpMode;

		Ti2Log.i(TAG, "setSRTP: mode:" + mode + ", chipher:" + mCipherType + ", auth:" + mAuthType);
		Ti2Log.i(TAG, "local: " + (localKey == null || localKey.isEmpty() ? "<empty>" : "<hidden>"));
		Ti2Log.i(TAG, "remote: " + (remoteKey == null || remoteKey.isEmpty() ? "<empty>" : "<hidden>"));

		return setSRTP(mode, mCipherType.getValue(), mAuthType.getValue(), localKey, remoteKey);
	}

	/**
	 * Only stores the two values and always returns 0; nothing reaches native until
	 * setSRTP(String, String).
	 */
	public int setSRTPCryptoType(PTTSession.SRTP_CIPHER cipher, PTTSession.SRTP_AUTH auth) {
		mCipherType = cipher;
		mAuthType = auth;

		return 0;
	}

	/**
	 * Mode 3 applies SRTP at once with empty keys; any other mode is only stored for the next
	 * setSRTP.
	 */
	public void setSRTPMode(int mode) {
		mSrtpMode = mode;
		if (mode == 3)
			setSRTP("", "");
	}

	/**
	 * Leaves the remote SSRC as it was; the two-argument overload sets both.
	 */
	public void setSSRC(int sourceSSRC) {
		mSourceSSRC = sourceSSRC;
		nativesetSSRC(mSourceSSRC);
	}

	public void setTxMute(boolean mute) {
		mTxMute = mute;

		setMute(1, mute ? 1 : 0);
	}

	/**
	 * Returns -1 when there is no session or its id is 0. Otherwise it sends the stored codec
	 * format again before nativeStart, and returns nativeStart's result. It is synchronized with
	 * stop().
	 */
	public synchronized int start() {
		if (mParent == null) {
			Ti2Log.e(TAG, "session is null!!");
			return -1;
		}
		if (mParent.getId() == 0L) {
			Ti2Log.e(TAG, "session is null!!");
			return -1;
		}
		Ti2Log.i(TAG, "[" + Long.toHexString(mParent.getId()) + "] start");

		if (mFormat.toArrays())
			setCodecAndPayload(tiAudioPayload, mFormat.keys, mFormat.values);
		return nativeStart(3);
	}

	public synchronized void stop() {
		// The call mode and both mute flags are reset in Java only, with no setMute call, and this
		// happens even when the id check below returns early.
		PTTManager.getInst().mMode = PTTManager.CALL_MODE.PTT;
		mTxMute = false;
		mRxMute = false;

		long id = mParent.getId();

		if (id == 0L)
			return;

		Ti2Log.i(TAG, "stop: session:" + Long.toHexString(id));

		nativeStop();
	}

	// JNI
	private native String getSRTPLocalKey(int kbit);

	private native long nativeGetAudio(long id);

	private native void nativesetSSRC(int ssrc);

	private native void nativesetRemoteSSRC(int ssrc);

	private native int nativeIsStarted();

	private native int nativeStart(int srtpMode);

	private native void nativeStop();

	public native int getLocalPort(String local, int localPort, int remotePort, String remote,
								   String interfaceName);

	public native boolean nativeIsDeviceOn(int devId);

	public native int setAMRBitrate(boolean isAMRWB, int amrbps);

	public native void setAudioDevEnable(int devId, boolean enable);

	public native int setBleActive(boolean active);

	public native void setChangeBitrate(boolean isAMRWB, int amrbps);

	private native int setCodecAndPayload(int payload, String[] name, Object[] value);

	public native void setEVSBitrate(int amrbps);

	private native void setMute(int muteVal, int muteAct);

	public native void setOutputActive(boolean open);

	public native int setPtime(int ptime);

	private native void setParameters(String[] name, Object[] value);

	public native void setRemotePort(String ipaddr, int port);

	public native void setRtpTimeOutMs(int msTimeout);

	private native int setSRTP(int srtpMode, int cipher, int auth, String localKey, String remoteKey);

	public native void setSwipeTimeMs(boolean swiped, int msTime);

	public native void setTxRtpActive(boolean active);

	public native void setUseDTMF(boolean onUse);

	public native int startInWaveFile( String name );

	public native int stopInWaveFile( );


	/**
	 * Caches both SSRCs, then sends source and remote to their separate native setters.
	 */
	public void setSSRC(int sourceSSRC, int remoteSSRC) {
		mSourceSSRC = sourceSSRC;
		mRemoteSSRC = remoteSSRC;
		nativesetSSRC(mSourceSSRC);
		nativesetRemoteSSRC(mRemoteSSRC);
	}
}
