/*
 * Copies server responses into PTTSettings and fills HTTP request headers. buildSettings takes a
 * JSMcsInfoRes and buildSettingsAuth takes a JSAuthInfoRes. Each walks its response section by
 * section, skips sections that are null, and runs inside one catch-all block. An exception partway
 * through therefore leaves earlier settings written and later ones unchanged. Most putHeader
 * methods read values such as the local E164 number, id, auth key and version back out of
 * settings. makeLocalNo is a private helper that zero-pads a number after a prefix.
 */
package com.ti2.zzaltok.proto.http.mcs;

import android.text.TextUtils;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PackageUtil;
import com.ti2.mvp.proto.common.PhoneNo;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSAuthLoginInfo;
import com.ti2.zzaltok.proto.JSAuthSettingInfo;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.JSServerInfo;
import com.ti2.zzaltok.proto.JSUrlInfo;
import com.ti2.zzaltok.proto.ProtoDefine;
import com.ti2.zzaltok.proto.http.mcs.json.JSMCSUrlInfo;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsInfoRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;

import java.util.List;

public class MCS extends ProtoDefine {
	public static final String TAG = "MCS";

	//
	// SUBS_TYPE
	public static final int SUBS_TYPE_INSTALL	  = 0;
	public static final int SUBS_TYPE_RE_INSTALL = 1;
	
	//
	// Interface
	public interface IBaseReq {
		public String json2URL();
		public String json2String();
	}
	
