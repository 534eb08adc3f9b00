/*
 * Request holding a contact_iuid and a profile_index, both primitives, so each is sent as 0 until
 * set.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsProfileChangeReq {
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
        // Same shape as JSScsProfileChangeRes; the two classes share keys but remain separate
        // types.
        return "JSScsProfileChangeReq{" +
                "contactIuid=" + contactIuid +
                ", profileIndex=" + profileIndex +
                '}';
    }
}
