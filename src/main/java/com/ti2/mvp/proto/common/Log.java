/*
 * Static logging helpers with two independent outputs. The level methods forward to the Android
 * log only while SHOW_DEBUG is true, and they prefix each tag with GLOBAL_TAG and a dot. appendLog
 * writes one line to the file set by setLogPath, and it ignores SHOW_DEBUG. Nothing goes to the
 * file until a non-empty path has been set.
 */
package com.ti2.mvp.proto.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Log {
    public static String GLOBAL_TAG = "ZZALTOK";
    public static boolean SHOW_DEBUG = true;
    /**
     * Null by default, so file logging stays off until setLogPath is called.
     */
    public static String sLogPath = null;

    public static void debug(boolean _show) {
        SHOW_DEBUG = _show;
    }

    public static void setLogPath(String path) {
        sLogPath = path;
    }

    public static void appendLog(String tag, String msg) {
        // A null or empty path returns before touching the file system, so callers may invoke
        // appendLog unconditionally.
        if (sLogPath == null || sLogPath.length() == 0) {
            return;
        }
        File file = new File(sLogPath);
        // A failed createNewFile is only printed; the FileWriter below still tries to open the
        // file, and its IOException is caught further down.
        if (file.exists() == false) {
            try {
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        try {
            long curr = System.currentTimeMillis();
            // The file is opened in append mode and closed after a single line on every call, so
            // earlier lines are kept and no handle stays open between calls.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));

            // Each line is the formatted time, epoch millis, process id, tag and message, all
            // separated by "/".
            bw.append(DateUtil.toFormatString(curr, "MM-dd HH:mm:ss.SSS"));
            bw.append("/" + curr);

            int pid = android.os.Process.myPid();
            bw.append("/" + pid);
            bw.append("/" + tag);
            bw.append("/" + msg);

            bw.newLine();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String msg) {
        // For example, tag "Net" is logged under GLOBAL_TAG + ".Net".
        if (SHOW_DEBUG)
            android.util.Log.d(GLOBAL_TAG + "." + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (SHOW_DEBUG)
            android.util.Log.e(GLOBAL_TAG + "." + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (SHOW_DEBUG) {
            // The stack trace goes to standard error, not into the Android log message; a null tr
            // throws NullPointerException when SHOW_DEBUG is true.
            tr.printStackTrace();
            android.util.Log.e(GLOBAL_TAG + "." + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (SHOW_DEBUG) {
            android.util.Log.i(GLOBAL_TAG + "." + tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (SHOW_DEBUG)
            android.util.Log.v(GLOBAL_TAG + "." + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (SHOW_DEBUG)
            android.util.Log.w(GLOBAL_TAG + "." + tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (SHOW_DEBUG) {
            tr.printStackTrace();
            android.util.Log.w(GLOBAL_TAG + "." + tag, msg);
        }
    }
}
