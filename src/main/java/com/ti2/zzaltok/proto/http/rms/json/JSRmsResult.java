package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of an RMS reply. code is a primitive, so a missing key parses as 0.
 */
public class JSRmsResult {

    @SerializedName("code")
    public int code;

    @Override
    public String toString() {
        return "JSRmsResult [code=" + code + "]";
    }
}
