/*
 * Gson body for finding a friend by phone number. The field goes out under the JSON key
 * "phone-number", so renaming the Java field does not change the wire format.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the address-book find-friend request.
 */
public class JSScsFindFriendReq {
    @SerializedName("phone-number")
    public String phoneNo;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public String toString() {
        return "JSScsFindFriendReq [phoneNo=" + phoneNo + "]";
    }
}
