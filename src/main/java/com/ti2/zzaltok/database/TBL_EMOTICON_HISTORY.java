/*
 * Stores chat messages that carry an emoticon, one row per message id, flattening a
 * `ChatDataObject`, its sender `JSUser` and its `JSScfExtra` emoticon fields into a single row. On
 * write, `fetchObject2Values` reads the sender and extra objects and turns nullable emoticon flags
 * and counts into 0/1 and 0. On read, `fetchCursor2List` resolves column positions once, and
 * `fetchCursor` rebuilds the message, a new sender and a new extra for each row. The queries
 * filter by the numeric session id `sid`, or by message id, and order by `incoming_time` where
 * order matters.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * 최근사용 이모티콘 테이블
 */
public class TBL_EMOTICON_HISTORY extends TABLE<ChatDataObject> {

    public static final String TABLE_NAME = "tbl_emoticon_history";

    // history table fields..
    public static final String MESSAGE_ID = "_id";
    public static final String MIME_TYPE = "mime_type";
    public static final String OUTGOING = "outgoing";
    public static final String GROUP_FLAG = "group_flag";
    public static final String SID = "sid";
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_NAME = "sender_name";
    public static final String SENDER_ACCOUNT = "sender_account";
    public static final String INCOMING_TIME = "incoming_time";
    public static final String PID = "pid";
    public static final String CID = "cid";
    public static final String ANIMATED = "animated";
    /**
     * Holds the emoticon count taken from the message extra.
     */
    public static final String COUNT = "_count";
    public static final String THUMBNAIL_URI = "thumbnail_uri";
    public static final String IMAGE_URI = "image_uri";
    public static final String AUDIO_URI = "audio_uri";

    /**
     * The message id is the primary key, so each message has at most one row. The `incoming_time`
     * default only applies when an insert leaves the column out, and `fetchObject2Values` always
     * supplies it. Inserts must also give non-null values for the other NOT NULL columns.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + MESSAGE_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY," +
            MIME_TYPE + " INTEGER NOT NULL, " +
            OUTGOING + " INTEGER NOT NULL, " +
            GROUP_FLAG + " INTEGER NOT NULL, " +
            SID + " INTEGER NOT NULL, " +
            SENDER_ID + " INTEGER NOT NULL, " +
            SENDER_NAME + " TEXT, " +
            SENDER_ACCOUNT + " TEXT, " +
            INCOMING_TIME + " INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            PID + " TEXT," +
            CID + " TEXT," +
            ANIMATED + " INTEGER," +
            COUNT + " INTEGER," +
            THUMBNAIL_URI + " TEXT," +
            IMAGE_URI + " TEXT," +
            AUDIO_URI + " TEXT" + ");";

    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String[] ALTER_VER_2 = new String[] {
    };

    public TBL_EMOTICON_HISTORY(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * Requires `getExtra()` and `getFrom()` to be non-null, since both are dereferenced before any
     * value is put.
     */
    @Override
    public ContentValues fetchObject2Values(ChatDataObject value) {
        JSScfExtra extra = value.getExtra();
        // A null `Boolean` and `false` both become 0; only `Boolean.TRUE` becomes 1.
        int animated = ((extra.getEmoticonAnimated() != null) && (extra.getEmoticonAnimated().booleanValue() == true)) ? 1 : 0;
        // A missing count is stored as 0, so after reading back, a missing count cannot be told
        // apart from a zero count.
        int count = (extra.getEmoticonCount() != null) ? extra.getEmoticonCount().intValue() : 0;
        JSUser sender = value.getFrom();

        ContentValues values = new ContentValues();

        values.put(MESSAGE_ID, value.getMessageId());
        values.put(MIME_TYPE, value.getMimeType());
        values.put(OUTGOING, value.getOutgoing());
        // The group flag is stored as 1/0; `fetchCursor` treats only 1 as a group.
        values.put(GROUP_FLAG, (value.isGroup() ? 1 : 0));
        values.put(SID, value.getSid());
        // The sender's three fields are spread over `sender_id`, `sender_name` and
        // `sender_account`, and are rejoined into a new `JSUser` when read.
        values.put(SENDER_ID, sender.getIuid());
        values.put(SENDER_NAME, sender.getName());
        values.put(SENDER_ACCOUNT, sender.getBssId());
        values.put(INCOMING_TIME, value.getIncomingTime());
        values.put(PID, extra.getEmoticonPid());
        values.put(CID, extra.getEmoticonCid());
        values.put(ANIMATED, animated);
        values.put(COUNT, count);
        values.put(THUMBNAIL_URI, extra.getEmoticonThumbnailUri());
        values.put(IMAGE_URI, extra.getEmoticonImageUri());
        values.put(AUDIO_URI, extra.getEmoticonAudioUri());

        return values;
    }

    /**
     * Column positions for one cursor; -1 means the column is not in the projection.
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
        public int PID;
        public int CID;
        public int ANIMATED;
        public int COUNT;
        public int THUMBNAIL_URI;
        public int IMAGE_URI;
        public int AUDIO_URI;
    }

    /**
     * Resolves each column by name, so a partial projection yields -1 for every column it leaves
     * out.
     */
    public static INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();

