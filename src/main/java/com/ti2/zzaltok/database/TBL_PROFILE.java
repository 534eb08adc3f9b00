/*
 * Maps ProfileObject instances to rows of tbl_profile and back, and offers queries and updates
 * keyed by profile_index. Reads go through cursorToIndex, which looks up each column position
 * once, and then fetchCursor or fetchCursor2List, which copy only the columns the cursor actually
 * has. Writes go through fetchObject2Values or through hand-built UPDATE statements run by
 * update_raw. The three ForSync methods each wrap a whole batch in one transaction on the
 * inherited db, so an exception escaping the loop rolls back the batch and is reported as -1.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ProfileObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_PROFILE extends TABLE<ProfileObject> {
	final private static String TAG = "tbl_profile";
	
	final public static String TABLE_NAME = "tbl_profile";
	
	final public static String ID = "_id";
	final public static String PROFILE_INDEX = "profile_index";
	final public static String NICKNAME = "nick_name";
	final public static String STATUS_MESSAGE = "status_message";
	final public static String PIC_TYPE = "pic_type";
	final public static String IMAGE_URL = "image_url";
	final public static String THUMB_URL = "thumb_url";
	final public static String DEFAULT_IMG_NUM = "default_img_num";
	final public static String WALL_TYPE = "wall_type";
	final public static String WALLPAPER = "wallpaper";
	final public static String DEFAULT_WALL_NUM = "default_wall_num";
	final public static String NEW_FRIEND_COUNT = "new_friend_count";
	
	/**
	 * SQLite fills _id through AUTOINCREMENT, and fetchObject2Values never writes it.
	 * profile_index has no UNIQUE constraint, so the schema alone does not stop two rows from
	 * sharing one index.
	 */
	final public static String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
		+ " (" + ID          + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			   + PROFILE_INDEX + " INTEGER NOT NULL,"
			   + NICKNAME      + " TEXT NOT NULL,"
			   + STATUS_MESSAGE + " TEXT,"
			   + PIC_TYPE      + " INTEGER NOT NULL,"
			   + IMAGE_URL     + " TEXT,"
			   + THUMB_URL     + " TEXT,"
			   + DEFAULT_IMG_NUM + " INTEGER DEFAULT 0,"
			   + WALL_TYPE + " INTEGER NOT NULL,"
			   + WALLPAPER     + " TEXT,"
			   + DEFAULT_WALL_NUM + " INTEGER DEFAULT 0,"
			   + NEW_FRIEND_COUNT + " INTEGER DEFAULT 0" + ");";
	final public static String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	
	/**
	 * Holds each column's position in a cursor, or -1 when the cursor's projection lacks that
	 * column, as Cursor.getColumnIndex reports it.
	 */
	public static class INDEX {
		public int ID;
		public int PROFILE_INDEX;
		public int NICKNAME;
		public int STATUS_MESSAGE;
		public int PIC_TYPE;
		public int IMAGE_URL;
		public int THUMB_URL;
		public int DEFAULT_IMG_NUM;
		public int WALL_TYPE;
		public int WALLPAPER;
		public int DEFAULT_WALL_NUM;
		public int NEW_FRIEND_COUNT;
	}
	
	public TBL_PROFILE(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}
	
	/**
	 * Positions are resolved by column name, so the result fits whatever projection or column
	 * order the query used. It depends only on the cursor's columns, not on its current row.
	 */
	public static INDEX cursorToIndex(Cursor cursor) {
		INDEX index = new INDEX();
		
		index.ID = cursor.getColumnIndex(ID);
		index.PROFILE_INDEX = cursor.getColumnIndex(PROFILE_INDEX);
		index.NICKNAME = cursor.getColumnIndex(NICKNAME);
		index.STATUS_MESSAGE = cursor.getColumnIndex(STATUS_MESSAGE);
		index.PIC_TYPE = cursor.getColumnIndex(PIC_TYPE);
		index.IMAGE_URL = cursor.getColumnIndex(IMAGE_URL);
		index.THUMB_URL = cursor.getColumnIndex(THUMB_URL);
		index.DEFAULT_IMG_NUM = cursor.getColumnIndex(DEFAULT_IMG_NUM);
		index.WALL_TYPE = cursor.getColumnIndex(WALL_TYPE);
		index.WALLPAPER = cursor.getColumnIndex(WALLPAPER);
		index.DEFAULT_WALL_NUM = cursor.getColumnIndex(DEFAULT_WALL_NUM);
		index.NEW_FRIEND_COUNT = cursor.getColumnIndex(NEW_FRIEND_COUNT);
		
		return index;
	}
	
	/**
	 * Reads the row the cursor is currently on, so the caller must first move it to a valid row.
	 * Columns missing from the projection are skipped and keep whatever ProfileObject starts with,
	 * and the _id position is looked up but never copied.
	 */
	public static ProfileObject fetchCursor(Cursor cursor) {
		INDEX i = cursorToIndex(cursor);

		ProfileObject profile = new ProfileObject();
		
		if (i.PROFILE_INDEX != -1) profile.setProfileIndex(cursor.getInt(i.PROFILE_INDEX));
		if (i.NICKNAME != -1) profile.setNickName(cursor.getString(i.NICKNAME));
		if (i.STATUS_MESSAGE != -1) profile.setStatusMessage(cursor.getString(i.STATUS_MESSAGE));
		if (i.PIC_TYPE != -1) profile.setPicType(cursor.getInt(i.PIC_TYPE));
		if (i.IMAGE_URL != -1) profile.setImageUrl(cursor.getString(i.IMAGE_URL));
		if (i.THUMB_URL!= -1) profile.setThumbUrl(cursor.getString(i.THUMB_URL));
		if (i.DEFAULT_IMG_NUM != -1) profile.setDefaultImg(cursor.getInt(i.DEFAULT_IMG_NUM));
		if (i.WALL_TYPE != -1) profile.setWallType(cursor.getInt(i.WALL_TYPE));
		if (i.WALLPAPER!= -1) profile.setWallpaper(cursor.getString(i.WALLPAPER));
		if (i.DEFAULT_WALL_NUM != -1) profile.setDefaultWallNum(cursor.getInt(i.DEFAULT_WALL_NUM));
		if (i.NEW_FRIEND_COUNT != -1) profile.setNewFriendCount(cursor.getInt(i.NEW_FRIEND_COUNT));
		return profile;
	}

	/**
	 * Leaves out _id so that an insert lets SQLite assign it. Every other column is put, so an
	 * update with these values replaces all of them.
	 */
	@Override
	public ContentValues fetchObject2Values(ProfileObject object) {
		ContentValues cv = new ContentValues();

		cv.put(PROFILE_INDEX, object.getProfileIndex());
		cv.put(NICKNAME, object.getNickName());
		cv.put(STATUS_MESSAGE, object.getStatusMessage());
		cv.put(PIC_TYPE, object.getPicType());
		cv.put(IMAGE_URL, object.getImageUrl());
		cv.put(THUMB_URL, object.getThumbUrl());
		cv.put(DEFAULT_IMG_NUM, object.getDefaultImg());
		cv.put(WALL_TYPE, object.getWallType());
		cv.put(WALLPAPER, object.getWallpaper());
		cv.put(DEFAULT_WALL_NUM, object.getDefaultWallNum());
		cv.put(NEW_FRIEND_COUNT, object.getNewFriendCount());
		
		return cv;
	}

	@Override
	public List<ProfileObject> fetchCursor2List(Cursor cursor) {
		List<ProfileObject> list = new ArrayList<ProfileObject>();
		
		// An empty result returns the new empty list at once, so callers always get a list rather
		// than null.
		if (cursor.getCount() == 0) {
			Log.d(TAG, "fetchCursor2List() - count is zero.");
			return list;
		}
		
		if (cursor.moveToFirst()) {
			// Column positions are the same for every row, so they are looked up once before the
			// loop rather than per row.
			INDEX i = cursorToIndex(cursor);
			do {
				ProfileObject profile = new ProfileObject();
				
				if (i.PROFILE_INDEX != -1) profile.setProfileIndex(cursor.getInt(i.PROFILE_INDEX));
				if (i.NICKNAME != -1) profile.setNickName(cursor.getString(i.NICKNAME));
				if (i.STATUS_MESSAGE != -1) profile.setStatusMessage(cursor.getString(i.STATUS_MESSAGE));
				if (i.PIC_TYPE != -1) profile.setPicType(cursor.getInt(i.PIC_TYPE));
				if (i.IMAGE_URL != -1) profile.setImageUrl(cursor.getString(i.IMAGE_URL));
				if (i.THUMB_URL!= -1) profile.setThumbUrl(cursor.getString(i.THUMB_URL));
				if (i.DEFAULT_IMG_NUM != -1) profile.setDefaultImg(cursor.getInt(i.DEFAULT_IMG_NUM));
				if (i.WALL_TYPE != -1) profile.setWallType(cursor.getInt(i.WALL_TYPE));
				if (i.WALLPAPER!= -1) profile.setWallpaper(cursor.getString(i.WALLPAPER));
				if (i.DEFAULT_WALL_NUM != -1) profile.setDefaultWallNum(cursor.getInt(i.DEFAULT_WALL_NUM));
				if (i.NEW_FRIEND_COUNT != -1) profile.setNewFriendCount(cursor.getInt(i.NEW_FRIEND_COUNT));
				list.add(profile);
			} while (cursor.moveToNext());
		}
		
		return list;
	}
	
	/**
	 * Asks for every row, sorted by profile_index from lowest to highest.
	 */
	public List<ProfileObject> getMyProfileAll() {
		return select(null, null, null, PROFILE_INDEX + " ASC", null);
	}
	
	/**
	 * @param profile_index			profile index
	 * @return {@link ProfileObject}	"profile_index" == some_value
	 */
	public ProfileObject getProfileForIndex(int profile_index) {
		// The int index is concatenated straight into the WHERE text. Because profile_index is not
		// unique, only the first matching row is returned, and null means no row matched.
		List<ProfileObject> profile_list = select(null, PROFILE_INDEX+"="+profile_index, null, null, null);
		if(profile_list.size() > 0) {
			return profile_list.get(0);
		}
		else {
			return null;
		}
		
	}
	
	public int deleteProfile(int profile_index) {
		int count;
		// Passes on whatever count delete returns for the rows matching this index; that can be
		// more than one, because the column is not unique.
		count = delete(PROFILE_INDEX+"="+profile_index, null);
		
		return count;
	}
	
	public ProfileObject getLastProfile() {
		// Sorting descending puts the row with the highest profile_index first, and that row is
		// the one returned. Null means the select gave no rows.
		List<ProfileObject> profile_list = select(null, null, null, PROFILE_INDEX+" DESC", "1");
		if(profile_list.size() > 0) {
			return profile_list.get(0);
		}
		else {
			return null;
		}
	}
	
	public int insertForSync(List<ProfileObject> profiles) {
		int count = 0;
		
		try {
			db.beginTransaction();
			for (ProfileObject profile : profiles) {
				long result = insert(profile);
				// Only inserts that return an id above zero are counted. A row that insert rejects
				// without throwing lowers the count but does not abort the batch.
				if (result > 0) count++;
			}
			// Marking the transaction successful before endTransaction is what commits it. If an
			// exception skips this line, endTransaction in finally rolls back every insert of the
			// batch.
			db.setTransactionSuccessful();
			Log.d(TAG, "insertForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "insertForSync() - count: " + -1);
			// The finally block still runs after this return, so the transaction is ended on both
			// paths.
			return -1;
		} finally {
			db.endTransaction();
		}
		
		return count;
	}
	
	public int updateForSync(List<ProfileObject> profiles) {
		int count = 0;
		
		try {
			db.beginTransaction();
			for (ProfileObject profile : profiles) {
				// Matches on a bound profile_index argument. When update reports false, the
				// profile is inserted instead, so each entry is updated or inserted, and either
				// path adds one when it succeeds.
				boolean result = update(profile, PROFILE_INDEX + "=?", new String[] { "" + profile.getProfileIndex() });
				if (result)
					count++;
				else {
					long r = insert(profile);
					if (r > 0) count++;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TAG, "updateForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "updateForSync() - count: " + -1);
			return -1;
		} finally {
			db.endTransaction();
		}
		
		return count;
	}
	
	public int deleteForSync(List<ProfileObject> profiles) {
		int count = 0;
		
		try {
			db.beginTransaction();
			for (ProfileObject profile : profiles) {
				// Adds the number of rows removed for each index, skipping a -1 result so it
				// cannot lower the total. For example, two profiles matching 2 rows and 0 rows
				// give a count of 2.
				int result = delete(PROFILE_INDEX + "=?", new String[] { "" + profile.getProfileIndex() });
				if (result != -1) count += result;
			}
			db.setTransactionSuccessful();
			Log.d(TAG, "deleteForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "deleteForSync() - count: " + -1);
			return -1;
		} finally {
			db.endTransaction();
		}
		
		return count;
	}
	
	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escape(String value) {
		// String.valueOf turns null into the text null, so nullable columns go through literal()
		// instead. For example, "it's" becomes "it''s".
		return String.valueOf(value).replace("'", "''");
	}
	
	public boolean updateProfileBackgroundFactor(ProfileObject profile, String f) {
		Log.d(TAG, "updateProfileBackgroundFactor() - f: " + f + ", profile: " + profile);
		int idx = profile.getProfileIndex();
		// Rewrites only the three wallpaper columns of rows with this profile_index. The int
		// fields are concatenated as bare numbers, the nullable wallpaper goes through literal(),
		// and f appears only in the log.
		String q = "UPDATE " + TABLE_NAME + " SET "
				 + WALL_TYPE + "=" + profile.getWallType()
				 + ", " + WALLPAPER + "=" + literal(profile.getWallpaper())
				 + ", " + DEFAULT_WALL_NUM + "=" + profile.getDefaultWallNum()
				 + " WHERE " + PROFILE_INDEX + "=" + idx;
		boolean ret = update_raw(q);
		Log.d(TAG, "restore. ret: " + ret);
		return ret;
	}
	
	public boolean updateProfileNewCount(int profileIndex, int count, String f) {
		Log.d(TAG, "updateProfileNewCount() - f: " + f + ", index: " + profileIndex + ", count: " + count);
		// Sets new_friend_count for the given profile_index. Both ints go straight into the SQL
		// text, and f is used only for logging.
		String q = "UPDATE " + TABLE_NAME + " SET "
				 + NEW_FRIEND_COUNT + "=" + count
				 + " WHERE " + PROFILE_INDEX + "=" + profileIndex;
		boolean ret = update_raw(q);
		Log.d(TAG, "restore. ret: " + ret);
		return ret;
	}
	
	public boolean updateProfileFactor(ProfileObject profile, String f) {
		Log.d(TAG, "updateProfileFactor() - f: " + f + ", profile: " + profile);
		int idx = profile.getProfileIndex();
		// Only the name, status and picture columns are rewritten; the wall columns and
		// new_friend_count keep their stored values. The nickname is always wrapped in quotes
		// here, so O'Neil becomes 'O''Neil' in the statement.
		String q = "UPDATE " + TABLE_NAME + " SET "
				 + NICKNAME + "=" + "'" + escape(profile.getNickName()) + "'"
				 + ", " + STATUS_MESSAGE + "=" + literal(profile.getStatusMessage())
				 + ", " + PIC_TYPE + "=" + profile.getPicType()
				 + ", " + IMAGE_URL + "=" + literal(profile.getImageUrl())
				 + ", " + THUMB_URL + "=" + literal(profile.getThumbUrl())
				 + ", " + DEFAULT_IMG_NUM + "=" + profile.getDefaultImg()
				 + " WHERE " + PROFILE_INDEX + "=" + idx;
		boolean ret = update_raw(q);
		Log.d(TAG, "restore. ret: " + ret);
		return ret;
	}
	
	/**
	 * Returns 0 for any string that Long.parseLong rejects, such as null, text, or a number
	 * outside the long range. A failed parse therefore looks the same as a real zero.
	 */
	public long parseLong(String n) {
		try {
			return Long.parseLong(n);
		} catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Builds an SQL IN clause and closes the parenthesis after the last id. For [5, 9], the loop
	 * appends 5 and a comma, then 9 and a closing parenthesis, giving in (5,9).
	 */
	private String getInString(List<Long> iuids) {
		StringBuffer sb = new StringBuffer("in (");
		
		for (int i = 0; i < iuids.size(); i++) {
			sb.append(iuids.get(i));
			if (i == iuids.size() - 1)
				sb.append(")");
			else
				sb.append(",");
		}
		
		return sb.toString();
	}

}
