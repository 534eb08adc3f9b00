/*
 * Holds a wallpaper list reply bound by Gson: a contact's iuid, a profile index and a list of
 * JSScsWallPaper entries. The id and index are primitives that stay 0 when absent. The list is
 * null when wallpaper_list is missing, and every getter passes its field through unchanged.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsShowWallPaperListRes {

    @SerializedName("iuid")
    public long contactIuid;           // iuid 값

    @SerializedName("profile_index")
    public int profileIndex; // iuid의 profile index

    /**
     * Bound to the key wallpaper_list, although the field and its accessors are named
     * wallPaperLists.
     */
    @SerializedName("wallpaper_list")
    public List<JSScsWallPaper> wallPaperLists; // 월페이퍼 리스트

    public long getContactIuid() {
        return contactIuid;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public List<JSScsWallPaper> getWallPaperLists() {
        return wallPaperLists;
    }

    public void setContactIuid(long contactIuid) {
        this.contactIuid = contactIuid;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setWallPaperLists(List<JSScsWallPaper> wallPaperLists) {
        this.wallPaperLists = wallPaperLists;
    }

    @Override
    public String toString() {
        return "JSScsShowWallPaperListRes{" +
                "contactIuid=" + contactIuid +
                ", profileIndex=" + profileIndex +
                ", wallPaperLists=" + wallPaperLists +
                '}';
    }
}
