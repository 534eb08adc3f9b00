package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * basic_info maps to basicInfo and the dp_info key maps to dpList, a list of JSScsUCUser. Both
 * stay null when absent.
 */
public class JSScsOrganizationRes extends JSScsErrorRes {
    @SerializedName("basic_info")
    public JSScsCpInfo basicInfo;

    @SerializedName("dp_info")
    public List<JSScsUCUser> dpList;

    public JSScsCpInfo getBasicInfo() {
        return basicInfo;
    }

    public List<JSScsUCUser> getDpList() {
        return dpList;
    }

    public void setBasicInfo(JSScsCpInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setDpList(List<JSScsUCUser> dpList) {
        this.dpList = dpList;
    }

    @Override
    public String toString() {
        return "JSScsOrganizationRes{" +
                "basicInfo=" + basicInfo +
                ", dpList=" + dpList +
                "} " + super.toString();
    }
}
