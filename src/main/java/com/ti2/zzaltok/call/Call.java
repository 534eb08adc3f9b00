/*
 * Holds the live state of one call: its overall call state, its floor-control (MBCP) state and,
 * for telephone-style calls, a separate TEL sub-state, plus the timestamps that later checks
 * compare against. Subclasses supply the signalling in ban, bye, invite and join, and callers
 * reach them through the do* wrappers; doBye first moves the call to IDLE so that a second bye
 * ends early. updateCallState and updateTelState are the transition points: besides storing the
 * state, they start or stop the channel refresh timer, drive ringing, notifications and the
 * in-call screen, and broadcast a call event. release tears down VoIP and sends a bye through
 * doBye, while hasProblem and isVoipArgsValid judge staleness from the recorded state-change
 * times.
 */
package com.ti2.zzaltok.call;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.LocationTrackingManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.PoolManager;
import com.ti2.zzaltok.common.RingerManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

public abstract class Call {
    public static final String TAG = "Call";

    /**
     * Callback for the do* methods; doBye calls it at once, with a CMD_BYE_RES of code 0, when the
     * call is already IDLE or LEAVING.
     */
    public interface OnResultListener {
        void onResult(Call call, CMD_RES resultRes);
    }

    public Context mContext;

    /**
     * Bound to the main looper in the constructor and used for the delayed ringing check in
     * updateTelState; getHandler returns the CallManager's handler instead, not this one.
     */
    public Handler mHandler;

    public CallManager mCallManager;

    private int callId;
    private int callKind;
    private int mediaType;
    private int signalType;
    public ChannelWrapper mChannelWrapper;  // Our channel
    public VoipWrapper mVoipWrapper;
    public VoipAddress mLocalAddress;

    /**
     * Previous call state, written only by updateCallState when the state really changes;
     * setCallState leaves it untouched.
     */
    private int oldCallState;
    private int callState;              //PTT.CALL.STATE
    private int mbcpState;              //PTT.MBCP.STATE
    private int mbcpTalkFrom;
    private boolean mbcpTalkReqing;
    private int reason;             //PTT.TEL.REASON
    /**
     * Set to true when updateCallState enters JOINED and cleared by release before it sends a bye;
     * leaving JOINED for another state does not clear it.
     */
    private boolean joined;
    private long localJoinTime;
    private long remoteJoinTime;
    /**
     * Snapshot of telState taken by updateTelState just before it stores a new value.
     */
    private int oldTelState;
    private int telState;               //PTT.TEL.STATE
    /**
     * Set to true on entering REQUESTING and never cleared in this class; onLost uses it to tell
     * outgoing TEL calls from incoming ones.
     */
    private boolean telOutgoing;
    private long telConnectedTime;
    private long telClosedTime;
    /**
     * Only stored through its setter and written to the log when the TEL state reaches CLOSED.
     */
    private long telEndRequestTime;
    private boolean telInMuted;

    private String byeId;
    private long conferenceId;

    private boolean blockedChannel;

    /**
     * Rewritten on every updateCallState call, even when the state does not change, so it
     * describes the most recent update request; isVoipArgsValid requires it to be true.
     */
    private boolean callStatebySelf = false;
    /**
     * Zero until the first state change; refreshed by updateCallState on a real change and by
     * every setCallState call. hasProblem treats zero as never set.
     */
    private long callStateUpdatedTime;
    private long mbcpStateUpdatedTime;
    /**
     * Written on each accepted TEL state change; nothing in this class reads it.
     */
    private long telStateUpdatedTime;

    /**
     * Set on RINGING and WAIT_CONFIRM and cleared on CONNECTED; no other transition touches it.
     */
    private boolean telInRingingUI = false;

    /**
     * postValue may be called from any thread and hands this call to observers on the main thread;
     * several posts made before delivery reach observers only as the latest value.
     */
    private MutableLiveData<Call> _mCallReady = new MutableLiveData<>();
    public LiveData<Call> mCallReady = _mCallReady;
    /**
     * Changed only through updateCurrentDegree, whose log compares it with the degree the
     * VoipWrapper reports as applied.
     */
    private int currentDegree = 0;

    /**
     * 발화자 정보.
     */
    public class Talker {
        /**
         * Wall-clock milliseconds of the last floor take; 0 until updateLastTakenTalker runs.
         */
        private long talkTime;
        private JSUser talker;
        public Talker() {
            talkTime = 0;
            talker = new JSUser();
        }

        public long getTalkTime() {
            return talkTime;
        }
        public void setTalkTime(long talkTime) {
            this.talkTime = talkTime;
        }
        public JSUser getTalker() {
            return talker;
        }
        @Override
        public String toString() {
            return "Talker{" +
                    "talkTime=" + talkTime +
                    ", talker=" + talker +
                    '}';
        }
    }

