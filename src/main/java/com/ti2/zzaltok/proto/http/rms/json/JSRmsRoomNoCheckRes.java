/*
 * Holds the content_type, room_no and room_type keys of a response, filled by Gson through the
 * empty constructor and read through plain getters.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomNoCheckRes {

	@SerializedName("content_type")
	public String contentType;

	@SerializedName("room_no")
	public String roomNo;

	/**
	 * Boxed, so a missing room_type stays null; compare it with equals or check for null before
	 * unboxing.
	 */
	@SerializedName("room_type")
	public Integer roomType;

	public JSRmsRoomNoCheckRes() {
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
	public String toString() {
		return "JSRmsRoomNoCheckRes [contentType=" + contentType + ", roomNo=" + roomNo + ", roomType=" + roomType + "]";
	}

}
