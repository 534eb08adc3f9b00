/*
 * Maps a single help entry reply: an int result code and hid alongside title, content and date
 * strings, all filled by Gson from the keys on the public fields.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsHelpInfoRes {

    public JSMcsHelpInfoRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getHid() {
        return hid;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsHelpRes [resultCode=" + resultCode + ", hid=" + hid + ", title=" + title + ", content=" + content
                + ", date=" + date + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("result-code")
    public int resultCode;

    /**
     * hid is a primitive int here, whereas JSMcsHelpItems keeps hid as Integer, so a missing key
     * gives 0 here but null there.
     */
    @SerializedName("hid")
    public int hid;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * date is kept as the raw string from the reply; this class does no parsing into a date type.
     */
    @SerializedName("date")
    public String date;
    //</editor-fold>

}
