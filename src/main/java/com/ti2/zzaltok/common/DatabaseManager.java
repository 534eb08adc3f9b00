/*
 * Keeps one shared set of table wrappers over a single DatabaseHelper and records call history in
 * them. The first getInstance call builds the instance, and the constructor wraps every table
 * around the helper's writable database. startCallHistory writes a history row plus its member
 * rows when a call begins. stopCallHistory later finishes that row, using the id the channel
 * carries, and re-syncs the members. The remaining methods either query or clear the history table
 * or hand the raw table wrappers to callers, who then work on the same database.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.FavoritesObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.MyHistoryObject;
import com.ti2.zzaltok.database.DatabaseHelper;
import com.ti2.zzaltok.database.TBL_CHAT_CALL_MEMBER;
import com.ti2.zzaltok.database.TBL_CHAT_DATA;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_MEMBER;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_READER;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM_MEMBER;
import com.ti2.zzaltok.database.TBL_CONTACT;
import com.ti2.zzaltok.database.TBL_EMOTICON_CONTENT;
import com.ti2.zzaltok.database.TBL_EMOTICON_HISTORY;
import com.ti2.zzaltok.database.TBL_EMOTICON_PACKAGE;
import com.ti2.zzaltok.database.TBL_FAVORITES;
import com.ti2.zzaltok.database.TBL_GROUP;
import com.ti2.zzaltok.database.TBL_GROUP_MEMBER;
import com.ti2.zzaltok.database.TBL_IMDN;
import com.ti2.zzaltok.database.TBL_MY_HISTORY;
import com.ti2.zzaltok.database.TBL_MY_HISTORY_MEMBER;
import com.ti2.zzaltok.database.TBL_PROFILE;
import com.ti2.zzaltok.database.TBL_UNKNOWN;

import java.util.HashMap;
import java.util.List;

/** 통화기록, 채팅기록 등의 DB 제어를 담당. <br><br>
 * 핸드폰의 전화기록 또는 송수신 메시지 기록을 관리. <br>
 * {@link #getInstance(Context)} 로 Instance 를 받아와 이용하는 구조이며 DB open 동작은 자체 동작 된다.  */
public class DatabaseManager {
	
	public static final String TAG = "DatabaseManager";
	
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile DatabaseManager sInstance;
	
	/**
	 * Holds the Context from the first getInstance call only; later calls never replace it.
	 */
	private Context mContext = null;

	private DatabaseHelper mHelper = null;
	
	private TBL_CONTACT					mTblContact;
	
	private TBL_MY_HISTORY				mMyHistory;
	private TBL_MY_HISTORY_MEMBER		mMyHistoryMember;

	private TBL_CHAT_ROOM				mTblCRoom;
	private TBL_CHAT_ROOM_MEMBER		mTblCRoomMember;
	private TBL_CHAT_DATA				mTblCData;
	private TBL_CHAT_DATA_MEMBER		mTblCDataMember;
	private TBL_IMDN					mTblImdn;
	private TBL_CHAT_CALL_MEMBER		mTblCallMember;
	
	private TBL_FAVORITES				mTblFavorites;

	private TBL_GROUP					mTblGroup;
	private TBL_GROUP_MEMBER			mTblGroupMember;
	
	private TBL_UNKNOWN					mTblUnknown;

	private TBL_PROFILE					mTblProfile;

	// 특정 Sticker
	private TBL_EMOTICON_PACKAGE	mTblEmoticonPackage;

	private TBL_EMOTICON_CONTENT	mTblEmoticonContent;
	private TBL_EMOTICON_HISTORY	mTblEmoticonHistory;

	// 읽지 않은 사람목록
	private TBL_CHAT_DATA_READER	mTblCDataReader;
	
	private HashMap<String, FavoritesObject>	mFavMap;

	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * instances. The ctx argument is used only on that first build.
	 */
	public static DatabaseManager getInstance(Context ctx) {
		if(sInstance == null) {
			synchronized (DatabaseManager.class) {
				if (sInstance == null)
					sInstance = new DatabaseManager(ctx);
			}
		}
		return sInstance;
	}

