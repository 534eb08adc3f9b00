/*
 * Asks for the caller's join status in one room, carrying only the room sid and the requesting
 * member. The two-argument constructor sets content_type to "room/join/status", while the empty
 * one leaves it null. json2URL ignores the context and returns the same fixed path as the other
 * requests.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomJoinStatusReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType;

    @SerializedName("sid")
    public Long sid;

    @SerializedName("from")
    public JSRmsMember from;

    public JSRmsRoomJoinStatusReq() {
    }

    public JSRmsRoomJoinStatusReq(Long sid, JSRmsMember from) {
        super();
        this.contentType = "room/join/status";
        this.sid = sid;
        this.from = from;
    }

    public String getContentType() {
        return this.contentType;
    }

    public JSRmsMember getFrom() {
        return this.from;
    }

    public Long getSid() {
        return this.sid;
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

    public String json2String() {
        return JSUtil.json2String(this);
    }

    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler").append("/PRM/2.0/").toString();
    }

    public String toString() {
        // Builds its text with a StringBuilder; from prints through JSRmsMember's toString, or as
        // null.
        return new StringBuilder().append("JSRmsRoomJoinStatusReq [contentType=").append(this.contentType).append(", sid=").append(this.sid).append(", from=").append(this.from).append("]").toString();
    }
}
