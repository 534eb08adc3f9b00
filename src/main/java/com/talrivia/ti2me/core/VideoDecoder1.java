/*
 * Runs an Android MediaCodec video decoder as a node of a Ti2MeComponent. The component's listener
 * callbacks lend out codec input buffers and queue compressed data into them, and a reader thread
 * drains decoded frames to the configured Surface. OnConfigure stores the stream format, and when
 * the component reaches STATE_STARTED, procMessageDecoderStart checks the Surface, runs init to
 * create, configure and start the codec, and runs start to launch the reader thread.
 * procMessageDecoderStop clears the running flag, joins that thread for up to three seconds and
 * drops the codec, Surface and thread references, while uninit stops and releases the codec on a
 * helper thread. mCodecLock serializes the input callbacks with the start and stop procedures.
 */
package com.talrivia.ti2me.core;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoDecoder1 {

    /**
     * Called on the reader thread each time the codec reports a new output format, except when the
     * new size is 160x160.
     */
    public interface IVideoDecoder {
        void onVideoSizeChanged(int width, int height);
    }

    private static final String TAG = "JVDecoder";
    /**
     * Set to true by DestoryProc once stop and release have returned; uninit polls it to decide
     * whether it must release the codec itself.
     */
    private boolean        mDestoryComplete = false;
    private Ti2MeComponent mComponent;
    private MediaCodec	   mCodec = null;
    /**
     * Held by the input callbacks, procMessageDecoderStart and procMessageDecoderStop, so a buffer
     * is never dequeued or queued while the codec is being set up or torn down.
     */
    private Object         mCodecLock = new Object(); // codec sync
    private ByteBuffer[]   mInputBuffers;
    private ByteBuffer[]   mOutputBuffers;
    /**
     * Filled by OnConfigure; init reads "mime", "widt", "heig" and, for H.264 and HEVC, "csd-0"
     * and "csd-1" from it, and fails when it is still null.
     */
    public  Ti2MeFormat    mConfigMeta = null;
    private int            mWidth;
    private int            mHeight;
    private MediaFormat    mFormat = null;               // mime 타입에 따라 Codec 및 Format 설정
    private boolean        mUseSurfaceTexture = false;
    private boolean        UseBufferDirect;
    private SurfaceTexture mSurfaceTexture;
    private int[]          mTexture;
    private Surface        mSurface = null;
    private AtomicBoolean  mIsComponentStart = new AtomicBoolean(false);
    /**
     * True from start() until procMessageDecoderStop; the reader loop runs only while it is set,
     * and the input callbacks touch the codec only while it is set.
     */
    private boolean        mIsDecoderStart = false;
    public  boolean        mCondMessageSend = false;
    private String         mName = null;
    private IVideoDecoder  mListener = null;
    /**
     * Replaced by the width and height of each new output format; these defaults hold until the
     * first format change.
     */
    public  int            mSizeWidth = 480;
    public  int            mSizeHeight = 640;

    /**
     * Non-null means decoding has already been started, which is how procMessageDecoderStart
     * refuses a second start.
     */
    private Thread         mThread = null;
    private Thread         mDestoryThread = null;

    // codec release timeout in ms
    private static int CODEC_RELEASE_TIMEOUT_MS = 3000;
    /**
     * MediaCodec timeouts are in microseconds, so each input-buffer request waits at most 50000
     * us, which is 50 ms.
     */
    private static int CODEC_TIMEOUT = 50000;

    /**
     * Builds the callbacks that bridge the component and the codec, then creates the component
     * with one input node and one output node.
     */
    public VideoDecoder1 (String name) {

        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

            @Override
            public int OnConfigure(Ti2MeComponent component, Ti2MeFormat format) {
                // the codec itself is created later in init()
                Ti2Log.i(TAG + mName, "OnConfigure - init");
                mConfigMeta = format;
                return 0;
            }

            @Override
            public int OnCommand(Ti2MeComponent component, Ti2MeFormat format) {
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent component, int streamid, int mediaType) {
                synchronized (mCodecLock) {
                    // The component gets Integer.MIN_VALUE when there is no started codec, -1 when
                    // dequeueing throws, and otherwise MediaCodec's result, which is a buffer
                    // index or INFO_TRY_AGAIN_LATER after the 50 ms wait.
                    int index = Integer.MIN_VALUE;
                    if (mCodec != null && mIsDecoderStart) {
                        try {
                            index = mCodec.dequeueInputBuffer(CODEC_TIMEOUT);
                        } catch (IllegalStateException e) {
                            index = -1;
                        }
                    }
                    return index;
                }
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent component, int id, int index) {
                synchronized (mCodecLock) {
                    if (mIsDecoderStart) {
                        // Returns the buffer without rendering it; there is no null check here
                        // because mIsDecoderStart is only true while a configured codec is in
                        // place.
                        mCodec.releaseOutputBuffer(index, false);
                    }
                }
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent component, int streamid,
                                      int buffer, int offset, int size, long pts, Ti2MeFormat meta) {

                synchronized (mCodecLock) {
                    if (mIsDecoderStart) {
                        try {
                            // The buffer index is one the component obtained from
                            // OnInBufferRequest; flags are 0, so no end-of-stream or codec-config
                            // flag is ever sent from here.
                            mCodec.queueInputBuffer(buffer, offset, size, pts, 0);
                        } catch (IllegalStateException e) {
                            // do nothing when codec is released
                        }
                    }
                    return 0;

                }
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent component, int streamid, int error) {

                Ti2Log.i(TAG + mName, "OnInErrorPush err=" + error);
                return 0;
            }

            @Override
            public int OnStateChange(Ti2MeComponent component, int state){

                // Only STATE_STARTED starts anything. STATE_STOPPED just logs and STATE_STOPPING
                // only clears the component flag, so the decoder keeps running until
                // procMessageDecoderStop is called.
                switch(state) {
                    case Ti2MeComponent.STATE_STOPPED: {
                        Ti2Log.i(TAG + mName, "Decoder::Ti2MeComponent.STATE_STOPPED:");
                    }
                    break;
                    case Ti2MeComponent.STATE_STARTED:
                        mIsComponentStart.set(true);
                        procMessageDecoderStart();
                        break;
                    case Ti2MeComponent.STATE_STOPPING:
                        mIsComponentStart.set(false);
                        break;
                    default:
                        break;
                }
                return 0;
            }
        };

        Ti2Log.i(TAG + name, "this VideoDecoder : " + this);
        mComponent = new Ti2MeComponent(name, listener);
        mComponent.setInNodes(1);
        mComponent.setOutNodes(1);
        mName = name;
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so {0x3C, 0x0A} becomes
     * "3C0A"; a null array gives null.
     */
    private static String getHex(byte[] raw) {
        if (raw == null) {
            return null;
        }
        final String HEXES = "0123456789ABCDEF";
        final StringBuilder hex = new StringBuilder( 2 * raw.length );
        for ( final byte b : raw ) {
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * Stops and releases the codec the reader thread captured; both steps swallow their exceptions
     * so the thread can always finish.
     */
    private void releaseCodecOnReadProc(MediaCodec codec) {
        Ti2Log.d(TAG, "releasing MediaCodec on readProc thread");
        try {
            codec.stop();
        } catch (IllegalStateException e) {
            // ignore
        } catch (Exception e) {
            Ti2Log.e(TAG + mName, "media decoder stop failed");
        }

        try {
            codec.release();
        } catch (IllegalStateException e) {
            // ignore
        } catch (Exception e) {
            Ti2Log.e(TAG + mName, "media decoder release failed");
        }
        Ti2Log.v(TAG + mName, "stop codec done on readProc thread");
    }

    public int getInputBufferCount() {
        // Reports 1 until init has fetched the codec's input buffer array.
        return (mInputBuffers != null) ? mInputBuffers.length : 1;
    }

    public IVideoDecoder getListener() {
        return mListener;
    }

    public int getState() {
        return mComponent.getState();
    }

    public Surface getSurface() {
        return mSurface;
    }

    public int init() {
        Ti2Log.i(TAG + mName, "init");
        // The flag records whether a direct buffer exposes a backing array on this platform.
        if (ByteBuffer.allocateDirect(64).hasArray()) {
            UseBufferDirect = true;
        } else {
            UseBufferDirect = false;
        }
        String mime = null;


        // Returns Integer.MIN_VALUE when no configuration has arrived yet.
        if (mConfigMeta == null) {
            Ti2Log.e(TAG + mName, "init(), mConfigMeta is NULL!");
            return Integer.MIN_VALUE;
        }

        mime = mConfigMeta.getString("mime");
        mWidth = mConfigMeta.getInteger("widt");
        mHeight = mConfigMeta.getInteger("heig");

        Ti2Log.i(TAG + mName, "init ++ mime:" + mime + ", w:" + mWidth + ", h:" + mHeight + ", directbuf:" +UseBufferDirect);

        ByteBuffer csd0 = null;
        ByteBuffer csd1 = null;
        String     mt   = "video/x-vnd.on2.vp9";
        // Maps the component's mime names to MediaCodec types, for example "video/H264" to
        // "video/avc". Only H.264 and HEVC take parameter sets from the configuration, and any
        // other mime returns -1010 before a codec is created.
        if (mime.equals("video/H264")) {
            csd0 = mConfigMeta.getByteBuffer("csd-0");
            csd1 = mConfigMeta.getByteBuffer("csd-1");
            mt   = "video/avc";
        } else if (mime.equals("video/hevc")) {
            csd0 = mConfigMeta.getByteBuffer("csd-0");
            csd1 = mConfigMeta.getByteBuffer("csd-1");
            mt   = "video/hevc";
        } else if (mime.equals("video/H263")) {
            mt   = "video/3gpp";
        } else if (mime.equals("video/MP4V-ES")) {
            mt   = "video/mp4v-es";
        } else if (mime.equals("video/x-vnd.on2.vp8")) {
            mt   = "video/x-vnd.on2.vp8";
        } else if (mime.equals("video/x-vnd.on2.vp9")) {
            mt   = "video/x-vnd.on2.vp9";
        } else {
            Ti2Log.e(TAG + mName, "Unsupported mime : " + mime);
            return -1010;
        }

        // Announces raw I420 output at the configured size before decoding starts; the reader
        // thread replaces it once the codec reports its real output format.
        Ti2MeFormat out_format = new Ti2MeFormat();
        out_format.setString("mime", "video/raw");
        out_format.setInteger("colf", Ti2MeFormat.ColorFormat.I420);
        out_format.setInteger("widt", mWidth);
        out_format.setInteger("heig", mHeight);
        mComponent.setOutMeta(0, out_format);

        try {
            // If creation throws, mCodec keeps its old value, which is null after a stop.
            // configure then throws a NullPointerException, which the generic catch below turns
            // into Integer.MIN_VALUE.
            mCodec = MediaCodec.createDecoderByType(mt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mFormat = MediaFormat.createVideoFormat(mt, mWidth, mHeight);

        // csd-0 init
        if (csd0 != null) {
            Ti2Log.i(TAG + mName, "csd-0 init.");
            mFormat.setByteBuffer("csd-0", csd0);
        }

        // csd-1 init
        if (csd1 != null) {
            Ti2Log.i(TAG + mName, "csd-1 init.");
            mFormat.setByteBuffer("csd-1", csd1);
        }
        Ti2Log.i(TAG + mName, "mime:" + mt + ", conf w:" + mWidth + ", h:" + mHeight);

        // texture path is only used when mUseSurfaceTexture is set (false by default)
        if (mUseSurfaceTexture) {
            // create the texture
            mTexture = new int[1];
            GLES20.glGenTextures(1, mTexture, 0);
            mSurfaceTexture = new SurfaceTexture(mTexture[0]);
            mSurface = new Surface(mSurfaceTexture);
            Ti2Log.e(TAG + mName, "case texture: Not initialized remote surface.");
        } else {
            // mSurface is non-null here on the usual path, because procMessageDecoderStart calls
            // init only after it has checked that the Surface is valid.
            Ti2Log.i(TAG + mName, "case surface: Initialized remote surface:" + mSurface.isValid());
        }

        try {
            // Passing the Surface makes the codec render decoded frames to it directly, and flags
            // 0 configure a decoder rather than an encoder.
            mCodec.configure(mFormat, mSurface, null, 0);
            mCodec.start();
        } catch (MediaCodec.CodecException e) {
            // The exception's category only changes the log message; every case releases the codec
            // and returns Integer.MIN_VALUE.
            if (e.isRecoverable()) {
                Ti2Log.e(TAG, "CodecException Recoverable: " + e.getErrorCode());
            } else if (e.isTransient()) {
                Ti2Log.e(TAG, "CodecException Transient: " + e.getErrorCode());
            } else {
                Ti2Log.e(TAG, "CodecException Fatal: " + e.getErrorCode());
            }
            mCodec.release();
            return Integer.MIN_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
            if (mCodec != null) {
                mCodec.release();
            }
            return Integer.MIN_VALUE;
        }
        mInputBuffers  = mCodec.getInputBuffers();
        mOutputBuffers = mCodec.getOutputBuffers();

        // Registers the codec's input buffers as node 0's pool, so the indices from
        // OnInBufferRequest and OnInBufferPush point into these same buffers.
        mComponent.registInBuffers(mInputBuffers, 0);
        Ti2Log.v(TAG + mName, "output buffers=" + mOutputBuffers.length + "input buffers =" + mInputBuffers.length);

        return 0;
    }

    // codec destroy thread
    private Runnable DestoryProc = new Runnable() {

        @Override
        public void run(){

            // Stops and then releases mCodec, and marks completion only after release returns, so
            // uninit can tell whether the teardown finished in time.
            mDestoryComplete = false;
            try {
                mCodec.stop();
            } catch (IllegalStateException e) {

            } catch (Exception e) {
                Ti2Log.e(TAG + mName, "MediaCodec destory Thread dead");
            }

            if (mCodec != null) {
                mCodec.release();
            }
            mDestoryComplete = true;
        }
    };

    public boolean isStarted() {
        return mIsDecoderStart;
    }

    // video thread
    private Runnable readProc = new Runnable() {
        @Override
        @TargetApi(16)
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // procMessageDecoderStop clears mCodec after its wait for this thread, even when the
            // wait runs out first, so the codec this thread runs on is kept for the release at its
            // end.
            MediaCodec codec = mCodec;
            // Each pass handles one dequeue result: a frame is rendered or dropped, a format
            // change updates the output metadata and listener, or a buffer-array change refreshes
            // mOutputBuffers.
            while (mIsDecoderStart) {

                int index = -1;
                // Polls for up to 10 ms per try (10000 us) until something other than
                // INFO_TRY_AGAIN_LATER comes back, checking the flag every round so a stop is
                // noticed within about one poll. A buffer obtained just as the stop comes is
                // handed back unrendered.
                do {
                    try {
                        index = mCodec.dequeueOutputBuffer(info, 10000);
                    } catch (IllegalStateException e) {
                        // do nothing when codec is released
                    }
                    if (!mIsDecoderStart) {
                        if (index >= 0) {
                            mCodec.releaseOutputBuffer(index, false);
                        }
                        break;
                    }
                } while (index == MediaCodec.INFO_TRY_AGAIN_LATER);

                if (!mIsDecoderStart) {
                    break;
                }

                if (index >= 0) {

                    try {
                        // A frame is rendered only when its flags are exactly 0 or exactly
                        // BUFFER_FLAG_KEY_FRAME; any other value, such as a key frame that carries
                        // another flag, is returned without rendering. The continue skips the
                        // format checks below.
                        if ((info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) || (info.flags == 0)) {
                            mCodec.releaseOutputBuffer(index, true);
                        } else {
                            mCodec.releaseOutputBuffer(index, false);
                        }
                        continue;
                    } catch (IllegalStateException e) {
                        // do nothing when codec is released
                    }
                }

                // output format changed
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                    MediaFormat oformat = mCodec.getOutputFormat();
                    Ti2Log.i(TAG + mName, "INFO_OUTPUT_FORMAT_CHANGED: ");
                    Ti2Log.i(TAG + mName, oformat.toString());

                    int width = oformat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = oformat.getInteger(MediaFormat.KEY_HEIGHT);
                    int androidColorFormat = oformat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    boolean flagexp = false;

                    mSizeWidth = width;
                    mSizeHeight = height;

                    // TODO: 예외 사항들이 있다. 160x160 일 때 callback 이 불러지면 안된다.
                    if ((mSizeHeight == 160) && (mSizeWidth == 160)) {
                        Ti2Log.w(TAG + mName, "mSizeHeight == 160 && mSizeWidth==160, skip callback!!");
                        flagexp = true;
                    }
                    // slice height is only read when stride is present
                    int stride = width;
                    // Example: a 1280x720 format without a stride key leaves strd at 1280 and slht
                    // at 720.
                    int sliceheight = height;
                    try {
                        stride = oformat.getInteger(MediaFormat.KEY_STRIDE);
                        sliceheight = oformat.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
                    } catch (Exception e) {}

                    int oclrformat = Ti2MeFormat.ConvAndroidColorFormat(androidColorFormat);
                    // The converter returns 0 for a color format it cannot map; in that case the
                    // metadata falls back to I420.
                    if (oclrformat == 0) {
                        Ti2Log.w(TAG + mName, "Unknown Color Format:" + androidColorFormat);
                        oclrformat = Ti2MeFormat.ColorFormat.I420;
                    }

                    Ti2MeFormat oF = new Ti2MeFormat();
                    oF.setString("mime", "video/raw");
                    oF.setInteger("colf", oclrformat);
                    oF.setInteger("widt", width);
                    oF.setInteger("heig", height);
                    oF.setInteger("strd", stride);
                    oF.setInteger("slht", sliceheight);
                    mComponent.setOutMeta(0, oF);
                    // Pushes error code -1112 on output node 0 right after the new metadata has
                    // been set.
                    mComponent.pushOutError(0, -1112);
                    // notify size change
                    if (mListener != null && flagexp == false) {
                        mListener.onVideoSizeChanged(mSizeWidth, mSizeHeight);
                        Ti2Log.e(TAG + mName, "onVideoSizeChanged mSizeWidth:" + mSizeWidth + ",mSizeHeight:" + mSizeHeight);
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Ti2Log.i(TAG + mName, "INFO_OUTPUT_BUFFERS_CHANGED");
                    // After INFO_OUTPUT_BUFFERS_CHANGED the older array is stale, so it is fetched
                    // again.
                    mOutputBuffers = mCodec.getOutputBuffers();
                    Ti2Log.v(TAG + mName, "output buffers=" + mOutputBuffers.length);
                }
            }
            // Releases the codec captured at thread start, even if mCodec has already been cleared
            // by then.
            releaseCodecOnReadProc(codec);
        }
    };

    public void release() {
        // The component reference becomes null afterwards, so getState or any later start would
        // throw a NullPointerException.
        mComponent.release();
        mComponent = null;
    }

    public void setListener(IVideoDecoder listener) {
        mListener = listener;
    }

    /**
     * Only swaps the reference, and returns true only when it differs. A codec that is already
     * running keeps the Surface it was configured with until the next init.
     */
    public boolean setRemoteView(Surface remote) {
        Ti2Log.i(TAG + mName, "setRemoteView: pre:" + mSurface + ", cur:" + remote);
        if (mSurface != remote) {
            mSurface = remote;
            return true;
        }
        return false;
    }

    public int start() {
        Ti2Log.i(TAG + mName, "decoder start");
        // The flag is set before the thread starts so the reader loop runs from its first check;
        // the return value is always Integer.MIN_VALUE and the caller ignores it.
        mIsDecoderStart = true;
        // video read thread
        mThread = new Thread(readProc);
        mThread.start();
        Ti2Log.i(TAG + mName, "start thread:" + mThread);

        return Integer.MIN_VALUE;
    }

    /**
     * Runs under mCodecLock so no input callback reaches the codec mid-setup. It returns false for
     * an invalid or missing Surface, for a thread that is already running, or for a failed init,
     * and true once init and start have both run.
     */
    public boolean procMessageDecoderStart() {

        Ti2Log.d(TAG + mName, "procMessageDecoderStart enter.");
        synchronized (mCodecLock) {
            boolean validview = mSurface != null ? mSurface.isValid() : false;
            if (validview == false) {
                Ti2Log.i(TAG + mName, "decoder_state : Invalid view surface:" + mSurface + ", valid:" + validview);
                return false;
            }

            if (mThread != null) {
                Ti2Log.i(TAG + mName, "send DEC_STARTED+++ Already");
                return false;
            }

            Ti2Log.i(TAG + mName, "send: DEC_STARTED+++ valid:" + validview);

            // codec init
            if (init() != 0) {
                Ti2Log.e(TAG + mName, "decoder init error!!");
                return false;
            }
            start();
        }
        mDestoryComplete = false;
        Ti2Log.d(TAG + mName, "procMessageDecoderStart exit.");
        return true;
    }

    public void procMessageDecoderStop() {

        Ti2Log.d(TAG + mName, "procMessageDecoderStop enter. isStarted:" + mIsDecoderStart);

        // The flag is cleared under the lock first, so the input callbacks stop using the codec
        // and the reader thread leaves its loop and releases its captured codec. stop() then waits
        // for that thread.
        synchronized (mCodecLock) {
            try {
                if (mIsDecoderStart) {
                    Ti2Log.i(TAG + mName, "send: DEC_STOPPED");
                    mIsDecoderStart = false;
                    stop();
                } else {
                    Ti2Log.i(TAG + mName, "send: DEC_STOPPED---Already");
                }
            } finally {
                // Texture cleanup only happens on the texture path; the references are cleared in
                // every case, even if stop() throws.
                if (mUseSurfaceTexture) {
                    if (mSurface != null) {
                        mSurface.release();
                    }
                    mSurfaceTexture.release();
                    GLES20.glDeleteTextures(1, mTexture, 0);
                }
                mSurface = null;
                mCodec = null;
                mThread = null;
                mDestoryThread = null;
            }
        }
        Ti2Log.d(TAG + mName, "procMessageDecoderStop exit. isStarted:" + mIsDecoderStart);
    }

    public void stop() {

        // Joins the reader thread for up to 3000 ms; mThread has to be non-null here.
        long join_started_at_ms = SystemClock.elapsedRealtime();
        boolean interrupted = false;
        // stop
        try {
            Ti2Log.i(TAG + mName, "thread join:" + mThread);
            mThread.join(CODEC_RELEASE_TIMEOUT_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            interrupted = true;
        }

        long join_time_ms = SystemClock.elapsedRealtime() - join_started_at_ms;
        // join gives no sign of whether the thread ended, so elapsed time stands in for that. For
        // example, a thread that ends after 40 ms leaves the interrupt status alone, while a 3000
        // ms wait or an interrupted join sets the caller's interrupt status again.
        if (interrupted || join_time_ms >= CODEC_RELEASE_TIMEOUT_MS) {
            Thread.currentThread().interrupt();
        }

        Ti2Log.d(TAG + mName, "thread join done elapsed time " + join_time_ms + " ms");
    }

    public void uninit() {

        // Tears the codec down on a helper thread and polls every 20 ms for up to 2000 ms, which
        // is about 100 checks. If the helper has not finished by then, the caller's interrupt
        // status is set and mCodec is released directly.
        mDestoryThread = new Thread(DestoryProc);
        mDestoryThread.start();

        long queryUntil = System.currentTimeMillis() + 2000;
        while (!mDestoryComplete && queryUntil > System.currentTimeMillis()) {
            Ti2Log.d(TAG + mName, "wait to destory MediaCodec");
            SystemClock.sleep(20);
        }
        if (mDestoryComplete == false) {
            Thread.currentThread().interrupt();
            mCodec.release();
        }
    }
}
