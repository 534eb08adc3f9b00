/*
 * Response extending JSGroupValue with an iuid, gid, owner iuid, default image number, group name,
 * image and thumbnail URLs and a picture type, each with a getter and setter. The member list
 * itself lives in JSGroupValue, and the two member-list overrides here only forward to it. The
 * no-argument constructor lets Gson build an empty instance and fill fields by their JSON keys.
 * The ten-argument constructor passes a JSScsGroupValue and a member list up to JSGroupValue
 * before setting the local fields.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSGroupValue;

import java.util.List;

public class JSScsCreateGroupRes extends JSGroupValue {

	@SerializedName("iuid")
	public Long iuid;

	@SerializedName("gid")
	public Long gid;

	@SerializedName("owner_iuid")
	public Long ownerIuid;

	@SerializedName("default_image_num")
	public Integer defaultImageNum;

	@SerializedName("group_name")
	public String groupName;

	/**
	 * The JSON key image maps to imageUrl and thumbnail to thumbUrl; the annotation, not the field
	 * name, fixes the key.
	 */
	@SerializedName("image")
	public String imageUrl;

	@SerializedName("thumbnail")
	public String thumbUrl;

	@SerializedName("pic_type")
	public Integer picType;

	public JSScsCreateGroupRes() {
	}

	public Integer getDefaultImageNum() {
		return defaultImageNum;
	}

	public Long getGid() {
		return gid;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getIuid() {
		return iuid;
	}

	/**
	 * Forwards unchanged to JSGroupValue, so the list is stored in and read from the superclass.
	 */
	@Override
	public List<JSScsGroupMemberValue> getMemberList() {
		return super.getMemberList();
	}

	public Long getOwnerIuid() {
		return ownerIuid;
	}

	public Integer getPicType() {
		return picType;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setDefaultImageNum(Integer defaultImageNum) {
		this.defaultImageNum = defaultImageNum;
	}

	public void setGid(Long gid) {
		this.gid = gid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}

	/**
	 * Same forwarding as getMemberList; the list is kept by JSGroupValue.
	 */
	@Override
	public void setMemberList(List<JSScsGroupMemberValue> memberList) {
		super.setMemberList(memberList);
	}

	public void setOwnerIuid(Long ownerIuid) {
		this.ownerIuid = ownerIuid;
	}

	public void setPicType(Integer picType) {
		this.picType = picType;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * picType is printed inside quotes even though it is an Integer, and memberList is read
	 * directly from the inherited field.
	 */
	@Override
	public String toString() {
		return "JSScsCreateGroupRes{" +
				"iuid=" + iuid +
				", gid=" + gid +
				", ownerIuid=" + ownerIuid +
				", defaultImageNum=" + defaultImageNum +
				", groupName='" + groupName + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", picType='" + picType + '\'' +
				", memberList=" + memberList
				+ '}';
	}

	/**
	 * Java requires the JSGroupValue constructor to run first, so it receives group and
	 * memberList; the eight remaining arguments are then copied without checks, keeping any nulls
	 * as given.
	 */
	public JSScsCreateGroupRes(JSScsGroupValue group,
							   List<JSScsGroupMemberValue> memberList,
							   Long iuid,
							   Long gid,
							   Long ownerIuid,
							   Integer defaultImageNum,
							   String groupName,
							   String imageUrl,
							   String thumbUrl,
							   Integer picType) {
		super(group, memberList);
		this.iuid = iuid;
		this.gid = gid;
		this.ownerIuid = ownerIuid;
		this.defaultImageNum = defaultImageNum;
		this.groupName = groupName;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
		this.picType = picType;
	}
}
