/*
 * Holds one coupon string with begin and end date strings read from JSON. The date keys use
 * hyphens ("begin-dt", "end-dt") rather than the underscores of the other classes here, and the
 * dates stay as unparsed text.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsCouponValue 
{
	@SerializedName("coupon")
	public String	coupon;

	@SerializedName("begin-dt")
	public String	beginDate;

	@SerializedName("end-dt")
	public String	endDate;

	public String getBeginDate() {
		return beginDate;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		return "JSRmsCouponValue [coupon=" + coupon + ", beginDate="
				+ beginDate + ", endDate=" + endDate + "]";
	}
	
	
}
