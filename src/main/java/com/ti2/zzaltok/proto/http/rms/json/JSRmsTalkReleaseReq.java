/*
 * Builds the request that releases talk in the session given by sid, on behalf of one member. The
 * two-argument constructor fixes content_type to the release operation string. Serialization and
 * the fixed path follow the same pattern as the other requests here.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsTalkReleaseReq implements ProtoDefine.IBaseReq {
    @SerializedName("sid")
    public long sid;
    
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * Unlike the invite request, the sender here is a JSRmsMember rather than a JSUser.
     */
    @SerializedName("from")
    public JSRmsMember from;
    
    public String getContentType() {
        return contentType;
    }
    
    public JSRmsMember getFrom() {
        return from;
    }
    
    public long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setFrom(JSRmsMember from) {
        this.from = from;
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
        return "JSRmsTalkReleaseReq{" +
            "sid=" + sid +
            ", contentType='" + contentType + '\'' +
            ", from=" + from +
            '}';
    }
    
    public JSRmsTalkReleaseReq() {
    }
    
    /**
     * A null from is stored and sent as is; sid, being primitive, can never be null.
     */
    public JSRmsTalkReleaseReq(long sid, JSRmsMember from) {
        this.contentType = "talk/control/release";
        this.sid = sid;
        this.from = from;
    }
}
