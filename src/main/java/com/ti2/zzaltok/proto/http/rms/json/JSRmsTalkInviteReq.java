/*
 * Builds a talk-invite request for the session given by sid. It names the inviting user and the
 * members being invited. The three-argument constructor fixes content_type to the invite operation
 * string, and the no-arg one leaves it null. JSUtil serializes the object, and json2URL returns
 * the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsTalkInviteReq implements ProtoDefine.IBaseReq {
    @SerializedName("sid")
    public long sid;
    
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * The JSON key is the singular member, though it holds a list of JSRmsMember entries.
     */
    @SerializedName("member")
    public List<JSRmsMember> members;
    
    /**
     * The inviter is a JSUser, while the invitees are JSRmsMember entries.
     */
    @SerializedName("from")
    public JSUser from;
    
    public String getContentType() {
        return contentType;
    }
    
    public JSUser getFrom() {
        return from;
    }
    
    public List<JSRmsMember> getMembers() {
        return members;
    }
    
    public long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setFrom(JSUser from) {
        this.from = from;
    }
    
    public void setMembers(List<JSRmsMember> members) {
        this.members = members;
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
        return "JSRmsTalkInviteReq{" +
            "sid=" + sid +
            ", contentType='" + contentType + '\'' +
            ", members=" + members +
            ", from=" + from +
            '}';
    }
    
    public JSRmsTalkInviteReq() {
    }
    
    /**
     * Parameters come in the order sid, from, members; the fields are declared in a different
     * order.
     */
    public JSRmsTalkInviteReq(long sid, JSUser from, List<JSRmsMember> members) {
        this.contentType = "talk/control/invite";
        this.sid = sid;
        this.from = from;
        this.members = members;
    }
}
