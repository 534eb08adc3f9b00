/*
 * Gson-mapped record for one group member: ids, phone number and name; owner, invite, banned,
 * state and accept-step flags as ints; request and accept times as Longs; and image fields. The
 * int fields read as 0 when their keys are absent, while the Long, Integer and String fields stay
 * null. getContentType is the only getter that transforms its field, mapping the stored int to one
 * of two event path strings. A no-argument constructor serves Gson, and a full constructor sets
 * all sixteen fields in declaration order.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsGroupMemberValue {

	/**
	 * The JSON key gid is read into groupId, so the Java name and the key differ here.
	 */
	@SerializedName("gid")
	public Long groupId;
	
	@SerializedName("iuid")
	public Long iuid;

	@SerializedName("phone_number")
	public String phoneNumber;

	@SerializedName("name")
	public String name;
	
	@SerializedName("owner_flag")
	public int ownerFlag;

	/**
	 * reqtime and acctime are boxed Longs, so absent times are null, unlike the int flags below,
	 * which default to 0.
	 */
	@SerializedName("reqtime")
	public Long reqTime;
	
	@SerializedName("acctime")
	public Long accTime;
		
	@SerializedName("invite")
	public int invite;
	
	@SerializedName("banned")
	public int banned;
	
	@SerializedName("member_state")
	public int memberState;
	
	@SerializedName("content_type")
	public int contentType;
	
	@SerializedName("accept_step")
	public int acceptStep;
	
	@SerializedName("default_image_num")
	public Integer defaultImageNum;
	
	@SerializedName("image")
	public String imageUrl;
	
	@SerializedName("thumbnail")
	public String thumbUrl;
	
	@SerializedName("pic_type")
	public Integer picType;

	public JSScsGroupMemberValue() {
	}

	public Long getAccTime() {
		return accTime;
	}

	public int getAcceptStep() {
		return acceptStep;
	}

	public int getBanned() {
		return banned;
	}

	/**
	 * Only contentType 1 maps to the accept path; every other value, including the 0 left by a
	 * missing key, maps to deny. For example, 1 gives "room/status/event/answer/accept" and 2
	 * gives "room/status/event/answer/deny". The getter returns a String while the setter takes an
	 * int, so the pair does not round-trip.
	 */
	public String getContentType() {
		if (contentType == 1) {
			// 초대수락
			return "room/status/event/answer/accept";
		}
		return "room/status/event/answer/deny";
	}

	public Integer getDefaultImageNum() {
		return defaultImageNum;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getImageUrl() {
		return imageUrl;
	}


	public int getInvite() {
		return invite;
	}

	public Long getIuid() {
		return iuid;
	}

	public int getMemberState() {
		return memberState;
	}

	public String getName() {
		return name;
	}

	public int getOwnerFlag() {
		return ownerFlag;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Integer getPicType() {
		return picType;
	}

	public Long getReqTime() {
		return reqTime;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setAccTime(Long accTime) {
		this.accTime = accTime;
	}

	public void setAcceptStep(int acceptStep) {
		this.acceptStep = acceptStep;
	}

	public void setBanned(int banned) {
		this.banned = banned;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setDefaultImageNum(Integer defaultImageNum) {
		this.defaultImageNum = defaultImageNum;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInvite(int invite) {
		this.invite = invite;
	}

	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}

	public void setMemberState(int memberState) {
		this.memberState = memberState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnerFlag(int ownerFlag) {
		this.ownerFlag = ownerFlag;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPicType(Integer picType) {
		this.picType = picType;
	}

	public void setReqTime(Long reqTime) {
		this.reqTime = reqTime;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Prints the raw contentType int, not the path string that getContentType returns.
	 */
	@Override
	public String toString() {
		return "JSScsGroupMemberValue{" +
				"groupId=" + groupId +
				", iuid=" + iuid +
				", phoneNumber='" + phoneNumber + '\'' +
				", name='" + name + '\'' +
				", ownerFlag=" + ownerFlag +
				", reqTime=" + reqTime +
				", accTime=" + accTime +
				", invite=" + invite +
				", banned=" + banned +
				", memberState=" + memberState +
				", contentType=" + contentType +
				", acceptStep=" + acceptStep +
				", defaultImageNum=" + defaultImageNum +
				", imageUrl='" + imageUrl + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", picType=" + picType +
				'}';
	}

	/**
	 * Copies every argument straight into its field without checks; the int parameters cannot be
	 * null, but the Long, Integer and String ones may be.
	 */
	public JSScsGroupMemberValue(Long groupId, Long iuid, String phoneNumber, String name, int ownerFlag,
								 Long reqTime, Long accTime, int invite, int banned, int memberState,
								 int contentType, int acceptStep, Integer defaultImageNum, String imageUrl,
								 String thumbUrl, Integer picType) {
		this.groupId = groupId;
		this.iuid = iuid;
		this.phoneNumber = phoneNumber;
		this.name = name;
		this.ownerFlag = ownerFlag;
		this.reqTime = reqTime;
		this.accTime = accTime;
		this.invite = invite;
		this.banned = banned;
		this.memberState = memberState;
		this.contentType = contentType;
		this.acceptStep = acceptStep;
		this.defaultImageNum = defaultImageNum;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
		this.picType = picType;
	}
}
