/*
 * Keeps the app's chat rooms, room members and chat messages in local database tables and
 * coordinates them with server channel calls and UI refresh broadcasts, as a lazily created
 * singleton. Incoming messages enter through handleChatRcv, procChat and procEtc and are stored
 * with insertChatData. They then update per-room counters, last-message data, notifications and
 * read confirms before notifyNewChat or notifyRefreshed broadcasts UI events. Outgoing sends build
 * a ChatDataObject with getDefaultValue and a per-room increasing time from getLastChatTime, store
 * it, and hand it to CDataManager.putOutgoing. Room and member state is reconciled with the server
 * through ChannelManager.channelShow, in-memory maps throttle repeated work, and a background
 * ChatCallRunner thread started by the constructor fetches member lists for queued call sids.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.CachedMap;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.data.LastMessage;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.PTTRecordObject;
import com.ti2.zzaltok.common.data.PickedTargetWrapper;
import com.ti2.zzaltok.database.TBL_CHAT_CALL_MEMBER;
import com.ti2.zzaltok.database.TBL_CHAT_DATA;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_MEMBER;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_READER;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM_MEMBER;
import com.ti2.zzaltok.database.TBL_EMOTICON_HISTORY;
import com.ti2.zzaltok.database.TBL_IMDN;
import com.ti2.zzaltok.database.TblLoader;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRecordFileInfoRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomRecordListValue;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared instance obtained through getInstance; every cache below lives in that instance,
 * so two instances would each throttle and sequence on their own and their guards would no longer
 * see each other.
 */
public class CRoomManager {
	public final static String TAG = CRoomManager.class.getSimpleName();

	/**
	 * Milliseconds added to a deletion time in putDeletedRoom. An invitation must come after
	 * deletion time plus this value to clear the deleted mark in checkIfDeletedRoom. Example:
	 * deleted at 10000 is stored as 11000, so an invite at 10500 keeps the room blocked while one
	 * at 11500 clears it.
	 */
	private final static int DELETE_GUARD_TIME = 1000;

	/////////////////////////////////////////////////////////////////////////////////////
	//  Fields
	/////////////////////////////////////////////////////////////////////////////////////

	private static volatile CRoomManager sInstance = null;

	/**
	 * Always the application context, because getInstance passes context.getApplicationContext()
	 * to the constructor, so the singleton holds no activity.
	 */
	private Context mContext = null;

	/**
	 * Bound to the main looper at construction time, so anything posted to it runs on the UI
	 * thread.
	 */
	private Handler mHandler = null;

	/**
	 * Table handles are fetched once from DatabaseManager in the constructor and then shared by
	 * every query in this class.
	 */
	private TBL_CHAT_ROOM mTblChatRoom;
	private TBL_CHAT_ROOM_MEMBER mTblCRoomMember;
	private TBL_CHAT_DATA mTblCData;
	private TBL_CHAT_DATA_MEMBER mTblCDataMember;
	private TBL_IMDN mTblImdn;
	private TBL_CHAT_CALL_MEMBER mTblCallMember;
	private TBL_EMOTICON_HISTORY mTblEmoticonHistory;
	/**
	 * Filled from getTblCDataReader despite the field name.
	 */
	private TBL_CHAT_DATA_READER mTblChatLastSender;

	/**
	 * Read-confirm bookkeeping is delegated here: putIncomingReadConfirm and
	 * addReadConfirmRoomMember only forward to this receiver after their own checks.
	 */
	private CReadConfirmReceiver mReadConfirmReceiver;

	// Data Caches
	private long mMyChannelRefreshing = 0;
	private long mPausedChannel = 0;

	/**
	 * Message id to text map with room for 4096 entries.
	 */
	private CachedMap<String, String> mIncomingReadConfirm;
	/**
	 * Message id to the number of read confirms counted for a message. procChat subtracts the
	 * count from the message's unread value and then removes the entry; access is synchronized on
	 * the map.
	 */
	private CachedMap<String, Integer> mMissedReadConfirm;
	/**
	 * Plain HashMap keyed by a string; nothing in this class touches it after construction.
	 */
	private HashMap<String, ChatDataMemberObject> mLastReadConfirmReader;
	/**
	 * Sid to the time of the last server verification, read and written by checkIfVerified to
	 * allow at most one channelShow per room within 5 seconds.
	 */
	private CachedMap<Long, Long> mVerifyRoom;
	/**
	 * Message id to invitee list, filled lazily by getInvitees from the chat-data-member table and
	 * guarded by synchronizing on the map.
	 */
	private CachedMap<String, List<ChatDataMemberObject>> mInviteeCache;
	/**
	 * Sid to a ChatRoomObject used only as a holder for the per-room send clock in getLastChatTime
	 * and putLastChatTime; these objects are never written to the database.
	 */
	private HashMap<Long, ChatRoomObject> mRoomCache;
	/**
	 * Sid to the active CRoomHelper; every access synchronizes on this map, and startHelper keeps
	 * at most one helper per sid.
	 */
	private HashMap<Long, CRoomHelper> mRoomHelpers;

	// Deleted Room
	private HashMap<Long, Long> mDeletedRoom;
	/**
	 * Sid to the time an invite event arrived, set before and removed after the renewal in
	 * handleInviteEvent; checkIfDeletedRoom uses it to lift a deleted mark.
	 */
	private HashMap<Long, Long> mInvitedRoom;
	/**
	 * Key "opponent_roomType" to start time of a pending server room creation; makeRoomAtServer
	 * refuses a second creation for the same key until the first one's response arrives.
	 */
	private HashMap<String, Long> mO2ORoomInProgress;

	// Channel Renew
	private HashMap<Long, Long> mRenewChannelMap;

	// Chat Call
	private HashMap<Long, Long> mChatCallHash;
	/**
	 * Background thread that serves call sids queued by putChatCall; null when stopped.
	 */
	private ChatCallRunner mChatCallRunner;
	/**
	 * Sid of the bulk read confirm now running, or 0 when none runs.
	 */
	private Long mCurrReadConfirm = 0L;
	/**
	 * Guards mCurrReadConfirm.
	 */
	private final Object mReadConfirmLock = new Object();
	/**
	 * True while ChatCallRunner has taken a call sid and its channelShow response has not yet
	 * arrived; guarded by mChatCallHash's monitor.
	 */
	private boolean mChatCallProgress = false;

	// Last Message Cache
	private CachedMap<String, ChatDataObject> mLastMessages;

	/////////////////////////////////////////////////////////////////////////////////////
	//  Constructor
	/////////////////////////////////////////////////////////////////////////////////////