	/**
	 * Every table wrapper is created here in one pass, so each getter below returns a non-null
	 * wrapper for the life of the process.
	 */
	private DatabaseManager(Context context) {
		// DB Open 처리
		mHelper = new DatabaseHelper(context);
		
		mContext = context;
		
		mTblContact = new TBL_CONTACT(mHelper.getWritableDatabase());
		
		mMyHistory = new TBL_MY_HISTORY(mHelper.getWritableDatabase());
		mMyHistoryMember = new TBL_MY_HISTORY_MEMBER(mHelper.getWritableDatabase());
	
		mTblCRoom = new TBL_CHAT_ROOM(mHelper.getWritableDatabase());
		mTblCRoomMember = new TBL_CHAT_ROOM_MEMBER(mHelper.getWritableDatabase());
		mTblCData = new TBL_CHAT_DATA(mHelper.getWritableDatabase());
		mTblCDataMember = new TBL_CHAT_DATA_MEMBER(mHelper.getWritableDatabase());
		mTblImdn = new TBL_IMDN(mHelper.getWritableDatabase());
		mTblCallMember = new TBL_CHAT_CALL_MEMBER(mHelper.getWritableDatabase());
		
		mTblFavorites = new TBL_FAVORITES(mHelper.getWritableDatabase());

		mTblGroup = new TBL_GROUP(mHelper.getWritableDatabase());
		mTblGroupMember = new TBL_GROUP_MEMBER(mHelper.getWritableDatabase());
		
		mTblUnknown = new TBL_UNKNOWN(mHelper.getWritableDatabase());

		mTblProfile = new TBL_PROFILE(mHelper.getWritableDatabase());
		mTblEmoticonPackage = new TBL_EMOTICON_PACKAGE(mHelper.getWritableDatabase());
		mTblEmoticonContent = new TBL_EMOTICON_CONTENT(mHelper.getWritableDatabase());

		mTblEmoticonHistory = new TBL_EMOTICON_HISTORY(mHelper.getWritableDatabase());
		mTblCDataReader = new TBL_CHAT_DATA_READER(mHelper.getWritableDatabase());

		mFavMap = new HashMap<String, FavoritesObject>();
	}

	// ===========================================================================================================
	// CallHistory.
	public MyHistoryObject startCallHistory(ChatRoomObject channel, boolean isOutgoing, String f) {
		Log.d(TAG, "startCallHistory() - f: " + f + ", outgoing: " + isOutgoing);

		// The same timestamp is used as both start and stop time, so a row that is never stopped
		// shows a zero duration.
		long now = System.currentTimeMillis();

		MyHistoryObject call = new MyHistoryObject();
		call.setSid(channel.getSid());
		call.setGroupId(0L);
		call.setHistoryName(channel.getTitle());


		call.setRoomType(channel.getRoomType());

		// The mime type is chosen only from the video flag (33 for video, otherwise 31). These are
		// the only two values this method writes.
		if (channel.isTypeTELVideo()) {
			call.setMimeType(33);
		}
		else {
			call.setMimeType(31);
		}

		call.setStartTime(now);
		call.setStopTime(now);
		call.setOutgoing(isOutgoing?1:0);
		MemberObject otherMember = channel.getAnotherMember();

		// Result starts at 1. stopCallHistory overwrites it with the channel's final result.
		call.setResult(1);

		// Target fields are filled only when the channel has another member. Otherwise they keep
		// MyHistoryObject's defaults.
		if (otherMember != null) {
			call.setTargetIuid(otherMember.getIuid());
			call.setTargetMdn(otherMember.getE164());
			call.setTargetName(otherMember.getNickName());
			call.setTargetThumbnail(otherMember.getThumbUrl());
		}

		call.setTargetExtNumber(channel.getTargetExtNumber());

		// channel must be non-null, because it is used without a check above. The id returned here
		// keys the member rows that follow.
		long id = mMyHistory.startHistory(call);

		mMyHistoryMember.checkAndUpdateMembers(id, channel.getMemberList());

		// Sends a UI event (8022) so screens can refresh after the new history row is written.
		PTTIntent.sendUITouchEvent(mContext, 8022, "startCallHistory");

		return call;
	}
	
	public void stopCallHistory(ChatRoomObject channel, String f) {
		Log.d(TAG, "stopCallHistory() - f: " + f + ", channel: " + channel);
		
		if(channel == null){
			Log.e(TAG, "stopCallHistory() - channel is null!");
			return;
		}

		// Needs a history id above zero on the channel, set by earlier call-start handling.
		// Without it there is no row to close, so nothing is written.
		if (channel.getCallHistoryId() <= 0) {
			Log.e(TAG, "stopCallHistory() - history is not set!");
			return;
		}

		long now = System.currentTimeMillis();

		// The title is rebuilt from the current member list, so members who joined during the call
		// appear in the final name.
		String historyName = Utils.list2ArrangedTitle(mContext, channel.getMemberList());

		// A result of 5 also sets the row's flag argument to 1. That is the same value that the
		// filtered history query selects and that triggers putMissedCall below.
		mMyHistory.stopHistory(channel.getCallHistoryId(), channel.getSid(),
				historyName, now,
				channel.getCallHistoryResult() == 5 ? 1 : 0,
				channel.getCallHistoryResult());

		// Members are synced again because the member list may have changed between start and
		// stop.
		mMyHistoryMember.checkAndUpdateMembers(channel.getCallHistoryId(), channel.getMemberList());

		if(channel.getCallHistoryResult() == 5) {
			// 부재중 표시 갱신.
			NotiManager.getInstance(mContext).putMissedCall("stopCallHistory", now);

		}
	}

	
	// ===========================================================================================================
	// db유틸
	
