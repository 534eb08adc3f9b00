package com.talrivia.ti2me.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera source parameters, e.g. "rtsp-url". Like Ti2MeFormat, keys and values are filled only by
 * toArrays.
 */
public class CameraParam {
    private Map<String, Object> mMap = new HashMap<String, Object>();
    public Object[]     values;
    public String[]     keys;

    /**
     * False, with keys and values null, when no parameter is set.
     */
    public final boolean toArrays() {
        if(mMap.isEmpty()) {
            keys = null;
            values = null;
            return false;
        }
        keys = mMap.keySet().toArray(new String[0]);
        values = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = mMap.get(keys[i]);
        }
        return true;
    }

    public final boolean containsKey(String name) {
        return mMap.containsKey(name);
    }

    public final String getString(String name) {
        return (String)mMap.get(name);
    }
}
