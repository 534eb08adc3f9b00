package com.ti2.zzaltok.proto.http.mss.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

/**
 * Opens a share of the given type in room sid for the listed members (by iuid and by number).
 */
public class JSMssOpenReq implements ProtoDefine.IBaseReq {
    @SerializedName("mssType")
    public String mssType;
    @SerializedName("sid")
    public long sid;
    @SerializedName("iuids")
    public List<Long> iuids;
    @SerializedName("numbers")
    public List<String> numbers;

    public JSMssOpenReq(String mssType, long sid, List<Long> iuids, List<String> numbers) {
        this.mssType = mssType;
        this.sid = sid;
        this.iuids = iuids;
        this.numbers = numbers;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        return "/mss/open";
    }
}
