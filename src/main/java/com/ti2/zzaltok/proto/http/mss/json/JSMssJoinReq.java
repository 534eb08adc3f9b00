package com.ti2.zzaltok.proto.http.mss.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

/**
 * Asks to join the share with the given number; the reply has the same shape as the open reply.
 */
public class JSMssJoinReq implements ProtoDefine.IBaseReq {
    @SerializedName("mssNo")
    public String mssNo;

    public JSMssJoinReq(String mssNo) {
        this.mssNo = mssNo;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        return "/mss/join";
    }
}
