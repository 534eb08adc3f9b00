/*
 * Holds the reply to a random-channel scan, filled from JSON: the content type plus one scan
 * result, read from the "channelScan" key into a JSRmsRoomScanValue.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRandomChannelScanRes {
    @SerializedName(value = "content_type")
    public String contentType;
    /**
     * Unlike the snake_case keys beside it, this key is camelCase; it must match the reply's key
     * exactly or channel stays null.
     */
    @SerializedName(value = "channelScan")
    public JSRmsRoomScanValue channel;

    public JSRmsRoomScanValue getChannel() {
        return channel;
    }

    public String getContentType() {
        return contentType;
    }

    public void setChannel(JSRmsRoomScanValue channel) {
        this.channel = channel;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return "JSRmsRandomChannelScanRes{" +
                "contentType='" + contentType + '\'' +
                ", channel=" + channel +
                '}';
    }
}
