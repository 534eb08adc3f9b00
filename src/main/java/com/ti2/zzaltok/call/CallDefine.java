/*
 * Holds the shared vocabulary of the call layer: integer codes, their string names, and converters
 * to the audio, video and session enums of the PTT library. Each nested class pairs int constants
 * with names and `valueOf` functions, which are used for settings strings or log text. Parsers
 * fall back to a fixed default instead of throwing, so a bad or null setting still yields a usable
 * codec, resolution or camera. Numeric server results pass first through the `...2CMD_RES_CODE`
 * mappers and then through `joinResCode2Error` or `cmdResCode2Error` to reach a popup string
 * resource id. The `NV` tables feed UI pickers through matching `to...Array` and `find...By...`
 * helpers, and no method here writes to any field.
 */
package com.ti2.zzaltok.call;

import com.ti2.zzaltok.R;
import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;

public class CallDefine
{
	public static final String TAG = "CALL";

	public static final int    INVALID_CALL_ID = -1;

	/**
	 * Same text as AUDIO_CODEC.OPUS_WB, which is also the codec every AUDIO_CODEC converter
	 * returns for unknown or null input.
	 */
	public static final String USUAL_AUDIO_CODEC = "opus-wb";
	/**
	 * The comma-separated list holds exactly the eight names declared in AUDIO_CODEC. Adding a
	 * codec there without adding it here leaves this list out of step.
	 */
	public static final String VALID_AUDIO_CODEC = "opus-nb,opus-wb,pcmu,pcma,amr-nb-oa,amr-nb-be,amr-wb-oa,amr-wb-be";
	/**
	 * Lists only the H264_BP30 name. The video parsers below fall back to other codecs, not to
	 * this one.
	 */
	public static final String VALID_VIDEO_CODEC = "h264-bp30";

	/** Audio codec */
	public static class AUDIO_CODEC
	{
		/**
		 * The codes skip 2. Both int converters send 2, or any other undefined number, to their
		 * default branch, which is Opus wideband.
		 */
		public static final int    I_OPUS_NB = 0;
		public static final int    I_OPUS_WB = 1;
		public static final int    I_PCMU = 3;
		public static final int    I_PCMA = 4;
		public static final int    I_AMR_NB_OA = 5;
		public static final int    I_AMR_NB_BE = 6;
		public static final int    I_AMR_WB_OA = 7;
		public static final int    I_AMR_WB_BE = 8;

		public static final String OPUS_NB = "opus-nb";
		public static final String OPUS_WB = "opus-wb";
		public static final String PCMU = "pcmu";
		public static final String PCMA = "pcma";
		public static final String AMR_NB_OA = "amr-nb-oa"; // octet align
		public static final String AMR_NB_BE = "amr-nb-be"; // bandwidth eff
		public static final String AMR_WB_OA = "amr-wb-oa"; // octet align
		public static final String AMR_WB_BE = "amr-wb-be"; // bandwidth eff

		/**
		 * The `default` label shares the I_OPUS_WB branch, so an undefined code falls there
		 * regardless of where it is written. For example, valueOfCodec(2) and valueOfCodec(-1)
		 * both return CODEC_OPUS_WB.
		 */
		public static PTTAudio.AudioCodec valueOfCodec(int iCodec)
		{
			switch (iCodec)
			{
				default:
				case I_OPUS_WB:
					return PTTAudio.AudioCodec.CODEC_OPUS_WB;
				case I_OPUS_NB:
					return PTTAudio.AudioCodec.CODEC_OPUS_NB;
				case I_PCMU:
					return PTTAudio.AudioCodec.CODEC_PCMU;
				case I_PCMA:
					return PTTAudio.AudioCodec.CODEC_PCMA;
				case I_AMR_WB_OA:
					return PTTAudio.AudioCodec.CODEC_AMR_WB_OA;
				case I_AMR_WB_BE:
					return PTTAudio.AudioCodec.CODEC_AMR_WB_BE;
				case I_AMR_NB_OA:
					return PTTAudio.AudioCodec.CODEC_AMR_NB_OA;
				case I_AMR_NB_BE:
					return PTTAudio.AudioCodec.CODEC_AMR_NB_BE;
			}
		}
		/**
		 * Matching ignores case, so "AMR-WB-OA" gives CODEC_AMR_WB_OA. An unknown name such as
		 * "g729" passes every test and reaches the final return. A null argument makes the first
		 * comparison throw, which is logged before the same fallback.
		 */
		public static PTTAudio.AudioCodec valueOfCodec(String strCodec)
		{
			try {
				if (strCodec.compareToIgnoreCase(OPUS_WB) == 0)
					return PTTAudio.AudioCodec.CODEC_OPUS_WB;
				if (strCodec.compareToIgnoreCase(OPUS_NB) == 0)
					return PTTAudio.AudioCodec.CODEC_OPUS_NB;
				if (strCodec.compareToIgnoreCase(PCMU) == 0)
					return PTTAudio.AudioCodec.CODEC_PCMU;
				if (strCodec.compareToIgnoreCase(PCMA) == 0)
					return PTTAudio.AudioCodec.CODEC_PCMA;
				if (strCodec.compareToIgnoreCase(AMR_WB_OA) == 0)
					return PTTAudio.AudioCodec.CODEC_AMR_WB_OA;
				if (strCodec.compareToIgnoreCase(AMR_WB_BE) == 0)
					return PTTAudio.AudioCodec.CODEC_AMR_WB_BE;
				if (strCodec.compareToIgnoreCase(AMR_NB_OA) == 0)
					return PTTAudio.AudioCodec.CODEC_AMR_NB_OA;
				if (strCodec.compareToIgnoreCase(AMR_NB_BE) == 0)
					return PTTAudio.AudioCodec.CODEC_AMR_NB_BE;
			}
			catch(Exception e) {
				// In practice only a null argument can throw inside the try. After printing the
				// trace, control continues to the default return.
				e.printStackTrace();
			}
			return PTTAudio.AudioCodec.CODEC_OPUS_WB;
		}
		/**
		 * Unlike valueOfCodec(String), this uses case-sensitive compareTo. So "opus-nb" gives
		 * I_OPUS_NB (0), while "OPUS-NB" matches nothing and gives I_OPUS_WB (1). Null input is
		 * logged and also gives 1.
		 */
		public static int valueOf(String strCodec) {
			try {
				if (strCodec.compareTo(OPUS_NB) == 0)
					return I_OPUS_NB;
				if (strCodec.compareTo(OPUS_WB) == 0)
					return I_OPUS_WB;
				if (strCodec.compareTo(PCMU) == 0)
					return I_PCMU;
				if (strCodec.compareTo(PCMA) == 0)
					return I_PCMA;
				if (strCodec.compareTo(AMR_NB_OA) == 0)
					return I_AMR_NB_OA;
				if (strCodec.compareTo(AMR_NB_BE) == 0)
					return I_AMR_NB_BE;
				if (strCodec.compareTo(AMR_WB_OA) == 0)
					return I_AMR_WB_OA;
				if (strCodec.compareTo(AMR_WB_BE) == 0)
					return I_AMR_WB_BE;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return I_OPUS_WB;
		}
		/**
		 * Undefined codes fall into the OPUS_WB branch. Consequently valueOf(valueOf(s)) returns s
		 * only for the eight defined names, and for any other s it returns "opus-wb".
		 */
		public static String valueOf(int iCodec)
		{
			switch (iCodec)
			{
				default:
				case I_OPUS_WB:
					return OPUS_WB;
				case I_OPUS_NB:
					return OPUS_NB;
				case I_PCMU:
					return PCMU;
				case I_PCMA:
					return PCMA;
				case I_AMR_WB_OA:
					return AMR_WB_OA;
				case I_AMR_WB_BE:
					return AMR_WB_BE;
				case I_AMR_NB_OA:
					return AMR_NB_OA;
				case I_AMR_NB_BE:
					return AMR_NB_BE;
			}
		}
	}

