/*
 * Request body for a room's recorded-file list, keyed by times rather than rows. The
 * three-argument constructor sets content_type to "room/record/rest-file-list" and stores the sid,
 * first_join_time and last_sync_time. json2String gives the JSON and json2URL gives the shared
 * fixed path. The no-argument constructor leaves contentType null, so a caller that uses it must
 * set contentType before sending.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomRecordSyncListReq implements ProtoDefine.IBaseReq {

	@SerializedName("content_type")
    public String contentType;
    @SerializedName("sid")
    public Long sid;
    @SerializedName("first_join_time")
    public Long firstJoinTime;
    /**
     * Unlike JSRmsRoomRecordListReq, this request has no start_row or end_row fields. It carries
     * this time value next to first_join_time, and both are boxed Longs that stay null unless they
     * are set.
     */
    @SerializedName("last_sync_time")
    public Long lastSyncTime;

    public JSRmsRoomRecordSyncListReq() {}

    public String getContentType() {
        return contentType;
    }

    public Long getFirstJoinTime() {
        return firstJoinTime;
    }

    public Long getLastSyncTime() {
        return lastSyncTime;
    }

    public Long getSid() {
        return sid;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        // The Context is ignored, and the path matches the row-based list request, so only
        // content_type tells the two apart.
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFirstJoinTime(Long firstJoinTime) {
        this.firstJoinTime = firstJoinTime;
    }

    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "JSRmsRoomRecordSyncListReq{" +
            "contentType='" + contentType + '\'' +
            ", sid=" + sid +
            ", firstJoinTime=" + firstJoinTime +
            ", lastSyncTime=" + lastSyncTime +
            '}';
    }

    public JSRmsRoomRecordSyncListReq(Long sid, Long firstJoinTime, Long lastSyncTime) {
        this.contentType = "room/record/rest-file-list";
        this.sid = sid;
        this.firstJoinTime = firstJoinTime;
        this.lastSyncTime = lastSyncTime;
    }
}
