/*
 * Request body that asks whether the given member may open a room. The one-argument constructor
 * sets content_type to "room/open/enable/check" and stores the member, and no other fields exist
 * to send. json2String gives the JSON and json2URL gives the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomOpenEnableChkReq implements ProtoDefine.IBaseReq {

	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("from")
	public JSRmsMember from;


	/**
	 * This constructor leaves contentType and from null, so both must be set through the setters
	 * before the request is serialized.
	 */
	public JSRmsRoomOpenEnableChkReq() {}

	public String getContentType() {
		return contentType;
	}

	public JSRmsMember getFrom() {
		return from;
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

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setFrom(JSRmsMember from) {
		this.from = from;
	}

	public JSRmsRoomOpenEnableChkReq(JSRmsMember from) {
		this.contentType = "room/open/enable/check";
		this.from = from;
	}
}
