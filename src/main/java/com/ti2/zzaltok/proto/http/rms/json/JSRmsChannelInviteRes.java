/*
 * Reply to a channel invite, holding sid, content type, a result object and a list of
 * JSRmsMemberValue entries, each read from its annotated key.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsChannelInviteRes {
	
	@SerializedName("sid") //Request 기본정보
	public long sid;
	
	@SerializedName("result") //성공 & 실패로 결과값이 나옴.
	public JSRmsResult result;
	
	@SerializedName("content_type")
	public String contentType;
	
	/**
	 * This reply reads the plural key "members", whereas the ban reply reads "member"; a payload
	 * that uses the singular key leaves this list null.
	 */
	@SerializedName("members") // 호출받은 멤버들
	public List<JSRmsMemberValue> members;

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
		return "JSFcsInviteRes [sid=" + sid + ", contentType=" + contentType
				+ ", members=" + members + ", result=" + result + "]";
	}
}
