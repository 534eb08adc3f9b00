/*
 * Stores the user's own history entries (MyHistoryObject) in tbl_my_history, where each row gets
 * an auto-increment _id. startHistory inserts an entry and writes the new id back onto the object.
 * stopHistory later sets the sid, name, stop time, missed flag and result on that id, and
 * updateAcceptTime sets the accept time for the rows with a given sid. getNewMissedCount counts
 * entries flagged as newly missed, and updateNewMissedFlag clears every such flag at once. Rows
 * become objects through cursorToIndex and fetchCursor2Object, and objects become rows through
 * fetchObject2Values.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.MyHistoryObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_MY_HISTORY extends TABLE<MyHistoryObject> {

    public static final String TABLE_NAME = "tbl_my_history";
    public static final String ID = "_id";
    public static final String SID = "sid";
    public static final String GROUP_ID = "group_id";
    public static final String HISTORY_NAME = "history_Name";
    public static final String MIME_TYPE = "mime_type";
    public static final String ROOM_TYPE = "room_type";
    public static final String OUTGOING = "outgoing";
    public static final String TARGET_IUID = "target_iuid";
    public static final String TARGET_MDN = "target_mdn";
    public static final String TARGET_NAME = "target_name";
    public static final String TARGET_THUMBNAIL = "target_thumbnail";
    public static final String START_TIME = "start_time";
    public static final String STOP_TIME = "stop_time";
    public static final String ACCEPT_TIME = "accept_time";
    public static final String USER_LIST = "user_list";
    public static final String IS_RECORD = "is_record";
    public static final String BUNDLE_ID = "bundle_id";
    public static final String BUNDLE_COUNT = "bundle_count";
    public static final String NEW_MISS_FLAG = "new_miss_flag";
    public static final String RESULT = "result";
    /**
     * No column except _id has a constraint, so any other field may be stored as null. Because of
     * AUTOINCREMENT, SQLite never reuses the _id of a deleted row.
     */
    public static final String CREATE =
            ("CREATE TABLE IF NOT EXISTS tbl_my_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "group_id INTEGER,"
                + "history_Name TEXT,"
                + "room_type INTEGER,"
                + "mime_type INTEGER,"
                + "outgoing INTEGER,"
                + "target_iuid INTEGER,"
                + "target_mdn TEXT,"
                + "target_name TEXT,"
                + "target_thumbnail TEXT,"
                + "start_time INTEGER,"
                + "stop_time INTEGER,"
                + "accept_time INTEGER,"
                + "user_list TEXT,"
                + "is_record INTEGER,"
                + "bundle_id INTEGER,"
                + "bundle_count INTEGER,"
                + "new_miss_flag INTEGER,"
                + "result INTEGER" + ");");
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME ;

    public TBL_MY_HISTORY(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    public int getNewMissedCount() {
        // room_type 11, 21 중 새 부재 플래그가 설정된 건수
        StringBuilder where = new StringBuilder();
        where.append(NEW_MISS_FLAG).append("=1 AND ").append(ROOM_TYPE).append(" IN (11, 21)");
        // After updateNewMissedFlag has run, this count is 0 until some row sets new_miss_flag to
        // 1 again.
        return getCount(where.toString(), null);
    }

    /**
     * Unlike startHistory, this only returns the new row id and does not store it on the object.
     */
    public long insertHistory(MyHistoryObject history) {
        Log.v(TABLE_NAME, "# insertHistory # ");
        return insert(history);
    }

    public long startHistory(MyHistoryObject history) {
        Log.v(TABLE_NAME, "startHistory() - history: " + history);
        // Whatever insert returns is stored on the object as-is. The object's history id is usable
        // by stopHistory and updateHistory only when that value is a real row id.
        long historyId = insert(history);
        history.setHistoryId(historyId);

        return historyId;
    }

    /**
     * Finds the row by _id. The numbers are appended directly, and historyName goes through the
     * base literal helper. For example, id 7, sid 100, stopTime 5000, flag 1 and result 0 build
     * UPDATE tbl_my_history SET sid=100, history_Name=<literal>, stop_time=5000, new_miss_flag=1,
     * result=0 WHERE _id=7.
     */
    public boolean stopHistory(long historyId, long sid, String historyName, long stopTime, int new_missed_flag, int result) {
        Log.v(TABLE_NAME, "stopHistory() - historyId: " + historyId + ", sid: " + sid
                + ", title: " + historyName
                + ", newMissedFlag: " + new_missed_flag
                + ", result: " + result
        );

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(TABLE_NAME).append(" SET ");
        sb.append(SID).append("=").append(sid).append(", ");
        sb.append(HISTORY_NAME).append("=").append(literal(historyName)).append(", ");
        sb.append(STOP_TIME).append("=").append(stopTime).append(", ");
        sb.append(NEW_MISS_FLAG).append("=").append(new_missed_flag).append(", ");
        sb.append(RESULT).append("=").append(result);
        sb.append(" WHERE ").append(ID).append("=").append(historyId);

        return update_raw(sb.toString());
    }

    /**
     * Matches on sid, not _id, so every row that shares the sid gets the same accept time. Rows
     * whose sid is still unset are not touched.
     */
    public boolean updateAcceptTime(long sid, long acceptTime) {
        Log.v(TABLE_NAME, "updateAcceptTime() - sid: " + sid + ", acceptTime: " + acceptTime);

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(TABLE_NAME).append(" SET ");
        sb.append(ACCEPT_TIME).append("=").append(acceptTime);
        sb.append(" WHERE ").append(SID).append("=").append(sid);

        return update_raw(sb.toString());
    }

    public boolean updateHistory(MyHistoryObject history) {
        // fetchObject2Values leaves _id out, so this rewrites the other nineteen columns and keeps
        // the key. The object's history id must already be set, for example by startHistory.
        return update(history, ID + "=" + history.getHistoryId(), null);
    }

    /**
     * Clears the flag on all flagged rows in one statement, regardless of room_type. This also
     * resets what getNewMissedCount reports.
     */
    public boolean updateNewMissedFlag() {
        Log.v(TABLE_NAME, "updateNewMissedFlag()");

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(TABLE_NAME).append(" SET ");
        sb.append(NEW_MISS_FLAG).append("=0");
        sb.append(" WHERE ").append(NEW_MISS_FLAG).append("=1");

        return update_raw(sb.toString());
    }

    // //////////////////////////////////////////////////////////////////
    // getting translated field value
    // //////////////////////////////////////////////////////////////////
    public class INDEX{
        public int ID;
        public int SID;
        public int GROUP_ID;
        public int HISTORY_NAME;
        public int MIME_TYPE;
        public int ROOM_TYPE;
        public int OUTGOING;
        public int TARGET_IUID;
        public int TARGET_MDN;
        public int TARGET_NAME;
        public int TARGET_THUMBNAIL;
        public int START_TIME;
        public int STOP_TIME;
        public int ACCEPT_TIME;
        public int USER_LIST;
        public int IS_RECORD;
        public int BUNDLE_ID;
        public int BUNDLE_COUNT;
        public int NEW_MISS_FLAG;
        public int RESULT;
    }

    /**
     * Each field stores the column's position in this cursor, so a query that selects only some
     * columns still maps correctly.
     */
    public INDEX cursorToIndex(Cursor cursor){
        INDEX index = new INDEX();

        index.ID = cursor.getColumnIndex(ID);
        index.SID = cursor.getColumnIndex(SID) ;
        index.GROUP_ID = cursor.getColumnIndex(GROUP_ID);
        index.HISTORY_NAME = cursor.getColumnIndex(HISTORY_NAME);
        index.ROOM_TYPE = cursor.getColumnIndex(ROOM_TYPE);
        index.MIME_TYPE = cursor.getColumnIndex(MIME_TYPE) ;
        index.OUTGOING = cursor.getColumnIndex(OUTGOING);
        index.TARGET_IUID = cursor.getColumnIndex(TARGET_IUID);
        index.TARGET_MDN = cursor.getColumnIndex(TARGET_MDN);
        index.TARGET_NAME = cursor.getColumnIndex(TARGET_NAME);
        index.TARGET_THUMBNAIL = cursor.getColumnIndex(TARGET_THUMBNAIL);
        index.START_TIME = cursor.getColumnIndex(START_TIME);
        index.STOP_TIME = cursor.getColumnIndex(STOP_TIME);
        index.ACCEPT_TIME = cursor.getColumnIndex(ACCEPT_TIME);
        index.USER_LIST = cursor.getColumnIndex(USER_LIST);
        index.IS_RECORD = cursor.getColumnIndex(IS_RECORD);
        index.BUNDLE_ID = cursor.getColumnIndex(BUNDLE_ID);
        index.BUNDLE_COUNT = cursor.getColumnIndex(BUNDLE_COUNT);
        index.NEW_MISS_FLAG = cursor.getColumnIndex(NEW_MISS_FLAG);
        index.RESULT = cursor.getColumnIndex(RESULT);

        return index;
    }

    public  MyHistoryObject fetchCursor2Object(Cursor cursor) {
        return fetchCursor2Object(cursorToIndex(cursor), cursor);
    }

    /**
     * Each setter runs only when its column is present, so fields left out of the query keep the
     * MyHistoryObject defaults. is_record is read as an int and passed to setRecord.
     */
    public  MyHistoryObject fetchCursor2Object(INDEX index, Cursor cursor) {
        MyHistoryObject object = new MyHistoryObject();

        if (index.ID != -1) {
            object.setHistoryId(cursor.getLong(index.ID));
        }
        if ( index.SID != -1 ) {
            object.setSid(cursor.getLong(index.SID));
        }
        if ( index.GROUP_ID != -1 ) {
            object.setGroupId(cursor.getLong(index.GROUP_ID));
        }
        if ( index.HISTORY_NAME != -1 ) {
            object.setHistoryName(cursor.getString(index.HISTORY_NAME));
        }
        if ( index.ROOM_TYPE != -1 ) {
            object.setRoomType(cursor.getInt(index.ROOM_TYPE));
        }
        if ( index.MIME_TYPE != -1 ) {
            object.setMimeType(cursor.getInt(index.MIME_TYPE));
        }
        if ( index.OUTGOING != -1 ) {
            object.setOutgoing(cursor.getInt(index.OUTGOING));
        }
        if ( index.TARGET_IUID != -1 ) {
            object.setTargetIuid(cursor.getLong(index.TARGET_IUID));
        }
        if ( index.TARGET_MDN != -1 ) {
            object.setTargetMdn(cursor.getString(index.TARGET_MDN));
        }
        if ( index.TARGET_NAME != -1 ) {
            object.setTargetName(cursor.getString(index.TARGET_NAME));
        }
        if ( index.TARGET_THUMBNAIL != -1 ) {
            object.setTargetThumbnail(cursor.getString(index.TARGET_THUMBNAIL));
        }
        if ( index.START_TIME != -1 ) {
            object.setStartTime(cursor.getLong(index.START_TIME));
        }
        if ( index.STOP_TIME != -1 ) {
            object.setStopTime(cursor.getLong(index.STOP_TIME));
        }
        if ( index.ACCEPT_TIME != -1 ) {
            object.setAcceptTime(cursor.getLong(index.ACCEPT_TIME));
        }
        if ( index.USER_LIST != -1 ) {
            object.setUserList(cursor.getString(index.USER_LIST));
        }
        if ( index.IS_RECORD != -1 ) {
            object.setRecord(cursor.getInt(index.IS_RECORD));
        }
        if ( index.BUNDLE_ID != -1 ) {
            object.setBundleId(cursor.getLong(index.BUNDLE_ID));
        }
        if ( index.BUNDLE_COUNT != -1 ) {
            object.setBundleCount(cursor.getInt(index.BUNDLE_COUNT));
        }
        if ( index.NEW_MISS_FLAG != -1 ) {
            object.setNewMissedFlag(cursor.getInt(index.NEW_MISS_FLAG));
        }
        if ( index.RESULT != -1 ) {
            object.setResult(cursor.getInt(index.RESULT));
        }

        return object;
    }

    // //////////////////////////////////////////////////////////////////
    // Convert DB Table to List<DATA OBJECT>
    // //////////////////////////////////////////////////////////////////
    @Override
    public List<MyHistoryObject> fetchCursor2List(Cursor cursor) {
        List<MyHistoryObject> objectList = new ArrayList<MyHistoryObject>();
        // An empty cursor returns an empty list right away. There is no catch here, so an error
        // while reading rows reaches the caller.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return objectList;
        }

        if(cursor.moveToFirst()) {

            // Column positions are found once and reused for every row of this cursor.
            INDEX index = cursorToIndex(cursor);

            do {
                objectList.add(fetchCursor2Object(index, cursor));
            }
            while(cursor.moveToNext());
        }
        return objectList;
    }

    // //////////////////////////////////////////////////////////////////
    // Convert Data Object to Table fields
    // //////////////////////////////////////////////////////////////////
    @Override
    public ContentValues fetchObject2Values(MyHistoryObject data) {
        // Leaves _id out, so SQLite assigns the key on insert, and an update through updateHistory
        // cannot change it. The other nineteen columns are always written, null values included.
        ContentValues values = new ContentValues();

        values.put(SID, data.getSid());
        values.put(GROUP_ID, data.getGroupId());
        values.put(HISTORY_NAME, data.getHistoryName());
        values.put(ROOM_TYPE, data.getRoomType());
        values.put(MIME_TYPE, data.getMimeType());
        values.put(OUTGOING, data.getOutgoing());
        values.put(TARGET_IUID, data.getTargetIuid());
        values.put(TARGET_MDN, data.getTargetMdn());
        values.put(TARGET_NAME, data.getTargetName());
        values.put(TARGET_THUMBNAIL, data.getTargetThumbnail());
        values.put(START_TIME, data.getStartTime());
        values.put(STOP_TIME, data.getStopTime());
        values.put(ACCEPT_TIME, data.getAcceptTime());
        values.put(USER_LIST, data.getUserList());
        values.put(IS_RECORD, data.getRecord());
        values.put(BUNDLE_ID, data.getBundleId());
        values.put(BUNDLE_COUNT, data.getBundleCount());
        values.put(NEW_MISS_FLAG, data.getNewMissedFlag());
        values.put(RESULT, data.getResult());

        return values;
    }
}
