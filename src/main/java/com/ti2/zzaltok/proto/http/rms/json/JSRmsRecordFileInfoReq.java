/*
 * Carries a request for record file information about one room. The full constructor fixes the
 * content type "room/record/file-info" and takes the room sid, conference id and seq. json2String
 * serializes the object through JSUtil, and json2URL supplies the constant "/httpenabler/PRM/2.0/"
 * path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRecordFileInfoReq implements ProtoDefine.IBaseReq{
    @SerializedName(value = "content_type")
    public String contentType;
    /**
     * The ids and seq are primitives, so they are never null; under the no-argument constructor
     * they stay 0 until set.
     */
    @SerializedName(value = "sid")
    public long sid;
    @SerializedName(value = "conference_id")
    public long conferenceId;
    @SerializedName(value = "seq")
    public int seq;

    /**
     * Leaves contentType null, so the setters must supply it and the ids before the object is
     * serialized.
     */
    public JSRmsRecordFileInfoReq(){}

    public JSRmsRecordFileInfoReq(long sid, long conferenceId, int seq) {
        this.contentType = "room/record/file-info";
        this.sid = sid;
        this.conferenceId = conferenceId;
        this.seq = seq;
    }

    public long getConferenceId() {
        return conferenceId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getSeq() {
        return seq;
    }

    public long getSid() {
        return sid;
    }

    @Override
    public String json2String() {
        String json = JSUtil.json2String(this);

        return json;
    }

    /**
     * Returns the same path for every instance, whatever its fields hold.
     */
    @Override
    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler/PRM/2.0/").toString();
    }

    public void setConferenceId(long conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "JSRmsRecordFileInfoReq{" +
                "contentType='" + contentType + '\'' +
                ", sid=" + sid +
                ", conferenceId=" + conferenceId +
                ", seq=" + seq +
                '}';
    }
}
