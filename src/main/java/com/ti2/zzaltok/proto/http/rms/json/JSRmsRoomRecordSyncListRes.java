/*
 * Holds a response decoded by Gson from JSON. The "content_type" key fills contentType and the
 * "file_list" key fills recordList; the getters, setters and toString only read or replace those
 * two fields.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomRecordSyncListRes {
    @SerializedName("content_type")
    public String contentType;
	/**
	 * Decoding follows this annotation string, not the field name, so the key "file_list" must
	 * match the JSON exactly. If the key is absent, recordList stays null rather than empty.
	 */
	@SerializedName("file_list")
	public List<JSRmsRoomRecordListValue> recordList;
	public String getContentType() {
		return contentType;
	}
	public List<JSRmsRoomRecordListValue> getRecordList() {
		return recordList;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setRecordList(List<JSRmsRoomRecordListValue> recordList) {
		this.recordList = recordList;
	}
    @Override
    public String toString() {
        return "JSRmsRoomRecordSyncListRes{" +
                "contentType='" + contentType + '\'' +
                ", recordList=" + recordList +
                '}';
    }
}
