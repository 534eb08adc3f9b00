/*
 * Models the authentication response that Gson builds from JSON, pairing each public field with
 * its annotated key. Plain getters and setters read and write the fields directly. It bundles the
 * auth key, user and server data, device info lists, profile, notice, help, event and update data,
 * and assorted numbers and URLs. Numeric fields are primitives, so missing keys read as 0, while
 * objects, strings and lists stay null.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.http.mcs.json.JSMCSBspInfo;
import com.ti2.zzaltok.proto.http.mcs.json.JSMCSBtInfo;

import java.util.List;

public class JSAuthRes {

    @SerializedName("auth-key")
    public String authKey;

    /**
     * Primitive like the other numeric flags here, so an absent key reads as 0 rather than null.
     */
    @SerializedName("subs-type")
    public int subsType;

    @SerializedName("is-test")
    public int isTest;

    @SerializedName("user-info")
    public JSUserInfo UserInfo;

    @SerializedName("servers")
    public List<JSServerInfo> serverList;

    /**
     * Both device info lists use types from the mcs JSON package, and each stays null when its key
     * is absent.
     */
    @SerializedName("bsp-info")
    public List<JSMCSBspInfo> BspInfo;

    @SerializedName("bt-info")
    public List<JSMCSBtInfo> btInfo;

    @SerializedName("profile")
    public JSProfileValue profile;

    @SerializedName("profile-tag")
    public String profileTag;

    @SerializedName("notice")
    public JSNotice Notice;

    @SerializedName("help")
    public JSHelp Help;

    @SerializedName("event-popup")
    public JSEventPopup EventPopup;

    @SerializedName("event-notice")
    public JSEventNotice EventNotice;

    /**
     * The update can arrive as a single object under app-update or as a list under app-update2.
     * Both are kept separately, and neither is derived from the other.
     */
    @SerializedName("app-update")
    public JSAppUpdate AppUpdate;

    @SerializedName("app-update2")
    public List<JSAppUpdate> AppUpdate2;

    /**
     * From here on, some field names differ from their keys: special-no1 maps to SpecialNo,
     * checksum-result to MD5Result, coupon-url to cuponUrl and recom-url to recommendUrl. Search
     * by key when tracing the JSON.
     */
    @SerializedName("special-no1")
    public String SpecialNo;

    @SerializedName("special-no2")
    public String SpecialNo2;


    @SerializedName("svc-net-type")
    public int SvcNetType;

    @SerializedName("checksum-result")
    public int MD5Result;

    @SerializedName("model-result")
    public int ModelResult;

    @SerializedName("coupon-url")
    public String cuponUrl;

    @SerializedName("url-info")
    public JSUrlInfo UrlInfo;

    /**
     * This is a long, so a missing server_time reads as 0 rather than null, and the JSON value
     * must fit in a long.
     */
    @SerializedName("server_time")
    public long ServerTime;

    @SerializedName("recom-url")
    public String recommendUrl;

    /**
     * Read as a raw string, and any structure inside it is left to the caller.
     */
    @SerializedName("three-part-info")
    public String ThreePartInfo;

    public JSAppUpdate getAppUpdate() {
        return AppUpdate;
    }

    public List<JSAppUpdate> getAppUpdate2() {
        return AppUpdate2;
    }

    public String getAuthKey() {
        return authKey;
    }

    public List<JSMCSBspInfo> getBspInfo() {
        return BspInfo;
    }

    public List<JSMCSBtInfo> getBtInfo() {
        return btInfo;
    }

    /**
     * The getter keeps the field's spelling, cuponUrl, not the spelling of the coupon-url key.
     */
    public String getCuponUrl() {
        return cuponUrl;
    }

    public JSEventNotice getEventNotice() {
        return EventNotice;
    }

    public JSEventPopup getEventPopup() {
        return EventPopup;
    }

    public JSHelp getHelp() {
        return Help;
    }

    public int getIsTest() {
        return isTest;
    }

    /**
     * Returns the checksum-result value under the MD5Result name.
     */
    public int getMD5Result() {
        return MD5Result;
    }

    public int getModelResult() {
        return ModelResult;
    }

    public JSNotice getNotice() {
        return Notice;
    }

    public JSProfileValue getProfile() {
        return profile;
    }

    public String getProfileTag() {
        return profileTag;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public List<JSServerInfo> getServerList() {
        return serverList;
    }

    public long getServerTime() {
        return ServerTime;
    }

    public String getSpecialNo() {
        return SpecialNo;
    }

    public String getSpecialNo2() {
        return SpecialNo2;
    }

    public int getSubsType() {
        return subsType;
    }

    public int getSvcNetType() {
        return SvcNetType;
    }

    public String getThreePartInfo() {
        return ThreePartInfo;
    }

    public JSUrlInfo getUrlInfo() {
        return UrlInfo;
    }

    public JSUserInfo getUserInfo() {
        return UserInfo;
    }

    public void setAppUpdate(JSAppUpdate appUpdate) {
        AppUpdate = appUpdate;
    }

    public void setAppUpdate2(List<JSAppUpdate> appUpdate2) {
        AppUpdate2 = appUpdate2;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setBspInfo(List<JSMCSBspInfo> bspInfo) {
        BspInfo = bspInfo;
    }

    public void setBtInfo(List<JSMCSBtInfo> btInfo) {
        this.btInfo = btInfo;
    }

    public void setCuponUrl(String cuponUrl) {
        this.cuponUrl = cuponUrl;
    }

    public void setEventNotice(JSEventNotice eventNotice) {
        EventNotice = eventNotice;
    }

    public void setEventPopup(JSEventPopup eventPopup) {
        EventPopup = eventPopup;
    }

    public void setHelp(JSHelp help) {
        Help = help;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public void setMD5Result(int MD5Result) {
        this.MD5Result = MD5Result;
    }

    public void setModelResult(int modelResult) {
        ModelResult = modelResult;
    }

    public void setNotice(JSNotice notice) {
        Notice = notice;
    }

    public void setProfile(JSProfileValue profile) {
        this.profile = profile;
    }

    public void setProfileTag(String profileTag) {
        this.profileTag = profileTag;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public void setServerList(List<JSServerInfo> serverList) {
        this.serverList = serverList;
    }

    public void setServerTime(long serverTime) {
        ServerTime = serverTime;
    }

    public void setSpecialNo(String specialNo) {
        SpecialNo = specialNo;
    }

    public void setSpecialNo2(String specialNo2) {
        SpecialNo2 = specialNo2;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public void setSvcNetType(int svcNetType) {
        SvcNetType = svcNetType;
    }

    public void setThreePartInfo(String threePartInfo) {
        ThreePartInfo = threePartInfo;
    }

    public void setUrlInfo(JSUrlInfo urlInfo) {
        UrlInfo = urlInfo;
    }

    public void setUserInfo(JSUserInfo userInfo) {
        UserInfo = userInfo;
    }

    @Override
    public String toString() {
        // Leaves out AppUpdate2 and ServerTime, so log lines built from it do not show those two
        // values. Strings are single-quoted, so a null value can be told apart from an empty one.
        return "JSAuthRes{" +
                "authKey='" + authKey + '\'' +
                ", subsType=" + subsType +
                ", isTest=" + isTest +
                ", UserInfo=" + UserInfo +
                ", serverList=" + serverList +
                ", BspInfo=" + BspInfo +
                ", btInfo=" + btInfo +
                ", profile=" + profile +
                ", profileTag='" + profileTag + '\'' +
                ", Notice=" + Notice +
                ", Help=" + Help +
                ", EventPopup=" + EventPopup +
                ", EventNotice=" + EventNotice +
                ", AppUpdate=" + AppUpdate +
                ", SpecialNo='" + SpecialNo + '\'' +
                ", SpecialNo2='" + SpecialNo2 + '\'' +
                ", SvcNetType=" + SvcNetType +
                ", MD5Result=" + MD5Result +
                ", ModelResult=" + ModelResult +
                ", cuponUrl='" + cuponUrl + '\'' +
                ", UrlInfo=" + UrlInfo +
                ", recommendUrl='" + recommendUrl + '\'' +
                ", ThreePartInfo='" + ThreePartInfo + '\'' +
                '}';
    }
}
