/*
 * Holds a response decoded by Gson: a content type and the "room_list" array mapped to
 * JSRmsRoomDetailValue entries. The accessors only read and replace these two fields.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowCallListRes {
    @SerializedName("content_type")
    public String contentType;
	public String getContentType() {
		return contentType;
	}
    /**
     * Entries here are JSRmsRoomDetailValue, a different element type from the JSRmsRoomListValue
     * used under the same key by the show-list and company-list responses. A missing key leaves
     * this null.
     */
    @SerializedName("room_list")
    public List<JSRmsRoomDetailValue> roomList;
	public List<JSRmsRoomDetailValue> getRoomList() {
		return roomList;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setRoomList(List<JSRmsRoomDetailValue> roomList) {
		this.roomList = roomList;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowCallListRes [contentType=" + contentType + ", roomList=" + roomList + "]";
	}
}
