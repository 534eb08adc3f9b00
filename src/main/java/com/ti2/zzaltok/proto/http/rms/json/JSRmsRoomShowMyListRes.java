/*
 * Gson target for a room-list reply, holding its content type and the rooms it returned.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowMyListRes {

    @SerializedName("content_type")
    public String contentType;

    /**
     * Stays null when the JSON has no room_list key, so callers must check it before iterating.
     */
    @SerializedName("room_list")
    public List<JSRmsRoomListValue> roomList;
    
    public String getContentType() {
        return contentType;
    }

    public List<JSRmsRoomListValue> getRoomList() {
        return roomList;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRoomList(List<JSRmsRoomListValue> roomList) {
        this.roomList = roomList;
    }
}
