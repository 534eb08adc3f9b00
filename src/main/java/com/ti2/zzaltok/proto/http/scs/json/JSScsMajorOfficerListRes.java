/*
 * Response carrying a major_list array of JSScsUCUser entries on top of whatever JSScsErrorRes
 * holds.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsMajorOfficerListRes extends JSScsErrorRes {
    @SerializedName("major_list")
    public List<JSScsUCUser> majorList;

    /**
     * Returns the stored list itself, or null if the reply had no major_list.
     */
    public List<JSScsUCUser> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<JSScsUCUser> majorList) {
        this.majorList = majorList;
    }

    @Override
    public String toString() {
        return "JSScsMajorOfficerListRes{" +
                "majorList=" + majorList +
                "} " + super.toString();
    }
}
