/*
 * Mirrors the search history query fields and adds the returned list of location points, each a
 * JSAosLocations. The SerializedName annotations map the JSON keys onto these fields.
 */
package com.ti2.zzaltok.proto.http.aos.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSAosLocationSearchHistoryRes {
	@SerializedName("content_type")
	public String contentType;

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

	/**
	 * Each element has the same JSON layout as the points that JSAosLocationStoreReqBody uploads.
	 */
	@SerializedName("locations")
	public List<JSAosLocations> locations;


	/**
	 * TAG is a private instance field rather than a static constant, so every object carries it,
	 * and toString prints it as the simple class name.
	 */
	private String TAG = JSAosLocationSearchHistoryRes.class.getSimpleName();

	/**
	 * Public no-argument constructor that leaves every field null until it is set.
	 */
	public JSAosLocationSearchHistoryRes() {
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Long getTarget() {
		return target;
	}

	public void setTarget(Long target) {
		this.target = target;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLastMeasure() {
		return lastMeasure;
	}

	public void setLastMeasure(String lastMeasure) {
		this.lastMeasure = lastMeasure;
	}

	public Integer getSearchCnt() {
		return searchCnt;
	}

	public void setSearchCnt(Integer searchCnt) {
		this.searchCnt = searchCnt;
	}

	public List<JSAosLocations> getLocations() {
		return locations;
	}

	public void setLocations(List<JSAosLocations> locations) {
		this.locations = locations;
	}

	@Override
	public String toString() {
		// The locations list is printed with its own toString, which for the standard list classes
		// includes each element's toString.
		return TAG
			+ " [contentType=" + contentType
			+ " , target=" + target
			+ " , startDate=" + startDate
			+ " , endDate=" + endDate
			+ " , lastMeasure=" + lastMeasure
			+ " , searchCnt=" + searchCnt
			+ " , locations=" + locations + "]";
	}
}
