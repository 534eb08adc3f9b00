/*
 * Reply to the pre-listening start request, giving the room number and the destination address and
 * port for the session named by sid, each read from the JSON key in its annotation.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsChPreListeningStartRes {
	
	/**
	 * The capitalised Java name has no effect on parsing, because the annotation binds this field
	 * to the "content_type" key; setContentType writes this same field.
	 */
	@SerializedName("content_type")
	public String ContentType;
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("room_no")
	public String roomNo;
	
	@SerializedName("dst_ip")
	public String dstIp;
	
	@SerializedName("dst_port")
	public int dstPort;

	public String getContentType() {
		return ContentType;
	}

	public String getDstIp() {
		return dstIp;
	}

	public int getDstPort() {
		return dstPort;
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

	public void setDstIp(String dstIp) {
		this.dstIp = dstIp;
	}

	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSRmsChPreListeningStartRes [ContentType=" + ContentType
				+ ", sid=" + sid + ", roomNo=" + roomNo + ", dstIp=" + dstIp
				+ ", dstPort=" + dstPort + "]";
	}
}
