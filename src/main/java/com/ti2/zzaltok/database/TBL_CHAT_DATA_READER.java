/*
 * Maps rows of tbl_chat_data_reader, one per pair of room id (_id) and iuid carrying an origin
 * time and a from/to range, to ChatDataMemberObject and back on top of the generic TABLE base.
 * Reads go through fetchCursor2List, which resolves column positions once through cursorToIndex
 * and then copies each row; writes go through fetchObject2Values. The lookup and update helpers
 * build WHERE clauses keyed on _id and iuid and hand them to the base-class select1, select and
 * update calls.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.zzaltok.common.data.ChatDataMemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_CHAT_DATA_READER extends TABLE<ChatDataMemberObject> {

    public static final String TABLE_NAME = "tbl_chat_data_reader";

    public static final String SID = "_id";
    public static final String IUID = "iuid";
    public static final String ORIGIN_TIME = "origin_time";
    public static final String RANGE_FROM = "range_from";
    public static final String RANGE_TO = "range_to";


    /**
     * The UNIQUE (_id, iuid) ON CONFLICT REPLACE clause means that writing a second row for the
     * same pair, say _id 10 and iuid 3, deletes the old row and keeps the new one, so each pair
     * has at most one row.
     */
    public static final String CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME + " ("
                    + SID + " INTEGER NOT NULL, "
                    + IUID + " INTEGER NOT NULL, "
                    + ORIGIN_TIME + " INTEGER NOT NULL, "
                    + RANGE_FROM + " INTEGER NOT NULL, "
                    + RANGE_TO + " INTEGER NOT NULL, UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                    + ");";

    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * The single index on _id serves lookups by room id alone, as in get(sid); pair lookups can
     * use the index that SQLite builds for the unique constraint.
     */
    public static final String[] CREATE_INDEX = {
            "CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_IDX_01 ON " + TABLE_NAME + "(" + SID + ");"
    };
    public static final String[] DROP_INDEX = {
            "DROP INDEX IF EXISTS " + TABLE_NAME + "_IDX_01;"
    };

    /**
     * Column positions resolved once per cursor so the row loop does not look names up again; -1
     * means the cursor's projection lacks that column.
     */
    public static class INDEX {
        public int SID;
        public int IUID;
        public int ORIGIN_TIME;
        public int RANGE_FROM;
        public int RANGE_TO;
    }

    /**
     * 커서의 칼럼 인테스를 구한다.
     */
    private static INDEX cursorToIndex(final Cursor cursor) {
        INDEX index = new INDEX();
        index.SID = cursor.getColumnIndex(SID);
        index.IUID = cursor.getColumnIndex(IUID);
        index.ORIGIN_TIME = cursor.getColumnIndex(ORIGIN_TIME);
        index.RANGE_FROM = cursor.getColumnIndex(RANGE_FROM);
        index.RANGE_TO = cursor.getColumnIndex(RANGE_TO);
        return index;
    }

    public TBL_CHAT_DATA_READER(final SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * cursor -> List
     */
    @Override
    public List<ChatDataMemberObject> fetchCursor2List(final Cursor cursor) {
        final List<ChatDataMemberObject> list = new ArrayList<>();
        try {
            // An empty cursor skips the loop and yields an empty list; a column missing from the
            // projection leaves its setter uncalled.
            if (cursor.moveToFirst()) {
                INDEX index = cursorToIndex(cursor);
                do {
                    ChatDataMemberObject member = new ChatDataMemberObject();
                    if (index.SID != -1) member.setSid(cursor.getLong(index.SID));
                    if (index.IUID != -1) member.setIuid(cursor.getLong(index.IUID));
                    if (index.ORIGIN_TIME != -1) member.setOriginTime(cursor.getLong(index.ORIGIN_TIME));
                    if (index.RANGE_FROM != -1) member.setRangeFrom(cursor.getLong(index.RANGE_FROM));
                    if (index.RANGE_TO != -1) member.setRangeTo(cursor.getLong(index.RANGE_TO));
                    list.add(member);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(final ChatDataMemberObject obj) {
        final ContentValues values = new ContentValues();
        values.put(SID, obj.getSid());
        values.put(IUID, obj.getIuid());
        values.put(ORIGIN_TIME, obj.getOriginTime());
        values.put(RANGE_FROM, obj.getRangeFrom());
        values.put(RANGE_TO, obj.getRangeTo());
        return values;
    }

    /**
     * Builds the pair filter directly from the numbers; for sid 10 and iuid 3 the clause is _id=10
     * AND iuid=3.
     */
    public ChatDataMemberObject get(
            final long sid,
            final long iuid) {
        return select1(
                null, SID + "=" + sid + " AND " + IUID + "=" + iuid, null);
    }

    public List<ChatDataMemberObject> get(
            final long sid) {
        return select(
                null, SID + "=" + sid, null, null, null);
    }

    /**
     * Matches the row by the object's own _id and iuid and passes the object itself to the base
     * update call, returning that call's boolean.
     */
    public boolean updateLastChatTime(final ChatDataMemberObject member) {
        return update(member, SID + "=" + member.getSid() + " AND " + IUID + "=" + member.getIuid(), null);
    }
}
