/*
 * Maps chat rooms between the tbl_chat_room SQLite table and ChatRoomObject, on top of the generic
 * TABLE base class, which supplies the select, insert, update, delete and count helpers and the
 * shared db handle. Reads go through cursorToIndex, which finds each column position once, and
 * then fetchCursor2Object, which copies only the columns the cursor holds. Whole-object writes go
 * through fetchObject2Values, while single-field changes build their own UPDATE strings, most of
 * them keyed on _id. The last message is kept as JSON text and rebuilt into a LastMessage on read.
 * The three ...ForSync methods each run their batch in one transaction.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.LastMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Table helper for chat rooms; every query and statement here runs on the db field inherited from
 * TABLE and targets TABLE_NAME.
 */
public class TBL_CHAT_ROOM
		extends TABLE<ChatRoomObject>
{
	public static final String TABLE_NAME = "tbl_chat_room";

	/**
	 * Column names; the Java constant and the SQL name differ for STATUS (_status) and
	 * LAST_READ_POS_LOAD_TIME (last_floor_time), so SQL must be built from these constants and not
	 * from the field names.
	 */
	public static final String SID = "_id";
	public static final String ROOM_TYPE = "room_type";
	public static final String ROOM_FLAG = "room_flag";
	public static final String OWNER = "owner";
	public static final String OPPONENT = "opponent";
	public static final String PROFILE_IMAGE_NO = "profile_image_no";
	public static final String THUMBNAIL = "thumbnail";
	public static final String PROFILE_HOLDER = "profile_holder";
	public static final String GROUP_ID = "group_id";
	public static final String GROUP_NAME = "group_name";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String MODIFIED_NAME = "modified_name";
	public static final String MEMBER_COUNT = "member_count";
	public static final String CONNECT_NUMBER = "connect_number";
	public static final String STATUS = "_status";
	public static final String NEW_MSG_COUNT = "new_msg_count";
	public static final String FAILED_MSG_COUNT = "failed_msg_count";
	public static final String LAST_MSG_MEMBER = "last_msg_member";
	public static final String LAST_MSG = "last_msg";
	public static final String CREATE_TIME = "create_time";
	public static final String LAST_TIME = "last_time";
	public static final String INVITE_TIME = "invite_time";
	public static final String LAST_READ_POS_ID = "last_read_pos_id";
	public static final String LAST_READ_POS_TIME = "last_read_pos_time";
	public static final String LAST_READ_POS_LOAD_TIME = "last_floor_time";
	public static final String ROOM_KIND = "room_kind";
	public static final String FAVORITES = "favorites";
	public static final String NEW_MSG_ALARM = "new_msg_alarm";
	public static final String CLOSED_ROOM = "closed_room";
	public static final String TIME_EXPIRE_VALUE = "time_expire_value";
	public static final String PIN = "PIN";
	public static final String HIDDEN = "hidden";

	/**
	 * IF NOT EXISTS lets this run on every open without failing. room_flag and name are NOT NULL
	 * with no default, so an insert that lacks either is rejected. new_msg_alarm defaults to 1,
	 * and every other integer with a default starts at 0. fetchObject2Values always puts _id
	 * explicitly, so a row takes the id held by its object.
	 */
	public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ("
			+ SID + " INTEGER NOT NULL UNIQUE PRIMARY KEY, "
			+ ROOM_TYPE + " INTEGER DEFAULT 0, "
			+ ROOM_FLAG + " INTEGER NOT NULL, "
			+ OWNER + " INTEGER, "
			+ OPPONENT + " INTEGER, "
			+ PROFILE_IMAGE_NO + " INTEGER, "
			+ THUMBNAIL + " TEXT, "
			+ PROFILE_HOLDER + " TEXT, "
			+ GROUP_ID + " INTEGER DEFAULT 0, "
			+ GROUP_NAME + " TEXT, "
			+ NAME + " TEXT NOT NULL, "
			+ DESCRIPTION + " TEXT, "
			+ MODIFIED_NAME + " TEXT, "
			+ MEMBER_COUNT + " INTEGER DEFAULT 0, "
			+ CONNECT_NUMBER + " INTEGER DEFAULT 0, "
			+ STATUS + " INTEGER DEFAULT 0, "
			+ NEW_MSG_COUNT + " INTEGER DEFAULT 0,"
			+ FAILED_MSG_COUNT + " INTEGER DEFAULT 0,"
			+ LAST_MSG_MEMBER + " TEXT, "
			+ LAST_MSG + " TEXT, "
			+ CREATE_TIME + " INTEGER DEFAULT 0, "
			+ LAST_TIME + " INTEGER DEFAULT 0, "
			+ LAST_READ_POS_LOAD_TIME + " INTEGER DEFAULT 0, "
			+ INVITE_TIME + " INTEGER DEFAULT 0, "
			+ ROOM_KIND + " INTEGER DEFAULT 0, "
			+ LAST_READ_POS_ID + " TEXT,"
			+ LAST_READ_POS_TIME + " INTEGER DEFAULT 0, "
			+ FAVORITES + " INTEGER DEFAULT 0, "
			+ NEW_MSG_ALARM + " INTEGER DEFAULT 1, "
			+ CLOSED_ROOM + " INTEGER DEFAULT 0, "
			+ TIME_EXPIRE_VALUE + " INTEGER DEFAULT 0, "
			+ PIN + " INTEGER DEFAULT 0,"
			+ HIDDEN + " INTEGER DEFAULT 0 "
			+ ");";

	/**
	 * IF EXISTS keeps this from failing when the table was never created; running it discards
	 * every stored room.
	 */
	public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Passes TABLE_NAME up so the inherited helpers act on this table through the given database.
	 */
	public TBL_CHAT_ROOM(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}

	// Quotes a value as an SQL string literal; null becomes 'null'
	private static String quote(String value) {
		// The result already carries its surrounding single quotes and doubles any inner quote,
		// for example Tom's becomes 'Tom''s', so callers append it directly after "=".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Holds the cursor position of each column as found by cursorToIndex; a field is -1 when the
	 * query did not select that column, and fetchCursor2Object then skips it.
	 */
	public static class INDEX
	{
		public int SID;
		public int ROOM_TYPE;
		public int ROOM_FLAG;
		public int OWNER;
		public int OPPONENT;
		public int PROFILE_IMAGE_NO;
		public int THUMBNAIL;
		public int PROFILE_HOLDER;
		public int GROUP_ID;
		public int GROUP_NAME;
		public int NAME;
		public int DESCRIPTION;
		public int MODIFIED_NAME;
		public int MEMBER_COUNT;
		public int CONNECT_NUMBER;
		public int STATUS;
		public int NEW_MSG_COUNT;
		public int FAILED_MSG_COUNT;
		public int LAST_MSG_MEMBER;
		public int LAST_MSG;
		public int CREATE_TIME;
		public int LAST_TIME;
		public int LAST_READ_POS_LOAD_TIME;
		public int INVITE_TIME;
		public int ROOM_KIND;
		public int LAST_READ_POS_ID;
		public int LAST_READ_POS_TIME;
		public int FAVORITES;
		public int NEW_MSG_ALARM;
		public int CLOSED_ROOM;
		public int TIME_EXPIRE_VALUE;
		public int PIN;
		public int HIDDEN;
	}

	/**
	 * Looks up every column position once per cursor, so a loop over many rows avoids repeated
	 * name lookups; it works with any projection, and columns left out come back as -1 from
	 * getColumnIndex.
	 */
	public static INDEX cursorToIndex(Cursor cursor)
	{
		INDEX idx = new INDEX();

		idx.SID = cursor.getColumnIndex(SID);
		idx.ROOM_TYPE = cursor.getColumnIndex(ROOM_TYPE);
		idx.ROOM_FLAG = cursor.getColumnIndex(ROOM_FLAG);
		idx.OWNER = cursor.getColumnIndex(OWNER);
		idx.OPPONENT = cursor.getColumnIndex(OPPONENT);
		idx.PROFILE_IMAGE_NO = cursor.getColumnIndex(PROFILE_IMAGE_NO);
		idx.THUMBNAIL = cursor.getColumnIndex(THUMBNAIL);
		idx.PROFILE_HOLDER = cursor.getColumnIndex(PROFILE_HOLDER);
		idx.GROUP_ID = cursor.getColumnIndex(GROUP_ID);
		idx.GROUP_NAME = cursor.getColumnIndex(GROUP_NAME);
		idx.NAME = cursor.getColumnIndex(NAME);
		idx.DESCRIPTION = cursor.getColumnIndex(DESCRIPTION);
		idx.MODIFIED_NAME = cursor.getColumnIndex(MODIFIED_NAME);
		idx.MEMBER_COUNT = cursor.getColumnIndex(MEMBER_COUNT);
		idx.CONNECT_NUMBER = cursor.getColumnIndex(CONNECT_NUMBER);
		idx.STATUS = cursor.getColumnIndex(STATUS);
		idx.NEW_MSG_COUNT = cursor.getColumnIndex(NEW_MSG_COUNT);
		idx.FAILED_MSG_COUNT = cursor.getColumnIndex(FAILED_MSG_COUNT);
		idx.LAST_MSG_MEMBER = cursor.getColumnIndex(LAST_MSG_MEMBER);
		idx.LAST_MSG = cursor.getColumnIndex(LAST_MSG);
		idx.CREATE_TIME = cursor.getColumnIndex(CREATE_TIME);
		idx.LAST_TIME = cursor.getColumnIndex(LAST_TIME);
		idx.LAST_READ_POS_LOAD_TIME = cursor.getColumnIndex(LAST_READ_POS_LOAD_TIME);
		idx.INVITE_TIME = cursor.getColumnIndex(INVITE_TIME);
		idx.LAST_READ_POS_ID = cursor.getColumnIndex(LAST_READ_POS_ID);
		idx.LAST_READ_POS_TIME = cursor.getColumnIndex(LAST_READ_POS_TIME);
		idx.ROOM_KIND = cursor.getColumnIndex(ROOM_KIND);
		idx.FAVORITES = cursor.getColumnIndex(FAVORITES);
		idx.NEW_MSG_ALARM = cursor.getColumnIndex(NEW_MSG_ALARM);
		idx.CLOSED_ROOM = cursor.getColumnIndex(CLOSED_ROOM);
		idx.TIME_EXPIRE_VALUE = cursor.getColumnIndex(TIME_EXPIRE_VALUE);
		idx.PIN = cursor.getColumnIndex(PIN);
		idx.HIDDEN = cursor.getColumnIndex(HIDDEN);

		return idx;
	}

	/**
	 * Deletes the room whose _id equals sid and returns the inherited delete result unchanged.
	 */
	public int delete(long sid) {
		String condition = SID + "=" + sid;
		return delete(condition, null);
	}

	/**
	 * Deletes each listed room by _id inside one transaction and returns the summed counts,
	 * leaving any -1 from a single delete out of the sum. If any step throws,
	 * setTransactionSuccessful is never reached, so endTransaction rolls back the whole batch and
	 * -1 is returned. An empty list returns 0, and a null list throws inside the try and also
	 * returns -1.
	 */
	public int deleteForSync(List<ChatRoomObject> objList)
	{
		try {
			int count = 0;
			db.beginTransaction();
			for(ChatRoomObject obj : objList) {
				String condition = SID + "=" + obj.getSid();
				int ret = delete(condition, null);
				if (ret != -1) {
					count += ret;
				}
			}
			// Only marks the batch for commit; the commit itself happens in endTransaction in the
			// finally block.
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "deleteForSync() - count: " + count);
			return count;
		} catch(Exception e) {
			e.printStackTrace();
			Log.d(TABLE_NAME, "deleteForSync() - count: -1");
			return -1;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Turns each cursor row into a ChatRoomObject, finding column positions once from the first
	 * row. An empty cursor yields an empty list. An exception part-way is printed and swallowed,
	 * and the rooms read before it are returned. The cursor is not closed here, so it stays owned
	 * by the caller.
	 */
	@Override
	public List<ChatRoomObject> fetchCursor2List(Cursor cursor)
	{
		List<ChatRoomObject> list = new ArrayList<>();
		ChatRoomObject obj;
		try {
			// moveToFirst is false for an empty cursor, which also skips the index lookup.
			if(cursor.moveToFirst()) {
				INDEX idx = cursorToIndex(cursor);
				do {
					obj = fetchCursor2Object(idx, cursor);
					list.add(obj);
				} while (cursor.moveToNext());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the row the cursor is positioned on, so the caller must move it first. Column
	 * positions are found again on every call, so fetchCursor2List or the INDEX overload suits
	 * many rows better.
	 */
	public ChatRoomObject fetchCursor2Object(Cursor cursor)
	{
		INDEX idx = cursorToIndex(cursor);
		return fetchCursor2Object(idx, cursor);
	}

	/**
	 * Copies each selected column into a new room. Fields whose column is absent from the
	 * projection keep whatever the new ChatRoomObject holds by default. Some columns feed setters
	 * with other names, for example profile_image_no feeds setDefaultImageNum and new_msg_alarm
	 * feeds setAlarmValue.
	 */
	public ChatRoomObject fetchCursor2Object(INDEX idx, Cursor cursor)
	{
		ChatRoomObject obj = new ChatRoomObject();

		if(idx.SID != -1) {
			obj.setSid(cursor.getLong(idx.SID));
		}

		if(idx.ROOM_TYPE != -1) {
			obj.setRoomType(cursor.getInt(idx.ROOM_TYPE));
		}

		if(idx.ROOM_FLAG != -1) {
			obj.setRoomFlag(cursor.getInt(idx.ROOM_FLAG));
		}

		if(idx.OWNER != -1) {
			obj.setOwner(cursor.getLong(idx.OWNER));
		}

		if(idx.OPPONENT != -1) {
			obj.setOpponent(cursor.getLong(idx.OPPONENT));
		}

		if(idx.PROFILE_IMAGE_NO != -1) {
			obj.setDefaultImageNum(cursor.getInt(idx.PROFILE_IMAGE_NO));
		}

		if(idx.THUMBNAIL != -1) {
			obj.setThumbUrl(cursor.getString(idx.THUMBNAIL));
		}

		if(idx.PROFILE_HOLDER != -1) {
			obj.setProfileHolder(cursor.getString(idx.PROFILE_HOLDER));
		}

		if(idx.GROUP_ID != -1) {
			obj.setGroupId(cursor.getLong(idx.GROUP_ID));
		}

		if(idx.GROUP_NAME != -1) {
			obj.setGroupName(cursor.getString(idx.GROUP_NAME));
		}

		if(idx.NAME != -1) {
			obj.setName(cursor.getString(idx.NAME));
		}

		if(idx.DESCRIPTION != -1) {
			obj.setDescription(cursor.getString(idx.DESCRIPTION));
		}

		if(idx.MODIFIED_NAME != -1) {
			obj.setModifiedName(cursor.getString(idx.MODIFIED_NAME));
		}

		if(idx.MEMBER_COUNT != -1) {
			obj.setMemberCount(cursor.getInt(idx.MEMBER_COUNT));
		}

		if(idx.CONNECT_NUMBER != -1) {
			obj.setConnectNumber(cursor.getInt(idx.CONNECT_NUMBER));
		}

		if(idx.STATUS != -1) {
			obj.setStatus(cursor.getInt(idx.STATUS));
		}

		if(idx.NEW_MSG_COUNT != -1) {
			obj.setNewMsgCount(cursor.getInt(idx.NEW_MSG_COUNT));
		}

		if(idx.FAILED_MSG_COUNT != -1) {
			obj.setFailedMsgCount(cursor.getInt(idx.FAILED_MSG_COUNT));
		}

		if(idx.LAST_MSG_MEMBER != -1) {
			obj.setLastMsgMember(cursor.getString(idx.LAST_MSG_MEMBER));
		}

		// last_msg holds JSON written by fetchObject2Values, updateNewMsgTime or updateLastMsg. A
		// null or empty string leaves lastMsg unset. A parsed message with an empty message id is
		// dropped as well, so only a message with an id is attached to the room.
		if(idx.LAST_MSG != -1) {
			String string = cursor.getString(idx.LAST_MSG);
			if(!TextUtils.isEmpty(string)) {
				LastMessage lastMessage = JSUtil.json2Object(string, LastMessage.class);
				if (!TextUtils.isEmpty(lastMessage.getMessageId())) {
					obj.setLastMsg(lastMessage);
				}
			}
		}

		if(idx.CREATE_TIME != -1) {
			obj.setCreateTime(cursor.getLong(idx.CREATE_TIME));
		}

		if(idx.LAST_TIME != -1) {
			obj.setLastTime(cursor.getLong(idx.LAST_TIME));
		}

		if(idx.INVITE_TIME != -1) {
			obj.setInvitedTime(cursor.getLong(idx.INVITE_TIME));
		}

		if(idx.LAST_READ_POS_ID != -1) {
			obj.setLastReadPosId(cursor.getString(idx.LAST_READ_POS_ID));
		}

		if(idx.LAST_READ_POS_TIME != -1) {
			obj.setLastReadPosTime(cursor.getLong(idx.LAST_READ_POS_TIME));
		}

		if(idx.LAST_READ_POS_LOAD_TIME != -1) {
			obj.setLastReadPosLoadTime(cursor.getLong(idx.LAST_READ_POS_LOAD_TIME));
		}

		if(idx.ROOM_KIND != -1) {
			obj.setRoomKind(cursor.getInt(idx.ROOM_KIND));
		}

		if(idx.FAVORITES != -1) {
			obj.setFavorites(cursor.getInt(idx.FAVORITES));
		}

		if(idx.NEW_MSG_ALARM != -1) {
			obj.setAlarmValue(cursor.getInt(idx.NEW_MSG_ALARM));
		}

		if(idx.CLOSED_ROOM != -1) {
			obj.setClosedRoom(cursor.getInt(idx.CLOSED_ROOM));
		}

		if(idx.TIME_EXPIRE_VALUE != -1) {
			// time_expire_value, PIN and hidden are read as longs; SQLite INTEGER values can be up
			// to 64 bits, so getLong reads them whole.
			obj.setTimeExpireValue(cursor.getLong((idx.TIME_EXPIRE_VALUE)));
		}

		if(idx.PIN != -1) {
			obj.setPin(cursor.getLong(idx.PIN));
		}

		if(idx.HIDDEN != -1) {
			obj.setHidden(cursor.getLong(idx.HIDDEN));
		}

		return obj;
	}

	/**
	 * Builds the full column set for a whole-row insert or update, including _id. lastMsg is
	 * turned into JSON only when present; otherwise last_msg is put as null, so a whole-row write
	 * clears any stored message. Several getters map to columns of other names: getDefaultImageNum
	 * to profile_image_no, getAlarmValue to new_msg_alarm and getInvitedTime to invite_time.
	 */
	@Override
	public ContentValues fetchObject2Values(ChatRoomObject object)
	{
		String lastMsg = null;
		if(object.getLastMsg()!=null) {
			lastMsg = JSUtil.json2String(object.getLastMsg());
		}

		ContentValues values = new ContentValues();

		values.put(SID, object.getSid());
		values.put(ROOM_TYPE, object.getRoomType());
		values.put(ROOM_FLAG, object.getRoomFlag());
		values.put(OWNER, object.getOwner());
		values.put(OPPONENT, object.getOpponent());
		values.put(PROFILE_IMAGE_NO, object.getDefaultImageNum());
		values.put(THUMBNAIL, object.getThumbUrl());
		values.put(PROFILE_HOLDER, object.getProfileHolder());
		values.put(GROUP_ID, object.getGroupId());
		values.put(GROUP_NAME, object.getGroupName());
		values.put(NAME, object.getName());
		values.put(DESCRIPTION, object.getDescription());
		values.put(MODIFIED_NAME, object.getModifiedName());
		values.put(MEMBER_COUNT, object.getMemberCount());
		values.put(CONNECT_NUMBER, object.getConnectNumber());
		values.put(STATUS, object.getStatus());
		values.put(NEW_MSG_COUNT, object.getNewMsgCount());
		values.put(FAILED_MSG_COUNT, object.getFailedMsgCount());
		values.put(LAST_MSG_MEMBER, object.getLastMsgMember());
		values.put(LAST_MSG, lastMsg);
		values.put(CREATE_TIME, object.getCreateTime());
		values.put(LAST_TIME, object.getLastTime());
		values.put(INVITE_TIME, object.getInvitedTime());
		values.put(LAST_READ_POS_ID, object.getLastReadPosId());
		values.put(LAST_READ_POS_TIME, object.getLastReadPosTime());
		values.put(LAST_READ_POS_LOAD_TIME, object.getLastReadPosLoadTime());
		values.put(ROOM_KIND, object.getRoomKind());
		values.put(FAVORITES, object.getFavorites());
		values.put(NEW_MSG_ALARM, object.getAlarmValue());
		values.put(CLOSED_ROOM, object.getClosedRoom());
		values.put(TIME_EXPIRE_VALUE, object.getTimeExpireValue());
		values.put(PIN, object.getPin());
		values.put(HIDDEN, object.getHidden());

		return values;
	}

	/**
	 * Returns every room, including hidden rooms and rooms with room_type -1, with no WHERE and no
	 * ORDER BY.
	 */
	public List<ChatRoomObject> get()
	{
		return select(null, null, null, null, null);
	}

	/**
	 * Looks up one room by its opponent column through select1.
	 */
	public ChatRoomObject getByOpponent(int roomType, long opponent)
	{
		String condition = OPPONENT + "=" + opponent;
		return select1(null, condition, null);
	}

	public ChatRoomObject getBySid(long sid)
	{
		String condition = SID + "=" + sid;
		return select1(null, condition, null);
	}

	/**
	 * Selects rooms whose room_type is any of the given values, with the IN list rendered by
	 * TABLE.array2In.
	 */
	public List<ChatRoomObject> getByRoomType(int[] types)
	{
		String condition = ROOM_TYPE + " IN (" + TABLE.array2In(types) + ")";
		return select(null, condition, null, null, null);
	}

	/**
	 * Selects the rooms whose _id is in the list, with the IN list rendered by TABLE.array2In;
	 * rows come back in no set order.
	 */
	public List<ChatRoomObject> getBySidList(List<Long> sidList)
	{
		String condition = SID + " IN (" + TABLE.array2In(sidList) + ")";
		return select(null, condition, null, null, null);
	}

	/**
	 * Any nonzero favorites value counts, not only 1.
	 */
	public List<ChatRoomObject> getFavorites()
	{
		String condition = TBL_CHAT_ROOM.FAVORITES + "!=0";
		return select(null, condition, null, null, null);
	}

	/**
	 * Counts the rooms whose room_kind equals roomKind through the inherited getCount.
	 */
	public int getChannelCount(int roomKind)
	{
		String condition = TBL_CHAT_ROOM.ROOM_KIND + "=" + roomKind;
		return getCount(condition, null);
	}

	/**
	 * Pages forward by _id, returning up to count visible rooms (hidden=0 and room_type not -1)
	 * whose _id is above sid, in ascending order. Passing the last _id of one page gets the next.
	 * For example, sid 0 and count 20 builds "_id>0 AND hidden=0 AND room_type!=-1" with limit
	 * "20". A count of 0 returns nothing, and a negative count lifts the limit in SQLite.
	 */
	public List<ChatRoomObject> getMore(long sid, int count)
	{
		String condition = SID + ">" + sid + " AND " + TBL_CHAT_ROOM.HIDDEN + "=0" + " AND " + ROOM_TYPE + "!=" + -1;
		String order = SID + " ASC";
		String limit = "" + count;
		return select(null, condition, null, order, limit);
	}

	/**
	 * Lists every room except those with room_type -1, ordered by PIN descending so larger pin
	 * values come first, then by last_time with the newest first. Unlike getMore, hidden rooms are
	 * included here.
	 */
	public List<ChatRoomObject> getValidList()
	{
		String condition = ROOM_TYPE + "!=-1";
		String order = PIN + " DESC, " + LAST_TIME + " DESC";
		return select(null, condition, null, order, null);
	}

	/**
	 * Returns rooms whose last_time is at or before last, inclusive, with no hidden or room_type
	 * filter and no ordering; the log line shows the cutoff as a formatted date.
	 */
	public List<ChatRoomObject> getOldest(long last) {
		Log.d(TABLE_NAME, "getOldest() - " + DateUtil.timestampToString(last));
		String where = LAST_TIME + "<=" + last;
		return select(null, where, null, null, null);
	}

	/**
	 * Returns the room with this _id as a list, which holds zero or one room because _id is
	 * unique.
	 */
	public List<ChatRoomObject> getSid(long opponentSid) {
		String where = SID + "=" + opponentSid;
		return select(null, where, null, null, null);
	}

	/**
	 * Sums new_msg_count over all rooms, hidden ones included, in a single aggregate query.
	 * Returns 0 when the cursor is null, has no row or cannot move to its first row, and also when
	 * any exception occurs. The cursor is closed in finally whenever it was opened.
	 */
	public int getNewMsgCountAll()
	{
		String sqlCount = "SELECT SUM(" + NEW_MSG_COUNT + ") FROM " + TABLE_NAME;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlCount, null);
			if(cursor==null || cursor.getCount()==0 || !cursor.moveToFirst()) {
				return 0;
			}
			int count = cursor.getInt(0);
			Log.d(TABLE_NAME, "getNewMsgCountAll() - count: " + count);
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}

	/**
	 * Rewrites the row's key in place. Because _id is UNIQUE, the statement is rejected when a row
	 * already has the new sid, and what is returned then depends on update_raw. Here f only goes
	 * to the log, as in the other methods that log it.
	 */
	public boolean updateSid(long virtual, long sid, String f) { // 임시sid -> 실sid
		Log.d(TABLE_NAME, "updateSid() - f: " + f + ", virtualSid: " + virtual + ", realSid: " + sid);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + SID + "=" + sid
				+ " WHERE " + SID + "=" + virtual;
		return update_raw(sql);
	}

	/**
	 * Rewrites name, description, room_flag, connect_number and member_count in one UPDATE so they
	 * change together; strings go through quote and ints are inlined.
	 */
	public boolean updateRenewed(long sid, String defaultName, String description, int flag, String keyId, int connectMember, int memberCount, String f) {
		Log.d(TABLE_NAME, "updateRenewed() - f: " + f + ", sid: " + sid + ", defaultName: " + defaultName + ", description: " + description + ", roomFlag: " + flag + ", keyId: " + keyId + ", connectMember: " + connectMember);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NAME + "=" + quote(defaultName) + ", "
				+ DESCRIPTION + "=" + quote(description) + ", "
				+ ROOM_FLAG + "=" + flag + ", "
				+ CONNECT_NUMBER + "=" + connectMember + ", "
				+ MEMBER_COUNT + "=" + memberCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateRenewed() ret: " + ret);
		return ret;
	}

	/**
	 * Renames the group on every room sharing this group_id, so one call can change many rows; a
	 * groupId of 0 matches all rooms still at the default group_id of 0.
	 */
	public boolean updateGroupNameByGroupId(long groupId, String groupName, String f) {
		Log.d(TABLE_NAME, "updateGroupNameByGroupId() " + f + ", groupId: " + groupId + ", groupName: " + groupName);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + GROUP_NAME + "=" + quote(groupName) + " "
				+ " WHERE " + GROUP_ID + "=" + groupId;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateGroupNameByGroupId() ret: " + ret);
		return ret;
	}

	/**
	 * Same group_name change, limited to the one room with this _id.
	 */
	public boolean updateGroupNameBySid(long sid, String groupName, String f) {
		Log.d(TABLE_NAME, "updateGroupNameBySid() " + f + ", sid: " + sid + ", groupName: " + groupName);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + GROUP_NAME + "=" + quote(groupName) + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateGroupNameBySid() ret: " + ret);
		return ret;
	}

	/**
	 * Sets modified_name, which search also matches on; the name column is left as it is.
	 */
	public boolean updateModifiedName(long sid, String modifiedName, String f) {
		Log.d(TABLE_NAME, "updateModifiedName() " + f + ", sid: " + sid + ", modifiedName: " + modifiedName);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + MODIFIED_NAME + "=" + quote(modifiedName) + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateModifiedName() ret: " + ret);
		return ret;
	}

	/**
	 * Replaces the stored name, which the schema requires to be NOT NULL.
	 */
	public boolean updateName(long sid, String name, String f) {
		Log.d(TABLE_NAME, "updateRoomName() - f: " + f + ", sid: " + sid + ", name: " + name);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NAME + "=" + quote(name)
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateName() ret: " + ret);
		return ret;
	}

	/**
	 * Writes name, image number, thumbnail, profile holder and member count from the object in one
	 * statement. A null thumbnail or profile holder is turned into an empty string before quote,
	 * so those columns read back as "". A null name is passed to quote as is.
	 */
	public boolean updateDefault(ChatRoomObject chatRoomObject, String f) {
		Log.d(TABLE_NAME, "updateDefault() " + f + ", room: " + chatRoomObject.toDebug());
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NAME + "=" + quote(chatRoomObject.getName()) + ", "
				+ PROFILE_IMAGE_NO + "=" + chatRoomObject.getDefaultImageNum() + ", "
				+ THUMBNAIL + "=" + quote(chatRoomObject.getThumbUrl()==null?"":chatRoomObject.getThumbUrl()) + ", "
				+ PROFILE_HOLDER + "=" +
					quote(chatRoomObject.getProfileHolder()==null?"":chatRoomObject.getProfileHolder())
				+ ", "
				+ MEMBER_COUNT + "=" + chatRoomObject.getMemberCount()
				+ "  WHERE " + SID + "=" + chatRoomObject.getSid();
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateDefault() ret: " + ret);
		return ret;
	}

	/**
	 * Replaces only the description of the room with this _id.
	 */
	public boolean updateDescription(long sid, String description, String f) {
		Log.d(TABLE_NAME, "updateDescription() - f: " + f + ", sid: " + sid + ", description: " + description);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + DESCRIPTION + "=" + quote(description)
				+ " WHERE " + SID + "=" + sid;
		return update_raw(sql);
	}

	/**
	 * Changes only the opponent column, which getByOpponent looks up.
	 */
	public boolean updateOpponent(long sid, long opponent, String f) {
		Log.d(TABLE_NAME, "updateOpponent() f: " + f + ", sid: " + sid + ", opponent: " + opponent);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + OPPONENT + "=" + opponent + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateOpponent() ret: " + ret);
		return ret;
	}

	/**
	 * Sets connect_number alone; updateConnectNumberAndLastTime also sets last_time.
	 */
	public boolean updateConnectNumber(long sid, int connectNumber, String f) {
		Log.d(TABLE_NAME, "updateConnectNumber() f: " + f + ", sid: " + sid + ", connectNumber: " + connectNumber);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + CONNECT_NUMBER + "=" + connectNumber + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateConnectNumber() ret: " + ret);
		return ret;
	}

	/**
	 * Sets connect_number and last_time in one statement. last_time drives the order of
	 * getValidList and the cutoff in getOldest.
	 */
	public boolean updateConnectNumberAndLastTime(long sid, int connectNumber, long lastTime, String f) {
		Log.d(TABLE_NAME, "updateConnectNumber() f: " + f + ", sid: " + sid + ", connectNumber: " + connectNumber + ", lastTime: " + lastTime);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + CONNECT_NUMBER + "=" + connectNumber + ", "
				+ LAST_TIME + "=" + lastTime + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateConnectNumber() ret: " + ret);
		return ret;
	}

	public boolean updateMemberCount(long sid, int memberCount, String f) {
		Log.d(TABLE_NAME, "updateMemberCount() f: " + f + ", sid: " + sid + ", memberCount: " + memberCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + MEMBER_COUNT + "=" + memberCount + " "
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateMemberCount() ret: " + ret);
		return ret;
	}

	/**
	 * Changes room_type and also sets opponent to 0 in the same statement, so the room no longer
	 * matches getByOpponent for its former opponent.
	 */
	public boolean updateGroup(long sid, int roomType, String f) {
		Log.d(TABLE_NAME, "updateRoomType() - f: " + f + ", sid: " + sid + ", roomType: " + roomType);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_TYPE + "=" + roomType + " "
				+ ",opponent=0"
				+ " WHERE " + SID + "=" + sid;
		return update_raw(sql);
	}

	/**
	 * Any nonzero value makes the room appear in getFavorites, and 0 removes it.
	 */
	public boolean updateFavoriteValue(long sid, long favoriteValue) {
		Log.d(TABLE_NAME, "updateFavoriteValue. sid: " + sid + ", favoriteValue: " + favoriteValue);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + FAVORITES + "=" + favoriteValue
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateFavoriteValue. ret: " + ret);
		return ret;
	}

	/**
	 * Writes new_msg_alarm, whose schema default is 1.
	 */
	public boolean updateNewMsgAlarmValue(long sid, int alarmValue) {
		Log.d(TABLE_NAME, "updateNewMsgAlarmValue. sid: " + sid + ", alarmValue: " + alarmValue);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NEW_MSG_ALARM + "=" + alarmValue
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateNewMsgAlarmValue. ret: " + ret);
		return ret;
	}

	/**
	 * Saves the last-read message id, its time and the load time (the last_floor_time column) in
	 * one statement so the three stay in step.
	 */
	public boolean updateReadPosition(long sid, String positionId, long positionTime, long positionLoadTime) {
		Log.d(TABLE_NAME, "updateReadPosition. sid: " + sid + ", positionId: " + positionId + ", positionTime: " + positionTime + ", positionLoadTime: " + positionLoadTime);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + LAST_READ_POS_ID + "=" + quote(positionId) + ", "
				+ LAST_READ_POS_TIME + "=" + positionTime + ", "
				+ LAST_READ_POS_LOAD_TIME + "=" + positionLoadTime
				+ "  WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateReadPosition. ret: " + ret);
		return ret;
	}

	/**
	 * Sets the unread count to the given value rather than adding to it, so callers pass the final
	 * number; getNewMsgCountAll sums this column.
	 */
	public boolean updateNewMsgCount(long sid, int newMessageCount, String f) {
		Log.d(TABLE_NAME, "updateNewMsgCount() - f: " + f + ", sid: " + sid + ", newMsgCount: " + newMessageCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NEW_MSG_COUNT + "=" + newMessageCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateNewMsgCount() ret: " + ret);
		return ret;
	}

	/**
	 * Sets failed_msg_count to the given value rather than adding to it.
	 */
	public boolean updateFailedMsgCount(long sid, int failedMessageCount, String f) {
		Log.d(TABLE_NAME, "updateFailedMsgCount() - f: " + f + ", sid: " + sid + ", failedMsgCount: " + failedMessageCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + FAILED_MSG_COUNT + "=" + failedMessageCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateFailedMsgCount() ret: " + ret);
		return ret;
	}

	/**
	 * Sets both counts in one UPDATE, so the stored row always holds the pair given together.
	 */
	public boolean updateNewAndFailedMsgCount(long sid, int newMessageCount, int failedMessageCount, String f) {
		Log.d(TABLE_NAME, "updateNewAndFailedMsgCount() - f: " + f + ", sid: " + sid + ", newMsgCount: " + newMessageCount + ", failedMsgCount: " + failedMessageCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + NEW_MSG_COUNT + "=" + newMessageCount + " "
				+ "," + FAILED_MSG_COUNT + "=" + failedMessageCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateNewAndFailedMsgCount() ret: " + ret);
		return ret;
	}

	/**
	 * Changes last_time alone, which moves the room within getValidList's ordering.
	 */
	public boolean updateLastTime(long sid, long lastTime, String f) {
		Log.d(TABLE_NAME, "updateLastTime() - f: " + f + ", sid: " + sid + ", lastTime: " + lastTime);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + LAST_TIME + "=" + lastTime
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateLastTime() ret: " + ret);
		return ret;
	}

	/**
	 * Records the newest message. With a non-null lastMessage, last_msg gets its JSON along with
	 * last_msg_member and last_time. With null, only last_msg_member and last_time change and the
	 * stored last_msg is kept. For example, a null message with from 7, lastTime 1000 and sid 3
	 * gives "SET last_msg_member=7, last_time=1000 WHERE _id=3". from is inlined as a number, and
	 * the TEXT column stores it as text, which is read back with getString.
	 */
	public boolean updateNewMsgTime(long sid, LastMessage lastMessage, long from, long lastTime, String f) {
		Log.d(TABLE_NAME, "updateNewMsgTime() - f: " + f + ", sid: " + sid + ", lastMessage: " + lastMessage + ", from: " + from + ", incomingTime: " + lastTime);
		String sql = "UPDATE " + TABLE_NAME
			+ (lastMessage != null ? " SET " + LAST_MSG + "=" + quote(JSUtil.json2String(lastMessage)) + ", " : " SET ")
			+ LAST_MSG_MEMBER + "=" + from + ", "
			+ LAST_TIME + "=" + lastTime
			+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateNewMsgTime() ret: " + ret);
		return ret;
	}

	/**
	 * Unlike updateNewMsgTime, a null lastMessage sets last_msg to SQL NULL, and last_time is left
	 * untouched.
	 */
	public boolean updateLastMsg(long sid, LastMessage lastMessage, long from, String f) {
		Log.d(TABLE_NAME, "updateLastMsg() - f: " + f + ", sid: " + sid + ", lastMessage: " + lastMessage + ", from: " + from);
		String sql = "UPDATE " + TABLE_NAME
				+ (lastMessage != null ? " SET " + LAST_MSG + "=" + quote(JSUtil.json2String(lastMessage)) + ", " : " SET " + LAST_MSG + "=null, ")
				+ LAST_MSG_MEMBER + "=" + from
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateNewMsgTime() ret: " + ret);
		return ret;
	}

	/**
	 * Sets room_kind, the value getChannelCount counts by.
	 */
	public boolean updateRoomKind(long sid, int kind, String f) {
		Log.d(TABLE_NAME, "updateRoomKind() - f: " + f + ", sid: " + sid + ", kind: " + kind);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_KIND + "=" + kind
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateRoomKind() ret: " + ret);
		return ret;
	}

	/**
	 * Sets room_flag alone; updateRenewed and both updateAfterVerify methods also set it.
	 */
	public boolean updateRoomFlag(long sid, int flag, String f) {
		Log.d(TABLE_NAME, "updateRoomFlag() - f: " + f + ", sid: " + sid + ", flag: " + flag);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_FLAG + "=" + flag
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateRoomFlag() ret: " + ret);
		return ret;
	}

	/**
	 * Changes only room_type; setting it to -1 removes the room from getMore and getValidList.
	 */
	public boolean updateRoomType(long sid, final int type, String f) {
		Log.d(TABLE_NAME, "updateRoomType() - f: " + f + ", sid: " + sid + ", roomType: " + type);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_TYPE + "=" + type
				+ " WHERE " + SID + "=" + sid;
		return update_raw(sql);
	}

	/**
	 * getValidList orders by PIN descending, so a larger value places the room higher.
	 */
	public boolean updatePinValue(long sid, long pinValue) {
		Log.d(TABLE_NAME, "updatePinValue. sid: " + sid + ", pinValue: " + pinValue);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + PIN + "=" + pinValue
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updatePinValue. ret: " + ret);
		return ret;
	}

	/**
	 * A nonzero value keeps the room out of getMore, which only returns rows with hidden=0.
	 */
	public boolean updateHiddenValue(long sid, long hiddenValue) {
		Log.d(TABLE_NAME, "updateHiddenValue. sid: " + sid + ", hiddenValue: " + hiddenValue);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + HIDDEN + "=" + hiddenValue
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateHiddenValue. ret: " + ret);
		return ret;
	}

	/**
	 * Writes the closed_room value of the room with this _id.
	 */
	public boolean updateClosedRoomStatus(long sid, int closedRoomStatus) {
		Log.d(TABLE_NAME, "updateClosedRoomStatus. sid: " + sid + ", closed: " + closedRoomStatus);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + CLOSED_ROOM + "=" + closedRoomStatus
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateClosedRoomStatus. ret: " + ret);
		return ret;
	}

	/**
	 * Overwrites the room's type, flag, owner, opponent, name and member count in one statement;
	 * the longer overload also sets room_kind and description.
	 */
	public boolean updateAfterVerify(long sid, int roomType, int roomFlag, long owner, long opponent, String name, int memberCount, String f) {
		Log.d(TABLE_NAME, "updateAfterVerify() - f: " + f + ", sid: " + sid + ", roomType: " + roomType + ", roomFlag: " + roomFlag + ", owner: " + owner + ", opponent: " + opponent + ", name: " + name + ", memberCount: " + memberCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_TYPE + "=" + roomType + ", "
				+ ROOM_FLAG + "=" + roomFlag + ", "
				+ OWNER + "=" + owner + ", "
				+ OPPONENT + "=" + opponent + ", "
				+ NAME + "=" + quote(name) + ", "
				+ MEMBER_COUNT + "=" + memberCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateAfterVerify() ret: " + ret);
		return ret;
	}

	/**
	 * Same as the shorter overload, plus room_kind and description, both in the same UPDATE.
	 */
	public boolean updateAfterVerify(long sid, int roomType, int roomFlag, int roomKind, long owner, long opponent, String name, String description, int memberCount, String f) {
		Log.d(TABLE_NAME, "updateAfterVerify() - f: " + f + ", sid: " + sid + ", roomType: " + roomType + ", roomFlag: " + roomFlag + ", roomKind: " + roomKind + ", owner: " + owner + ", opponent: " + opponent + ", name: " + name + ", description: " + description + ", memberCount: " + memberCount);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + ROOM_TYPE + "=" + roomType + ", "
				+ ROOM_FLAG + "=" + roomFlag + ", "
				+ ROOM_KIND + "=" + roomKind + ", "
				+ OWNER + "=" + owner + ", "
				+ OPPONENT + "=" + opponent + ", "
				+ NAME + "=" + quote(name) + ", "
				+ DESCRIPTION + "=" + quote(description) + ", "
				+ MEMBER_COUNT + "=" + memberCount
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateAfterVerify() ret: " + ret);
		return ret;
	}

	/**
	 * Converts each room into a full column set, logging its id and names, and hands the whole
	 * batch to fastInsert in one call; an empty list passes an empty batch.
	 */
	public void insert(List<ChatRoomObject> list, String f) {
		Log.d(TABLE_NAME, "insert() - f: " + f);
		List<ContentValues> cv = new ArrayList<>();
		for (ChatRoomObject obj : list) {
			Log.d(TABLE_NAME, "insert() - sid: " + obj.getSid() + ", name: " + obj.getTitle() + "/" + obj.getName());
			cv.add(fetchObject2Values(obj));
		}
		fastInsert(cv);
	}

	/**
	 * Inserts each room inside one transaction and counts those whose single insert returned more
	 * than 0. Any exception rolls back the inserts already made in the batch.
	 */
	public int insertForSync(List<ChatRoomObject> objList) // return -1: fail, 0: no affected, >0: affected
	{
		try {
			int count = 0;
			db.beginTransaction();
			for (ChatRoomObject obj : objList) {
				if(insert(obj) > 0) {
					++count;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "insertForSync() - count: " + count);
			return count;
		} catch(Exception e) {
			e.printStackTrace();
			Log.d(TABLE_NAME, "insertForSync() - count: -1");
			return -1;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Rewrites each room's columns from the object, matched on its _id, inside one transaction,
	 * and counts the updates that report true. Any exception rolls back the whole batch.
	 */
	public int updateForSync(List<ChatRoomObject> objList)  // return -1: fail, 0: no affected, >0: affected
	{
		try {
			int count = 0;
			db.beginTransaction();
			for(ChatRoomObject obj : objList) {
				String condition = SID + "=" + obj.getSid();
				boolean ret = update(obj, condition, null);
				if(ret) {
					++count;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
			return count;
		} catch(Exception e) {
			e.printStackTrace();
			Log.d(TABLE_NAME, "updateForSync() - count: -1");
			return -1;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Matches the keyword as a substring of name or modified_name. The % signs are added before
	 * escaping, so they stay wildcards while quotes in the keyword are escaped. A % or _ inside
	 * the keyword also acts as a wildcard. An empty keyword gives '%%', which matches every room
	 * because name is NOT NULL, and a null keyword becomes the text null through concatenation.
	 */
	public List<ChatRoomObject> search(String keyword)
	{
		String escapedKeyword = DatabaseUtils.sqlEscapeString("%" + keyword + "%");
		String where = NAME + " LIKE " + escapedKeyword
				+ " OR " + MODIFIED_NAME + " LIKE " + escapedKeyword;
		return select(null, where, null, null, null);
	}

	/**
	 * Writes time_expire_value for the room with this _id and logs the result.
	 */
	public boolean updateTimeExpireValue(long sid, long timeExpireValue, String f) {
		Log.d(TABLE_NAME, "updateTimeExpireValue() - sid: " + sid + ", timeExpireValue: " + timeExpireValue);
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + TIME_EXPIRE_VALUE + "=" + timeExpireValue
				+ " WHERE " + SID + "=" + sid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateTimeExpireValue() - ret: " + ret);
		return ret;
	}

}
