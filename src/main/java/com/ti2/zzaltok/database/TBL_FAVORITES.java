/*
 * Stores favorites as rows of type, id and creation time in SQLite and maps them to and from
 * FavoritesObject. Writes go through fetchObject2Values, which turns an object into ContentValues
 * for the inherited insert. Reads come back through fetchCursor2List, which looks up column
 * positions once with cursorToIndex and then builds one object per row with fetchCursor. Rows are
 * matched by their fav_type and fav_id pair, while _id is left for SQLite to assign because it is
 * never put into the values.
 */
package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.FavoritesObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_FAVORITES extends TABLE<FavoritesObject> {

	public  static final String TABLE_NAME  = "tbl_favorites";
	public  static final String ID          = "_id";
	public  static final String FAV_TYPE    = "fav_type";
	public  static final String FAV_ID      = "fav_id";
	public  static final String CRT_TIME    = "crt_time";
	
	public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	public static final String CREATE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
					ID       + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					FAV_TYPE + " INTEGER," +
					FAV_ID   + " INTEGER," +
					CRT_TIME + " INTEGER" +
				");";

	/**
	 * Adds the crt_time column that CREATE already declares, so running it on a table made by the
	 * current CREATE fails with a duplicate column error.
	 */
	public static final String ALTER_VER_2[] = {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + CRT_TIME + " INTEGER ;",
	};


	public static class INDEX {
		public int ID;
		public int FAV_TYPE;
		public int FAV_ID;
		public int CRT_TIME;
	}

	/**
	 * getColumnIndex returns -1 for a column the cursor's projection lacks, and fetchCursor treats
	 * -1 as absent; a cursor over only fav_id yields objects whose type and time keep their
	 * defaults.
	 */
	public static INDEX cursorToIndex(Cursor cursor) {
		INDEX index = new INDEX();

		index.ID       = cursor.getColumnIndex(TBL_FAVORITES.ID);
		index.FAV_TYPE = cursor.getColumnIndex(TBL_FAVORITES.FAV_TYPE);
		index.FAV_ID   = cursor.getColumnIndex(TBL_FAVORITES.FAV_ID);
		index.CRT_TIME = cursor.getColumnIndex(TBL_FAVORITES.CRT_TIME);
		
		return index;
	}
	
	
	/**
	 * The local zeros are never written back: a setter runs only when its column is present.
	 */
	public static FavoritesObject fetchCursor(INDEX index, Cursor cursor) {
		FavoritesObject favorites = new FavoritesObject();

		int favType = 0;
		long favId  = 0;
		long crtTime = 0L;
		if(index.FAV_TYPE != -1){
			favType = cursor.getInt(index.FAV_TYPE);
			favorites.setFavType(favType);
		}
		if(index.FAV_ID != -1){
			favId = cursor.getLong(index.FAV_ID);
			favorites.setFavId(favId);
		}
		if(index.CRT_TIME != -1){
			crtTime = cursor.getLong(index.CRT_TIME);
			favorites.setCreateTime(crtTime);
		}
		return favorites;
	}
	
	public TBL_FAVORITES(SQLiteDatabase db) {
		super(db, TABLE_NAME);
	}

	public long addFav(int favType, long favId, long crtTime, String f) {
		Log.d(TABLE_NAME, "addFav() - f: " + f + ", type: " + favType + ", id: " + favId);
		FavoritesObject favorites = new FavoritesObject();
		favorites.setFavType(favType);
		favorites.setFavId(favId);
		favorites.setCreateTime(crtTime);
		long ret = insert(favorites);
		return ret;
	}
	
	public void delFav(int favType, long favId, String f) {
		Log.d(TABLE_NAME, "delFav() - f: " + f + ", type: " + favType + ", id: " + favId);
		String where;
		where = FAV_TYPE + "=" + favType + " AND " + FAV_ID + "=" + favId;
		delete(where, null);
	}

	public List<FavoritesObject> getList(int favType) {
		List<FavoritesObject> list = null;
		String  selection = FAV_TYPE + "=" + favType;
		list = select(null, selection, null, null, null);
		return list;
	}
	
	public List<FavoritesObject> getList() {
		List<FavoritesObject> list = null;
		list = select(null, null , null, null, null);
		return list;
	}

	@Override
	public List<FavoritesObject> fetchCursor2List(Cursor cursor) {
		List<FavoritesObject> list = new ArrayList<FavoritesObject>();

		// An empty result gives a new empty list, not null.
		if( cursor.getCount() == 0 ){
			Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
			return list;
		}
		
		if(cursor.moveToFirst()){
			// Column positions are read once, on the first row, and reused for every later row.
			TBL_FAVORITES.INDEX index = TBL_FAVORITES.cursorToIndex(cursor);
			do{
				FavoritesObject item = TBL_FAVORITES.fetchCursor(index, cursor);
				list.add(item);
			}while(cursor.moveToNext());
		}
		return list;
	}

	@Override
	public ContentValues fetchObject2Values(FavoritesObject object) {
		ContentValues initialValues = new ContentValues();

		initialValues.put(TBL_FAVORITES.FAV_TYPE, object.getFavType());
		initialValues.put(TBL_FAVORITES.FAV_ID,   object.getFavId());
		initialValues.put(TBL_FAVORITES.CRT_TIME, object.getCreateTime());
		
		return initialValues;
	}
}
