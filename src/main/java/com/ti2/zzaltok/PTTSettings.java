/*
 * Holds the app's persisted settings in one process-wide object. Nearly every member is a getter
 * that reads one key from the inherited mSharedPrefs with a fixed default, paired with a setter
 * that writes the same key through the inherited save. Server connections work differently: they
 * are stored as JSON under a serverName_protocol key and also kept in an in-memory map, so
 * repeated lookups skip parsing. prepare copies the server connection, app version and region code
 * from the engine's default config into storage, and the lookups and selectHttpServer read them
 * back, preferring https over http. The last joined channel and the peripheral device are also
 * kept as JSON text and parsed on each read, yielding null when absent or unparsable.
 */
package com.ti2.zzaltok;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.Camera;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.device.JSPeripheralDevice;

import java.util.HashMap;

/**
 * Only one instance exists per process because the constructor is private and getInstance is the
 * sole way in, so every caller shares the same connection cache and preference handle.
 */
public class PTTSettings extends ApiSettings {
	/**
	 * volatile is what makes the double-checked locking in getInstance work: without it, another
	 * thread could see a non-null reference before construction has finished.
	 */
	private static volatile PTTSettings sInstance = null;

	/**
	 * The context is used only by the call that creates the instance; on every later call the
	 * argument is ignored and the existing object is returned.
	 */
	public static PTTSettings getInstance(Context context) {
		if (sInstance == null) {
			synchronized (PTTSettings.class) {
				// The second null check inside the lock covers a thread that waited on the lock
				// while another thread was already creating the instance; without it a second
				// instance would replace the first.
				if (sInstance == null) {
					sInstance = new PTTSettings(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * In-memory cache of parsed connections, keyed exactly like the preference entries (see
	 * makeServerProtoKey). HashMap is not thread-safe, so every access synchronizes on the map
	 * itself. Entries are added or replaced but never removed here, so a cached value lasts for
	 * the life of the process.
	 */
	private HashMap<String, JSServerConnection> mServerConnectionHash = new HashMap<String, JSServerConnection>();

	private PTTSettings(Context context) {
		super(context);
	}

	/**
	 * The result serves as both the cache key and the preference key; for example "main" with
	 * "https" gives "main_https". Because "_" is also allowed inside the parts, the pairs
	 * "a_b"/"c" and "a"/"b_c" both produce "a_b_c" and share one entry.
	 */
	private String makeServerProtoKey(String serverName, String proto) {
		return serverName + "_" + proto;
	}

	/**
	 * Tries https first and falls back to http only when the https lookup returns null. An https
	 * entry that exists but fails to parse also counts as null, so it too falls through to http.
	 */
	public JSServerConnection getServerConnection(String serverName) {
		Log.d("ApiSettings", "getServerConnection()");
		JSServerConnection conn = getServerConnection(serverName, "https");
		if (conn == null) {
			Log.d("ApiSettings", "but, HTTPS not exist!");
			conn = getServerConnection(serverName, "http");
		}
		return conn;
	}

	@Override
	public JSServerConnection getServerConnection(String serverName,
			String protocol) {
		// Checks the memory cache first, then the stored JSON. On a successful parse the object is
		// cached, so later calls return that same instance without touching preferences.
		try {
			String key = makeServerProtoKey(serverName, protocol);
			// The lock is held only around the map access, never during the preference read or the
			// JSON parse, so a slow parse does not block other lookups.
			synchronized (mServerConnectionHash) {
				JSServerConnection value = mServerConnectionHash.get(key);
				if (value != null) {
					return value;
				}
			}
			// Two threads that miss the cache at the same time can each read and parse the same
			// JSON; the second put simply replaces the first with an equivalent object.
			String json = mSharedPrefs.getString(key, null);
			Log.d("ApiSettings", "getServerConnection() - key: " + key + ", value: " + json);
			// A stored empty string is treated as absent. Nothing is cached for a missing key, so
			// a later setServerConnection or stored value is picked up on the next call.
			if (json == null || json.length() == 0) {
				return null;
			}
			JSServerConnection value = JSUtil.json2Object(json,
					JSServerConnection.class);
			synchronized (mServerConnectionHash) {
				mServerConnectionHash.put(key, value);
			}
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * final so subclasses cannot change the startup seeding. The connection is saved under the
	 * protocol of the default config's own connection, so seeding an https connection leaves any
	 * stored http entry for the same server unchanged.
	 */
	public final void prepare() {
		DefaultConfig dc = PTTEngineer.getInstance(getContext())
				.getDefaultConfig();
		setServerConnection(dc.getServerName(), dc.getServerConnection());
		setAppVersion(dc.getAppVersion());
		// The region code comes from the device's local phone number as reported by PTTUtil, not
		// from the default config.
		setRegionCode(PTTUtil.getLocalPhoneNo(getContext()).getRegionCode());
	}

	@Override
	public String setServerConnection(String serverName,
			JSServerConnection serverConnection) {
		try {
			// The protocol half of the key is taken from the connection itself, so the same server
			// name can hold one https and one http entry side by side. A null connection throws
			// here; the exception is caught and null is returned with nothing cached or saved.
			String key = makeServerProtoKey(serverName, serverConnection.getProtocol());
			// The cache is updated before the value is written to storage, so lookups in this
			// process see the new connection right away.
			synchronized (mServerConnectionHash) {
				mServerConnectionHash.put(key, serverConnection);
			}
			// The connection is serialised to JSON, which getServerConnection later parses back
			// with JSUtil.json2Object.
			return save(key, JSUtil.json2String(serverConnection));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String selectHttpServer(String serverName) {
		// Goes through the https-then-http fallback, so the URL uses whichever protocol was found.
		// It returns null only when neither entry exists or both fail to parse.
		JSServerConnection conn = getServerConnection(serverName);
		return conn != null ? conn.toURL() : null;
	}

	public String selectHttpServer() {
		// Uses the server name supplied by PTTConfig.getWASName as the default server.
		return selectHttpServer(PTTConfig.getWASName());
	}

	/**
	 * Returns the raw stored JSON, or null if nothing was saved or null was saved explicitly by
	 * setLastJoinedChannel(null).
	 */
	public String _getLastJoinedChannel() {
		return mSharedPrefs.getString("lastJoinedChannel", null);
	}

	/**
	 * The returned object is the wrapper that setLastJoinedChannel serialised, with the real
	 * channel nested inside it through setChannel; it is not a copy of the channel object that was
	 * passed in. Unparsable JSON is logged and gives null.
	 */
	public ChatRoomObject getLastJoinedChannel() {
		try {
			String json = _getLastJoinedChannel();
			if (json != null) {
				return JSUtil.json2Object(json, ChatRoomObject.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String setLastJoinedChannel(ChatRoomObject channel) {
		// A fresh wrapper is built on every call and the given channel is nested inside it, so the
		// stored JSON always has the wrapper shape that getLastJoinedChannel expects.
		ChatRoomObject wrap = new ChatRoomObject();
		if (channel != null) {
			wrap.setChannel(channel);
		}
		// A null channel stores null rather than an empty wrapper, so the getter later returns
		// null rather than an empty object.
		return save("lastJoinedChannel",
				channel != null ? JSUtil.json2String(wrap) : null);
	}

	/**
	 * Resets only the login identity and app lock: app lock kind 0 makes isAppLock return false,
	 * and the local id becomes -1. Other stored values, such as the lock pattern, the lock number
	 * and the profile fields, are kept.
	 */
	public void clearLogin() {
		setBssId(null);
		setBssPwd(null);
		setAppLockKind(0);

		setLocalId(-1L);
	}

	/**
	 * Delegates entirely to the inherited isInstalled; no value reset by clearLogin is read here.
	 */
	public boolean isLoggedIn() {
		return isInstalled();
	}

	public boolean isNotChangeHeight() {
		return mSharedPrefs.getBoolean("notchangeheight", false);
	}

	public boolean setNotChangeHeight(boolean save) {
		return save("notchangeheight", save);
	}

	/**
	 * Any nonzero kind counts as locked, so 2 or -1 return true and only 0, which is also the
	 * default, returns false.
	 */
	public boolean isAppLock() {
		if (getAppLockKind() == 0)
			return false;
		return true;
	}

	public void setAppLockKind(int kind) {
		save("app_lock_kind", kind);
	}

	public int getAppLockKind() {
		return mSharedPrefs.getInt("app_lock_kind", 0);
	}

	public void setAppLockPattern(String pattern) {
		save("app_lock_pattern", pattern);
	}

	/**
	 * Defaults to an empty string rather than null, so callers can compare with equals without a
	 * null check; getAppLockNumber follows the same rule.
	 */
	public String getAppLockPattern() {
		return mSharedPrefs.getString("app_lock_pattern", "");
	}

	public void setAppLockNumber(String number) {
		save("app_lock_number", number);
	}

	public String getAppLockNumber() {
		return mSharedPrefs.getString("app_lock_number", "");
	}

	public void setAppLockDisposePattern(boolean unable) {
		save("app_lock_dispose_pattern", unable);
	}

	public boolean getAppLockDisposePattern() {
		return mSharedPrefs.getBoolean("app_lock_dispose_pattern", false);
	}

	public void setAppLockFalseCount(int count) {
		save("app_lock_count", count);
	}

	/**
	 * Defaults to 0, so a device that has never recorded a failed unlock starts with a count of
	 * zero.
	 */
	public int getAppLockFalseCount() {
		return mSharedPrefs.getInt("app_lock_count", 0);
	}

	public void setAppLockCountTime(int countTime) {
		save("app_count_time", countTime);
	}

	public int getAppLockCountTime() {
		return mSharedPrefs.getInt("app_count_time", 0);
	}

	public void setAppLockWaitTime(int waitTime) {
		save("app_lock_wait_time", waitTime);
	}

	/**
	 * Unlike the other app lock numbers, the default is 10 rather than 0, so a wait time applies
	 * even before one is ever saved.
	 */
	public int getAppLockWaitTime() {
		return mSharedPrefs.getInt("app_lock_wait_time", 10);
	}

	public void setAppLockUseBiometric(boolean use) {
		save("app_lock_use_biometric", use);
	}

	public boolean getAppLockUseBiometric() {
		return mSharedPrefs.getBoolean("app_lock_use_biometric", false);
	}

	public boolean getRoamingConfirmed() {
		return mSharedPrefs.getBoolean("roamingConfirmed", false);
	}

	public boolean setRoamingConfirmed(boolean set) {
		return save("roamingConfirmed", set);
	}

	public boolean getRemoveNoise() {
		return mSharedPrefs.getBoolean("removeNoise", false);
	}

	public boolean setRemoveNoise(boolean flag) {
		return save("removeNoise", flag);
	}

	/**
	 * Defaults to 1 rather than 0 until a presence value is stored.
	 */
	public int getPresence() {
		return mSharedPrefs.getInt("presence", 1);
	}

	public int setPresence(int set) {
		return save("presence", set);
	}

	public String getDpTag() {
		return mSharedPrefs.getString("dpTag", "");
	}

	public String setDpTag(String dpTag) {
		return save("dpTag", dpTag);
	}

	public String getImageUrl() {
		return mSharedPrefs.getString("imageUrl", "");
	}

	public String setImageUrl(String imageUrl) {
		return save("imageUrl", imageUrl);
	}

	public String getCpCode() {
		return mSharedPrefs.getString("cpCode", "");
	}

	public String setCpCode(String cpCode) {
		return save("cpCode", cpCode);
	}

	public int getIsSubs() {
		return mSharedPrefs.getInt("isSubs", 0);
	}

	public int setIsSubs(int isSubs) {
		return save("isSubs", isSubs);
	}

	public String getCpName() {
		return mSharedPrefs.getString("cpName", "");
	}

	public String setCpName(String cpName) {
		return save("cpName", cpName);
	}

	public String getCpEngName() {
		return mSharedPrefs.getString("cpEngName", "");
	}

	public String getLocalCallNumber() {
		return mSharedPrefs.getString("localCallNumber", "");
	}

	public String setLocalCallNumber(String localCallNumber) {
		return save("localCallNumber", localCallNumber);
	}

	public int getWallType() {
		return mSharedPrefs.getInt("wallType", 0);
	}

	public int setWallType(int set) {
		return save("wallType", set);
	}

	/**
	 * Defaults to null, unlike the neighbouring string getters that default to "", so callers must
	 * check for null before using the result.
	 */
	public String getMainWallpaper() {
		return mSharedPrefs.getString("mainWallpaper", null);
	}

	public String setMainWallpaper(String url) {
		return save("mainWallpaper", url);
	}

	public int getDefaultWallNum() {
		return mSharedPrefs.getInt("defaultWallNum", 0);
	}

	public int setDefaultWallNum(int set) {
		return save("defaultWallNum", set);
	}

	public String setCpEngName(String cpname) {
		return save("cpEngName", cpname);
	}

	public int getCpNameType() {
		return mSharedPrefs.getInt("cpNameType", 0);
	}

	public int setCpNameType(int cpnametype) {
		return save("cpNameType", cpnametype);
	}

	public int getTargetIndex() {
		return mSharedPrefs.getInt("targetIndex", 0);
	}

	public int setTargetIndex(int index) {
		return save("targetIndex", index);
	}

	public int getCpIndex() {
		return mSharedPrefs.getInt("cpIndex", 0);
	}

	public int setCpIndex(int index) {
		return save("cpIndex", index);
	}

	public int getCpActive() {
		return mSharedPrefs.getInt("cpActive", 0);
	}

	public int setCpActive(int cpactive) {
		return save("cpActive", cpactive);
	}

	public int getCpStatus() {
		return mSharedPrefs.getInt("cpStatus", 0);
	}

	public int setCpStatus(int status) {
		return save("cpStatus", status);
	}

	/**
	 * Uses the key "nickname", which is separate from the "preference_nickname" key behind
	 * getNickName and setNickName; the two values are never synchronised with each other.
	 */
	public String getNickname() {
		return mSharedPrefs.getString("nickname", "");
	}

	public String setNickname(String nickname) {
		return save("nickname", nickname);
	}

	public long getCreateDate() {
		return mSharedPrefs.getLong("createDate", 0);
	}

	public long setCreateDate(long create) {
		return save("createDate", create);
	}

	public long getUpdateDate() {
		return mSharedPrefs.getLong("updateDate", 0);
	}

	public long setUpdateDate(long update) {
		return save("updateDate", update);
	}

	public boolean getBeforeContactStatus() {
		return mSharedPrefs.getBoolean("beforeContact", false);
	}

	public boolean setBeforeContactStatus(boolean contactstatus) {
		return save("beforeContact", contactstatus);
	}

	public boolean getBeforeNullContactSub() {
		return mSharedPrefs.getBoolean("beforeContactSub", false);
	}

	public boolean setBeforeNullContactSub(boolean beforesub) {
		return save("beforeContactSub", beforesub);
	}

	public boolean getBeforeNullContactSubTwo() {
		return mSharedPrefs.getBoolean("beforeContactSubTwo", false);
	}

	public boolean setBeforeNullContactSubTwo(boolean beforesub) {
		return save("beforeContactSubTwo", beforesub);
	}

	/**
	 * The three nullContact flags default to true, while the three beforeContact flags above
	 * default to false.
	 */
	public boolean getNullContact() {
		return mSharedPrefs.getBoolean("nullContact", true);
	}

	public boolean setNullContact(boolean contactstatus) {
		return save("nullContact", contactstatus);
	}

	public boolean getNullContactSub() {
		return mSharedPrefs.getBoolean("nullContactSub", true);
	}

	public boolean setNullContactSub(boolean nullcontactsub) {
		return save("nullContactSub", nullcontactsub);
	}

	public boolean getNullContactSubTwo() {
		return mSharedPrefs.getBoolean("nullContactSubTwo", true);
	}

	public boolean setNullContactSubTwo(boolean nullcontactsub) {
		return save("nullContactSubTwo", nullcontactsub);
	}

	public String getContactSyncTime() {
		return mSharedPrefs.getString("contactSyncTime", null);
	}

	public String setContactSyncTime(String syncTime) {
		return save("contactSyncTime", syncTime);
	}

	/**
	 * Defaults to 1, not 0, until a profile size is stored.
	 */
	public int getProfileSize() {
		return mSharedPrefs.getInt("profileSize", 1);
	}

	public int setProfileSize(int profileSize) {
		return save("profileSize", profileSize);
	}

	/**
	 * Returns the stored text as is, or null if unset; nothing here parses it.
	 */
	public String getProfileArray() {
		return mSharedPrefs.getString("profileArray", null);
	}

	public String setProfileArray(String profileArray) {
		return save("profileArray", profileArray);
	}

	public String getStatusMessage() {
		return mSharedPrefs.getString("statusMessage", "");
	}

	public String setStatusMessage(String statusMessage) {
		return save("statusMessage", statusMessage);
	}

	public String getGcmId() {
		return mSharedPrefs.getString("gcmId", null);
	}

	public String setGcmId(String id) {
		return save("gcmId", id);
	}

	public int getGcmAppVersion() {
		return mSharedPrefs.getInt("gcmAppVersion", 0);
	}

	public int setGcmAppVersion(int ver) {
		return save("gcmAppVersion", ver);
	}

	public boolean getGcmState() {
		return mSharedPrefs.getBoolean("gcmState", false);
	}

	public boolean setGcmState(boolean state) {
		return save("gcmState", state);
	}

	public boolean getEmoticonHistory() {
		return mSharedPrefs.getBoolean("emoticonHistory", true);
	}

	public boolean setEmoticonHistory(boolean isIt) {
		return save("emoticonHistory", isIt);
	}

	public boolean getEmoticonSound() {
		return mSharedPrefs.getBoolean("emoticonSound", true);
	}

	public boolean setEmoticonSound(boolean isIt) {
		return save("emoticonSound", isIt);
	}

	public int getLastNoticeId() {
		return mSharedPrefs.getInt("lastNoticeID", 0);
	}

	public int setLastNoticeId(int id) {
		return save("lastNoticeID", id);
	}

	public int setLastBssNoticeId(int id) {
		return save("lastBssNoticeID", id);
	}

	public int getLastBssNoticeId() {
		return mSharedPrefs.getInt("lastBssNoticeID", 0);
	}

	public int getLastReadNoticeId() {
		return mSharedPrefs.getInt("lastReadNoticeID", 0);
	}

	public int setLastReadNoticeId(int id) {
		return save("lastReadNoticeID", id);
	}

	public String getLastNoticeTime() {
		return mSharedPrefs.getString("lastNoticeTime", "");
	}

	public String setLastNoticeTime(String time) {
		return save("lastNoticeTime", time);
	}

	public String getLastBssNoticeTime() {
		return mSharedPrefs.getString("lastBssNoticeTime", "");
	}

	public String setLastBssNoticeTime(String time) {
		return save("lastBssNoticeTime", time);
	}

	/**
	 * The default of -1 lets callers tell "never stored" apart from a stored count of 0;
	 * getNewBssNoticeCnt, getNoticeCnt and getHelpCnt use the same sentinel.
	 */
	public int getNewNoticeCnt() {
		return mSharedPrefs.getInt("newNoticeCnt", -1);
	}

	public int setNewNoticeCnt(int count) {
		return save("newNoticeCnt", count);
	}

	public int getNewBssNoticeCnt() {
		return mSharedPrefs.getInt("newBssNoticeCnt", -1);
	}

	public int setNewBssNoticeCnt(int count) {
		return save("newBssNoticeCnt", count);
	}

	/**
	 * Reads the key "friendCount", so the method name and the preference key differ.
	 */
	public int getNewFriendCount() {
		return mSharedPrefs.getInt("friendCount", 0);
	}

	public int setNewFriendCount(int count) {
		return save("friendCount", count);
	}

	public String getAppDownloadUrl() {
		return mSharedPrefs.getString("appdownloadUrl", "");
	}

	public String setAppDownloadUrl(String url) {
		return save("appdownloadUrl", url);
	}

	/**
	 * The default text comes from a string resource, looked up through the singleton's context.
	 * Java evaluates that argument before getString runs, so the resource is loaded on every call,
	 * even when a stored value exists and is returned instead.
	 */
	public String getAppDownloadText() {
		return mSharedPrefs.getString(
				"appDownloadText",
				sInstance
						.getContext()
						.getResources()
						.getString(R.string.main_friend_invite_phone_message));
	}

	public String setAppDownloadText(String text) {
		return save("appDownloadText", text);
	}

	public int getChangeProfile() {
		return mSharedPrefs.getInt("changeProfile", 0);
	}

	public int setChangeProfile(int index) {
		return save("changeProfile", index);
	}

	/**
	 * This string under "firstLogin" is separate from the boolean stored under "first_login" by
	 * setFirstLoginFlag.
	 */
	public String getFirstLogin() {
		return mSharedPrefs.getString("firstLogin", "");
	}

	public String setFirstLogin(String first) {
		return save("firstLogin", first);
	}

	public boolean getAdAgree() {
		return mSharedPrefs.getBoolean("adAgree", false);
	}

	public boolean setAdAgree(boolean flag) {
		return save("adAgree", flag);
	}

	public String getMD5() {
		return mSharedPrefs.getString("md5", "");
	}

	public String setMD5(String md5) {
		return save("md5", md5);
	}

	public int setCurrentProfileIndex(int index) {
		return save("currentProfileIndex", index);
	}

	public int getCurrentProfileIndex() {
		return mSharedPrefs.getInt("currentProfileIndex", 0);
	}

	public int setDeliveryPosition(int index) {
		return save("deliveryPosition", index);
	}

	public int getDeliveryPosition() {
		return mSharedPrefs.getInt("deliveryPosition", 0);
	}

	public int setMainPosition(int index) {
		return save("mainPosition", index);
	}

	public int getMainPosition() {
		return mSharedPrefs.getInt("mainPosition", 0);
	}

	public int setPhotoQuality(int index) {
		return save("photoQuality", index);
	}

	public int getPhotoQuality() {
		return mSharedPrefs.getInt("photoQuality", 1);
	}

	public int setMainProfileIndex(int index) {
		return save("mainProfileIndex", index);
	}

	public int getMainProfileIndex() {
		return mSharedPrefs.getInt("mainProfileIndex", 0);
	}

	public String getBackgroundImage() {
		return mSharedPrefs.getString("backgroundImage", null);
	}

	public String setBackgroundImage(String filePath) {
		return save("backgroundImage", filePath);
	}

	/**
	 * The hyphenated key "default-image-num" differs in style from the camelCase keys, and it is
	 * separate from "defaultWallNum".
	 */
	public int getDefaultImageNum() {
		return mSharedPrefs.getInt("default-image-num", 0);
	}

	public int setDefaultImageNum(int imagenum) {
		return save("default-image-num", imagenum);
	}

	public int setPicType(int pictype) {
		return save("pic-type", pictype);
	}

	public int getPicType() {
		return mSharedPrefs.getInt("pic-type", 0);
	}

	public int getLoginStatus() {
		return mSharedPrefs.getInt("loginStatus", 0);
	}

	public void setLoginStatus(int loginStatus) {
		save("loginStatus", loginStatus);
	}

	public int getThumbMain() {
		return mSharedPrefs.getInt("preference_thumb_main", 0);
	}

	public int setThumbMain(int thumbMain) {
		return save("preference_thumb_main", thumbMain);
	}

	public int setThumbBack(int thumbBack) {
		return save("preference_thumb_back", thumbBack);
	}

	public int getThumbBack() {
		return mSharedPrefs.getInt("preference_thumb_back", 0);
	}

	/**
	 * The stored key is spelled "preference_terms_marketin", so anything reading the preference
	 * file directly must use that exact spelling.
	 */
	public int setTermsMarketing(int termsmarketin) {
		return save("preference_terms_marketin", termsmarketin);
	}

	public int getTermsMarketing() {
		return mSharedPrefs.getInt("preference_terms_marketin", 0);
	}

	public String setKeyMessage(String message) {
		return save("preference_message", message);
	}

	public String getKeyMessage() {
		return mSharedPrefs.getString("preference_message", "");
	}

	/**
	 * Writes "preference_nickname", which is distinct from the "nickname" key used by setNickname.
	 */
	public String setNickName(String nickname) {
		return save("preference_nickname", nickname);
	}

	public String getNickName() {
		return mSharedPrefs.getString("preference_nickname", "");
	}

	public void setBirthday(String date) {
		save("birthday", date);
	}

	public String getBirthday() {
		return mSharedPrefs.getString("birthday", "");
	}

	public void setEmail(String mail) {
		save("email", mail);
	}

	public String getEmail() {
		return mSharedPrefs.getString("email", "");
	}

	/**
	 * Takes a boxed Boolean and passes it straight to save, while the matching getter reads a
	 * primitive boolean with a false default.
	 */
	public void setFirstLoginFlag(Boolean flag) {
		save("first_login", flag);
	}

	public boolean getFirstLoginFlag() {
		return mSharedPrefs.getBoolean("first_login", false);
	}

	public String setOrganizationSyncTime(String syncTime) {
		return save("organizationSyncTime", syncTime);
	}

	public String getOrganizationSyncTime() {
		return mSharedPrefs.getString("organizationSyncTime", null);
	}

	/**
	 * Defaults to true, so the main power state counts as on until false is saved.
	 */
	public boolean getMainPower() {
		return mSharedPrefs.getBoolean("mainPower", true);
	}

	public boolean setMainPower(boolean myStatus) {
		return save("mainPower", myStatus);
	}

	public boolean getMainPowerLock() {
		return mSharedPrefs.getBoolean("mainPowerLock", false);
	}

	public boolean setMainPowerLock(boolean lockStatus) {
		return save("mainPowerLock", lockStatus);
	}

	public boolean getEndLock() {
		return mSharedPrefs.getBoolean("endLock", false);
	}

	public void setEndLock(Boolean lockStatus) {
		save("endLock", lockStatus);
	}

	public boolean getAlreadyStarted() {
		return mSharedPrefs.getBoolean("alreadyStarted", false);
	}

	public boolean setAlreadyStarted(boolean started) {
		return save("alreadyStarted", started);
	}

	public boolean getBootCompleted() {
		return mSharedPrefs.getBoolean("bootCompleted", false);
	}

	public boolean setBootCompleted(boolean started) {
		return save("bootCompleted", started);
	}

	public boolean getWelcomeCompleted() {
		return mSharedPrefs.getBoolean("welcomeCompleted", false);
	}

	public boolean setWelcomeCompleted(boolean completed) {
		return save("welcomeCompleted", completed);
	}

	public String getPushToken() {
		return mSharedPrefs.getString("push_token", null);
	}

	public String setPushToken(String token) {
		return save("push_token", token);
	}

	public String getProfilePhoto() {
		return mSharedPrefs.getString("profilePhoto", null);
	}

	public String getProfilePhotoThum() {
		return mSharedPrefs.getString("profilePhotoThum", null);
	}

	public String setProfilePhoto(String profile) {
		return save("profilePhoto", profile);
	}

	public String setProfilePhotoThum(String uri) {
		return save("profilePhotoThum", uri);
	}

	public String getPrefixNumber() {
		return mSharedPrefs.getString("prefixNumber", null);
	}

	public void setPrefixNumber(String prefix) {
		save("prefixNumber", prefix);
	}

	public String getOriginNo() {
		return mSharedPrefs.getString("originNo", null);
	}

	public String setOriginNo(String originNo) {
		return save("originNo", originNo);
	}

	public String getSmsTargetNo() {
		return mSharedPrefs.getString("smsTargetNo", null);
	}

	public String setSmsTargetNo(String smsTargetNo) {
		return save("smsTargetNo", smsTargetNo);
	}

	/**
	 * The string saved here is exactly what getPeripheralDevice parses as JSON into a
	 * JSPeripheralDevice. Text that does not parse makes the getter return null and
	 * isSelectedPeripheralDevice return false.
	 */
	public String setPeripheralDevice(String address) {
		return save("peripheralDevice", address);
	}

	public int getRecommendFriend() {
		return mSharedPrefs.getInt("recommendFriend", 0);
	}

	public int setRecommendFriend(int count) {
		return save("recommendFriend", count);
	}

	/**
	 * Defaults to true until a value is saved.
	 */
	public boolean getBluetoothRequested() {
		return mSharedPrefs.getBoolean("bluetoothRequested", true);
	}

	public boolean setBluetoothRequested(boolean requested) {
		return save("bluetoothRequested", requested);
	}

	/**
	 * The default of -1 marks that no popup check time has been recorded yet.
	 */
	public long getUpdatePopupCheck() {
		return mSharedPrefs.getLong("preference_update_popup_check", -1);
	}

	public long setUpdatePopupCheck(long time) {
		return save("preference_update_popup_check", time);
	}

	public boolean getPositionShared() {
		return mSharedPrefs.getBoolean("positionShared", true);
	}

	public boolean setPositionShared(boolean flag) {
		return save("positionShared", flag);
	}

	public boolean getVideoAutoPlay() {
		return mSharedPrefs.getBoolean("videoAutoPlay", false);
	}

	public boolean setVideoAutoPlay(boolean flag) {
		return save("videoAutoPlay", flag);
	}

	public boolean getAudioBoost() {
		return mSharedPrefs.getBoolean("audioBoost", false);
	}

	public boolean setAudioBoost(boolean flag) {
		return save("audioBoost", flag);
	}

	public boolean getAudioCommunicationMode() {
		return mSharedPrefs.getBoolean("audioCommunicationMode", false);
	}

	public boolean setAudioCommunicationMode(boolean flag) {
		return save("audioCommunicationMode", flag);
	}

	public boolean getSpeechModeToggle() {
		return mSharedPrefs.getBoolean("speechModeToggle", false);
	}

	public boolean setSpeechModeToggle(boolean flag) {
		return save("speechModeToggle", flag);
	}

	/**
	 * Defaults to 1 until a hook mode is stored.
	 */
	public int getHookMode() {
		return mSharedPrefs.getInt("hookMode", 1);
	}

	public int setHookMode(int mode) {
		return save("hookMode", mode);
	}

	public boolean getSimpleTalkUse() {
		return mSharedPrefs.getBoolean("simpleTalkUse", true);
	}

	public boolean setSimpleTalkUse(boolean flag) {
		return save("simpleTalkUse", flag);
	}

	public int getForceUpdate() {
		return mSharedPrefs.getInt("forceUpdate", 0);
	}

	public int setForceUpdate(int update) {
		return save("forceUpdate", update);
	}

	public String getHelpUrl() {
		return mSharedPrefs.getString("helpUrl", "");
	}

	public String setHelpUrl(String url) {
		return save("helpUrl", url);
	}

	public boolean getBasicAlarmUse() {
		return mSharedPrefs.getBoolean("basicAlarmUse", true);
	}

	public boolean setBasicAlarmUse(boolean use) {
		return save("basicAlarmUse", use);
	}

	public boolean getChattingMentionUse() {
		return mSharedPrefs.getBoolean("chattingMentionUse", true);
	}

	public boolean setChattingMentionUse(boolean use) {
		return save("chattingMentionUse", use);
	}

	public boolean getRealTalkPriorityHigh() {
		return mSharedPrefs.getBoolean("realTalkPriorityHigh", true);
	}

	public boolean setRealTalkPriorityHigh(boolean highPriority) {
		return save("realTalkPriorityHigh", highPriority);
	}

	public boolean getTransformVideo() {
		return mSharedPrefs.getBoolean("transformVideo", true);
	}

	public boolean setTransformVideo(boolean transform) {
		return save("transformVideo", transform);
	}

	public boolean getMessageAlarmUse() {
		return mSharedPrefs.getBoolean("messageAlarmUse", true);
	}

	public boolean setMessageAlarmUse(boolean use) {
		return save("messageAlarmUse", use);
	}

	public boolean getEffectAlarmUse() {
		return mSharedPrefs.getBoolean("effectAlarmUse", true);
	}

	public boolean setEffectAlarmUse(boolean use) {
		return save("effectAlarmUse", use);
	}

	public boolean getAlarmSoundUse() {
		return mSharedPrefs.getBoolean("alarmSoundUse", true);
	}

	public boolean setAlarmSoundUse(boolean use) {
		return save("alarmSoundUse", use);
	}

	public boolean getAlarmVibrationUse() {
		return mSharedPrefs.getBoolean("alarmVibrationUse", true);
	}

	public boolean setAlarmVibrationUse(boolean use) {
		return save("alarmVibrationUse", use);
	}

	public boolean getVibratorFeedbackUse() {
		return mSharedPrefs.getBoolean("vibratorFeedbackUse", true);
	}

	/**
	 * The setter's name is spelled differently from getVibratorFeedbackUse, but both use the key
	 * "vibratorFeedbackUse", so they read and write the same value.
	 */
	public boolean setVibartorFeedbackUse(boolean use) {
		return save("vibratorFeedbackUse", use);
	}

	public boolean getVolumeKeyUse() {
		return mSharedPrefs.getBoolean("volumeKeyUse", false);
	}

	public boolean setVolumeKeyUse(boolean use) {
		return save("volumeKeyUse", use);
	}

	public boolean setUseTopMic(boolean use) {
		return save("useTopMic", use);
	}

	public boolean getUseTopMic() {
		return mSharedPrefs.getBoolean("useTopMic", false);
	}

	public boolean getScreenOnVoice() {
		return mSharedPrefs.getBoolean("screenOnVoice", true);
	}

	public boolean setScreenOnVoice(boolean use) {
		return save("screenOnVoice", use);
	}

	public boolean getScreenOnVideo() {
		return mSharedPrefs.getBoolean("screenOnVideo", true);
	}

	public boolean setScreenOnVideo(boolean use) {
		return save("screenOnVideo", use);
	}

	public boolean getLtePriorityMode() {
		return mSharedPrefs.getBoolean("ltePriorityMode", false);
	}

	public boolean setLtePriorityMode(boolean use) {
		return save("ltePriorityMode", use);
	}

	/**
	 * The radio start and receive effect alarms default to true, while the end effect alarm below
	 * defaults to false.
	 */
	public boolean getRadioMsgSave() {
		return mSharedPrefs.getBoolean("radioMsgSave", true);
	}

	public boolean setRadioMsgSave(boolean use) {
		return save("radioMsgSave", use);
	}

	public boolean getRadioStartEffectAlarmUse() {
		return mSharedPrefs.getBoolean("radioStartEffectAlarmUse", true);
	}

	public boolean setRadioStartEffectAlarmUse(boolean use) {
		return save("radioStartEffectAlarmUse", use);
	}

	public boolean getRadioRecvEffectAlarmUse() {
		return mSharedPrefs.getBoolean("radioRecvEffectAlarmUse", true);
	}

	public boolean setRadioRecvEffectAlarmUse(boolean use) {
		return save("radioRecvEffectAlarmUse", use);
	}

	public boolean getRadioEndEffectAlarmUse() {
		return mSharedPrefs.getBoolean("radioEndEffectAlarmUse", false);
	}

	public boolean setRadioEndEffectAlarmUse(boolean use) {
		return save("radioEndEffectAlarmUse", use);
	}

	public int getRadioSoundPosition() {
		return mSharedPrefs.getInt("radioSoundPosition", 0);
	}

	public int setRadioSoundPosition(int position) {
		return save("radioSoundPosition", position);
	}

	public boolean getEnterToSend() {
		return mSharedPrefs.getBoolean("enterToSend", false);
	}

	public boolean setEnterToSend(boolean enterToSend) {
		return save("enterToSend", enterToSend);
	}

	/**
	 * Stored under the key "chatFontSize" with a default index of 1.
	 */
	public int getFontSizeIndex() {
		return mSharedPrefs.getInt("chatFontSize", 1);
	}

	public void setFontSizeIndex(int index) {
		save("chatFontSize", index);
	}

	/**
	 * The volume defaults to 3 and is stored separately from the mute flag, so muting and then
	 * unmuting leaves the saved volume unchanged.
	 */
	public int getPTTVolume() {
		return mSharedPrefs.getInt("pttVolume", 3);
	}

	public boolean getPTTMute() {
		return mSharedPrefs.getBoolean("pttMute", false);
	}

	public int setPTTVolume(int value) {
		return save("pttVolume", value);
	}

	public boolean setPTTMute(boolean mute) {
		return save("pttMute", mute);
	}

	public boolean getSpeakerphoneConnected() {
		return mSharedPrefs.getBoolean("speakerphoneConnected", true);
	}

	public boolean setSpeakerphoneConnected(boolean set) {
		return save("speakerphoneConnected", set);
	}

	/**
	 * Stored under "lastEmoticonTab" with a default of 1, not 0.
	 */
	public int getLastEmoticonTabPosition() {
		return mSharedPrefs.getInt("lastEmoticonTab", 1);
	}

	public int setLastEmoticonTabPosition(int index) {
		return save("lastEmoticonTab", index);
	}

	/**
	 * Defaults to true, and every copy lock below also defaults to true, so these protections are
	 * on until a setter turns them off.
	 */
	public boolean getDisallowCapture() {
		return mSharedPrefs.getBoolean("disallowCapture", true);
	}

	public boolean setDisallowCapture(boolean disallow) {
		return save("disallowCapture", disallow);
	}

	public boolean getCopyLockPlainText() {
		return mSharedPrefs.getBoolean("copy_lock_plaintext", true);
	}

	public void setCopyLockPlainText(boolean lock) {
		save("copy_lock_plaintext", lock);
	}

	public boolean getCopyLockPhoto() {
		return mSharedPrefs.getBoolean("copy_lock_photo", true);
	}

	public void setCopyLockPhoto(boolean lock) {
		save("copy_lock_photo", lock);
	}

	public boolean getCopyLockVideo() {
		return mSharedPrefs.getBoolean("copy_lock_video", true);
	}

	public void setCopyLockVideo(boolean lock) {
		save("copy_lock_video", lock);
	}

	public boolean getCopyLockFile() {
		return mSharedPrefs.getBoolean("copy_lock_file", true);
	}

	public void setCopyLockFile(boolean lock) {
		save("copy_lock_file", lock);
	}

	public boolean getCopyLockPTT() {
		return mSharedPrefs.getBoolean("copy_lock_ptt", true);
	}

	public void setCopyLockPTT(boolean lock) {
		save("copy_lock_ptt", lock);
	}

	public boolean getCopyLockAudioZZal() {
		return mSharedPrefs.getBoolean("copy_lock_audiozzal", true);
	}

	public void setCopyLockAudioZZal(boolean lock) {
		save("copy_lock_audiozzal", lock);
	}

	public boolean getCopyLockVideoZZal() {
		return mSharedPrefs.getBoolean("copy_lock_videozzal", true);
	}

	public void setCopyLockVideoZZal(boolean lock) {
		save("copy_lock_videozzal", lock);
	}

	/**
	 * The key is "setEventPopupMap" for both the getter and the setter, even though the getter's
	 * name has no "set".
	 */
	public String getEventPopupMap() {
		return mSharedPrefs.getString("setEventPopupMap", "");
	}

	public void setEventPopupMap(String json) {
		save("setEventPopupMap", json);
	}

	public boolean getSetNewProfile() {
		return mSharedPrefs.getBoolean("setNewProfile", false);
	}

	public void setSetNewProfile(boolean check) {
		save("setNewProfile", check);
	}

	public boolean getJoinCompleted() {
		return mSharedPrefs.getBoolean("joinCompleted", false);
	}

	public boolean setJoinCompleted(boolean completed) {
		return save("joinCompleted", completed);
	}

	public int getMaxEmpCnt() {
		return mSharedPrefs.getInt("maxEmpCnt", 0);
	}

	public int setMaxEmpCnt(int count) {
		return save("maxEmpCnt", count);
	}

	public int getMaxChannelCnt() {
		return mSharedPrefs.getInt("maxChannelCnt", 0);
	}

	public int setMaxChannelCnt(int count) {
		return save("maxChannelCnt", count);
	}

	/**
	 * Falls back to 86400000, which is one day if read as milliseconds, until an expiry is stored.
	 */
	public long getCAuthKeyExpire() {
		return mSharedPrefs.getLong("cAuthKeyExpire", 86400000);
	}

	public void setCAuthKeyExpire(long time) {
		save("cAuthKeyExpire", time);
	}

	/**
	 * The default of -1 means no next check time has been scheduled yet.
	 */
	public long getCAuthKeyNextCheckTime() {
		return mSharedPrefs.getLong("cAuthKeyNextCheckTime", -1);
	}

	public void setCAuthKeyNextCheckTime(long time) {
		save("cAuthKeyNextCheckTime", time);
	}

	public boolean getVoiceRecord() {
		return mSharedPrefs.getBoolean("voiceRecord", false);
	}

	public boolean setVoiceRecord(boolean voiceRecord) {
		return save("voiceRecord", voiceRecord);
	}

	public boolean getShowBirthday() {
		return mSharedPrefs.getBoolean("showBirthday", true);
	}

	public boolean setShowBirthday(boolean showBirthday) {
		return save("showBirthday", showBirthday);
	}

	public boolean getChattingPreviewUse() {
		return mSharedPrefs.getBoolean("chattingPreviewUse", true);
	}

    public boolean setChattingPreviewUse(boolean chattingPreview) {
        return save("chattingPreviewUse", chattingPreview);
    }

    /**
     * The room list size and the two keyboard heights all default to 0, which callers receive
     * before any measurement has been saved.
     */
    public int getRoomListWidth() {
        return mSharedPrefs.getInt("room_list_width", 0);
    }

    public int setRoomListWidth(int width) {
        return save("room_list_width", width);
    }

    public int getRoomListHeight() {
        return mSharedPrefs.getInt("room_list_height", 0);
    }

    public int setRoomListHeight(int height) {
        return save("room_list_height", height);
    }

    public int getKeyboardHeightLandScape() {
        return mSharedPrefs.getInt("room_keyboard_height_land", 0);
    }

    public int setKeyboardHeightLandScape(int height) {
        return save("room_keyboard_height_land", height);
    }

    public int getKeyboardHeightPortrait() {
        return mSharedPrefs.getInt("room_keyboard_height_port", 0);
    }

    public int setKeyboardHeightPortrait(int height) {
        return save("room_keyboard_height_port", height);
    }

    /**
     * Backed by the key "firstSimpleTalkUse", which is separate from "simpleTalkUse" used by
     * getSimpleTalkUse.
     */
    public boolean getFirstTalkUse() {
		return mSharedPrefs.getBoolean("firstSimpleTalkUse", true);
	}

    public boolean setFirstTalkUse(boolean flag) {
		return save("firstSimpleTalkUse", flag);
	}

    public boolean getBatterySave() {
        return mSharedPrefs.getBoolean("batterySave", false);
    }
    public boolean setBatterySave(boolean flag) {
        return save("batterySave", flag);
    }
    public boolean getIncomingDataCharge() {
        return mSharedPrefs.getBoolean("incomingDataCharge", false);
    }
    public boolean setIncomingDataCharge(boolean flag) {
        return save("incomingDataCharge", flag);
    }
    public boolean getShowFavorites() {
        return mSharedPrefs.getBoolean("showFavorites", true);
    }
    public boolean setShowFavorites(boolean flag) {
        return save("showFavorites", flag);
    }
    public boolean getShowReferral() {
        return mSharedPrefs.getBoolean("showReferral", true);
    }

    public boolean setShowReferral(boolean flag) {
        return save("showReferral", flag);
    }
    public boolean getAllowReferral() {
        return mSharedPrefs.getBoolean("allowReferral", true);
    }
    public boolean setAllowReferral(boolean flag) {
        return save("allowReferral", flag);
    }
    public boolean getAllowAddingMe() {
        return mSharedPrefs.getBoolean("allowAddingMe", true);
    }
    public boolean setAllowAddingMe(boolean flag) {
        return save("allowAddingMe", flag);
    }
    public boolean getFriendAddInAuto() {
        return mSharedPrefs.getBoolean("friendAddInAuto", true);
    }
    public boolean setFriendAddInAuto(boolean flag) {
        return save("friendAddInAuto", flag);
    }

    /**
     * Defaults to true until setFirstTime saves a value.
     */
    public boolean getFirstTime() {
        return mSharedPrefs.getBoolean("firstTime", true);
    }

    public void setFirstTime(boolean success) {
        save("firstTime", success);
    }

    public boolean setFavoritesFirstLoginFlag(boolean success) {
        return save("favoritesFirstLoginFlag", success);
    }

    public boolean getFavoritesFirstLoginFlag() {
        return mSharedPrefs.getBoolean("favoritesFirstLoginFlag", true);
    }

    public boolean getOEMContactsChanged() {
        return mSharedPrefs.getBoolean("oemContactsChanged", false);
    }

    public boolean setOEMContactsChanged(boolean push) {
        return save("oemContactsChanged", push);
    }

    /**
     * Defaults to true until a value is saved.
     */
    public boolean isLine1Enabled() {
        return mSharedPrefs.getBoolean("line1Enabled", true);
    }

    public boolean setLine1Enabled(boolean value) {
        return save("line1Enabled", value);
    }

    public boolean getUpdateFriendList() {
        return mSharedPrefs.getBoolean("updateFriendList", false);
    }

    public boolean setUpdateFriendList(boolean push) {
        return save("updateFriendList", push);
    }

    public boolean getAutoLogin() {
        return mSharedPrefs.getBoolean("autoLogin", false);
    }

    public boolean setAutoLogin(boolean auto) {
        return save("autoLogin", auto);
    }

    public boolean getPowerOffByUser() {
        return mSharedPrefs.getBoolean("powerOffByUser", false);
    }

    public boolean setPowerOffByUser(boolean off) {
        return save("powerOffByUser", off);
    }
    /**
     * The deprecated call and message sound positions keep their own keys, separate from the
     * chattingAlarmSoundId, ringingSoundId and callingSoundId values below.
     */
    @Deprecated
    public int getCallSoundPosition() {
        return mSharedPrefs.getInt("callSoundPosition", 0);
    }

    @Deprecated
    public int setCallSoundPosition(int position) {
        return save("callSoundPosition", position);
    }

    @Deprecated
    public int getMsgSoundPosition() {
        return mSharedPrefs.getInt("msgSoundPosition", 0);
    }

    @Deprecated
    public int setMsgSoundPosition(int position) {
        return save("msgSoundPosition", position);
    }

    public boolean getCheckMember() {
        return mSharedPrefs.getBoolean("checkMember", false);
    }

    public void setCheckMember(boolean check) {
        save("checkMember", check);
    }

    /**
     * The value is stored as given; nothing here checks its range.
     */
    public int setDeleteOldestDay(int day){
        return save("deleteOldestDay", day);
    }

    public int getDeleteOldestDay(){
        return mSharedPrefs.getInt("deleteOldestDay", 0);
    }

    public void setDeviceChange(int change) {
        save("deviceChange", change);
    }

    public int getDeviceChange() {
        return mSharedPrefs.getInt("deviceChange", 0);
    }

    public int getChattingAlarmSoundId() {
        return mSharedPrefs.getInt("chattingAlarmSoundId", 0);
    }

    public int setChattingAlarmSoundId(int position) {
        return save("chattingAlarmSoundId", position);
    }

    public int getRingingSoundId() {
        return mSharedPrefs.getInt("ringingSoundId", 0);
    }

    public int setRingingSoundId(int position) {
        return save("ringingSoundId", position);
    }

    public int getCallingSoundId() {
        return mSharedPrefs.getInt("callingSoundId", 0);
    }

    public int setCallingSoundId(int position) {
        return save("callingSoundId", position);
    }

    public boolean getFirstChattingRoom() {
        return mSharedPrefs.getBoolean("firstChattingRoom", true);
    }

    public boolean setFirstChattingRoom(boolean first) {
        return save("firstChattingRoom", first);
    }

    public boolean getLocationOnOff() {
        return mSharedPrefs.getBoolean("location-onoff", false);
    }

    public boolean setLocationOnOff(boolean switchOnOff) {
        return save("location-onoff", switchOnOff);
    }

    /**
     * Returns milliseconds, because the setter multiplies by 1000 before saving; a round trip of
     * setLocationCollectPeriod(30) then gives 30000. The default is 0.
     */
    public long getLocationCollectPeriod() {
        return mSharedPrefs.getLong("location-collect-period", 0);
    }

    // period is given in seconds and stored in milliseconds
    public long setLocationCollectPeriod(long collectPeriod) {
        // The multiplication uses long arithmetic, so for example 60 seconds becomes 60000. A
        // negative input is stored as a negative period without any check.
        return save("location-collect-period", (collectPeriod * 1000));
    }

    public long getLocationReportPeriod() {
        return mSharedPrefs.getLong("location-report-period", 0);
    }

    // period is given in seconds and stored in milliseconds
    public long setLocationReportPeriod(long reportPeriod) {
        // Same scaling as the collect period: 15 in becomes 15000 stored, and
        // getLocationReportPeriod returns 15000.
        return save("location-report-period", (reportPeriod*1000));
    }

    /**
     * Latitude and longitude are held as plain ints, not doubles. The fixed integer defaults are
     * returned until a location is saved.
     */
    public int getLastLatitude() {
        return mSharedPrefs.getInt("last_latitude", 37566609);
    }

    public void setLastLatitude(int latitude) {
        save("last_latitude", latitude);
    }

    public int getLastLongitude() {
        return mSharedPrefs.getInt("last_longitude", 126978371);
    }

    public void setLastLongitude(int longitude) {
        save("last_longitude", longitude);
    }

    /**
     * The default of 0 means no location time has been recorded.
     */
    public long getLastLocationTime() {
        return mSharedPrefs.getLong("last_location_time", 0);
    }

    public void setLastLocationTime(long time) {
        save("last_location_time", time);
    }

    public boolean getShowTutorial() {
        return mSharedPrefs.getBoolean("showTutorial", true);
    }

    public boolean setShowTutorial(boolean show) {
        return save("showTutorial", show);
    }

    /**
     * Defaults to the front camera constant from android.hardware.Camera.CameraInfo until another
     * facing is saved.
     */
    public int getLastPTTCameraFacing() {
        return mSharedPrefs.getInt("last_ptt_camera_facing",
                Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void setLastPTTCameraFacing(int value) {
        save("last_ptt_camera_facing", value);
    }

    public int getLastHelpId() {
        return mSharedPrefs.getInt("lastHelpID", 0);
    }

    public int setLastHelpId(int id) {
        return save("lastHelpID", id);
    }

    public int getLastReadHelpId() {
        return mSharedPrefs.getInt("lastReadHelpID", 0);
    }

    public int setLastReadHelpId(int id) {
        return save("lastReadHelpID", id);
    }

    /**
     * Uses the key "noticeCnt", which is a separate counter from "newNoticeCnt" behind
     * getNewNoticeCnt, although both default to -1.
     */
    public int getNoticeCnt() {
        return mSharedPrefs.getInt("noticeCnt", -1);
    }

    public int setNoticeCnt(int count) {
        return save("noticeCnt", count);
    }

    /**
     * Reads the key "newHelpCnt", so the name differs from the method; the default is -1.
     */
    public int getHelpCnt() {
        return mSharedPrefs.getInt("newHelpCnt", -1);
    }

    public int setHelpCnt(int count) {
        return save("newHelpCnt", count);
    }

    public String getUpdateEmotionVersion() {
        // The version is kept as a string and defaults to "1", not to an empty value.
        return mSharedPrefs.getString("updateEmotionVersion", "1");
    }

    public void setUpdateEmotionVersion(String version) {
        save("updateEmotionVersion", version);
    }

    /**
     * The stored key is "lastReadBssNoticeID", with the words in a different order than in the
     * method name.
     */
    public int setLastBssReadNoticeId(int id) {
        return save("lastReadBssNoticeID", id);
    }

    public int getLastBssReadNoticeId() {
        return mSharedPrefs.getInt("lastReadBssNoticeID", 0);
    }

    public int setUrgeMessage(int id) {
        return save("urgeMessage", id);
    }

    public int getUrgeMessage() {
        return mSharedPrefs.getInt("urgeMessage", 0);
    }

    public int setSubsType(int id) {
        return save("substype", id);
    }

    /**
     * The default of -1 marks a subscription type that has not been stored yet.
     */
    public int getSubsType() {
        return mSharedPrefs.getInt("substype", -1);
    }

    public int setCheckedMember(int count) {
        return save("checkedMember", count);
    }

    public int getCheckedMember() {
        return mSharedPrefs.getInt("checkedMember", 0);
    }

    /**
     * Chooses which stored quality applies and maps it to a resolution name. Both flags false with
     * the defaults gives get1to1VideoCallQuality 1, so the result is "HD720".
     */
    public String getCameraResolution(boolean forceFrontFacing,
                                      boolean oneManyMode) {
        int q;
        // The order of checks sets the priority: forceFrontFacing overrides oneManyMode, so
        // passing true for both uses the video ZZal quality and never the group quality.
        if (forceFrontFacing) {
            q = getVideoZzalQuality();
        } else if (oneManyMode) {
            q = getGroupVideoCallQuality();
        } else {
            q = get1to1VideoCallQuality();
        }
        // Only the value 1 yields "HD720"; every other value, including the default 2 of the ZZal
        // and group settings, yields "VGA".
        if (q == 1) {
            return "HD720";
        } else {
            return "VGA";
        }
    }

    /**
     * The audio ptime and bitrate both default to -1 until a value is saved.
     */
    public int getAudioPtime() {
        return mSharedPrefs.getInt("audio_ptime", -1);
    }

    public void setAudioPtime(int value) {
        save("audio_ptime", value);
    }

    public int getAudioBitrate() {
        return mSharedPrefs.getInt("audio_bitrate", -1);
    }

    public void setAudioBitrate(int value) {
        save("audio_bitrate", value);
    }

    public String setOssInfo(String url){
        return save("OssUrl", url);
    }

    public String getOssInfo(){
        return mSharedPrefs.getString("OssUrl", "");
    }

    public String getLocationInfo(){
        return mSharedPrefs.getString("locationInfo", "");
    }

    public String setLocationInfo(String url){
        return save("locationInfo", url);
    }

    public String getInquiryTel(){
        return mSharedPrefs.getString("inquiryTel", "");
    }

    public String setInquiryTel(String tel){
        return save("inquiryTel", tel);
    }

    public String getServiceInfo(){
        // Unlike the neighbouring info getters, this one and getPrivacyMdInfo default to a fixed
        // address rather than an empty string.
        return mSharedPrefs.getString("serviceInfo", "https://www.service.example:8443/scs/page/service");
    }

    public String setServiceInfo(String url){
        return save("serviceInfo", url);
    }

    public String getPersonalInfo3rdAgreeUrl(){
        return mSharedPrefs.getString("PersonalInfo3rdAgreeUrl", "");
    }

    public String setPersonalInfo3rdAgreeUrl(String url){
        return save("PersonalInfo3rdAgreeUrl", url);
    }

    public String getPrivacyMdInfo(){
        return mSharedPrefs.getString("privacyMdInfo", "https://www.service.example:8443/scs/page/privacy");
    }

    public String setPrivacyMdInfo(String url){
        return save("privacyMdInfo", url);
    }

    public String getPrivacyOpInfo(){
        return mSharedPrefs.getString("privacyOpUrl", "");
    }

    public String setPrivacyOpInfo(String url){
        return save("privacyOpUrl", url);
    }

    public String getPrivacyInfo(){
        return mSharedPrefs.getString("privacyUrl", "");
    }

    public String setPrivacyInfo(String url){
        return save("privacyUrl", url);
    }

    public String getThirdInfo(){
        return mSharedPrefs.getString("thirdUrl", "");
    }

    public String setThirdInfo(String url){
        return save("thirdUrl", url);
    }

    public String getThreePartInfo(){
        return mSharedPrefs.getString("threePartUrl", "");
    }

    public String setThreePartInfo(String url){
        return save("threePartUrl", url);
    }

    public String getAdInfo(){
        return mSharedPrefs.getString("adUrl", "");
    }

    public String setAdInfo(String url){
        return save("adUrl", url);
    }

    public String getThumbUrl(){
        return mSharedPrefs.getString("thumbUrl", "");
    }

    public String setThumbUrl(String url){
        return save("thumbUrl", url);
    }

    public String getAgreeInfo(){
        return mSharedPrefs.getString("agreeUrl", "");
    }

    public String setAgreeInfo(String url){
        return save("agreeUrl", url);
    }

    public String getBtInfo(){
        return mSharedPrefs.getString("btInfo", "");
    }

    public String setBtInfo(String url){
        return save("btInfo", url);
    }

    public String getAppDownload(){
        return mSharedPrefs.getString("appDownload", "");
    }

    public String setAppDownload(String url){
        return save("appDownload", url);
    }

    public String getAppRecommendUrl(){
        return mSharedPrefs.getString("appRecommendUrl", "");
    }

    public String setAppRecommendUrl(String url){
        return save("appRecommendUrl", url);
    }

    /**
     * Both floating container coordinates default to 0, which callers receive until a position is
     * saved.
     */
    public int getFloatingContainerLocationX() {
        return mSharedPrefs.getInt("floating_container_location_x", 0);
    }

    public int setFloatingContainerLocationX(int xValue) {
        return save("floating_container_location_x", xValue);
    }

    public int getFloatingContainerLocationY() {
        return mSharedPrefs.getInt("floating_container_location_y", 0);
    }

    public int setFloatingContainerLocationY(int yValue) {
        return save("floating_container_location_y", yValue);
    }

    public void setKeepAliveTimeout(long millis) {
        save("keepAliveTimeout", millis);
    }

    public long getKeepAliveTimeout() {
        // The default of 10 * 60 * 1000 is 600000 milliseconds, or ten minutes, matching the
        // millis unit of the setter.
        return mSharedPrefs.getLong("keepAliveTimeout", 10 * 60 * 1000);
    }

    /**
     * Defaults to 2. It is read only by getCameraResolution when forceFrontFacing is true, where 2
     * maps to "VGA".
     */
    public int getVideoZzalQuality() {
        return mSharedPrefs.getInt("videoZzalQuality",2);
    }
    public int setVideoZzalQuality(int quality) {
        return save("videoZzalQuality",quality);
    }

    public int setVideoQuality(int videoQuality) {
        return save("videoQuality", videoQuality);
    }

    /**
     * The "videoQuality" key is separate from the three qualities that getCameraResolution reads,
     * so changing it does not affect the resolution chosen there.
     */
    public int getVideoQuality() {
        return mSharedPrefs.getInt("videoQuality", 2);
    }


    public int set1to1VideoCallQuality(int value) {
        return save("_1to1VideoCallQuality", value);
    }

    /**
     * The leading underscore in the key "_1to1VideoCallQuality" keeps it from starting with a
     * digit. The default of 1 is the only default quality that getCameraResolution maps to
     * "HD720".
     */
    public int get1to1VideoCallQuality() {
        return mSharedPrefs.getInt("_1to1VideoCallQuality", 1);
    }

    public int getGroupVideoCallQuality() {
        return mSharedPrefs.getInt("groupVideoCallQuality", 2);
    }

    public int setGroupVideoCallQuality(int quality) {
        return save("groupVideoCallQuality", quality);
    }

    public boolean setPassiveAuth(boolean set) {
        return save("passiveAuth", set);
    }

    public boolean isPassiveAuth() {
        return mSharedPrefs.getBoolean("passiveAuth", false);
    }

    /**
     * True only when a device is stored and both its name and its address equal the arguments; a
     * stored device that matches on name alone returns false.
     */
    public boolean isSelectedPeripheralDevice(String name, String address) {
        JSPeripheralDevice deivce = getPeripheralDevice();
        if (deivce != null) {
            return (deivce.getName().equals(name) && deivce.getAddress().equals(address));
        }
        return false;
    }

    public boolean isSelectedPeripheralDevice(JSPeripheralDevice device) {
        // A null device returns false without reading the stored device; the BluetoothDevice
        // overload below follows the same rule.
        return device != null ? isSelectedPeripheralDevice(device.getName(), device.getAddress()) : false;
    }

    public boolean isSelectedPeripheralDevice(BluetoothDevice device) {
        return device != null ? isSelectedPeripheralDevice(device.getName(), device.getAddress()) : false;
    }

    private String _getPeripheralDevice() {
        return mSharedPrefs.getString("peripheralDevice", null);
    }

    /**
     * Parses the JSON written by setPeripheralDevice on each call, with no caching. Missing or
     * unparsable text gives null.
     */
    public JSPeripheralDevice getPeripheralDevice() {
        try {
            String json = _getPeripheralDevice();
            if (json != null) {
                return JSUtil.json2Object(json, JSPeripheralDevice.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller supplies the preference key itself, so it must not match any key used elsewhere
     * in this class, or the boolean would overwrite that setting.
     */
    public void setAlreadyPermissionChecked(String key, boolean alreadyChecked) {
        save(key, alreadyChecked);
    }

    public boolean getAlreadyPermissionChecked(String key) {
        return mSharedPrefs.getBoolean(key, false);
    }

    /**
     * These key_eng flags, including the one read by supportEngineerModeDev, are only read here
     * and stay false until something stores the key.
     */
    public boolean allowRoaming() {
        return mSharedPrefs.getBoolean("key_eng_roaming", false);
    }

    public boolean allowGlobalUsim() {
        return mSharedPrefs.getBoolean("key_eng_globalusim", false);
    }

    public boolean setAlreadyVolumeChanged(boolean changed) {
        return save("alreadyVolumeChanged", changed);
    }

    public boolean getAlreadyVolumeChanged() {
        return mSharedPrefs.getBoolean("alreadyVolumeChanged", false);
    }

    public long setLicenseStart(long time) {
        return save("licenseStart", time);
    }

    /**
     * The license start and end both default to 0 until set.
     */
    public long getLicenseStart() {
        return mSharedPrefs.getLong("licenseStart", 0);
    }

    public long setLicenseEnd(long time) {
        return save("licenseEnd", time);
    }

    public long getLicenseEnd() {
        return mSharedPrefs.getLong("licenseEnd", 0);
    }

    public boolean supportEngineerModeDev() {
        return mSharedPrefs.getBoolean("key_eng_engmode_device", false);
    }

    public boolean getHidePttScreen() {
        return mSharedPrefs.getBoolean("hidePttScreen", false);
    }

    public boolean setHidePttScreen(boolean value) {
        return save("hidePttScreen", value);
    }

    public long setVoiceRecordExpireChecked(long value) {
        return save("voiceRecordExpireChecked", value);
    }

    public long getVoiceRecordExpireChecked() {
        return mSharedPrefs.getLong("voiceRecordExpireChecked", 0);
    }

    /**
     * Compares the two times only by calendar day, formatted as yyyyMMdd, so two times hours apart
     * on the same day are equal. With the default of 0, it is true only when the given time falls
     * on the same day as time 0 under DateUtil's formatting.
     */
    public boolean equalsVoiceRecordExpireChecked(long time) {
        return DateUtil.toFormatString(getVoiceRecordExpireChecked(),
                "yyyyMMdd").equals(
                DateUtil.toFormatString(time, "yyyyMMdd"));
    }

    public String setLastReqDevice(String devicename) {
        return save("lastReqDevice", devicename);
    }

    /**
     * Defaults to null rather than an empty string.
     */
    public String getLastReqDevice() {
        return mSharedPrefs.getString("lastReqDevice", null);
    }

    public int setLastSyncCount(int count) {
        return save("lastSyncCount", count);
    }

    public int getLastSyncCount() {
        return mSharedPrefs.getInt("lastSyncCount", 0);
    }

    public long setLastSyncTime(long time) {
        return save("lastSyncTime", time);
    }

    /**
     * The last sync time and the login time below both default to 0 when unset.
     */
    public long getLastSyncTime() {
        return mSharedPrefs.getLong("lastSyncTime", 0);
    }

    public long setLoginTime(long value) {
        return save("login-time", value);
    }

    public long getLoginTime() {
        return mSharedPrefs.getLong("login-time", 0);
    }

}
