/*
 * Holds a request body whose content_type is "scan/empty-channel-list", giving start_room_no and
 * end_room_no as strings and room_type as an Integer. json2URL returns the fixed PRM 2.0 path and
 * json2String serializes through JSUtil.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsEmptyChannelScanReq implements ProtoDefine.IBaseReq
{
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("start_room_no")
	public String startRoomNo;
	@SerializedName("end_room_no")
	public String endRoomNo;
	@SerializedName("room_type")
	public Integer roomType;

	public JSRmsEmptyChannelScanReq()
	{
	}

	/**
	 * The room numbers are kept as strings, so nothing here checks that they are numeric or that
	 * start comes before end. The arguments are taken in the order start, end, type; the empty
	 * constructor leaves all four fields null.
	 */
	public JSRmsEmptyChannelScanReq(String startRoomNo, String endRoomNo, Integer roomType)
	{
		// contentType is assigned without "this.", which works because no parameter has that name.
		contentType = "scan/empty-channel-list";
		this.startRoomNo = startRoomNo;
		this.endRoomNo = endRoomNo;
		this.roomType = roomType;
	}
	
	@Override
	public String json2URL(Context context)
	{
		StringBuffer urlBuilder = new StringBuffer();
		// The context argument is not read; the body's content_type alone selects the scan
		// operation.
		urlBuilder.append("/httpenabler/PRM/2.0/");

		String url = urlBuilder.toString();
		return url;
	}

	
	@Override
	public String toString()
	{
		return "JSRmsEmptyChannelScanReq [contentType=" + contentType + ", startRoomNo=" + startRoomNo + ", endRoomNo=" + endRoomNo + ", roomType=" + roomType + "]";
	}
	
	@Override
	public String json2String()
	{
		String json = JSUtil.json2String(this);
		return json;
	}
	

	public String getContentType()
	{
		return contentType;
	}

	public String getEndRoomNo()
	{
		return endRoomNo;
	}

	public Integer getRoomType()
	{
		return roomType;
	}

	public String getStartRoomNo()
	{
		return startRoomNo;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setEndRoomNo(String endRoomNo)
	{
		this.endRoomNo = endRoomNo;
	}

	public void setRoomType(Integer roomType)
	{
		this.roomType = roomType;
	}

	public void setStartRoomNo(String startRoomNo)
	{
		this.startRoomNo = startRoomNo;
	}
}