        index.MESSAGE_ID    = cursor.getColumnIndex(MESSAGE_ID);
        index.MIME_TYPE     = cursor.getColumnIndex(MIME_TYPE);
        index.OUTGOING      = cursor.getColumnIndex(OUTGOING);
        index.GROUP_FLAG    = cursor.getColumnIndex(GROUP_FLAG);
        index.SID           = cursor.getColumnIndex(SID);
        index.SENDER_ID     = cursor.getColumnIndex(SENDER_ID);
        index.SENDER_NAME   = cursor.getColumnIndex(SENDER_NAME);
        index.SENDER_ACCOUNT= cursor.getColumnIndex(SENDER_ACCOUNT);
        index.INCOMING_TIME = cursor.getColumnIndex(INCOMING_TIME);
        index.PID           = cursor.getColumnIndex(PID);
        index.CID           = cursor.getColumnIndex(CID);
        index.ANIMATED      = cursor.getColumnIndex(ANIMATED);
        index.COUNT         = cursor.getColumnIndex(COUNT);
        index.THUMBNAIL_URI = cursor.getColumnIndex(THUMBNAIL_URI);
        index.IMAGE_URI     = cursor.getColumnIndex(IMAGE_URI);
        index.AUDIO_URI     = cursor.getColumnIndex(AUDIO_URI);

        return index;
    }

    /**
     * The caller must have the cursor on a row. A new sender and a new extra are always created
     * and attached, even if none of their columns is present, so `getFrom()` and `getExtra()` on
     * the result are never null.
     */
    public static ChatDataObject fetchCursor(INDEX index, Cursor cursor) {
        JSUser sender = new JSUser();
        ChatDataObject value = new ChatDataObject();

        if (index.MESSAGE_ID != -1) {
            value.setMessageId(cursor.getString(index.MESSAGE_ID));
        }

        if (index.MIME_TYPE != -1) {
            value.setMimeType(cursor.getInt(index.MIME_TYPE));
        }

        if (index.OUTGOING != -1) {
            value.setOutgoing(cursor.getInt(index.OUTGOING));
        }

        if (index.GROUP_FLAG != -1) {
            value.setGroup(cursor.getInt(index.GROUP_FLAG) == 1);
        }

        if (index.SID != -1) {
            // `sid` is read as a long, matching the numeric comparison the query methods build
            // from a long.
            value.setSid(cursor.getLong(index.SID));
        }

        if (index.SENDER_ID != -1) {
            sender.setIuid(cursor.getLong(index.SENDER_ID));
        }

        if (index.SENDER_NAME != -1) {
            sender.setName(cursor.getString(index.SENDER_NAME));
        }

        if (index.SENDER_ACCOUNT != -1) {
            sender.setBssId(cursor.getString(index.SENDER_ACCOUNT));
        }

        if (index.INCOMING_TIME != -1) {
            value.setIncomingTime(cursor.getLong(index.INCOMING_TIME));
        }

        // Emoticon fields go into a new `JSScfExtra`, mirroring where `fetchObject2Values` read
        // them from.
        JSScfExtra extra = new JSScfExtra();

        if (index.PID != -1) {
            extra.setEmoticonPid(cursor.getString(index.PID));
        }

        if (index.CID != -1) {
            extra.setEmoticonCid(cursor.getString(index.CID));
        }

        if (index.ANIMATED != -1) {
            // Any stored value other than 1 gives false, which matches the 1/0 encoding used on
            // write.
            boolean animated = (cursor.getInt(index.ANIMATED) == 1) ? true : false;
            extra.setEmoticonAnimated(animated);
        }

        if (index.COUNT != -1) {
            // A count stored as 0 because it was missing comes back as 0, not null.
            extra.setEmoticonCount(cursor.getInt(index.COUNT));
        }

        if (index.THUMBNAIL_URI != -1) {
            extra.setEmoticonThumbnailUri(cursor.getString(index.THUMBNAIL_URI));
        }

        if (index.IMAGE_URI != -1) {
            extra.setEmoticonImageUri(cursor.getString(index.IMAGE_URI));
        }

        if (index.AUDIO_URI != -1) {
            extra.setEmoticonAudioUri(cursor.getString(index.AUDIO_URI));
        }

        value.setFrom(sender);
        value.setExtra(extra);

        return value;
    }

    /**
     * Returns an empty list rather than null when there are no rows; column positions are resolved
     * once and shared by all rows.
     */
    @Override
    public List<ChatDataObject> fetchCursor2List(Cursor cursor) {
        List<ChatDataObject> atList = new ArrayList<ChatDataObject>();

        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return atList;
        }

        INDEX index;

        if (cursor.moveToFirst()) {
            index = cursorToIndex(cursor);

            do {
                ChatDataObject at = fetchCursor(index, cursor);
                atList.add(at);

            } while (cursor.moveToNext());
        }

        return atList;
    }

    public List<ChatDataObject> getList(long sid) {
        // `sid` is a long and goes into the SQL as a bare number, so it needs no escaping.
        String whClause = SID + "=" + sid;
        // Ascending `incoming_time` lists the session's messages oldest first.
        String orderBy = INCOMING_TIME + " ASC";

        return select(null, whClause, null, orderBy, null);
    }

    public ChatDataObject getChatData(String messageId) {
        // The message id is quoted and escaped; a null id becomes the text "null", which only
        // matches a row whose id is literally that.
        String whClause = MESSAGE_ID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageId));

        return select1(null, whClause, null);
    }

    public ChatDataObject getLastChatData(long sid) {
        String whClause = SID + "=" + sid;
        // Descending order puts the newest message of the session first, which is the row
        // `select1` is given to return.
        String orderBy = INCOMING_TIME + " DESC";

        return select1(null, whClause, null, orderBy);
    }

    /**
     * The filter uses only `sid`, so this counts every stored row of the session.
     */
    public int getNewMsgCount(long sid) {
        String whClause = SID + "=" + sid;
        return getCount(whClause, null);
    }

    /**
     * Removes all rows of the session and returns the count from the inherited `delete`.
     */
    public int deleteHistorys(long sid) {
        String whClause = SID + "=" + sid;

        return delete(whClause, null);
    }
}
