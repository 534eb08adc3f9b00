/*
 * Holds a contact's profile list reply as bound by Gson: the contact's iuid and profile index, the
 * list of profiles, image fields and a count. iuid and profile index are primitives, so a missing
 * key leaves them at 0 rather than null. Unlike JSScsProfileRes, every getter here returns its
 * field as stored, with no defaults.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsShowProfileListRes {
    @SerializedName("iuid")
    public long contactIuid;           // iuid 값

    @SerializedName("profile_index")
    public int profileIndex;			// iuid의 profile index

    /**
     * The key uses a hyphen, profile-list, where JSScsProfileRes uses profile_list. A reply that
     * uses the underscore spelling leaves this list null.
     */
    @SerializedName("profile-list")
    public List<JSScsProfileAllList> profileList; // 상대 프로파일 리스트

    @SerializedName("pic-type")
    public Integer picType;			// 이미지 타입

    @SerializedName("image")
    public String imageUrl;		    // 사진 경로

    @SerializedName("thumbnail")
    public String thumbUrl;			// 썸네일 이미지 경로

    @SerializedName("default-img-num")
    public Integer defaultImg;		    // 기본이미지 번호

    @SerializedName("nick-count")
    public Integer nickCount;           // 조회할 프로파일의 갯수

    public long getContactIuid() {
        return contactIuid;
    }

    /**
     * Returns null when default-img-num is absent, whereas JSScsProfileRes.getDefaultImg turns
     * null into 1.
     */
    public Integer getDefaultImg() {
        return defaultImg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Has no default, so it returns null when nick-count is absent.
     */
    public Integer getNickCount() {
        return nickCount;
    }

    public Integer getPicType() {
        return picType;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public List<JSScsProfileAllList> getProfileList() {
        return profileList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setContactIuid(long contactIuid) {
        this.contactIuid = contactIuid;
    }

    public void setDefaultImg(Integer defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickCount(Integer nickCount) {
        this.nickCount = nickCount;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setProfileList(List<JSScsProfileAllList> profileList) {
        this.profileList = profileList;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String toString() {
        return "JSScsShowProfileListRes{" +
                "contactIuid=" + contactIuid +
                ", profileIndex=" + profileIndex +
                ", profileList=" + profileList +
                ", picType=" + picType +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", defaultImg=" + defaultImg +
                ", nickCount=" + nickCount +
                '}';
    }
}
