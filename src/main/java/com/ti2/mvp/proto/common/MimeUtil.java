/*
 * Maps a file name to a MIME type. The text after the last dot is lower-cased, then looked up
 * first in a fixed table and then in the platform MimeTypeMap. The type comes back paired with
 * that extension in a MimeMap, or as a bare string.
 */
package com.ti2.mvp.proto.common;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * MIME types by file extension. The table covers the document types that the platform map does
 * not know (hwp); every other extension is looked up in the platform's MimeTypeMap.
 */
public class MimeUtil {

    /**
     * An immutable pair of a MIME type and the extension it was found for. getMimeType builds one
     * only when a type is known.
     */
    public static class MimeMap {
        private final String mimeType;
        private final String extention;

        public MimeMap(String mimeType, String extention) {
            this.mimeType = mimeType;
            this.extention = extention;
        }

        /**
         * Lower case, without the dot.
         */
        public String getExtention() {
            return extention;
        }

        public String getMimeType() {
            return mimeType;
        }

        @Override
        public String toString() {
            return "MimeMap{" + mimeType + ", " + extention + '}';
        }
    }

    /**
     * Filled once in the static block and only read afterwards. Its keys are lower case, so they
     * match the lowered extension of a lookup.
     */
    private static final Map<String, String> sTypes = new HashMap<String, String>();

    static {
        sTypes.put("xls", "application/vnd.ms-excel");
        sTypes.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        sTypes.put("doc", "application/msword");
        sTypes.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        sTypes.put("ppt", "application/vnd.ms-powerpoint");
        sTypes.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        sTypes.put("pdf", "application/pdf");
        sTypes.put("txt", "text/plain");
        sTypes.put("hwp", "application/x-hwp");
        sTypes.put("m4a", "audio/mp4");
        sTypes.put("mp3", "audio/mpeg");
        sTypes.put("wav", "audio/x-wav");
        sTypes.put("wma", "audio/x-ms-wma");
        sTypes.put("mp4", "video/mp4");
        sTypes.put("mpeg", "video/mpeg");
        sTypes.put("mpg", "video/mpeg");
        sTypes.put("3gp", "video/3gpp");
        sTypes.put("avi", "video/x-msvideo");
        sTypes.put("mkv", "video/x-matroska");
        sTypes.put("jpg", "image/jpeg");
        sTypes.put("jpeg", "image/jpeg");
        sTypes.put("gif", "image/gif");
        sTypes.put("png", "image/png");
        sTypes.put("bmp", "image/bmp");
        sTypes.put("apk", "application/vnd.android.package-archive");
    }

    /**
     * Takes a file name or path. Null when there is no extension or the type is unknown.
     */
    public static MimeMap getMimeType(String fileName) {
        if (fileName == null) {
            return null;
        }

        int dot = fileName.lastIndexOf('.');
        // A dot before the last '/' belongs to a directory, so "dir.v2/file" has no extension and
        // gives null.
        if (dot < 0 || dot < fileName.lastIndexOf('/')) {
            return null;
        }

        // "Report.PDF" gives the extension "pdf", which the table maps to "application/pdf".
        String ext = fileName.substring(dot + 1).toLowerCase();
        String type = sTypes.get(ext);
        // Only extensions missing from the table reach the platform map, so a table entry wins
        // even where the platform also knows that extension.
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type != null ? new MimeMap(type, ext) : null;
    }

    /**
     * Same lookup as getMimeType, reduced to the type string; it is null under the same
     * conditions.
     */
    public static String getMimeTypeFromFile(String path) {
        MimeMap map = getMimeType(path);
        return map != null ? map.getMimeType() : null;
    }
}
