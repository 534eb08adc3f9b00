/*
 * Builds a request body whose only field is contentType, preset to "room/one-to-one/show-list" by
 * the constructor. json2String hands the object to JSUtil to produce the body, and json2URL
 * returns the fixed endpoint path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShow1To1ListAllReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/one-to-one/show-list"
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public JSRmsRoomShow1To1ListAllReq() {
		super();
	    // Presetting the content type here means a bare new instance already carries the value the
	    // body needs, without any setter call.
	    this.contentType = "room/one-to-one/show-list";
	}
	@Override
	public String toString() {
		return "JSRmsRoomShow1To1ListAllReq [contentType=" + contentType + "]";
	}
	@Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        // Always returns "/httpenabler/PRM/2.0/", the same path as every other request class here,
        // so only the content_type value in the body differs between them.
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }
}
