/*
 * Stores chat messages in one SQLite table and converts between its rows and ChatDataObject
 * instances. The schema strings are used when the table is created or upgraded; the instance
 * methods then build WHERE clauses or whole SQL statements by string concatenation and hand them
 * to the inherited select, select1, delete, getCount and update_raw helpers, or to the shared db
 * handle directly. Reads go through cursorToIndex, which resolves column positions once per
 * cursor, then through fetchCursor2Object for each row. Writes go either through
 * fetchObject2Values for whole rows or through targeted UPDATE statements keyed by message id.
 * Text values are quoted with escape or literal before being spliced into SQL.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.common.data.ChatDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Table accessor for chat messages, typed on ChatDataObject so the base class's generic select and
 * insert paths use the two fetch methods below for conversion.
 */
public class TBL_CHAT_DATA extends TABLE<ChatDataObject> {

	/**
	 * Text primary key; an insert that reuses an existing id hits the UNIQUE constraint, so
	 * updates to one message go through the id-keyed UPDATE methods.
	 */
	public final static String MESSAGE_ID = "_id"; // Unique Key
	public final static String MIME_TYPE_2 = "mime_type"; // integer
	/**
	 * Stored as an int; several queries pair it with SEND_STATUS, testing OUTGOING=1 AND
	 * SEND_STATUS=2 OR OUTGOING=0.
	 */
	public final static String OUTGOING = "outgoing"; // 1(true) or 0(false)
	/**
	 * Read back as a boolean by comparing with 1, and written as 1 or 0 from isGroup().
	 */
	public final static String GROUP_FLAG = "group_flag"; // 1(true) or 0(false) - group or one
	public final static String SID = "sid";
	public final static String SENDER_ID = "sender_id";
	public final static String SENDER_NAME = "sender_name";
	public final static String SENDER_ACCOUNT = "sender_account";
	public final static String INCOMING_TIME = "incoming_time";
	public final static String NEW_MSG_FLAG = "new_msg_flag"; // 1(true) or 0(false)
	/**
	 * Values this class itself writes or tests are 0, 1, 2 and 3; clearUncompleted moves outgoing
	 * 0 and 1 to 3.
	 */
	public final static String SEND_STATUS = "send_status";
	public final static String COMPRESS_STATUS = "compress_status";
	public final static String UPLOAD_STATUS = "upload_status";
	public final static String UNREAD = "unread";
	public final static String MEMBER_COUNT = "member_count";
	public final static String TITLE = "title";
	public final static String PLAIN_TEXT = "plain_text";
	public final static String THUMB_URL = "thumbnail";
	public final static String CONTENT_URL = "content";
	public final static String CONTENT_EXPIRY = "content_expiry";
	public final static String EXTRA_DATA = "extra_data";
	public final static String SHARE_ID = "share_id";
	public final static String SHARE_TYPE = "share_type";
	public final static String THUMB_WIDTH = "thumb_width";
	public final static String THUMB_HEIGHT = "thumb_height";
	public final static String LOCAL_PATH = "local_path";
	/**
	 * Holds the thumbnail path; mapped to setThumbPath and getThumbPath rather than by its column
	 * name.
	 */
	public final static String IMSI_DATA1 = "imsi_data1"; // 썸네일경로
	/**
	 * Holds the content path; mapped to setContentPath and written together with LOCAL_PATH by the
	 * four-argument updateCompressStatus.
	 */
	public final static String IMSI_DATA2 = "imsi_data2"; // 컨텐츠 로컬경로
	public final static String IMSI_DATA3 = "imsi_data3";
	/**
	 * Paired with TIME_EXPIRE_VALUE: a row is due once TIME_READ + TIME_EXPIRE_VALUE is at or
	 * below the caller's current time.
	 */
	public final static String TIME_READ = "time_read";
	public final static String TIME_EXPIRE_VALUE = "time_expire_value"; // 제한 시간
	public final static String CHAT_FLAG = "chat_flag";
	public final static String EXTRA_SID = "extra_sid";
	public final static String CALL_DURATION = "call_duration";
	public final static String CALL_RESULT = "call_result";
	public final static String TARGET_ID = "target_id";
	public final static String TARGET_DESCR = "target_descr";

	public final static String MEDIA_TYPE = "media_type";

	/**
	 * Name passed to the base constructor and used in every raw statement built here.
	 */
	public final static String TABLE_NAME = "tbl_chat_data";