	/** Video resolution */
	public static class VIDEO_RESOLUTION
	{
		/**
		 * Codes run 0 to 17 without gaps. Each plain name takes an even code, and its V-prefixed
		 * partner takes the next odd one.
		 */
		public static final int    I_SQCIF = 0;
		public static final int    I_VSQCIF = 1;
		public static final int    I_QCIF = 2;
		public static final int    I_VQCIF = 3;
		public static final int    I_CIF = 4;
		public static final int    I_VCIF = 5;
		public static final int    I_WQVGA = 6;
		public static final int    I_VWQVGA = 7;
		public static final int    I_QVGA = 8;
		public static final int    I_VQVGA = 9;
		public static final int    I_VGA = 10;
		public static final int    I_VVGA = 11;
		public static final int    I_HD720 = 12;
		public static final int    I_VHD720 = 13;
		public static final int    I_SXGA = 14;
		public static final int    I_VSXGA = 15;
		public static final int    I_HD1080 = 16;
		public static final int    I_VHD1080 = 17;

		public static final String SQCIF = "SQCIF";
		public static final String VSQCIF = "VSQCIF";
		public static final String QCIF = "QCIF";
		public static final String VQCIF = "VQCIF";
		public static final String CIF = "CIF";
		public static final String VCIF = "VCIF";
		public static final String WQVGA = "WQVGA";
		public static final String VWQVGA = "VWQVGA";
		public static final String QVGA = "QVGA";
		public static final String VQVGA = "VQVGA";
		public static final String VGA = "VGA";
		public static final String VVGA = "VVGA";
		public static final String HD720 = "HD720";
		public static final String VHD720 = "VHD720";
		public static final String SXGA = "SXGA";
		public static final String VSXGA = "VSXGA";
		public static final String HD1080 = "HD1080";
		public static final String VHD1080 = "VHD1080";

		/**
		 * The `default` label shares the I_VGA branch. Any code outside 0 to 17, such as 18, gives
		 * PTTVideo.Resolution.VGA.
		 */
		public static PTTVideo.Resolution valueOfResolution(int iRes)
		{
			switch (iRes)
			{
				default:
				case I_VGA:
					return PTTVideo.Resolution.VGA;
				case I_VVGA:
					return PTTVideo.Resolution.VVGA;
				case I_WQVGA:
					return PTTVideo.Resolution.WQVGA;
				case I_VWQVGA:
					return PTTVideo.Resolution.VWQVGA;
				case I_HD720:
					return PTTVideo.Resolution.HD720;
				case I_VHD720:
					return PTTVideo.Resolution.VHD720;
				case I_QVGA:
					return PTTVideo.Resolution.QVGA;
				case I_VQVGA:
					return PTTVideo.Resolution.VQVGA;
				case I_CIF:
					return PTTVideo.Resolution.CIF;
				case I_VCIF:
					return PTTVideo.Resolution.VCIF;
				case I_QCIF:
					return PTTVideo.Resolution.QCIF;
				case I_VQCIF:
					return PTTVideo.Resolution.VQCIF;
				case I_SQCIF:
					return PTTVideo.Resolution.SQCIF;
				case I_VSQCIF:
					return PTTVideo.Resolution.VSQCIF;
				case I_SXGA:
					return PTTVideo.Resolution.SXGA;
				case I_VSXGA:
					return PTTVideo.Resolution.VSXGA;
				case I_HD1080:
					return PTTVideo.Resolution.HD1080;
				case I_VHD1080:
					return PTTVideo.Resolution.VHD1080;
			}
		}
		/**
		 * Each test compares the whole string ignoring case, so "vga" cannot match "VVGA" and the
		 * order of tests changes nothing but speed. For example, "hd720" gives HD720.
		 */
		public static PTTVideo.Resolution valueOfResolution(String strRes)
		{
			try {
				if (strRes.compareToIgnoreCase(SQCIF) == 0)
					return PTTVideo.Resolution.SQCIF;
				if (strRes.compareToIgnoreCase(VSQCIF) == 0)
					return PTTVideo.Resolution.VSQCIF;
				if (strRes.compareToIgnoreCase(QCIF) == 0)
					return PTTVideo.Resolution.QCIF;
				if (strRes.compareToIgnoreCase(VQCIF) == 0)
					return PTTVideo.Resolution.VQCIF;
				if (strRes.compareToIgnoreCase(CIF) == 0)
					return PTTVideo.Resolution.CIF;
				if (strRes.compareToIgnoreCase(VCIF) == 0)
					return PTTVideo.Resolution.VCIF;
				if (strRes.compareToIgnoreCase(WQVGA) == 0)
					return PTTVideo.Resolution.WQVGA;
				if (strRes.compareToIgnoreCase(VWQVGA) == 0)
					return PTTVideo.Resolution.VWQVGA;
				if (strRes.compareToIgnoreCase(QVGA) == 0)
					return PTTVideo.Resolution.QVGA;
				if (strRes.compareToIgnoreCase(VQVGA) == 0)
					return PTTVideo.Resolution.VQVGA;
				if (strRes.compareToIgnoreCase(VGA) == 0)
					return PTTVideo.Resolution.VGA;
				if (strRes.compareToIgnoreCase(VVGA) == 0)
					return PTTVideo.Resolution.VVGA;
				if (strRes.compareToIgnoreCase(HD720) == 0)
					return PTTVideo.Resolution.HD720;
				if (strRes.compareToIgnoreCase(VHD720) == 0)
					return PTTVideo.Resolution.VHD720;
				if (strRes.compareToIgnoreCase(SXGA) == 0)
					return PTTVideo.Resolution.SXGA;
				if (strRes.compareToIgnoreCase(VSXGA) == 0)
					return PTTVideo.Resolution.VSXGA;
				if (strRes.compareToIgnoreCase(HD1080) == 0)
					return PTTVideo.Resolution.HD1080;
				if (strRes.compareToIgnoreCase(VHD1080) == 0)
					return PTTVideo.Resolution.VHD1080;
			}
			catch(Exception e) {
				// Reached only when strRes is null. The trace is printed and the VGA fallback
				// below is returned.
				e.printStackTrace();
			}
			return PTTVideo.Resolution.VGA;
		}
		/**
		 * Also case-insensitive, unlike the audio valueOf(String). Unknown or null input gives
		 * I_VGA (10), so "4K" maps to 10.
		 */
		public static int valueOf(String strRes) {
			try {
				if (strRes.compareToIgnoreCase(SQCIF) == 0)
					return I_SQCIF;
				if (strRes.compareToIgnoreCase(VSQCIF) == 0)
					return I_VSQCIF;
				if (strRes.compareToIgnoreCase(QCIF) == 0)
					return I_QCIF;
				if (strRes.compareToIgnoreCase(VQCIF) == 0)
					return I_VQCIF;
				if (strRes.compareToIgnoreCase(CIF) == 0)
					return I_CIF;
				if (strRes.compareToIgnoreCase(VCIF) == 0)
					return I_VCIF;
				if (strRes.compareToIgnoreCase(WQVGA) == 0)
					return I_WQVGA;
				if (strRes.compareToIgnoreCase(VWQVGA) == 0)
					return I_VWQVGA;
				if (strRes.compareToIgnoreCase(QVGA) == 0)
					return I_QVGA;
				if (strRes.compareToIgnoreCase(VQVGA) == 0)
					return I_VQVGA;
				if (strRes.compareToIgnoreCase(VGA) == 0)
					return I_VGA;
				if (strRes.compareToIgnoreCase(VVGA) == 0)
					return I_VVGA;
				if (strRes.compareToIgnoreCase(HD720) == 0)
					return I_HD720;
				if (strRes.compareToIgnoreCase(VHD720) == 0)
					return I_VHD720;
				if (strRes.compareToIgnoreCase(SXGA) == 0)
					return I_SXGA;
				if (strRes.compareToIgnoreCase(VSXGA) == 0)
					return I_VSXGA;
				if (strRes.compareToIgnoreCase(HD1080) == 0)
					return I_HD1080;
				if (strRes.compareToIgnoreCase(VHD1080) == 0)
					return I_VHD1080;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return I_VGA;
		}
		/**
		 * Undefined codes take the VGA branch, so valueOf(-1) gives "VGA". Together with
		 * valueOf(String) this round-trips the eighteen defined names.
		 */
		public static String valueOf(int iRes)
		{
			switch (iRes)
			{
				default:
				case I_VGA:
					return VGA;
				case I_VVGA:
					return VVGA;
				case I_WQVGA:
					return WQVGA;
				case I_VWQVGA:
					return VWQVGA;
				case I_HD720:
					return HD720;
				case I_VHD720:
					return VHD720;
				case I_QVGA:
					return QVGA;
				case I_VQVGA:
					return VQVGA;
				case I_CIF:
					return CIF;
				case I_VCIF:
					return VCIF;
				case I_QCIF:
					return QCIF;
				case I_VQCIF:
					return VQCIF;
				case I_SQCIF:
					return SQCIF;
				case I_VSQCIF:
					return VSQCIF;
				case I_SXGA:
					return SXGA;
				case I_VSXGA:
					return VSXGA;
				case I_HD1080:
					return HD1080;
				case I_VHD1080:
					return VHD1080;
			}
		}
	}