	public void truncate() {
		Log.d(TAG, "truncate()");
		
		// Empties all 18 table wrappers built in the constructor. Any table added there must also
		// be added here, or it will survive a reset.
		mTblContact.truncate();
		mMyHistory.truncate();
		mMyHistoryMember.truncate();
		mTblCRoom.truncate();
		mTblCRoomMember.truncate();
		mTblCData.truncate();
		mTblCDataMember.truncate();
		mTblImdn.truncate();
		mTblCallMember.truncate();
		mTblFavorites.truncate();
		mTblGroup.truncate();
		mTblGroupMember.truncate();
		mTblUnknown.truncate();
		mTblProfile.truncate();
		mTblEmoticonPackage.truncate();
		mTblEmoticonContent.truncate();
		mTblEmoticonHistory.truncate();
		mTblCDataReader.truncate();
	}
	
	/**
	 * Empties only the history table. History member rows and all other tables are left as they
	 * are.
	 */
	public void deleteAll() {
		mMyHistory.truncate();
	}

	public void updateAcceptTime(long sid, long acceptTime, String f) {
		Log.d(TAG, "updateAcceptTime()/sid - " + sid + ", f - " + f);

		mMyHistory.updateAcceptTime(sid, acceptTime);
	}

	/**
	 * These accessors return the shared wrappers built in the constructor. Callers then work on
	 * the same database directly, bypassing this class's logging and history logic.
	 */
	public TBL_CHAT_DATA_READER getTblCDataReader() {
		return mTblCDataReader;
	}

	public TBL_CHAT_CALL_MEMBER getTblChatCallMember() {
		return mTblCallMember;
	}
	
	public TBL_CHAT_DATA getTblChatData() {
		return mTblCData;
	}
	
	public TBL_CHAT_DATA_MEMBER getTblChatDataMember() {
		return mTblCDataMember;
	}
	
	public TBL_CHAT_ROOM getTblChatRoom() {
		return mTblCRoom;
	}
	
	public TBL_CHAT_ROOM_MEMBER getTblChatRoomMember() {
		return mTblCRoomMember;
	}

	public TBL_EMOTICON_CONTENT getTblEmoticonContent() {
		return mTblEmoticonContent;
	}

	public TBL_EMOTICON_HISTORY getTblEmoticonHistory() {
		return mTblEmoticonHistory;
	}

	public TBL_EMOTICON_PACKAGE getTblEmoticonPackage() {
		return mTblEmoticonPackage;
	}

	public TBL_IMDN getTblImdn() {
		return mTblImdn;
	}
	
	public TBL_CONTACT getTblNContact() {
		return mTblContact;
	}

	public TBL_FAVORITES getTblFavorites() {
		return mTblFavorites;
	}
	
	public TBL_GROUP getTblGroup() {
		return mTblGroup;
	}
	
	public TBL_GROUP_MEMBER getTblGroupMember() {
		return mTblGroupMember;
	}


	public TBL_UNKNOWN getTblUnknown() {
		return mTblUnknown;
	}
	
	public TBL_PROFILE getTblProfile() {
		return mTblProfile;
	}
	
	// ===========================================================================================================
	// MyHistory
	
	public Cursor queryMyHistory(boolean showAll) {
		// showAll false adds result=5. Both variants keep only room types 11 and 21 and put the
		// newest rows first (highest _id). The caller owns the returned Cursor and must close it.
		String sql = showAll ? "SELECT * FROM tbl_my_history WHERE room_type IN (11, 21) ORDER BY _id DESC"
				: "SELECT * FROM tbl_my_history WHERE result=5 AND room_type IN (11, 21) ORDER BY _id DESC";
		return mMyHistory.cursor(sql);
	}

	/**
	 * Returns an empty MyHistoryObject instead of null when reading the cursor throws, so list
	 * binding never sees null.
	 */
	public MyHistoryObject fetchMyHistory(Cursor cursor) {
		try {
			return mMyHistory.fetchCursor2Object(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new MyHistoryObject();
	}

	public int countMyHistory(boolean showAll) {
		// Uses the same filters as queryMyHistory, so the count matches the number of rows that
		// query returns for the same showAll value.
		String selection = showAll ? "room_type IN (11, 21)" : "result=5 AND room_type IN (11, 21)";
		return mMyHistory.getCount(selection, null);
	}

	public TBL_MY_HISTORY getMyHistory() {
		return mMyHistory;
	}

	public TBL_MY_HISTORY_MEMBER getMyHistoryMember() {
		return mMyHistoryMember;
	}

	public int deleteMyHistory(long id) {
		// The id is written into the where clause directly. Only the history row with that _id is
		// targeted.
		String whereClause = "_id=" + id;
		return mMyHistory.delete(whereClause, null);
	}

	public List<MyHistoryObject> getHistory() {
		// No filter is applied, so unlike queryMyHistory this returns every room type and every
		// result.
		return mMyHistory.select(null, null, null, null, null);
	}

	public int getMissedCallCount() {
		return mMyHistory.getNewMissedCount();
	}

	public void updateMissedCallFlag(String f) {
		Log.d(TAG, "updateMissedFlag() - f: " + f);

		mMyHistory.updateNewMissedFlag();
	}

	public SQLiteDatabase getReadableDatabase() {
		return mHelper.getReadableDatabase();
	}

}
