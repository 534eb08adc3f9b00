package com.talrivia.ti2me.core;

import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 지원하는 MetaData에 대한 security 처리 필요
 * MetaData를 통해서 값을 쓰거나 읽을때 데이터에 대한 검증이 필요하다.
 */

public final class Ti2MeFormat {
    /**
     * Backing store. When built from an existing map, that map is shared rather than copied.
     */
    private Map<String, Object>  mMap ;
    /**
     * keys and values are filled only by toArrays and are stale after later set calls.
     */
    public Object[]     values;
    public String[]     keys;

    /**
     * MIME type을 정의한다.
     * TI2ME 내부에서 사용하기 위한 String type
     */
    public class MIMEType {
        /* Audio */
        public static final String AUDIO_AAC    = "audio/mp4a-latm";    // AAC MIME Type
        public static final String AUDIO_AAC_ADTS = "audio/aac-adts";   // AAC ADTS MIME Type
        public static final String AUDIO_AMR_NB = "audio/AMR";          // AMR-NB MIME Type
        public static final String AUDIO_AMR_WB = "audio/AMR-WB";       // AMR-WB MIME Type
        public static final String AUDIO_OPUS   = "audio/opus";         // OPUS MIME Type
        public static final String AUDIO_ADPCM  = "audio/ADPCM";        // ADPCM MIME Type
        public static final String AUDIO_G711_ALAW = "audio/PCMA";      // G.711 ALAW MIME Type
        public static final String AUDIO_G711_MLAW = "audio/PCMU";      // G.711 MLAW MIME Type
        public static final String AUDIO_G722   = "audio/G722";         // G722 MIME Type
        public static final String AUDIO_G729AB = "audio/G729";         // G729AB MIME Type
        public static final String AUDIO_RAW    = "audio/raw";          // RAW MIME Type
        public static final String AUDIO_SILK   = "audio/SILK";         // SILK MIME Type
        public static final String AUDIO_SPEEX  = "audio/speex";        // SPEEX MIME Type
        public static final String AUDIO_ILBC   = "audio/iLBC";         // ILBC MIME Type
        public static final String AUDIO_GSM    = "audio/GSM";          // GSM MIME Type

        /* Video */
        public static final String VIDEO_AVC    = "video/H264";         // AVC MIME Type
        public static final String VIDEO_HEVC   = "video/hevc";         // HEVC MIME Type
        public static final String VIDEO_VP8    = "video/x-vnd.on2.vp8";// VP8 MIME Type
        public static final String VIDEO_VP9    = "video/x-vnd.on2.vp9";// VP9 MIME Type
        public static final String VIDEO_H263   = "video/H263";         // H263 MIME Type
        public static final String VIDEO_MPEG4  = "video/MP4V-ES";      // MPEG4 MIME Type
        public static final String VIDEO_RAW    = "video/raw";          // RAW MIME Type
    }

    /**
     * Ti2ME Format 작업을 위한 Key 정의
     */
    // Media를 기본적으로 표현하기 위한 키 값들
    public static final String kKeyMIMEType         = "mime";
    public static final String kKeyMaxInputSize     = "inpS";
    public static final String kKeyChannelCount     = "#chn";
    public static final String kKeySampleRate       = "srte";
    public static final String kKeyBitRate          = "brte";
    public static final String kKeyWidth            = "widt";
    public static final String kKeyHeight           = "heig";
    public static final String kKeyWidthRx          = "widr";
    public static final String kKeyHeightRx         = "heir";
    public static final String kKeyStride           = "strd";
    public static final String kKeySliceHeight      = "slht";
    public static final String kKeyColorFormat      = "colf";

    //Component 전송을 위한 키 값들
    public static final String kKeyTrackID          = "trID";
    public static final String kKeyBufferID         = "bfID";
    public static final String kParamNativeSampleRate = "~nsr";
    public static final String kParamNativeFrameCount = "~nfc";

    //SEC_FEATURE 추가된 Media에 대한 정보가 담기는 키들
    public static final String kKeyCropRect         = "crop";
    public static final String kKeyRotation         = "rotA";
    public static final String kKeyIFramesGap       = "ifgp";

