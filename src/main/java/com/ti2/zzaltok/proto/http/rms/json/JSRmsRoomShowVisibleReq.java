/*
 * Builds a request whose operation string the caller chooses, for the room with the given sid. No
 * constructor fills content_type with a constant, so the string passed in, or set later, decides
 * what the request asks for. Serialization and path follow the shared pattern.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowVisibleReq implements ProtoDefine.IBaseReq {
    /**
     * Primitive long, so an unset sid is 0 rather than null and is always part of the object.
     */
    @SerializedName("sid")
    public long sid;
    
    @SerializedName("content_type")
    public String contentType;
    
    public String getContentType() {
        return contentType;
    }
    
    public long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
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
        return "JSRmsRoomShowVisibleReq{" +
            "sid=" + sid +
            ", contentType='" + contentType + '\'' +
            '}';
    }
    
    public JSRmsRoomShowVisibleReq() {
    }
    
    /**
     * Arguments come in the opposite order to the fields declared above; contentType is first.
     */
    public JSRmsRoomShowVisibleReq(String contentType, long sid) {
        this.contentType = contentType;
        this.sid = sid;
    }
}
