/*
 * Keeps track of push-to-talk recordings for each call, plays one recorded chat file at a time
 * with progress updates, and writes PNG thumbnails for videos and downloaded images.
 * startPTTRecord registers a record and its target path in an insertion-ordered map, stopPTTRecord
 * stamps its end time and duration, and toPTTRecordList collects the completed ones. The player,
 * progress timer, listener and playing-path map are shared, and all are guarded by the monitor of
 * mPlayPathMap. startPlayer stops any current playback first, and stopPlayer releases everything
 * and notifies the listener once. Thumbnails are scaled using the dp_200 dimension and saved in
 * the call's record directory.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.PTTRecordObject;
import com.talrivia.ti2me.player.Ti2MMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TIRecordManager {

	public static final int DOWNLOAD_WINDOW_SIZE = 5;

	public static final String TAG = "TIRecordManager";
	
	/**
	 * Closed and set back to null by stopPlayer, together with the player.
	 */
	public FileInputStream mInputStream = null;
	/**
	 * The current player, or null when idle; startPlayer creates a new one each time and
	 * stopPlayer releases it.
	 */
	public MediaPlayer mMP = null;
	private Context mContext = null;

	// common resources
	private static volatile TIRecordManager sInstance = null;
	
	/**
	 * Keyed by toPTTRecordKey; insertion order keeps toPTTRecordList results in start order, and
	 * every access locks the map itself.
	 */
	private LinkedHashMap<String, PTTRecordObject> mRecordingMap;	// PTT
	
	/**
	 * After startPlayer it holds at most one entry, the playing path mapped to its start time in
	 * milliseconds; its monitor also guards mMP, mPlayTimer, mPlayListener and mPlayDuration.
	 */
	private HashMap<String, Long> mPlayPathMap;
	private CountDownTimer mPlayTimer;
	private PlayListener mPlayListener;
	/**
	 * Metadata duration of the file being played (-1 if unreadable); stopPlayer reports it as the
	 * final progress.
	 */
	private int mPlayDuration;
	
	/**
	 * onProgress fires every timer tick while playing; onComplete fires once per playback, with
	 * true only when the file played to its end.
	 */
	public interface PlayListener {
		// GUI progress
		public void onProgress(int progress, int max);
		public void onComplete(boolean isCompleted);
	}

	/**
	 * Double-checked lazy creation on a volatile field; only the first caller's Context is kept
	 * and later arguments are ignored.
	 */
	public static TIRecordManager getInstance(Context c) {
		if(sInstance == null) {
			synchronized(TIRecordManager.class) {
				if(sInstance == null)
					sInstance = new TIRecordManager(c);
			}
		}
		return sInstance;
	}

	private TIRecordManager(Context c) {
		mContext = c;
		
		mRecordingMap = new LinkedHashMap<String, PTTRecordObject>();
		
		// play
		mPlayPathMap = new HashMap<String, Long>();
	}
	
	private String getExtension(Call call) {
		String extension = null;
		
		// audio+video or audio only
		if(call.isVideoZZal())
			extension = ".mp4";
		else
			extension = ".m4a";
		
		return extension;
	}
	
	/**
	 * The initial 9 is always overwritten; the result is stored as the record's mime type.
	 */
	private int getMimeType(Call call) {
		int ret = 9;
		
		// video call or audio call
		if(call.isVideoZZal())
			ret = 10;
		else
			ret = 9;
		
		return ret;
	}

	/**
	 * Example: callSID 7, conferenceId 42, count 3 gives "7_42_3"; the same triple always yields
	 * the same key.
	 */
	public static String toPTTRecordKey(long callSID, long conferenceId, int currentRequestCount) {
		// record key: callSID_conferenceId_currentRequestCount
		StringBuilder sbRecordKey = new StringBuilder();
		sbRecordKey.append(callSID);
		sbRecordKey.append("_");
		sbRecordKey.append(conferenceId);
		sbRecordKey.append("_");
		sbRecordKey.append(currentRequestCount);
		return sbRecordKey.toString();
	}
	
	/**
	 * Only registers the record and its file path (e.g. record dir + "7_42_3.m4a" for audio); f
	 * appears only in log lines.
	 */
	public PTTRecordObject startPTTRecord(Call call, int currentRequestCount, String f) {
		Log.d(TAG, "startPTTRecord() - f: " + f + ", seq: " + currentRequestCount);
		
		String key = toPTTRecordKey(call.getSid(), call.getConferenceId(), currentRequestCount);
		
		int mimeType = getMimeType(call);

		String path = FileUtil.getRecordDir(mContext, call.getSid(), true) + key + getExtension(call);
		
		PTTRecordObject rec = new PTTRecordObject(call.getSid(), mimeType, key, path);
		
		synchronized(mRecordingMap) {
			// A record already stored under this key is replaced.
			mRecordingMap.put(key, rec);
		}
		
		Log.d(TAG, "startPTTRecord() - f: " + f + ", record: " + rec.toString());
		
		return rec;
	}
	
	/**
	 * Returns null for an unknown key; a found record stays in the map until toPTTRecordList
	 * removes it.
	 */
	public PTTRecordObject stopPTTRecord(String key, String f) {
		Log.d(TAG, "stopPTTRecord() - f: " + f + ", recordKey: " + key);
		
		PTTRecordObject rec = null;
		
		synchronized (mRecordingMap) {
			rec = mRecordingMap.get(key);
			if(rec != null) {
				rec.setEndTime(System.currentTimeMillis());
				// Reads file metadata while holding the map lock; the duration is -1 if it can't
				// be read.
				int duration = getDuration(rec.getPath());
				rec.setDuration(duration);
				
				Log.d(TAG, "stopPTTRecord() - f: " + f + ", path: " + rec.getPath() + ", size: " + FileUtil.sizeOf(rec.getPath()) + ", duration: " + rec.getDuration());
			}
		}
		
		if(rec != null) {
			Log.d(TAG, "stopPTTRecord() - record: " + rec);
		} else {
			Log.e(TAG, "stopPTTRecord() - record is NULL!!");
		}
		return rec;
	}

	// PTT conference progress
	public List<PTTRecordObject> toPTTRecordList(boolean doRemoveAfter, String f) {
		// Records whose isCompleted() is false stay in the map whatever doRemoveAfter says.
		Log.d(TAG, "toPTTRecordList() - f: " + f + ", clearAfter: " + doRemoveAfter);
		
		synchronized(mRecordingMap) {
			// collect completed records, optionally removing them from the map
			List<PTTRecordObject> list = new ArrayList<PTTRecordObject>();
			
			// Iterating a copy lets completed records be removed from the map without a
			// ConcurrentModificationException.
			List<PTTRecordObject> origin = new ArrayList<PTTRecordObject>(mRecordingMap.values());
			for(PTTRecordObject rec : origin) {
				if(rec.isCompleted()) {
					if(doRemoveAfter)
						mRecordingMap.remove(rec.getKey());
					list.add(rec);
				}
			}
			
			origin.clear();
			return list;
		}
	}
	
	/**
	 * send event to listener
	 * 
	 * @param progress
	 * @param max
	 */
	public void onProgress(int progress, int max) {
		if(mPlayListener != null)
			mPlayListener.onProgress(progress, max);
	}
	/**
	 * play
	 */
	public void startPlayer(ChatDataObject co, int playDuration, PlayListener playlistener) {
		String localPath = co.getLocalPath();
		Log.d(TAG, "startPlayer() - path : " + localPath + ", guessDuration: " + playDuration + ", size: " + FileUtil.sizeOf(localPath));
		
		// During a PTT call that has the floor taken or granted, playback is refused with
		// onComplete(false), and current playback is left untouched.
		Call call = CallManager.getInstance(mContext).getCall("startPlayer");
		if(call != null && call.isPTTCall()) {
			if(call.isMbcpTaken() || call.isMbcpGranted()) {
				if(playlistener != null)
					playlistener.onComplete(false);
				return;
			}
		}
		
		synchronized(mPlayPathMap) {
			// The previous listener gets onComplete(false) here, before mPlayListener is replaced
			// below.
			if(mMP != null && mMP.isPlaying()) {
				stopPlayer(false, "already started");
			}
			
			try {
				// progress timer
				mPlayTimer = new CountDownTimer(Integer.MAX_VALUE, 20) {
					@Override
					public void onTick(long millisUntilFinished) {
						Log.d(TAG, "onTick() - millisUntilFinished: " + millisUntilFinished);
						
						try {
							if (mMP != null && mMP.isPlaying()) {
								// Also copies position and duration into the chat object's
								// progress fields.
								co.progressCurrent = mMP.getCurrentPosition();
								co.progressMax = mMP.getDuration();
								Log.d(TAG, "position: " + mMP.getCurrentPosition() + "/" + mMP.getDuration());

								onProgress(mMP.getCurrentPosition(), mMP.getDuration());
							} else {
								Log.d(TAG, "onTick() - mPlayer: " + (mMP != null ? mMP.isPlaying() : "null"));
								// Stops ticking once the player is paused, stopped or released.
								mPlayTimer.cancel();
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFinish() {}
				};
				
				mPlayListener = playlistener;
				
				Uri uri = Uri.fromFile(new File(localPath));
				mMP = new MediaPlayer();
				mMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMP.setDataSource(mContext.getApplicationContext(), uri);
				
				// Duration comes from file metadata; the playDuration argument is only logged.
				mPlayDuration = getDuration(localPath);
				Log.d(TAG, "duration: " + mPlayDuration);
				
				mMP.setLooping(false);
				// Synchronous prepare; a bad file throws here, and the catch calls
				// stopPlayer(false), which reports onComplete(false).
				mMP.prepare();
				mMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer p) {
						Log.d(TAG, "startPlayer() - onCompletion()");
						stopPlayer(true, "onCompletion");
					}
				});
				mMP.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.w(TAG, "startPlayer() - onError()");
						stopPlayer(false, "onError");
						return false;
					}
				});
				mMP.start();
				mPlayTimer.start();
		
				// Clearing first keeps only the newly played path marked as playing.
				mPlayPathMap.clear();
				mPlayPathMap.put(localPath, System.currentTimeMillis());
				
			} catch(Exception e) {
				e.printStackTrace();
				stopPlayer(false, "exception!");
			}
		}
	}
	/**
	 * Releases the player, closes the stream and cancels the timer, clears the path map, then
	 * notifies. Java monitors are reentrant, so calls from startPlayer while it holds the lock do
	 * not block. Nulling the listener means it is notified only once.
	 */
	public void stopPlayer(boolean isCompleted, String f) {
		Log.d(TAG, "stopPlayer() - f: " + f + ", result: " + isCompleted);
		synchronized(mPlayPathMap) {
			if(mMP != null) {
				if(mMP.isPlaying())
					mMP.stop();
				mMP.release();
				mMP = null;
			}
			if(mInputStream != null) {
				try {
					mInputStream.close();
				} catch(Exception e) { }
				mInputStream = null;
			}
			if(mPlayTimer != null)
				mPlayTimer.cancel();
			mPlayPathMap.clear();
			if(mPlayListener != null) {
				if(isCompleted)
					mPlayListener.onProgress(mPlayDuration, mPlayDuration);
				mPlayListener.onComplete(isCompleted);
				mPlayListener = null;
			}
		}
	}
	public boolean isPlaying() {
		synchronized(mPlayPathMap) {
			return mMP != null ? mMP.isPlaying() : false;
		}
	}
	/**
	 * Matches only the exact path string passed to startPlayer.
	 */
	public boolean isPlayingPath(String path) {
		Log.d(TAG, "isPlayingPath() - path: " + path);
		if(path == null)
			return false;
		synchronized(mPlayPathMap) {
			return mPlayPathMap.containsKey(path);
		}
	}
	/**
	 * A null key yields Boolean false; otherwise this returns the start-time Long stored by
	 * startPlayer, or null when that path is not playing.
	 */
	public Object getPlayingObject(String key) {
		Log.d(TAG, "getPlayingObject() - path: " + key);
		if(key == null) {
			return false;
		}
		synchronized(mPlayPathMap) {
			return mPlayPathMap.get(key);
		}
	}
	/**
	 * Returns the duration in milliseconds, e.g. "12345" gives 12345. A missing value makes
	 * parseInt throw, and any failure returns -1. The retriever is always released.
	 */
	public int getDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			Uri uri = Uri.parse(path);
			
			retriever.setDataSource(mContext, uri);
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			int duration = Integer.parseInt(time);
			
			Log.d(TAG, "getDuration() - path: " + path + ", duration: " + duration);
			return duration;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Takes the playback lock, so it waits while startPlayer or stopPlayer runs.
	 */
	public boolean hasVideo(String filePath) {
		// check video
		synchronized(mPlayPathMap) {
			boolean ret = false;
			Ti2MMetadataRetriever mmr = new Ti2MMetadataRetriever();
			try {
				mmr.setDataSource(filePath);
				// Only "yes" gives true; a null metadata value throws, and the catch returns
				// false.
				ret = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO).equals("yes") ? true : false);
				Log.d(TAG, "METADATA_KEY_HAS_VIDEO: " + mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) + ", isVideo: " + ret);
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// Runs even on the early return in the catch block.
				mmr.release();
				mmr = null;
			}
			return ret;
		}
	}
	
	/**
	 * Create thumbnail
	 * @param path
	 */
	public Bitmap getVideoZZal2Thumbnail(String path) {
		try {
			int kind = MediaStore.Video.Thumbnails.MINI_KIND;
			// createVideoThumbnail returns null when no frame can be extracted, which callers
			// treat as failure.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
			
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Video -> Thumbnail
	 * 
	 * @param sid
	 * @param rk
	 * @param path
	 */
	public File saveVideoZZal2Thumbnail(long sid, String rk, String path) {
		// Writes the PNG to record dir of sid + rk + ".png", and returns null if the thumbnail,
		// compression or write fails.
		Bitmap bitmap = getVideoZZal2Thumbnail(path);
		if(bitmap == null) {
			Log.e(TAG, "saveVideoZZal2Thumbnail() - fail to getVideoZZal2Thumbnail... " + path);
			return null;
		}
		
		// The dp_200 pixel size is passed as both the width and height bound.
		Bitmap thumbnail = MediaUtil.resizeImage(bitmap, mContext.getResources().getDimensionPixelSize(R.dimen.dp_200), mContext.getResources().getDimensionPixelSize(R.dimen.dp_200));
		
		String thumbnailPath = FileUtil.getRecordDir(mContext, sid, true) + rk + ".png";
		
		File f = new File(thumbnailPath);
		OutputStream fos = null;
		try {
			// Returns false if the file exists; the stream below then overwrites it.
			f.createNewFile();
			fos = new FileOutputStream(f);
			if(!thumbnail.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos))
				return null;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}
	
	/**
	 * Download -> Thumbnail
	 * 
	 * @param call
	 * @param path : image URL
	 * @param size : used as the thumbnail file name
	 */
	public File reformatThumnailImage(Call call, String path, int size) {
		// Downloads the image before checking call, and names the file after size, e.g. 128 gives
		// record dir + "128.png".
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL aURL = new URL(path);
			conn = (HttpURLConnection) aURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(conn != null)
				conn.disconnect();
		}
		// Null covers both a failed download and data the decoder can't read.
		if(bitmap == null) {
			Log.e(TAG, "saveVideoZZal2Thumbnail() - fail to getVideoZZal2Thumbnail... " + path);
			return null;
		}

		if(call == null) {
			Log.e(TAG, "call is NULL");
			return null;
		}
		
		Bitmap thumbnail = MediaUtil.resizeImage(bitmap, mContext.getResources().getDimensionPixelSize(R.dimen.dp_200), mContext.getResources().getDimensionPixelSize(R.dimen.dp_200));
		String thumbnailPath = FileUtil.getRecordDir(mContext, call.getSid(), true) + size + ".png";
		
		File f = new File(thumbnailPath);
		OutputStream fos = null;
		try {
			f.createNewFile();
			fos = new FileOutputStream(f);
			if(!thumbnail.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos))
				return null;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return f;
	}
}