	private CRoomManager(Context context) {
		// The context is the application context handed over by getInstance, so the tables and
		// receiver below are all built on it.
		mContext = context;
		mHandler = new Handler(Looper.getMainLooper());

		mTblChatRoom = DatabaseManager.getInstance(mContext).getTblChatRoom();
		mTblCRoomMember = DatabaseManager.getInstance(mContext).getTblChatRoomMember();
		mTblCData = DatabaseManager.getInstance(mContext).getTblChatData();
		mTblCDataMember = DatabaseManager.getInstance(mContext).getTblChatDataMember();
		mTblImdn = DatabaseManager.getInstance(mContext).getTblImdn();
		mTblCallMember = DatabaseManager.getInstance(mContext).getTblChatCallMember();
		mTblEmoticonHistory = DatabaseManager.getInstance(mContext).getTblEmoticonHistory();
		mTblChatLastSender = DatabaseManager.getInstance(mContext).getTblCDataReader();

		// Size limits passed to CachedMap for each cache; the HashMaps below have no limit and
		// grow until entries are removed.
		mIncomingReadConfirm = new CachedMap<>(4096);
		mMissedReadConfirm = new CachedMap<>(4096);
		mLastReadConfirmReader = new HashMap<>();
		mVerifyRoom = new CachedMap<Long, Long>(10);
		mInviteeCache = new CachedMap<>(36);
		mRoomCache = new HashMap<>();
		mRoomHelpers = new HashMap<>();

		mDeletedRoom = new HashMap<>();
		mInvitedRoom = new HashMap<>();
		mO2ORoomInProgress = new HashMap<>();

		mRenewChannelMap = new HashMap<>();

		mLastMessages = new CachedMap<>(256);

		// Built after the tables, since the receiver takes only the context and is the target of
		// every read-confirm call made later.
		mReadConfirmReceiver = new CReadConfirmReceiver(mContext);

		mChatCallHash = new HashMap<Long, Long>();
		// Started last, once every field is set, so queued call sids are served as soon as the
		// singleton exists; startChatCallRunner ignores later calls while the runner field is set.
		startChatCallRunner();
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Public Interfaces
	/////////////////////////////////////////////////////////////////////////////////////

	public interface OnCompleteListener {
		/**
		 * Called with the room that was found or created, or null when creation failed.
		 */
		void onComplete(ChatRoomObject room);
	}

	/**
	 * Receives the per-mime-type capacity map built by loadChattingCapacity(long).
	 */
	public interface CapacityListener {
		void onComplete(HashMap<Integer, Capacity> map);
	}

	/**
	 * Reports only success or failure of a send or retry.
	 */
	public interface Listener {
		void onCompleted(boolean succ);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Public Capacity
	/////////////////////////////////////////////////////////////////////////////////////

	public void loadChattingCapacity(final long sid, final CapacityListener listener, String who) {
		// Does the disk scan inside a Runnable given to Utils.runNew, so the caller returns at
		// once and the listener is called from inside that Runnable, not on the caller's thread.
		Log.d(TAG, "loadChattingCapacity() - f: " + who + ", sid: " + sid);
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				HashMap<Integer, Capacity> map = loadChattingCapacity(sid);
				if (listener != null) listener.onComplete(map);
			}
		});
	}

	/**
	 * One stored media file counted by loadCapacity: the message id, its local path for deletion,
	 * and its byte size.
	 */
	public class Content {
		public String messageId;    // for debug
		public String path;         // for delete
		public long size;           // for ui byte

		/**
		 * Sets the three fields as given; nothing here checks that the path exists.
		 */
		public Content(String messageId, String path, long size) {
			this.messageId = messageId;
			this.path = path;
			this.size = size;
		}
	}

	/**
	 * The files of one mime type in one room and their summed size.
	 */
	public class Capacity {
		public int mimeType;     // category
		public long totalSize;   // all
		public List<Content> contents;

		public Capacity(int mimeType, long totalSize, List<Content> contents) {
			this.mimeType = mimeType;
			this.totalSize = totalSize;
			this.contents = contents;
		}
	}

	/**
	 * Reads the room's rows of one mime type and keeps only those whose local file exists and lies
	 * under the app's base directory. Rows with an empty path, a missing file or a path elsewhere
	 * are logged and skipped. Example: three rows of 100 bytes, 0 bytes and a missing file give
	 * two contents and a total of 100.
	 */
	public Capacity loadCapacity(long sid, int mimeType) {
		String basePath = FileUtil.getBaseDir(mContext);

		List<ChatDataObject> dataList = mTblCData.getByMimeType(sid, new int[]{mimeType}, true);
		List<Content> contents = new ArrayList<>();
		long totalSize = 0;

		for (ChatDataObject data : dataList) {
			// TextUtils.isEmpty is checked first, so FileUtil.isExistFile never sees an empty or
			// null path.
			if (TextUtils.isEmpty(data.getLocalPath()) || !FileUtil.isExistFile(data.getLocalPath())) {
				Log.e(TAG, "loadCapacity() - file not found! - localPath: " + data.getLocalPath());
				continue;
			}

			// A file outside the base directory is left out, so the deletion paths in Content only
			// ever point inside the app's own storage.
			if (!data.getLocalPath().startsWith(basePath)) {
				Log.e(TAG, "loadCapacity() - !BASE_DIR - baseDir: " + basePath + ", localPath: " + data.getLocalPath());
				continue;
			}

			long size = FileUtil.sizeOf(data.getLocalPath());
			// Sizes of zero or less still produce a Content entry but add nothing to the total.
			if (size > 0) totalSize += size;

			Content content = new Content(data.getMessageId(), data.getLocalPath(), size);
			contents.add(content);

			Log.d(TAG, "loadCapacity() - mimeType: " + PTTDefine.MIME_TYPE.valueOf(mimeType)
					+ ", messageId: " + data.getMessageId()
					+ ", localPath: " + data.getLocalPath()
					+ ", size: " + size);
		}

		return new Capacity(mimeType, totalSize, contents);
	}

	/**
	 * Builds one Capacity per category in a fixed order. loadCapacity always returns a new object,
	 * so each of the five mime-type keys is present even when its contents list is empty.
	 */
	public HashMap<Integer, Capacity> loadChattingCapacity(long sid) {
		HashMap<Integer, Capacity> map = new HashMap<>();
		Capacity capacity;

		// PICTURE
		capacity = loadCapacity(sid, 3);
		if (capacity != null) {
			map.put(capacity.mimeType, capacity);
		}

		// MOVIE
		capacity = loadCapacity(sid, 4);
		if (capacity != null) {
			map.put(capacity.mimeType, capacity);
		}

		// FILE
		capacity = loadCapacity(sid, 5);
		if (capacity != null) {
			map.put(capacity.mimeType, capacity);
		}

		// AUDIO ZZAL
		capacity = loadCapacity(sid, 9);
		if (capacity != null) {
			map.put(capacity.mimeType, capacity);
		}

		// VIDEO ZZAL
		capacity = loadCapacity(sid, 10);
		if (capacity != null) {
			map.put(capacity.mimeType, capacity);
		}

		return map;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  CRoom Helper Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public CRoomHelper startHelper(ChatRoomObject room, CRoomHelper.Listener listener) {
		// Stops any helper already registered for the sid before starting the new one and
		// registers it, all under the map lock, so a second screen for the same room replaces the
		// first rather than running beside it.
		Log.d(TAG, "startHelper() - sid: " + room.getSid() + ", type: " + room.getRoomType());
		synchronized (mRoomHelpers) {
			CRoomHelper helper = mRoomHelpers.get(room.getSid());
			if (helper != null) helper.stop();
			helper = new CRoomHelper(mContext, room, listener);
			helper.start();
			mRoomHelpers.put(room.getSid(), helper);
			return helper;
		}
	}

	/**
	 * Removes the helper from the map only when its stop() reports true; when stopping fails the
	 * entry stays and later getHelper calls still return it.
	 */
	public void stopHelper(CRoomHelper helper) {
		Log.d(TAG, "stopHelper() - sid: " + helper.getSid());
		synchronized (mRoomHelpers) {
			if (!helper.stop()) {
				Log.e(TAG, "stopHelper() - sid: " + helper.getSid() + " failed to stop!!");
				return;
			}

			mRoomHelpers.remove(helper.getSid());
		}
	}

	/**
	 * Re-keys a running helper from oldSid to the helper's current sid without stopping or
	 * restarting it.
	 */
	public void replaceHelper(long oldSid, CRoomHelper helper) {
		Log.d(TAG, "replaceHelper() - sid: " + helper.getSid());
		synchronized (mRoomHelpers) {
			mRoomHelpers.remove(oldSid);
			mRoomHelpers.put(helper.getSid(), helper);
		}
	}

	/**
	 * Returns the registered helper or null; the map lock is released before logging, so the
	 * result can already be stale when used.
	 */
	public CRoomHelper getHelper(long sid, String who) {
		Log.d(TAG, "getHelper() - f: " + who + ", sid: " + sid);

		CRoomHelper helper;

		synchronized (mRoomHelpers) {
			helper = mRoomHelpers.get(sid);
		}

		Log.d(TAG, "getHelper() - f: " + who + ", sid: " + sid + ", helper: " + helper);
		return helper;
	}

	/**
	 * True only when a helper is registered for the sid and CurrentManager reports
	 * ChattingActivity visible; either one alone gives false.
	 */
	public boolean isChattingVisible(long sid, String who) {
		boolean visible = false;

		if (getHelper(sid, "isChattingVisible") != null
				&& CurrentManager.getInstance(mContext).isVisible(ChattingActivity.class)) {
			visible = true;
		}

		Log.d(TAG, "isChattingVisible() - f: " + who + ", sid: " + sid + ", visible: " + visible);
		return visible;
	}

	/**
	 * getMemberList puts the local user first, so this returns the first other member in table
	 * order, or null when the room holds only the local user.
	 */
	public ContactObject getAnotherMember(long sid) {
		long iuid = PTTSettings.getInstance(mContext).getLocalId();
		List<ContactObject> membersList = getMemberList(sid);

		for (ContactObject member : membersList) {
			if (member.getIuid() != iuid)
				return member;
		}

		return null;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Cursor Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public Cursor cursorChatDataBySid(long sid, int mimeType) {
		// Builds the selection by string concatenation; both values are numbers, so no quoting is
		// needed.
		String selection = "sid=" + sid + " AND mime_type=" + mimeType;
		return mTblCData.cursor(null, selection, null, null, null);
	}

	/**
	 * Runs the given raw SQL through the room table's cursor, so the SQL itself decides which
	 * table is read.
	 */
	public Cursor cursorTblNChatData(String fsql) {
		return mTblChatRoom.cursor(fsql);
	}

	/**
	 * With no SQL given, lists every room except the room_type -1 placeholders created by
	 * checkIfVerified, pinned rooms first and then by newest last_time.
	 */
	public Cursor cursorTblNRoom(String fsql) {
		if (fsql != null) {
			return mTblChatRoom.cursor(fsql);
		}
		return mTblChatRoom.cursor("SELECT * FROM tbl_chat_room WHERE room_type!=-1 ORDER BY PIN DESC, last_time DESC;");
	}

	/**
	 * A failed row conversion yields an empty ChatRoomObject instead of null, so loops over the
	 * cursor keep going.
	 */
	public ChatRoomObject fetchCursor2RoomObject(Cursor cursor) {
		try {
			return mTblChatRoom.fetchCursor2Object(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			return new ChatRoomObject();
		}
	}

	/**
	 * The CASE gives rank 2 to rows with send_status 2, incoming rows and the listed mime types,
	 * and rank 1 to the rest; ascending rank puts own outgoing rows not yet at status 2 ahead of
	 * everything, each group newest first.
	 */
	public Cursor loadAllToCursor(long sid, String who) {
		Log.d(TAG, "loadAllToCursor() - f: " + who + " , sid : " + sid);
		String selection = "sid=" + sid;
		return DatabaseManager.getInstance(mContext).getTblChatData()
				.cursor(null, selection, null,
						" CASE  WHEN send_status = 2 OR outgoing = 0  OR mime_type in( 101,103,13,22,931) THEN 2  ELSE 1  END , incoming_time DESC ",
						null);
	}

	public void loadChatDataByKeyword(int id, ChatRoomObject room, String keyword, TblLoader loader,
									  TblLoader.Listener listener) {
		// sqlEscapeString wraps the keyword, surrounded by % wildcards, in single quotes and
		// doubles any quote inside it, so the value is safe to append to the selection.
		String escaped = DatabaseUtils.sqlEscapeString("%" + keyword + "%");
		String selection = "sid=" + room.getSid() + " AND plain_text LIKE " + escaped;
		// In 1:1 rooms rows of type 101, the type handleInviteEvent gives invite events, are
		// hidden.
		if (room.is1To1()) {
			selection += " AND mime_type NOT IN(101)";
		}
		loader.load(id, mTblCData, null, selection, null,
				" CASE  WHEN send_status = 2 OR outgoing = 0  OR mime_type in( 101,103,13,22,931) THEN 2  ELSE 1  END , incoming_time DESC ",
				null, listener);
	}

	/**
	 * Keeps rows with send_status 3 that are not one of the listed types, plus every row at or
	 * after the room's stored read-position load time set by updateReadPosition(long).
	 */
	public void loadChatDataByReadPosition(int id, ChatRoomObject room, TblLoader loader, TblLoader.Listener listener) {
		String selection = "sid=" + room.getSid()
				+ " AND ((send_status = 3 AND mime_type NOT in ( 101,103,13,22,931)) OR incoming_time >= "
				+ room.getLastReadPosLoadTime() + ")";
		if (room.is1To1()) {
			selection += " AND mime_type NOT IN(101)";
		}
		String order = " CASE  WHEN send_status = 2 OR outgoing = 0  OR mime_type in( 101,103,13,22,931) THEN 2  ELSE 1  END , incoming_time DESC ";
		Log.d(TAG, "loadChatDataByReadPosition: " + selection);
		Log.d(TAG, "loadChatDataByReadPosition: " + order);
		loader.load(id, mTblCData, null, selection, null, order, null, listener);
	}

	/**
	 * Same filter and order as loadChatDataBySid's cursor siblings; the limit is passed to the
	 * loader as a string.
	 */
	public void loadChatDataBySid(int id, ChatRoomObject room, int limit, TblLoader loader, TblLoader.Listener listener) {
		String selection = "sid=" + room.getSid();
		if (room.is1To1()) {
			selection += " AND mime_type NOT IN(101)";
		}
		loader.load(id, mTblCData, null, selection, null,
				" CASE  WHEN send_status = 2 OR outgoing = 0  OR mime_type in( 101,103,13,22,931) THEN 2  ELSE 1  END , incoming_time DESC ",
				"" + limit, listener);
	}

	/**
	 * Unlike cursorTblNRoom, hidden rooms are also left out here; a null loader only logs and
	 * returns.
	 */
	public void loadChatRoom(int id, TblLoader loader, TblLoader.Listener listener) {
		if (loader == null) {
			Log.e(TAG, "loadChatRoom() - loader is null!");
			return;
		}
		loader.load(id, mTblChatRoom, null, "room_type!=-1 AND hidden=0", null, "PIN DESC, last_time DESC", null,
				listener);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  PTT Receive Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public ChatDataObject handleChatRcv(ChatDataObject incoming, boolean alarmFlag) {
		// Routes an incoming message by mime type: message and call types go to
		// CDataManager.putIncoming, share events to PTTIntent, and status and command types to
		// procStatusMessage and procCommandMessage. Unknown types pass through unchanged. Returns
		// the same object, or null when any step throws.
		Log.d(TAG, "handleChatRcv() - mimeType_" + incoming.getMimeType() + "_, id: " + incoming.getMessageId()
				+ ", incoming: " + incoming + ", alarmFlag: " + alarmFlag);
		try {
			switch (incoming.getMimeType()) {
				case 1:
				case 31:
				case 33:
				case 13:
				case 14:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 21:
				case 22:
					CDataManager.getInstance(mContext).putIncoming(incoming, "handleChatRcv(1)");
					break;
				case 900:
				case 930:
				case 932:
					CDataManager.getInstance(mContext).putIncoming(incoming, "handleChatRcv(2)");
					break;
				// For types 1001 and 1002, if CallManager removes a pending no-response call for
				// the extra sid, call result 7 is set on the object after putIncoming has already
				// been given it.
				case 1001:
				case 1002:
					CDataManager.getInstance(mContext).putIncoming(incoming, "handleChatRcv(1)");
					if (CallManager.getInstance(mContext).removeNoResponseCall(incoming.getExtraSid()) != -1L) {
						incoming.setCallResult(7);
					}
					break;
				// These types are only broadcast through PTTIntent.sendMssEvent here, not stored.
				case 23:
				case 24:
				case 25:
				case 26:
					PTTIntent.sendMssEvent(mContext, incoming,
							"handleChatRcv(" + PTTDefine.MIME_TYPE.valueOf(incoming.getMimeType()) + ")");
					break;
				case 27:
					NotiManager.getInstance(mContext).putNewChat(incoming, "handleChatRcv");
					break;
				// Only 922 to 925 reach procStatusMessage from this switch.
				case 922:
				case 923:
				case 924:
				case 925:
					procStatusMessage(incoming,
							"handleChatRcv(" + PTTDefine.MIME_TYPE.valueOf(incoming.getMimeType()) + ")");
					break;
				case 931:
					procCommandMessage(incoming,
							"handleChatRcv(" + PTTDefine.MIME_TYPE.valueOf(incoming.getMimeType()) + ")");
					break;
				default:
					break;
			}
			return incoming;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores the event as an invite row, adds each target user as a room member and refreshes room
	 * defaults. It then marks the room invited and renews it from the server, and the callback
	 * clears the mark and refreshes the UI whether or not the renewal succeeded.
	 */
	public void handleInviteEvent(final ChatDataObject incoming) {
		Log.d(TAG, "handleInviteEvent() - incoming: " + incoming);
		try {
			final long sid = incoming.getSid();
			// Forced to type 101 before insertion, so insertChatData also records the target list
			// in the chat-data-member table.
			incoming.setMimeType(101);
			insertChatData(incoming, "handleInviteEvent");
			// Raises the room's send clock so any message sent next gets a later time than this
			// event.
			putLastChatTime(sid, incoming.getIncomingTime(), "handleInviteEvent");

			// Treat Invitees as normal member, not readConfirm
			List<JSUser> inviteeList = incoming.getTargetList();
			// Invitees are added with updateReadConfirm false, and since the incoming time is
			// usually positive they are still registered with the read-confirm receiver.
			if (inviteeList != null) {
				for (JSUser invitee : inviteeList) {
					addMember(new MemberObject(sid, invitee), incoming.getIncomingTime(), false, "handleInviteEvent");
				}
			}

			checkAndUpdateDefault(sid, "handleInviteEvent");
			CRoomHelper helper = getHelper(sid, "handleInviteEvent");
			if (helper != null) helper.renewRoom("handleInviteEvent", false);

			// Continue Read Procedure
			putIncomingReadConfirm(incoming, "handleInviteEvent");

			// The invited mark must be set before renewRoom, because renewRoom can reach
			// createRoom, whose checkIfDeletedRoom lifts a deleted mark only when an invite time
			// later than the deletion is recorded.
			putInvitedRoom(sid, incoming.getIncomingTime());
			renewRoom(sid, new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					// helper was read before the renewal started, so a helper started for this
					// room in the meantime is not refreshed here.
					if (helper != null) helper.renewMemberList();
					removeInvitedRoom(sid);
					notifyRefreshed(sid, true, "handleInviteEvent");
				}
			}, "handleInviteEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on the instance, so two leave events are processed one after the other. It
	 * stores the event as type 103, removes the sender from the member table, refreshes defaults
	 * and read confirms, and then renews the room from the server.
	 */
	public synchronized void handleLeaveEvent(final ChatDataObject incoming) {
		Log.d(TAG, "handleLeaveEvent() - incoming: " + incoming);
		try {
			incoming.setMimeType(103);
			insertChatData(incoming, "handleLeaveEvent");
			// For a withdrawn user the contact is marked withdrawn and stored through putUnknown;
			// getUCUser is expected to return a contact for the sender.
			if(incoming.isWithdraw()) {
				ContactObject contactObject = ContactsManager.getInstance(mContext).getUCUser(incoming.getFrom());
				contactObject.setWithdrawFlag(true);
				contactObject.setLastUpdateTime(System.currentTimeMillis());
				ContactsManager.getInstance(mContext).putUnknown(contactObject,"handleLeaveEvent", true);
			}

			// The member row is deleted before the server renewal, so the UI refreshed next
			// already lacks the leaver.
			putLastChatTime(incoming.getSid(), incoming.getIncomingTime(), "handleLeaveEvent");
			deleteMember(incoming.getSid(), incoming.getSender(), "handleLeaveEvent");

			// Show last Leave Event
			checkAndUpdateDefault(incoming.getSid(), "handleLeaveEvent");
			CRoomHelper helper = getHelper(incoming.getSid(), "handleInviteEvent");
			if (helper != null) helper.renewMemberList();
			// Continue Read Procedure
			putIncomingReadConfirm(incoming, "handleLeaveEvent");
			notifyRefreshed(incoming.getSid(), true, "handleLeaveEvent");

			renewRoom(incoming.getSid(), new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					// Only after a successful renewal: when fewer than two members remain, the
					// room's closed status is set to 1. Example: in a 1:1 room the other member
					// leaves, one member remains, so the room is marked closed.
					if (response.isSUCC()) {
						if (getMemberListBySid(incoming.getSid()).size() < 2) {
							updateClosedRoomStatus(incoming.getSid(), 1, "handleLeaveEvent");
						}
						if (helper != null) helper.renewMemberList();
					}

					notifyRefreshed(incoming.getSid(), true, "handleLeaveEvent");
				}
			}, "handleLeaveEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Processes a batch in two passes. The first stores each message, computes its unread count,
	 * sends read receipts and share, emoticon and call side effects. The second handles only the
	 * newest message per room and updates room info, counts, UI and notifications once per room. A
	 * null or empty list returns at once, and an exception ends the batch with earlier messages
	 * already stored.
	 */
	public void procChat(List<ChatDataObject> incomingList, String who) {
		final boolean showEmoticon = PTTSettings.getInstance(mContext).getEmoticonHistory();

		try {
			long localId = PTTSettings.getInstance(mContext).getLocalId();

			if (incomingList == null || incomingList.size() == 0) return;
			Log.d(TAG, "procChat(list) - f: " + who + ", list.size: " + incomingList.size());

			HashMap<Long, ChatDataObject> latestIncomings = new HashMap<>();
			for (ChatDataObject incoming : incomingList) {
				// check current room in background
				long currentRoomId = CurrentManager.getInstance(mContext).getRoomId();

				// The member count carried by the message wins over the local table count when it
				// is positive.
				int room_number = (incoming.getMemberCount() > 0) ?
						incoming.getMemberCount() : getMemberCount(incoming.getSid());
				// Unread excludes the local user, and for other senders the sender as well.
				// Example: a 5-member room gives 4 for own messages and 3 for messages from
				// others.
				if (incoming.getSender() == localId) {
					incoming.setUnread(room_number - 1);
				} else {
					incoming.setUnread(room_number - 2);
				}
				// Read confirms counted for this message id are subtracted once and the entry
				// removed. Example: unread 3 with 2 stored confirms becomes 1.
				synchronized (mMissedReadConfirm) {
					Integer decrement = mMissedReadConfirm.get(incoming.getMessageId());
					if (decrement != null) {
						incoming.setUnread(incoming.getUnread() - decrement.intValue());
						mMissedReadConfirm.remove(incoming.getMessageId());
						Log.w(TAG, "procChat() - the ReadConfirm message is found! - id: " + incoming.getMessageId() + ", read: " + decrement + ", size: " + mMissedReadConfirm.size());
					}
				}

				// Emoticons, type 8, are stored in chat data only when emoticon history is on;
				// every other type is always stored.
				if (showEmoticon || incoming.getMimeType() != 8) {
					insertChatData(incoming, "procChat");
				}

				// if MessageId is included in current Room, send IMDN.
				if (currentRoomId == incoming.getSid() && incoming.isNewMsg()) {
					// A receipt goes out only when the user currently has this room open and the
					// message is flagged new.
					CDataManager.getInstance(mContext).putImdn(-1, incoming, "procChat");
				}
				putIncomingReadConfirm(incoming, "procChat");

				if (incoming.getMimeType() == 21) {
					PTTIntent.sendMssEvent(mContext, incoming, "procChat(I_MSS_START)");
				} else if (incoming.getMimeType() == 22) {
					PTTIntent.sendMssEvent(mContext, incoming, "procChat(I_MSS_STOP)");
					updateOperationStopped(incoming, "procChat(I_MSS_STOP)");
				}

				// With history off, an emoticon for a room that is not open goes to the emoticon
				// history table, which finishEmoticonHistory later acknowledges and clears; for
				// the open room an emoticon event is broadcast instead.
				if (incoming.getMimeType() == 8) {
					if (currentRoomId == incoming.getSid()) {
						PTTIntent.sendEmoticonEvent(mContext, incoming, "procChat");
					} else if (!showEmoticon) {
						insertEmoticonHistory(incoming, "procChat");
					}
				}

				// enqueue call message to wait callinfo
				if (incoming.getMimeType() == 1001 ||
						incoming.getMimeType() == 1002) {
					// The extra sid is queued so ChatCallRunner fetches the call's member list in
					// the background.
					putChatCall(incoming.getExtraSid(), "procChat(" + PTTDefine.MIME_TYPE.valueOf(incoming.getMimeType()) + ")");
				}

				// Keeps only the newest message per sid. Example: messages for one room at times
				// 10, 20 and 15 leave only time 20 for the second pass.
				ChatDataObject latest = latestIncomings.get(incoming.getSid());
				if (latest == null || latest.getIncomingTime() < incoming.getIncomingTime()) {
					latestIncomings.put(incoming.getSid(), incoming);
				}
			}

			for (final ChatDataObject incoming : latestIncomings.values()) {
				// May start a server verification for a room not yet known locally; the call
				// returns before the server answers.
				verifyRoomInfo(mContext, incoming, null);

				// Update Rooms Information
				updateNewMsgTime(incoming, "procChat");
				// Recounts both new and failed messages from the tables instead of incrementing,
				// so duplicate deliveries do not inflate the badge.
				updateNewAndFailedMsgCount(incoming.getSid(), "procChat");

				// Refresh Absolutely
				notifyNewChat(incoming.getSid(), true, "procChat");

				// Send Notification
				if (incoming.getSender() != localId) {
					// No notification is raised for the user's own messages echoed back.
					NotiManager.getInstance(mContext).putNewChat(incoming, "procChat");
				}

				// Update Last Time For Quick Invitee
				putLastChatTime(incoming.getSid(), incoming.getIncomingTime(), "procChat");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only read confirms (900) and remove commands (930, 932) are handled; other types are
	 * ignored, and the result is always true.
	 */
	public boolean procEtc(List<ChatDataObject> incomingList, String who) {
		Log.d(TAG, "procEtc(list) - f: " + who + ", list.size: " + incomingList.size());
		for (ChatDataObject incoming : incomingList) {
			switch (incoming.getMimeType()) {
				case 900: {
					procReadConfirm(incoming, "procEtc");
				}
				break;
				case 930:
				case 932: {
					procCommandMessage(incoming, "procEtc");
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Forwards to putIncomingReadConfirm, which drops confirms whose sender is the local user.
	 */
	public void procReadConfirm(ChatDataObject incoming, String who) {
		Log.d(TAG, "procReadConfirm() - f: " + who + ", incoming: " + incoming);
		putIncomingReadConfirm(incoming, "procReadConfirm");
	}

	/**
	 * Looks up the original message once for every type, though only 930 and 931 use it. 930
	 * deletes one message, 932 deletes all of a sender's messages in the room, and 931 raises an
	 * urge-to-answer notification.
	 */
	public void procCommandMessage(ChatDataObject statusChat, String who) {
		Log.d(TAG, "procCommandMessage() - f: " + who + ", incoming: " + statusChat);

		// Null when the original message is not stored locally, for example when it was already
		// deleted.
		ChatDataObject chatData = getChatData(statusChat.getOrgMessageId());

		switch (statusChat.getMimeType()) {
			case 930:
				if (chatData == null) {
					Log.e(TAG, "procCommandMessage(I_CMD_REMOVE_CHAT) - chat is not found! messageId: " + statusChat.getOrgMessageId());
					return;
				}

				// Notification Data
				ChatDataObject lastNewChat = mTblCData.getLastNewChatData(chatData.getSid());
				Log.d(TAG, "procCommandMessage() - lastNewChat: " + lastNewChat);

				// Delete Data
				deleteChatData(chatData);

				// Only when the deleted message was the newest unread one are the new count and
				// the room's notification reset.
				if (lastNewChat != null && lastNewChat.getMessageId().equalsIgnoreCase(chatData.getMessageId())) {
					getInstance().updateNewMsgCount(chatData.getSid(), "procCommandMessage");
					NotiManager.getInstance(mContext).cancelNewChat(chatData.getSid(), "procCommandMessage");
				}

				// Update View
				CRoomHelper helper = getInstance().getHelper(statusChat.getSid(), "procCommandMessage");
				if (helper != null) helper.procRemove(statusChat.getOrgMessageId(), "procCommandMessage");
				// Refresh CRoom View
				notifyRefreshed(chatData.getSid(), true, "procCommandMessage");
				break;

			case 932:
				// Notification Data
				ChatDataObject lastNewChat2 = mTblCData.getLastNewChatData(statusChat.getSid());
				Log.d(TAG, "procCommandMessage() - lastNewChat: " + lastNewChat2);

				// Delete Data
				deleteChatDataBySender(statusChat);

				if (lastNewChat2 != null && lastNewChat2.getSender() == statusChat.getSender()) {
					getInstance().updateNewMsgCount(statusChat.getSid(), "procCommandMessage");
					NotiManager.getInstance(mContext).cancelNewChat(statusChat.getSid(), "procCommandMessage");
				}

				// Update View
				CRoomHelper helper2 = getInstance().getHelper(statusChat.getSid(), "procCommandMessage");
				if (helper2 != null) helper2.procRemove(statusChat.getSender(), "procCommandMessage");

				// Refresh CRoom View
				notifyRefreshed(statusChat.getSid(), true, "procCommandMessage");
				break;

			case 931:
				// The urge notification is raised only when the referenced message exists locally.
				if (chatData == null) {
					Log.e(TAG, "procCommandMessage(I_CMD_URGE_TO_ANSWER) - chat is not found! messageId: " + statusChat.getOrgMessageId());

					return;
				}
				NotiManager.getInstance(mContext).putUrgeToAnswer(statusChat, "procCommandMessage");
				break;
		}
	}

	/**
	 * Acts only while a PTT call exists for the room. Begin types go to the helper's begin handler
	 * and end types to its end handler. For 922 and 924 the call is also activated when a room is
	 * open, the call allows activation and no native phone call is running.
	 */
	public void procStatusMessage(ChatDataObject statusChat, String who) {
		Log.d(TAG, "procStatusMessage() - f: " + who + ", status: " + statusChat);
		Call call = CallManager.getInstance(mContext).getCallBySid(statusChat.getSid(), "procStatusMessage");
		// Without a PTT call for this sid, every status type is dropped, even when a helper is
		// registered.
		if (call == null || !call.isPTTCall()) {
			Log.d(TAG, "procStatusMessage() - ignore!");
			return;
		}

		CRoomHelper helper = getHelper(statusChat.getSid(), "procStatusMessage");
		switch (statusChat.getMimeType()) {
			case 920: {
				if (helper != null) helper.procStatusBeginMessage(statusChat);
			}
			break;
			case 921:
			case 923:
			case 925: {
				if (helper != null) helper.procStatusEndMessage(statusChat);
			}
			break;
			case 922:
			case 924: {
				// A current room id of 0 means no room is open, in which case the call is not
				// activated but the helper still sees the message.
				long current = CurrentManager.getInstance(mContext).getRoomId();
				if (current == 0) {
					Log.e(TAG, "handleEventGrant() - current room is not activated! current: " + current);
				} else if (call.canActivate(true) && !OEMCallManager.isInCall(mContext)) {
					CallManager.getInstance(mContext).active(call, false, null, "I_CMD_BEGIN_PTT_AUDIO");
				}

				if (helper != null) helper.procStatusBeginMessage(statusChat);
			}
			break;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Public Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public static CRoomManager getInstance() {
		// Uses PTTApp's context, so it can be called before any activity exists.
		return getInstance(PTTApp.getContext());
	}

	/**
	 * Double-checked locking on the class; the volatile instance field makes the constructed
	 * object visible to threads that skip the lock.
	 */
	public static CRoomManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (CRoomManager.class) {
				if (sInstance == null) {
					sInstance = new CRoomManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	/**
	 * Broadcasts UI touch event 8021 for the room and, when listFlag is set, event 8013 without a
	 * sid.
	 */
	public void notifyNewChat(long sid, boolean listFlag, String who) {
		Log.d(TAG, "notifyNewChat() - f: " + who + ", sid: " + sid + ", listFlag: " + listFlag);
		PTTIntent.sendUITouchEvent(mContext, 8021, sid, "notifyNewChat");
		if (listFlag) {
			PTTIntent.sendUITouchEvent(mContext, 8013, "notifyNewChat");
		}
	}

	/**
	 * Same as notifyNewChat but with event 8012 for the room.
	 */
	public void notifyRefreshed(long sid, boolean listFlag, String who) {
		Log.d(TAG, "notifyRefreshed() - f: " + who + ", sid: " + sid + ", listFlag: " + listFlag);
		PTTIntent.sendUITouchEvent(mContext, 8012, sid, "notifyRefreshed");
		if (listFlag) {
			PTTIntent.sendUITouchEvent(mContext, 8013, "notifyRefreshed");
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Insert Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public long createRoom(long sid, int roomType, int roomFlag, long owner, long opponent, String name, int memberCount, long createTime) {
		// Returns 0 without inserting when the room is marked deleted or already exists; an
		// existing room is instead updated through updateAfterVerify with the given values.
		// Otherwise it returns the insert result.
		Log.d(TAG, "createRoom() - sid: " + sid + ", roomType: " + roomType +
				", roomFlag: " + roomFlag +
				", name: " + name +
				", owner: " + owner +
				", opponent: " + opponent +
				", name: " + name +
				", memberCount: " + memberCount +
				", createTime" + createTime);

		// checkIfDeletedRoom only logs the time passed here; the decision rests on the deletion
		// mark and any later invitation.
		if (checkIfDeletedRoom(sid, createTime, "createRoom")) {
			Log.e(TAG, "createRoom() ... Already DeletedRoom!");
			return 0;
		}

		if (checkIfExistRoom(sid)) {
			Log.d(TAG, "createRoom() - Already Exist! - sid: " + sid);
			mTblChatRoom.updateAfterVerify(sid, roomType, roomFlag, owner, opponent, name, memberCount, "createRoom");
			return 0;
		}

		ChatRoomObject chatRoom = new ChatRoomObject();
		chatRoom.setSid(sid);
		chatRoom.setRoomType(roomType);
		chatRoom.setRoomFlag(roomFlag);
		chatRoom.setOwner(owner);
		chatRoom.setOpponent(opponent);
		chatRoom.setName(name);
		chatRoom.setMemberCount(memberCount);
		chatRoom.setCreateTime(createTime);
		// A createTime of 0 makes the current time the room's last time, so a new room still sorts
		// by recency.
		chatRoom.setLastTime(createTime == 0 ? System.currentTimeMillis() : createTime);
		// Default Alarm Value is on.
		chatRoom.setAlarmValue(1);

		return mTblChatRoom.insert(chatRoom);
	}

	/**
	 * Tells the room's helper first, then stores the row and, for invites, their targets. A room
	 * hidden by the user is made visible again and refreshed.
	 */
	public void insertChatData(ChatDataObject incoming, String who) {
		Log.d(TAG, "insertChatData() - f: " + who + ", chatData: " + incoming);

		CRoomHelper helper = getHelper(incoming.getSid(), "insertChatData");
		if (helper != null) helper.procChatAdded(incoming, "insertChatData");

		// Text of exactly 3000 characters, the length sendPlainTextOnAsync and _deliverPlainTextTo
		// cut long text to, becomes 3001 characters through the appended blank.
		if (incoming.getPlainText() != null && incoming.getPlainText().length() == 3000) {
			// pass blank as a tricky break
			incoming.setPlainText(incoming.getPlainText() + " ");
		}

		mTblCData.insert(incoming);
		// Invite rows (101) also store their target list in the chat-data-member table under the
		// message id, which getInvitees and getUnreadMember read back.
		if (incoming.getMimeType() == 101) {
			mTblCDataMember.insert(incoming.getMessageId(), 0, incoming.getSid(), incoming.getTargetList());
		}

		// 사용자가 지웠던 방에 다시 갈이 날아오면 히든값을 초기화하고 업데이트 해준다.
		ChatRoomObject room = getRoom(incoming.getSid());
		// getRoom returns null for a sid not stored yet; then nothing is unhidden.
		if (room != null && room.getHidden() != 0) {
			updateHiddenValue(room.getSid(), 0, "insertChatData");
			notifyRefreshed(room.getSid(), true, "insertChatData");
		}
	}

	/**
	 * Same flow as insertChatData but into the emoticon history table and without notifying a
	 * helper.
	 */
	public void insertEmoticonHistory(ChatDataObject incoming, String who) {
		Log.d(TAG, "insertEmoticonHistory() - f: " + who + ", chatData: " + incoming);

		mTblEmoticonHistory.insert(incoming);
		if (incoming.getMimeType() == 101) {
			mTblCDataMember.insert(incoming.getMessageId(), 0, incoming.getSid(), incoming.getTargetList());
		}

		// 히스토리를 사용자가 지웠던 방에 다시 갈이 날아오면 히든값을 초기화하고 업데이트 해준다.
		ChatRoomObject room = getRoom(incoming.getSid());
		if (room != null && room.getHidden() != 0) {
			updateHiddenValue(room.getSid(), 0, "insertEmoticonHistory");
			notifyRefreshed(room.getSid(), true, "insertEmoticonHistory");
		}
	}

	/**
	 * Stamps the sid on the member, updates an existing row and returns 0, or inserts and returns
	 * the insert result. Unlike the other overload it never registers read confirms.
	 */
	public long addMember(long sid, MemberObject member, long incomingTime, String who) {
		Log.d(TAG, "addMember() - f: " + who + ", incomingTime: " + incomingTime + ", member: " + member.toDebug());

		ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(member.getIuid(), true, false);
		if (contact != null && (TextUtils.isEmpty(contact.getThumbUrl()) || !TextUtils.isEmpty(member.getImageUrl()))
				&& (!TextUtils.isEmpty(contact.getThumbUrl()) || TextUtils.isEmpty(member.getImageUrl()))
				&& !TextUtils.isEmpty(contact.getThumbUrl()) && !TextUtils.isEmpty(member.getImageUrl())) {
			contact.getThumbUrl().equals(member.getImageUrl());
		}

		member.setSid(sid);
		if (mTblCRoomMember.getMember(member.getSid(), member.getIuid()) != null) {
			mTblCRoomMember.updateMember(member);
			Log.d(TAG, "addMember() - Already Exist! - sid: " + member.getSid() + ", iuid: " + member.getIuid());
			return 0;
		}

		return mTblCRoomMember.insert(member);
	}

	/**
	 * Registers the member with the read-confirm receiver only when incomingTime is positive, then
	 * updates or inserts the member row. Virtual and self rooms pass 0, so no read tracking is set
	 * up for them.
	 */
	public long addMember(MemberObject member, long incomingTime, boolean updateReadConfirm, String who) {
		Log.d(TAG, "addMember() - f: " + who
				+ ", incomingTime: " + incomingTime
				+ ", updateReadConfirm: " + updateReadConfirm
				+ ", member: " + member.toString());

		if (incomingTime > 0) {
			addReadConfirmRoomMember(member, incomingTime, updateReadConfirm, who);
		}

		if (checkIfExistMember(member.getSid(), member.getIuid())) {
			mTblCRoomMember.updateMember(member);
			Log.d(TAG, "addMember() - Already Exist! - sid: " + member.getSid() + ", iuid: " + member.getIuid());
			return 0;
		}

		return mTblCRoomMember.insert(member);
	}

	/**
	 * Builds server member entries from contacts and their full numbers and calls the server
	 * invite; local member tables are not changed here.
	 */
	public void inviteMember(long sid, long[] iuids, ChannelManager.Listener listener) {
		List<JSRmsMember> members = new ArrayList<>();
		for (long iuid : iuids) {
			ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(iuid);
			members.add(new JSRmsMember(contact, ContactsManager.getInstance(mContext).getFullNumber(contact)));
		}
		ChannelManager.getInstance(mContext).talkInvite(sid, members, listener);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Select Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public ChatDataObject getChatData(String messageId) {
		// Reads from the chat data table only; emoticon history rows are not found here.
		return mTblCData.getChatData(messageId);
	}

	public ChatRoomObject getRoom(long sid) {
		return mTblChatRoom.getBySid(sid);
	}

	/**
	 * Returns null for an unknown sid, otherwise the room with its member rows attached.
	 */
	public ChatRoomObject getRoomAndMember(long sid) {
		ChatRoomObject room = mTblChatRoom.getBySid(sid);
		if (room != null) {
			room.setMemberList(getMemberListBySid(sid));
		}
		return room;
	}

	public List<ChatRoomObject> getRoom() {
		return mTblChatRoom.get();
	}

	public List<ChatRoomObject> getValidRoomList() {
		return mTblChatRoom.getValidList();
	}

	public List<ChatRoomObject> getRoomMore(long sid, int limited) {
		return mTblChatRoom.getMore(sid, limited);
	}

	public List<ChatRoomObject> getRoomBySearch(String query) {
		return mTblChatRoom.search(query);
	}

	public ChatRoomObject getByOpponent(int roomType, long opponent) {
		Log.d(TAG, "getByOpponent() - roomType: " + roomType + ", opponent: " + opponent);
		return mTblChatRoom.getByOpponent(roomType, opponent);
	}

	public List<ChatRoomObject> getByRoomType(int[] types) {
		return mTblChatRoom.getByRoomType(types);
	}

	/**
	 * Returns the first room of that type, or null when none exists or the table returns null.
	 */
	public ChatRoomObject getByRoomType(int roomType) {
		int[] types = {roomType};
		List<ChatRoomObject> rooms = mTblChatRoom.getByRoomType(types);
		if (rooms != null && rooms.size() > 0) {
			return rooms.get(0);
		}
		return null;
	}

	public ChatDataObject getLastChatData() {
		return mTblCData.getLastChatData();
	}

	public ChatDataObject getLastChatData(long sid) {
		return mTblCData.getLastChatData(sid);
	}

	public List<ChatDataObject> getLastChatDataLimit(long sid, int limit) {
		return mTblCData.getLastChatDataLimit(sid, limit);
	}

	public ChatDataObject getLastItemForVideoZzal(long sid) {
		return mTblCData.getLastItemForVideoZzal(sid);
	}

	/**
	 * Serves from mLastMessages first. On a miss it looks in both the chat data and emoticon
	 * history tables, and caches and returns the row only when exactly one table has it. A message
	 * in both or neither returns null and is looked up again next time.
	 */
	public ChatDataObject getLastMessage(String messageId) {
		synchronized (mLastMessages) {
			if (mLastMessages.containsKey(messageId)) {
				return mLastMessages.get(messageId);
			}

			ChatDataObject chatData = mTblCData.getChatData(messageId);
			ChatDataObject chatDataEmoticon = mTblEmoticonHistory.getChatData(messageId);

			// only a message found in exactly one table is cached
			ChatDataObject found = null;
			if (chatData != null && chatDataEmoticon == null) {
				found = chatData;
			} else if (chatData == null && chatDataEmoticon != null) {
				found = chatDataEmoticon;
			}

			if (found != null) {
				mLastMessages.put(messageId, found);
				return found;
			}
			return null;
		}
	}

	/**
	 * Drops the cached entry so a deleted message is not served from the cache.
	 */
	public void removeLastMessage(String messageId) {
		synchronized (mLastMessages) {
			mLastMessages.remove(messageId);
		}
	}

	/**
	 * Picks the newer of the last normal chat row and the last emoticon history row. Chat data
	 * must be strictly newer to win, so equal times return the emoticon row.
	 */
	public ChatDataObject getLastNormalChatData(long sid) {
		ChatDataObject chatData = mTblCData.getLastNormalChatData(sid);
		ChatDataObject chatDataEmoticon = mTblEmoticonHistory.getLastChatData(sid);

		if (chatData == null && chatDataEmoticon == null) {
			return null;
		} else if (chatData != null && chatDataEmoticon == null) {
			return chatData;
		} else if (chatData == null && chatDataEmoticon != null) {
			return chatDataEmoticon;
		} else {
			if (chatData.getIncomingTime() > chatDataEmoticon.getIncomingTime()) {
				return chatData;
			} else {
				return chatDataEmoticon;
			}
		}
	}

	public ChatDataObject getEmoticon(String messageId) {
		return mTblEmoticonHistory.getChatData(messageId);
	}

	/**
	 * Queues a read receipt for every emoticon history row of the room, then deletes them all; the
	 * returned list is the one read before deletion, or null.
	 */
	public List<ChatDataObject> finishEmoticonHistory(long sid, String who) {
		Log.d(TAG, "finishEmoticonHistory() - f: " + who + ", sid: " + sid);
		List<ChatDataObject> list = mTblEmoticonHistory.getList(sid);

		if (list != null) {
			for (ChatDataObject chatData : list) {
				CDataManager.getInstance(mContext).putImdn(-1, chatData, "finishEmoticonHistory");
			}
		}

		int deleted = mTblEmoticonHistory.deleteHistorys(sid);
		Log.d(TAG, "getEmoticonHistory() - deleted: " + deleted);
		return list;
	}

	public MemberObject getMember(long sid, long iuid) {
		return mTblCRoomMember.getMember(sid, iuid);
	}

	/**
	 * getMemberList includes the local user, so the local user's own major flag counts too.
	 */
	public boolean hasMajor(long sid) {
		long localId = PTTSettings.getInstance(mContext).getLocalId();
		List<ContactObject> members = getMemberList(sid);
		for (ContactObject member : members) {
			if (member.isMajorUser()) return true;
		}
		return false;
	}

	/**
	 * True as soon as any listed contact, the local user included, is not marked isMyDepart.
	 */
	public boolean hasOther(long sid) {
		List<ContactObject> members = getMemberList(sid);
		for (ContactObject member : members) {
			if (!member.isMyDepart()) return true;
		}
		return false;
	}

	public int getMemberCount(long sid) {
		return mTblCRoomMember.getMemberCount(sid);
	}

	public List<MemberObject> getMemberListByIuid(long iuid) {
		return mTblCRoomMember.getMemberListByIuid(iuid);
	}

	/**
	 * The local user always comes first, then a contact for each member row other than the local
	 * user. An exception ends the loop and returns what was gathered so far.
	 */
	public List<ContactObject> getMemberList(long sid) {
		List<ContactObject> list = new ArrayList<>();

		try {
			JSUser me = ContactsManager.getInstance(mContext).getMyObject();
			// The local user object is cast straight to ContactObject.
			list.add((ContactObject) me);

			List<MemberObject> members = mTblCRoomMember.getMemberListBySid(sid);
			for (MemberObject member : members) {
				// Skips the local user's own member row so it is not listed twice.
				if (me.getIuid() == member.getIuid()) continue;

				ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(member);
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public List<MemberObject> getMemberListBySearch(String query) {
		return mTblCRoomMember.search(query);
	}

	public List<MemberObject> getMemberListBySid(long sid) {
		return mTblCRoomMember.getMemberListBySid(sid);
	}

	public List<ChatDataObject> selectTblNChatData(String sql) {
		return mTblCData.select_raw(sql);
	}

	public List<MemberObject> selectTblNRoomMember(String sql) {
		return mTblCRoomMember.select_raw(sql);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Select Methods for Unread
	/////////////////////////////////////////////////////////////////////////////////////

	public List<ContactWrapper> getUnreadMember(boolean selectUnreadOnly, ChatDataObject incoming, String who) {
		// With selectUnreadOnly false the full list is returned, including members who already
		// read the message.
		List<ContactWrapper> unreadList = getUnreadMember(incoming, who);

		if (!selectUnreadOnly) return unreadList;
		else {
			List<ContactWrapper> newList = new ArrayList<>();
			for (ContactWrapper item : unreadList) {
				if (item.unread) newList.add(item);
			}
			return newList;
		}
	}

	/**
	 * Works out who has not read a message. It starts from current members, with everyone but the
	 * local user unread, and undoes membership changes made after the message. Readers from the
	 * table and the sender are then marked read. Example: members me, B, C, D; B sends at 100; D
	 * was invited at 150; C read it. D is removed, C and B marked read, leaving nobody unread.
	 */
	public List<ContactWrapper> getUnreadMember(ChatDataObject incoming, String who) {
		Log.d(TAG, "getUnreadMember() - f: " + who);
		long localId = PTTSettings.getInstance(mContext).getLocalId();

		HashMap<Long, ContactWrapper> map = new HashMap<>();
		List<MemberObject> members = getMemberListBySid(incoming.getSid());
		if (members != null) {
			// Each current member starts as unread unless it is the local user.
			for (MemberObject eachMember : members) {
				ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(eachMember);
				map.put(eachMember.getIuid(), new ContactWrapper(contact, eachMember.getIuid() != localId));
				Log.d(TAG, "getUnreadMember() - currentMember: " + eachMember.toDebug());
			}
		}

		List<ChatDataObject> chatLeaveInvitees = mTblCData.getByMimeType(incoming.getSid(
		), new int[]{101, 103}, true);
		// The loop stops at the first invite or leave row older than the message; rows at the same
		// time are still applied.
		if (chatLeaveInvitees != null) {
			for (ChatDataObject item : chatLeaveInvitees) {
				Log.d(TAG, "getUnreadMember() - invite/leave: " + incoming.getIncomingTime() + " > " + item.getIncomingTime());
				// oldest ChatData is not candidate
				if (incoming.getIncomingTime() > item.getIncomingTime()) break;

				// A leave after the message adds the leaver back as unread, since that person was
				// a member when it was sent; an invite after it removes the invitees, who were not
				// members then.
				switch (item.getMimeType()) {
					case 103:
						ContactObject leaver = ContactsManager.getInstance(mContext).getUCUser(item.getSender());
						Log.d(TAG, "getUnreadMember() - leave: " + leaver.toDebug());
						map.put(item.getFrom().getIuid(), new ContactWrapper(leaver, true));
						break;
					case 101: {
						List<ChatDataMemberObject> invitees = mTblCDataMember.getInvitees(item.getMessageId());
						for (ChatDataMemberObject invitee : invitees) {
							Log.d(TAG, "getUnreadMember() - invite: " + invitee.toString());
							map.remove(invitee.getIuid());
						}
					}
					break;
				}
			}
		}

		// new chat member + leaver = members(대화상대)
		List<ChatDataMemberObject> readers = mTblCDataMember.getReaders(incoming.getMessageId());
		// A reader missing from the map is only logged and otherwise ignored.
		if (readers != null) {
			for (ChatDataMemberObject reader : readers) {
				Log.d(TAG, "getUnreadMember() - reader: " + reader.toString());
				ContactWrapper wrapper = map.get(reader.getIuid());
				if (wrapper != null) {
					wrapper.unread = false;
				} else {
					Log.e(TAG, "getUnreadMember() - invalid reader! reader: " + reader.getIuid());
				}
			}
		}

		// The sender has seen the message, so it is marked read.
		ContactWrapper wrapper = map.get(incoming.getFrom().getIuid());
		if (wrapper != null) {
			wrapper.unread = false;
		} else {
			Log.e(TAG, "getUnreadMember() - invalid sender! sender: " + incoming.getFrom().getIuid());
		}

		for (ContactWrapper item : map.values()) {
			Log.d(TAG, "getUnreadMember() - oldMember: " + item.contact.toDebug() + ", unread: " + item.unread);
		}

		return new ArrayList<>(map.values());
	}

	/**
	 * Checks the room row only; placeholder rooms of type -1 also count as existing.
	 */
	public boolean checkIfExistRoom(long sid) {
		return mTblChatRoom.getBySid(sid) != null ? true : false;
	}

	public boolean checkIfExistMember(long sid, long iuid) {
		return mTblCRoomMember.getMember(sid, iuid) != null ? true : false;
	}

	/**
	 * True when the sid carries a deletion mark, unless an invitation newer than the mark exists,
	 * in which case the mark is removed and false returned. Example: a mark of 11000 with an
	 * invite at 12000 clears it and allows room creation again.
	 */
	private boolean checkIfDeletedRoom(long sid, long incomingTime, String who) {
		synchronized (mDeletedRoom) {
			Long lastTime = mDeletedRoom.get(sid);
			Log.d(TAG, "checkIfDeletedRoom()..."
					+ " f: " + who
					+ ", sid: " + sid
					+ ", deletedTime: " + lastTime
					+ ", incomingTime: " + incomingTime);

			// mInvitedRoom is read here while only mDeletedRoom's lock is held.
			if (lastTime != null) {
				Long invitedTime = mInvitedRoom.get(sid);
				// Only an invite strictly later than the stored deletion time, guard included,
				// lifts the mark.
				if (invitedTime != null && lastTime < invitedTime) {
					// need renewChannel
					mDeletedRoom.remove(sid);
					return false;
				}
				return true;
			}
		}

		return false;
	}

	public boolean checkIfDeletedRoom(ChatDataObject incoming, String who) {
		return checkIfDeletedRoom(incoming.getSid(), incoming.getIncomingTime(), who);
	}

	/**
	 * True when a room row with that _id exists.
	 */
	public boolean checkIfNotDeliveredRoom(long roomId) {
		String selectionStr = "_id=" + roomId;
		ChatRoomObject chatRoomObject = mTblChatRoom.select1(null, selectionStr, null);
		boolean result = (chatRoomObject != null);

		return result;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Update Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public boolean clearUncompleted() {
		// The table decides which rows count as uncompleted; this only logs around the call.
		Log.d(TAG, "clearUncompleted(ENTER)");
		boolean result = mTblCData.clearUncompleted();
		Log.d(TAG, "clearUncompleted(LEAVE) - result: " + result);
		return result;
	}

	public boolean updateSendStatus(String messageId, int sendStatus) {
		Log.d(TAG, "updateSendStatus() - messageId: " + messageId + ", status: " + sendStatus);
		return mTblCData.updateSendStatus(messageId, sendStatus);
	}

	public boolean updateSendStatus(String messageId, int sendStatus, long incomingTime) {
		Log.d(TAG, "updateSendStatus() - messageId: " + messageId + ", status: " + sendStatus + ", incomingTime: " + incomingTime);
		return mTblCData.updateSendStatus(messageId, sendStatus, incomingTime);
	}

	public boolean updateSendStatus(String messageId, int sendStatus, long incomingTime, int unread) {
		Log.d(TAG, "updateSendStatus() - messageId: " + messageId + ", status: " + sendStatus + ", incomingTime: " + incomingTime + ", unread: " + unread);
		return mTblCData.updateSendStatus(messageId, sendStatus, incomingTime, unread);
	}

	public boolean updateRetryMessage(ChatDataObject retry) {
		Log.d(TAG, "updateSendStatus() - retry: " + retry);
		return mTblCData.updateRetryMessage(retry);
	}

	/**
	 * Without a content path only the compress status changes; with one, the content and thumbnail
	 * paths are stored too.
	 */
	public boolean updateCompressStatus(String messageId, String contentPath, String thumbPath, int status) {
		Log.d(TAG, "updateCompressStatus() - messageId: " + messageId + ", content: " + contentPath + ", status: " + status);
		if (contentPath != null) {
			return mTblCData.updateCompressStatus(messageId, contentPath, thumbPath, status);
		}
		return mTblCData.updateCompressStatus(messageId, status);
	}

	/**
	 * When both the thumbnail and content are null, only the status is written and the URLs and
	 * expiry stay as they were.
	 */
	public boolean updateUploadStatus(String messageId, String thumbnail, String content, long expiry, int status) {
		Log.d(TAG, "updateUploadStatus() - messageId: " + messageId
				+ ", thumbnail: " + thumbnail
				+ ", content: " + content
				+ ", expiry: " + expiry
				+ ", status: " + status);
		if (thumbnail == null && content == null) {
			return mTblCData.updateUploadStatus(messageId, status);
		}
		return mTblCData.updateUploadStatus(messageId, thumbnail, content, expiry, status);
	}

	public boolean updateLocalPath(String messageId, String localPath) {
		Log.d(TAG, "updateLocalPath() - messageId: " + messageId + ", localPath: " + localPath + ", size: " + FileUtil.sizeOf(localPath));
		return mTblCData.updateLocalPath(messageId, localPath);
	}

	public boolean updateTimeRead(String messageId, long timeRead) {
		return mTblCData.updateTimeRead(messageId, timeRead);
	}

	public boolean updateChatFlag(ChatDataObject chatData, String who) {
		Log.d(TAG, "updateChatFlag() - f :" + who + ", messageId: " + chatData.getMessageId());
		return mTblCData.updateChatFlag(chatData.getMessageId(), chatData.getChatFlag());
	}

	/**
	 * Tells the room's helper first, then sets chat flag bit 1 on the given object and writes the
	 * flag to the rows matching its share id and share type.
	 */
	public boolean updateOperationStopped(ChatDataObject chatData, String who) {
		Log.d(TAG, "updateOperationStopped() - f :" + who + ", extraKey: " + chatData.getShareId());
		CRoomHelper helper = getHelper(chatData.getSid(), "updateOperationStopped");
		if (helper != null) helper.procOperationStopped(chatData.getShareId(), "updateOperationStopped");

		chatData.addChatFlag(1);
		return mTblCData.updateOperationStopped(chatData.getShareId(), chatData.getShareType(), chatData.getChatFlag());
	}

	public boolean updateExtra(String messageId, String extraData) {
		Log.d(TAG, "updateExtra() - messageId: " + messageId + ", extra: " + extraData);
		return mTblCData.updateExtra(messageId, extraData);
	}

	public boolean updateMemberCount(long sid, int memberCount, String who) {
		return mTblChatRoom.updateMemberCount(sid, memberCount, who);
	}

	/**
	 * Adds the positive new counts from chat data and emoticon history; a negative count from
	 * either table is treated as 0. newCount starts at 0 and only grows, so the room row is always
	 * updated and event 8013 always broadcast.
	 */
	public boolean updateNewMsgCount(long sid, String who) {
		Log.d(TAG, "updateNewMsgCount() - f: " + who + ", sid: " + sid);
		boolean result = false;
		int chatNewCount = mTblCData.getNewMsgCount(sid);
		int emoticonNewCount = mTblEmoticonHistory.getNewMsgCount(sid);
		int newCount = 0;

		if (chatNewCount > 0) {
			newCount += chatNewCount;
		}

		if (emoticonNewCount > 0) {
			newCount += emoticonNewCount;
		}

		if (newCount >= 0) {
			result = mTblChatRoom.updateNewMsgCount(sid, newCount, "updateNewMsgCount");
		}

		PTTIntent.sendUITouchEvent(mContext, 8013, "updateNewMsgCount");
		return result;
	}

	/**
	 * Same new-count sum as updateNewMsgCount plus the failed count from chat data, written
	 * together; since newCount is never negative, the update always runs.
	 */
	public boolean updateNewAndFailedMsgCount(long sid, String who) {
		Log.d(TAG, "updateNewAndFailedMsgCount() - f: " + who + ", sid: " + sid);
		boolean result = false;
		int chatNewCount = mTblCData.getNewMsgCount(sid);
		int emoticonNewCount = mTblEmoticonHistory.getNewMsgCount(sid);
		int newCount = 0;

		if (chatNewCount > 0) {
			newCount += chatNewCount;
		}

		if (emoticonNewCount > 0) {
			newCount += emoticonNewCount;
		}

		int failCount = mTblCData.getFailedMsgCount(sid);

		if (newCount >= 0 || failCount >= 0) {
			result = mTblChatRoom.updateNewAndFailedMsgCount(sid, newCount, failCount, "updateNewAndFailedMsgCount");
		}

		PTTIntent.sendUITouchEvent(mContext, 8013, "updateNewAndFailedMsgCount");
		return result;
	}

	/**
	 * Reads the stored count from the room row and does not recount; 0 for an unknown room.
	 */
	public int getNewMsgCount(long sid) {
		ChatRoomObject crObject = getRoom(sid);
		if (crObject != null) {
			return crObject.getNewMsgCount();
		}
		return 0;
	}

	/**
	 * Recounts failed messages and writes them when the count is not negative; event 8013 is
	 * broadcast either way.
	 */
	public boolean updateFailedMsgCount(long sid, String who) {
		Log.d(TAG, "updateFailedMsgCount() - f: " + who + ", sid: " + sid);

		int failCount = mTblCData.getFailedMsgCount(sid);
		boolean result = false;
		if (failCount >= 0) {
			result = mTblChatRoom.updateFailedMsgCount(sid, failCount, "updateNewMsgCount");
		}

		PTTIntent.sendUITouchEvent(mContext, 8013, "updateFailedMsgCount");
		return result;
	}

	/**
	 * Sums the stored new counts of valid rooms in memory; getNewMsgCountAll asks the table
	 * instead.
	 */
	public int _getNewMsgCountAll() {
		DateUtil.d(TAG, "getNewMsgCountAll() ....... 1");

		int count = 0;
		List<ChatRoomObject> roomList = getValidRoomList();
		if (roomList != null) {
			for (ChatRoomObject chatRoom : roomList) {
				count += chatRoom.getNewMsgCount();
			}
		}

		DateUtil.d(TAG, "getNewMsgCountAll() ....... 2");

		return count;
	}

	public int getNewMsgCountAll() {
		return mTblChatRoom.getNewMsgCountAll();
	}

	/**
	 * Writes the message summary, sender and time as the room's last message; an older time than
	 * the stored one is logged.
	 */
	public boolean updateNewMsgTime(ChatDataObject incoming, String who) {
		Log.d(TAG, "updateNewMsgTime() - f: " + who);
		ChatRoomObject room = getRoom(incoming.getSid());
		if (room != null && room.getLastTime() > incoming.getIncomingTime()) {
			Log.e(TAG, "updateNewMsgTime() - Old time! Skip!!"
					+ " old: " + room.getLastTime()
					+ ", new: " + incoming.getIncomingTime());
		}

		return mTblChatRoom.updateNewMsgTime(incoming.getSid(),
				new LastMessage(incoming),
				incoming.getSender(),
				incoming.getIncomingTime(), who);
	}

	public boolean updateRoomType(long sid, int roomType) {
		return mTblChatRoom.updateRoomType(sid, roomType, "updateRoomType");
	}

	public boolean updateOpponent(long sid, long opponent, String who) {
		return mTblChatRoom.updateOpponent(sid, opponent, who);
	}

	public boolean updateRoomFlag(long sid, String who) {
		ChatRoomObject chatRoom = getRoom(sid);
		if (chatRoom != null) {
			return mTblChatRoom.updateRoomFlag(chatRoom.getSid(), chatRoom.getRoomFlag(), who);
		}
		return false;
	}

	public boolean updatePinValue(long sid, long pinValue, String who) {
		Log.d(TAG, "updatePinValue() - f: " + who + ", sid: " + sid + ", value: " + pinValue);

		return mTblChatRoom.updatePinValue(sid, pinValue);
	}

	public boolean updateHiddenValue(long sid, long hiddenValue, String who) {
		Log.d(TAG, "updateHiddenValue() - f: " + who + ", sid: " + sid + ", value: " + hiddenValue);

		return mTblChatRoom.updateHiddenValue(sid, hiddenValue);
	}

	public boolean updateNewMsgAlarmValue(long sid, int val, String who) {
		Log.d(TAG, "updateNewMsgAlarmValue() - f: " + who + ", sid: " + sid + ", value: " + val);

		return mTblChatRoom.updateNewMsgAlarmValue(sid, val);
	}
	public boolean updateClosedRoomStatus(long sid, int val, String who) {
		Log.d(TAG, "updateClosedRoomStatus - f: " + who + ", sid: " + sid + ", value: " + val);

		return mTblChatRoom.updateClosedRoomStatus(sid, val);
	}

	public boolean updateReadPosition(long sid, String positionId, long positionTime, long positionLoadTime) {
		return mTblChatRoom.updateReadPosition(sid, positionId, positionTime, positionLoadTime);
	}

	/**
	 * Takes up to 40 recent rows. The first row gives the position id and time, and the last row
	 * gives the load time that loadChatDataByReadPosition later uses as a lower bound on
	 * incoming_time. An empty room only logs.
	 */
	public void updateReadPosition(long sid) {
		Log.d(TAG, "updateReadPosition() - sid: " + sid);
		List<ChatDataObject> lastList = getLastChatDataLimit(sid, 40);
		if (lastList == null || lastList.size() == 0) {
			Log.e(TAG, "updateReadPosition() - lastList is null!");
			return;
		}

		String positionId = lastList.get(0).getMessageId();
		long positionTime = lastList.get(0).getIncomingTime();
		long positionLoadTime = lastList.get(lastList.size() - 1).getIncomingTime();
		Log.d(TAG, "updateReadPosition() positionId: " + positionId
				+ ", positionTime: " + positionTime
				+ ", positionLoadTime: " + positionLoadTime);
		updateReadPosition(sid, positionId, positionTime, positionLoadTime);
	}

	/**
	 * The open helper's in-memory room is updated too, so an open screen uses the new expiry
	 * without reloading; equal values are written again, not skipped.
	 */
	public boolean updateTimeExpireValue(long sid, long timeExpireValue, String who) {
		Log.d(TAG, "updateTimeExpireValue - f : " + who + ", timeValue : " + timeExpireValue);

		// do not skip the equal value
		CRoomHelper helper = getHelper(sid, "updateTimeExpireValue");
		if (helper != null) {
			helper.getRoom().setTimeExpireValue(timeExpireValue);
		}

		return mTblChatRoom.updateTimeExpireValue(sid, timeExpireValue, who);
	}

	public boolean updateGroup(long sid, int group) {
		return mTblChatRoom.updateGroup(sid, group, "updateGroup");
	}

	public boolean updateGroupName(long sid, String groupName, String who) {
		return mTblChatRoom.updateGroupNameBySid(sid, groupName, who);
	}

	public boolean updateDescription(long sid, String description) {
		return mTblChatRoom.updateDescription(sid, description, "updateDescription");
	}

	public boolean updateModifiedName(long sid, String modifiedName, String who) {
		return mTblChatRoom.updateModifiedName(sid, modifiedName, who);
	}

	public boolean updateDefaultName(long sid, String srcName, String dstName) {
		return mTblChatRoom.updateName(sid, srcName, dstName);
	}

	public boolean updateConnectNumber(long sid, int connectNumber, String who) {
		return mTblChatRoom.updateConnectNumber(sid, connectNumber, who);
	}

	public boolean updateConnectNumberAndLastTime(long sid, int connectNumber, long connectTime, String who) {
		return mTblChatRoom.updateConnectNumberAndLastTime(sid, connectNumber, connectTime, who);
	}

	/**
	 * Recomputes defaults for every non-placeholder room through the cursor; the cursor is closed
	 * in finally even when a row throws.
	 */
	public void checkAndUpdateDefault(String who) {
		Log.d(TAG, "checkAndUpdateDefault() - f: " + who);

		Cursor c = null;
		try {
			c = cursorTblNRoom(null);
			if (c.moveToFirst()) {
				do {
					ChatRoomObject room = fetchCursor2RoomObject(c);
					checkAndUpdateDefault(room, "checkAndUpdateDefault");
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) c.close();
		}
	}

	/**
	 * getUpdatedDefault builds a partial room with the computed name, member count and images; the
	 * database is written only when isUpdated reports a difference, and the return value says
	 * whether it was.
	 */
	public boolean checkAndUpdateDefault(ChatRoomObject room, String who) {
		ChatRoomObject updated = getInstance().getUpdatedDefault(room, true);
		if (room.isUpdated(updated)) {
			mTblChatRoom.updateDefault(updated, "checkAndUpdateDefault");
			return true;
		}

		return false;
	}

	/**
	 * False for an unknown sid without touching the table.
	 */
	public boolean checkAndUpdateDefault(long sid, String who) {
		ChatRoomObject room = getRoom(sid);
		if (room != null) {
			return checkAndUpdateDefault(room, who);
		}
		return false;
	}

	/**
	 * Recomputes a room's last message from what remains after a delete, using the newer of chat
	 * data and emoticon history, and clears it when nothing remains. Returns null for an unknown
	 * room.
	 */
	public ChatDataObject checkAndUpdateLastMsg(ChatDataObject incoming) {
		ChatRoomObject room = mTblChatRoom.getBySid(incoming.getSid());
		if (room == null) {
			Log.e(TAG, "checkAndUpdateLastMsg() - room is null, sid: " + incoming.getSid());
			return null;
		}

		ChatDataObject chatData = getLastNormalChatData(incoming.getSid());
		if (chatData != null) {
			mTblChatRoom.updateLastMsg(room.getSid(), new LastMessage(chatData), chatData.getSender(), "checkAndUpdateLastMsg(1)");
			return chatData;
		} else {
			mTblChatRoom.updateLastMsg(room.getSid(), null, 0, "checkAndUpdateLastMsg(2)");
			return null;
		}
	}

	public int deleteRoom(long sid) {
		return mTblChatRoom.delete(sid);
	}

	/**
	 * True when at least one row of the room was deleted.
	 */
	public boolean deleteChatData(long sid) {
		Log.d(TAG, "deleteChatData(ENTER) - sid: " + sid);
		int rc = mTblCData.deleteBySid(sid);
		Log.d(TAG, "deleteChatData(LEAVE) - sid: " + sid);
		return (rc > 0);
	}

	/**
	 * Uses the current time as the creation time for a room that has to be created locally.
	 */
	public void renewRoom(long sid, ChannelManager.Listener listener, String who) {
		Log.d(TAG, "renewRoom() - f: " + who + ", sid: " + sid);
		renewRoom(sid, System.currentTimeMillis(), listener);

	}

	/**
	 * Fetches the room from the server and merges it locally. A renewal for the same sid started
	 * less than 30 seconds ago and still pending is answered at once with HttpResponse(12) on the
	 * caller's thread. Example: a request at 0 s is pending, so one at 10 s is refused; once the
	 * response arrives the entry is removed and the next request goes through.
	 */
	private void renewRoom(final long sid, final long incomingTime, final ChannelManager.Listener listener) {


		synchronized (mRenewChannelMap) {
			long currentTime = System.currentTimeMillis();
			Long lastTime = mRenewChannelMap.get(sid);
			// The timestamp is cleared in the response callback, so the 30-second window only
			// limits renewals that overlap a pending one.
			if (lastTime != null && (currentTime - lastTime) < 30000L) {
				Log.e(TAG, "renewChannel() - Already running!!");
				if (listener != null) listener.onResponse(new HttpResponse(12));
				return;
			}

			// Recorded before the server call so concurrent callers see it.
			mRenewChannelMap.put(sid, currentTime);
		}


		ChannelManager.Listener tempListener = new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse resp) {

				// Cleared first, on success and failure alike, so a failed renewal does not block
				// the next attempt.
				synchronized (mRenewChannelMap) {
					mRenewChannelMap.remove(sid);
				}

				if (!resp.isSUCC()) {
					Log.d(TAG, "renewRoom() - fail to channelShow - "+ resp.toDisplay());

					if (listener != null) {
						listener.onResponse(resp);
					}

					return;
				}

				JSRmsRoomShowRes res = (JSRmsRoomShowRes) resp.getObject();
				ChatRoomObject serverRoom = new ChatRoomObject();
				serverRoom.setChannelDetailValue(res);
				// For rooms that are not 1:N the opponent is derived from the server member list.
				if (!serverRoom.is1ToN()) {
					serverRoom.setOpponent(Utils.getOpponent(mContext, serverRoom.getMemberList()));
				}

				List<MemberObject> serverMembers = serverRoom.getMemberList();
				// With a local room, server members are upserted and local members missing on the
				// server are deleted. Without one, members are upserted and the room is created.
				ChatRoomObject localRoom = getRoomAndMember(sid);
				if (localRoom != null) {
					List<MemberObject> localMembers = localRoom.getMemberList();

					// Phase 1: Update and Merge
					HashMap<Long, MemberObject> memberMap = new HashMap<>();

					if (serverMembers != null) {
						for (MemberObject serverMember : serverMembers) {
							// A member's invited time of 0 falls back to the room's creation time,
							// which becomes the start point for read confirms.
							long time = (serverMember.getInvitedTime() == 0 ? serverRoom.getCreateTime() : serverMember.getInvitedTime());

							memberMap.put(serverMember.getIuid(), serverMember);

							serverMember.setSid(sid);
							addMemberAndUpdate(serverMember, time, true, "renewRoom(2)");
						}
					}

					if (localMembers != null) {
						for (MemberObject localMember : localMembers) {
							// Local members missing from the server list are removed, so the local
							// table ends up matching the server.
							if (!memberMap.containsKey(localMember.getIuid())) {
								mTblCRoomMember.delete(sid, localMember.getIuid());
							}
						}
					}

					PTTIntent.sendUITouchEvent(mContext, 8011, "renewRoom(2)");
				} else {
					List<ContactObject> membersList = new ArrayList<>();
					long localId = PTTSettings.getInstance(mContext).getLocalId();
					int roomType = serverRoom.getRoomType();

					// In this branch the server member list must not be null.
					for (MemberObject serverMember : serverMembers) {
						ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(serverMember);

						{
							if (serverMember.getSid() != sid) {
								serverMember.setSid(sid);
							}
							long time = (serverMember.getInvitedTime() == 0 ? serverRoom.getCreateTime() : serverMember.getInvitedTime());
							addMemberAndUpdate(serverMember, time, true, "renewRoom(1)");
						}

						membersList.add(contact);
					}

					PTTIntent.sendUITouchEvent(mContext, 8011, "renewRoom(1)");

					int roomFlag = 0;
					// Flag 4 is added for a room that is not 1:N and has fewer than two members.
					if (!serverRoom.is1ToN() && serverMembers.size() < 2) {
						roomFlag = RMS.ROOM_FLAG.addFlag(roomFlag, 4, "renewRoom");
					}

					createRoom(sid, roomType, roomFlag, serverRoom.getOwner(),
							RMS.ROOM_TYPE.isGroup(roomType) ? 0 : Utils.getOpponent(mContext, membersList),
							getDefaultRoomName(roomType, membersList),
							Utils.getRealMemberCount(mContext, membersList),
							incomingTime);
				}

				// An opponent of 0 or -1 is not written, so the stored opponent is kept.
				if (serverRoom.getOpponent() != 0 && serverRoom.getOpponent() != -1) {
					updateOpponent(serverRoom.getSid(), serverRoom.getOpponent(), "renewRoom");
				}

				checkAndUpdateDefault(serverRoom, "renewRoom");

				if (listener != null) listener.onResponse(resp);
				PTTIntent.sendUITouchEvent(mContext, 9006, sid, "renewRoom");
			}
		};

		ChannelManager.getInstance(mContext).channelShow(sid, null, tempListener);
	}

	/**
	 * Straight delegation; the member is tracked from incomingTime for later read confirms.
	 */
	public void addReadConfirmRoomMember(MemberObject member, long incomingTime, boolean showUnread, String who) {
		mReadConfirmReceiver.addReadConfirmRoomMember(member, incomingTime, showUnread, who);
	}

	/**
	 * Members are added with time 0, so no read confirms are registered for them.
	 */
	public void addVirtualRoomMember(final long sid, final long[] iuids, String who) {
		Log.d(TAG, "addVirtualRoomMember() - f: " + who + ", sid: " + sid);

		for (long iuid : iuids) {
			ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(iuid);
			addMember(new MemberObject(sid, contact), 0, false, "addVirtualRoomMember");
		}

		checkAndUpdateDefault(sid, "addVirtualRoomMember");

		notifyRefreshed(sid, true, "addVirtualRoomMember");
	}

	/**
	 * True, with a toast showing the text and exact length, when the path is an existing regular
	 * file of at least 700 * 1024 * 1024 = 734003200 bytes; false for smaller or missing files.
	 */
	public boolean checkFileSizeError(Activity activity, String filePath, String removePath, String toast, String warn) {
		File file = new File(filePath);
		if (file.exists() && file.isFile() && file.length() >= 700 * 1024 * 1024) {
			PopupManager.getInstance(mContext).showToast(toast + " (" + file.length() + ")");
			return true;
		}
		return false;
	}

	/**
	 * Removes every member row of the room.
	 */
	public void deleteMember(long sid, String who) {
		Log.d(TAG, "deleteMember() - f: " + who + ", sid: " + sid);
		mTblCRoomMember.delete(sid);
	}

	public void deleteMember(long sid, long iuid, String who) {
		Log.d(TAG, "deleteMember() - f: " + who
				+ ", sid: " + sid
				+ ", iuid: " + iuid);

		mTblCRoomMember.delete(sid, iuid);
	}

	/**
	 * Deletes the row, then the local file unless the local user sent a photo, movie or file
	 * message. It then recomputes the room's last message, drops the cached copy and recounts
	 * failures when the deleted message had failed.
	 */
	public void deleteChatData(ChatDataObject chatData) {
		Log.d(TAG, "deleteChatData(A, ENTER)"
				+ " - messageId: " + chatData.getMessageId());
		long senderId = chatData.getSender();
		long userId = PTTSettings.getInstance(mContext).getLocalId();
		boolean isOwner = (senderId == userId);

		// The database row goes first; the file result is only logged.
		int tableRes = mTblCData.deleteByMessageId(chatData.getMessageId());

		boolean fileRes = false;

		if (!TextUtils.isEmpty(chatData.getLocalPath())) {
			if (isOwner) {
				switch (chatData.getMimeType()) {
					case 3:
					case 4:
					case 5:
						// the sender keeps its own original file
						break;
					default:
						fileRes = FileUtil.deleteFile(chatData.getLocalPath());
						break;
				}
			} else {
				fileRes = FileUtil.deleteFile(chatData.getLocalPath());
			}
		}

		// Must follow the row delete, so the deleted message is no longer picked as the last
		// message.
		checkAndUpdateLastMsg(chatData);
		removeLastMessage(chatData.getMessageId());
		if(chatData.isFailed())
			updateFailedMsgCount(chatData.getSid(),"deleteChatData");

		Log.d(TAG, "deleteChatData(A, LEAVE)"
				+ " - messageId: " + chatData.getMessageId()
				+ ", isOwner: " + isOwner
				+ ", localPath: " + chatData.getLocalPath()
				+ ", tableResult: " + tableRes
				+ ", fileResult: " + fileRes);
	}

	/**
	 * Removes every message of the sender in the room and recomputes the last message;
	 * removeLastMessage is given the status message's own id.
	 */
	public void deleteChatDataBySender(ChatDataObject statusChat) {
		Log.d(TAG, "deleteChatDataBySender(ENTER)"
				+ " - sid: " + statusChat.getSid()
				+ ", sender: " + statusChat.getSender());

		mTblCData.deleteBySender(statusChat.getSid(), statusChat.getSender());
		checkAndUpdateLastMsg(statusChat);
		removeLastMessage(statusChat.getMessageId());

		Log.d(TAG, "deleteChatDataBySender(LEAVE)"
				+ " - sid: " + statusChat.getSid()
				+ ", sender: " + statusChat.getSender());
	}

	public boolean deleteChatDataMember(long sid) {
		Log.d(TAG, "deleteChatDataMember(ENTER) - sid: " + sid);
		int rc = mTblCDataMember.deleteBySid(sid);
		Log.d(TAG, "deleteChatDataMember(LEAVE) - sid: " + sid);
		return rc > 0 ? true : false;
	}

	public boolean deleteOldChatData(long systime) {
		Log.d(TAG, "deleteOldChatData(ENTER) - systime: " + DateUtil.toFormatString(systime));
		int rc = mTblCData.deleteOld(systime);
		Log.d(TAG, "deleteOldChatData(LEAVE) - systime: " + DateUtil.toFormatString(systime));
		return rc > 0 ? true : false;
	}

	/**
	 * For a self room the local name is used. A non-group room uses the last non-local member's
	 * name when more than one member is given; a group uses an arranged title. Otherwise the
	 * unknown-room string is returned. members may be null only for self rooms, since the other
	 * branches call members.size().
	 */
	public String getDefaultRoomName(int roomType, List<ContactObject> members) {
		ContactObject fOpponent = null;

		if (members != null) {
			long localId = PTTSettings.getInstance(mContext).getLocalId();
			for (ContactObject member : members) {
				// The loop does not break, so the last non-local member in the list wins.
				if (localId != member.getIuid()) {
					fOpponent = member;
				}
			}
		}

		if (RMS.ROOM_TYPE.isMySelf(roomType)) {
			return PTTSettings.getInstance(mContext).getLocalName();
		} else if (!RMS.ROOM_TYPE.isGroup(roomType)) {
			if (members.size() > 1 && fOpponent != null) {
				return fOpponent.getUserName(mContext);
			} else {
				return mContext.getString(R.string.chatting_unknown_room_name);
			}
		} else {
			if (members.size() > 1) {
				return Utils.list2ArrangedTitle(mContext, members);
			} else {
				return mContext.getString(R.string.chatting_unknown_room_name);
			}
		}
	}

	/**
	 * Builds a partial room with only the sid, member count, name and images, for
	 * checkAndUpdateDefault to compare; the member count includes the local user because
	 * getMemberList adds it.
	 */
	public ChatRoomObject getUpdatedDefault(ChatRoomObject room, boolean arrangedTitle) {
		Log.d(TAG, "getUpdatedDefault() - " + "room: " + room.toDebug() + ", arrangedTitle: " + arrangedTitle);
		ChatRoomObject updated = new ChatRoomObject();
		updated.setSid(room.getSid());

		long localId = PTTSettings.getInstance(mContext).getLocalId();
		List<ContactObject> contactsList = getMemberList(room.getSid());
		updated.setMemberCount(contactsList.size());

		if (room.isMySelf()) {
			String name = PTTSettings.getInstance(mContext).getLocalName();
			String uri = PTTSettings.getInstance(mContext).getProfilePhotoThum();
			int resId = PTTSettings.getInstance(mContext).getDefaultImageNum();

			updated.setName(name);
			updated.setThumbUrl(uri);
			updated.setDefaultImageNum(resId);
			// A thumbnail URL is preferred for the profile holder; without one the default image
			// number is stored as a string.
			if (!TextUtils.isEmpty(uri)) {
				updated.setProfileHolder(uri);
			} else {
				updated.setProfileHolder("" + resId);
			}
		} else if (room.is1To1()) {
			// A 1:1 room needs a second member; otherwise it gets the unknown-room name.
			if (contactsList.size() > 1) {
				ContactObject contact = null;
				for (ContactObject countItem : contactsList) {
					Log.d(TAG, "getUpdatedDefault() - member: " + countItem.toDebug());
					if (countItem.getIuid() != localId) {
						contact = countItem;
						break;
					}
				}

				// When every listed member is the local user, the room's stored opponent is looked
				// up instead.
				if (contact == null) {
					contact = ContactsManager.getInstance(mContext).getUCUser(room.getOpponent());
				}

				updated.setName(contact.getUserName(mContext));
				updated.setThumbUrl(contact.getThumbUrl());
				updated.setDefaultImageNum(contact.getDefaultImageNum());

				if (!TextUtils.isEmpty(contact.getThumbUrl())) {
					updated.setProfileHolder(contact.getThumbUrl());
				} else {
					updated.setProfileHolder("" + contact.getDefaultImageNum());
				}

				// The final name is the arranged title of the whole member list, set after the
				// contact's images.
				updated.setName(Utils.list2ArrangedTitle(mContext, contactsList));
			} else {
				updated.setName(mContext.getString(R.string.chatting_unknown_room_name));
			}

			Log.d(TAG, "getUpdatedDefault(1) - updated: " + updated.toDebug());
		} else {
			updated.isZZaltokGroup();
			// A group with only the local user left gets the unknown-room name and keeps no
			// images.
			if (contactsList.size() <= 1) {
				updated.setName(mContext.getString(R.string.chatting_unknown_room_name));
				Log.d(TAG, "getUpdatedDefault(3) - updated: " + updated.toDebug());
			} else if (arrangedTitle) {
				updated.setName(Utils.list2ArrangedTitle(mContext, contactsList));
				updated.setProfileHolder(ChattingProfileHolder.merge(mContext, contactsList));
				Log.d(TAG, "getUpdatedDefault(4) - updated: " + updated.toDebug());
			} else {
				updated.setName(Utils.list2SimpleTitle(mContext, contactsList, true));
				updated.setProfileHolder(ChattingProfileHolder.merge(mContext, contactsList));
				Log.d(TAG, "getUpdatedDefault(5) - updated: " + updated.toDebug());
			}
		}

		return updated;
	}

	/**
	 * Like addMember but without a return value, and the member's info is also pushed to
	 * ContactsManager so contact data follows server room data.
	 */
	public void addMemberAndUpdate(MemberObject member, long time, boolean showUnread, String who) {
		if (time > 0) {
			addReadConfirmRoomMember(member, time, showUnread, who);
		}

		if (checkIfExistMember(member.getSid(), member.getIuid())) {
			mTblCRoomMember.updateMember(member);
		} else {
			mTblCRoomMember.insert(member);
		}

		ContactsManager.getInstance(mContext).updateRoomMemberInfo(member);
	}

	/**
	 * Status 1 adds or updates the member, status 0 updates the status only, and status 9 deletes
	 * the member and refreshes room defaults; other values do nothing.
	 */
	public void updateMemberStatus(long sid, JSUser iuser, int status, long time, String who) {
		Log.d(TAG, "updateMemberStatus() - f: " + who
				+ ", sid: " + sid
				+ ", iuid: " + iuser.getIuid()
				+ ", status: " + status
				+ ", incomingTime: " + time);

		switch (status) {
			case 1:
				MemberObject mObj = mTblCRoomMember.getMember(sid, iuser.getIuid());
				if (mObj != null) {
					// An invited member whose accept step is not yet 1 is moved to step 1 together
					// with the status.
					if (mObj.isInvited() && mObj.getAcceptStep() != 1) {
						mTblCRoomMember.updateMemberStatus(sid, iuser.getIuid(), status, 1);
					} else {
						mTblCRoomMember.updateMemberStatus(sid, iuser.getIuid(), status);
					}
				} else {
					// An unknown member is built from a contact looked up with the user's name and
					// number, then added with read tracking from the given time.
					ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(iuser.getIuid(), false, true, iuser.getName(), iuser.getE164());

					// addMember
					MemberObject member = new MemberObject(sid, contact);
					member.setStatus(status);
					addMember(member, time, false, "USER_STATUS_ENTER");
				}
				break;
			case 0:
				mTblCRoomMember.updateMemberStatus(sid, iuser.getIuid(), status);
				break;
			// Removal refreshes room defaults so the name and member count drop the user at once.
			case 9:
				mTblCRoomMember.delete(sid, iuser.getIuid());
				checkAndUpdateDefault(sid, "USER_STATUS_RELEASE");
				break;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Network Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public int sendPTTRecord(String who) {
		// Takes the finished recordings from TIRecordManager and sends each valid one. Audio with
		// duration -1 and video under 1000 ms are rejected with a toast. A video gets a thumbnail
		// saved before sending. Always returns 0.
		Log.d(TAG, "sendPTTRecord() - f: " + who);
		List<PTTRecordObject> pttRecordList = TIRecordManager.getInstance(mContext).toPTTRecordList(true, who);

		for (PTTRecordObject record : pttRecordList) {
			if (!record.isVideo() && record.getDuration() == -1) {
				Log.e(TAG, "sendPTTRecord(audio) - duration: " + record.getDuration() + ", record: " + record);
				PopupManager.getInstance(mContext).showToast(R.string.chatting_toast_audiozzal_valid_in_only_more_than_1sec);
			} else if (record.isVideo() && record.getDuration() < 1000) {
				Log.e(TAG, "sendPTTRecord(video) - duration: " + record.getDuration() + ", record: " + record);
				PopupManager.getInstance(mContext).showToast(R.string.chatting_toast_videozzal_valid_in_only_more_than_1sec);
			} else {
				File picture = null;
				if (record.isVideo()) {
					picture = TIRecordManager.getInstance(mContext).saveVideoZZal2Thumbnail(record.getSid(), record.getKey(), record.getPath());
				}
				sendPTTRecord(record, picture, who);
			}
		}

		return 0;
	}

	/**
	 * Builds an outgoing audio or video message from a recording, stores it, queues it and
	 * refreshes the UI; null for an unknown room. Unread is member count minus one, so 3 members
	 * give 2.
	 */
	private ChatDataObject sendPTTRecord(PTTRecordObject record, File picture, String who) {
		Log.d(TAG, "sendPTTRecord() - f: " + who
				+ ", record: " + record.toString());
		ChatRoomObject room = getRoom(record.getSid());
		if (room == null) {
			Log.d(TAG, "sendPTTRecord() - f: " + who
					+ ", invalid sid: " + record.getSid());
			return null;
		}
		JSScfExtra extra = null;

		final long timeExpireValue = room.getTimeExpireValue();

		// getLastChatTime returns a strictly increasing per-room time, so this message sorts after
		// everything already in the room.
		long incomingTime = getLastChatTime(room.getSid());
		String messageId = PTTUtil.getMessageId(mContext);

		int memberCount = getMemberCount(room.getSid());

		ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, record.getMimeType(), incomingTime);
		chatData.setGroup(room.is1ToN());
		chatData.setMemberCount(memberCount);
		chatData.setUnread(memberCount - 1);

		// The copy-lock bit 2 follows the setting for video or audio recordings.
		if (record.isVideo()) {
			if (PTTSettings.getInstance(mContext).getCopyLockVideoZZal()) {
				chatData.addChatFlag(2);
			}
		} else {
			if (PTTSettings.getInstance(mContext).getCopyLockAudioZZal()) {
				chatData.addChatFlag(2);
			}
		}

		if (timeExpireValue > 0) {
			chatData.setTimeExpireValue(timeExpireValue);
		}

		// The record key, path and duration travel as JSON in the extra data.
		extra = new JSScfExtra();
		extra.setRecordKey(record.getKey());
		extra.setRecordPath(record.getPath());
		extra.setContentDuration(record.getDuration());
		chatData.setExtraData(JSUtil.json2String(extra));

		if (picture != null) {
			chatData.setThumbPath(picture.getAbsolutePath());
		}

		chatData.setContentPath(record.getPath());
		chatData.setLocalPath(record.getPath());

		insertChatData(chatData, "sendPTTRecord");

		CDataManager.getInstance(mContext).putOutgoing(chatData, "sendPTTRecord");
		notifyNewChat(chatData.getSid(), true, "sendPTTRecord");

		return chatData;
	}

	/**
	 * Sends a server-side recording. Only the first record of the response is used; its length in
	 * seconds becomes the duration in milliseconds, for example 12 becomes 12000. Returns null
	 * when the call or room is missing or the list is empty.
	 */
	public ChatDataObject sendPTTRecordMessage(Call call, JSRmsRecordFileInfoRes res, String who) {
		if (call == null) {
			Log.e(TAG, "sendPTTRecordMessage - mCall is NULL!!");
			return null;
		}

		Log.d(TAG, "sendPTTRecordMessage() - f: " + who + ", sid - " + call.getSid() + ", input - " + res.toString());
		ChatRoomObject room = getRoom(call.getSid());
		if (room == null) {
			Log.d(TAG, "sendPTTRecordMessage() - f: " + who + ", invalid sid: " + call.getSid());
			return null;
		}

		long timeExpireValue = room.getTimeExpireValue();
		long incomingTime = getLastChatTime(room.getSid());
		String messageId = PTTUtil.getMessageId(mContext);
		int memberCount = getMemberCount(room.getSid());
		// A video call gives type 10, anything else type 9.
		int mimeType = call.isVideoZZal() ? 10 : 9;

		ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, mimeType, incomingTime);
		chatData.setGroup(room.is1ToN());
		chatData.setMemberCount(memberCount);
		chatData.setUnread(memberCount - 1);

		if (mimeType == 10) {
			if (PTTSettings.getInstance(mContext).getCopyLockVideoZZal()) {
				chatData.addChatFlag(2);
			}
		} else {
			if (PTTSettings.getInstance(mContext).getCopyLockAudioZZal()) {
				chatData.addChatFlag(2);
			}
		}

		if (timeExpireValue > 0) {
			chatData.setTimeExpireValue(timeExpireValue);
		}

		// With no records nothing is stored and null is returned.
		if (res.getRecordList() != null && res.getRecordList().size() != 0) {
			// only the first record is sent
			Iterator<JSRmsRoomRecordListValue> iterator = res.getRecordList().iterator();
			if (iterator.hasNext()) {
				JSRmsRoomRecordListValue recordValue = iterator.next();
				Log.d(TAG, "recordValue/check - " + recordValue.toString());

				JSScfExtra extra = new JSScfExtra();
				extra.setContentDuration(Long.valueOf(recordValue.getLength()) * 1000L);
				chatData.setExtraData(JSUtil.json2String(extra));

				if (!TextUtils.isEmpty(recordValue.getThumbnail())) {
					chatData.setThumbUrl(PTTUtil.getUrlPrefix(recordValue.getThumbnail()));
				}
				chatData.setContentUrl(PTTUtil.getUrlPrefix(recordValue.getDownload()));
				chatData.setUploadStatus(0);

				Log.v(TAG, "outgoing - " + chatData.toString());
				insertChatData(chatData, "sendPTTRecord");
				CDataManager.getInstance(mContext).putOutgoing(chatData, "sendPTTRecord");
				notifyNewChat(chatData.getSid(), true, "sendPTTRecord");
				return chatData;
			}
		}

		Log.e(TAG, "JSRmsRoomRecordListValue - NULL!!");
		return null;
	}

	/**
	 * Posts a call-start message to the parent room of the call's channel: type 33 for video
	 * rooms, 31 otherwise, with the call sid as extra sid. Any failure, including no room for the
	 * parent sid, reports false.
	 */
	public ChatDataObject sendCallStart(Call call, Listener listener) {
		Log.d(TAG, "sendCallStart() - call: " + call.toDebug());
		try {
			ChatRoomObject room = getRoom(call.getChannel().getPSid());

			JSScfExtra extra = new JSScfExtra();
			extra.setCallRoomType(call.getChannel().getRoomType());

			int mimeType = RMS.ROOM_TYPE.isVideo(call.getRoomType()) ? 33 : 31;

			long incomingTime = getLastChatTime(room.getSid());
			String messageId = PTTUtil.getMessageId(mContext);
			int memberCount = getMemberCount(room.getSid());

			ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, mimeType, incomingTime);
			chatData.setGroup(room.is1ToN());
			chatData.setMemberCount(memberCount);
			chatData.setUnread(memberCount - 1);
			chatData.setExtraSid(call.getSid());
			chatData.setExtraData(JSUtil.json2String(extra));

			insertChatData(chatData, "sendExtra");
			CDataManager.getInstance(mContext).putOutgoing(chatData, "sendExtra");
			notifyNewChat(chatData.getSid(), true, "sendExtra");

			if (listener != null) listener.onCompleted(true);
			return chatData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (listener != null) listener.onCompleted(false);
		return null;
	}

	/**
	 * Generic outgoing message for types carrying an optional local file and extra JSON. The
	 * listener gets true after queueing or false when anything throws.
	 */
	public ChatDataObject sendExtra(final int mimeType,
									final ChatRoomObject room,
									final boolean copyLocked,
									final long timeExpireValue,
									final String contentPath,
									JSScfExtra extra,
									final Listener listener) {
		Log.d(TAG, "sendExtra()"
				+ " - mimeType: " + PTTDefine.MIME_TYPE.valueOf(mimeType)
				+ ", timeExpireValue: " + timeExpireValue
				+ ", room: " + room);
		try {
			long incomingTime = getLastChatTime(room.getSid());
			String messageId = PTTUtil.getMessageId(mContext);

			int memberCount = getMemberCount(room.getSid());

			ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, mimeType, incomingTime);
			chatData.setGroup(room.is1ToN());
			chatData.setMemberCount(memberCount);
			chatData.setUnread(memberCount - 1);

			if (copyLocked) {
				chatData.addChatFlag(2);
			}

			if (timeExpireValue > 0) {
				chatData.setTimeExpireValue(timeExpireValue);
			}

			{
				if (!TextUtils.isEmpty(contentPath)) {
					chatData.setContentPath(contentPath);
					chatData.setLocalPath(contentPath);
				}
			}

			if (extra != null) {
				chatData.setExtraData(JSUtil.json2String(extra));
			}

			// With emoticon history off an emoticon is queued for sending but not stored locally.
			if (PTTSettings.getInstance(mContext).getEmoticonHistory() || chatData.getMimeType() != 8) {
				insertChatData(chatData, "sendExtra");
			}

			CDataManager.getInstance(mContext).putOutgoing(chatData, "sendExtra");

			notifyNewChat(chatData.getSid(), true, "sendExtra");

			if (listener != null) listener.onCompleted(true);
			return chatData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (listener != null) listener.onCompleted(false);
		return null;
	}

	/**
	 * Returns null for a null request or empty text. Otherwise it stores and queues the text, with
	 * the full-text file path when the text was cut.
	 */
	public ChatDataObject sendPlainText(int mimeType, ChatRoomObject room, long timeExpireValue, PlainText request, JSScfExtra extra) {
		Log.d(TAG, "sendPlainText() - mimeType: " + mimeType
				+ ", room: " + room
				+ ", plainText: " + request
				+ ", extra: " + extra);

		DateUtil.d(TAG, "sendPlainText() - enter");

		if (request == null || request.text == null || request.text.length() == 0)
			return null;

		DateUtil.d(TAG, "sendPlainText() - 1-1");
		long incomingTime = getLastChatTime(room.getSid());
		DateUtil.d(TAG, "sendPlainText() - 1-2");

		DateUtil.d(TAG, "sendPlainText() - 2-1");
		int memberCount = getMemberCount(room.getSid());
		DateUtil.d(TAG, "sendPlainText() - 2-2");

		ChatDataObject chatData = getDefaultValue(room.getSid(), PTTUtil.getMessageId(mContext), mimeType, incomingTime);
		chatData.setGroup(room.is1ToN());
		chatData.setPlainText(request.text);
		chatData.setMemberCount(memberCount);
		chatData.setUnread(memberCount - 1);

		if (timeExpireValue > 0) {
			chatData.setTimeExpireValue(timeExpireValue);
		}

		if (PTTSettings.getInstance(mContext).getCopyLockPlainText()) {
			chatData.addChatFlag(2);
		}

		if (extra != null) {
			chatData.setExtraData(JSUtil.json2String(extra));
		}

		if (!TextUtils.isEmpty(request.filePath)) {
			chatData.setContentPath(request.filePath);
			chatData.setLocalPath(request.filePath);
		}
		DateUtil.d(TAG, "sendPlainText() - 4-1");
		insertChatData(chatData, "sendPlainText");
		DateUtil.d(TAG, "sendPlainText() - 4-2");

		CDataManager.getInstance(mContext).putOutgoing(chatData, "sendPlainText");
		notifyNewChat(chatData.getSid(), true, "sendPlainText");

		DateUtil.d(TAG, "sendPlainText() - leave");
		return chatData;
	}

	/**
	 * An empty string returns at once without calling the listener. Text longer than 3000
	 * characters is saved whole to a file, and only its first 3000 characters are sent as text.
	 * Example: 4500 characters give a 4500-character file and 3000 characters of text.
	 */
	public void sendPlainTextOnAsync(final int mimeType,
									 final ChatRoomObject room,
									 final boolean copyLocked,
									 final long timeExpireValue,
									 final String originText,
									 final JSScfExtra extra,
									 final Listener listener) {
		// A null text passes this check; an exception in the Runnable is only printed, and the
		// listener is then not called.
		if (originText != null && originText.length() == 0) return;
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				try {
					PlainText request = new PlainText();
					request.filePath = null;
					request.text = originText;
					if (request.text.length() > 3000) {
						request.filePath = FileUtil.saveLargeText(mContext, room.getSid(), originText);
						request.text = originText.substring(0, 3000);
					}

					ChatDataObject chatData = sendPlainText(mimeType, room, timeExpireValue, request, extra);
					if (listener != null) listener.onCompleted(chatData != null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends an urge-to-answer command (type 931) with no text, referring to the original message
	 * by its id; the receiving side handles it in procCommandMessage.
	 */
	public ChatDataObject sendSendUrgeToAnswer(ChatRoomObject room, ChatDataObject origin) {
		Log.d(TAG, "sendSendUrgeToAnswer() room: " + room.toDebug() + ", origin: " + origin.toDebug(mContext));

		DateUtil.d(TAG, "sendSendUrgeToAnswer() - enter");

		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 1-1");
		long incomingTime = getLastChatTime(room.getSid());
		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 1-2");

		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 2-1");
		int memberCount = getMemberCount(room.getSid());
		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 2-2");

		ChatDataObject chatData = getDefaultValue(room.getSid(), PTTUtil.getMessageId(mContext), 931, incomingTime);
		chatData.setGroup(room.is1ToN());
		chatData.setPlainText(null);
		chatData.setMemberCount(memberCount);
		chatData.setUnread(memberCount - 1);
		chatData.setOrgMessageId(origin.getMessageId());

		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 4-1");
		insertChatData(chatData, "sendPlainText");
		DateUtil.d(TAG, "sendSendUrgeToAnswer() - 4-2");

		CDataManager.getInstance(mContext).putOutgoing(chatData, "sendSendUrgeToAnswer");
		notifyNewChat(chatData.getSid(), true, "sendSendUrgeToAnswer");

		DateUtil.d(TAG, "sendSendUrgeToAnswer() - leave");
		return chatData;
	}

	/**
	 * Forwards a copy of a stored message to a room under a new id with the local user as sender.
	 * The file paths and thumbnails are reused and copy lock is set from the setting for the
	 * message's type.
	 */
	private void sendOrigin(ChatRoomObject room, ChatDataObject origin, String who) {
		Log.d(TAG, "sendOrigin() - origin: " + origin.toDebug(mContext));
		Log.d(TAG, "sendOrigin() - room: " + room.toDebug());

		long incomingTime = getLastChatTime(room.getSid());
		int memberCount = getMemberCount(room.getSid());

		ChatDataObject chatData = getDefaultValue(room, origin, PTTUtil.getMessageId(mContext), incomingTime);
		chatData.setGroup(room.is1ToN());
		chatData.setMemberCount(memberCount);
		chatData.setUnread(memberCount - 1);
		chatData.setContentPath(origin.getContentPath());
		chatData.setLocalPath(origin.getLocalPath());

		if (!TextUtils.isEmpty(origin.getThumbPath())) {
			Log.d(TAG, "setOrigin() - thumbPath: " + origin.getThumbPath()
					+ ", thumbWidth: " + origin.getThumbWidth()
					+ ", thumbHeight: " + origin.getThumbHeight());
			chatData.setThumbPath(origin.getThumbPath());
			chatData.setThumbHeight(origin.getThumbHeight());
			chatData.setThumbWidth(origin.getThumbWidth());
		}

		// The target room's expiry is copied even when it is 0.
		chatData.setTimeExpireValue(room.getTimeExpireValue());

		// the content is already uploaded and compressed
		chatData.setUploadStatus(2);
		chatData.setCompressStatus(2);

		boolean copyLocked = false;
		// Only types 1, 3, 4, 5, 9 and 10 have a copy-lock setting; any other type is logged and
		// sent unlocked.
		switch (chatData.getMimeType()) {
			case 1:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockPlainText();
				break;
			case 3:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockPhoto();
				break;
			case 4:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockVideo();
				break;
			case 5:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockFile();
				break;
			case 9:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockAudioZZal();
				break;
			case 10:
				copyLocked = PTTSettings.getInstance(mContext).getCopyLockVideoZZal();
				break;
			default:
				Log.e(TAG, "sendOrigin() - invalid mimeType: " + PTTDefine.MIME_TYPE.valueOf(chatData.getMimeType()));
				break;
		}

		if (copyLocked) {
			chatData.addChatFlag(2);
		}

		insertChatData(chatData, "sendOrigin");
		CDataManager.getInstance(mContext).putOutgoing(chatData, "sendOrigin");
		notifyNewChat(chatData.getSid(), true, "sendOrigin");
	}

	/**
	 * Resets a stored message for sending again. Stages already at status 2 stay, the rest go back
	 * to 0, and unread is reset to member count minus one before it is queued. Returns null for an
	 * unknown id.
	 */
	public ChatDataObject retryMessage(String messageId) {
		Log.d(TAG, "retryMessage E");
		ChatDataObject chatData = getChatData(messageId);
		if (chatData != null) {
			int memberCount = getMemberCount(chatData.getSid());
			chatData.setMemberCount(memberCount);
			chatData.setUnread(memberCount - 1);

			if (chatData.getCompressStatus() != 2) {
				chatData.setCompressStatus(0);
			}
			if (chatData.getUploadStatus() != 2) {
				chatData.setUploadStatus(0);
			}
			chatData.setSendStatus(0);

			updateSendStatus(messageId, 0, chatData.getIncomingTime(), chatData.getUnread());

			CRoomHelper helper = getHelper(chatData.getSid(), "retryMessage");
			if (helper != null) helper.procRetry(chatData, "retryMessage");

			CDataManager.getInstance(mContext).putOutgoing(chatData, "retryMessage");
		}
		return chatData;
	}

	/**
	 * The loading popup is shown on the caller's thread and hidden in the Runnable after the
	 * retry, whether it succeeded or threw.
	 */
	public void retryMessage(Activity activity, final String messageId, final Listener listener) {
		if (activity != null) {
			PopupManager.getInstance(mContext).showLoading(activity, false, TAG);
		}

		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				try {
					ChatDataObject chatData = retryMessage(messageId);
					if (listener != null) listener.onCompleted(chatData != null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				PopupManager.getInstance(mContext).hideLoading(TAG);
			}
		});
	}

	/**
	 * Creates only a local virtual 1:1 room, type 7; no server call is made here.
	 */
	public void make1To1Room(ContactObject member, OnCompleteListener listener, String who) {
		Log.d(TAG, "make1To1Room()"
				+ " - f: " + who
				+ ", member: " + member.toString());

		List<ContactObject> members = new ArrayList<>();
		members.add(member);
		makeVirtualRoom(7, members, listener, who);
	}

	/**
	 * For non-group types an existing room with the same opponent is reused unless it is closed; a
	 * closed room gets a new one. The creation key is guarded while the server opens the room, and
	 * the response creates the local room, adds the local user and all members and returns the
	 * stored room.
	 */
	public void makeRoomAtServer(int roomType, List<ContactObject> members, OnCompleteListener listener, String who) {
		Log.d(TAG, "makeRoomAtServer() - before roomType: " + roomType);
		Log.d(TAG, "makeRoomAtServer() - f: " + who + ", roomType: " + roomType + " -> " + roomType);

		List<JSRmsMember> memberList = PTTUtil.contact2RmsMemberList(mContext, members, true); // without me
		final long opponent = !RMS.ROOM_TYPE.isGroup(roomType) ? Utils.getOpponent(mContext, members) : 0;

		if (!RMS.ROOM_TYPE.isGroup(roomType)) {
			ChatRoomObject room = getByOpponent(roomType, opponent);
			if (room != null) {
				int closedRoom = room.getClosedRoom();

				Log.d(TAG,"makeRoomAtServer. closedRoom ? " + closedRoom);

				if(closedRoom == 0) {
					Log.d(TAG, "makeRoomAtServer() - Already exist! - room: " + room.toString());
					if (listener != null) listener.onComplete(room);
					return;
				}
			}

			// A second request for the same opponent and type while one is pending gets a toast
			// and null.
			synchronized (mO2ORoomInProgress) {
				if (mO2ORoomInProgress.containsKey(opponent + "_" + roomType)) {
					PopupManager.getInstance(mContext).showToast(R.string.warn_1to1_chat_is_in_progress);
					if (listener != null) listener.onComplete(null);
					return;
				}

				mO2ORoomInProgress.put(opponent + "_" + roomType, System.currentTimeMillis());
			}
		}

		final int finalType = roomType;
		ChannelManager.getInstance(mContext).chatOpen(finalType, null, memberList, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse resp) {
				// The in-progress key is removed before checking the result, so a failure allows a
				// retry.
				if (!RMS.ROOM_TYPE.isGroup(finalType)) {
					synchronized (mO2ORoomInProgress) {
						mO2ORoomInProgress.remove(opponent + "_" + finalType);
					}
				}

				if (resp.isFAIL()) {
					PopupManager.getInstance(mContext).showToast(R.string.room_create_failed);
					Log.e(TAG, "makeRoomAtServer() - failed to....");
					if (listener != null) listener.onComplete(null);
					return;
				}

				JSRmsRoomOpenRes res = (JSRmsRoomOpenRes) resp.getObject();
				long sid = res.getSid();
				long owner = PTTSettings.getInstance(mContext).getLocalId();
				String name = getDefaultRoomName(finalType, members);
				int roomMembers = Utils.getRealMemberCount(mContext, members);

				// The owner is the local user and the server's create time becomes the room's
				// time.
				createRoom(sid, finalType, 0, owner, opponent, name, roomMembers, res.getCreateTime());
				addMember(new MemberObject(sid, PTTSettings.getInstance(mContext).toLocalUser()), resp.getResponseTime(), false, "makeRoomAtServer(me)");
				for (JSRmsMember member : memberList) {
					addMember(new MemberObject(sid, member), resp.getResponseTime(), false, "makeRoomAtServer(other)");
				}

				checkAndUpdateDefault(sid, "makeRoomAtServer");
				notifyRefreshed(sid, true, "makeRoomAtServer");

				if (listener != null) listener.onComplete(getRoom(sid));
			}
		});
	}

	/**
	 * Opens a room on the server for a virtual room's members and moves the local virtual room to
	 * the returned sid; only the room and room-member tables are re-keyed.
	 */
	public void updateAndStartRoom(ChatRoomObject renewRoom, List<ContactObject> members, OnCompleteListener listener, String who) {
		Log.d(TAG, "updateAndStartRoom()");

		List<JSRmsMember> memberList = PTTUtil.contact2RmsMemberList(mContext, members, true);

		ChannelManager.getInstance(mContext).chatOpen(renewRoom.getRoomType(), null, memberList, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse resp) {
				if (resp.isFAIL()) {
					PopupManager.getInstance(mContext).showToast(R.string.room_create_failed);
					Log.e(TAG, "updateAndStartRoom() - failed to....");
					if (listener != null) listener.onComplete(null);
					return;
				}

				JSRmsRoomOpenRes res = (JSRmsRoomOpenRes) resp.getObject();
				long sid = res.getSid();
				updateVirtualRoom(sid, renewRoom, res.getCreateTime());
				checkAndUpdateDefault(sid, "updateAndStartRoom");

				notifyRefreshed(sid, true, "updateAndStartRoom");
				if (listener != null) listener.onComplete(getRoom(sid));
			}
		});
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Virtual Room Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public long makeVirtualSid() {
		// Finds the largest _id in the room table. If it is a virtual sid the next virtual number
		// is used; otherwise, and on any error, the virtual sid for number 1 is returned.
		// PTTDefine does the mapping between virtual sids and plain numbers.
		Cursor c = null;
		try {
			c = mTblChatRoom.cursor("SELECT MAX(_id) FROM tbl_chat_room");
			if (c != null && c.getCount() != 0 && c.moveToFirst()) {
				long max = c.getLong(0);
				Log.d(TAG, "makeVirtualSid() - max: " + max);

				if (PTTDefine.isVirtualSid(max)) {
					long next = PTTDefine.getNumberFromVirtualSid(max) + 1;
					long newSid = PTTDefine.getVirtualSidFromNumber(next);
					return newSid;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					// Don't Care
				}
			}
		}

		return PTTDefine.getVirtualSidFromNumber(1);
	}

	/**
	 * Replaces the sid in the room and room-member tables; createTime is only logged.
	 */
	public void updateVirtualRoom(long sid, ChatRoomObject room, long createTime) {
		Log.d(TAG, "updateVirtualRoom()"
				+ " - sid: " + sid
				+ ", virtualRoom: " + room.toDebug()
				+ ", createTime" + createTime);

		mTblChatRoom.updateSid(room.getSid(), sid, "updateVirtualRoom");
		mTblCRoomMember.updateSid(room.getSid(), sid, "updateVirtualRoom");
	}

	/**
	 * Same reuse rule as makeRoomAtServer but with no in-progress guard and no server call. The
	 * room gets a virtual sid and the current time, and members are added with time 0 so no read
	 * confirms are registered.
	 */
	public void makeVirtualRoom(int roomType, List<ContactObject> members, OnCompleteListener listener, String who) {
		Log.d(TAG, "makeVirtualRoom() - roomType: " + roomType);
		List<JSRmsMember> memberList = PTTUtil.contact2RmsMemberList(mContext, members, true); // without me
		final long opponent = !RMS.ROOM_TYPE.isGroup(roomType) ? Utils.getOpponent(mContext, members) : 0;

		if (!RMS.ROOM_TYPE.isGroup(roomType)) {
			ChatRoomObject room = getByOpponent(roomType, opponent);
			if (room != null) {
				int closedRoom = room.getClosedRoom();

				Log.d(TAG,"makeVirtualRoom. closedRoom ? " + closedRoom);

				if(closedRoom == 0) {
					Log.d(TAG, "makeVirtualRoom() - Already exist! - room: " + room.toString());
					if (listener != null) listener.onComplete(room);
					return;
				}
			}
		}

		long time = System.currentTimeMillis();
		long sid = makeVirtualSid();
		long owner = PTTSettings.getInstance(mContext).getLocalId();
		String name = getDefaultRoomName(roomType, members);
		int roomMembers = Utils.getRealMemberCount(mContext, members);

		createRoom(sid, roomType, 0, owner, opponent, name, roomMembers, time);
		addMember(new MemberObject(sid, PTTSettings.getInstance(mContext).toLocalUser()), 0, false, "makeVirtualRoom(me)");
		for (JSRmsMember member : memberList) {
			addMember(new MemberObject(sid, member), 0, false, "makeVirtualRoom(other)");
		}

		checkAndUpdateDefault(sid, "makeRoom");
		notifyRefreshed(sid, true, "makeRoom");

		if (listener != null)
			listener.onComplete(getRoom(sid));
	}

	/**
	 * Forwards a stored message to the user's own room through deliverOriginTo.
	 */
	public void deliverToMySelf(ChatDataObject item, OnCompleteListener listener) {
		Log.d(TAG, "deliverToMySelf() - item: " + item.toDebug(mContext));

		List<PickedTargetWrapper> wrappers = new ArrayList<>();
		wrappers.add(new PickedTargetWrapper(ContactsManager.getInstance(mContext).getMyObject()));
		deliverOriginTo(item, wrappers, listener);
	}

	/**
	 * text carries what is sent; filePath holds the full text when it was cut to 3000 characters,
	 * and is otherwise null.
	 */
	public static class PlainText {
		public String filePath;
		public String text;
	}

	/**
	 * Receives the single target room, or null when several rooms were targeted.
	 */
	public interface DeliverListener {
		void onComplete(ChatRoomObject room);
	}

	/**
	 * Resolves targets to rooms, which may create rooms and block, then converts the file to media
	 * files asynchronously and sends it to every room. With no rooms, or when conversion yields no
	 * files, the callback is not called.
	 */
	private void _deliverContentTo(final int mimeType,
								   final String _contentPath,
								   final List<PickedTargetWrapper> wrappers,
								   final DeliverListener cb) {
		Log.d(TAG, "_deliverContentTo");
		final List<ChatRoomObject> list = getPickedTarget2Rooms(wrappers, "deliverContentTo");

		if (list == null || list.size() == 0) {
			Log.e(TAG, "_deliverContentTo() - list is null!");
			return;
		}

		// Type 3 follows the photo copy-lock setting; every other type follows the video setting.
		final boolean copyLocked = mimeType == 3 ?
				PTTSettings.getInstance(mContext).getCopyLockPhoto() :
				PTTSettings.getInstance(mContext).getCopyLockVideo();

		final int maxSize = PTTDefine.getThumbMaxSize(copyLocked, mimeType);

		final int quality = PTTSettings.getInstance(mContext).getPhotoQuality();

		MediaUtil mediaUtil = new MediaUtil();
		mediaUtil.path2MediaFiles(
				mContext, 0,
				_contentPath,
				copyLocked, quality, maxSize, maxSize,
				new CRoomHelper.MediaFileListener() {
					@Override
					public void onComplete(MediaUtil.MediaFiles files) {
						Log.d(TAG, "_deliverContentTo() onComplete()");
						if (files == null) {
							Log.e(TAG, "_deliverContentTo() - file is null! - contentPath: " + _contentPath);
							return;
						}

						JSScfExtra extra = new JSScfExtra();
						switch (mimeType) {
							case 3: {
								// File lengths are cast to int for the extra, so only lengths
								// below 2^31 bytes keep their value.
								extra.setContentSize((int) FileUtil.getFileLength(files.contentPath));
								extra.setThumbnailSize((int) FileUtil.getFileLength(files.thumbPath));
							}
							break;

							case 4: {
								extra.setContentSize((int) FileUtil.getFileLength(files.contentPath));
								extra.setThumbnailSize((int) FileUtil.getFileLength(files.thumbPath));
								extra.setContentDuration(files.duration);
							}
							break;
						}

						for (ChatRoomObject room : list) {
							sendMedia(room, copyLocked, quality, 0, files, extra, null);
						}

						// One target room is reported back; several give null.
						if (list.size() == 1) {
							cb.onComplete(list.get(0));
						} else {
							cb.onComplete(null);
						}
					}
				});
	}

	/**
	 * Sends a file (type 5) with its size, name and MIME string to each resolved room without
	 * expiry; returns the room only when exactly one was targeted.
	 */
	private ChatRoomObject _deliverFileTo(String mimeType, String contentPath, File file, final List<PickedTargetWrapper> wrappers) {
		final List<ChatRoomObject> list = getPickedTarget2Rooms(wrappers, "deliverContentTo");
		if (list == null || list.size() == 0) {
			Log.e(TAG, "_deliverContentTo() - list is null!");
			return null;
		}

		ChatRoomObject deliverRoom = null;

		JSScfExtra extra = new JSScfExtra();
		extra.setContentSize((int) FileUtil.getFileLength(contentPath));
		extra.setContentName(file.getName());
		extra.setContentMimeType(mimeType);

		final boolean copyLocked = PTTSettings.getInstance(mContext).getCopyLockFile();

		for (ChatRoomObject room : list) {
			sendExtra(5, room, copyLocked, 0, contentPath, extra, null);
		}

		if (list.size() == 1) deliverRoom = list.get(0);
		return deliverRoom;
	}

	/**
	 * Wraps _deliverContentTo so the caller's listener is called only if conversion finishes.
	 */
	public void deliverContentTo(final int mimeType,
								 final String _contentPath,
								 final List<PickedTargetWrapper> wrappers,
								 final OnCompleteListener listener) {

		Log.d(TAG, "_deliverContentTo()" +
				" - mimeType: " + mimeType +
				", _contentPath: " + _contentPath +
				", wrappers.size: " + wrappers.size());

		_deliverContentTo(mimeType, _contentPath, wrappers, new DeliverListener() {
			@Override
			public void onComplete(ChatRoomObject room) {
				if (listener != null) listener.onComplete(room);
			}
		});
	}

	/**
	 * Runs on the caller's thread, and may block there while target rooms are created.
	 */
	public void deliverFileTo(String mimeType, String contentPath, File file, final List<PickedTargetWrapper> wrappers, final OnCompleteListener listener) {
		Log.d(TAG, "deliverFileTo() - mimeType: " + mimeType + ", _contentPath: " + contentPath + ", wrappers.size: " + wrappers.size());
		ChatRoomObject room = _deliverFileTo(mimeType, contentPath, file, wrappers);
		if (listener != null) listener.onComplete(room);
	}

	/**
	 * Forwards the stored message to each resolved room through sendOrigin; returns the room only
	 * for a single target.
	 */
	private ChatRoomObject _deliverOriginTo(ChatDataObject origin, final List<PickedTargetWrapper> wrappers) {
		final List<ChatRoomObject> list = getPickedTarget2Rooms(wrappers, "deliverContentTo");
		if (list == null || list.size() == 0) {
			Log.e(TAG, "_deliverContentTo() - list is null!");
			return null;
		}

		ChatRoomObject deliverRoom = null;

		for (final ChatRoomObject room : list) {
			sendOrigin(room, origin, "_deliverOriginTo");
		}

		if (list.size() == 1) deliverRoom = list.get(0);
		return deliverRoom;
	}

	public void deliverOriginTo(ChatDataObject item, final List<PickedTargetWrapper> wrappers, final OnCompleteListener listener) {
		Log.d(TAG, "deliverOriginTo() - origin: " + item.toDebug(mContext) + ", wrappers.size: " + wrappers.size());
		ChatRoomObject room = _deliverOriginTo(item, wrappers);
		if (listener != null) listener.onComplete(room);
	}

	/**
	 * Targets are resolved, which may create rooms, before the null-text check. Long text is saved
	 * once with sid 0 and the same request is sent to every room without expiry.
	 */
	private ChatRoomObject _deliverPlainTextTo(int mimeType, String plainText, final List<PickedTargetWrapper> wrappers) {
		final List<ChatRoomObject> list = getPickedTarget2Rooms(wrappers, "deliverPlainTextTo");
		if (list == null || list.size() == 0) {
			Log.e(TAG, "deliverPlainTextTo() - list is null!");
			return null;
		}

		ChatRoomObject deliverRoom = null;

		if (plainText == null) return null;

		PlainText request = new PlainText();
		request.filePath = null;
		request.text = plainText;
		if (request.text.length() > 3000) {
			request.filePath = FileUtil.saveLargeText(mContext, 0L, plainText);
			request.text = plainText.substring(0, 3000);
		}

		for (ChatRoomObject room : list) {
			sendPlainText(mimeType, room, 0L, request, null);
		}

		if (list.size() == 1) deliverRoom = list.get(0);
		return deliverRoom;
	}

	public void deliverPlainTextTo(int mimeType, String plainText, List<PickedTargetWrapper> wrappers, OnCompleteListener listener) {
		Log.d(TAG, "deliverPlainTextTo() - mimeType: " + mimeType + ", plainText: " + plainText + ", wrappers.size: " + wrappers.size());
		ChatRoomObject room = _deliverPlainTextTo(mimeType, plainText, wrappers);
		if (listener != null) listener.onComplete(room);
	}

	/**
	 * The thumbnail is made once from the recording's own sid, then the record's sid is set to
	 * each target room in turn before sending.
	 */
	private ChatRoomObject _deliverZZalTo(int mimeType, PTTRecordObject record, final List<PickedTargetWrapper> wrappers) {
		final List<ChatRoomObject> list = getPickedTarget2Rooms(wrappers, "deliverContentTo");
		if (list == null || list.size() == 0) {
			Log.e(TAG, "_deliverContentTo() - list is null!");
			return null;
		}

		ChatRoomObject deliverRoom = null;

		File file = null;
		if (record.isVideo()) {
			file = TIRecordManager.getInstance(mContext).saveVideoZZal2Thumbnail(record.getSid(), record.getKey(), record.getPath());
		}

		// record object content path, local path 동일하게 설정되어 있다.
		for (ChatRoomObject room : list) {
			record.setSid(room.getSid());
			sendPTTRecord(record, file, "_deliverZZalTo");
		}

		if (list.size() == 1) deliverRoom = list.get(0);
		return deliverRoom;
	}

	/**
	 * Runs the whole delivery, including any room creation, inside a Runnable given to
	 * Utils.runNew; the listener is called from there.
	 */
	public void deliverZZalTo(final int mimeType,
							  final PTTRecordObject record,
							  final List<PickedTargetWrapper> wrappers,
							  final OnCompleteListener listener) {
		Log.d(TAG, "_deliverContentTo()"
				+ " - mimeType: " + mimeType
				+ ", _record: " + record
				+ ", wrappers.size: " + wrappers.size());


		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				ChatRoomObject room = _deliverZZalTo(mimeType, record, wrappers);
				if (listener != null) listener.onComplete(room);
			}
		});
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Helper Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public List<ChatDataMemberObject> getCallMembers(long sid) {
		// Reads the call-member table that ChatCallRunner fills.
		return mTblCallMember.getMemberList(sid);
	}

	/**
	 * Copies every field of the source message, then overrides room, id, sender, flags, status,
	 * type and time so the copy is a fresh unsent outgoing message.
	 */
	private ChatDataObject getDefaultValue(final ChatRoomObject room, ChatDataObject destination,
										   String messageId, long incomingTime) {
		ChatDataObject incoming = new ChatDataObject();
		incoming.set(destination);
		incoming.setSid(room.getSid());
		incoming.setMessageId(messageId);
		incoming.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		incoming.setNewMsgFlag(0);
		incoming.setOutgoing(1);
		incoming.setSendStatus(0);
		incoming.setMimeType(destination.getMimeType());
		incoming.setIncomingTime(incomingTime);
		return incoming;
	}

	/**
	 * A fresh outgoing message: sent by the local user, not new, outgoing, send status 0, with the
	 * given type and time.
	 */
	private ChatDataObject getDefaultValue(final long sid, String messageId, int mime_type, long incomingTime) {
		ChatDataObject incoming = new ChatDataObject();
		incoming.setSid(sid);
		incoming.setMessageId(messageId);
		incoming.setFrom(PTTSettings.getInstance(mContext).toLocalUser());
		incoming.setNewMsgFlag(0);
		incoming.setOutgoing(1);
		incoming.setSendStatus(0);
		incoming.setMimeType(mime_type);
		incoming.setIncomingTime(incomingTime);
		return incoming;
	}

	/**
	 * Matches by iuid only; null when the list is null or has no match.
	 */
	public MemberObject findMember(List<MemberObject> members, MemberObject member) {
		if (members != null) {
			for (MemberObject currentMember : members) {
				if (currentMember.getIuid() == member.getIuid()) {
					return currentMember;
				}
			}
		}

		return null;
	}

	/**
	 * Does nothing while a runner exists, so repeated calls never start a second thread.
	 */
	public void startChatCallRunner() {
		Log.d(TAG, "startChatCallRunner()");
		if (mChatCallRunner != null) {
			Log.d(TAG, "startChatCallRunner() - Already Started!!");
			return;
		}

		mChatCallRunner = new ChatCallRunner();
		mChatCallRunner.setRunning(true);
		mChatCallRunner.start();
	}

	/**
	 * Reports whether a runner is set, not whether its thread is still alive.
	 */
	public boolean isChatCallRunning() {
		return mChatCallRunner != null;
	}

	/**
	 * Clears the running flag and drops the reference; the thread exits once its current wait, up
	 * to 5 minutes, returns.
	 */
	public void stopChatCallRunner() {
		Log.d(TAG, "stopChatCallRunner()");
		if (mChatCallRunner == null) {
			Log.d(TAG, "stopChatCallRunner() - Already Stopped!!");
			return;
		}

		mChatCallRunner.setRunning(false);
		mChatCallRunner = null;
	}

	/**
	 * Loop that waits for queued call sids and fetches each call's member list from the server.
	 */
	public class ChatCallRunner extends Thread {
		private boolean running;

		public void setRunning(boolean running) {
			this.running = running;
		}

		/**
		 * Waits up to 5 minutes per round; a sid of 0 means the wait ended with nothing to take,
		 * and the loop checks the flag again.
		 */
		@Override
		public void run() {
			Log.d(TAG, "ChatCallRunner(Enter)");
			while (running) {
				try {
					final long callSid = waitChatCall(5 * 60 * 1000L);
					if (callSid != 0) {
						process(callSid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d(TAG, "ChatCallRunner(Leave)");
		}

		/**
		 * Whatever the response, the sid is removed and the progress flag cleared so the next sid
		 * can be taken; only a successful response stores the member list for the call.
		 */
		private void process(final long callSid) {
			ChannelManager.getInstance(mContext).channelShow(callSid, null, new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					removeChatCall(callSid, "onResponse");
					if (response.isFAIL()) {
						Log.e(TAG, "channelShow() - callSid: " + callSid + ", response: " + response.toDisplay());
						return;
					}

					JSRmsRoomShowRes res = (JSRmsRoomShowRes) response.getObject();
					ChatRoomObject serverRoom = new ChatRoomObject();
					serverRoom.setChannelDetailValue(res);
					mTblCallMember.insert(callSid, serverRoom.getMemberList());
				}
			});
		}
	}

	/**
	 * When no call is in progress and the queue has entries, it takes one key, in HashMap order,
	 * and marks progress. Otherwise it waits up to the timeout and returns 0, so the caller must
	 * loop to pick up a sid queued during the wait.
	 */
	public long waitChatCall(long timeout) {
		Log.d(TAG, "waitChatCall() - millis: " + timeout);
		long sid = 0;
		synchronized (mChatCallHash) {
			// The progress flag keeps a second sid from being handed out until removeChatCall runs
			// for the first.
			if (!mChatCallProgress && mChatCallHash.size() > 0) {
				mChatCallProgress = true;
				sid = mChatCallHash.keySet().iterator().next();
			} else {
				try {
					mChatCallHash.wait(timeout);
				} catch (Exception e) {
				}
			}
		}

		return sid;
	}

	/**
	 * The sid is both key and value, so queuing the same call twice keeps one entry; notifyAll
	 * wakes the runner's wait.
	 */
	public void putChatCall(long callSid, String who) {
		Log.d(TAG, "putChatCall() - f: " + who + ", callSid: " + callSid);
		synchronized (mChatCallHash) {
			mChatCallHash.put(callSid, callSid);
			mChatCallHash.notifyAll();
		}
	}

	/**
	 * Clears the progress flag and removes the sid, then wakes the runner to take the next one.
	 */
	public void removeChatCall(long callSid, String who) {
		Log.d(TAG, "removeChatCall() - f: " + who + ", callSid: " + callSid);
		synchronized (mChatCallHash) {
			mChatCallProgress = false;
			mChatCallHash.remove(callSid);
			mChatCallHash.notifyAll();
		}
	}

	/**
	 * Call types 21 and 22 map to 33 for video or 1002 otherwise; any other call type maps to 31
	 * or 1001.
	 */
	private int room2MimeType(boolean video, int callType) {
		int mimeType = (callType != 21 && callType != 22)
				? (video ? 31 : 1001)
				: (video ? 33 : 1002);
		return mimeType;
	}

	/**
	 * Sends a share message carrying the share type, id and optional extra. A stop message (22)
	 * also marks the share stopped locally before it is queued.
	 */
	public ChatDataObject sendMss(final int mimeType,
								  final ChatRoomObject room,
								  final String shareType,
								  final String shareId,
								  final JSScfExtra extra,
								  final Listener listener) {
		Log.d(TAG, "sendMss() - room: " + room + ", shareType: " + shareType + ", shareId: " + shareId + ", extra: " + extra);
		try {
			long incomingTime = getLastChatTime(room.getSid());
			String messageId = PTTUtil.getMessageId(mContext);
			int memberCount = getMemberCount(room.getSid());

			ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, mimeType, incomingTime);
			chatData.setGroup(room.is1ToN());
			chatData.setMemberCount(memberCount);
			chatData.setUnread(memberCount - 1);
			chatData.setShareType(shareType);
			chatData.setShareId(shareId);

			if (extra != null) {
				chatData.setExtra(extra);
				chatData.setExtraData(JSUtil.json2String(extra));
			}

			insertChatData(chatData, "sendMss");

			if (chatData.getMimeType() == 22) {
				updateOperationStopped(chatData, "sendMss");
			}

			CDataManager.getInstance(mContext).putOutgoing(chatData, "sendMss");
			notifyNewChat(chatData.getSid(), true, "sendMss");

			if (listener != null) listener.onCompleted(true);
			return chatData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (listener != null) listener.onCompleted(false);
		return null;
	}

	/**
	 * Runs the bulk read confirm on the caller's thread and then records the read position for the
	 * room.
	 */
	public void sendInlineRead(final ChatDataObject origin) {
		Log.d(TAG, "sendInlineRead() - origin: " + origin.toDebug(mContext));
		_sendBulkReadConfirm(origin.getSid(), "sendInlineRead");
		updateReadPosition(origin.getSid());
	}

	/**
	 * Sends the reply as plain type 1 text without expiry, then marks the room read; an unknown
	 * room stops before either step.
	 */
	public void sendInlineReply(final ChatDataObject origin, final String replyText) {
		Log.d(TAG, "sendInlineReply() - sid: " + origin.getSid() + ", reply: " + replyText);
		ChatRoomObject room = getRoom(origin.getSid());
		if (room == null) {
			Log.e(TAG, "sendInlineReply() - room is null!");
			return;
		}

		PlainText request = new PlainText();
		request.filePath = null;
		request.text = replyText;
		sendPlainText(1, room, 0, request, null);
		sendInlineRead(origin);
	}

	/**
	 * Sends converted media to one room. Invalid files report false without storing anything. The
	 * thumbnail and content paths are set only when present, and quality and extra JSON are stored
	 * with it.
	 */
	public ChatDataObject sendMedia(final ChatRoomObject room,
									final boolean copyLocked,
									final int quality,
									final long timeExpireValue,
									final MediaUtil.MediaFiles files,
									final JSScfExtra extra,
									final Listener listener) {
		Log.d(TAG, "sendMedia() - room: " + room + ", copyLock: " + copyLocked + ", timeExpireValue: " + timeExpireValue + ", files: " + files);

		try {
			if (!files.isValid()) {
				Log.e(TAG, "sendMedia() - Invalid files");
				if (listener != null) {
					listener.onCompleted(false);
				}

				return null;
			}

			long incomingTime = getLastChatTime(room.getSid());
			String messageId = PTTUtil.getMessageId(mContext);

			int memberCount = getMemberCount(room.getSid());

			ChatDataObject chatData = getDefaultValue(room.getSid(), messageId, files.mimeType, incomingTime);
			chatData.setGroup(room.is1ToN());
			chatData.setMemberCount(memberCount);
			chatData.setUnread(memberCount - 1);

			if (copyLocked) {
				chatData.addChatFlag(2);
			}

			if (timeExpireValue > 0) {
				chatData.setTimeExpireValue(timeExpireValue);
			}

			if (!TextUtils.isEmpty(files.thumbPath)) {
				chatData.setThumbPath(files.thumbPath);
				chatData.setThumbHeight(files.thumbHeight);
				chatData.setThumbWidth(files.thumbWidth);
			}

			if (!TextUtils.isEmpty(files.contentPath)) {
				chatData.setContentPath(files.contentPath);
				chatData.setLocalPath(files.contentPath);
			}

			chatData.setExtraData(JSUtil.json2String(extra)); // this is not default value.
			chatData.setQuality(quality);

			insertChatData(chatData, "sendMedia");

			CDataManager.getInstance(mContext).putOutgoing(chatData, "sendMedia");

			notifyNewChat(chatData.getSid(), true, "sendMedia");

			if (listener != null) listener.onCompleted(true);
			return chatData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (listener != null) listener.onCompleted(false);
		return null;
	}

	/**
	 * Only the local user's own share is stopped by sending a stop message; for others' shares
	 * nothing is sent.
	 */
	public void stopMss(final ChatDataObject origin, String who) {
		Log.d(TAG, "stopMss() - f: " + who + ", item: " + origin.getMessageId());
		ChatRoomObject room = getRoom(origin.getSid());
		if (room == null) {
			Log.e(TAG, "stopMss() - room is null! sid: " + origin.getSid());
			return;
		}

		long localId = PTTSettings.getInstance(mContext).getLocalId();
		if (origin.getSender() == localId) {
			sendMss(22, room, origin.getShareType(), origin.getShareId(), null, null);
		}
	}

	/**
	 * A "www" share opens the web share view only for shares from others; any other share type
	 * opens the share activity, telling it whether the local user started the share.
	 */
	public void startMss(final ChatDataObject origin, final double locationX, final double locationY, final float zoomLevel, String who) {
		Log.d(TAG, "startMss() - f: " + who
				+ ", item: " + origin.getMessageId()
				+ ", mimeType: " + PTTDefine.MIME_TYPE.valueOf(origin.getMimeType())
				+ ", latitude: " + locationX
				+ ", longitude: " + locationY
				+ ", mapZoom: " + zoomLevel);
		final long localId = PTTSettings.getInstance(mContext).getLocalId();
		switch (origin.getShareType()) {
			case "www": {
				JSScfExtra extra = origin.getExtra();
				final String url = extra != null ? extra.getWebShareUrl() : null;
				if (origin.getSender() != localId) {
					PTTIntent.startWSViewActivity(mContext, origin.getSid(), origin.getShareType(), origin.getShareId(), url,
							/*isRefresh:*/false, /*fromOther:*/true, "startMss");
				}
			}
			break;
			default: {
				PTTIntent.startMSSActivity(mContext, origin, locationX, locationY, zoomLevel,
						origin.getSender() == localId, true, "startMss");
			}
			break;
		}
	}

	public void onLost() {
		Log.d(TAG, "onLost()");
		// Nothing To Do.
	}

	/**
	 * Resends every outgoing read receipt still in the IMDN table.
	 */
	public void onActive() {
		Log.d(TAG, "onActive()");

		List<ChatDataObject> imdnList = mTblImdn.getOutgoing();
		for (ChatDataObject imdn : imdnList) {
			CDataManager.getInstance(mContext).sendImdn(imdn);
		}
	}

	/**
	 * Only logs and returns the message unchanged.
	 */
	public ChatDataObject handleFCM(ChatDataObject incoming) {
		Log.d(TAG, "handleFCM() - ctype: " + incoming.getCType() + ", id: " + incoming.getMessageId() + ", incoming: " + incoming.toDebug(mContext));
		return incoming;
	}

	/**
	 * Fetches room details from the server for a room not yet verified. It upserts members without
	 * unread display, then creates or updates the room and refreshes the UI. A sid of 0 returns
	 * without calling the listener; a skipped check reports true when the room row exists.
	 */
	public void verifyRoomInfo(Context context, final ChatDataObject incomingData,
							   final Listener listener) {
		Log.d(TAG, "verifyRoomInfo() - incomingData: " + incomingData);

		final long sid = incomingData.getSid();
		if (sid == 0) {
			Log.e(TAG, "verifyRoomInfo / invalid room_id !");
			return;
		}
		Log.d(TAG, "verifyRoomInfo() - sid: " + sid);

		// checkIfVerified inserts a placeholder room when none exists, so createRoom below usually
		// finds that row and takes its updateAfterVerify path.
		if (!checkIfVerified(sid, incomingData)) {
			ChannelManager.getInstance(mContext).channelShow(sid, null, new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse response) {
					if (response.isSUCC() == false) {
						if (listener != null) listener.onCompleted(false);
						return;
					}

					JSRmsRoomDetailValue res = (JSRmsRoomShowRes) response.getObject();
					ChatRoomObject serverRoom = new ChatRoomObject();
					serverRoom.setChannelDetailValue(res);
					List<MemberObject> serverMembers = serverRoom.getMemberList();
					long localId = PTTSettings.getInstance(mContext).getLocalId();

					// Each member's invited time, or the room's creation time when it is 0, starts
					// its read tracking.
					for (int i = 0; i < serverMembers.size(); i++) {
						MemberObject serverMember = serverMembers.get(i);

						serverMember.setSid(sid);
						long timeVal = (serverMember.getInvitedTime() == 0 ? serverRoom.getCreateTime() : serverMember.getInvitedTime());
						addMemberAndUpdate(serverMember, timeVal, false, "verifyRoomInfo");
					}

					PTTIntent.sendUITouchEvent(mContext, 8011, "verifyRoomInfo");

					List<ContactObject> membersList = getMemberList(sid);
					int roomType = res.getRoomType();

					createRoom(sid, roomType, 0,
							0,
							RMS.ROOM_TYPE.isGroup(roomType) ? 0 :
									Utils.getOpponent(mContext, membersList),
							getDefaultRoomName(roomType, membersList),
							Utils.getRealMemberCount(mContext, membersList),
							incomingData.getIncomingTime());
					checkAndUpdateDefault(sid, "verifyRoomInfo");
					if (listener != null) listener.onCompleted(true);
					notifyRefreshed(incomingData.getSid(), true, "verifyRoomInfo");
				}
			});
		} else {
			if (checkIfExistRoom(sid)) {
				if (listener != null) listener.onCompleted(true);
			}
		}
	}

	/**
	 * True when a real room exists. Otherwise it first inserts a placeholder of type -1, then
	 * allows one server check per 5 seconds. Example: first call at 0 s proceeds, one at 3 s is
	 * skipped, one at 6 s proceeds.
	 */
	private boolean checkIfVerified(long sid, ChatDataObject incomingData) {

		ChatRoomObject chatRoom = mTblChatRoom.getBySid(sid);
		if (chatRoom != null && chatRoom.getRoomType() != -1) {
			Log.d(TAG, "checkIfVerified() - already exist!");
			return true;
		}

		if (chatRoom == null) {
			createRoom(sid, -1, 0, 0, 0, "", 0, incomingData.getIncomingTime());
		}

		long current = System.currentTimeMillis();
		// A first call stores the time and treats the previous time as 0, so the difference is
		// large and the check proceeds.
		Long lastTime = mVerifyRoom.get(sid);
		if (lastTime == null) {
			mVerifyRoom.put(sid, current);
			lastTime = 0L;
		}

		if ((current - lastTime) < 5000) {
			Log.d(TAG, "checkIfVerified() - already creating!"
					+ " current: " + current
					+ ", lastVerifiedTime: " + lastTime);
			return true;
		}

		mVerifyRoom.put(sid, current);
		return false;
	}

	/**
	 * A setting of 0 days disables cleanup. Otherwise rooms older than the cutoff are fully
	 * deleted; 30 days gives 30 * 86400000 = 2592000000 ms before now.
	 */
	public void deleteOldestRoom(String who) {
		Log.d(TAG, "deleteOldestRoom() - f: " + who);
		int oldestDay = PTTSettings.getInstance(mContext).getDeleteOldestDay();
		if (oldestDay == 0) {
			Log.e(TAG, "deleteOldestRoom() - not set!");
			return;
		}

		long current = System.currentTimeMillis();
		long oldestMillis = (long) oldestDay * 86400000L;
		long baseMillis = current - oldestMillis;
		Log.d(TAG, "deleteOldestRoom()"
				+ " - oldestDay: " + oldestDay
				+ ", current: " + current + ", " + DateUtil.toFormatString(current)
				+ ", oldestMillis: " + oldestMillis + ", " + DateUtil.toFormatString(oldestMillis)
				+ ", baseMillis: " + baseMillis + ", " + DateUtil.toFormatString(baseMillis));

		List<ChatRoomObject> cList = mTblChatRoom.getOldest(baseMillis);
		if (cList != null) {
			for (ChatRoomObject chatRoom : cList) {
				deleteRoomAndAll(chatRoom.getSid(), 0, true, "deleteOldestRoom");
			}
		}
	}

	/**
	 * Marks group rooms as deleted, cancels pending sends, and removes the room, its members, its
	 * messages, invite targets and files. It then clears its favorite entry, optionally refreshes
	 * the UI and cancels its notification.
	 */
	public void deleteRoomAndAll(long sid, long responseTime, boolean refresh, String who) {
		Log.d(TAG, "deleteRoomAndAll() - f: " + who + ", sid: " + sid + ", responseTime: " + responseTime);

		ChatRoomObject room = getRoom(sid);
		// Only an existing room that is neither 1:1 nor virtual gets a deletion mark; a
		// responseTime of 0, as from deleteOldestRoom, stores a mark of 1000.
		if (room != null && !room.is1To1() && !room.isVirtual()) {
			putDeletedRoom(sid, responseTime, "deleteRoomAndAll");
		}
		CDataManager.getInstance(mContext).cancel(sid, "deleteRoomAndAll");

		deleteRoom(sid);
		deleteMember(sid, who);
		deleteChatData(sid);
		deleteChatDataMember(sid);
		FileUtil.deleteRoom(mContext, sid);

		if (FavoritesManager.getInstance(mContext).isFav(2, sid)) {
			FavoritesManager.getInstance(mContext).update(2, sid, 0, 0,
					null, "deleteRoomAndAll");
		}

		if (refresh) notifyRefreshed(sid, true, "deleteRoomAndAll");

		// Clear Notification Related itself
		NotiManager.getInstance(mContext).cancelNewChat(sid, "deleteRoomAndAll");
	}

	/**
	 * Only 1:N rooms are released on the server; for any other or unknown room the listener gets a
	 * local HttpResponse(0, 200, null) at once.
	 */
	public void deleteRemoteRoom(long sid, ChannelManager.Listener listener) {
		Log.d(TAG, "deleteRemoteRoom() - sid: " + sid);
		ChatRoomObject room = getRoom(sid);
		if (room != null && room.is1ToN()) {
			ChannelManager.getInstance(mContext).talkRelease(sid, listener);
			return;
		}

		Log.d(TAG, "deleteRemoteRoom() - " + (room != null ? room.toDebug() : "null"));
		if (listener != null) listener.onResponse(new HttpResponse(0, 200, null));
	}

	/**
	 * Gives each outgoing message a strictly increasing time per room. The clock is seeded from
	 * the last stored message, else the room's last time, else now, then raised by 1 on each call.
	 * Example: last message at 5000 gives 5001, then 5002; after putLastChatTime(9000) the next is
	 * 9001.
	 */
	public long getLastChatTime(long sid) {
		Log.d(TAG, "getLastChatTime() - sid: " + sid);

		synchronized (mRoomCache) {
			ChatRoomObject roomObject = mRoomCache.get(sid);
			if (roomObject == null) {
				roomObject = new ChatRoomObject(sid);
				mRoomCache.put(sid, roomObject);
			}

			if (roomObject.getLastTime() == 0) {
				long currentTime = System.currentTimeMillis();

				ChatDataObject chatData = getLastChatData(sid);
				if (chatData != null) {
					currentTime = chatData.getIncomingTime();
				} else {
					ChatRoomObject chatRoom = getRoom(sid);
					if (chatRoom != null && chatRoom.getLastTime() != 0) {
						currentTime = chatRoom.getLastTime();
					}
				}

				roomObject.setLastTime(currentTime);
			}

			// Ensure Actual Sequence
			roomObject.setLastTime(roomObject.getLastTime() + 1);
			Log.d(TAG, "getLastChatTime() - sid: " + sid + ", lastTime: " + roomObject.getLastTime());
			return roomObject.getLastTime();
		}
	}

	/**
	 * Only raises the clock, never lowers it, so a late old message cannot make new sends reuse
	 * earlier times.
	 */
	public void putLastChatTime(long sid, long lastTime, String who) {
		Log.d(TAG, "putLastChatTime() - f: " + who + ", sid: " + sid + ", chatTime: " + lastTime);
		synchronized (mRoomCache) {
			ChatRoomObject roomObject = mRoomCache.get(sid);
			if (roomObject == null) {
				roomObject = new ChatRoomObject(sid);
				mRoomCache.put(sid, roomObject);
			}

			if (lastTime > roomObject.getLastTime()) {
				roomObject.setLastTime(lastTime);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Read Confirm
	/////////////////////////////////////////////////////////////////////////////////////

	public CReadConfirmReceiver getReadConfirmReceiver() {
		return mReadConfirmReceiver;
	}

	/**
	 * Confirms for the local user's own messages are dropped here and never reach the receiver.
	 */
	public void putIncomingReadConfirm(final ChatDataObject incoming, String who) {
		Log.d(TAG, "putIncomingReadConfirm() - f: " + who + ", incoming: " + incoming.toDebug(mContext));

		long localId = PTTSettings.getInstance(mContext).getLocalId();
		if (incoming.getSender() == localId) {
			Log.e(TAG, "putIncomingReadConfirm() - sender is me! skip this!!");
			return;
		}

		mReadConfirmReceiver.putIncomingReadConfirm(incoming, who);
	}

	/**
	 * Runs the bulk confirm inside a Runnable given to Utils.runNew so the caller does not wait on
	 * the cursor work.
	 */
	public void sendBulkReadConfirm(final long sid, final String who) {
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				_sendBulkReadConfirm(sid, who);
			}
		});
	}

	/**
	 * Queues a read receipt for every new message of the room, newest first, then finishes its
	 * emoticon history. A second call for the sid currently recorded returns at once, while a call
	 * for another sid replaces the record; finally resets it to 0 and closes the cursor.
	 */
	private void _sendBulkReadConfirm(long sid, String who) {
		Log.d(TAG, "sendBulkReadConfirm(begin) - f: " + who + ", sid: " + sid);

		synchronized (mReadConfirmLock) {
			if (mCurrReadConfirm == sid) {
				Log.w(TAG, "sendBulkReadConfirm() - already running....");
				return;
			}

			mCurrReadConfirm = sid;
		}

		Cursor cursor = null;
		try {
			// Only rows still flagged new are acknowledged.
			String selection = "sid=" + sid + " AND new_msg_flag=1";
			cursor = mTblCData.cursor(
					null, selection, null,
					"incoming_time DESC",
					null);
			if (cursor == null) {
				Log.d(TAG, "sendBulkReadConfirm() - cursor is null!");
				return;
			}

			if (cursor.moveToFirst()) {
				TBL_CHAT_DATA.INDEX index = TBL_CHAT_DATA.cursorToIndex(cursor);
				do {
					ChatDataObject data = mTblCData.fetchCursor2Object(index, cursor);

					CDataManager.getInstance(mContext).putImdn(
							-1, data, "sendBulkReadConfirm");
				} while (cursor.moveToNext());
			}

			// Finish EmoticonHistory Messages
			getInstance().finishEmoticonHistory(sid, "sendBulkReadConfirm");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (mReadConfirmLock) {
				mCurrReadConfirm = 0L;
			}
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					// Don't Care
				}
			}

			Log.d(TAG, "sendBulkReadConfirm(end) - f: " + who + ", sid: " + sid);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Inviting Room
	/////////////////////////////////////////////////////////////////////////////////////

	public List<ChatDataMemberObject> getInvitees(String messageId, String who) {
		// Reads only the in-memory cache; null on a miss.
		Log.d(TAG, "getInvitees() - f: " + who + ", messageId: " + messageId);

		synchronized (mInviteeCache) {
			return mInviteeCache.get(messageId);
		}
	}

	/**
	 * Returns the same list it stores, so callers can chain the call.
	 */
	public List<ChatDataMemberObject> putInvitees(String messageId,
												  List<ChatDataMemberObject> invitees, String who) {
		Log.d(TAG, "putInvitees() - f: " + who
				+ ", messageId: " + messageId
				+ ", invitees: " + invitees);

		synchronized (mInviteeCache) {
			mInviteeCache.put(messageId, invitees);
		}

		return invitees;
	}

	/**
	 * Loads invitees from the cache or table and joins their names; each name but the last is
	 * followed by the courtesy label and ", ". Example: A and B give "A" + label + ", B". Returns
	 * the unknown-friend string when no list exists.
	 */
	public String getInvitees(CRoomHelper room, String messageId, String who) {
		Log.d(TAG, "getInvitees() - f: " + who + ", messageId: " + messageId);

		List<ChatDataMemberObject> inviteeList = getInvitees(messageId, who);
		if (inviteeList == null) {
			inviteeList = mTblCDataMember.getInvitees(messageId);
			if (inviteeList != null) {
				putInvitees(messageId, inviteeList, who);
			}
		}

		if (inviteeList == null) {
			Log.w(TAG, "getInvitees()"
					+ " - invalid list selected!"
					+ " - messageId: " + messageId);
			return mContext.getString(R.string.chatting_unknown_friend);
		}

		StringBuffer names = new StringBuffer();
		for (int ii = 0; ii < inviteeList.size(); ii++) {
			ContactObject invitee = room.getMember(inviteeList.get(ii));
			if (ii != 0) {
				names.append(mContext.getString(R.string.common_label_sir) + ", ");
			}
			names.append(invitee.getUserName(mContext));
		}

		return names.toString();
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Deleted Room
	/////////////////////////////////////////////////////////////////////////////////////

	public void putInvitedRoom(long sid, long invitedTime) {
		// Recorded per sid; a later invite for the same room overwrites the time.
		Log.d(TAG, "putInvitedRoom() - sid: " + sid + ", invitedTime: " + invitedTime);
		synchronized (mInvitedRoom) {
			mInvitedRoom.put(sid, invitedTime);
		}
	}

	/**
	 * Called from handleInviteEvent's renewal callback once the room has been refreshed.
	 */
	public void removeInvitedRoom(long sid) {
		Log.d(TAG, "removeInvitedRoom() - sid: " + sid);
		synchronized (mInvitedRoom) {
			mInvitedRoom.remove(sid);
		}
	}

	/**
	 * The guard time is added before storing, so checkIfDeletedRoom needs an invite more than 1000
	 * ms after the given time to lift the mark.
	 */
	public void putDeletedRoom(long sid, long responseTime, String who) {
		Log.d(TAG, "putDeletedRoom() - f: " + who
				+ ", sid: " + sid
				+ ", deletedTime: " + responseTime);

		synchronized (mDeletedRoom) {
			responseTime += DELETE_GUARD_TIME;
			mDeletedRoom.put(sid, responseTime);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//  Other Helper Methods
	/////////////////////////////////////////////////////////////////////////////////////

	public List<ChatRoomObject> getPickedTarget2Rooms(List<PickedTargetWrapper> wrappers, String who) {
		// Turns picked targets into rooms: the local user maps to the self room (type 44), another
		// contact to a 1:1 room (type 7) with that opponent, and a picked room to itself. A
		// missing room is created through makeDeliveryRoom, which blocks, and a failed creation
		// leaves that target out.
		Log.d(TAG, "getPickedTarget2Rooms() - f: " + who);
		List<ChatRoomObject> list = new ArrayList<>();

		long mySelfIuid = PTTSettings.getInstance(mContext).getLocalId();
		for (PickedTargetWrapper wrapper : wrappers) {
			if (wrapper.type == 0) {
				if (wrapper.contact.getIuid() == mySelfIuid) {
					ChatRoomObject myRoom = getByRoomType(44);
					if (myRoom != null) {
						list.add(myRoom);
					} else {
						makeDeliveryRoom(list, null, "getPickedTarget2Rooms");
					}
				} else {
					ChatRoomObject o2oRoom = getByOpponent(7, wrapper.contact.getIuid());
					if (o2oRoom != null) {
						list.add(o2oRoom);
					} else {
						makeDeliveryRoom(list, wrapper.contact, "getPickedTarget2Rooms");
					}
				}
			} else {
				list.add(wrapper.roomWrapper.room);
			}
		}

		return list;
	}

	public void makeMySelfRoom(final OnCompleteListener listener, String who) {
		Log.d(TAG, "makeMySelfRoom() - f: " + who);
		long localId = PTTSettings.getInstance(mContext).getLocalId();

		// An existing self room is returned at once without a server call.
		ChatRoomObject myRoom = getByRoomType(44);
		if (myRoom != null) {
			if (listener != null) listener.onComplete(myRoom);
			return;
		}

		final int finalType = 44;
		ChannelManager.getInstance(mContext).chatOpen(finalType, null, new ArrayList<JSRmsMember>(), new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse resp) {
				if (resp.isFAIL()) {
					PopupManager.getInstance(mContext).showToast(R.string.room_create_failed);
					Log.e(TAG, "makeMySelfRoom() - failed to....");
					if (listener != null) listener.onComplete(null);
					return;
				}

				JSRmsRoomOpenRes res = (JSRmsRoomOpenRes) resp.getObject();
				long sid = res.getSid();
				long owner = PTTSettings.getInstance(mContext).getLocalId();
				String name = getDefaultRoomName(finalType, null);

				// A self room stores the local user as both owner and opponent with a member count
				// of 1.
				createRoom(sid, finalType, 0, owner, localId, name, 1, res.getCreateTime());
				addMember(new MemberObject(sid, PTTSettings.getInstance(mContext).toLocalUser()), resp.getResponseTime(), false, "makeMySelfRoom");

				checkAndUpdateDefault(sid, "makeRoom");
				notifyRefreshed(sid, true, "makeRoom");

				if (listener != null) listener.onComplete(getRoom(sid));
			}
		});
	}

	/**
	 * Creates a self room or a server 1:1 room and blocks until the callback has added the room,
	 * if any, to the list. The list is the monitor for both the wait and the callback's add.
	 */
	public void makeDeliveryRoom(final List<ChatRoomObject> rooms, ContactObject contact, final String who) {
		Log.d(TAG, "makeDeliveryRoom() - f: " + who);

		// A one-element array lets the anonymous callback set the flag; it is read and written
		// under the list's lock, so a callback that runs before the wait starts is not missed.
		final boolean[] done = new boolean[1];
		OnCompleteListener cb = new OnCompleteListener() {
			@Override
			public void onComplete(ChatRoomObject room) {
				Log.d(TAG, "makeDeliveryRoom()"
						+ " - f: " + who
						+ ", room: " + room);

				synchronized (rooms) {
					if (room != null) rooms.add(room);
					done[0] = true;
					rooms.notifyAll();
				}
			}
		};

		// wait on the list until the room is created
		synchronized (rooms) {
			if (contact == null) {
				makeMySelfRoom(cb, who);
			} else {
				List<ContactObject> params = new ArrayList<>();
				params.add(contact);
				makeRoomAtServer(7, params, cb, who);
			}

			// The wait has no timeout and ends once the callback has run, even when it ran at once
			// inside the synchronized block. The calling thread must not be the one that delivers
			// the callback.
			try {
				while (!done[0]) rooms.wait();
			} catch (Exception e) {
				// Don't care.
			}
		}
	}

	public ChatDataObject getFirstChatDataBySid(ChatRoomObject room) {
		ChatDataObject object = null;
		String selection = "sid=" + room.getSid();
		if (room.is1To1()) {
			selection += " AND mime_type NOT IN(101)";
		}
		// Uses the same rank as the other chat queries but with ascending time, so it returns the
		// oldest row of the first rank present.
		object = mTblCData.select1(null, selection, null,
				" CASE  WHEN send_status = 2 OR outgoing = 0  OR mime_type in( 101,103,13,22,931) THEN 2  ELSE 1  END , incoming_time ASC ");
		return object;
	}
}
