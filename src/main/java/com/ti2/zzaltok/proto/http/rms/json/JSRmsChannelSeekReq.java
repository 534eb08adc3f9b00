/*
 * Request body for "seek/channel-list", carrying a room number to start from, a direction, an
 * expose value and a list size. The four-argument constructor fixes the content type and copies
 * the rest unchanged. json2String passes this object to JSUtil.json2String, and json2URL returns
 * the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsChannelSeekReq implements ProtoDefine.IBaseReq {

	@SerializedName("content_type")
    public String contentType;
	
	@SerializedName("room_no")
    public String roomNo;

	@SerializedName("direction")
    public int direction;        

	@SerializedName("expose")
    public int expose;

	@SerializedName("list_size")
    public int listSize;

	/**
	 * Leaves contentType null and the three ints at zero until the setters run.
	 */
	public JSRmsChannelSeekReq() {	}

	public JSRmsChannelSeekReq(String roomNo, int direction, int expose, int listSize) {
		super();
		this.contentType = "seek/channel-list";
		this.roomNo = roomNo;
		this.direction = direction;
		this.expose = expose;
		this.listSize = listSize;
	}

	public String getContentType() {
		return contentType;
	}

	public int getDirection() {
		return direction;
	}

	public int getExpose() {
		return expose;
	}

	public int getListSize() {
		return listSize;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setExpose(int expose) {
		this.expose = expose;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	@Override
	public String toString() {
		return "JSRmsChannelSeekReq [contentType=" + contentType + ", roomNo="
				+ roomNo + ", direction=" + direction + ", expose=" + expose
				+ ", listSize=" + listSize + "]";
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
