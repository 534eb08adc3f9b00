/*
 * Wraps a video compression library so that one process-wide instance tracks a single running job.
 * compress records the source path and a fresh job token under a shared lock, then starts the
 * compression. The job's callbacks scale percent progress to the source file's byte length and
 * report completion, failure or cancellation to the caller's Listener. isCompressing and isRunning
 * read the same path slot, and cancel clears it before stopping the library's work.
 */
package com.ti2.zzaltok.common.video;

import android.content.Context;
import android.net.Uri;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.FileUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class VideoCompressManager {

    public static final String TAG = VideoCompressManager.class.getSimpleName();

    private Context mContext = null;
    /**
     * Non-null while a job holds the slot; null means idle.
     */
    private String currentPath = null;
    /**
     * Identity token of the job that last claimed the slot, compared with == in the callbacks.
     */
    private Object currentJob = null;

    /**
     * Monitor for every read and write of currentPath and currentJob.
     */
    private String __COMPRESS_LOCK__ = "L"; // 동기 로컬 락

    private static volatile VideoCompressManager sInstance;

    private VideoCompressManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's context is kept, and
     * later contexts are ignored.
     */
    public static VideoCompressManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VideoCompressManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCompressManager(context);
                }
            }
        }
        return sInstance;
    }

    public interface Listener {
        void onProgress(int curVal, int maxVal);
        void onCancelled();
        void onComplete(boolean isOk, String destPath);
    }

    /**
     * True only when f equals the running job's source path; a null f returns false without taking
     * the lock.
     */
    public boolean isCompressing(String f) {
        if (f == null)
            return false;
        synchronized (__COMPRESS_LOCK__) {
            return f.equals(currentPath);
        }
    }

    public boolean isRunning() {
        synchronized (__COMPRESS_LOCK__) {
            return currentPath != null;
        }
    }

    /**
     * Clears the slot before stopping the library, so isRunning turns false at once; currentJob is
     * left unchanged.
     */
    public void cancel() {
        Log.d(TAG, "cancel() - currentPath: " + currentPath);

        synchronized (__COMPRESS_LOCK__) {
            this.currentPath = null;
        }
        VideoCompressor.cancel();
    }

    /**
     * A quality of 1 selects HIGH with a 3,000,000 bitrate, and any other value selects MEDIUM
     * with 2,000,000; f is only logged.
     */
    public void compress(String origPath, String destPath, int quality, Listener listener, String f) {
        Log.d(TAG, "compress() - f: " + f + ", currentPath: " + currentPath + ", origPath: " + origPath + ", destPath: " + destPath + ", quality: " + quality);

        VideoQuality videoQuality = (quality == 1) ? VideoQuality.HIGH : VideoQuality.MEDIUM;
        // Progress values are scaled to this byte length, cast to int.
        final int total = (int) FileUtil.getFileLength(origPath);

        // A new object on each call, so its identity marks exactly this job.
        final Object job = new Object();
        synchronized (__COMPRESS_LOCK__) {
            // A running job is cancelled and replaced; cancel re-enters this same lock, which Java
            // monitors allow.
            if (currentPath != null) {
                Log.e(TAG, "compress() - already running!");
                cancel();
            }
            currentPath = origPath;
            currentJob = job;
        }

        CompressionListener compressionListener = new CompressionListener() {

            // Time the last progress report was forwarded; 0 means none has been sent yet.
            public long previousTime = 0;

            @Override
            public void onStart() {
                Log.d(TAG, "onStart() - currentPath: " + currentPath + ", origPath: " + origPath + ", destPath: " + destPath);
                // Compression start
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess() - currentPath: " + currentPath + ", origPath: " + origPath + ", destPath: " + destPath);
                // On Compression success
                synchronized (__COMPRESS_LOCK__) {
                    // The slot is cleared only if it still holds this job, so a late
                    // callback from a replaced job does not mark a newer job as finished.
                    if (currentPath != null && currentJob == job) {
                        currentPath = null;
                    }
                }
                // Reports full progress (total, total) before completion, because throttling may
                // have dropped the last update.
                if (listener != null) {
                    listener.onProgress(total, total);
                    listener.onComplete(true, destPath);
                }
            }

            @Override
            public void onFailure(@NotNull String failureMessage) {
                Log.d(TAG, "onFailure() - currentPath: " + currentPath + ", origPath: " + origPath + ", destPath: " + destPath + ", error: " + failureMessage);
                // On Failure

                synchronized (__COMPRESS_LOCK__) {
                    if (currentPath != null && currentJob == job) {
                        currentPath = null;
                    }
                }
                if (listener != null) {
                    // When the library rejects the job because the bitrate is too low, the call
                    // still counts as a success and hands back the original path, so the caller
                    // uses the uncompressed file.
                    if (failureMessage.equals("The provided bitrate is smaller than what is needed for compression try to set isMinBitRateEnabled to false")) {
                        listener.onComplete(true, origPath);                           // 그냥 원본 사용
                    }
                    else {
                        listener.onComplete(false, null);
                    }
                }
            }

            @Override
            public void onProgress(float percent) {
                Log.d(TAG, "onProgress() - origPath: " + origPath + ", destPath: " + destPath + ", value: " + percent);

                int curVal;
                // For example, total 10,000,000 and percent 37.5 give 3,750,000; anything above
                // 100 percent is clamped to total.
                curVal = (int) (total * (percent / 100.f));
                if (curVal > total) {
                    curVal = total;
                }

                // Report progress at most every 100 ms
                long currentTime = System.currentTimeMillis();
                // The first update always goes out; later ones within 100 ms of the last sent one
                // are dropped.
                if (previousTime == 0 || (currentTime - previousTime) >= 100) {
                    if (listener != null) {
                        listener.onProgress(curVal, total);
                    }
                    previousTime = currentTime;
                }
            }

            @Override
            public void onCancelled() {
                Log.d(TAG, "onCancelled() - currentPath: " + currentPath + ", origPath: " + origPath + ", destPath: " + destPath);
                // On Cancelled

                synchronized (__COMPRESS_LOCK__) {
                    if (currentPath != null && currentJob == job) {
                        currentPath = null;
                    }
                }
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        };

        // The bitrate, the last argument, follows the same quality choice as videoQuality.
        Configuration configuration = new Configuration(
                videoQuality,
                true,
                false,
                null,
                null,
                videoQuality == VideoQuality.HIGH ? 3000000 : 2000000
        );

        // Compresses the file at origPath, given as a file Uri, into destPath and reports through
        // compressionListener.
        VideoCompressorExt.start(
                mContext,
                Uri.fromFile(new File(origPath)),
                null,
                destPath,
                null,
                compressionListener,
                configuration
        );
    }
}