    //SEC_FEATURE 추가된 정보가 담기는 키
    public static final String kKeyJAudioSrc        = "jaud";
    public static final String kKeyAuthor           = "auth";
    public static final String kKeyIsUnreadable     = "unre";

    // Decoder에서 사용될 키 값들
    public static final String kKeyBufferIndex      = "jbui";

    public static final String kKeyIsADTS           = "adts";

    public static final String kKeyAudioBps         = "abps";

    public static final String kKeyChannelMask      = "chnm";

    public static final String kKeyVideoCount       = "vicn";

    //Component 간의 전송을 위한 키 값들:MetaData, Format, ExtraData
    public static final String kKeyAVCC             = "avcc";
    public static final String kKeyHVCC             = "hvcc";
    public static final String kKeyESDS             = "esds";
    public static final String kKeyD263             = "d263";
    public static final String kKeyVorbisInfo       = "vinf";
    public static final String kKeyVorbisBooks      = "vboo";
    public static final String kKeyWantsNALFragments = "NALf";
    public static final String kKeyIsSyncFrame      = "sync";
    public static final String kKeyIsCodecConfig    = "conf";
    public static final String kKeyTimeScale        = "tmsl";
    public static final String kKeyRequiresSecureBuffers = "secu";
    public static final String kKeyPlatformPrivate  = "priv";
    public static final String kKeyNotRealTime      = "ntrt";

    // Audio component keys
    public static final String kKeyAECOn           = "aeco";
    public static final String kKeyEchoTail        = "aect";
    public static final String kKeyEchoSkew        = "aecs";
    public static final String kKeyAGCOn           = "agco";
    public static final String kKeyAGCIncrement    = "agci";
    public static final String kKeyAGCDecrement    = "agcd";
    public static final String kKeyAGCLevel        = "alev";
    public static final String kKeyAGCMaxGain      = "amxg";
    public static final String kKeyNSOn            = "nson";
    public static final String kKeyNoiseSuppress   = "nsup";
    public static final String kKeyVADOn           = "vado";
    public static final String kKeyCNGOn           = "cngo";
    public static final String kKeyAMREncoderMode  = "aenm";
    public static final String kKeyAMRmodeBE       = "amrB";
    public static final String kKeyAutoLoop        = "autL";
    public static final String kKeyRecvTime        = "rcvT";
    public static final String kKeyDecodingTime    = "decT";
    public static final String kKeyDriftTime       = "dftT";
    public static final String kKeyAnchorTime      = "ancT";
    public static final String kKeyTargetTime      = "tarT";

    //Video Component 추가 key
    public static final String kKeyVideoProfile     = "vprf";
    public static final String kKeyVideoLevel       = "vlev";
    public static final String kKeyFrameRate        = "frmR";

    // Codec 추가를 위한 변수들
    public static final String kKeyDecoderComponent = "decC"; // Default Decoder Component
    public static final String kKeyCamSensorOrient  = "cseo";

    // MP4 관련 변수들
    public static final String kKeyArtist           = "arti";
    public static final String kKeyAlbum            = "albu";
    public static final String kKeyAlbumArtist      = "aart";
    public static final String kKeyDate             = "date";
    public static final String kKeyGenre            = "genr";
    public static final String kKeyTitle            = "titl";
    public static final String kKeyYear             = "year";
    public static final String kKeyAlbumArt         = "albA";
    public static final String kKeyAlbumArtMIME     = "alAM";
    public static final String kKeyComposer         = "comp";
    public static final String kKeyWriter           = "writ";
    public static final String kKeyCompilation      = "cpil";
    public static final String kKeyLocation         = "loc ";
    public static final String kKeyTextFormatData   = "text";
    public static final String kKeyDuration         = "dura";
    public static final String kKeyTime             = "time";
    public static final String kKeyDiscNumber       = "dnum";
    public static final String kKeyTrackTimeStatus  = "tktm";
    public static final String kKeyAACProfile       = "aacp";
    public static final String kKeyMediaLanguage    = "lang";
    public static final String kKey64BitFileOffset  = "fobt";
    public static final String kKeyEncoderDelay     = "encd";
    public static final String kKeyEncoderPadding   = "encp";
    public static final String kKeyCDTrackNumber    = "cdtr";
    public static final String kKeyFileType         = "ftyp";
    public static final String kKeyIsDRM            = "idrm";

