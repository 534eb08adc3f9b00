/*
 * Request body for "channel/pre-listening/stop", which carries only the content type and sid. The
 * one-argument constructor sets both fields. json2String passes this object to JSUtil.json2String,
 * and json2URL returns the same fixed path as the start request.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsChPreListeningStopReq implements ProtoDefine.IBaseReq {
	
	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("sid")
	public long sid;

	/**
	 * Leaves contentType null, so only the sid constructor or an explicit setContentType call
	 * yields a body that names the stop operation.
	 */
	public JSRmsChPreListeningStopReq() {	}
	
	public JSRmsChPreListeningStopReq(long sid) {
		super();
		contentType = "channel/pre-listening/stop";
		this.sid = sid;
	}

	public String getContentType() {
		return contentType;
	}

	public long getSid() {
		return sid;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public void setSid(long sid) {
		this.sid = sid;
	}
	
	@Override
	public String toString() {
		return "JSRmsChPreListeningStopReq [contentType=" + contentType
				+ ", sid=" + sid + "]";
	}

	@Override
	public String json2String() {
		return JSUtil.json2String(this);
	}

	@Override
	public String json2URL(Context context) {
		StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
	}
}
