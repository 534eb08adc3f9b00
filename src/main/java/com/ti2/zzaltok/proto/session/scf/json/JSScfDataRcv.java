/*
 * Receives a message payload that Gson maps from mostly snake_case JSON keys, with nested user,
 * room, additional-info and operation objects bound as typed fields. Most getters return the field
 * as is, but a few normalise it. getStatus and getConnectMember turn a missing value into -1, and
 * getMember prefers the member list over members. getTimeMillis converts the datetime string into
 * epoch milliseconds and falls back to the current clock.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomDetailValue;

import java.util.List;

public class JSScfDataRcv {

    /**
     * A text timestamp read by getTimeMillis with the pattern given there; a value in any other
     * format yields the current time instead.
     */
    @SerializedName("datetime")
    public String dateTime;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("content_type")
    public String contentType;

    /**
     * This is a primitive, so a payload without sid reads as 0, whereas parentSid and gid are Long
     * and stay null when absent.
     */
    @SerializedName("sid")
    public long sid;

    @SerializedName("from")
    public JSUser from;

    /**
     * The same member list may arrive under either members or member; getMember decides which one
     * callers see.
     */
    @SerializedName("members")
    public List<JSUser> members;

    @SerializedName("member")
    public List<JSUser> member;

    /**
     * Wrapper types keep a missing value distinguishable as null here, but the getters report it
     * as -1.
     */
    @SerializedName("status")
    public Integer status;

    @SerializedName("connect_member")
    public Integer connectMember;

    @SerializedName("remains")
    public int remains;

    @SerializedName("text")
    public String text;

    @SerializedName("call_id")
    public String callId;

    @SerializedName("support_video")
    public boolean supportVideo;

    @SerializedName("room")
    public JSRmsRoomDetailValue room;

    @SerializedName("room_no")
    public String roomNo;

    @SerializedName("additional_info")
    public JSScfAdditionalInfo additionalInfo;

    @SerializedName("parent_sid")
    public Long parentSid;

    @SerializedName("gid")
    public Long gid;

    @SerializedName("ope_info")
    public JSScfOpeInfo opeInfo;

    /**
     * These two keys are camelCase, unlike the other snake_case keys, and Gson matches them only
     * by this exact spelling.
     */
    @SerializedName("mssNo")
    public String mssNo;

    @SerializedName("mssType")
    public String mssType;

    public JSScfAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public String getCallId() {
        return callId;
    }

    public Integer getConnectMember() {
        return connectMember != null ? connectMember : -1;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public JSUser getFrom() {
        return from;
    }

    public Long getGid() {
        return gid;
    }

    public List<JSUser> getMember() {
        // Example: if both lists are present, member wins even when empty; if only members is
        // present it is returned; if neither is present, the result is null.
        if (member != null) {
            return member;
        } else {
            return members;
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMssNo() {
        return mssNo;
    }

    public String getMssType() {
        return mssType;
    }

    public JSScfOpeInfo getOpeInfo() {
        return opeInfo;
    }

    public Long getParentSid() {
        return parentSid;
    }

    public int getRemains() {
        return remains;
    }

    public JSRmsRoomDetailValue getRoom() {
        return room;
    }

    public String getRoomNo() {
        return roomNo;
    }

    /**
     * Boxes the primitive sid, so the result is never null.
     */
    public Long getSid() {
        return sid;
    }

    public Integer getStatus() {
        return status != null ? status : -1;
    }

    public String getText() {
        return text;
    }

    /**
     * Parses dateTime as "yyyy-MM-dd'T'HH:mm:ss.SSSZ"; falls back to the current time.
     */
    public long getTimeMillis() {
        // Seeded with the current clock, so a null dateTime or any exception from DateUtil
        // (printed and swallowed) leaves this value as the result; callers cannot tell a parsed
        // time from a fallback.
        long currMillis = System.currentTimeMillis();
        if (dateTime != null) {
            try {
                currMillis = DateUtil.toFormatTimeMillis(dateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return currMillis;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public void setAdditionalInfo(JSScfAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setConnectMember(Integer connectMember) {
        this.connectMember = connectMember;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    /**
     * Takes a primitive that is boxed into the Long field, so this setter cannot clear gid back to
     * null.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }

    /**
     * Sets only member, which getMember prefers, so the value set here hides any members list
     * already parsed.
     */
    public void setMember(List<JSUser> member) {
        this.member = member;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMssNo(String mssNo) {
        this.mssNo = mssNo;
    }

    public void setMssType(String mssType) {
        this.mssType = mssType;
    }

    public void setOpeInfo(JSScfOpeInfo opeInfo) {
        this.opeInfo = opeInfo;
    }

    public void setParentSid(Long parentSid) {
        this.parentSid = parentSid;
    }

    public void setRemains(int remains) {
        this.remains = remains;
    }

    public void setRoom(JSRmsRoomDetailValue room) {
        this.room = room;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; the primitive overload
     * below takes a long directly.
     */
    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing status or connectMember appears as null rather than
        // the -1 the getters return.
        return "JSScfDataRcv{" + "dateTime='" + dateTime + '\'' + ", messageId='" + messageId + '\'' + ", contentType='"
                + contentType + '\'' + ", sid=" + sid + ", from=" + from + ", members=" + members + ", member=" + member
                + ", status=" + status + ", connectMember=" + connectMember + ", remains=" + remains + ", text='" + text
                + '\'' + ", callId='" + callId + '\'' + ", supportVideo=" + supportVideo + ", room=" + room
                + ", roomNo='" + roomNo + '\'' + ", additionalInfo=" + additionalInfo + ", parentSid=" + parentSid
                + ", opeInfo=" + opeInfo + ", mssNo='" + mssNo + '\'' + ", mssType='" + mssType + '\'' + '}';
    }
}
