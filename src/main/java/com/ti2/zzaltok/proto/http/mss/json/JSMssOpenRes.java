package com.ti2.zzaltok.proto.http.mss.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.common.data.MssInfo;

/**
 * Reply to an MSS open, join or show: the share, of which the app reads the server-assigned mssNo.
 */
public class JSMssOpenRes {
    @SerializedName("room")
    public MssInfo room;

    public MssInfo getRoom() {
        return room;
    }

    @Override
    public String toString() {
        return "JSMssOpenRes [room=" + room + "]";
    }
}
