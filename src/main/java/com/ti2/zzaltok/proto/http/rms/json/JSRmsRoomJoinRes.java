/*
 * Receives the server's answer to a room join: a destination address and port, two call numbers
 * and a nested room detail object. It has no request methods. The empty constructor lets Gson
 * create the object and fill the fields by their SerializedName keys.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomJoinRes {

	@SerializedName("content_type")
	public String contentType;

	@SerializedName("dst_ip")
	public String dstIp;

	/**
	 * Boxed, so a response without dst_port leaves this null, and unboxing getDstPort() into an
	 * int would then throw NullPointerException.
	 */
	@SerializedName("dst_port")
	public Integer dstPort;
	
	@SerializedName("caller_call_no")
	public String callerNo;
	
	@SerializedName("callee_call_no")
	public String calleeNo;
	
	@SerializedName("room")
	public JSRmsRoomDetailValue room;

	public JSRmsRoomJoinRes() {
	}

	public String getCalleeNo() {
		return calleeNo;
	}

	public String getCallerNo() {
		return callerNo;
	}

	public String getContentType() {
		return contentType;
	}

	public String getDstIp() {
		return dstIp;
	}

	public Integer getDstPort() {
		return dstPort;
	}

	public JSRmsRoomDetailValue getRoom() {
		return room;
	}

	public void setCalleeNo(String calleeNo) {
		this.calleeNo = calleeNo;
	}

	public void setCallerNo(String callerNo) {
		this.callerNo = callerNo;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDstIp(String dstIp) {
		this.dstIp = dstIp;
	}

	public void setDstPort(Integer dstPort) {
		this.dstPort = dstPort;
	}

	public void setRoom(JSRmsRoomDetailValue room) {
		this.room = room;
	}
	
}
