/*
 * Keeps groups in SQLite keyed by their gid, which is stored in the _id column, and converts
 * between rows and GroupObject. Reads run through fetchCursor2List, which finds column positions
 * once with cursorToIndex and fills one GroupObject per row with fetchCursor2Object. Writes turn a
 * GroupObject into ContentValues with fetchObject2Values for the inherited insert and fastInsert.
 * The sync methods wrap a whole list in one transaction so that an exception part way rolls the
 * batch back, while the single-field updaters run raw UPDATE statements addressed by gid.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.GroupObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsCreateGroupRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TBL_GROUP extends TABLE<GroupObject> {

	public static final String TABLE_NAME = "tbl_group";
	
	/**
	 * The group id lives in _id, a NOT NULL UNIQUE primary key, so each gid maps to at most one
	 * row and must be supplied by the caller.
	 */
	public static final String GID                 = "_id";
	public static final String SID                 = "sid";
	public static final String GROUP_NAME          = "group_name";
	public static final String GROUP_MESSAGE       = "group_message";
	public static final String MEMBER_COUNT        = "member_count";
	public static final String PIC_TYPE            = "pic_type";
	public static final String THUMNAIL	        = "thumbnail";
	public static final String IMAGE	            = "image";
	public static final String DEFAULT_IMG_NUM     = "default_img_num";
	public static final String OWNER_IUID          = "owner_iuid";
	public static final String CREATE_IUID         = "create_iuid";
	public static final String CREATE_DATE         = "create_date";




	public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	/**
	 * group_name is NOT NULL, so SQLite rejects a row whose name is null.
	 */
	public static final String CREATE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
					GID            + " INTEGER NOT NULL UNIQUE PRIMARY KEY, "  +
					SID            + " INTEGER, "              +
					GROUP_NAME     + " TEXT NOT NULL, "        +
					GROUP_MESSAGE  + " TEXT, "                 +
					MEMBER_COUNT   + " INTEGER, "              +
					PIC_TYPE       + " INTEGER DEFAULT 0, "    +
					THUMNAIL       + " TEXT, "                 +
					IMAGE          + " TEXT, "                 +
					DEFAULT_IMG_NUM+ " INTEGER DEFAULT 0, "    +
					OWNER_IUID     + " INTEGER, "              +
					CREATE_IUID    + " INTEGER, "              +
					CREATE_DATE    + " INTEGER "               +
				");";

	
	
	/**
	 * Holds each column's position in one cursor, or -1 when that cursor lacks the column; an
	 * instance fits only cursors with the same column layout.
	 */
	public static class INDEX {
		public int  GID;                
		public int  SID;                 
		public int  GROUP_NAME;          
		public int  GROUP_MESSAGE;       
		public int  MEMBER_COUNT;        
		public int  PIC_TYPE;            
		public int  THUMNAIL;            
		public int  IMAGE;               
		public int  DEFAULT_IMG_NUM;     
		public int  OWNER_IUID;          
		public int  CREATE_IUID;         
		public int  CREATE_DATE;         
	}


	public static INDEX cursorToIndex(Cursor cursor) {
		INDEX index = new INDEX();

		index.GID                 = cursor.getColumnIndex(TBL_GROUP.GID);                
		index.SID                 = cursor.getColumnIndex(TBL_GROUP.SID);                 
		index.GROUP_NAME          = cursor.getColumnIndex(TBL_GROUP.GROUP_NAME);          
		index.GROUP_MESSAGE       = cursor.getColumnIndex(TBL_GROUP.GROUP_MESSAGE);       
		index.MEMBER_COUNT        = cursor.getColumnIndex(TBL_GROUP.MEMBER_COUNT);        
		index.PIC_TYPE            = cursor.getColumnIndex(TBL_GROUP.PIC_TYPE);            
		index.THUMNAIL            = cursor.getColumnIndex(TBL_GROUP.THUMNAIL);            
		index.IMAGE               = cursor.getColumnIndex(TBL_GROUP.IMAGE);               
		index.DEFAULT_IMG_NUM     = cursor.getColumnIndex(TBL_GROUP.DEFAULT_IMG_NUM);     
		index.OWNER_IUID          = cursor.getColumnIndex(TBL_GROUP.OWNER_IUID);          
		index.CREATE_IUID         = cursor.getColumnIndex(TBL_GROUP.CREATE_IUID);         
		index.CREATE_DATE         = cursor.getColumnIndex(TBL_GROUP.CREATE_DATE);         
		
		return index;
	}
	

	
	public TBL_GROUP(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}

	/**
	 * Each field is set only when its column was found, so objects from a narrow projection keep
	 * GroupObject's own defaults for the rest.
	 */
	public GroupObject fetchCursor2Object(INDEX index, Cursor cursor) {
		GroupObject object = new GroupObject();
		
		if(index.GID != -1)                 object.setgId(cursor.getLong(index.GID));
		if(index.SID != -1)                 object.setsId(cursor.getLong(index.SID));
		if(index.GROUP_NAME != -1)          object.setGroupName(cursor.getString(index.GROUP_NAME));
		if(index.GROUP_MESSAGE != -1)       object.setGroupMessage(cursor.getString(index.GROUP_MESSAGE));
		if(index.MEMBER_COUNT != -1)        object.setMemberCount(cursor.getInt(index.MEMBER_COUNT));
		if(index.PIC_TYPE != -1)            object.setPicType(cursor.getInt(index.PIC_TYPE));
		if(index.THUMNAIL != -1)            object.setThumbnail(cursor.getString(index.THUMNAIL));
		if(index.IMAGE != -1)               object.setImage(cursor.getString(index.IMAGE));
		if(index.DEFAULT_IMG_NUM != -1)     object.setDefaultImgNum(cursor.getInt(index.DEFAULT_IMG_NUM));
		if(index.OWNER_IUID != -1)          object.setOwnerIuid(cursor.getLong(index.OWNER_IUID));
		if(index.CREATE_IUID != -1)         object.setCreateIuid(cursor.getLong(index.CREATE_IUID));
		if(index.CREATE_DATE != -1)         object.setCreateDate(cursor.getLong(index.CREATE_DATE));
		
		return object;
	}
	
	/**
	 * Looks up column positions again on every call; fetchCursor2List instead builds one INDEX and
	 * reuses it across rows.
	 */
	public GroupObject fetchCursor2Object(Cursor cursor) {
		return fetchCursor2Object(cursorToIndex(cursor), cursor);
	}

	public void insert(List<GroupObject> objects, String f) {
		Log.d(TABLE_NAME, "insert() - f: " + f);
		// Every ContentValues is built before writing, so fastInsert receives the whole batch in
		// one call.
		List<ContentValues> list = new ArrayList<>();
		for (GroupObject object : objects) {
			Log.d(TABLE_NAME, "insert() - sid: " + object.getgId() + ", name: " + object.getGroupName() + "/"+object.getMemberCount());
			list.add(fetchObject2Values(object));
		}
		fastInsert(list);
	}

	public GroupObject getByGid(long gid) {
		return select1(null, GID + "=" + gid, null);
	}

	public List<GroupObject> get() {
		return select(null, null , null, null, null);
	}

	/**
	 * 동기화용으로 데이터를 삭제한다. DB Transaction을 사용하므로 insert 와 같은 형태로 사용하지 말것.
	 * 
	 * @return -1: 에러실패
	 */
	public int deleteForSync(List<GroupObject> _objects){
		int count = 0;
		Iterator <GroupObject> it;
		
		try{
			// All deletes share one transaction: an exception skips setTransactionSuccessful, so
			// endTransaction in finally rolls every delete back and -1 is returned.
			db.beginTransaction();
			for(it=_objects.iterator();it.hasNext();){
				GroupObject object = it.next();
				int cnt = delete(GID + "=" + object.getgId(), null);
				// A result of -1 is left out of the sum; with three deletes returning 1, -1 and 0
				// the count is 1.
				if( cnt != -1 ){
					count += cnt;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "deleteForSync() - count: " + count);
			return count;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
		Log.d(TABLE_NAME, "deleteForSync() - count: " + -1);
		return -1;
	}

	/**
	 * 동기화용으로 데이터를 저장한다. DB Transaction을 사용하므로 insert 와 같은 형태로 사용하지 말것.
	 * @return -1: 에러실패
	 */
	public int insertForSync(List<GroupObject> _objects){
		int count = 0;
		Iterator <GroupObject> it;
		
		try{
			db.beginTransaction();
			for(it=_objects.iterator();it.hasNext();){
				GroupObject object = it.next();
				// Only a positive result counts; with inserts returning 7, -1 and 9 the count is 2
				// and the transaction still commits, since no exception was thrown.
				if( insert(object) > 0 ){
					++count;
				}
			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "insertForSync() - count: " + count);
			return count;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
		Log.d(TABLE_NAME, "insertForSync() - count: " + -1);
		return -1;
	}

	/**
	 * 동기화용으로 데이터를 업데이트한다. DB Transaction을 사용하므로 insert 와 같은 형태로 사용하지 말것.
	 * 
	 * @return -1: 에러실패
	 */
	public int updateForSync(List<GroupObject> _objects){
		int count = 0;
		Iterator <GroupObject> it;
		
		try{
			db.beginTransaction();
			for(it=_objects.iterator();it.hasNext();){
				GroupObject object = it.next();
				// Each object is matched on its own gid, and only calls that report true are
				// counted; a gid with no stored row does not stop the loop.
				boolean execResult = update(object, GID + "=" + object.getgId(), null);
				if(execResult) ++count;

			}
			db.setTransactionSuccessful();
			Log.d(TABLE_NAME, "updateForSync() - count: " + count);
			return count;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
		Log.d(TABLE_NAME, "updateForSync() - count: " + -1);
		return -1;
	}


	public boolean updateSid(long gid, long sid) {
		Log.d(TABLE_NAME, "updateSid. gid: " + gid + ", sid: "+ sid);
		boolean ret;
		// For gid 10 and sid 5 this runs UPDATE tbl_group SET sid='5' WHERE _id=10, and the
		// INTEGER affinity of sid stores the quoted text as a number.
		String sql = "UPDATE " + TABLE_NAME + " SET " + SID + "='" + sid + "' WHERE " + GID + "=" + gid;
		ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateSid. ret: "+ ret);
		return ret;
	}

	public boolean updateGroupName(long gid, String inputTitle) {
		Log.d(TABLE_NAME, "updateGroupName. gid: " + gid + ", inputTitle: "+ inputTitle);
		boolean ret;
		// sqlEscapeString wraps the title in single quotes and doubles any inside, so Tom's
		// becomes 'Tom''s'; String.valueOf turns a null title into the text null rather than SQL
		// NULL.
		String sql = "UPDATE " + TABLE_NAME + " SET " + GROUP_NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(inputTitle)) + " WHERE " + GID + "=" + gid;
		ret = update_raw(sql);
		Log.d(TABLE_NAME, "updateGroupName. ret: "+ ret);
		return ret;
	}




	/**
	 * 그룹 객체가 필요로하는 항목 업데이트
	 */

	public boolean updateAfterVerify(JSScsCreateGroupRes verfiy, String f) {
		Log.d(TABLE_NAME, "updateAfterVerify() - f: " + f + ", gid: " + verfiy.getGid() + ", ownerIuid: " + verfiy.getOwnerIuid()+ ", groupName: " + verfiy.getGroupName());
		// Owner and name are set in one statement, so both take their values from the same
		// response object; the name is escaped as in updateGroupName.
		boolean ret = update_raw("UPDATE " + TABLE_NAME + " SET " + OWNER_IUID + "=" + verfiy.getOwnerIuid() + ", " + GROUP_NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(verfiy.getGroupName())) + " WHERE " + GID + "=" + verfiy.getGid());
		Log.d(TABLE_NAME,"updateAfterVerify() ret: " + ret);
		return ret;
	}
	
	@Override
	public List<GroupObject> fetchCursor2List(Cursor cursor) {
		List<GroupObject> list = new ArrayList<GroupObject>();
		// An exception while reading is printed and the rows built before it are returned.
		try{
			if(cursor.moveToFirst()){
				INDEX index = cursorToIndex(cursor);
				do{
					GroupObject item = fetchCursor2Object(index, cursor);
					list.add(item);
				}while(cursor.moveToNext());
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ContentValues fetchObject2Values(GroupObject object) {
		ContentValues initialValues = new ContentValues();
		
		// gid is written explicitly because _id here is the group id, not a generated key.
		initialValues.put(TBL_GROUP.GID,                 object.getgId());                
		initialValues.put(TBL_GROUP.SID,                 object.getsId());                
		initialValues.put(TBL_GROUP.GROUP_NAME,          object.getGroupName());          
		initialValues.put(TBL_GROUP.GROUP_MESSAGE,       object.getGroupMessage());       		
		initialValues.put(TBL_GROUP.MEMBER_COUNT,        object.getMemberCount());        
		initialValues.put(TBL_GROUP.PIC_TYPE,            object.getPicType());            
		initialValues.put(TBL_GROUP.THUMNAIL,            object.getThumbnail());          
		initialValues.put(TBL_GROUP.IMAGE,               object.getImage());              
		initialValues.put(TBL_GROUP.DEFAULT_IMG_NUM,	 object.getDefaultImgNum());          
		initialValues.put(TBL_GROUP.OWNER_IUID,          object.getOwnerIuid());          
		initialValues.put(TBL_GROUP.CREATE_IUID,         object.getCreateIuid());         
		initialValues.put(TBL_GROUP.CREATE_DATE,         object.getCreateDate());          
		
		
		return initialValues;
	}
}
