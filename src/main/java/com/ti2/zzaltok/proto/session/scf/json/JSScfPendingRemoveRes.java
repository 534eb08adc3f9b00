/*
 * Gson data holder for the answer to a remove request, holding only the echoed content type and a
 * JSScfResult. Both stay null when their keys are missing.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfPendingRemoveRes {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("result")
    public JSScfResult result;

    public String getContentType() {
        return contentType;
    }

    public JSScfResult getResult() {
        return result;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResult(JSScfResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "JSScfPendingRemoveRes [contentType=" + contentType + ", result=" + result + "]";
    }
}
