/*
 * Maps emoticon content records to rows of an SQLite table and back, where a row is identified by
 * the pair of package id (`_id`) and content id (`cid`). To write, `fetchObject2Values` flattens a
 * `JSMusicalContent` into `ContentValues`. To read, `fetchCursor2List` resolves column positions
 * once with `cursorToIndex`, then calls `fetchCursor` for each row. The query helpers build WHERE
 * clauses with quoted, escaped ids and pass them to the inherited `select`, `insertOrUpdate`,
 * `delete` and `update_raw` helpers. Because of `UNIQUE (_id, cid) ON CONFLICT REPLACE`, inserting
 * a pair that already exists replaces the older row.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.musical.JSMusicalContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 이모티콘 콘텐츠 테이블
 */
public class TBL_EMOTICON_CONTENT extends TABLE<JSMusicalContent> {

    public static final String TABLE_NAME = "tbl_emoticon_content";

    /**
     * The `_id` column is not unique by itself here: many content rows share one package id, and
     * only the pair with `cid` identifies a row.
     */
    public static final String PID = "_id";
    public static final String CID = "cid";
    public static final String NAME = "name";
    public static final String ANIMATED = "animated";
    public static final String THUMBNAIL_PATH = "thumbnail_path";
    public static final String IMAGE_PATH = "image_path";
    public static final String AUDIO_PATH = "audio_path";
    public static final String THUMBNAIL_URI = "thumbnail_uri";
    public static final String IMAGE_URI = "image_uri";
    public static final String AUDIO_URI = "audio_uri";
    public static final String RECENT_TIME = "recent_time";

    /**
     * `animated` is an INTEGER holding 1 or 0, because SQLite has no boolean type. The conflict
     * clause means a duplicate (`_id`, `cid`) insert deletes the old row and keeps the new one
     * instead of failing.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + PID + " TEXT NOT NULL," +
            CID + " TEXT NOT NULL," +
            NAME + " TEXT," +
            ANIMATED + " INTEGER," +
            THUMBNAIL_PATH + " TEXT," +
            IMAGE_PATH + " TEXT," +
            AUDIO_PATH + " TEXT," +
            THUMBNAIL_URI + " TEXT," +
            IMAGE_URI + " TEXT," +
            AUDIO_URI + " TEXT," +
            RECENT_TIME + " INTEGER," +
            "UNIQUE (_id, cid) ON CONFLICT REPLACE);";

    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Empty, so applying this version-2 step changes nothing in this table.
     */
    public static final String[] ALTER_VER_2 = new String[] {
    };

