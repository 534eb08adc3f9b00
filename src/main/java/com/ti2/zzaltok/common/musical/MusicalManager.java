/*
 * Keeps the catalog of musical sound packages and their contents in step between the server's
 * package list, the local database tables and in-memory maps. It also downloads package zips and
 * single audio files, and plays sounds with a MediaPlayer. loadPackages fetches the server list
 * and hands it to saveEachPackage, which rewrites changed packages and their content rows.
 * loadHashMap then rebuilds the package, content and recents maps from the tables. Sounds flow
 * from startPlaySound(content): a missing audio file is queued through putDownloadPending.
 * DownloadTask drains that queue through checkPending and download, and onDownloadComplete plays
 * the file once it arrives.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.CachedMap;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.CSManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.database.TBL_EMOTICON_CONTENT;
import com.ti2.zzaltok.database.TBL_EMOTICON_PACKAGE;
import com.ti2.zzaltok.proto.http.cs.CsDownload;
import com.ti2.zzaltok.proto.http.cs.json.JSCsPackageList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MusicalManager {
	public static final String TAG = MusicalManager.class.getSimpleName();
	/**
	 * Pid of the synthetic recents entry that toPackageList puts in front of the real packages; it
	 * has no table row.
	 */
	public static final String RECENTS_PACKAGE = "P000";
	public static final String DEFAULT_PACKAGE = "P001";
	private Context mContext = null;
	private HashMap<String, JSMusicalPackage> mPackageMap;
	private HashMap<String, JSMusicalContent> mContentMap;
	/**
	 * Contents with a positive recent time, keyed by pcid; guarded by its own monitor, separate
	 * from the mPackageMap lock.
	 */
	private CachedMap<String, JSMusicalContent> mRecentsMap;
	private TBL_EMOTICON_PACKAGE mTblPackage;
	private TBL_EMOTICON_CONTENT mTblContent;
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private volatile static MusicalManager sInstance = null;
	/**
	 * Set while a server package request is in flight, so overlapping loadPackages calls fail at
	 * once instead of sending a second request.
	 */
	public boolean serverLoading = false;

	// for package download.
	private HashMap<String, CsDownload> mCSPackageMap ;
	
	// for contents download.
	private HashMap<String, JSMusicalContent> mDownloadMap;
	/**
	 * Monitor for mDownloadMap, mDownloadPendingQ and mDownloadSendingQ, and the object
	 * DownloadTask waits on and is notified through.
	 */
	private static final String __DOWNLOAD_LOCK__ = "L";
	/**
	 * Most contents that can sit in the sending list at once; a slot is freed only when
	 * removeDownload takes the content out.
	 */
	private static final int DOWNLOAD_WINDOW_SIZE = 5;
	private DownloadTask mDownloadTask;
	/**
	 * Pending holds queued contents in arrival order; sending holds those handed to download whose
	 * response has not been handled yet.
	 */
	private List<JSMusicalContent> mDownloadPendingQ;
	private List<JSMusicalContent> mDownloadSendingQ;
	private MediaPlayer mp;
	
	/**
	 * Builds musicalDir + pid + "/" + cid + "/" + fileName, e.g. pid P001, cid C03 and "a.mp3"
	 * give musicalDir + "P001/C03/a.mp3".
	 */
	public static String getContentPath(Context context, JSMusicalContent musicalContent, String fileName) {
		return FileUtil.getMusicalDir(context) + musicalContent.getPid() + "/" + musicalContent.getCid() + "/" + fileName;
	}
	
	public static String getPackagePath(Context context, JSMusicalPackage musicalPackage, String fileName) {
		return FileUtil.getMusicalDir(context) + musicalPackage.getPid() + "/" + fileName;
	}
	
	/**
	 * Key shared by every content map and the download map, e.g. "P001" and "C03" give "P001_C03".
	 */
	public static String getPCid(String pid, String cid) {
		return pid + "_" + cid;
	}
	
	/**
	 * Stores the application context, so the singleton never holds an Activity.
	 */
	public static MusicalManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (MusicalManager.class) {
				if (sInstance == null)
					sInstance = new MusicalManager(context.getApplicationContext());
			}
		}
		return sInstance;
	}

	private MusicalManager(Context context) { 
		mContext = context;
		mPackageMap = new HashMap<>();
		mContentMap = new HashMap<>();
		mRecentsMap = new CachedMap<>(80);
		mTblPackage = DatabaseManager.getInstance(mContext).getTblEmoticonPackage();
		mTblContent = DatabaseManager.getInstance(mContext).getTblEmoticonContent();
		
		mDownloadMap = new HashMap<>();
		mDownloadPendingQ = new ArrayList<>();
		mDownloadSendingQ = new ArrayList<>();
		mCSPackageMap = new HashMap<>();
	}
	
	/**
	 * Stamps the content with the current time, puts it in the recents map so toRecentList shows
	 * it first, and writes the time to the table on a new thread.
	 */
	public void updateRecents(final JSMusicalContent content) {
		Log.d(TAG, "updateRecents() - content: " + content);
		
		content.setRecentTime(System.currentTimeMillis());
		
		synchronized (mRecentsMap) {
			mRecentsMap.put(content.getPCid(), content);
		}
		
		Utils.runNew(new Runnable() {
			@Override public void run() {
				mTblContent.updateRecents(content, content.getRecentTime());
			}
		});
	}
	
	/**
	 * Copies the values under the lock and sorts them newest first, so callers can change the
	 * returned list freely.
	 */
	public List<JSMusicalContent> toRecentList() {
		synchronized (mRecentsMap) {
			return sortRecentList(new ArrayList<>(mRecentsMap.values()));
		}
	}
	
	/**
	 * Removes the package and content rows whose name is P002, and that package's thumbnail file
	 * if it exists.
	 */
	public void deleteTemp() {
		Log.d(TAG, "deleteTemp");
		mTblPackage.delete("name='P002'", null);
		mTblContent.delete("name='P002'", null);
		if(FileUtil.isExistFile("/data/user/0/com.ti2.zzaltok/files/ZZALTOK/MUSICAL/P002/P002_T.png"))
		FileUtil.deleteFile("/data/user/0/com.ti2.zzaltok/files/ZZALTOK/MUSICAL/P002/P002_T.png");
	}
	
	/**
	 * Removes table rows only, for each pid's package and all its contents; files on disk and the
	 * in-memory maps stay as they are, and f is used only in the log.
	 */
	public void deleteMusicalData(List<String> pList, String f) {
		Log.d(TAG, "deleteMusicalData/f - "+f);
		for(String pid:pList) {
			Log.d(TAG, "deleteMusicalData/pid - "+pid);
			mTblPackage.deletePid(pid);
			mTblContent.deleteAllContents(pid);
		}
	}
			
	/**
	 * Asks ProvisionManager for the server package list; the listener gets false when a request is
	 * already running, the response fails or processing throws.
	 */
	public void loadPackages(final Listener listener) {
		Log.d(TAG, "loadPackages()");
		
		if (serverLoading) {
			if (listener != null) listener.onComplete(false);
			return;
		}
		serverLoading = true;

		// We have to always download package list from server. maybe..
		ProvisionManager.getInstance(mContext).getPackages(new ProvisionManager.Listener() {
			@Override public void onResponse(HttpResponse res) {
				if (res.isFAIL()) {
					if (listener != null) listener.onComplete(false);
					serverLoading = false;
					return;
				}
				
				try {
					JSCsPackageList pl = (JSCsPackageList) res.getObject();
					List<JSMusicalPackage> pListCs = pl.getPackages();
					if (pListCs == null || pListCs.isEmpty()) {
						Log.d(TAG, "getPackages/onResponse packages is empty, so return!");
						serverLoading = false;
						return;
					}
					// Tables are rewritten first, then loadHashMap(true) clears and rebuilds the
					// caches from them.
					saveEachPackage(pl.getPackages());					
					if (listener != null) listener.onComplete(true);
					serverLoading = false;
					loadHashMap(true,"getPackages/onResponse");
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) listener.onComplete(false);
					serverLoading = false;
				}
			}
		});
	} 
	
	/**
	 * Starts from every pid in the package table; each pid the server lists is struck off, and the
	 * pids left at the end are deleted as gone from the server.
	 */
	private void saveEachPackage(List<JSMusicalPackage> pListCs) { 
		Log.d(TAG, "saveEachPackage()");
		List<JSMusicalPackage> pListLocal = mTblPackage.getList();
		List<String> pListPid = new ArrayList<>(); // pid list from DB.
		
		for (JSMusicalPackage musicalPackage : pListLocal) pListPid.add(musicalPackage.getPid());
		
		HashMap<String, String> pMapVersion = new HashMap<>(); // to check version of the package
		for (JSMusicalPackage musicalPackage : pListLocal) pMapVersion.put(musicalPackage.getPid(), musicalPackage.getVersion());
		
		HashMap<String, JSMusicalContent> pMapContent = new HashMap<>(); // local contents by pcid
		for (JSMusicalContent musicalContent : mTblContent.getList()) pMapContent.put(musicalContent.getPCid(), musicalContent);
		
		for (JSMusicalPackage MusicalPackage : pListCs) {
			// if it is exist in both DB and the downloaded package list, remove it from pListPid.(pListPid4Delete)
			if( pListPid.contains(MusicalPackage.getPid())) {
				pListPid.remove(MusicalPackage.getPid());				
			}
			
			// find differences between local caches and the downloaded package list. 
			if (!TextUtils.isEmpty(MusicalPackage.getPid()) && !TextUtils.isEmpty(MusicalPackage.getVersion()) &&
					pMapVersion.containsKey(MusicalPackage.getPid()) && 
					pMapVersion.get(MusicalPackage.getPid()).equals(MusicalPackage.getVersion())) {
				// A server package is skipped only when its pid and version are both non-empty and
				// the version equals the stored one; new pids, changed versions and empty versions
				// are all rewritten.
				continue;
			}
			
			Log.d(TAG,"saveEachPackage/updatePackage - "+MusicalPackage.getPid()+" , - "+MusicalPackage.getVersion());
			
			if (MusicalPackage.getVersion() != null) {
				// Plain String order, so the setting only rises: "1.3" against a stored "1.2"
				// compares positive and is saved, and an equal or lower version is ignored.
				if (MusicalPackage.getVersion().compareTo(PTTSettings.getInstance(mContext).getUpdateEmotionVersion()) >= 1) {
					Log.d(TAG, "saveEachPackage/LatestVersionUpdate!! - " + MusicalPackage.getVersion());
					PTTSettings.getInstance(mContext).setUpdateEmotionVersion(MusicalPackage.getVersion());
				}
			}
			
			// if a version of the package , that is downloaded from server, has been changed, old package file has to be deleted. and save the new one.
			if(MusicalPackage.getThumbnailUri() != null && !TextUtils.isEmpty(MusicalPackage.getThumbnailUri()) && 
					FileUtil.isExistFile(getPackagePath(mContext, MusicalPackage,
							MusicalPackage.getThumbnailUri().substring(MusicalPackage.getThumbnailUri().lastIndexOf("/") + 1)))) {
				// The old thumbnail file is removed so loadHashMap and downloadPackage see the
				// package as not downloaded and fetch the new zip.
				Log.e(TAG, "saveEachPackage/deleteFile!!");
				FileUtil.deleteFile(getPackagePath(mContext, MusicalPackage,
					MusicalPackage.getThumbnailUri().substring(MusicalPackage.getThumbnailUri().lastIndexOf("/") + 1)));
			}
			
			// Server URIs are relative, so the server address is prepended before the row is
			// saved.
			MusicalPackage.setPackageUri(PTTSettings.getInstance(mContext).selectHttpServer() + MusicalPackage.getPackageUri());
			// For a thumbnail URI "/x/P005/t.png" this stores "t.png" as the name, server +
			// "/x/P005/t.png" as the URI and musicalDir + "P005/t.png" as the local path.
			if (!TextUtils.isEmpty(MusicalPackage.getThumbnailUri())) {
				MusicalPackage.setThumbnail(MusicalPackage.getThumbnailUri().substring(MusicalPackage.getThumbnailUri().lastIndexOf("/") + 1));
				MusicalPackage.setThumbnailUri(PTTSettings.getInstance(mContext).selectHttpServer() + MusicalPackage.getThumbnailUri());
				MusicalPackage.setThumbnailPath(getPackagePath(mContext, MusicalPackage, MusicalPackage.getThumbnail()));
			}
			if (!TextUtils.isEmpty(MusicalPackage.getThumbnailDimUri())) {
				MusicalPackage.setThumbnailDim(MusicalPackage.getThumbnailDimUri().substring(MusicalPackage.getThumbnailDimUri().lastIndexOf("/") + 1));
				MusicalPackage.setThumbnailDimUri(PTTSettings.getInstance(mContext).selectHttpServer() + MusicalPackage.getThumbnailDimUri());
				MusicalPackage.setThumbnailDimPath(getPackagePath(mContext, MusicalPackage, MusicalPackage.getThumbnailDim()));
			}
			if (!TextUtils.isEmpty(MusicalPackage.getTitleUri())) {
				MusicalPackage.setTitleUri(PTTSettings.getInstance(mContext).selectHttpServer() + MusicalPackage.getTitleUri());
			}			
			Log.d(TAG, "saveEachPackage() - package: " + MusicalPackage);
						
			///////////////////////////////////////////////////////////////////////////
			// Update package information to database ( title uri, thumbnail uri..)
			///////////////////////////////////////////////////////////////////////////
			mTblPackage.insertOrUpdate(MusicalPackage);
			// All content rows of the package are dropped and reinserted from the server list, so
			// contents removed on the server disappear locally too.
			mTblContent.deleteAllContents(MusicalPackage.getPid());
			
			///////////////////////////////////////////////////////////////////////////
			// Update content information to database including content uri...
			///////////////////////////////////////////////////////////////////////////
			for (JSMusicalContent content : MusicalPackage.getContents()) {
				if (!TextUtils.isEmpty(content.getThumbnailUri())) {
					content.setThumbnail(content.getThumbnailUri().substring(content.getThumbnailUri().lastIndexOf("/") + 1));
					content.setThumbnailUri(PTTSettings.getInstance(mContext).selectHttpServer() + content.getThumbnailUri());
					content.setThumbnailPath(getContentPath(mContext, content, content.getThumbnail()));
				}
				if (!TextUtils.isEmpty(content.getImageUri())) {
					content.setImage(content.getImageUri().substring(content.getImageUri().lastIndexOf("/") + 1));
					content.setImageUri(PTTSettings.getInstance(mContext).selectHttpServer() + content.getImageUri());
					content.setImagePath(getContentPath(mContext, content, content.getImage()));
				}
				if (!TextUtils.isEmpty(content.getAudioUri())) {
					content.setAudio(content.getAudioUri().substring(content.getAudioUri().lastIndexOf("/") + 1));
					content.setAudioUri(PTTSettings.getInstance(mContext).selectHttpServer() + content.getAudioUri());
					content.setAudioPath(getContentPath(mContext, content, content.getAudio()));
				}
				// Only an animation flag of "Y", in any case, marks the content animated; null or
				// anything else gives false.
				content.setAnimated("Y".equalsIgnoreCase(content.getAnimationFlag()) ? true : false);
				
				Log.d(TAG, "saveEachPackage() - content: " + content);
				
				mTblContent.insert(content);
			}
		}
		
		// Pids still in the list exist locally but were not in the server list.
		if(pListPid.size()!=0) {
			Log.e(TAG, "saveEachPackage/delete/pListPid - "+pListPid.toString());
			deleteMusicalData(pListPid, "saveEachPackage");
		}
	} 
	
	/**
	 * isServer true clears all three maps before loading, so entries no longer in the tables
	 * vanish; false only overwrites entries by key.
	 */
	public void loadHashMap(boolean isServer, String f) {
		Log.d(TAG, "loadHashMap - deleteCache: "+isServer+ " , f:"+f);
		// Takes mPackageMap then mRecentsMap; any other code that needs both must take them in
		// this order to avoid deadlock.
		synchronized (mPackageMap) {
		synchronized (mRecentsMap) {
		if(isServer) {
			mPackageMap.clear();
			mContentMap.clear();
			mRecentsMap.clear();
		}
		
		File dir = new File(FileUtil.getMusicalDir(mContext));
		// Without the musical directory the maps are left as they are and no UI event is sent.
		if (!dir.isDirectory()) {
			Log.e(TAG, "loadHashMap() - invalid dir[" + dir.getAbsolutePath() + "]");
			return;
		}
		
		///////////////////////////////////////////////////////////////////////////
		// Load all packages.
		///////////////////////////////////////////////////////////////////////////
		List<JSMusicalPackage> pl = mTblPackage.getList();
		if (pl != null) {
			for (JSMusicalPackage p : pl) {
				// A package counts as downloaded when its thumbnail file exists, the same test
				// downloadPackage uses to skip a download.
				if (FileUtil.isExistFile(p.getThumbnailPath())) {
					Log.d(TAG, "loadHashMap() - path: " + p.getThumbnailPath() + ", exist: true");
					p.setEmpty(false);
				} else {
					Log.d(TAG, "loadHashMap() - path: " + p.getThumbnailPath() + ", exist: false");
					p.setEmpty(true);
				}
				mPackageMap.put(p.getPid(), p);
			}
		}
		
		///////////////////////////////////////////////////////////////////////////
		// Load all contents.
		///////////////////////////////////////////////////////////////////////////
		List<JSMusicalContent> rl = mTblContent.getListOrderByRecents();
		if (pl != null) {
			for (JSMusicalContent r : rl) {
				mContentMap.put(r.getPCid(), r);
				// Rows come ordered by recent time, and only those with a positive time enter the
				// recents map.
				if (r.getRecentTime() > 0) mRecentsMap.put(r.getPCid(), r);
			}
		}
		}
		}
		
		// Sent after both locks are released, so a receiver that reads the maps does not block on
		// this thread.
		PTTIntent.sendUITouchEvent(mContext, 8054, 0, "loadHashMap");
	}
	
	/**
	 * Adds a blank package with pid P000 and sorts by pid, so the recents entry comes before pids
	 * such as P001.
	 */
	public List<JSMusicalPackage> toPackageList() {
		synchronized (mPackageMap) {
			List<JSMusicalPackage> list = new ArrayList<>();
			
			JSMusicalPackage musicalPackage = new JSMusicalPackage();
			musicalPackage.setPid(RECENTS_PACKAGE);
			list.add(musicalPackage); // recents.
			
			list.addAll(new ArrayList<>(mPackageMap.values()));
			return sortPackageList(list);
		}
	}

	public List<JSMusicalContent> toContentList() {
		// mContentMap has no lock of its own; it is guarded by the mPackageMap monitor here and in
		// loadHashMap.
		synchronized (mPackageMap) {
			return new ArrayList<JSMusicalContent>(mContentMap.values());
		}
	}

	public List<JSMusicalContent> toContentList(String pid) {
		synchronized (mPackageMap) {
			List<JSMusicalContent> list = new ArrayList<>();
			// Pid match ignores case; the result is sorted by pcid.
			for (JSMusicalContent c : mContentMap.values()) if (pid.equalsIgnoreCase(c.getPid())) list.add(c);
			return sortContentList(list);
		}
	}
	
	public JSMusicalContent getContent(String pid, String cid) {
		String pcid = getPCid(pid, cid);
		synchronized (mPackageMap) {
			return mContentMap.get(pcid);
		}
	}
	
	/**
	 * Gets the emoticon pid and cid from the message extra; returns null only when the message has
	 * no extra.
	 */
	public JSMusicalContent getContent(ChatDataObject cdo, String f) {
		Log.d(TAG, "getContent() - f: " + f + ", item: " + cdo.getMessageId() + ", extra: " + cdo.getExtra());
		
		if (cdo.getExtra() == null) {
			Log.e(TAG, "getContent() - extra is null!");
			return null;
		}

		String pid = cdo.getExtra().getEmoticonPid();
		String cid = cdo.getExtra().getEmoticonCid();
		JSMusicalContent c = getContent(pid, cid);
		// A content missing from the cache is built from the extra, so the caller still gets an
		// object, though not one held in the maps.
		if (c == null) return new JSMusicalContent(cdo.getExtra());
		return c;
	}

	public JSMusicalPackage getPackage(String pid) {
		synchronized (mPackageMap) {
			return mPackageMap.get(pid);
		}
	}
	
	/**
	 * Reads the package table, not the in-memory map, so it is true even before loadHashMap has
	 * run.
	 */
	public boolean isInitialized() {
		int count = mTblPackage.getCount(null, null);
		return (count > 0);
	}
	
	/**
	 * Plain String order of pids, e.g. "P000" before "P001" before "P010".
	 */
	private static class PackageComparator implements Comparator<JSMusicalPackage> {
		@Override public int compare(JSMusicalPackage p1, JSMusicalPackage p2) {
			return p1.getPid().compareTo(p2.getPid());
		}
	}
	
	private static class ContentComparator implements Comparator<JSMusicalContent> {
		@Override public int compare(JSMusicalContent c1, JSMusicalContent c2) {
			return c1.getPCid().compareTo(c2.getPCid());
		}
	}
	
	public List<JSMusicalPackage> sortPackageList(List<JSMusicalPackage> pl) {
		Collections.sort(pl, new PackageComparator());
		return pl;
	}
	
	public List<JSMusicalContent> sortContentList(List<JSMusicalContent> lc) {
		Collections.sort(lc, new ContentComparator());
		return lc;
	}
	
	private static class RecentsComparator implements Comparator<JSMusicalContent> {
		@Override public int compare(JSMusicalContent c1, JSMusicalContent c2) {
			// Newest first: times 200 and 100 put 200 ahead; comparing instead of subtracting
			// keeps large millisecond values from overflowing.
			if (c2.getRecentTime() == c1.getRecentTime()) return 0;
			return (c2.getRecentTime() < c1.getRecentTime() ? -1 : 1);
		}
	}
	
	public List<JSMusicalContent> sortRecentList(List<JSMusicalContent> lc) {
		Collections.sort(lc, new RecentsComparator());
		return lc;
	}
	
	/**
	 * Returns false when the pcid is already queued or sending, so repeated taps on a missing
	 * sound queue it only once.
	 */
	public boolean putDownloadPending(JSMusicalContent content, String f) {
		Log.d(TAG, "putDownloadPending() - f: " + f + ", o: " + content);
		synchronized (__DOWNLOAD_LOCK__) {
			if (mDownloadMap.containsKey(content.getPCid())) {
				Log.e(TAG, "putDownloadPending() - already contains!! key: " + content.getPCid());
				return false;
			}
			
			// A new DownloadTask is started when none exists or the last one's running flag is
			// off.
			if (mDownloadTask == null || !DownloadTask.isTaskRunning(mDownloadTask)) {
				DownloadTask.setTaskRunning(mDownloadTask = new DownloadTask(), true);
				mDownloadTask.start();
			}
			
			mDownloadMap.put(content.getPCid(), content);
			mDownloadPendingQ.add(content);
			// Wakes DownloadTask if it is blocked in waitWakeup.
			__DOWNLOAD_LOCK__.notifyAll();
		}
		Log.d(TAG, "putDownloadPending() - window: " + DOWNLOAD_WINDOW_SIZE
				+ ", sending: " + mDownloadSendingQ.size()
				+ ", pending: " + mDownloadPendingQ.size()
				+ ", map: " + mDownloadMap.size()
				+ ", key: " + content.getPCid());
		return true;
	}
	
	public boolean isDownloading(JSMusicalContent content, String f) {
		Log.d(TAG, "isDownloading() - f: " + f + ", o: " + content);
		synchronized (__DOWNLOAD_LOCK__) {
			return mDownloadMap.containsKey(content.getPCid());
		}
	}
	
	/**
	 * Takes the content out of the map and both queues; the notify lets DownloadTask move another
	 * pending item into the freed slot.
	 */
	public JSMusicalContent removeDownload(JSMusicalContent content, String f) {
		Log.d(TAG, "removeDownload() - f: " + f + ", o: " + content);
		JSMusicalContent old = null;
		synchronized (__DOWNLOAD_LOCK__) {
			old = mDownloadMap.remove(content.getPCid());
			if (old != null) {
				mDownloadPendingQ.remove(old);
				mDownloadSendingQ.remove(old);
				__DOWNLOAD_LOCK__.notifyAll();
			}
		}
		Log.d(TAG, "removeDownload() - window: " + DOWNLOAD_WINDOW_SIZE
				+ ", sending: " + mDownloadSendingQ.size()
				+ ", pending: " + mDownloadPendingQ.size()
				+ ", map: " + mDownloadMap.size()
				+ ", key: " + content.getPCid()
				+ ", downlaodRemoved: " + (old != null));
		return old;
	}
	
	/**
	 * Returns null when the window is full or nothing is pending, which ends DownloadTask's inner
	 * loop.
	 */
	public JSMusicalContent checkPending(long now) {
		JSMusicalContent o = null;
		synchronized (__DOWNLOAD_LOCK__) {
			// Moves at most one item per call, and only while the sending list holds fewer than
			// DOWNLOAD_WINDOW_SIZE, so it never exceeds the window. The wait test in waitWakeup
			// is the exact opposite of this test; change both together, or the thread sleeps with
			// work queued or spins with nothing to take.
			if (mDownloadSendingQ.size() < DOWNLOAD_WINDOW_SIZE && mDownloadPendingQ.size() > 0) {
				o = mDownloadPendingQ.remove(0);
				mDownloadSendingQ.add(o);
			}
		}
		return o;
	}
	
	/**
	 * Worker thread that sleeps in waitWakeup and then hands pending contents to download until
	 * checkPending returns null.
	 */
	public class DownloadTask extends Thread {
		private boolean running;
		public void run() {
			Log.d(TAG, "DownloadTask(Enter)");
			while (running) {
				try {
					// The wait ends on a notify or after 300000 ms, whichever comes first.
					waitWakeup(300000, "DownloadTask"); // 5 minutes
					// Runs until checkPending returns null, so up to five contents can be handed
					// over per wake-up.
					while (true) {
						JSMusicalContent content = checkPending(System.currentTimeMillis());
						if (content == null) break;
						download(content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d(TAG, "DownloadTask(Leave)");
		}
		
		public void setRunning(boolean running) { this.running = running; }
		
		public static boolean isTaskRunning(DownloadTask o) { return o.running; }
		
		public static void setTaskRunning(DownloadTask o, boolean running) { o.running = running; }
	}
	
	/**
	 * Waits only when nothing can be taken, so queued work is handled without a sleep;
	 * interruptions and other exceptions are swallowed and the call just returns.
	 */
	public void waitWakeup(long millis, String f) {
		Log.d(TAG, "waitWakeup(Enter) - f: " + f + ", period: " + millis + ", size: " + mDownloadMap.size());
		try {
			synchronized (__DOWNLOAD_LOCK__) {
				if (mDownloadSendingQ.size() >= DOWNLOAD_WINDOW_SIZE || mDownloadPendingQ.size() <= 0) {
					__DOWNLOAD_LOCK__.wait(millis);
				}
			}
		} catch (Exception e) {}
		Log.d(TAG, "waitWakeup(Leave) - f: " + f + ", period: " + millis);
	}
	
	/**
	 * The outcome comes back through the CSManager listener, not a return value; a null URL or any
	 * other exception removes the content from the queues.
	 */
	private void download(JSMusicalContent content) {
		Log.d(TAG, "download() - url: " + content.getAudioUri());
		
		try {
			String url = content.getAudioUri();
			// Last URL segment, e.g. ".../x/b.mp3" gives "b.mp3"; with the same pid/cid layout as
			// getContentPath this matches the audio path saveEachPackage stored.
			String f = url.substring(url.lastIndexOf("/") + 1);
			String dir = FileUtil.getMusicalDir(mContext) + content.getPid() + "/" + content.getCid();
			String path = dir + "/" + f;
			final File file = new File(path);
			// A file name that resolves outside the musical dir, e.g. one holding "..", is dropped
			// instead of written.
			if (!isInsideDir(FileUtil.getMusicalDir(mContext), file)) {
				Log.e(TAG, "download() - invalid path: " + path);
				removeDownload(content, "download()");
				return;
			}
			FileUtil.mkdirs(dir, TAG);
			
			CSManager.getInstance(mContext).download(0, url, file, new CSManager.Listener() {
				@Override public void onProgress(int progress, int total) {
					synchronized (__DOWNLOAD_LOCK__) {
						// A content that removeDownload already took out gets no progress or
						// result callbacks.
						if (mDownloadMap.get(content.getPCid()) == null) {
							Log.e(TAG, "download.onProgress() - already removed!");
							return;
						}
					}
					onDownloadProgress(content, progress, total);
				}
	
				@Override public void onResponse(HttpResponse res) {
					synchronized (__DOWNLOAD_LOCK__) {
						if (mDownloadMap.get(content.getPCid()) == null) {
							Log.e(TAG, "download.onResponse() - already removed!");
							return;
						}
					}
					
					// Result codes: 0 success, 1 canceled, 2 other failure, 3 HTTP 404.
					int result = 2; // fail.
					
					// Removal comes before the completion callback, so the sending slot is free
					// whatever happens next.
					removeDownload(content, "onResponse()");
					
					try {
						if (res.isSUCC()) {
							onDownloadComplete(content, 0);
							result = 0;
							return;
						}
						Log.e(TAG, "download() - fail to download!! url: " + url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Also reached when the success path throws, which reports the failure code 2
					// unless the response was a cancel or a 404.
					if (res.isECANCELED()) {
						result = 1; // cancel.
					} else if (res.isHTTP_404()) {
						result = 3; // 404 error.
					}
					onDownloadComplete(content, result);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			removeDownload(content, "download()");
		}
	}
	
	/**
	 * Compares canonical paths with a trailing separator, so "/m/MUSICAL2/x" is not inside
	 * "/m/MUSICAL"; any IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, File file) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Empty hook called for each progress report of a still-queued content.
	 */
	public void onDownloadProgress(JSMusicalContent content, int current, int total) {}

	/**
	 * On success the freshly downloaded file is played, which finishes the startPlaySound request
	 * that queued it; other results are only logged.
	 */
	public void onDownloadComplete(JSMusicalContent content, int result) {
		Log.e(TAG, "onDownloadComplete() - result: " + result + ", o: " + content);
		if (result == 0 /* success */) {
			Uri audioUri = null;
			if (FileUtil.isExistFile(content.getAudioPath())) {
				audioUri = Uri.parse(content.getAudioPath());
			}
			if (audioUri == null) {
				Log.e(TAG, "onDownloadComplete() - audioUri does NOT exist! - path: " + content.getAudioPath());
				return;
			}
			startPlaySound(audioUri);
		}
	}
	
	/**
	 * Method to download package.
	 * 
	 * @param pid
	 * @param listener
	 */
	public void downloadPackage(final String pid, final Listener listener) {
		Log.d(TAG, "downloadPackage() - pid: " + pid);
		
		// find the package.
		JSMusicalPackage musicalPackage = mTblPackage.getPackage(pid);
		// The package is read from the table, not mPackageMap, so a package saved but not yet
		// loaded into the maps can still be downloaded.
		if(musicalPackage == null) {
			Log.e(TAG, "downloadPackage() - no such package - pid: " + pid);
			if (listener != null) listener.onComplete(false);
			return;
		}
		
		String outDir = FileUtil.getMusicalDir(mContext);
		FileUtil.mkdirs(outDir, "downloadPackage");
		
		String url = musicalPackage.getPackageUri(); // this is a package uri from server.
		// The zip goes to musicalDir/pid.zip and is unpacked into the musical dir itself.
		File file = new File(outDir + "/" + musicalPackage.getPid()+".zip");
		if (!isInsideDir(outDir, file)) {
			Log.e(TAG, "downloadPackage() - invalid path: " + file.getPath());
			if (listener != null) listener.onComplete(false);
			return;
		}
		
		// check if the package is already downloaded.
		if(FileUtil.isExistFile(musicalPackage.getThumbnailPath())) {
			// An existing thumbnail means the package was already unpacked, so the listener gets
			// true without a download.
			if (listener != null) listener.onComplete(true);
			return;
		}
		
		// download the package zip and extract it into the musical dir.
		CsDownload csDownload = CSManager.getInstance(mContext).download(0, url, file, new CSManager.Listener() {
			// Progress is passed straight to the caller's listener.
			@Override public void onProgress(int progress, int total) {
				if (listener != null) listener.onProgress(progress, total);
			}

			@Override public void onResponse(HttpResponse response) {
				// The handle is dropped first, so cancelDownloadPackage returns false once a
				// response has arrived.
				if (mCSPackageMap.get(pid) != null) mCSPackageMap.remove(pid);
				
				if(response.isFAIL()) {
					if (listener != null) listener.onComplete(false);
					FileUtil.deleteFile(file.getAbsolutePath());
					return;
				}
				
				try {
					// On failure the partial zip is deleted; on success the maps are reloaded
					// without clearing so the package's new thumbnail state shows.
					FileUtil.decompress(file.getAbsolutePath(), outDir);

					if (listener != null) listener.onComplete(true);
					loadHashMap(false,"downloadPackage/onResponse");
				} catch (Exception e) {
					e.printStackTrace();
					
					if (listener != null) listener.onComplete(false);
					FileUtil.deleteFile(file.getAbsolutePath());
				}
			}
			
		});
		// Keeps the handle by pid for cancelDownloadPackage.
		mCSPackageMap.put(pid, csDownload);
	}
	
	/**
	 * Method to cancel downloading process to download packages.
	 * @param pid
	 * @param f
	 */
	public boolean cancelDownloadPackage(String pid, String f) {
		// Returns true only while a download handle is stored for the pid; the cancel outcome
		// reaches the download's own listener.
		Log.d(TAG, "cancelDownload() - f: " + f+", pid : "+pid);
		CsDownload download = mCSPackageMap.get(pid);
		if(download != null) {
			download.cancel();
			return true;
		}
		return false;
	}

	/**
	 * Method to start ringing
	 * @param content : The information of a ringing.
	 * @return this mean a result.
	 */
	public boolean startPlaySound(JSMusicalContent content) {
		// Returns false when the audio file is missing and queues its download; playback then
		// starts from onDownloadComplete once the file arrives.
		Log.d(TAG, "startPlaySound() - content: " + content);
		Uri audioUri = null;
		if (FileUtil.isExistFile(content.getAudioPath())) {
			audioUri = Uri.parse(content.getAudioPath());
		}
		if (audioUri == null) {
			Log.e(TAG, "startPlaySound() - audioUri is null! - path: " + content.getAudioPath());
			putDownloadPending(content, "startPlaySound");
			return false;
		}
		return startPlaySound(audioUri);
	}
	
	/**
	 * Synchronized with stopPlayAudio on this instance; any playing sound is stopped first, so
	 * only one player exists at a time.
	 */
	private synchronized boolean startPlaySound(Uri audioUri) {
		if (mp != null) stopPlayAudio();
		
		mp = new MediaPlayer();
		try {
			mp.reset();
			mp.setDataSource(mContext, audioUri);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			// The player releases itself when playback ends, which leaves mp null for the next
			// call.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override public void onCompletion(MediaPlayer mp) {
					stopPlayAudio();
				}
			});
			mp.prepare();
			mp.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Safe to call repeatedly: once mp is null the call does nothing.
	 */
	public synchronized void stopPlayAudio() {
		Log.d(TAG, "stopPlay() - mp: " + mp);
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	/**
	 * Callback for loadPackages and downloadPackage; onProgress is called only by downloadPackage.
	 */
	public static interface Listener {
		public void onComplete(boolean success);
		
		public void onProgress(int progress, int max);
	}
}
