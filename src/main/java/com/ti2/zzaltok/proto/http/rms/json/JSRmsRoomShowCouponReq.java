/*
 * Builds a request for coupons tied to one "sid" value, serialized through JSUtil with
 * "content_type" set to "room/show/coupon". The one-argument constructor sets both fields, while
 * the no-argument constructor leaves both null for the setters. json2URL returns the endpoint path
 * shared by the other requests.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowCouponReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show/coupon"
	public String getContentType() {
		return contentType;
	}
    /**
     * A boxed Long, so passing null to the constructor leaves it null. Whether the JSON then
     * carries the key depends on how JSUtil serializes nulls.
     */
    @SerializedName("sid")
    public Long sid;
	public Long getSid() {
		return sid;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setSid(Long sid) {
		this.sid = sid;
	}
	/**
	 * Leaves contentType null too. Only the one-argument constructor fixes it to
	 * "room/show/coupon".
	 */
	public JSRmsRoomShowCouponReq() {
		super();
	}
    /**
     *
     * @param sid
     */
    public JSRmsRoomShowCouponReq(Long sid) {
        super();
        this.contentType = "room/show/coupon";
        this.sid = sid;
    }
	@Override
	public String toString() {
		return "JSRmsRoomShowCouponReq [contentType=" + contentType + ", sid=" + sid + "]";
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
