/*
 * Builds the room welcome notice sent on behalf of a user. The JSUser constructor fixes
 * content_type to the welcome operation string. JSUtil serializes the object, and json2URL returns
 * the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomWelcomeReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * The sender's JSUser is stored by reference, so later changes to that object show up when
     * this request is serialized.
     */
    @SerializedName("from")
    public JSUser from;
    
    public String getContentType() {
        return contentType;
    }
    
    public JSUser getFrom() {
        return from;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setFrom(JSUser from) {
        this.from = from;
    }
    
    @Override
    public String json2URL(Context context) {
        // The path carries no room or user, so only the body says who the welcome is from.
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
        return "JSRmsRoomPushReq{" +
            "contentType='" + contentType + '\'' +
            ", from=" + from +
            '}';
    }
    
    public JSRmsRoomWelcomeReq() {
    }
    
    /**
     * A null from is accepted and stored.
     */
    public JSRmsRoomWelcomeReq(JSUser from) {
        this.contentType = "notice/room/welcome";
        this.from = from;
    }
    
}
