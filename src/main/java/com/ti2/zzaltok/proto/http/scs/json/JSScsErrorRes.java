/*
 * Base response that maps the status and code JSON values to ints and is extended by
 * JSScsAuthInfoRes and JSScsCpListRes. Because the fields are primitives, an absent key reads as
 * 0, not null.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsErrorRes{
    @SerializedName("status")
    public int errState;
    @SerializedName("code")
    public int errCode;
	public int getErrCode() {
		return errCode;
	}
	public int getErrState() {
		return errState;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public void setErrState(int errState) {
		this.errState = errState;
	}
	@Override
	public String toString() {
		return "JSScsErrorRes [errState=" + errState + ", errCode=" + errCode
				+ "]";
	}
}
