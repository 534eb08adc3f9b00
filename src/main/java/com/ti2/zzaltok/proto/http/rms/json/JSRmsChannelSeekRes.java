/*
 * Seek reply, read from JSON into a content type and a list of JSRmsRoomScanValue entries under
 * "channel_list", the same key and element type the scan reply uses.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsChannelSeekRes {
	
	@SerializedName("content_type")
    public String contentType;
	
	@SerializedName("channel_list")
    public List<JSRmsRoomScanValue> channelList;

	
	
	
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public List<JSRmsRoomScanValue> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<JSRmsRoomScanValue> channelList) {
		this.channelList = channelList;
	}
}
