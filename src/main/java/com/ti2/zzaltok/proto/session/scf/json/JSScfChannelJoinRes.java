/*
 * Holds the server's answer to a channel join: the session id, room details and profile, and the
 * media destination (an IP with audio, video and TBCP ports). It also carries the negotiated audio
 * and video codecs with their payload types, the SRTP result and the call identifiers. Gson fills
 * it from the JSON keys named in the annotations. Most numeric fields are primitives, so a missing
 * key leaves them at 0 or false. Only ptime, bitrate and videoQuality are boxed, so they stay null
 * when absent.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomDetailValue;

public class JSScfChannelJoinRes extends JSScfResponse {
    /**
     * sid is a primitive long here, unlike the boxed Long in the join request, so an absent sid
     * reads as 0.
     */
    @SerializedName("sid")
    public long sid;
    @SerializedName("room")
    public JSRmsRoomDetailValue room;
    @SerializedName("profile")
    public JSProfileValue profile;
    @SerializedName("pay_channel")
    public int payChannel;
    @SerializedName("dst_ip")
    public String dstIp;
    @SerializedName("dst_port")
    public int dstPort;
    @SerializedName("dst_video_port")
    public int dstVideoPort;
    @SerializedName("dst_tbcp_port")
    public int dstTbcpPort;
    @SerializedName("codec")
    public String codec;
    @SerializedName("payload_type")
    public int payloadType;
    @SerializedName("video_codec")
    public String videoCodec;
    @SerializedName("video_payload_type")
    public int videoPayloadType;
    @SerializedName("srtp_result")
    public JSScfSrtpResult srtpResult;
    @SerializedName("old_call_id")
    public String oldCallId;
    @SerializedName("call_id")
    public String callId;
    /**
     * Also a primitive, so a response without conference_id yields 0 rather than null.
     */
    @SerializedName("conference_id")
    public long conferenceId;
    @SerializedName("activated_room")
    public boolean activatedRoom;
    @SerializedName("still_alive_expire_time")
    public int stillAliveExpireTime;
    /**
     * These three are boxed with the same types as the request fields, so null means the server
     * sent no value.
     */
    @SerializedName("ptime")
    public Integer ptime;
    @SerializedName("bitrate")
    public Integer bitrate;
    @SerializedName("video_quality")
    public Integer videoQuality;

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCallId() {
        return callId;
    }

    public String getCodec() {
        return codec;
    }

    public long getConferenceId() {
        return conferenceId;
    }

    public String getDstIp() {
        return dstIp;
    }

    public int getDstPort() {
        return dstPort;
    }

    public int getDstTbcpPort() {
        return dstTbcpPort;
    }

    public int getDstVideoPort() {
        return dstVideoPort;
    }

    public String getOldCallId() {
        return oldCallId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public JSProfileValue getProfile() {
        return profile;
    }

    public Integer getPtime() {
        return ptime;
    }

    public JSRmsRoomDetailValue getRoom() {
        return room;
    }

    /**
     * Autoboxes the primitive field, so the result is never null, and a response without sid gives
     * 0L.
     */
    public Long getSid() {
        return sid;
    }

    public JSScfSrtpResult getSrtpResult() {
        return srtpResult;
    }

    public int getStillAliveExpireTime() {
        return stillAliveExpireTime;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getVideoPayloadType() {
        return videoPayloadType;
    }

    public Integer getVideoQuality() {
        return videoQuality;
    }

    /**
     * Returns false both when the server sent false and when activated_room was missing.
     */
    public boolean isActivatedRoom() {
        return activatedRoom;
    }

    public void setActivatedRoom(boolean activatedRoom) {
        this.activatedRoom = activatedRoom;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setConferenceId(long conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDstIp(String dstIp) {
        this.dstIp = dstIp;
    }

    public void setDstPort(int dstPort) {
        this.dstPort = dstPort;
    }

    public void setDstTbcpPort(int dstTbcpPort) {
        this.dstTbcpPort = dstTbcpPort;
    }

    public void setDstVideoPort(int dstVideoPort) {
        this.dstVideoPort = dstVideoPort;
    }

    public void setOldCallId(String oldCallId) {
        this.oldCallId = oldCallId;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayloadType(int payloadType) {
        this.payloadType = payloadType;
    }

    public void setProfile(JSProfileValue profile) {
        this.profile = profile;
    }

    public void setPtime(Integer ptime) {
        this.ptime = ptime;
    }

    public void setRoom(JSRmsRoomDetailValue room) {
        this.room = room;
    }

    /**
     * Takes a primitive long, so passing a Long that is null throws a NullPointerException during
     * unboxing.
     */
    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSrtpResult(JSScfSrtpResult srtpResult) {
        this.srtpResult = srtpResult;
    }

    public void setStillAliveExpireTime(int stillAliveExpireTime) {
        this.stillAliveExpireTime = stillAliveExpireTime;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoPayloadType(int videoPayloadType) {
        this.videoPayloadType = videoPayloadType;
    }

    public void setVideoQuality(Integer videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public String toString() {
        // Prints every field and then the superclass's toString, so any fields declared there
        // appear after the closing brace.
        return "JSScfChannelJoinRes{" +
                "sid=" + sid +
                ", room=" + room +
                ", profile=" + profile +
                ", payChannel=" + payChannel +
                ", dstIp='" + dstIp + '\'' +
                ", dstPort=" + dstPort +
                ", dstVideoPort=" + dstVideoPort +
                ", dstTbcpPort=" + dstTbcpPort +
                ", codec='" + codec + '\'' +
                ", payloadType=" + payloadType +
                ", videoCodec='" + videoCodec + '\'' +
                ", videoPayloadType=" + videoPayloadType +
                ", srtpResult=" + srtpResult +
                ", oldCallId='" + oldCallId + '\'' +
                ", callId='" + callId + '\'' +
                ", conferenceId=" + conferenceId +
                ", activatedRoom=" + activatedRoom +
                ", stillAliveExpireTime=" + stillAliveExpireTime +
                ", ptime=" + ptime +
                ", bitrate=" + bitrate +
                ", videoQuality=" + videoQuality +
                "} " + super.toString();
    }
}
