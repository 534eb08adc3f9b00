/*
 * Reply to the ban request, holding sid, content type, an overall result and a per-member list of
 * JSRmsMemberValue entries read from the "member" key.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsChannelBanRes {
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("content_type")
	public String contentType;
	
	/**
	 * Key is the singular "member", matching the request; a reply without that key leaves this
	 * list null rather than empty.
	 */
	@SerializedName("member")
	public List<JSRmsMemberValue> members;
	
	@SerializedName("result")
	public JSRmsResult result;
	
	public String getContentType() {
		return contentType;
	}

	public List<JSRmsMemberValue> getMembers() {
		return members;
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

	public void setMembers(List<JSRmsMemberValue> members) {
		this.members = members;
	}

	public void setResult(JSRmsResult result) {
		this.result = result;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSFcsChannelBanRes [sid=" + sid + ", contentType="
				+ contentType + ", members=" + members + ", result=" + result
				+ "]";
	}
}
