/*
 * Holds record file information read from JSON: a total count and a list of
 * JSRmsRoomRecordListValue entries taken from the "file_list" key.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRecordFileInfoRes {
    @SerializedName(value = "content_type")
    public String contentType;
    /**
     * Stays 0 when the key is absent, since the field is a primitive int.
     */
    @SerializedName(value = "total_count")
    public int totalCount;
    /**
     * Null when the reply has no "file_list" key. The count comes from its own key, so nothing
     * here makes it equal the list size.
     */
    @SerializedName(value = "file_list")
    public List<JSRmsRoomRecordListValue> recordList;

    public String getContentType() {
        return contentType;
    }

    public List<JSRmsRoomRecordListValue> getRecordList() {
        return recordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRecordList(List<JSRmsRoomRecordListValue> recordList) {
        this.recordList = recordList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "JSRmsRecordFileInfoRes{" +
                "contentType='" + contentType + '\'' +
                ", totalCount=" + totalCount +
                ", recordList=" + recordList +
                '}';
    }
}
