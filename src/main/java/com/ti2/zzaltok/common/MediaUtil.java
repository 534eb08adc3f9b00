package com.ti2.zzaltok.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Local photos and videos: listing them for the picker, preparing the files sent in a chat
 * (content and thumbnail), bitmap scaling and the device's video codecs.
 */
public class MediaUtil {
	private static final String TAG = "MediaUtil";

	/** Extra holding a MyImage (or a list of them) as JSON, returned by the camera, crop and picker. */
	public static final String EXTRA_MY_IMAGE = "com.ti2.zzaltok.extra.MY_IMAGE";

	/** A photo or video on the device. */
	public static class MyImage {
		public long id;
		public String name;
		public String path;
		/** Milliseconds, videos only. */
		public long duration;

		public MyImage() {
		}

		public MyImage(long id, String name, String path, long duration) {
			this.id = id;
			this.name = name;
			this.path = path;
			this.duration = duration;
		}

		@Override
		public String toString() {
			return "MyImage{id=" + id + ", name=" + name + ", path=" + path + ", duration=" + duration + "}";
		}
	}

	/** The media of one folder (bucket). */
	public static class MyFolder {
		public String folderName;
		public List<MyImage> images = new ArrayList<>();

		public MyFolder(String folderName) {
			this.folderName = folderName;
		}
	}

	/** The files of one media message, ready to send. */
	public static class MediaFiles {
		public int mimeType;
		public String contentPath;
		public String thumbPath;
		public int thumbWidth;
		public int thumbHeight;
		public Long duration;

		public boolean isValid() {
			return contentPath != null && new File(contentPath).exists();
		}

		@Override
		public String toString() {
			return "MediaFiles{mimeType=" + mimeType + ", content=" + contentPath + ", thumb=" + thumbPath
					+ "(" + thumbWidth + "x" + thumbHeight + "), duration=" + duration + "}";
		}
	}

	/** A codec the device has, keyed by getSimpleVideoCodecKey. */
	public static class SimpleVideoCodec {
		public final boolean encoder;
		public final String mimeType;
		public final String name;

		public SimpleVideoCodec(boolean encoder, String mimeType, String name) {
			this.encoder = encoder;
			this.mimeType = mimeType;
			this.name = name;
		}
	}

	public interface LoaderListener {
		void onLoaded(boolean success, List<MyImage> images, List<MyFolder> folders);
	}

	/** Picker mode 2 picks videos. */
	public static boolean isVideo(int pickerMode) {
		return pickerMode == 2;
	}

