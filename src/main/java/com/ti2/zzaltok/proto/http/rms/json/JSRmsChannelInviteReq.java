/*
 * Request body for inviting members into a channel under "room/control/invite", holding sid and a
 * JSRmsMember list under the "member" key. The two-argument constructor sets the content type and
 * stores the list reference as given. json2String passes this object to JSUtil.json2String, and
 * json2URL returns the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsChannelInviteReq implements ProtoDefine.IBaseReq {
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("member")
	public List<JSRmsMember> members;
	
	public JSRmsChannelInviteReq(){
		
	}
	
	/**
	 * Uses the same content type and member key as JSRmsCallInviteReq but has no timestamp field,
	 * so bodies built here carry no "timestamp" key.
	 */
	public JSRmsChannelInviteReq(long sid, List<JSRmsMember> members) {
		super();
		this.contentType = "room/control/invite";
		this.sid = sid;
		this.members = members;
	}

	public String getContentType() {
		return contentType;
	}

	public List<JSRmsMember> getMembers() {
		return members;
	}

	public long getSid() {
		return sid;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setMembers(List<JSRmsMember> members) {
		this.members = members;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return "JSFcsChannelInviteReq [sid=" + sid + ", contentType="
				+ contentType + ", members=" + members + "]";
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
