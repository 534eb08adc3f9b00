/*
 * Holds one profile as Gson reads it from a JSON reply, with each public field bound to a JSON key
 * by @SerializedName, so a key missing from the reply leaves its field null. Getters for counts,
 * indices, types and the image, color and wall numbers replace null with a default: 0, or 1 for
 * the default image and color. Getters for identity, text, URLs, active, call number, type and
 * main profile return the raw value, which may be null. toString prints the raw fields, so it can
 * show null where a getter would report a default.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsProfileRes {

	@SerializedName("type")
	public Integer type;

	@SerializedName("iuid")
	public Long iuid;				// 사용자의 iuid

	@SerializedName("phone-number")
	public String phoneNo;			// 전화번호

	@SerializedName("e164")
	public String e164;

	@SerializedName("nickname")
	public String nickName;			// 닉네임

	@SerializedName("status-message")
	public String statusMessage;	// 상태메시지

	@SerializedName("e-mail")
	public String eMail;

	@SerializedName("default-img-num")
	public Integer defaultImg;		// 기본이미지 번호

	@SerializedName("default-color-num")
	public Integer defaultColor;

	@SerializedName("pic-type")
	public Integer picType;			// 이미지 타입

	@SerializedName("image")
	public String imageUrl;		    // 사진 경로

	@SerializedName("thumbnail")
	public String thumbUrl;			// 썸네일 이미지 경로

	@SerializedName("active")
	public Integer active;

	@SerializedName("call-number")
	public Integer callNumber;

	/**
	 * Bound to the underscore key profile_list, whereas JSScsShowProfileListRes reads its list
	 * from profile-list. When the reply has no matching key, Gson leaves this null and
	 * getProfileList returns that null.
	 */
	@SerializedName("profile_list")
	public List<JSScsProfileAllList> profileList; // 프로파일 리스트

	@SerializedName("main_profile")
	public Integer mainProfile;

	@SerializedName("target_profile")
	public Integer targetProfile;

	@SerializedName("friend-type")
	public Integer friendType;

	@SerializedName("status")
	public Integer status;

	@SerializedName("join-date")
	public Integer joinDate;       // 가입일

	@SerializedName("wallpaper")
	public String wallpaper;       // 월페이퍼 이미지

	@SerializedName("wall_type")
	public Integer wallType;       // 월페이퍼 이미지 type

	@SerializedName("default_wall_num")
	public Integer defaultWallNum;

	@SerializedName("change_count")
	public Integer changeCount;    // 변경 가능 횟수

	@SerializedName("profile_index")
	public Integer profileIndex;   // 프로파일 식별자

	/**
	 * Gson can create the object through this no-argument constructor and then set the fields by
	 * reflection, leaving any field whose key is absent at null.
	 */
	public JSScsProfileRes() {
	}

	public Integer getActive() {
		// Returns null when active is absent. Unlike most numeric getters here it has no default,
		// so check for null before unboxing the result.
		return active;
	}

	public Integer getCallNumber() {
		return callNumber;
	}

	public Integer getChangeCount() {
		// A null value, as when change_count is absent, reads as 0. The default is a new Integer
		// on each call, so compare results with equals rather than ==.
		return changeCount == null ? new Integer(0) : changeCount;
	}

	public Integer getDefaultColor() {
		// Defaults to 1, not 0, like getDefaultImg. A 0 sent in the reply is returned as 0; only
		// null is replaced.
		return defaultColor == null ? new Integer(1) : defaultColor;
	}

	// NULL일때 1
	public Integer getDefaultImg() {
		return defaultImg == null ? new Integer(1) : defaultImg;
	}

	public Integer getDefaultWallNum() {
		return defaultWallNum == null ? new Integer(0) : defaultWallNum;
	}

	public String getE164() {
		return e164;
	}

	public Integer getFriendType() {
		return friendType == null ? new Integer(0) : friendType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getIuid() {
		return iuid;
	}

	public Integer getJoinDate() {
		// Unboxes and then reboxes the stored value, so a present date comes back unchanged and an
		// absent one gives 0; the result is never null.
		return joinDate != null ? joinDate.intValue(): 0;
	}

	public Integer getMainProfile() {
		// Unlike getTargetProfile, this has no default and returns null when main_profile is
		// absent.
		return mainProfile;
	}

	public String getNickName() {
		return this.nickName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Integer getPicType() {
		return picType == null ? new Integer(0) : picType;
	}

	public Integer getProfileIndex() {
		return profileIndex == null ? new Integer(0) : profileIndex;
	}

	public List<JSScsProfileAllList> getProfileList() {
		return profileList;
	}

	public Integer getStatus() {
		return status == null ? new Integer(0) : status;
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}

	public Integer getTargetProfile() {
		return targetProfile == null ? new Integer(0) : targetProfile;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public Integer getType() {
		// Returns null when type is absent, with no default.
		return type;
	}

	public Integer getWallType() {
		return wallType == null ? new Integer(0) : wallType;
	}

	public String getWallpaper() {
		return wallpaper;
	}

	public String geteMail() {
		return this.eMail;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public void setCallNumber(Integer callNumber) {
		this.callNumber = callNumber;
	}

	public void setChangeCount(Integer changeCount) {
		this.changeCount = changeCount;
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

	public void setFriendType(Integer friendType) {
		this.friendType = friendType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}

	public void setJoinDate(Integer joinDate) {
		this.joinDate = joinDate;
	}

	public void setMainProfile(Integer mainProfile) {
		this.mainProfile = mainProfile;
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

	public void setProfileList(List<JSScsProfileAllList> profileList) {
		this.profileList = profileList;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setTargetProfile(Integer targetProfile) {
		this.targetProfile = targetProfile;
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

	public void seteMail(String eMail) {
		this.eMail = eMail;
	}

	@Override
	public String toString() {
		// Prints the fields themselves rather than going through the getters, so an absent value
		// appears as null even where its getter would return 0 or 1.
		return "JSScsProfileRes{" +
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
				", active=" + active +
				", callNumber=" + callNumber +
				", profileList=" + profileList +
				", mainProfile=" + mainProfile +
				", targetProfile=" + targetProfile +
				", friendType=" + friendType +
				", status=" + status +
				", joinDate=" + joinDate +
				", wallpaper='" + wallpaper + '\'' +
				", wallType=" + wallType +
				", defaultWallNum=" + defaultWallNum +
				", changeCount=" + changeCount +
				", profileIndex=" + profileIndex +
				'}';
	}
}
