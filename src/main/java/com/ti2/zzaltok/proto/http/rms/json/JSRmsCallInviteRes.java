/*
 * Response counterpart of the call invite, holding sid, content type and a result object read from
 * the JSON keys in the annotations; a key missing from the payload leaves its field at null or
 * zero.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsCallInviteRes {
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("result")
	public JSRmsResult result;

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
		return "JSRmsCallInviteRes{sid=" + sid + ", contentType='"
				+ contentType + "', result=" + result + "}";
	}
	
}
