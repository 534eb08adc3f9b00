/*
 * Gson data holder for server-sent operating settings: app version and download URL, a forced
 * update or stop, a notice with title, text, subject and start/end times, location collection
 * settings, and permission and withdraw flags. All number fields are boxed Integers and withdraw
 * is a Boolean, so any key missing from the JSON leaves its field null. Only getForceUpdate and
 * getForceStop replace null with 0; every other getter returns null as it is, so callers must
 * check it before unboxing.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfOpeInfo {

    @SerializedName("version")
    public String version;

    @SerializedName("download_file_url")
    public String downloadUrl;

    /**
     * Stays null when force_update is absent; getForceUpdate turns that into 0.
     */
    @SerializedName("force_update")
    public Integer forceUpdate;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("force-stop")
    public Integer forceStop;

    @SerializedName("event-stime")
    public String eventSTime;

    @SerializedName("event-etime")
    public String eventETime;

    @SerializedName("subject")
    public String subject;

    /**
     * The three lc_ keys map to longer location field names. Their getters return null when a key
     * is missing.
     */
    @SerializedName("lc_use_yn")
    public Integer locationUseYn;

    @SerializedName("lc_collect_cycle")
    public Integer locationCollectCycle;

    @SerializedName("lc_report_cycle")
    public Integer locationReportCycle;

    @SerializedName("noti_auth")
    public Integer notiAuth;

    @SerializedName("ptt_auth")
    public Integer pttAuth;

    /**
     * Boxed Boolean, so a missing key yields null; using getWithdraw() directly in an if would
     * throw NullPointerException.
     */
    @SerializedName("withdraw")
    public Boolean withdraw;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEventETime() {
        return eventETime;
    }

    public String getEventSTime() {
        return eventSTime;
    }

    /**
     * Example: a JSON object without force-stop leaves forceStop null, and this returns 0. That
     * lets a caller unbox the result into an int without a null check.
     */
    public Integer getForceStop() {
        return forceStop != null ? forceStop : 0;
    }

    /**
     * Same null-to-0 rule as getForceStop; a JSON value of 1 is returned unchanged.
     */
    public Integer getForceUpdate() {
        return forceUpdate != null ? forceUpdate : 0;
    }

    public Integer getLocationCollectCycle() {
        return locationCollectCycle;
    }

    public Integer getLocationReportCycle() {
        return locationReportCycle;
    }

    public Integer getLocationUseYn() {
        return locationUseYn;
    }

    public Integer getNotiAuth() {
        return notiAuth;
    }

    /**
     * Returns pttAuth as it is, with no default, so the result can be null.
     */
    public Integer getPTTAuth() {
        return pttAuth;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public Boolean getWithdraw() {
        return withdraw;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEventETime(String eventETime) {
        this.eventETime = eventETime;
    }

    public void setEventSTime(String eventSTime) {
        this.eventSTime = eventSTime;
    }

    public void setForceStop(Integer forceStop) {
        this.forceStop = forceStop;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLocationCollectCycle(Integer locationCollectCycle) {
        this.locationCollectCycle = locationCollectCycle;
    }

    public void setLocationReportCycle(Integer locationReportCycle) {
        this.locationReportCycle = locationReportCycle;
    }

    public void setLocationUseYn(Integer locationUseYn) {
        this.locationUseYn = locationUseYn;
    }

    public void setNotiAuth(Integer notiAuth) {
        this.notiAuth = notiAuth;
    }

    public void setPTTAuth(Integer pttAuth) {
        this.pttAuth = pttAuth;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWithdraw(Boolean withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * Prints the raw fields, so a missing forceStop shows as null here even though getForceStop()
     * returns 0.
     */
    @Override
    public String toString() {
        return "JSScfOpeInfo{" +
                "version='" + version + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", forceStop=" + forceStop +
                ", eventSTime='" + eventSTime + '\'' +
                ", eventETime='" + eventETime + '\'' +
                ", subject='" + subject + '\'' +
                ", locationUseYn=" + locationUseYn +
                ", locationCollectCycle=" + locationCollectCycle +
                ", locationReportCycle=" + locationReportCycle +
                ", notiAuth=" + notiAuth +
                ", pttAuth=" + pttAuth +
                ", withdraw=" + withdraw +
                '}';
    }
}
