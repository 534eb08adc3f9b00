/*
 * Gson data holder for one user's key entry: iuid, a key string under ekey, and a rcv_module
 * number. Two pairs of accessors, getEKey/geteKey and setEKey/seteKey, read and write the same
 * eKey field, so either pair can be used.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfPersonKey {

    @SerializedName("iuid")
    public Long iuid;

    @SerializedName("ekey")
    public String eKey;

    @SerializedName("rcv_module")
    public Long rcvModule;

    public JSScfPersonKey() {
    }

    /**
     * Argument order is iuid, rcvModule, eKey, not the field order; both first two are Long, so
     * swapping them still compiles.
     */
    public JSScfPersonKey(Long iuid, Long rcvModule, String eKey) {
        this.iuid = iuid;
        this.rcvModule = rcvModule;
        this.eKey = eKey;
    }

    public String getEKey() {
        return eKey;
    }

    public Long getIuid() {
        return iuid;
    }

    public Long getRcvModule() {
        return rcvModule;
    }

    /**
     * Same result as getEKey; only the capitalisation of the name differs.
     */
    public String geteKey() {
        return eKey;
    }

    public void setEKey(String eKey) {
        this.eKey = eKey;
    }

    public void setIuid(Long iuid) {
        this.iuid = iuid;
    }

    public void setRcvModule(Long rcvModule) {
        this.rcvModule = rcvModule;
    }

    /**
     * Writes the same field as setEKey.
     */
    public void seteKey(String eKey) {
        this.eKey = eKey;
    }

    @Override
    public String toString() {
        return "JSScfPersonKey{" +
                "iuid=" + iuid +
                ", eKey='" + eKey + '\'' +
                ", rcvModule=" + rcvModule +
                '}';
    }
}
