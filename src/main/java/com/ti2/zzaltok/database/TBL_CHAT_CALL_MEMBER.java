/*
 * Keeps the members of each call session in the SQLite table tbl_chat_call_member, one row per
 * pair of session id and member iuid. The static SQL strings create and drop the table and its
 * index, and the instance methods read and write rows through the TABLE base class. Rows are read
 * by going from cursor to cursorToIndex to fetchCursor2Object. They are written either from a
 * ChatDataMemberObject via fetchObject2Values or from a member list via insert and fastInsert.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.MemberObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_CHAT_CALL_MEMBER extends TABLE<ChatDataMemberObject>
{
	public final static String TABLE_NAME = "tbl_chat_call_member";
	
	/**
	 * Here the session id is stored in the _id column, unlike tbl_chat_data_member, where _id
	 * holds the message id.
	 */
	public final static String SID = "_id";
	public final static String IUID = "iuid";
	public final static String NAME = "name";
	public final static String JOIN_TIME = "join_time";
	
	public final static String[] CREATE_INDEX = new String[] {
			"CREATE INDEX IF NOT EXISTS tbl_chat_call_member_IDX_01 ON tbl_chat_call_member(_id);"
	};
	
	public final static String[] DROP_INDEX = new String[] {
			"DROP INDEX IF EXISTS tbl_chat_call_member_IDX_01;"
	};

	/**
	 * UNIQUE on (_id, iuid) with ON CONFLICT REPLACE means that adding member 7 to session 42 a
	 * second time replaces the old row, updating its name and join time, instead of failing.
	 */
	public final static String CREATE = "CREATE TABLE IF NOT EXISTS tbl_chat_call_member ("
			+ SID + " INTEGER NOT NULL, "
			+ IUID + " INTEGER NOT NULL, "
			+ NAME + " TEXT, "		
			+ JOIN_TIME + " INTEGER, "
			+ "UNIQUE ("+SID+", "+IUID+") "
			+ "ON CONFLICT REPLACE);";

	public final static String DROP = "DROP TABLE IF EXISTS tbl_chat_call_member";
	
	public static class INDEX
	{
		public int SID;
		public int IUID;
		public int NAME;
		public int JOIN_TIME;
	}
	
	public TBL_CHAT_CALL_MEMBER(SQLiteDatabase db)
	{
		super( db, TABLE_NAME );
	}
	
	/**
	 * getColumnIndex returns -1 for a column the cursor lacks; for example, a query projecting
	 * only name leaves SID, IUID and JOIN_TIME at -1.
	 */
	public static INDEX cursorToIndex(Cursor cursor)
	{
		INDEX index = new INDEX();
		
		index.SID = cursor.getColumnIndex( SID );
		index.IUID = cursor.getColumnIndex( IUID );
		index.NAME = cursor.getColumnIndex( NAME );
		index.JOIN_TIME = cursor.getColumnIndex( JOIN_TIME );
		
		return index;
	}
	
	public int deleteBySid(long sid)
	{
		// sid is a long, so plain concatenation gives a numeric clause such as _id=42 that needs
		// no quoting.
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
			// Any exception ends the loop, and the rows read so far are returned; an empty cursor
			// gives an empty list.
			e.printStackTrace();
		}
		
		return list;
	}

	@Override
	public ContentValues fetchObject2Values(ChatDataMemberObject object)
	{
		ContentValues values = new ContentValues();
		
		values.put(SID, object.getSid() );
		values.put(IUID, object.getIuid() );
		values.put(NAME, object.getName() );
		values.put(JOIN_TIME, object.getJoinTime() );
		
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
		
		if( index.SID != -1 )
			object.setSid(cursor.getLong(index.SID));
		
		if( index.IUID != -1 )
			object.setIuid(cursor.getLong(index.IUID));
		
		if( index.NAME != -1 )
			object.setName(cursor.getString(index.NAME));
		
		if( index.JOIN_TIME != -1 )
			object.setJoinTime(cursor.getLong(index.JOIN_TIME));
		
		return object;
	}
	
	public List<ChatDataMemberObject> getMemberList(long sid)
	{
		return select(null, SID + "=" + sid, null, null,  null );
	}
	
	public void insert(long sid, List<MemberObject> list)
	{
		// Builds one ContentValues per member, all under the sid argument, and writes them in a
		// single fastInsert call; the UNIQUE rule replaces a member already stored for that sid.
		List<ContentValues> valuesList = new ArrayList<>();
		
		for( MemberObject member : list)
		{
			Log.d(TABLE_NAME, "insert() - member: " + member.toDebug());
			
			ContentValues values = new ContentValues();
			values.put(SID, sid );
			values.put(IUID, member.getIuid() );
			values.put(NAME, member.getName() );
			values.put(JOIN_TIME, member.getJoinTime() );
			
			valuesList.add(values);
		}
		
		fastInsert(valuesList);
	}
}
