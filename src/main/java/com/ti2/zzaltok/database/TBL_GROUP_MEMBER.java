/*
 * Keeps group membership rows addressed by group id and member iuid and converts them to and from
 * GroupMemberObject. fetchCursor2List reads column positions once through the private
 * cursorToIndex and fills each member inline, and fetchObject2Values produces the ContentValues
 * for the inherited writes. Lookups and deletes build WHERE clauses from gid alone for a whole
 * group or from gid and iuid for one member, and get hands a caller's query straight to
 * select_raw.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.zzaltok.common.data.GroupMemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_GROUP_MEMBER extends TABLE<GroupMemberObject> {

	public static final String TABLE_NAME = "tbl_group_member";

	/**
	 * Unlike tbl_group, _id here is neither unique nor a key: it holds the group id and repeats
	 * for every member of that group.
	 */
	public static final String GID          = "_id"; 
	public static final String IUID         = "iuid"; 
	public static final String PHONE_NO     = "phone_no"; 
	public static final String OWNER_FLAG   = "owner_flag"; 
	public static final String REQ_TIME     = "req_time"; 
	public static final String ACCEPT_TIME  = "accept_time"; 
	public static final String EXIT_TIME    = "exit_time"; 
	public static final String INVITE       = "invite";
	public static final String BANNED       = "banned"; 
	public static final String MEMBER_STATE = "member_state"; 
	public static final String DISPLAY_NAME = "display_name"; 
	public static final String ACCEPT_STEP  = "accept_step";
	public static final String PIC_TYPE	 = "pic_type";
	public static final String THUMNAIL	 = "thumbnail";
	public static final String IMAGE 		 = "image";
	public static final String DEFAULT_IMG_NUM    = "default_img_num";

	public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	/**
	 * No primary key or unique constraint is declared, so nothing in the schema stops two rows
	 * with the same gid and iuid.
	 */
	public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" 
		+ GID          + " INTEGER NOT NULL, " 
		+ IUID         + " INTEGER NOT NULL, " 
		+ PHONE_NO     + " TEXT, "
		+ OWNER_FLAG   + " INTEGER DEFAULT 0, " 
		+ REQ_TIME     + " INTEGER, " 
		+ ACCEPT_TIME  + " INTEGER, " 
		+ EXIT_TIME    + " INTEGER, " 
		+ INVITE       + " INTEGER DEFAULT 0, " 
		+ BANNED       + " INTEGER DEFAULT 0, " 
		+ MEMBER_STATE + " INTEGER, " 
		+ DISPLAY_NAME + " TEXT, "
		+ ACCEPT_STEP  + " INTEGER, "
		+ PIC_TYPE     + " INTEGER DEFAULT 0, "
		+ THUMNAIL     + " TEXT, "
		+ IMAGE        + " TEXT, "
		+ DEFAULT_IMG_NUM        + " INTEGER DEFAULT 0 "
		+ ");";

	public static class INDEX {
		public int GID;          
		public int IUID;         
		public int PHONE_NO;     
		public int OWNER_FLAG;   
		public int REQ_TIME;     
		public int ACCEPT_TIME;
		public int EXIT_TIME;
		public int INVITE;
		public int BANNED;
		public int MEMBER_STATE;
		public int DISPLAY_NAME;
		public int ACCEPT_STEP; 
		public int PIC_TYPE;    
		public int THUMNAIL;    
		public int IMAGE;       
		public int DEFAULT_IMG_NUM;

		/**
		 * Only code inside TBL_GROUP_MEMBER can create an INDEX, and cursorToIndex is where that
		 * happens.
		 */
		private INDEX() {}
	}

	private static INDEX cursorToIndex(Cursor cursor) {
		INDEX index = new INDEX();
		index.GID          = cursor.getColumnIndex(TBL_GROUP_MEMBER.GID);
		index.IUID         = cursor.getColumnIndex(TBL_GROUP_MEMBER.IUID);
		index.PHONE_NO     = cursor.getColumnIndex(TBL_GROUP_MEMBER.PHONE_NO);
		index.OWNER_FLAG   = cursor.getColumnIndex(TBL_GROUP_MEMBER.OWNER_FLAG);
		index.REQ_TIME     = cursor.getColumnIndex(TBL_GROUP_MEMBER.REQ_TIME);
		index.ACCEPT_TIME  = cursor.getColumnIndex(TBL_GROUP_MEMBER.ACCEPT_TIME);
		index.EXIT_TIME    = cursor.getColumnIndex(TBL_GROUP_MEMBER.EXIT_TIME);
		index.INVITE       = cursor.getColumnIndex(TBL_GROUP_MEMBER.INVITE);
		index.BANNED       = cursor.getColumnIndex(TBL_GROUP_MEMBER.BANNED);
		index.MEMBER_STATE = cursor.getColumnIndex(TBL_GROUP_MEMBER.MEMBER_STATE);
		index.DISPLAY_NAME = cursor.getColumnIndex(TBL_GROUP_MEMBER.DISPLAY_NAME);
		index.ACCEPT_STEP  = cursor.getColumnIndex(TBL_GROUP_MEMBER.ACCEPT_STEP);
		index.PIC_TYPE     = cursor.getColumnIndex(TBL_GROUP_MEMBER.PIC_TYPE);
		index.THUMNAIL     = cursor.getColumnIndex(TBL_GROUP_MEMBER.THUMNAIL);
		index.IMAGE        = cursor.getColumnIndex(TBL_GROUP_MEMBER.IMAGE);
		index.DEFAULT_IMG_NUM        = cursor.getColumnIndex(TBL_GROUP_MEMBER.DEFAULT_IMG_NUM);
		return index;
	}

	public TBL_GROUP_MEMBER(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}

	@Override
	public List<GroupMemberObject> fetchCursor2List(Cursor cursor) {
		List<GroupMemberObject> list = new ArrayList<GroupMemberObject>();
		
		try{
			if(cursor.moveToFirst()){
				// Positions taken on the first row serve every later row; a column missing from
				// the projection gives -1 and its setter is skipped.
				TBL_GROUP_MEMBER.INDEX index = TBL_GROUP_MEMBER.cursorToIndex(cursor);
				do{
					GroupMemberObject item = new GroupMemberObject();
					if(index.GID != -1         ) item.setgId(cursor.getLong(index.GID));
					if(index.IUID != -1        ) item.setIuid(cursor.getLong(index.IUID));
					// Column names and setters differ here: phone_no feeds setE164, display_name
					// setName, thumbnail and image setThumbUrl and setImageUrl, and
					// default_img_num setThumbImageNum.
					if(index.PHONE_NO != -1    ) item.setE164(cursor.getString(index.PHONE_NO));
					if(index.OWNER_FLAG != -1  ) item.setOwnerFlag(cursor.getInt(index.OWNER_FLAG));
					if(index.REQ_TIME != -1    ) item.setReqTime(cursor.getLong(index.REQ_TIME));
					if(index.ACCEPT_TIME != -1 ) item.setAcceptTime(cursor.getLong(index.ACCEPT_TIME));
					if(index.EXIT_TIME != -1   ) item.setExitTime(cursor.getLong(index.EXIT_TIME));
					if(index.INVITE != -1      ) item.setInvite(cursor.getInt(index.INVITE));
					if(index.BANNED != -1      ) item.setBanned(cursor.getInt(index.BANNED));
					if(index.MEMBER_STATE != -1) item.setMemberState(cursor.getInt(index.MEMBER_STATE));
					if(index.DISPLAY_NAME != -1) item.setName(cursor.getString(index.DISPLAY_NAME));
					if(index.ACCEPT_STEP != -1 ) item.setAcceptStep(cursor.getInt(index.ACCEPT_STEP));
					if(index.PIC_TYPE != -1    ) item.setPicType(cursor.getInt(index.PIC_TYPE));
					if(index.THUMNAIL != -1    ) item.setThumbUrl(cursor.getString(index.THUMNAIL));
					if(index.IMAGE != -1       ) item.setImageUrl(cursor.getString(index.IMAGE));
					if(index.DEFAULT_IMG_NUM != -1       ) item.setThumbImageNum(cursor.getInt(index.DEFAULT_IMG_NUM));
					list.add(item);
				}while(cursor.moveToNext());
			}
		}
		catch(Exception e){
			// A failure mid-read is printed and the members built so far are returned.
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ContentValues fetchObject2Values(GroupMemberObject object) {
		ContentValues initialValues = new ContentValues();
		// These puts mirror the setters in fetchCursor2List, so a member written and read back
		// keeps every field; change both together.
		initialValues.put(TBL_GROUP_MEMBER.GID,          object.getgId());
		initialValues.put(TBL_GROUP_MEMBER.IUID,         object.getIuid());
		initialValues.put(TBL_GROUP_MEMBER.PHONE_NO,     object.getE164());
		initialValues.put(TBL_GROUP_MEMBER.OWNER_FLAG,   object.getOwnerFlag());
		initialValues.put(TBL_GROUP_MEMBER.REQ_TIME,     object.getReqTime());
		initialValues.put(TBL_GROUP_MEMBER.ACCEPT_TIME,  object.getAcceptTime());
		initialValues.put(TBL_GROUP_MEMBER.EXIT_TIME,    object.getExitTime());
		initialValues.put(TBL_GROUP_MEMBER.INVITE,       object.getInvite());
		initialValues.put(TBL_GROUP_MEMBER.BANNED,       object.getBanned());
		initialValues.put(TBL_GROUP_MEMBER.MEMBER_STATE, object.getMemberState());
		initialValues.put(TBL_GROUP_MEMBER.DISPLAY_NAME, object.getName());
		initialValues.put(TBL_GROUP_MEMBER.ACCEPT_STEP,  object.getAcceptStep());
		initialValues.put(TBL_GROUP_MEMBER.PIC_TYPE,     object.getPicType());
		initialValues.put(TBL_GROUP_MEMBER.THUMNAIL,     object.getThumbUrl());
		initialValues.put(TBL_GROUP_MEMBER.IMAGE,        object.getImageUrl());  
		initialValues.put(TBL_GROUP_MEMBER.DEFAULT_IMG_NUM,        object.getThumbImageNum());  

		return initialValues;
	}
	
	/**
	 * 맴버의 정보를 가져온다
	 */
	public GroupMemberObject getGroupMember(long gid, long iuid){
		// For gid 3 and iuid 77 the clause is _id=3 AND iuid=77.
		return select1(null, GID + "=" + gid + " AND " + IUID +"=" + iuid, null);
	}
	
	/**
	 * Group Id로 맴버를 가져온다.
	 */
	public List<GroupMemberObject> getGroupMemberListByGid(long gid){
		return select(null, GID + "=" + gid, null, null, null);
	}
	
	

	public void delete(long gid) {
		// Matching on _id alone removes every member row of the group.
		String  selection = GID + "=" + gid;
		delete(selection , null);
	}

	public void delete(long gid, long iuid) {
		// Removes one member from one group; rows for the same iuid in other groups stay.
		String  selection = GID + "=" + gid + " AND " + TBL_GROUP_MEMBER.IUID + "=" + iuid;
		delete(selection , null);
	}

	public List<GroupMemberObject> get(String query) {
		// The query text goes to select_raw unchanged, so the caller supplies the whole statement,
		// including table and WHERE clause.
		return select_raw(query);
	}
}
