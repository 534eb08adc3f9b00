/*
 * Holds the "room/show-list" response decoded by Gson: a total count, a baseline id, the returned
 * row range and a "room_list" of JSRmsRoomListValue entries. Every numeric field is a boxed
 * Integer, so keys missing from the JSON leave nulls. getTotalCount and getBaselineId turn null
 * into 0, while getStartRow and getEndRow return the raw value, which may be null.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomShowListRes {
	public JSRmsRoomShowListRes() {
		super();
	}
    @SerializedName("content_type")
    public String contentType; // "room/show-list"

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @SerializedName("total_count")
    public Integer totalCount;

    /**
     * Maps null to 0. A response without "total_count" makes this return 0 while the field itself
     * stays null, so toString still prints null.
     */
    public Integer getTotalCount() {
    	return totalCount != null ? totalCount : 0;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @SerializedName("baseline_id")
    public Integer baselineId;

    public Integer getBaselineId() {
    	// Applies the same null-to-0 default as getTotalCount. For example, a decoded
    	// "baseline_id" of 42 returns 42, and an absent one returns 0.
    	return baselineId != null ? baselineId : 0;
    }

    public void setBaselineId(Integer baselineId) {
        this.baselineId = baselineId;
    }
    
    @SerializedName("start_row")
    public Integer startRow;
    /**
     * No null default here, so unboxing the result into an int throws NullPointerException when
     * "start_row" was absent. The same applies to getEndRow.
     */
    public Integer getStartRow() {
        return startRow;
    }
    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    @SerializedName("end_row")
    public Integer endRow;
    public Integer getEndRow() {
        return endRow;
    }
    public void setEndRow(Integer endRow) {
        this.endRow = endRow;
    }

    /**
     * Stays null, not empty, when "room_list" is missing. Its size is never checked against
     * totalCount or the row range.
     */
    @SerializedName("room_list")
    public List<JSRmsRoomListValue> roomList;
	public List<JSRmsRoomListValue> getRoomList() {
		return roomList;
	}
	public void setRoomList(List<JSRmsRoomListValue> roomList) {
		this.roomList = roomList;
	}
	@Override
	public String toString() {
		return "JSRmsRoomShowListRes [contentType=" + contentType + ", totalCount=" + totalCount + ", baselineId="
				+ baselineId + ", startRow=" + startRow + ", endRow=" + endRow + ", roomList=" + roomList + "]";
	}
}
