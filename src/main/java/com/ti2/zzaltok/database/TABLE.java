package com.ti2.zzaltok.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every TBL_* wrapper: one table of the app database, rows mapped to T by the subclass.
 * Values passed as whereArgs are bound as parameters; the selection text is used as given.
 */
public abstract class TABLE<T> {
	protected SQLiteDatabase db;
	protected String tableName;

	public TABLE(SQLiteDatabase db, String tableName) {
		this.db = db;
		this.tableName = tableName;
	}

	public abstract List<T> fetchCursor2List(Cursor cursor);

	public abstract ContentValues fetchObject2Values(T object);

	/** Returns the new row id, or -1 on failure. */
	public long insert(T object) {
		try {
			return db.insert(tableName, null, fetchObject2Values(object));
		} catch (Exception e) {
			Log.e(tableName, "insert() - " + e);
			return -1;
		}
	}

	/** Inserts all rows in one transaction; an exception rolls back every row of the call. */
	public void fastInsert(List<ContentValues> list) {
		try {
			db.beginTransaction();
			for (ContentValues values : list) {
				db.insert(tableName, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tableName, "fastInsert() - " + e);
		} finally {
			db.endTransaction();
		}
	}

	/** True when at least one row was updated. */
	public boolean update(T object, String whereClause, String[] whereArgs) {
		try {
			return db.update(tableName, fetchObject2Values(object), whereClause, whereArgs) > 0;
		} catch (Exception e) {
			Log.e(tableName, "update() - " + e);
			return false;
		}
	}

	/** Updates the matching rows, or inserts the object when none matches. */
	public void insertOrUpdate(T object, String whereClause, String[] whereArgs) {
		if (!update(object, whereClause, whereArgs)) {
			insert(object);
		}
	}

	/** Returns the number of deleted rows. */
	public int delete(String whereClause, String[] whereArgs) {
		try {
			return db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			Log.e(tableName, "delete() - " + e);
			return 0;
		}
	}

	public void truncate() {
		delete(null, null);
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	/** Runs an UPDATE (or other statement without result); false when it throws. */
	public boolean update_raw(String sql) {
		try {
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			Log.e(tableName, "update_raw() - " + e);
			return false;
		}
	}

	public int getCount(String selection, String[] selectionArgs) {
		return (int) DatabaseUtils.queryNumEntries(db, tableName, selection, selectionArgs);
	}

	/** An open cursor over a raw query; the caller closes it. */
	public Cursor cursor(String sql) {
		return db.rawQuery(sql, null);
	}

	/** An open cursor over this table; the caller closes it. */
	public Cursor cursor(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
		return db.query(tableName, columns, selection, selectionArgs, null, null, orderBy, limit);
	}

	/** The matching rows; an empty list when none matches or the query fails. */
	public List<T> select(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
		Cursor c = null;
		try {
			c = cursor(columns, selection, selectionArgs, orderBy, limit);
			return fetchCursor2List(c);
		} catch (Exception e) {
			Log.e(tableName, "select() - " + e);
			return new ArrayList<T>();
		} finally {
			if (c != null) c.close();
		}
	}

	public T select1(String[] columns, String selection, String[] selectionArgs) {
		return select1(columns, selection, selectionArgs, null);
	}

	/** The first matching row in the given order, or null. */
	public T select1(String[] columns, String selection, String[] selectionArgs, String orderBy) {
		List<T> list = select(columns, selection, selectionArgs, orderBy, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public List<T> select_raw(String sql) {
		Cursor c = null;
		try {
			c = cursor(sql);
			return fetchCursor2List(c);
		} catch (Exception e) {
			Log.e(tableName, "select_raw() - " + e);
			return new ArrayList<T>();
		} finally {
			if (c != null) c.close();
		}
	}

	/** "1,2,3" for an IN (...) list. */
	public static String array2In(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int v : values) {
			if (sb.length() > 0) sb.append(',');
			sb.append(v);
		}
		return sb.toString();
	}

	public static String array2In(List<Long> values) {
		StringBuilder sb = new StringBuilder();
		for (Long v : values) {
			if (sb.length() > 0) sb.append(',');
			sb.append(v);
		}
		return sb.toString();
	}

	/** A quoted, escaped SQL literal, or NULL when the value is null. */
	protected static String literal(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/** "'a','b'" for an IN (...) list, each value quoted and escaped. */
	public static String strArray2In(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			if (sb.length() > 0) sb.append(',');
			sb.append(DatabaseUtils.sqlEscapeString(v));
		}
		return sb.toString();
	}

	public static String strList2In(List<String> values) {
		return strArray2In(values.toArray(new String[0]));
	}
}