    // RTP 관련 변수들
    public static final String kKeyRemoteSsrc       = "rmid";
    public static final String kKeySeqNo            = "sqno";
    public static final String kKeyPtime            = "ptme";

    // Image Encoder
    public static final String kKeyThumbnailTime    = "thbT";


    /* 변수는 "주제", 주제에 따라서 변수 이름이 결정된다.
     * 주제는 자세할 수록 좋다.
     */
    // NALU 관련
    public static final String kKey2ByteNalLength   = "2NAL";

    /* Ti2ME SEC MetaData 관련 변수들 */
    public static final String kKeySPS              = "vsps";
    public static final String kKeyPPS              = "vpps";
    public static final String kKeyAvcNalLength     = "AcNl";
    public static final String kKeyNTPTime          = "ntpT";
    public static final String kKeyIntraFrame       = "itra";

    // 영상을 편집할때 사용하는 변수들
    public static final String kKeyDisplayWidth     = "dWid"; // Display Width
    public static final String kKeyDisplayHeight    = "dHgt"; // Display Height
    public static final String kKeyValidSamples     = "valD"; // 유효한 Samples
    public static final String kKeySkipToKeyframe   = "stkf"; 
    public static final String kKeyImgRotate        = "Irot";   
    public static final String kKeyImgFlip          = "Iflp";  
    public static final String kKeyRendered         = "rend";
    public static final String kKeyX264Preset       = "xpst";

    public Ti2MeFormat() {
        mMap = new HashMap<String, Object>();
    }

    /**
     * The map is used as given, not copied. Changes through either reference show in both, and a
     * null map makes later calls throw NullPointerException.
     */
    public Ti2MeFormat(Map<String, Object> map) {
        mMap = map;
    }

    /**
     * Turns a packed code back into four characters, high byte first. For example, 0x49343230
     * gives 0x49 'I', 0x34 '4', 0x32 '2', 0x30 '0', which is "I420".
     */
    public static final String FourCCtoString(int rawString) {
        String sArray = "";

        sArray += (char)((rawString >> 24) & 0xFF);
        sArray += (char)((rawString >> 16) & 0xFF);
        sArray += (char)((rawString >>  8) & 0xFF);
        sArray += (char)((rawString      ) & 0xFF);

        return sArray;
    }

    public static final int FourCC(String cc) {
        // The code must be exactly 4 characters, each printable ASCII (32–126). This keeps every
        // character within one byte, so the shifts below never overlap.
        if(Objects.requireNonNull(cc, "FourCC cannot be null").length() != 4) {
            throw new IllegalArgumentException("FourCC must be four characters long");
        }
        for(char c: cc.toCharArray()) {
            if(c < 32 || c > 126) {
                throw new IllegalArgumentException("FourCC must be ASCII printable");
            }
        }
        int result = 0;
        for(int i = 0; i < 4; ++i) {
            // Each pass shifts the previous characters up one byte, so the first character ends in
            // the top byte. For example, "NV21" becomes 0x4E563231.
            result = (result << 8) | cc.charAt(i);
        }
        return result;
    }

