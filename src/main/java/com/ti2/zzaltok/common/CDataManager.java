/*
 * Runs three background pipelines over ChatDataObjects, each with its own queue and lazily started
 * thread. Incoming data goes from putIncoming to CDReceiver, which hands batches to CRoomManager.
 * Outgoing data goes from putOutgoing into ChatDataWrappers that CDSender steps through compress,
 * upload and SCF send. Read messages go from putImdn to IMDNDispatcher, which batches them per
 * room into read confirms that re-enter the outgoing queue. Status fields (0 pending, 1 in
 * progress, 2 done, 3 failed) live on the ChatDataObject and are persisted through CRoomManager or
 * the IMDN table.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.CachedMap;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.video.VideoCompressManager;
import com.ti2.zzaltok.database.TBL_CHAT_DATA;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM;
import com.ti2.zzaltok.database.TBL_IMDN;
import com.ti2.zzaltok.proto.http.cs.CS;
import com.ti2.zzaltok.proto.http.cs.CsUpload;
import com.ti2.zzaltok.proto.http.cs.json.JSCsResource;
import com.ti2.zzaltok.proto.http.cs.json.JSCsUploadDataRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChatReq;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CDataManager {
	public static final String TAG = "CDataManager";
	/**
	 * Number of send() attempts a wrapper gets for non-permanent failures before it is marked
	 * failed and dropped from the send queue.
	 */
	public static final int MAX_TRIES = 3;
	/**
	 * One hour in milliseconds, used both as a wrapper's whole lifetime in the send queue
	 * (exprTime) and as the upload execution timeout.
	 */
	public static final int MAX_UPLOAD_TIMEO = (60*60*1000);
	/**
	 * After each send() a wrapper is not sent again for 10 s unless readyTo resets its nextTime to
	 * 0.
	 */
	public static final long MAX_SEND_TIMEO = 10000L;
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
	 */
	private static volatile CDataManager sInstance;
	private Context mContext = null;

	/**
	 * CDReceiver sleeps 200 ms once this controller's count reaches 20, and IMDNDispatcher sleeps
	 * 500 ms once mImdnSendControl's count reaches 10.
	 */
	private TIFlowControler mPollControl;
	private TIFlowControler mImdnSendControl;
	private TBL_CHAT_ROOM mTblNRoom;
	private TBL_CHAT_DATA mTblNChatData;
	private TBL_IMDN mTblImdn;
	
	/**
	 * Keys are message ids already queued for read confirmation; the value is always an empty
	 * string and only key presence matters.
	 */
	private CachedMap<String, String> mOutgoingReadConfirm;
	/**
	 * Upload results keyed by local content path, so a later message with the same file reuses the
	 * cloud resource instead of uploading again.
	 */
	private CachedMap<String, JSCsResource> mUploadingContents;
	
	private CDSendQueue mCDSendQueue;
	private CDRecvQueue mCDRecvQueue;
	private IMDNQueue mIMDNQueue;
	private CDReceiver mCDReceiver;
	private CDSender mCDSender;
	private IMDNDispatcher mIMDNDispatcher;
	
	private CDataManager(Context context)
	{
		mContext = context;
		
		mCDSendQueue = new CDSendQueue();
		mCDRecvQueue = new CDRecvQueue();
		mIMDNQueue = new IMDNQueue();
		mTblNRoom = DatabaseManager.getInstance(mContext).getTblChatRoom();
		mTblNChatData = DatabaseManager.getInstance(mContext).getTblChatData();
		mTblImdn = DatabaseManager.getInstance(mContext).getTblImdn();
		mOutgoingReadConfirm = new CachedMap<String, String>(4096);
		mUploadingContents = new CachedMap<String, JSCsResource>(25);
		
		mPollControl = new TIFlowControler("mPollControl",  50, 10000, 10*1000L, null);
		mImdnSendControl = new TIFlowControler("mImdnSendControl", 20, 10000, 10*1000L, null);
	}
	
	public static CDataManager getInstance(Context context)
	{
		if(sInstance == null)
		{
			synchronized (CDataManager.class) {
				if(sInstance == null)
				{
					// Holds the application context so the singleton does not keep an activity
					// alive; once created, the context passed to later calls is ignored.
					sInstance = new CDataManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ChatDataWrapper
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private ChatDataWrapper findWrapper(ChatDataObject chatData)
	{
		if(mCDSendQueue != null)
		{
			// Works on a snapshot copy so the linear scan does not hold the queue lock; returns
			// the first wrapper with the same message id.
			ChatDataWrapper[] wrappers = mCDSendQueue.toList().toArray(new ChatDataWrapper[0]);
			for (ChatDataWrapper cdWrapper : wrappers) {
				if(chatData.getMessageId().equals(cdWrapper.getMessageId()))
				{
					return cdWrapper;
				}
			}
			
		}
		
		return null;
	}
	
	public void putIncoming(ChatDataObject incomingData, String f)
	{
		Log.d(TAG, "putIncoming() - f: " + f);
		if(mCDReceiver == null)
		{
			// The receiver thread is started on the first incoming item, before the put, so the
			// put's wakeup reaches a running thread.
			startCDReceiver();
		}
		
		mCDRecvQueue.put(incomingData);
	}

	private void procIncoming()
	{
		try
		{
			Log.d(TAG, "procIncoming() - size: " + mCDRecvQueue.size() + " ---------------------- ");
			List<ChatDataObject> arrChat = new ArrayList<ChatDataObject>();
			List<ChatDataObject> arrEtc = new ArrayList<ChatDataObject>();
			// Snapshot of the queue; items put while this pass runs are handled on the next pass.
			ChatDataObject[] incomingArray = mCDRecvQueue.toArray();
			
			for (ChatDataObject incoming : incomingArray) {
				Log.d(TAG, "procIncoming() - mimeType_"+incoming.getMimeType()+"_, id: " + incoming.getMessageId() + ", incoming: " + incoming);
				
				// Each item is removed before the deleted-room check, so items for deleted rooms
				// are dropped rather than retried.
				mCDRecvQueue.remove(incoming, "procIncoming");
				
				if(CRoomManager.getInstance().checkIfDeletedRoom(incoming, "procIncoming"))
				{
					Log.e(TAG, "procIncoming() ... Already DeletedRoom!");
					continue;
				}
				
				// Mime types not listed in any case are removed from the queue and silently
				// dropped.
				switch (incoming.getMimeType())
				{
				case 1:
				case 31:
				case 33:
					arrChat.add(incoming);
					break;
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					arrChat.add(incoming);
					break;
				case 13:
				case 14:
				case 21:
				case 22:
				case 1001:
				case 1002:
					arrChat.add(incoming);
					break;
				case 900:
				case 930:
				case 932:
					arrEtc.add(incoming);
					break;
				}
				
				// Counts every processed item so CDReceiver can throttle when the count gets high.
				mPollControl.checkIfControl("procIncoming");
			}
			
			// Both lists are handed over even when empty, and chat items are processed before the
			// others.
			CRoomManager.getInstance().procChat(arrChat, "procIncoming");
			CRoomManager.getInstance().procEtc(arrEtc, "procIncoming");
			
			arrChat.clear();
			arrEtc.clear();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////// SCF
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public int sendImdn(ChatDataObject imdnData)
	{
		Log.d(TAG, "sendImdn() - imdn: " + imdnData);
		
		if(imdnData != null)
		{
			// Resets the read confirm to pending in memory and in the IMDN table before queueing,
			// so a resent confirm starts from a clean state.
			imdnData.setSendStatus(0);
			updateImdnStatus(imdnData.getMessageId(), 0);
		
			putOutgoing(imdnData, "sendImdn");
		}
		
		return 0;
	}

	public void putOutgoing(ChatDataObject chatData, String f)
	{
		Log.d(TAG, "putOutgoing() - f: " + f);
		
		// The sender is started before the put because startCDSender clears the queue, which would
		// otherwise discard this message.
		if(mCDSender == null)
		{
			startCDSender();
		}
		
		mCDSendQueue.put(chatData);
	}

	public synchronized void readyTo()
	{
		ChatDataWrapper wrapper;
		// Clears the resend delay of every pending wrapper so the next procOutgoing pass may send
		// it at once instead of waiting out MAX_SEND_TIMEO.
		ChatDataWrapper[] wrappers = mCDSendQueue.toArray(false);
		for (int i = 0; i < wrappers.length; ++i) {
			wrapper = wrappers[i];
			if(wrapper.getSendStatus() == 0)
			{
				wrapper.setNextTime(0L);
			}
		}
		
		mCDSendQueue.wakeup("readyTo()");
	}
	
	public boolean cancel(long roomId, String f)
	{
		Log.d(TAG, "cancel() - f: " + f + ", sid: " + roomId);
		List<String> delList = new ArrayList<String>();
		
		ChatDataWrapper[] wrappers = mCDSendQueue.toArray(false);
		for (ChatDataWrapper wrapper : wrappers) {
			
			// Ids are collected first and cancelled afterwards, because each cancel removes the
			// entry from the queue being scanned.
			if(wrapper.chatData.getSid() == roomId)
			{
				delList.add(wrapper.chatData.getMessageId());
			}
		}
		
		for (String messageId : delList) {
			cancel(messageId, "f");
		}
		
		return true;
	}
	
	public boolean cancel(String messageId, String f)
	{
		Log.d(TAG, "cancel() - f: " + f + ", messageId: " +  messageId);
		
		// Returns false when the id is not queued; otherwise the wrapper is marked failed,
		// removed, and any compress or upload is cancelled.
		return mCDSendQueue.cancel(messageId);
	}
	
	public boolean isInSendQueue(ChatDataObject chatData)
	{
		ChatDataWrapper cdWrapper = findWrapper(chatData);
		
		// Messages not in the send queue report false for every in-progress query below.
		if(cdWrapper == null || cdWrapper.chatData == null)
		{
			return false;
		}
		
		return true;
	}
	
	public boolean isCompressing(ChatDataObject chatData)
	{
		ChatDataWrapper cdWrapper = findWrapper(chatData);
		
		if(cdWrapper == null || cdWrapper.chatData == null)
		{
			return false;
		}
		
		return cdWrapper.chatData.isCompressing();
	}
	
	public boolean isUploading(ChatDataObject chatData)
	{
		ChatDataWrapper cdWrapper = findWrapper(chatData);
		
		if(cdWrapper == null || cdWrapper.chatData == null)
		{
			return false;
		}
		
		return cdWrapper.chatData.isUploading();
	}
	
	public boolean isSending(ChatDataObject chatData)
	{
		ChatDataWrapper cdWrapper = findWrapper(chatData);
		
		if(cdWrapper == null || cdWrapper.chatData == null)
		{
			return false;
		}
		
		return cdWrapper.chatData.isSending();
	}
	
	/**
	 * Dedup rule: an id already confirmed is skipped only while the room reports no new messages.
	 * Example: room count 0 returns early; room count 3 queues the id again.
	 */
	public void putImdn(int position, final ChatDataObject chatData, String f)
	{
		if(!isIMDNRunning())
		{
			startIMDNDispatcher();
		}
		
		// Locked on the cache itself because putImdn may run on several threads at once.
		synchronized (mOutgoingReadConfirm) {
			if(mOutgoingReadConfirm.get(chatData.getMessageId()) != null)
			{
				Log.d(TAG, "putImdn() - f: " + f + ", position: " + position + ", hashCode: " + chatData.hashCode() + ", orgMessageId: " + chatData.getMessageId() + ", Already Confirmed!!");
				if(CRoomManager.getInstance().getNewMsgCount(chatData.getSid()) == 0)
				{
					return;
				}
			}
			mOutgoingReadConfirm.put(chatData.getMessageId(), "");
		}
		
		Log.d(TAG, "putImdn() - f: " + f + ", position: " + position + ", hashCode: " + chatData.hashCode() + ", orgMessageId: " + chatData.getMessageId());
		// Recorded for throttling before queueing, so IMDNDispatcher sees the load on its next
		// pass.
		mImdnSendControl.checkIfControl("IMDNDispatcher");
		mIMDNQueue.put(chatData);
	}
	
	public synchronized boolean isIMDNRunning()
	{
		return (mIMDNDispatcher != null);
	}
	
	/**
	 * Builds one read confirm (mime type 900) for a batch of ids joined with ';', e.g.
	 * ["a","b","c"] gives "a;b;c", with the incoming-time range. It persists it, marks the
	 * originals read, refreshes counts, notifications and badge, then queues it through sendImdn.
	 */
	private void sendReadConfirm(long roomId, boolean groupFlag, List<String> list, long fromTime, long toTime,  String f)
	{
		try
		{
			// An empty or null batch produces no message.
			if(list == null || list.size() == 0)
			{
				Log.d(TAG, "sendReadConfirm() - f: " + f + ", Invalid CollectedList");
				return;
			}
			
			StringBuffer buff = new StringBuffer();
			for(int i = 0; i < list.size(); ++i)
			{
				if(i != 0) buff.append(";");
				buff.append(list.get(i));
			}
			
			Log.d(TAG, "sendReadConfirm() - f: " + f + ", size: " + list.size() + " | " + fromTime + "~" + toTime + " | " + buff.toString());
			
			ChatDataObject readConfirm = new ChatDataObject();
			readConfirm.setSid(roomId);
			readConfirm.setGroup(groupFlag);
			readConfirm.setMimeType(900);
			readConfirm.setOrgMessageId(buff.toString());
			readConfirm.setOrgRangeFrom(fromTime);
			readConfirm.setOrgRangeTo(toTime);
			readConfirm.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
			readConfirm.setOutgoing(1);
			readConfirm.setSendStatus(0);
			readConfirm.setIncomingTime(System.currentTimeMillis());
			readConfirm.setPlainText(null);
			readConfirm.setMessageId(UUIDUtil.next((int)PTTSettings.getInstance(mContext).getLocalId()));
			
			// Inserted into the IMDN table before sendImdn updates that row's status by message
			// id.
			insertImdn(readConfirm, "sendReadConfirm");
			
			DateUtil.d(TAG, "sendReadConfirm() - updateNewMsgFlag... 1");
			mTblNChatData.updateNewMsgFlag(list);
			
			DateUtil.d(TAG, "sendReadConfirm() - updateNewMsgCount... 2");
			CRoomManager.getInstance().updateNewMsgCount(roomId, "sendReadConfirm");
			
			DateUtil.d(TAG, "sendReadConfirm() - updateNewMsgCount... 3");
			NotiManager.getInstance(mContext).cancelNewChat(roomId, "updateNewMsgCount");
			NotiManager.getInstance(mContext).cancelMss(roomId, "updateNewMsgCount");
			AppUtils.setBadge(mContext);
	
			sendImdn(readConfirm);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public class IMDNDispatcher extends Thread
	{
		/**
		 * Cleared by stopIMDNDispatcher; the loop exits after the pass in progress finishes.
		 */
		private boolean running;
		
		public void setRunning(boolean running)
		{
			this.running = running;
		}
		
		@Override
		public void run() {
			Log.d(TAG, "IMDNDispatcher(Enter)");
			
			while(running)
			{
				try
				{
					// Waits up to 10 minutes, but only when the queue is empty, so items put
					// earlier are not missed.
					mIMDNQueue.waitWakeup((10*60*1000L), "IMDNDispatcher");
					
					Log.d(TAG, "IMDNDispatcher() - control.count... " + mImdnSendControl.getCount() + ", imdn.size: " + mIMDNQueue.size());
					if(mImdnSendControl.getCount() >= 10)
					{
						try
						{
							Thread.sleep(500L);
						}
						catch(Exception e) {}
					}
					
					List<String> collectedList = new ArrayList<String>();
					long sid = 0L;
					boolean groupFlag = false;
					// Long.MAX_VALUE makes the first comparison take the first item's time; after
					// a flush 0 is used as "unset", which the checks below treat the same way.
					long fromTime = Long.MAX_VALUE;
					long toTime = 0L;
					
					ChatDataObject imdn;
					while(true)
					{
						imdn = mIMDNQueue.next();
						if(imdn == null)
						{
							break;
						}
						
						// Consecutive items of one room form a batch; a room change flushes the
						// previous batch. Example: queue A1, A2, B1, A3 yields three confirms:
						// A(A1,A2), B(B1), A(A3).
						if(sid != 0L && sid != imdn.getSid() && collectedList.size() > 0)
						{
							sendReadConfirm(sid, groupFlag, collectedList, fromTime, toTime, "run(1)");
							collectedList.clear();
							fromTime = 0L;
							toTime = 0L;
						}
						
						sid = imdn.getSid();
						groupFlag = imdn.isGroup();
						
						collectedList.add(imdn.getMessageId());
						
						if(fromTime == 0L || fromTime > imdn.getIncomingTime())
							fromTime = imdn.getIncomingTime();
						
						if(toTime == 0L || toTime < imdn.getIncomingTime())
							toTime = imdn.getIncomingTime();
						
						// Caps a confirm at 64 ids; 150 queued ids of one room yield confirms of
						// 64, 64 and 22.
						if(collectedList.size() >= 64)
						{
							sendReadConfirm(sid, groupFlag, collectedList, fromTime, toTime, "run(2)");
							collectedList.clear();
							fromTime = 0L;
							toTime = 0L;
						}
					}
					
					// Flushes the last partial batch once the queue is drained.
					if(collectedList.size() > 0)
					{
						sendReadConfirm(sid, groupFlag, collectedList, fromTime, toTime, "run(3)");
						collectedList.clear();
					}					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			Log.d(TAG, "IMDNDispatcher(Leave)");
		}
	}
	
	public void startIMDNDispatcher()
	{
		Log.d(TAG, "startIMDNDispatcher()");
		
		// Not synchronized, unlike isIMDNRunning.
		if(mIMDNDispatcher != null)
		{
			Log.d(TAG, "startIMDNDispatcher() - Already Started!!");
			return;
		}
		
		mIMDNDispatcher = new IMDNDispatcher();
		mIMDNDispatcher.setRunning(true);
		mIMDNDispatcher.start();
	}
	
	public void stopIMDNDispatcher()
	{
		Log.d(TAG, "stopIMDNDispatcher()");
		if(mIMDNDispatcher == null)
		{
			Log.d(TAG, "stopIMDNDispatcher() - Already Stopped!!");
			return;
		}
		
		// The flag is cleared and the queue woken so the thread leaves its wait, but the reference
		// is dropped at once, so a new start may create a thread before the old one leaves its
		// loop.
		mIMDNDispatcher.setRunning(false);
		mIMDNQueue.wakeup("stopIMDNDispatcher");
		mIMDNDispatcher = null;
	}
	
	public boolean updateImdnStatus(String msgId, int desStatus)
	{
		Log.d(TAG, "updateImdnStatus() - imdnId: " + msgId + ", status: " + desStatus);
		// Updates the IMDN row without touching its time; the overload below also stores the
		// server receive time.
		return mTblImdn.updateSendStatus(msgId, desStatus);
	}
	
	public boolean updateImdnStatus(String msgId, int desStatus, long recvTime)
	{
		Log.d(TAG, "updateImdnStatus() - imdnId: " + msgId + ", status: " + desStatus + ", incomingTime: " + recvTime);
		return mTblImdn.updateSendStatus(msgId, desStatus, recvTime);
	}
	
	public long insertImdn(ChatDataObject chatData, String f)
	{
		Log.d(TAG, "insertImdn() - f: " + f + ", imdn: " + chatData);
		return mTblImdn.insert(chatData);
	}
	
	public int deleteImdn(String msgId)
	{
		Log.d(TAG, "deleteImdn() - imdnId: " + msgId);
		return mTblImdn.deleteByImdnId(msgId);
	}

	/**
	 * Synchronized with clearSendQueue and readyTo, which also walk the send queue.
	 */
	public synchronized void startCDSender()
	{
		Log.d(TAG, "startCDSender()");
		
		if(mCDSender != null)
		{
			Log.d(TAG, "startCDSender() - Already Started!!");
			return;
		}
		
		// just clear before going...
		clearSendQueue();
		
		// Any wrappers queued before this point were marked failed by clearSendQueue.
		mCDSender = new CDSender();
		mCDSender.setRunning(true);
		mCDSender.start();
	}
	
	public void stopCDSender()
	{
		Log.d(TAG, "stopCDSender()");
		if(mCDSender == null)
		{
			Log.d(TAG, "stopCDSender() - Already Stopped!!");
			return;
		}
		
		// Same stop order as the other threads: clear the flag, wake the wait, drop the reference.
		mCDSender.setRunning(false);
		mCDSendQueue.wakeup("stopCDSender");
		mCDSender = null;
	}
	
	public boolean isCDSenderRunning()
	{
		return (mCDSender != null);
	}
	
	/**
	 * Each queued wrapper is marked failed (3) and persisted, then the map is emptied directly, so
	 * the per-message callbacks that CDSendQueue.remove runs are skipped.
	 */
	public synchronized void clearSendQueue()
	{
		Log.d(TAG, "clearSendQueue()");
		
		ChatDataWrapper chatData;
		ChatDataWrapper[] wrappers = mCDSendQueue.toArray(false);
		for (int i = 0; i < wrappers.length; ++i) {
			chatData = wrappers[i];
			chatData.updateSendStatus(3, 0L, true);
		}
		mCDSendQueue.clear();
	}
	

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// The class ChatDataWrapper
	///////////////////////////////////////////////////////////////////////////////////////////

	public class ChatDataWrapper
	{
		/**
		 * Fields other than chatData are only kept in memory and are lost when the queue is
		 * cleared.
		 */
		private ChatDataObject chatData = null;
		private long queueingTime = 0L;
		/**
		 * Deadline after which checkIfExpired fails the wrapper, whatever stage it is in.
		 */
		private long exprTime = 0L;
		/**
		 * Earliest time send() may run again; 0 means it may run at once.
		 */
		private long nextTime = 0L;
		/**
		 * Incremented by each send() before its response arrives and compared with MAX_TRIES on
		 * failure.
		 */
		private int tries = 0;
		private long ttoo;
		private boolean groupFlag;
		private long roomId;
		/**
		 * Handle of the running upload, kept so cancelUpload can stop it.
		 */
		private CsUpload cs;
		
		public ChatDataWrapper(boolean groupFlag, long roomId, ChatDataObject chatData)
		{
			this.groupFlag = groupFlag;
			this.roomId = roomId;
			this.chatData = chatData;
			queueingTime = System.currentTimeMillis();
			// Example: queued at t, the wrapper expires at t + 3,600,000 ms.
			exprTime = (queueingTime + MAX_UPLOAD_TIMEO);
		}
		
		/////////////////////////////////////////////////////////////////////////////////
		// private
		/////////////////////////////////////////////////////////////////////////////////
		private void progress(int type, int cur, int total)
		{
			// Progress goes to the room's helper only if that room has one; type 1 is used for
			// upload and 3 for compress.
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(chatData.getSid(), "progress");
			if(helper != null)
			{
				helper.procProgress(type, chatData.getMessageId(), cur, total, "progress");
			}
		}
		
		/**
		 * Marks sending (1) and persists it before the request. Message type 4 is used for read
		 * confirms and 3 otherwise. nextTime is pushed 10 s ahead so a failed attempt reset to
		 * pending is not resent before then.
		 */
		private void send()
		{
			updateSendStatus(1, 0L, true);
			
			JSScfChatReq chatReq = new JSScfChatReq();
			chatReq.setSid(roomId);
			chatReq.setMessageId(chatData.getMessageId());
			chatReq.setText(chatData.getPlainText());
			chatReq.setAdditionalInfo(chatData.toAdditionalInfo());
			
			int chatMessageType = 3;
			if(chatData.isImdn()) chatMessageType = 4;
			
			tries++;
			
			nextTime = (System.currentTimeMillis() + MAX_SEND_TIMEO);

			SCFManager.getInstance(mContext).sendChat(groupFlag, chatReq, chatMessageType, new MESSAGE.Listener() {
				
				@Override
				public void onResponse(FlowedMessage request)
				{
					try
					{
						if(request.getResult() != 0)
						{
							// A permanent error fails the message at once with the server time,
							// drops it, and deletes the IMDN row if it is a read confirm.
							if(EReason.isEPermanent(request.getResult()))
							{
								Log.d(TAG, "onResponse() - Failed!! Permanent Error: " + request.getResult());
								
								updateSendStatus(3, request.getIncomingTime(), true);
								mCDSendQueue.remove(chatData.getMessageId(), "Permanent Error!");
								
								// .... will delete IMDN ....
								if(chatData.isImdn())
								{
									deleteImdn(chatData.getMessageId());
								}
							}
							else
							{
								Log.d(TAG, "onResponse() - Failed!! tries: " + tries + "/" + MAX_TRIES + ", result: " + request.getResult());
								// Example: at tries 3 of 3 the message fails and is dropped; at
								// tries 1 it returns to pending in memory only, so the stored
								// status stays at sending.
								if(tries >= MAX_TRIES)
								{
									updateSendStatus(3, 0L, true);
									mCDSendQueue.remove(chatData.getMessageId(), "over MAX_TRIES!");
								}
								else
								{
									// set PENDING ...
									updateSendStatus(0, 0L, false);
								}
							}
							
							// Wakes the sender so a retry or the next message is handled without
							// waiting for the poll timeout.
							mCDSendQueue.wakeup("onResponse() - failed!");
							return;
						}
						
						// Success stores status 2 with the server incoming time, and the removal
						// then notifies the room helper and counts.
						updateSendStatus(2, request.getIncomingTime(), true);			
						
						mCDSendQueue.remove(chatData.getMessageId(), "I_SENT");
						
						// Both mime groups do the same update; any other type, such as read
						// confirms, skips it.
						switch(chatData.getMimeType())
						{
						case 1:
						case 31:
						case 33:
						case 13:
						case 14:
						case 21:
						case 22:
						case 1001:
						case 1002:
							CRoomManager.getInstance(mContext).updateNewMsgTime(chatData, "send()");
							break;
						
						
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							CRoomManager.getInstance(mContext).updateNewMsgTime(chatData, "send()");
							break;
						}
						
						if(!chatData.isImdn())
						{
							CRoomManager.getInstance(mContext).notifyNewChat(roomId, true, "send");
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		
		/**
		 * Upload status 3 also sets send status 3 through updateUploadStatus, then the wrapper is
		 * dropped and the helper gets result 2 for type 1.
		 */
		public void procUploadFailed()
		{
			Log.d(TAG, "procUploadFailed()");
			updateUploadStatus(3, null, null, 0L, true);
			mCDSendQueue.remove(getMessageId(), "procUploadFailed");
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(chatData.getSid(), "procUploadFailed");
			if(helper != null)
			{
				helper.procProgressComplete(1, chatData.getMessageId(), 2, "procUploadFailed");
			}
		}
		
		public void procUploadResult(JSCsResource cloudResource, String f)
		{
			Log.d(TAG, "procUploadResult() - f: " + f + ", resource: " + cloudResource);
			
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(chatData.getSid(), "procUploadResult");
			
			// Default expiry when the server gives none or its value fails to parse.
			long expiry = System.currentTimeMillis() + PTTDefine.ZZALTOK_CONTENT_EXPIRY_PERIOD;
			
			String thumbUrl = null;
			String contentUrl = null;
			if(cloudResource.getThumbnail() != null)
			{
				thumbUrl = PTTUtil.getUrlPrefix(cloudResource.getThumbnail().getUri());
			}
			if(cloudResource.getContent() != null)
			{
				contentUrl = PTTUtil.getUrlPrefix(cloudResource.getContent().getUri());
			}
			if(cloudResource.getExpiry() != null)
			{
				try
				{
					expiry = DateUtil.toFormatTimeMillis(cloudResource.getExpiry(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// The wrapper stays queued; the wakeup lets the next procOutgoing pass send it now
			// that upload status is 2.
			updateUploadStatus(2, thumbUrl, contentUrl, expiry, true);
			
			mCDSendQueue.wakeup("procUploadResult");
			
			if(helper != null)
			{
				helper.procProgressComplete(1, chatData.getMessageId(), 0, "procUploadResult");
			}
		}
		
		/**
		 * Reuses a cached resource for the same content path. Otherwise it marks uploading (1)
		 * before starting and allows two tries within the one-hour timeout. Flow control is
		 * enabled only for mime types 9 and 10 when the engineer setting is on.
		 */
		public void upload()
		{
			Log.d(TAG, "upload() - chatData: " + chatData.toDebug(mContext));
			
			// check cache!
			synchronized (mUploadingContents) {
				JSCsResource cache = mUploadingContents.get(chatData.getContentPath());
				if(cache != null)
				{
					procUploadResult(cache, "checkUploadCache");
					return;
				}
			}
			
			updateUploadStatus(1, null, null, 0L, true);
			
			cs = new CsUpload(mContext);
			cs.getTunningParam().setExecTimeo(MAX_UPLOAD_TIMEO);
			cs.getTunningParam().setMaxTries(2);
			
			if(PTTEngineer.getInstance(mContext).getZZalUploadControl()
				&& (	chatData.getMimeType() == 10
					||  chatData.getMimeType() == 9))
			{
				cs.getTunningParam().setFlowControl(true);
			}
			
			
			// With a thumbnail both files are sent, thumbnail first; otherwise only the content
			// file.
			if(!TextUtils.isEmpty(chatData.getThumbPath()))
			{
				cs.addParam(new File(chatData.getThumbPath()), new File(chatData.getContentPath()));
			}
			else
			{
				cs.addParam(new File(chatData.getContentPath()));
			}
			
			cs.upload(0, new HttpListener()
			{
				@Override
				public void onProgress(int id, int cur, int total) 
				{
					progress(1, cur, total);
				}
				
				@Override
				public void onResponse(int id, int extra, HttpResponse response)
				{
					if(response.isSUCC())
					{
						try
						{
							// Only the first resource in the response is used; a parse failure or
							// empty list falls through to procUploadFailed.
							JSCsUploadDataRes dataRes = JSUtil.json2Object(response, JSCsUploadDataRes.class);
							JSCsResource cloudResource = dataRes.getResourceList().get(0);
							synchronized (mUploadingContents) {
								mUploadingContents.put(chatData.getContentPath(), cloudResource);
							}
							procUploadResult(cloudResource, "upload.onResponse");
							return;
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						// Cancelled and failed uploads only differ in the toast; both end in
						// procUploadFailed.
						if(response.isECANCELED())
						{
							PopupManager.getInstance(mContext).showToast(R.string.chatting_error_upload_canceled);
						}
						else
						{
							PopupManager.getInstance(mContext).showToast(R.string.chatting_error_upload_failed);
						}
					}
					
					procUploadFailed();
				}
			}, CS.getFeatureId(chatData.getMimeType()), CS.getResourceType(chatData.getMimeType()));
		}
		
		/**
		 * Compress status 3 also sets send status 3; the wrapper is dropped and the helper gets
		 * result 2 for type 3.
		 */
		public void procCompressFailed()
		{
			Log.d(TAG, "procCompressFailed()");
			updateCompressStatus(3, null, true);
			mCDSendQueue.remove(getMessageId(), "procCompressFailed");
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(chatData.getSid(), "procCompressFailed");
			if(helper != null)
			{
				helper.procProgressComplete(3, chatData.getMessageId(), 2, "procCompressFailed");
			}
		}
		
		public void procCompressResult(String path, String f)
		{
			Log.d(TAG, "procCompressResult() - f: " + f + ", destPath: " + path);
			
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(chatData.getSid(), "procCompressResult");
			
			// The compressed file becomes the local and content path, so the following upload
			// sends it instead of the original.
			updateCompressStatus(2, path, true);			
			
			mCDSendQueue.wakeup("procCompressResult");
			
			if(helper != null)
			{
				helper.procProgressComplete(3, chatData.getMessageId(), 0, "procCompressResult");
			}
		}
		
		/**
		 * Writes the output to the room's data directory as name_quality.ext. Example:
		 * ".../clip.mp4" at quality 50 becomes "clip_50.mp4". The content path must have an
		 * extension after its last slash, or substring throws.
		 */
		public void compress()
		{
			Log.d(TAG, "compress() - chatData: " + chatData.toDebug(mContext));
	
			String localPath = chatData.getContentPath();
			int transformScale = chatData.getQuality();
			
			int nLastPathIndex = localPath.lastIndexOf("/");
			int nLastDotIndex = localPath.lastIndexOf(".");
			
			String fileNamePrefix = localPath.substring(nLastPathIndex + 1, nLastDotIndex);
			String fileNameExtt = localPath.substring(nLastDotIndex);
			String transFileName = fileNamePrefix + "_" + transformScale + fileNameExtt;
						
			String destPath = FileUtil.getDataDir(mContext, chatData.getSid(), true);
			destPath += transFileName;
			
			Log.d(TAG, "compress() - destPath: " + destPath);
			// Marked compressing before starting so procOutgoing skips this wrapper while the job
			// runs.
			updateCompressStatus(1, null, true);
			
			VideoCompressManager.getInstance(mContext).compress(localPath, destPath, transformScale, new VideoCompressManager.Listener() {
	            @Override
	            public void onProgress(int progress, int max) {
	            	progress(3, progress, max);
	            }

	            @Override
	            public void onComplete(boolean success, String result) {
	                if (success) {
		            	procCompressResult(result, "onComplete");
	                } else {
	                	PopupManager.getInstance(mContext).showToast(R.string.chatting_error_compress_failed);
	                	procCompressFailed();
	                }
	            }
	        	@Override
	        	public void onCancelled() {
	        		PopupManager.getInstance(mContext).showToast(R.string.chatting_error_compress_canceled);
        			procCompressFailed();
	        	}
	        }, TAG);
		}
		
		/////////////////////////////////////////////////////////////////////////////////
		// public
		/////////////////////////////////////////////////////////////////////////////////		
		public String getMessageId()
		{
			// Without chatData the getters report an empty id and status 0.
			if(chatData != null)
			{
				return chatData.getMessageId();
			}
			return "";
		}
		
		public int getSendStatus()
		{
			if(chatData != null)
			{
				return chatData.getSendStatus();
			}
			return 0;
		}
		
		public int getUploadStatus()
		{
			if(chatData != null)
			{
				return chatData.getUploadStatus();
			}
			
			return 0;
		}
		
		public int getCompressStatus()
		{
			if(chatData != null)
			{
				return chatData.getCompressStatus();
			}
			
			return 0;
		}
		
		/**
		 * Compression applies only to compressable mime types that have a local path.
		 */
		public boolean checkIfCompress()
		{
			if(	chatData != null
				&& PTTDefine.MIME_TYPE.isCompressable(chatData.getMimeType())
				&& !TextUtils.isEmpty(chatData.getLocalPath()))
			{
				return true;
			}
			
			return  false;
		}
		
		public boolean checkIfUpload()
		{
			if(	chatData != null
				&& PTTDefine.MIME_TYPE.isUploadable(chatData.getMimeType())
				&& !TextUtils.isEmpty(chatData.getLocalPath()))
			{
				return true;
			}
			
			return false;
		}
		
		/**
		 * Same cache lookup as the start of upload(), but reporting whether a hit was found.
		 */
		public boolean checkUploadCache()
		{
			Log.d(TAG, "checkUploadCache()");
			synchronized (mUploadingContents) {
				JSCsResource cache = mUploadingContents.get(chatData.getContentPath());
				if(cache != null)
				{
					procUploadResult(cache, "checkUploadCache");
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * When expired, fails the stage still outstanding: compression if it applies and is not
		 * done, else upload if it applies, else sending. Running jobs are cancelled first.
		 * Compress and upload failure also set send status 3.
		 */
		public boolean checkIfExpired(long curTime)
		{
			if(curTime < exprTime)
			{
				return false;
			}
			
			// update STATUS_FAILED~~~
			if(checkIfCompress() && getCompressStatus() != 2)
			{
				if(isCompressing())
				{
					cancelCompress();
				}
				
				updateCompressStatus(3, null, true);
			}
			else if(checkIfUpload())
			{
				if(isUploading())
				{
					cancelUpload();
				}
			
				updateUploadStatus(3, null, null, 0L, true);
			}
			else
			{
				updateSendStatus(3, 0L, true);
			}
			
			mCDSendQueue.remove(getMessageId(), "expired");
			return true;
		}
		
		public boolean isSendable(long curTime)
		{
			// Strictly after nextTime; a new wrapper has nextTime 0, so it is sendable at once.
			if( getSendStatus() == 0 
				&& curTime > nextTime)
			{
				return true;
			}
			return false;
		}
		
		public boolean isUploadable()
		{
			if(	checkIfUpload()
				&& getUploadStatus() == 0)
			{
				return true;
			}
			return false;
		}
		
		public boolean isCompressable()
		{
			if(	checkIfCompress()
				&& getCompressStatus() == 0)
			{
				return true;
			}
			return false;
		}
		
		
		public boolean isSending()
		{
			return (getSendStatus() == 1);
		}
		
		public boolean isUploading()
		{
			return (getUploadStatus() == 1);
		}
		
		public boolean isCompressing()
		{
			return (getCompressStatus() == 1);
		}
		
		public void cancelUpload()
		{
			if(cs != null)
			{
				cs.cancel();
			}
		}
		
		/**
		 * Cancels only when the compressor is working on this wrapper's content path, so another
		 * message's job is left alone.
		 */
		public void cancelCompress()
		{
			if(VideoCompressManager.getInstance(mContext).isCompressing(chatData.getContentPath()))
			{
				VideoCompressManager.getInstance(mContext).cancel();
			}
		}
		
		
		public void setNextTime(long nextTime)
		{
			this.nextTime = nextTime;
		}
		
		public void updateSendStatus(int sendStatus, long incomingTime, boolean saveFlag)
		{
			Log.d(TAG, "updateSendStatus() - " + chatData.getMessageId() + ", statue: " 
					+ chatData.getSendStatus() 
					+ " --> " + sendStatus
					+ ", incomingTime: " + incomingTime
					+ ", saveFlag: " + saveFlag);
			
			try
			{
				// Notice messages are always stored as sent (2), whatever status is requested.
				if(chatData.isNoticeMessage())
				{
					Log.d(TAG, "updateSendStatus: NoticeMessage status!! --> 2");
					sendStatus = 2;
				}
				
				chatData.setSendStatus(sendStatus);

				// A zero time keeps the existing incoming time.
				if(incomingTime != 0L)
				{
					chatData.setIncomingTime(incomingTime);
				}
				
				if(saveFlag)
				{
					// Read confirms are persisted in the IMDN table, other messages through
					// CRoomManager, with the time only when it is positive.
					if(chatData.isImdn())
					{
						if(incomingTime > 0L)
						{
							updateImdnStatus(chatData.getMessageId(), sendStatus, incomingTime);
						}
						else
						{			
							updateImdnStatus(chatData.getMessageId(), sendStatus);
						}
					}
					else
					{
						if(incomingTime > 0L)
						{
							CRoomManager.getInstance().updateSendStatus(chatData.getMessageId(), sendStatus, incomingTime);
						}
						else
						{
							CRoomManager.getInstance().updateSendStatus(chatData.getMessageId(), sendStatus);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		public void updateCompressStatus(int compressStatus, String result, boolean saveFlag)
		{
			Log.d(TAG, "updateCompressStatus() - " + chatData.getMessageId() + ", statue: " 
					+ chatData.getCompressStatus() 
					+ " --> " + compressStatus
					+ ", content: " + result
					+ ", saveFlag: " + saveFlag);
			
			try
			{
				chatData.setCompressStatus(compressStatus);
				
				if(result != null)
				{
					chatData.setLocalPath(result);
					chatData.setContentPath(result);
					JSScfExtra extra = chatData.getExtra();
					
					// The stored content size is recomputed from the compressed file and cast to
					// int.
					extra.setContentSize((int)FileUtil.getFileLength(result));	
					chatData.setExtraData(JSUtil.json2String(extra));
				}
				
				if(saveFlag)
				{
					CRoomManager.getInstance().updateCompressStatus(chatData.getMessageId(), result, chatData.getExtraData(), compressStatus);
				}
				
				if(compressStatus == 3)
				{
					updateSendStatus(3, 0L, true);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		public void updateUploadStatus(int uploadStatus, String thumbnail, String content, long expiry, boolean saveFlag)
		{
			Log.d(TAG, "updateUploadStatus() - " + chatData.getMessageId() + ", statue: " 
					+ chatData.getUploadStatus() 
					+ " --> " + uploadStatus
					+ ", thumbnail: " + thumbnail
					+ ", content: " + content 
					+ ", expiry: " + expiry + "/" + DateUtil.toFormatString(expiry)
					+ ", saveFlag: " + saveFlag);
			
			try
			{
				chatData.setUploadStatus(uploadStatus);
				// Null URLs and a zero expiry leave the in-memory fields unchanged, but are still
				// passed as given to CRoomManager.
				if(thumbnail != null) chatData.setThumbUrl(thumbnail);
				if(content != null) chatData.setContentUrl(content);
				if(expiry > 0) chatData.setContentExpiry(expiry);
				
				if(saveFlag)
				{
					CRoomManager.getInstance().updateUploadStatus(chatData.getMessageId(), thumbnail, content, expiry, uploadStatus);
				}
				
				if(uploadStatus == 3)
				{
					updateSendStatus(3, 0L, true);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		@Override
		public String toString() {
			return "ChatDataWrapper{"
					+ "groupFlag=" + groupFlag
					+ ", roomId=" + roomId
					+ ", exprTime=" + exprTime
					+ ", nextTime=" + nextTime
					+ ", tries=" + tries
					+ ", chatData=" + chatData
					+ '}';
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// The class CDSendQueue
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public class CDSendQueue
	{
		/**
		 * Keyed by message id; putting the same id again replaces the earlier wrapper, which
		 * resets its queueing time and tries.
		 */
		private HashMap<String, ChatDataWrapper> mWaitingQ;
		/**
		 * Remembers a wakeup that arrives while the sender is not waiting, so waitWakeup returns
		 * at once instead of missing it.
		 */
		private boolean mWakeupFlag;
		
		public CDSendQueue()
		{
			mWaitingQ = new HashMap<String, CDataManager.ChatDataWrapper>();
			mWakeupFlag = false;
		}
		
		public boolean put(ChatDataObject chatData)
		{
			// Every wrapper is created with groupFlag true and the message's sid as room id.
			ChatDataWrapper dataWrapper = new ChatDataWrapper(true, chatData.getSid(), chatData);
			
			Log.d(TAG, "CDSendQueue.put() - wrapper: " + dataWrapper.toString());
			
			synchronized (mWaitingQ) {
				mWaitingQ.put(chatData.getMessageId(), dataWrapper);
			}
			
			wakeup("CDSendQueue/put");
			
			return true;
		}
		
		public ChatDataWrapper remove(String messageId, String f)
		{
			Log.d(TAG, "remove() - f: " + f);
			
			synchronized (mWaitingQ) {
				
				ChatDataWrapper deQueue = mWaitingQ.remove(messageId);
				// For messages other than read confirms, removal refreshes the room helper, last
				// chat time and failed count, all while the queue lock is held.
				if(deQueue != null && deQueue.chatData != null && !deQueue.chatData.isImdn())
				{
					CRoomHelper helper = CRoomManager.getInstance().getHelper(deQueue.chatData.getSid(), "remove");
					if(helper != null)
					{
						helper.procSendStatus(deQueue.chatData, "updateSendStatus");
					}
					CRoomManager.getInstance().putLastChatTime(deQueue.chatData.getSid(), deQueue.chatData.getIncomingTime(), "remove");
					CRoomManager.getInstance().updateFailedMsgCount(deQueue.chatData.getSid(), "remove");
				}
				
				// Wakes the sender even when the id was not queued.
				wakeup("remove");	
				return deQueue;
			}
		}
		
		public boolean cancel(String messageId)
		{
			Log.d(TAG, "cancel() - messageId: " +  messageId);
			
			synchronized (mWaitingQ) {
				ChatDataWrapper wrapper = mWaitingQ.get(messageId);
				if(wrapper == null)
				{
					Log.e(TAG, "cancel() - messageId is not found! - " + messageId);
					return false;
				}
				
				// Marked failed before removal so the helper notified by remove sees status 3;
				// compress and upload are cancelled afterwards.
				wrapper.updateSendStatus(3, 0L, true);
				mCDSendQueue.remove(wrapper.getMessageId(), "canceled");
				wrapper.cancelCompress();
				wrapper.cancelUpload();
			}
			
			
			return true;
		}
		
		public List<ChatDataWrapper> toList()
		{
			synchronized (mWaitingQ) {
				return new ArrayList<ChatDataWrapper>(mWaitingQ.values());
			}
		}
		
		public ChatDataWrapper[] toArray(boolean sort)
		{
			Collection<ChatDataWrapper> tmpArray;
			
			synchronized (mWaitingQ) {
				tmpArray = new ArrayList<ChatDataWrapper>(mWaitingQ.values());
			}

			// Unsorted order is whatever the HashMap gives; sorted order uses mWrapperComparator.
			if(sort == false)
			{
				return tmpArray.toArray(new ChatDataWrapper[tmpArray.size()]);
			}
			else
			{
				List<ChatDataWrapper> list = new ArrayList<CDataManager.ChatDataWrapper>();
				for (ChatDataWrapper chatDataWrapper : tmpArray) {
					list.add(chatDataWrapper);
				}
				
				Collections.sort(list, mWrapperComparator);
				
				return list.toArray(new ChatDataWrapper[list.size()]);
			}
		}
		
		public int size()
		{
			synchronized (mWaitingQ) {
				return mWaitingQ.size();
			}
		}
		
		public void waitWakeup(long nextTime, String f)
		{
			Log.d(TAG, "waitWakeup(Enter) - f: " + f + ", period: " + nextTime);
			
			try
			{
				synchronized (mWaitingQ)
				{
					// Skips the wait when a wakeup is pending. A timeout of 0 waits until
					// notified, which CDSender uses when the queue is empty.
					if(!mWakeupFlag)
					{
						mWaitingQ.wait(nextTime);
					}
					// Reset whether the wait ended by notify, timeout or a pending flag.
					mWakeupFlag = false;
				}
			}catch(Exception e)
			{}
			
			Log.d(TAG, "waitWakeup(Leave) - f: " + f + ", period: " + nextTime);
		}
		
		public void wakeup(String f)
		{
			Log.d(TAG, "wakeup() - f: " + f);
			
			synchronized (mWaitingQ)
			{
				mWakeupFlag = true;
				mWaitingQ.notifyAll();
			}
		}
		
		public void clear()
		{
			synchronized (mWaitingQ) {
				mWaitingQ.clear();
			}
		}
		
		// Non-IMDN entries come first, then oldest queueing time first.
		private Comparator<ChatDataWrapper> mWrapperComparator = new Comparator<CDataManager.ChatDataWrapper>() {
			@Override
			public int compare(ChatDataWrapper o1, ChatDataWrapper o2) {
				try
				{
					if(o1.chatData.isImdn() != o2.chatData.isImdn())
					{
						if(!o1.chatData.isImdn())
						{
							return -1;
						}
						else
						{
							return 1;
						}
					}
					
					// Difference of queueing times cast to int; e.g. wrappers queued 1500 ms apart
					// compare as -1500.
					return (int)(o1.queueingTime - o2.queueingTime);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return 0;
				}
			}
		};
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// The class CDRecvQueue
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public class CDRecvQueue
	{
		/**
		 * A list, so the same object can be queued twice; remove drops the first equal entry.
		 */
		private List<ChatDataObject> mWaitingQ;
		
		public CDRecvQueue()
		{
			mWaitingQ = new ArrayList<ChatDataObject>();
		}
		
		public boolean put(ChatDataObject chatData)
		{
			Log.d(TAG, "CDRecvQueue.put() - incomingData: " + chatData.toString());
			synchronized (mWaitingQ) {
				mWaitingQ.add(chatData);
			}
			
			wakeup("CDRecvQueue/put");
			
			return true;
		}
		
		public ChatDataObject remove(ChatDataObject chatData, String f)
		{
			Log.d(TAG, "remove() - f: " + f);
			
			synchronized (mWaitingQ) {
				mWaitingQ.remove(chatData);
				return chatData;	
			}
		}
		
		public ChatDataObject[] toArray()
		{
			synchronized (mWaitingQ) {
				return mWaitingQ.toArray(new ChatDataObject[mWaitingQ.size()]);
			}
		}
		
		public int size()
		{
			synchronized (mWaitingQ) {
				return mWaitingQ.size();
			}
		}
		
		public void waitWakeup(long nextTime, String f)
		{
			Log.d(TAG, "waitWakeup(Enter) - f: " + f + ", period: " + nextTime);
			
			try
			{
				synchronized (mWaitingQ)
				{
					// Waits only when empty, so an item put before the wait is handled without
					// delay.
					if(mWaitingQ.size() == 0)
					{
						mWaitingQ.wait(nextTime);
					}
				}
			}catch(Exception e)
			{}
			
			Log.d(TAG, "waitWakeup(Leave) - f: " + f + ", period: " + nextTime);
		}
		
		public void wakeup(String f)
		{
			Log.d(TAG, "wakeup() - f: " + f);
			
			synchronized (mWaitingQ)
			{
				mWaitingQ.notifyAll();
			}
		}
		
		public void clear()
		{
			synchronized (mWaitingQ) {
				mWaitingQ.clear();
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// The class IMDNQueue
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public class IMDNQueue
	{
		private List<ChatDataObject> mWaitingQ;
		
		public IMDNQueue()
		{
			mWaitingQ = new ArrayList<ChatDataObject>();
		}

		public boolean put(ChatDataObject chatData)
		{
			Log.d(TAG, "IMDNQueue.put() - orgMessageId: " + chatData.getMessageId());
			synchronized (mWaitingQ) {
				mWaitingQ.add(chatData);
			}
			
			wakeup("IMDNQueue.put");
			
			return true;
		}
		
		/**
		 * FIFO: returns the oldest item, or null when the queue is empty.
		 */
		public ChatDataObject next()
		{
			ChatDataObject nextData = null;
			
			synchronized (mWaitingQ) {
				if(mWaitingQ.size() > 0)
				{
					nextData = mWaitingQ.remove(0);
				}
			}
			
			Log.d(TAG, "IMDNQueue.next() - orgMessageId: " + (nextData != null ? nextData.getMessageId() : "null"));
			
			return nextData;
		}

		public int size()
		{
			synchronized (mWaitingQ) {
				return mWaitingQ.size();
			}
		}
		
		public void waitWakeup(long nextTime, String f)
		{
			Log.d(TAG, "IMDNQueue.waitWakeup(Enter) - f: " + f + ", period: " + nextTime);
			
			try
			{
				synchronized (mWaitingQ)
				{
					if(mWaitingQ.size() == 0)
					{
						mWaitingQ.wait(nextTime);
					}
				}
			}catch(Exception e)
			{}
			
			Log.d(TAG, "IMDNQueue.waitWakeup(Leave) - f: " + f + ", period: " + nextTime);
		}
		
		public void wakeup(String f)
		{
			Log.d(TAG, "IMDNQueue.wakeup() - f: " + f);
			
			synchronized (mWaitingQ)
			{
				mWaitingQ.notifyAll();
			}
		}
	}
	
	public class CDSender extends Thread
	{
		private boolean running;
		
		public void setRunning(boolean running)
		{
			this.running = running;
		}
		
		@Override
		public void run() {
			Log.d(TAG, "CDSender(Enter)");
			
			// The queue was cleared in startCDSender() before this thread started.
			
			while(running)
			{
				try
				{
					// Empty queue gives 0, meaning wait until woken; otherwise the queue is polled
					// every 5 s while SCF is active and every 10 s when not.
					long nextTime = 0L;
					if(mCDSendQueue.size() > 0) 
					{
						if(SCFManager.getInstance(mContext).isActive())
						{
							nextTime = 5000L;
						}
						else
						{
							nextTime = 10000L;
						}
					}
					
					mCDSendQueue.waitWakeup(nextTime, "CDSender");

					procOutgoing();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// Wrappers still queued when the thread stops are marked failed and cleared.
			clearSendQueue();
			
			Log.d(TAG, "CDSender(Leave)");
		}
	}
	
	public int getCDSendQueueSize()
	{
		return mCDSendQueue.size();
	}
	
	/**
	 * Walks wrappers in sorted order and starts at most one new compress, upload or send per pass.
	 * The first wrapper that gets past the expiry, busy and compress checks ends the pass even if
	 * it cannot send yet. Example: with a non-IMDN wrapper in its 10 s delay, the read confirms
	 * behind it wait.
	 */
	private void procOutgoing()
	{
		Log.d(TAG, "procOutgoing(enter)");
		try
		{
			long curTime = System.currentTimeMillis();
			ChatDataWrapper[] wrapperArray = mCDSendQueue.toArray(true);
			for (ChatDataWrapper wrapper : wrapperArray) {
				Log.d(TAG, "procOutgoing() - wrapper: " + wrapper.toString());
				
				// Expiredd??
				if(wrapper.checkIfExpired(curTime))
				{
					Log.d(TAG, "procOutgoing() - checkIfExpired - continue");
					continue;
				}
				
				// Already doing??
				if(wrapper.isCompressing() || wrapper.isUploading() || wrapper.isSending())
				{
					Log.e(TAG, "procOutgoing() - isCompressing: " + wrapper.isCompressing() + ", isUploading: " + wrapper.isUploading() + ", isSending: " + wrapper.isSending() +  ", break...");
					continue;
				}
				
				// Only logged; the size does not affect the choices below.
				long fileSize = FileUtil.getFileLength(wrapper.chatData.getContentPath());
				Log.d(TAG, "procOutgoing() - fileSize : " + (int)fileSize);
				
				if(wrapper.isCompressable()
						&& PTTSettings.getInstance(mContext).getTransformVideo())
				{					
					Log.d(TAG, "procOutgoing() - isCompressable - compress & break");
					
					// Compression runs one job at a time, so while it is busy this wrapper is
					// skipped and later ones may still upload or send.
					if(VideoCompressManager.getInstance(mContext).isRunning())
					{
						continue;
					}
					else
					{
						wrapper.compress();
					}
					
					break;
				}
				
				Log.d(TAG, "procOutgoing() - No Compress!!");
				// Marks compression done in memory only, both for non-compressable messages and
				// when video transform is off, so later passes skip it.
				wrapper.chatData.setCompressStatus(2);
				
				if(wrapper.isUploadable())
				{
					Log.d(TAG, "procOutgoing() - isUploadable - upload & break");
					wrapper.upload();
					break;
				}
				
				if(wrapper.isSendable(curTime))
				{
					Log.d(TAG, "procOutgoing() - isSendable - send & break;");
					wrapper.send();
				}
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Log.d(TAG, "procOutgoing(leave)");
	}
	
	public void startCDReceiver()
	{
		Log.d(TAG, "startCDReceiver()");
		
		// Not synchronized, unlike startCDSender.
		if(mCDReceiver != null)
		{
			Log.d(TAG, "startCDReceiver() - Already Started!!");
			return;
		}
		
		mCDReceiver = new CDReceiver();
		mCDReceiver.setRunning(true);
		mCDReceiver.start();
	}
	
	public int getCDRecvQueueSize()
	{
		return mCDRecvQueue.size();
	}
	
	public int getIMDNQueueSize()
	{
		return mIMDNQueue.size();
	}
	
	public void stopCDReceiver()
	{
		Log.d(TAG, "stopCDReceiver()");
		if(mCDReceiver == null)
		{
			Log.d(TAG, "stopCDReceiver() - Already Stopped!!");
			return;
		}
		
		// Same stop order as the sender: clear the flag, wake the wait, drop the reference.
		mCDReceiver.setRunning(false);
		mCDRecvQueue.wakeup("stopCDReceiver");
		mCDReceiver = null;
	}
	
	public boolean isCDReceiverRunning()
	{
		return (mCDReceiver != null);
	}
	
	public class CDReceiver extends Thread
	{
		private boolean running;
		
		public void setRunning(boolean running)
		{
			this.running = running;
		}
		
		@Override
		public void run() {
			Log.d(TAG, "CDReceiver(Enter)");
			
			while(running)
			{
				try
				{
					// Waits up to 5 minutes, and only when the receive queue is empty.
					mCDRecvQueue.waitWakeup(5*60*1000L, "CDSender");
					
					procIncoming();
					
					Log.d(TAG, "CDReceiver() - control.count... " + mPollControl.getCount() + ", recv.size: " + mCDRecvQueue.size());
					if(mPollControl.getCount() >= 20)
					{
						try
						{
							Thread.sleep(200L);
						}
						catch(Exception e) {}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// One last drain after the loop, so items queued before the stop still reach
			// CRoomManager.
			procIncoming();
			
			Log.d(TAG, "CDReceiver(Leave)");
		}
	}
	
}
