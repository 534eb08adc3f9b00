/*
 * Maps a video resolution to target pixel dimensions and scales image bytes in native code,
 * remembering in a static field which resolution the last call produced.
 */
package com.ti.voip.utils;

import com.talrivia.ptt.PTTVideo;

public class Utils {

	static {
		nativeInit();
	}
	
	private long mNativeContext = 0;
	private static PTTVideo.Resolution scaledRes = PTTVideo.Resolution.VGA;
	
	private static final native void nativeInit();
	private static native byte[] nativeImgScale(int width, int height, byte inputData[]);
	
	public Utils() {
		super();	
	}

	public static byte[] ImgScale(PTTVideo.Resolution res, byte inputData[]) {
	    int width;
	    int height;
	    
	    // Reset on every call, so VGA, VVGA and unlisted resolutions all report VGA.
	    scaledRes = PTTVideo.Resolution.VGA;
	    
	    switch(res) {
		case QVGA:
		case VQVGA:
			width = 320;
			height = 240;
			scaledRes = PTTVideo.Resolution.QVGA;
			break;
		case VGA:
		case VVGA:
			width = 640;
			height = 480;			
			break;
		case HD720:
		case VHD720:
			width = 1280;
			height = 720;
			scaledRes = PTTVideo.Resolution.HD720;
			break;
		default:
			width = 640;
			height = 480;
	    }

	    return nativeImgScale(width, height, inputData);
	}
	
	/**
	 * Reflects only the most recent ImgScale call, shared across all callers.
	 */
	public static PTTVideo.Resolution getScaledResolution() {
	    return scaledRes;
	}
}
