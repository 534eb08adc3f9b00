/*
 * Builds a request for rooms matched by a caller and callee pair, serialized with the keys
 * "content_type", "caller", "callee" and "call_type". The two-argument constructor fills all four
 * fields, fixing the content type and setting call_type to "callee". The no-argument constructor
 * leaves them null for the setters to fill. json2String delegates to JSUtil, and json2URL supplies
 * the shared endpoint path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowCallListReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show-list-by-caller-callee"
	public String getContentType() {
		return contentType;
	}
    @SerializedName("caller")
    public String mcaller;
	public String getCaller() {
		return mcaller;
	}
    @SerializedName("callee")
    public String mcallee;
	public String getCallee() {
		return mcallee;
	}
    /**
     * No getter or setter exists for this field. Apart from direct field access, only the
     * two-argument constructor assigns it.
     */
    @SerializedName("call_type")
    public String mcall_type;
    
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setCaller(String caller) {
		this.mcaller = caller;
	}
	public void setCallee(String callee) {
		this.mcallee = callee;
	}
	/**
	 * Leaves every field null, including contentType. Unlike the two-argument constructor, it does
	 * not preset the content type.
	 */
	public JSRmsRoomShowCallListReq() {
		super();
	}
    /**
     * Room To Room 방리스트 요청.
     * @param caller
     * @param callee
     */
    public JSRmsRoomShowCallListReq(String caller, String callee) {
        super();
        // The content type is fixed here rather than taken from the caller. The arguments only
        // supply the caller and callee strings.
        this.contentType = "room/show-list-by-caller-callee";
        this.mcaller = caller;
        this.mcallee = callee;
        // call_type is always "callee" for requests built by this constructor, whatever caller and
        // callee values are passed.
        this.mcall_type = "callee";
    }
	@Override
	public String toString() {
		return "JSRmsRoomShowCallListReq [contentType=" + contentType + ", mcaller=" + mcaller + ", mcallee="
				+ mcallee + ", mcall_type=" + mcall_type + "]";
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
