package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the main-profile change request: the index of the new main profile.
 */
public class JSScsMainProfileChangeReq {
    @SerializedName("main_profile")
    public int mainProfile;

    public void setMainProfile(int mainProfile) {
        this.mainProfile = mainProfile;
    }

    @Override
    public String toString() {
        return "JSScsMainProfileChangeReq [mainProfile=" + mainProfile + "]";
    }
}
