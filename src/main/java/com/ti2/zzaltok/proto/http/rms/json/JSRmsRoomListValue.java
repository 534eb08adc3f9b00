/*
 * Models one room entry as the server returns it. Gson maps each SerializedName key onto a field
 * that often has a different Java name, such as text onto roomChannelName and password_required
 * onto roompasswdSet. The getters and setters read and write the fields without checks or
 * conversion, and toString prints every field. Numeric values are primitive, so a key missing from
 * the JSON leaves 0, which cannot be told apart from a 0 the server sent. Time values stay as the
 * server's strings and are not parsed here.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomListValue {

	/**
	 * Primitive long, so an entry without sid reads as 0 rather than null.
	 */
	@SerializedName("sid")
	public long roomSID;
	@SerializedName("room_no")
	public String roomNo;

	/**
	 * The JSON key is text, but getters and setters use the name roomChannelName.
	 */
	@SerializedName("text")
	public String roomChannelName;

	/**
	 * The create, change, start and stop times are kept as raw strings; no format is fixed here,
	 * so comparing or sorting them needs parsing by the caller.
	 */
	@SerializedName("create_time")
	public String roomCreateTime;

	@SerializedName("change_time")
	public String roomChangeTime;

	@SerializedName("start_time")
	public String roomStartTime;

	@SerializedName("stop_time")
	public String roomStopTime;

	/**
	 * nr_member and connect_member are separate keys with separate fields, and nothing here keeps
	 * them consistent with each other or with member_limit.
	 */
	@SerializedName("nr_member")
	public int roomNrMember;

	@SerializedName("status")
	public int roomStatus;

	@SerializedName("member_limit")
	public int roomMemberLimit;

	@SerializedName("room_type")
	public int roomType;

	@SerializedName("expose")
	public int roomExpose;

	/**
	 * password and password_required are read independently: roompasswdSet takes the int from
	 * password_required, and roomPasswd can still be null when that int is non-zero.
	 */
	@SerializedName("password")
	public String roomPasswd;

	@SerializedName("password_required")
	public int roompasswdSet;

	@SerializedName("notice")
	public String roomNotice;

	/**
	 * owner and inviter are nested JSRmsMember objects that stay null when their keys are absent.
	 */
	@SerializedName("owner")
	public JSRmsMember roomOwner;

	@SerializedName("invited")
	public int roomInvited;

	@SerializedName("invited_time")
	public String roomInvitedTime;

	@SerializedName("inviter")
	public JSRmsMember roomInviter;

	@SerializedName("connect_member")
	public int roomConnect_member;

	@SerializedName("last_floor_time")
	public String roomLast_floor_time;

	@SerializedName("banned")
	public int roomBanned;

	@SerializedName("thumbnail_url")
	public String roomThumbUrl;

	@SerializedName("image_url")
	public String roomImageUrl;

	@SerializedName("description")
	public String roomDesc;

	/**
	 * A missing color_type leaves 0, the same as a sent 0.
	 */
	@SerializedName("color_type")
	public int roomColorType;

	@SerializedName("tags")
	public String roomTags;

	@SerializedName("intro_voice_url")
	public String introVoiceUrl;

	@SerializedName("restrict_delete")
	public int restrictDelete;

	@SerializedName("released")
	public int released;

	/**
	 * Read from the all-lowercase key hostkey; a response using any other spelling leaves this
	 * null.
	 */
	@SerializedName("hostkey")
	public String hostKey;

	public String getHostKey() { return hostKey; }

	public String getIntroVoiceUrl() {
		return introVoiceUrl;
	}

	public int getReleased() { return released; }

	public int getRestrictDelete() { return restrictDelete; }

	public int getRoomBanned() {
		return roomBanned;
	}

	public String getRoomChangeTime() {
		return roomChangeTime;
	}

	public String getRoomChannelName() {
		return roomChannelName;
	}

	public int getRoomColorType() {
		return roomColorType;
	}

	public int getRoomConnect_member() {
		return roomConnect_member;
	}

	public String getRoomCreateTime() {
		return roomCreateTime;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public int getRoomExpose() {
		return roomExpose;
	}

	public String getRoomImageUrl() {
		return roomImageUrl;
	}

	public int getRoomInvited() {
		return roomInvited;
	}

	public String getRoomInvitedTime() {
		return roomInvitedTime;
	}

	public JSRmsMember getRoomInviter() {
		return roomInviter;
	}

	public String getRoomLast_floor_time() {
		return roomLast_floor_time;
	}

	public int getRoomMemberLimit() {
		return roomMemberLimit;
	}
	public String getRoomNo() {
		return roomNo;
	}

	public String getRoomNotice() {
		return roomNotice;
	}

	public int getRoomNrMember() {
		return roomNrMember;
	}

	public JSRmsMember getRoomOwner() {
		return roomOwner;
	}

	public String getRoomPasswd() {
		return roomPasswd;
	}

	public long getRoomSID() {
		return roomSID;
	}

	public String getRoomStartTime() {
		return roomStartTime;
	}

	public int getRoomStatus() {
		return roomStatus;
	}

	public String getRoomStopTime() {
		return roomStopTime;
	}

	public String getRoomTags() {
		return roomTags;
	}

	public String getRoomThumbUrl() {
		return roomThumbUrl;
	}

	public int getRoomType() {
		return roomType;
	}

	/**
	 * Returns the raw password_required int; unlike JSRmsRoomJoinStatusRes, this class has no
	 * boolean helper, so callers choose which values mean set.
	 */
	public int getRoompasswdSet() {
		return roompasswdSet;
	}

	public void setHostKey(String hostKey) { this.hostKey = hostKey; }

	public void setIntroVoiceUrl(String introVoiceUrl) {
		this.introVoiceUrl = introVoiceUrl;
	}

	public void setReleased(int released) { this.released = released; }

	public void setRestrictDelete(int restrictDelete) { this.restrictDelete = restrictDelete; }

	public void setRoomBanned(int roomBanned) {
		this.roomBanned = roomBanned;
	}

	public void setRoomChangeTime(String roomChangeTime) {
		this.roomChangeTime = roomChangeTime;
	}

	public void setRoomChannelName(String roomChannelName) {
		this.roomChannelName = roomChannelName;
	}

	public void setRoomColorType(int roomColorType) {
		this.roomColorType = roomColorType;
	}

	public void setRoomConnect_member(int roomConnect_member) {
		this.roomConnect_member = roomConnect_member;
	}

	public void setRoomCreateTime(String roomCreateTime) {
		this.roomCreateTime = roomCreateTime;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public void setRoomExpose(int roomExpose) {
		this.roomExpose = roomExpose;
	}

	public void setRoomImageUrl(String roomImageUrl) {
		this.roomImageUrl = roomImageUrl;
	}

	public void setRoomInvited(int roomInvited) {
		this.roomInvited = roomInvited;
	}

	public void setRoomInvitedTime(String roomInvitedTime) {
		this.roomInvitedTime = roomInvitedTime;
	}

	public void setRoomInviter(JSRmsMember roomInviter) {
		this.roomInviter = roomInviter;
	}

	public void setRoomLast_floor_time(String roomLast_floor_time) {
		this.roomLast_floor_time = roomLast_floor_time;
	}

	public void setRoomMemberLimit(int roomMemberLimit) {
		this.roomMemberLimit = roomMemberLimit;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setRoomNotice(String roomNotice) {
		this.roomNotice = roomNotice;
	}

	public void setRoomNrMember(int roomNrMember) {
		this.roomNrMember = roomNrMember;
	}

	public void setRoomOwner(JSRmsMember roomOwner) {
		this.roomOwner = roomOwner;
	}

	public void setRoomPasswd(String roomPasswd) {
		this.roomPasswd = roomPasswd;
	}

	public void setRoomSID(long roomSID) {
		this.roomSID = roomSID;
	}

	public void setRoomStartTime(String roomStartTime) {
		this.roomStartTime = roomStartTime;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	public void setRoomStopTime(String roomStopTime) {
		this.roomStopTime = roomStopTime;
	}

	public void setRoomTags(String roomTags) {
		this.roomTags = roomTags;
	}

	public void setRoomThumbUrl(String roomThumbUrl) {
		this.roomThumbUrl = roomThumbUrl;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setRoompasswdSet(int roompasswdSet) {
		this.roompasswdSet = roompasswdSet;
	}

	@Override
	public String toString() {
		// Lists every field and quotes the strings; a null string prints as 'null' in quotes, and
		// a null member prints as bare null.
		return "JSRmsRoomListValue{" +
				"roomSID=" + roomSID +
				", roomNo='" + roomNo + '\'' +
				", roomChannelName='" + roomChannelName + '\'' +
				", roomCreateTime='" + roomCreateTime + '\'' +
				", roomChangeTime='" + roomChangeTime + '\'' +
				", roomStartTime='" + roomStartTime + '\'' +
				", roomStopTime='" + roomStopTime + '\'' +
				", roomNrMember=" + roomNrMember +
				", roomStatus=" + roomStatus +
				", roomMemberLimit=" + roomMemberLimit +
				", roomType=" + roomType +
				", roomExpose=" + roomExpose +
				", roomPasswd='" + roomPasswd + '\'' +
				", roompasswdSet=" + roompasswdSet +
				", roomNotice='" + roomNotice + '\'' +
				", roomOwner=" + roomOwner +
				", roomInvited=" + roomInvited +
				", roomInvitedTime='" + roomInvitedTime + '\'' +
				", roomInviter=" + roomInviter +
				", roomConnect_member=" + roomConnect_member +
				", roomLast_floor_time='" + roomLast_floor_time + '\'' +
				", roomBanned=" + roomBanned +
				", roomThumbUrl='" + roomThumbUrl + '\'' +
				", roomImageUrl='" + roomImageUrl + '\'' +
				", roomDesc='" + roomDesc + '\'' +
				", roomColorType=" + roomColorType +
				", roomTags='" + roomTags + '\'' +
				", introVoiceUrl='" + introVoiceUrl + '\'' +
				", restrictDelete=" + restrictDelete +
				", released=" + released +
				", hostKey='" + hostKey + '\'' +
				'}';
	}
}
