/*
 * Maps delivery-notification records (ChatDataObject) to and from rows of tbl_imdn, keyed by a
 * text message id. fetchCursor2List turns a cursor into a list by finding the column positions
 * once with cursorToIndex and then filling one object per row with fetchCursor2Object.
 * fetchObject2Values does the reverse for inserts. The update and delete methods build SQL text by
 * hand and quote the message id with escapeSql. The class keeps no state of its own beyond the
 * database handle it passes to the base TABLE constructor.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.common.data.ChatDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 수신/발신 IMDN 저장을 위한 Table
 *
 */
public class TBL_IMDN extends TABLE<ChatDataObject> {

    public static final String TABLE_NAME = "tbl_imdn";
    public static final String IMDN_ID = "_id";
    public static final String MIME_TYPE = "mime_type";
    public static final String OUTGOING = "outgoing";
    public static final String GROUP_FLAG = "group_flag";
    public static final String SID = "sid";
    public static final String SENDER = "sender";
    public static final String INCOMING_TIME = "incoming_time";
    public static final String SEND_STATUS = "send_status";
    public static final String ORG_MESSAGE_ID = "org_message_id";
    public static final String ORG_RANGE_FROM = "org_range_from";
    public static final String ORG_RANGE_TO = "org_range_to";
    /**
     * Every column is NOT NULL, so a row needs a message id and an original message id. The
     * incoming_time default only applies when an insert leaves that column out, and
     * fetchObject2Values always supplies it.
     */
    public static final String CREATE =
            ("CREATE TABLE IF NOT EXISTS tbl_imdn (" +
                    "_id TEXT NOT NULL UNIQUE PRIMARY KEY," +
                    "mime_type INTEGER NOT NULL, " +
                    "outgoing INTEGER NOT NULL, " +
                    "group_flag INTEGER NOT NULL, " +
                    "sid INTEGER NOT NULL, " +
                    "sender INTEGER NOT NULL, " +
                    "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                    "send_status INTEGER NOT NULL, " +
                    "org_message_id TEXT NOT NULL, " +
                    "org_range_from INTEGER NOT NULL, " +
                    "org_range_to INTEGER NOT NULL );");
    public static final String DROP = "DROP TABLE IF EXISTS tbl_imdn";