    public TBL_EMOTICON_CONTENT(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * Puts every schema column, so a null returned by a getter is written as SQL NULL rather than
     * being left out.
     */
    @Override
    public ContentValues fetchObject2Values(JSMusicalContent value) {

        ContentValues values = new ContentValues();

        values.put(PID, value.getPid());
        values.put(CID, value.getCid());
        values.put(NAME, value.getName());

        // Only true is stored as 1; `fetchCursor` reverses this by treating exactly 1 as true.
        int animated = value.isAnimated() == true ? 1 : 0;
        values.put(ANIMATED, animated);

        values.put(THUMBNAIL_PATH, value.getThumbnailPath());
        values.put(IMAGE_PATH, value.getImagePath());
        values.put(AUDIO_PATH, value.getAudioPath());
        values.put(THUMBNAIL_URI, value.getThumbnailUri());
        values.put(IMAGE_URI, value.getImageUri());
        values.put(AUDIO_URI, value.getAudioUri());
        values.put(RECENT_TIME, value.getRecentTime());

        return values;
    }

    /**
     * Holds cursor column positions resolved once per query, so each row is read by position
     * instead of looking up names again; -1 marks a column the cursor does not contain.
     */
    public static class INDEX {
        public int PID;
        public int CID;
        public int NAME;
        public int ANIMATED;
        public int THUMBNAIL_PATH;
        public int IMAGE_PATH;
        public int AUDIO_PATH;
        public int THUMBNAIL_URI;
        public int IMAGE_URI;
        public int AUDIO_URI;
        public int RECENT_TIME;
    }

    /**
     * `getColumnIndex` returns -1 for a column missing from the projection; for example, a query
     * selecting only `cid` and `name` leaves the other nine fields at -1.
     */
    public static INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();

        index.PID = cursor.getColumnIndex(PID);
        index.CID = cursor.getColumnIndex(CID);
        index.NAME = cursor.getColumnIndex(NAME);
        index.ANIMATED = cursor.getColumnIndex(ANIMATED);
        index.THUMBNAIL_PATH = cursor.getColumnIndex(THUMBNAIL_PATH);
        index.IMAGE_PATH = cursor.getColumnIndex(IMAGE_PATH);
        index.AUDIO_PATH = cursor.getColumnIndex(AUDIO_PATH);
        index.THUMBNAIL_URI = cursor.getColumnIndex(THUMBNAIL_URI);
        index.IMAGE_URI = cursor.getColumnIndex(IMAGE_URI);
        index.AUDIO_URI = cursor.getColumnIndex(AUDIO_URI);
        index.RECENT_TIME = cursor.getColumnIndex(RECENT_TIME);

        return index;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row. A
     * field whose index is -1 is skipped and keeps the default of a new `JSMusicalContent`.
     */
    public static JSMusicalContent fetchCursor(INDEX index, Cursor cursor) {

        JSMusicalContent content = new JSMusicalContent();

        if (index.PID != -1) {
            content.setPid(cursor.getString(index.PID));
        }

        if (index.CID != -1) {
            content.setCid(cursor.getString(index.CID));
        }

        if (index.NAME != -1) {
            content.setName(cursor.getString(index.NAME));
        }

        if (index.ANIMATED != -1) {
            int bAnimated = cursor.getInt(index.ANIMATED);
            // Any stored value other than 1 becomes false.
            boolean animated = (bAnimated == 1) ? true : false;
            content.setAnimated(animated);
        }

        if (index.THUMBNAIL_PATH != -1) {
            content.setThumbnailPath(cursor.getString(index.THUMBNAIL_PATH));
        }

        if (index.IMAGE_PATH != -1) {
            content.setImagePath(cursor.getString(index.IMAGE_PATH));
        }

        if (index.AUDIO_PATH != -1) {
            content.setAudioPath(cursor.getString(index.AUDIO_PATH));
        }

        if (index.THUMBNAIL_URI != -1) {
            content.setThumbnailUri(cursor.getString(index.THUMBNAIL_URI));
        }

        if (index.IMAGE_URI != -1) {
            content.setImageUri(cursor.getString(index.IMAGE_URI));
        }

        if (index.AUDIO_URI != -1) {
            content.setAudioUri(cursor.getString(index.AUDIO_URI));
        }

        // Read as a long to match the INTEGER column; a value of 0 is what `getRecents` treats as
        // never used.
        if (index.RECENT_TIME != -1) {
            content.setRecentTime(cursor.getLong(index.RECENT_TIME));
        }

        return content;
    }

    /**
     * Returns an empty list, never null, when there are no rows. Column positions are resolved
     * after `moveToFirst` and reused for every row.
     */
    @Override
    public List<JSMusicalContent> fetchCursor2List(Cursor cursor) {

        List<JSMusicalContent> contentList = new ArrayList<>();

        if (cursor.getCount() == 0) {
            Log.d("tbl_emoticon_content", "fetchCursor2List() - count is zero.");
            return contentList;
        }

        // If `moveToFirst` fails, the loop is skipped and the empty list is returned.
        if (cursor.moveToFirst()) {
            INDEX index = cursorToIndex(cursor);

            do {
                JSMusicalContent content = fetchCursor(index, cursor);
                contentList.add(content);

            } while (cursor.moveToNext());
        }

        return contentList;
    }

    /**
     * No WHERE or ORDER BY, so every row comes back in whatever order SQLite produces.
     */
    public List<JSMusicalContent> getList() {
        return select(null, null, null, null, null);
    }

    public List<JSMusicalContent> getList(String pid) {
        // `String.valueOf` turns a null pid into the text "null". `sqlEscapeString` quotes the
        // value and doubles inner quotes, so ab'c becomes 'ab''c'.
        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));

        return select(null, whClause, null, null, null);
    }

    /**
     * Ascending order puts rows with `recent_time` 0 first, then the oldest used ones.
     */
    public List<JSMusicalContent> getListOrderByRecents() {
        return select(null, null, null, RECENT_TIME + " ASC", null);
    }

    public List<JSMusicalContent> getRecents() {
        // Rows never marked as used have `recent_time` 0, so this filter leaves them out.
        String whClause = RECENT_TIME + ">0";
        String limit = "80";

        // With descending order the limit keeps the 80 largest timestamps, listed newest first.
        return select(null, whClause, null, RECENT_TIME + " DESC", limit);
    }

    public void insertOrUpdate(JSMusicalContent content) {
        // The clause matches both `_id` and `cid`, the same pair the UNIQUE constraint uses, so at
        // most one row can match.
        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(content.getPid())) + " AND " + CID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(content.getCid()));
        insertOrUpdate(content, whClause, null);
    }

    /**
     * Removes every content row whose package id equals `pid`.
     */
    public void deleteAllContents(String pid) {
        Log.d("TBL_EMOTICON_CONTENT", "deleteAllContents - " + pid);
        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));
        delete(whClause, null);
    }

    /**
     * Changes only `recent_time` for the matching (`_id`, `cid`) row and leaves every other column
     * alone. `recentTime` is a long, so it is concatenated as a numeric literal without quoting.
     * Returns whatever `update_raw` reports.
     */
    public boolean updateRecents(JSMusicalContent content, long recentTime) {
        String sql = "UPDATE " + TABLE_NAME + " SET " + RECENT_TIME + "=" + recentTime + " WHERE " + PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(content.getPid())) + " AND " + CID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(content.getCid()));

        return update_raw(sql);
    }
}
