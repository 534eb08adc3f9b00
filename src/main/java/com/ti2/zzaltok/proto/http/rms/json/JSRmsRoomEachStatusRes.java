/*
 * Holds the same six keys as JSRmsRoomEachStatusReq: content type, room sid, speaker, mute,
 * location and alarm. It has no constructor that fills them, so every field comes from JSON or the
 * setters. It implements the same request interface, serializing through JSUtil, and its json2URL
 * returns "/httpenabler/TRM/1.0/".
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomEachStatusRes implements ProtoDefine.IBaseReq {
	@SerializedName(value="content_type")
	public String contentType;
	@SerializedName(value="sid")
	public Long sid;
	/**
	 * Boxed, so a key missing from the JSON leaves null here. There is no 0 default as in
	 * JSRmsRoipDetail, so check for null before unboxing.
	 */
	@SerializedName(value = "speaker")
	public Integer speaker;
	@SerializedName(value="mute")
	public Integer mute;
	@SerializedName(value="location")
	public Integer location;
	@SerializedName(value="alarm")
	public Integer alarm;
	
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
	 * Fixed path, independent of the field values.
	 */
	@Override
	public String json2URL(Context context) {
		return new StringBuffer().append("/httpenabler/TRM/1.0/").toString();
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
		return "JSRmsRoomEachStatusRes [contentType=" + contentType + ", sid=" + sid + ", speaker=" + speaker + ", mute=" + mute + ", location=" + location + ", alarm=" + alarm + "]";
	}
	
}
