/*
 * One entry of a recorded-file list, read from JSON. It holds a sequence number, a conference id,
 * a length, a creation time, thumbnail and download strings, the member as a JSUser and an
 * optional gw_id. The primitive fields read as 0 when their keys are missing. The gw_id is boxed,
 * so isRoipGateway can tell an absent value from a present one.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSRmsRoomRecordListValue {

    @SerializedName("seq")
    public int seq;
    @SerializedName("conference_id")
    public long conferenceId;
    @SerializedName("length")
    public int length;
    @SerializedName("crt_time")
    public long createTime;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("download")
    public String download;
    @SerializedName("member")
    public JSUser member;
    @SerializedName("gw_id")
    public Integer roipGatewayId;

    public JSRmsRoomRecordListValue() {
    }

    public long getConferenceId() {
        return conferenceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDownload() {
        return download;
    }

    public int getLength() {
        return length;
    }

    public JSUser getMember() {
        return member;
    }

    /**
     * A null id is mapped to 0, so this getter cannot tell 0 apart from an absent gw_id. Use
     * isRoipGateway when that difference matters.
     */
    public Integer getRoipGatewayId() {
        return roipGatewayId != null ? roipGatewayId.intValue() : 0;
    }

    public int getSeq() {
        return seq;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * This is true only for a non-null id above 0. A gw_id of 5 gives true, while null, 0 or -1
     * give false.
     */
    public boolean isRoipGateway() {
        return roipGatewayId != null && roipGatewayId.intValue() > 0;
    }

    public void setConferenceId(long conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMember(JSUser member) {
        this.member = member;
    }

    public void setRoipGatewayId(Integer roipGatewayId) {
        this.roipGatewayId = roipGatewayId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    @Override
    public String toString() {
        // This prints the raw roipGatewayId, so an absent id shows as null here even though
        // getRoipGatewayId returns 0.
        return "JSRmsRoomRecordListValue{" +
            "seq=" + seq +
            ", conferenceId=" + conferenceId +
            ", length=" + length +
            ", createTime=" + createTime +
            ", thumbnail='" + thumbnail + '\'' +
            ", download='" + download + '\'' +
            ", member=" + member +
            ", roipGatewayId=" + roipGatewayId +
            '}';
    }
}
