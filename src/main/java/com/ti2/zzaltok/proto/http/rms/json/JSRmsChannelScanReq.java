/*
 * Request body for "scan/channel-list", asking for channels between a start and an end room number
 * and passing an expose value along. The three-argument constructor fixes the content type and
 * copies the rest unchanged. json2String passes this object to JSUtil.json2String, and json2URL
 * returns the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsChannelScanReq implements ProtoDefine.IBaseReq {

	@SerializedName("content_type") //검색하기 위한 키값
    public String contentType;
	
	/**
	 * Room numbers are strings, so the bounds go out as text, and no order between start and end
	 * is checked here.
	 */
	@SerializedName("start_room_no") //시작
    public String startRoomNo;
	
	@SerializedName("end_room_no")   //끝
    public String endRoomNo;
	
	/**
	 * A boxed Integer, so it may be null, unlike the int expose of the seek request, which cannot
	 * be null.
	 */
	@SerializedName("expose")
    public Integer expose; 

	public JSRmsChannelScanReq() {	}

	public JSRmsChannelScanReq(String startRoomNo, String endRoomNo, Integer expose) {
		super();
		this.contentType = "scan/channel-list";
		this.startRoomNo = startRoomNo;
		this.endRoomNo = endRoomNo;
		this.expose = expose;
	}

	public String getContentType() {
		return contentType;
	}

	public String getEndRoomNo() {
		return endRoomNo;
	}

	public Integer getExpose() {
		return expose;
	}

	public String getStartRoomNo() {
		return startRoomNo;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setEndRoomNo(String endRoomNo) {
		this.endRoomNo = endRoomNo;
	}

	public void setExpose(Integer expose) {
		this.expose = expose;
	}

	public void setStartRoomNo(String startRoomNo) {
		this.startRoomNo = startRoomNo;
	}

	@Override
	public String toString() {
		return "JSRmsChannelScanReq [contentType=" + contentType
				+ ", startRoomNo=" + startRoomNo + ", endRoomNo=" + endRoomNo
				+ ", expose=" + expose + "]";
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
