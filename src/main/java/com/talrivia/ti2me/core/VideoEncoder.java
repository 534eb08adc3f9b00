/*
 * Runs an Android MediaCodec video encoder behind a Ti2MeComponent with one input and one output
 * node, and drives it entirely from the component's listener callbacks. OnConfigure stores the
 * config meta; a STARTED state change calls start(), which builds the MediaFormat in init() from
 * that meta and the input meta, starts the codec, registers its buffer arrays with the component
 * and spawns readProc. Raw frames enter through OnInBufferRequest, which dequeues an input index,
 * and OnInBufferPush, which queues it with a synthetic timestamp. readProc pulls encoded buffers
 * and pushes them downstream by index, and the component hands them back through
 * OnOutBufferRelease. The volatile mStopflag gates every path; readProc stops and releases the
 * codec itself on exit, and stop() waits for that with a timeout.
 */
package com.talrivia.ti2me.core;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {
    /**
     * The constructor appends its name argument to this log tag, so each instance logs under its
     * own tag.
     */
    private String TAG = "JVEncoder";

    /**
     * Upper bound used by stop() when joining readProc; after 3000 ms mCodec is dropped even if
     * the thread is still running.
     */
    private static int CODEC_RELEASE_TIMEOUT_MS = 3000;
    /**
     * Never assigned here, so it keeps Java's default of 0. dequeueInputBuffer in
     * OnInBufferRequest therefore polls without blocking, and its retry loop spins until a buffer
     * frees up or mCodec becomes null.
     */
    private static int CODEC_TIMEOUT;

    // Color formats tried in order by selectColorFormat
    public static final int[] ENCODER_COLOR_FORMATS = {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar};
    /**
     * A vendor color format value that MediaCodecInfo does not define as a constant; only fmt2str
     * uses it, to label it in the codec list log.
     */
    public final static int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;

    /**
     * Set by DestoryProc once codec.stop() returns; __stop polls it to bound its wait.
     */
    private boolean mDestoryComplete = false;
    /**
     * True whenever the encoder is not running. It is volatile because readProc and the
     * component's callback threads read it while start/stop write it.
     */
    private volatile boolean mStopflag = true;
    private boolean mComponentStarted = false;
    /**
     * True only while OnInBufferRequest is inside dequeueInputBuffer under the codec's monitor;
     * __stop waits on that monitor until it clears.
     */
    private boolean mStopPending = false;

    private int mFps = 0;
    /**
     * Synthetic presentation time in microseconds, advanced by 1000000 / mFps per pushed frame; at
     * 30 fps each frame adds 33333 µs.
     */
    private long mPts = 0;

    private Ti2MeComponent mComponent = null;
    private Ti2MeFormat mConfigMeta = null;

    private MediaCodec mCodec = null;
    private boolean mUseHighProfile = false;

    private Thread mThread;
    private Thread mDestoryThread;

    /**
     * Placeholder size; init() overwrites both with the input meta's size, and OnInErrorPush
     * compares against them to detect a resolution change.
     */
    private int mWidth = 320;
    private int mHeight = 240;
    /**
     * Applied only by the next init(); the kBitrateMode command changes it without touching a
     * running codec.
     */
    private int mBitrateMode =  MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

    /**
     * Arrays the component addresses by index, matching the indices MediaCodec returns from its
     * dequeue calls.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;

    /**
     * Wall-clock time of the last timer-driven sync frame request; readProc resets it to 0 so the
     * first check fires at once.
     */
    public long mPrev = 0;

    /**
     * Changes the bitrate of a running codec through setParameters, with no reconfigure. An
     * IllegalStateException, thrown when the codec is not executing, is only logged.
     */
    private void changeBitrate(int br) {
        Ti2Log.i(TAG, "changeBitrate");
        if (mCodec == null) {
            Ti2Log.e(TAG, "changeBitrate, mCodec is NULL!!");
            return;
        }
        try {
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, br);
            mCodec.setParameters(param);
        } catch (IllegalStateException e) {
            Ti2Log.e(TAG, "changeBitrate failed " + e);
        }
    }

    /**
     * Returns true at most once per interval. With mPrev 0 the first call always fires; with
     * interval 2, later calls fire only once more than 2000 ms have passed since the last true.
     */
    private boolean checkKeyframeRefresh(int interval_sec) {
        long cur = System.currentTimeMillis();

        if (cur - mPrev > interval_sec * 1000) {
            mPrev = cur;
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive match against every MIME type the codec lists.
     */
    private boolean codecSupportsType(MediaCodecInfo codecInfo, String mime) {
        String [] types = codecInfo.getSupportedTypes();
        for (String type : types) {
            if (mime.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the config's MIME names to the MIME strings MediaCodec expects; H264 and H263 get new
     * names, the rest pass through unchanged. Any other input yields a sentinel string that
     * callers pass on unchecked.
     */
    private String convertCodecMimeType(String mime) {
        String mimeType;
        if (mime.equals("video/H264")) {
            mimeType = "video/avc";
        } else if (mime.equals("video/hevc")) {
            mimeType = "video/hevc";
        } else if (mime.equals("video/H263")) {
            mimeType = "video/3gpp";
        } else if (mime.equals("video/MP4V-ES")) {
            mimeType = "video/mp4v-es";
        } else if (mime.equals("video/x-vnd.on2.vp8")) {
            mimeType = "video/x-vnd.on2.vp8";
        } else if (mime.equals("video/x-vnd.on2.vp9")) {
            mimeType = "video/x-vnd.on2.vp9";
        } else {
            Ti2Log.e(TAG, "Unsupported mime : " + mime);
            mimeType = "ERROR_UNSUPPORTED";
        }
        return mimeType;
    }

    private void createEncoder(String mime) throws IOException {
        mCodec = MediaCodec.createEncoderByType(mime);
    }

    /**
     * Returns the first encoder in MediaCodecList order that supports the type, or null. Entries
     * whose info lookup throws are skipped rather than aborting the scan.
     */
    private MediaCodecInfo findCodecForType(String mime) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo info = null;
            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Ti2Log.e(TAG, "Cannot retrieve encoder codec info :" + e);
            }

            if (info == null) {
                continue;
            }
            if (!info.isEncoder()) {
                continue;
            }
            if (!codecSupportsType(info, mime)) {
                continue;
            }
            return info;
        }
        return null;
    }

    /**
     * Reads size from input port 0 and writes it back into the config meta, so the output meta
     * published below carries the actual frame size. start() ignores the -1 return and checks
     * mCodec instead; on failure mCodec keeps its previous value.
     */
    private int init() {
        Ti2Log.i(TAG, "encoder init");
        Ti2MeFormat fmt = mComponent.getInMeta(0);
        String mime = mConfigMeta.getString("mime");
        int br = mConfigMeta.getInteger("brte");
        int fps = mConfigMeta.getInteger("frmR");
        mWidth = fmt.getInteger("widt");
        mHeight = fmt.getInteger("heig");
        mConfigMeta.setInteger("widt", mWidth);
        mConfigMeta.setInteger("heig", mHeight);
        int gop = mConfigMeta.getInteger("ifgp");
        int prof = mConfigMeta.getInteger("vprf");
        int level = mConfigMeta.getInteger("vlev");
        int color = mConfigMeta.getInteger("colf"); // color format, 0: not set

        String codec_mime = convertCodecMimeType(mime);

        Ti2Log.d(TAG, "mime:" + codec_mime + ", br:" + br + ", br mode:" + mBitrateMode +", w:" + mWidth + ", h:" + mHeight + " fps:" + fps + " gop:" + gop + "," +
            "color:" + color);


        mFps = fps;
        mComponent.setOutMeta(0, mConfigMeta);
        try {
            createEncoder(codec_mime);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        printCodecList(codec_mime);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(codec_mime, mWidth, mHeight);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, br);
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitrateMode);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // A negative GOP means one key frame per second of frames, e.g. fps 30 gives gop 30.
        gop = (gop < 0) ? fps : gop;


        // Before API 25 the interval is an integer number of seconds, rounded down and clamped to
        // at least 1: gop 45 at 30 fps gives 1. Later versions accept the float 1.5.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            int interval = gop / fps;
            interval = (interval < 1) ? 1 : interval;
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, interval);
            Ti2Log.i(TAG, "I_Frame_Interval = " + interval);
        } else {
            float interval = (float) gop / fps;
            mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, interval);
            Ti2Log.i(TAG, "I_Frame_Interval = " + interval);
        }


        // Semi-planar YUV is the default; a nonzero configured color format replaces it.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        if (color != 0) { //  color format
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, color);
        }
        // The profile branch tests the original config MIME, not the converted codec MIME.
        if (mime.equals("video/H264")) {
            if (!mUseHighProfile) {
                Ti2Log.i(TAG, "Use Baseline Profile");
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel22);
            } else {
                Ti2Log.i(TAG, "Use High Profile");
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel42);
                // High profile forces CBR, overriding any mode set through kBitrateMode.
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                mediaFormat.setInteger("intra-refresh-mode", 0);
                // Intra refresh covers 10% of the macroblocks per frame. At 1280x720 that is 80 *
                // 45 = 3600 macroblocks, so 360; the +15 rounds partial 16-pixel blocks up.
                mediaFormat.setInteger("intra-refresh-CIR-mbs", (((mWidth + 15) / 16) * ((mHeight + 15) / 16) * 10) / 100);
            }
        } else if (mime.equals("video/x-vnd.on2.vp8")) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.VP8ProfileMain);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.VP8Level_Version0);
        } else if (mime.equals("video/hevc")) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31);
        }
        // No surface and no crypto, so input arrives through the byte buffers registered in
        // start(). Exceptions from configure are not caught here.
        mCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        Ti2Log.i(TAG, "encoder init done.");
        return 0;
    }

    /**
     * Waits up to timeoutMs for readProc without checking whether it actually ended; the elapsed
     * time is only logged.
     */
    private void joinInternal(long timeoutMs) {
        boolean interrupted = false;
        long elapsedTime = SystemClock.elapsedRealtime();

        try {
            Ti2Log.i(TAG, "thread join:" + mThread);
            mThread.join(timeoutMs);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            interrupted = true;
        }
        elapsedTime = SystemClock.elapsedRealtime() - elapsedTime;
        // Re-asserts the caller's interrupt flag that join consumed.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        Ti2Log.d(TAG, "thread join done elapsed time " + elapsedTime + " ms");
    }

    /**
     * Diagnostic only: for every encoder listing the type, it logs the supported size ranges and
     * each color format with its fmt2str label.
     */
    private void printCodecList(String mimeType) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo codec = MediaCodecList.getCodecInfoAt(i);
            if (!codec.isEncoder()) {
                continue;
            }
            String[] types = codec.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities caps = codec.getCapabilitiesForType(mimeType);
                    Ti2Log.w(TAG, "Supported Widths :" + caps.getVideoCapabilities().getSupportedWidths().toString());
                    Ti2Log.w(TAG, "Supported Heights :" + caps.getVideoCapabilities().getSupportedHeights().toString());
                    int[] list = caps.colorFormats;

                    for (int iter = 0; iter < list.length; iter++) {
                        Ti2Log.w(TAG, "fmts [" + codec.getName() + " " + types[j] + "] = " + list[iter] + fmt2str(list[iter]));
                    }
                }
            }
        }
    }

    /**
     * Stop and release each have their own try, so release is still attempted when stop fails.
     * IllegalStateException from either is swallowed silently.
     */
    private void releaseCodecOnReadProc() {
        Ti2Log.d(TAG, "releasing MediaCodec on readProc thread");
        try {
            mCodec.stop();
        } catch (IllegalStateException ignore) {
        } catch (Exception e) {
            Ti2Log.e(TAG, "media encoder stop failed");
        }
        try {
            mCodec.release();
        } catch (IllegalStateException ignore) {
        } catch (Exception e) {
            Ti2Log.e(TAG, "media encoder release failed");
        }
        Ti2Log.v(TAG, "release codec done on readProc thread");
    }

    /**
     * Asks the encoder to emit a key frame soon. It is used by readProc's VP8 timer and after an
     * input format change.
     */
    private void requestSyncFrame() {
        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mCodec.setParameters(param);
        Ti2Log.i(TAG, "request syncframe");
    }

    /**
     * Picks formats in ENCODER_COLOR_FORMATS preference order, not the codec's own order, and
     * returns the first one the codec lists. Returns -1 when no encoder supports the type or none
     * match.
     */
    private Integer selectColorFormat(String mime) {
        MediaCodecInfo codec = findCodecForType(mime);
        if (codec == null) {
            return -1;
        }
        MediaCodecInfo.CodecCapabilities caps = codec.getCapabilitiesForType(mime);
        for (int cFormat : ENCODER_COLOR_FORMATS) {
            for (int format : caps.colorFormats) {
                if (format == cFormat) {
                    Ti2Log.w(TAG, "selected!! codec mime:" + mime + ", color format : " + cFormat);
                    return cFormat;
                }
            }
        }
        return -1;
    }

    /**
     * Used only by __stop after the codec has been stopped; it drops the reference so later calls
     * see a stopped encoder.
     */
    private void uninit() {
        Ti2Log.i(TAG, "encoder uninit");
        if (mCodec != null) {
            mCodec.release();
            mCodec = null;
        }
        System.gc();
    }



    /**
     * Runs codec.stop() on its own thread so __stop can give up after a fixed time instead of
     * blocking on a stuck codec.
     */
    private Runnable DestoryProc = new Runnable() {
        @Override
        public void run() {
            mDestoryComplete = false;

            try {
                mCodec.stop();
            } catch (IllegalStateException ignore) {
            } catch (Exception e) {
                Ti2Log.e(TAG, "MediaCodec destory Thread dead");
            }
            mDestoryComplete = true;
        }
    };
    private Runnable readProc = new Runnable() {
        @Override
        public void run() {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            mPrev = 0;

            String mime = mConfigMeta.getString("mime");
            int fps = mConfigMeta.getInteger("frmR");
            int gop = mConfigMeta.getInteger("ifgp");
            // Key frame period in whole seconds, clamped to 1 as in the pre-API-25 path of init().
            // Only VP8 gets these timer-driven sync requests.
            int keyframe_sec = gop / fps;
            keyframe_sec = (keyframe_sec < 1) ? 1 : keyframe_sec;
            boolean refresh = false;
            if (mime.equals("video/x-vnd.on2.vp8"))
                refresh = true;
            Ti2Log.i(TAG, "encoder run , key:" + refresh);
            while (!mStopflag && mCodec != null) {
                int index = -1;

                do {
                    try {
                        // Waits up to 10 ms (10000 µs). An IllegalStateException leaves index at
                        // -1, which equals INFO_TRY_AGAIN_LATER, so the poll simply repeats.
                        index = mCodec.dequeueOutputBuffer(bufferInfo, 10000);
                    } catch (IllegalStateException e) {
                    }
                    /* wait 10ms also encoder event check condition */
                    if (mStopflag) {
                        // A buffer dequeued after stop was requested is returned to the codec at
                        // once, so no index reaches the component after shutdown begins.
                        if (index >= 0) {
                            mCodec.releaseOutputBuffer(index, false);
                        }
                        break;
                    }
                } while (index == MediaCodec.INFO_TRY_AGAIN_LATER);

                if (mStopflag) {
                    break;
                }
                // Checked after every dequeue result, not only after output buffers, so the timer
                // still fires while output is idle.
                if (refresh && checkKeyframeRefresh(keyframe_sec)) {
                    requestSyncFrame();
                }
                if (index >= 0) {
                    // Codec config data, such as parameter sets, is tagged "conf" with frame rate
                    // and MIME so downstream can tell it from frames. The buffer stays owned by
                    // the component until OnOutBufferRelease returns its index.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Ti2MeFormat info = new Ti2MeFormat();
                        info.setInteger("conf", 1);
                        info.setInteger("frmR", mFps);
                        info.setString("mime", mime);
                        info.toArrays();
                        mComponent.pushOutBufferEx(0, index, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, info.keys, info.values);
                    } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                        Ti2MeFormat info = new Ti2MeFormat();
                        info.setInteger("sync", 1);
                        info.toArrays();
                        mComponent.pushOutBufferEx(0, index, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, info.keys, info.values);
                    } else {
                        mComponent.pushOutBuffer(0, index, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs);
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    try {
                        MediaFormat mediaFormat = mCodec.getOutputFormat();
                        Ti2Log.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED: " + mediaFormat.toString());

                        mInputBuffers = mCodec.getInputBuffers();
                        mOutputBuffers = mCodec.getOutputBuffers();
                        mComponent.registInBuffers(mInputBuffers, 0);
                        mComponent.registOutBuffers(mOutputBuffers, 0);
                    } catch (IllegalStateException e) {
                        Ti2Log.e(TAG, "getOutputFormat failed  : " + e);
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Ti2Log.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                }
            }
            // The codec is stopped and released here on exit, which is why stop() only clears the
            // reference.
            releaseCodecOnReadProc();
        }
    };
    /**
     * Returns a label with a leading ", " so it appends directly to a log line; unknown formats
     * yield a single space.
     */
    private String fmt2str(int fmt) {
        String str = " ";
        switch (fmt) {
            case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitRGB565:
                str = ", COLOR_Format16bitRGB565";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitRGB888:
                str = ", COLOR_Format24bitRGB888";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitBGRA8888:
                str = ", COLOR_Format32bitBGRA8888";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888:
                str = ", COLOR_Format32bitARGB8888";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                str = ", COLOR_FormatYUV420Planar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                str = ", COLOR_FormatYUV420PackedPlanar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                str = ", COLOR_FormatYUV420SemiPlanar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                str = ", COLOR_FormatYUV420PackedSemiPlanar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888:
                str = ", COLOR_Format32bitABGR8888";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                str = ", COLOR_TI_FormatYUV420PackedSemiPlanar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                str = ", COLOR_FormatSurface";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                str = ", COLOR_FormatYUV420Flexible";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                str = ", COLOR_QCOM_FormatYUV420SemiPlanar";
                break;
            case COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m:
                str = ", COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m";
                break;
        }
        return str;
    }

    public VideoEncoder(String name) {

        if (name != null)
            TAG += name;

        // All codec control flows through these callbacks, invoked by the component from its own
        // threads.
        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {
            /* parameter
             * changebps
             * kBitrateMode
             * kSelectColorFmt
             * kMimeType
             */
            @Override
            public int OnCommand(Ti2MeComponent component, Ti2MeFormat meta) {
                if (meta == null) {
                    Ti2Log.e(TAG, "OnCommand meta null");
                    return -1;
                }
                // A valid bitrate change returns immediately, so any other keys in the same meta
                // are ignored. A value of -1 skips it.
                if (meta.containsKey("changebps")) {
                    int br = meta.getInteger("changebps");
                    if (br != -1) {
                        Ti2Log.i(TAG, "OnCommand changebps: " + meta.getInteger("changebps"));
                        changeBitrate(br);
                        return 0;
                    }
                }
                // bitrate mode 0:CQ 1:VBR 2:CBR
                if (meta.containsKey("kBitrateMode")) {
                    int bitrate_mode = meta.getInteger("kBitrateMode");
                    if (bitrate_mode != -1) {
                        // Values other than 0 and 1 are logged as CBR but stored as given; the
                        // mode takes effect only at the next start.
                        String bitrate_name = (bitrate_mode == 0) ? "CQ" : ((bitrate_mode == 1) ? "VBR" : "CBR");
                        Ti2Log.i(TAG, "OnCommand bitrate mode: " + bitrate_mode + "(" + bitrate_name + ")");
                        mBitrateMode = bitrate_mode;
                    }
                }
                // Only the key's presence matters, and its value is just logged. The lookup uses
                // kMimeType and returns the chosen format or -1 to the caller.
                if (meta.containsKey("kSelectColorFmt")) {
                    String mime = meta.getString("kMimeType");
                    String mime_codec = convertCodecMimeType(mime);
                    Ti2Log.i(TAG, "OnCommand kSelectColorFmt: " + meta.getInteger("kSelectColorFmt"));
                    return selectColorFormat(mime_codec);
                }
                return 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent component, Ti2MeFormat meta) {
                Ti2Log.i(TAG, "OnConfigure " + meta);
                // Keeps the reference; init() and readProc read it at each start, and init()
                // writes the frame size into it.
                mConfigMeta = meta;
                return 0;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent component, int port, int index, int offset, int size, long pts, Ti2MeFormat info) {
                // The component's pts and info are ignored; timestamps come from the running
                // counter, which advances even when the push is dropped after stop.
                mPts += (1000 * 1000) / mFps;
                if (mStopflag) {
                    return 0;
                }
                mCodec.queueInputBuffer(index, offset, size, mPts, 0);
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent component, int port, int IMT) {
                if (mStopflag) {
                    return Integer.MIN_VALUE;
                }

                // Locks the codec object captured in a local, the same monitor __stop waits on.
                // The loop repeats until an input index is available or stop() clears mCodec.
                while (true) {
                    MediaCodec codec = mCodec;
                    if (codec == null) {
                        break;
                    }
                    synchronized (codec) {
                        mStopPending = true;
                        int idx = -1;
                        try {
                            idx = codec.dequeueInputBuffer(CODEC_TIMEOUT);
                        } catch (IllegalStateException e) {
                        }
                        mStopPending = false;
                        // Wakes __stop if it is waiting for this dequeue to finish.
                        codec.notifyAll();
                        if (idx >= 0) {
                            return idx;
                        }
                    }
                }
                return Integer.MIN_VALUE;
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent component, int port, int err) {
                Ti2Log.i(TAG, "OnInErrorPush err=" + err + ", INFO_FORMAT_CHANGED:-1112");
                // TODO eos handle
                if (err == -1011) { // EOS
                } else if (err == -1112) {
                    // On a format change, the encoder is restarted only when the input size
                    // differs from the one init() used. Either way a sync frame is then requested,
                    // so the next output is a key frame.
                    synchronized (mComponent) {
                        Ti2MeFormat fmt = mComponent.getInMeta(0);
                        int w = fmt.getInteger("widt");
                        int h = fmt.getInteger("heig");
                        if ((mWidth != w) || (mHeight != h)) {
                            stop();
                            start();
                        }
                    }
                    if (mCodec != null) {
                        requestSyncFrame();
                    }
                }
                return 0;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent component, int port, int idx) {
                // After stop the codec is owned and released by readProc, so late returns from the
                // component are dropped.
                if (mStopflag) {
                    return;
                }
                mCodec.releaseOutputBuffer(idx, false);
            }

            @Override
            public int OnStateChange(Ti2MeComponent component, int state) {
                Ti2Log.i(TAG, "OnStateChanged " + state);
                switch (state) {
                    case Ti2MeComponent.STATE_STARTED:
                        mComponentStarted = true;
                        start();
                        break;
                    case Ti2MeComponent.STATE_STOPPING:
                        stop();
                        mComponentStarted = false;
                        break;
                }
                return 0;
            }
        };

        // A null name falls back to a default component name; the log tag stays unsuffixed.
        if (name == null) {
            name = "VideoEncoder";
        }
        mComponent = new Ti2MeComponent(name, listener);
        mComponent.setInNodes(1);
        mComponent.setOutNodes(1);
    }

    /**
     * An alternative shutdown that waits without a bound for readProc, then for any pending input
     * dequeue, then stops the codec on DestoryProc's thread for at most 2 s, and finally releases
     * it via uninit().
     */
    public synchronized void __stop() {
        Ti2Log.i(TAG, "encoder stop");
        if (mCodec == null && mStopflag) {
            Ti2Log.e(TAG, "encoder already stop");
            return;
        }
        mStopflag = true;
        mUseHighProfile = false;
        if (mCodec == null) {
            Ti2Log.e(TAG, "Error ~ Codec is null");
            return;
        }
        try {
            mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (mCodec) {
            try {
                // wait while an input buffer request holds the codec
                while (mStopPending) {
                    mCodec.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // stop the codec on a separate thread, waiting at most 2 seconds
        mDestoryThread = new Thread(DestoryProc);
        mDestoryThread.start();
        long sysTime = System.currentTimeMillis();
        long maxWaitingTime = sysTime + 2000;
        // Polls every 20 ms, roughly 100 times before the 2000 ms deadline.
        while (!mDestoryComplete) {
            if (maxWaitingTime > System.currentTimeMillis()) {
                Ti2Log.d(TAG, "wait to destory MediaCodec");
                SystemClock.sleep(20);
            } else {
                break;
            }
        }
        if (!mDestoryComplete) {
            // Sets the calling thread's interrupt flag when the helper thread did not finish
            // within the deadline.
            Thread.currentThread().interrupt();
        }

        uninit();
        Ti2Log.i(TAG, "encoder stop done");
    }

    public boolean isStarted() {
        return !mStopflag;
    }

    /**
     * After this, mComponent is null, so a later start() or init() would fail on it.
     */
    public void release() {
        mComponent.release();
        mComponent = null;
    }

    /**
     * Read at the next init(); both stop paths reset it to false, so it must be set again before
     * every restart.
     */
    public void setUseHighProfile(boolean use) {
        mUseHighProfile = use;
    }

    /**
     * Synchronized with stop() and __stop(). The flags are reset before init() so the callbacks
     * accept work as soon as the codec exists. Returns Integer.MIN_VALUE when no configuration has
     * arrived or no codec was created.
     */
    public synchronized int start() {
        if (mConfigMeta == null) {
            Ti2Log.e(TAG, "encoder start, mConfigMeta is NULL!!");
            return Integer.MIN_VALUE;
        }
        mStopflag = false;
        mStopPending = false;
        mDestoryComplete = false;
        init();
        Ti2Log.i(TAG, "encoder start");
        if (mCodec == null) {
            Ti2Log.e(TAG, "encoder start, mCodec is NULL!!");
            return Integer.MIN_VALUE;
        }
        try {
            // A failed codec start is only logged, and setup continues.
            mCodec.start();
        } catch (IllegalStateException e) {
            Ti2Log.e(TAG, "encoder start, codec.start() IllegalStateException!");
        }
        mInputBuffers = mCodec.getInputBuffers();
        mOutputBuffers = mCodec.getOutputBuffers();
        mComponent.registInBuffers(mInputBuffers, 0);
        mComponent.registOutBuffers(mOutputBuffers, 0);
        // The read thread starts last, after the codec is running and its buffers are registered.
        mThread = new Thread(readProc);
        mThread.start();
        Ti2Log.i(TAG, "encoder start done.");
        return 0;
    }

    public synchronized void stop() {
        Ti2Log.i(TAG, "encoder stop");
        // A second call, or a call before start(), returns here.
        if (mCodec == null ||mStopflag) {
            Ti2Log.e(TAG, "encoder already stop");
            return;
        }
        // the read thread stops and releases the codec on exit
        try {
            // Setting the flag makes readProc leave within about one 10 ms poll and release the
            // codec itself.
            mStopflag = true;
            mUseHighProfile = false;
            joinInternal(CODEC_RELEASE_TIMEOUT_MS);
        } finally {
            // Cleared even if the join times out or throws; this also ends OnInBufferRequest's
            // retry loop.
            mCodec = null;
        }
        System.gc();
        Ti2Log.i(TAG, "encoder stop done");
    }
}
