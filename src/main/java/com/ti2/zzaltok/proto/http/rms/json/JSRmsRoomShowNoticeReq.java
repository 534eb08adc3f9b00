/*
 * Builds the request for one room's notice, identified by sid. json2String hands the whole object
 * to JSUtil for serialization, and json2URL gives the shared fixed path. Only the sid constructor
 * sets content_type; the no-arg constructor leaves it null.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowNoticeReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType;

    /**
     * Boxed Long, so it stays null until set rather than defaulting to 0 as a primitive would.
     */
    @SerializedName("sid")
    public Long sid;

    public String getContentType() {
        return contentType;
    }

    public Long getSid() {
        return sid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String json2URL(Context context) {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append("/httpenabler/PRM/2.0/");

        return sbUrl.toString();
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String toString() {
        return "JSRmsRoomNoticeReq [contentType=" 
            + contentType + ", sid=" 
            + sid + "]";
    }

    public JSRmsRoomShowNoticeReq() {
    }

    /**
     * Passing null here still builds the request, with a null sid.
     */
    public JSRmsRoomShowNoticeReq(Long sid) {
        this.contentType = "room/notice";
        this.sid = sid;
    }
    
}
