/*
 * Request body for "room/control/ban", naming the session by sid and listing the users to act on
 * as JSUser entries under the "member" key. The two-argument constructor sets the content type.
 * json2String passes this object to JSUtil.json2String, and json2URL returns the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsChannelBanReq implements ProtoDefine.IBaseReq {

	@SerializedName("sid")
	public long sid;		// Req할때 셋팅
	
	@SerializedName("content_type")
	public String contentType;     // "room/control/ban" 로 셋팅
	
	@SerializedName("member")
	public List<JSUser> memberList;
	
	/**
	 * Leaves contentType unset, unlike the two-argument form, so it must be set by hand before
	 * sending.
	 */
	public JSRmsChannelBanReq() {}
	
	//contentType 은 "room/control/ban" 이다. 
	public JSRmsChannelBanReq(long sid, List<JSUser> memberList) {
		super();
		this.contentType = "room/control/ban";
		this.sid = sid;
		// The list reference is stored as passed, so later changes to the caller's list show up
		// when the body is built, and a null list stays null.
		this.memberList = memberList;
	}

	public String getContentType() {
		return contentType;
	}

	public List<JSUser> getMemberList() {
		return memberList;
	}

	public long getSid() {
		return sid;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setMemberList(List<JSUser> memberList) {
		this.memberList = memberList;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSRmsChannelBanReq [sid=" + sid + ", contentType="
				+ contentType + ", memberList=" + memberList + "]";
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
