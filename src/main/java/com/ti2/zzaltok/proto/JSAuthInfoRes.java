/*
 * Carries an authentication info response that Gson fills from JSON by the annotated keys. It
 * groups nested objects such as the profile, server list, notice, app update, login and setting
 * details. Fields are public and are also wrapped by getters and setters that read and write them
 * directly, so the caller receives the same list and object references. Any of them is null when
 * its key is missing.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;

import java.util.List;

public class JSAuthInfoRes {

    @SerializedName("profile")
    public JSProfileValue profile;

    /**
     * Boxed, so an absent ch-auth key leaves null, and callers that unbox it must check for null
     * first.
     */
    @SerializedName("ch-auth")
    public Integer channelAuth;

    /**
     * This is a primitive field, so an absent subs-type key reads as 0 and cannot be told apart
     * from a sent 0.
     */
    @SerializedName("subs-type")
    public int subsType;

    @SerializedName("servers")
    public List<JSServerInfo> serverList;

    @SerializedName("notice-info")
    public JSNoticeInfo noticeInfo;

    /**
     * The field name is capitalised, so its setter assigns it without this, because the parameter
     * name differs only in case.
     */
    @SerializedName("app-update")
    public JSAppUpdate AppUpdate;

    @SerializedName("login-info")
    public JSAuthLoginInfo loginInfo;

    @SerializedName("setting_detail")
    public JSAuthSettingInfo settingInfo;

    @SerializedName("ptoken")
    public String ptoken;

    @SerializedName("url-info")
    public JSUrlInfo urlInfo;

    /**
     * Entries use a type from the scs JSON package, unlike the other nested types in this class.
     */
    @SerializedName("profile_list")
    public List<JSScsProfileAllList> profileList;

    /**
     * Boxed like channelAuth, so null means the main_profile key was absent.
     */
    @SerializedName("main_profile")
    public Integer mainProfile;

    @SerializedName("event-popup")
    public JSEventPopup eventPopup;

    public JSAppUpdate getAppUpdate() {
        return AppUpdate;
    }

    public Integer getChannelAuth() {
        return channelAuth;
    }

    public JSEventPopup getEventPopup() {
        return eventPopup;
    }

    public JSAuthLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public Integer getMainProfile() {
        return mainProfile;
    }

    public JSNoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public JSProfileValue getProfile() {
        return profile;
    }

    public List<JSScsProfileAllList> getProfileList() {
        return profileList;
    }

    public String getPtoken() {
        return ptoken;
    }

    public List<JSServerInfo> getServerList() {
        return serverList;
    }

    public JSAuthSettingInfo getSettingInfo() {
        return settingInfo;
    }

    public int getSubsType() {
        return subsType;
    }

    public JSUrlInfo getUrlInfo() {
        return urlInfo;
    }

    public void setAppUpdate(JSAppUpdate appUpdate) {
        AppUpdate = appUpdate;
    }

    public void setChannelAuth(Integer channelAuth) {
        this.channelAuth = channelAuth;
    }

    public void setEventPopup(JSEventPopup eventPopup) {
        this.eventPopup = eventPopup;
    }

    public void setLoginInfo(JSAuthLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setMainProfile(Integer mainProfile) {
        this.mainProfile = mainProfile;
    }

    public void setNoticeInfo(JSNoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setProfile(JSProfileValue profile) {
        this.profile = profile;
    }

    public void setProfileList(List<JSScsProfileAllList> profileList) {
        this.profileList = profileList;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public void setServerList(List<JSServerInfo> serverList) {
        this.serverList = serverList;
    }

    public void setSettingInfo(JSAuthSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public void setUrlInfo(JSUrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    @Override
    public String toString() {
        // Wraps ptoken in single quotes, so a null token prints as 'null' and can be told apart
        // from an empty one.
        return "JSAuthInfoRes{" +
                "profile=" + profile +
                ", channelAuth=" + channelAuth +
                ", subsType=" + subsType +
                ", serverList=" + serverList +
                ", noticeInfo=" + noticeInfo +
                ", AppUpdate=" + AppUpdate +
                ", loginInfo=" + loginInfo +
                ", settingInfo=" + settingInfo +
                ", ptoken='" + ptoken + '\'' +
                ", urlInfo=" + urlInfo +
                ", profileList=" + profileList +
                ", mainProfile=" + mainProfile +
                ", eventPopup=" + eventPopup +
                '}';
    }
}
