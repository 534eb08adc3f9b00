/*
 * Request body for one page of a room's recorded-file list. The four-argument constructor sets
 * content_type to "room/record/file-list" and stores the sid, first_join_time and the
 * start_row/end_row values. json2String gives the JSON and json2URL gives the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomRecordListReq implements ProtoDefine.IBaseReq {

	@SerializedName("content_type")
    public String contentType;
    @SerializedName("sid")
    public Long sid;
    @SerializedName("first_join_time")
    public Long firstJoinTime;
    /**
     * The row values are passed through unchecked. Nothing here requires startRow <= endRow or
     * non-negative numbers, so callers must enforce whatever range they need.
     */
    @SerializedName("start_row")
    public Integer startRow;
    @SerializedName("end_row")
    public Integer endRow;

    /**
     * A caller that uses this constructor must set contentType, because only the four-argument
     * constructor fills it.
     */
    public JSRmsRoomRecordListReq() {}

    public String getContentType() {
        return contentType;
    }

    public Integer getEndRow() {
        return endRow;
    }

    public Long getFirstJoinTime() {
        return firstJoinTime;
    }

    public Long getSid() {
        return sid;
    }

    public Integer getStartRow() {
        return startRow;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEndRow(Integer endRow) {
        this.endRow = endRow;
    }

    public void setFirstJoinTime(Long firstJoinTime) {
        this.firstJoinTime = firstJoinTime;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    @Override
    public String toString() {
        return "JSRmsRoomRecordListReq [contentType=" + contentType
                + ", sid=" + sid + ", firstJoinTime=" + firstJoinTime
                + ", startRow=" +  startRow + ", endRow=" + endRow + "]";
    }

    /**
     * The arguments are stored exactly as given. For example, (42L, t, 0, 19) produces a body with
     * sid 42, first_join_time t, start_row 0, end_row 19 and content_type "room/record/file-list".
     */
    public JSRmsRoomRecordListReq(Long sid, Long firstJoinTime, Integer startRow, Integer endRow) {
        this.contentType = "room/record/file-list";
        this.sid = sid;
        this.firstJoinTime = firstJoinTime;
        this.startRow = startRow;
        this.endRow = endRow;
    }
}