    /**
     * Create media Ti2MeFormat
     */
    /**
     * Media format for a video stream.
     * @param mime The mime type of the content.
     * @param width The width of the content.
     * @param height The height of the content.
     */
    public static final Ti2MeFormat createVideoFormat(String mime, int width, int height) {
        Ti2MeFormat format = new Ti2MeFormat();
        format.setString(kKeyMIMEType, mime);
        format.setInteger(kKeyWidth, width);
        format.setInteger(kKeyHeight, height);
        return format;
    }
    /**
     * Create an audio format, specifying a sample rate and channel count, without
     * any additional information.
     * @param mime The mime type of the content.
     * @param sampleRate The sampling rate of the content.
     * @param channelCount The number of audio channels in the content.
     */
    public static final Ti2MeFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        Ti2MeFormat format = new Ti2MeFormat();
        format.setString(kKeyMIMEType, mime);
        format.setInteger(kKeySampleRate, sampleRate);
        format.setInteger(kKeyChannelCount, channelCount);
        return format;
    }

    /**
     * keys[i] and values[i] are paired, in the map's iteration order, which for a HashMap is not
     * insertion order. An empty map sets both arrays to null and returns false.
     */
    public final boolean toArrays() {
        // Set keys & values
        if(!mMap.isEmpty()) {
            this.keys = new String[mMap.size()];
            this.values = new Object[mMap.size()];

            int i = 0;
            for (Map.Entry<String, Object> entry : mMap.entrySet()) {
                this.keys[i] = entry.getKey();
                this.values[i] = entry.getValue();
                i++;
            }
            return true;
        } else {
            this.keys = null;
            this.values = null;
            return false;
        }
    }

    public final boolean containsKey(String name) {
        return mMap.containsKey(name);
    }

    public final ByteBuffer getByteBuffer(String name) {
        return (ByteBuffer)mMap.get(name);
    }

    public final float getFloat(String name) {
        // The unboxing cast throws NullPointerException when the key is absent and
        // ClassCastException unless the stored value is a Float.
        return (float)mMap.get(name);
    }

    public final int getInteger(String name) {
        if(mMap.get(name) != null) {
            // An absent key or a null value returns -1, so a stored -1 cannot be told apart from a
            // missing entry.
            return (int)mMap.get(name);
        } else {
            return -1;
        }
    }

    /**
     * A missing key already yields -1 from the one-argument form, so defaultValue is returned only
     * when the stored value is not an Integer.
     */
    public final int getInteger(String name, int defaultValue) {
        try {
            return getInteger(name);
        } catch (NullPointerException e) { /* no such field */
        } catch (ClassCastException e) { /* field of different type */
        }
        return defaultValue;
    }

    public final long getLong(String name) {
        // Requires a stored Long. A value set with setInteger throws ClassCastException here.
        return (long)mMap.get(name);
    }

    /**
     * Returns the live backing map, not a copy.
     */
    public Map<String, Object> getMap() {
        return mMap;
    }

    public final String getString(String name) {
        // Returns null when the key is absent, and throws ClassCastException if the value is not a
        // String.
        return (String)mMap.get(name);
    }

    public final void setByteBuffer(String name, ByteBuffer bytes) {
        mMap.put(name, bytes);
    }

    public final void setFloat(String name, float value) {
        // Stored boxed as Float so that getFloat's cast succeeds. Storing a Double under the same
        // key would make that cast fail.
        mMap.put(name, new Float(value));
    }

    public final void setInteger(String name, int value) {
        mMap.put(name, new Integer(value));
    }

    public final void setLong(String name, long value) {
        mMap.put(name, new Long(value));
    }

    public final void setString(String name, String value) {
        mMap.put(name, value);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }

    /**
     * Definition of the Color Format in Android at the Ti2ME.
     */
    public class ColorFormat {
        /**
         * Each constant is the FourCC of the string beside it. NV12MT is encoded as "TM12", not as
         * its own name.
         */
        public static final int I420        = 0x49343230; // "I420"
        public static final int NV12        = 0x4E563132; // "NV12"
        public static final int NV12MT      = 0x544D3132; // "TM12"
        public static final int NV21        = 0x4E563231; // "NV21"
        public static final int RGB24       = 0x52474233; // "RGB3"
        public static final int RGB32       = 0x52474234; // "RGB4"
        public static final int RGB565      = 0x52474250; // "RGBP"
    }

    /**
     * Convert Android color format to Ti2ME Color format
     */
    public static int ConvAndroidColorFormat(int colorFormat) {
        int convColorFormat = 0;

        switch(colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar :
                convColorFormat = ColorFormat.I420;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar :
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar : /* QCOM YUV420 SemiPlanar */
                convColorFormat = ColorFormat.NV12;
                break;
            case 0x7FA30C03 : /* QCOM YUV420 PackedSemiPlanar 64x32 Tile */
                convColorFormat = ColorFormat.NV12MT;
                break;
        }

        return convColorFormat;
    }
}