	/**
	 * Full schema for new installs; CONTENT_EXPIRY is declared here with the same type and default
	 * as ALTER_VER_2 adds, so fresh and upgraded tables end up with matching columns.
	 */
	public final static String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ MESSAGE_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY,"
			+ MIME_TYPE_2 + " INTEGER NOT NULL, "
			+ OUTGOING + " INTEGER NOT NULL, "
			+ GROUP_FLAG + " INTEGER NOT NULL, "
			+ SID + " INTEGER NOT NULL, "
			+ SENDER_ID + " INTEGER NOT NULL, "
			+ SENDER_NAME + " TEXT, "
			+ SENDER_ACCOUNT + " TEXT, "
			+ INCOMING_TIME + " INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
			+ NEW_MSG_FLAG + " INTEGER, "
			+ SEND_STATUS + " INTEGER, "
			+ COMPRESS_STATUS + " INTEGER, "
			+ UPLOAD_STATUS + " INTEGER, "
			+ UNREAD + " INTEGER, "
			+ MEMBER_COUNT + " INTEGER, "
			+ TITLE + " TEXT, "
			+ PLAIN_TEXT + " TEXT, "
			+ THUMB_URL + " TEXT, "
			+ CONTENT_URL + " TEXT, "
			+ CONTENT_EXPIRY + " INTEGER DEFAULT 0, "
			+ EXTRA_DATA + " TEXT, "
			+ SHARE_ID + " TEXT, "
			+ SHARE_TYPE + " TEXT, "
			+ THUMB_WIDTH + " INTEGER, "
			+ THUMB_HEIGHT + " INTEGER, "
			+ LOCAL_PATH + " TEXT, "
			+ IMSI_DATA1 + " TEXT, "
			+ IMSI_DATA2 + " TEXT, "
			+ IMSI_DATA3 + " TEXT, "
			+ TIME_READ + " INTEGER, "
			+ TIME_EXPIRE_VALUE + " INTEGER, "
			+ CHAT_FLAG + " INTEGER, "
			+ EXTRA_SID + " INTEGER, "
			+ CALL_DURATION + " INTEGER, "
			+ CALL_RESULT + " INTEGER, "
			+ TARGET_ID + " INTEGER, "
			+ TARGET_DESCR + " TEXT"
			+ ");";

	/**
	 * Index on SID, the column that nearly every query and delete in this class filters on.
	 */
	public final static String[] CREATE_INDEX = new String[] {
			"CREATE INDEX IF NOT EXISTS tbl_chat_data_IDX_01 ON " + TABLE_NAME + "(" + SID + ");"
	};

	/**
	 * Paired with DROP_INDEX for removing the table and its index.
	 */
	public final static String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public final static String[] DROP_INDEX = new String[] {
			"DROP INDEX IF EXISTS tbl_chat_data_IDX_01;"
	};

	/**
	 * Upgrade step that adds CONTENT_EXPIRY to tables created before that column was in CREATE;
	 * existing rows get 0.
	 */
	public final static String[] ALTER_VER_2 = new String[] {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + CONTENT_EXPIRY + " INTEGER DEFAULT 0;"
	};