	/** Video frame per second */
	public static final int[]  VIDEO_FPS = { 15, 30 };

	/** Video codec */
	public static class VIDEO_CODEC
	{
		/**
		 * Codes 0 to 7 have no gaps. The name H265 maps to the library's CODEC_HEVC constant.
		 */
		public static final int    I_H263 = 0;
		public static final int    I_H264_BP10 = 1;
		public static final int    I_H264_BP20 = 2;
		public static final int    I_H264_BP30 = 3;
		public static final int    I_H264_HP = 4;
		public static final int    I_MPEG4 = 5;
		public static final int    I_VP8 = 6;
		public static final int    I_H265 = 7;

		public static final String H263 = "h263";
		public static final String H264_BP10 = "h264-bp10";
		public static final String H264_BP20 = "h264-bp20";
		public static final String H264_BP30 = "h264-bp30";
		public static final String H264_HP = "h264-hp";
		public static final String MPEG4 = "mpeg4";
		public static final String VP8 = "vp8";
		public static final String H265 = "h265";

		/**
		 * None of the parsers in this class recognise "N/A". Passing it to valueOfCodec(String)
		 * gives CODEC_H264_BP20, and passing it to valueOf(String) gives I_H263.
		 */
		public static final String NOT_AVAILABLE = "N/A";