    public TBL_IMDN(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    // SQL 문자열 리터럴에 넣기 위해 작은따옴표를 이스케이프
    private static String escapeSql(String value) {
        // Doubling each quote keeps the id inside one SQL literal, so it's becomes it''s. A null
        // value returns null, which StringBuilder appends as the four letters null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Changes only send_status, on the row whose _id equals messageId, and returns whatever
     * update_raw reports. For example, id abc and status 2 build UPDATE tbl_imdn SET send_status=2
     * WHERE _id='abc'.
     */
    public boolean updateSendStatus(String messageId, int newSendStatus) {

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(TABLE_NAME).append(" SET ");

        sb.append(SEND_STATUS).append("=").append(String.valueOf(newSendStatus));

        sb.append(" WHERE ").append(IMDN_ID).append("='" ).append(escapeSql(messageId)).append("'");


        return update_raw(sb.toString());
    }
    /**
     * Works like the two-argument form, but also writes incoming_time in the same UPDATE
     * statement, so both columns change in one step.
     */
    public boolean updateSendStatus(String messageId, int newSendStatus , long incomingTime) {

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(TABLE_NAME).append(" SET ");

        sb.append(SEND_STATUS).append("=").append(String.valueOf(newSendStatus)).append(", ");
        sb.append(INCOMING_TIME).append("=").append(String.valueOf(incomingTime));

        sb.append(" WHERE ").append(IMDN_ID).append("='" ).append(escapeSql(messageId)).append("'");


        return update_raw(sb.toString());
    }

    /**
     * Selects outgoing rows whose send_status is 1 or 3. The parentheses keep the OR inside the
     * AND. Without them, a row with status 3 would match even when outgoing is 0.
     */
    public List<ChatDataObject> getOutgoing() {
        StringBuilder where = new StringBuilder();
        where.append(OUTGOING).append("=1 AND (").append(SEND_STATUS).append("=1 OR ")
                .append(SEND_STATUS).append("=3)");

        return select(null, where.toString() ,null  ,null, null);
    }

    /**
     * Because _id is the unique primary key, the list holds at most one record.
     */
    public List<ChatDataObject> getImdn(String id) {
        return select(null , IMDN_ID + "='" + escapeSql(id) + "'" ,  null  ,null, null);
    }

    /**
     * The clause is used exactly as given, with no bound arguments, so the caller must do any
     * quoting or escaping.
     */
    public int deleteWhere(String where){ return delete(where ,null);}


    /**
     * Escapes the id the same way as the update methods, so an id that contains a quote still
     * matches its row.
     */
    public int deleteByImdnId(String imdnId){ return delete(IMDN_ID + "='" + escapeSql(imdnId) + "'" ,null);}

    // //////////////////////////////////////////////////////////////////
    // getting translated field value
    // //////////////////////////////////////////////////////////////////
    public static class INDEX {
        public int IMDN_ID;
        public int MIME_TYPE;
        public int OUTGOING ;
        public int GROUP_FLAG;
        public int SID;
        public int SENDER;
        public int INCOMING_TIME;
        public int SEND_STATUS;
        public int ORG_MESSAGE_ID ;
        public int ORG_RANGE_FROM;
        public int ORG_RANGE_TO;
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks, and fetchCursor2Object checks for
     * that value before each read.
     */
    private static INDEX cursorToIndex(Cursor cursor){
        INDEX index = new INDEX();

        index.IMDN_ID = cursor.getColumnIndex(IMDN_ID);
        index.MIME_TYPE = cursor.getColumnIndex(MIME_TYPE) ;
        index.OUTGOING = cursor.getColumnIndex(OUTGOING);
        index.GROUP_FLAG = cursor.getColumnIndex(GROUP_FLAG);
        index.SID = cursor.getColumnIndex(SID);
        index.SENDER = cursor.getColumnIndex(SENDER);
        index.INCOMING_TIME = cursor.getColumnIndex(INCOMING_TIME);
        index.SEND_STATUS = cursor.getColumnIndex(SEND_STATUS);
        index.ORG_MESSAGE_ID = cursor.getColumnIndex(ORG_MESSAGE_ID);
        index.ORG_RANGE_FROM = cursor.getColumnIndex(ORG_RANGE_FROM);
        index.ORG_RANGE_TO = cursor.getColumnIndex(ORG_RANGE_TO);

        return index;
    }

    public  ChatDataObject fetchCursor2Object(Cursor cursor) {
        return fetchCursor2Object(cursorToIndex(cursor) ,cursor);
    }

    /**
     * A field is read only when its column is present; otherwise it keeps the ChatDataObject
     * default. The sender goes into a new JSUser that becomes the record's from, and a group_flag
     * of 1 maps to true while any other value maps to false.
     */
    public  ChatDataObject fetchCursor2Object(INDEX index , Cursor cursor) {
        JSUser from = new JSUser() ;
        ChatDataObject imdn = new ChatDataObject() ;

        if (index.IMDN_ID != -1) {
            imdn.setMessageId(cursor.getString(index.IMDN_ID));
        }
        if ( index.MIME_TYPE != -1 ) {
            imdn.setMimeType(cursor.getInt(index.MIME_TYPE));
        }
        if ( index.OUTGOING != -1 ) {
            imdn.setOutgoing(cursor.getInt(index.OUTGOING));
        }
        if ( index.GROUP_FLAG != -1 ) {
            imdn.setGroup( cursor.getInt(index.GROUP_FLAG) == 1 ? true : false) ;
        }
        if ( index.SID != -1 ) {
            imdn.setSid(cursor.getLong(index.SID));
        }
        if ( index.SENDER != -1 ) {
            from.setIuid(cursor.getLong(index.SENDER));
        }
        if ( index.INCOMING_TIME != -1 ) {
            imdn.setIncomingTime(cursor.getLong(index.INCOMING_TIME));
        }
        if ( index.SEND_STATUS != -1 ) {
            imdn.setSendStatus(cursor.getInt(index.SEND_STATUS));
        }
        if ( index.ORG_MESSAGE_ID != -1 ) {
            imdn.setOrgMessageId(cursor.getString(index.ORG_MESSAGE_ID));
        }
        if ( index.ORG_RANGE_FROM != -1 ) {
            imdn.setOrgRangeFrom(cursor.getLong(index.ORG_RANGE_FROM));
        }
        if ( index.ORG_RANGE_TO != -1 ) {
            imdn.setOrgRangeTo(cursor.getLong(index.ORG_RANGE_TO));
        }
        imdn.setFrom(from);

        return imdn;
    }

    // //////////////////////////////////////////////////////////////////
    // Convert DB Table to List<DATA OBJECT>
    // //////////////////////////////////////////////////////////////////
    @Override
    public List<ChatDataObject> fetchCursor2List(final Cursor cursor) {
        List<ChatDataObject> objects = new ArrayList<ChatDataObject>();
        try {
            if(cursor.moveToFirst()) {

                // Column positions are looked up once on the first row and reused for every later
                // row of the same cursor.
                INDEX index = cursorToIndex(cursor) ;

                do {
                    objects.add(fetchCursor2Object(index , cursor));
                }
                while(cursor.moveToNext());
            }
        }
        catch(Exception e) {
            // An exception while reading ends the loop. The rows converted before it are still
            // returned, so the list can be shorter than the cursor.
            e.printStackTrace();
        }

        return objects;
    }

    // //////////////////////////////////////////////////////////////////
    // Convert Data Object to Table fields
    // //////////////////////////////////////////////////////////////////
    @Override
    public ContentValues fetchObject2Values(ChatDataObject data) {
        ContentValues values = new ContentValues();

        // Writes all eleven columns, with the message id as the _id key. The group flag is stored
        // as 1 or 0 to match how it is read back. The sender is written from getSender, while on
        // reading it goes into from's iuid.
        values.put(IMDN_ID, data.getMessageId());
        values.put(MIME_TYPE, data.getMimeType());
        values.put(OUTGOING, data.getOutgoing());
        values.put(GROUP_FLAG, data.isGroup() ? 1 : 0) ;
        values.put(SID, data.getSid());
        values.put(SENDER,data.getSender());
        values.put(INCOMING_TIME, data.getIncomingTime());
        values.put(SEND_STATUS, data.getSendStatus()) ;
        values.put(ORG_MESSAGE_ID, data.getOrgMessageId());
        values.put(ORG_RANGE_FROM, data.getOrgRangeFrom());
        values.put(ORG_RANGE_TO, data.getOrgRangeTo());

        return values;
    }
}
