/*
 * Maps a paged notice list reply with the same counter keys as JSMcsHelpAllListRes (result-code,
 * remain-cnt, totcnt, is-end), but with items parsed as JSMcsNoticeItems.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSMcsNoticeAllListRes {
    public JSMcsNoticeAllListRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public int getIsEnd() {
        return isEnd;
    }

    public List<JSMcsNoticeItems> getItems() {
        return items;
    }

    public int getRemainCnt() {
        return remainCnt;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getTotCnt() {
        return totCnt;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setItems(List<JSMcsNoticeItems> items) {
        this.items = items;
    }

    public void setRemainCnt(int remainCnt) {
        this.remainCnt = remainCnt;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTotCnt(int totCnt) {
        this.totCnt = totCnt;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsNoticeAllListRes [resultCode=" + resultCode + ", remainCnt=" + remainCnt + ", totCnt=" + totCnt
                + ", isEnd=" + isEnd + ", items=" + items + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("result-code")
    public int resultCode;

    @SerializedName("remain-cnt")
    public int remainCnt;

    /**
     * The key is totcnt without a hyphen, unlike remain-cnt; both fields read 0 when their key is
     * missing.
     */
    @SerializedName("totcnt")
    public int totCnt;

    @SerializedName("is-end")
    public int isEnd;

    /**
     * items is null rather than empty when the key is absent. The getter returns the same list
     * Gson built, so changes made through it show in this object.
     */
    @SerializedName("items")
    public List<JSMcsNoticeItems> items;
    //</editor-fold>

}