	//
	// Build
	public static void buildSettings(PTTSettings settings, JSMcsInfoRes res) {
		try {
			// Every connection of every named server goes to setServerConnection with that
			// server's name; servers without a connection list are skipped.
			if (res.getServerList()!=null) {
				for(JSServerInfo serverInfo : res.getServerList()) {
					if (serverInfo.getConnectionList()!=null) {
						for(JSServerConnection conn : serverInfo.getConnectionList()) {
							Log.e(TAG, "serverName : " + serverInfo.getName());
							settings.setServerConnection(serverInfo.getName(), conn);
						}
					}
				}
			}

			if (res.getBspInfo()!=null) {
				res.getBspInfo().size();
			}

			// Notice and help values are copied without any emptiness check, unlike the url values
			// below.
			if (res.getNotice()!=null) {
				settings.setNoticeCnt( res.getNotice().getNoticeCnt() );
				settings.setLastNoticeTime( res.getNotice().getLastNoticeTime() );
				settings.setLastNoticeId( res.getNotice().getLastNoticeId() );
			}

			if (res.getHelp()!=null) {
				settings.setHelpCnt( res.getHelp().getHelpCnt() );
				settings.setHelpUrl( res.getHelp().getHelpUrl() );
			}

			JSMCSUrlInfo urlInfo = res.getUrlInfo();
			if (urlInfo!=null) {
				// Each url is written only when non-empty, so a blank or missing value in the
				// response leaves whatever settings already held.
				if(!TextUtils.isEmpty(urlInfo.getAgreementInfo())) {
					settings.setAgreeInfo(urlInfo.getAgreementInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getPrivacyInfo())) {
					settings.setPrivacyInfo(urlInfo.getPrivacyInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getThirdInfo())) {
					settings.setThirdInfo(urlInfo.getThirdInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getAdInfo())) {
					settings.setAdInfo(urlInfo.getAdInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getLocationInfo())) {
					settings.setLocationInfo(urlInfo.getLocationInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getOssInfo())) {
					settings.setOssInfo(urlInfo.getOssInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getPrivacyOpInfo())) {
					settings.setPrivacyOpInfo(urlInfo.getPrivacyOpInfo());
				}
				if(!TextUtils.isEmpty(urlInfo.getPrivacyMdInfo())) {
					settings.setPrivacyMdInfo(urlInfo.getPrivacyMdInfo());
				}
				if (!TextUtils.isEmpty(urlInfo.getRecoInfo()) ) {
					settings.setAppRecommendUrl(urlInfo.getRecoInfo());
				}
			}

			JSAppUpdate appUpdate = res.getAppUpdate();
			// Force-update flag, latest version and download url are written together whenever the
			// section exists.
			if (appUpdate!=null) {
				settings.setForceUpdate(appUpdate.getForceUpdate() );
				settings.setAppLatestVersion( appUpdate.getAppVersion() );
				settings.setAppDownloadUrl( appUpdate.getAppDownloadUrl() );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void buildSettingsAuth(PTTSettings settings, JSAuthInfoRes res) {
		try {
			// Version and region code come from the installed package and the device's own number,
			// not from the response.
			PhoneNo phoneNo= PTTUtil.getLocalPhoneNo(settings.getContext());
			settings.setAppVersion(PackageUtil.getVersionName());
			settings.setRegionCode	( phoneNo.getRegionCode() );
			
			JSProfileValue profile = res.getProfile();
			if (profile!=null) {
				if (profile.getIuid()!=null) {
					settings.setLocalId ( profile.getIuid() );
				}
			}

			// This must run before the name fallback below, which reads getLocalE164 back from
			// settings. If moved later, that fallback would use the previously stored number.
			if(profile != null && !TextUtils.isEmpty(profile.getMdn())) {
				settings.setLocalE164 ( profile.getMdn() );
			}

			settings.setSubsType(res.getSubsType());

			if (res.getServerList()!=null) {
				for(JSServerInfo serverInfo : res.getServerList()) {
					if (serverInfo.getConnectionList()!=null) {
						for(JSServerConnection conn : serverInfo.getConnectionList()) {
							Log.d(TAG, "check : " + conn);
							settings.setServerConnection(serverInfo.getName(), conn);
						}
					}
				}
			}

			// With no profile or an empty nickname, the local name falls back to the E164 number.
			// For example, an empty nickname with mdn 5551234 gives local name 5551234.
			if(profile == null || TextUtils.isEmpty(res.getProfile().getNickName())) {
				settings.setLocalName( settings.getLocalE164() );
			} else {
				settings.setLocalName( res.getProfile().getNickName() );
			}

			if(profile != null && !TextUtils.isEmpty(res.getProfile().getStatusMessage())) {
				settings.setStatusMessage( res.getProfile().getStatusMessage() );
			}

			// The notice and bssNotice groups are tracked in separate settings, and each is copied
			// only when its own sub-object exists.
			if(res.getNoticeInfo() != null) {
				if(res.getNoticeInfo().getNotice() != null) {
					settings.setNewNoticeCnt(res.getNoticeInfo().getNotice().getNewNoticeCnt());
					settings.setLastNoticeTime(res.getNoticeInfo().getNotice().getLastNoticeTime());
					settings.setLastNoticeId(res.getNoticeInfo().getNotice().getLastNoticeId());
				}
				if(res.getNoticeInfo().getBssNotice() != null) {
					settings.setNewBssNoticeCnt(res.getNoticeInfo().getBssNotice().getNewNoticeCnt());
					settings.setLastBssNoticeTime(res.getNoticeInfo().getBssNotice().getLastNoticeTime());
					settings.setLastBssNoticeId(res.getNoticeInfo().getBssNotice().getLastNoticeId());
				}
			}

			JSAppUpdate appUpdate = res.getAppUpdate();
			if (appUpdate!=null) {
				settings.setForceUpdate(appUpdate.getForceUpdate() );
				settings.setAppLatestVersion( appUpdate.getAppVersion() );
				settings.setAppDownloadUrl( appUpdate.getAppDownloadUrl() );
			}

			JSAuthLoginInfo loginInfo = res.getLoginInfo();
			if (loginInfo!=null) {
				settings.setDeviceChange(loginInfo.getDeviceChgF());
				settings.setLoginStatus(loginInfo.getLoginStatus());
			}

			JSUrlInfo urlInfo = res.getUrlInfo();
			// Unlike buildSettings, these url values reach their setters without an emptiness
			// check, nulls included; only the download text is guarded.
			if (urlInfo!=null) {
				settings.setPrivacyMdInfo(urlInfo.getPrivacyMdInfo());
				settings.setLocationInfo(urlInfo.getLocationInfo());
				settings.setServiceInfo(urlInfo.getServiceInfo());
				settings.setAppDownload(urlInfo.getAppDownload());
				if(!TextUtils.isEmpty(urlInfo.getAppDownloadText())) {
					settings.setAppDownloadText(urlInfo.getAppDownloadText());
				}
			}

			JSAuthSettingInfo settingInfo = res.getSettingInfo();
			if(settingInfo != null) {
				// Any value other than exactly 1, such as 0, 2 or -1, stores false.
				settings.setDisallowCapture(settingInfo.getDisallowCapture() == 1 ? true : false);
			}

			List<JSScsProfileAllList> profileList = res.getProfileList();
			if(profileList != null) {
				// The whole list is kept as a JSON string, and its size is reduced to 1, 2 or 3. A
				// size of 3 or 2 is kept; any other size, including 0 or 5, becomes 1.
				settings.setProfileArray(JSUtil.json2String(profileList));
				if(profileList.size() == 3) {
					settings.setProfileSize(3);
				} else if(profileList.size() == 2) {
					settings.setProfileSize(2);
				} else {
					settings.setProfileSize(1);
				}
			}
			
			// Set only when present, so a response without a main profile leaves the stored index
			// alone.
			if(res.getMainProfile() != null) {
				settings.setMainProfileIndex(res.getMainProfile());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pads num to at least four digits after the prefix, choosing the zeros by its decimal length.
	 * For example, prefix P with 7 gives P0007, with 42 gives P0042, and with 12345 gives P12345.
	 * Returns null after an error log when either argument is null.
	 */
	private static String makeLocalNo(String p_text, Integer num) {
		String result = null;
		Log.d(TAG, "makeLocalNo() - prefix: " + p_text + ", callNumber: " + num);
		if (p_text==null) {
			Log.e(TAG, "makeLocalNo() - prefix is NULL!");
		} else if (num==null) {
			Log.e(TAG, "makeLocalNo() - callNumber is NULL!");
		} else {
			int n_length;
			String tmp = "" + num;
			n_length = tmp.length();
			switch (n_length) {
				case 1: 
					result = p_text + "000" + num;
					break;
				case 2: 
					result = p_text + "00" + num;
					break;
				case 3: 
					result = p_text + "0" + num;
					break;
				default:
					result = p_text + num;
					break;
			}
		}
		return result;
	}
	/**
	 * Common headers: user number, app version and market number, the last turned into text by
	 * concatenation.
	 */
	public static void putHeader(HttpUtil httpUtil, PTTSettings settings) {
		httpUtil.putHeader("tn-req-user"	, settings.getLocalE164());
		httpUtil.putHeader("tn-version"		, settings.getAppVersion());
		httpUtil.putHeader("tn-app-market"	, "" + settings.getAppMarketNumber());
	}
	/**
	 * Adds the id, auth key and the caller's token to the common headers. The concatenation turns
	 * the id into text, and a null id into the word null.
	 */
	public static void putHeaderAuth(HttpUtil httpUtil, PTTSettings settings, String token) {
		httpUtil.putHeader("tn-req-user"	, settings.getLocalE164());
		httpUtil.putHeader("tn-iuid"		, "" + settings.getLocalId());
		httpUtil.putHeader("tn-auth-key"	, settings.getAuthKey());
		httpUtil.putHeader("tn-version"		, settings.getAppVersion());
		httpUtil.putHeader("tn-app-market"	, "" + settings.getAppMarketNumber());
		httpUtil.putHeader("tn-md5-hs"		, token);
	}
	/**
	 * Sends only id, user and version, with no auth key, market number or token.
	 */
	public static void putHeaderCrash(HttpUtil httpUtil, PTTSettings settings) {
		httpUtil.putHeader("tn-iuid"		, "" + settings.getLocalId());
		httpUtil.putHeader("tn-req-user"	, settings.getLocalE164());
		httpUtil.putHeader("tn-version"		, settings.getAppVersion());
	}
	/**
	 * Same three headers as putHeader plus the given token under tn-md5-hs.
	 */
	public static void putHeaderInfo(HttpUtil httpUtil, PTTSettings settings, String Token) {
		httpUtil.putHeader("tn-req-user", settings.getLocalE164());
		httpUtil.putHeader("tn-version", settings.getAppVersion());
		httpUtil.putHeader("tn-app-market", "" + settings.getAppMarketNumber());
		httpUtil.putHeader("tn-md5-hs", Token);

	}
	/**
	 * Takes ApiSettings rather than PTTSettings and sends the fixed app type conference with the
	 * presence value as text; no user number or version header is added.
	 */
	public static void putHeaderPrecense(HttpUtil httpUtil, ApiSettings settings, int p_presence) {
		httpUtil.putHeader("tn-iuid"		, "" + settings.getLocalId());
		httpUtil.putHeader("tn-auth-key"	, settings.getAuthKey());
		httpUtil.putHeader("tn-app-type"	, "conference");
		httpUtil.putHeader("tn-region-code"	, settings.getRegionCode());
		httpUtil.putHeader("tn-presence"	, "" + p_presence );
	}
	/**
	 * A null or empty p_url sends only tn-passwd-is 0. Otherwise it sends tn-passwd-is 1 plus
	 * tn-passwd carrying the value itself.
	 */
	public static void putHeaderUrl(HttpUtil httpUtil, String p_url) {
		if (TextUtils.isEmpty(p_url)) {
			httpUtil.putHeader("tn-passwd-is", "0");
		} else {
			httpUtil.putHeader("tn-passwd-is", "1");
			httpUtil.putHeader("tn-passwd", p_url);
		}
	}
}
