/*
 * Stores app, user and server settings in the "api_settings" SharedPreferences file, opened in
 * multi-process mode. Getters return a fixed default when a key is absent. Setters go through the
 * overloaded save methods, which commit synchronously and return the stored value. Server
 * connections are kept as JSON under "<serverName>_<protocol>" keys, and the listing methods find
 * them by scanning every key for protocol substrings. Once registered, this object forwards each
 * preference change to a single OnSettingChangeListener.
 */
package com.ti2.mvp.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneNo;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.json.JSUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ApiSettings implements OnSharedPreferenceChangeListener {

	public static final String LOG_TAG = "ApiSettings";

	private static final String NAME = "api_settings";

	public interface OnSettingChangeListener {
		public void onChanged(String key);
	}

	/**
	 * Public, so code writing through it directly bypasses the save methods and their logging.
	 */
	public SharedPreferences mSharedPrefs;

	private Context mContext = null;
	private OnSettingChangeListener mListener;

	@SuppressLint("InlinedApi")
	public ApiSettings(Context context) {
		mContext = context;
		mSharedPrefs = context.getSharedPreferences(NAME,
				Context.MODE_MULTI_PROCESS);
	}

	/**
	 * For example, "main" and "https" give "main_https".
	 */
	private String makeServerProtoKey(String serverName, String protocol) {
		return serverName + "_" + protocol;
	}

	/**
	 * The cleared time is written after the clear, so it survives as the only key.
	 */
	public void clear() {
		Log.e(LOG_TAG, "ApiSettings are Cleared!!!");
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.clear();
		editor.commit();
		setLastClearedTime(System.currentTimeMillis());
	}

	public String getAppLatestVersion() {
		return mSharedPrefs.getString("appLatestVersion", "");
	}

	public int getAppMarketNumber() {
		return mSharedPrefs.getInt("appMarketNumber", 0);
	}

	public String getAppVersion() {
		return mSharedPrefs.getString("appVersion", "");
	}

	public String getAuthKey() {
		return mSharedPrefs.getString("authKey", "");
	}

	public String getBssId() {
		return mSharedPrefs.getString("bssId", "");
	}

	public String getBssPwd() {
		return mSharedPrefs.getString("bssPwd", "");
	}

	public Context getContext() {
		return mContext;
	}

	public String getDownloadUrl() {
		return mSharedPrefs.getString("downloadUrl", "");
	}

	public int getLastHID() {
		return mSharedPrefs.getInt("lastHID", 0);
	}

	/**
	 * Defaults to null rather than "", so callers can tell a value that was never saved from an
	 * empty one.
	 */
	public String getLastLocalAddress() {
		return mSharedPrefs.getString("lastLocalAddress", null);
	}

	public String getLastLocalInterface() {
		return mSharedPrefs.getString("lastLocalInterface", null);
	}

	public int getLastNID() {
		return mSharedPrefs.getInt("lastNID", 0);
	}

	public String getLocalE164() {
		return mSharedPrefs.getString("localE164", "");
	}

	/**
	 * -1 marks "no local id"; isInstalled relies on this default.
	 */
	public long getLocalId() {
		return mSharedPrefs.getLong("localId", -1);
	}

	public String getLocalName() {
		return mSharedPrefs.getString("localName", "");
	}

	public int getNewHelp() {
		return mSharedPrefs.getInt("newHelp", -1);
	}

	public int getNewNotice() {
		return mSharedPrefs.getInt("newNotice", -1);
	}

	public int getReadHID() {
		return mSharedPrefs.getInt("readHID", 0);
	}

	public int getReadNID() {
		return mSharedPrefs.getInt("readNID", 0);
	}

	public String getRegionCode() {
		return mSharedPrefs.getString("regionCode", "");
	}

	public String getRegistrationTime() {
		return mSharedPrefs.getString("regiTime", "");
	}

	/**
	 * Returns null when the key is absent or empty, or when its JSON fails to parse.
	 */
	public JSServerConnection getServerConnection(String serverName,
			String protocol) {
		JSServerConnection server = null;

		try {
			String key = makeServerProtoKey(serverName, protocol);
			String json = mSharedPrefs.getString(key, null);

			if (json != null && json.length() != 0) {
				server = JSUtil.json2Object(json, JSServerConnection.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server;
	}

	/**
	 * Any key containing a protocol name is treated as a server entry. A value that is not a
	 * String or not parseable JSON is printed and skipped, so one bad entry does not abort the
	 * list.
	 */
	public List<JSServerConnection> getServerConnections() {
		List<JSServerConnection> list = new ArrayList<JSServerConnection>();

		Map<String, ?> map = mSharedPrefs.getAll();

		for (Entry<String, ?> ent : map.entrySet()) {
			if (!ent.getKey().contains("https")
					&& !ent.getKey().contains("http")
					&& !ent.getKey().contains("tcp")
					&& !ent.getKey().contains("udp")) {
				continue;
			}

			try {
				list.add(JSUtil.json2Object((String) ent.getValue(),
						JSServerConnection.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Collects the IPs of the connections stored under https keys only.
	 */
	public List<String> getVerifiedHosts() {
		List<String> list = new ArrayList<String>();

		Map<String, ?> map = mSharedPrefs.getAll();

		for (Entry<String, ?> ent : map.entrySet()) {
			if (ent.getKey().contains("https")) {
				try {
					JSServerConnection sc = JSUtil.json2Object(
							(String) ent.getValue(), JSServerConnection.class);
					list.add(sc.getIp());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return list;
	}

	/**
	 * Takes the region code from the config; the PhoneNo overload takes it from the phone number
	 * instead.
	 */
	public void initialize(DefaultConfig config) {
		setServerConnection(config.getServerName(),
				config.getServerConnection());
		setAppVersion(config.getAppVersion());
		setRegionCode(config.getRegionCode());
	}

	/**
	 * Both the -1 default and 0 count as not installed.
	 */
	public boolean isInstalled() {
		return getLocalId() != -1 && getLocalId() != 0;
	}

	/**
	 * Synchronized with register and unregister, so a change never reaches a listener that is
	 * being replaced mid-call.
	 */
	@Override
	public synchronized void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		Log.i(LOG_TAG, "onSharedPreferenceChanged(" + key + ")");
		if (mListener != null) {
			mListener.onChanged(key);
		}
	}

	/**
	 * Holds only one listener, so registering again replaces the previous one.
	 */
	public synchronized void registerOnSettingChangeListener(
			OnSettingChangeListener listener) {
		Log.i(LOG_TAG, "registerOnSettingChangeListener()");

		mSharedPrefs.registerOnSharedPreferenceChangeListener(this);
		mListener = listener;
	}

	/**
	 * commit writes to disk before returning; the value is returned so that setters can pass it
	 * straight back.
	 */
	public long save(String key, long value) {
		Log.d(LOG_TAG, "save - " + key + "=" + value);
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putLong(key, value);
		editor.commit();
		return value;
	}

	/**
	 * Prefers the http entry over https; returns null when neither is stored.
	 */
	public String selectHttpServer(String serverName) {
		JSServerConnection server = null;

		server = getServerConnection(serverName, "http");
		if (server == null) {
			server = getServerConnection(serverName, "https");
		}

		return server != null ? server.toURL() : null;
	}

	public String setAppLatestVersion(String appLatestVersion) {
		return save("appLatestVersion", appLatestVersion);
	}

	public int setAppMarketNumber(int appMarketNumber) {
		return save("appMarketNumber", appMarketNumber);
	}

	public String setAppVersion(String appVersion) {
		return save("appVersion", appVersion);
	}

	public String setAuthKey(String authKey) {
		return save("authKey", authKey);
	}

	public String setBssId(String bssId) {
		return save("bssId", bssId);
	}

	public String setBssPwd(String bssPwd) {
		return save("bssPwd", bssPwd);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public String setDownloadUrl(String downloadUrl) {
		return save("downloadUrl", downloadUrl);
	}

	public long setLastClearedTime(long lastClearedTime) {
		return save("lastClearedTime", lastClearedTime);
	}

	public int setLastHID(int lastHID) {
		return save("lastHID", lastHID);
	}

	public String setLastLocalAddress(String lastLocalAddress) {
		return save("lastLocalAddress", lastLocalAddress);
	}

	public String setLastLocalInterface(String lastLocalInterface) {
		return save("lastLocalInterface", lastLocalInterface);
	}

	public int setLastNID(int lastNID) {
		return save("lastNID", lastNID);
	}

	public String setLocalE164(String msisdn) {
		return save("localE164", msisdn);
	}

	public long setLocalId(long uid) {
		return save("localId", uid);
	}

	public String setLocalName(String name) {
		return save("localName", name);
	}

	public int setNewHelp(int count) {
		return save("newHelp", count);
	}

	public int setNewNotice(int count) {
		return save("newNotice", count);
	}

	public int setReadHID(int readHID) {
		return save("readHID", readHID);
	}

	public int setReadNID(int readNID) {
		return save("readNID", readNID);
	}

	public String setRegionCode(String regionCode) {
		return save("regionCode", regionCode);
	}

	public String setRegistrationTime(String regiTime) {
		return save("regiTime", regiTime);
	}

	/**
	 * The key comes from the connection's own protocol. Returns the stored JSON, or null if
	 * serialization fails or serverConnection is null.
	 */
	public String setServerConnection(String serverName,
			JSServerConnection serverConnection) {
		String result = null;
		try {
			JSServerConnection server = serverConnection;
			result = save(
					makeServerProtoKey(serverName, server.getProtocol()),
					JSUtil.json2String(serverConnection));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void show() {

		Log.v(LOG_TAG, toString());
	}

	public JSUser toLocalUser() {
		return new JSUser(getLocalId(), getLocalName(), getLocalE164());
	}

	/**
	 * One line per stored entry, numbered from 1, for example "[ApiSettings_1] authKey=..."; entry
	 * order follows the map returned by getAll.
	 */
	public String toString() {
		Map<String, ?> map = mSharedPrefs.getAll();

		StringBuffer sb = new StringBuffer();
		int k = 1;
		for (Entry<String, ?> ent : map.entrySet()) {
			sb.append("[ApiSettings_" + k + "] " + ent.getKey() + "="
					+ ent.getValue() + '\n');
			k++;
		}
		return sb.toString();
	}

	public synchronized void unregisterOnSettingChangeListener() {
		Log.i(LOG_TAG, "unregisterOnSettingChangeListener()");

		mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
		mListener = null;
	}

	/**
	 * Same as initialize(DefaultConfig), except the region code comes from myPhoneNo.
	 */
	public void initialize(DefaultConfig config, PhoneNo myPhoneNo) {
		setServerConnection(config.getServerName(),
				config.getServerConnection());
		setAppVersion(config.getAppVersion());
		setRegionCode(myPhoneNo.getRegionCode());
	}

	/**
	 * Same synchronous commit pattern as the long overload.
	 */
	public int save(String key, int value) {
		Log.d(LOG_TAG, "save - " + key + "=" + value);
		Editor editor = mSharedPrefs.edit();
		editor.putInt(key, value);
		editor.commit();
		return value;
	}

	public String save(String key, String value) {
		// string values may hold credentials such as the auth key, so only the key is logged
		Log.d(LOG_TAG, "save - " + key);
		Editor editor = mSharedPrefs.edit();
		editor.putString(key, value);
		editor.commit();
		return value;
	}

	/**
	 * Same synchronous commit pattern; the boolean value is logged.
	 */
	public boolean save(String key, boolean value) {
		Log.d(LOG_TAG, "save - " + key + "=" + value);
		Editor editor = mSharedPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
		return value;
	}
}
