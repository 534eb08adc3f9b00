/*
 * Carries the request body for a random-channel scan. The full constructor stamps the fixed
 * content type "scan/random-channel" beside the caller's room type. json2String turns the object
 * into JSON through JSUtil, and json2URL gives the fixed "/httpenabler/PRM/2.0/" path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRandomChannelScanReq implements ProtoDefine.IBaseReq{
    @SerializedName(value = "content_type")
    public String contentType;
    @SerializedName(value = "room_type")
    public Integer roomType;

    /**
     * Leaves both fields null, so a caller using this constructor has to set the content type
     * through its setter before sending.
     */
    public JSRmsRandomChannelScanReq(){}

    public JSRmsRandomChannelScanReq(Integer roomType) {
        this.contentType = "scan/random-channel";
        this.roomType = roomType;
    }

    public String getContentType() {
        return contentType;
    }

    public Integer getRoomType() {
        return roomType;
    }

    @Override
    public String json2String() {
        String json = JSUtil.json2String(this);

        return json;
    }

    /**
     * Returns the same path whatever the fields hold; the single append to a new StringBuffer
     * yields the literal unchanged.
     */
    @Override
    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler/PRM/2.0/").toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        return "JSRmsRandomChannelScanReq{" +
                "contentType='" + contentType + '\'' +
                ", roomType=" + roomType +
                '}';
    }
}
