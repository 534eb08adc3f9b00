/*
 * Holds one profile entry of a list: iuid, nickname, status message, image and thumbnail strings,
 * wallpaper data and several numeric settings read from keys such as pic-type and wall_type.
 * Getters for five of the Integers replace null with a default: 1 for default-img-num and
 * default_wall_num, and 0 for pic-type, profile_index and wall_type. The other getters return
 * fields as stored. addItemFlag has no SerializedName, so Gson uses its Java name; it is set only
 * by the one-argument constructor or setAddItemFlag.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsProfileAllList {
    /**
     * Primitive long, so a reply without iuid leaves 0 here.
     */
    @SerializedName("iuid")
    public long iuid;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("status-message")
    public String statusMessage;
    @SerializedName("pic-type")
    public Integer picType;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("thumbnail")
    public String thumbUrl;
    @SerializedName("default-img-num")
    public Integer defaultImg;
    @SerializedName("profile_index")
    public Integer profileIndex;
    @SerializedName("nick-count")
    public Integer nickCount;
    @SerializedName("wallpaper")
    public String wallpaper;
    @SerializedName("wall_type")
    public Integer wallType;
    @SerializedName("default_wall_num")
    public Integer defaultWallNum;
    @SerializedName("last_wallpaper")
    public Integer lastWallpaper;
    @SerializedName("image_idx")
    public Integer image_idx;
    /**
     * Not tied to any reply key; it is false unless the one-argument constructor or the setter
     * changes it.
     */
    public boolean addItemFlag = false;

    public JSScsProfileAllList() {
    }

    /**
     * Builds an entry with every reply field unset, setting only addItemFlag.
     */
    public JSScsProfileAllList(boolean addItemFlag) {
        this.addItemFlag = addItemFlag;
    }

    public Integer getDefaultImg() {
        // Example: when the reply omits default-img-num, this returns 1, while toString prints
        // defaultImg=null because toString reads the field directly.
        return defaultImg == null ? new Integer(1) : defaultImg;
    }

    public Integer getDefaultWallNum() {
        return defaultWallNum == null ? new Integer(1) : defaultWallNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImage_idx() {
        return image_idx;
    }

    public long getIuid() {
        return iuid;
    }

    /**
     * Returns null when last_wallpaper was absent, unlike the defaulted getters.
     */
    public Integer getLastWallpaper() {
        return lastWallpaper;
    }

    public Integer getNickCount() {
        return nickCount;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getPicType() {
        // Null becomes 0; a stored value is returned unchanged.
        return picType == null ? new Integer(0) : picType;
    }

    public Integer getProfileIndex() {
        return profileIndex == null ? new Integer(0) : profileIndex;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Integer getWallType() {
        return wallType == null ? new Integer(0) : wallType;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public boolean isAddItemFlag() {
        return addItemFlag;
    }

    public void setAddItemFlag(boolean addItemFlag) {
        this.addItemFlag = addItemFlag;
    }

    public void setDefaultImg(Integer defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setDefaultWallNum(Integer defaultWallNum) {
        this.defaultWallNum = defaultWallNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage_idx(Integer image_idx) {
        this.image_idx = image_idx;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setLastWallpaper(Integer lastWallpaper) {
        this.lastWallpaper = lastWallpaper;
    }

    public void setNickCount(Integer nickCount) {
        this.nickCount = nickCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public void setProfileIndex(Integer profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWallType(Integer wallType) {
        this.wallType = wallType;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public String toString() {
        // Prints raw fields, so null Integers show as null even where the getters would give a
        // default.
        return "JSScsProfileAllList{" +
                "iuid=" + iuid +
                ", nickName='" + nickName + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", picType=" + picType +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", defaultImg=" + defaultImg +
                ", profileIndex=" + profileIndex +
                ", nickCount=" + nickCount +
                ", wallpaper='" + wallpaper + '\'' +
                ", wallType=" + wallType +
                ", defaultWallNum=" + defaultWallNum +
                ", lastWallpaper=" + lastWallpaper +
                ", image_idx=" + image_idx +
                ", addItemFlag=" + addItemFlag +
                '}';
    }
}
