/*
 * Gathers the app's file helpers. It holds MIME-type tables that drive both a file icon lookup and
 * the filter of a background MediaStore scan; FileLoadTask runs that scan on its own thread and
 * hands the matching files to a LoaderListener. It also builds folder paths under
 * filesDir/ZZALTOK, resolves content and document Uris to file paths, copies files and Uris,
 * extracts zip archives, and fires intents to open or install a file. The copy helpers share one
 * static slot, mCopyTask, and one static flag, mCopyTaskRunning: a start method fills both,
 * stopCopyTask clears the flag, copyFile polls it after each chunk, and the thread empties the
 * slot when it finishes.
 */
package com.ti2.zzaltok.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.MimeUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.database.TABLE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    public static final String TAG = "FileUtil";

    /**
     * mime-type to icon
     */
    public static class MimeType2Icon {
        public String mimetype;
        public int drawableId;

        public MimeType2Icon() {
        }

        public MimeType2Icon(String mimetype, int drawableId) {
            this.mimetype = mimetype;
            this.drawableId = drawableId;
        }
    }

    /**
     * Several types share one icon; for example, all four audio types map to ic_file_mp_3 and the
     * three hwp types map to ic_file_txt. The list holds the same 25 MIME types, in the same
     * order, as MIME_TYPE_FILES. Because of that, isSupprtFormat accepts exactly what FileLoadTask
     * keeps, and the two arrays must be edited together to stay in step.
     */
    public static final MimeType2Icon[] MIME_TYPE_ICON_MAP = {
            new MimeType2Icon("application/vnd.ms-excel", R.drawable.ic_file_xls),
            new MimeType2Icon("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.drawable.ic_file_xls),
            new MimeType2Icon("application/msword", R.drawable.ic_file_doc),
            new MimeType2Icon("application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.drawable.ic_file_doc),
            new MimeType2Icon("application/mspowerpoint", R.drawable.ic_file_pptx),
            new MimeType2Icon("application/vnd.ms-powerpoint", R.drawable.ic_file_pptx),
            new MimeType2Icon("application/vnd.openxmlformats-officedocument.presentationml.presentation", R.drawable.ic_file_pptx),
            new MimeType2Icon("application/pdf", R.drawable.ic_file_pdf),
            new MimeType2Icon("text/plain", R.drawable.ic_file_txt),
            new MimeType2Icon("application/x-hwp", R.drawable.ic_file_txt),
            new MimeType2Icon("application/haansofthwp", R.drawable.ic_file_txt),
            new MimeType2Icon("application/vnd.hancom.hwp", R.drawable.ic_file_txt),
            new MimeType2Icon("audio/mp4", R.drawable.ic_file_mp_3),
            new MimeType2Icon("audio/mpeg", R.drawable.ic_file_mp_3),
            new MimeType2Icon("audio/x-wav", R.drawable.ic_file_mp_3),
            new MimeType2Icon("audio/x-ms-wma", R.drawable.ic_file_mp_3),
            new MimeType2Icon("video/mp4", R.drawable.ic_file_mp_4),
            new MimeType2Icon("video/mpeg", R.drawable.ic_file_mp_4),
            new MimeType2Icon("video/3gpp", R.drawable.ic_file_mp_4),
            new MimeType2Icon("video/x-msvideo", R.drawable.ic_file_mp_4),
            new MimeType2Icon("video/x-matroska", R.drawable.ic_file_mp_4),
            new MimeType2Icon("image/jpeg", R.drawable.ic_file_jpeg),
            new MimeType2Icon("image/gif", R.drawable.ic_file_jpeg),
            new MimeType2Icon("image/png", R.drawable.ic_file_jpeg),
            new MimeType2Icon("image/bmp", R.drawable.ic_file_jpeg)

    };

    /**
     * These are the columns FileLoadTask asks for. run() reads the file path as projection[2] (the
     * DATA column), so reordering this array changes which column it reads as the path.
     */
    public static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED
    };

    /**
     * FileLoadTask uses this list twice: to build the IN clause of its MediaStore query, and again
     * to check the type that MimeUtil derives from each file name.
     */
    public static final String[] MIME_TYPE_FILES = {
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/mspowerpoint",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/pdf",
            "text/plain",
            "application/x-hwp",
            "application/haansofthwp",
            "application/vnd.hancom.hwp",
            "audio/mp4",
            "audio/mpeg",
            "audio/x-wav",
            "audio/x-ms-wma",
            "video/mp4",
            "video/mpeg",
            "video/3gpp",
            "video/x-msvideo",
            "video/x-matroska",
            "image/jpeg",
            "image/gif",
            "image/png",
            "image/bmp"
    };

    /**
     * A plain record of one file in a listing. FileLoadTask fills it from a MediaStore row, using
     * the MIME type and extension that MimeUtil returns for the file name.
     */
    public static class MyFile {

        public String name;
        public String path;
        public String mimeType;
        public String extension;


        public MyFile() {
        }

        public MyFile(String name, String path, String mimeType, String extension) {
            this.name = name;
            this.path = path;
            this.mimeType = mimeType;
            this.extension = extension;
        }

        /**
         * Takes the name from the text after the last '/' and the extension from the text after
         * the last '.' of the whole path. For example, "/a/b/report.pdf" gives name "report.pdf"
         * and extension "pdf". String.split drops trailing empty pieces, so "/a/b/" gives name
         * "b". A null path throws inside the try; the exception is printed and both name and
         * extension stay null.
         */
        public MyFile(String path, String mimeType) {
            this.path = path;
            this.mimeType = mimeType;
            try {
                String[] split = path.split("/");
                if (split != null && split.length > 0) {
                    this.name = split[split.length - 1];
                }

                split = this.path.split("\\.");
                if (split != null && split.length > 0) {
                    this.extension = split[split.length - 1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public String getExtension() {
            return extension;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "MyFile{" +
                    "name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    ", extension='" + extension + '\'' +
                    '}';
        }
    }

    /**
     * Holds the single copy thread. It is non-null from the moment a start method creates a thread
     * until that thread calls setCopyTask(null), and while it is non-null both start methods
     * refuse to run.
     */
    private static Thread mCopyTask;
    /**
     * Cancel flag for the copy thread. The start methods set it to true, stopCopyTask clears it,
     * and copyFile reads it after every chunk it writes.
     */
    private static boolean mCopyTaskRunning;

    /**
     * In the code here, onComplete receives 0 after a finished copy, 2 after a failed or cancelled
     * one, and 4 when a start is refused because another copy is running. onProgress receives the
     * bytes copied so far and the source length.
     */
    public interface CopyListener {
        public void onComplete(int result);

        public void onProgress(int read, int available);
    }

    /**
     * Starts the scan at once and returns the thread so the caller can call kill() on it. The
     * listener is called on that worker thread, not on the caller's thread.
     */
    public static FileLoadTask loadLocalFiles(Context context, LoaderListener listener) {
        FileLoadTask task = new FileLoadTask(context, listener);
        task.start();
        return task;
    }

    public static class FileLoadTask extends Thread {

        private Context context;
        private FileUtil.LoaderListener listener;
        /**
         * Starts as true. kill() clears it to stop the scan between rows, and run() clears it when
         * the query returns no cursor. Its value when onLoaded runs becomes the reported result,
         * and run() resets it to false afterwards.
         */
        private boolean running;

        public FileLoadTask(Context context, FileUtil.LoaderListener listener) {
            this.context = context;
            this.listener = listener;
            this.running = true;
        }

        /**
         * Hands the result to the listener first, and only then writes the list to the log.
         */
        private void onLoaded(boolean result, List<FileUtil.MyFile> files) {
            if (listener != null) {
                listener.onLoaded(result, files);
            }
            printResult(true, files);
        }

        /**
         * Only clears the flag. The loop checks it at the start of each row, so the current row
         * still finishes, and the listener then receives false along with the files gathered so
         * far.
         */
        public void kill() {
            this.running = false;
        }

        @Override
        public void run() {

            // Rows with a null MIME type are included on purpose, because each row's type is
            // worked out again from its file name further down.
            String selection = MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + TABLE.strArray2In(MIME_TYPE_FILES) + ") OR " + MediaStore.Files.FileColumns.MIME_TYPE + " is null";

            Uri uri;
            // Queries the external files collection when Utils.isSDCardAvailable() returns true,
            // and the internal one otherwise.
            if (Utils.isSDCardAvailable()) {
                uri = MediaStore.Files.getContentUri("external");
            } else {
                uri = MediaStore.Files.getContentUri("internal");
            }

            // The query sorts newest first, but the loop walks from the last row back to the
            // first. The list therefore ends up oldest first: rows added at times 30, 20 and 10
            // come back in that order, and the list becomes [10, 20, 30].
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

            Log.d(TAG, "FileLoadTask.run() - projection: " + projection + ", uri: " + uri + ", selection: " + selection + ", sortOrder: " + sortOrder);

            Cursor cursor = null;

            List<FileUtil.MyFile> files = new ArrayList<>();
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
                if (cursor != null) {
                    if (cursor.moveToLast()) {
                        String fileMimeType, fileName, path;
                        long dateAdded = 0;

                        do {
                            if (!running) {
                                Log.e(TAG, "FileLoadTask.run() - NOT running!");
                                break;
                            }
                            // Rows whose path is empty, missing, or a directory are skipped,
                            // because newFile returns null for an empty path and isFile() is false
                            // in the other two cases.
                            path = cursor.getString(cursor.getColumnIndex(projection[2]));
                            File file = newFile(path);
                            if (file == null || !file.isFile()) {
                                continue;
                            }

                            fileMimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                            fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                            dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));

                            // When there is no display name, the last path segment is used
                            // instead; for example, "/sdcard/Download/a.pdf" gives "a.pdf".
                            if (fileName == null) {
                                String[] tokens = path.split("/");
                                fileName = tokens[tokens.length - 1];
                            }

                            // The kept type comes from the file name, not from the MIME column. A
                            // row whose column type is on the list but whose name MimeUtil cannot
                            // map is dropped. A row with a null column type is kept if its name
                            // maps to a listed type. The match ignores case.
                            MimeUtil.MimeMap mimeMap = MimeUtil.getMimeType(fileName);

                            if (mimeMap != null) {
                                boolean isSupport = false;
                                for (String m : MIME_TYPE_FILES) {
                                    if (m.equalsIgnoreCase(mimeMap.getMimeType())) {
                                        isSupport = true;
                                        break;
                                    }
                                }

                                if (isSupport) {
                                    //if supported format
                                    MyFile myFile = new MyFile(fileName, path, mimeMap.getMimeType(), mimeMap.getExtention());
                                    files.add(myFile);
                                }

                            } else {
                                Log.d(TAG, "FileLoadTask.run() - mimeMap is null (" + fileName + ")");
                            }
                        } while (cursor.moveToPrevious());
                    }
                } else {
                    // No cursor means no rows were read, so the finally block reports false with
                    // an empty list.
                    running = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // This runs on every exit, including after an exception, so the listener is always
                // called once. Result is false when the task was killed or the query gave no cursor.
                onLoaded(running, files);
                running = false;
            }
        }
    }

    /**
     * FileLoadTask calls this once per run, on its worker thread, with result false if the task
     * was killed or the query returned no cursor.
     */
    public interface LoaderListener {
        public void onLoaded(boolean result, List<MyFile> files);
    }

    /**
     * Writes the result and then each file to the debug log; with a null list, only the two header
     * lines are written.
     */
    public static void printResult(boolean result, List<MyFile> files) {
        Log.d(TAG, "printResult() - result: " + result);
        Log.d(TAG, "printResult() - files: " + files);
        if (files == null) {
            return;
        }

        for (MyFile myFile : files) {
            Log.d(TAG, "printResult() - file: " + myFile);
        }
    }

    /**
     * Returns the first entry whose type matches, ignoring case, and falls back to ic_file_etc.
     * For example, "IMAGE/PNG" gives ic_file_jpeg, while null or an unlisted type gives
     * ic_file_etc, because equalsIgnoreCase(null) is false.
     */
    public static int mimeType2Icon(String mimetype) {
        for (MimeType2Icon mti : MIME_TYPE_ICON_MAP) {
            if (mti.mimetype.equalsIgnoreCase(mimetype)) {
                return mti.drawableId;
            }
        }
        return R.drawable.ic_file_etc;
    }

    /**
     * Checks the same table as mimeType2Icon, so a type that returns true here also gets a
     * specific icon there; null returns false.
     */
    public static final boolean isSupprtFormat(String mimetype) {
        Log.d(TAG, "isSupportFormat() - mimeType: " + mimetype);
        for (MimeType2Icon mti : MIME_TYPE_ICON_MAP) {
            if (mti.mimetype.equalsIgnoreCase(mimetype)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns everything before the last dot, directory part included. For example, "/x/y/a.b.pdf"
     * gives "/x/y/a.b". It returns "" for an empty path, a path with no dot, or a path that ends
     * in a dot.
     */
    public static String getName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.lastIndexOf(".") == -1 || (path.lastIndexOf(".") == (path.length() - 1))) {
            return "";
        }

        String ext = path.substring(0, path.lastIndexOf("."));
        return ext;
    }

    /**
     * Returns the text after the last dot, keeping its case. For example, "/x/y/a.b.pdf" gives
     * "pdf", and "a." or "a" gives "".
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.lastIndexOf(".") == -1 || (path.lastIndexOf(".") == (path.length() - 1))) {
            return "";
        }

        String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
        return ext;
    }

    /**
     * @param context
     * @return base-dir (without last /)
     */
    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Root folder of the per-sid data folders, ending in '/'. This method never creates it.
     */
    public static String getDataDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/DATA/";
        return path;
    }


    /**
     * For example, sid 42 gives "<filesDir>/ZZALTOK/DATA/42/". The folder is created only when
     * mkdirs is true and it is not already a directory.
     */
    public static String getDataDir(Context context, long sid, boolean mkdirs) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/DATA/" + sid + "/";
        if (mkdirs && !isDirectory(path)) {
            mkdirs(path, "getDataDir");
        }

        return path;
    }

    /**
     * Deletes both per-sid folders and returns the number of files deleted in them. Directories
     * are not counted, and neither are dot-named entries, which rmdir leaves in place. A folder
     * that does not exist adds 0.
     */
    public static int deleteRoom(Context context, long sid) {
        int cnt1 = rmdir(getDataDir(context, sid, false));
        int cnt2 = rmdir(getDownloadDir(context, sid, false));
        Log.d(TAG, "deleteRoom() - sid: " + sid + ", imageDeleted: " + cnt1 + ", downloadDeleted: " + cnt2);
        return cnt1 + cnt2;
    }

    /**
     * Points to the same folder as getDataDir(Context), without any sid, and creates it on
     * request.
     */
    public static String getImageDir(Context context, boolean mkdirs) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/DATA/";
        if (mkdirs && !isDirectory(path)) {
            mkdirs(path, "getDataDir");
        }

        return path;
    }

    /**
     * Returns null only if building the path throws; a failed mkdirs still returns the path,
     * because its result is not checked.
     */
    public static String getRecordDir(Context context, long sid, boolean mkdirs) {
        try {
            String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/RECORD/" + sid + "/";
            if (mkdirs && !isDirectory(path)) {
                mkdirs(path, "getRecordDir");
            }

            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the per-sid overload, this one always creates the folder when it is missing.
     */
    public static String getDownloadDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/DOWNLOAD/";
        if (!isDirectory(path)) {
            mkdirs(path, "getDownloadDir");
        }

        return path;
    }

    /**
     * Builds the path only and never creates the folder; truncate removes it.
     */
    public static String getThumbnailDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/THUMBNAIL/";

        return path;
    }

    /**
     * copyUriTo and getMediaFilePathForN use sid 0 as a shared folder for files taken from Uris.
     */
    public static String getDownloadDir(Context context, long sid, boolean mkdirs) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/DOWNLOAD/" + sid + "/";
        if (mkdirs && !isDirectory(path)) {
            mkdirs(path, "getDownloadDir");
        }

        return path;
    }


    /**
     * @param filePath
     * @return true if the path is exactly directory. (also if path is null or empty, return true)
     */
    public static boolean isDirectory(String filePath) {
        // Because an empty path counts as a directory, the "mkdirs && !isDirectory(path)" checks
        // in the folder getters never try to create an empty path.
        if (filePath == null || filePath.isEmpty()) {
            return true;
        }

        File f = new File(filePath);
        return f.isDirectory();
    }

    /**
     * @param filePath
     * @return true if the path exists (also if path is null or empty, return false)
     */
    public static boolean isExistFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }

        File f = new File(filePath);
        return f.exists();
    }

    /**
     * @param filePath
     * @param size     expected length, checked only if greater than 0
     * @return
     */
    public static boolean isExistFile(String filePath, long size) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else if (size > 0) {
            Log.d(TAG, "isExistFile() - length: " + file.length() + ", size: " + size);
            return (file.length() == size);
        }

        return true;
    }


    /**
     * Returns true when the path already exists, even as a regular file; otherwise it returns the
     * result of File.mkdirs. The callee argument is used only in the log line.
     */
    public static boolean mkdirs(String filePath, String callee) {
        Log.v(TAG, "mkdirs() - f: " + callee + ", path: " + filePath);
        try {
            File _tmpFolder = new File(filePath);
            if (!_tmpFolder.exists()) {
                return _tmpFolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Makes sure the folder exists, then puts an empty ".nomedia" file in it; by Android
     * convention, media scanners skip folders that contain one. It returns false if the folder
     * cannot be created or creating the file throws.
     */
    public static boolean noMedia(String folderPath) {
        try {
            if (!mkdirs(folderPath, "noMedia")) {
                Log.e(TAG, "midirs() - fail to create. " + folderPath);
                return false;
            }

            String filePath = folderPath + "/.nomedia";
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * @param filePath
     * @return length (-1 if path is null or empty)
     */
    public static long sizeOf(String filePath) {
        // File.length() returns 0 for a missing file, so -1 means only a null or empty path;
        // getFileLength also returns -1 for a missing file.
        if (filePath == null || (filePath != null && filePath.isEmpty())) {
            return -1;
        }

        File file = new File(filePath);
        return file.length();
    }


    /**
     * Returns null for a null or empty path, so callers such as FileLoadTask can skip the row with
     * a single null check.
     */
    public static File newFile(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                return new File(filePath);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static int rmdir(String dirPath) {
        return rmdir(new File(dirPath));
    }


    /**
     * Deletes depth first and then deletes f itself. Entries whose names start with "." are never
     * touched, and a directory that still holds one is not empty, so its own delete fails and it
     * stays. The count covers only regular files for which delete was called. If f is a plain
     * file, listFiles returns null, f is deleted, and the count is 0.
     */
    public static int rmdir(File f) {
        int counter = 0;
        try {
            File[] files = f.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {

                    if (!file.getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            counter = counter + rmdir(file);
                        } else {
                            file.delete();
                            counter++;
                        }
                    }
                }
            }
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "rmdir() - dir: " + f.getAbsolutePath() + ", removed: " + counter);
        return counter;
    }

    /**
     * Returns false for an empty path, a missing file, or a delete that fails.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || (filePath != null && filePath.isEmpty())) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        return file.delete();
    }

    /**
     * Writes the text into the sid's data folder, creating the folder if needed, under a name from
     * UUIDUtil.next with a ".txt" suffix. getBytes() uses the platform default charset. The path
     * is returned even if the write failed, since writeBytesToFile only prints errors.
     */
    public static String saveLargeText(Context context, long sid, String text) {
        String fileName = UUIDUtil.next((int) PTTSettings.getInstance(context).getLocalId()) + ".txt";
        String filePath = FileUtil.getDataDir(context, sid, true) + fileName;
        Log.d(TAG, "saveLargeText() - sid: " + sid + ", path: " + filePath);
        FileUtil.writeBytesToFile(filePath, text.getBytes());
        return filePath;
    }

    /**
     * Unlike sizeOf, a file that does not exist also returns -1, so the caller can tell "missing"
     * apart from "empty".
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }

        return file.length();
    }

    /**
     * Opening without append truncates any existing file. Errors are printed and not thrown, so
     * the caller cannot tell whether the write worked.
     */
    public static void writeBytesToFile(String path, byte[] content) {
        FileOutputStream fop = null;
        try {
            fop = new FileOutputStream(path);
            fop.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fop != null) {
                try {
                    fop.flush();
                    fop.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * The array is sized from file.length() before the stream is opened. A missing file therefore
     * has length 0, and the method returns an empty array rather than null.
     */
    public static byte[] readBytesFromFile(String path) {
        FileInputStream fip = null;
        byte[] fileData = null;
        try {
            File file = new File(path);
            fileData = new byte[(int) file.length()];
            fip = new FileInputStream(file);
            fip.read(fileData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fip != null) {
                try {
                    fip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileData;
    }

    /**
     * The five checks below compare the Uri authority with fixed provider authorities, and
     * getPathFromUri uses them to pick a branch. isGooglePhotosUri and isGoogleDriveUri each
     * accept two authorities.
     */
    private static boolean isMediaDocument(Uri uri) {
        Log.d(TAG, "isMediaDocument() - " + uri.getAuthority());
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        Log.d(TAG, "isExternalStorageDocument() - " + uri.getAuthority());
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        Log.d(TAG, "isDownloadsDocument() - " + uri.getAuthority());
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        Log.d(TAG, "isGooglePhotosUri() - " + uri.getAuthority());
        return "com.google.android.apps.photos.content".equals(uri.getAuthority())
                || "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }

    private static boolean isGoogleDriveUri(Uri uri) {
        Log.d(TAG, "isGoogleDriveUri() - " + uri.getAuthority());
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority())
                || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Public entry point: it runs the resolver below and logs the input and output tagged with the
     * caller's f.
     */
    public static String getPathFromUri(Context context, Uri uri, String f) {
        Log.d(TAG, "getPathFromUri() - f: " + f + ", uri: " + uri);
        String path = getPathFromUri(context, uri);
        Log.d(TAG, "getPathFromUri() - f: " + f + ", path: " + path);
        return path;
    }

    /**
     * Tries the cases in a fixed order. On API 19 and above, document Uris are handled by their
     * provider; other content Uris come next, then file Uris, and anything else returns null. The
     * result is a file system path. For drive Uris it is a copy in the cache folder, and for
     * content Uris on API 24 and above it is a path in download folder 0.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        Log.d(TAG, "getPathFromUri() ........ uri: " + uri);
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String selection = null;
        String[] selectionArgs = null;

        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            Log.d(TAG, "getPathFromUri() ........ 1");
            // The document id has the form "type:relative". For example, "primary:Download/a.pdf"
            // is resolved by getPathFromExtSD to the external storage root plus "/Download/a.pdf".
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                String subPath = getPathFromExtSD(split);
                if (subPath != "") {
                    Log.d(TAG, "getPathFromUri() ........ 1-1");
                    return subPath;
                } else {
                    Log.d(TAG, "getPathFromUri() ........ 1-2");
                    return null;
                }
            } else if (isDownloadsDocument(uri)) {
                Log.d(TAG, "getPathFromUri() ........ 2");
                final String id;
                Cursor cursor = null;
                try {
                    // When the provider returns a row, the display name is joined to the shared
                    // Download folder and that path is returned; this step does not check that the
                    // file exists.
                    cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String fileName = cursor.getString(0);
                        String downloadPath = Environment.getExternalStorageDirectory().toString();
                        String path = downloadPath + '/' + Environment.DIRECTORY_DOWNLOADS + '/' + fileName;
                        if (!TextUtils.isEmpty(path)) {
                            Log.d(TAG, "getPathFromUri() ........ 2-1");
                            return path;
                        }
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(id)) {
                    // An id like "raw:/storage/x/a.pdf" already holds the path, so only the prefix
                    // is removed.
                    if (id.startsWith("raw:")) {
                        Log.d(TAG, "getPathFromUri() ........ 2-2");
                        return id.replaceFirst("raw:", "");
                    }
                    String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads"
                    };
                    // A numeric id is appended to each downloads content Uri in turn, and the
                    // first non-null _data value wins. A non-numeric id throws
                    // NumberFormatException, and the raw: prefixes are then stripped from the Uri
                    // path instead. If both attempts give null, the method falls through to return
                    // null.
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                            Log.d(TAG, "getPathFromUri() ........ 2-3");
                            String dataPath = getDataColumn(context, contentUri, null, null);
                            if (dataPath != null) {
                                return dataPath;
                            }
                        } catch (NumberFormatException e) {
                            Log.d(TAG, "getPathFromUri() ........ 2-4");
                            return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                        } catch (Exception e) {
                            // A provider without this prefix throws; the next prefix is tried.
                            Log.d(TAG, "getPathFromUri() ........ 2-5 " + e);
                        }
                    }
                }
            } else if (isMediaDocument(uri)) {
                Log.d(TAG, "getPathFromUri() ........ 3");
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                // For example, the document id "image:123" queries the Images collection with
                // _id=123. Types other than image, video and audio go to the external Files
                // collection.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
                Log.d(TAG, "getPathFromUri() ........ 3-1");
                return getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isGoogleDriveUri(uri)) {
                Log.d(TAG, "getPathFromUri() ........ 3-2");
                return getDriveFilePath(uri, context);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            Log.d(TAG, "getPathFromUri() ........ 4");
            // For these authorities, the last path segment of the Uri is returned as is.
            if (isGooglePhotosUri(uri)) {
                Log.d(TAG, "getPathFromUri() ........ 4-1");
                return uri.getLastPathSegment();
            } else if (isGoogleDriveUri(uri)) {
                Log.d(TAG, "getPathFromUri() ........ 4-2");
                return getDriveFilePath(uri, context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d(TAG, "getPathFromUri() ........ 4-3");
                return getMediaFilePathForN(uri, context);
            } else {
                Log.d(TAG, "getPathFromUri() ........ 4-4");
                return getDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            Log.d(TAG, "getPathFromUri() ........ 5");
            return uri.getPath();
        }
        // Also reached by document Uris from any other provider, and by downloads Uris whose
        // lookups all give null.
        Log.d(TAG, "getPathFromUri() ........ 6");

        return null;
    }

    /**
     * Returns the "_data" value of the first row, or null when there is no cursor or no row.
     * getColumnIndexOrThrow throws if the provider has no such column. The downloads loop catches
     * that, but the other callers pass it on. The local projection hides the class field of the
     * same name.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                String path = cursor.getString(column_index);

                return path;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Expects at least two elements: the storage type and the relative path. Candidates are tried
     * in order: the primary external root (only for type "primary"), then SECONDARY_STORAGE, then
     * EXTERNAL_STORAGE. The first one that exists is returned, and if none exists the
     * EXTERNAL_STORAGE candidate is returned anyway.
     */
    private static String getPathFromExtSD(String[] pathData) {
        String type = pathData[0];
        String relativePath = "/" + pathData[1];
        String fullPath = "";


        if ("primary".equalsIgnoreCase(type)) {
            fullPath = Environment.getExternalStorageDirectory() + relativePath;
            if (isExistFile(fullPath)) {
                return fullPath;
            }
        }

        fullPath = System.getenv("SECONDARY_STORAGE") + relativePath;
        if (isExistFile(fullPath)) {
            return fullPath;
        }

        fullPath = System.getenv("EXTERNAL_STORAGE") + relativePath;
        if (isExistFile(fullPath)) {
            return fullPath;
        }


        return fullPath;
    }

    private static String getDriveFilePath(Uri uri, Context context) {
        Uri returnUri = uri;
        Cursor returnCursor = context.getContentResolver().query(returnUri, null, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor, move to the first row in the Cursor
         * and copy the content into the cache dir.
         * */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        // toBaseName keeps only the last name segment, so the copy always lands directly in the
        // cache folder. A second file with the same display name overwrites the first.
        String name = toBaseName(returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(context.getCacheDir(), name);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            // The buffer is sized to what the stream reports as available, capped at 1 MiB, or
            // 1 MiB when the stream reports nothing available.
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache path is returned even if the copy threw.
        return file.getPath();
    }


    /**
     * Builds the path "<download folder 0>/<base display name>" and creates the folder. No bytes
     * are read from the Uri here.
     */
    private static String getMediaFilePathForN(Uri uri, Context context) {
        Log.d(TAG, "getMediaFilePathForN/uri - " + uri.toString());
        //Get the column indexes of the data in the Cursor,
        // move to the first row in the Cursor and get the data.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = toBaseName(returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(getDownloadDir(context, 0, true), name);

        return file.getPath();
    }


    /**
     * For example, "a/b/c.pdf" gives "c.pdf", "." and ".." give "", and null gives null. Callers
     * use this so that a name coming from a provider cannot point into another folder.
     */
    private static String toBaseName(String name) {
        if (name == null) {
            return null;
        }
        String baseName = new File(name).getName();
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    /**
     * Each copy thread calls this with null as its last step, which frees the slot for the next
     * start.
     */
    public static void setCopyTask(Thread t) {
        mCopyTask = t;
    }

    /**
     * The refusal callback onComplete(4) runs on the caller's thread. The copy's own callbacks run
     * on the new thread. The flag is set to true before the thread starts, so an earlier
     * stopCopyTask does not cancel this copy.
     */
    public static void startCopyTask(final File src, final File dst, final CopyListener listener) {
        if (mCopyTask != null) {
            Log.e(TAG, "copyFileOnNew() - copyTask is already running!");
            if (listener != null) {
                listener.onComplete(4);
            }
            return;
        }
        mCopyTaskRunning = true;
        mCopyTask = new Thread(new Runnable() {
            @Override
            public void run() {
                copyFile(src, dst, listener);
                setCopyTask(null);
            }
        });
        mCopyTask.start();
    }

    /**
     * Uses the same slot as startCopyTask, so only one copy of either kind runs at a time.
     * stopCopyTask has no effect here, because copyFileOverQ never reads the flag.
     */
    public static void startCopyTaskOverQ(final Context context, final int mimeType, final String filePath, final File src, final File dst, final CopyListener listener) {
        if (mCopyTask != null) {
            Log.e(TAG, "copyFileOnNew() - copyTask is already running!");
            if (listener != null) {
                listener.onComplete(4);
            }
            return;
        }
        mCopyTaskRunning = true;
        mCopyTask = new Thread(new Runnable() {
            @Override
            public void run() {
                copyFileOverQ(context, mimeType, filePath, src, dst, listener);
                setCopyTask(null);
            }
        });
        mCopyTask.start();
    }

    /**
     * Only clears the flag. A copy started by startCopyTask sees it after its next chunk and ends
     * with onComplete(2).
     */
    public static void stopCopyTask() {
        Log.d(TAG, "stopCopyTask()");
        mCopyTaskRunning = false;
    }

    public static void copyFile(File src, File dst) {
        copyFile(src, dst, null);
    }

    /**
     * Copies in 1 KiB chunks. The reported total comes from src.length() cast to int. The listener
     * receives onComplete(0) only when the loop ends normally; any exception, including
     * cancellation, leads to onComplete(2) after both streams are closed.
     */
    public static void copyFile(File src, File dst, CopyListener listener) {
        Log.d(TAG, "copyFile");
        InputStream in = null;
        OutputStream out = null;
        boolean completed = false;
        try {
            int length = (int) src.length();
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            long lastTime = System.currentTimeMillis();
            int total = 0;
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
                total += len;
                // report progress at most every 20 ms
                long now = System.currentTimeMillis();
                if (now == lastTime || now - lastTime >= 20) {
                    if (listener != null) {
                        listener.onProgress(total, length);
                    }
                    lastTime = now;
                }
                // Cancellation applies only on the thread held in mCopyTask, so a direct call on
                // any other thread runs to the end. Throwing here takes the catch path, which
                // leaves completed false.
                if (!mCopyTaskRunning && Thread.currentThread() == mCopyTask) {
                    throw new InterruptedException();
                }
            }
            // Sends one final report at the full length, so listeners always see 100% before
            // onComplete(0), however the 20 ms throttle fell.
            if (listener != null) {
                listener.onProgress(length, length);
            }
            if (listener != null) {
                listener.onComplete(0);
            }
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        if (!completed && listener != null) {
            listener.onComplete(2);
        }
    }

    /**
     * Inserts a pending MediaStore row under the app's folder in Pictures, Movies or Download,
     * chosen by the int mimeType. The MIME type is taken from the extension of filePath and the
     * display name from dst. The bytes of the file at filePath are written into the row, and dst
     * is deleted at the end. The listener receives a single full-length progress call on success,
     * then onComplete with 0 or 2.
     */
    public static void copyFileOverQ(Context context, int mimeType, String filePath, File src, File dst, CopyListener listener) {
        Log.d(TAG, "copyFileOverQ - " + filePath + ", mimeType - " + mimeType);
        // the entry stays pending in MediaStore until its content is written
        ContentValues values = new ContentValues();
        Uri uri;
        // Code 3 selects the Images collection, codes 4 and 10 select Video, and every other code
        // selects Downloads.
        if (mimeType == 3) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, dst.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(filePath));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ZZALTOK");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            // Below API 29 no row is inserted, and uri stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        } else if (mimeType == 4 || mimeType == 10) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, dst.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(filePath));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/ZZALTOK");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        } else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, dst.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(filePath));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/ZZALTOK");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        }

        File file = new File(filePath);
        InputStream in = null;
        FileOutputStream out = null;
        ParcelFileDescriptor descriptor = null;
        int result = 2;
        try {
            // Mode "rwt" opens the row's file for writing and truncates it, so any earlier content
            // is replaced.
            descriptor = context.getContentResolver().openFileDescriptor(uri, "rwt");
            int length = (int) file.length();
            in = new FileInputStream(file);
            // The whole file is read into memory before writing, so memory use peaks at the file's
            // size.
            byte[] bytes = getBytes(in);
            out = new FileOutputStream(descriptor.getFileDescriptor());
            out.write(bytes);
            out.flush();
            out.close();
            in.close();
            descriptor.close();
            context.getContentResolver().update(uri, values, null, null);
            if (listener != null) {
                listener.onProgress(length, length);
            }
            // Set only after the write and the row update have both succeeded; any earlier
            // exception leaves result at 2.
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception e) {
                }
            }
            // Runs on both success and failure, so every inserted row has IS_PENDING set back to
            // 0. dst is then deleted whether or not the copy worked.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            if (uri != null) {
                context.getContentResolver().update(uri, values, null, null);
            }
            if (dst.exists()) {
                dst.delete();
            }
        }
        if (listener != null) {
            listener.onComplete(result);
        }
    }


    /**
     * Only failure to open src reaches the caller as FileNotFoundException. Failures to open dst
     * or to write are caught and logged. Closing the output twice, in the try and in the finally,
     * has no further effect on a FileOutputStream.
     */
    public static void copyLower(File src, File dst) throws FileNotFoundException {
        Log.e(TAG, "copyLower() src-> " + src.getAbsolutePath() + ", dest-> " + dst.getAbsolutePath());
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "copyLower() error-> " + e.getMessage());
            } finally {
                out.close();
            }
            in.close();
        } catch (Exception e) {
            Log.e(TAG, "copyLower() error-> " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * try-with-resources closes both streams, and any error is only logged, so the caller cannot
     * see whether the copy finished.
     */
    public static void copy(File sourceFile, File destFile) {
        Log.d(TAG, "copy() src-> " + sourceFile.getAbsolutePath() + ", dest-> " + destFile.getAbsolutePath());
        try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            Log.e(TAG, "copy() error-> " + e.getMessage());
        }
    }

    /**
     * Reads until end of stream in 1 KiB chunks and returns every byte. The input stream is left
     * open, so the caller must close it.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byte[] bytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return bytes;
    }

    /**
     * When MimeTypeMap has no extension for mimeType, the text after "/" in the resolver's type is
     * used, e.g. "image/heic" gives "heic". The extension is used only when the Uri has no usable
     * display name. In that case the file is named from DateUtil.toFormatString(), the last path
     * segment and the extension. The file goes to download folder 0.
     */
    public static String copyUriTo(Context context, Uri src, String mimeType) {
        Log.d(TAG, "copyUriTo() - uri: " + src + ", mimeType: " + mimeType);
        try {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String extension = mime.getExtensionFromMimeType(mimeType);
            Log.d(TAG, "copyUriTo - extension : " + extension);

            if (extension == null) {
                String type = context.getContentResolver().getType(src);
                extension = type.substring(type.lastIndexOf("/") + 1);
            }

            String fileName = toBaseName(uriToFileName(context, src));
            String destPath = getDownloadDir(context, 0, true);
            if (TextUtils.isEmpty(fileName)) {
                destPath += DateUtil.toFormatString() + "_" + src.getLastPathSegment() + "." + extension;
            } else {
                destPath += fileName;
            }

            Log.d(TAG, "copyUriTo/destPath - " + destPath);
            File dest = new File(destPath);
            // If a file with that name is already there, it is reused without copying, so a
            // different source with the same display name returns the earlier file's path.
            if (!dest.exists()) {
                copyFile(context, src, dest);
            }
            return destPath;

        } catch (Exception e) {
            Log.e(TAG, "copyUriTo/ERROR!! - " + e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1 KiB chunks, and errors go to the caller. The nested finally blocks close the
     * output and then the input, even when the copy throws.
     */
    public static void copyFile(Context context, Uri src, File dest) throws IOException {
        Log.d(TAG, "copyFile() - src: " + src + ", dst: " + dest.getAbsolutePath());
        InputStream in = context.getContentResolver().openInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.flush();
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Creates the parent folders first, so archives without separate directory entries still
     * extract. ZipInputStream.read returns -1 at the end of the current entry, so the loop copies
     * exactly one entry.
     */
    private static void createFile(File target, ZipInputStream in) throws IOException {
        File dir = new File(target.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream foutstream = new FileOutputStream(target);
        try {
            int read = 0;
            byte[] buffers = new byte[256];
            while ((read = in.read(buffers)) > 0) {
                foutstream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            foutstream.flush();
            foutstream.close();
        }
    }

    public static void decompress(String zipFile, String targetDir) throws IOException {
        FileInputStream fis = null;
        ZipInputStream zipStream = null;
        try {
            File file = new File(zipFile);
            fis = new FileInputStream(file);
            zipStream = new ZipInputStream(fis);
            ZipEntry entry = null;
            // The trailing separator stops a sibling folder that shares the prefix from passing
            // the check. With target "/data/out", the entry "../out2/x" becomes "/data/out2/x",
            // which does not start with "/data/out/". An entry such as "./" that resolves to the
            // target folder itself is skipped too.
            String canonicalTargetDir = new File(targetDir).getCanonicalPath() + File.separator;

            while ((entry = zipStream.getNextEntry()) != null) {
                String innerFilePath = entry.getName();
                File targetFile = new File(targetDir, innerFilePath);
                // skip entries that would be extracted outside of the target dir
                if (!targetFile.getCanonicalPath().startsWith(canonicalTargetDir)) {
                    Log.e(TAG, "decompress() - skip entry outside of target dir: " + innerFilePath);
                    continue;
                }
                if (entry.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    createFile(targetFile, zipStream);
                }
            }
        } catch (Exception e) {
            // Rethrows after the finally block has closed both streams. Closing zipStream also
            // closes fis, and the second close has no further effect.
            throw e;
        } finally {
            if (zipStream != null) {
                zipStream.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * Only content Uris are queried, so a file Uri returns null. Otherwise the result is the
     * DISPLAY_NAME of the first row, or null when there is no row or reading it throws.
     */
    public static String uriToFileName(Context context, Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return fileName;
    }


    /**
     * @param url url
     * @return mime type from the extension of the url
     */
    public static String getMimeType(String url) {
        Log.d(TAG, "getMimeType - " + url);
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);

        }
        return type;
    }

    /**
     * With no MIME type given, the type is derived from path, and a failed lookup shows a toast
     * and returns false. An APK type goes to installApk and returns true. Any other type is opened
     * with ACTION_VIEW using Utils.getUriForFile, with read and write grants. If startActivity
     * throws, a toast is shown and false is returned. f is used only in the log.
     */
    public static boolean playFile(Context context, String _mimeType, String path, String f) {
        Log.d(TAG, "playFile() - f: " + f + ", _mimeType: " + _mimeType + ", path: " + path);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        File target = new File(path);

        if (_mimeType == null) {
            MimeUtil.MimeMap mimeMap = MimeUtil.getMimeType(path);
            if (mimeMap == null) {
                PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.chatting_error_not_supported_file));
                return false;
            }
            _mimeType = mimeMap.getMimeType();
        } else if (_mimeType.equals("application/vnd.android.package-archive")) {
            // Called outside the try, so an exception from installApk goes to playFile's caller
            // instead of producing the toast.
            installApk(context, target);
            return true;
        }


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri contentUri = Utils.getUriForFile(context, target);
                i.setDataAndType(contentUri, _mimeType);
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                i.setDataAndType(Utils.getUriForFile(context, target), _mimeType);
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.chatting_error_not_supported_file));
            return false;
        }
    }

    /**
     * On API 24 and above, the APK is shared through the FileProvider authority given here, using
     * ACTION_INSTALL_PACKAGE and a read grant. Earlier versions use a file Uri with ACTION_VIEW
     * and the APK MIME type. startActivity is not wrapped, so its exceptions go to the caller.
     */
    public static void installApk(final Context context, File apkFile) {
        ALog.debug(TAG, "installApk()");

        Intent install;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri data = FileProvider.getUriForFile(context, "com.ti2.whowho.zzaltok.fileprovider", apkFile);
            install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            install.setData(data);
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri data = Uri.fromFile(apkFile);
            install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(data, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(install);
    }

    public static String getMusicalDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/ZZALTOK/MUSICAL/";
        if (!isDirectory(path)) {
            mkdirs(path, "getMusicalDir");
        }

        return path;
    }

    /**
     * Empties the download, data, thumbnail and musical folders. The download and musical getters
     * create their folders first, so those two always exist when checked. rmdir also removes each
     * root once it is empty, but dot-named files and the folders holding them remain.
     */
    public static void truncate(Context context) {
        Log.d(TAG, "truncate()");

        File file = new File(FileUtil.getDownloadDir(context));
        int counter = 0;
        if (file.isDirectory()) {
            counter = FileUtil.rmdir(file);
        }

        Log.d(TAG, "truncate() - dir: " + file.getAbsolutePath() + ", removed: " + counter);


        file = new File(FileUtil.getDataDir(context));
        if (file.isDirectory()) {
            counter = FileUtil.rmdir(file);
        }

        Log.d(TAG, "truncate() - dir: " + file.getAbsolutePath() + ", removed: " + counter);

        file = new File(FileUtil.getThumbnailDir(context));
        if (file.isDirectory()) {
            counter = FileUtil.rmdir(file);
        }

        Log.d(TAG, "truncate() - dir: " + file.getAbsolutePath() + ", removed: " + counter);

        file = new File(FileUtil.getMusicalDir(context));
        if (file.isDirectory()) {
            counter = FileUtil.rmdir(file);
        }

        Log.d(TAG, "truncate() - dir: " + file.getAbsolutePath() + ", removed: " + counter);

    }

    /**
     * Returns a File for the DATA column of the first row, or null when there is no cursor or no
     * row. A null DATA value makes new File throw, and that exception is caught and also ends in
     * null.
     */
    public static File geFileFromUri(Context context, Uri uri) {
        Log.d(TAG, "geFileFromUri() - uri: " + uri);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            } else {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                File file = new File(path);
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }


}
