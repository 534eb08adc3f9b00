/*
 * Loads the ti2me_voip native library when the class is first initialised and exposes its
 * functions as native methods. Construction picks the second app-specific external files directory
 * and passes it, possibly null, straight to sdConnect.
 */
package com.ti.voip.utils;

import android.content.Context;
import android.util.Log;

import com.talrivia.ti2me.core.Ti2Log;

import java.io.File;

public class IUcSD {
    public static final String TAG = "Ti2Me";
    
    static {
        System.loadLibrary("ti2me_voip");
    }
    
    public Context mContext = null;
    
    /**
     * sdConnect runs during construction, so the context must already be usable; its int result is
     * discarded.
     */
    public IUcSD (Context c) {
        mContext = c;
        String path = getUCSDPath();
        Ti2Log.d(TAG, "getUCSDPath: " + path);
        sdConnect(path);
    }    
    /**
     * Needs a non-null mContext and API 19 for getExternalFilesDirs. Returns null when the array
     * is null, has fewer than two entries, or its second entry is null. Otherwise it logs every
     * entry and returns the absolute path of the second one.
     */
    public String getUCSDPath() {
        String path = null;
        File[] files = mContext.getExternalFilesDirs(null);
        if (files == null) {
            Ti2Log.d(TAG, "getUCSDPath() - sdPath is null!");
        } else {
            if (files.length < 2) {
                Ti2Log.d(TAG, "getUCSDPath() - sdPath[].size is less than 1! - size: " + files.length);
            } else {
                for (int i = 0; i < files.length; i++) {
                    Log.d(TAG, "file[ "+Integer.toString(i)+"/"+Integer.toString(files.length)+" ]"+(files[i] != null ? files[i].toString() : null) );
                  }
                // The second external files dir is the removable storage; it may be unavailable.
                path = files[1] != null ? files[1].getAbsolutePath() : null;
           }

        }
        return path;
    }
    
    native public String getLibVersion();
    native public String getFwVersion();
    native public String getModelName();
    native public int ph1(byte[] info);
    native public int ph2(int id, int rx1, int rx2, int rx3, byte[] a, byte[] b, byte[] c);
    native public int ph3(int id, int rx1, int rx2, int rx3, byte[] a, byte[] b, byte[] c);
    native public int ph4(byte[] info);
    native public int moduleCheck();
    native public int getModuleInfo(byte[] info);
    native public int sdConnect(String location);
    native public int sdDisconnect();
    native public int delCsp();
    native public int getTokenInfo();
    native public int stringFromJNI();
}
