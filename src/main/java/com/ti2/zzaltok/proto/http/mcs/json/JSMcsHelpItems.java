/*
 * Describes one element of the items list in JSMcsHelpAllListRes: hid, title, date and an is_new
 * flag.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsHelpItems {
    public JSMcsHelpItems() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getDate() {
        return date;
    }

    /**
     * The Integer fields stay null when their key is absent, so unboxing getHid or getIsNew into
     * an int throws NullPointerException in that case.
     */
    public Integer getHid() {
        return hid;
    }

    public Integer getIsNew() {
        return isNew;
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

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsHelpItems [hid=" + hid + ", title=" + title + ", date=" + date + ", isNew=" + isNew + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("hid")
    public Integer hid;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    /**
     * This key is spelled is_new with an underscore, while JSMcsNoticeItems reads is-new with a
     * hyphen.
     */
    @SerializedName("is_new")
    public Integer isNew;
    //</editor-fold>
}
