/*
 * Classifies content as supported by MIME type or by file extension, and checks newly created
 * activities against a fixed list of screen names. isSupportFormat scans SUPPORT_FILE_FORMAT. The
 * image and video checks compare a bare extension with the private extension constants.
 * onActivityCreate matches the activity's simple class name against ORIENTATION_SAFE and only
 * writes log lines. Every member is static, so callers never create an instance.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerActivity;
import com.ti2.zzaltok.ui.mss.MSSActivity;
import com.ti2.zzaltok.ui.mss.web.WSViewActivity;

public class VariantManager {

    public static final String TAG = "VariantManager";

    /**
     * Extensions are lowercase and have no leading dot, so "JPG" matches but ".jpg" does not.
     */
    private static String IMAGE_JPG = "jpg";
    private static String IMAGE_JPEG = "jpeg";
    private static String IMAGE_PNG = "png";
    private static String IMAGE_BMP = "bmp";
    private static String IMAGE_GIF = "gif";
    private static String IMAGE_HEIC = "heic";

    private static String VIDEO_MOV = "mov";
    private static String VIDEO_WMV = "wmv";
    private static String VIDEO_AVI = "avi";
    private static String VIDEO_MP4 = "mp4";
    private static String VIDEO_MPEG = "mpeg";
    private static String VIDEO_ASF = "asf";
    private static String VIDEO_3GP = "3gp";
    private static String VIDEO_MKV = "mkv";

    private static String AUDIO_M4A = "m4a";
    private static String AUDIO_MP3 = "mp3";
    private static String AUDIO_WAV = "wav";
    private static String AUDIO_WMA = "wma";

    /**
     * MIME types accepted by isSupportFormat through a linear, case-insensitive scan.
     */
    public static final String[] SUPPORT_FILE_FORMAT = new String[] {
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/mspowerpoint",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/pdf",
            "application/zip",
            "text/plain",
            "application/x-hwp",
            "application/haansofthwp",
            "application/vnd.hancom.hwp",
            "audio/mp4",
            "audio/mpeg",
            "audio/x-wav",
            "audio/x-ms-wma",
            "video/mp4",
            "video/mpeg",
            "video/3gpp",
            "video/avi",
            "video/x-matroska"
    };

    /**
     * Holds simple names rather than qualified ones, so any class with one of these simple names
     * also matches.
     */
    private static String[] ORIENTATION_SAFE = {
            MSSActivity.class.getSimpleName(),
            WSViewActivity.class.getSimpleName(),
            ImageViewerActivity.class.getSimpleName()
    };

    /**
     * Returns true at the first entry equal to mimeType ignoring case, so "APPLICATION/PDF" gives
     * true. A null mimeType matches nothing and yields false.
     */
    public static boolean isSupportFormat(String mimeType) {
        Log.d(TAG, "isSupportFormat() - mimeType: "+ mimeType);
        for (String s : SUPPORT_FILE_FORMAT) {
            if (s.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each constant is the receiver of equalsIgnoreCase, so a null format returns false instead of
     * throwing.
     */
    public static boolean isSupportImageFormat(String format) {
        if (IMAGE_JPG.equalsIgnoreCase(format) ||
                IMAGE_JPEG.equalsIgnoreCase(format) ||
                IMAGE_BMP.equalsIgnoreCase(format) ||
                IMAGE_PNG.equalsIgnoreCase(format) ||
                IMAGE_GIF.equalsIgnoreCase(format) ||
                IMAGE_HEIC.equalsIgnoreCase(format)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as the image check: "MKV" gives true, while "mp4 " with a trailing space gives
     * false.
     */
    public static boolean isSupportVideoFormat(String format) {
        if (VIDEO_MOV.equalsIgnoreCase(format) ||
                VIDEO_WMV.equalsIgnoreCase(format) ||
                VIDEO_AVI.equalsIgnoreCase(format) ||
                VIDEO_MP4.equalsIgnoreCase(format) ||
                VIDEO_MPEG.equalsIgnoreCase(format) ||
                VIDEO_ASF.equalsIgnoreCase(format) ||
                VIDEO_3GP.equalsIgnoreCase(format) ||
                VIDEO_MKV.equalsIgnoreCase(format)
        ) {
            return true;
        }
        return false;
    }

    /**
     * A matching name logs and returns early, and any other name logs the portrait line. The catch
     * turns any exception, including a null activity, into a printed stack trace so the caller
     * keeps running.
     */
    public static void onActivityCreate(Activity activity) {
        try {
            // The comparison below is exact and case-sensitive, and an anonymous subclass has an
            // empty simple name, so it never matches.
            String activityName = activity.getClass().getSimpleName();
            Log.d(TAG, "onActivityCreate() - activity: " + activityName);

            for(String s : ORIENTATION_SAFE) {
                if (s.equals(activityName)) {
                    Log.d(TAG, "onActivityCreate() - orientation safe! (" + activityName + ")");
                    return;
                }
            }

            Log.d(TAG, "onActivityCreate() - "+ activity.getLocalClassName() +" - SCREEN_ORIENTATION_PORTRAIT");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