    /**
     * Created in the constructor and updated in place by updateLastTakenTalker, so anyone holding
     * the returned Talker sees later changes. setLastTakenTalker swaps the object, and
     * updateLastTakenTalker needs it to be non-null.
     */
    private Talker lastTakenTalker;

    /**
     * When true, the end tone is skipped on CLOSED; updateTelState resets it to false after each
     * CLOSED.
     */
    private boolean endByMe = false;

    /**
     * 통화가 해제되어 삭제되었는지 여부.
     */
    private boolean released;

    /**
     * 통화 취소 여부.
     */
    private boolean canceled;

    /**
     * 다른 구성원을 확인했는지 여부.
     */
    private boolean anotherMemberChecked;

    /**
     * Signal type starts as MVP, and callId, callState and telState keep their default 0 until
     * initialize and the update methods assign them.
     */
    public Call(CallManager callManager, int callKind, int mediaType, ChatRoomObject chatRoomObject) {
        mContext = callManager.getContext();
        mHandler = new Handler(Looper.getMainLooper());
        this.mCallManager = callManager;
        this.callKind = callKind;
        this.mediaType = mediaType;
        this.signalType = CallDefine.SIGNAL_TYPE.I_MVP;
        this.mChannelWrapper = new ChannelWrapper(this, chatRoomObject);
        this.mVoipWrapper = new VoipWrapper(this);
        this.mLocalAddress = new VoipAddress();
        this.lastTakenTalker = new Talker();

        this.released = false;
        this.canceled = false;
        this.anotherMemberChecked = false;
    }

    /**
     * PTT 영상 통화인데 원격 영상 포트가 없으면 mediaType 을 오디오로 변경.
     */
    public void adjustMediaType() {
        // Example: a PTT call whose media type is BOTH, with a remote video port of 0, becomes
        // AUDIO and so loses video. If the args or the remote address are null, the media type is
        // left unchanged.
        VoipArgs voipArgs = this.mVoipWrapper.getVoipArgs();
        if (isPTTCall() && isVideoEnabled()) {
            if (voipArgs != null) {
                if (voipArgs.getRemoteAddress() != null &&
                        voipArgs.getRemoteAddress().getVideoPort() <= 0) {
                    Log.w(TAG, "adjustMediaType() - VideoEnabled, but voipArgs is " + voipArgs);
                    mediaType = CallDefine.MEDIA_TYPE.I_AUDIO;
                }
            }
        }
    }

    /**
     * 통화를 다시 시작할 수 있는지 여부.
     * checkProblem 이 true 이면 {@link #hasProblem()} 의 Timeout 검사도 포함.
     *
     * @return true OR false
     */
    public boolean canActivate(boolean checkProblem) {
        // Example: a call that has been JOINING for 31 seconds gives false for canActivate(false)
        // and true for canActivate(true).
        return isCallInactive() || isCallFailed() || (checkProblem && hasProblem());
    }

    /**
     * JOINING 상태가 30초 넘게 지속되면 문제로 판단.
     *
     * @return true OR false
     */
    public boolean hasProblem() {
        // The updatedTime > 0 test skips calls whose state was never stamped. Example: stamped at
        // 1000 with now at 32000 gives 31000 > 30000, a problem; a gap of exactly 30000 is not
        // one.
        long currentTime = System.currentTimeMillis();
        long updatedTime = getCallStateUpdatedTime();
        if (isCallJoining() &&
                updatedTime > 0 &&
                (currentTime - updatedTime) > 30000L) {
            Log.e(TAG, "hasProblem() - call: " + this.toDebug());
            return true;
        } else {
            return false;
        }
    }

    public void doBan(CMD_BAN_REQ banReq, OnResultListener listener) {
        ban(banReq, listener);
    }

    public void doBye(CMD_BYE_REQ byeReq, OnResultListener listener) {
        // Keeps doBye repeatable: an IDLE or LEAVING call reports success without calling the
        // subclass bye again.
        if (isCallIdle() || isCallLeaving()) {
            Log.d(TAG, "doBye() already leaving...");
            if (listener != null) {
                listener.onResult(this, new CMD_BYE_RES(0));
            }
            return;
        }

        // The state goes to IDLE before the subclass bye runs, so a nested doBye made during bye
        // hits the early return above. Entering IDLE also stops the channel refresh timer. The
        // change is marked as not by self.
        updateCallState(false, CallDefine.CALL_STATE.I_IDLE, "bye");
        this.bye(byeReq, listener);
    }

    public void doInvite(CMD_INVITE_REQ inviteReq, OnResultListener listener) {
        invite(inviteReq, listener);
    }

    public void doJoin(CMD_JOIN_REQ joinReq, OnResultListener listener) {
        join(joinReq, listener);
    }

    public abstract void ban(CMD_BAN_REQ reqMsg, Call.OnResultListener listener);
    public abstract void bye(CMD_BYE_REQ reqMsg, Call.OnResultListener listener);
    public abstract void invite(CMD_INVITE_REQ reqMsg, Call.OnResultListener listener);
    public abstract void join(CMD_JOIN_REQ reqMsg, Call.OnResultListener listener);

