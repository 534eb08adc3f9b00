/*
 * Carries a room number and a room type in a request whose content_type is "room/channel/check".
 * The JSON comes from JSUtil, and the path is the same fixed one the other requests use.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomNoCheckReq implements ProtoDefine.IBaseReq{

	@SerializedName("content_type")
	public String contentType = "room/channel/check";

	@SerializedName("room_no")
	public String roomNo;

	/**
	 * Integer, so a roomType left unset stays null instead of 0.
	 */
	@SerializedName("room_type")
	public Integer roomType;

	public JSRmsRoomNoCheckReq() {
	}

	public JSRmsRoomNoCheckReq(String roomNo, Integer roomType) {
		super();
		this.roomNo = roomNo;
		this.roomType = roomType;
	}

	public String getContentType() {
		return contentType;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public Integer getRoomType() {
		return roomType;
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
	public String json2String() {
		return JSUtil.json2String(this);
	}

	@Override
	public String json2URL(Context ctx) {
		return new StringBuffer().append("/httpenabler").append("/PRM/2.0/").toString();	
	}

	@Override
	public String toString() {
		return "JSRmsRoomNoCheckReq [contentType=" + contentType + ", roomNo=" + roomNo + ", roomType=" + roomType + "]";
	}
}
