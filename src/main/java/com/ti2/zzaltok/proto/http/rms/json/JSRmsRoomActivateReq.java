/*
 * Carries the request that activates a room channel. The full constructor fixes the content type
 * "room/channel/active" and records the room sid, the sending member, the carrier code, the call
 * password, and the source IP, port and codec. json2String serializes the object through JSUtil.
 * json2URL returns the constant "/httpenabler/TRM/1.0/" path rather than a PRM/2.0 one.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomActivateReq implements ProtoDefine.IBaseReq {
    @SerializedName(value = "content_type")
    public String contentType;
    @SerializedName(value = "sid")
    public Long sid;
    /**
     * The member issuing the activation, held as a JSRmsMember and written as a nested object
     * under "from".
     */
    @SerializedName(value = "from")
    public JSRmsMember from;
    @SerializedName(value = "telecom_code")
    public String telecomCode; // 통신사 코드

    @SerializedName(value = "password")
    public String passwd;    // caller call password
    /**
     * The source address and port go out as separate keys; srcPort is boxed, so it may be left
     * null.
     */
    @SerializedName(value = "src_ip")
    public String srcIp;
    @SerializedName(value = "src_port")
    public Integer srcPort;
    @SerializedName(value = "codec")
    public String codec;

    /**
     * Leaves every field null, contentType included; the setters must fill them before sending.
     */
    public JSRmsRoomActivateReq() {
    }

    /**
     * Copies each argument as given, with no null or range checks; only the content type is fixed
     * here.
     */
    public JSRmsRoomActivateReq(Long sid, JSRmsMember from, String telecomCode, String passwd, String srcIp, Integer srcPort, String codec) {
        this.contentType = "room/channel/active";
        this.sid = sid;
        this.from = from;
        this.telecomCode = telecomCode;
        this.passwd = passwd;
        this.srcIp = srcIp;
        this.srcPort = srcPort;
        this.codec = codec;
    }

    public String getCodec() {
        return codec;
    }

    public String getContentType() {
        return contentType;
    }

    public JSRmsMember getFrom() {
        return from;
    }

    public String getPasswd() {
        return passwd;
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

    public String getTelecomCode() {
        return telecomCode;
    }

    @Override
    public String json2String() {
        String json = JSUtil.json2String(this);

        return json;
    }

    /**
     * Returns the same path whatever the fields hold.
     */
    @Override
    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler/TRM/1.0/").toString();
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFrom(JSRmsMember from) {
        this.from = from;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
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

    public void setTelecomCode(String telecomCode) {
        this.telecomCode = telecomCode;
    }

    @Override
    public String toString() {
        return "JSRmsRoomActivateReq [contentType=" + contentType + ", sid=" + sid + ", from=" + from + ", telecomCode="
                + telecomCode
                + ", passwd=" + passwd + ", srcIp=" + srcIp + ", srcPort=" + srcPort + ", codec=" + codec + "]";
    }
}
