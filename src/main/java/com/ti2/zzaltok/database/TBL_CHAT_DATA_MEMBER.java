/*
 * Keeps per-message user lists in tbl_chat_data_member: each row ties a message id in the _id
 * column and a data type (0 for invitee, 1 for reader) to a user iuid within session sid, with
 * optional origin and receive times. Reads go through cursorToIndex and fetchCursor2Object, as in
 * tbl_chat_call_member. Writes either batch a user list into fastInsert or build one
 * ChatDataMemberObject for the base-class insert. Queries fetch invitees, readers or the reader
 * count of a message, or a user's latest row in a session; deletion is by session.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_CHAT_DATA_MEMBER extends TABLE<ChatDataMemberObject>
{
	public final static String TABLE_NAME = "tbl_chat_data_member";
	
	
	public final static String MESSAGE_ID = "_id";
	public final static String DATA_TYPE = "data_type";
	
	public final static int DATA_TYPE_INVITEE = 0x00;
	public final static int DATA_TYPE_READER = 0x01;
	
	public final static String SID = "sid";
	
	public final static String IUID = "iuid";
	public final static String NAME = "name";
	public final static String ORIGIN_TIME = "origin_time";
	public final static String RECEIVE_TIME = "receive_time";
	
	
	/**
	 * IDX_03 covers the sid and iuid filter and the origin_time ordering that getLastReader uses.
	 */
	public final static String[] CREATE_INDEX = new String[] {
			"CREATE INDEX IF NOT EXISTS tbl_chat_data_member_IDX_01 ON tbl_chat_data_member(_id,data_type);",
			"CREATE INDEX IF NOT EXISTS tbl_chat_data_member_IDX_02 ON tbl_chat_data_member(sid);",
			"CREATE INDEX IF NOT EXISTS tbl_chat_data_member_IDX_03 ON tbl_chat_data_member(sid,iuid,origin_time);"
	};
	
	public final static String[] DROP_INDEX = new String[] {
			"DROP INDEX IF EXISTS tbl_chat_data_member_IDX_01;",
			"DROP INDEX IF EXISTS tbl_chat_data_member_IDX_02;",
			"DROP INDEX IF EXISTS tbl_chat_data_member_IDX_03;"
	};

	
	/**
	 * UNIQUE on (_id, data_type, iuid) with REPLACE lets one user be both invitee and reader of a
	 * message. A second reader row for the same user and message replaces the first.
	 */
	public final static String CREATE = "CREATE TABLE IF NOT EXISTS tbl_chat_data_member ("
			+ MESSAGE_ID + " TEXT    NOT NULL,"
			+ DATA_TYPE + " INTEGER NOT NULL, "
			+ IUID + " INTEGER NOT NULL, "
			+ SID + " INTEGER NOT NULL, "
			+ NAME + " TEXT, "
			+ ORIGIN_TIME + " INTEGER, "
			+ RECEIVE_TIME + " INTEGER, "
			+ "UNIQUE ("+MESSAGE_ID+", "+DATA_TYPE+", "+IUID+") "
			+ "ON CONFLICT REPLACE);";
	
	public final static String DROP = "DROP TABLE IF EXISTS tbl_chat_data_member";

	public static class INDEX
	{
		public int MESSAGE_ID;
		public int DATA_TYPE;
		
		public int SID;
		public int IUID;
		public int NAME;
		
		public int ORIGIN_TIME;
		public int RECEIVE_TIME;
	}
	
	public TBL_CHAT_DATA_MEMBER(SQLiteDatabase db)
	{
		super( db, TABLE_NAME );
	}
	
	public static INDEX cursorToIndex(Cursor cursor)
	{
		INDEX index = new INDEX();
		
		index.MESSAGE_ID = cursor.getColumnIndex( MESSAGE_ID );
		index.DATA_TYPE = cursor.getColumnIndex( DATA_TYPE );
		
		index.SID = cursor.getColumnIndex( SID );
		index.IUID = cursor.getColumnIndex( IUID );
		index.NAME = cursor.getColumnIndex( NAME );
		
		index.ORIGIN_TIME = cursor.getColumnIndex( ORIGIN_TIME );
		index.RECEIVE_TIME = cursor.getColumnIndex( RECEIVE_TIME );
		
		return index;
	}
	
	public int deleteBySid(long sid)
	{
		return delete(SID + "=" + sid, null);
	}

	@Override
	public List<ChatDataMemberObject> fetchCursor2List(Cursor cursor)
	{
		List<ChatDataMemberObject> list = new ArrayList<>();
		
		try
		{
			if( cursor.moveToFirst() == true )
			{
				INDEX index = cursorToIndex( cursor );
				
				do
				{
					list.add(fetchCursor2Object(index, cursor ));
				}
				while( cursor.moveToNext() == true );
			}
		}
		catch (Exception e)
		{
			// The exception is printed and swallowed, and the list holds the rows read before the
			// failure.
			e.printStackTrace();
		}
		
		return list;
	}

	@Override
	public ContentValues fetchObject2Values(ChatDataMemberObject object)
	{
		ContentValues values = new ContentValues();
		
		values.put(MESSAGE_ID, object.getMessageId());
		values.put(DATA_TYPE, object.getDataType());
		
		values.put(SID, object.getSid() );
		values.put(IUID, object.getIuid() );
		values.put(NAME, object.getName() );
		
		values.put(ORIGIN_TIME, object.getOriginTime());
		values.put(RECEIVE_TIME, object.getReceiveTime());
		
		return values;
	}

	public ChatDataMemberObject fetchCursor2Object(Cursor cursor)
	{
		INDEX index = cursorToIndex( cursor );
		
		return fetchCursor2Object(index, cursor );
	}
	
	public ChatDataMemberObject fetchCursor2Object(INDEX index, Cursor cursor)
	{
		ChatDataMemberObject object = new ChatDataMemberObject();
		
		// A column missing from the cursor has index -1, so its field keeps the object's default
		// value.
		if( index.MESSAGE_ID != -1 )
			object.setMessageId(cursor.getString(index.MESSAGE_ID));

		if( index.DATA_TYPE != -1 )
			object.setDataType(cursor.getInt(index.DATA_TYPE));
		
		if( index.SID != -1 )
			object.setSid(cursor.getLong(index.SID));
		
		if( index.IUID != -1 )
			object.setIuid(cursor.getLong(index.IUID));
		
		if( index.NAME != -1 )
			object.setName(cursor.getString(index.NAME));
		
		if( index.ORIGIN_TIME != -1 )
			object.setOriginTime(cursor.getLong(index.ORIGIN_TIME));
		
		if( index.RECEIVE_TIME != -1 )
			object.setReceiveTime(cursor.getLong(index.RECEIVE_TIME));
		
		return object;
	}
	
	public ChatDataMemberObject getLastReader(long sid, long me)
	{
		// Matches both invitee and reader rows of user me in session sid, newest origin_time
		// first, and select1 receives that order. Rows from the list insert have a NULL
		// origin_time, and SQLite sorts NULL last under DESC.
		return select1(null, SID+"="+sid+" AND "+IUID+"="+me+" AND "+DATA_TYPE+" IN (1,0)", null, ORIGIN_TIME + " DESC" );
	}
	
	public List<ChatDataMemberObject> getInvitees(String messageId)
	{
		// _id is TEXT, so the id is quoted by sqlEscapeString; for example, a'b becomes 'a''b'. A
		// null id turns into the string null through String.valueOf and matches only that text.
		return select(null, MESSAGE_ID+"="+DatabaseUtils.sqlEscapeString(String.valueOf(messageId))+
				" AND "+DATA_TYPE+"="+ DATA_TYPE_INVITEE, null, null,  null );
	}
	
	public List<ChatDataMemberObject> getReaders(String messageId)
	{
		return select(null, MESSAGE_ID+"="+DatabaseUtils.sqlEscapeString(String.valueOf(messageId))+" AND "+DATA_TYPE+"="+ DATA_TYPE_READER, null, null,  null );
	}
	
	public int getReaderCount(String messageId)
	{
		// Because of the UNIQUE rule, each user adds at most one reader row per message to this
		// count.
		return getCount(MESSAGE_ID+"="+DatabaseUtils.sqlEscapeString(String.valueOf(messageId))+" AND "+DATA_TYPE+"="+ DATA_TYPE_READER, null);
	}
	
	public <T extends JSUser> void insert(String messageId, int dataType, long sid, List<T> list)
	{
		// All users share the given message id, type and sid. Origin and receive times are not
		// set, so those columns stay NULL, and the whole batch goes to fastInsert.
		List<ContentValues> valuesList = new ArrayList<>();
		
		for( JSUser user : list)
		{
			Log.d(TABLE_NAME, "insert() - messageId: "+messageId+", dataType: "+ dataType+", sid: " +sid + ", user: " + user.getIuid() );
			
			ContentValues values = new ContentValues();
			
			values.put(MESSAGE_ID, messageId);
			values.put(DATA_TYPE, dataType);
			
			values.put(SID, sid );
			values.put(IUID, user.getIuid() );
			values.put(NAME, user.getName() );
			
			valuesList.add(values);
		}
		
		fastInsert(valuesList);
	}
	
	public void insert(String messageId, int dataType, long sid, JSUser from, long originTime, long receiveTime)
	{
		// from must not be null, because its iuid and name are read below.
		Log.d(TABLE_NAME, "insert() - messageId: "+messageId+", dataType: "+ dataType+", sid: " +sid + ", from: " + from );
		
		ChatDataMemberObject object = new ChatDataMemberObject();
		
		object.setMessageId(messageId);
		object.setDataType(dataType);

		object.setSid(sid);
		object.setIuid(from.getIuid());
		object.setName(from.getName());
		object.setOriginTime(originTime);
		object.setReceiveTime(receiveTime);
		
		// Unlike the list form, this writes both times and passes a single object to the inherited
		// insert.
		insert(object);
	}
}
