/*
 * Request to remove the pending messages for one pend_id, built like JSScfPendingDownloadReq and
 * using the same pend_id key. The one-argument constructor sets content_type to
 * message/pending-remove; the no-argument constructor leaves both fields null. json2URL returns
 * the same path whatever the field values are.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.session.scf.SCF;

public class JSScfPendingRemoveReq implements SCF.IBaseReq {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("pend_id")
    public String pendingId;

    public JSScfPendingRemoveReq() {
    }

    /**
     * Use this constructor so that the content type matches the remove path.
     */
    public JSScfPendingRemoveReq(String pendingId) {
        this.contentType = "message/pending-remove";
        this.pendingId = pendingId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPendingId() {
        return pendingId;
    }

    /**
     * The body comes from JSUtil.json2String applied to this object, so it holds content_type and
     * pend_id.
     */
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    /**
     * The path is the same for every instance; the id to remove travels only in the body.
     */
    @Override
    public String json2URL() {
        StringBuffer sb = new StringBuffer();

        sb.append("/scf/conference/pending/remove.json");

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
        return "JSScfPendingRemoveReq [contentType=" + contentType + ", pendingId=" + pendingId + "]";
    }
}
