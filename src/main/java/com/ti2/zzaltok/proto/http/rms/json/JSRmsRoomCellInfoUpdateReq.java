/*
 * Carries the request that reports cell information for a room. The full constructor fixes the
 * content type "room/cell-info", takes the room sid, and fills the radio access type and cell id
 * with fixed constants. json2String serializes it through JSUtil, and json2URL returns the
 * constant "/httpenabler/PRM/2.0/" path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomCellInfoUpdateReq implements ProtoDefine.IBaseReq {
    @SerializedName(value = "content_type")
    public String contentType;
    @SerializedName(value = "sid")
    public Long sid;

    @SerializedName(value = "rat_type")
    public Integer ratType;  // 무선 접속 네트워크 타입
    @SerializedName(value = "cell_id")
    public Integer cellId;   // 가입자별 셀 ID

    /**
     * Leaves all fields null, content type included.
     */
    public JSRmsRoomCellInfoUpdateReq() {
    }

    /**
     * Only sid comes from the caller. ratType and cellId are the same for every instance built
     * here, so a caller must use the setters to send other values.
     */
    public JSRmsRoomCellInfoUpdateReq(Context context, Long sid) {
        this.contentType = "room/cell-info";
        this.sid = sid;
        // 고정된 값 사용
        this.ratType = 1;
        this.cellId = 10000000;
    }

    public Integer getCellId() {
        return cellId;
    }

    public String getContentType() {
        return contentType;
    }

    public Integer getRatType() {
        return ratType;
    }

    public Long getSid() {
        return sid;
    }

    @Override
    public String json2String() {
        String json = JSUtil.json2String(this);

        return json;
    }

    @Override
    public String json2URL(Context context) {
        return new StringBuffer().append("/httpenabler/PRM/2.0/").toString();
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRatType(Integer ratType) {
        this.ratType = ratType;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "JSRmsRoomCellInfoUpdateReq [contentType=" + contentType + ", sid=" + sid + ", ratType=" + ratType
                + ", cellId=" + cellId
                + "]";
    }
}
