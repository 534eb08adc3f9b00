/*
 * Reply to the open-by-chat request, filled from JSON through the @SerializedName keys. It holds
 * content_type, the sid and the room_no from the reply.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomOpenByChatRes {
	
	@SerializedName("content_type")
	public String contentType;
	
	/**
	 * The sid is a boxed Long, so getSid returns null when the reply has no sid, and unboxing it
	 * directly would then throw.
	 */
	@SerializedName("sid")
	public Long sid;
	
	@SerializedName("room_no")
	public String roomNo;


    public String getContentType() {
        return contentType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Long getSid() {
        return sid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }


    @Override
    public String toString() {
        return "JSRmsRoomOpenByChatRes{" +
            "contentType='" + contentType + '\'' +
            ", sid=" + sid +
            ", roomNo='" + roomNo + '\'' +
            '}';
    }
}
