/*
 * Response holding a profile-list array of JSScsProfileList entries on top of JSScsErrorRes.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsProfileListElement extends JSScsErrorRes {
    @SerializedName("profile-list")
    public List<JSScsProfileList> getList;
    
    public List<JSScsProfileList> getProfileList() {
        return getList;
    }
    
    public void setProfileList(List<JSScsProfileList> list) {
        this.getList = list;
    }
    
    @Override
    public String toString() {
        return "JSScsProfileListElement{" +
                "getList=" + getList +
                "} " + super.toString();
    }
}
