package com.talrivia.ptt;

import android.graphics.Point;
import android.util.Base64;
import android.view.Surface;

import com.ti.voip.media.Device;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeFormat;
import com.talrivia.ti2me.core.VideoDecoder1;
import com.talrivia.ti2me.core.VideoEncoder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Video instance
 */
public class PTTVideo {
    private static final String TAG = "IPTTVideo";

    /**
     * video resolution enum
     */
    public enum Resolution {
        SQCIF,
        VSQCIF,
        QCIF,
        VQCIF,
        CIF,
        VCIF,
        WQVGA,
        VWQVGA,
        QVGAW,
        VQVGAW,
        QVGA,
        VQVGA,
        VGA,
        VVGA,
        HD720,
        VHD720,
        SXGA,
        VSXGA,
        HD1080,
        VHD1080
    }

    /**
     * Preview
     */
    public enum Preview {
        SURFACE,
        NONE
    }

    /**
     * Video capture type
     */
    public enum CaptureType {
        /** capture local */
        CAPTURE_LOCAL,
        /** capture remote */
        CAPTURE_REMOTE,
        /** capture picture-in-picture */
        CAPTURE_PIP,
    }

    /**
     * Camera type
     */
    public enum CameraType {
        /** Use front camera */
        FRONT_CAMERA,
        /** Use rear camera */
        REAR_CAMERA
    }

    /**
     * video codec
     */
    public enum VideoCodec {
        /** H.264 BP3.0 */
        CODEC_H264_BP30,
        /** H.264 BP2.0 */
        CODEC_H264_BP20,
        /** H.264 BP1.0 */
        CODEC_H264_BP10,
        /** H.264 HP */
        CODEC_H264_HP,
        /** HEVC */
        CODEC_HEVC,
        /** H.263 */
        CODEC_H263,
        /** MPEG4 */
        CODEC_MPEG4,
        /** VP8 */
        CODEC_VP8,
        /** VP9 */
        CODEC_VP9
    }

    /**
     * Orientation
     */
    public enum VideoOrient {
        /** 0 degree */
        ROTATION_0,
        /** 90 degree */
        ROTATION_90,
        /** 180 degree */
        ROTATION_180,
        /** 270 degree */
        ROTATION_270
    }

    /**
     * Transfer
     */
    public enum Trans {
        /** Receive */
        RX,
        /** Transmit */
        TX
    }

    private Resolution frontPreviewResolution = Resolution.QVGA;              ///< Preview Resolution.
    private Resolution rearPreviewResolution = Resolution.QVGA;               ///< Preview Resolution.

    private PTTSession mParent = null;                    ///< 상위 이벤트 전달자.
    private Ti2MeFormat mFormat = null;                           ///< Stack으로 부터 전달 받은 Properties.
    private VideoCodec mCodecType;                                 ///< Codec Type.

    private boolean mDebug = true;                                 ///< Debug 정보를 출력여부.

    private int mPayload;
    private PTTRenderer mRenderer = null;                ///< Renderer
    private VideoEncoder mEncoder = null;
    private Resolution mResolution;                          ///< Resolution
    private VideoOrient mOrentation = VideoOrient.ROTATION_0;  ///< Rotation.
    private int mSourceSSRC = 0;
    private int mRemoteSSRC = 0;
    private String mJBEncName = null;
    private int mCodecCount = 0;

    private int mFPS = 0;                                    ///< FPS.

    private VideoDecoder1.IVideoDecoder mListener = null;
    private int tiFps = 0;
    private int tiBitrate = 0;
    private int tiGop = 0;
    private int tiPacketSegmentLimit = 0;
    private boolean bCameraFirstOpen = true;

    private Object camLock = new Object();
    private int mSrtpMode = 0;
    private PTTSession.SRTP_CIPHER mCipherType = PTTSession.SRTP_CIPHER.CIPHER_NULL;
    private PTTSession.SRTP_AUTH mAuthType = PTTSession.SRTP_AUTH.SHA1_80;

    private int mRaptorDec = 0;
    private int mRaptorEnc = 0;
    private int mRepairPort = 0;

    private int mFlowId = 0;
    private int mSymbolSize = 0;
    private int mMSBL = 0;

    public long mNativeContext = 0;

