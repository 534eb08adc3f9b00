/*
 * Holds a response decoded by Gson. "content_type" goes to contentType, and the "list" key goes to
 * roomList, a list of JSRmsRoom1To1ListValue entries.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShow1To1ListAllRes {
    @SerializedName("content_type")
    public String contentType;
	/**
	 * The key here is "list", not "room_list" as in the other list responses, so decoding relies
	 * on this exact annotation. A missing key leaves roomList null.
	 */
	@SerializedName("list")
	public List<JSRmsRoom1To1ListValue> roomList;
	public String getContentType() {
		return contentType;
	}
	public List<JSRmsRoom1To1ListValue> getRoomList() {
		return roomList;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setRoomList(List<JSRmsRoom1To1ListValue> roomList) {
		this.roomList = roomList;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShow1To1ListAllRes [contentType=" + contentType + ", roomList=" + roomList + "]";
	}
	
}
