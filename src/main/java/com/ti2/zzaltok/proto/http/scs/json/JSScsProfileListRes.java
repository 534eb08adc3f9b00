/*
 * Response that reads the same profile-list key as JSScsProfileListElement, but into
 * JSProfileValue entries instead of JSScsProfileList.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSProfileValue;

import java.util.List;

public class JSScsProfileListRes extends JSScsErrorRes {
    @SerializedName("profile-list")
    public List<JSProfileValue> mProfileList;

    public List<JSProfileValue> getProfileList() {
        // Returns the stored list, or null if the reply had no profile-list.
        return mProfileList;
    }

    public void setProfileList(List<JSProfileValue> mProfileList) {
        this.mProfileList = mProfileList;
    }

    @Override
    public String toString() {
        return "JSScsProfileListRes{" +
                "mProfileList=" + mProfileList +
                "} " + super.toString();
    }
}
