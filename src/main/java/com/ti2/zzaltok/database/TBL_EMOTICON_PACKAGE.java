/*
 * Maps emoticon package records to a table keyed by package id, one row per package.
 * `fetchObject2Values` flattens a `JSMusicalPackage` into `ContentValues` for writes.
 * `fetchCursor2List` resolves column positions once through `cursorToIndex`, then builds one
 * package per row with `fetchCursor`. The lookup, upsert and delete helpers all match on the
 * escaped package id and delegate to the inherited `select`, `select1`, `insertOrUpdate` and
 * `delete`.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.musical.JSMusicalPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 이모티콘 패키지 테이블
 */
public class TBL_EMOTICON_PACKAGE extends TABLE<JSMusicalPackage> {

    public static final String TABLE_NAME = "tbl_emoticon_package";

    /**
     * Unlike in the content table, `_id` here is a primary key on its own, so each package id has
     * at most one row.
     */
    public static final String PID = "_id";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String TITLE_URI = "title_uri";
    public static final String THUMBNAIL_PATH = "thumbnail_path";
    public static final String THUMBNAIL_DIM_PATH = "thumbnail_dim_path";
    public static final String THUMBNAIL_URI = "thumbnail_uri";
    public static final String THUMBNAIL_DIM_URI = "thumbnail_dim_uri";
    public static final String PACKAGE_URI = "package_uri";
    /**
     * The version is stored as TEXT, so any SQL ordering on it is textual; for example, "10" sorts
     * before "9".
     */
    public static final String VERSION = "version";
    public static final String CONTENT_COUNT = "content_count";

    /**
     * No conflict clause is given for the primary key, so a second plain insert with an existing
     * `_id` violates the key instead of replacing the row.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + PID + " TEXT NOT NULL PRIMARY KEY," +
            NAME + " TEXT," +
            TITLE + " TEXT," +
            TITLE_URI + " TEXT," +
            THUMBNAIL_PATH + " TEXT," +
            THUMBNAIL_DIM_PATH + " TEXT," +
            THUMBNAIL_URI + " TEXT," +
            THUMBNAIL_DIM_URI + " TEXT," +
            PACKAGE_URI + " TEXT," +
            VERSION + " TEXT," +
            CONTENT_COUNT + " INTEGER);";

    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String[] ALTER_VER_2 = new String[] {
    };

    public TBL_EMOTICON_PACKAGE(SQLiteDatabase db) {
        super(db, TABLE_NAME);
    }

    /**
     * `ContentValues` keeps one value per key, so putting `NAME` twice leaves a single entry
     * holding `getName()`.
     */
    @Override
    public ContentValues fetchObject2Values(JSMusicalPackage value) {

        ContentValues values = new ContentValues();

        values.put(PID, value.getPid());
        values.put(NAME, value.getName());
        values.put(TITLE, value.getTitle());
        values.put(TITLE_URI, value.getTitleUri());
        values.put(NAME, value.getName());
        values.put(THUMBNAIL_PATH, value.getThumbnailPath());
        values.put(THUMBNAIL_DIM_PATH, value.getThumbnailDimPath());
        values.put(THUMBNAIL_URI, value.getThumbnailUri());
        values.put(THUMBNAIL_DIM_URI, value.getThumbnailDimUri());
        values.put(PACKAGE_URI, value.getPackageUri());
        values.put(VERSION, value.getVersion());
        // `content_count` is stored as an INTEGER and read back with `getInt`.
        values.put(CONTENT_COUNT, value.getContentCount());

        return values;
    }

    /**
     * Column positions for one cursor; -1 marks a column absent from the projection.
     */
    public static class INDEX {
        public int PID;
        public int NAME;
        public int TITLE;
        public int TITLE_URI;
        public int THUMBNAIL_PATH;
        public int THUMBNAIL_DIM_PATH;
        public int THUMBNAIL_URI;
        public int THUMBNAIL_DIM_URI;
        public int PACKAGE_URI;
        public int VERSION;
        public int CONTENT_COUNT;
    }

    /**
     * `getColumnIndex` gives -1 for any column the query did not select, and `fetchCursor` then
     * skips that field.
     */
    public static INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();

