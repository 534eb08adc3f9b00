/*
 * Plain Gson data object for a user with an id, a display name, a phone number and a BSS id,
 * filled either by JSON deserialization or by one of the constructors.
 */
package com.ti2.mvp.proto.model.json;

import com.google.gson.annotations.SerializedName;

public class JSUser {
    @SerializedName("iuid")
    public long iuid;

    @SerializedName("name")
    public String name;

    /**
     * Read from and written to the JSON key mdn, though the Java field and accessors use the name
     * e164.
     */
    @SerializedName("mdn")
    public String e164;

    @SerializedName("bss_id")
    public String bssId;

    public JSUser() {}

    public String getBssId() {
        return bssId;
    }

    public String getE164() {
        return e164;
    }

    public long getIuid() {
        return iuid;
    }

    /**
     * The Unknown fallback applies only in this getter; toString still prints null for a missing
     * name.
     */
    public String getName() {
        if (name == null) {
            return "Unknown";
        }
        return name;
    }

    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    public void setE164(String e164) {
        this.e164 = e164;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toDebug() {
        return toString();
    }

    @Override
    public String toString() {
        return "JSUser{" +
                "iuid=" + iuid +
                ", name='" + name + '\'' +
                ", e164='" + e164 + '\'' +
                ", bssId='" + bssId + '\'' +
                '}';
    }

    // The second argument is accepted but not stored.
    public JSUser(long iuid, long ignored) {
        // Name, e164 and bssId stay null here, so getName returns Unknown for a user built this
        // way.
        this.iuid= iuid;
    }

    public JSUser(long iuid, String name, String e164) {
        this.iuid= iuid;
        this.name= name;
        this.e164= e164;
    }

    public JSUser(long iuid, String name, String e164, String bssId) {
        this.iuid= iuid;
        this.name= name;
        this.e164= e164;
        this.bssId= bssId;
    }
}
