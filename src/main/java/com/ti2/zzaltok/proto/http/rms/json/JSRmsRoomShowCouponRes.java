/*
 * Holds a response decoded by Gson: the content type, a boxed "sid" value, and a "coupon_list"
 * array of JSRmsCouponValue entries.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowCouponRes {
    @SerializedName("content_type")
    public String contentType;
	public String getContentType() {
		return contentType;
	}
    @SerializedName("sid")
    public Long sid;
	public Long getSid() {
		return sid;
	}
	/**
	 * Stays null, not empty, when the JSON lacks "coupon_list", so code iterating it must check
	 * for null first. The same applies to sid, which is boxed.
	 */
	@SerializedName("coupon_list")
	public List<JSRmsCouponValue> couponList;
	public List<JSRmsCouponValue> getCouponList() {
		return couponList;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setSid(Long sid) {
		this.sid = sid;
	}
	public void setCouponList(List<JSRmsCouponValue> couponList) {
		this.couponList = couponList;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowCouponRes [contentType=" + contentType + ", sid=" + sid + ", couponList=" + couponList
				+ "]";
	}
}
