/*
 * Holds one entry of a one-to-one room list read from JSON, pairing the room's sid with an mdn
 * string.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoom1To1ListValue {
    /**
     * A primitive long, so a missing "sid" key leaves it at 0 rather than null.
     */
    @SerializedName(value = "sid")
    public long roomSID;
    @SerializedName(value = "mdn")
    public String roomMdn;

    public String getRoomMdn() {
        return roomMdn;
    }

    public long getRoomSID() {
        return roomSID;
    }

    public void setRoomMdn(String roomMdn) {
        this.roomMdn = roomMdn;
    }

    public void setRoomSID(long roomSID) {
        this.roomSID = roomSID;
    }

    @Override
    public String toString() {
        return "JSRmsRoom1To1ListValue [roomSID=" + roomSID + ", roomMdn=" + roomMdn + "]";
    }
}
