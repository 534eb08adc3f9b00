package com.ti2.zzaltok.database;

import android.database.Cursor;

import com.ti2.mvp.proto.common.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs table queries one after another on its own worker thread, between startLoader and
 * stopLoader. The listener gets the open cursor (null when the query failed) on that thread and
 * closes it. Loads asked for while stopped are dropped.
 */
public class TblLoader {
	private final String tag;
	private ExecutorService worker;

	public interface Listener {
		void onCompleted(int id, Cursor cursor);
	}

	public TblLoader(String tag) {
		this.tag = tag;
	}

	public synchronized void startLoader() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	public synchronized void stopLoader() {
		if (worker != null) {
			worker.shutdownNow();
			worker = null;
		}
	}

	public synchronized void load(final int id, final TABLE<?> table, final String[] columns, final String selection,
			final String[] selectionArgs, final String orderBy, final String limit, final Listener listener) {
		if (worker == null) {
			Log.e(tag, "load() - loader is stopped, id: " + id);
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = null;
				try {
					cursor = table.cursor(columns, selection, selectionArgs, orderBy, limit);
				} catch (Exception e) {
					Log.e(tag, "load() - id: " + id + ", " + e);
				}
				if (listener != null) {
					listener.onCompleted(id, cursor);
				} else if (cursor != null) {
					cursor.close();
				}
			}
		});
	}
}
