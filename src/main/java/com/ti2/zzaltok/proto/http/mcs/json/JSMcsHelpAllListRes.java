/*
 * Maps a paged list reply. result-code, remain-cnt, totcnt and is-end become int fields, and items
 * becomes a List of JSMcsHelpItems, with Gson parsing each element using that class.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSMcsHelpAllListRes {

    public JSMcsHelpAllListRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public int getIsEnd() {
        return isEnd;
    }

    public List<JSMcsHelpItems> getItems() {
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

    public void setItems(List<JSMcsHelpItems> items) {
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

    /**
     * Because these counters are ints, they read 0 when their key is missing, so a 0 here cannot
     * by itself be told apart from an absent key.
     */
    @SerializedName("remain-cnt")
    public int remainCnt;

    @SerializedName("totcnt")
    public int totCnt;

    @SerializedName("is-end")
    public int isEnd;

    /**
     * items stays null, not an empty list, when the key is absent, so a caller that loops over
     * getItems needs a null check first.
     */
    @SerializedName("items")
    public List<JSMcsHelpItems> items;
    //</editor-fold>

}
