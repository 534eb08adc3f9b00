/*
 * Plain request holder with three fields sent under the keys type, cp_code and bss_id. Unlike
 * JSScsJoin, it does not implement ProtoDefine.IBaseReq, so it carries neither a path nor a
 * json2String method of its own.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsMajorOfficerAddReq {
    /**
     * A boxed Integer, so it stays null until setType is called or a reply fills it.
     */
    @SerializedName("type")
    public Integer type;
    @SerializedName("cp_code")
    public String cpCode;
    @SerializedName("bss_id")
    public String bssId;

    public String getBssId() {
        return bssId;
    }

    public String getCpCode() {
        return cpCode;
    }

    public Integer getType() {
        return type;
    }

    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "JSScsMajorOfficerAddReq{" +
                "type=" + type +
                ", cpCode='" + cpCode + '\'' +
                ", bssId='" + bssId + '\'' +
                '}';
    }
}
