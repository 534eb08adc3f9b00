/*
 * Request body for an invite sent with the "room/control/invite" content type, carrying sid, a
 * member list and a timestamp under the JSON keys named in the annotations. The three-argument
 * constructor fixes the content type. json2String hands this object to JSUtil.json2String to build
 * the body, and json2URL supplies the request path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsCallInviteReq implements ProtoDefine.IBaseReq {
	
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("member")
	public List<JSRmsMember> members;
	
	@SerializedName("timestamp")
	public long timeStamp;
	
	/**
	 * Empty constructor leaves contentType null and the numbers at zero, so setters must fill them
	 * before the object is sent.
	 */
	public JSRmsCallInviteReq() {}

	public JSRmsCallInviteReq(long sid, List<JSRmsMember> members, long timeStamp) {
		super();
		this.contentType = "room/control/invite";
		this.sid = sid;
		this.members = members;
		this.timeStamp = timeStamp;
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

	public long getTimeStamp() {
		return timeStamp;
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

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public String toString() {
		return "JSRmsCallInviteReq{sid=" + sid + ", contentType='"
				+ contentType + "', members=" + members + ", timeStamp="
				+ timeStamp + "}";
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
