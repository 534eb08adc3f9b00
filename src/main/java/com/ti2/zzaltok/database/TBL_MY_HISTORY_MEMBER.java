/*
 * Stores the members of each history entry in tbl_my_history_member, one row per pair of history
 * id and iuid. Here _id holds the history id rather than a key of its own. Rows come either from
 * ready MyHistoryMemberObject lists or from MemberObject entries converted under a given history
 * id. updateMembers deletes all rows for an id before inserting, so that order decides which
 * members remain. Cursors become objects in fetchCursor2List, with positions from cursorToIndex,
 * and objects become rows in fetchObject2Values.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.MyHistoryMemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_MY_HISTORY_MEMBER extends TABLE<MyHistoryMemberObject>{

    public static final String TABLE_NAME = "tbl_my_history_member";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String IUID = "iuid";
    public static final String E164 = "e164";

    /**
     * _id is not unique by itself; only the pair (_id, iuid) is. Inserting the same pair again
     * replaces the old row instead of failing, so (7, 42, A) followed by (7, 42, B) leaves one row
     * with name B.
     */
    public static final String CREATE =
            ("CREATE TABLE IF NOT EXISTS tbl_my_history_member ("
                    + "_id INTEGER NOT NULL,"
                    + "iuid INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "e164 TEXT,"
                    + "UNIQUE (_id, iuid) ON CONFLICT REPLACE);");
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_MY_HISTORY_MEMBER(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * Returns every member row stored under this history id.
     */
    public List<MyHistoryMemberObject> get(long id) {
        return select(null, ID + "=" +  id, null, null, null);
    }

    /**
     * Gives the same rows as get, but through raw SQL. The group_id argument is compared against
     * the _id column.
     */
    public List<MyHistoryMemberObject> getCallMyHistoryMemberList(long group_id) {
        String sql = "SELECT * " + " FROM " + TBL_MY_HISTORY_MEMBER.TABLE_NAME + " WHERE "
                + ID + " = " + group_id;
        Log.v(TABLE_NAME, "getCallMyHistoryMemberList. group_id : " + group_id + ", sql : " + sql);
        return select_raw(sql);
    }

    public int deleteMember(long id, List<MyHistoryMemberObject> members) {
        // Removes every row whose _id equals id and returns what delete reports.
        return delete(ID + "=" + id, null) ;
    }

    public void updateMembers(long sid, List<MyHistoryMemberObject> members) {
        // Deleting first means members missing from the new list do not remain. Each new row is
        // stored under the history id carried by its own object, not under sid.
        deleteMember(sid, null);
        insertMember(members);
    }

    /**
     * Inserts each object under its own history id; an empty list inserts nothing.
     */
    public void insertMember(List<MyHistoryMemberObject> members) {
        for(MyHistoryMemberObject member : members) {
            insert(member);
        }
    }


    /**
     * Builds one row per MemberObject under the given history id, using the nickname as the stored
     * name. A member already stored with the same iuid is replaced.
     */
    public void insertMember(long id, List<MemberObject> members) {
        Log.d(TABLE_NAME, "insertMember() - history: " + id);

        for (MemberObject member : members) {
            Log.d(TABLE_NAME, "insertMember. nickname : " + member.getNickName()
                    + ", mdn : " + member.getE164()
                    + ", Iuid : " + member.getIuid());
            MyHistoryMemberObject temp = new MyHistoryMemberObject(id
                    ,member.getNickName() ,member.getE164()  , member.getIuid());
            insert(temp);
        }
    }

    // //////////////////////////////////////////////////////////////////
    // getting translated field value
    // //////////////////////////////////////////////////////////////////
    public class INDEX{
        public int ID;
        public int NAME;
        public int IUID;
        public int E164;
    }

    /**
     * Stores each column's position, or -1 when the cursor lacks it, so that fetchCursor2List can
     * skip absent fields.
     */
    public INDEX cursorToIndex(Cursor cursor){
        INDEX index = new INDEX();

        index.ID = cursor.getColumnIndex(ID);
        index.IUID = cursor.getColumnIndex(IUID) ;
        index.NAME = cursor.getColumnIndex(NAME);
        index.E164 = cursor.getColumnIndex(E164);

        return index;
    }

    /**
     * Scans the list in order and returns the first entry with the same iuid, or null when none
     * matches.
     */
    private MyHistoryMemberObject lookupMember(List<MyHistoryMemberObject> members, MemberObject member) {
        for (MyHistoryMemberObject myHistoryMember : members) {
            if (myHistoryMember.getIuid() == member.getIuid()) {
                return myHistoryMember;
            }
        }
        return null;
    }

    public void checkAndUpdateMembers(long historyId, List<MemberObject> members) {

        // The size in this log comes from an extra query through get. The method then inserts all
        // members whatever that size is, relying on the table's unique rule to replace rows that
        // already exist.
        Log.d(TABLE_NAME, "checkAndUpdateMembers() - size: " + get(historyId).size()
                + ", historyId :" + historyId);

        Log.d(TABLE_NAME, "checkAndUpdateMembers() - list size is 0");
        insertMember( historyId , members);
    }

    // //////////////////////////////////////////////////////////////////
    // Convert DB Table to List<DATA OBJECT>
    // //////////////////////////////////////////////////////////////////
    @Override
    public List<MyHistoryMemberObject> fetchCursor2List(Cursor cursor) {
        List<MyHistoryMemberObject> objectList = new ArrayList<MyHistoryMemberObject>();
        int cursorCount= cursor.getCount();
        Log.d(TABLE_NAME, "fetchCursor2List. cursor count : " + cursorCount);

        // An empty cursor returns an empty list before any row is read.
        if (cursorCount == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return objectList;
        }

        if(cursor.moveToFirst()) {

            // Column positions are found once and reused for every row.
            INDEX index = cursorToIndex(cursor);

            do {
                MyHistoryMemberObject object = new MyHistoryMemberObject();

                if (index.ID != -1) {
                    object.setHistoryId(cursor.getInt(index.ID));
                }
                if ( index.NAME != -1 ) {
                    object.setName(cursor.getString(index.NAME));
                }
                if ( index.IUID != -1 ) {
                    object.setIuid(cursor.getInt(index.IUID));
                }
                if ( index.E164 != -1 ) {
                    object.setE164(cursor.getString(index.E164));
                }

                objectList.add(object);
            }
            while(cursor.moveToNext());
        }
        return objectList;
    }

    // //////////////////////////////////////////////////////////////////
    // Convert Data Object to Table fields
    // //////////////////////////////////////////////////////////////////
    @Override
    public ContentValues fetchObject2Values(MyHistoryMemberObject data) {
        Log.d(TABLE_NAME, "fetchObject2Values EE. name : " + data.getName()
                + " , history id : " + data.getHistoryId()
                + ", iuid : " + data.getIuid()
                + ", e164 : " + data.getE164());
        ContentValues values = new ContentValues();

        // The history id goes into _id, and together with iuid it forms the unique pair that
        // decides when a row is replaced.
        values.put(ID, data.getHistoryId());
        values.put(IUID, data.getIuid());
        values.put(NAME, data.getName());
        values.put(E164, data.getE164());

        return values;
    }
}