        index.PID = cursor.getColumnIndex(PID);
        index.NAME = cursor.getColumnIndex(NAME);
        index.TITLE = cursor.getColumnIndex(TITLE);
        index.TITLE_URI = cursor.getColumnIndex(TITLE_URI);
        index.THUMBNAIL_PATH = cursor.getColumnIndex(THUMBNAIL_PATH);
        index.THUMBNAIL_DIM_PATH = cursor.getColumnIndex(THUMBNAIL_DIM_PATH);
        index.THUMBNAIL_URI = cursor.getColumnIndex(THUMBNAIL_URI);
        index.THUMBNAIL_DIM_URI = cursor.getColumnIndex(THUMBNAIL_DIM_URI);
        index.PACKAGE_URI = cursor.getColumnIndex(PACKAGE_URI);
        index.VERSION = cursor.getColumnIndex(VERSION);
        index.CONTENT_COUNT = cursor.getColumnIndex(CONTENT_COUNT);

        return index;
    }

    /**
     * Reads the cursor's current row, so the caller must position it first; skipped fields keep
     * the defaults of a new `JSMusicalPackage`.
     */
    public static JSMusicalPackage fetchCursor(INDEX index, Cursor cursor) {

        JSMusicalPackage jPackage = new JSMusicalPackage();

        if (index.PID != -1) {
            jPackage.setPid(cursor.getString(index.PID));
        }

        if (index.NAME != -1) {
            jPackage.setName(cursor.getString(index.NAME));
        }

        if (index.TITLE != -1) {
            jPackage.setTitle(cursor.getString(index.TITLE));
        }

        if (index.TITLE_URI != -1) {
            jPackage.setTitleUri(cursor.getString(index.TITLE_URI));
        }

        if (index.THUMBNAIL_PATH != -1) {
            jPackage.setThumbnailPath(cursor.getString(index.THUMBNAIL_PATH));
        }

        if (index.THUMBNAIL_DIM_PATH != -1) {
            jPackage.setThumbnailDimPath(cursor.getString(index.THUMBNAIL_DIM_PATH));
        }

        if (index.THUMBNAIL_URI != -1) {
            jPackage.setThumbnailUri(cursor.getString(index.THUMBNAIL_URI));
        }

        if (index.THUMBNAIL_DIM_URI != -1) {
            jPackage.setThumbnailDimUri(cursor.getString(index.THUMBNAIL_DIM_URI));
        }

        if (index.PACKAGE_URI != -1) {
            jPackage.setPackageUri(cursor.getString(index.PACKAGE_URI));
        }

        if (index.VERSION != -1) {
            jPackage.setVersion(cursor.getString(index.VERSION));
        }

        if (index.CONTENT_COUNT != -1) {
            jPackage.setContentCount(cursor.getInt(index.CONTENT_COUNT));
        }

        return jPackage;
    }

    /**
     * Returns an empty list, never null, for an empty cursor; column positions are computed once,
     * after `moveToFirst` succeeds.
     */
    @Override
    public List<JSMusicalPackage> fetchCursor2List(Cursor cursor) {

        List<JSMusicalPackage> packageList = new ArrayList<>();

        if (cursor.getCount() == 0) {
            Log.d("tbl_emoticon_package", "fetchCursor2List() - count is zero.");
            return packageList;
        }

        if (cursor.moveToFirst()) {
            INDEX index = cursorToIndex(cursor);

            do {
                JSMusicalPackage aPackage = fetchCursor(index, cursor);
                packageList.add(aPackage);

            } while (cursor.moveToNext());
        }

        return packageList;
    }

    /**
     * Unfiltered and unordered, so packages come back in SQLite's default order.
     */
    public List<JSMusicalPackage> getList() {
        return select(null, null, null, null, null);
    }

    public void insertOrUpdate(JSMusicalPackage jsPackage) {
        // Matching on the primary key alone means at most one row is affected.
        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(jsPackage.getPid()));
        insertOrUpdate(jsPackage, whClause, null);
    }

    public JSMusicalPackage getPackage(String pid) {
        // `select1` is given a primary-key match, so at most one row can qualify; a null pid is
        // searched as the text "null".
        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));

        return select1(null, whClause, null);
    }

    /**
     * Deletes only the package row. Content rows with the same package id are removed separately
     * by `TBL_EMOTICON_CONTENT.deleteAllContents`.
     */
    public void deletePid(String pid) {
        Log.d("TBL_EMOTICON_PACKAGE", "deletePid - " + pid);

        String whClause = PID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));

        delete(whClause, null);
    }
}
