/*
 * Request body that extends JSScfRequest with sid, the sending user and a key_info object. It has
 * no no-argument constructor, so every instance gets its content type from the argument passed to
 * the JSScfRequest constructor.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSScfKeyInfoReq extends JSScfRequest {

    @SerializedName("sid")
    public Long sid;

    @SerializedName("from")
    public JSUser from;

    @SerializedName("key_info")
    public JSScfKeyInfo keyInfo;

    public JSScfKeyInfoReq(String contentType) {
        super(contentType);
    }

    public JSUser getFrom() {
        return from;
    }

    public JSScfKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public Long getSid() {
        return sid;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setKeyInfo(JSScfKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    /**
     * JSScfKeyInfo has no toString of its own, so keyInfo prints as class name and hash. The
     * parent's text from super.toString() follows after the closing brace.
     */
    @Override
    public String toString() {
        return "JSScfKeyInfoReq{" +
                "sid=" + sid +
                ", from=" + from +
                ", keyInfo=" + keyInfo +
                "} " + super.toString();
    }
}
