/*
 * Maps a single notice reply: a result code, an id, a title, content and a date, filled by Gson
 * through the keys on the public fields.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsNoticeInfoRes {
    public JSMcsNoticeInfoRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * seq_id is an int, so a reply without sid yields 0 here, while JSMcsNoticeItems keeps sid as
     * Integer and yields null.
     */
    public int getSeq_id() {
        return seq_id;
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

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq_id(int seq_id) {
        this.seq_id = seq_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // toString prints content in full, so a long body appears whole in any log line built from
        // it.
        return "JSMcsNoticeRes [resultCode=" + resultCode + ", seq_id=" + seq_id + ", title=" + title + ", content="
                + content + ", date=" + date + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("result-code")
    public int resultCode;

    /**
     * The JSON key is sid while the field and its accessors use seq_id; only the annotation
     * decides which key fills the field.
     */
    @SerializedName("sid")
    public int seq_id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("date")
    public String date;
    //</editor-fold>

}
