/*
 * Keeps the app's engineering settings in one private SharedPreferences file and reads and writes
 * them through typed getters and setters that share one process-wide instance. Every setter goes
 * through an overloaded save, which commits at once and hands back the value it stored. Server
 * host, protocol and port are worked out from the stored "whichServer" index: slots 0 to 2 are
 * built in, and slot 3 reads the directly entered values. getDefaultConfig packs the selected
 * server into a DefaultConfig, and toString dumps every stored entry for logging.
 */
package com.ti2.zzaltok;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PackageUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;

import java.util.Map;

public class PTTEngineer implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile PTTEngineer sInstance;
    public static final String LOG_TAG = PTTEngineer.class.getSimpleName();

    private static final String NAME = "ptt_engineer";

    public interface OnPTTSetCfgChangeListener {
        void onChanged(String key);
    }


    /**
     * Called from onSharedPreferenceChanged with the changed key, but only when it is not null.
     */
    private OnPTTSetCfgChangeListener mListener;
    private Context mContext;
    public SharedPreferences mPrefs;


    @SuppressLint("InlinedApi")
    private
    PTTEngineer(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context from the first call is the one that is kept, and contexts passed in later calls
     * are ignored.
     */
    public static PTTEngineer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PTTEngineer.class) {
                if (sInstance == null) {
                    sInstance = new PTTEngineer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes every stored key, so each getter falls back to its default afterwards, for example
     * whichServer goes back to 2.
     */
    public void clear() {
        Log.e(LOG_TAG, "PTTSetCfg are Cleared!!!");
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.clear();
        editor.commit();
    }

    public boolean getAudioSFUMode() { return mPrefs.getBoolean("audioSfuMode", true); }

    /**
     * Returns the value that was stored, not whether the write succeeded, and the other setters
     * behave the same way.
     */
    public boolean setAudioSFUMode(boolean value) { return save("audioSfuMode", value); }

    public boolean getAuthByImei() {
        boolean result = mPrefs.getBoolean("authByImei", false);

        return result;
    }

    public boolean setAuthByImei(boolean auth) {
        return save("authByImei", auth);
    }

    public boolean getDebugMode() { return mPrefs.getBoolean("debugMode", false); }

    public boolean setDebugMode(boolean debug) { return save("debugMode", debug); }

    // Default Configuration (= WAS Server Information)
    public DefaultConfig getDefaultConfig() {
        // Filled from the server currently selected by whichServer, so changing that index changes
        // the config built here.
        JSServerConnection serverConn = new JSServerConnection();

        serverConn.setProtocol(getServerProtocol());
        serverConn.setIp(getServerHost());
        serverConn.setPort(getServerPort());

        DefaultConfig config = new DefaultConfig();

        config.setServerName(PTTConfig.getWASName());
        config.setServerConnection(serverConn);
        config.setAppVersion(PackageUtil.getVersionName());

        return config;
    }

    /**
     * These defaults apply only until a value is saved, and they matter when whichServer is 3.
     */
    public String getDirectInputServerHost() { return mPrefs.getString("directInputServerHost", "192.168.30.184"); }
    public String getDirectInputServerProtocol() { return mPrefs.getString("directInputServerProtocol", "https"); }
    public int getDirectInputServerPort() { return mPrefs.getInt("directInputServerPort", 8443); }

    public String setDirectInputServerHost(String host) { return save("directInputServerHost", host); }
    public String setDirectInputServerProtocol(String protocol) { return save("directInputServerProtocol", protocol); }
    public int setDirectInputServerPort(int port) { return save("directInputServerPort", port); }

    public boolean getHookAnimation() { return mPrefs.getBoolean("hookAnimation", true); }

    public boolean setHookAnimation(boolean value) { return save("hookAnimation", value); }

    public boolean getNoCapture() { return mPrefs.getBoolean("noCapture", true); }

    public boolean setNoCapture(boolean value) { return save("noCapture", value); }

    // Servers 0..2 are built in; 3 uses the directly entered server settings
    public String getServerHost(int which) {
        // Any index outside 0 to 3 gives "UNDEF", and the port lookup gives 0 for such an index.
        switch (which) {
            case 0:
                return "203.0.113.17";
            case 1:
                return "203.0.113.202";
            case 2:
                return "www.ptt-server.example";
            case 3:
                return getDirectInputServerHost();
            default:
                return "UNDEF";
        }
    }
    public String getServerHost() {
        return getServerHost(getWhichServer());
    }
    public String getServerProtocol(int which) {
        switch (which) {
            case 0:
            case 1:
            case 2:
                return "https";
            case 3:
                return getDirectInputServerProtocol();
            default:
                return "UNDEF";
        }
    }
    public String getServerProtocol() {
        return getServerProtocol(getWhichServer());
    }
    public int getServerPort(int which) {
        switch (which) {
            case 0:
            case 1:
            case 2:
                return 8443;
            case 3:
                return getDirectInputServerPort();
            default:
                return 0;
        }
    }
    public int getServerPort() {
        return getServerPort(getWhichServer());
    }

    /**
     * Defaults to slot 2 when nothing has been saved.
     */
    public int getWhichServer() {
        return mPrefs.getInt("whichServer", 2);
    }

    public int setWhichServer(int which) { return save("whichServer", which); }

    public int getStillAlivePeriod() { return mPrefs.getInt("stillAlivePeriod", 0); }

    /**
     * A stored value of zero or less counts as unset. For example, stored 0 with default 30 gives
     * 30, stored 0 with default 0 gives 15, and stored 20 gives 20.
     */
    public int getStillAlivePeriod(int defaultValue) {
        int value = getStillAlivePeriod();

        if(value <= 0 && defaultValue <= 0)
            return 15;
        else if(value <= 0)
            return defaultValue;

        return value;
    }

    public int setStillAlivePeriod(int seconds) { return save("stillAlivePeriod", seconds); }

    public boolean getStrictMode() { return mPrefs.getBoolean("strictMode", false); }

    public boolean setStrictMode(boolean value) {
        return save("strictMode", value);
    }

    public boolean getUseEmulator() { return mPrefs.getBoolean("useEmulator", false); }

    public boolean setUseEmulator(boolean emulator) {
        return save("useEmulator", emulator);
    }

    public String getVideoCodec() { return mPrefs.getString("videoCodec", "N/A"); }

    public String setVideoCodec(String videoCodec) { return save("videoCodec", videoCodec); }

    public boolean getZZalLandscape() { return mPrefs.getBoolean("zzalLandscape", true); }

    public boolean setZZalLandscape(boolean value) { return save("zzalLandscape", value); }

    public int getZZalconMode() { return mPrefs.getInt("zzalconMode", 0); }

    public int setZZalconMode(int value) { return save("zzalconMode", value); }

    /**
     * The default is a fixed label string, and the value is stored as text rather than as an
     * index.
     */
    public String getZZalconReceiveMode() { return mPrefs.getString("zzalconReceiveMode", "(간격 조정)마지막 10개(신규)"); }

    public String setZZalconReceiveMode(String mode) { return save("zzalconReceiveMode", mode); }

    public boolean getZZalAutoCall() { return mPrefs.getBoolean("zzalAutoCall", false); }

    public boolean setZZalAutoCall(boolean value) { return save("zzalAutoCall", value); }

    public boolean getZZalUpload() { return mPrefs.getBoolean("zzalUpload", true); }

    public boolean setZZalUpload(boolean value) { return save("zzalUpload", value); }

    public boolean getZZalShop() { return mPrefs.getBoolean("zzalShop", false); }

    public boolean setZZalShop(boolean value) { return save("zzalShop", value); }

    public boolean getZZalRecord() { return mPrefs.getBoolean("zzalRecord", true); }

    public boolean setZZalRecord(boolean value) { return save("zzalRecord", value); }

    public boolean getZZalUploadControl() { return mPrefs.getBoolean("zzalUploadControl", true); }

    public boolean setZZalUploadControl(boolean value) { return save("zzalUploadControl", value); }

    public int getPTTHoldTime() { return mPrefs.getInt("pttHoldTime", 15000); }

    public int setPTTHoldTime(int value) { return save("pttHoldTime", value); }

    public boolean isRCUI() { return mPrefs.getBoolean("rcUI", true); }

    public boolean setRCUI(boolean value) { return save("rcUI", value); }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        Log.i(LOG_TAG, "onSharedPreferenceChanged(" + key + ")");
        if (mListener != null) mListener.onChanged(key);
    }

    /**
     * commit writes synchronously before the method returns, which makes the value visible to the
     * very next getter call.
     */
    public long save(String key, long value) {
        Log.d(LOG_TAG, "save - " + key + "=" + value);
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.putLong(key, value);
        editor.commit();
        return value;
    }

    public int save(String key, int value) {
        Log.d(LOG_TAG, "save - " + key + "=" + value);
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.putInt(key, value);
        editor.commit();
        return value;
    }

    public String save(String key, String value) {
        Log.d(LOG_TAG, "save - " + key + "=" + value);
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.putString(key, value);
        editor.commit();
        return value;
    }

    public boolean save(String key, boolean value) {
        Log.d(LOG_TAG, "save - " + key + "=" + value);
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.putBoolean(key, value);
        editor.commit();
        return value;
    }

    public void show() {
        Log.v(LOG_TAG, toString());
    }

    @Override
    public String toString() {
        // Entries are numbered from 1 in the order the map from getAll iterates them.
        StringBuffer sb = new StringBuffer();
        int index = 1;
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            sb.append("[PTTEngineer_" + index + "] " + entry.getKey() + "=" + entry.getValue() + "\n");
            index++;
        }

        return sb.toString();
    }
}
