/*
 * Carries the request that closes a room. The full constructor fixes the content type "room/close"
 * and records the room sid and the member sending the request. json2String serializes it through
 * JSUtil, and json2URL returns the constant "/httpenabler/PRM/2.0/" path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomCloseReq implements ProtoDefine.IBaseReq {
    @SerializedName(value = "content_type")
    public String contentType;
    @SerializedName(value = "sid")
    public Long sid;
    @SerializedName(value = "from")
    public JSRmsMember from;

    /**
     * Leaves contentType, sid and from null; set them through the setters before use.
     */
    public JSRmsRoomCloseReq() {
    }

    public JSRmsRoomCloseReq(Long sid, JSRmsMember from) {
        this.contentType = "room/close";
        this.sid = sid;
        this.from = from;
    }

    public String getContentType() {
        return contentType;
    }

    public JSRmsMember getFrom() {
        return from;
    }

    public Long getSid() {
        return sid;
    }

    @Override
    public String json2String() {
        String json = JSUtil.json2String(this);

        return json;
    }

    /**
     * Neither sid nor from appears in the path; both travel only in the JSON body.
     */
    @Override
    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler/PRM/2.0/").toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFrom(JSRmsMember from) {
        this.from = from;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "JSRmsRoomCloseReq [contentType=" + contentType + ", sid=" + sid + ", from=" + from + "]";
    }

}
