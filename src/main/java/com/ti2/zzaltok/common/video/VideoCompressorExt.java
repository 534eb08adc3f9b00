package com.ti2.zzaltok.common.video;

import android.content.Context;
import android.net.Uri;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.config.Configuration;

/**
 * Entry point of video compression for VideoCompressManager: one compression at a time, started
 * through the compressor library; VideoCompressor.cancel stops it.
 */
public class VideoCompressorExt {

    public static void start(Context context, Uri srcUri, String srcPath, String destPath, String streamableFile,
                             CompressionListener listener, Configuration configuration) {
        VideoCompressor.start(context, srcUri, srcPath, destPath, streamableFile, listener, configuration);
    }
}
