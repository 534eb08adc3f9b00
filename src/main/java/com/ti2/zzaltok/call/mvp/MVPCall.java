/*
 * Carries out call control for a chat-room call by sending SCF requests for leaving, joining and
 * changing media, and HTTP requests for inviting. Each request is picked by the request's numeric
 * type and sent through SCFManager or ChannelManager. Replies come back through anonymous
 * MESSAGE.Listener or ChannelManager.Listener callbacks. SCF replies pass through the static
 * dispatch methods to private handlers that turn a FlowedMessage into a CMD_BYE_RES or
 * CMD_JOIN_RES result code for the caller's OnResultListener. A successful join builds a VoipArgs
 * from the ack and stores it in mVoipWrapper, and media-change replies later edit that same stored
 * object, so a join is expected to have completed first.
 */
package com.ti2.zzaltok.call.mvp;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.zzaltok.call.CMD_BAN_REQ;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_BYE_RES;
import com.ti2.zzaltok.call.CMD_INVITE_REQ;
import com.ti2.zzaltok.call.CMD_INVITE_RES;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_RES;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipArgs;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChannelJoinRes;

/**
 * Every result handler checks for a null OnResultListener before calling it, so callers may pass
 * null to fire and forget.
 */
public class MVPCall extends Call {

    public static final String TAG = "MVPCall";

    public MVPCall(CallManager channelManager, int type, int mediaType,
                   ChatRoomObject channel) {
        super(channelManager, type, mediaType, channel);
    }

    @Override
    public void ban(CMD_BAN_REQ req, OnResultListener onResultListener) {
        Log.v(TAG, "ban() - request: " + req);
    }

    @Override
    public void bye(CMD_BYE_REQ req, final OnResultListener onResultListener) {
        Log.v(TAG, "bye() - request: " + req);

        try {
            // The type is converted before the switch, so a failing conversion or send lands in
            // the catch below and reports code 1 at once, without waiting for any reply.
            String cType = SCF.byeType2CType(req.getType());
            // The channel's sid names the session being left, so the wrapper must already hold a
            // channel; a missing one also ends in the catch.
            ChatRoomObject channel = mChannelWrapper.getChannel();
            // Types 1 and 2 send a PTT leave, 5 sends a tel release, and any other value, 0
            // included, sends a tel denial; all three replies reach onByeResult.
            switch (req.getType()) {
                case 1:
                case 2:
                    SCFManager.getInstance(getContext()).sendPTTLeave(this,
                            cType, channel.getSid(), new MESSAGE.Listener() {

                                @Override
                                public void onResponse(FlowedMessage fm) {
                                    dispatchByeResult(MVPCall.this, fm, onResultListener);
                                }
                            });
                    break;
                case 5:
                    SCFManager.getInstance(getContext()).sendTelRelease(this, cType,
                            channel.getSid(), new MESSAGE.Listener() {
                                @Override
                                public void onResponse(FlowedMessage fm) {
                                    dispatchByeResult(MVPCall.this, fm, onResultListener);
                                }
                            });
                    break;
                default:
                    SCFManager.getInstance(getContext()).sendTelDenial(this, cType,
                            channel.getSid(), new MESSAGE.Listener() {
                                @Override
                                public void onResponse(FlowedMessage fm) {
                                    dispatchByeResult(MVPCall.this, fm, onResultListener);
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_BYE_RES(1));
            }
        }
    }

    @Override
    public void invite(CMD_INVITE_REQ request,
                       final OnResultListener onResultListener) {
        Log.v(TAG, "invite() - request: " + request);
        // Invites go over HTTP rather than SCF, and the reply's HTTP reason and code are mapped by
        // CallDefine.rmsResult2CMD_RES_CODE. This method has no try block, so an exception thrown
        // here goes to the caller instead of the listener.
        ChannelManager.getInstance(mContext).callInvite(getSid(),
                request.getInviteeList(), new ChannelManager.Listener() {

                    @Override
                    public void onResponse(HttpResponse response) {
                        CMD_INVITE_RES res = new CMD_INVITE_RES(
                                CallDefine.rmsResult2CMD_RES_CODE(response.getHttpReason(), response.getCode()));

                        if (onResultListener != null) {
                            onResultListener.onResult(MVPCall.this, res);
                        }
                    }
                });
    }

    @Override
    public void join(CMD_JOIN_REQ req, final OnResultListener onResultListener) {
        Log.v(TAG, "join() - request: " + req);

        try {
            // Types 0 and 1 are PTT joins, 2 and 3 are PTT caller and callee media changes, 6 and
            // 7 are tel caller and callee media changes, and any other value is a tel join. Joins
            // reply to onJoinResult and media changes reply to onMethodChangeResult.
            String cType = SCF.joinType2CType(req.getType());

            switch (req.getType()) {
                case 0:
                case 1:
                    SCFManager.getInstance(mContext).sendPTTJoin(this, cType, mLocalAddress, new MESSAGE.Listener() {
                        @Override
                        public void onResponse(FlowedMessage fm) {
                            dispatchJoinResult(MVPCall.this, fm, onResultListener);
                        }
                    });
                    break;
                case 2:
                    // Media-change requests carry the local address and the request's video flag,
                    // and their result is still reported as a CMD_JOIN_RES.
                    SCFManager
                            .getInstance(mContext)
                            .sendPTTCallerMediaChange(this, cType,
                                    mLocalAddress, req.isVideoEnabled(),
                                    new MESSAGE.Listener() {

                                        @Override
                                        public void onResponse(FlowedMessage fm) {
                                            dispatchMethodChangeResult(MVPCall.this, fm, onResultListener);
                                        }
                                    });
                    break;
                case 3:
                    SCFManager
                            .getInstance(mContext)
                            .sendPTTCalleeMediaChange(this, cType,
                                    mLocalAddress, req.isVideoEnabled(),
                                    new MESSAGE.Listener() {

                                        @Override
                                        public void onResponse(FlowedMessage fm) {
                                            dispatchMethodChangeResult(MVPCall.this, fm, onResultListener);
                                        }
                                    });
                    break;
                case 6:
                    SCFManager
                            .getInstance(mContext)
                            .sendTelCallerMediaChange(this, cType,
                                    mLocalAddress, req.isVideoEnabled(),
                                    new MESSAGE.Listener() {

                                        @Override
                                        public void onResponse(FlowedMessage fm) {
                                            dispatchMethodChangeResult(MVPCall.this, fm, onResultListener);
                                        }
                                    });
                    break;
                case 7:
                    SCFManager
                            .getInstance(mContext)
                            .sendTelCalleeMediaChange(this, cType,
                                    mLocalAddress, req.isVideoEnabled(),
                                    new MESSAGE.Listener() {

                                        @Override
                                        public void onResponse(FlowedMessage fm) {
                                            dispatchMethodChangeResult(MVPCall.this, fm, onResultListener);
                                        }
                                    });
                    break;
                default:
                    // Only the tel join sends the parent sid and the wrapper's urgent-call flag.
                    SCFManager.getInstance(mContext).sendTelJoin(this,
                            cType, mLocalAddress, req.getParentSid(), mChannelWrapper.isUrgentCall(),
                            new MESSAGE.Listener() {

                                @Override
                                public void onResponse(FlowedMessage fm) {
                                    dispatchJoinResult(MVPCall.this, fm, onResultListener);
                                }
                            });
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_JOIN_RES(1));
            }
        }
    }

    /**
     * A non-zero transport result reports code 8 and zero reports 0; no ack body is read for a
     * bye.
     */
    private void onByeResult(FlowedMessage fm, final OnResultListener onResultListener) {
        Log.v(TAG, "onByeResult()");

        try {
            if (fm.getResult() != 0) {
                if (onResultListener != null) {
                    onResultListener.onResult(this,
                            new CMD_BYE_RES(8));
                }
                return;
            }

            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_BYE_RES(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_BYE_RES(1));
            }
        }
    }

