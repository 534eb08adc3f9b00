/*
 * Holds the query parameters for a location search history request. JSAosLocationSearchHistoryReq
 * serializes an instance to JSON, and the keys come from the SerializedName annotations rather
 * than the field names.
 */
package com.ti2.zzaltok.proto.http.aos.json;

import com.google.gson.annotations.SerializedName;

public class JSAosLocationSearchHistoryReqBody {
	public static final String TAG = JSAosLocationSearchHistoryReqBody.class.getName();

	@SerializedName("content_type")
	public String contentType;

	/**
	 * Every field is a boxed type, so a parameter the caller never sets stays null instead of
	 * defaulting to zero.
	 */
	@SerializedName("target")
	public Long target;

	@SerializedName("start_date")
	public String startDate;

	@SerializedName("end_date")
	public String endDate;

	@SerializedName("last_measure")
	public String lastMeasure;

	@SerializedName("search_cnt")
	public Integer searchCnt;

	public String getContentType() {
		return contentType;
	}

	public Long getTarget() {
		return target;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getLastMeasure() {
		return lastMeasure;
	}

	public Integer getSearchCnt() {
		return searchCnt;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setTarget(Long target) {
		this.target = target;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLastMeasure(String lastMeasure) {
		this.lastMeasure = lastMeasure;
	}

	public void setSearchCnt(Integer searchCnt) {
		this.searchCnt = searchCnt;
	}

	@Override
	public String toString() {
		// TAG comes from getName, so the text starts with the fully qualified class name.
		return TAG + " [contentType=" + contentType +
			" ,  target=" + target +
			" ,  startDate=" + startDate +
			" ,  endDate=" + endDate +
			" ,  lastMeasure=" + lastMeasure +
			" ,  searchCnt=" + searchCnt + "]";
	}
}