    public String getByeId() {
        return byeId;
    }

    public int getCallId() {
        return callId;
    }

    public int getCallKind() {
        return callKind;
    }

    public int getCallState() {
        return callState;
    }

    public long getCallStateUpdatedTime() {
        return callStateUpdatedTime;
    }

    public ChatRoomObject getChannel() {
        return mChannelWrapper.getChannel();
    }

    public ChannelWrapper getChannelWrapper() {
        return mChannelWrapper;
    }

    public long getConferenceId() {
        return conferenceId;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCurrentDegree() {
        return currentDegree;
    }

    /**
     * Returns null when no CallManager is set, so callers must check for null.
     */
    public Handler getHandler() {
        if (mCallManager != null) {
            return mCallManager.getHandler();
        } else {
            return null;
        }
    }

    public Talker getLastTakenTalker() {
        return lastTakenTalker;
    }

    public JSUser getLastTakenUser() {
        if (lastTakenTalker != null) {
            return lastTakenTalker.getTalker();
        } else {
            return null;
        }
    }

    public VoipAddress getLocalAddress() {
        return mLocalAddress;
    }


    public long getLocalJoinTime() {
        return localJoinTime;
    }

    public int getMbcpState() {
        return mbcpState;
    }

    public long getMbcpStateUpdatedTime() {
        return mbcpStateUpdatedTime;
    }

    public int getMbcpTalkFrom() {
        return mbcpTalkFrom;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getOldTelState() {
        return oldTelState;
    }

    public int getReason() {
        return reason;
    }

    public long getRemoteJoinTime() {
        return remoteJoinTime;
    }

    /**
     * Both this and getSid assume the wrapper holds a non-null channel.
     */
    public int getRoomType() {
        return mChannelWrapper.getChannel().getRoomType();
    }

    public long getSid() {
        return mChannelWrapper.getChannel().getSid();
    }

    public int getSignalType() {
        return signalType;
    }

    public long getTelClosedTime() {
        return telClosedTime;
    }

    public long getTelConnectedTime() {
        return telConnectedTime;
    }

    public long getTelEndRequestTime() {
        return telEndRequestTime;
    }

    public int getTelState() {
        return telState;
    }

    public VoipWrapper getVoipWrapper() {
        return mVoipWrapper;
    }

    /**
     * The id is stored before the state update so that the state-changed event sent from there
     * already carries the new callId.
     */
    public void initialize(int callId) {
        Log.v(TAG, toDisplay() + " initialize() - callId: " + callId);
        this.callId = callId;
        updateCallState(false, CallDefine.CALL_STATE.I_INIT, "initialize");
    }

    public boolean isAnotherMemberChecked() {
        return anotherMemberChecked;
    }

    public boolean isAudioEnabled() {
        return (mediaType == CallDefine.MEDIA_TYPE.I_AUDIO
                || mediaType == CallDefine.MEDIA_TYPE.I_BOTH
        );
    }

    public boolean isBlockedChannel() {
        return blockedChannel;
    }

    public boolean isCASTCall() {
        return callKind == CallDefine.CALL_KIND.I_CAST;
    }

    public boolean isCallActivating() {
        return getCallState() == CallDefine.CALL_STATE.I_ACTIVATING;
    }

    public boolean isCallActive() {
        return getCallState() == CallDefine.CALL_STATE.I_ACTIVE;
    }

    public boolean isCallFailed() {
        return getCallState() == CallDefine.CALL_STATE.I_FAILED;
    }

    public boolean isCallIdle() {
        return getCallState() == CallDefine.CALL_STATE.I_IDLE;
    }

    public boolean isCallInactive() {
        return getCallState() == CallDefine.CALL_STATE.I_INACTIVE;
    }

    public boolean isCallJoined() {
        return getCallState() == CallDefine.CALL_STATE.I_JOINED;
    }
    public boolean isCallJoining() {
        return getCallState() == CallDefine.CALL_STATE.I_JOINING;
    }

    public boolean isCallLeaving() {
        return getCallState() == CallDefine.CALL_STATE.I_LEAVING;

    }

    public boolean isCallPaused() {
        return getCallState() == CallDefine.CALL_STATE.I_PAUSED;
    }

    public boolean isCanceled() {
        return canceled;
    }
    public boolean isEndByMe() {
        return endByMe;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isMbcpEnabled() {
        return (isPTTCall() || isCASTCall());
    }

    public boolean isMbcpGranted() {
        return getMbcpState() == CallDefine.MBCP_STATE.I_GRANTED;
    }
    public boolean isMbcpIdle() {
        return getMbcpState() == CallDefine.MBCP_STATE.I_IDLE;
    }

    public boolean isMbcpTaken() {
        return getMbcpState() == CallDefine.MBCP_STATE.I_TAKEN;
    }

    public boolean isMbcpTalkReqing() {
        return mbcpTalkReqing;
    }

    public boolean isPTTCall() {
        return callKind == CallDefine.CALL_KIND.I_PTT;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Every state other than IDLE and LEAVING counts as running, including INIT, FAILED, INACTIVE
     * and PAUSED.
     */
    public boolean isRunning() {
        Log.d(TAG, "isRunning() - callState: " + CallDefine.CALL_STATE.valueOf(getCallState()));
        if (getCallState() == CallDefine.CALL_STATE.I_IDLE
                || getCallState() == CallDefine.CALL_STATE.I_LEAVING) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isSIPCall() {
        return signalType == CallDefine.SIGNAL_TYPE.I_SIP;
    }

    public boolean isTELCall() {
        return callKind == CallDefine.CALL_KIND.I_TEL;
    }

    public boolean isTalkFromFloating() {
        return (getMbcpTalkFrom() == CallDefine.TALK_FROM.I_FLOATING);
    }

    public boolean isTalkFromMAP() {
        return (getMbcpTalkFrom() == CallDefine.TALK_FROM.I_MAP);
    }

    public boolean isTalkFromNormal() {
        return (getMbcpTalkFrom() == CallDefine.TALK_FROM.I_NORMAL);
    }

    public boolean isTalkFromPeripherial() {
        return (getMbcpTalkFrom() == CallDefine.TALK_FROM.I_PERIPHERAL);
    }

    public boolean isTalkFromWidget() {
        return (getMbcpTalkFrom() == CallDefine.TALK_FROM.I_WIDGET);
    }

    public boolean isTelAcceting() {
        return (telState == CallDefine.TEL_STATE.I_ACCEPTING);
    }

    public boolean isTelCalling() {
        return (telState == CallDefine.TEL_STATE.I_CALLING);
    }

    public boolean isTelClosed() {
        return (telState == CallDefine.TEL_STATE.I_CLOSED);
    }

    public boolean isTelConnected() {
        return (telState == CallDefine.TEL_STATE.I_CONNECTED);
    }

    public boolean isTelErrorBusy() {
        Log.d(TAG, "isTelErrorBusy() - reason: " + CallDefine.CMD_RES_CODE.valueOf(getReason()));
        return (getReason() == CallDefine.CMD_RES_CODE.I_BUSY);
    }

    public boolean isTelErrorMissingNumber() {
        Log.d(TAG, "isTelErrorMissingNumber() - reason: " + CallDefine.CMD_RES_CODE.valueOf(getReason()));
        return (getReason() == CallDefine.CMD_RES_CODE.I_MISSING_NUMBER);
    }

    public boolean isTelErrorNetwork() {
        Log.d(TAG, "isTelErrorNetwork() - reason: " + CallDefine.CMD_RES_CODE.valueOf(getReason()));
        return (getReason() == CallDefine.CMD_RES_CODE.I_NO_NETWORK);
    }
    public boolean isTelInMuted() {
        return telInMuted;
    }

    public boolean isTelInRingingUI() {
        return telInRingingUI;
    }

    public boolean isTelOutgoing() {
        return telOutgoing;
    }

    public boolean isTelRefused() {
        Log.d(TAG, "isTelRefused() - reason: " + CallDefine.CMD_RES_CODE.valueOf(getReason()));
        return (getReason() == CallDefine.CMD_RES_CODE.I_REJECT);
    }

    public boolean isTelRequesting() {
        return (telState == CallDefine.TEL_STATE.I_REQUESTIING);
    }

    public boolean isTelRinging() {
        return (telState == CallDefine.TEL_STATE.I_RINGING);
    }

    public boolean isTelWaitConfirm() {
        return (telState == CallDefine.TEL_STATE.I_WAIT_CONFIRM);
    }

    public boolean isUrgentCall() {
        return mChannelWrapper.isUrgentCall();
    }

    public boolean isVideoEnabled() {
        return (mediaType == CallDefine.MEDIA_TYPE.I_VIDEO
                || mediaType == CallDefine.MEDIA_TYPE.I_BOTH
        );
    }

    public boolean isVideoZZal() {
        return getVoipWrapper().isVideoZZal();
    }
    public boolean isVirtual() {
        return mChannelWrapper.getChannel().isVirtual();
    }

    /**
     * 스스로 변경한 CallState 이고, VoipArgs 가 유효하며, 15초 이내에 갱신된 경우에만 유효.
     * @return true OR false
     */
    public boolean isVoipArgsValid() {
        // The checks run in order and the first failure returns false: the latest updateCallState
        // must have been by self, the wrapper's args must be valid, and the state stamp must be at
        // most 15 seconds old.
        if(!callStatebySelf){
            Log.e(TAG, "isVoipArgsValid() - callStatebySelf: " + callStatebySelf);
            return false;
        }
        if (!mVoipWrapper.isVoipArgsValid()) {
            Log.e(TAG, "isVoipArgsValid() - voipArgs is INVALID!");
            return false;
        }
        // Example: a state stamped 10000 ms ago passes, while 16000 ms fails; a stamp still at 0
        // gives a huge age and always fails.
        long ageMs = System.currentTimeMillis() - getCallStateUpdatedTime();
        if (ageMs > 15000L) {
            Log.e(TAG, "isVoipArgsValid() - last updated time is too old!");
            return false;
        }

        return true;
    }

    public boolean isVoipRunning() {
        return (mVoipWrapper.isVoipRunning());
    }

    public void onActive(String from) {
        Log.d(TAG, toDisplay() + "onActive() - f: " + from);
    }

    public void onLost(String from) {
        Log.d(TAG, toDisplay() + "onLost() - f: " + from);
        // Only an outgoing TEL call that has not yet connected is stopped on the first loss; a
        // connected or incoming TEL call waits for onLostConfirmed, which stops any TEL call.
        if (isTELCall() && isTelOutgoing() && !isTelConnected()) {
            CallManager.getInstance(mContext).stopTelImmediate(this, R.string.network_error_incall, "onLost");
        }
    }

    public void onLostConfirmed(String from) {
        Log.d(TAG, toDisplay() + "onLostConfirmed() - f: " + from);
        if (isTELCall()) {
            CallManager.getInstance(mContext).stopTelImmediate(this, R.string.network_error_incall, "onLostConfirmed");
        }
    }

    public void release(CMD_BYE_REQ byeReq) {
        Log.v(TAG, toDisplay() + " release()");

        // Teardown order: stop the channel refresh timer, stop VoIP if it is running, destroy the
        // VoIP wrapper, and only then send the bye.
        mChannelWrapper.stopRefreshTimer("release");

        if (mVoipWrapper.isVoipRunning()) {
            Log.w(TAG, toDisplay() + " release() - VOIP.RUNNING stopVoip()");
            mVoipWrapper.stopVoip("release");
        }
        mVoipWrapper.destroy();

        Log.w(TAG, toDisplay() + " release() - !CALL.IDLE doBye() - joined: " + isJoined());
        // A TEL call with a given request always sends its bye, whatever joined says. A TEL call
        // with no request falls through to the joined check below.
        if (isTELCall() && byeReq != null) {
            Log.d(TAG, toDisplay() + " release() - doBye(1) - byeReq: " + byeReq.toString() );
            doBye(byeReq, null);
        } else {
            if (joined) {
                // Clearing joined before doBye means a second release on the same call sends no
                // further bye from this branch.
                joined = false;

                // With no request given, a default is built: PTT_LEAVE for PTT or CAST calls and
                // TEL_RELEASE for the rest. The null listener discards the result.
                if (byeReq == null) {
                    byeReq = new CMD_BYE_REQ();
                    if (isPTTCall() || isCASTCall()) {
                        byeReq.setType(CallDefine.BYE_TYPE.I_PTT_LEAVE);
                    } else {
                        byeReq.setType(CallDefine.BYE_TYPE.I_TEL_RELEASE);
                    }
                }

                Log.d(TAG, toDisplay() + " release() - doBye(2) - byeReq: " + byeReq.toString() );
                doBye(byeReq, null);
            }
        }
    }

    public void setAnotherMemberChecked(boolean anotherMemberChecked) {
        this.anotherMemberChecked = anotherMemberChecked;
    }

    public void setBlockedChannel(boolean blocked) {
        blockedChannel = blocked;
    }

    public void setByeId(String byeId) {
        this.byeId = byeId;
    }
    public void setCallKind(int callKind) {
        this.callKind = callKind;
    }

    public void setCallReady(String from) {
        Log.d(TAG, "setCallReady() - f: " + from);
        _mCallReady.postValue(this);
    }

    /**
     * Skips everything updateCallState does (timer handling, oldCallState, callStatebySelf and the
     * state-changed event) and only refreshes the timestamp.
     */
    public void setCallState(int callState) {
        this.callState = callState;
        this.callStateUpdatedTime = System.currentTimeMillis();
    }

    public void setCanceled(boolean canceled, String from) {
        Log.d(TAG, "setCanceled() - f: " + from + ", canceled: " + canceled);
        this.canceled = canceled;
    }

    public void setConferenceId(long confId) {
        this.conferenceId = confId;
    }

    public void setEndByMe(boolean isEndByMe) {
        this.endByMe = isEndByMe;
    }

    public void setJoined(boolean joined) {
        Log.d(TAG, "setJoined() - joined: " + joined);
        this.joined = joined;
    }

    public void setLastTakenTalker(Talker lastTakenTalker) {
        this.lastTakenTalker = lastTakenTalker;
    }

    public void setLocalAddress(String audioIp, int audioPort, String videoIp, int videoPort, String mbcpIp, int mbcpPort) {
        this.mLocalAddress.setAudioIp(audioIp);
        this.mLocalAddress.setAudioPort(audioPort);
        this.mLocalAddress.setVideoIp(videoIp);
        this.mLocalAddress.setVideoPort(videoPort);
        this.mLocalAddress.setMbcpIp(mbcpIp);
        this.mLocalAddress.setMbcpPort(mbcpPort);
    }

    public void setLocalJoinTime(long localJoinTime) {
        this.localJoinTime = localJoinTime;
    }

    /**
     * Each call re-stamps mbcpStateUpdatedTime, even when the value is unchanged.
     */
    public void setMbcpState(int mbcpState) {
        this.mbcpState = mbcpState;
        this.mbcpStateUpdatedTime = System.currentTimeMillis();
    }

    public void setMbcpTalkFrom(int talkFrom) {
        this.mbcpTalkFrom = talkFrom;
    }

    public void setMbcpTalkReqing(boolean isTalkReqing) {
        mbcpTalkReqing = isTalkReqing;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setReason(int reason) {
        Log.d(TAG, "setReason() reason: " + reason + " --> " + this.reason);
        this.reason = reason;
    }
    public void setReleased(boolean released) {
        Log.d(TAG, "setReleased() - released: " + released);
        this.released = released;
    }

    public void setRemoteJoinTime(long remoteJoinTime) {
        this.remoteJoinTime = remoteJoinTime;
    }

    public void setSignalType(int signalType) {
        this.signalType = signalType;
    }

    public void setTelEndRequestTime(long telEndRequestTime) {
        this.telEndRequestTime = telEndRequestTime;
    }

    public void setTelInMuted(boolean inMuted) {
        Log.d(TAG, "setTelInMuted() - inMuted: " + inMuted);
        this.telInMuted = inMuted;
    }

    public void setTelState(int telState) {
        this.telState = telState;
    }

    public boolean switchRemoteCandidateToSelected(long activeSfuHookId, long activeSfuUserId, String from) {
        // Passes through the channel wrapper's result unchanged.
        boolean sw = mChannelWrapper.switchRemoteCandidateToSelected(activeSfuHookId, activeSfuUserId, from);
        if (sw) {
            return true;
        } else {
            return false;
        }
    }

    public String toDebug() {
        // Builds a multi-section dump (basic summary, media endpoints, channel, SCF and tracking)
        // for logs; missing wrappers or channel print NULL instead of failing.
        StringBuffer sb = new StringBuffer();

        sb.append("[BASIC]\n");
        sb.append(this.toDisplay()).append("\n");

        sb.append("[TI2ME]\n");
        if (mVoipWrapper != null) {
            sb.append(mVoipWrapper.toDebug()).append("\n");
            if (mVoipWrapper.getVoipArgs() != null) {
                sb.append("DST: ").append(mVoipWrapper.getVoipArgs().getRemoteAddress()).append("\n");
            }
            sb.append("SRC: ").append(mLocalAddress).append("\n");
        } else {
            sb.append("NULL\n");
        }

        sb.append("[CHANNEL]\n");
        if (mChannelWrapper != null && (mChannelWrapper.getChannel() != null)) {
            sb.append(mChannelWrapper.getChannel().toDebug());

        } else {
            sb.append("NULL");
        }

        sb.append("\n").append("[SCF]\n");
        sb.append(SCFManager.getInstance(mContext).toDebug()).append("\n");

        sb.append("[TRACKING]\n");
        sb.append(LocationTrackingManager.getInstance(mContext).toDebug());

        return sb.toString();
    }

    /**
     * 통화 요약 문자열.
     *
     * CallId, CallKind, MediaType, SignalType, CallState, TelState
     */
    public String toDisplay() {
        StringBuilder sb = new StringBuilder();
        // The callId is zero-padded to five digits. Example: callId 42 with a PTT audio call gives
        // a summary starting "{CALL:00042,".
        sb.append("{").append("CALL:").append(String.format("%05d", getCallId())).append(",")
          .append(CallDefine.CALL_KIND.valueOf(callKind)).append(",")
          .append(CallDefine.MEDIA_TYPE.valueOf(mediaType)).append(",")
          .append(CallDefine.SIGNAL_TYPE.valueOf(signalType)).append(",")
          .append(CallDefine.CALL_STATE.valueOf(getCallState())).append(",")
          .append(CallDefine.TEL_STATE.valueOf(getTelState())).append("}");
        return sb.toString();
    }

    /**
     * CallState 업데이트.
     *
     * @param bySelf 스스로 변경한 상태인지 여부.
     * @param newState CallDefine.CALL_STATE 값.
     * @param from 이 값이 발생한 위치.
     */
    public void updateCallState(boolean bySelf, int newState, String from) {
        Log.i(TAG, toDisplay() + "updateCallState() - f: " + from + ", "
            + CallDefine.CALL_STATE.valueOf(getCallState()) + " --> " + CallDefine.CALL_STATE.valueOf(newState));

        // Recorded before the equality check, so even a no-op update changes what isVoipArgsValid
        // sees.
        callStatebySelf = bySelf;

        // Setting the same state again does nothing further: no timer change, no event and no new
        // timestamp. So hasProblem measures time from the first entry into JOINING.
        if (getCallState() != newState) {
            switch (newState) {
                case CallDefine.CALL_STATE.I_IDLE: // IDLE
                    mChannelWrapper.stopRefreshTimer(CallDefine.CALL_STATE.valueOf(newState));
                    break;
                case CallDefine.CALL_STATE.I_JOINED: // JOINED
                    setJoined(true);
                    break;
                // Only ACTIVE starts the refresh timer, while IDLE, INACTIVE, FAILED and PAUSED
                // stop it; the other states leave it as it was.
                case CallDefine.CALL_STATE.I_ACTIVE: // ACTIVE
                    mChannelWrapper.startRefreshTimer(CallDefine.CALL_STATE.valueOf(newState));
                    break;
                case CallDefine.CALL_STATE.I_INACTIVE: // INACTIVE
                    mChannelWrapper.stopRefreshTimer(CallDefine.CALL_STATE.valueOf(newState));
                    break;
                case CallDefine.CALL_STATE.I_FAILED: // FAILED
                    mChannelWrapper.stopRefreshTimer(CallDefine.CALL_STATE.valueOf(newState));
                    break;
                case CallDefine.CALL_STATE.I_PAUSED: // PAUSED
                    mChannelWrapper.stopRefreshTimer(CallDefine.CALL_STATE.valueOf(newState));
                    break;
                default:
                    break;
            }

            // The side effects above run before the state is stored, so the wrapper still sees the
            // old callState while they run.
            oldCallState = callState;
            callState = newState;
            callStateUpdatedTime = System.currentTimeMillis();

            // Sent only on a real change, with 0 as the event argument, unlike the TEL event,
            // which carries the new state.
            PTTIntent.sendCallEvent(mContext, callId, CallDefine.CALL_EVENT.I_CALL_STATE_CHANGED, 0, "updateCallState");
        }
    }

    public void updateChannel(ChatRoomObject newChannel, String from) {
        mChannelWrapper.updateChannel(newChannel, from);
    }

    public void updateCurrentDegree(int degree, String from) {
        Log.d(TAG, "updateCurrentDegree() - currentDegree: " + currentDegree + " --> " + degree + ", appliedDegree: " + mVoipWrapper.getAppliedDegree());
        currentDegree = degree;
    }

    public void updateLastTakenTalker(long iuid, String name, String e164) {
        // Changes the shared Talker in place and stamps it with the current wall-clock time.
        lastTakenTalker.setTalkTime(System.currentTimeMillis());
        lastTakenTalker.getTalker().setIuid(iuid);
        lastTakenTalker.getTalker().setName(name);
        lastTakenTalker.getTalker().setE164(e164);
    }

    /**
     * GRANT, TAKEN 을 모두 처리하는 함수.
     * @param newState
     */
    public void updateMbcpState(int newState, String from) {
        int oldStateCode = getMbcpState();
        Log.d(TAG, toDisplay() + "[" + from + "] updateMbcpState: " + CallDefine.MBCP_STATE.valueOf(oldStateCode)
                + " --> " + CallDefine.MBCP_STATE.valueOf(newState));

        // Goes through setMbcpState, so the MBCP timestamp is refreshed; no event is broadcast for
        // floor changes.
        setMbcpState(newState);
    }

    public void updateMbcpTalkReqing(boolean isTalkReqing, String from) {
        boolean old = isMbcpTalkReqing();
        Log.d(TAG, toDisplay() + "[" + from + "] updateMbcpTalkRequesting: " + old + " --> " + isTalkReqing);
        setMbcpTalkReqing(isTalkReqing);
    }

    /**
     * 개인 통화의 TEL_STATE 에 따라 그에 맞는 동작을 수행한다.
     * CLOSED 이후에는 상태가 바뀌지 않는다.
     *
     * @param newState CallDefine.TEL_STATE 값.
     * @param from
     */
    public void updateTelState(int newState, String from) {
        // This check runs before the CLOSED guard, so a repeated CLOSED returns quietly without
        // the error log.
        if (getTelState() == newState) {
            return;
        }

        String TAG = Call.TAG;
        Log.d(TAG, "updateTelState() - f: " + from
                + ", call: " + toDisplay()
                + ", oldState: " + CallDefine.TEL_STATE.valueOf(getTelState())
                + ", newState: " + CallDefine.TEL_STATE.valueOf(newState)
                + ", reason: " + CallDefine.CMD_RES_CODE.valueOf(getReason()));

        // CLOSED is terminal: once there, no later state is accepted, and the error is logged.
        if (getTelState() == CallDefine.TEL_STATE.I_CLOSED) {
            // 그대로 바뀌지 않는다.
            Log.e(TAG, "updateTelState() - Invalid telState(closed)!");
            return;
        }

        // The old value is saved and the new one stored before the side effects, so the delayed
        // ringing check and any code called below see the new state.
        oldTelState = getTelState();
        setTelState(newState);

        telStateUpdatedTime = System.currentTimeMillis();

        switch (newState) {
            case CallDefine.TEL_STATE.I_REQUESTIING: // REQUESTING
                // Marks the call as outgoing, posts the calling notification under 500000 and
                // opens the in-call screen.
                telOutgoing = true;
                NotiManager.getInstance(mContext).putCalling(500000, 104, this, TAG);
                PTTIntent.startInCallActivity(mContext, "tel.incall", this, false, "REQUESTIING");
                break;
            case CallDefine.TEL_STATE.I_ACCEPTING: // ACCEPTING
                // Accepting silences the incoming ring; the ring may still be in its 2-second
                // delay, in which case the delayed check below finds the call no longer RINGING.
                RingerManager.getInstance(mContext).stopRinging("ACCEPTING");

                break;
            case CallDefine.TEL_STATE.I_CALLING: // CALLING
                RingerManager.getInstance(mContext).startCalling("CALLING");
                break;
            case CallDefine.TEL_STATE.I_RINGING: // RINGING
                // Shows the in-call screen if something is visible, and otherwise posts a
                // notification under 600000, which CONNECTED and CLOSED later cancel.
                telInRingingUI = true;
                if (CurrentManager.getInstance(mContext).hasVisible()) {
                    PTTIntent.startInCallActivity(mContext, "tel.incall", this, false, "RINGING");
                } else {
                    NotiManager.getInstance(mContext).putCalling(600000, 105, this, "RINGING");
                }
                // The group receive tone plays only for 1:N channels, and only when the device
                // ringer is in normal mode; silent and vibrate modes skip it.
                if (getChannelWrapper().is1ToN()) {
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    int ringerMode = audioManager.getRingerMode();
                    if (AudioManager.RINGER_MODE_NORMAL == ringerMode) {
                        PoolManager.getInstance(mContext).playTelGroupRecv(isVideoEnabled(), "RINGING");
                    }
                }
                // 2초 후에도 여전히 RINGING 이면 벨소리 시작
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ringtone starts only if the call is still RINGING two seconds later,
                        // so a call answered, rejected or closed in that window never rings.
                        if ( Call.this.isTelRinging()) {
                            RingerManager.getInstance(mContext).startRinging("RINGING");
                        }
                    }
                }, 2000L);
                break;
            case CallDefine.TEL_STATE.I_CONNECTED: // CONNECTED
                // Records the connect time, clears the ringing-UI flag, stops both tones and swaps
                // the 600000 notification for one under 500000. The in-call screen opens only when
                // isRCUI is false.
                this.telConnectedTime = System.currentTimeMillis();
                if ( telInRingingUI) {
                    telInRingingUI = false;
                }

                RingerManager.getInstance(mContext).stopCalling("CONNECTED");
                RingerManager.getInstance(mContext).stopRinging("CONNECTED");
                NotiManager.getInstance(mContext).cancel(600000);
                NotiManager.getInstance(mContext).putCalling(500000, 106, this, TAG);
                if (!PTTEngineer.getInstance(mContext).isRCUI()) {
                    PTTIntent.startInCallActivity(mContext, "tel.incall", this, false, "CONNECTED");
                }
                break;
            case CallDefine.TEL_STATE.I_CLOSED: // CLOSED
                // The end tone plays only when endByMe is false, and the flag is then reset for
                // the next call. Both notification ids are cancelled whichever one was posted.
                this.telClosedTime = System.currentTimeMillis();
                RingerManager.getInstance(mContext).stopCalling("CLOSED");
                RingerManager.getInstance(mContext).stopRinging("CLOSED");
                Log.d(TAG, "updateTelState() - telOutgoing : " + telOutgoing + ", telConnectedTime : "+ telConnectedTime +", telEndRequestTime : "+telEndRequestTime);
                if (!isEndByMe()) {
                    PoolManager.getInstance(mContext).playTelEnd("CLOSED");
                }
                setEndByMe(false);
                NotiManager.getInstance(mContext).cancel(500000);
                NotiManager.getInstance(mContext).cancel(600000);
                break;
            case CallDefine.TEL_STATE.I_WAIT_CONFIRM: // WAITCONFIRM
                // Marks the ringing UI without starting any tone or notification.
                telInRingingUI = true;
                break;
            default:
                break;
        }

        // Sent after every accepted change, carrying the new TEL state as its argument.
        PTTIntent.sendCallEvent(mContext, callId, CallDefine.CALL_EVENT.I_TEL_STATE_CHANGED, getTelState(), "updateTelState");
    }

    /**
     * Updates only the video endpoint and leaves the audio and MBCP fields of the local address as
     * they were.
     */
    public void setLocalAddress(String videoIp, int videoPort) {
        this.mLocalAddress.setVideoIp(videoIp);
        this.mLocalAddress.setVideoPort(videoPort);
    }
}
