/*
 * Gson data holder for the answer to a pending-download request: content type, result, the pend_id
 * echoed back, a list of JSScfPendingMessage entries under pending_messages, and the more flag.
 * Every field is a reference type, so any missing key leaves its field null, including the message
 * list.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScfPendingDownloadRes {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("result")
    public JSScfResult result;

    @SerializedName("pend_id")
    public String pendingId;

    /**
     * Null, not an empty list, when the key is absent, so check for null before iterating.
     */
    @SerializedName("pending_messages")
    public List<JSScfPendingMessage> pendingMessageList;

    /**
     * Boxed Boolean read through HasMoreFlag.
     */
    @SerializedName("more")
    public Boolean moreFlag;

    /**
     * Returns the raw Boolean; when more is missing it returns null, and a bare if
     * (res.HasMoreFlag()) would throw NullPointerException. Boolean.TRUE.equals(...) treats null
     * as false.
     */
    public Boolean HasMoreFlag() {
        return moreFlag;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPendingId() {
        return pendingId;
    }

    public List<JSScfPendingMessage> getPendingMessageList() {
        return pendingMessageList;
    }

    public JSScfResult getResult() {
        return result;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMoreFlag(Boolean moreFlag) {
        this.moreFlag = moreFlag;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public void setPendingMessageList(List<JSScfPendingMessage> pendingMessageList) {
        this.pendingMessageList = pendingMessageList;
    }

    public void setResult(JSScfResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "JSScfPendingDownloadRes [contentType=" + contentType + ", result=" + result + ", pendingId=" + pendingId
                + ", pendingMessageList=" + pendingMessageList + ", moreFlag=" + moreFlag + "]";
    }
}
