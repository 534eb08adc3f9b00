/*
 * Decodes a scan reply: content_type and a channel_list of JSRmsRoomScanValue entries. The field
 * is declared as List, which Gson fills with an ArrayList, and it stays null when the key is
 * absent.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsEmptyChannelScanRes
{
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("channel_list")
	public List<JSRmsRoomScanValue> channelList;
	
	public JSRmsEmptyChannelScanRes()
	{
	}
	
	public List<JSRmsRoomScanValue> getChannelList()
	{
		return channelList;
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setChannelList(List<JSRmsRoomScanValue> channelList)
	{
		this.channelList = channelList;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}
}
