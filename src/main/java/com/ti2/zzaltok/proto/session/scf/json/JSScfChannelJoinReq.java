/*
 * Carries the parameters a client sends to join a room channel: the session and sender, the
 * credentials, the client's media endpoints (an IP plus audio, TBCP and video ports) and its codec
 * choices, along with optional roaming, key and quality settings. The no-argument constructor
 * fixes the request path as room/channel/join, and a second constructor passes a caller-chosen
 * path to the superclass instead. Every field is a boxed or reference type, so any value left
 * unset stays null. The accessors are plain get/set pairs with no defaults or checks.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSScfChannelJoinReq extends JSScfRequest {
    @SerializedName("sid")
    public Long sid;
    @SerializedName("from")
    public JSUser from;
    @SerializedName("telecom_code")
    public String telecomCode;
    @SerializedName("password")
    public String password;
    @SerializedName("timestamp")
    public String timeStamp;
    @SerializedName("src_ip")
    public String srcIp;
    /**
     * Ports are boxed Integers, so an unset port is null rather than 0; callers that unbox them
     * must check for null first.
     */
    @SerializedName("src_port")
    public Integer srcPort;
    @SerializedName("src_tbcp_port")
    public Integer srcTbcpPort;
    @SerializedName("src_video_port")
    public Integer srcVideoPort;
    @SerializedName("codec")
    public String codec;
    @SerializedName("video_codec")
    public String videoCodec;
    @SerializedName("roaming")
    public String roaming;
    @SerializedName("access_type")
    public String accessType;
    @SerializedName("beep_id")
    public Integer beepId;
    @SerializedName("support_video")
    public Boolean supportVideo;
    /**
     * The JSON key is call_id even though the field is mediaChangeCallId; the annotation decides
     * the wire name.
     */
    @SerializedName("call_id")
    public String mediaChangeCallId;
    @SerializedName("parent_sid")
    public Long parentSid;
    @SerializedName("urgent_call")
    public String urgentCall;
    @SerializedName("key_info")
    public JSScfKeyInfo keyInfo;
    @SerializedName("ptime")
    public Integer ptime;
    @SerializedName("bitrate")
    public Integer bitrate;
    @SerializedName("video_quality")
    public Integer videoQuality;

    /**
     * Gson calls a no-argument constructor when one exists, so instances it creates start with the
     * room/channel/join path before the JSON fields are filled in.
     */
    public JSScfChannelJoinReq() {
        super("room/channel/join");
    }

    public String getAccessType() {
        return accessType;
    }

    public Integer getBeepId() {
        return beepId;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public JSUser getFrom() {
        return from;
    }

    public JSScfKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public String getMediaChangeCallId() {
        return mediaChangeCallId;
    }

    public Long getParentSid() {
        return parentSid;
    }

    /**
     * Returns the stored password unmasked; only toString hides it.
     */
    public String getPassword() {
        return password;
    }

    public Integer getPtime() {
        return ptime;
    }

    public String getRoaming() {
        return roaming;
    }

    public Long getSid() {
        return sid;
    }

    public String getSrcIp() {
        return srcIp;
    }

    public Integer getSrcPort() {
        return srcPort;
    }

    public Integer getSrcTbcpPort() {
        return srcTbcpPort;
    }

    public Integer getSrcVideoPort() {
        return srcVideoPort;
    }

    public Boolean getSupportVideo() {
        return supportVideo;
    }

    public String getTelecomCode() {
        return telecomCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUrgentCall() {
        return urgentCall;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public Integer getVideoQuality() {
        return videoQuality;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setBeepId(Integer beepId) {
        this.beepId = beepId;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setKeyInfo(JSScfKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setMediaChangeCallId(String mediaChangeCallId) {
        this.mediaChangeCallId = mediaChangeCallId;
    }

    public void setParentSid(Long parentSid) {
        this.parentSid = parentSid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPtime(Integer ptime) {
        this.ptime = ptime;
    }

    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    public void setSrcPort(Integer srcPort) {
        this.srcPort = srcPort;
    }

    public void setSrcTbcpPort(Integer srcTbcpPort) {
        this.srcTbcpPort = srcTbcpPort;
    }

    public void setSrcVideoPort(Integer srcVideoPort) {
        this.srcVideoPort = srcVideoPort;
    }

    public void setSupportVideo(Boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    public void setTelecomCode(String telecomCode) {
        this.telecomCode = telecomCode;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUrgentCall(String urgentCall) {
        this.urgentCall = urgentCall;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoQuality(Integer videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public String toString() {
        // The password is printed as '***' whenever it is set and as null when it is not, so a log
        // of this object shows whether a password is present but never its text. The superclass's
        // own toString is appended after the closing brace.
        return "JSScfChannelJoinReq{" +
                "sid=" + sid +
                ", from=" + from +
                ", telecomCode='" + telecomCode + '\'' +
                ", password=" + (password == null ? "null" : "'***'") +
                ", timeStamp='" + timeStamp + '\'' +
                ", srcIp='" + srcIp + '\'' +
                ", srcPort=" + srcPort +
                ", srcTbcpPort=" + srcTbcpPort +
                ", srcVideoPort=" + srcVideoPort +
                ", codec='" + codec + '\'' +
                ", videoCodec='" + videoCodec + '\'' +
                ", roaming='" + roaming + '\'' +
                ", accessType='" + accessType + '\'' +
                ", beepId=" + beepId +
                ", supportVideo=" + supportVideo +
                ", mediaChangeCallId='" + mediaChangeCallId + '\'' +
                ", parentSid=" + parentSid +
                ", urgentCall='" + urgentCall + '\'' +
                ", keyInfo=" + keyInfo +
                ", ptime=" + ptime +
                ", bitrate=" + bitrate +
                ", videoQuality=" + videoQuality +
                "} " + super.toString();
    }

    /**
     * Builds the same payload under a path the caller supplies; unlike the no-argument form, it
     * does not default to room/channel/join.
     */
    public JSScfChannelJoinReq(String path) {
        super(path);
    }
}
