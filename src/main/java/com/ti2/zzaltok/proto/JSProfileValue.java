/*
 * Holds one profile record exchanged as JSON through Gson; each field's @SerializedName key, not
 * its Java name, sets the wire name. Fields are public and boxed, so a key missing from parsed
 * JSON leaves null. The getters for defaultImg, defaultColor and picType turn that null into 1, 1
 * and 0, while every other getter returns its field as is. Each overloaded constructor fills one
 * subset of fields and leaves the rest null, which a default Gson instance leaves out when it
 * serializes the object.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSProfileValue {


  @SerializedName("type")
  public Integer type;
  @SerializedName("iuid")
  public Long iuid;
  @SerializedName("phone-number")
  public String phoneNo;
  @SerializedName("e164")
  public String e164;
  @SerializedName("nickname")
  public String nickName;
  @SerializedName("status-message")
  public String statusMessage;
  @SerializedName("e-mail")
  public String eMail;
  @SerializedName("default-img-num")
  public Integer defaultImg;
  @SerializedName("default-color-num")
  public Integer defaultColor;
  @SerializedName("pic-type")
  public Integer picType;
  @SerializedName("image")
  public String imageUrl;
  @SerializedName("thumbnail")
  public String thumbUrl;
  @SerializedName("image_idx")
  public Integer image_idx;
  @SerializedName("active")
  public Integer active;
  @SerializedName("call_number")
  public Integer callNumber;
  @SerializedName("mdn")
  public String mdn;
  @SerializedName("birthday")
  public String birthday;
  /**
   * The JSON has both "e-mail" (eMail) and "email" (email) as separate keys with separate fields
   * and accessors, and toString prints only eMail.
   */
  @SerializedName("email")
  public String email;
  @SerializedName("auth-key")
  public String authKey;
  @SerializedName("profile_index")
  public Integer profileIndex;
  @SerializedName("re_join")
  public Integer reJoin;

  @SerializedName("wall_type")
  public Integer wallType;

  @SerializedName("wallpaper_idx")
  public Integer wallpaperIdx;

  @SerializedName("default_wall_num")
  public Integer defaultWallNum;

  @SerializedName("wallpaper")
  public String wallpaper;

  /**
   * Declaring the other constructors removes the implicit no-argument one, so this one keeps new
   * JSProfileValue() possible and gives Gson a constructor that leaves every field null before it
   * fills them.
   */
  public JSProfileValue() {
  }

  public Integer getActive() {
    return active;
  }

  public String getAuthKey() {
    return authKey;
  }

  public String getBirthday() {
    return birthday;
  }

  public Integer getCallNumber() {
    return callNumber;
  }

  public Integer getDefaultColor() {
    // Reports 1 when the key was absent or a constructor set the field to null; each such call
    // builds a new Integer, so compare results with equals, not ==.
    return defaultColor == null ? new Integer(1) : defaultColor;
  }

  public Integer getDefaultImg() {
    // Same rule as getDefaultColor: a null field reads as a fresh Integer 1.
    return defaultImg == null ? new Integer(1) : defaultImg;
  }

  public Integer getDefaultWallNum() {
    return defaultWallNum;
  }

  public String getE164() {
    return e164;
  }

  public String getEmail() {
    return email;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public Integer getImage_idx() {
    return image_idx;
  }

  public Long getIuid() {
    return iuid;
  }

  public String getMdn() {
    return mdn;
  }

  public String getNickName() {
    return nickName;
  }

  public String getPhoneNo() {
    return phoneNo;
  }

  public Integer getPicType() {
    // A null picType reads as 0, so an object built by the two-string constructors that set only
    // nickName or statusMessage reports picType 0.
    return picType == null ? new Integer(0) : picType;
  }

  public Integer getProfileIndex() {
    return profileIndex;
  }

  public Integer getReJoin() {
    return reJoin;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public Integer getType() {
    return type;
  }

  public Integer getWallType() {
    return wallType;
  }

  public String getWallpaper() {
    return wallpaper;
  }

  public Integer getWallpaperIdx() {
    return wallpaperIdx;
  }

  public String geteMail() {
    return eMail;
  }

  public void setActive(Integer active) {
    this.active = active;
  }

  public void setAuthKey(String authKey) {
    this.authKey = authKey;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setCallNumber(Integer callNumber) {
    this.callNumber = callNumber;
  }

  public void setDefaultColor(Integer defaultColor) {
    this.defaultColor = defaultColor;
  }

  public void setDefaultImg(Integer defaultImg) {
    this.defaultImg = defaultImg;
  }

  public void setDefaultWallNum(Integer defaultWallNum) {
    this.defaultWallNum = defaultWallNum;
  }

  public void setE164(String e164) {
    this.e164 = e164;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setImage_idx(Integer image_idx) {
    this.image_idx = image_idx;
  }

  public void setIuid(Long iuid) {
    this.iuid = iuid;
  }

  public void setMdn(String mdn) {
    this.mdn = mdn;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPhoneNo(String phoneNo) {
    this.phoneNo = phoneNo;
  }

  public void setPicType(Integer picType) {
    this.picType = picType;
  }

  public void setProfileIndex(Integer profileIndex) {
    this.profileIndex = profileIndex;
  }

  public void setReJoin(Integer reJoin) {
    this.reJoin = reJoin;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setWallType(Integer wallType) {
    this.wallType = wallType;
  }

  public void setWallpaper(String wallpaper) {
    this.wallpaper = wallpaper;
  }

  public void setWallpaperIdx(Integer wallpaperIdx) {
    this.wallpaperIdx = wallpaperIdx;
  }

  public void seteMail(String eMail) {
    this.eMail = eMail;
  }

  @Override
  public String toString() {
    // Prints raw field values, so a null defaultImg shows as null here even though getDefaultImg
    // reports 1; quoted fields print a null as 'null', the same as the text "null".
    return "JSProfileValue{" +
            "type=" + type +
            ", iuid=" + iuid +
            ", phoneNo='" + phoneNo + '\'' +
            ", e164='" + e164 + '\'' +
            ", nickName='" + nickName + '\'' +
            ", statusMessage='" + statusMessage + '\'' +
            ", eMail='" + eMail + '\'' +
            ", defaultImg=" + defaultImg +
            ", defaultColor=" + defaultColor +
            ", picType=" + picType +
            ", imageUrl='" + imageUrl + '\'' +
            ", thumbUrl='" + thumbUrl + '\'' +
            ", image_idx='" + image_idx + '\'' +
            ", active=" + active +
            ", callNumber=" + callNumber +
            ", mdn='" + mdn + '\'' +
            ", birthday='" + birthday + '\'' +
            ", authKey='" + authKey + '\'' +
            ", profileIndex=" + profileIndex +
            ", reJoin=" + reJoin +
            ", wallType=" + wallType +
            ", wallpaperIdx=" + wallpaperIdx +
            ", defaultWallNum=" + defaultWallNum +
            ", wallpaper='" + wallpaper + '\'' +
            '}';
  }

  /**
   * A literal null first argument needs a cast, because it fits both this overload and the
   * Integer-first one below.
   */
  public JSProfileValue(String nickName, String statusMessage, Integer defaultImg, Integer defaultColor) {
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = defaultColor;
  }

  /**
   * Fills type where the overload above fills nickName; the other three fields are the same.
   */
  public JSProfileValue(Integer type, String statusMessage, Integer defaultImg, Integer defaultColor) {
    this.type = type;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = defaultColor;
  }


  public JSProfileValue(Long iuid, String phoneNo) {
    this.iuid = iuid;
    this.phoneNo = phoneNo;
  }

  /**
   * Parameter order is nickName, phoneNo, statusMessage, so the phone number goes second; a null
   * third argument needs a cast to choose between this and the String, String, Integer overload
   * further down.
   */
  public JSProfileValue(String nickName, String phoneNo, String statusMessage) {
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.phoneNo = phoneNo;
  }

  /**
   * Sets defaultColor to null explicitly, so getDefaultColor reports 1 for objects built here and
   * by the longer picType overloads that follow.
   */
  public JSProfileValue(Integer picType, String nickName, String statusMessage, Integer defaultImg) {
    this.picType = picType;
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = null;
  }

  public JSProfileValue(Integer picType, String nickName, String statusMessage, Integer defaultImg,
                        String birthday, String email) {
    this.picType = picType;
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = null;
    this.birthday = birthday;
    this.email = email;
  }

  /**
   * Adds reJoin, profileIndex and image_idx to the birthday and email overload; everything not
   * listed, such as type and the wallpaper fields, stays null.
   */
  public JSProfileValue(Integer picType, String nickName, String statusMessage, Integer defaultImg,
                        String birthday, String email, Integer reJoin, Integer profileIndex, Integer image_idx) {
    this.picType = picType;
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = null;
    this.birthday = birthday;
    this.email = email;
    this.reJoin = reJoin;
    this.profileIndex = profileIndex;
    this.image_idx = image_idx;
  }

  /**
   * Same as the four-argument picType overload plus profileIndex, without birthday or email.
   */
  public JSProfileValue(Integer picType, String nickName, String statusMessage, Integer defaultImg,
                        Integer profileIndex) {
    this.picType = picType;
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = defaultImg;
    this.defaultColor = null;
    this.profileIndex = profileIndex;
  }

  /**
   * Four Integer arguments pick this overload: a call with (1, 2, 3, 4) sets profileIndex 1,
   * wallType 2, wallpaperIdx 3 and defaultWallNum 4, and leaves every profile text field null.
   */
  public JSProfileValue(Integer profileIndex, Integer wallType, Integer wallpaperIdx, Integer defaultWallNum) {
    this.profileIndex = profileIndex;
    this.wallType = wallType;
    this.wallpaperIdx = wallpaperIdx;
    this.defaultWallNum = defaultWallNum;
  }

  /**
   * Nulls defaultImg and defaultColor, so their getters report 1 and 1 while picType keeps the
   * given value.
   */
  public JSProfileValue(String nickName, String statusMessage, Integer picType) {
    this.nickName = nickName;
    this.statusMessage = statusMessage;
    this.defaultImg = null;
    this.defaultColor = null;
    this.picType = picType;
  }

  /**
   * Fills only active; all other fields stay null.
   */
  public JSProfileValue(Integer active) {
    this.active = active;
  }

}
