/*
 * Sends room, channel, invite, recording and media-session requests through RmsInvoker, PASInvoker
 * or MSSInvoker, and sends channel and talk releases as session messages through SCFManager. Each
 * public request keeps one order: check the network through Utils, build the request object, start
 * the invoker with an HttpListener, then report a -1 start result as 100005. Every outcome reaches
 * the caller's one-method Listener as an HttpResponse, holding either an error code or an object
 * parsed from the JSON body. Room-show responses also update ContactsManager, registering unseen
 * members as unknown contacts before the listener runs.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.mss.MSSInvoker;
import com.ti2.zzaltok.proto.http.mss.json.JSMssJoinReq;
import com.ti2.zzaltok.proto.http.mss.json.JSMssOpenReq;
import com.ti2.zzaltok.proto.http.mss.json.JSMssOpenRes;
import com.ti2.zzaltok.proto.http.mss.json.JSMssShowReq;
import com.ti2.zzaltok.proto.http.rms.PASInvoker;
import com.ti2.zzaltok.proto.http.rms.RmsInvoker;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsCallInviteReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsCallInviteRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsChannelInviteAnswerReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsChannelInviteAnswerRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsChannelInviteReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsChannelInviteRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRecordFileInfoReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRecordFileInfoRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomRecordListReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomRecordListRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsTalkInviteReq;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsTalkInviteRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChannelLeaveRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfResponse;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager 
{
	public static final String TAG = "ChannelManager";
	
	private static volatile ChannelManager sInstance;
	
	private Context mContext = null;
	
	private ChannelManager(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Reads id, name and E164 number from PTTSettings on each call, so each request carries the
	 * current local user as sender.
	 */
	private JSRmsMember getFrom()
	{
		return new JSRmsMember(PTTSettings.getInstance(mContext).getLocalId(), 
				PTTSettings.getInstance(mContext).getLocalName(), 
				PTTSettings.getInstance(mContext).getLocalE164());
	}

	/**
	 * Double-checked locking on a volatile field, so the lock is only taken while the instance is
	 * still null. Only the context from the first call is kept; later contexts are ignored.
	 */
	public static ChannelManager getInstance(Context context)
	{
		if (sInstance == null)
		{
			synchronized(ChannelManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new ChannelManager(context);
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * Zero passes silently; a nonzero reason is wrapped in an HttpResponse, given to the listener
	 * when there is one, and returned either way so callers can stop on "!= 0".
	 */
	public final int checkReason(int reason, final Listener listener)
	{
		if(reason != 0)
		{
			HttpResponse response = new HttpResponse(reason);
			
			if(listener != null)
				listener.onResponse(response);
			
		}
		
		return reason;
	}
	
	/**
	 * The listener call is inside the try, so an exception thrown by the parse, by contact
	 * registration or by the listener itself ends in the catch. The listener is then called with
	 * 3003 instead of the original response.
	 */
	@SuppressWarnings("rawtypes")
	public final void checkResponse(final HttpResponse response, final Class cls, final Listener listener)
	{
		if(listener == null)
			return;
		
		if(response.isFAIL() == true)
		{
			listener.onResponse(response);
		}
		else
		{
			try 
			{
				if(cls != null) 
				{
					response.setObject(JSUtil.json2Object(response, cls));
					
					// Unknown members are stored before the listener sees the response, so contact
					// lookups made from the callback already find them.
					if(cls == JSRmsRoomShowRes.class)
					{
						checkAndInsertUnknown((JSRmsRoomShowRes)response.getObject());
					}
				}
				
				listener.onResponse(response);
			} 
			catch(Exception e) 
			{
				e.printStackTrace();
				// 3003: response body could not be parsed
				listener.onResponse(new HttpResponse(3003));
			}
		}
	}
	
	/**
	 * Receives every outcome through one callback: the early network reason, a start failure, a
	 * server failure, or a parsed success.
	 */
	public interface Listener
	{
		public void onResponse(HttpResponse response);
	}
	
	public void callInvite(long sid, final List<JSRmsMember> members,  final Listener listener)
	{
		Log.v(TAG, "inviteMember()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		RmsInvoker invoker = new RmsInvoker(mContext);
		
		// The request is stamped with the current wall-clock time in milliseconds.
		JSRmsCallInviteReq req = new JSRmsCallInviteReq(sid, members, System.currentTimeMillis());
		
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsCallInviteRes.class, listener);
			}
		}, req);
		
		// 100005: the request could not be started
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	/**
	 * f appears only in the log. uids must not be null; each id is resolved through
	 * ContactsManager into a member with its full number, in the given order, before the list
	 * overload sends the request.
	 */
	public void channelInvite(long sid, final long[] uids,  final Listener listener, String f)
	{
		Log.d(TAG, "channelInvite() - f: " + f + ", sid: " + sid);
		
		List<JSRmsMember> list = new ArrayList<JSRmsMember>();
		
		for(long id : uids)
		{
			ContactObject co = ContactsManager.getInstance(mContext).getUCUser(id);
			
			list.add(new JSRmsMember(co, ContactsManager.getInstance(mContext).getFullNumber(co)));
		}
		
		channelInvite(sid, list, listener);
	}
	
	/**
	 * Same flow as callInvite, but the request carries no timestamp and is parsed as
	 * JSRmsChannelInviteRes.
	 */
	private void channelInvite(long sid, final List<JSRmsMember> members,  final Listener listener)
	{
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		RmsInvoker invoker = new RmsInvoker(mContext);
		JSRmsChannelInviteReq req = new JSRmsChannelInviteReq(sid, members);
	
		int ProtocolResult = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 	{}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsChannelInviteRes.class, listener);
			}
		}, req);
		
		checkReason((ProtocolResult != -1) ? 0 : 100005, listener);
	}
	
	public void inviteAccept(long sid, final Listener listener)
	{
		// Passes a fixed event path that inviteAnswer places verbatim into the request.
		inviteAnswer("room/status/event/answer/accept", sid, listener);
	}
	
	public void inviteDeny(long sid, final Listener listener)
	{
		inviteAnswer("room/status/event/answer/deny", sid, listener);
	}
	
	/**
	 * evt is not checked, so any string given here is sent as the answer event.
	 */
	public void inviteAnswer(String evt, long sid, final Listener listener)
	{
		Log.v(TAG, "inviteAnswer()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		RmsInvoker invoker = new RmsInvoker(mContext);
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsChannelInviteAnswerRes.class, listener);
			}
		}, new JSRmsChannelInviteAnswerReq(evt, sid));
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	/**
	 * sName is the room title. pSid is a boxed Long and may be null; it is passed straight into
	 * the request.
	 */
	public void channelOpen(int ch_type, Long pSid, final String sName,  final List<JSRmsMember> members, final Listener listener)
	{
		Log.v(TAG, "channelOpen() - type: " + ch_type + ", pSid: " + pSid + ", title: " + sName);
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		JSRmsRoomOpenReq req = new JSRmsRoomOpenReq(getFrom(),
			members, null, sName, null, 500, ch_type, 0, null, 0, null, null, null, null, null, pSid);
		
		RmsInvoker invoker = new RmsInvoker(mContext);
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 
			{
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsRoomOpenRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void channelShow(long id, String f, final Listener listener)
	{
		Log.v(TAG, "channelShow() - sid: " + id);
		
		// Unlike the other requests, this one checks the network with checkNetworkConditionBefore.
		if(checkReason(Utils.checkNetworkConditionBefore(mContext), listener) != 0)
			return;
		
		PASInvoker invoker = new PASInvoker(mContext);
		
		JSRmsRoomShowReq req = new JSRmsRoomShowReq(id, f);
		
		// The room id is passed as the invoker's first argument, where most other requests pass 0.
		int ret = invoker.request(id, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsRoomShowRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	/**
	 * Sent as a session message rather than HTTP. The synchronous result of sendPTTRelease goes
	 * through checkReason, so a nonzero value reaches the listener at once.
	 */
	public void channelRelease(long id, final Listener listener)
	{
		Log.v(TAG, "channelRelease()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		checkReason(SCFManager.getInstance(mContext).sendPTTRelease(id, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage msg) 
				{
					// A nonzero message result is forwarded alone. On zero, the ack data is parsed
					// as JSScfChannelLeaveRes and the response carries the message result, the
					// server result code and the raw ack data.
					if (msg.getResult() != 0)
					{	
						if(listener != null) 
							listener.onResponse(new HttpResponse(msg.getResult()));
					}
					else
					{
						try
						{
							JSScfResponse response = JSUtil.json2Object(msg.getAck_data(), JSScfChannelLeaveRes.class);
							
							if(listener != null) 
								listener.onResponse(new HttpResponse(msg.getResult(), 
										response.getResult().getCode(), msg.getAck_data()));
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							
							// Each listener call here is guarded separately, because this path
							// does not go through checkResponse, which returns early on a null
							// listener.
							if(listener != null) 
								listener.onResponse(new HttpResponse(3003));
						}
					}
				}
			}), listener);
	}
	
	// Registers room members that are neither friends nor already known as unknown contacts
	private boolean checkAndInsertUnknown(JSRmsRoomShowRes responseRms) 
    {
    	// Becomes true only when at least one new unknown contact is inserted, and is never reset.
    	// A null room or member list returns false.
    	boolean isFoundReciever = false;
    	
    	long myid = PTTSettings.getInstance(mContext).getLocalId();
    	
    	JSRmsRoomShowRes room = responseRms;
                        
    	if(room != null && room.getMemberList() != null)
    	{
	    	for(JSRmsMemberDetail user : room.getMemberList())
	    	{
	    		long iuid = user.getIuid();
	    		
	    		// Skips the local user, so the own account never becomes an unknown contact.
	    		if(iuid == myid)
	    			continue;
	    		
	       		ContactObject co = ContactsManager.getInstance(mContext).getFriend(iuid, "checkAndInsertUnknown"); 
	       		ContactObject unknown = ContactsManager.getInstance(mContext).getUnknown(iuid, "checkAndInsertUnknown");
	       		
	       		if(co != null)
	       		{
	       			Log.d(TAG, "checkAndInsertUnknown/friend NOT NULL!");
	       		}
	       		else 
	       		{
	       			// Built from the server's member detail before insert or update is chosen, so
	       			// both paths store the latest data.
	       			ContactObject unKnowObj = new ContactObject();
	       			unKnowObj.set(user, true);
	       			
		       		if(unknown == null)
		       		{
		       			if(ContactsManager.getInstance(mContext).putUnknown(unKnowObj, "checkAndInsertUnknown", true) == true)
		       				isFoundReciever = true;
		       		}
		       		else
		       		{
		       			Log.e(TAG, "checkAndInsertUnknown - unknown is already exist!!");
		       			ContactsManager.getInstance(mContext).updateUnknown(unKnowObj, "test");
		       		}
	       		}

	    	}
    	}

    	return isFoundReciever;
    }

	/**
	 * Same request as channelOpen but with no title.
	 */
	public void chatOpen(int ch_type, Long pSid,  final List<JSRmsMember> members, final Listener listener)
	{
		Log.v(TAG, "chatOpen() ");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		JSRmsRoomOpenReq req = new JSRmsRoomOpenReq(getFrom(),
			members, null, null, null, 500, ch_type, 0, null, 0, null, null, null, null, null, pSid);
		
		RmsInvoker invoker = new RmsInvoker(mContext);
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 
			{
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsRoomOpenRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void talkInvite(long sid, final List<JSRmsMember> members,  final Listener listener)
	{
		Log.v(TAG, "talkInvite()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
			
		PASInvoker invoker = new PASInvoker(mContext);
		
		// The sender comes from PTTSettings.toLocalUser, and sid is also passed as the invoker's
		// first argument.
		JSRmsTalkInviteReq req = new JSRmsTalkInviteReq(sid, PTTSettings.getInstance(mContext).toLocalUser(), members);
		
		int ret = invoker.request(sid, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 
			{
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsTalkInviteRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void recordFileList(long sid, long tid, int ch_type, int order_type, final Listener listener)
	{
		Log.v(TAG, "recordFileList()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
			
		// The list request carries sid, tid, channel type and order type, and the result is parsed
		// as JSRmsRoomRecordListRes.
		RmsInvoker invoker = new RmsInvoker(mContext);
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 
			{
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsRoomRecordListRes.class, listener);
			}
		}, new JSRmsRoomRecordListReq(sid, tid, ch_type, order_type));
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void recordFileInfo(long sid, long tid, int ch_type, final Listener listener)
	{
		Log.v(TAG, "recordFileInfo()");
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
			
		RmsInvoker invoker = new RmsInvoker(mContext);
		int ret = invoker.request(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) 
			{
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSRmsRecordFileInfoRes.class, listener);
			}
		}, new JSRmsRecordFileInfoReq(sid, tid, ch_type));
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	/**
	 * The MSS requests use post rather than request. mssOpen, mssJoin and mssShow all parse their
	 * responses as JSMssOpenRes.
	 */
	public void mssOpen(long sid, String sNumber, List<Long> iuids, List<String> memberNumbers, final Listener listener)
	{
		Log.v(TAG, "mssOpen()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		MSSInvoker invoker = new MSSInvoker(mContext);
		
		JSMssOpenReq req = new JSMssOpenReq(sNumber, sid, iuids, memberNumbers);
		
		int ret = invoker.post(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSMssOpenRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void mssJoin(String sRoomKey, final Listener listener)
	{
		Log.v(TAG, "mssJoin()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		MSSInvoker invoker = new MSSInvoker(mContext);
		
		JSMssJoinReq req = new JSMssJoinReq(sRoomKey);
		
		int ret = invoker.post(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSMssOpenRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	public void mssShow(String sRoomKey, final Listener listener)
	{
		Log.v(TAG, "mssShow()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		MSSInvoker invoker = new MSSInvoker(mContext);
		
		JSMssShowReq req = new JSMssShowReq(sRoomKey);
		
		int ret = invoker.post(0, new HttpListener() {
			@Override
			public void onProgress(int type, int extra, int progress) {
				
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSMssOpenRes.class, listener);
			}
		}, req);
		
		checkReason((ret != -1) ? 0 : 100005, listener);
	}
	
	/**
	 * Same flow as channelRelease through sendTalkRelease, except that a successful response also
	 * carries the message's incoming time.
	 */
	public void talkRelease(long id, final Listener listener)
	{
		Log.v(TAG, "talkRelease()");
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return;
		
		checkReason(SCFManager.getInstance(mContext).sendTalkRelease(id, new MESSAGE.Listener() {
				@Override
				public void onResponse(FlowedMessage msg) 
				{
					if (msg.getResult() != 0)
					{	
						if(listener != null) 
							listener.onResponse(new HttpResponse(msg.getResult()));
					}
					else
					{
						try
						{
							JSScfResponse response = JSUtil.json2Object(msg.getAck_data(), JSScfChannelLeaveRes.class);
							
							if(listener != null) 
								listener.onResponse(new HttpResponse(msg.getResult(), 
										response.getResult().getCode(), msg.getAck_data(), msg.getIncomingTime()));
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							
							if(listener != null) 
								listener.onResponse(new HttpResponse(3003));
						}
					}
				}
			}), listener);
	}

}
