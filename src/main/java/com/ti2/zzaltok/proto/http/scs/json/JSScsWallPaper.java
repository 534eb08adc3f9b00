/*
 * Describes one wallpaper entry as Gson reads it: owner iuid, image, profile index, wallpaper
 * index, type, default wall number and a count. Only getDefaultWallNum replaces null with a
 * default (0); every other getter returns its field as stored, so a missing key yields null.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsWallPaper {

    @SerializedName("iuid")
    public Long iuid;

    @SerializedName("wallpaper")
    public String wallPaper;

    @SerializedName("profile_index")
    public Integer profileIndex;

    @SerializedName("wallpaper_idx")
    public Integer wallPaperIdx;

    @SerializedName("wall_type")
    public Integer wallType;

    @SerializedName("default_wall_num")
    public Integer defaultWallNum;

    /**
     * Reads the same nick-count key that JSScsShowProfileListRes binds to its nickCount field.
     */
    @SerializedName("nick-count")
    public Integer nickCount;

    public Integer getDefaultWallNum() {
        // Maps null to 0, as JSScsProfileRes.getDefaultWallNum does. getWallType here, however,
        // returns null where JSScsProfileRes.getWallType returns 0.
        return defaultWallNum == null ? new Integer(0) : defaultWallNum;
    }

    public Long getIuid() {
        return iuid;
    }

    public Integer getNickCount() {
        return nickCount;
    }

    public Integer getProfileIndex() {
        return profileIndex;
    }

    public String getWallPaper() {
        return wallPaper;
    }

    public Integer getWallPaperIdx() {
        return wallPaperIdx;
    }

    public Integer getWallType() {
        return wallType;
    }

    public void setDefaultWallNum(Integer defaultWallNum) {
        this.defaultWallNum = defaultWallNum;
    }

    public void setIuid(Long iuid) {
        this.iuid = iuid;
    }

    public void setNickCount(Integer nickCount) {
        this.nickCount = nickCount;
    }

    public void setProfileIndex(Integer profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setWallPaper(String wallPaper) {
        this.wallPaper = wallPaper;
    }

    public void setWallPaperIdx(Integer wallPaperIdx) {
        this.wallPaperIdx = wallPaperIdx;
    }

    public void setWallType(Integer wallType) {
        this.wallType = wallType;
    }

    @Override
    public String toString() {
        return "JSScsWallPaper{" +
                "iuid=" + iuid +
                ", wallPaper='" + wallPaper + '\'' +
                ", profileIndex=" + profileIndex +
                ", wallPaperIdx=" + wallPaperIdx +
                ", wallType=" + wallType +
                ", defaultWallNum=" + defaultWallNum +
                ", nickCount=" + nickCount +
                '}';
    }
}
