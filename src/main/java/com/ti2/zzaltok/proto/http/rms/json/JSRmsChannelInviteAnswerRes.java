/*
 * Reply to an invite answer, read from JSON into sid, content type and a result object; fields
 * whose keys are absent from the payload stay null or zero.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsChannelInviteAnswerRes {
	
	@SerializedName("sid") 
	public long sid;
	
	@SerializedName("result")
	public JSRmsResult result;
	
	@SerializedName("content_type")
	public String contentType;

	public String getContentType() {
		return contentType;
	}

	public JSRmsResult getResult() {
		return result;
	}

	public long getSid() {
		return sid;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setResult(JSRmsResult result) {
		this.result = result;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSFcsInviteRes [sid=" + sid + ", contentType=" + contentType
				+ ", result=" + result + "]";
	}
}
