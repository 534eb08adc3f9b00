/*
 * Maps the tbl_contact SQLite table to ContactObject values and back. CREATE and DROP give the
 * schema, fetchObject2Values turns an object into ContentValues for writes, and fetchCursor2List
 * reads rows into objects using column positions that cursorToIndex gathers once per cursor.
 * Lookups filter by iuid, the favorites flag or friend_type, and an iuid of 0 marks a non-member
 * row. The sync methods run a batch of deletes, inserts or upserts keyed by e164_hash inside one
 * transaction on the inherited db, so an exception rolls the whole batch back and returns -1.
 * Single-field updates build raw UPDATE text keyed by iuid, quoting strings through escapeSql and
 * id lists through getInString.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;

import java.util.ArrayList;
import java.util.List;

/**
 * zzaltok DB 연락처 테이블 정의에 대한 객체 입니다.
 * 
 */
public class TBL_CONTACT extends TABLE<ContactObject>{

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// CLASS
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public static class INDEX {

		/**
		 * Holds one cursor column position per table column, filled by cursorToIndex. A value of
		 * -1 means the column is not in the cursor's projection, and fetchCursor2List then skips
		 * that setter.
		 */
		public int ID;
		public int CID;				// 단말 고유 번호
		public int E164_HASH;			// 단말 고유 번호로 해쉬된 값		
		public int E164;				// 단말 고유 번호
		public int IUID;
		public int NAME;				// 이름 
		public int CONTACT_NAME;
		public int MODIFIED_NAME;
		public int STATUS_MESSAGE;		// 상태메시지
		public int FAVORITES;			// 즐겨찾기
		public int RECOMMEND;			// 추천
		public int PICTURE_TYPE;
		public int PROFILE_IMAGE_NO;
		public int THUMBNAIL;		    // 썸네일
		public int IMAGE;				// 이미지
		public int VERSION;
		public int FRIEND_TYPE;
		public int STATUS;
		public int JOIN_DATE;
		public int TARGET_PROFILE;
		public int CHANGE_COUNT;
		public int BIRTHDAY;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// VALUABLES
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String TABLE_NAME					= "tbl_contact";

	/**
	 * These strings serve as the schema column names, the ContentValues keys and the names in the
	 * hand-built SQL. CREATE uses IF NOT EXISTS, so changing one here does not rename a column in
	 * a table that already exists.
	 */
	public static final String ID         				    = "_id";
	public static final String CID							= "cid";
	public static final String E164_HASH					= "e164_hash";
	public static final String E164						= "e164";
	public static final String IUID						= "iuid";
	public static final String NAME						= "name";
	public static final String CONTACT_NAME				= "contact_name";
	public static final String MODIFIED_NAME				= "modified_name";
	public static final String STATUS_MESSAGE				= "status_message";
	public static final String FAVORITES					= "favorites";
	public static final String RECOMMEND					= "recommend";
	public static final String PICTURE_TYPE				= "picture_type";
	public static final String PROFILE_IMAGE_NO			= "profile_image_no";
	public static final String THUMBNAIL					= "thumbNail";
	public static final String IMAGE						= "image";
	public static final String VERSION						= "version";
	public static final String FRIEND_TYPE					= "friend_type";
	public static final String STATUS						= "status";
	public static final String JOIN_DATE					= "join_date";
	public static final String TARGET_PROFILE				= "target_profile";
	public static final String CHANGE_COUNT				= "change_count";
	public static final String BIRTHDAY					= "birhday";
	/**
	 * cid, e164_hash and e164 are NOT NULL, so any insert must supply all three. favorites,
	 * recommend, target_profile and change_count default to 0 when a write omits them. IF NOT
	 * EXISTS lets this statement run on every open without failing when the table is already
	 * there.
	 */
	public static final String CREATE = 
			  "CREATE TABLE IF NOT EXISTS " + TABLE_NAME   + " (" 
    		+ ID         			    + " INTEGER PRIMARY KEY AUTOINCREMENT," 
            + CID         				+ " INTEGER NOT NULL," 
            + E164_HASH                 + " TEXT NOT NULL," 
            + E164         				+ " TEXT NOT NULL," 
            + IUID						+ " INTEGER,"  
            + NAME                      + " TEXT,"
            + CONTACT_NAME              + " TEXT," 
            + MODIFIED_NAME             + " TEXT,"            
            + STATUS_MESSAGE            + " TEXT,"
            + FAVORITES                 + " INTEGER" + " DEFAULT 0,"
            + RECOMMEND                 + " INTEGER" + " DEFAULT 0," 
            + PICTURE_TYPE				+ " INTEGER, "
            + PROFILE_IMAGE_NO  		+ " INTEGER,"
            + THUMBNAIL         		+ " TEXT,"     
            + IMAGE             		+ " TEXT,"
            + VERSION					+ " INTEGER,"
            + FRIEND_TYPE				+ " INTEGER,"
            + STATUS					+ " INTEGER,"
            + JOIN_DATE					+ " INTEGER,"
            + TARGET_PROFILE     		+ " INTEGER" + " DEFAULT 0, "
            + CHANGE_COUNT				+ " INTEGER" + " DEFAULT 0, "
            + BIRTHDAY         		    + " TEXT "
            +");";
	/**
	 * IF EXISTS keeps the drop from failing when the table was never created.
	 */
	public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
    //////////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    //////////////////////////////////////////////////////////////////////////////////////////////////
	public TBL_CONTACT(SQLiteDatabase db) {
		// Hands the database handle and table name to TABLE. The select, insert, update, delete
		// and execSQL calls below all run through TABLE, and so does the db used for transactions.
		super(db, TABLE_NAME);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// SQLITE - INDEX
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public static INDEX cursorToIndex(Cursor cursor) {
		// Resolves every column name to its position in this cursor. getColumnIndex returns -1 for
		// a name the query did not select, so a partial projection still maps cleanly.
		INDEX i = new INDEX();
		i.ID = cursor.getColumnIndex(ID);
		i.CID = cursor.getColumnIndex(CID);
		i.E164_HASH = cursor.getColumnIndex(E164_HASH);
		i.E164 = cursor.getColumnIndex(E164);
		i.IUID = cursor.getColumnIndex(IUID);
		i.NAME = cursor.getColumnIndex(NAME);
		i.CONTACT_NAME = cursor.getColumnIndex(CONTACT_NAME);
		i.MODIFIED_NAME = cursor.getColumnIndex(MODIFIED_NAME);
		i.STATUS_MESSAGE = cursor.getColumnIndex(STATUS_MESSAGE);
		i.FAVORITES = cursor.getColumnIndex(FAVORITES);
		i.RECOMMEND = cursor.getColumnIndex(RECOMMEND);
		i.PICTURE_TYPE = cursor.getColumnIndex(PICTURE_TYPE);
		i.PROFILE_IMAGE_NO = cursor.getColumnIndex(PROFILE_IMAGE_NO);
		i.THUMBNAIL = cursor.getColumnIndex(THUMBNAIL);
		i.IMAGE = cursor.getColumnIndex(IMAGE);
		i.VERSION = cursor.getColumnIndex(VERSION);
		i.FRIEND_TYPE = cursor.getColumnIndex(FRIEND_TYPE);
		i.STATUS = cursor.getColumnIndex(STATUS);
		i.JOIN_DATE = cursor.getColumnIndex(JOIN_DATE);
		i.TARGET_PROFILE = cursor.getColumnIndex(TARGET_PROFILE);
		i.CHANGE_COUNT = cursor.getColumnIndex(CHANGE_COUNT);
		i.BIRTHDAY = cursor.getColumnIndex(BIRTHDAY);
		
		return i;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// SQLITE - CURSOR
	//////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public ContentValues fetchObject2Values(ContactObject object) {
		// _id is left out of the values, so writes never set the autoincrement key. Every other
		// column is put, including favorites and recommend, so the object's values take the place
		// of the schema defaults.
		ContentValues contentValues = new ContentValues();
		contentValues.put(CID, object.getCid());
		contentValues.put(E164_HASH, object.getE164Hash());
		contentValues.put(E164, object.getE164());
		contentValues.put(IUID, object.getIuid());
		contentValues.put(NAME, object.getName());
		contentValues.put(CONTACT_NAME, object.getContactName());
		contentValues.put(MODIFIED_NAME, object.getModifiedName());
		contentValues.put(STATUS_MESSAGE, object.getStatusMessage());
		contentValues.put(PICTURE_TYPE, object.getPicType());
		contentValues.put(PROFILE_IMAGE_NO, object.getDefaultImageNum());
		contentValues.put(THUMBNAIL, object.getThumbUrl());
		contentValues.put(IMAGE, object.getImageUrl());
		contentValues.put(FAVORITES, object.getFavorites());
		contentValues.put(RECOMMEND, object.getRecommend());
		contentValues.put(VERSION, object.getVersion());
		contentValues.put(FRIEND_TYPE, object.getFriendType());
		contentValues.put(STATUS, object.getStatus());
		contentValues.put(JOIN_DATE, object.getJoinDate());
		contentValues.put(TARGET_PROFILE, object.getTargetProfile());
		contentValues.put(CHANGE_COUNT, object.getChangeCount());
		contentValues.put(BIRTHDAY, object.getContactBirth());
		return contentValues;
	}

	@Override
	public List<ContactObject> fetchCursor2List(Cursor cursor) {
		// The result is never null. With no rows the caller gets an empty list.
		List<ContactObject> mList = new ArrayList<ContactObject>();

		// The zero-count branch only logs. The list stays empty either way.
		if (cursor.getCount() == 0) {
			Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
		} else {
			INDEX i;
			if (cursor.moveToFirst()) {
				// Positions are resolved once before the loop, because every row in a cursor
				// shares the same columns.
				i = cursorToIndex(cursor);
				do {
					
					ContactObject ci = new ContactObject();
					if (i.CID != -1)                ci.setCid(cursor.getInt(i.CID));
					if (i.E164_HASH != -1)          ci.setE164Hash(cursor.getString(i.E164_HASH));
					if (i.E164 != -1)               ci.setE164(cursor.getString(i.E164));
					// iuid is read as a long, while cid and the flag columns are read as ints.
					if (i.IUID != -1)               ci.setIuid(cursor.getLong(i.IUID));
					if (i.NAME != -1)               ci.setName(cursor.getString(i.NAME));
					if (i.CONTACT_NAME != -1)       ci.setContactName(cursor.getString(i.CONTACT_NAME));
					if (i.MODIFIED_NAME != -1)      ci.setModifiedName(cursor.getString(i.MODIFIED_NAME));
					if (i.STATUS_MESSAGE != -1)     ci.setStatusMessage(cursor.getString(i.STATUS_MESSAGE));
					if (i.PICTURE_TYPE != -1)       ci.setPicType(cursor.getInt(i.PICTURE_TYPE));
					if (i.PROFILE_IMAGE_NO != -1)   ci.setDefaultImageNum(cursor.getInt(i.PROFILE_IMAGE_NO));
					if (i.IMAGE != -1)              ci.setImageUrl(cursor.getString(i.IMAGE));
					if (i.THUMBNAIL != -1)          ci.setThumbUrl(cursor.getString(i.THUMBNAIL));
					if (i.RECOMMEND != -1)          ci.setRecommend(cursor.getInt(i.RECOMMEND));
					if (i.FAVORITES != -1)          ci.setFavorites(cursor.getInt(i.FAVORITES));
					if (i.VERSION != -1)            ci.setVersion(cursor.getInt(i.VERSION));
					if (i.FRIEND_TYPE != -1)        ci.setFriendType(cursor.getInt(i.FRIEND_TYPE));
					if (i.STATUS != -1)             ci.setStatus(cursor.getInt(i.STATUS));
					if (i.JOIN_DATE != -1)			ci.setJoinDate(cursor.getInt(i.JOIN_DATE));
					if (i.TARGET_PROFILE != -1)     ci.setTargetProfile(cursor.getInt(i.TARGET_PROFILE));
					if (i.CHANGE_COUNT != -1)       ci.setChangeCount(cursor.getInt(i.CHANGE_COUNT));
					if (i.BIRTHDAY != -1)       ci.setContactBirth(cursor.getString(i.BIRTHDAY));
					mList.add(ci);
				} while (cursor.moveToNext());
			}
		}
		return mList;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// GET
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public ContactObject getContact(long iuid) {
		List<ContactObject> list = select(
				  null 
				  , IUID + "=" + iuid 
				  , null
				  , null
				  , null
				  );
		// Only the first match is returned when several rows share an iuid. With no match the
		// result is null, so callers must check for it.
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}	
	
	public List<ContactObject> getContactList(ArrayList<Long> fuidlist) {
		// Builds a where clause such as "iuid in (3,7)". An empty list yields "iuid in ()".
		return select(
				  null 
				  , IUID + " " + getInString(fuidlist)
				  , null
				  , null
				  , null
				  );
	}

	/*
	 * 즐겨찾기 리스트
	 */
	public List<ContactObject> getFavoriteList() {
		// Favorites are stored as the integer 1. The remove methods write 0 to clear it.
		return select(
			  null 
			  , FAVORITES + " = 1"
			  , null 
			  , null
			  , null
			  );
	}

	/*
	 * 단말 기준 친구 목록 
	 */	
	public List<ContactObject> getFriendList(boolean friendOnly, boolean memberOnly) {
		// Both flags combine two conditions. For example, friendOnly=true and memberOnly=true
		// gives "friend_type=0 AND iuid!=0": rows of friend type 0 that belong to members.
		if (friendOnly && memberOnly) {
			String sql = FRIEND_TYPE + "=0" + " AND " + IUID + "!=0";
			return select(
					  null 
					  , sql
					  , null 
					  , null
					  , null
					  );
		}
		else if(friendOnly){
			// friendOnly alone keeps rows with friend_type 0, whatever their iuid.
			String sql = FRIEND_TYPE + "=0";
			return select(
					  null 
					  , sql
					  , null 
					  , null
					  , null
					  );
		}
		else if(memberOnly){
			// memberOnly alone keeps rows whose iuid is non-zero, the complement of getNotMember.
			String sql = IUID + "!=0";
			return select(
					null 
					, sql
					, null 
					, null
					, null
					);
		}
		else{
			// With neither flag set, no where clause is passed and every row is returned.
			return select(
					null 
					, null
					, null 
					, null
					, null
					);
		}
	}

	/*
	 * 비회원 
	 */	
	public List<ContactObject> getNotMember() {
		// Non-member rows are the ones whose iuid is 0.
		return select(
			  null 
			  , IUID + " = 0"
			  , null 
			  , null
			  , null
			  );
	}

	/**
	 * Deletes each contact by its e164_hash as a bound argument. It returns the total number of
	 * rows removed. If any delete throws, setTransactionSuccessful is never reached,
	 * endTransaction rolls everything back, and the result is -1.
	 */
	public int deleteForSync(List<ContactObject> list) {
		int count = 0;

		try {
			db.beginTransaction();
			for (ContactObject info : list) {
				int deleted = delete(E164_HASH + "=?", new String[] { info.getE164Hash() });
				// A -1 from delete is left out of the total instead of lowering it.
				if (deleted != -1) {
					count += deleted;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "deleteForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
			Log.d(TABLE_NAME, "deleteForSync() - count: " + count);
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/**
	 * Counts only the contacts whose insert returned a positive value, so a failed row lowers the
	 * count without stopping the batch. An exception rolls back every insert in the batch and
	 * returns -1.
	 */
	public int insertForSync(List<ContactObject> list) {
		int count = 0;

		try {
			count = 0;
			db.beginTransaction();
			for (ContactObject info : list) {
				if (insert(info) > 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "insertForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
			Log.d(TABLE_NAME, "insertForSync() - count: " + count);
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/**
	 * Returns 0 when the value is null or not a number, because Long.parseLong throws in both
	 * cases and the exception is swallowed. A parse failure therefore looks the same as the input
	 * "0".
	 */
	public long parseLong(String value) {
		long v = 0;

		try {
			v = Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}

	/*
	 * 관리, 즐겨찾기 주소록 기준 즐겨찾기 리스트 삭제
	 */
	public void removeFavoriteListForContact(List<ContactObject> fi) {
		// Collects the iuid of each contact so all their favorite flags can be cleared with a
		// single UPDATE ... IN statement.
		List<Long> iuidList = new ArrayList<Long>();
		for (ContactObject f : fi) {
			iuidList.add(f.getIuid());
		}
		String sql = "UPDATE " + TABLE_NAME + " SET " + FAVORITES + " = 0" + " where " + IUID + " " + getInString(iuidList);

		Log.v("TBL_MYCONTACT", sql);
		
		execSQL(sql);
	}

	/*
	 * 즐겨찾기 서버용
	 */
	public void removeFavoriteListForIUID(List<Long> iuidList) {
		// Does the same as removeFavoriteListForContact but takes iuids directly. An empty list
		// produces "iuid in ()".
		String sql = "UPDATE " + TABLE_NAME + " SET " + FAVORITES + " = 0" + " where " + IUID + " " + getInString(iuidList);

		Log.v("TBL_MYCONTACT", sql);
		
		execSQL(sql);
	}

	/**
	 * Writes the contact's current name back to its row by iuid. A null name is stored as the
	 * empty string. f is only used in the log line.
	 */
	public boolean restore(ContactObject c, String f) {
		Log.d(TABLE_NAME, "restore() - f: " + f + ", contact: " + c);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + NAME  + "='" + ((c.getName() != null) ? escapeSql(c.getName()) : "") + "'" +
				" WHERE " + IUID + "=" + c.getIuid();
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "restore. ret: " + ret);
		return ret;
	}

	/**
	 * Writes contact_name back the same way restore writes name: a null value becomes '' and f is
	 * only logged.
	 */
	public boolean restoreContactName(ContactObject c, String f) {
		Log.d(TABLE_NAME, "restoreContactName() - f: " + f + ", contact: " + c);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + CONTACT_NAME  + "='" + ((c.getContactName() != null) ? escapeSql(c.getContactName()) : "") + "'" +
				" WHERE " + IUID + "=" + c.getIuid();
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "restore. ret: " + ret);
		return ret;
	}

	/**
	 * Writes modified_name back with the same null-to-empty rule. Unlike updateModifiedName, it
	 * never stores SQL NULL.
	 */
	public boolean restoreModifiedName(ContactObject c, String f) {
		Log.d(TABLE_NAME, "restoreModifiedName() - f: " + f + ", contact: " + c);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + MODIFIED_NAME + "='" + ((c.getModifiedName() != null) ? escapeSql(c.getModifiedName()) : "") + "'" + 
				" WHERE " + IUID + "=" + c.getIuid();
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "restore. ret: " + ret);
		return ret;
	}
	
	/**
	 * The target profile number is written as a quoted literal, such as '2'. SQLite stores it as
	 * an integer because the column has INTEGER affinity.
	 */
	public boolean restoreTargetIndex(ContactObject c, String f) {
		Log.d(TABLE_NAME, "restoreTargetIndex() - f: " + f + ", contact: " + c);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + TARGET_PROFILE  + "='" + c.getTargetProfile() + "'" +
				" WHERE " + IUID + "=" + c.getIuid();
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "restore. ret: " + ret);
		return ret;
	}


	/*
	 * 즐겨찾기 설정
	 * 관리, 즐겨찾기 주소록 기준 즐겨찾기 리스트 등록
	 */
	public void setFavoriteListForContact(List<ContactObject> fi) {
		// Mirrors removeFavoriteListForContact but sets the flag to 1 for every listed iuid in one
		// statement.
		List<Long> iuidList = new ArrayList<Long>();
		for (ContactObject f : fi) {
			iuidList.add(f.getIuid());
		}
		String sql = "UPDATE " + TABLE_NAME + " SET " + FAVORITES + " = 1" + " where " + IUID + " " + getInString(iuidList);

		Log.v("TBL_MYCONTACT", sql);
		
		execSQL(sql);
	}

	/*
	 * 즐겨찾기 서버용 iuid
	 */
	public void setFavoriteListForIUID(List<Long> iuidList) {
		String sql = "UPDATE " + TABLE_NAME + " SET " + FAVORITES + " = 1" + " where " + IUID + " " + getInString(iuidList);

		Log.v("TBL_MYCONTACT", sql);
		
		execSQL(sql);
	}

	/**
	 * Sets change_count on the rows with this iuid. The quoted number is stored as an integer
	 * because of the column's affinity.
	 */
	public boolean updateChangeCount(long iuid, int nchange, String f) {
		Log.d(TABLE_NAME, "updateChangeCount() - f: " + f + ", iuid: " + iuid + ", changeCount: " + nchange);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + CHANGE_COUNT + "='" + nchange + "'" + 
				" WHERE " + IUID + "=" + iuid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateModifiedName. ret: " + ret);
		return ret;
	}

	/**
	 * Upserts a single contact keyed by e164_hash. Unlike the list version, success returns 0
	 * rather than a count. The result is -1 when both update and insert fail or an exception rolls
	 * the transaction back.
	 */
	public int updateForSync(ContactObject info) {
		int count = 0;

		try {
			db.beginTransaction();
			// The || short-circuits, so insert runs only when update returns false. For example, a
			// hash with no stored row falls through to a new insert.
			if (update(info, E164_HASH + "=?", new String[] { info.getE164Hash() }) || insert(info) > 0)
				count = 0;
			else
				count = -1;
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/**
	 * Upserts each contact by e164_hash and counts the ones that were updated or inserted. A
	 * contact that does neither is skipped without stopping the loop. An exception rolls the whole
	 * batch back and returns -1.
	 */
	public int updateForSync(List<ContactObject> list) {
		int count = 0;

		try {
			db.beginTransaction();
			for (ContactObject info : list) {
				if (update(info, E164_HASH + "=?", new String[] { info.getE164Hash() }) || insert(info) > 0)
					count++;
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
		} finally {
			db.endTransaction();
		}
		return count;
	}
	
	/**
	 * Does the same as the list updateForSync, but first builds each ContactObject from a server
	 * value through setContactZzaltok, so the upsert key is whatever e164 hash that conversion
	 * sets.
	 */
	public int updateForSyncFromServer(List<JSScsContactValue> list) {
		int count = 0;

		try {
			db.beginTransaction();
			for (JSScsContactValue c : list) {
				ContactObject info = new ContactObject();
				info.setContactZzaltok(c);
				if (update(info, E164_HASH + "=?", 
						new String[] { info.getE164Hash() })
						|| insert(info) > 0)
					count++;
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "updateForSyncFromServer() - count: " + count);
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
			Log.d(TABLE_NAME, "updateForSyncFromServer() - count: " + count);
		} finally {
			db.endTransaction();
		}
		return count;
	}



	/**
	 * Matches rows on iuid rather than e164_hash. The where clause is written inline, so no bind
	 * arguments are passed.
	 */
	public boolean updateFriend(ContactObject c) {
		return update(
				  c
				  , IUID + "=" + c.getIuid()
				  , null
				  );
	}

	/**
	 * Builds the SET list piece by piece. Each optional part ends with ", " so that the final name
	 * assignment closes the list without a dangling comma.
	 */
	public boolean updateFriendShowProfile(ContactObject c) {
		boolean ret = false;
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + STATUS_MESSAGE + "='" + ((c.getStatusMessage() != null) ? escapeSql(c.getStatusMessage()) : "") + "'" + 
				", " + PROFILE_IMAGE_NO + "=" + c.getDefaultImageNum() + 
				", ";
		// Thumbnail and image are only assigned when non-null, so a null URL leaves the stored
		// value as it was instead of clearing it.
		if(c.getThumbUrl()!= null)
			sql += THUMBNAIL + "='" + escapeSql(c.getThumbUrl()) + "', ";
		if(c.getImageUrl()!= null)
			sql += IMAGE + "='" + escapeSql(c.getImageUrl()) + "', ";
		sql += PICTURE_TYPE + "=" + c.getPicType() + ", ";
		// The name is quoted directly. If it is null, escapeSql returns null and the column
		// receives the text null inside quotes.
		sql += NAME + "='" + escapeSql(c.getName()) + "' ";
		sql += " WHERE " + IUID + "=" + c.getIuid();
		ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateProfile. ret: " + ret);
		return ret;		
	}

	/**
	 * An empty or null name stores SQL NULL. For example, iuid 42 with "" produces "UPDATE
	 * tbl_contact SET modified_name=null WHERE iuid=42", because concatenating a null reference
	 * yields the word null.
	 */
	public boolean updateModifiedName(long iuid, String modifiedName, String f) {
		Log.d(TABLE_NAME, "updateModifiedName() - f: " + f + ", iuid: " + iuid + ", modifiedName: " + modifiedName);
		String sql;
		if(TextUtils.isEmpty(modifiedName)) {
			sql = "UPDATE " + TABLE_NAME + 
					" SET " + MODIFIED_NAME + "=" + null + 
					" WHERE " + IUID + "=" + iuid;
		} else {
			sql = "UPDATE " + TABLE_NAME + 
					" SET " + MODIFIED_NAME + "='" + escapeSql(modifiedName) + "'" + 
					" WHERE " + IUID + "=" + iuid;
		}
		
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateModifiedName. ret: " + ret);
		return ret;
	}
	
	/**
	 * As in updateFriendShowProfile, a null name becomes the quoted text null.
	 */
	public boolean updateName(long iuid, String name, String f) {
		Log.d(TABLE_NAME, "updateName() - f: " + f + ", iuid: " + iuid + ", name: " + name);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + NAME + "='" + escapeSql(name) + "'" + 
				" WHERE " + IUID + "=" + iuid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateName. ret: " + ret);
		return ret;
	}

	/**
	 * Has the same SET-building rules as updateFriendShowProfile, except that picture_type is
	 * never written here.
	 */
	public boolean updateProfile(ContactObject c) {
		boolean ret = false;
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + STATUS_MESSAGE + "='" + ((c.getStatusMessage() != null) ? escapeSql(c.getStatusMessage()) : "") + "'" + 
				", " + PROFILE_IMAGE_NO + "=" + c.getDefaultImageNum() + 
				", ";
		if(c.getThumbUrl()!= null)
			sql += THUMBNAIL + "='" + escapeSql(c.getThumbUrl()) + "', ";
		if(c.getImageUrl()!= null)
			sql += IMAGE + "='" + escapeSql(c.getImageUrl()) + "', ";
		sql += NAME + "='" + escapeSql(c.getName()) + "' ";
		sql += " WHERE " + IUID + "=" + c.getIuid();
		ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateProfile. ret: " + ret);
		return ret;
	}

	/**
	 * Changes only the status column of the rows that match iuid. f only appears in the log.
	 */
	public boolean updateStatus(long iuid, int status, String f) {
		Log.d(TABLE_NAME, "updateStatus() - f: " + f + ", iuid: " + iuid + ", status: " + status);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + STATUS + "='" + status + "'" + 
				" WHERE " + IUID + "=" + iuid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateStatus. ret: " + ret);
		return ret;
	}

	/**
	 * Sets target_profile for a single contact. updateTargetProfileAll resets it across all rows.
	 */
	public boolean updateTargetProfile(long iuid, int index, String f) {
		Log.d(TABLE_NAME, "updateMainProfile() - f: " + f + ", iuid: " + iuid + ", targetProfile: " + index);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + TARGET_PROFILE + "='" + index + "'" + 
				" WHERE " + IUID + "=" + iuid;
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateMainProfile. ret: " + ret);
		return ret;
	}

	/**
	 * Resets target_profile to 0 on every row that currently holds index. For example, index 3
	 * matches "target_profile='3'", and SQLite compares that quoted value as 3 against the INTEGER
	 * column.
	 */
	public boolean updateTargetProfileAll(int index, String f) {
		Log.d(TABLE_NAME, "updateMainProfile() - f: " + f + "targetProfile: " + index);
		String sql = "UPDATE " + TABLE_NAME + 
				" SET " + TARGET_PROFILE + "=0" + 
				" WHERE " + TARGET_PROFILE + "='" + index + "'";
		boolean ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateMainProfile. ret: " + ret);
		return ret;
	}	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private String getInString(List<Long> fi) {
		// Appends a comma after each id except the last, which gets ")". For example, [3,7] gives
		// "in (3,7)" and [5] gives "in (5)". The ids are Long values, so their text is all digits.
		StringBuffer sb = new StringBuffer();
		sb.append("in (");
		for (int i = 0; i < fi.size(); i++) {
			sb.append(fi.get(i));
			if (i == (fi.size() - 1)) {
				sb.append(")");
			} else {
				sb.append(",");
			}
		}
		// With an empty list the loop never runs, so this branch closes the paren and the result
		// is "in ()".
		if (fi.isEmpty()) {
			sb.append(")");
		}
		return sb.toString();
	}	

	// Doubles single quotes so the value can sit inside a quoted SQL literal; null passes through.
	private static String escapeSql(String value) {
		// For example, it's becomes it''s, which SQLite reads back as it's when the value sits
		// inside single quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
