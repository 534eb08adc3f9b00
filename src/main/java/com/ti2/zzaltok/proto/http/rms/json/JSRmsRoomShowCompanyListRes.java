/*
 * Holds a response decoded by Gson with a content type, a "total_count" number and a "room_list"
 * array of JSRmsRoomListValue entries. The accessors only read and replace these fields.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowCompanyListRes {
    @SerializedName("content_type")
    public String contentType;
	/**
	 * A primitive int, so a missing "total_count" decodes as 0. The code keeps it separate from
	 * roomList and never compares it with the list's size.
	 */
	@SerializedName("total_count")
	public int totalCount;
	@SerializedName("room_list")
	public List<JSRmsRoomListValue> roomList;
	public String getContentType() {
		return contentType;
	}
	public List<JSRmsRoomListValue> getRoomList() {
		return roomList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setRoomList(List<JSRmsRoomListValue> roomList) {
		this.roomList = roomList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowCompanyListRes [contentType=" + contentType + ", totalCount=" + totalCount + ", roomList="
				+ roomList + "]";
	}
	
}
