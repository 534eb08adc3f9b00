/*
 * Request body answering a channel invite, carrying only sid and a content type. Unlike the other
 * requests here, its constructor takes the content type from the caller, so the answer string is
 * whatever the caller passes. json2String passes this object to JSUtil.json2String, and json2URL
 * returns the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsChannelInviteAnswerReq implements ProtoDefine.IBaseReq {
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("content_type")
	public String contentType;
	
	/**
	 * Leaves contentType null and sid zero until the setters run.
	 */
	public JSRmsChannelInviteAnswerReq(){
		
	}
	
	public JSRmsChannelInviteAnswerReq(String contentType, long sid) {
		super();
		this.contentType = contentType;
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
		return "JSFcsChannelInviteAnswerReq [sid=" + sid + ", contentType="
				+ contentType + "]";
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
