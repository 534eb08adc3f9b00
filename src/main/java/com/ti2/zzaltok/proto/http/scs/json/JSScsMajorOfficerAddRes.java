/*
 * Response adding err_state and err_code to the fields inherited from JSScsUCUser. Both are boxed
 * Integers, so Gson leaves them null when a key is absent from the reply.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsMajorOfficerAddRes extends JSScsUCUser {
    @SerializedName("err_state")
    public Integer errState;
    @SerializedName("err_code")
    public Integer errCode;


    public Integer getErrCode() {
        return errCode;
    }

    public Integer getErrState() {
        return errState;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public void setErrState(Integer errState) {
        this.errState = errState;
    }

    @Override
    public String toString() {
        // Prints its own two fields first, then appends the JSScsUCUser text.
        return "JSScsMajorOfficerAddRes{" +
                "errState=" + errState +
                ", errCode=" + errCode +
                '}' + " " + super.toString();
    }
}
