/*
 * Wraps the single holding-time value that Gson reads from JSON. The field stays null when the key
 * is absent, and toString prints it inside single quotes.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSConfigInfo {
    @SerializedName("holding-time")
    public Integer holdingTime;

    public Integer getHoldingTime() {
        return holdingTime;
    }

    public void setHoldingTime(Integer holdingTime) {
        this.holdingTime = holdingTime;
    }

    @Override
    public String toString() {
        return "JSConfigInfo{" +
                "holdingTime='" + holdingTime + '\'' +
                '}';
    }
}
