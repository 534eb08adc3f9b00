/*
 * Holds a reply listing the caller's rooms. Gson maps it from JSON into a content type, a total
 * count and four lists of JSRmsRoomListValue entries. The fields are public and also reached
 * through plain getters and setters, so callers can use either. toString prints every field for
 * logging.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowMyListAllRes {
    
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * Kept as sent in the JSON and never checked against the sizes of the lists below; a missing
     * key leaves it at 0.
     */
    @SerializedName("total_count")
    public int totalCount;
    
    @SerializedName("room_list")
    public List<JSRmsRoomListValue> roomList;
    
    /**
     * This list and the owner and join lists are filled only from their own JSON keys, so any of
     * them can be null while the others hold entries.
     */
    @SerializedName("invite_room_list")
    public List<JSRmsRoomListValue> inviteRoomList;
    
    @SerializedName("owner_room_list")
    public List<JSRmsRoomListValue> ownerRoomList;
    
    @SerializedName("join_room_list")
    public List<JSRmsRoomListValue> joinRoomList;
    
    public String getContentType() {
        return contentType;
    }
    
    public List<JSRmsRoomListValue> getInviteRoomList() {
        return inviteRoomList;
    }
    
    public List<JSRmsRoomListValue> getJoinRoomList() {
        return joinRoomList;
    }
    
    public List<JSRmsRoomListValue> getOwnerRoomList() {
        return ownerRoomList;
    }
    
    public List<JSRmsRoomListValue> getRoomList() {
        return roomList;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setInviteRoomList(List<JSRmsRoomListValue> inviteRoomList) {
        this.inviteRoomList = inviteRoomList;
    }
    
    public void setJoinRoomList(List<JSRmsRoomListValue> joinRoomList) {
        this.joinRoomList = joinRoomList;
    }
    
    public void setOwnerRoomList(List<JSRmsRoomListValue> ownerRoomList) {
        this.ownerRoomList = ownerRoomList;
    }
    
    public void setRoomList(List<JSRmsRoomListValue> roomList) {
        this.roomList = roomList;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Each list is printed through its own toString, so the output grows with the number of rooms.
     */
    @Override
    public String toString() {
        return "JSRmsRoomShowMyListAllRes{" +
            "contentType='" + contentType + '\'' +
            ", totalCount=" + totalCount +
            ", roomList=" + roomList +
            ", inviteRoomList=" + inviteRoomList +
            ", ownerRoomList=" + ownerRoomList +
            ", joinRoomList=" + joinRoomList +
            '}';
    }
}
