/*
 * Carries the request that sends status values for a room. The full constructor fixes the content
 * type "room/each/status" and takes the room sid plus speaker, mute, location and alarm values.
 * json2String serializes it through JSUtil, and json2URL returns the constant
 * "/httpenabler/PRM/2.0/" path. The status values are boxed integers, so each can be left null.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomEachStatusReq implements ProtoDefine.IBaseReq {
	@SerializedName(value="content_type")
	public String contentType;
	@SerializedName(value="sid")
	public Long sid;
	@SerializedName(value="speaker")
	public Integer speaker;
	@SerializedName(value="mute")
	public Integer mute;
	@SerializedName(value="location")
	public Integer location;	
	@SerializedName(value="alarm")
	public Integer alarm;
	
	/**
	 * Leaves every field null, content type included.
	 */
	public JSRmsRoomEachStatusReq() {		
	}
	
	/**
	 * The explicit super() only reaches Object's constructor; the values are stored as given, with
	 * no range checks.
	 */
	public JSRmsRoomEachStatusReq(Long sid, Integer speaker, Integer mute,
			Integer location, Integer alarm) {
		super();
		this.contentType = "room/each/status";
		this.sid = sid;
		this.speaker = speaker;
		this.mute = mute;
		this.location = location;
		this.alarm = alarm;
	}

	public Integer getAlarm() {
		return alarm;
	}

	public String getContentType() {
		return contentType;
	}

	public Integer getLocation() {
		return location;
	}

	public Integer getMute() {
		return mute;
	}

	public Long getSid() {
		return sid;
	}

	public Integer getSpeaker() {
		return speaker;
	}
	
	@Override
	public String json2String() {
		String json = JSUtil.json2String(this);
		
		return json;
	}
	
	/**
	 * Returns the same path whatever the fields hold; it differs from the TRM/1.0 path that
	 * JSRmsRoomEachStatusRes returns.
	 */
	@Override
	public String json2URL(Context context) {
		return new StringBuffer().append("/httpenabler/PRM/2.0/").toString();
	}

	public void setAlarm(Integer alarm) {
		this.alarm = alarm;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public void setMute(Integer mute) {
		this.mute = mute;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public void setSpeaker(Integer speaker) {
		this.speaker = speaker;
	}
	
	@Override
	public String toString() {
		return "JSRmsRoomEachStatusReq [contentType=" + contentType + ", sid=" + sid + ", speaker=" + speaker + ", mute=" + mute + ", location=" + location + ", alarm=" + alarm + "]";
	}

}
