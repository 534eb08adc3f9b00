/*
 * Reply to the open-enable check, read from JSON through the @SerializedName keys. It holds
 * content_type, the own_count and max_limit_count counters, and the open_enabled flag.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomOpenEnableChkRes {

	@SerializedName("content_type")
	public String contentType;
	
	@SerializedName("own_count")
	public Integer ownCount;
	
	@SerializedName("max_limit_count")
	public Integer maxLimitCnt;
	
	/**
	 * All three values are boxed, so each getter returns null when its key is missing.
	 * getOpenEnabled in particular needs a null check before it is used as a plain boolean,
	 * because unboxing null throws.
	 */
	@SerializedName("open_enabled")
	public Boolean openEnabled;


    public String getContentType() {
        return contentType;
    }

    public Integer getMaxLimitCnt() {
        return maxLimitCnt;
    }

    public Boolean getOpenEnabled() {
        return openEnabled;
    }

    public Integer getOwnCount() {
        return ownCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMaxLimitCnt(Integer maxLimitCnt) {
        this.maxLimitCnt = maxLimitCnt;
    }

    public void setOpenEnabled(Boolean openEnabled) {
        this.openEnabled = openEnabled;
    }

    public void setOwnCount(Integer ownCount) {
        this.ownCount = ownCount;
    }

    @Override
    public String toString() {
        return "JSRmsChannelInquiryRes [contentType=" + contentType
                + ", ownCount=" + ownCount
                + ", maxLimitCnt=" + maxLimitCnt
                + ", openEnabled=" + openEnabled+ "]";
    }
}
