/*
 * Stores contacts as rows of tbl_unknown, keyed by each contact's iuid, which is written into the
 * _id primary key column. fetchObject2Values and fetchCursor2List translate between ContactObject
 * and a row, folding the boolean fields into integers. The small helpers select, update or delete
 * by that same iuid through the inherited TABLE methods. ALTER_VER_4 adds three columns to an
 * existing table that lacks them.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ContactObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_UNKNOWN extends TABLE<ContactObject> {
	final private static String TAG = "tbl_unknown";
	
	final public static String TABLE_NAME = "tbl_unknown";
	
	final public static String IUID = "_id";
	final public static String E164_HASH = "e164_hash";
	final public static String E164 = "e164";
	final public static String NAME = "name";
	final public static String STATUS_MESSAGE = "status_message";
	final public static String PICTURE_TYPE = "picture_type";
	final public static String PROFILE_IMAGE_NO = "profile_image_no";
	final public static String THUMBNAIL = "thumbNail";
	final public static String IMAGE = "image";
	final public static String LAST_UPDATE_TIME = "last_update_time";
	final public static String WITHDRAW_FLAG = "withdraw_flag";
	final public static String STATUS = "status";
	
	/**
	 * Here _id is not AUTOINCREMENT, so every insert must supply the iuid itself, and
	 * fetchObject2Values does.
	 */
	final public static String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
		+ " (" + IUID + " INTEGER NOT NULL UNIQUE PRIMARY KEY,"
			   + E164_HASH + " TEXT,"
			   + E164 + " TEXT,"
			   + NAME + " TEXT,"
			   + STATUS_MESSAGE + " TEXT,"
			   + PICTURE_TYPE + " INTEGER,"
			   + PROFILE_IMAGE_NO + " INTEGER,"
			   + THUMBNAIL + " TEXT,"
			   + IMAGE + " TEXT,"
			   + LAST_UPDATE_TIME + " INTEGER,"
			   + WITHDRAW_FLAG + " INTEGER,"
			   + STATUS + " INTEGER"
			   + ");";
	
	public final static String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	
	/**
	 * Each statement adds one column. SQLite rejects ADD COLUMN for a column that already exists,
	 * so these can only run against a table built without them, since CREATE already includes all
	 * three.
	 */
	public final static String[] ALTER_VER_4 = {
		"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + E164_HASH + " TEXT;",
		"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + E164 + " TEXT;",
		"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + STATUS + " INTEGER;"
	};
	
	public static class INDEX {
		public int IUID;
		public int E164_HASH;
		public int E164;
		public int NAME;
		public int STATUS_MESSAGE;
		public int PICTURE_TYPE;
		public int PROFILE_IMAGE_NO;
		public int THUMBNAIL;
		public int IMAGE;
		public int LAST_UPDATE_TIME;
		public int WITHDRAW_FLAG;
		public int STATUS;
	}
	
	public TBL_UNKNOWN(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}
	
	/**
	 * Each field gets the column's position, or -1 when the projection lacks that column.
	 */
	public static INDEX cursorToIndex(Cursor cursor) {
		INDEX i = new INDEX();
		
		i.IUID = cursor.getColumnIndex(IUID);
		i.E164_HASH = cursor.getColumnIndex(E164_HASH);
		i.E164 = cursor.getColumnIndex(E164);
		i.NAME = cursor.getColumnIndex(NAME);
		i.STATUS_MESSAGE = cursor.getColumnIndex(STATUS_MESSAGE);
		i.PICTURE_TYPE = cursor.getColumnIndex(PICTURE_TYPE);
		i.PROFILE_IMAGE_NO = cursor.getColumnIndex(PROFILE_IMAGE_NO);
		i.THUMBNAIL = cursor.getColumnIndex(THUMBNAIL);
		i.IMAGE = cursor.getColumnIndex(IMAGE);
		i.LAST_UPDATE_TIME = cursor.getColumnIndex(LAST_UPDATE_TIME);
		i.WITHDRAW_FLAG = cursor.getColumnIndex(WITHDRAW_FLAG);
		i.STATUS = cursor.getColumnIndex(STATUS);
		
		return i;
	}

	@Override
	public ContentValues fetchObject2Values(ContactObject object) {
		ContentValues cv = new ContentValues();

		cv.put(IUID, object.getIuid());
		cv.put(E164_HASH, object.getE164Hash());
		cv.put(E164, object.getE164());
		cv.put(NAME, object.getName());
		cv.put(STATUS_MESSAGE, object.getStatusMessage());
		cv.put(PICTURE_TYPE, object.getPicType());
		cv.put(PROFILE_IMAGE_NO, object.getDefaultImageNum());
		cv.put(THUMBNAIL, object.getThumbUrl());
		cv.put(IMAGE, object.getImageUrl());
		cv.put(LAST_UPDATE_TIME, object.getLastUpdateTime());
		// withdraw_flag is stored as 1 or 0. status is written as 3 when the contact is blocked
		// and 0 otherwise, so any other status set on the object is not saved by this method.
		cv.put(WITHDRAW_FLAG, object.isWithdrawFlag() ? 1 : 0);
		cv.put(STATUS, object.isBlocked() ? 3 : 0);
		
		return cv;
	}

	@Override
	public List<ContactObject> fetchCursor2List(Cursor cursor) {
		List<ContactObject> list = new ArrayList<ContactObject>();
		
		// An empty result gives an empty list rather than null.
		if (cursor.getCount() == 0) {
			Log.d(TAG, "fetchCursor2List() - count is zero.");
			return list;
		}
		
		if (cursor.moveToFirst()) {
			INDEX i = cursorToIndex(cursor);
			do {
				ContactObject co = new ContactObject();
				
				if (i.IUID != -1) co.setIuid(cursor.getLong(i.IUID));
				if (i.E164_HASH != -1) co.setE164Hash(cursor.getString(i.E164_HASH));
				if (i.E164 != -1) co.setE164(cursor.getString(i.E164));
				if (i.NAME != -1) co.setName(cursor.getString(i.NAME));
				if (i.STATUS_MESSAGE != -1) co.setStatusMessage(cursor.getString(i.STATUS_MESSAGE));
				if (i.PICTURE_TYPE != -1) co.setPicType(cursor.getInt(i.PICTURE_TYPE));
				if (i.PROFILE_IMAGE_NO != -1) co.setDefaultImageNum(cursor.getInt(i.PROFILE_IMAGE_NO));
				if (i.IMAGE != -1) co.setImageUrl(cursor.getString(i.IMAGE));
				if (i.THUMBNAIL != -1) co.setThumbUrl(cursor.getString(i.THUMBNAIL));
				if (i.LAST_UPDATE_TIME != -1) co.setLastUpdateTime(cursor.getLong(i.LAST_UPDATE_TIME));
				// Only a stored 1 reads back as withdrawn; any other number reads as false.
				if (i.WITHDRAW_FLAG != -1) co.setWithdrawFlag(cursor.getInt(i.WITHDRAW_FLAG) == 1 ? true : false);
				// The raw integer is passed on, so a status written by updateStatus reads back
				// unchanged rather than being limited to the 3 or 0 that fetchObject2Values
				// writes.
				if (i.STATUS != -1) co.setStatus(cursor.getInt(i.STATUS));
				
				// Every contact built from this table is flagged through updateUnknown(true, ...)
				// before it is added to the list.
				co.updateUnknown(true, "fetchCursor2List");
				
				list.add(co);
			} while (cursor.moveToNext());
		}
		
		return list;
	}
	
	public List<ContactObject> getUnknowns() {
		return select(null, null, null, null ,null);
	}
	
	public void delete(long iuid) {
		// The row count from delete is discarded, so callers cannot tell whether any row matched.
		delete(IUID + "=" + iuid, null);
	}
	
	public void insertOrUpdate(ContactObject co) {
		// Hands the inherited insertOrUpdate a WHERE clause on this contact's iuid.
		insertOrUpdate(co, IUID + "=" + co.getIuid(), null);
	}
	
	public ContactObject getUnknown(long iuid) {
		return select1(null, IUID + "=" + iuid, null, null);
	}
	
	public boolean updateUnknown(ContactObject unknown) {
		return update(unknown, IUID + "=" + unknown.getIuid(), null);
	}
	
	public boolean updateStatus(long iuid, int status, String f) {
		Log.d(TAG, "updateStatus() - f: " + f + ", iuid: " + iuid + ", status: " + status);
		// The status is wrapped in quotes, but because the column has INTEGER affinity, SQLite
		// stores text such as '3' as the integer 3. Unlike fetchObject2Values, this can write any
		// int value.
		String q = "UPDATE " + TABLE_NAME + " SET "
				 + STATUS + "=" + "'" + status + "'"
				 + " WHERE " + IUID + "=" + iuid;
		boolean ret = update_raw(q);
		Log.d(TAG, "updateStatus. ret: " + ret);
		return ret;
	}

}
