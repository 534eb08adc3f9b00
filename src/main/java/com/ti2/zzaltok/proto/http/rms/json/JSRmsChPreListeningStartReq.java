/*
 * Request body for "channel/pre-listening/start", giving the source address, port and codec for
 * the session named by sid. The four-argument constructor fixes the content type and copies the
 * other values as given. json2String passes this object to JSUtil.json2String, and json2URL
 * returns the shared request path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsChPreListeningStartReq implements ProtoDefine.IBaseReq {
	
	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("src_ip")
	public String srcIp;
	
	/**
	 * No range check is made here, so any int, including zero or a negative value, is stored and
	 * sent unchanged.
	 */
	@SerializedName("src_port")
	public int srcPort;
	
	@SerializedName("codec")
	public String codec;

	public JSRmsChPreListeningStartReq() {}
	
	public JSRmsChPreListeningStartReq(long sid, String srcIp, int srcPort, String codec) {
		super();
		
		contentType = "channel/pre-listening/start";
	
		this.sid = sid;
		this.srcIp = srcIp;
		this.srcPort = srcPort;
		this.codec = codec;
	}

	public String getCodec() {
		return codec;
	}

	public String getContentType() {
		return contentType;
	}

	public long getSid() {
		return sid;
	}

	public String getSrcIp() {
		return srcIp;
	}

	public int getSrcPort() {
		return srcPort;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}

	public void setSrcPort(int srcPort) {
		this.srcPort = srcPort;
	}

	@Override
	public String toString() {
		return "JSRmsChPreListeningStartReq [contentType=" + contentType
				+ ", sid=" + sid + ", srcIp=" + srcIp + ", srcPort=" + srcPort
				+ ", codec=" + codec + "]";
	}

	@Override
	public String json2String() {
		return JSUtil.json2String(this);
	}

	@Override
	public String json2URL(Context context) {
		// Same fixed path as every other request here; the Context is not read.
		StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
	}
}