	public static boolean isVideoFormat(MyImage image) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(image.path);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase(Locale.ROOT));
		return mime != null && mime.startsWith("video/");
	}

	/** Photos (and videos too, unless the mode picks photos only: 1 and 5), newest first. */
	public static void loadLocalImages(Context context, int pickerMode, LoaderListener listener) {
		boolean photosOnly = pickerMode == 1 || pickerMode == 5;
		String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
				+ (photosOnly ? "" : " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
		load(context, selection, listener);
	}

	public static void loadLocalVideos(Context context, int pickerMode, LoaderListener listener) {
		load(context, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, listener);
	}

	/**
	 * Queries the media store on a worker thread; the listener gets all media (first folder, named
	 * "all") and the media by folder, or success false with nulls when the query fails.
	 */
	private static void load(final Context context, final String selection, final LoaderListener listener) {
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
						MediaStore.Files.FileColumns.DATA, MediaStore.Video.VideoColumns.DURATION,
						MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};
				List<MyImage> images = new ArrayList<>();
				LinkedHashMap<String, MyFolder> folders = new LinkedHashMap<>();
				MyFolder all = new MyFolder(context.getString(R.string.chatting_channel_all));
				folders.put("", all);
				try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
						selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
					while (c != null && c.moveToNext()) {
						MyImage image = new MyImage(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3));
						String bucket = c.getString(4) == null ? "" : c.getString(4);
						images.add(image);
						all.images.add(image);
						if (!bucket.isEmpty()) {
							MyFolder folder = folders.get(bucket);
							if (folder == null) {
								folder = new MyFolder(bucket);
								folders.put(bucket, folder);
							}
							folder.images.add(image);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "load() - " + e);
					listener.onLoaded(false, null, null);
					return;
				}
				listener.onLoaded(true, images, new ArrayList<>(folders.values()));
			}
		});
	}

	public static long getDuration(Context context, Uri uri) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(context, uri);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration != null ? Long.parseLong(duration) : 0L;
		} catch (Exception e) {
			Log.e(TAG, "getDuration() - " + e);
			return 0L;
		} finally {
			try { retriever.release(); } catch (Exception e) { }
		}
	}

	/** The container's mime type, or "audio" when the file has no video track; null on failure. */
	public static String readMetaData(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == null) {
				return "audio";
			}
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
		} catch (Exception e) {
			Log.e(TAG, "readMetaData() - " + e);
			return null;
		} finally {
			try { retriever.release(); } catch (Exception e) { }
		}
	}

	/** Writes the bitmap as a JPEG; false when it cannot. */
	public static boolean storeBitmap(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			Log.e(TAG, "storeBitmap() - " + e);
			return false;
		}
	}

	public static byte[] bitmap2ByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap byteArray2Bitmap(byte[] bytes) {
		return (bytes == null) ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Decodes the file at the smallest power-of-two reduction still at least reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromFile(Context context, String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while ((options.outWidth / (sample * 2)) >= reqWidth && (options.outHeight / (sample * 2)) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Scales down (never up) to fit in maxWidth x maxHeight, keeping the aspect ratio. */
	public static Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight) {
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale >= 1f) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	public static Bitmap resizeImage(String path, int maxWidth, int maxHeight) {
		return resizeImage(BitmapFactory.decodeFile(path), maxWidth, maxHeight);
	}

	/** Codec key: "E:" or "D:" (encoder or decoder) and the lower-case mime type, e.g. "E:video/avc". */
	public static String getSimpleVideoCodecKey(boolean isEncoder, String mimeType) {
		return (isEncoder ? "E:" : "D:") + mimeType.toLowerCase(Locale.ROOT);
	}

	public static HashMap<String, SimpleVideoCodec> getSupportedVideoCodecs() {
		HashMap<String, SimpleVideoCodec> map = new HashMap<>();
		for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
			for (String type : info.getSupportedTypes()) {
				if (type.toLowerCase(Locale.ROOT).startsWith("video/")) {
					map.put(getSimpleVideoCodecKey(info.isEncoder(), type), new SimpleVideoCodec(info.isEncoder(), type, info.getName()));
				}
			}
		}
		return map;
	}

	/**
	 * Prepares a photo or video for sending on a worker thread. A photo is re-encoded to fit the
	 * quality (0 original, 1 high 2560 px, 2 normal 1280 px); a video is sent as it is. Both get a
	 * JPEG thumbnail within maxWidth x maxHeight. The listener gets null when the file cannot be
	 * read.
	 */
	public void path2MediaFiles(final Context context, final long sid, final String path, final boolean copyLock,
								final int quality, final int maxWidth, final int maxHeight,
								final CRoomHelper.MediaFileListener listener) {
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				MediaFiles files = null;
				try {
					String dir = FileUtil.getDataDir(context, sid, true);
					String base = dir + File.separator + System.currentTimeMillis() + "_" + Thread.currentThread().getId();
					files = new MediaFiles();
					Bitmap thumbSource;
					if (isVideoFormat(new MyImage(0, null, path, 0))) {
						files.mimeType = 4;
						files.contentPath = path;
						files.duration = getDuration(context, Uri.fromFile(new File(path)));
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						try {
							retriever.setDataSource(path);
							thumbSource = retriever.getFrameAtTime();
						} finally {
							retriever.release();
						}
					} else {
						files.mimeType = 3;
						if (quality == 0) {
							files.contentPath = path;
							thumbSource = decodeSampledBitmapFromFile(context, path, maxWidth, maxHeight);
						} else {
							int side = (quality == 1) ? 2560 : 1280;
							Bitmap content = resizeImage(decodeSampledBitmapFromFile(context, path, side, side), side, side);
							files.contentPath = base + ".jpg";
							if (!storeBitmap(content, files.contentPath)) {
								throw new IllegalStateException("content not stored");
							}
							thumbSource = content;
						}
					}
					Bitmap thumb = resizeImage(thumbSource, maxWidth, maxHeight);
					files.thumbPath = base + "_thumb.jpg";
					files.thumbWidth = thumb.getWidth();
					files.thumbHeight = thumb.getHeight();
					if (!storeBitmap(thumb, files.thumbPath)) {
						throw new IllegalStateException("thumbnail not stored");
					}
				} catch (Exception e) {
					Log.e(TAG, "path2MediaFiles() - path: " + path + ", " + e);
					files = null;
				}
				Log.d(TAG, "path2MediaFiles() - copyLock: " + copyLock + ", files: " + files);
				listener.onComplete(files);
			}
		});
	}
}
