/*
 * Holds a room join request, built either empty or through the full constructor. The full
 * constructor sets content_type to "room/join/trying" and copies the caller's network details.
 * Like the other request classes here, it serializes itself through JSUtil and returns the fixed
 * path "/httpenabler/PRM/2.0/" whatever Context is passed.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomJoinReq implements ProtoDefine.IBaseReq{
	
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("sid")
	public Long sid;
	@SerializedName("from")
	public JSRmsMember from;
	
	@SerializedName("telecom_code")
	public String telecomCode;
	
	@SerializedName("password")
	public String passwd;

	@SerializedName("src_ip")
	public String srcIp;

	/**
	 * Integer, so an unset port stays null instead of 0.
	 */
	@SerializedName("src_port")
	public Integer srcPort;

	@SerializedName("codec")
	public String codec;

	/**
	 * Leaves contentType null along with every other field; callers using this constructor must
	 * call setContentType before json2String.
	 */
	public JSRmsRoomJoinReq() {}
	
	public JSRmsRoomJoinReq(Long sid, JSRmsMember from,
			String telecomCode,
			String passwd,
			String src_ip,
			Integer src_port,
			String codec) {
		super();
		this.contentType = "room/join/trying";
		this.sid = sid;
		this.from = from;
		this.telecomCode = telecomCode;
		this.passwd = passwd;
		// The underscore parameter names land in srcIp and srcPort, which are written under the
		// keys src_ip and src_port.
		this.srcIp = src_ip;
		this.srcPort = src_port;
		this.codec = codec;
	}

	public String getCodec() {
		return codec;
	}

	public String getContentType() {
		return contentType;
	}
	public JSRmsMember getFrom() {
		return from;
	}
	public String getPasswd() {
		return passwd;
	}
	public Long getSid() {
		return sid;
	}

	public String getSrcIp() {
		return srcIp;
	}

	public Integer getSrcPort() {
		return srcPort;
	}

	public String getTelecomCode() {
		return telecomCode;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setFrom(JSRmsMember from) {
		this.from = from;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	public void setSid(Long sid) {
		this.sid = sid;
	}

	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}

	public void setSrcPort(Integer srcPort) {
		this.srcPort = srcPort;
	}

	public void setTelecomCode(String telecomCode) {
		this.telecomCode = telecomCode;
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
		// Prints every field as it is, without quoting the strings.
		return "JSRmsRoomJoinReq [contentType=" + contentType + ", sid=" + sid + ", from=" + from + ", telecomCode="
				+ telecomCode + ", passwd=" + passwd + ", srcIp=" + srcIp + ", srcPort=" + srcPort + ", codec=" + codec
				+ "]";
	}
}
