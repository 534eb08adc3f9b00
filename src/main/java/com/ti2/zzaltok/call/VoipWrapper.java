/*
 * Bridges one Call to the PTT media engine: it creates a media session for the local user (and,
 * for conference calls, one per other member), configures and starts audio, video and
 * floor-control (MBCP) on each, and tears them all down again. startVoip fills mVoipSessions,
 * keyed by member iuid, and runs initSession on each; stopVoip resets the floor state, releases
 * every session and cancels the timers. Floor callbacks from mMbcpListener drive the Call's MBCP
 * state, switch which streams of the local session send or receive, and publish MbcpEvent values
 * through LiveData and broadcast intents. When the engineer setting isRCUI is on, the *RC methods
 * send media through SFUManager instead.
 */
package com.ti2.zzaltok.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.PeripheralManager;
import com.ti2.zzaltok.common.PoolManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MbcpEvent;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.PTTRecordObject;
import com.ti2.zzaltok.common.data.TalkInfo;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRecordFileInfoRes;
import com.ti2.zzaltok.ui.tel.SFUManager;
import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTAudioDevice;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ptt.PTTMbcp;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;
import com.talrivia.ti2me.core.Ti2MeFormat;
import com.talrivia.ti2me.core.Ti2MeMbcp;
import com.talrivia.ti2me.core.VideoDecoder1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds per-call media state; callers are expected to call setVoipArgs before startVoip, because
 * the init methods read mVoipArgs for codecs, ports and keys without a null check.
 */
public class VoipWrapper {
	/** log tag */
	public static final String TAG = "VoipWrapper";

	/**
	 * no RTP timeout
	 */
	public static final int NO_RTP_TIMEO = 3000;

	/**
	 * AGC flag values are distinct powers of two (1, 2, 4, 8), so they can be OR-ed together into
	 * one mask.
	 */
	public static final int AGC_IN1 = 1;

	public static final int AGC_IN2 = 2;

	public static final int AGC_OUT1 = 4;

	public static final int AGC_OUT2 = 8;

	/**
	 * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), used as the delay of mInactiveTimer.
	 */
	public static final int INACTIVE_TIMER = 10 * 60 * 1000;

	/**
	 * Source and toggle mode of the latest talkReq, stored so callers can read them back through
	 * getLastTalkFrom and getLastToggleMode.
	 */
	private int mLastTalkFrom = 0;
	private boolean mLastToggleMode = false;

	/**
	 * Set by setVideoZZal; decides whether talkReq advertises video codec and resolution in its
	 * argument string.
	 */
	private boolean mVideoZZal;
	private boolean mMyAlterScreen;
	/**
	 * True while the current talk request was sent with the pre-emptive priority; cleared again in
	 * offGranted.
	 */
	private boolean mInPreEmptive;

	private Context mContext;
	private Handler mHandler;
	private Call mCall;
	private SFUManager sfuManager;

	private VoipVideoView mVideoView;

	private JSUser mLocalUser;
	private VoipArgs mVoipArgs;

	private boolean mRecording;
	private String mRecordKey;

	/**
	 * Three independent one-shot timers; each start* method cancels any running instance first,
	 * and each stop* method nulls the field so a later start creates a fresh Timer.
	 */
	private Timer mInputTalkTimer;
	private Timer mToggleTimer;
	private Timer mInactiveTimer;

	/**
	 * Media sessions keyed by member iuid; every read and write goes through synchronized
	 * (mVoipSessions).
	 */
	private HashMap<Long, VoipSession> mVoipSessions;

	public VoipWrapper(Call call) {
		mCall = call;
		mContext = mCall.getContext();
		mHandler = new Handler(Looper.getMainLooper());
		mLocalUser = PTTSettings.getInstance(mContext).toLocalUser();

		mMyAlterScreen = false;
		mInPreEmptive = false;

		mVoipSessions = new HashMap<Long, VoipSession>();

		// In the RC UI mode the shared SFU manager is primed with the current member list and
		// channel owner before any session is opened.
		if (PTTEngineer.getInstance(mContext).isRCUI()) {
			this.sfuManager = SFUManager.Companion.getInstance(mContext);
			this.sfuManager.addMembers(mCall.getChannelWrapper().getMemberList(false));
			this.sfuManager.setOwnerIuid(mCall.getChannel().getOwner());
		}

		int callKind = call.getCallKind();
		// The fourth VoipVideoView argument is 4 for I_TEL calls and 2 for every other call kind.
		int videoFit2it = callKind == CallDefine.CALL_KIND.I_TEL ? 4 : 2;

		mVideoView = new VoipVideoView(mContext, callKind, 1, videoFit2it);
	}

	/**
	 * Maps quality 1 to "HD720" and any other quality to "VGA"; the result is only logged by
	 * initVideoDevice.
	 */
	private String getCameraResolution() {
		int quality = getVideoQuality("getCameraResolution");
		String resolution;
		if (quality == 1) {
			resolution = "HD720";
		} else {
			resolution = "VGA";
		}

		Log.d(TAG, "getCameraResolution() - quality: " + quality + ", resolution: " + resolution);

		return resolution;
	}

	/**
	 * Returns 30 frames per second; the quality lookup only feeds the log line.
	 */
	private int getFPS() {
		int quality = getVideoQuality("getFPS");
		int iFps = 30;

		Log.d(TAG, "getFPS() - quality: " + quality + ", fps: " + iFps);
		return iFps;
	}

	/**
	 * Turns a resolution name into a width x height string for talkReq, e.g. "VHD720" gives
	 * "720x1280" and "HD720" gives "1280x720". Empty or null input falls back to "720x1280", while
	 * an unknown name yields null.
	 */
	private String getResolutionToInfo(String resolution) {
		Log.d(TAG, "getResolutionToInfo - " + resolution);
		if (TextUtils.isEmpty(resolution)) {
			Log.e(TAG, "getResolutionToInfo - input is NULL!!");
			return "720x1280";
		}

		switch (resolution) {
			case "VHD720":
				resolution = "720x1280";
				break;

			case "VGA":
				resolution = "640x480";
				break;

			case "VVGA":
				resolution = "480x640";
				break;

			case "HD720":
				resolution = "1280x720";
				break;

			default:
				resolution = null;
				break;
		}
		return resolution;
	}

	/**
	 * Chooses the MBCP still-alive period: a positive engineer setting wins, else a positive value
	 * from VoipArgs, else 9. For example engineer 0 and property 15 gives 15; both 0 gives 9.
	 */
	private int getStillAlivePeriod(int propertyPeriod) {
		int stillAlivePeriod = PTTEngineer.getInstance(mContext).getStillAlivePeriod();
		if (stillAlivePeriod > 0) {
			return stillAlivePeriod;
		}
		if (propertyPeriod > 0) {
			return propertyPeriod;
		}
		return 9;
	}

