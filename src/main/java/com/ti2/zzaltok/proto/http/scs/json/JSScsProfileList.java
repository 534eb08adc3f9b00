/*
 * Pairs an iuid, held as a boxed Long, with a phone-number string, both sent under their
 * SerializedName keys.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsProfileList {
    @SerializedName("iuid")
    public Long iuid;
    @SerializedName("phone-number")
    public String phoneNo;
    
    /**
     * Takes a primitive long that is boxed into the Long field, so the constructor never leaves
     * iuid null. Only setIuid(null) or a direct field write can clear it.
     */
    public JSScsProfileList(long iuid, String phoneNo) {
        this.iuid = iuid;
        this.phoneNo = phoneNo;
    }
    
    public Long getIuid() {
        return iuid;
    }
    
    public String getPhoneNo() {
        return phoneNo;
    }
    
    public void setIuid(Long iuid) {
        this.iuid = iuid;
    }
    
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    
    @Override
    public String toString() {
        return "JSProfileList [iuid=" + iuid + ", phoneNo=" + phoneNo + "]";
    }
}
