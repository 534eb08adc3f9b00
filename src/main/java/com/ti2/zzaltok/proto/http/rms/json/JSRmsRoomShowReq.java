/*
 * Builds the request for a room, identified by sid together with a room number. The two-argument
 * constructor fixes content_type to the operation string. The no-arg constructor leaves all three
 * fields null. json2String and json2URL follow the same pattern as the other requests: JSUtil
 * serializes the object, and the path is fixed.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType;
    
    @SerializedName("sid")
    public Long sid;
    
    /**
     * Held as a String, so leading zeros or non-digit characters pass through unchanged.
     */
    @SerializedName("room_no")
    public String roomNo;

    public String getContentType() {
        return contentType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Long getSid() {
        return sid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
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
        return "JSRmsRoomShowReq [contentType=" 
            + contentType + ", sid=" 
            + sid + ", roomNo=" 
            + roomNo + "]";
    }

    /**
     * Leaves content_type null, so the caller must set it before sending.
     */
    public JSRmsRoomShowReq() {
    }

    /**
     * Both values are stored as given; a null in either is not rejected.
     */
    public JSRmsRoomShowReq(Long sid, String roomNo) {
        this.contentType = "room/show";
        this.sid = sid;
        this.roomNo = roomNo;
    }
    
}