		/**
		 * The `default` label is attached to I_H264_BP20, not the first case. Undefined codes such
		 * as 8 or -1 therefore give CODEC_H264_BP20.
		 */
		public static PTTVideo.VideoCodec valueOfCodec(int iCodec)
		{
			switch (iCodec)
			{
				case I_H264_BP10:
					return PTTVideo.VideoCodec.CODEC_H264_BP10;
				default:
				case I_H264_BP20:
					return PTTVideo.VideoCodec.CODEC_H264_BP20;
				case I_H264_BP30:
					return PTTVideo.VideoCodec.CODEC_H264_BP30;
				case I_H263:
					return PTTVideo.VideoCodec.CODEC_H263;
				case I_H264_HP:
					return PTTVideo.VideoCodec.CODEC_H264_HP;
				case I_MPEG4:
					return PTTVideo.VideoCodec.CODEC_MPEG4;
				case I_VP8:
					return PTTVideo.VideoCodec.CODEC_VP8;
				case I_H265:
					return PTTVideo.VideoCodec.CODEC_HEVC;
			}
		}
		/**
		 * Comparisons ignore case, so "H265" gives CODEC_HEVC. Unknown names, and null after its
		 * exception is logged, return CODEC_H264_BP20.
		 */
		public static PTTVideo.VideoCodec valueOfCodec(String strCodec)
		{
			try {
				if (strCodec.compareToIgnoreCase(H264_BP10) == 0)
					return PTTVideo.VideoCodec.CODEC_H264_BP10;
				if (strCodec.compareToIgnoreCase(H264_BP20) == 0)
					return PTTVideo.VideoCodec.CODEC_H264_BP20;
				if (strCodec.compareToIgnoreCase(H264_BP30) == 0)
					return PTTVideo.VideoCodec.CODEC_H264_BP30;
				if (strCodec.compareToIgnoreCase(H263) == 0)
					return PTTVideo.VideoCodec.CODEC_H263;
				if (strCodec.compareToIgnoreCase(H264_HP) == 0)
					return PTTVideo.VideoCodec.CODEC_H264_HP;
				if (strCodec.compareToIgnoreCase(MPEG4) == 0)
					return PTTVideo.VideoCodec.CODEC_MPEG4;
				if (strCodec.compareToIgnoreCase(VP8) == 0)
					return PTTVideo.VideoCodec.CODEC_VP8;
				if (strCodec.compareToIgnoreCase(H265) == 0)
					return PTTVideo.VideoCodec.CODEC_HEVC;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return PTTVideo.VideoCodec.CODEC_H264_BP20;
		}
		/**
		 * This is the case-insensitive name-to-code direction. Its fallback for unknown or null
		 * input is I_H263 (0), so "N/A" or "av1" gives 0.
		 */
		public static int valueOf(String strCodec) {
			try {
				if (strCodec.compareToIgnoreCase(H263) == 0)
					return I_H263;
				if (strCodec.compareToIgnoreCase(H264_BP10) == 0)
					return I_H264_BP10;
				if (strCodec.compareToIgnoreCase(H264_BP20) == 0)
					return I_H264_BP20;
				if (strCodec.compareToIgnoreCase(H264_BP30) == 0)
					return I_H264_BP30;
				if (strCodec.compareToIgnoreCase(H264_HP) == 0)
					return I_H264_HP;
				if (strCodec.compareToIgnoreCase(MPEG4) == 0)
					return I_MPEG4;
				if (strCodec.compareToIgnoreCase(VP8) == 0)
					return I_VP8;
				if (strCodec.compareToIgnoreCase(H265) == 0)
					return I_H265;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return I_H263;
		}
		/**
		 * Undefined codes take the H263 branch, matching the fallback of valueOf(String).
		 */
		public static String valueOf(int iCodec)
		{
			switch (iCodec)
			{
				default:
				case I_H263:
					return H263;
				case I_H264_BP10:
					return H264_BP10;
				case I_H264_BP20:
					return H264_BP20;
				case I_H264_BP30:
					return H264_BP30;
				case I_H264_HP:
					return H264_HP;
				case I_MPEG4:
					return MPEG4;
				case I_VP8:
					return VP8;
				case I_H265:
					return H265;
			}
		}
	}

	/** Camera facing */
	public static class CAMERA_FACEING
	{
		/**
		 * Only these two codes exist. Each converter picks its own default for anything else.
		 */
		public static final int I_REAR = 0;
		public static final int I_FRONT = 1;

		public static final String REAR = "REAR";
		public static final String FRONT = "FRONT";

		/**
		 * Any code other than I_FRONT, for example 2 or -1, gives REAR_CAMERA.
		 */
		public static PTTVideo.CameraType valueOfCamera(int iCamera)
		{
			switch (iCamera)
			{
				default:
				case I_REAR:
					return PTTVideo.CameraType.REAR_CAMERA;
				case I_FRONT:
					return PTTVideo.CameraType.FRONT_CAMERA;
			}
		}
		/**
		 * The comparison is case-sensitive, so "front" matches nothing and gives REAR_CAMERA. Null
		 * is logged and also gives REAR_CAMERA.
		 */
		public static PTTVideo.CameraType valueOfCamera(String strCamera)
		{
			try {
				if (strCamera.compareTo(REAR) == 0)
					return PTTVideo.CameraType.REAR_CAMERA;
				if (strCamera.compareTo(FRONT) == 0)
					return PTTVideo.CameraType.FRONT_CAMERA;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return PTTVideo.CameraType.REAR_CAMERA;
		}
		/**
		 * The comparison is case-sensitive. Unknown input such as "front", and null after logging,
		 * return I_FRONT (1).
		 */
		public static int valueOf(String strCamera) {
			try {
				if (strCamera.compareTo(REAR) == 0)
					return I_REAR;
				if (strCamera.compareTo(FRONT) == 0)
					return I_FRONT;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return I_FRONT;
		}
		/**
		 * The `default` label shares the I_FRONT branch, so valueOf(5) gives "FRONT". Only I_REAR
		 * gives "REAR".
		 */
		public static String valueOf(int iCamera) {
			switch (iCamera) {
				case I_REAR:
					return REAR;
				default:
				case I_FRONT:
					return FRONT;
			}
		}
	}

	/** Media type */
	public static class MEDIA_TYPE
	{
		public static final int    I_AUDIO = 0;
		public static final int    I_VIDEO = 1;
		public static final int    I_BOTH  = 2;

		public static final String AUDIO = "AUDIO";
		public static final String VIDEO = "VIDEO";
		/**
		 * Joins the two single names with "|". No parser here turns this text back into I_BOTH.
		 */
		public static final String BOTH  = "AUDIO|VIDEO";

		/**
		 * Produces text only; there is no string-to-code direction for media type. An undefined
		 * code is echoed, for example 3 gives "UNK(3)".
		 */
		public static String valueOf(int iMediaType)
		{
			switch (iMediaType)
			{
				case I_AUDIO:
					return AUDIO;
				case I_VIDEO:
					return VIDEO;
				case I_BOTH:
					return BOTH;
				default:
					break;
			}
			return "UNK(" + iMediaType + ")";
		}
	}

	/** Signal type */
	public static class SIGNAL_TYPE
	{
		public static final int    I_MVP = 0;
		public static final int    I_SIP = 1;

		public static final String MVP = "MVP";
		public static final String SIP = "SIP";

		/**
		 * An undefined code such as 2 returns "UNK(2)".
		 */
		public static String valueOf(int iSignalType)
		{
			switch (iSignalType)
			{
				case I_MVP:
					return MVP;
				case I_SIP:
					return SIP;
				default:
					break;
			}
			return "UNK(" + iSignalType + ")";
		}
	}

	/** Call kind */
	public static class CALL_KIND
	{
		public static final int    I_PTT  = 0;
		public static final int    I_TEL  = 1;
		public static final int    I_CAST = 2;

		public static final String PTT  = "PTT";
		public static final String TEL  = "TEL";
		public static final String CAST = "CAST";

		/**
		 * Maps the three kinds to their names. Anything else, such as 3, returns "UNK(3)".
		 */
		public static String valueOf(int iCallKype)
		{
			switch (iCallKype)
			{
				case I_PTT:
					return PTT;
				case I_TEL:
					return TEL;
				case I_CAST:
					return CAST;
				default:
					break;
			}
			return "UNK(" + iCallKype + ")";
		}
	}

	/** Call waiting */
	public static class CALL_WAITING
	{
		public static final int I_NONE = 0;
		public static final int I_MINE = 1;
		public static final int I_OPPONENT = 2;

		/**
		 * The names are inline literals because this class declares no string constants. An
		 * undefined code is echoed inside "UNK(...)".
		 */
		public static String valueOf(int iCallWaiting)
		{
			switch (iCallWaiting)
			{
				case I_NONE:
					return "NONE";
				case I_MINE:
					return "MINE";
				case I_OPPONENT:
					return "OPPONENT";
				default:
					break;
			}
			return "UNK(" + iCallWaiting + ")";
		}
	}

	/** TALK_FROM */
	public static class TALK_FROM
	{
		/**
		 * Codes 0 to 7 are contiguous, and valueOf below covers each of them.
		 */
		public static final int I_NORMAL = 0;
		public static final int I_MAP = 1;
		public static final int I_WIDGET = 2;
		public static final int I_FLOATING = 3;
		public static final int I_PERIPHERAL = 4;
		public static final int I_BUTTON = 5;
		public static final int I_ADMIN = 6;
		public static final int I_MEDIA_BUTTON = 7;

		/**
		 * Unknown sources, for example 8, return "UNK(8)".
		 */
		public static String valueOf(int iTalkFrom)
		{
			switch (iTalkFrom)
			{
				case I_NORMAL:
					return "NORMAL";
				case I_MAP:
					return "MAP";
				case I_WIDGET:
					return "WIDGET";
				case I_FLOATING:
					return "FLOATING";
				case I_PERIPHERAL:
					return "PERIPHERAL";
				case I_BUTTON:
					return "BUTTON";
				case I_ADMIN:
					return "ADMIN";
				case I_MEDIA_BUTTON:
						return "MEDIA_BUTTON";
				default:
					break;
			}
			return "UNK(" + iTalkFrom + ")";
		}
	}

	/** Call state */
	public static class CALL_STATE
	{
		/**
		 * The ten states take codes 0 to 9 without gaps.
		 */
		public static final int I_IDLE        = 0;
		public static final int I_INIT        = 1;
		public static final int I_JOINING     = 2;
		public static final int I_JOINED      = 3;
		public static final int I_LEAVING     = 4;
		public static final int I_ACTIVATING  = 5;
		public static final int I_ACTIVE      = 6;
		public static final int I_INACTIVE    = 7;
		public static final int I_FAILED      = 8;
		public static final int I_PAUSED      = 9;

		/**
		 * Gives a readable state name. Any code outside 0 to 9 is echoed, for example 10 gives
		 * "UNK(10)".
		 */
		public static String valueOf(int iState)
		{
			switch (iState)
			{
			case I_IDLE:
				return "IDLE";
			case I_INIT:
				return "INIT";
			case I_JOINING:
				return "JOINING";
			case I_JOINED:
				return "JOINED";
			case I_LEAVING:
				return "LEAVING";
			case I_ACTIVATING:
				return "ACTIVATING";
			case I_ACTIVE:
				return "ACTIVE";
			case I_INACTIVE:
				return "INACTIVE";
			case I_FAILED:
				return "FAILED";
			case I_PAUSED:
				return "PAUSED";
			default:
				break;
			}
			return "UNK(" + iState + ")";
		}
	}

	/** MBCP event */
	public static class MBCP_EVENT
	{
		/**
		 * Codes 0 to 7 are contiguous.
		 */
		public static final int I_TALK_FAILED    = 0;
		public static final int I_ON_GRANTED     = 1;
		public static final int I_OFF_GRANTED    = 2;
		public static final int I_ON_TAKEN       = 3;
		public static final int I_OFF_TAKEN      = 4;
		public static final int I_IN_QUEUING     = 5;
		public static final int I_OUT_QUEUING    = 6;
		public static final int I_ALIVE_TIMEO    = 7;

		/**
		 * An unknown event code is returned as "UNK(n)" with the number kept.
		 */
		public static String valueOf(int iEvent)
		{
			switch (iEvent)
			{
				case I_TALK_FAILED:
					return "TALK_FAILED";
				case I_ON_GRANTED:
					return "ON_GRANTED";
				case I_OFF_GRANTED:
					return "OFF_GRANTED";
				case I_ON_TAKEN:
					return "ON_TAKEN";
				case I_OFF_TAKEN:
					return "OFF_TAKEN";
				case I_IN_QUEUING:
					return "IN_QUEUING";
				case I_OUT_QUEUING:
					return "OUT_QUEUING";
				case I_ALIVE_TIMEO:
					return "ALIVE_TIMEO";
				default:
					break;
			}
			return "UNK(" + iEvent + ")";
		}
	}

	/** MBCP priority */
	public static class MBCP_PRIORITY
	{
		/**
		 * Numbering starts at 1, so 0 is not a priority and valueOf(0) gives "UNK(0)". I_COMMAND
		 * is 65535, the largest unsigned 16-bit value.
		 */
		public static final int I_NORMAL = 1;
		public static final int I_HIGH = 2;
		public static final int I_PRE_EMPTIVE = 3;
		public static final int I_COMMAND = 65535;

		public static String valueOf(int iPriority)
		{
			switch (iPriority)
			{
			case I_NORMAL:
				return "NORMAL";
			case I_HIGH:
				return "HIGH";
			case I_PRE_EMPTIVE:
				return "PRE_EMPTIVE";
			case I_COMMAND:
				return "COMMAND";
			default:
				break;
			}
			return "UNK(" + iPriority + ")";
		}
	}

	/** MBCP state */
	public static class MBCP_STATE
	{
		/**
		 * Only the even codes 0, 2 and 4 are defined. Codes 1 and 3 fall to the default and print
		 * as "UNK(1)" and "UNK(3)".
		 */
		public static final int I_IDLE    = 0;
		public static final int I_GRANTED = 2;
		public static final int I_TAKEN   = 4;

		public static String valueOf(int iState)
		{
			switch (iState)
			{
				case I_IDLE:
					return "IDLE";
				case I_GRANTED:
					return "GRANTED";
				case I_TAKEN:
					return "TAKEN";
				default:
					break;
			}
			return "UNK(" + iState + ")";
		}
	}

	/** MBCP grant fail reason */
	public static class MBCP_GRANT_FAIL_REASON
	{
		public static final int I_REASON_1 = 1; // "[1] 누군가 발언권을 이미 획득함(큐잉 안됨)"
		public static final int I_REASON_2 = 2; // "[2] Server 내부 오류"
		public static final int I_REASON_3 = 3; // "[3] 오직 한 참가자"
		public static final int I_REASON_4 = 4; // "[4] 서버가 응답이 없음"
		public static final int I_REASON_5 = 5; // "[5] Receive Only"
		public static final int I_REASON_6 = 6; // "[6] No Resources"
		public static final int I_REASON_7 = 7; // "[7] Reserved"
		public static final int I_REASON_8 = 8; // "[8] Request Queuing Support"
		public static final int I_REASON_9 = 9; // "[9] Server 거절(Deny)"
		public static final int I_REASON_10 = 10; // "[10] moving to queuing state"
		public static final int I_REASON_255 = 255; // "other reason"

		/**
		 * Each returned message is the trailing comment of its constant without the "[n]" prefix.
		 * Codes 11 to 254 have no entry and come back as "UNK(n)".
		 */
		public static String valueOf(int iReason)
		{
			switch (iReason)
			{
			case I_REASON_1:
				return "누군가 발언권을 이미 획득함(큐잉 안됨)";
			case I_REASON_2:
				return "Server 내부 오류";
			case I_REASON_3:
				return "오직 한 참가자";
			case I_REASON_4:
				return "서버가 응답이 없음";
			case I_REASON_5:
				return "Receive Only";
			case I_REASON_6:
				return "No Resources";
			case I_REASON_7:
				return "Reserved";
			case I_REASON_8:
				return "Request Queuing Support";
			case I_REASON_9:
				return "Server 거절(Deny)";
			case I_REASON_10:
				return "moving to queuing state";
			case I_REASON_255:
				return "other reason";
			default:
				break;
			}
			return "UNK(" + iReason + ")";
		}
	}

	/** MBCP off-granted reason */
	public static class MBCP_OFFGRANTED_REASON
	{
		public static final int I_REASON_1 = 1; // "[1] Off-Granted by User"
		public static final int I_REASON_2 = 2; // "[2] Off-Granted by Revoke"

		/**
		 * Unlike most valueOf methods here, an unknown reason gives the bare text "UNK" without
		 * the number.
		 */
		public static String valueOf(int iReason)
		{
			switch (iReason)
			{
			case I_REASON_1:
				return "Off-Granted by User";
			case I_REASON_2:
				return "Off-Granted by Revoke";
			default:
				break;
			}
			return "UNK";
		}
	}

	/** MBCP revoke */
	public static class MBCP_REVOKE_CODE
	{
		public static final int I_CODE_1   = 1; // "[1] POC User Only 1명"
		public static final int I_CODE_2   = 2; // "[2] MediaBurst Too long"
		public static final int I_CODE_3   = 3; // "[3] 보내는 퍼미션 없음"
		public static final int I_CODE_4   = 4; // "[4] PRE-EMPTED"
		public static final int I_CODE_5   = 5; // "[5] FLOOR_TOO_LONG"
		public static final int I_CODE_6   = 6; // "[6] No Resource available"
		public static final int I_CODE_255 = 255; // "other reason"

		/**
		 * Codes 7 to 254 are not defined and give "UNK" without the number.
		 */
		public static String valueOf(int iReason)
		{
			switch (iReason)
			{
			case I_CODE_1:
				return "POC User Only 1명";
			case I_CODE_2:
				return "MediaBurst Too long";
			case I_CODE_3:
				return "보내는 퍼미션 없음";
			case I_CODE_4:
				return "PRE-EMPTED";
			case I_CODE_5:
				return "FLOOR_TOO_LONG";
			case I_CODE_6:
				return "No Resource available";
			case I_CODE_255:
				return "other reason";
			default:
				break;
			}
			return "UNK";
		}
	}

	/** TEL state */
	public static class TEL_STATE
	{
		/**
		 * Code 1 is not assigned, so valueOf(1) gives "UNK(1)".
		 */
		public static final int I_IDLE        = 0;
		public static final int I_REQUESTIING = 2;
		public static final int I_ACCEPTING   = 3;
		public static final int I_CALLING     = 4;
		public static final int I_RINGING     = 5;
		public static final int I_CONNECTED   = 6;
		public static final int I_CLOSED      = 7;
		public static final int I_WAIT_CONFIRM= 8;

		/**
		 * Returns the state name as spelled in the constant, including "REQUESTIING".
		 */
		public static String valueOf(int iState)
		{
			switch (iState)
			{
			case I_IDLE:
				return "IDLE";
			case I_REQUESTIING:
				return "REQUESTIING";
			case I_ACCEPTING:
				return "ACCEPTING";
			case I_CALLING:
				return "CALLING";
			case I_RINGING:
				return "RINGING";
			case I_CONNECTED:
				return "CONNECTED";
			case I_CLOSED:
				return "CLOSED";
			case I_WAIT_CONFIRM:
				return "WAIT_CONFIRM";
			default:
				break;
			}
			return "UNK(" + iState + ")";
		}
	}

	/** Join type */
	public static class JOIN_TYPE
	{
		/**
		 * Codes 0 to 3 are PTT join kinds and 4 to 7 are TEL join kinds.
		 */
		public static final int I_PTT_JOIN = 0;
		public static final int I_PTT_ACTIVATE = 1;
		public static final int I_PTT_CALLER_METHOD_CHANGE = 2;
		public static final int I_PTT_CALLEE_METHOD_CHANGE = 3;
		public static final int I_TEL_CALLER_JOIN = 4;
		public static final int I_TEL_CALLEE_JOIN = 5;
		public static final int I_TEL_CALLER_METHOD_CHANGE = 6;
		public static final int I_TEL_CALLEE_METHOD_CHANGE = 7;

		/**
		 * An unknown join type returns plain "UNK" without its number.
		 */
		public static String valueOf(int iJoinType)
		{
			switch (iJoinType)
			{
				case I_PTT_JOIN:
					return "PTT_JOIN";
				case I_PTT_ACTIVATE:
					return "PTT_ACTIVATE";
				case I_PTT_CALLER_METHOD_CHANGE:
					return "PTT_CALLER_METHOD_CHANGE";
				case I_PTT_CALLEE_METHOD_CHANGE:
					return "PTT_CALLEE_METHOD_CHANGE";
				case I_TEL_CALLER_JOIN:
					return "TEL_CALLER_JOIN";
				case I_TEL_CALLEE_JOIN:
					return "TEL_CALLEE_JOIN";
				case I_TEL_CALLER_METHOD_CHANGE:
					return "TEL_CALLER_METHOD_CHANGE";
				case I_TEL_CALLEE_METHOD_CHANGE:
					return "TEL_CALLEE_METHOD_CHANGE";
				default:
					break;
			}
			return "UNK";
		}
	}

	/** Bye type */
	public static class BYE_TYPE
	{
		/**
		 * Codes 3 and 4 are unassigned between the PTT and TEL values, so valueOf(3) gives "UNK".
		 */
		public static final int I_NONE         = 0;
		public static final int I_PTT_LEAVE    = 1;
		public static final int I_PTT_RELEASE  = 2;
		public static final int I_TEL_RELEASE  = 5;
		public static final int I_TEL_DENIAL   = 6;

		public static String valueOf(int iByeType)
		{
			switch (iByeType)
			{
				case I_NONE:
					return "NONE";
				case I_PTT_LEAVE:
					return "PTT_LEAVE";
				case I_PTT_RELEASE:
					return "PTT_RELEASE";
				case I_TEL_RELEASE:
					return "TEL_RELEASE";
				case I_TEL_DENIAL:
					return "TEL_DENIAL";
				default:
					break;
			}
			return "UNK";
		}
	}

	/** SRTP encryption named by the server (e.g. "aes-128", "ARIA_256"). */
	public static class SRTP_ENCRYPTION
	{
		/**
		 * Case, "-" and "_" are ignored. Null or an unknown name gives CIPHER_NULL.
		 */
		public static PTTSession.SRTP_CIPHER valueOfEncryption(String encryption)
		{
			if (encryption == null)
				return PTTSession.SRTP_CIPHER.CIPHER_NULL;
			// Upper-casing with Locale.ROOT keeps the result independent of the device language.
			// Only "-" and "_" are removed; spaces or dots stay and prevent a match. "aes-128"
			// becomes "AES128".
			String name = encryption.toUpperCase(java.util.Locale.ROOT).replace("-", "").replace("_", "");
			for (PTTSession.SRTP_CIPHER cipher : PTTSession.SRTP_CIPHER.values())
			{
				// Each enum name has its underscores removed before the exact comparison. A
				// constant whose name collapses to "AES128" therefore matches, and if two
				// constants collapse alike, the first in declaration order wins.
				if (cipher.name().replace("_", "").equals(name))
					return cipher;
			}
			return PTTSession.SRTP_CIPHER.CIPHER_NULL;
		}
	}

	/** Call event */
	public static class CALL_EVENT
	{
		/**
		 * Codes 0 to 19 are contiguous. The lifecycle events below sit apart at 100, 200 and 300.
		 */
		public static final int I_STARTED               = 0;
		public static final int I_START_FAILED          = 1;
		public static final int I_STOPPED               = 2;
		public static final int I_REFRESHED             = 3;
		public static final int I_CALL_STATE_CHANGED    = 4;
		public static final int I_TEL_STATE_CHANGED     = 5;
		public static final int I_TEL_OTHER_ACCEPTED    = 6;
		public static final int I_TEL_ALREADY_JOINED    = 7;
		public static final int I_TEL_REFUSED           = 8;
		public static final int I_TEL_CLOSED            = 9;
		public static final int I_TEL_WAITING           = 10;
		public static final int I_MEDIA_CHANGED         = 11;
		public static final int I_MEDIA_CHANGE_FAILED   = 12;
		public static final int I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO = 13;
		public static final int I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO = 14;
		public static final int I_PTT_CONTROL_MEDIA_CHANGE_TO_AUDIO = 15;
		public static final int I_PTT_CONTROL_MEDIA_CHANGE_TO_VIDEO = 16;
		public static final int I_CHANNEL_CLOSED  = 17;
		public static final int I_CHANNEL_BANED   = 18;
		public static final int I_TEL_AUTH_RECEIVED = 19;

		public static final int I_CREATED               = 100;
		public static final int I_RELEASED              = 200;
		public static final int I_LOST_CONFIRMED        = 300;

		/**
		 * Undefined codes, such as 20 or 150, return plain "UNK".
		 */
		public static String valueOf(int iEvent)
		{
			switch (iEvent)
			{
			case I_STARTED:
				return "STARTED";
			case I_START_FAILED:
				return "START_FAILED";
			case I_STOPPED:
				return "STOPPED";
			case I_REFRESHED:
				return "REFRESHED";
			case I_CALL_STATE_CHANGED:
				return "CALL_STATE_CHANGED";
			case I_TEL_STATE_CHANGED:
				return "TEL_STATE_CHANGED";
			case I_TEL_OTHER_ACCEPTED:
				return "TEL_OTHER_ACCEPTED";
			case I_TEL_ALREADY_JOINED:
				return "TEL_ALREADY_JOINED";
			case I_TEL_REFUSED:
				return "TEL_REFUSED";
			case I_TEL_CLOSED:
				return "TEL_CLOSED";
			case I_TEL_WAITING:
				return "TEL_WAITING";
			case I_MEDIA_CHANGED:
				return "MEDIA_CHANGED";
			case I_MEDIA_CHANGE_FAILED:
				return "MEDIA_CHANGE_FAILED";
			case I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO:
				return "TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO";
			case I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO:
				return "TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO";
			case I_PTT_CONTROL_MEDIA_CHANGE_TO_AUDIO:
				return "PTT_CONTROL_MEDIA_CHANGE_TO_AUDIO";
			case I_PTT_CONTROL_MEDIA_CHANGE_TO_VIDEO:
				return "PTT_CONTROL_MEDIA_CHANGE_TO_VIDEO";
			case I_CHANNEL_CLOSED:
				return "CHANNEL_CLOSED";
			case I_CHANNEL_BANED:
				return "CHANNEL_BANED";
			case I_TEL_AUTH_RECEIVED:
				return "TEL_AUTH_RECEIVED";
			case I_CREATED:
				return "CREATED";
			case I_RELEASED:
				return "RELEASED";
			case I_LOST_CONFIRMED:
				return "LOST_CONFIRMED";
			default:
				break;
			}
			return "UNK";
		}
	}
	/** Channel event */
	public static class CHANNEL_EVENT
	{
		/**
		 * Four contiguous codes, 0 to 3.
		 */
		public static final int I_MYCHANNEL_REFRESHED = 0;
		public static final int I_CHANNEL_ADDED       = 1;
		public static final int I_CHANNEL_REMOVED     = 2;
		public static final int I_CHANNEL_LIST_MODIFIED = 3;

		public static String valueOf(int iEvent)
		{
			switch (iEvent)
			{
			case I_MYCHANNEL_REFRESHED:
				return "MYCHANNEL_REFRESHED";
			case I_CHANNEL_ADDED:
				return "CHANNEL_ADDED";
			case I_CHANNEL_REMOVED:
				return "CHANNEL_REMOVED";
			case I_CHANNEL_LIST_MODIFIED:
				return "CHANNEL_LIST_MODIFIED";
			default:
				break;
			}
			return "UNK";
		}
	}

	/**
	 * Command result codes fall in three bands. Local codes use 0 to 15, with 5 to 7 unused. Codes
	 * 100 to 109 include the values produced by the server-result mappers below. 999 marks a
	 * transport error.
	 */
	public static class CMD_RES_CODE
	{
		public static final int I_OK               = 0;
		public static final int I_FAIL             = 1;
		public static final int I_CALL_NOT_FOUND   = 2;
		public static final int I_IN_OEMCALL       = 3;
		public static final int I_VOIP_START_FAIL  = 4;
		public static final int I_SERVER_ERROR     = 8;
		public static final int I_NO_NETWORK       = 9;
		public static final int I_NO_RESPONSE      = 10;
		public static final int I_REJECT           = 11;
		public static final int I_NO_RTP           = 12;
		public static final int I_NO_ANSWER        = 13;
		public static final int I_USER_NOT_FOUND   = 14;
		public static final int I_WAIT_CONFIRM_TIMEO = 15;

		public static final int I_CHANNEL_NOT_FOUND       = 100;
		public static final int I_EXPECTATION_FAILED      = 101;
		public static final int I_REQ_ENTITY_TOO_LARGE    = 102;
		public static final int I_PERCONDITION_FAILED     = 103;
		public static final int I_LOCKED_FAILED           = 104;
		public static final int I_BAD_REQUEST             = 105;
		public static final int I_ALREADY_CLOSED          = 106;
		public static final int I_UNAUTHORIZED            = 107;
		public static final int I_BUSY             = 108;
		public static final int I_MISSING_NUMBER         = 109;

		/**
		 * rmsResult2CMD_RES_CODE returns this whenever its error code argument is non-zero,
		 * regardless of the result.
		 */
		public static final int I_NETWORK_ERROR    = 999;

		/**
		 * Unknown codes keep their number, for example 16 gives "UNK(16)".
		 */
		public static String valueOf(int iResCode)
		{
			switch (iResCode)
			{
				case I_OK:
					return "OK";
				case I_FAIL:
					return "FAIL";
				case I_CALL_NOT_FOUND:
					return "CALL_NOT_FOUND";
				case I_IN_OEMCALL:
					return "IN_OEMCALL";
				case I_VOIP_START_FAIL:
					return "VOIP_START_FAIL";
				case I_SERVER_ERROR:
					return "SERVER_ERROR";
				case I_NO_NETWORK:
					return "NO_NETWORK";
				case I_NO_RESPONSE:
					return "NO_RESPONSE";
				case I_REJECT:
					return "REJECT";
				case I_NO_RTP:
					return "NO_RTP";
				case I_NO_ANSWER:
					return "NO_ANSWER";
				case I_USER_NOT_FOUND:
					return "USER_NOT_FOUND";
				case I_WAIT_CONFIRM_TIMEO:
					return "WAIT_CONFIRM_TIMEO";

				case I_CHANNEL_NOT_FOUND:
					return "CHANNEL_NOT_FOUND";
				case I_EXPECTATION_FAILED:
					return "EXPECTATION_FAILED";
				case I_REQ_ENTITY_TOO_LARGE:
					return "REQ_ENTITY_TOO_LARGE";
				case I_PERCONDITION_FAILED:
					return "PERCONDITION_FAILED";
				case I_LOCKED_FAILED:
					return "LOCKED_FAILED";
				case I_BAD_REQUEST:
					return "BAD_REQUEST";
				case I_ALREADY_CLOSED:
					return "ALREADY_CLOSED";
				case I_UNAUTHORIZED:
					return "UNAUTHORIZED";
				case I_BUSY:
					return "BUSY";
				case I_MISSING_NUMBER:
					return "MISSING_NUMBER";
				case I_NETWORK_ERROR:
					return "NETWORK_ERROR";
				default:
					break;
			}
			return "UNK(" + iResCode + ")";
		}

		/**
		 * Returns true for exactly five codes: server error, no network, no response, VoIP start
		 * failure and network error. For example, I_NO_RESPONSE (10) gives true, while I_REJECT
		 * (11) or I_BUSY (108) give false.
		 */
		public static boolean isTemporaryError(int iResCode)
		{
			switch (iResCode)
			{
				case I_SERVER_ERROR:
				case I_NO_NETWORK:
				case I_NO_RESPONSE:
				case I_VOIP_START_FAIL:
				case I_NETWORK_ERROR:
					return true;
				default:
					break;
			}
			return false;
		}
	}

	/** Name/value pair for UI (n: name, v: value, d: default) */
	public static class NV
	{
		public String  n;
		public int     v;
		public boolean d;
		
		/**
		 * Leaves n null, v 0 and d false until the caller sets them.
		 */
		public NV() {
			// defaults
		}
		/**
		 * Sets all three fields in one step, which is how every table entry below is built.
		 */
		public NV(String aName, int aValue, boolean aIsDefault) {
			n = aName; v = aValue; d = aIsDefault;
		}
	}

	/** SETOF_AUDIO_CODEC for UI */
	public static final NV[] SETOF_AUDIO_CODEC = {
		new NV("자동선택", -1, true),
		new NV("AMR-WB", AUDIO_CODEC.I_AMR_WB_OA, false),
		new NV("AMR-NB", AUDIO_CODEC.I_AMR_NB_OA, false),
		new NV("OPUS-WB", AUDIO_CODEC.I_OPUS_WB, false),
		new NV("OPUS-NB", AUDIO_CODEC.I_OPUS_NB, false),
		new NV("PCMA", AUDIO_CODEC.I_PCMA, false),
		new NV("PCMU", AUDIO_CODEC.I_PCMU, false) };
	/**
	 * Copies names in table order, so index i of the result lines up with SETOF_AUDIO_CODEC[i]. A
	 * picker position can therefore be mapped back to its entry.
	 */
	public static final String [] toAudioCodecArray() {
		String [] out = new String[SETOF_AUDIO_CODEC.length];
		for (int i=0; i<SETOF_AUDIO_CODEC.length; i++)
			out[i] = SETOF_AUDIO_CODEC[i].n;
		return out;
	}
	/**
	 * Matching is exact and case-sensitive, and the first hit wins. The miss value -999 is
	 * distinct from -1, which the first table entry uses as its value. A null name matches nothing
	 * and gives -999.
	 */
	public static final int    findAudioCodecByName(String aName) {
		for (NV item : CallDefine.SETOF_AUDIO_CODEC) {
			if (item.n.equals(aName)) {
				return item.v;
			}
		}
		return -999;
	}
	/**
	 * Finds the first entry with that value. For example, I_AMR_WB_OA (7) gives "AMR-WB", but
	 * I_AMR_WB_BE (8) has no entry and gives "???".
	 */
	public static final String findAudioCodecByValue(int aValue) {
		for (NV item : CallDefine.SETOF_AUDIO_CODEC) {
			if (item.v == aValue) {
				return item.n;
			}
		}
		return "???";
	}

	/** SETOF_BR_AMR_WB for UI */
	public static final NV[] SETOF_BR_AMR_WB = {
		new NV("6600", 6600, false),
		new NV("8850", 8850, false),
		new NV("12650", 12650, false),
		new NV("14250", 14250, false),
		new NV("15850", 15850, false),
		new NV("18250", 18250, false),
		new NV("19850", 19850, false),
		new NV("23050", 23050, false),
		new NV("23850", 23850, true) };
	/**
	 * Builds nine names in table order, aligned by index with SETOF_BR_AMR_WB.
	 */
	public static final String [] toBR_AMR_WBArray() {
		String [] out = new String[SETOF_BR_AMR_WB.length];
		for (int i=0; i<SETOF_BR_AMR_WB.length; i++)
			out[i] = SETOF_BR_AMR_WB[i].n;
		return out;
	}
	/**
	 * Each name is the decimal text of its own value. So "23850" gives 23850, while "23.85" or
	 * "23851" gives -999.
	 */
	public static final int    findBR_AMR_WBByName(String aName) {
		for (NV item : CallDefine.SETOF_BR_AMR_WB) {
			if (item.n.equals(aName)) {
				return item.v;
			}
		}
		return -999;
	}
	/**
	 * Returns the first entry whose value matches. For example, 12650 gives "12650", and 12000
	 * gives "???".
	 */
	public static final String  findBR_AMR_WBByValue(int aValue) {
		for (NV item : CallDefine.SETOF_BR_AMR_WB) {
			if (item.v == aValue) {
				return item.n;
			}
		}
		return "???";
	}

	/** SETOF_BR_AMR_NB for UI */
	public static final NV[] SETOF_BR_AMR_NB = {
		new NV("4750", 4750, false),
		new NV("5150", 5150, false),
		new NV("5900", 5900, false),
		new NV("6700", 6700, false),
		new NV("7400", 7400, false),
		new NV("7950", 7950, false),
		new NV("10200", 10200, false),
		new NV("12200", 12200, true) };
	/**
	 * Builds eight names in table order, aligned by index with SETOF_BR_AMR_NB.
	 */
	public static final String [] toBR_AMR_NBArray() {
		String [] out = new String[SETOF_BR_AMR_NB.length];
		for (int i=0; i<SETOF_BR_AMR_NB.length; i++)
			out[i] = SETOF_BR_AMR_NB[i].n;
		return out;
	}
	/**
	 * Exact text match on the decimal name. "12200" gives 12200, and an unlisted value gives -999.
	 */
	public static final int    findBR_AMR_NBByName(String aName) {
		for (NV item : CallDefine.SETOF_BR_AMR_NB) {
			if (item.n.equals(aName)) {
				return item.v;
			}
		}
		return -999;
	}
	/**
	 * Returns the first name with that value. For example, 7950 gives "7950", and 8000 gives
	 * "???".
	 */
	public static final String  findBR_AMR_NBByValue(int aValue) {
		for (NV item : CallDefine.SETOF_BR_AMR_NB) {
			if (item.v == aValue) {
				return item.n;
			}
		}
		return "???";
	}

	/** SETOF_PTIME for UI */
	public static final NV[] SETOF_PTIME = {
		new NV("자동선택", -1, true),
		new NV("10", 10, false),
		new NV("20", 20, false),
		new NV("40", 40, false),
		new NV("60", 60, false) };
	/**
	 * Builds five names in table order; index 0 is the entry whose value is -1.
	 */
	public static final String [] toPTIMEArray() {
		String [] out = new String[SETOF_PTIME.length];
		for (int i=0; i<SETOF_PTIME.length; i++)
			out[i] = SETOF_PTIME[i].n;
		return out;
	}
	/**
	 * For example, "40" gives 40. Any unlisted text, including "30", gives -999.
	 */
	public static final int    findPTIMEByName(String aName) {
		for (NV item : CallDefine.SETOF_PTIME) {
			if (item.n.equals(aName)) {
				return item.v;
			}
		}
		return -999;
	}
	/**
	 * Returns the first name with that value. For example, -1 gives the first entry's name, and 30
	 * gives "???".
	 */
	public static final String  findPTIMEByValue(int aValue) {
		for (NV item : CallDefine.SETOF_PTIME) {
			if (item.v == aValue) {
				return item.n;
			}
		}
		return "???";
	}

	/** Configuration of VoIP module */
	public static final int VOIP_PORT_MIN   = 31820;
	public static final int VOIP_PORT_MAX   = 60000;
	/**
	 * This is max minus min; counting both ends inclusively would give one more.
	 */
	public static final int VOIP_PORT_RANGE = (VOIP_PORT_MAX - VOIP_PORT_MIN); // 28180
	/**
	 * The audio port equals VOIP_PORT_MIN. The video port sits 2 above it and the MBCP port 4
	 * above it.
	 */
	public static final int VOIP_AUDIO_PORT = 31820;
	public static final int VOIP_VIDEO_PORT = 31822;
	public static final int VOIP_MBCP_PORT  = 31824;

	public static final int VOIP_CRYPTO_TYPE = 0;

	public static final int VOIP_INQUEUE_NULL = -1;

	/** Other configuration */
	public static final int VOIP_PAYLOAD_TYPE = 99;

	/**
	 * A non-zero iErrorCode takes precedence, so (5, 200) gives I_NETWORK_ERROR. Otherwise the
	 * result is mapped, for example (0, 404) gives I_CHANNEL_NOT_FOUND (100). Codes without a
	 * case, such as 400, 401 or 500, give I_FAIL.
	 */
	public static int rmsResult2CMD_RES_CODE(int iErrorCode, int iCallResult)
	{
		if (iErrorCode != 0)
			return CallDefine.CMD_RES_CODE.I_NETWORK_ERROR;
		switch (iCallResult)
		{
			case 200:
				return CallDefine.CMD_RES_CODE.I_OK;
			case 404:
				return CallDefine.CMD_RES_CODE.I_CHANNEL_NOT_FOUND;
			case 417:
				return CallDefine.CMD_RES_CODE.I_EXPECTATION_FAILED;
			case 413:
				return CallDefine.CMD_RES_CODE.I_REQ_ENTITY_TOO_LARGE;
			case 412:
				return CallDefine.CMD_RES_CODE.I_PERCONDITION_FAILED;
			case 423:
				return CallDefine.CMD_RES_CODE.I_LOCKED_FAILED;
			default:
				return CallDefine.CMD_RES_CODE.I_FAIL;
		}
	}
	/**
	 * Same mapping without an error argument, plus 400 to I_BAD_REQUEST and 401 to I_UNAUTHORIZED.
	 * For example, 401 gives 107, while 500 or 486 gives I_FAIL.
	 */
	public static int scfResult2CMD_RES_CODE(int iCallResult)
	{
		switch (iCallResult)
		{
			case 200:
				return CallDefine.CMD_RES_CODE.I_OK;
			case 404:
				return CallDefine.CMD_RES_CODE.I_CHANNEL_NOT_FOUND;
			case 417:
				return CallDefine.CMD_RES_CODE.I_EXPECTATION_FAILED;
			case 413:
				return CallDefine.CMD_RES_CODE.I_REQ_ENTITY_TOO_LARGE;
			case 412:
				return CallDefine.CMD_RES_CODE.I_PERCONDITION_FAILED;
			case 400:
				return CallDefine.CMD_RES_CODE.I_BAD_REQUEST;
			case 401:
				return CallDefine.CMD_RES_CODE.I_UNAUTHORIZED;
			case 423:
				return CallDefine.CMD_RES_CODE.I_LOCKED_FAILED;
			default:
				return CallDefine.CMD_RES_CODE.I_FAIL;
		}
	}

	/**
	 * Join result to error message key
	 * @param  iResCode : Encoded response code
	 * @return R.string.xxx
	 */
	public static int joinResCode2Error(int iResCode)
	{
		// Only four codes have their own message. Every other code, such as I_SERVER_ERROR or
		// I_CHANNEL_NOT_FOUND, gets the common channel-start error string.
		switch (iResCode)
		{
			case CallDefine.CMD_RES_CODE.I_OK:
				return R.string.popup_channel_start_ok;
			case CallDefine.CMD_RES_CODE.I_IN_OEMCALL:
				return R.string.popup_channel_start_error_in_oemcall;
			case CallDefine.CMD_RES_CODE.I_NO_NETWORK:
				return R.string.popup_channel_start_error_no_network;
			case CallDefine.CMD_RES_CODE.I_PERCONDITION_FAILED:
				return R.string.popup_channel_start_error_percondition_failed;
			default:
				return R.string.popup_channel_start_error_common;
		}
	}

	/**
	 * Command result to error message key
	 * @param  iResCode : Encoded response code
	 * @return R.string.xxx
	 */
	public static int cmdResCode2Error(int iResCode)
	{
		// Covers the codes that scfResult2CMD_RES_CODE can produce, plus I_ALREADY_CLOSED and
		// I_NO_NETWORK. Codes without a case, such as I_IN_OEMCALL or I_FAIL, return the common
		// call-start error string.
		switch (iResCode)
		{
		case CallDefine.CMD_RES_CODE.I_OK:
			return R.string.popup_call_start_ok;
		case CallDefine.CMD_RES_CODE.I_BAD_REQUEST:
			return R.string.popup_call_start_error_bad_request;
		case CallDefine.CMD_RES_CODE.I_ALREADY_CLOSED:
			return R.string.popup_call_start_error_locked_failed;
		case CallDefine.CMD_RES_CODE.I_UNAUTHORIZED:
			return R.string.popup_call_start_error_unauthrized;
		case CallDefine.CMD_RES_CODE.I_CHANNEL_NOT_FOUND:
			return R.string.popup_call_start_error_channel_not_found;
		case CallDefine.CMD_RES_CODE.I_EXPECTATION_FAILED:
			return R.string.popup_call_start_error_expectation_failed;
		case CallDefine.CMD_RES_CODE.I_REQ_ENTITY_TOO_LARGE:
			return R.string.popup_call_start_error_req_entity_too_large;
		case CallDefine.CMD_RES_CODE.I_LOCKED_FAILED:
			return R.string.popup_call_start_error_locked_failed;
		case CallDefine.CMD_RES_CODE.I_PERCONDITION_FAILED:
			return R.string.popup_call_start_error_percondition_failed;
		case CallDefine.CMD_RES_CODE.I_NO_NETWORK:
			return R.string.popup_call_start_error_no_network;
		default:
			return R.string.popup_call_start_error_common;
		}
	}
}
