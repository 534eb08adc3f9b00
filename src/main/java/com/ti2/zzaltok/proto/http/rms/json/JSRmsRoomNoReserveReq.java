/*
 * Request body that asks to reserve a room number. The two-argument constructor fixes content_type
 * to "room/channel/reserve" and stores the room number and type. json2String serializes the object
 * through JSUtil, and json2URL supplies the request path. The no-argument constructor leaves every
 * field null, so a caller that uses it must set contentType itself.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomNoReserveReq implements ProtoDefine.IBaseReq {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("room_no")
    public String roomNo;

    @SerializedName("room_type")
    public Integer roomType;

    public JSRmsRoomNoReserveReq() {}

    public String getContentType() {
        return contentType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Integer getRoomType() {
        return roomType;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        StringBuffer sb = new StringBuffer();
        // The path is a constant and the Context is not read. Every request class in this package
        // returns this same path, so the content_type in the body is what tells them apart.
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        return "JSRmsRoomNoReserveReq [contentType=" + contentType
                + ", roomNo=" + roomNo + ", roomType=" + roomType + "]";
    }


    public JSRmsRoomNoReserveReq(String roomNo, Integer roomType) {
        this.contentType = "room/channel/reserve";
        this.roomNo = roomNo;
        this.roomType = roomType;
    }
}
