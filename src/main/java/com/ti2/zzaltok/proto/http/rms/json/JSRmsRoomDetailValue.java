/*
 * Describes one room as read from JSON: its sid, room number, text and description, and its
 * creation, change, start and stop times. It also holds the member count, connected count and
 * member limit, status, type, expose value, host key and notice. The member list and the last
 * speaker both use JSRmsMemberDetail, next to the time of the last floor. Times stay as the
 * strings the JSON carries, and the getters and setters only copy values in and out.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomDetailValue {
    /**
     * Primitive long, so a missing "sid" key leaves 0 rather than null, and that 0 can't be told
     * apart from a real sid of 0.
     */
    @SerializedName(value = "sid")
    public long sid;
    @SerializedName(value = "room_no")
    public String roomNo;
    @SerializedName(value = "text")
    public String text;
    /**
     * All times are raw strings; any parsing or comparison is left to callers.
     */
    @SerializedName(value = "create_time")
    public String createTime;
    @SerializedName(value = "change_time")
    public String changeTime;
    @SerializedName(value = "start_time")
    public String startTime;
    @SerializedName(value = "stop_time")
    public String stopTime;
    /**
     * Read from the "nr_member" key. It is kept apart from connectMember and from the size of
     * memberList, and nothing here keeps them in step.
     */
    @SerializedName(value = "nr_member")
    public int memberCount;
    /**
     * status, roomType, expose and memberLimit are primitive ints that stay 0 when their keys are
     * missing, so 0 cannot signal absence.
     */
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "room_type")
    public int roomType;
    @SerializedName(value = "expose")
    public int expose;
    @SerializedName(value = "member_limit")
    public int memberLimit;

    @SerializedName(value = "connect_member")
    public int connectMember;
    /**
     * Null when the "member" key is absent, so check it before iterating; an empty JSON array
     * gives an empty list instead.
     */
    @SerializedName(value = "member")
    public List<JSRmsMemberDetail> memberList;
    @SerializedName(value = "description")
    public String roomDesc;
    @SerializedName(value = "hostkey")
    public String hostKey;
    @SerializedName(value = "notice")
    public String notice;
    @SerializedName(value = "last_floor_time")
    public String lastFloorTime;
    /**
     * A single member object, separate from memberList; null when the reply has no "last_speaker"
     * key.
     */
    @SerializedName(value = "last_speaker")
    public JSRmsMemberDetail lastSpeaker;

    /**
     * Leaves every reference field null and every number at 0 until it is set or filled from JSON.
     */
    public JSRmsRoomDetailValue() {
    }

    public String getChangeTime() {
        return changeTime;
    }

    public int getConnectMember() {
        return connectMember;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExpose() {
        return expose;
    }

    public String getHostKey() {
        return hostKey;
    }

    public String getLastFloorTime() {
        return lastFloorTime;
    }

    public JSRmsMemberDetail getLastSpeaker() {
        return lastSpeaker;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<JSRmsMemberDetail> getMemberList() {
        return memberList;
    }

    public String getNotice() {
        return notice;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getSid() {
        return sid;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getText() {
        return text;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setConnectMember(int connectMember) {
        this.connectMember = connectMember;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpose(int expose) {
        this.expose = expose;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setLastFloorTime(String lastFloorTime) {
        this.lastFloorTime = lastFloorTime;
    }

    public void setLastSpeaker(JSRmsMemberDetail lastSpeaker) {
        this.lastSpeaker = lastSpeaker;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen here.
     */
    public void setMemberList(List<JSRmsMemberDetail> memberList) {
        this.memberList = memberList;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Prints memberList and lastSpeaker through their own toString and quotes the string fields,
     * so a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "JSRmsRoomDetailValue{" +
                "sid=" + sid +
                ", roomNo='" + roomNo + '\'' +
                ", text='" + text + '\'' +
                ", createTime='" + createTime + '\'' +
                ", changeTime='" + changeTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", memberCount=" + memberCount +
                ", status=" + status +
                ", roomType=" + roomType +
                ", expose=" + expose +
                ", notice='" + notice + '\'' +
                ", memberLimit=" + memberLimit +
                ", memberList=" + memberList +
                ", roomDesc='" + roomDesc + '\'' +
                ", lastSpeaker=" + lastSpeaker +
                ", lastFloorTime='" + lastFloorTime + '\'' +
                ", hostKey='" + hostKey + '\'' +
                '}';
    }
}
