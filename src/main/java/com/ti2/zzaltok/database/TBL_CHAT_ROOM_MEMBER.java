/*
 * Maps rows of tbl_chat_room_member, one per pair of room id (_id) and member iuid, to
 * MemberObject and back on top of the generic TABLE base, and offers room- and member-keyed
 * queries and targeted updates. fetchCursor2List resolves column positions through cursorToIndex
 * once per cursor and copies each row, turning 0/1 integers into booleans; fetchObject2Values does
 * the reverse for writes. The other methods assemble WHERE clauses or whole UPDATE statements as
 * strings and pass them to the base-class select, update, update_raw, getCount and delete calls.
 * The exit flag is written through updateExistYn, not through fetchObject2Values.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.MemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_CHAT_ROOM_MEMBER extends TABLE<MemberObject> {

    public static final String TABLE_NAME = "tbl_chat_room_member";


    public static final String SID = "_id";
    public static final String IUID = "iuid";
    public static final String JOIN_TIME = "join_time";
    public static final String NAME = "name";
    public static final String E164 = "e164";
    public static final String PROFILE_IMAGE_NO = "profile_image_no";
    public static final String THUMBNAIL = "thumbnail";
    public static final String IMAGE = "image";
    public static final String BSS_ID = "bss_id";
    public static final String EXIT_YN = "exit_yn";
    public static final String STATUS = "status";
    public static final String INVITED = "invited";

    public static final String ACCEPT_STEP = "accept_step";
    public static final String DISALLOW_CAPTURE = "disallow_capture";
    public static final String SUPPORTED_VIDEO_CODEC = "supported_video_codec"; //사용자 기기의 지원가능한 동영상 코덱

    /**
     * Same pair uniqueness as the reader table: with ON CONFLICT REPLACE, writing a row for an
     * existing (_id, iuid) pair removes the earlier row. exit_yn defaults to 0, so a new member
     * counts as present until it is set to 1.
     */
    public static final String CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME + " ("
                    + SID + " INTEGER NOT NULL, "
                    + IUID + " INTEGER NOT NULL, "
                    + JOIN_TIME + " INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                    + NAME + " TEXT, "
                    + E164 + " TEXT, "
                    + PROFILE_IMAGE_NO + " INTEGER, "
                    + THUMBNAIL + " TEXT, "
                    + IMAGE + " TEXT, "
                    + EXIT_YN + " INTEGER NOT NULL DEFAULT 0, " // 0 / 1 (삭제, 대화방 나간경우)
                    + BSS_ID + " TEXT, "
                    + STATUS + " INTEGER, "
                    + INVITED + " INTEGER, "
                    + ACCEPT_STEP + " INTEGER, "
                    + DISALLOW_CAPTURE + " INTEGER, "
                    + SUPPORTED_VIDEO_CODEC + " TEXT, "
                    + "UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                    + ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Adds supported_video_codec to a table created without it; CREATE already contains the
     * column, and SQLite rejects adding a column that already exists, so this applies only to a
     * table lacking it.
     */
    public static final String[] ALTER_VER_3 = {
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SUPPORTED_VIDEO_CODEC + " TEXT;"
    };



    public TBL_CHAT_ROOM_MEMBER(final SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * Column positions for one cursor; -1 marks a column left out of the query's projection, and
     * the matching field is then not set.
     */
    public static class INDEX {
        public int SID;
        public int IUID;
        public int JOIN_TIME;
        public int NAME;
        public int E164;
        public int PROFILE_IMAGE_NO;
        public int THUMBNAIL;
        public int IMAGE;
        public int EXIT_YN;
        public int BSS_ID;
        public int STATUS;
        public int INVITED;
        public int ACCEPT_STEP;
        public int DISALLOW_CAPTURE;
        public int SUPPORTED_VIDEO_CODEC;
    }

    /**
     * 커서의 칼럼 인테스를 구한다.
     */
    private static INDEX cursorToIndex(final Cursor cursor) {
        INDEX index = new INDEX();
        index.SID = cursor.getColumnIndex(SID);
        index.IUID = cursor.getColumnIndex(IUID);
        index.JOIN_TIME = cursor.getColumnIndex(JOIN_TIME);
        index.NAME = cursor.getColumnIndex(NAME);
        index.E164 = cursor.getColumnIndex(E164);
        index.PROFILE_IMAGE_NO = cursor.getColumnIndex(PROFILE_IMAGE_NO);
        index.THUMBNAIL = cursor.getColumnIndex(THUMBNAIL);
        index.IMAGE = cursor.getColumnIndex(IMAGE);
        index.EXIT_YN = cursor.getColumnIndex(EXIT_YN);
        index.BSS_ID = cursor.getColumnIndex(BSS_ID);
        index.STATUS = cursor.getColumnIndex(STATUS);
        index.INVITED = cursor.getColumnIndex(INVITED);
        index.ACCEPT_STEP = cursor.getColumnIndex(ACCEPT_STEP);
        index.DISALLOW_CAPTURE = cursor.getColumnIndex(DISALLOW_CAPTURE);
        index.SUPPORTED_VIDEO_CODEC = cursor.getColumnIndex(SUPPORTED_VIDEO_CODEC);
        return index;
    }

    /**
     * cursor -> List
     */
    @Override
    public List<MemberObject> fetchCursor2List(final Cursor cursor) {
        final List<MemberObject> list = new ArrayList<>();
        try {
            // An empty cursor returns an empty list; any exception while reading is printed and
            // swallowed, leaving the caller with the rows copied before it.
            if (cursor.moveToFirst()) {
                INDEX index = cursorToIndex(cursor);
                do {
                    MemberObject member = new MemberObject();
                    if (index.SID != -1) member.setSid(cursor.getLong(index.SID));
                    if (index.IUID != -1) member.setIuid(cursor.getLong(index.IUID));
                    if (index.JOIN_TIME != -1) member.setJoinTime(cursor.getLong(index.JOIN_TIME));
                    if (index.NAME != -1) member.setName(cursor.getString(index.NAME));
                    if (index.E164 != -1) member.setE164(cursor.getString(index.E164));
                    if (index.PROFILE_IMAGE_NO != -1)
                        member.setDefaultImageNum(cursor.getInt(index.PROFILE_IMAGE_NO));
                    if (index.THUMBNAIL != -1) member.setThumbUrl(cursor.getString(index.THUMBNAIL));
                    if (index.IMAGE != -1) member.setImageUrl(cursor.getString(index.IMAGE));
                    if (index.EXIT_YN != -1) member.setExitYN(cursor.getInt(index.EXIT_YN));
                    if (index.BSS_ID != -1) member.setBssId(cursor.getString(index.BSS_ID));
                    if (index.STATUS != -1) member.setStatus(cursor.getInt(index.STATUS));
                    // invited and disallow_capture are stored as integers and read as true only
                    // when exactly 1, so a stored 0 or 2 both become false.
                    if (index.INVITED != -1) member.setInvited(cursor.getInt(index.INVITED) == 1);
                    if (index.ACCEPT_STEP != -1) member.setAcceptStep(cursor.getInt(index.ACCEPT_STEP));
                    if (index.DISALLOW_CAPTURE != -1) member.setDisallowCapture(cursor.getInt(index.DISALLOW_CAPTURE) == 1);
                    if (index.SUPPORTED_VIDEO_CODEC != -1) member.setSupportedVideoCodec(cursor.getString(index.SUPPORTED_VIDEO_CODEC));
                    list.add(member);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(final MemberObject obj) {
        final ContentValues values = new ContentValues();
        values.put(SID, obj.getSid());
        values.put(IUID, obj.getIuid());
        values.put(JOIN_TIME, obj.getJoinTime());
        values.put(NAME, obj.getName());
        values.put(E164, obj.getE164());
        values.put(PROFILE_IMAGE_NO, obj.getDefaultImageNum());
        values.put(THUMBNAIL, obj.getThumbUrl());
        values.put(IMAGE, obj.getImageUrl());
        // exit_yn is absent from these values and is changed through updateExistYn; the booleans
        // go back as 1 or 0 to match how fetchCursor2List reads them.
        values.put(BSS_ID, obj.getBssId());
        values.put(STATUS, obj.getStatus());
        values.put(INVITED, obj.isInvited() ? 1 : 0);
        values.put(ACCEPT_STEP, obj.getAcceptStep());
        values.put(DISALLOW_CAPTURE, obj.isDisallowCapture() ? 1 : 0);
        values.put(SUPPORTED_VIDEO_CODEC,obj.getSupportedVideoCodec());
        return values;
    }

    public boolean updateMember(final MemberObject member) {
        return update(member, SID + "=" + member.getSid() + " AND " + IUID + "=" + member.getIuid(), null);
    }

    public MemberObject getMember(final long sid, final long iuid) {
        return select1(
                null, SID + "=" + sid + " AND " + IUID + "=" + iuid, null);
    }

    /**
     * The statement text is passed unchanged to select_raw; no filter or escaping is added here.
     */
    public List<MemberObject> get(final String sql) {
        return select_raw(sql);
    }

    /**
     * Builds an _id IN (...) filter from the list through array2In to fetch the members of several
     * rooms in one query.
     */
    public List<MemberObject> getMemberListBySidList(final List<Long> list) {
        return select(
                null, SID + " IN (" + TABLE.array2In(list) + ")", null, null, null);
    }

    /**
     * sqlEscapeString quotes the pattern and doubles single quotes, so the name o'k becomes
     * '%o''k%'; a % or _ inside name still acts as a LIKE wildcard.
     */
    public List<MemberObject> search(final String name) {
        return select(
                null, NAME + " LIKE " + DatabaseUtils.sqlEscapeString("%" + name + "%"), null, null, null);
    }

    /**
     * Keeps every member of the room whose exit_yn is anything but 1, so the default 0 counts as
     * still in the room.
     */
    public List<MemberObject> getMemberListByNotExist(final long sid) {
        return select(
                null, SID + "=" + sid + " AND " + EXIT_YN + "!=1", null, null, null);
    }

    public List<MemberObject> getMemberListBySid(final long sid) {
        return select(
                null, SID + "=" + sid, null, null, null);
    }

    /**
     * Returns a member's rows across every room it appears in.
     */
    public List<MemberObject> getMemberListByIuid(final long iuid) {
        return select(
                null, IUID + "=" + iuid, null, null, null);
    }

    /**
     * Counts all rows for the room, including members whose exit_yn is 1.
     */
    public int getMemberCount(final long sid) {
        return getCount(
                SID + "=" + sid, null);
    }

    public void delete(final long sid, final long iuid) {
        delete(SID + "=" + sid + " AND " + IUID + "=" + iuid, null);
    }

    public void delete(final long sid) {
        delete(SID + "=" + sid, null);
    }

    /**
     * Moves every member row from virtual_sid to real_sid in one statement and logs funcname to
     * show which caller asked. If a member already has a row under real_sid, the REPLACE conflict
     * rule drops that row: moving (5, 7) to sid 9 while (9, 7) exists leaves one row (9, 7)
     * holding the moved data.
     */
    public boolean updateSid(final long virtual_sid, final long real_sid, final String funcname) {
        Log.d(TABLE_NAME, "updateSid() - f: " + funcname + ", virtualSid: " + virtual_sid + ", realSid: " + real_sid);
        return update_raw("UPDATE " + TABLE_NAME + " SET " + SID + "=" + real_sid + " WHERE " + SID + "=" + virtual_sid);
    }

    /**
     * Sets only exit_yn for one member and leaves the other columns as they are; 1 marks the
     * member as gone for getMemberListByNotExist.
     */
    public boolean updateExistYn(final long sid, final long iuid, final int exit_yn) {
        return update_raw("UPDATE " + TABLE_NAME + " SET " + EXIT_YN + "=" + exit_yn +" WHERE " + SID + "=" + sid + " AND " + IUID + "=" + iuid);
    }

    public boolean updateMemberStatus(final long sid, final long iuid, final int status) {
        return update_raw("UPDATE " + TABLE_NAME + " SET " + STATUS + "=" + status +" WHERE " + SID + "=" + sid + " AND " + IUID + "=" + iuid);
    }

    /**
     * Sets accept_step and status in the same statement, so the two change together for the
     * member.
     */
    public boolean updateMemberStatus(final long sid, final long iuid, final int status, final int acceptStep) {
        return update_raw("UPDATE " + TABLE_NAME +
                " SET " + ACCEPT_STEP + "=" + acceptStep + ", " +
                STATUS + "=" + status +
                " WHERE " + SID + "=" + sid + " AND " + IUID + "=" + iuid);
    }
}
