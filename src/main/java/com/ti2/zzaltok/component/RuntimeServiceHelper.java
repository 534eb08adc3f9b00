/*
 * Routes two kinds of input for the runtime service to handlers that update calls, chat rooms,
 * settings and UI. procCommand takes a command string plus Intent, maps it to an int code with
 * PTTIntent.Command.valueOf and runs one proc* method. handleDataRcv takes a received SCF data
 * message, maps its content type with SCF.valueOfCType and runs one handle* method, returning that
 * handler's result. Most handlers look up the Call by session id or by the Intent through
 * CallManager, change its channel, VoIP or telephone state, and report back through PTTIntent
 * events. Shared state is small: a floating container created with the helper and released by
 * destroy(), a power-shutdown flag written by one touch reason and read by another, and the
 * settings used for the local user id.
 */
package com.ti2.zzaltok.component;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.RemoteInput;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.CMD_RES;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipWrapper;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.CGroupManager;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.OEMCallManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.RingerManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.BallInfo;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.TalkInfo;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.proto.session.scf.json.JSScfOpeInfo;
import com.ti2.zzaltok.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.zzaltok.ui.floating.FloatingContainer;
import com.ti2.zzaltok.ui.popup.EmptyResetActivity;

import java.util.List;
import java.util.Timer;

public class RuntimeServiceHelper {
    /**
     * Log tag for this class. Several methods declare a local String named TAG that hides it, so
     * they write RuntimeServiceHelper.TAG when they mean this one.
     */
    public static final String TAG;

    static {
        TAG = "RuntimeServiceHelper";
    }

    /**
     * Owning service. It is the context passed to every manager getInstance call here, and
     * handleCallEventClose also uses it to leave foreground state.
     */
    private RuntimeService mService;
    /**
     * Created in the constructor and released in destroy(). procBallControl forwards ball commands
     * to it without a null check.
     */
    private FloatingContainer mFloating;

    /**
     * Handler supplied by the service. In this class only procTelAccept posts to it; procCallStart
     * builds its own main-looper Handler instead.
     */
    private Handler mHandler;
    private Timer mLostTimer;

    /**
     * Settings instance fetched once at construction. isFromMe reads the local user id from it;
     * the other handlers call PTTSettings.getInstance again.
     */
    private PTTSettings mSettings;

    /**
     * The floating container is built here, so mFloating is non-null for the helper's whole life
     * unless construction throws.
     */
    public RuntimeServiceHelper(RuntimeService service, Handler handler) {
        mService = service;
        mHandler = handler;
        mSettings = PTTSettings.getInstance(mService);

        mFloating = new FloatingContainer(mService);
    }

    /**
     * Releases the floating container. The null check only matters if construction did not finish.
     */
    public void destroy() {
        if (mFloating != null) mFloating.destroy();
    }

    /**
     * Passes the new configuration to PTTApp.displayConfig, labelled with this class's tag.
     */
    public void onConfigurationChanged(Configuration configuration) {
        PTTApp.displayConfig(configuration, TAG);
    }

    /**
     * Set to true by touch reason 9011 in procTouch and never set back to false in this class.
     * Once set, touch reason 9004 still checks the poller but skips the lost-connection handling
     * and the disconnect broadcast.
     */
    private boolean mPowerShutdown = false;

