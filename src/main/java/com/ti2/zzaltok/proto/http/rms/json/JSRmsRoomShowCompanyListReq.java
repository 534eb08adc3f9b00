/*
 * Builds a request whose body carries only "content_type", preset to "room/show-company-list" by
 * the no-argument constructor. json2String passes the object to JSUtil to produce the body, and
 * json2URL gives the common endpoint path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowCompanyListReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show-company-list"
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public JSRmsRoomShowCompanyListReq() {
		super();
	    // This class presets the content type in its default constructor, unlike the request
	    // classes that take arguments. A bare new instance is therefore ready to serialize.
	    this.contentType = "room/show-company-list";
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowCompanyListReq [contentType=" + contentType + "]";
	}
	@Override
	public String json2String() {
	    return JSUtil.json2String(this);
	}
	@Override
	public String json2URL(Context context) {
        // The StringBuffer gets a single constant append, so the result is always
        // "/httpenabler/PRM/2.0/".
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
	}
}
