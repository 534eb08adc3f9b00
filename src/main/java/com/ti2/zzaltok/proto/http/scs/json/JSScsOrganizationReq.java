package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying only the dp_tag string, which is null until set.
 */
public class JSScsOrganizationReq {
    @SerializedName("dp_tag")
    public String dpTag;

    public String getDpTag() {
        return dpTag;
    }

    public void setDpTag(String dpTag) {
        this.dpTag = dpTag;
    }

    @Override
    public String toString() {
        return "JSScsOrganizationReq{" +
                "dpTag='" + dpTag + '\'' +
                '}';
    }
}
