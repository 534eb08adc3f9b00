/*
 * Maps one large JSON reply onto public fields. These include scalar values such as is-subs,
 * auth-key, iuid, the server time and the result codes, plus nested objects and lists typed by
 * other classes, among them JSMCSUrlInfo for url-info. Gson fills each field from the key named in
 * its @SerializedName. The getters and setters only return or assign the field, without copying
 * lists or checking values. A key missing from the reply leaves an int or long field at 0 and an
 * object, list or String field null.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSEventNotice;
import com.ti2.zzaltok.proto.JSEventPopup;
import com.ti2.zzaltok.proto.JSHelp;
import com.ti2.zzaltok.proto.JSNotice;
import com.ti2.zzaltok.proto.JSServerInfo;
import com.ti2.zzaltok.proto.JSUserInfo;

import java.util.List;

public class JSMcsInfoRes {
    public JSMcsInfoRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public JSAppUpdate getAppUpdate() {
        return AppUpdate;
    }

    /**
     * getAppUpdate2 returns the list under app-update2, which is kept apart from the single object
     * under app-update; both may be filled at once, or either may be null.
     */
    public List<JSAppUpdate> getAppUpdate2() {
        return AppUpdate2;
    }

    public String getAuthKey() {
        return AuthKey;
    }

    public List<JSMCSBspInfo> getBspInfo() {
        return BspInfo;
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

    /**
     * IsSubs is an int read from is-subs, and this class attaches no meaning to its values, so a
     * missing key and a sent 0 look the same.
     */
    public int getIsSubs() {
        return IsSubs;
    }

    /**
     * Iuid and ServerTime are long, so values above 2147483647 still fit, while MD5Result and
     * ModelResult are int.
     */
    public long getIuid() {
        return Iuid;
    }

    public int getMD5Result() {
        return MD5Result;
    }

    public int getModelResult() {
        return ModelResult;
    }

    public JSNotice getNotice() {
        return Notice;
    }

    public String getRecommendUrl() {
        return RecommendUrl;
    }

    public List<JSServerInfo> getServerList() {
        return ServerList;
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

    public int getSvcNetType() {
        return SvcNetType;
    }

    public String getThreePartInfo() {
        return ThreePartInfo;
    }

    public JSMCSUrlInfo getUrlInfo() {
        return urlInfo;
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
        AuthKey = authKey;
    }

    public void setBspInfo(List<JSMCSBspInfo> bspInfo) {
        BspInfo = bspInfo;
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

    public void setIsSubs(int isSubs) {
        IsSubs = isSubs;
    }

    public void setIuid(long iuid) {
        Iuid = iuid;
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

    public void setRecommendUrl(String recommendUrl) {
        RecommendUrl = recommendUrl;
    }

    public void setServerList(List<JSServerInfo> serverList) {
        ServerList = serverList;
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

    public void setSvcNetType(int svcNetType) {
        SvcNetType = svcNetType;
    }

    public void setThreePartInfo(String threePartInfo) {
        ThreePartInfo = threePartInfo;
    }

    public void setUrlInfo(JSMCSUrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setUserInfo(JSUserInfo userInfo) {
        UserInfo = userInfo;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // toString leaves out ServerTime and AppUpdate2, so a logged reply does not show them even
        // when they are set; it prints AuthKey as it is.
        return "JSMcsInfoRes [IsSubs=" + IsSubs + ", AuthKey=" + AuthKey + ", Iuid=" + Iuid + ", UserInfo="
                + UserInfo + ", ServerList=" + ServerList + ", BspInfo=" + BspInfo + ", Notice=" + Notice
                + ", Help=" + Help + ", UrlInfo=" + urlInfo + ", ThreePartInfo=" + ThreePartInfo
                + ", EventPopup=" + EventPopup + ", EventNotice=" + EventNotice + ", AppUpdate=" + AppUpdate
                + ", SpecialNo=" + SpecialNo + ", SpecialNo2=" + SpecialNo2 + ", SvcNetType=" + SvcNetType
                + ", MD5Result=" + MD5Result + ", ModelResult=" + ModelResult + ", RecommendUrl=" + RecommendUrl + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("is-subs")
    public int IsSubs;

    @SerializedName("auth-key")
    public String AuthKey;

    @SerializedName("iuid")
    public long Iuid;

    @SerializedName("user-info")
    public JSUserInfo UserInfo;

    /**
     * A null ServerList means the key was absent, while an empty list means the reply sent an
     * empty array.
     */
    @SerializedName("servers")
    public List<JSServerInfo> ServerList;

    @SerializedName("bsp-info")
    public List<JSMCSBspInfo> BspInfo;

    @SerializedName("notice")
    public JSNotice Notice;

    @SerializedName("help")
    public JSHelp Help;

    /**
     * urlInfo is the only field whose name starts in lowercase, but Gson matches by the
     * annotation, so the case has no effect on parsing.
     */
    @SerializedName("url-info")
    public JSMCSUrlInfo urlInfo;

    @SerializedName("three-part-info")
    public String ThreePartInfo;

    @SerializedName("event-popup")
    public JSEventPopup EventPopup;

    @SerializedName("event-notice")
    public JSEventNotice EventNotice;

    @SerializedName("app-update")
    public JSAppUpdate AppUpdate;

    @SerializedName("special-no1") /* 스페셜 전화번호 */
    public String SpecialNo;

    @SerializedName("special-no2")
    public String SpecialNo2;

    /**
     * The key server_time uses an underscore, unlike the hyphenated keys around it, and must stay
     * spelled that way for Gson to match it.
     */
    @SerializedName("server_time")
    public long ServerTime;

    @SerializedName("svc-net-type")
    public int SvcNetType;

    /**
     * The key checksum-result fills the field MD5Result, so the accessor names follow the field,
     * not the key.
     */
    @SerializedName("checksum-result")
    public int MD5Result;

    @SerializedName("model-result")
    public int ModelResult;

    @SerializedName("app-update2")
    public List<JSAppUpdate> AppUpdate2;

    /**
     * recom-url maps to RecommendUrl as a plain String and is not checked as a link here.
     */
    @SerializedName("recom-url")
    public String RecommendUrl;
    //</editor-fold>
}
