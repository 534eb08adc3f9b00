/*
 * Describes one element of the items list in JSMcsNoticeAllListRes, holding both a sid and a hid
 * along with a title, a date and an is-new flag, all filled by Gson from the annotated keys.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsNoticeItems {
    public JSMcsNoticeItems() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getDate() {
        return date;
    }

    public Integer getHid() {
        return hid;
    }

    public Integer getIsNew() {
        return isNew;
    }

    /**
     * sid, hid and isNew are Integer, so each is null when its key is absent, and unboxing it into
     * an int then throws NullPointerException.
     */
    public Integer getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHid(Integer hid) {
        this.hid = hid;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsItems [sid=" + sid + ", hid=" + hid + ", title=" + title + ", date=" + date + ", isNew=" + isNew
                + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("sid")
    public Integer sid;

    @SerializedName("hid")
    public Integer hid;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    /**
     * The key is-new is hyphenated here, unlike the is_new key read by JSMcsHelpItems, so the two
     * item classes cannot share one JSON shape for this flag.
     */
    @SerializedName("is-new")
    public Integer isNew;
    //</editor-fold>

}
