/*
 * Response with the same two keys as the change request, contact_iuid and profile_index.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsProfileChangeRes {

    /**
     * Primitive long: if the reply omits contact_iuid, Gson leaves 0 here, so 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName("contact_iuid")
    public long contactIuid;

    @SerializedName("profile_index")
    public int profileIndex;

    public long getContactIuid() {
        return contactIuid;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public void setContactIuid(long contactIuid) {
        this.contactIuid = contactIuid;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    @Override
    public String toString() {
        return "JSScsProfileChangeRes{" +
                "contactIuid=" + contactIuid +
                ", profileIndex=" + profileIndex +
                '}';
    }
}
