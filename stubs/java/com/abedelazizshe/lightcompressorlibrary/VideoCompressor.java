// Stand-in for LightCompressor's VideoCompressor (com.github.AbedElazizShe:LightCompressor, not served): a plain stand-in that does not transcode; it copies the source video to the destination, reporting progress, so the result plays as the source does.
package com.abedelazizshe.lightcompressorlibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.abedelazizshe.lightcompressorlibrary.config.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoCompressor {

    /** The cancel flag of the job started last. */
    private static volatile AtomicBoolean sCancelled = new AtomicBoolean();

    /**
     * Reads the source (srcPath if given, else srcUri) into destPath on a worker thread. The listener is
     * called on the main thread: onStart, onProgress as the percent grows, then onSuccess, onFailure or
     * onCancelled. streamableFile and the configuration are not used by this stand-in.
     */
    public static void start(Context context, Uri srcUri, String srcPath, String destPath, String streamableFile,
                             CompressionListener listener, Configuration configuration) {
        final Handler main = new Handler(Looper.getMainLooper());
        final AtomicBoolean cancelled = new AtomicBoolean();
        sCancelled = cancelled;
        final ContentResolver resolver = context.getContentResolver();
        main.post(listener::onStart);
        new Thread(() -> {
            File dest = new File(destPath);
            try (InputStream in = srcPath != null ? new FileInputStream(srcPath) : resolver.openInputStream(srcUri);
                 OutputStream out = new FileOutputStream(dest)) {
                long total = srcPath != null ? new File(srcPath).length() : length(resolver, srcUri);
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                int reported = -1;
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled.get()) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (percent != reported) {
                        reported = percent;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
            } catch (IOException | RuntimeException e) {
                dest.delete();
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
                return;
            }
            if (cancelled.get()) {
                dest.delete();
                main.post(listener::onCancelled);
            } else {
                main.post(listener::onSuccess);
            }
        }, "VideoCompressor").start();
    }

    /** Stops the job started last; its listener gets onCancelled. */
    public static void cancel() {
        sCancelled.set(true);
    }

    private static long length(ContentResolver resolver, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r")) {
            return afd != null ? afd.getLength() : -1;
        }
    }
}
