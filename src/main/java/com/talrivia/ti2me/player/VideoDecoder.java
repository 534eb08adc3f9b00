/*
 * Wraps an Android MediaCodec video decoder as a Ti2MeComponent node with one input and one output
 * port. The component listener drives the lifecycle: STATE_STARTED calls startCodec, which maps
 * the input mime, configures and starts the codec, registers its buffer arrays with the component
 * and launches readProc on its own thread, and STATE_STOPPED calls stopCodec. Input moves through
 * OnInBufferRequest, which hands out a free codec input index, and OnInBufferPush, which queues
 * it. readProc dequeues decoded output and pushes it downstream, and OnOutBufferRelease returns
 * each buffer to the codec. mStopflag is shared by the callbacks and the output thread, and
 * mCodecLock serializes starting and stopping.
 */
package com.talrivia.ti2me.player;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.talrivia.ptt.PTTManager;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeComponent;
import com.talrivia.ti2me.core.Ti2MeFormat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoDecoder {
    private Ti2MeComponent mComponent = null;
    /**
     * Lookup table for bytesToHex, indexed by a nibble value from 0 to 15.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final String TAG = "PlayerVDec";
    private MediaCodec mCodec = null;
    /**
     * Held only by startCodec and stopCodec; the buffer callbacks and readProc rely on mStopflag
     * instead.
     */
    private Object mCodecLock = new Object();
    private int mWidth, mHeight;
    /**
     * True means no codec is running. It is volatile because readProc and the listener callbacks
     * read it while startCodec and stopCodec write it.
     */
    private volatile boolean mStopflag = true;
    private Thread mThread;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    public Ti2MeFormat mConfigMeta = null;
    private Surface mSurface = null;
    /**
     * When true, a fixed software decoder is chosen, the codec is configured without a surface,
     * and output buffers are released without rendering.
     */
    private boolean mUseSW = false;
    private long mTimeBase;
    private long mPrevDiff;

    /**
     * Produces two uppercase hex characters per byte, high nibble first, so {0x1F, 0xA0} becomes
     * "1FA0". Here it is used only to log codec config data.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops sign extension: byte -1 becomes 255, so v >>> 4 is 15 rather than a
            // negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The software path ignores mime and always asks for the same named codec. An IOException
     * reaches init, which returns -1010.
     */
    private void createDecoder(String mime) throws IOException {
        if (mUseSW) {
            mCodec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
        } else {
            mCodec = MediaCodec.createDecoderByType(mime);
        }
    }

    /**
     * Inverse of bytesToHex, reading two characters per byte, so "1FA0" gives {0x1F, 0xA0}. An
     * odd-length string fails at charAt(i + 1) on the last character.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Returns 0 on success or -1010 when the mime is unsupported or no decoder can be created.
     * startCodec pushes any nonzero result downstream as an error.
     */
    private int init() {
        Ti2MeFormat meta = mComponent.getInMeta(0);
        String mime;
        ByteBuffer csd0 = null, csd1 = null;
        mTimeBase = 0;
        mPrevDiff = 0;
        mime = meta.getString("mime");
        // The codec is configured at a fixed 1920x1080 whatever the input meta says; those values
        // are only logged. readProc publishes the decoder's actual size when
        // INFO_OUTPUT_FORMAT_CHANGED arrives.
        mWidth = 1920;
        mHeight = 1080;
        Ti2Log.e("PlayerVDec", "init w:" + meta.getInteger("widt") + ", h:" + meta.getInteger("heig") + ", mime:" + mime + ", surface:" + mSurface);
        // Maps the incoming names to Android MediaFormat mime strings, for example "video/H264" to
        // "video/avc" and "video/H263" to "video/3gpp". Matching is case-sensitive.
        if (mime.equals("video/H264")) {
            mime = "video/avc";
            // Codec config buffers are taken from the input meta and attached to the format below
            // only if present, so a missing one is just omitted.
            csd0 = meta.getByteBuffer("csd-0");
            csd1 = meta.getByteBuffer("csd-1");
            if (csd0 != null && csd1 != null) {
                Ti2Log.i(TAG, "VIDEO_AVC: csd0:" + bytesToHex(csd0.array()));
                Ti2Log.i(TAG, "VIDEO_AVC: csd1:" + bytesToHex(csd1.array()));
            } else {
                Ti2Log.i(TAG, "VIDEO_AVC: sprop null csd0/csd1");
                Ti2Log.i(TAG, "VIDEO_AVC: sprop null csd0/csd1");
            }
        } else if (mime.equals("video/hevc")) {
            mime = "video/hevc";
            csd0 = meta.getByteBuffer("csd-0");
            if (csd0 != null)
                Ti2Log.i(TAG, "VIDEO_HEVC: csd0:" + bytesToHex(csd0.array()));
        } else if (mime.equals("video/H263")) {
            mime = "video/3gpp";
        } else if (mime.equals("video/MP4V-ES")) {
            mime = "video/mp4v-es";
        } else if (mime.equals("video/x-vnd.on2.vp8")) {
            mime = "video/x-vnd.on2.vp8";
        } else if (mime.equals("video/x-vnd.on2.vp9")) {
            mime = "video/x-vnd.on2.vp9";
        } else return -1010; // unsupported media type

        // Output meta is published before the codec exists, so downstream first sees I420 at the
        // placeholder size.
        Ti2MeFormat outMeta = new Ti2MeFormat();
        outMeta.setString("mime", "video/raw");
        outMeta.setInteger("colf", Ti2MeFormat.ColorFormat.I420);
        outMeta.setInteger("widt", mWidth);
        outMeta.setInteger("heig", mHeight);
        mComponent.setOutMeta(0, outMeta);
        try {
            createDecoder(mime);
        } catch (IOException e) {
            e.printStackTrace();
            return -1010; // no decoder for this media type
        }
        MediaFormat format = MediaFormat.createVideoFormat(mime, mWidth, mHeight);
        if (csd0 != null) {
            format.setByteBuffer("csd-0", csd0);
        }
        if (csd1 != null) {
            format.setByteBuffer("csd-1", csd1);
        }

        // Without a surface, decoded frames stay readable in the output ByteBuffers. With one, the
        // hardware codec renders into mSurface, which may be null here if setSurface was never
        // called.
        if (mUseSW) {
            mCodec.configure(format, null, null, 0);
        } else {
            mCodec.configure(format, mSurface, null, 0);
        }
        mCodec.start();
        // Indices from dequeueInputBuffer and dequeueOutputBuffer refer into these arrays.
        // Registering them lets the component fill or read the same buffers that the callbacks
        // later queue or release by index.
        mInputBuffers = mCodec.getInputBuffers();
        mOutputBuffers = mCodec.getOutputBuffers();
        mComponent.registInBuffers(mInputBuffers, 0);
        mComponent.registOutBuffers(mOutputBuffers, 0);
        Ti2Log.v(TAG, "output buffers=" + mOutputBuffers.length + ", size=" + mOutputBuffers[0].capacity());
        return 0;
    }

    /**
     * Logs the available decoders and those supporting the specified MIME type.
     * Always returns null.
     */
    private static MediaCodecInfo selectCodec(String mime) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }
            Ti2Log.e(TAG, "" + codecInfo.getName());

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                // Comparison ignores case, so a codec listing "video/AVC" matches "video/avc".
                if (types[j].equalsIgnoreCase(mime)) {
                    Ti2Log.e(TAG, codecInfo.getName() + " matches " + mime);
                }
            }
        }
        return null;
    }

    /**
     * The Integer.MIN_VALUE result is ignored by its only caller, startCodec.
     */
    private int start() {
        Ti2Log.i(TAG, "start");
        // The flag is cleared before the thread starts so readProc's loop runs at once and the
        // buffer callbacks begin accepting work.
        mStopflag = false;
        mThread = new Thread(readProc);
        mThread.start();
        return Integer.MIN_VALUE;
    }

    /**
     * Joining before uninit makes sure readProc no longer touches the codec when it is released.
     * The thread notices the flag within one 10 ms dequeue timeout.
     */
    private void stop() {
        Ti2Log.i(TAG, "stop");
        mStopflag = true;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed. After readProc's release-failure path has already nulled mCodec, a
     * later stopCodec reaches here, mCodec.stop() throws NullPointerException, and it is ignored.
     */
    private void uninit() {
        Ti2Log.i(TAG, "uninit");
        try {
            mCodec.stop();
            mCodec.release();
        } catch (Exception e) {
        }
        mCodec = null;
        mSurface = null;
    }

    /**
     * Must come last: init, readProc and the listener callbacks all dereference mComponent, which
     * is null afterwards.
     */
    public void release() {
        Ti2Log.i(TAG, "release");
        mComponent.release();
        mComponent = null;
    }

    private Ti2MeComponent.ComponentListener componentListener = new Ti2MeComponent.ComponentListener() {
        @Override
        public int OnConfigure(Ti2MeComponent component, Ti2MeFormat meta) {
            Ti2Log.w(TAG, "OnConfigure:" + ((meta != null) ? meta.toString() : meta));
            return 0;
        }

        @Override
        public int OnStateChange(Ti2MeComponent component, int state) {
            Ti2Log.i(TAG, "OnStateChanged " + state);
            switch (state) {
                // The codec is torn down first, then both port counts are reset to one, matching
                // the constructor.
                case Ti2MeComponent.STATE_STOPPED:
                    stopCodec();
                    mComponent.setInNodes(1);
                    mComponent.setOutNodes(1);
                    break;
                case Ti2MeComponent.STATE_STARTED:
                    // Reuses whatever surface setSurface stored. stopCodec clears it, so a surface
                    // must be set again before each restart or the hardware codec is configured
                    // with null.
                    startCodec(mSurface);
                    break;
            }
            return 0;
        }

        @Override
        public int OnCommand(Ti2MeComponent component, Ti2MeFormat format) {
            return 0;
        }

        @Override
        public int OnInBufferPush(Ti2MeComponent component, int port_index, int bufferID, int offset, int length, long timestamp, Ti2MeFormat buffer_meta) {
            // Buffers are queued only while running, with no flags. Integer.MIN_VALUE tells the
            // component the push failed, either because decoding is stopped or the codec threw.
            if (!mStopflag) {
                try {
                    mCodec.queueInputBuffer(bufferID, offset, length, timestamp, 0);
                } catch (Exception e) {
                    Ti2Log.e(TAG, "OnInBufferPush:" + e.toString());
                    return Integer.MIN_VALUE;
                }
            } else {
                Ti2Log.w(TAG, "OnInBufferPush - but stopped.");
                return Integer.MIN_VALUE;
            }
            return 0;
        }

        @Override
        public void OnOutBufferRelease(Ti2MeComponent component, int port_index, int bufferID) {
            if (!mStopflag) {
                try {
                    // render=true draws the frame to the surface as the buffer goes back. Software
                    // mode only returns the buffer.
                    if (mUseSW) {
                        mCodec.releaseOutputBuffer(bufferID, false);
                    } else {
                        mCodec.releaseOutputBuffer(bufferID, true);
                    }
                } catch (Exception e) {
                    Ti2Log.e(TAG, "OnOutBufferReleased:" + e.toString());
                }
            } else {
                Ti2Log.w(TAG, "OnOutBufferReleased - stopped.");
            }
        }

        @Override
        public int OnInBufferRequest(Ti2MeComponent component, int port_index, int bufferID) {
            // The requested bufferID is ignored. The loop waits 200 ms (200000 us) per attempt
            // until a free input index appears, decoding stops, or the codec throws, then returns
            // the index or Integer.MIN_VALUE.
            while (true && !mStopflag && mCodec != null) {
                try {
                    int inIndex = mCodec.dequeueInputBuffer(200000);
                    if (inIndex >= 0) {
                        return inIndex;
                    }
                } catch (Exception e) {
                    Ti2Log.e(TAG, "dequeueInputBuffer:" + e.toString());
                    break;
                }
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public int OnInErrorPush(Ti2MeComponent component, int port_index, int error) {
            Ti2Log.d(TAG, "OnInErrorPush " + error);
            mComponent.pushOutError(0, error);
            return 0;
        }
    };

    public VideoDecoder() {
        mComponent = new Ti2MeComponent("PlayerVideoDec", componentListener);
        mComponent.setInNodes(1);
        mComponent.setOutNodes(1);
    }

    /**
     * Output loop run on mThread from start until mStopflag is set, an error occurs, or an
     * unexpected dequeue result ends it.
     */
    private Runnable readProc = new Runnable() {
        @Override
        @TargetApi(16)
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!mStopflag) {
                int buf_idx = 0;
                try {
                    do {
                        // A 10 ms timeout (10000 us) bounds how long a stop request waits while
                        // the codec has nothing to output.
                        buf_idx = mCodec.dequeueOutputBuffer(info, 10000);
                        // A buffer dequeued during shutdown is returned unrendered so it is not
                        // left held when the codec is stopped.
                        if (mStopflag) {
                            if (buf_idx>=0) {
                                Ti2Log.i(TAG, "releaseOutputBuffer0: buf_idx:"+buf_idx);
                                mCodec.releaseOutputBuffer(buf_idx, false);
                            }

                            return;
                        }
                    } while (buf_idx == MediaCodec.INFO_TRY_AGAIN_LATER);
                } catch (Exception e) {
                    // Setting the flag first makes the buffer callbacks stop using the codec
                    // before uninit releases it. The player is then notified, with 1 as the last
                    // argument here and 2 on the release-failure path below.
                    Ti2Log.e(TAG, "dequeueOutputBuffer: exception postEventFromNative: 211");
                    mStopflag = true;
                    uninit();
                    Ti2MPlayer.postEventFromNative(new WeakReference<Ti2MPlayer>(PTTManager.getPlayer()), 2, 1, 1);
                    return;
                }

                if (buf_idx >= 0) {
                    // Non-empty buffers are handed downstream and stay owned by the component
                    // until OnOutBufferRelease. Key frames carry a sync=1 meta, passed as key and
                    // value arrays built by toArrays.
                    if (info.size > 0) {
                        if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                            Ti2MeFormat _meta = new Ti2MeFormat();
                            _meta.setInteger("sync", 1);
                            _meta.toArrays();
                            mComponent.pushOutBufferEx(0, buf_idx, info.offset, info.size, info.presentationTimeUs, _meta.keys, _meta.values);
                        } else {
                            mComponent.pushOutBuffer(0, buf_idx, info.offset, info.size, info.presentationTimeUs);
                        }
                    } else {
                        // Zero-size buffers are never pushed downstream; they go straight back to
                        // the codec.
                        try {
                            Ti2Log.i(TAG, "releaseOutputBuffer1: buf_idx:"+buf_idx);
                            mCodec.releaseOutputBuffer(buf_idx, true);
                        } catch (Exception e) {
                            // Unlike the dequeue failure, this path leaves mStopflag false, so a
                            // later stopCodec still runs stop and uninit.
                            uninit();
                            Ti2Log.e(TAG, "releaseOutputBuffer1: postEventFromNative: 212");
                            Ti2MPlayer.postEventFromNative(new WeakReference<Ti2MPlayer>(PTTManager.getPlayer()), 2, 1, 2);
                            return;
                        }
                    }
                } else if (buf_idx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = mCodec.getOutputFormat();
                    Ti2Log.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED: ");
                    Ti2Log.i(TAG, newFormat.toString());
                    int newWidth = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int newHeight = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    int cCOlorFormat = newFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    // Width and height are the defaults. If KEY_STRIDE is missing, both defaults
                    // stand; if only "slice-height" is missing, the stride read is kept.
                    int stride = newWidth;
                    int sliceHeight = newHeight;
                    try {
                        stride = newFormat.getInteger(MediaFormat.KEY_STRIDE);
                        sliceHeight = newFormat.getInteger("slice-height");
                    } catch (Exception e) {

                    }
                    int colorFormat = Ti2MeFormat.ConvAndroidColorFormat(cCOlorFormat);
                    // A result of 0 means the Android format had no mapping, so I420 is assumed.
                    if (colorFormat == 0) {
                        Ti2Log.w(TAG, "Unknown Color Format");
                        colorFormat = Ti2MeFormat.ColorFormat.I420;
                    }
                    Ti2MeFormat _meta = new Ti2MeFormat();
                    _meta.setString("mime", "video/raw");
                    _meta.setInteger("colf", colorFormat);
                    _meta.setInteger("widt", newWidth);
                    _meta.setInteger("heig", newHeight);
                    _meta.setInteger("strd", stride);
                    _meta.setInteger("slht", sliceHeight);
                    mComponent.setOutMeta(0, _meta);
                    // notify downstream that the output meta has changed
                    mComponent.pushOutError(0, -1112);
                } else if (buf_idx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Ti2Log.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                    // After this event the old array is stale, so it is fetched again and
                    // re-registered so the component maps indices to the current buffers.
                    mOutputBuffers = mCodec.getOutputBuffers();
                    Ti2Log.v(TAG, "output buffers=" + mOutputBuffers.length + ", size=" + mOutputBuffers[0].capacity());
                    mComponent.registOutBuffers(mOutputBuffers, 0);
                } else {
                    // Any other negative code pushes -1011 and breaks out, ending the thread while
                    // mStopflag stays false.
                    Ti2Log.v(TAG, "outbuffer result = " + buf_idx);
                    mComponent.pushOutError(0, -1011);
                    break;
                }
            }
        }
    };

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    /**
     * The codec is initialized only when stopped, so a repeated start does not create a second
     * one. If init fails, mStopflag stays true and the error code goes downstream.
     */
    public void startCodec(Surface surface) {
        Ti2Log.i(TAG, "startCodec:" + surface);
        setSurface(surface);
        synchronized (mCodecLock) {
            if (mStopflag) {
                int ret = init();
                if (ret == 0) {
                    start();
                } else {
                    mComponent.pushOutError(0, ret);
                }
            }
        }
    }

    /**
     * Tears down only a running codec, but always clears the stored surface.
     */
    public void stopCodec() {
        synchronized (mCodecLock) {
            Ti2Log.i(TAG, "stopCodec");
            if (!mStopflag) {
                stop();
                uninit();
            }
        }
        setSurface(null);
    }
}
