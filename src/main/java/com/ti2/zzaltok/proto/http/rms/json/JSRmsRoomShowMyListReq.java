/*
 * Builds the request that asks for rooms by a set of sids, and gives the relative path it is sent
 * to. The sid constructor fixes content_type to the operation string. The no-arg constructor
 * leaves both fields null for setters or Gson to fill.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.Arrays;

public class JSRmsRoomShowMyListReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType;

    /**
     * A primitive array, so an empty array and a null array are different values.
     */
    @SerializedName("sid_list")
    public long[] sidList;

    public String getContentType() {
        return contentType;
    }

    public long[] getSidList() {
        return sidList;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSidList(long[] sidList) {
        this.sidList = sidList;
    }

    @Override
    public String json2URL(Context context) {
        // The path depends on no field or argument, so requests from this package share it and
        // content_type in the body tells them apart.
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
        // Arrays.toString is needed because an array's own toString prints only its type and
        // identity hash.
        return "JSRmsRoomShowMyListReq [contentType=" + contentType + ", sidList=" + Arrays.toString(sidList) + "]";
    }

    public JSRmsRoomShowMyListReq() {
    }

    public JSRmsRoomShowMyListReq(long[] sidList) {
        this.contentType = "room/show-my-list-by-sid";
        this.sidList = sidList;
    }
}
