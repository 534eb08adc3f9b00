/*
 * Gson-mapped group record holding gid, name, creator and owner iuids, picture type, default image
 * number, and image and thumbnail URLs. All fields are reference types, so any absent JSON key
 * leaves null. Accessors store and return fields unchanged, with no null defaults. The no-argument
 * constructor serves Gson, and the eight-argument constructor sets every field in declaration
 * order; JSScsCreateGroupRes passes an instance of this type up to JSGroupValue.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsGroupValue {
	@SerializedName("gid")
	public Long gid;

	@SerializedName("group_name")
	public String groupName;

	@SerializedName("create_iuid")
	public Long createIuid;

	@SerializedName("owner_iuid")
	public Long ownerIuid;

	@SerializedName("pic_type")
	public Integer picType;

	@SerializedName("default_image_num")
	public Integer defaultImageNum;

	/**
	 * The JSON key image maps to imageUrl and thumbnail to thumbUrl, so the Java names do not
	 * match the keys.
	 */
	@SerializedName("image")
	public String imageUrl;

	@SerializedName("thumbnail")
	public String thumbUrl;

	public JSScsGroupValue() {
	}

	public Long getCreateIuid() {
		return createIuid;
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

	public Long getOwnerIuid() {
		return ownerIuid;
	}

	public Integer getPicType() {
		return picType;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setCreateIuid(Long createIuid) {
		this.createIuid = createIuid;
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

	public void setOwnerIuid(Long ownerIuid) {
		this.ownerIuid = ownerIuid;
	}

	public void setPicType(Integer picType) {
		this.picType = picType;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	@Override
	public String toString() {
		return "JSScsGroupValue{" +
				"gid=" + gid +
				", groupName='" + groupName + '\'' +
				", createIuid=" + createIuid +
				", ownerIuid=" + ownerIuid +
				", picType=" + picType +
				", defaultImageNum=" + defaultImageNum +
				", imageUrl='" + imageUrl + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				'}';
	}

	/**
	 * Copies all eight arguments as given without validation, so nulls are stored as null.
	 */
	public JSScsGroupValue(Long gid, String groupName, Long createIuid, Long ownerIuid, Integer picType,
						   Integer defaultImageNum, String imageUrl, String thumbUrl) {
		this.gid = gid;
		this.groupName = groupName;
		this.createIuid = createIuid;
		this.ownerIuid = ownerIuid;
		this.picType = picType;
		this.defaultImageNum = defaultImageNum;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
	}
}
