/*
 * Builds the request for one room looked up by sid and mdn. Unlike its neighbours, content_type is
 * set by a field initializer. As a result, both constructors, and any object Gson creates through
 * the no-arg constructor, start with the operation string. json2URL returns the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowOneReq implements ProtoDefine.IBaseReq {
    /**
     * Runs before either constructor body, which is why the two-argument constructor does not set
     * it; a setter call can still overwrite it.
     */
    @SerializedName("content_type")
    public String contentType = "room/show-one";
    
    @SerializedName("sid")
    public Long sid;
    
    /**
     * Sent as given; nothing here checks its format.
     */
    @SerializedName("mdn")
    public String mdn;
    
    public String getContentType() {
        return contentType;
    }
    
    public String getMdn() {
        return mdn;
    }
    
    public Long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setMdn(String mdn) {
        this.mdn = mdn;
    }
    
    public void setSid(Long sid) {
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
        return "JSRmsRoomShowOneReq [contentType="
            + contentType + ", sid="
            + sid + ", mdn="
            + mdn + "]";
    }
    
    public JSRmsRoomShowOneReq() {
    }
    
    /**
     * Either argument may be null, and each is stored unchanged.
     */
    public JSRmsRoomShowOneReq(Long sid, String mdn) {
        this.sid = sid;
        this.mdn = mdn;
    }
    
}