    /**
     * Converts cmd to an int with PTTIntent.Command.valueOf and runs the matching proc* method,
     * each of which takes the whole Intent. Unmatched codes are only logged. Any exception from
     * the conversion or from a handler that does not catch its own (procChannelConnected,
     * procTouch) is printed here and goes no further. Every path returns false, so callers cannot
     * use the result to tell whether a command was handled.
     */
    public boolean procCommand(String cmd, Intent data) {
        try {
            int command = PTTIntent.Command.valueOf(cmd);
            switch (command) {
                case 104:
                    procCallStart(data);
                    break;

                case 105:
                    procCallStop(data);
                    break;

                case 106:
                    procMediaChange(data);
                    break;

                case 203:
                    procTelAccept(data);
                    break;

                case 204:
                    procTelReject(data);
                    break;

                case 103:
                    procChannelStart(data);
                    break;

                case 305:
                    procChannelConnected(data);
                    break;

                case 101:
                    procMbcpTalk(data);
                    break;

                case 205:
                    procMssAccept(data);
                    break;

                case 206:
                    procMssReject(data);
                    break;

                case 209:
                    procMssPending(data);
                    break;

                case 102:
                    procChatStart(data);
                    break;

                case 207:
                    procChatReply(data);
                    break;

                case 208:
                    procChatRead(data);
                    break;

                case 306:
                    procBallControl(data);
                    break;

                case 100:
                    procTouch(data);
                    break;

                default:
                    Log.w(TAG, "procCommand() - Unknwon Command(" + cmd + ")");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts the content type string to an int code and hands both the request and the parsed
     * data to one handler, returning its result. Some handlers serve several codes: 47007 to 47009
     * all go to handleCallEventError, and 20704 and 47003 both go to handleCallControlConnect.
     * Codes not listed, and any exception thrown while dispatching, give false.
     */
    public boolean handleDataRcv(SCF_DATA_REQ req, JSScfDataRcv data) {
        try {
            int ctype = SCF.valueOfCType(data.getContentType());
            switch (ctype) {
                case 20704:
                    return handleCallControlConnect(req, data);

                case 20701:
                    return handleCallEventJoin(req, data);

                case 20702:
                    return handleCallEventRelease(req, data);

                case 20705:
                    return handleCallEventDenial(req, data);

                case 20703:
                    return handleCallEventClose(req, data);

                case 47007:
                case 47008:
                case 47009:
                    return handleCallEventError(req, data);

                case 21401:
                    return handleChannelClose(req, data);

                case 21301:
                    return handleControlInvite(req, data);

                case 42201:
                    return handleControlInviteAdded(req, data);

                case 21302:
                    return handleEventInvite(req, data);

                case 21303:
                    return handleEventInviteDenial(req, data);

                case 21306:
                    return handleInactivateChannel(req, data);

                case 21404:
                    return handleUserEnter(req, data);

                case 21307:
                    return handleEventUserLocation(req, data);

                case 21405:
                    return handleUserLeave(req, data);

                case 21406:
                    return handleUserRelease(req, data);

                case 20708:
                case 21304:
                    return handleControlBan(req, data);

                case 21308:
                case 21309:
                    return handleControlEdit(req, data);

                case 20706:
                case 21305:
                    return handleEventBan(req, data);

                case 40201:
                case 41201:
                    return handleControlEventMethodChange(req, data);

                case 21311:
                    return handleControlEventHost(req, data);

                case 11601:
                case 30101:
                case 50003:
                    return handleChat(req, data);

                case 50001:
                    return handleMssControlInvite(req, data);

                case 20801:
                case 20802:
                    return handleUserControlForceLogout(req, data);

                case 21408:
                    return handleEventAnswerAccept(req, data);

                case 21409:
                    return handleEventAnswerDeny(req, data);

                case 43001:
                    return handleOpeFirmwareUpdate(req, data);

                case 43002:
                    return handleOpeEventNotice(req, data);

                case 43006:
                    return handleOpeEventLocControl(req, data);

                case 43003:
                    return handleOpeEventCompanyNotice(req, data);

                case 43004:
                    return handleOpeEventLicenseNotice(req, data);

                case 43005:
                    return handleOpeEventOrgManage(req, data);

                case 44001:
                    return handleControlLogoutRequest(req, data);

                case 30104:
                    return handleTalkBanNotify(req, data);

                case 46001: {
                    return handleTalkEventInvite(req, data);
                }

                case 46002: {
                    return handleTalkEventRelease(req, data);
                }

                case 46003: {
                    return handleTalkEventHost(req, data);
                }

                case 47003: {
                    return handleCallControlConnect(req, data);
                }
                case 47004: {
                    return handleCallEventJoin(req, data);
                }
                case 20604: {
                    // Code 20604 passes holding=true and codes 20601 and 20603 pass false. The
                    // shown body of handleEventGrant behaves the same for both values.
                    return handleEventGrant(req, data, true);
                }
                case 20601:
                case 20603: {
                    return handleEventGrant(req, data, false);
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works only while CurrentManager reports a non-zero current room id; otherwise it returns
     * false and sends nothing. If the message's sid matches a PTT call that may activate and no
     * OEM phone call is in progress, the call is activated with a listener that ignores the
     * result. The 9016 UI touch and the true result happen whether or not a matching call was
     * found.
     */
    private boolean handleEventGrant(SCF_DATA_REQ req, JSScfDataRcv data, boolean holding) {
        Log.d(TAG, "handleEventGrant()");
        long sid = data.getSid();
        long id = CurrentManager.getInstance(mService).getRoomId();
        if (id == 0L) {
            Log.e(TAG, "handleEventGrant() - current room is not activated! " + "current: " + id);
            return false;
        }

        Call call = CallManager.getInstance(mService).getCallBySid(sid,
                "handleEventGrant");
        if (call != null && call.isPTTCall()) {
            // canActivate(true) and OEMCallManager.isInCall must both allow it. A PTT call found
            // in a state that cannot activate is only logged.
            if (call.canActivate(true) && !OEMCallManager.isInCall(mService)) {
                CallManager.getInstance(mService).active(call, false, new Call.OnResultListener() {
                    @Override
                    public void onResult(Call call, CMD_RES res) {
                    }
                }, "handleEventGrant");
            } else {
                Log.d(TAG, "handleEventGrant() - missedCall not NULL. but, " + "!canActivate() - callState: " + call.getCallState());
            }
        }
        PTTIntent.sendUITouchEvent(mService, 9016, sid, "handleEventGrant");
        return true;
    }

    /**
     * Ignores sub-sessions: a non-null, non-zero parent sid returns false before any group or room
     * work. When a gid is present, the group is created or has its sid updated first, so the group
     * already exists when the room manager handles the invite. Both message objects come from the
     * same request and data pair.
     */
    private boolean handleEventInvite(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleEventInvite()");

        // The null check must come first. getParentSid returns a boxed value, and the != 0
        // comparison unboxes it, which would throw on null.
        if (data.getParentSid() != null && data.getParentSid() != 0) {
            Log.d(TAG, "handleEventInvite() - parentSid is " + data.getParentSid() + ", skip!!");
            return false;
        }

        if (data.getGid() != null) {
            Log.d(TAG, "handleEventInvite() - make Group!! - " + data.getGid());
            // For a gid seen before, only its sid is updated (for example a new session id for the
            // same group). For an unknown gid, a group is created from the gid and sid.
            if (CGroupManager.getInstance().checkIfExistGroup(data.getGid())) {
                Log.d(TAG, "handleEventInvite() - Already Exist! - gid: " + data.getGid());
                CGroupManager.getInstance().updateSid(data.getGid(), data.getSid(), "handleEventInvite");
            } else {
                Log.d(TAG, "handleEventInvite() - Group Not Exist! - gid: " + data.getGid());
                CGroupManager.getInstance().createGroupScf(data.getGid(), data.getSid(), "handleEventInvite()");
            }
        }

        ChatDataObject chatRoom = new ChatDataObject(req, data);
        CRoomManager.getInstance().handleInviteEvent(chatRoom);
        return true;
    }

    /**
     * Returns true for every input, so this message type is counted as handled. Nothing is passed
     * to the room or call managers.
     */
    private boolean handleControlInvite(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleControlInvite()");

        if (data.getGid() != null) {
            ChatDataObject chatRoom = new ChatDataObject(req, data);
        }

        return true;
    }

    /**
     * Counts the message as handled without doing any work.
     */
    private boolean handleControlInviteAdded(SCF_DATA_REQ req, JSScfDataRcv data) {
        return true;
    }

    /**
     * Looks up the call only to log it. It returns false when no call matches the sid and true
     * otherwise, and changes no state.
     */
    private boolean handleEventInviteDenial(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleEventInviteDenial");
        if (call == null) {
            Log.w(TAG, "handleEventInviteDenial() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleEventInviteDenial()");

        return true;
    }

    /**
     * Same shape as handleEventInviteDenial: it logs the matching call and returns true, or
     * returns false when the sid has no call.
     */
    private boolean handleEventUserLocation(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleEventUserLocation");
        if (call == null) {
            Log.w(TAG, "handleEventUserLocation() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleEventUserLocation()");

        return true;
    }

    /**
     * Moves the call with this sid to the inactive state through CallManager.inactive. The second
     * argument is false, as in the other CallManager calls in this class.
     */
    private boolean handleInactivateChannel(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleInactivateChannel");
        if (call == null) {
            Log.w(TAG, "handleInactivateChannel() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleInactivateChannel()");

        CallManager.getInstance(mService).inactive(call, false, "handleInactivateChannel");
        return true;
    }

    /**
     * Tells listeners that the channel closed by sending a CALL_EVENT.I_CHANNEL_CLOSED event for
     * the call's id. The call itself is not released here.
     */
    private boolean handleChannelClose(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleChannelClose");
        if (call == null) {
            Log.w(TAG, "handleChannelClose() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleChannelClose()");

        PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_CHANNEL_CLOSED, 0, "handleChannelClose");
        return true;
    }

    /**
     * Sends CALL_EVENT.I_CHANNEL_BANED for the call's id; any tear-down is left to whoever
     * receives that event.
     */
    private boolean handleControlBan(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleControlBan");
        if (call == null) {
            Log.w(TAG, "handleControlBan() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleControlBan()");

        PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_CHANNEL_BANED, 0, "handleChannelClose");
        return true;
    }

    /**
     * The room member status (1) and the 9006 UI touch are updated before the call lookup, so chat
     * rooms see the entry even when no call exists for the sid. Only another user's entry adds a
     * member to the call's channel. Every path returns false, including a successful entry.
     */
    private boolean handleUserEnter(SCF_DATA_REQ req, JSScfDataRcv data) {
        ChatDataObject chat = new ChatDataObject(req, data);
        CRoomManager.getInstance(mService).updateMemberStatus(data.getSid(), data.getFrom(), 1,
                req.getIncomingTime(), "handleUserEnter()");
        PTTIntent.sendUITouchEvent(mService, 9006, data.getSid(), "handleUserEnter");

        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleUserEnter");
        if (call == null) {
            Log.w(TAG, "handleUserEnter() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserEnter()");

        if (isFromMe(data)) {
            Log.w(TAG, "handleUserEnter() - from ME!");
        } else {
            Log.w(TAG, "handleUserEnter() - from SOMEBODY!");
            // The member is built from the sender's iuid, name and E.164 number, then takes the
            // contact name from the local contact lookup. It is marked with status 1, accept step
            // 1 and beep id 0 before memberEnter.
            MemberObject member = new MemberObject(data.getFrom().getIuid(), data.getFrom().getName(),
                    data.getFrom().getE164());
            ContactObject contact = ContactsManager.getInstance(mService).getUCUser(member);
            member.setContactName(contact.getContactName());
            member.setStatus(1);
            member.setAcceptStep(1);
            member.setBeepId(0);
            call.getChannelWrapper().memberEnter(member);
        }

        return false;
    }

    /**
     * Same order as handleUserEnter, but the room member status is set to 0. It returns true only
     * when the departing member is another user and was removed from the call's channel. Our own
     * leave, or a missing call, gives false.
     */
    private boolean handleUserLeave(SCF_DATA_REQ req, JSScfDataRcv data) {
        ChatDataObject chat = new ChatDataObject(req, data);
        CRoomManager.getInstance(mService).updateMemberStatus(data.getSid(), data.getFrom(), 0,
                req.getIncomingTime(), "handleUserLeave()");
        PTTIntent.sendUITouchEvent(mService, 9006, data.getSid(), "handleUserLeave");

        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleUserLeave");
        if (call == null) {
            Log.w(TAG, "handleUserLeave() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserLeave()");

        if (isFromMe(data)) {
            Log.w(TAG, "handleUserLeave() - from ME!");
        } else {
            MemberObject member = new MemberObject(data.getFrom().getIuid(), data.getFrom().getName(),
                    data.getFrom().getE164());
            member.setStatus(0);
            call.getChannelWrapper().memberLeave(member);
            return true;
        }
        return false;
    }

    /**
     * Records status 9 in the room, sends the 9006 UI touch, then removes the sender from the
     * call's channel by iuid unless the sender is the local user. Like handleUserEnter, it returns
     * false on every path.
     */
    private boolean handleUserRelease(SCF_DATA_REQ req, JSScfDataRcv data) {
        ChatDataObject chat = new ChatDataObject(req, data);
        CRoomManager.getInstance(mService).updateMemberStatus(data.getSid(), data.getFrom(), 9, req.getIncomingTime(), "handleUserRelease()");
        PTTIntent.sendUITouchEvent(mService, 9006, data.getSid(), "handleUserRelease");

        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(), "handleUserRelease");
        if (call == null) {
            Log.w(TAG, "handleUserRelease() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserRelease()");

        if (isFromMe(data)) {
            Log.w(TAG, "handleUserLeave() - from ME!");
        } else {
            call.getChannelWrapper().memberRelease(data.getFrom().getIuid());
        }

        return false;
    }

    /**
     * Handles a talk (floor) request or release coming from the UI. The call comes from the Intent
     * and the TalkInfo is parsed from the TALK_INFO JSON extra; a missing call or unparsable JSON
     * ends the method early. Exceptions are caught here, not in procCommand.
     */
    private void procMbcpTalk(Intent intent) {
        Log.d(TAG, "procMbcpTalk");

        try {
            Call call = CallManager.getInstance(mService).getCall(intent, "procMbcpTalk");
            if (call == null) {
                Log.w(TAG, "procMbcpTalk() - NO Call!");
                return;
            }

            String json = intent.getStringExtra("com.ti2.zzaltok.extra.TALK_INFO");
            TalkInfo talkInfo = JSUtil.json2Object(json, TalkInfo.class);
            if (talkInfo == null) {
                Log.w(TAG, "procMbcpTalk() - NO talkInfo!");
                return;
            }

            int cmd = talkInfo.getCommand();

            // 0 requests the floor, anything else releases it
            if (cmd == 0) {

                // The requesting flag is set before the state check, so it is already true when a
                // rejoin or a video restart later checks isMbcpTalkReqing.
                call.updateMbcpTalkReqing(true, "procMbcpTalk/REQUEST");

                // Only an ACTIVE call sends the talk request at once. INACTIVE, FAILED and IDLE
                // calls are re-activated through talkReqAfterRejoin. Any other state is
                // re-activated only when hasProblem() reports a problem, and otherwise the request
                // is only logged.
                switch (call.getCallState()) {
                    case CallDefine.CALL_STATE.I_INACTIVE:
                    case CallDefine.CALL_STATE.I_FAILED:
                        talkReqAfterRejoin(call, intent);
                        break;

                    case CallDefine.CALL_STATE.I_ACTIVE:
                        // The landscape setting is only logged here and does not change how the
                        // request is sent.
                        if (PTTEngineer.getInstance(mService).getZZalLandscape()) {
                            Log.d(TAG, "procMbcpTalk() - landscape mode: true");
                        }
                        call.getVoipWrapper().talkReq(talkInfo, "procMbcpTalk");
                        break;

                    case CallDefine.CALL_STATE.I_IDLE:
                        talkReqAfterRejoin(call, intent);
                        break;

                    default:
                        if (call.hasProblem()) {
                            talkReqAfterRejoin(call, intent);
                        } else {
                            Log.w(TAG, call.toDisplay() + " Invalid CallState!");
                        }
                        break;
                }
            } else {
                // A release clears the requesting flag and calls talkRel whatever the call state
                // is, so a pending rejoin or video restart will not send a request after this.
                call.updateMbcpTalkReqing(false, "procMbcpTalk/RELEASE");
                call.getVoipWrapper().talkRel("procMbcpTalk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-activates the call through CallManager.active, using the local TAG as the caller label.
     * The result listener only logs a response that is not OK; it does not itself send a talk
     * request.
     */
    private void talkReqAfterRejoin(final Call call, final Intent intent) {
        final String TAG = "talkReqAfterRejoin";

        Log.d(RuntimeServiceHelper.TAG, TAG);

        CallManager.getInstance(mService).active(call, false, new Call.OnResultListener() {
            @Override
            public void onResult(Call call, CMD_RES res) {
                if (!res.isOK()) {
                    Log.w(RuntimeServiceHelper.TAG, TAG + "() - rejoin() failed");
                }
            }
        }, TAG);
    }

    /**
     * Restarts video, and when the restart completes sends the talk request only if the call is
     * still flagged as requesting. If procMbcpTalk has processed a release in the meantime, the
     * flag is false and no request goes out, whatever the started argument says.
     */
    private void talkReqAfterRestartVideo(final Call call, final TalkInfo talkInfo) {
        Log.d(TAG, "talkReqAfterRestartVideo");

        call.getVoipWrapper().restartVideo(new VoipWrapper.VoipVideoStartedListener() {
            @Override
            public void onCompleted(boolean started) {
                if (call.isMbcpTalkReqing()) {
                    call.getVoipWrapper().talkReq(talkInfo, "talkReqAfterRestartVideo");
                }
            }
        });
    }

    /**
     * Marks a chat message as read from a notification action. The message id extra is resolved
     * through getChatData, the new-chat notification for that room sid is cancelled, and the read
     * is sent from a Runnable given to Utils.runNew. An unknown message id only logs.
     */
    private void procChatRead(Intent intent) {
        Log.d(TAG, "procChatRead()");

        try {
            String messageId = intent.getStringExtra("com.ti2.zzaltok.extra.MESSAGE_ID");
            final ChatDataObject item = getChatData(messageId);
            if (item == null) {
                Log.d(TAG, "procChatRead() - item is null. messageId: " + messageId);
                return;
            }

            NotiManager.getInstance(mService).cancelNewChat(item.getSid(), "procChatRead");
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    CRoomManager.getInstance().sendInlineRead(item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches plain chat data first, then emoticon messages with the same id. Returns null when
     * neither store has the id.
     */
    private ChatDataObject getChatData(String messageId) {
        ChatDataObject item = CRoomManager.getInstance().getChatData(messageId);
        if (item == null) {
            item = CRoomManager.getInstance().getEmoticon(messageId);
        }

        return item;
    }

    /**
     * Sends an inline reply typed into a notification. The notification is cancelled as soon as
     * the message is found, before the reply text is checked. So a missing RemoteInput bundle or
     * reply key still removes the notification but sends nothing.
     */
    private void procChatReply(Intent intent) {
        Log.d(TAG, "procChatReply()");

        try {
            String messageId = intent.getStringExtra("com.ti2.zzaltok.extra.MESSAGE_ID");
            final ChatDataObject item = getChatData(messageId);
            if (item == null) {
                Log.d(TAG, "procChatReply() - item is null. messageId: " + messageId);
                return;
            }

            NotiManager.getInstance(mService).cancelNewChat(item.getSid(), "procChatReply");
            // RemoteInput.getResultsFromIntent returns the text fields filled in from the
            // notification action, or null when the Intent carries none.
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            if (remoteInput == null) {
                Log.e(TAG, "procChatReply() - remoteInput is null!");
                return;
            }

            CharSequence reply = remoteInput.getCharSequence("com.ti2.zzaltok.key_reply");
            if (reply == null) {
                Log.e(TAG, "procChatReply() - remoteInput is null!");
                return;
            }

            final CharSequence replyFinal = reply;
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    CRoomManager.getInstance().sendInlineReply(item, replyFinal.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the room screen for ROOM_ID. The default of -1 marks a missing extra, and in that case
     * nothing is opened.
     */
    private void procChatStart(Intent intent) {
        Log.d(TAG, "procChatStart()");

        try {
            long roomId = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", -1L);

            if (roomId != -1L) {
                PTTIntent.startRoomActivity(mService, roomId, true, "procChatStart");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; pending MSS commands cause no other action.
     */
    private void procMssPending(Intent intent) {
        Log.d(TAG, "procMssPending()");
    }

    /**
     * MSS - 메시지 도착...(사용자 - 응답)
     */
    private void procMssAccept(Intent intent) {
        // Only logs; accepting does not cancel the MSS notification, while rejecting does.
        Log.d(TAG, "procMssAccept()");
    }

    /**
     * MSS - 메시지 도착...(사용자 - 거부)
     */
    private void procMssReject(Intent intent) {
        Log.d(TAG, "procMssReject()");

        try {
            // The chat item arrives as JSON in the CHAT_DATA extra, not as a message id, so it is
            // not looked up in CRoomManager.
            final ChatDataObject item = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"),
                    ChatDataObject.class);

            if (item == null) {
                Log.d(TAG, "procMssReject() - item is null.");
                return;
            }

            // The notification is cancelled before the reply is sent. If sendMssMessage throws,
            // the notification is already gone and the exception is printed below.
            NotiManager.getInstance(mService).cancelMss(item.getSid(), "procMssReject");

            // Sends message code 25 with the chat item and a null third argument through
            // SCFManager.
            SCFManager.getInstance(mService).sendMssMessage(25, item, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an incoming telephone-style call. A call that is already released is ignored.
     * Otherwise it asks the service to start the call with a join of type I_TEL_CALLEE_JOIN, which
     * is the type procCallStart checks for to move the telephone state to I_ACCEPTING, and then
     * opens the in-call screen.
     */
    private void procTelAccept(Intent intent) {
        Log.d(TAG, "procTelAccept()");

        try {
            String TAG = "procTelReject";

            final Call call = CallManager.getInstance(mService).getCall(intent, TAG);
            if (call == null) {
                Log.w(RuntimeServiceHelper.TAG, TAG + "() - NO Call!");
                return;
            }

            if (!call.isReleased()) {
                CMD_JOIN_REQ join = new CMD_JOIN_REQ();
                join.setType(CallDefine.JOIN_TYPE.I_TEL_CALLEE_JOIN);
                PTTIntent.sendCallStartToService(mService, call.getCallId(), join, "procTelAccept");
                PTTIntent.startInCallActivity(mService, "tel.incall", call, false, "procTelAccept");
                // In RC UI mode, a STARTED call event is posted on mHandler 100 ms later. The call
                // is captured as a final local for the Runnable.
                if (PTTEngineer.getInstance(mService).isRCUI()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PTTIntent.sendCallEvent(mService, call.getCallId(),
                                    CallDefine.CALL_EVENT.I_STARTED, 0, "procCallStart");
                        }
                    }, 100L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects an incoming call found by the CALL_ID int extra, with INVALID_CALL_ID as the
     * fallback when the extra is missing. Releasing with bye type I_TEL_DENIAL goes through the
     * id-based releaseCall overload.
     */
    private void procTelReject(Intent intent) {
        Log.d(TAG, "procTelReject()");

        try {
            String TAG = "procTelReject";

            int callId = intent.getIntExtra("com.ti2.zzaltok.extra.CALL_ID", CallDefine.INVALID_CALL_ID);

            Call call = CallManager.getInstance(mService).getCall(callId, TAG);
            if (call == null) {
                Log.w(RuntimeServiceHelper.TAG, TAG + "() - NO Call!");
                return;
            }

            if (!call.isReleased()) {
                CMD_BYE_REQ bye = new CMD_BYE_REQ();
                bye.setType(CallDefine.BYE_TYPE.I_TEL_DENIAL);
                CallManager.getInstance(mService).releaseCall(callId, bye, TAG);
                // Records when the end was requested. handleCallEventClose puts an outgoing call
                // on the no-response list only while this time and the connected time are both 0.
                call.setTelEndRequestTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a call with the JOIN_REQ JSON extra, or with a default CMD_JOIN_REQ when the extra is
     * missing or does not parse. A telephone callee join moves the call to I_ACCEPTING before
     * startCall runs.
     */
    private void procCallStart(Intent intent) {
        String TAG = "procCallStart";

        Log.d(RuntimeServiceHelper.TAG, TAG + "()");

        try {
            Call call = CallManager.getInstance(mService).getCall(intent, TAG);
            if (call == null) {
                Log.w(RuntimeServiceHelper.TAG, TAG + "() - NO Call!");
                return;
            }

            CMD_JOIN_REQ join = null;
            if (intent.hasExtra("com.ti2.zzaltok.extra.JOIN_REQ")) {
                join = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.JOIN_REQ"), CMD_JOIN_REQ.class);
            }

            if (join == null) {
                join = new CMD_JOIN_REQ();
            }

            if (join.getType() == CallDefine.JOIN_TYPE.I_TEL_CALLEE_JOIN) {
                call.updateTelState(CallDefine.TEL_STATE.I_ACCEPTING, TAG);
            }

            // The result listener ignores res. In RC UI mode it posts to the main looper and, 100
            // ms later, creates the RC VoIP session with -1 as the peer id. handleCallEventJoin
            // passes a real remote iuid when another user joins.
            CallManager.getInstance(mService).startCall(call, join, new Call.OnResultListener() {
                @Override
                public void onResult(final Call call, CMD_RES res) {
                    if (!PTTEngineer.getInstance(mService).isRCUI()) {
                        return;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            call.getVoipWrapper().createVoipSessionRC(call, -1L);
                        }
                    }, 100L);
                }
            }, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops a call, using a default CMD_BYE_REQ when BYE_REQ is absent or unparsable. For
     * telephone calls, the reason and the CLOSED telephone state are set before the release: a bye
     * of type I_TEL_DENIAL gives I_REJECT and any other type gives I_OK. VoIP is then stopped and
     * a STOPPED event is sent with the call's id.
     */
    private void procCallStop(Intent intent) {
        String TAG = "procCallStop";

        Log.d(RuntimeServiceHelper.TAG, TAG);

        try {
            Call call = CallManager.getInstance(mService).getCall(intent, TAG);
            if (call == null) {
                Log.w(RuntimeServiceHelper.TAG, TAG + "() - NO Call!");
                return;
            }

            CMD_BYE_REQ bye = null;
            if (intent.hasExtra("com.ti2.zzaltok.extra.BYE_REQ")) {
                bye = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.BYE_REQ"), CMD_BYE_REQ.class);
            }

            if (bye == null) {
                bye = new CMD_BYE_REQ();
            }

            if (call.isTELCall()) {
                if (bye.getType() == CallDefine.BYE_TYPE.I_TEL_DENIAL) {
                    call.setReason(CallDefine.CMD_RES_CODE.I_REJECT);
                } else {
                    call.setReason(CallDefine.CMD_RES_CODE.I_OK);
                }
                call.updateTelState(CallDefine.TEL_STATE.I_CLOSED, TAG);
            }

            CallManager.getInstance(mService).releaseCall(call, bye, TAG);
            call.getVoipWrapper().stopVoip(TAG);
            PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_STOPPED, 0, "stopCall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the media of a call with the JOIN_REQ extra. Unlike procCallStart there is no
     * hasExtra check: whatever json2Object returns for the raw extra is used, with a default
     * request when it is null. No result listener is passed.
     */
    private void procMediaChange(Intent intent) {
        String TAG = "procMediaChange";

        Log.d(RuntimeServiceHelper.TAG, TAG + "()");

        try {
            Call call = CallManager.getInstance(mService).getCall(intent, TAG);
            if (call == null) {
                Log.w(RuntimeServiceHelper.TAG, TAG + "() - NO Call!");
                return;
            }

            CMD_JOIN_REQ join = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.JOIN_REQ"), CMD_JOIN_REQ.class);
            if (join == null) {
                join = new CMD_JOIN_REQ();
            }

            CallManager.getInstance(mService).changeCall(call, join, null, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses BallInfo from the BALL_INFO JSON and hands it to the floating container. A parse that
     * yields null is still passed on.
     */
    private void procBallControl(Intent intent) {
        Log.d(TAG, "procBallControl()");

        try {
            BallInfo ballInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.BALL_INFO"),
                    BallInfo.class);
            mFloating.procBallControl(ballInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the room id is used as the call's session id. With no matching call, a RELEASED event
     * is sent with INVALID_CALL_ID instead of a real call id. Otherwise the main activity is
     * started with null arguments. There is no try block, so exceptions reach procCommand's catch.
     */
    private void procChannelConnected(Intent intent) {
        Log.d(TAG, "procChannelConnected()");

        long roomId = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", -1L);

        Call call = CallManager.getInstance(mService).getCallBySid(roomId, "procShowIncall()");
        if (call == null) {
            Log.d(TAG, "procChannelConnected() - no Call");
            PTTIntent.sendCallEvent(mService, CallDefine.INVALID_CALL_ID, CallDefine.CALL_EVENT.I_RELEASED, 0, "procChannelConnected");
            return;
        }

        PTTIntent.startMainActivity(mService, null, null, false, "procChannelConnected");
    }


    /**
     * Only shows a toast and starts nothing.
     */
    private void procChannelStart(Intent intent) {
        Log.d(TAG, "procChannelStart");
        PopupManager.getInstance(mService).showToast("procChannelStart() - NOT USED!!");
    }

    /**
     * Reacts to a touch reason taken from the REASON extra, which defaults to 9000 when absent.
     * 9000 has no case, so that default is only logged. This method has no try block; exceptions
     * are caught by procCommand.
     */
    private void procTouch(Intent intent) {
        int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 9000);
        Log.d(TAG, "procTouch() - " + PTTDefine.TOUCH_REASON.valueOf(reason));

        switch (reason) {
            // Checks the poller, then runs stillAliveAll and onActive across all calls.
            case 9003:
                SCFManager.getInstance(mService).checkPoller();
                CallManager.getInstance(mService).stillAliveAll("TOUCH_REASON.I_CONNECTIVITY_ON");
                CallManager.getInstance(mService).onActive("I_CONNECTIVITY_OFF");
                break;

            // These three reasons only check the poller.
            case 9001:
            case 9007:
            case 9015:
                SCFManager.getInstance(mService).checkPoller();
                break;

            // Only records the flag here. Its effect shows up in the 9004 case below.
            case 9011:
                mPowerShutdown = true;
                break;

            // The poller check and stillAliveAll always run. onLost and the network-disconnect
            // broadcast follow only when NetworkUtil reports offline and the power-shutdown flag
            // was never set. For example, after a 9011 touch an offline 9004 does neither.
            case 9004:
                SCFManager.getInstance(mService).checkPoller();
                CallManager.getInstance(mService).stillAliveAll("TOUCH_REASON.I_CONNECTIVITY_OFF");
                if (!NetworkUtil.isOnline(mService) && !mPowerShutdown) {
                    CallManager.getInstance(mService).onLost("I_CONNECTIVITY_OFF");
                    PTTIntent.sendNetworkDisconnect(mService, "PTTDefine.TOUCH_REASON.I_CONNECTIVITY_OFF");
                }
                break;

            // Inactivates all calls before resetting the poller.
            case 9008: {
                CallManager.getInstance(mService).inactive("TOUCH_REASON.I_DEFAULT_NETWORK_CHANGED");
                SCFManager.getInstance(mService).resetPoller();
                break;
            }
        }
    }

    /**
     * Handles the close of a telephone-style call: the event is added to the channel's event list
     * and the call is marked canceled. A TEL_CLOSED event is sent, and the actual stop is
     * scheduled 200 ms later through stopTelDelayed. Returns false only when no call matches the
     * sid.
     */
    private boolean handleCallEventClose(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleCallEventClose");
        if (call == null) {
            Log.w(TAG, "handleCallEventClose() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventClose()");
        call.getChannelWrapper().addEvent(data);
        call.setCanceled(true, TAG + "/handleCallEventClose");

        Log.d(TAG, "handleCallEventClose() - outgoing: " + call.isTelOutgoing() + ", connected: " + call.getTelConnectedTime() + ", endRequested: " + call.getTelEndRequestTime());
        // Example: an outgoing call closed with connected time 0 and end-request time 0 (never
        // answered, never hung up locally) has its sid put on the no-response list. An answered
        // call, or one ended through procTelReject, has a non-zero time and is skipped.
        if (call.isTelOutgoing() && call.getTelConnectedTime() == 0L && call.getTelEndRequestTime() == 0L) {
            CallManager.getInstance(mService).putNoResponseCall(call.getSid());
        }

        PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_TEL_CLOSED, 0, "handleCallEventClose");
        CallManager.getInstance(mService).stopTelDelayed(call, 200L, "handleCallEventClose");

        // stopForeground(false) takes the service out of foreground state but leaves its
        // notification in place.
        if (mService != null && mService.isForeground()) {
            Log.e(TAG, "handleCallEventClose/stopForeground");
            mService.stopForeground(false);
        }
        return true;
    }

    /**
     * Clears local data when the server forces a logout. Every room from getRoom is deleted with
     * the request's incoming time, the stored login is cleared, a toast is shown and the empty
     * reset activity is started. A null room list skips only the deletions. Returns false even
     * though the work was done.
     */
    private boolean handleUserControlForceLogout(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleUserControlForceLogout()");

        List<ChatRoomObject> chatRoomList = CRoomManager.getInstance(mService).getRoom();
        if (chatRoomList != null) {
            for (ChatRoomObject chatRoom : chatRoomList) {
                CRoomManager.getInstance(mService).deleteRoomAndAll(chatRoom.getSid(), req.getIncomingTime(), false, TAG);
            }
        }
        PTTSettings.getInstance(mService).clearLogin();

        PopupManager.getInstance(mService).showToast(R.string.user_withdraw_by_account);

        EmptyResetActivity.startEmptyReset(mService);
        return false;
    }

    /**
     * Only content types 47007, 47008 and 47009 are routed here, so the default branch covers
     * 47008 alone. The reason is set before the START_FAILED event so that getReason carries BUSY
     * or MISSING_NUMBER with it. The outgoing ringer is then stopped.
     */
    private boolean handleCallEventError(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleCallEventDenial");
        if (call == null) {
            Log.w(TAG, "handleCallEventError() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventError()");

        int ctype = SCF.valueOfCType(data.getContentType());

        switch (ctype) {
            case 47007:
            case 47009:
                call.setReason(CallDefine.CMD_RES_CODE.I_BUSY);
                break;
            default:
                call.setReason(CallDefine.CMD_RES_CODE.I_MISSING_NUMBER);
                break;
        }


        call.updateTelState(CallDefine.TEL_STATE.I_CLOSED, "handleCallEventError");
        PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_START_FAILED, call.getReason(),
                "handleCallEventError");
        RingerManager.getInstance(mService).stopCalling("handleCallEventError");

        return true;
    }


    /**
     * Handles a member joining a call session. Our own join moves an outgoing telephone call to
     * I_CALLING. Another user's join adds the event, enters that user as a channel member with
     * contact name and images, and on an outgoing call not yet connected moves it to I_CONNECTED.
     * Outside RC UI mode the method ends there with true.
     */
    private boolean handleCallEventJoin(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleCallEventJoin");
        if (call == null) {
            Log.w(TAG, "handleCallEventJoin() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleCallEventJoin()");


        if (isFromMe(data)) {
            Log.w(TAG, "handleCallEventJoin(SELF)");

            if (call.isTelOutgoing()) {
                call.updateTelState(CallDefine.TEL_STATE.I_CALLING, "handleCallEventJoin");
            }
        } else {
            Log.w(TAG, "handleCallEventJoin(OTHER) - outgoing: " + call.isTelOutgoing() + ", accepted: " + call.isTelConnected());

            call.getChannelWrapper().addEvent(data);

            MemberObject member = new MemberObject(data.getFrom().getIuid(), data.getFrom().getName(),
                    data.getFrom().getE164());
            ContactObject contact = ContactsManager.getInstance(mService).getUCUser(member);
            member.setContactName(contact.getContactName());
            member.setImageUrl(contact.getImageUrl());
            member.setThumbUrl(contact.getThumbUrl());

            member.setStatus(1);
            member.setAcceptStep(1);

            call.getChannelWrapper().memberEnter(member);

            // Only the first other joiner of an unconnected outgoing call changes the state;
            // isTelConnected is true after that, so later joiners skip this block.
            if (call.isTelOutgoing() && !call.isTelConnected()) {
                call.updateTelState(CallDefine.TEL_STATE.I_CONNECTED, "handleCallEventJoin(OTHER)");

                if (PTTEngineer.getInstance(mService).isRCUI()) {
                    PTTIntent.sendCallEvent(mService, call.getCallId(), CallDefine.CALL_EVENT.I_TEL_OTHER_ACCEPTED, 0, "handleCallEventJoin");
                }
            }
        }

        if (!PTTEngineer.getInstance(mService).isRCUI()) {
            return true;
        }

        // RC UI path: our own join returns false, and so does the case where no SFU session exists
        // yet for our own iuid. Only then is an RC VoIP session created for the joining user, and
        // the result of that is returned.
        long myIUID = PTTSettings.getInstance(mService).getLocalId();

        long from = data.getFrom().getIuid();
        if (myIUID == data.getFrom().getIuid()) { // discard from me...
            return false;
        }

        if (call.getVoipWrapper().getSfuManager().getSession(myIUID) == null) {
            ALog.debug(this, "my voip session. iuid=[%d]", myIUID);
            return false;
        }

        boolean rc = call.getVoipWrapper().createVoipSessionRC(call, from);

        return rc;
    }

    /**
     * Both content types 20704 and 47003 come here. The raw data goes to CallManager.ringing, and
     * the message always counts as handled.
     */
    private boolean handleCallControlConnect(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleCallControlConnect()");

        CallManager.getInstance(mService).ringing(data, TAG);
        return true;
    }

    /**
     * Only logs and reports success.
     */
    private boolean handleRoomEventReload(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleRoomEventReload()");
        return true;
    }

    /**
     * Deletes the room for the message's sid and all its data with the request's incoming time,
     * then sends the 8041 UI touch for that sid.
     */
    private boolean handleTalkBanNotify(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleTalkBanNotify()");

        CRoomManager.getInstance(mService).deleteRoomAndAll(data.getSid(), req.getIncomingTime(), false, TAG);
        PTTIntent.sendUITouchEvent(mService, 8041, data.getSid(), "notifyNewChat");
        return true;
    }

    /**
     * Reports the message as handled; no room or call manager is called.
     */
    private boolean handleTalkEventHost(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleTalkEventHost()");
        ChatDataObject item = new ChatDataObject(req, data);
        return true;
    }

    /**
     * Passes the invite to CRoomManager.handleInviteEvent like handleEventInvite does, but without
     * its parent-sid skip or group creation.
     */
    private boolean handleTalkEventInvite(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleTalkEventInvite()");
        ChatDataObject chatRoom = new ChatDataObject(req, data);
        CRoomManager.getInstance().handleInviteEvent(chatRoom);
        return true;
    }

    /**
     * Passes a room departure to CRoomManager.handleLeaveEvent and reports it as handled.
     */
    private boolean handleTalkEventRelease(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleTalkEventRelease()");

        ChatDataObject chatRoom = new ChatDataObject(req, data);
        CRoomManager.getInstance().handleLeaveEvent(chatRoom);
        return true;
    }

    /**
     * Stores a received chat message, marking it as from us when the sender iuid equals the local
     * id. Any exception during that comparison, such as a missing sender, is printed and leaves
     * fromMe false, so the message is still stored as someone else's. The second handleChatRcv
     * argument is always true here.
     */
    private boolean handleChat(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleChat()");

        boolean fromMe = false;

        try {
            if (PTTSettings.getInstance(mService).getLocalId() == data.getFrom().getIuid()) {
                fromMe = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChatDataObject chatData = new ChatDataObject(fromMe, req, data);
        CRoomManager.getInstance(mService).handleChatRcv(chatData, true);
        return true;
    }

    /**
     * Compares the sender's iuid with the local id from the settings cached at construction. There
     * is no exception guard, so a missing sender throws to the calling handler, and from there to
     * handleDataRcv's catch.
     */
    public boolean isFromMe(JSScfDataRcv data) {
        return data.getFrom().getIuid() == mSettings.getLocalId();
    }

    /**
     * Content types 40201 and 41201 both come here, but only 40201 sends anything. isSupportVideo
     * picks between the media-change-to-video and media-change-to-audio events. The result is true
     * whenever a call matches the sid, including for 41201.
     */
    private boolean handleControlEventMethodChange(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleControlEventMethodChange");
        if (call == null) {
            Log.w(TAG, "handleControlEventMethodChange() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleControlEventMethodChange()");

        int ctype = SCF.valueOfCType(data.getContentType());

        switch (ctype) {
            case 40201:
                if (data.isSupportVideo()) {
                    PTTIntent.sendCallEvent(mService, call.getCallId(),
                            CallDefine.CALL_EVENT.I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO, 0, "handleControlEventMethodChange");
                } else {
                    PTTIntent.sendCallEvent(mService, call.getCallId(),
                            CallDefine.CALL_EVENT.I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO, 0, "handleControlEventMethodChange");
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Reports the message as handled; no manager is called.
     */
    private boolean handleControlEventHost(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleControlEventHost()");
        ChatDataObject chatDataObject = new ChatDataObject(req, data);
        return true;
    }

    /**
     * Refreshes the channel of the matching call. Unlike the ban handlers, it returns true even
     * when no call matches the sid.
     */
    private boolean handleControlEdit(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleControlEdit");
        if (call != null) {
            call.getChannelWrapper().refresh(true, "handleControlEdit", null);
            Log.v(TAG, call.toDisplay() + " handleControlEdit()");
        }
        return true;
    }

    /**
     * Refreshes the call's channel after a ban event. It returns false when the sid has no call
     * and true after the refresh.
     */
    private boolean handleEventBan(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleEventBan");
        if (call == null) {
            Log.w(TAG, "handleEventBan() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleEventBan()");
        call.getChannelWrapper().refresh(true, "handleEventBan", null);
        return true;
    }

    /**
     * Renews the room for the sid with null as the second argument, and returns false even though
     * the room was renewed.
     */
    private boolean handleEventAnswerAccept(SCF_DATA_REQ req, JSScfDataRcv data) {
        ChatDataObject chatDataItem = new ChatDataObject(req, data);
        CRoomManager.getInstance(mService).renewRoom(data.getSid(), null, "handleEventAnswerAccept");
        return false;
    }

    /**
     * Same as handleEventAnswerAccept: it renews the room for the sid and returns false.
     */
    private boolean handleEventAnswerDeny(SCF_DATA_REQ req, JSScfDataRcv data) {
        ChatDataObject chatDataItem = new ChatDataObject(req, data);
        CRoomManager.getInstance(mService).renewRoom(data.getSid(), null, "handleEventAnswerDeny");
        return false;
    }

    /**
     * Only logs; the MSS invite message counts as handled.
     */
    private boolean handleMssControlInvite(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.v(TAG, "handleMssControlInvite()");
        return true;
    }

    /**
     * Stores the server's force-update flag, latest version and download URL. A popup of type 10
     * is shown only when the force flag is not 2 and AppUtils.compareVersion(current, latest)
     * returns exactly -1. A missing opeInfo or empty version returns before anything is stored.
     * The 8001 UI touch is sent whenever the settings were written, popup or not.
     */
    private boolean handleOpeFirmwareUpdate(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeFirmwareUpdate()");

        if (data.getOpeInfo() == null) {
            Log.w(TAG, "handleOpeFirmwareUpdate() - opeInfo is NULL!");
            return true;
        }

        String appver = AppUtils.getAppVersion();
        String latestVer = data.getOpeInfo().getVersion();

        if (TextUtils.isEmpty(latestVer)) {
            Log.w(TAG, "handleOpeFirmwareUpdate() - latestVersion is Empty!");
            return true;
        }


        try {
            JSScfOpeInfo opeInfo = data.getOpeInfo();
            if (opeInfo == null) {
                Log.w(TAG, "handleOpeFirmwareUpdate() - opeInfo == NULL");
                return true;
            }

            PTTSettings settings = PTTSettings.getInstance(mService);

            settings.setForceUpdate(opeInfo.getForceUpdate());
            settings.setAppLatestVersion(opeInfo.getVersion());
            settings.setAppDownloadUrl(opeInfo.getDownloadUrl());

            if (opeInfo.getForceUpdate() != 2) {
                // Example: with a force flag of 1, the popup appears only when compareVersion
                // returns -1. Any other result, or a flag of 2, skips it, but the three settings
                // above are still saved.
                if (AppUtils.compareVersion(appver, latestVer) == -1) {
                    PopupManager.getInstance(mService).startOpePopup(10, data, "handleOpeFirmwareUpdate");
                }
            }

            PTTIntent.sendUITouchEvent(mService, 8001, "handleOpeFirmwareUpdate");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Shows popup type 11 with the message data. The company and license notice handlers use the
     * same type.
     */
    private boolean handleOpeEventNotice(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeEventNotice()");
        PopupManager.getInstance(mService).startOpePopup(11, data, "handleOpeEventNotice");
        return true;
    }

    /**
     * Each location setting is written only when the server sent that field. A use flag of 1 turns
     * location on and any other non-null value turns it off. Touch reason 9000 is then sent to the
     * service. A null opeInfo throws before that touch, and the exception is printed. Every path
     * returns true.
     */
    private boolean handleOpeEventLocControl(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeEventLocControl()");
        try {
            JSScfOpeInfo ope = data.getOpeInfo();

            if (ope.getLocationUseYn() != null) {
                PTTSettings.getInstance(mService).setLocationOnOff(ope.getLocationUseYn() == 1);
            }

            if (ope.getLocationCollectCycle() != null) {
                PTTSettings.getInstance(mService).setLocationCollectPeriod(ope.getLocationCollectCycle());
            }

            if (ope.getLocationReportCycle() != null) {
                PTTSettings.getInstance(mService).setLocationReportPeriod(ope.getLocationReportCycle());
            }

            PTTIntent.sendTouchToService(mService, 9000, "handleOpeEventLocControl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Uses popup type 11, the same as handleOpeEventNotice.
     */
    private boolean handleOpeEventCompanyNotice(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeEventCompanyNotice()");
        PopupManager.getInstance(mService).startOpePopup(11, data, "handleOpeEventCompanyNotice");
        return true;
    }

    /**
     * Uses popup type 11, the same as handleOpeEventNotice.
     */
    private boolean handleOpeEventLicenseNotice(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeEventLicenseNotice()");
        PopupManager.getInstance(mService).startOpePopup(11, data, "handleOpeEventLicenseNotice");
        return true;
    }


    /**
     * Only logs; organization changes count as handled and change no state.
     */
    private boolean handleOpeEventOrgManage(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleOpeEventOrgManage()");
        return true;
    }

    /**
     * Resets the poller first, then shows popup type 14 with the message data.
     */
    private boolean handleControlLogoutRequest(SCF_DATA_REQ req, JSScfDataRcv data) {
        Log.d(TAG, "handleControlLogoutRequest()");

        SCFManager.getInstance(mService).resetPoller();

        PopupManager.getInstance(mService).startOpePopup(14, data, "handleControlLogoutRequest");
        return true;
    }

    /**
     * Removes the releasing member from the call's channel with status 9 and accept step 2. The
     * member leaves in both cases, but the event is added to the channel only for another user's
     * release, not for our own.
     */
    private boolean handleCallEventRelease(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleCallEventRelease");
        if (call == null) {
            Log.w(TAG, "handleCallEventRelease() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventRelease()");

        MemberObject member = new MemberObject(data.getFrom());
        member.setStatus(9);
        member.setAcceptStep(2);

        if (isFromMe(data)) {
            Log.w(TAG, "handleCallEventRelease() - from ME!");
        } else {
            call.getChannelWrapper().addEvent(data);
        }

        call.getChannelWrapper().memberLeave(member);
        return true;
    }

    /**
     * Unlike handleCallEventRelease, this adds the event for every sender, our own included, but
     * removes a member (status 9, accept step 2) only when the denial came from another user.
     */
    private boolean handleCallEventDenial(SCF_DATA_REQ req, JSScfDataRcv data) {
        Call call = CallManager.getInstance(mService).getCallBySid(data.getSid(),
                "handleCallEventDenial");
        if (call == null) {
            Log.w(TAG, "handleCallEventClose() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventDenial()");

        call.getChannelWrapper().addEvent(data);

        if (isFromMe(data)) {
            Log.w(TAG, "handleCallEventRelease() - from ME!");
        } else {
            MemberObject member = new MemberObject(data.getFrom());
            member.setStatus(9);
            member.setAcceptStep(2);

            call.getChannelWrapper().memberLeave(member);
        }

        return true;
    }

}
