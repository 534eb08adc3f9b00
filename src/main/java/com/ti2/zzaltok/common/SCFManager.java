/*
 * Keeps one process-wide SCFSocketIO poller and turns call, PTT, chat and status requests into
 * JSON bodies that are handed to it with a fid, an action, an origin and a priority. startPoller
 * must run before any send. Without a poller, every send returns 100004 and reports that result to
 * its listener. Join, leave, media-change and release requests wrap the caller's listener so the
 * response is logged before it is forwarded. flow2DataRcv turns an acknowledgement's JSON back
 * into a JSScfDataRcv, and getQueueSize and toDebug read the poller's queues and status.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.VoipAddress;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.MssInfo;
import com.ti2.zzaltok.proto.session.scf.FMQueue;
import com.ti2.zzaltok.proto.session.scf.SCFSocketIO;
import com.ti2.zzaltok.proto.session.scf.ScfSession;
import com.ti2.zzaltok.proto.session.scf.json.JSScfAdditionalInfo;
import com.ti2.zzaltok.proto.session.scf.json.JSScfCause;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChannelJoinReq;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChannelLeaveReq;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChatReq;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.proto.session.scf.json.JSScfKeyInfo;
import com.ti2.zzaltok.ui.mss.web.JSWSData;

public class SCFManager {
	public static final String LOG_TAG = SCFManager.class.getSimpleName();

	private Context mContext;
	
	/**
	 * Created lazily under the class lock in getInstance and never replaced, so the application
	 * context of the first caller is the one every later send uses.
	 */
	private static SCFManager sInstance;

	/**
	 * Null until startPoller and again after stopPoller. Every send, reset, check, status and
	 * queue query tests it for null first, and that null test is what yields the 100004 results.
	 */
	private SCFSocketIO mPoller;

	private SCFManager(Context context) {
		mContext = context;
	}

	/**
	 * The whole check-and-create runs inside the class lock, so concurrent first calls build only
	 * one instance. The context passed by later callers is ignored.
	 */
	public static SCFManager getInstance(Context context) {
		synchronized (SCFManager.class) {
			if (null == sInstance) {
				sInstance = new SCFManager(context.getApplicationContext());
			}
			return sInstance;
		}
	}
	
	/**
	 * A non-static inner class, so each snapshot keeps a reference to the manager. When no poller
	 * exists all fields stay at their default of 0.
	 */
	public class FMQSize {
		// 종류별 Event Queue Length Indicator
		public int sending; // Sending Queue Size
		public int pendingE;
		public int pendingK;
		public int pendingS;
		public int pendingI;
		public int pendingC;
	}	
	
	/**
	 * Not synchronized: the six sizes are read with separate calls on the poller's FMQueue,
	 * without holding the manager's lock that startPoller and stopPoller use.
	 */
	public FMQSize getQueueSize() {
		FMQSize s = new FMQSize();
		if (mPoller != null) {
			FMQueue fmQueue = mPoller.getFMQueue();

			s.sending = fmQueue.sizeOfSQ();
			s.pendingE = fmQueue.sizeOfPQE();
			s.pendingK = fmQueue.sizeOfPQK();
			s.pendingS = fmQueue.sizeOfPQS();
			s.pendingC = fmQueue.sizeOfPQC();
			s.pendingI = fmQueue.sizeOfPQI();
		}
		return s;
	}
	
	public boolean isActive() {
		// status 5: session in use
		return mPoller != null && mPoller.getStatus() == 5;
	}
	
	public boolean isRunning() {
		return mPoller != null;
	}
	
	/**
	 * Requires d.getFrom() to be non-null. The sender's iuid is compared with the local id from
	 * PTTSettings.
	 */
	public boolean isFromMe(JSScfDataRcv d) {
		return d.getFrom().getIuid() == PTTSettings.getInstance(mContext).getLocalId();
	}
	
	/**
	 * Returns null when the acknowledgement carries no data or when parsing it as JSScfDataRcv
	 * throws. The parse exception is printed and not rethrown, so callers must check for null. The
	 * result code is only logged, not checked.
	 */
	public JSScfDataRcv flow2DataRcv(FlowedMessage f) {
		int result = f.getResult();
		String ack_data = f.getAck_data();
		Log.d(LOG_TAG, "flow2DataRcv() result: " + EReason.valueOf(result));
		if (!TextUtils.isEmpty(ack_data)) {
			try {
				JSScfDataRcv data = JSUtil.json2Object(ack_data, JSScfDataRcv.class);
				Log.v(LOG_TAG, "RcvData - " + data.toString());
				return data;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	//---------------------------------------------------------------------------------------
	//-SCFSocketIO
	//---------------------------------------------------------------------------------------
	public synchronized void startPoller(SESSION.Listener listener) {
		Log.e(LOG_TAG, "startPoller()");
		try {
			// An existing poller is ended before being replaced, so at most one poller is
			// referenced here. Each start also gets a fresh ScfSession.
			if (mPoller != null) {
				mPoller.end();
			}
			mPoller = new SCFSocketIO(mContext, new ScfSession(), listener);
			mPoller.begin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this, sends return 100004 until startPoller runs again. Calling it with no poller does
	 * nothing.
	 */
	public synchronized void stopPoller() {
		Log.e(LOG_TAG, "stopPoller()");
		if (mPoller != null) {
			mPoller.end();
			mPoller = null;
		}
	}
	
	/**
	 * Returns 0 after the poller's reset, 100004 when there is no poller, and 100005 when the
	 * reset throws.
	 */
	public synchronized int resetPoller() {	
		try {
			if (null == mPoller) {
				return 100004;
			}
			
			mPoller.resetPoller();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return 100005;
	}
	
	/**
	 * Same result codes as resetPoller: 0, 100004 with no poller, 100005 when the check throws.
	 */
	public synchronized int checkPoller() {		
		try {
			if (null == mPoller) {
				return 100004;
			}
			
			mPoller.checkPoller();
			return 0;			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 100005;
	}

	/**
	 * Uses origin -1. The join, leave, media-change, release and chat paths go through this
	 * overload.
	 */
	private synchronized int sendMessage(boolean groupFlag, long sid, long routeSid, int fid, int action, String mid, String data, int priority, MESSAGE.Listener moc_listener) {
		return sendMessage(groupFlag, sid, routeSid, fid, action, -1, mid, data, priority, moc_listener);
	}
	
	/**
	 * The listener is called here only in the no-poller case. The result is 0 when the poller
	 * accepts the message and 100005 when it returns false or anything throws; in those cases
	 * reporting to the listener is left to the poller.
	 */
	private synchronized int sendMessage(boolean groupFlag, long sid, long routeSid, int fid, int action, int origin, String mid, String data, int priority, MESSAGE.Listener moc_listener) {
		try {
			// Built before the poller test only so the no-poller case can hand the listener a
			// response carrying this message id.
			FlowedMessage f = new FlowedMessage(-1, mid, null, null, 0);
			
			if (null == mPoller) {
				if (moc_listener != null) {
					f.setResult(100004);
					moc_listener.onResponse(f);
				}
				return 100004;
			}
			if (mPoller.sendMessage(groupFlag, sid, routeSid, fid, action, origin, mid, data, priority, moc_listener)) {
				return 0;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 100005;
	}
	
	/**
	 * Produces "status name|changed time" from the poller, or "NULL" when no poller is running.
	 */
	public String toDebug() {
		StringBuffer b = new StringBuffer();
		if (mPoller != null) {
			b.append(SessionManager.valueOf(mPoller.getStatus()) + "|" + DateUtil.toFormatString(mPoller.getStatusChangedTime()));
		} else {
			b.append("NULL");
		}
		return b.toString();
	}

	//---------------------------------------------------------------------------------------
	//-Call
	//---------------------------------------------------------------------------------------
	public int sendTelJoin(final Call call, final String messageId, final VoipAddress address, Long parentRoomId, boolean urgentCall, final MESSAGE.Listener listener) {
		// The TEL requests here all use fid 400000, and the action picks the request kind: 130
		// join, 131 release, 132 denial, 133 and 134 media change, 1140 busy.
		return sendJoin(call, 400000, 130, messageId, address, parentRoomId, urgentCall, null, listener);
	}

	public int sendTelDenial(final Call call, final String messageId, final long id, final MESSAGE.Listener listener) {
		return sendLeave(call, 400000, 132, messageId, id, listener);
	}

	public int sendTelCallerMediaChange(final Call call, final String messageId, final VoipAddress address, final boolean isVideoEnabled, final MESSAGE.Listener listener) {
		return sendMediaChange(call, 400000, 133, messageId, address, isVideoEnabled, listener);
	}

	public int sendTelCalleeMediaChange(final Call call, final String messageId, final VoipAddress address, final boolean isVideoEnabled, final MESSAGE.Listener listener) {
		return sendMediaChange(call, 400000, 134, messageId, address, isVideoEnabled, listener);
	}

	public int sendTelRelease(final Call call, final String messageId, final long id, final MESSAGE.Listener listener) {
		return sendLeave(call, 400000, 131, messageId, id, listener);
	}

	public int sendTelBusy(final long id, final MESSAGE.Listener listener) {
		// No Call is passed, so the leave request carries no call id, and its ctype is fixed
		// rather than supplied by the caller.
		return sendLeave(null, 400000, 1140, "call/busy", id, listener);
	}

	//---------------------------------------------------------------------------------------
	//-Secret Call
	//---------------------------------------------------------------------------------------
	public int sendSecretTelJoin(final Call call, final String messageId, final VoipAddress address, JSScfKeyInfo keyInfo, final MESSAGE.Listener listener) {
		// The only join that sends key info. It has no parent room and is never marked urgent.
		return sendJoin(call, 400000, 1130, messageId, address, null, false, keyInfo, listener);
	}
	
	//---------------------------------------------------------------------------------------
	//-PTT
	//---------------------------------------------------------------------------------------
	public int sendPTTJoin(final Call call, final String messageId, final VoipAddress address, final MESSAGE.Listener listener) {
		// PTT requests use fid 300000. sendPTTLeave and sendPTTRelease share action 121.
		return sendJoin(call, 300000, 120, messageId, address, null, false, null, listener);
	}

	public int sendPTTLeave(final Call call, final String messageId, final long id, final MESSAGE.Listener listener) {
		return sendLeave(call, 300000, 121, messageId, id, listener);
	}

	public int sendPTTRelease(final long id, final MESSAGE.Listener listener) {
		// Built inline rather than through sendLeave, so no call id is set even though the action
		// matches sendPTTLeave. The message id is always generated here.
		final String messageId = PTTUtil.getMessageId(mContext);
		Log.d(LOG_TAG, "sendPTTRelease(req)" + " - sid : " + id + ", messageId: " + messageId + ", fid: " + 300000 + ", action: " + 121);
		JSScfChannelLeaveReq req = new JSScfChannelLeaveReq("room/channel/release");
		req.setMessageId(messageId);
		req.setSid(id);
		req.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		req.setCause(new JSScfCause(Integer.valueOf(0), ""));
		req.setRoaming(PhoneUtil.isRoaming(mContext) ? "Y" : "N");
		String data = JSUtil.json2String(req);
		return sendMessage(true, id, id, 300000, 121, messageId, data, 2, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage f) {
					try {
						Log.d(LOG_TAG, "sendPTTRelease(res)" + " sid : " + id + ", messageId: " + messageId + ", result: " + f.getResult() + ", data: " + f.getAck_data());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onResponse(f);
					}
				}
			});
	}

	public int sendPTTCallerMediaChange(final Call call, final String messageId, final VoipAddress address, final boolean isVideoEnabled, final MESSAGE.Listener listener) {
		return sendMediaChange(call, 300000, 133, messageId, address, isVideoEnabled, listener);
	}

	public int sendPTTCalleeMediaChange(final Call call, final String messageId, final VoipAddress address, final boolean isVideoEnabled, final MESSAGE.Listener listener) {
		return sendMediaChange(call, 300000, 134, messageId, address, isVideoEnabled, listener);
	}

	public int sendTalkRelease(final long id, final MESSAGE.Listener listener) {
		final String messageId = PTTUtil.getMessageId(mContext);
		// Same shape as sendPTTRelease but with action 221 and the talk-control ctype.
		Log.d(LOG_TAG, "sendTalkRelease(req)" + " - sid : " + id + ", messageId: " + messageId + ", fid: " + 300000 + ", action: " + 221);
		JSScfChannelLeaveReq req = new JSScfChannelLeaveReq("talk/control/release");
		req.setMessageId(messageId);
		req.setSid(id);
		req.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		req.setCause(new JSScfCause(Integer.valueOf(0), ""));
		req.setRoaming(PhoneUtil.isRoaming(mContext) ? "Y" : "N");
		String data = JSUtil.json2String(req);
		return sendMessage(true, id, id, 300000, 221, messageId, data, 2, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage f) {
					try {
						Log.d(LOG_TAG, "sendTalkRelease(res)" + " sid : " + id + ", messageId: " + messageId + ", result: " + f.getResult() + ", data: " + f.getAck_data());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onResponse(f);
					}
				}
			});
	}
	
	//---------------------------------------------------------------------------------------
	//-Chat
	//---------------------------------------------------------------------------------------
	public int sendChat(boolean roomMessage, JSScfChatReq chat, int priority, final MESSAGE.Listener listener) {
		// Fills the sender only when the caller left it unset. The chat's sid serves as both sid
		// and route sid, with fid 100000, action 0 and origin -1. chat must be non-null.
		Log.d(LOG_TAG, "sendChat() - groupFlag: " + roomMessage + ", prio: " + priority + ", chatReq : " + chat);
		if (chat.getFrom() == null) {
			chat.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		}
		return sendMessage(roomMessage, chat.getSid(), chat.getSid(), 100000, 0, chat.getMessageId(), JSUtil.json2String(chat), priority, listener);
	}

	public int sendMssMessage(int mimeType, MssInfo info, final MESSAGE.Listener listener) {
		JSScfAdditionalInfo additionalInfo = new JSScfAdditionalInfo();
		additionalInfo.setMimeType(mimeType);
		additionalInfo.setShareId(info.getMssNo());
		additionalInfo.setShareType(info.getMssType());
		
		// The share URL is wrapped in a JSScfExtra and stored as a nested JSON string, and only
		// when it is present.
		if (info.getShareUrl() != null) {
			JSScfExtra extra = new JSScfExtra();
			extra.setWebShareUrl(info.getShareUrl());
			additionalInfo.setExtraData(JSUtil.json2String(extra));
		}

		// Goes through sendAdditional, so it is always sent with the group flag set, origin 0 and
		// priority 2.
		return sendAdditional(info.getSid(), 0, additionalInfo, 2, listener);
	}
	
	public int sendMssMessage(int mimeType, ChatDataObject dto, final MESSAGE.Listener listener) {
		// Unlike the MssInfo overload, no extra data or share URL is attached.
		JSScfAdditionalInfo addtionalInfo = new JSScfAdditionalInfo();
		addtionalInfo.setMimeType(mimeType);
		addtionalInfo.setShareId(dto.getShareId());
		addtionalInfo.setShareType(dto.getShareType());

		return sendAdditional(dto.getSid(), 0, addtionalInfo, 2, listener);
	}

	public int sendStatusMessage(boolean groupFlag, int mimeType, long sid, String targetMessageId, JSWSData wsd, final MESSAGE.Listener listener) {
		Log.d(LOG_TAG, "sendStatusMessage() - groupFlag: " + groupFlag + ", sid : " + sid + ", mimeType: " + mimeType + ", messageId: " + targetMessageId + ", wsd: " + wsd);
		
		JSScfAdditionalInfo addtionalInfo = new JSScfAdditionalInfo();
		addtionalInfo.setMimeType(mimeType);
		JSScfChatReq chat = new JSScfChatReq();
		chat.setMessageId(PTTUtil.getMessageId(mContext));
		chat.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		chat.setSid(sid);
		chat.setAdditionalInfo(addtionalInfo);
		
		// Set only when given, so a null target id leaves the IMDN field unset in the JSON.
		if (targetMessageId != null) {
			addtionalInfo.setImdnMessageId(targetMessageId);
		}

		if (wsd != null) {
			addtionalInfo.setWebShareData(wsd);
		}
		
		// Priority is always 3. Origin becomes 3 only for mime types 930 and 932, and only 932
		// also gets action 231. For example, 932 sends origin 3 and action 231, 930 sends origin 3
		// and action 0, and any other type sends origin 0 and action 0.
		int origin = 0;
		int action = 0;
		int priority = 3;
		if (mimeType == 930 || mimeType == 932) {
			origin = priority;
			if (mimeType == 932) {
				action = 231;
			}
		}
		
		return sendMessage(groupFlag, chat.getSid(), chat.getSid(), 100000, action, origin, chat.getMessageId(), JSUtil.json2String(chat), priority, listener);
	}

	/**
	 * The body names sid, but the message is routed and queued under routeSid, as a non-group
	 * message with origin 0 and priority 3.
	 */
	public int sendStatusMessage1To1(int mimeType, long routeSid, long sid, String targetMessageId, final MESSAGE.Listener listener) {
		
		JSScfAdditionalInfo addtionalInfo = new JSScfAdditionalInfo();
		addtionalInfo.setMimeType(mimeType);
		JSScfChatReq chat = new JSScfChatReq();
		chat.setMessageId(PTTUtil.getMessageId(mContext));
		chat.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		chat.setSid(sid);
		chat.setAdditionalInfo(addtionalInfo);
		
		if (targetMessageId != null) {
			addtionalInfo.setImdnMessageId(targetMessageId);
		}

		return sendMessage(false, routeSid, routeSid, 100000, 0, 0, chat.getMessageId(), JSUtil.json2String(chat), 3, listener);
	}
	
	//---------------------------------------------------------------------------------------
	//-Additional
	//---------------------------------------------------------------------------------------
	public int sendAdditional(long sid, int origin, JSScfAdditionalInfo info, int priority, final MESSAGE.Listener listener) {
		// Every additional message gets a fresh message id and the local sender. It is sent with
		// the group flag set, fid 100000 and action 0.
		JSScfChatReq chat = new JSScfChatReq();
		chat.setMessageId(PTTUtil.getMessageId(mContext));
		chat.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		chat.setSid(sid);
		chat.setAdditionalInfo(info);
		
		return sendMessage(true, chat.getSid(), chat.getSid(), 100000, 0, origin, chat.getMessageId(), JSUtil.json2String(chat), priority, listener);
	}
	
	//---------------------------------------------------------------------------------------
	//-Util
	//---------------------------------------------------------------------------------------
	private int sendJoin(final Call call, final int fid, final int action, final String ctype, final VoipAddress address, Long parentSid, boolean urgentCall, JSScfKeyInfo keyInfo, final MESSAGE.Listener listener) {
		// The request's message id is generated here. The caller's messageId argument arrives as
		// ctype, so it sets the request type and appears in the logs.
		final String messageId = PTTUtil.getMessageId(mContext);
		final int beepId = PTTSettings.getInstance(mContext).getRadioSoundPosition();
		Log.d(LOG_TAG, "sendJoin(req) ctype: " + ctype + ", sid : " + call.getChannel().getSid() + ", messageId: " + messageId + ", fid: " + fid + ", action: " + action + ", parentSid: " + parentSid + ", urgentCall: " + urgentCall + ", beepId: " + beepId);
		JSScfChannelJoinReq req = new JSScfChannelJoinReq(ctype);
		req.setMessageId(messageId);
		req.setSid(call.getChannel().getSid());
		req.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		req.setTelecomCode(PhoneUtil.getTelecomCode(mContext));
		// The timestamp is the request's own time in milliseconds, formatted as 17 digits down to
		// the millisecond.
		req.setTimeStamp(DateUtil.toFormatString(req.getTimeInMillis(), "yyyyMMddHHmmssSSS"));
		req.setCodec("opus-nb,opus-wb,pcmu,pcma,amr-nb-oa,amr-nb-be,amr-wb-oa,amr-wb-be");
		// Video codec and video support are added only when the call has video enabled. Otherwise
		// both fields stay unset.
		if (call.isVideoEnabled()) {
			//H264 fixed
			req.setVideoCodec("h264-bp30");
			req.setSupportVideo(Boolean.TRUE);
		}
		req.setPtime(PTTSettings.getInstance(mContext).getAudioPtime());
		req.setBitrate(PTTSettings.getInstance(mContext).getAudioBitrate());
		
		// With a null address no source IP or ports are sent, and the request still goes out.
		if (address != null) {
			req.setSrcIp(address.getAudioIp());
			req.setSrcPort(address.getAudioPort());
			// The TBCP port goes only to PTT or CAST calls. The video port is added only for video
			// calls.
			if (call.isPTTCall() || call.isCASTCall()) {
				req.setSrcTbcpPort(address.getMbcpPort());
			}
			if (call.isVideoEnabled()) {
				req.setSrcVideoPort(address.getVideoPort());
			}		
		}
		
		req.setRoaming(PhoneUtil.isRoaming(mContext) ? "Y" : "N");
		req.setParentSid(parentSid);
		req.setUrgentCall(urgentCall ? "Y" : "N");
		req.setBeepId(beepId);
		req.setKeyInfo(keyInfo);

		// Video quality is set only for outgoing TEL video calls, and it is taken from the 1:1 or
		// the group setting depending on the channel wrapper.
		if (call.isTELCall() && call.isVideoEnabled() && call.isTelOutgoing()) {
			if (call.getChannelWrapper().is1To1()) {
				req.setVideoQuality(PTTSettings.getInstance(mContext).get1to1VideoCallQuality());
			} else {
				req.setVideoQuality(PTTSettings.getInstance(mContext).getGroupVideoCallQuality());
			}
		}

		// The wrapper logs the response, swallowing any exception from the log line, then forwards
		// the response to the caller's listener if there is one.
		return sendMessage(true, call.getChannel().getSid(), call.getChannel().getSid(), fid, action, messageId, JSUtil.json2String(req), 2, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage f) {
					try {
						Log.d(LOG_TAG, "sendJoin(res) ctype: " + ctype + ", sid : " + call.getChannel().getSid() + ", messageId: " + messageId + ", result: " + f.getResult() + ", data: " + f.getAck_data());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onResponse(f);
					}
				}
			});
	}

	/**
	 * call may be null, as in sendTelBusy, and then no call id is added. The cause is always code
	 * 0 with empty text.
	 */
	private int sendLeave(final Call call, final int fid, final int action, final String ctype, final long sid, final MESSAGE.Listener listener) {
		final String messageId = PTTUtil.getMessageId(mContext);
		Log.d(LOG_TAG, "sendLeave(req) ctype: " + ctype + ", sid : " + sid + ", messageId: " + messageId + ", fid: " + fid + ", action: " + action);
		JSScfChannelLeaveReq req = new JSScfChannelLeaveReq(ctype);
		req.setMessageId(messageId);
		req.setSid(sid);
		req.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		req.setCause(new JSScfCause(Integer.valueOf(0), ""));
		req.setRoaming(PhoneUtil.isRoaming(mContext) ? "Y" : "N");
		if (call != null) {
			req.setCallId(call.getByeId());
		}
		String data = JSUtil.json2String(req);
		return sendMessage(true, sid, sid, fid, action, messageId, data, 2, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage f) {
					try {
						Log.d(LOG_TAG, "sendLeave(res) ctype: " + ctype + ", sid : " + sid + ", messageId: " + messageId + ", result: " + f.getResult() + ", data: " + f.getAck_data());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onResponse(f);
					}
				}
			});
		}

	/**
	 * Both call and address are dereferenced without null checks, so neither may be null.
	 */
	private int sendMediaChange(final Call call, final int fid, final int action, final String ctype, final VoipAddress address, final boolean isVideoEnabled, final MESSAGE.Listener listener) {
		final String messageId = PTTUtil.getMessageId(mContext);
		Log.d(LOG_TAG, "sendMediaChange(req) ctype: " + ctype + ", sid : " + call.getChannel().getSid() + ", messageId: " + messageId + ", fid: " + fid + ", action: " + action + ", videoEnabled: " + isVideoEnabled);
		JSScfChannelJoinReq req = new JSScfChannelJoinReq(ctype);
		req.setMessageId(messageId);
		req.setSid(call.getChannel().getSid());
		req.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		req.setTelecomCode(PhoneUtil.getTelecomCode(mContext));
		req.setTimeStamp(DateUtil.toFormatString(req.getTimeInMillis(), "yyyyMMddHHmmssSSS"));
		
		// When video is turned off, supportVideo is sent explicitly as FALSE rather than left
		// unset as in sendJoin.
		if (isVideoEnabled) {
			//H264 fixed
			req.setVideoCodec("h264-bp30");
			req.setSrcVideoPort(address.getVideoPort());
			req.setSupportVideo(Boolean.TRUE);
		} else {
			req.setSupportVideo(Boolean.FALSE);
		}
		
		req.setCodec("opus-nb,opus-wb,pcmu,pcma,amr-nb-oa,amr-nb-be,amr-wb-oa,amr-wb-be");
		// The source IP comes from the address's video IP and the port from its audio port,
		// whether or not video is enabled.
		req.setSrcIp(address.getVideoIp());
		req.setSrcPort(address.getAudioPort());
		// Only PTT calls get the TBCP port here, while sendJoin also adds it for CAST calls.
		if (call.isPTTCall()) {
			req.setSrcTbcpPort(address.getMbcpPort());
		}
		
		req.setRoaming(PhoneUtil.isRoaming(mContext) ? "Y" : "N");
		// The call's bye id ties this change to the existing call.
		req.setMediaChangeCallId(call.getByeId());
		String data = JSUtil.json2String(req);
		return sendMessage(true, call.getChannel().getSid(), call.getChannel().getSid(), fid, action, messageId, data, 2, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage f) {
					try {
						Log.d(LOG_TAG, "sendMediaChange(res) ctype: " + ctype + ", sid : " + call.getChannel().getSid() + ", messageId: " + messageId + ", result: " + f.getResult() + ", data: " + f.getAck_data());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onResponse(f);
					}
				}
			});
	}
	
}