	/**
	 * Resolves the talker named in an onTaken callback. The name is parsed as a numeric iuid; if
	 * parsing fails the uid stays 0.
	 */
	private MemberObject getTalker(String domain_msg, String name) {
		long uid = 0;
		try {
			uid = Long.parseLong(name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Channel members are preferred; only when the member is not in this channel is a contact
		// record looked up, with a fallback display name, and wrapped in a new MemberObject.
		MemberObject member = mCall.getChannelWrapper().getMember(uid);
		if (member != null) {
			return member;
		}

		ContactObject u = ContactsManager.getInstance(mContext).getUCUser(uid, false, true, "\uc54c\uc218\uc5c6\uc74c", null);
		return new MemberObject(uid, u.getUserName(), u.getE164());
	}

	/**
	 * Bitrate in bits per second, picked by call type and quality: PTT, CAST and 1:1 calls use
	 * 819200, group calls 420000, and quality 1 raises any of them to 1024000. The codec argument
	 * is only logged.
	 */
	private int getVideoBitrates(String videoCodec) {
		int quality = getVideoQuality("getVideoBitrates");
		int bitrate;

		if (mCall.isPTTCall() || mCall.isCASTCall()) {
			Log.d(TAG, "getVideoBitrates/videoCodec - " + videoCodec);
			bitrate = 819200;
			if (quality == 1) {
				bitrate = 1024000;
			}
			Log.d(TAG, "mCall.isPTTCall() || mCall.isCASTCall() - " + bitrate);
		} else if (mCall.getChannelWrapper().is1To1()) {
			bitrate = 819200;
			if (quality == 1) {
				bitrate = 1024000;
			}
		} else {
			bitrate = 420000;
			if (quality == 1) {
				bitrate = 1024000;
			}
		}

		Log.d(TAG, "getVideoBitrates() - quality: " + quality + ", bitrate: " + bitrate);
		return bitrate;
	}

	/**
	 * Configures the audio stream of one session from mVoipArgs: codec, optional bitrate, SRTP,
	 * remote address, a freshly allocated local port, SSRC and packet time.
	 */
	private void initAudio(VoipSession voipSession, String func) {
		Log.d(TAG, "initAudio() - f: " + func);

		// Only the local session is configured, except in a conference with audio SFU mode, where
		// every member's session carries its own audio stream.
		if (!(voipSession.isConference() && PTTEngineer.getInstance(mContext).getAudioSFUMode()) && !voipSession.isLocal()) {
			Log.w(TAG, "initAudio() - local session only! session: " + voipSession);
			return;
		}

		PTTAudio audio = voipSession.getAudio();

		// Reads the engine defaults, sets "vado" to 1 and writes them back before the codec is
		// chosen.
		Ti2MeFormat param = audio.getDefaultParameters();
		param.setInteger("vado", 1);
		audio.setParameters(param);

		String audioCodec = mVoipArgs.getAudioCodec();
		audio.setCodec(CallDefine.AUDIO_CODEC.valueOfCodec(audioCodec), mVoipArgs.getAudioPayloadType());
		// A non-positive bitrate leaves the codec's own default in place.
		if (mVoipArgs.getBitrate() > 0) {
			audio.setBitrate(CallDefine.AUDIO_CODEC.valueOfCodec(audioCodec), mVoipArgs.getBitrate());
		}

		// SRTP mode 2 is used only when SRTP is enabled and both keys are present; otherwise mode
		// 0. Newlines are stripped from the keys before they are handed to the engine.
		if (mVoipArgs.isSrtpEnabled() && mVoipArgs.getLocalKey() != null && mVoipArgs.getRemoteKey() != null) {
			audio.setSRTPMode(2);
			audio.setSRTPCryptoType(CallDefine.SRTP_ENCRYPTION.valueOfEncryption(mVoipArgs.getEncryption()), PTTSession.SRTP_AUTH.HMAC_NULL);
			audio.setSRTP(mVoipArgs.getLocalKey().replace("\n", ""), mVoipArgs.getRemoteKey().replace("\n", ""));
		} else {
			audio.setSRTPMode(0);
		}

		// Conference sessions get a 3000 ms RTP timeout, the same value as NO_RTP_TIMEO.
		if (voipSession.isConference()) {
			audio.setRtpTimeOutMs(3000);
		}

		audio.setRemotePort(mVoipArgs.getRemoteAddress().getAudioIp(), mVoipArgs.getRemoteAddress().getAudioPort());

		// Each call to nextPort on the call's local address allocates the next local RTP port, so
		// audio and video of every session bind to different ports.
		int localPort = mCall.getLocalAddress().nextPort();
		audio.getLocalPort("0.0.0.0", localPort);

		// SSRC from the lower 32 bits of the ids
		int localSsrc = ((int) ( PTTSettings.getInstance(mContext).getLocalId() & 0xFFFFFFFF));
		int remoteSsrc = 0;
		// In SFU conference mode the remote SSRC comes from the session's member iuid so the
		// engine can pick that member's stream; otherwise only the local SSRC is set.
		if (voipSession.isConference() && PTTEngineer.getInstance(mContext).getAudioSFUMode()) {
			remoteSsrc = ((int) ( voipSession.getIuid() & 0xFFFFFFFF));
			audio.setSSRC(localSsrc, remoteSsrc);
		} else {
			audio.setSSRC(localSsrc);
		}

		Log.e(TAG, "initAudio() - isLocal: " + voipSession.isLocal()
				+ ", localPort: " + localPort
				+ ", remotePort: " + mVoipArgs.getRemoteAddress().getAudioPort()
				+ ", localSSRC: " + localSsrc
				+ ", remoteSSRC: " + remoteSsrc
		);

		audio.setPtime(mVoipArgs.getPtime());
	}

	/**
	 * Configures floor control on the local session only: fixed local MBCP port, remote MBCP
	 * address, SSRC from the local id, still-alive keepalives, queuing, and mMbcpListener for the
	 * callbacks.
	 */
	private void initMbcp(VoipSession voipSession, String func) {
		Log.d(TAG, "initMbcp() - f: " + func);
		if (!voipSession.isLocal()) {
			Log.w(TAG, "initMbcp() - local session only! session: " + voipSession);
			return;
		}

		PTTMbBase mbcp = voipSession.getMBCP();
		mbcp.getLocalPort("0.0.0.0", mCall.getLocalAddress().getMbcpPort());
		mbcp.setRemotePort(mVoipArgs.getRemoteAddress().getMbcpIp(), mVoipArgs.getRemoteAddress().getMbcpPort());

		mbcp.setSSRC(((int) ( PTTSettings.getInstance(mContext).getLocalId() & 0xFFFFFFFF)));

		// The still-alive period is derived through getStillAlivePeriod from the expire time in
		// VoipArgs.
		int stillAlivePeriod = getStillAlivePeriod(mVoipArgs.getStillAliveExpireTime());
		Log.d(TAG, "initMbcp() - stillAlivePeriod: " + stillAlivePeriod);

		mbcp.setEnableStillAlive(true, stillAlivePeriod);
		mbcp.setEnableQueue(true);
		mbcp.setListener(mMbcpListener);
		mbcp.setSRTPMode(0);
		mbcp.setEnalbeSleepMode(false);
	}

	/**
	 * Registers mSessionListener with the session's iuid as tag, then configures audio, video and
	 * MBCP before starting MBCP, video and audio, so every stream is fully set up before any of
	 * them starts.
	 */
	private void initSession(VoipSession voipSession) {
		// session callback
		voipSession.getSession().setListener(mSessionListener, voipSession.getIuid());

		if (mCall.isAudioEnabled()) {
			initAudio(voipSession, "initSession");
		}

		if (mCall.isVideoEnabled()) {
			initVideo(voipSession, "initSession");
		}

		if (mCall.isMbcpEnabled()) {
			initMbcp(voipSession, "initSession");
		}

		if (mCall.isMbcpEnabled()) {
			startMbcp(voipSession, "initSession");
		}

		if (mCall.isVideoEnabled()) {
			startVideo(voipSession, "initSession");
		}

		if (mCall.isAudioEnabled()) {
			startAudio(voipSession, "initSession");
		}
	}

	/**
	 * Recomputes mAppliedDegree (current device degree only when the landscape setting is on, else
	 * 0) and configures both the main and the extra session's video with that degree.
	 */
	private void initVideo(VoipSession voipSession, String func) {
		Log.d(TAG, "initVideo(1) - f: " + func + ", mAppliedDegree: " + mAppliedDegree + ", currentDegree: " + mCall.getCurrentDegree());
		mAppliedDegree = PTTEngineer.getInstance(mContext).getZZalLandscape() ? mCall.getCurrentDegree() : 0;

		PTTSession session = voipSession.getSession();
		if (session != null) {
			PTTVideo video = session.getVideo();
			if (video != null) {
				initVideo(true, voipSession, video, mAppliedDegree);
			}
		}

		PTTSession extra = voipSession.getExtraSession();
		if (extra != null) {
			PTTVideo video = extra.getVideo();
			if (video != null) {
				initVideo(false, voipSession, video, mAppliedDegree);
			}
		}
	}

	/**
	 * Prepares the shared camera: 30 fps, then facing. PTT and CAST calls restore the last PTT
	 * facing (1 means front, anything else rear); other calls always use the front camera.
	 */
	private void initVideoDevice() {
		Log.d(TAG, "initVideoDevice()");
		int fps = getFPS();
		PTTManager.getVideoDevice().setCamFPS(fps);

		try {
			if (mCall.isPTTCall() || mCall.isCASTCall()) {
				if (PTTSettings.getInstance(mContext).getLastPTTCameraFacing() == 1) {
					setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA, "PTT/FRONT");
				} else {
					setCameraFaceing(PTTVideo.CameraType.REAR_CAMERA, "PTT/REAR");
				}
			} else {
				setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA, "TEL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String cameraResolution = getCameraResolution();
		Log.d(TAG, "initVideoDevice() - cameraResolution: " + cameraResolution);
	}

	/**
	 * RC path for audio: when audio is enabled, allocates a base port that the SFU manager does
	 * not already use and builds the audio stream; the start call is made in either case.
	 */
	private void openAudioRC(long iuid, PTTSession session, boolean isLocal) {
		ALog.debug(this, "##### openAudioRC() start iuid=[%d] #####", iuid);
		if (mCall.isAudioEnabled()) {
			int port = CallManager.getInstance(mContext).getVoipBasePort();
			// Keeps asking CallManager for a base port until the SFU manager reports it as free.
			while (sfuManager.isDuplicatePort(port)) {
				port = CallManager.getInstance(mContext).getVoipBasePort();
			}
			sfuManager.makeAudio(iuid, session, port);
		}

		HeadsetManager.getInstance().onAudioStarting(mCall.getCallKind());
		sfuManager.startAudio(iuid, session, isLocal);
	}

	/**
	 * RC path for video; all work is posted to the main looper because it creates surface views.
	 */
	private void openVideoRC(PTTSession session, long iuid,  boolean isLocal) {
		new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ALog.info(this, "##### openVideoRC() start iuid=[%d] ##### ", iuid);
				int port = CallManager.getInstance(mContext).getVoipBasePort();
				while (sfuManager.isDuplicatePort(port)) {
					port = CallManager.getInstance(mContext).getVoipBasePort();
				}

				PTTVideo.CameraType type = CallManager.getInstance(mContext).isFrontCamera("makeVideo()") ?
						PTTVideo.CameraType.FRONT_CAMERA : PTTVideo.CameraType.REAR_CAMERA;

				// More than two members selects the group camera resolution setting; otherwise the
				// 1:1 setting.
				int count = mCall.getChannelWrapper().getMemberCount();

				String quality;
				if (count > 2) {
					quality = PTTSettings.getInstance(mContext).getCameraResolution(false, true);
				} else {
					quality = PTTSettings.getInstance(mContext).getCameraResolution(false, false);
				}

				// A "VGA" setting maps to the portrait "VVGA" name and any other setting to
				// "VHD720"; that name drives the aspect ratio of the surface created for this
				// member.
				String videoReslution = quality.equals("VGA")
						? "VVGA" : "VHD720";
				Float ratio = DisplayUtil.getRatio(mContext, videoReslution, isLocal);
				ALog.debug(this, "count=[%d] quality=[%s], videoReslution=[%s], ratio=[%f]", count, quality, videoReslution, ratio);

				sfuManager.initSurfaceView(mContext, iuid, isLocal, ratio);

				sfuManager.makeVideo(iuid, session, port, type);
				sfuManager.startVideo(session, isLocal);
			}
		});
	}

	/**
	 * Static so surface callbacks and other classes can switch the shared camera; the engine
	 * result code is only logged.
	 */
	public static void setCameraFaceing(PTTVideo.CameraType type, String func) {
		int result = PTTManager.getVideoDevice().setCameraFaceing(type);
		Log.d(TAG, "setCameraFaceing() - f: " + func + ", faceing: " + type + ", result: " + result);
	}

	/**
	 * Used while stopping VoIP on PTT and CAST calls. If this device holds the floor it releases
	 * it and emits OFF_GRANTED with the local user as talker; if another member holds it, emits
	 * OFF_TAKEN for the last taken user. The state always ends as IDLE.
	 */
	private void resetMbcpState() {
		Log.d(TAG, "resetMbcpState");
		if (mCall != null && (mCall.isPTTCall() || mCall.isCASTCall())) {
			if (mCall.isMbcpGranted()) {
				talkRel("resetMbcpState");
				MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_OFF_GRANTED, 0, getTalker(), 0, 0, 0, 0, 0, 0);
				_mMbcpEvent.postValue(mbcpEvent);

				PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "resetMbcpState");
			} else if (mCall.isMbcpTaken()) {
				MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_OFF_TAKEN, 0, mCall.getLastTakenUser(), 0, 0, 0, 0, 0, 0);
				_mMbcpEvent.postValue(mbcpEvent);

				PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "resetMbcpState");
			}
			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_IDLE, "resetMbcpState");
		}
	}

	/**
	 * Starts the audio stream and sets which directions are active, following the same session
	 * filter as initAudio.
	 */
	private void startAudio(VoipSession voipSession, String func) {
		Log.d(TAG, "startAudio() - f: " + func);

		if (!(voipSession.isConference() && PTTEngineer.getInstance(mContext).getAudioSFUMode()) && !voipSession.isLocal()) {
			Log.w(TAG, "startAudio() - local session only! session: " + voipSession);
			return;
		}

		PTTAudio audio = voipSession.getAudio();
		if (audio != null) {
			HeadsetManager.getInstance().onAudioStarting(mCall.getCallKind());
			audio.start();

			// In PTT both directions stay off until the floor is taken or granted; the MBCP
			// callbacks switch them on later. Receive mute follows the saved PTT mute setting.
			if (mCall.isPTTCall()) {
				setRxMute(PTTSettings.getInstance(mContext).getPTTMute(), "startAudio");
				HeadsetManager.getInstance().startAudioEvent(500 , true, "startAudio");

				if (!mCall.isMbcpTaken()) {
					voipSession.setAudioInputActive(false, "startAudio");
					voipSession.setAudioOutputActive(false, "startAudio");
				}
			} else  if (mCall.isCASTCall()) {
				HeadsetManager.getInstance().startAudioEvent(500 , true, "startAudio");
				if (mCall.getChannel().isOwner()) {
					voipSession.setAudioInputActive(true, "startAudio");
					voipSession.setAudioOutputActive(false, "startAudio");
				} else {
					voipSession.setAudioInputActive(false, "startAudio");
					voipSession.setAudioOutputActive(true, "startAudio");
				}
			} else {
				setRxMute(false, "startAudio");
				// For TEL calls in SFU mode each session carries one direction: the local one
				// sends, remote ones play the matching member's audio.
				if (PTTEngineer.getInstance(mContext).getAudioSFUMode()) {
					if (voipSession.isLocal()) {
						voipSession.setAudioInputActive(true, "startAudio");
						voipSession.setAudioOutputActive(false, "startAudio");
					} else {
						voipSession.setAudioInputActive(false, "startAudio");
						voipSession.setAudioOutputActive(true, "startAudio");
					}
				} else {
					if (voipSession.isLocal()) {
						voipSession.setAudioInputActive(true, "startAudio");
						voipSession.setAudioOutputActive(true, "startAudio");
					} else {
						voipSession.setAudioInputActive(false, "startAudio");
						voipSession.setAudioOutputActive(false, "startAudio");
					}
				}
			}
		}
	}

	/**
	 * Arms the ten-minute inactivity timer for PTT calls only; TEL and CAST calls return at once.
	 * When it fires, CallManager marks the call inactive and the timer clears itself.
	 */
	private synchronized void startInactiveTimer(final String func) {
		Log.d(TAG, "[" + func + "] startInactiveTimer() - mInputTalkTimer: " + mInactiveTimer);

		// Started by startVoip, offGranted and offTaken, and stopped by onGranted and onTaken, so
		// it measures time with no one holding the floor.
		if (mCall.isTELCall() || mCall.isCASTCall()) {
			return;
		}

		if (mInactiveTimer != null) {
			stopInactiveTimer("startInactiveTimer");
		}

		mInactiveTimer = new Timer();
		mInactiveTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				CallManager.getInstance(mContext).inactive(mCall,false,"mInputTalkTimer.schedule");
				stopInactiveTimer("mInputTalkTimer.schedule");
			}
		}, INACTIVE_TIMER);
	}

	/**
	 * Runs only while this device holds the floor. Video input switches on at once; audio input
	 * switches on 200 ms later, with playback off, through a one-shot timer.
	 */
	private synchronized void startInputTalkTimer(final String func) {
		Log.d(TAG, "[" + func + "] startInputTalkTimer() - mInputTalkTimer: " + mInputTalkTimer);

		if (mInputTalkTimer != null) {
			stopInputTalkTimer("startInputTalkTimer");
		}

		if (mCall.isMbcpGranted()) {
			final VoipSession voipSession = getLocalVoipSession();
			voipSession.setVideoInputActive(true, func);

			mInputTalkTimer = new Timer();
			mInputTalkTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (voipSession == null) {
						Log.e(TAG, "mInputTalkTimer.schedule() - local voipSession is null");
					} else {
						voipSession.setAudioInputActive(true, func);
						voipSession.setAudioOutputActive(false, func);
					}
					stopInputTalkTimer("mInputTalkTimer.schedule");
				}
			}, 200L);
		}
	}

	/**
	 * Starts floor control on the local session and resets peripheral and hook-press state so a
	 * press from before the call cannot carry over.
	 */
	private void startMbcp(VoipSession voipSession, String func) {
		Log.d(TAG, "startMbcp() - f: " + func);

		if (!voipSession.isLocal()) {
			Log.w(TAG, "startMbcp() - local session only! session: " + voipSession);
			return;
		}

		PTTMbBase mbcp = voipSession.getMBCP();
		if (mbcp != null) {
			mbcp.start();
		}
		PeripheralManager.getInstance(mContext).reset("startMbcp");
		HookManager.getInstance(mContext).setPressing(false, "startMbcp");
	}

	/**
	 * RC path for one member: creates the member's session through the SFU manager, marks it local
	 * or remote, then opens audio and, when video is enabled, front-camera video.
	 */
	private void startSessionRC(PTTManager pttManager, MemberObject user, boolean isLocal) {
		ALog.debug(this,"startSessionRC() user=[%s] isLocal=[%b]", user.getNickName(), isLocal);
		PTTSession session = sfuManager.initSession(pttManager, user.getIuid());
		session.setLocalSession(isLocal);

		sfuManager.setMember(user);

		openAudioRC(user.getIuid(), session, isLocal);

		if (mCall.isVideoEnabled()) {
			PTTManager.getVideoDevice()
					.setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA);
			openVideoRC(session, user.getIuid(), isLocal);
		}
	}

	/**
	 * Arms a one-shot timer with the engineer PTT hold time in milliseconds; when it fires and
	 * this device still holds the floor, the floor is released. talkRel cancels it, so it only
	 * fires when no explicit release came first.
	 */
	private synchronized void startToggleTimer(final String func) {
		Log.d(TAG, "[" + func + "] startToggleTimer() - mToggleTimer: " + mToggleTimer);

		if (mToggleTimer != null) {
			stopToggleTimer("startToggleTimer");
		}

		mToggleTimer = new Timer();
		mToggleTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mCall.isMbcpGranted()) {
					talkRel("toggleTimer.schedule()");
				}
				stopToggleTimer("mToggleTimer.schedule");
			}
		}, PTTEngineer.getInstance(mContext).getPTTHoldTime());
	}

	/**
	 * Starts the main and extra video streams, then sets which directions are active by call type,
	 * following the same rules as startAudio.
	 */
	private void startVideo(VoipSession voipSession, String func) {
		Log.d(TAG, "startVideo(1) - f: " + func);

		PTTSession session = voipSession.getSession();
		if (session != null) {
			PTTVideo video = session.getVideo();
			if (video != null) {
				video.start();
			}
		}

		PTTSession extra = voipSession.getExtraSession();
		if (extra != null) {
			PTTVideo video = extra.getVideo();
			if (video != null) {
				video.start();
			}
		}

		// PTT video stays inactive with the decoder surface hidden until the floor is taken;
		// onTaken and startInputTalkTimer turn it on later.
		if (mCall.isPTTCall()) {
			if (!mCall.isMbcpTaken()) {
				voipSession.setVideoInputActive(false, "startVideo");
				voipSession.setPTTVideoOutputActive(false, "startVideo");
				voipSession.setPTTDecoderSurfaceVisible(false, "startVideo");
			}
		} else if (mCall.isCASTCall()) {
			if (mCall.getChannel().isOwner()) {
				voipSession.setVideoInputActive(true, "startVideo");
				voipSession.setPTTVideoOutputActive(false, "startVideo");
				voipSession.setPTTDecoderSurfaceVisible(false, "startVideo");
			} else {
				voipSession.setVideoInputActive(false, "startVideo");
				voipSession.setPTTVideoOutputActive(true, "startVideo");
				voipSession.setPTTDecoderSurfaceVisible(true, "startVideo");
			}
		} else {
			// For TEL calls the local session only captures and the remote session only decodes
			// and shows its surface.
			if (voipSession.isLocal()) {
				voipSession.setVideoInputActive(true, "startVideo(local)");
				voipSession.setTELVideoOutputActive(false, "startVideo(local)");
				voipSession.setTELDecoderSurfaceVisible(false, "startVideo(local)");
			} else {
				voipSession.setVideoInputActive(false, "startVideo(remote)");
				voipSession.setTELVideoOutputActive(true, "startVideo(remote)");
				voipSession.setTELDecoderSurfaceVisible(true, "startVideo(remote)");
			}
		}
	}

	/**
	 * The stop methods do nothing when no timer is running, so they can be called repeatedly, as
	 * stopVoip does.
	 */
	private synchronized void stopInactiveTimer(String func) {
		if (mInactiveTimer != null) {
			Log.d(TAG, "[" + func + "] stopInactiveTimer() - mInactiveTimer: " + mInactiveTimer);
			mInactiveTimer.cancel();
			mInactiveTimer = null;
		}
	}

	private synchronized void stopInputTalkTimer(String func) {
		if (mInputTalkTimer != null) {
			Log.d(TAG, "[" + func + "] stopInputTalkTimer() - mInputTalkTimer: " + mInputTalkTimer);
			mInputTalkTimer.cancel();
			mInputTalkTimer = null;
		}
	}

	private synchronized void stopToggleTimer(String func) {
		if (mToggleTimer != null) {
			Log.d(TAG, "[" + func + "] stopToggleTimer() - mToggleTimer: " + mToggleTimer);
			mToggleTimer.cancel();
			mToggleTimer = null;
		}
	}

	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////
	///////////////// Public method /////////////////////
	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////

	public VoipSession createVoipSession(PTTManager pttManager, boolean isLocal, JSUser user,
			String supportedVideoCodec, PTTManager.CALL_MODE callMode) {
		// Creates a session for one user and registers it under that user's iuid; a second session
		// for the same iuid replaces the earlier map entry.
		Log.d(TAG, "createVoipSession() - local: " + isLocal + ", user: " + user + ", supportedVideoCodec: " + supportedVideoCodec + ", mode: " + callMode);
		synchronized (mVoipSessions) {
			VoipSession voipSession = new VoipSession(mContext, pttManager, isLocal, user, supportedVideoCodec, callMode);
			// Conference audio in SFU mode gets a 1500 ms swipe time on its audio stream.
			if (callMode == PTTManager.CALL_MODE.CONFERENCE
					&& PTTEngineer.getInstance(mContext).getAudioSFUMode()
					&& voipSession.getSession() != null
					&& voipSession.getSession().getAudio() != null
			) {
				Log.d(TAG, "createVoipSession - PTTManager.CALL_MODE.CONFERENCE!!");
				voipSession.getSession().getAudio().setSwipeTimeMs(false, 1500);
			}
			mVoipSessions.put(user.getIuid(), voipSession);
			return voipSession;
		}
	}

	/**
	 * RC entry point. A positive id starts media for that one member. Otherwise media is started
	 * for every joined member except the local user, and each success is broadcast as
	 * I_TEL_ALREADY_JOINED and marks the call connected.
	 */
	public boolean createVoipSessionRC(Call call, long id) {
		ALog.debug(this, "createVoipSessionRC()");
		if (id > 0) {
			call.getVoipWrapper().startVoipRC(PTTManager.getInst(), id);
			return true;
		}
		for (MemberObject member : call.getChannelWrapper().getMemberList(false)) {
			if (member.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
				continue;
			}
			if (member.getJoined() == 1) {
				ALog.debug(this, "member[%s] iuid[%d], joined=[%d]", member.getName(),
						member.getIuid(), member.getJoined());
				if (call.getVoipWrapper().startVoipRC(PTTManager.getInst(), member.getIuid())) {
					ArrayList<Long> asList = new ArrayList<>();
					asList.add(member.getIuid());
					PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_TEL_ALREADY_JOINED, asList, "createOtherSession");
					call.setTelState(CallDefine.TEL_STATE.I_CONNECTED);
				} else {
					ALog.debug(this, "내가 입장하기 전 전화를 끊은 사람 member[%s] iuid[%d], joined=[%d]", member.getName(),
							member.getIuid(), member.getJoined());
				}
			}
		}
		return true;
	}

	/**
	 * Posted to the main looper because the surface views belong to the UI thread.
	 */
	public void destroy() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mVideoView.stopSurfaceViews("destroy");
			}
		});
	}

	/**
	 * Switches video on or off for a running call. Enabling prepares the camera, then configures
	 * and starts video on every session; disabling stops the local camera, the remote and extra
	 * decoders, and the video streams.
	 */
	public void enableVideo(boolean enable) {
		Log.d(TAG, "enableVideo() - enabled: " + enable);
		try {
			if (enable) {
				initVideoDevice();
				for (VoipSession voipSession : getVoipSessionList()) {
					initVideo(voipSession, "enableVideo(true)");
					startVideo(voipSession, "enableVideo(true)");
				}
			} else {
				for (VoipSession voipSession : getVoipSessionList()) {
					if (voipSession.isLocal()) {
						voipSession.stopCamera("enableVideo(false)");
					}
					voipSession.stopRemoteDecoder("enableVideo(false)");
					voipSession.stopExtraDecoder("enableVideo(false)");
					voipSession.stopVideo();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Degree last applied by initVideo or talkReq: the device degree when the landscape setting is
	 * on, else 0.
	 */
	public int getAppliedDegree() {
		return mAppliedDegree;
	}

	public PTTAudio getAudio() {
		VoipSession voipSession = getLocalVoipSession();
		if (voipSession != null) {
			return voipSession.getAudio();
		}
		return null;
	}

	public int getLastTalkFrom() {
		return mLastTalkFrom;
	}

	public boolean getLastToggleMode() {
		return mLastToggleMode;
	}

	public PTTSession getLocalSession() {
		VoipSession voipSession = getLocalVoipSession();
		if (voipSession == null) {
			Log.d(TAG, "getLocalSession() - voipSession is null!");
			return null;
		}

		return voipSession.getSession();
	}

	/**
	 * Null before startVoip has created the local session and after stopVoip has released it, so
	 * callers of this and the getters built on it must handle null.
	 */
	public VoipSession getLocalVoipSession() {
		return getVoipSession(mLocalUser.getIuid());
	}

	public PTTMbcp getMbcp() {
		VoipSession voipSession = getLocalVoipSession();
		if (voipSession != null) {
			return voipSession.getMBCP();
		}
		return null;
	}

	public SFUManager getSfuManager() {
		return this.sfuManager;
	}

	/**
	 * Chooses the source resolution name for video. PTT calls at 0 or 180 degrees, and every
	 * non-PTT call, use portrait names (VHD720 or VVGA); PTT at other degrees uses landscape names
	 * (HD720 or VGA). Quality 1 selects the 720 variant: degree 90 with quality 1 gives "HD720".
	 */
	public String getSourceResolution(int degree) {
		int quality = getVideoQuality("getSourceResolution");
		String resolution;

		if (mCall.isPTTCall()) {
			Log.d(TAG, "getSourceResolution() - landscape mode: " + true);

			if (degree == 0 || degree == 180)
				resolution = (quality == 1) ? "VHD720" : "VVGA";
			else
				resolution = (quality == 1) ? "HD720" : "VGA";
		} else {
			resolution = (quality == 1) ? "VHD720" : "VVGA";
		}

		Log.d(TAG, "getSourceResolution() - quality: " + quality + ", resolution: " + resolution);

		return resolution;
	}

	/**
	 * Quality source in priority order: the PTT setting for PTT calls, then a non-zero quality
	 * from VoipArgs, then the 1:1 or group setting. Only quality 1 is treated specially by the
	 * resolution and bitrate helpers.
	 */
	public int getVideoQuality(String func) {
		int quality = 0;
		int select = 0;
		if (mCall.isPTTCall()) {
			select = 1;
			quality = PTTSettings.getInstance(mContext).getVideoZzalQuality();
		} else if (mVoipArgs != null && mVoipArgs.getVideoQuality() != 0) {
			select = 2;
			quality = mVoipArgs.getVideoQuality();
		} else if (mCall.getChannelWrapper().is1To1()) {
			select = 3;
			quality = PTTSettings.getInstance(mContext).get1to1VideoCallQuality();
		} else {
			select = 4;
			quality = PTTSettings.getInstance(mContext).getGroupVideoCallQuality();
		}
		Log.d(TAG, "getVideoQuality() - f: " + func + ", selectedCase: " + select + ", videoQuality: " + quality + ", " + PTTDefine.QOC.valueOf(mContext, quality));
		return quality;
	}

	public VoipVideoView getVideoView() {
		return mVideoView;
	}

	public VoipArgs getVoipArgs() {
		return mVoipArgs;
	}

	public VoipSession getVoipSession(long iuid) {
		synchronized (mVoipSessions) {
			return mVoipSessions.get(iuid);
		}
	}

	/**
	 * Returns a copy so callers can iterate while sessions are added or released; stopVoip relies
	 * on this, since releaseVoipSession removes entries from the map during its loop.
	 */
	public List<VoipSession> getVoipSessionList() {
		synchronized (mVoipSessions) {
			return new ArrayList<VoipSession>(mVoipSessions.values());
		}
	}

	public VoipVideoView.Listener getmVideoCallPTTListener() {
		return mVideoCallPTTListener;
	}

	public boolean isInPreEmptive() {
		return mInPreEmptive;
	}

	public boolean isMyAlterScreen() {
		return mMyAlterScreen;
	}

	public boolean isRecording() {
		return mRecording;
	}

	/**
	 * Reports false both when there is no local audio stream and when the engine call throws.
	 */
	public boolean isRxMuted() {
		Log.d(TAG, mCall.toDisplay() + " isRxMuted()");
		try {
			PTTAudio audio = getAudio();
			if (audio != null) {
				return audio.isRxMuted();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isTxMuted() {
		Log.d(TAG, mCall.toDisplay() + " isTxMuted()");
		try {
			PTTAudio audio = getAudio();
			if (audio != null) {
				return audio.isTxMuted();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isVideoZZal() {
		return mVideoZZal;
	}

	public boolean isVoipArgsValid() {
		return mVoipArgs != null && mVoipArgs.isValid();
	}

	/**
	 * True while any session is registered, including a lone local session.
	 */
	public boolean isVoipRunning() {
		synchronized (mVoipSessions) {
			return mVoipSessions.size() > 0;
		}
	}

	/**
	 * Removes the session from the map first, then stops the camera (local session only), both
	 * decoders and the session itself, all under the map lock.
	 */
	public void releaseVoipSession(VoipSession voipSession) {
		Log.d(TAG, "releaseVoipSession() - voipSession.user: " + voipSession.getUser());
		synchronized (mVoipSessions) {
			mVoipSessions.remove(voipSession.getIuid());

			if (voipSession.isLocal()) {
				voipSession.stopCamera("releaseVoipSession");
			}
			voipSession.stopRemoteDecoder("releaseVoipSession");
			voipSession.stopExtraDecoder("releaseVoipSession");
			voipSession.closeSession("releaseVoipSession");
		}
	}

	/**
	 * Picks the H.265 surface when the session has a taken H.265 stream, else the H.264 one, and
	 * resizes it for the given degree.
	 */
	public void resizeRemoteSurface(VoipSession voipSession, int currentDegree, String func) {
		Log.d(TAG, "resizeRemoteSurface() - isH265Taken: " + voipSession.isH265Taken());
		VoipVideoView.ISurfaceView surfaceView = (voipSession.isH265Taken()) ?
				voipSession.getRemoteH265Surface() : voipSession.getRemoteH264Surface();
		if (surfaceView == null) {
			Log.e(TAG, "resizeRemoteSurface() - surface is null!");
			return;
		}
		resizeRemoteSurface(voipSession, surfaceView, currentDegree, func);
	}

	/**
	 * PTT only: stops and rebuilds the local session's video with the current degree, restarts it,
	 * and reattaches the remote decoder to the PTT remote view. The listener receives false on any
	 * early exit or exception.
	 */
	public void restartVideo(VoipVideoStartedListener listener) {
		Log.d(TAG, "restartVideo()");
		try {
			if (!mCall.isPTTCall()) {
				Log.e(TAG, "restartVideo() - only for PTT");
				if (listener != null) {
					listener.onCompleted(false);
				}
				return;
			}

			VoipSession voipSession = getLocalVoipSession();
			if (voipSession == null) {
				Log.e(TAG, "restartVideo() - localVoipSession is not found!");
				if (listener != null) {
					listener.onCompleted(false);
				}
				return;
			}
			voipSession.stopVideo();
			initVideo(voipSession, "restartVideo");
			startVideo(voipSession, "restartVideo");
			VoipVideoView.ISurfaceView remoteView = mVideoView.getPTTRemoteView("restartVideo");
			if (remoteView == null) {
				Log.e(TAG, "restartVideo() - RemoteView by 1 is null");
			} else {
				voipSession.startRemoteDecoder(remoteView, true, "restartVideo");
			}
			if (listener != null) {
				listener.onCompleted(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onCompleted(false);
			}
		}
	}

	public void setAecOn(boolean flag, String func) {
		Log.d(TAG, mCall.toDisplay() + " setAecOn() - f: " + func + ", flag: " + flag);
		try {
			PTTManager.getAudioDevice().setAecOn(flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAudioDevEnable(boolean flag, String func) {
		Log.d(TAG, mCall.toDisplay() + " setAudioDevEnable() - f: " + func + ", flag: " + flag + ", audioDevice: " + PTTManager.getAudioDevice());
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

	public void setInPreEmptive(boolean flag, String func) {
		Log.d(TAG, "setInPreEmptive() - f: " + func + ", inPreEmptive: " + flag);
		mInPreEmptive = flag;
	}

	public void setPtime(int ptime) {
		Log.d(TAG, mCall.toDisplay() + " setPtime()");
		try {
			PTTAudio audio = getAudio();
			if (audio != null) {
				audio.setPtime(ptime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The engine is called only when the requested mute differs from the current one.
	 */
	public void setRxMute(boolean flag, String func) {
		Log.d(TAG, mCall.toDisplay() + " setRxMute() - f: " + func + ", mute: " + flag);
		try {
			PTTAudio audio = getAudio();
			if (audio != null) {
				if (audio.isRxMuted() != flag) {
					audio.setRxMute(flag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In RC mode muting goes through the SFU manager and is skipped while its sessions are not
	 * running yet.
	 */
	public void setTxMute(boolean flag, String func) {
		Log.d(TAG, mCall.toDisplay() + " setTxMute() - f: " + func + ", mute: " + flag);
		if (PTTEngineer.getInstance(mContext).isRCUI()) {
			if (sfuManager.isRunning() == false) {
				ALog.debug(this, "아직 세션이 열리지 않은 상태입니다.");
				return;
			}
			sfuManager.setAudioTxMute(flag);
			return;
		}
		try {
			PTTAudio audio = getAudio();
			if (audio != null) {
				if (audio.isTxMuted() != flag) {
					audio.setTxMute(flag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVadOn(boolean flag, String func) {
		Log.d(TAG, mCall.toDisplay() + " setVadOn() - f: " + func + ", flag: " + flag);
		try {
			PTTManager.getAudioDevice().setVadOn(flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is stored before the session checks, so it still affects later talk requests even
	 * when there is no local session or surface yet.
	 */
	public void setVideoZZal(boolean videoZZal, String func) {
		Log.d(TAG, "setVideoZZal() - f: " + func + ", videoZZal: " + videoZZal);
		this.mVideoZZal = videoZZal;

		VoipVideoView.ISurfaceView surfaceView = mVideoView.getLocalView();

		VoipSession voipSession = getLocalVoipSession();
		if (voipSession == null) {
			Log.e(TAG, "setVideoZZal() - local voipSession is null!");
			return;
		}

		// On true the local camera preview starts on the local view; on false it stops.
		if (mVideoZZal) {
			if (surfaceView == null) {
				Log.e(TAG, "setVideoZZal() - surface is null!");
				return;
			}

			voipSession.startCamera(surfaceView, "setVideoZZal");
		} else {
			voipSession.stopCamera("setVideoZZal");
		}
	}

	/**
	 * Must be set before startVoip, since the init methods read it; the RC manager receives the
	 * same arguments.
	 */
	public void setVoipArgs(VoipArgs voipArgs) {
		mVoipArgs = voipArgs;

		if (PTTEngineer.getInstance(mContext).isRCUI()) {
			this.sfuManager.setVoipArgs(voipArgs);
		}
	}

	/**
	 * Ignored while a recording runs; mRecording becomes true only when a local session exists to
	 * record.
	 */
	public void startRecord(String path, String func) {
		Log.d(TAG, mCall.toDisplay() + " startRecord() - f: " + func + ", mAppliedDegree: " + mAppliedDegree + ", recording: " + mRecording + ", path: " + path);
		try {
			if (mRecording) {
				Log.w(TAG, "startRecord() - Already Started!");
				return;
			}

			PTTSession session = getLocalSession();
			if (session != null) {
				session.startRecord(path);
				mRecording = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and starts all media for the call. Any existing sessions are stopped first, so
	 * calling it twice restarts media instead of adding sessions.
	 */
	public synchronized boolean startVoip(PTTManager pttManager, VoipStartedListener listener, String func) {
		try {
			Log.d(TAG, mCall.toDisplay() + " startVoip(ENTER) - f: " + func + ", VoipArgs: " + mVoipArgs);
			synchronized (mVoipSessions) {
				if (mVoipSessions.size() > 0) {
					Log.w(TAG, mCall.toDisplay() + "[" + func + "] startVoip() EXIST PTTSession! Stop first!");
					stopVoip(func + "/startVoip(1)");
				}
			}

			// Floor state starts at IDLE and the device idle interval at 0; the RC path uses 30.
			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_IDLE, "startVoip");
			pttManager.setDeviceIdleInterval(0);

			String supportedVideoCodec = CallManager.getInstance(mContext).getSupportedVideoCodec("startVoip");

			// PTT and CAST calls use a single local session in PTT mode; other calls use
			// conference mode with one extra session for every member except the local user.
			if (mCall.isPTTCall() || mCall.isCASTCall()) {
				createVoipSession(pttManager, true, mLocalUser, supportedVideoCodec, PTTManager.CALL_MODE.PTT);
			} else {
				createVoipSession(pttManager, true, mLocalUser, supportedVideoCodec, PTTManager.CALL_MODE.CONFERENCE);

				List<MemberObject> members = mCall.getChannelWrapper().getMemberList(true);
				for (MemberObject member : members) {
					if (member.getIuid() == mLocalUser.getIuid()) {
						continue;
					}

					createVoipSession(pttManager, false, member, member.getSupportedVideoCodec(), PTTManager.CALL_MODE.CONFERENCE);
				}
			}
			if (mCall.isVideoEnabled()) {
				initVideoDevice();
			}

			// TEL calls in audio SFU mode install an audio device listener that ignores its
			// callbacks; every other case clears the listener.
			if (PTTEngineer.getInstance(mContext).getAudioSFUMode() && mCall.isTELCall()) {
				PTTManager.getAudioDevice().setListener(new PTTAudioDevice.DeviceListener() {
					@Override
					public void onSinkState(int flag) {}

					@Override
					public void onSourceState(int flag) {}
				});
			} else {
				PTTManager.getAudioDevice().setListener(null);
			}

			if (mCall.isTELCall() && mCall.isVideoEnabled()) {
				getLocalVoipSession().startCamera(mVideoView.getLocalView(), "startVoip");
			}

			// Iterates a snapshot of the sessions just created so each is configured and started
			// in the order described in initSession.
			for (VoipSession voipSession : getVoipSessionList()) {
				initSession(voipSession);
			}

			startInactiveTimer("startVoip");

			Log.d(TAG, mCall.toDisplay() + "startVoip(LEAVE) - f: " + func);
			if (listener != null) {
				listener.onCompleted(true);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			stopVoip(func + "/startVoip(2)");
			if (listener != null) {
				listener.onCompleted(false);
			}
		}
		return false;
	}

	/**
	 * RC variant: disables noise reduction, sets the device idle interval to 30, updates the
	 * member count, and starts the session for the member with this id. Returns true in every
	 * case.
	 */
	public synchronized boolean startVoipRC(PTTManager pttManager, long id) {
		ALog.debug(this, "startVoipRC() iuid=[%d]", id);
		PTTManager.getAudioDevice().setNoiseReduction(false);
		boolean isLocal = (id == PTTSettings.getInstance(mContext).getLocalId());
		pttManager.setDeviceIdleInterval(30);
		sfuManager.setMemberCount(mCall.getChannel().getMemberCount());
		startSessionRC(pttManager, mCall.getChannelWrapper().getMember(id),
				isLocal);
		return true;
	}

	/**
	 * Sends a still-alive MBCP message on demand, on top of the periodic ones enabled in initMbcp.
	 */
	public void stillAlive(String func) {
		Log.d(TAG, mCall.toDisplay() + " stillAlive() - f: " + func);
		try {
			PTTMbcp mbcp = getMbcp();
			if (mbcp != null) {
				mbcp.MBCP_StillAlive();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears mRecording only when a local session was found and stopRecord returned normally.
	 */
	public void stopRecord(String func) {
		Log.d(TAG, mCall.toDisplay() + " stopRecord() - f: " + func + ", recording: " + mRecording);
		try {
			if (!mRecording) {
				Log.w(TAG, "stopRecord() - Not Started!");
				return;
			}

			PTTSession session = getLocalSession();
			if (session == null) {
				Log.e(TAG, "stopRecord() - session is not found!");
				return;
			}

			session.stopRecord();
			mRecording = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TEL calls in the RC UI are handed to stopVoipRC and return at once.
	 */
	public synchronized boolean stopVoip(String func) {
		Log.d(TAG, mCall.toDisplay() + " | stopVoip(enter) - f: " + func);
		if (mCall.isTELCall() && PTTEngineer.getInstance(mContext).isRCUI()) {
			stopVoipRC(func);
			return true;
		}

		// With local recording (server recording off) an ongoing recording is finished, its record
		// is closed under mRecordKey, and the upload runs on a new thread.
		if (!PTTEngineer.getInstance(mContext).getZZalRecord() && mRecording) {
			stopRecord("stopVoip");
			if (mRecordKey != null) {
				TIRecordManager.getInstance(mContext).stopPTTRecord(mRecordKey, "stopVoip");
				mRecordKey = null;
			}
			Utils.runNew(new Runnable() {
				@Override
				public void run() {
					CRoomManager.getInstance().sendPTTRecord("stopVoip");
				}
			});
		}

		// Runs before the sessions are released because it may send a floor release through the
		// local session's MBCP.
		resetMbcpState();

		for (VoipSession voipSession : getVoipSessionList()) {
			releaseVoipSession(voipSession);
		}
		// The engine is asked to close every session after each known session is released.
		PTTManager.getInst().closeAllSessions();

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mVideoView.removeSurfaceViews(func);
			}
		});

		// Transmit mute is cleared so the next call starts unmuted.
		setTxMute(false, TAG);
		HeadsetManager.getInstance().onAudioStopped(mCall.getCallKind());
		HookManager.getInstance(mContext).setRequesting(false, TAG + "/stopVoip");

		// All three timers are cancelled so no callback fires against a stopped call.
		stopToggleTimer("stopVoip");
		stopInputTalkTimer("stopVoip");
		stopInactiveTimer("stopVoip");

		Log.d(TAG, mCall.toDisplay() + " | stopVoip(leave) - f: " + func);

		return true;
	}

	public synchronized boolean stopVoipRC(String func) {
		ALog.debug(this, "##### stopVoipRC() ##### f - %s", func);
		HeadsetManager.getInstance().onAudioStopped(mCall.getCallKind());
		sfuManager.closeVoip();
		return true;
	}

	/**
	 * With MBCP present sends a floor release and cancels the toggle timer; without it only the
	 * hook requesting flag is cleared.
	 */
	public void talkRel(String func) {
		Log.d(TAG, mCall.toDisplay() + " talkRel() - f: " + func);
		try {
			PTTMbcp mbcp = getMbcp();
			if (mbcp != null) {
				mbcp.MBCP_TalkRel();
				stopToggleTimer("talkRel");
			} else {
				HookManager.getInstance(mContext).setRequesting(false, TAG + "/talkRel");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a floor request. The MBCP argument string joins fields with "^": the local id and
	 * audio codec, plus for video the video codec, the resolution as width x height and a trailing
	 * 0.
	 */
	public void talkReq(TalkInfo talkInfo, String func) {
		Log.d(TAG, mCall.toDisplay() + " talkReq() - f: " + func + ", talkInfo: " + talkInfo);
		try {
			mLastTalkFrom = talkInfo.getFrom();
			mLastToggleMode = talkInfo.isToggleMode();

			PTTMbcp mbcp = getMbcp();
			if (mbcp != null) {
				HeadsetManager.getInstance().handleBluetoothUse(true, "talkReq");

				String supportedVideoCodec = CallManager.getInstance(mContext).getSupportedVideoCodec("talkReq");

				// Degree and resolution are recomputed here so the advertised resolution matches
				// the current orientation.
				mAppliedDegree = PTTEngineer.getInstance(mContext).getZZalLandscape() ? mCall.getCurrentDegree() : 0;
				String resolution = getSourceResolution(mAppliedDegree);
				String resolutionToInfo = getResolutionToInfo(resolution);
				Log.d(TAG, "resolution - " + resolution + ", result - " + resolutionToInfo);

				String args;
				if (mVideoZZal) {
					if (mVoipArgs != null) {
						// Codecs containing "-" are cut at the first dash and uppercased: local id
						// 1234, "opus-wb", video "h264", degree 0 and quality 1 give
						// "1234^OPUS^H264^720x1280^0".
						if (mVoipArgs.getAudioCodec().contains("-")) {
							args = PTTSettings.getInstance(mContext).getLocalId() + "^" + mVoipArgs.getAudioCodec().toUpperCase().split("-")[0] +
									"^" + supportedVideoCodec.toUpperCase() + "^" + resolutionToInfo + "^0";

						} else {
							args = PTTSettings.getInstance(mContext).getLocalId() + "^" + mVoipArgs.getAudioCodec().toUpperCase() +
									"^" + supportedVideoCodec.toUpperCase() + "^" + resolutionToInfo + "^0";

						}
					} else {
						// Without VoipArgs the audio codec falls back to "opus-wb", which becomes
						// "OPUS".
						Log.e(TAG, "mVideoZZal/NO mVoipArgs!!");
						args = PTTSettings.getInstance(mContext).getLocalId() + "^" + "opus-wb".toUpperCase().split("-")[0] +
								"^" + supportedVideoCodec.toUpperCase() + "^" + resolutionToInfo + "^0";
					}
				} else {
					if (mVoipArgs != null) {
						if (mVoipArgs.getAudioCodec().contains("-")) {
							args = PTTSettings.getInstance(mContext).getLocalId() + "^" +
									mVoipArgs.getAudioCodec().toUpperCase().split("-")[0];
						} else {
							args = PTTSettings.getInstance(mContext).getLocalId() + "^" +
									mVoipArgs.getAudioCodec().toUpperCase();
						}
					} else {
						Log.e(TAG, "!mVideoZZal/NO mVoipArgs!!");
						args = PTTSettings.getInstance(mContext).getLocalId()
								+ "^" + "opus-wb".toUpperCase().split("-")[0];
					}
				}

				Log.d(TAG, "talkReq/args - " + args);
				mbcp.MBCP_TalkReq(talkInfo.getPriority(), 7200000, args);
				Log.d(TAG, "codec - " + supportedVideoCodec);

				// The toggle timer started here releases the floor after the hold time unless
				// talkRel runs first.
				setInPreEmptive(talkInfo.getPriority() == CallDefine.MBCP_PRIORITY.I_PRE_EMPTIVE, "talkReq");
				startToggleTimer("talReq");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toDebug() {
		StringBuffer debug = new StringBuffer();
		debug.append("mVoipArgs: " + mVoipArgs);
		return debug.toString();
	}

	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////
	///////////////// Listener //////////////////////////
	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////

	public interface VoipStartedListener {
		/**
		 * Called with true once media setup finishes, false if it failed.
		 */
		public void onCompleted(boolean result);
	}

	/**
	 * Reports whether restartVideo rebuilt the PTT video.
	 */
	public interface VoipVideoStartedListener {
		public void onCompleted(boolean result);
	}

	public interface CameraChangedListener {
		public void onChanged(boolean result);
	}

	/**
	 * Shared by initVideo, talkReq and getAppliedDegree; written by initVideo and talkReq.
	 */
	private int mAppliedDegree = 0;
	private boolean mCameraChanging = false;
	/**
	 * Surface callbacks for PTT video views; the view attribute decides which stream a surface
	 * belongs to.
	 */
	public VoipVideoView.Listener mVideoCallPTTListener = new VoipVideoView.Listener() {
		@Override
		public void surfaceChanged(VoipVideoView.ISurfaceView view, int format, int w, int h) {
			Log.d(TAG, "PTT.surfaceDestroyed() - view: " + view.toString()
					+ ", format: " + format
					+ ", w: " + w
					+ ", h: " + h
			);
		}

		@Override
		public void surfaceCreated(VoipVideoView.ISurfaceView view) {
			Log.d(TAG, "PTT.surfaceCreated() - view: " + view.toString());
			try {
				// The call is looked up again by id, and the local session is taken from that
				// call's wrapper.
				Call call = CallManager.getInstance(mContext).getCall(mCall.getCallId(), TAG);
				if (call == null) {
					Log.e(TAG, "PTT.surfaceCreate() - call is null!");
					return;
				}
				VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
				// Without a local session the surface is used for a plain camera preview.
				if (voipSession == null) {
					PTTManager.getVideoDevice().startCamera(view.getSurface());
					Log.e(TAG, "PTT.surfaceCreate() - preview 화면");
					return;
				}

				// Attribute 0 is the local camera view, 1 the remote decoder view, and any other
				// value the extra decoder view.
				int attr = view.getAttribute();
				switch (attr) {
					case 0:
						voipSession.startCamera(view, "PTT.surfaceCreate(ATTR_LOCAL)");
						break;

					case 1:
						voipSession.startRemoteDecoder(view, true, "PTT.surfaceCreate(ATTR_REMOTE)");
						break;

					default:
						voipSession.startExtraDecoder(view, true, "PTT.surfaceCreate(ATTR_EXTRA)");
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(VoipVideoView.ISurfaceView view) {
			Log.d(TAG, "PTT.surfaceDestroyed() - view: " + view.toString());
			try {
				Call call = CallManager.getInstance(mContext).getCall(mCall.getCallId(), TAG);
				if (call == null) {
					Log.e(TAG, "PTT.surfaceCreate() - call is null!");
					return;
				}
				// Mirrors surfaceCreated: the stream tied to the destroyed surface is stopped so
				// it no longer renders into it.
				VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
				if (voipSession == null) {
					Log.e(TAG, "PTT.surfaceDestroyed() - local voipSession is null!");
					return;
				}

				int attr = view.getAttribute();
				switch (attr) {
					case 0:
						voipSession.stopCamera("PTT.surfaceDestroyed(ATTR_LOCAL)");
						break;

					case 1:
						voipSession.stopRemoteDecoder("PTT.surfaceDestroyed(ATTR_REMOTE)");
						break;

					default:
						voipSession.stopExtraDecoder("PTT.surfaceDestroyed(ATTR_EXTRA)");
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////
	///////////////// Live Data /////////////////////////
	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////

	private MutableLiveData<MbcpEvent> _mMbcpEvent = new MutableLiveData<>();
	/**
	 * Floor events for observers; values are set with postValue, so they can come from engine
	 * threads, and LiveData delivers only the latest value when several are posted before the main
	 * thread runs.
	 */
	public LiveData<MbcpEvent> mMbcpEvent = _mMbcpEvent;

	private MutableLiveData<Long> _mSpeakerRecognition = new MutableLiveData<>();
	/**
	 * Member iuid of the current speaker, posted on audio-level callbacks.
	 */
	public LiveData<Long> mSpeakerRecognition = _mSpeakerRecognition;

	private MutableLiveData<Size> _mVideoSizeChanged = new MutableLiveData<>();
	/**
	 * Latest decoded remote video size, posted by VideoDecoderListener.
	 */
	public LiveData<Size> mVideoSizeChanged = _mVideoSizeChanged;

	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////
	///////////////// Call Back /////////////////////////
	/////////////////////////////////////////////////////
	/////////////////////////////////////////////////////

	private PTTSession.SessionListener mSessionListener = new PTTSession.SessionListener() {
		// The callback object is the tag given in initSession, the session's iuid, which is posted
		// as the current speaker.
		@Override
		public void cbGetAudioLevel(Object object, int level) {
			Log.d(TAG, "cbGetAudioLevel() - o:" + object + ", i: " + level);
			_mSpeakerRecognition.postValue((long)object);
		}

		@Override
		public void cbReceiveVideoRtp(Object object, int status) {
			Log.d(TAG, "cbReceiveVideoRtp() - o: " + object + ", status: " + status);
			if (!(object instanceof Long)) {
				return;
			}

			long iuid = (long) object;
		}

		@Override
		public void onNetworkError(Object object) {
			Log.d(TAG, "onNetworkError() - o: " + object);
			if (!(object instanceof Long)) {
				return;
			}

			long iuid = (long) object;
		}

		@Override
		public void onNoRtp(Object object, int callMode) {
			Log.d(TAG, "onNoRtp() - o: " + object + ", type: " + callMode);
			if (!(object instanceof Long)) {
				return;
			}

			long iuid = (long) object;
		}
	};

	/**
	 * Floor-control callbacks from the engine; each one updates the call's MBCP state, switches
	 * the local session's streams and publishes an MbcpEvent both as LiveData and as a broadcast
	 * intent.
	 */
	private Ti2MeMbcp.v2MbcpListener mMbcpListener = new Ti2MeMbcp.v2MbcpListener() {
		// talkreq 신호 실패시
		@Override
		public int cbResultFailTalkReq(int result_code) {
			Log.v(TAG, mCall.toDisplay() + "|==> cbResultFailTalkReq() - reason: " + result_code);
			// A failed request clears the requesting flag and emits I_TALK_FAILED carrying the
			// result code.
			mCall.updateMbcpTalkReqing(false, "cbResultFailTalkReq");

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_TALK_FAILED, 0, mCall.getLastTakenUser(), 0, result_code, 0, 0, 0, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "cbResultFailTalkReq");

			// Result code 4, logged as TIMEOUT, marks a PTT call inactive on a new thread.
			if (result_code == 4) {
				Utils.runNew(new Runnable() {
					@Override
					public void run() {
						if (mCall.isPTTCall()) {
							CallManager.getInstance(mContext).inactive(mCall,false,"cbResultFailTalkReq() - reason: TIMEOUT");
						} else if (mCall.isCASTCall()) {
						}
					}
				});
			}

			HookManager.getInstance(mContext).getKpiCalcTime("cbResultFailTalkReq");
			HookManager.getInstance(mContext).setRequesting(false, "cbResultFailTalkReq");
			return 0;
		}

		// This device lost the floor: state goes IDLE, the inactivity timer restarts, all local
		// streams stop sending, and the PTT recording is finished.
		@Override
		public int offGranted(int reason, int stop_code, int seq) {
			Log.v(TAG, mCall.toDisplay() + "|==> offGranted() - reason: " + reason
					+ ", revokeCode: " + stop_code
					+ ", seq: " + seq
			);
			HeadsetManager.getInstance().onIdle(mCall);
			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_IDLE, "offGranted");
			mCall.updateMbcpTalkReqing(false, "offGranted");
			startInactiveTimer("offGranted");
			setInPreEmptive(false, "offGranted");

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_OFF_GRANTED, 0, getTalker(), 0, reason, 0, 0, seq, stop_code);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "offGranted");

			VoipSession voipSession = getLocalVoipSession();
			if (voipSession == null) {
				Log.e(TAG, "offGranted() - local voipSession is null");
			} else {
				voipSession.setAudioInputActive(false, "offGranted");
				voipSession.setAudioOutputActive(false, "offGranted");
				voipSession.setVideoInputActive(false, "offGranted");
			}

			if (mCall.isPTTCall()) {
				// With local recording the key is copied before mRecordKey is cleared, so the
				// background thread closes the record of this talk turn even if a new turn begins.
				if (!PTTEngineer.getInstance(mContext).getZZalRecord()) {
					stopRecord("offGranted");
					final String recordKey = mRecordKey;
					mRecordKey = null;
					Utils.runNew(new Runnable() {
						@Override
						public void run() {
							TIRecordManager.getInstance(mContext).stopPTTRecord(recordKey, "offGranted");
							if (PTTEngineer.getInstance(mContext).getZZalUpload()) {
								CRoomManager.getInstance().sendPTTRecord("offGranted");
							}
						}
					});
				} else {
					// 서버 레코딩 시
					ChannelManager.getInstance(mContext).recordFileInfo(mCall.getSid(),
							mCall.getConferenceId(), seq, new ChannelManager.Listener() {
								@Override
								public void onResponse(final HttpResponse response) {
									Log.e(TAG, "recordFileInfo/onResponse - " + response.toString());
									if (!response.isSUCC()) {
										Log.e(TAG, "recordFileInfo/onResponse - ERROR!!");
										return;
									}

									final JSRmsRecordFileInfoRes res = (JSRmsRecordFileInfoRes) response.getObject();
									if (res == null) {
										Log.e(TAG, "recordFileInfo/onResponse - NULL Response!!");
										return;
									}

									Utils.runNew(new Runnable() {
										@Override
										public void run() {
											Log.d(TAG, "recordFileInfo/onResponse - sendPTTRecordMessage");
											CRoomManager.getInstance().sendPTTRecordMessage(mCall, res, "offGranted");
										}
									});
								}
							});
				}
			}

			// Peripheral state, hook requesting and hook pressing are reset so the next press
			// starts a new request.
			PeripheralManager.getInstance(mContext).reset("offGranted");
			HookManager.getInstance(mContext).setRequesting(false, "offGranted");
			HookManager.getInstance(mContext).setPressing(false, "offGranted");

			return 0;
		}

		// Another member released the floor: state goes IDLE, playback and received video stop,
		// and on PTT calls the sound that started with onTaken is stopped.
		@Override
		public int offTaken(int name) {
			Log.v(TAG, mCall.toDisplay() + "|==> offTaken() - seq: " + name);
			HeadsetManager.getInstance().onIdle(mCall);
			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_IDLE, "offTaken");
			startInactiveTimer("offTaken");

			VoipSession voipSession = getLocalVoipSession();
			if (voipSession == null) {
				Log.e(TAG, "offTaken() - local voipSession is null");
			} else {
				voipSession.setAudioInputActive(false, "offTaken");
				voipSession.setAudioOutputActive(false, "offTaken");
				voipSession.setPTTVideoOutputActive(false, "offTaken");
				voipSession.setPTTDecoderSurfaceVisible(false, "offTaken");
			}

			if (mCall.isPTTCall()) {
				PoolManager.getInstance(mContext).playStop("offTaken");
			}

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_OFF_TAKEN, 0, mCall.getLastTakenUser(), 0, 0, 0, 0, name, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "offTaken");

			Utils.runNew(new Runnable() {
				@Override
				public void run() {
					mCall.getChannelWrapper().getSid();
				}
			});

			PeripheralManager.getInstance(mContext).reset("offTaken");
			HookManager.getInstance(mContext).setPressing(false, "offTaken");

			return 0;
		}

		// This device got the floor: state goes GRANTED, PTT calls play the start sound and may
		// start a local recording, the inactivity timer stops, and startInputTalkTimer turns
		// capture on.
		@Override
		public int onGranted(int tid, int gpc, int gec, int seq) {
			Log.v(TAG, mCall.toDisplay() + "|==> onGranted() - members: " + tid + ", maxTalkTime: " + gpc + ", alertMargin: " + gec + ", seq: " + seq);
			HeadsetManager.getInstance().onGranted(mCall);
			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_GRANTED, "onGranted");
			mCall.updateMbcpTalkReqing(false, "onGranted");

			if (mCall.isPTTCall()) {
				PoolManager.getInstance(mContext).playStart(PTTSettings.getInstance(mContext).getRadioSoundPosition()
						, "onGranted");

				// The recording key is kept in mRecordKey so offGranted or stopVoip can close this
				// record.
				if (!PTTEngineer.getInstance(mContext).getZZalRecord()) {
					PTTRecordObject record = TIRecordManager.getInstance(mContext).startPTTRecord(mCall, seq, "onGranted");
					startRecord(record.getPath(), "onGranted");
					mRecordKey = record.getKey();
				}
			}

			stopInactiveTimer("onGranted");
			startInputTalkTimer("onGranted");
			// The event carries tid, the local talker, gpc and seq.
			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_ON_GRANTED, tid, getTalker(), gpc, 0, 0, 0, seq, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "onGranted");

			long calcTime = HookManager.getInstance(mContext).getKpiCalcTime("onGranted");
			Log.d(TAG, "HOOK - endTime: " + DateUtil.toFormatString());
			Log.d(TAG, "HOOK - calcTime: " + calcTime);
			return 0;
		}

		@Override
		public int onImpGranted() {
			Log.v(TAG, mCall.toDisplay() + "|==> onImpGranted()");
			return 0;
		}

		// Emits I_IN_QUEUING with the priority level and queue value reported by the engine.
		@Override
		public int onInQueuingMsg(int prioLevel, int queSize) {
			Log.v(TAG, mCall.toDisplay() + "|==> onInQueuingMsg() - priority: " + prioLevel + ", quePosition: " + queSize);

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_IN_QUEUING, 0, mCall.getLastTakenUser(), 0, 0, prioLevel, queSize, 0, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "onInQueuingMsg");
			return 0;
		}

		@Override
		public int onMovedOutQueuing(int reason) {
			Log.v(TAG, mCall.toDisplay() + "|==> onMovedOutQueuing() - reason: " + reason);

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_OUT_QUEUING, 0, mCall.getLastTakenUser(), 0, reason, 0, 0, 0, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "onMovedOutQueuing");

			return 0;
		}

		@Override
		public int onNotiTranslation(int errCtrlMsgType, int errAckType, int errDelayLent, String errUser, String errMsg) {
			return 0;
		}

		// A result of 0 emits I_ALIVE_TIMEO, marks the call inactive on a new thread and triggers
		// the SCF poller check; other results are ignored.
		@Override
		public int onResultAliveAck(int result) {
			final int check = result;
			Log.v(TAG, "|==> onResultAliveAck() - result: " + check);

			if (check == 0) {
				MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_ALIVE_TIMEO, 0, mCall.getLastTakenUser(), 0, 0, 0, 0, 0, 0);
				_mMbcpEvent.postValue(mbcpEvent);

				PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "onResultAliveAck");

				Utils.runNew(new Runnable() {
					@Override
					public void run() {
						CallManager.getInstance(mContext).inactive(mCall,false,"onResultAliveAck() - result: " + check);
					}
				});
				SCFManager.getInstance(mContext).checkPoller();
			}
			return 0;
		}

		// Another member got the floor: state goes TAKEN, the talker is resolved from name, and
		// the local session switches to the talker's video codec and to receive-only audio and
		// video.
		@Override
		public int onTaken(int tid, String domain_msg, String name, String badge, int seq, int pri) {
			Log.v(TAG, mCall.toDisplay() + "|==> onTaken() - members: " + tid
					+ ", talker_domain: " + domain_msg
					+ ", talker_name: " + name
					+ ", phone_num: " + badge
					+ ", seq: " + seq
					+ ", pri: " + pri
			);
			HeadsetManager.getInstance().onTaken(mCall);

			mCall.updateMbcpState(CallDefine.MBCP_STATE.I_TAKEN, "onTaken");
			stopInactiveTimer("onTaken");

			// getTalker parses name as the talker's iuid.
			MemberObject talker = getTalker(domain_msg, name);
			mCall.updateLastTakenTalker(talker.getIuid(), talker.getName(), talker.getE164());

			VoipSession voipSession = getLocalVoipSession();
			if (voipSession == null) {
				Log.e(TAG, "onTaken() - local voipSession is null");
			} else {
				voipSession.updateTakenVideoCodec(talker.getSupportedVideoCodec(), "onTaken");
				voipSession.setAudioInputActive(false, "onTaken");
				voipSession.setAudioOutputActive(true, "onTaken");
				voipSession.setPTTVideoOutputActive(true, "onTaken");
				voipSession.setPTTDecoderSurfaceVisible(true, "onTaken");

			}

			if (mCall.isPTTCall()) {
				PoolManager.getInstance(mContext).playStart(0, "onTaken");
			}

			MbcpEvent mbcpEvent = new MbcpEvent(mCall.getSid(), CallDefine.MBCP_EVENT.I_ON_TAKEN, tid, talker, 0, 0, pri, 0, seq, 0);
			_mMbcpEvent.postValue(mbcpEvent);

			PTTIntent.sendMbcpEvent(mContext, mCall.getCallId(), mbcpEvent, "onTaken");

			Utils.runNew(new Runnable() {
				@Override
				public void run() {
				}
			});

			// Sends a UI touch event with code 9016 for this channel.
			PTTIntent.sendUITouchEvent(mContext, 9016, mCall.getSid(), "handleEventGrant");

			return 0;
		}
	};

	/**
	 * Builds a MemberObject for the local user, with the display name taken from the department
	 * member list when available.
	 */
	private MemberObject getTalker() {
		long iuid = PTTSettings.getInstance(mContext).getLocalId();
		String alias = ContactsManager.getInstance(mContext)
				.getDepartmentMemberName(iuid, PTTSettings.getInstance(mContext).getLocalName(), false);

		String e164 = PTTSettings.getInstance(mContext).getLocalE164();
		return new MemberObject(iuid, alias, e164);
	}

	/**
	 * Fits the remote surface to the screen while keeping the decoded aspect ratio, rotating it 90
	 * degrees in landscape.
	 */
	private void resizeRemoteSurface(VoipSession voipSession, VoipVideoView.ISurfaceView surfaceView, int currentDegree, String func) {
		Log.d(TAG, "resizeRemoteSurface() - width: " + voipSession.getRemoteSurfaceWidthRatio()
				+ ", height: " + voipSession.getRemoteSurfaceHeightRatio()
				+ ", currentDegree: " + currentDegree
				+ ", landscapeMode: " + PTTEngineer.getInstance(mContext).getZZalLandscape()
				+ ", surface: " + surfaceView
		);
		int width = voipSession.getRemoteSurfaceWidthRatio();
		int height = voipSession.getRemoteSurfaceHeightRatio();

		int baseW = DisplayUtil.getScreenWidth(mContext);
		int baseH = DisplayUtil.getScreenHeight(mContext);

		int w;
		int h;

		// 랜드 스케이프의 경우
		if (PTTEngineer.getInstance(mContext).getZZalLandscape()
				&& currentDegree != 0 && currentDegree != 180) {
			Log.d(TAG, "resizeRemoteSurface(landscape) - currentDegree: " + currentDegree
					+ ", landscapeMode: " + PTTEngineer.getInstance(mContext).getZZalLandscape()
			);

			// Landscape with the view rotated: for 720x1280 video on a 1080x1920 screen, w =
			// 1080*720/1280 = 607 and h = 1080; for 1280x720 video, h = 1920*720/1280 = 1080 and w
			// = 1920, which after rotation fills the screen.
			if (height > width) {
				w = (int) ((float) (baseW * width) / (float) height);
				h = baseW;
			} else {
				h = (int) ((float) (baseH * height) / (float) width);
				w = baseH;
			}
			surfaceView.getView().setRotation(90.0F);
		} else {
			Log.d(TAG, "resizeRemoteSurface(portrait) - currentDegree: " + currentDegree
					+ ", landscapeMode: " + PTTEngineer.getInstance(mContext).getZZalLandscape()
			);
			// 포트레이트의 경우
			if (height > width) {
				// Portrait: for 720x1280 video on a 1080x1920 screen, w = 1920*720/1280 = 1080 and
				// h = 1920; for 1280x720 video, h = 1080*720/1280 = 607 and w = 1080.
				w = (int) ((float) (baseH * width) / (float) height);
				h = baseH;
			} else {
				h = (int) ((float) (baseW * height) / (float) width);
				w = baseW;
			}
			surfaceView.getView().setRotation(0.0F);
		}

		Log.d(TAG, "resizeRemoteSurface() - degree: " + currentDegree
				+ ", width: " + width
				+ ", height: " + height
				+ ", baseW: " + baseW
				+ ", baseH: " + baseH
				+ ", w: " + w
				+ ", h: " + h
		);

		// The new size is centered in the parent FrameLayout.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
		surfaceView.getView().setLayoutParams(param);
	}

	/**
	 * Configures one video stream (main or extra) of a session: resolution, bitrate, codec, fps,
	 * SRTP, local and remote ports, SSRC and, for non-conference sessions, a decoder listener.
	 */
	private void initVideo(boolean isMain, VoipSession voipSession, PTTVideo video, int appliedDegree) {
		if (video == null) {
			Log.e(TAG, "initVideo(2) - video is null!");
			return;
		}
		Log.d(TAG, "initVideo(2) - isLocal: " + voipSession.isLocal()
				+ ", isMain: " + isMain
				+ ", video: " + video.hashCode());

		String sourceResolution = getSourceResolution(appliedDegree);
		int bitrate;
		String videoCodec;
		int videoPLT;

		// The main stream uses the session's supported codec and the extra stream its extra codec;
		// both use the payload type from VoipArgs.
		if (isMain) {
			videoCodec = voipSession.getSupportedVideoCodec();
			bitrate = getVideoBitrates(videoCodec);
			videoPLT = mVoipArgs.getVideoPayloadType();
		} else {
			videoCodec = voipSession.getExtraVideoCodec();
			bitrate = getVideoBitrates(videoCodec);
			videoPLT = mVoipArgs.getVideoPayloadType();
		}

		int fps = getFPS();
		int localPort = mCall.getLocalAddress().nextPort();
		Log.w(TAG, "initVideo(2) - isMain: " + isMain
				+ ", video: " + video.hashCode()
				+ ", appliedDegree: " + appliedDegree
				+ ", sourceResolution: " + sourceResolution
				+ ", bitrate: " + bitrate
				+ ", videoCodec: " + videoCodec
				+ ", videoPayloadType: " + videoPLT
				+ ", fps: " + fps
				+ ", localPort: " + localPort
		);

		video.setDropCorruptedPacket(true);

		// Receive and transmit use the same resolution, taken from getSourceResolution with the
		// applied degree.
		video.setResolution(PTTVideo.Trans.RX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(sourceResolution));
		video.setResolution(PTTVideo.Trans.TX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(sourceResolution));
		video.setTxRotation(PTTVideo.VideoOrient.ROTATION_0);
		video.showDebugString(true);
		video.setBitrate(bitrate);
		video.setCodec(CallDefine.VIDEO_CODEC.valueOfCodec(videoCodec), videoPLT);
		video.setFPS(fps);
		// The I-frame interval is set to the frame rate, 30.
		video.setIFrameInterval(fps);


		if (mVoipArgs.isSrtpEnabled() && mVoipArgs.getLocalKey() != null && mVoipArgs.getRemoteKey() != null) {
			video.setSRTPMode(2);
			video.setSRTPCryptoType(CallDefine.SRTP_ENCRYPTION.valueOfEncryption(mVoipArgs.getEncryption()), PTTSession.SRTP_AUTH.HMAC_NULL);
			video.setSRTP(mVoipArgs.getLocalKey().replace("\n", ""), mVoipArgs.getRemoteKey().replace("\n", ""));
		} else {
			video.setSRTPMode(0);
		}

		// The same freshly allocated local port is passed for both port arguments.
		video.getLocalPort("0.0.0.0", localPort, localPort, null, null);
		video.setRemotePort(mVoipArgs.getRemoteAddress().getVideoIp(), mVoipArgs.getRemoteAddress().getVideoPort());

		// SSRC from the lower 32 bits of the ids
		int localSsrc = ((int) (PTTSettings.getInstance(mContext).getLocalId() & 0xFFFFFFFF));
		// Conference sessions pair the local SSRC with the member's iuid, as initAudio does in SFU
		// mode.
		if (voipSession.isConference()) {
			int remoteSsrc = ((int) (voipSession.getIuid() & 0xFFFFFFFF));
			video.setSSRC(localSsrc, remoteSsrc);
		} else {
			video.setSSRC(localSsrc);
		}

		// Only non-conference sessions resize the remote surface from decoded frame sizes.
		if (!voipSession.isConference()) {
			video.setDecoderListener(new VideoDecoderListener(voipSession));
		}
	}

	/**
	 * Receives decoder size changes for one session and resizes that session's remote surface.
	 */
	public class VideoDecoderListener implements VideoDecoder1.IVideoDecoder {

		private VoipSession voipSession;

		public VideoDecoderListener(){}

		public VideoDecoderListener(VoipSession voipSession) {
			this.voipSession = voipSession;
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			Log.d(TAG, "onVideoSizeChanged() - width: " + width
					+ ", height: " + height
					+ ", landscapeMode: " + PTTEngineer.getInstance(mContext).getZZalLandscape()
					+ ", voipSession: " + voipSession.toString()
			);
			// Publishes the new size, stores it as the session's surface ratio, then resizes on
			// the main thread using the call's current degree.
			_mVideoSizeChanged.postValue(new Size(width, height));
			voipSession.setRemoteSurfaceRatio(width, height);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					resizeRemoteSurface(voipSession, mCall.getCurrentDegree(), "onOutPutFormatChanged");
				}
			});
		}
	}
}
