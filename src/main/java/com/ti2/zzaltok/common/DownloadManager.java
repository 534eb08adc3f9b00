/*
 * Queues chat content downloads keyed by content URL and runs at most DOWNLOAD_WINDOW_SIZE of them
 * at once on one background thread. putDownloadPending records an object in the map and the
 * pending queue, starts the DownloadTask thread if none is running, and wakes it. The thread moves
 * items from pending to sending through checkPending and starts each with download(). The map,
 * both queues and the CsDownload map are guarded by one lock object, and removeDownload clears an
 * entry from all of them. Progress and completion go to the room helper and to every registered
 * OnProgressListener.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.proto.http.cs.CsDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadManager {
	public static final String TAG = DownloadManager.class.getSimpleName();
	
	/**
	 * Cap on the sending queue. checkPending refuses to move more items once five are sending, and
	 * waitWakeup waits while that is so.
	 */
	public static final int DOWNLOAD_WINDOW_SIZE = 5;
	
	private static volatile DownloadManager sInstance = null;
	
	/**
	 * Double-checked locking: the volatile field makes the second null check see a fully built
	 * instance. Only the application context is kept, so the singleton does not hold on to an
	 * activity.
	 */
	public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null)
                	sInstance = new DownloadManager(context.getApplicationContext());
            }
        }
        return sInstance;
    }
	
	/**
	 * onProgress may fire many times per download; onComplete fires with path null except on
	 * success. Its reason is 0 for success, 1 for cancel, 3 for HTTP 404 and 2 for any other
	 * failure, including a rejected file name.
	 */
	public interface OnProgressListener {
		void onProgress(int account_type, String sid, int bytesDone, int bytesTotal);
		void onComplete(int account_type, String sid, String path, int reason);
	}
	
	private Context mContext = null;
	
	/**
	 * Guards mDownloadMap, both queues and mCSMap, and is also the monitor that waitWakeup waits
	 * on and that notifyAll wakes.
	 */
	private String __DOWNLOAD_LOCK__ = "L";
	/**
	 * Every download that is pending or running, keyed by getKey. Callbacks that find their key
	 * gone treat the download as already finished or cancelled.
	 */
	private HashMap<String, ChatDataObject> mDownloadMap;
	private List<ChatDataObject> mDownloadPendingQ;
	private List<ChatDataObject> mDownloadSendingQ;
	/**
	 * Handles returned by CSManager, kept so cancelDownload can cancel a running request.
	 */
	private HashMap<String, CsDownload> mCSMap;
	private DownloadTask mDownloadTask;
	
	private List<OnProgressListener> mProgressList;
	
	private DownloadManager(Context context) {
		mContext = context;
		mDownloadMap = new HashMap<String, ChatDataObject>();
		mDownloadPendingQ = new ArrayList<ChatDataObject>();
		mDownloadSendingQ = new ArrayList<ChatDataObject>();
		mCSMap = new HashMap<String, CsDownload>();
		mProgressList = new ArrayList<OnProgressListener>();
	}
	
	/**
	 * Listeners are compared by identity, so adding the same instance twice returns false and
	 * keeps one entry. f is only used in the log.
	 */
	public boolean addListener(OnProgressListener l, String f) {
		boolean result = true;
		synchronized (mProgressList) {
			for (OnProgressListener temp : mProgressList) {
				if (temp == l) {
					result = false;
					break;
				}
			}
			
			if (result)
				mProgressList.add(l);
		}
		Log.d(TAG, "addListener() - f: " + f + ", result: " + result + ", size: " + mProgressList.size());
		return result;
	}
	
	/**
	 * Returns false when the key is not queued. Otherwise it cancels the request if one was
	 * started and removes the entry. Because the key is then gone, a later cancelled response
	 * returns early in onResponse instead of reporting twice, and reason 1 is reported here
	 * instead.
	 */
	public boolean cancelDownload(ChatDataObject o, String f) {
		String key = getKey(o);
		Log.d(TAG, "cancelDownload() - f: " + f + ", key: " + key + ", o: " + o);
		synchronized (__DOWNLOAD_LOCK__) {
			ChatDataObject v = mDownloadMap.get(key);
			if (v == null) {
				Log.d(TAG, "cancelDownload() - key not found!");
				return false;
			}
			
			HttpInvoker h = mCSMap.get(key);
			if (h != null)
				h.cancel();
			
			removeDownload(v, "cancelDownload");
			onDownloadComplete(o, null, 1);
			return true;
		}
	}
	
	/**
	 * Moves the oldest pending item into sending only when there is room. For example, with 5
	 * sending and 3 pending it returns null, and with 4 sending it takes the first pending one.
	 */
	public ChatDataObject checkPending(long timeout) {
		synchronized (__DOWNLOAD_LOCK__) {
			ChatDataObject o = null;
			if (mDownloadSendingQ.size() < DOWNLOAD_WINDOW_SIZE && mDownloadPendingQ.size() > 0) {
				o = mDownloadPendingQ.remove(0);
				mDownloadSendingQ.add(o);
			}
			return o;
		}
	}
	
	/**
	 * The content URL is the key, so two objects with the same URL share one entry and the second
	 * putDownloadPending is refused.
	 */
	public final static String getKey(ChatDataObject o) {
		return o.getContentUrl();
	}

	public boolean isDownloading(ChatDataObject o, String f) {
		String key = getKey(o);
		boolean result = false;
		Log.d(TAG, "isDownloading() - f: " + f + ", key: " + key + ", o: " + o);
		synchronized (__DOWNLOAD_LOCK__) {
			result = mDownloadMap.containsKey(key);
		}
		return result;
	}
	
	/**
	 * Builds the target file from the last URL segment, e.g. "b.jpg" for a URL ending "/a/b.jpg",
	 * unless the extra carries a non-empty content name. The file goes into the record directory
	 * for the object's sid.
	 */
	private void download(final ChatDataObject object) {
		String key = getKey(object);
		Log.d(TAG, "download() - key: " + key + ", url: " + object.getContentUrl());
		
		try {
			final String url = object.getContentUrl();
			String name = url.substring(url.lastIndexOf("/") + 1);
			if (object.getExtra() != null && !TextUtils.isEmpty(object.getExtra().getContentName())) {
				name = object.getExtra().getContentName();
			}
			final String nameX = name;
			Log.d(TAG, "download/name - " + nameX);
			final String dir = FileUtil.getRecordDir(mContext, object.getSid(), true);
			final String path = dir + nameX;
			final File file = new File(path);
			// A name such as "../x" resolves outside the directory, so the entry is removed and
			// failure reason 2 is reported before any request is made.
			if (!isInsideDir(new File(dir), file)) {
				Log.e(TAG, "download() - invalid name: " + nameX);
				removeDownload(object, "download()");
				onDownloadComplete(object, null, 2);
				return;
			}
			CsDownload cs = CSManager.getInstance(mContext).download(0, url, file, new CSManager.Listener() {
				@Override
				public void onProgress(int bytesDone, int bytesTotal) {
					// The membership check runs under the lock, but listeners are called after it
					// is released.
					synchronized (__DOWNLOAD_LOCK__) {
						ChatDataObject v = mDownloadMap.get(getKey(object));
						if (v == null) {
							Log.e(TAG, "download.onProgress() - already removed!");
							return;
						}
					}
					
					onDownloadProgress(object, bytesDone, bytesTotal);
				}

				@Override
				public void onResponse(HttpResponse response) {
					synchronized (__DOWNLOAD_LOCK__) {
						ChatDataObject v = mDownloadMap.get(getKey(object));
						if (v == null) {
							Log.e(TAG, "download.onResponse() - already removed!");
							return;
						}
					}
					
					// Removing first frees a window slot and wakes the task before the result is
					// reported.
					removeDownload(object, "onResponse()");
					
					// Success reports the absolute path with reason 0 and returns. A failed or
					// throwing success check falls through to the reason mapping below.
					try {
						if (response.isSUCC()) {
							String dest = file.getAbsolutePath();
							onDownloadComplete(object, dest, 0);
							return;
						} else {
							Log.e(TAG, "download() - fail to download!! url: " + url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (response.isECANCELED()) {
						onDownloadComplete(object, null, 1);
					} else if (response.isHTTP_404()) {
						onDownloadComplete(object, null, 3);
					} else {
						onDownloadComplete(object, null, 2);
					}
				}
			});
		
			// Stored after the request has been started; removeDownload drops it again.
			synchronized (__DOWNLOAD_LOCK__) {
				mCSMap.put(key, cs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The separator is appended so that a directory "/data/rec" does not accept "/data/records/x"
	 * by a plain prefix match.
	 */
	private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * On success the path is saved against the message id before the helper and the listeners are
	 * told. The helper is skipped when no helper exists for the sid.
	 */
	public void onDownloadComplete(ChatDataObject object, String path, int reason) {
		Log.e(TAG, "onDownloadComplete() - path: " + path + ", size: " + (path != null ? FileUtil.sizeOf(path) : -1));
		if (path != null) {
			CRoomManager.getInstance(mContext).updateLocalPath(object.getMessageId(), path);
		}
		
		CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(object.getSid(), "onResponse");
		if (helper != null) {
			if (path != null)
				helper.procLocalPath(object.getMessageId(), path, "onResponse");
			helper.procProgressComplete(2, object.getMessageId(), reason, "onResponse");
		}
		
		// A listener may remove itself from onComplete (ChattingAdapter does), so a copy is walked.
		List<OnProgressListener> copy;
		synchronized (mProgressList) {
			copy = new ArrayList<>(mProgressList);
		}
		for (OnProgressListener l : copy) {
			l.onComplete(2, object.getMessageId(), path, reason);
		}
	}
	
	public void onDownloadProgress(ChatDataObject object, int bytesDone, int bytesTotal) {
		CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(object.getSid(), "onProgress");
		if (helper != null) {
			helper.procProgress(2, object.getMessageId(), bytesDone, bytesTotal, "onProgress");
		}
		
		// Unlike onDownloadComplete, this walks the live list while holding its lock.
		synchronized (mProgressList) {
			for (OnProgressListener l : mProgressList) {
				l.onProgress(2, object.getMessageId(), bytesDone, bytesTotal);
			}
		}
	}
	
	/**
	 * Returns false for a key already queued. The thread is recreated when none exists or the last
	 * one stopped running, and notifyAll wakes a thread waiting in waitWakeup.
	 */
	public boolean putDownloadPending(ChatDataObject o, String f) {
		//Downlaod - pending
		String key = getKey(o);
		Log.d(TAG, "putDownloadPending() - f: " + f + ", key: " + key + ", o: " + o);
		synchronized (__DOWNLOAD_LOCK__) {
			if (mDownloadMap.containsKey(key)) {
				Log.e(TAG, "putDownloadPending() - already contains!! key: " + key);
				return false;
			}
			
			if (mDownloadTask == null || !mDownloadTask.running) {
				mDownloadTask = new DownloadTask();
				mDownloadTask.setRunning(true);
				mDownloadTask.start();
			}
			
			mDownloadMap.put(key, o);
			mDownloadPendingQ.add(o);
			__DOWNLOAD_LOCK__.notifyAll();
		}
		Log.d(TAG, "putDownloadPending() - window: " + DOWNLOAD_WINDOW_SIZE + ", sending: " + mDownloadSendingQ.size() + ", pending: " + mDownloadPendingQ.size() + ", map: " + mDownloadMap.size() + ", key: " + key);
		
		return true;
	}
	
	/**
	 * Returns the removed object, or null if the key was not queued. The waiting thread is
	 * notified only when something was removed, since only then can a window slot have opened. The
	 * CsDownload entry is dropped either way.
	 */
	public ChatDataObject removeDownload(ChatDataObject o, String f) {
		//Download - map, pending, sending, csServ
		String key = getKey(o);
		Log.d(TAG, "removeDownload() - f: " + f + ", key: " + key + ", o: " + o);
		ChatDataObject r = null;
		CsDownload cs = null;
		
		synchronized (__DOWNLOAD_LOCK__) {
			r = mDownloadMap.remove(key);
			if (r != null) {
				mDownloadPendingQ.remove(r);
				mDownloadSendingQ.remove(r);
				__DOWNLOAD_LOCK__.notifyAll();
			}
			cs = mCSMap.remove(key);
		}
		Log.d(TAG, "removeDownload() - window: " + DOWNLOAD_WINDOW_SIZE + ", sending: " + mDownloadSendingQ.size() + ", pending: " + mDownloadPendingQ.size() + ", map: " + mDownloadMap.size() + ", key: " + key + ", downlaodRemoved: " + (r != null) + ", csRemoved: " + (cs != null));
		return r;
	}
	
	public boolean removeListener(OnProgressListener l, String f) {
		Log.d(TAG, "removeListener() - f: " + f + ", listener: " + l);
		boolean result = false;
		synchronized (mProgressList) {
			result = mProgressList.remove(l);
		}
		Log.d(TAG, "removeListener() - f: " + f + ", result: " + result + ", size: " + mProgressList.size());
		return result;
	}
	
	/**
	 * Waits only when the window is full or nothing is pending, for at most timeout ms.
	 * Interruption and other exceptions end the wait silently; the caller loops anyway.
	 */
	public void waitWakeup(long timeout, String f) {
		Log.d(TAG, "waitWakeup(Enter) - f: " + f + ", period: " + timeout + ", size: " + mDownloadMap.size());
	
		try {
			synchronized (__DOWNLOAD_LOCK__) {
				if (mDownloadSendingQ.size() >= DOWNLOAD_WINDOW_SIZE || mDownloadPendingQ.size() <= 0) {
					__DOWNLOAD_LOCK__.wait(timeout);
				}
			}
		} catch (Exception e) {
		}
		Log.d(TAG, "waitWakeup(Leave) - f: " + f + ", period: " + timeout);
	}
	
	/**
	 * Each pass waits up to five minutes or until notified, then starts as many pending downloads
	 * as the window allows.
	 */
	public class DownloadTask extends Thread {
		/**
		 * Set true by putDownloadPending before start; the outer loop runs while it stays true.
		 */
		private boolean running;
		
		@Override
        public void run() {
			Log.d(TAG, "DownloadTask(Enter)");
			while (running) {
				try {
					waitWakeup(5 * 60 * 1000, "DownloadTask");
					// With 7 pending and 0 sending, this starts five downloads. The sixth
					// checkPending returns null, and the thread waits until removeDownload frees a
					// slot.
					while (true) {
						ChatDataObject o = checkPending(System.currentTimeMillis());
						if (o == null)
							break;
						
						download(o);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d(TAG, "DownloadTask(Leave)");
		}

		public void setRunning(boolean b) {
			running = b;
		}
	};

}
