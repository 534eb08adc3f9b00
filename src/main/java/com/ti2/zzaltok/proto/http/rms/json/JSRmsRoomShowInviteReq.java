/*
 * Builds a request whose JSON body has "content_type" set to "room/show-invite" and a "from"
 * object taken from a JSUser. The one-argument constructor fills both fields; the no-argument one
 * leaves them null. json2String delegates to JSUtil, and json2URL returns the shared endpoint
 * path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowInviteReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show-invite"
	public String getContentType() {
		return contentType;
	}
	/**
	 * Serialized as a nested JSON object using the field mappings defined in JSUser. If it is left
	 * null, no user data is included.
	 */
	@SerializedName("from")
	public JSUser from;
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
	public String toString() {
		return "JSRmsRoomShowInviteReq [contentType=" + contentType + ", from=" + from + "]";
	}
	public JSRmsRoomShowInviteReq() {
		super();
	}
    /**
     * 
     * @param from : JSUser
     */
    public JSRmsRoomShowInviteReq(JSUser from) {
        // Stores the given JSUser reference itself, not a copy. Changes made to that object before
        // serialization therefore appear in the body.
        super();
        this.contentType = "room/show-invite";
        this.from = from;
    }

	@Override
	public String json2String() {
	    return JSUtil.json2String(this);
	}
	@Override
	public String json2URL(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
	}
    
}