	/**
	 * Binds this accessor to an open database; the base class keeps the handle as db, which the
	 * rawQuery methods use.
	 */
	public TBL_CHAT_DATA(SQLiteDatabase db)
	{
		super(db, TABLE_NAME);
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escape(String value)
	{
		// String.valueOf turns a null argument into the four-letter text null, so a null id
		// matches only a row whose id is that text rather than failing.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns message ids in one room from one sender that arrived strictly after the given time,
	 * oldest first.
	 */
	public List<String> _getUnhandledReadConfirm(long sid, long senderId, long after)
	{
		// Numeric arguments are concatenated directly; only long values are spliced, so no quoting
		// is needed.
		String sql = "SELECT " + MESSAGE_ID + " FROM " + TABLE_NAME
				+ " WHERE " + SID + "=" + sid + " AND " + SENDER_ID + "=" + senderId + " AND " + INCOMING_TIME + ">" + after
				+ " ORDER BY " + INCOMING_TIME + " ASC";

		// A null result means the query failed; an empty list means it ran and found nothing, so
		// callers can tell the two apart.
		List<String> list = null;
		Cursor cursor = null;
		try
		{
			list = new ArrayList<>();
			// Uses the base class's cursor helper; a null cursor is treated the same as no rows.
			cursor = cursor(sql);
			if (cursor != null && cursor.moveToFirst())
				do {
					String tmp = cursor.getString(0);
					list.add(tmp);
				} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		} finally {
			// The cursor is closed here on both the success and failure paths, so this method owns
			// it, unlike the cursor-returning methods below.
			if (cursor != null) try { cursor.close(); } catch (Exception exp) { }
		}
		return list;
	}

	/**
	 * Marks every outgoing message still at status 0 or 1 as status 3, across all rooms; incoming
	 * rows and rows at 2 or 3 are untouched.
	 */
	public boolean clearUncompleted()
	{
		String sql =
				"UPDATE " + TABLE_NAME + " SET " + SEND_STATUS + "=3"
						+ " WHERE " + OUTGOING + "=1"
							+ " AND (" + SEND_STATUS + "=1"
							+ " OR " + SEND_STATUS + "=0)";
		return update_raw(sql);
	}

	/**
	 * Returns an open cursor that the caller must close. mimeType 1 is a category selector:
	 * instead of matching 1 it expands to every type in CATEGORY_MESSAGE; any other value matches
	 * that single type exactly.
	 */
	public Cursor cursorByMimeType(long sid, int mimeType)
	{
		String sql;
		if (mimeType == 1)
			sql = "SELECT * FROM " + TABLE_NAME
					+ " WHERE " + SID + "=" + sid + " AND " + MIME_TYPE_2 + " IN (" + array2In(PTTDefine.MIME_TYPE.CATEGORY_MESSAGE) + ") ORDER BY " + INCOMING_TIME + " ASC";
		else
			sql = "SELECT * FROM " + TABLE_NAME
					+ " WHERE " + SID + "=" + sid + " AND " + MIME_TYPE_2 + "=" + mimeType + " ORDER BY " + INCOMING_TIME + " ASC";

		return db.rawQuery(sql, null);
	}

	/**
	 * Substring match on PLAIN_TEXT within one room; escape only doubles quotes, so a % or _ in
	 * the keyword still acts as a LIKE wildcard, and SQLite LIKE ignores ASCII case by default.
	 * The caller closes the returned cursor.
	 */
	public Cursor cursorBySearch(long sid, String keyword)
	{
		String sql = "SELECT * FROM " + TABLE_NAME
				+ " WHERE " + SID + "=" + sid + " AND " + PLAIN_TEXT + " LIKE '%" + escape(keyword) + "%'"
				+ " ORDER BY " + INCOMING_TIME + " ASC";
		return db.rawQuery(sql, null);
	}

	/**
	 * All messages of one room, oldest first, as an open cursor the caller must close.
	 */
	public Cursor cursorBySid(long sid)
	{
		String sql = "SELECT * FROM " + TABLE_NAME
						+ " WHERE " + SID + "=" + sid
						+ " ORDER BY " + INCOMING_TIME + " ASC";
		return db.rawQuery(sql, null);
	}

	/**
	 * Deletes by id only within the given room, so an id from another room is left alone and the
	 * result is 0.
	 */
	public int deleteByMessageId(long sid, String messageId)
	{
		String w = SID + "=" + sid + " AND " + MESSAGE_ID + "='" + escape(messageId) + "'";
		return delete(w, null);
	}

	/**
	 * Removes only the sender's rows whose type is in CATEGORY_MESSAGE; other types from the same
	 * sender in that room stay.
	 */
	public int deleteBySender(long sid, long sender)
	{
		String w = SID + "=" + sid + " AND " + SENDER_ID + "=" + sender + " AND " + MIME_TYPE_2 + " IN (" + array2In(PTTDefine.MIME_TYPE.CATEGORY_MESSAGE) + ")";
		return delete(w, null);
	}

	public int deleteBySid(long sid)
	{
		String w = SID + "=" + sid;
		return delete(w, null);
	}

	/**
	 * Strict less-than: a row whose INCOMING_TIME equals time survives. Applies to every room.
	 */
	public int deleteOld(long time)
	{
		String w = INCOMING_TIME + "<" + time;
		return delete(w, null);
	}

	/**
	 * Deletes rows in one room whose timer has run out. Both values must be positive, which skips
	 * rows never read or without a limit; for example, TIME_READ 1000 and TIME_EXPIRE_VALUE 30 are
	 * deleted when current is 1030 or more. Returns true only if at least one row went.
	 */
	public boolean deleteTimeLeft(long sid, long current) {
		Log.d(TABLE_NAME, "deleteTimeLeft()");
		StringBuilder w = new StringBuilder();
		w.append(SID).append("=").append(sid);
		w.append(" AND ");
		w.append(TIME_EXPIRE_VALUE).append(" > 0");
		w.append(" AND ");
		w.append(TIME_READ).append(" > 0");
		w.append(" AND ");
		w.append("(").append(TIME_EXPIRE_VALUE).append("+").append(TIME_READ).append(")");
		w.append(" <= ");
		w.append(current);

		return delete(w.toString(), null) > 0;
	}

	/**
	 * The clause is passed through unchanged; the caller is responsible for building and quoting
	 * it.
	 */
	public int deleteWhere(String w)
	{
		return delete(w, null);
	}

	@Override
	public List<ChatDataObject> fetchCursor2List(Cursor cursor)
	{
		List<ChatDataObject> list = new ArrayList<>();

		try
		{
			if (cursor.moveToFirst())
			{
				// Column positions are resolved once for the cursor and reused for every row
				// instead of looking up names per row.
				INDEX idx = cursorToIndex(cursor);
				do {
					ChatDataObject bit = fetchCursor2Object(idx, cursor);
					list.add(bit);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Convenience for a single row: resolves column positions from this cursor and converts the
	 * row it currently points at.
	 */
	public ChatDataObject fetchCursor2Object(Cursor cursor)
	{
		INDEX idx = cursorToIndex(cursor);
		return fetchCursor2Object(idx, cursor);
	}

	/**
	 * Reads the cursor's current row without moving it. Each field is set only when its column is
	 * in the projection (getColumnIndex gave other than -1), so a narrow SELECT leaves the rest at
	 * ChatDataObject defaults.
	 */
	public ChatDataObject fetchCursor2Object(INDEX index, Cursor cursor)
	{
		// The sender columns fill a JSUser that is attached at the end even when none of them were
		// selected, so getFrom() on the result is never null.
		JSUser from = new JSUser();
		ChatDataObject chatData = new ChatDataObject();

		if (index.MESSAGE_ID != -1)
			chatData.setMessageId(cursor.getString(index.MESSAGE_ID));
		if (index.MIME_TYPE != -1)
			chatData.setMimeType(cursor.getInt(index.MIME_TYPE));
		if (index.OUTGOING != -1)
			chatData.setOutgoing(cursor.getInt(index.OUTGOING));
		if (index.GROUP_FLAG != -1)
			chatData.setGroup(cursor.getInt(index.GROUP_FLAG) == 1);
		if (index.SID != -1)
			chatData.setSid(cursor.getLong(index.SID));
		if (index.SENDER_ID != -1)
			from.setIuid(cursor.getLong(index.SENDER_ID));
		if (index.SENDER_NAME != -1)
			from.setName(cursor.getString(index.SENDER_NAME));
		if (index.SENDER_ACCOUNT != -1)
			from.setBssId(cursor.getString(index.SENDER_ACCOUNT));
		if (index.INCOMING_TIME != -1)
			chatData.setIncomingTime(cursor.getLong(index.INCOMING_TIME));
		if (index.NEW_MSG_FLAG != -1)
			chatData.setNewMsgFlag(cursor.getInt(index.NEW_MSG_FLAG));
		if (index.SEND_STATUS != -1)
			chatData.setSendStatus(cursor.getInt(index.SEND_STATUS));
		if (index.COMPRESS_STATUS != -1)
			chatData.setCompressStatus(cursor.getInt(index.COMPRESS_STATUS));
		if (index.UPLOAD_STATUS != -1)
			chatData.setUploadStatus(cursor.getInt(index.UPLOAD_STATUS));
		if (index.UNREAD != -1)
			chatData.setUnread(cursor.getInt(index.UNREAD));
		if (index.MEMBER_COUNT != -1)
			chatData.setMemberCount(cursor.getInt(index.MEMBER_COUNT));
		if (index.TITLE != -1)
			chatData.setTitle(cursor.getString(index.TITLE));
		if (index.PLAIN_TEXT != -1)
			chatData.setPlainText(cursor.getString(index.PLAIN_TEXT));
		if (index.THUMB_URL != -1)
			chatData.setThumbUrl(cursor.getString(index.THUMB_URL));
		if (index.CONTENT_URL != -1)
			chatData.setContentUrl(cursor.getString(index.CONTENT_URL));
		if (index.CONTENT_EXPIRY != -1)
			chatData.setContentExpiry(cursor.getLong(index.CONTENT_EXPIRY));
		if (index.EXTRA_DATA != -1)
			chatData.setExtraData(cursor.getString(index.EXTRA_DATA));
		if (index.SHARE_ID != -1)
			chatData.setShareId(cursor.getString(index.SHARE_ID));
		if (index.SHARE_TYPE != -1)
			chatData.setShareType(cursor.getString(index.SHARE_TYPE));
		if (index.THUMB_WIDTH != -1)
			chatData.setThumbWidth(cursor.getInt(index.THUMB_WIDTH));
		if (index.THUMB_HEIGHT != -1)
			chatData.setThumbHeight(cursor.getInt(index.THUMB_HEIGHT));
		if (index.LOCAL_PATH != -1)
			chatData.setLocalPath(cursor.getString(index.LOCAL_PATH));
		if (index.IMSI_DATA1 != -1)
			chatData.setThumbPath(cursor.getString(index.IMSI_DATA1));
		if (index.IMSI_DATA2 != -1)
			chatData.setContentPath(cursor.getString(index.IMSI_DATA2));
		if (index.IMSI_DATA3 != -1)
			chatData.setImsiData3(cursor.getString(index.IMSI_DATA3));
		if (index.TIME_READ != -1)
			chatData.setTimeRead(cursor.getLong(index.TIME_READ));
		if (index.TIME_EXPIRE_VALUE != -1)
			chatData.setTimeExpireValue(cursor.getLong(index.TIME_EXPIRE_VALUE));
		if (index.CHAT_FLAG != -1)
			chatData.setChatFlag(cursor.getInt(index.CHAT_FLAG));
		if (index.EXTRA_SID != -1)
			chatData.setExtraSid(cursor.getLong(index.EXTRA_SID));
		if (index.CALL_DURATION != -1)
			chatData.setCallDuration(cursor.getLong(index.CALL_DURATION));
		if (index.CALL_RESULT != -1)
			chatData.setCallResult(cursor.getInt(index.CALL_RESULT));
		if (index.TARGET_ID != -1)
			chatData.setTargetId(cursor.getLong(index.TARGET_ID));
		if (index.TARGET_DESCR != -1)
			chatData.setTargetDescr(cursor.getString(index.TARGET_DESCR));

		chatData.setFrom(from);
		return chatData;
	}

	/**
	 * All rows of one room in the base class's default order, since no ORDER BY is given.
	 */
	public List<ChatDataObject> get(long sid)
	{
		return select(null, SID + "=" + sid, null, null, null);
	}

	/**
	 * types is expanded into an IN list by array2In; desc chooses newest-first or oldest-first by
	 * INCOMING_TIME.
	 */
	public List<ChatDataObject> getByMimeType(long sid, int[] types, boolean desc)
	{
		String w = SID + "=" + sid + " AND " + MIME_TYPE_2 + " IN (" + array2In(types) + ")";
		String orderBy = INCOMING_TIME + " " + (desc ? "DESC" : "ASC");
		return select(null, w, null, orderBy, null);
	}

	/**
	 * Looks up a message by its primary key across all rooms; the id is quote-escaped before being
	 * placed in the literal.
	 */
	public ChatDataObject getChatData(String messageId)
	{
		String w = MESSAGE_ID + "='" + escape(messageId) + "'";
		return select1(null, w, null);
	}

	/**
	 * Counts status-3 rows in one room, leaving out the five mime types listed in the NOT IN
	 * clause.
	 */
	public int getFailedMsgCount(long sid)
	{
		String w = SID + "=" + sid + " AND " + SEND_STATUS + "=3";
		w += " AND mime_type NOT IN(101,103,931,13,22)";
		return getCount(w, null);
	}

	/**
	 * Newest row of the whole table regardless of room.
	 */
	public ChatDataObject getLastChatData()
	{
		return select1(null, null, null, INCOMING_TIME + " DESC");
	}

	/**
	 * Newest limit rows of one room, newest first; the limit is passed to select as text.
	 */
	public List<ChatDataObject> getLastChatDataLimit(long sid, int limit)
	{
		String w = SID + "=" + sid;
		String orderBy = INCOMING_TIME + " DESC";
		String lmt = "" + limit;
		return select(null, w, null, orderBy, lmt);
	}

	/**
	 * Uses a bound parameter for sid. MAX over a room with no rows still yields one row holding
	 * NULL, so the -1 default survives only if the query throws or returns no row.
	 */
	public long getLastChatDataTime(long sid)
	{
		long lastChatDataTime = -1L;
		Cursor cursor = null;

		try
		{
			cursor = db.rawQuery("SELECT MAX(" + INCOMING_TIME + ") FROM " + TABLE_NAME + " WHERE " + SID + "=?", new String[] { String.valueOf(sid) });
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{
				lastChatDataTime = cursor.getLong(0);
				Log.d(TABLE_NAME, "getLastChatDataTime() - max: " + lastChatDataTime);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) try { cursor.close(); } catch (Exception e) { }
		}
		return lastChatDataTime;
	}

	/**
	 * Newest message in the room whose SEND_STATUS is not 3.
	 */
	public ChatDataObject getLastItemForVideoZzal(long sid) {
		String w = SID + "=" + sid + " AND " + SEND_STATUS + " != 3"; //발송실패가 아닌 메세지
		return select1(null, w, null, INCOMING_TIME + " DESC");
	}

	/**
	 * Newest incoming message in the room still flagged new.
	 */
	public ChatDataObject getLastNewChatData(long sid)
	{
		String w = SID + "=" + sid + " AND " + OUTGOING + "=0 AND " + NEW_MSG_FLAG + "=1";
		return select1(null, w, null, INCOMING_TIME + " DESC");
	}

	/**
	 * Newest CATEGORY_MESSAGE row in the room that is either incoming or outgoing with SEND_STATUS
	 * 2. AND binds tighter than OR, so the condition reads (OUTGOING=1 AND SEND_STATUS=2) OR
	 * OUTGOING=0.
	 */
	public ChatDataObject getLastNormalChatData(long sid)
	{
		String w = SID + "=" + sid + " AND " + MIME_TYPE_2 + " IN (" + array2In(PTTDefine.MIME_TYPE.CATEGORY_MESSAGE) + ")"
				+ " AND (" + OUTGOING + "=1 AND " + SEND_STATUS + "=2 OR " + OUTGOING + "=0)";
		// Rows scoring 1 would sort ahead of rows scoring 2; given the WHERE above, each matching
		// row scores 2, so the newest INCOMING_TIME decides which row select1 returns.
		String order = " CASE "
				+ " WHEN " + SEND_STATUS + " = 2 OR " + OUTGOING + " = 0 "
				+" OR mime_type in( 101,103,13,22,931)"
				+ " THEN 2 " //send_success
				+ " ELSE 1 " //sending or ready
				+ " END , " + INCOMING_TIME + " DESC "
		;
		return select1(null, w, null, order);
	}

	/**
	 * Rows of types 3, 4 and 10 in one room that are incoming or sent with status 2, oldest first.
	 */
	public List<ChatDataObject> getMediaList(long sid)
	{
		String w = SID + "=" + sid
						+ " AND " + MIME_TYPE_2 + " IN (" + array2In(new int[]{3, 4, 10}) + ")"
						+ " AND (" + OUTGOING + "=1 AND " + SEND_STATUS + "=2 OR " + OUTGOING + "=0)"
				;
		String sort = INCOMING_TIME + " ASC";
		return select(null, w, null, sort, null);
	}

	/**
	 * Every row in the room still flagged new, in either direction.
	 */
	public List<ChatDataObject> getNewMsg(long sid)
	{
		String w = SID + "=" + sid + " AND " + NEW_MSG_FLAG + "=1";
		return select(null, w, null, null, null);
	}

	/**
	 * Same filter as getNewMsg but returns only the count, avoiding row conversion.
	 */
	public int getNewMsgCount(long sid)
	{
		String w = SID + "=" + sid + " AND " + NEW_MSG_FLAG + "=1";
		return getCount(w, null);
	}

	/**
	 * Same filter as deleteTimeLeft but returns the matching rows instead of removing them, so a
	 * caller can read them first and then delete.
	 */
	public List<ChatDataObject> getTimeLeft(long sid, long current) {
		Log.d(TABLE_NAME, "getTimeLeft()");
		StringBuilder w = new StringBuilder();
		w.append(SID).append("=").append(sid);
		w.append(" AND ");
		w.append(TIME_EXPIRE_VALUE).append(" > 0");
		w.append(" AND ");
		w.append(TIME_READ).append(" > 0");
		w.append(" AND ");
		w.append("(").append(TIME_EXPIRE_VALUE).append("+").append(TIME_READ).append(")");
		w.append(" <= ");
		w.append(current);

		return select(null, w.toString(), null, null, null);
	}

	/**
	 * Time window is open at start and closed at end: with start 100 and end 200, a row at 200 is
	 * included and one at 100 is not. The same sent-or-incoming rule as getMediaList applies,
	 * oldest first, and limit is passed in select's last argument.
	 */
	public List<ChatDataObject> getUnhandledReadConfirm(long sid, long start, long end, int limit)
	{
		String w = SID + "=" + sid
						+ " AND " + MIME_TYPE_2 + " IN (" + array2In(PTTDefine.MIME_TYPE.CATEGORY_MESSAGE) + ")"
						+ " AND " + INCOMING_TIME + ">" + start
						+ " AND " + INCOMING_TIME + "<=" + end
						+ " AND (" + OUTGOING + "=1 AND " + SEND_STATUS + "=2 OR " + OUTGOING + "=0)"
				;
		String sort = INCOMING_TIME + " ASC";
		String offset = "" + limit;
		return select(null, w, null, sort, offset);
	}

	/**
	 * Searches PLAIN_TEXT in every room; as in cursorBySearch, % and _ in value act as wildcards.
	 */
	public List<ChatDataObject> search(String value)
	{
		String w = PLAIN_TEXT + " LIKE '%" + escape(value) + "%'";
		return select(null, w, null, null, null);
	}

	/**
	 * Each update below targets one row by its quote-escaped id; the boolean comes from
	 * update_raw.
	 */
	public boolean updateChatFlag(String id, int chatFlag)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + CHAT_FLAG + "=" + chatFlag + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	public boolean updateCompressStatus(String id, int compressStatus)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + COMPRESS_STATUS + "=" + compressStatus + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Text values go through literal, the base helper for SQL text values, before being spliced.
	 */
	public boolean updateExtra(String id, String extra)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + EXTRA_DATA + "=" + literal(extra) + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Moves a message from status 3 to 2 only; if the row is at any other status the statement
	 * matches nothing.
	 */
	public boolean updateFailedMessage(String id)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + SEND_STATUS + "=2"
						+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "' AND " + SEND_STATUS + "=3";
		return update_raw(sql);
	}

	public boolean updateLocalPath(String id, String localPath)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + LOCAL_PATH + "=" + literal(localPath) + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Clears the new flag for every id in the list in one statement.
	 */
	public boolean updateNewMsgFlag(List<String> list)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + NEW_MSG_FLAG + "=0 WHERE " + MESSAGE_ID + " IN (" + strList2In(list) + ")";
		return update_raw(sql);
	}

	/**
	 * Matches by SHARE_ID and SHARE_TYPE rather than message id, so every row sharing that pair
	 * gets the new CHAT_FLAG.
	 */
	public boolean updateOperationStopped(String id, String type, int chatFlag)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + CHAT_FLAG + "=" + chatFlag + " WHERE " + SHARE_ID + "='" + escape(id) + "' AND " + SHARE_TYPE + "='" + escape(type) + "'";
		return update_raw(sql);
	}

	/**
	 * Rewrites only the text and local path columns from chatData, leaving status and time columns
	 * as stored; the row is found by chatData's message id.
	 */
	public boolean updateRetryMessage(ChatDataObject chatData)
	{
		String sql = "UPDATE " + TABLE_NAME
						+ " SET " + PLAIN_TEXT + "=" + literal(chatData.getPlainText())
						+ ", " + LOCAL_PATH + "=" + literal(chatData.getLocalPath())
						+ ", " + IMSI_DATA1 + "=" + literal(chatData.getThumbPath())
						+ ", " + IMSI_DATA2 + "=" + literal(chatData.getContentPath())
						+ ", " + IMSI_DATA3 + "=" + literal(chatData.getImsiData3())
						+ " WHERE " + MESSAGE_ID + "='" + escape(chatData.getMessageId()) + "'";
		return update_raw(sql);
	}

	public boolean updateSendStatus(String id, int sendStatus)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + SEND_STATUS + "=" + sendStatus + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Stores the read time that getTimeLeft and deleteTimeLeft add to TIME_EXPIRE_VALUE.
	 */
	public boolean updateTimeRead(String id, long timeRead)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + TIME_READ + "=" + timeRead + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Decrements in SQL so the new value is computed from what is stored, not from a copy held by
	 * the caller.
	 */
	public boolean updateUnreadCount(String id)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + UNREAD + "=(" + UNREAD + "-1) WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	public boolean updateUploadStatus(String id, int uploadStatus)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + UPLOAD_STATUS + "=" + uploadStatus + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	@Override
	public ContentValues fetchObject2Values(ChatDataObject object)
	{
		JSUser from = object.getFrom();
		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_ID, object.getMessageId());
		cv.put(MIME_TYPE_2, object.getMimeType());
		cv.put(OUTGOING, object.getOutgoing());
		cv.put(GROUP_FLAG, object.isGroup() ? 1 : 0);
		cv.put(SID, object.getSid());
		cv.put(SENDER_ID, from.getIuid());
		cv.put(SENDER_NAME, from.getName());
		cv.put(SENDER_ACCOUNT, from.getBssId());
		cv.put(INCOMING_TIME, object.getIncomingTime());
		cv.put(NEW_MSG_FLAG, object.getNewMsgFlag());
		cv.put(SEND_STATUS, object.getSendStatus());
		cv.put(COMPRESS_STATUS, object.getCompressStatus());
		cv.put(UPLOAD_STATUS, object.getUploadStatus());
		cv.put(UNREAD, object.getUnread());
		cv.put(MEMBER_COUNT, object.getMemberCount());
		cv.put(TITLE, object.getTitle());
		cv.put(PLAIN_TEXT, object.getPlainText());
		cv.put(THUMB_URL, object.getThumbUrl());
		cv.put(CONTENT_URL, object.getContentUrl());
		cv.put(CONTENT_EXPIRY, object.getContentExpiry());
		cv.put(EXTRA_DATA, object.getExtraData());
		cv.put(SHARE_ID, object.getShareId());
		cv.put(SHARE_TYPE, object.getShareType());
		cv.put(THUMB_WIDTH, object.getThumbWidth());
		cv.put(THUMB_HEIGHT, object.getThumbHeight());
		cv.put(LOCAL_PATH, object.getLocalPath());
		cv.put(IMSI_DATA1, object.getThumbPath());
		cv.put(IMSI_DATA2, object.getContentPath());
		cv.put(IMSI_DATA3, object.getImsiData3());
		cv.put(TIME_READ, object.getTimeRead());
		cv.put(TIME_EXPIRE_VALUE, object.getTimeExpireValue());
		cv.put(CHAT_FLAG, object.getChatFlag());
		cv.put(EXTRA_SID, object.getExtraSid());
		cv.put(CALL_DURATION, object.getCallDuration());
		cv.put(CALL_RESULT, object.getCallResult());
		cv.put(TARGET_ID, object.getTargetId());
		cv.put(TARGET_DESCR, object.getTargetDescr());
		return cv;
	}

	/**
	 * Like getLastChatData() but restricted to one room.
	 */
	public ChatDataObject getLastChatData(long sid)
	{
		String w = SID + "=" + sid;
		return select1(null, w, null, INCOMING_TIME + " DESC");
	}

	/**
	 * Deletes by id in any room, unlike the two-argument form that also checks SID.
	 */
	public int deleteByMessageId(String messageId)
	{
		String clause = MESSAGE_ID + "='" + escape(messageId) + "'";
		return delete(clause, null);
	}

	/**
	 * Writes the same path into both LOCAL_PATH and IMSI_DATA2, along with the extra data and
	 * compress status, in one statement.
	 */
	public boolean updateCompressStatus(String id, String path, String extra, int compressStatus)
	{
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + LOCAL_PATH + "=" + literal(path)
				+ ", " + IMSI_DATA2 + "=" + literal(path)
				+ ", " + EXTRA_DATA + "=" + literal(extra)
				+ ", " + COMPRESS_STATUS + "=" + compressStatus
				+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Also rewrites INCOMING_TIME, which moves the message within every ordering by that column.
	 */
	public boolean updateSendStatus(String id, int sendStatus, long incoming)
	{
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + SEND_STATUS + "=" + sendStatus
				+ ", " + INCOMING_TIME + "=" + incoming
				+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * One decrement per matching row: an id listed twice still lowers that row's count only once,
	 * since IN matches each row a single time.
	 */
	public boolean updateUnreadCount(List<String> idList)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET "
				+ UNREAD + "=(" + UNREAD + "-1) WHERE "
				+ MESSAGE_ID + " IN (" + strList2In(idList) + ")"
				;
		return update_raw(sql);
	}

	/**
	 * THUMB_URL is set from url only when url is non-null; otherwise that column keeps its stored
	 * value. CONTENT_URL, CONTENT_EXPIRY and UPLOAD_STATUS are written in both branches.
	 */
	public boolean updateUploadStatus(String id, String url, String urlThumb, long urlExpiry, int uploadStatus)
	{
		String sql;
		if (url != null)
			sql = "UPDATE " + TABLE_NAME + " SET "
				+ THUMB_URL + "='" + escape(url) + "', "
				+ CONTENT_URL + "=" + literal(urlThumb) + ", "
				+ CONTENT_EXPIRY + "=" + urlExpiry + ", "
				+ UPLOAD_STATUS + "=" + uploadStatus
				+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		else
			sql = "UPDATE " + TABLE_NAME + " SET "
				+ CONTENT_URL + "=" + literal(urlThumb) + ", "
				+ CONTENT_EXPIRY + "=" + urlExpiry + ", "
				+ UPLOAD_STATUS + "=" + uploadStatus
				+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	public boolean updateNewMsgFlag(String id)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + NEW_MSG_FLAG + "=0 WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Sets status, time and unread count together so the row never shows one updated without the
	 * others.
	 */
	public boolean updateSendStatus(String id, int sendStatus, long time, int unread)
	{
		String sql = "UPDATE " + TABLE_NAME
				+ " SET " + SEND_STATUS + "=" + sendStatus
				+ ", " + INCOMING_TIME + "=" + time
				+ ", " + UNREAD + "=" + unread
				+ " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Sets an absolute unread value, unlike the one-argument form that subtracts one.
	 */
	public boolean updateUnreadCount(String id, int unread)
	{
		String sql = "UPDATE " + TABLE_NAME + " SET " + UNREAD + "=" + unread + " WHERE " + MESSAGE_ID + "='" + escape(id) + "'";
		return update_raw(sql);
	}

	/**
	 * Column positions in one cursor, one field per table column; -1 means the cursor lacks that
	 * column and fetchCursor2Object skips it.
	 */
	public static class INDEX {
		public int MESSAGE_ID;
		public int MIME_TYPE;
		public int OUTGOING;
		public int GROUP_FLAG;
		public int SID;
		public int SENDER_ID;
		public int SENDER_NAME;
		public int SENDER_ACCOUNT;
		public int INCOMING_TIME;
		public int NEW_MSG_FLAG;
		public int SEND_STATUS;
		public int COMPRESS_STATUS;
		public int UPLOAD_STATUS;
		public int UNREAD;
		public int MEMBER_COUNT;
		public int TITLE;
		public int PLAIN_TEXT;
		public int THUMB_URL;
		public int CONTENT_URL;
		public int CONTENT_EXPIRY;
		public int EXTRA_DATA;
		public int SHARE_ID;
		public int SHARE_TYPE;
		public int THUMB_WIDTH;
		public int THUMB_HEIGHT;
		public int LOCAL_PATH;
		public int IMSI_DATA1;
		public int IMSI_DATA2;
		public int IMSI_DATA3;
		public int TIME_READ;
		public int TIME_EXPIRE_VALUE;
		public int CHAT_FLAG;
		public int EXTRA_SID;
		public int CALL_DURATION;
		public int CALL_RESULT;
		public int TARGET_ID;
		public int TARGET_DESCR;
	}

	/**
	 * Static so callers holding only a cursor can build the index; every field comes from
	 * getColumnIndex on this cursor's own column names, so the index is valid only for cursors
	 * with the same projection.
	 */
	public static TBL_CHAT_DATA.INDEX cursorToIndex(Cursor cursor)
	{
		TBL_CHAT_DATA.INDEX idx = new TBL_CHAT_DATA.INDEX();
		idx.MESSAGE_ID = cursor.getColumnIndex(MESSAGE_ID);
		idx.MIME_TYPE = cursor.getColumnIndex(MIME_TYPE_2);
		idx.OUTGOING = cursor.getColumnIndex(OUTGOING);
		idx.GROUP_FLAG = cursor.getColumnIndex(GROUP_FLAG);
		idx.SID = cursor.getColumnIndex(SID);
		idx.SENDER_ID = cursor.getColumnIndex(SENDER_ID);
		idx.SENDER_NAME = cursor.getColumnIndex(SENDER_NAME);
		idx.SENDER_ACCOUNT = cursor.getColumnIndex(SENDER_ACCOUNT);
		idx.INCOMING_TIME = cursor.getColumnIndex(INCOMING_TIME);
		idx.NEW_MSG_FLAG = cursor.getColumnIndex(NEW_MSG_FLAG);
		idx.SEND_STATUS = cursor.getColumnIndex(SEND_STATUS);
		idx.COMPRESS_STATUS = cursor.getColumnIndex(COMPRESS_STATUS);
		idx.UPLOAD_STATUS = cursor.getColumnIndex(UPLOAD_STATUS);
		idx.UNREAD = cursor.getColumnIndex(UNREAD);
		idx.MEMBER_COUNT = cursor.getColumnIndex(MEMBER_COUNT);
		idx.TITLE = cursor.getColumnIndex(TITLE);
		idx.PLAIN_TEXT = cursor.getColumnIndex(PLAIN_TEXT);
		idx.THUMB_URL = cursor.getColumnIndex(THUMB_URL);
		idx.CONTENT_URL = cursor.getColumnIndex(CONTENT_URL);
		idx.CONTENT_EXPIRY = cursor.getColumnIndex(CONTENT_EXPIRY);
		idx.EXTRA_DATA = cursor.getColumnIndex(EXTRA_DATA);
		idx.SHARE_ID = cursor.getColumnIndex(SHARE_ID);
		idx.SHARE_TYPE = cursor.getColumnIndex(SHARE_TYPE);
		idx.THUMB_WIDTH = cursor.getColumnIndex(THUMB_WIDTH);
		idx.THUMB_HEIGHT = cursor.getColumnIndex(THUMB_HEIGHT);
		idx.LOCAL_PATH = cursor.getColumnIndex(LOCAL_PATH);
		idx.IMSI_DATA1 = cursor.getColumnIndex(IMSI_DATA1);
		idx.IMSI_DATA2 = cursor.getColumnIndex(IMSI_DATA2);
		idx.IMSI_DATA3 = cursor.getColumnIndex(IMSI_DATA3);
		idx.IMSI_DATA3 = cursor.getColumnIndex(IMSI_DATA3);
		idx.TIME_READ = cursor.getColumnIndex(TIME_READ);
		idx.TIME_EXPIRE_VALUE = cursor.getColumnIndex(TIME_EXPIRE_VALUE);
		idx.CHAT_FLAG = cursor.getColumnIndex(CHAT_FLAG);
		idx.EXTRA_SID = cursor.getColumnIndex(EXTRA_SID);
		idx.CALL_DURATION = cursor.getColumnIndex(CALL_DURATION);
		idx.CALL_RESULT = cursor.getColumnIndex(CALL_RESULT);
		idx.TARGET_ID = cursor.getColumnIndex(TARGET_ID);
		idx.TARGET_DESCR = cursor.getColumnIndex(TARGET_DESCR);
		return idx;
	}
}