    public PTTVideo(PTTSession parent) {
        this.mParent = parent;

        this.mRenderer = null;
        this.mEncoder = null;
        this.mFormat = new Ti2MeFormat();
        // The parent must be non-null. Its session id selects the native video instance held in
        // mNativeContext.
        this.mNativeContext = nativeGetVideo(this.mParent.getId());

        Ti2Log.i(TAG, "video inst=" + this.mNativeContext);
    }

    private void createEncoder() {
        if (mEncoder == null) {
            // Encoder names take the form "VE:" + hex session id + "-" + counter. For example,
            // session 0x1a on its third encoder gives "VE:1a-2". The counter only grows, so each
            // encoder created after a stop gets a new name.
            mJBEncName = "VE:";
            mJBEncName += Long.toHexString(mParent.getId());
            mJBEncName += "-";
            mJBEncName += mCodecCount++;

            mEncoder = new VideoEncoder(mJBEncName);
            // The native side is told the same name, so both sides refer to this encoder.
            nativeSetJBEncName(mJBEncName);
            Ti2Log.e(TAG, "CreateEncoder setJBEncName : " + mJBEncName);
        }
    }

    private static String getHex(byte[] raw) {
        if (raw == null) {
            return null;
        }
        final String HEXES = "0123456789ABCDEF";
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Masking keeps negative bytes in the 0..15 nibble range. High nibble first, so 0x3C
            // becomes "3C".
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt(b & 0x0F));
        }
        return hex.toString();
    }

    private PTTRenderer getRenderer() {
        if (mRenderer == null) {
            mRenderer = new PTTRenderer(mParent);
            // A listener given before the renderer existed is passed on here. setDecoderListener
            // covers the case where the renderer already exists.
            if (mListener != null) {
                mRenderer.setListener(mListener);
            }
        }
        return mRenderer;
    }

    /**
     * Returns -1 and skips the native call when the format cannot be turned into key/value arrays.
     */
    private int setCodecAndPayload(Ti2MeFormat format, int payload) {
        if (format.toArrays()) {
            return setCodecAndPayload(payload, format.keys, format.values);
        }
        return -1;
    }

    private void setParameters(Ti2MeFormat parameters) {
        if (parameters.toArrays()) {
            setParameters(parameters.keys, parameters.values);
        }
    }

    private void setResolution(Trans trans, int width, int height) {
        Ti2Log.i(TAG, "setResolution(trans:" + trans + ", width=" + width + ", height=" + height + ")");
        // TX size goes into the format and is also applied to the capture device. RX size is only
        // stored in the format.
        if (trans == Trans.TX) {
            mFormat.setInteger("widt", width);
            mFormat.setInteger("heig", height);

            PTTManager.getVideoDevice().setSourceResolution(width, height);
        } else {
            mFormat.setInteger("widr", width); // width
            mFormat.setInteger("heir", height); // height
        }
    }

    /**
     * Gets the video codec
     * @return video codec
     */
    public VideoCodec getCodec() {
        return mCodecType;
    }

    /**
     * Gets the FPS
     * @return fps
     */
    public int getFPS() {
        Ti2Log.i(TAG, "getFPS(fps=" + mFPS + ")");
        return mFPS;
    }

    /**
     * Gets the OSD Enabled
     * @return Osd Enabled / Disabled
     */
    public boolean getOsdEnabled() {
        // Any nonzero native result counts as true.
        return nativeGetOsdEnabled() == 0 ? false : true;
    }

    /**
     * Gets the Remote SSRC
     * @return ssrc
     */
    public int getRemoteSSRC() {
        return mRemoteSSRC;
    }

    /**
     * Gets the video resolution
     * @return resolution
     */
    public Resolution getResolution() {
        return mResolution;
    }

    /**
     * Gets the SRTP Local Key
     * @param cipherType cipher type
     * @return Key string
     */
    public String getSRTPLocalKey(PTTSession.SRTP_CIPHER cipherType) {
        // An unlisted cipher is logged and leaves the key length at 0, which is still passed to
        // the native call.
        int key_length = 0;
        if (cipherType == PTTSession.SRTP_CIPHER.AES_128 || cipherType == PTTSession.SRTP_CIPHER.ARIA_128) {
            key_length = 128;
        }
        else if (cipherType == PTTSession.SRTP_CIPHER.AES_192 || cipherType == PTTSession.SRTP_CIPHER.ARIA_192) {
            key_length = 192;
        }
        else if (cipherType == PTTSession.SRTP_CIPHER.AES_256 || cipherType == PTTSession.SRTP_CIPHER.ARIA_256) {
            key_length = 256;
        }
        else {
            Ti2Log.e(TAG, "No Support Cipher :" + cipherType);
        }
        return getSRTPLocalKey(key_length);
    }

    /**
     * Gets the video rotation
     * @return rotation
     */
    public VideoOrient getTxRotation() {
        return mOrentation;
    }

    /**
     * Checks whether the camera alter is active or not
     * @return true/false
     */
    public boolean isCameraAlterActive() {
        return nativeIsAlterActive() == 0 ? false : true;
    }

    /**
     * Checks whether the video started or not
     * @return true/false
     */
    public boolean isStarted() {
        boolean isStarted = nativeIsStarted() == 0 ? false : true;
        Ti2Log.i(TAG, "isStarted: session:" + Long.toHexString(mParent.getId()) + ", isStarted:" + isStarted);
        return isStarted;
    }

    /**
     * Sets the base64 encoded sprop
     * @param base64_sprop base64 encoded sprop
     */
    public void setBase64Sprop(String base64_sprop) {
        Ti2Log.i(TAG, "setBase64Sprop(sprop=" + base64_sprop + ")");

        // The sprop must contain a comma. SPS is the text before the first comma and PPS is
        // everything after it. With no comma, indexOf gives -1 and substring(0, -1) throws.
        String sps_string = base64_sprop.substring(0, base64_sprop.indexOf(","));
        String pps_string = base64_sprop.substring(base64_sprop.indexOf(",") + 1);

        ByteBuffer sps = null;
        ByteBuffer pps = null;
        try {
            sps = ByteBuffer.allocateDirect(sps_string.getBytes("US-ASCII").length);
            pps = ByteBuffer.allocateDirect(pps_string.getBytes("US-ASCII").length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sps.put(sps_string.getBytes());
        pps.put(pps_string.getBytes());

        // The native side receives the whole comma-joined string, not the split halves.
        nativeSetBase64Sprop(base64_sprop);

        // Both halves are Base64-decoded here only to log them as hex.
        Ti2Log.d("SPS:", "sps:" + sps_string + " result:" + getHex(Base64.decode(sps_string, Base64.DEFAULT)));
        Ti2Log.d("PPS:", "pps:" + pps_string + " result:" + getHex(Base64.decode(pps_string, Base64.DEFAULT)));
    }

    /**
     * Sets the bitrate
     * @param bitrate bitrate value
     */
    public void setBitrate(int bitrate) {
        Ti2Log.i(TAG, "setBitrate(bitrate=" + bitrate + ")");

        PTTManager.getVideoDevice().changeBitrate(bitrate);
        // The bitrate is changed on the device immediately and also kept in the format for the
        // next start().
        mFormat.setInteger("brte", bitrate);
    }

    /**
     * Enables or disables the alter camera
     * @param enabled Enables or disables the alter camera
     */
    public void setCameraAlterActive(boolean enabled) {
        nativeSetAlterActive(enabled);
    }

    /**
     * Sets the video codec and payload
     * @param codec codec type
     * @param payload payload
     */
    public void setCodec(VideoCodec codec, int payload) {
        Ti2Log.d(TAG, "setCodec(codec=" + codec + ",payload=" + payload + ")");

        String type = "";
        int setpayload = payload;
        if (codec.equals(VideoCodec.CODEC_H264_BP10) || codec.equals(VideoCodec.CODEC_H264_BP20) ||
                codec.equals(VideoCodec.CODEC_H264_BP30) || codec.equals(VideoCodec.CODEC_H264_HP)) {
            type = "video/H264";
        } else if (codec.equals(VideoCodec.CODEC_HEVC)) {
            type = "video/hevc";
        } else if (codec.equals(VideoCodec.CODEC_H263)) {
            type = "video/H263";

            // H.263 always uses payload 34, whatever payload is passed in.
            setpayload = 34;
        } else if (codec.equals(VideoCodec.CODEC_MPEG4)) {
            type = "video/MP4V-ES";
        } else if (codec.equals(VideoCodec.CODEC_VP8)) {
            type = "video/x-vnd.on2.vp8";
        } else if (codec.equals(VideoCodec.CODEC_VP9)) {
            type = "video/x-vnd.on2.vp9";
        }

        this.mPayload = setpayload;
        this.mCodecType = codec;
        this.mFormat.setString("mime", type);

        // The codec is sent immediately and sent again by start().
        setCodecAndPayload(this.mFormat, this.mPayload);
    }

    /**
     * Sets the decoder listener
     * @param listener listener
     */
    public void setDecoderListener(VideoDecoder1.IVideoDecoder listener) {
        Ti2Log.i(TAG, "IVideoDecoder setDecoderListener: " + listener);
        this.mListener = listener;
        if (this.mRenderer != null) {
            mRenderer.setListener(listener);
        }
    }

    /**
     * Sets the decoder surface visible
     * @param visible true/false
     */
    public boolean setDecoderSurfaceVisible(boolean visible) {
        // The renderer only exists between start() and stop(). It must be present when this is
        // called.
        mRenderer.setDecoderSurfaceVisible(visible);
        return true;
    }

    /**
     * Sets the drop corrupted packet
     * @param value true/false
     */
    public void setDropCorruptedPacket(boolean value) {
        this.nativeSetDropCorruptedPacket(value);
    }

    public void setFECEnc(int enc) {
        mRaptorEnc = enc;
    }

    public void setFECMode(int dec) {
        mRaptorDec = dec;
    }

    /**
     * Sets FEC Raptor parameter
     * @param flowId flow id
     * @param repairPort repair port
     * @param OTI_Ext OTI_Ext
     */
    public void setFECRaptorParam(int flowId, int repairPort, String OTI_Ext) {
        Ti2Log.d(TAG, "flowId =" + flowId + " OTI_Ext =" + OTI_Ext);

        if (OTI_Ext != null) {
            byte[] tmp = Base64.decode(OTI_Ext, Base64.DEFAULT);
            // OTI_Ext must decode to at least four bytes. Bytes 0-1 form the symbol size and bytes
            // 2-3 form MSBL, both as unsigned big-endian 16-bit values. For example, 0x05 0x00
            // gives 1280. When OTI_Ext is null, the previous values are kept, and they start at 0.
            mSymbolSize = (tmp[0] & 0xFF) << 8 | (tmp[1] & 0xFF);
            mMSBL = (tmp[2] & 0xFF) << 8 | (tmp[3] & 0xFF);
        }

        Ti2Log.d(TAG, "mSymbolSize = " + mSymbolSize + " mMSBL = " + mMSBL);

        mRepairPort = repairPort;
        mFlowId = flowId;

        // The decoder and encoder modes are whatever setFECMode and setFECEnc stored last, so
        // those must be called before this method.
        setFECRaptorParam(mRaptorDec, mRaptorEnc, flowId, mSymbolSize, repairPort);
    }

    /**
     * Sets the FPS
     * @param fps fps
     */
    public void setFPS(int fps) {
        // The device picks the FPS it can deliver, which may differ from the request. The selected
        // value is what gets stored.
        this.mFPS = PTTManager.getVideoDevice().setCamFPS(fps);

        // The format is only written before start, because start() is where it is sent to the
        // native side.
        if (!this.isStarted()) {
            this.mFormat.setInteger("frmR", this.mFPS);
        }
        Ti2Log.i(TAG, "setFPS(fps=" + fps + ", selectedFPS=" + this.mFPS + ")");
    }

    /**
     * Sets the I-frame(IDR) interval value
     * @param interval interval value
     */
    public void setIFrameInterval(int interval) {
        Ti2Log.d(TAG, "setIFrameInterval(interval=" + interval + ")");

        // The interval goes into the format, which is sent to the native side at start().
        mFormat.setInteger("ifgp", interval);
        tiGop = interval;
    }

    /**
     * Enables or disables the OSD
     * @param bshow osd enable
     */
    public void setOsdEnable(boolean bshow) {
        nativeSetOsdEnable(bshow);
    }

    /**
     * Sets the packet segment limit
     * @param limit limit value
     */
    public void setPacketSegmentLimit(int limit) {
        Ti2Log.i(TAG, "setPacketSegmentLimit(limit=" + limit + ")");
        this.tiPacketSegmentLimit = limit;
    }

    /**
     * Sets SRTP
     * @param localkey local key
     * @param remotekey remote key
     */
    public int setSRTP(String localkey, String remotekey) {
        // Only the mode and crypto types are logged. The values stored by setSRTPMode and
        // setSRTPCryptoType are the ones used.
        Ti2Log.i(TAG, "setSRTP: mode:" + mSrtpMode + ", chipher:" + mCipherType + ", auth:" + mAuthType);
        // Key material is not written to the log
        Ti2Log.i(TAG, "local: " + (localkey != null ? "<set>" : "null"));
        Ti2Log.i(TAG, "remote: " + (remotekey != null ? "<set>" : "null"));
        return setSRTP(mSrtpMode, mCipherType.getValue(), mAuthType.getValue(), localkey, remotekey);
    }

    /**
     * Sets the SRTP cyrpto type
     * @param cipherType cipher type
     * @param authType auth type
     * @return value
     */
    public int setSRTPCryptoType(PTTSession.SRTP_CIPHER cipherType, PTTSession.SRTP_AUTH authType) {
        // The types are only stored here. They take effect at the next setSRTP call, and this
        // method always returns 0.
        mCipherType = cipherType;
        mAuthType = authType;

        return 0;
    }

    /**
     * Sets the SRTP mode
     * @param mode: mode
     */
    public void setSRTPMode(int mode) {
        mSrtpMode = mode;
    }

    /**
     * Sets the SSRC
     * @param ssrc SSRC
     */
    public void setSSRC(int ssrc) {
        this.nativesetSSRC(ssrc);
    }

    /**
     * Sets the thumbnail stream mode.
     * @param enabled thumbnail stream mode enabled
     * @param periodicSecond period in seconds, must be positive when enabled
     */
    public void setThumbnailStreamMode(boolean enabled, int periodicSecond) {
        // Enabling requires a positive period. Disabling passes the period through unchecked.
        if (enabled && periodicSecond <= 0) {
            Ti2Log.w(TAG, "Not supported periodic Second: " + periodicSecond + " on thumbnail stream mode");
            return;
        }
        nativeSetThumbnailStreamMode(enabled, periodicSecond);
    }

    /**
     * Sets the video rotation
     * @param orient rotation
     */
    public void setTxRotation(VideoOrient orient) {
        // The native side takes the rotation as a quarter-turn count from 0 to 3, so ROTATION_270
        // becomes 3.
        int rotation = 0;

        switch (orient) {
            case ROTATION_0:
                rotation = 0;
                break;
            case ROTATION_90:
                rotation = 1;
                break;
            case ROTATION_180:
                rotation = 2;
                break;
            case ROTATION_270:
                rotation = 3;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + orient);
        }
        this.mOrentation = orient;
        nativeSetTxRotation(rotation);
    }

    /**
     * Displays the debug information
     * @param show true/false
     */
    public void showDebugString(boolean show) {
        Ti2Log.i(TAG, "showDebugString(" + show + ")");

        mDebug = show;
    }

    /**
     * Starts the video
     * @return value
     */
    public int start() {
        // Returns -1 without touching anything if the native side already reports started.
        if (isStarted() == true) {
            Ti2Log.w(TAG, "Already started");
            return -1;
        }

        // The encoder and renderer are created only if absent, so a restart after stop() builds
        // fresh ones.
        createEncoder();

        mRenderer = getRenderer();

        // Codec and payload go before the other parameters. Values put into mFormat before start()
        // reach the native side here.
        setCodecAndPayload(this.mFormat, this.mPayload);
        setParameters(this.mFormat);

        return nativeStart();
    }

    /**
     * Starts the decoder
     * @param surface surface
     * @return value
     */
    public boolean startDecoder(android.view.Surface surface) {
        if (mRenderer != null) {
            return mRenderer.startDecoder(surface);
        } else {
            Ti2Log.e(TAG, "mRenderer is null!!!");
            return false;
        }
    }

    /**
     * Starts the dummy
     */
    public void startDummy() {
        Ti2Log.i(TAG, "startDummy()");
        return;
    }

    /**
     * Starts the encoder
     */
    synchronized public void startEncoder() {
        // Start Encoder.
        if (mEncoder.isStarted() == false) {
            mEncoder.start();
        }
    }

    /**
     * Stops the video
     */
    public void stop() {
        // A session id of 0 means there is nothing to stop.
        if (mParent.getId() == 0) {
            return;
        }

        if (isStarted() == false) {
            Ti2Log.w(TAG, "Not started");
            return;
        }

        this.bCameraFirstOpen = true;

        // The native side is stopped first, then the decoder. After that the renderer and encoder
        // are released and cleared, so the next start() recreates them.
        nativeStop();
        stopDecoder();

        // This uses the same lock as stopDecoder and the synchronized encoder methods, so the
        // renderer is not released while a decoder stop runs, nor the encoder while startEncoder
        // or stopEncoder runs.
        synchronized (this) {
            if (mRenderer != null) {
                mRenderer.release();
                mRenderer = null;
            }
            if (mEncoder != null) {
                mEncoder.release();
                mEncoder = null;
            }
        }
        return;
    }

    /**
     * Stops the decoder
     */
    public void stopDecoder() {
        Ti2Log.i(TAG, "stopDecoder:" + Long.toHexString(mParent.getId()));
        synchronized (this) {
            if (mRenderer == null) {
                return;
            }
            mRenderer.stopDecoder();
        }
    }

    /**
     * Stops the dummy
     */
    public void stopDummy() {
        Ti2Log.i(TAG, "stopDummy()");

        return;
    }

    /**
     * Stops the encoder
     */
    synchronized public void stopEncoder() {
        // Stop Encoder.
        if (mEncoder.isStarted() == true) {
            mEncoder.stop();
        }
    }

    /**
     * Both SSRCs are stored here. The one-argument setSSRC only sends the source SSRC to native
     * and leaves both fields as they were, so getRemoteSSRC reflects only this method.
     */
    public void setSSRC(int sourceSSRC, int remoteSSRC) {
        this.mSourceSSRC = sourceSSRC;
        this.mRemoteSSRC = remoteSSRC;

        this.nativesetSSRC(mSourceSSRC);
        this.nativesetRemoteSSRC(mRemoteSSRC);
    }

    public void setResolution(Trans trans, Resolution res) {
        Ti2Log.i(TAG, "setResolution(res=" + res + "), trans:" + trans);
        this.mResolution = res;
        // The enum is turned into a pixel size by Device. mResolution is overwritten for both TX
        // and RX.
        Point resolution = Device.convertResolutionToWidthHeight(res);
        setResolution(trans, resolution.x, resolution.y);
    }


    private native long nativeGetVideo(long sessionId);

    private native int setCodecAndPayload(int payload, String[] keys, Object[] values);
    private native void setParameters(String[] keys, Object[] values);

    private native void setInputActive(boolean enable);
    public native void setOutputActive(boolean enable);
    private native void setRtpSenderActive(boolean enable);

    public native void setTxRtpActive(boolean enable);
    public native void setRemotePort(String ip, int port);
    public native boolean nativeSetRemoteViewVisible(boolean visible);

    private native void nativesetSSRC(int ssrc);
    private native void nativesetRemoteSSRC(int ssrc);

    private native int setSRTP(int mode, int cipher, int ath, String localkey, String remotekey);
    private native String getSRTPLocalKey(int keyLength);

    public native int getRtpReceived();
    public native int getRtpSend();
    public native int getRtpReceivedCnt();
    public native int getRtpSendCnt();

    public native int nativeIsAlterActive();
    public native void nativeSetAlterActive(boolean bshow);

    public native int nativeGetOsdEnabled();
    public native void nativeSetOsdEnable(boolean bshow);
    private native int setFECRaptorParam(int dec, int enc, int flowId, int symbolSize, int repPort);

    private native int nativeStart();
    private native void nativeStop();
    public native void nativeSetDecoderStarted(boolean started);
    private native int nativeIsStarted();

    public native void nativeSetDropCorruptedPacket(boolean value);
    public native void nativeSetTxRotation(int av_video_rotation);

    private native void nativeSetBase64Sprop(String sprop);
    public native void nativeSetJBEncName(String sprop);
    public native void nativeSetJBDecName(String sprop);
    public native void nativeSetTcpInterleaved(int interleaved);
    public native int getLocalPort(String host, int port, int timeout, String alias, String target);

    public native void nativeSetThumbnailStreamMode(boolean enable, int periodicSecond);
}
