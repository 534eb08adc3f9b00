/*
 * Reply to the pre-listening stop request, read from JSON into content type, sid and room number;
 * unlike the start reply, it carries no destination address or port.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsChPreListeningStopRes {
	
	/**
	 * Bound to the "content_type" key by the annotation, despite the capitalised name.
	 */
	@SerializedName("content_type")
	public String ContentType;
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("room_no")
	public String roomNo;

	public String getContentType() {
		return ContentType;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public long getSid() {
		return sid;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSRmsChPreListeningStopRes [ContentType=" + ContentType
				+ ", sid=" + sid + ", roomNo=" + roomNo + "]";
	}
}
