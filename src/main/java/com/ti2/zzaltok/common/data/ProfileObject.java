/*
 * Holds one profile's display data (index, nickname, status message, picture and wallpaper
 * settings), either copied field by field from a JSScsProfileAllList result or created empty. Two
 * boolean flags, addItemFlag and checkItem, are kept apart from the profile data and both default
 * to false. newFriendCount is also separate: the copying constructor never fills it, and it is
 * read through a getter that hides null.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;

public class ProfileObject {
    public static final String TAG = "ProfileObject";
    public int profileIndex;
    public String nickName;
    public String statusMessage;
    /**
     * These Integer fields are boxed, so they may be null if the source supplies null, and
     * unboxing one into an int would then throw.
     */
    public Integer picType;
    public String imageUrl;
    public String thumbUrl;
    public Integer defaultImg;
    public String wallpaper;
    public Integer wallType;
    public Integer defaultWallNum;
    public boolean addItemFlag = false;
    public boolean checkItem = false;
    /**
     * Starts at 0, but setNewFriendCount accepts null, so the field itself can become null later.
     */
    private Integer newFriendCount = 0;


    public int getProfileIndex() {
        return profileIndex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Integer getPicType() {
        return picType;
    }

    public boolean isAddItemFlag() {
        return addItemFlag;
    }

    public boolean isCheckItem() {
        return checkItem;
    }

    public Integer getDefaultImg() {
        return defaultImg;
    }

    public Integer getDefaultWallNum() {
        return defaultWallNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public Integer getWallType() {
        return wallType;
    }

    public ProfileObject() {
    }
    public Integer getNewFriendCount() {
        // Returns 0 in place of null so callers can unbox the result; for example, after
        // setNewFriendCount(null) this returns 0.
        return (newFriendCount != null) ? newFriendCount : 0;
    }
    public void setNewFriendCount(Integer newFriendCount) {
        this.newFriendCount = newFriendCount;
    }

    /**
     * Sets only addItemFlag, so every profile field stays null, or 0 for profileIndex; such an
     * object carries no profile data.
     */
    public ProfileObject(boolean addImg){
        this.addItemFlag = addImg;
    }
    /**
     * Copies ten fields from the result. addItemFlag and checkItem stay false and newFriendCount
     * stays 0.
     */
    public ProfileObject(JSScsProfileAllList profileResult){
        this.profileIndex = profileResult.getProfileIndex();
        this.nickName = profileResult.getNickName();
        this.statusMessage = profileResult.getStatusMessage();
        this.picType = profileResult.getPicType();
        this.imageUrl = profileResult.getImageUrl();
        this.thumbUrl = profileResult.getThumbUrl();
        this.defaultImg = profileResult.getDefaultImg();
        this.wallpaper = profileResult.getWallpaper();
        this.wallType = profileResult.getWallType();
        this.defaultWallNum = profileResult.getDefaultWallNum();
    }
    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public void setAddItemFlag(boolean addItemFlag) {
        this.addItemFlag = addItemFlag;
    }

    public void setCheckItem(boolean checkItem) {
        this.checkItem = checkItem;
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

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setWallType(Integer wallType) {
        this.wallType = wallType;
    }

    @Override
    public String toString() {
        // Prints the raw newFriendCount field, so a null shows as null rather than the 0 the
        // getter returns. addItemFlag is not included.
        return "ProfileObject{" +
                "profileIndex=" + profileIndex +
                ", nickName='" + nickName + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", picType=" + picType +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", defaultImg=" + defaultImg +
                ", wallpaper='" + wallpaper + '\'' +
                ", wallType=" + wallType +
                ", defaultWallNum=" + defaultWallNum +
                ", checkItem=" + checkItem +
                ", newFriendCount=" + newFriendCount +
                '}';
    }

}
