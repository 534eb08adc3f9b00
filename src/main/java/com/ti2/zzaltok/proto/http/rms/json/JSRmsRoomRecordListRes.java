/*
 * Reply carrying one page of recorded files, filled from JSON through the @SerializedName keys. It
 * holds total_count, the page's start_row and end_row, and a file_list whose entries are
 * JSRmsRoomRecordListValue objects.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomRecordListRes {

    @SerializedName("content_type")
    public String contentType;

    /**
     * The counters are primitive ints, so a missing key reads as 0 and cannot be told apart from a
     * real 0.
     */
    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("start_row")
    public int startRow;

    @SerializedName("end_row")
    public int endRow;

    /**
     * Unlike the counters, this stays null when file_list is absent. Callers looping over
     * getRecordList must check for null as well as for an empty list.
     */
    @SerializedName("file_list")
    public List<JSRmsRoomRecordListValue> recordList;

    public String getContentType() {
        return contentType;
    }

    public int getEndRow() {
        return endRow;
    }

    public List<JSRmsRoomRecordListValue> getRecordList() {
        return this.recordList;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setRecordList(List<JSRmsRoomRecordListValue> recordList) {
        this.recordList = recordList;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "JSRmsRoomRecordListRes [contentType=" + contentType
                + ", totalCount=" + totalCount
                + ", startRow=" + startRow
                + ", endRow=" + endRow
                + ", recordList=" + recordList + "]";
    }
}
