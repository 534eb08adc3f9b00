/*
 * Builds a request that changes speaker status for members of the session with the given sid, with
 * an optional duration. No constructor fixes content_type, so the caller's string decides the
 * operation. JSUtil serializes the object, and json2URL returns the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsSpeakerStatusReq implements ProtoDefine.IBaseReq {
    
    @SerializedName("content_type")
    public String contentType;
    
    @SerializedName("sid")
    public long sid;
    
    /**
     * Holds full JSUser objects, unlike the invite and release requests, which use JSRmsMember.
     */
    @SerializedName("member")
    public List<JSUser> memberList;
    
    /**
     * The JSON key is m_time_value while the Java name says minutes. It is a boxed Integer, so it
     * can be left null when no duration applies, unlike the primitive sid.
     */
    @SerializedName("m_time_value")
    public Integer durationMin;
    
    public String getContentType() {
        return contentType;
    }
    
    public Integer getDurationMin() {
        return durationMin;
    }
    
    public List<JSUser> getMemberList() {
        return memberList;
    }
    
    public long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setDurationMin(Integer durationMin) {
        this.durationMin = durationMin;
    }
    
    public void setMemberList(List<JSUser> memberList) {
        this.memberList = memberList;
    }
    
    public void setSid(long sid) {
        this.sid = sid;
    }
    
    @Override
    public String json2URL(Context context) {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append("/httpenabler/PRM/2.0/");
        
        return sbUrl.toString();
    }
    
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }
    
    @Override
    public String toString() {
        return "JSRmsSpeakerStatusReq{" +
            "contentType='" + contentType + '\'' +
            ", sid=" + sid +
            ", memberList=" + memberList +
            ", durationMin=" + durationMin +
            '}';
    }
    
    public JSRmsSpeakerStatusReq() {
    }
    
    /**
     * Every field comes from the caller, including content_type. A null durationMin or memberList
     * is stored as is.
     */
    public JSRmsSpeakerStatusReq(String contentType, long sid,
                                 List<JSUser> memberList,
                                 Integer durationMin) {
        this.contentType = contentType;
        this.sid = sid;
        this.memberList = memberList;
        this.durationMin = durationMin;
    }
    
}