    /**
     * The reply is checked at three levels: the transport result, then the result code inside the
     * ack JSON, then the media parameters, and each failure returns early with its own code.
     */
    private void onJoinResult(FlowedMessage fm, final OnResultListener onResultListener) {
        Log.v(TAG, "onJoinResult()");

        try {
            if (fm.getResult() != 0) {
                if (onResultListener != null) {
                    // Transport result 5002 maps to code 10, 100001 maps to 9, and every other
                    // non-zero value maps to 8. The bye and media-change handlers have no special
                    // cases here.
                    switch (fm.getResult()) {
                        case 5002:
                            onResultListener.onResult(this,
                                    new CMD_JOIN_RES(10));
                            break;
                        case 100001:
                            onResultListener.onResult(this,
                                    new CMD_JOIN_RES(9));
                            break;
                        default:
                            onResultListener.onResult(this,
                                    new CMD_JOIN_RES(8));
                            break;
                    }
                }
                return;
            }

            // If the ack body cannot be parsed or has no result object, the exception is caught
            // below and code 1 is reported.
            JSScfChannelJoinRes json = JSUtil.json2Object(fm.getAck_data(), JSScfChannelJoinRes.class);
            int ack = CallDefine.scfResult2CMD_RES_CODE(json.getResult().getCode());
            if (ack != 0) {
                if (onResultListener != null) {
                    onResultListener.onResult(this,
                            new CMD_JOIN_RES(ack));
                }
                return;
            }

            // The call id and conference id are stored only once the ack reports success, before
            // the media values are read.
            setByeId(json.getCallId());
            setConferenceId(json.getConferenceId());

            VoipArgs voipArgs = new VoipArgs();
            voipArgs.setAudioCodec(json.getCodec());
            voipArgs.setAudioPayloadType(json.getPayloadType());
            voipArgs.setVideoCodec(json.getVideoCodec());
            voipArgs.setVideoPayloadType(json.getVideoPayloadType());
            // One destination IP is used for the audio, video and TBCP ports alike.
            voipArgs.setRemoteAddress(json.getDstIp(), json.getDstPort(),
                    json.getDstIp(), json.getDstVideoPort(),
                    json.getDstIp(), json.getDstTbcpPort());

            // A missing or non-positive ptime falls back to 20. For example, null gives 20, 0
            // gives 20, and 30 stays 30.
            if (json.getPtime() != null && json.getPtime() > 0) {
                voipArgs.setPtime(json.getPtime());
            } else {
                voipArgs.setPtime(20);
            }
            // The codec check ignores case. An AMR codec keeps a positive bitrate from the server;
            // without one, "AMR-WB…" gets 23850 and "AMR-NB…" gets 12200. Other AMR names set no
            // bitrate, and non-AMR codecs get -1. For example, "amr-wb" with a null bitrate gives
            // 23850.
            if (json.getCodec() != null
                    && json.getCodec().toUpperCase().startsWith("AMR")) {
                if (json.getBitrate() != null && json.getBitrate() > 0) {
                    voipArgs.setBitrate(json.getBitrate());
                } else {
                    if (json.getCodec().toUpperCase().startsWith("AMR-WB")) {
                        voipArgs.setBitrate(23850);
                    } else if (json.getCodec().toUpperCase().startsWith("AMR-NB")) {
                        voipArgs.setBitrate(12200);
                    }
                }
            } else {
                voipArgs.setBitrate(-1);
            }

            voipArgs.setStillAliveExpireTime(json.getStillAliveExpireTime());

            ALog.debug(this, "onJoinResult() quality=[%d]", json.getVideoQuality());
            // Video quality falls back to 2 when the ack leaves it out.
            if (json.getVideoQuality() != null)
                voipArgs.setVideoQuality(json.getVideoQuality());
            else
                voipArgs.setVideoQuality(2);

            // This replaces any VoipArgs already held, which is the object onMethodChangeResult
            // later edits.
            mVoipWrapper.setVoipArgs(voipArgs);

            CMD_JOIN_RES res = new CMD_JOIN_RES(
                    0);
            // The result time is taken from when the reply arrived, and only the join success path
            // sets it.
            res.setResultTime(fm.getIncomingTime());

            if (onResultListener != null) {
                onResultListener.onResult(this, res);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_JOIN_RES(1));
            }
        }
    }

    /**
     * Handles replies to all four media-change types. Any non-zero transport result gives code 8,
     * then the ack code is mapped the same way as for a join.
     */
    private void onMethodChangeResult(FlowedMessage fm, OnResultListener onResultListener) {
        Log.v(TAG, "onMethodChangeResult() - fm: " + fm);

        try {
            if (fm.getResult() != 0) {
                if (onResultListener != null) {
                    onResultListener.onResult(this,
                            new CMD_JOIN_RES(8));
                }
                return;
            }

            JSScfChannelJoinRes json = JSUtil.json2Object(fm.getAck_data(), JSScfChannelJoinRes.class);
            int ack = CallDefine.scfResult2CMD_RES_CODE(json.getResult().getCode());
            if (ack != 0) {
                if (onResultListener != null) {
                    onResultListener.onResult(this,
                            new CMD_JOIN_RES(ack));
                }
                return;
            }

            // The stored VoipArgs is edited in place. Only the video codec, video payload type and
            // remote video address change, so audio settings from the join are kept.
            VoipArgs voipArgs = mVoipWrapper.getVoipArgs();
            voipArgs.setVideoCodec(json.getVideoCodec());
            voipArgs.setVideoPayloadType(json.getVideoPayloadType());
            voipArgs.setRemoteAddress(json.getDstIp(),
                    json.getDstVideoPort());

            CMD_JOIN_RES res = new CMD_JOIN_RES(
                    0);

            if (onResultListener != null) {
                onResultListener.onResult(this, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onResultListener != null) {
                onResultListener.onResult(this,
                        new CMD_JOIN_RES(1));
            }
        }
    }

    /**
     * Each of the three dispatchers forwards a reply to the matching private handler on the given
     * call object.
     */
    public static void dispatchByeResult(MVPCall callObject, FlowedMessage fm, OnResultListener onResultListener) {
        callObject.onByeResult(fm, onResultListener);
    }

    public static void dispatchJoinResult(MVPCall callObject, FlowedMessage fm, OnResultListener onResultListener) {
        callObject.onJoinResult(fm, onResultListener);
    }

    public static void dispatchMethodChangeResult(MVPCall callObject, FlowedMessage fm, OnResultListener onResultListener) {
        callObject.onMethodChangeResult(fm, onResultListener);
    }
}
