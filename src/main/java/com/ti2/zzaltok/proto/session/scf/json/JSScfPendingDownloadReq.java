/*
 * Request to download pending messages for one pend_id, implementing SCF.IBaseReq so a caller can
 * get both a JSON body and a request path. The one-argument constructor sets content_type to
 * message/pending-download; the no-argument constructor leaves both fields null. json2URL returns
 * the same path whatever the field values are.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.session.scf.SCF;

public class JSScfPendingDownloadReq implements SCF.IBaseReq {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("pend_id")
    public String pendingId;

    public JSScfPendingDownloadReq() {
    }

    /**
     * Prefer this constructor, because it sets the content type together with the id.
     */
    public JSScfPendingDownloadReq(String pendingId) {
        this.contentType = "message/pending-download";
        this.pendingId = pendingId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPendingId() {
        return pendingId;
    }

    /**
     * Passes this object to JSUtil.json2String, so the body carries content_type and pend_id.
     */
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    /**
     * The path holds no query part; pendingId travels only in the body from json2String.
     */
    @Override
    public String json2URL() {
        StringBuffer sb = new StringBuffer();

        sb.append("/scf/conference/pending/download.json");

        return sb.toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    @Override
    public String toString() {
        return "JSScfPendingDownloadReq [contentType=" + contentType + ", pendingId=" + pendingId + "]";
    }
}
