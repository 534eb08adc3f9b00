/*
 * Holds a response decoded by Gson with a content type, a "from" user, a boxed "sid", a "room_no"
 * string and a "text" string. Every field has a plain getter and setter, and toString prints all
 * five.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSRmsRoomShowInviteRes {
    @SerializedName("content_type")
    public String contentType;
	public String getContentType() {
		return contentType;
	}
	@SerializedName("from")
	public JSUser from;
	public JSUser getFrom() {
		return from;
	}
	/**
	 * A boxed Long, so a missing "sid" leaves it null. Unboxing getSid() into a long without a
	 * check would throw NullPointerException.
	 */
	@SerializedName("sid")
	public Long sid;
	public Long getSid() {
		return sid;
	}
	@SerializedName("room_no")
	public String roomNo;
	public String getRoomNo() {
		return roomNo;
	}
	/**
	 * The field name matches the key here, whereas JSRmsRoomScanValue maps the same "text" key
	 * onto chTitle.
	 */
	@SerializedName("text")
	public String text;
	public String getText() {
		return text;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setFrom(JSUser from) {
		this.from = from;
	}
	public void setSid(Long sid) {
		this.sid = sid;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public void setText(String text) {
		this.text = text;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowInviteRes [contentType=" + contentType + ", from=" + from + ", sid=" + sid + ", roomNo="
				+ roomNo + ", text=" + text + "]";
	}
}
