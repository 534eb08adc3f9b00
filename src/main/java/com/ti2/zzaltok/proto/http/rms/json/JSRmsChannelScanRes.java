/*
 * Scan reply holding the content type and the list of JSRmsRoomScanValue entries read from
 * "channel_list"; the class has no toString, so logging it prints the default object identity.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsChannelScanRes {

	@SerializedName("content_type")
    public String contentType;
	
	@SerializedName("channel_list")
    public List<JSRmsRoomScanValue> channelList;
	
	public List<JSRmsRoomScanValue> getChannelList() {
		return channelList;
	}

	public String getContentType() {
		return contentType;
	}

	public void setChannelList(List<JSRmsRoomScanValue> channelList) {
		this.channelList = channelList;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
