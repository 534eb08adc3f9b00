/*
 * Carries one room entry decoded by Gson from JSON, mapping snake_case keys such as "room_no",
 * "sid" or "nr_member" onto fields whose Java names differ from the keys. The accessors only read
 * and write those fields, and toString prints all eleven of them.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomScanValue {
	@SerializedName("room_no")
	public String chRoomNo;
	/**
	 * The int fields keep whatever number the JSON holds. A key absent from the JSON leaves the
	 * field at 0, so a real 0 cannot be told apart from a missing value.
	 */
	@SerializedName("occupied")
	public int chOccupied;
	/**
	 * A primitive long, so a missing "sid" decodes as 0 rather than null. The request and response
	 * classes elsewhere in this package use a boxed Long for the same key.
	 */
	@SerializedName("sid")
	public long chSID;
	/**
	 * The JSON key "text" lands in chTitle, so searching the code for a field named text will not
	 * find this value.
	 */
	@SerializedName("text")
	public String chTitle;
	@SerializedName("expose")
	public int chExpose;
	@SerializedName("password_required")
	public int chPasswdRequired;
	@SerializedName("notice")
	public String chNotice;
	@SerializedName("participated")
	public int chParticipated;
	@SerializedName("nr_member")
	public int chNrMember;
	/**
	 * Decoded as a nested object using JSRmsMember's own field mappings. It stays null when the
	 * "owner" key is missing.
	 */
	@SerializedName("owner")
	public JSRmsMember chOwner;
	/**
	 * Unlike the other fields, this one has no ch prefix, but it is mapped the same way from
	 * "room_type" and defaults to 0 when absent.
	 */
	@SerializedName("room_type")
	public int roomType;
	public int getChExpose() {
		return chExpose;
	}
	public String getChNotice() {
		return chNotice;
	}
	public int getChNrMember() {
		return chNrMember;
	}
	public int getChOccupied() {
		return chOccupied;
	}
	public JSRmsMember getChOwner() {
		return chOwner;
	}
	public int getChParticipated() {
		return chParticipated;
	}
	public int getChPasswdRequired() {
		return chPasswdRequired;
	}
	public String getChRoomNo() {
		return chRoomNo;
	}
	public long getChSID() {
		return chSID;
	}
	public String getChTitle() {
		return chTitle;
	}
	public int getRoomType() {
		return roomType;
	}
	public void setChExpose(int chExpose) {
		this.chExpose = chExpose;
	}
	public void setChNotice(String chNotice) {
		this.chNotice = chNotice;
	}
	public void setChNrMember(int chNrMember) {
		this.chNrMember = chNrMember;
	}
	public void setChOccupied(int chOccupied) {
		this.chOccupied = chOccupied;
	}
	public void setChOwner(JSRmsMember chOwner) {
		this.chOwner = chOwner;
	}
	public void setChParticipated(int chParticipated) {
		this.chParticipated = chParticipated;
	}
	public void setChPasswdRequired(int chPasswdRequired) {
		this.chPasswdRequired = chPasswdRequired;
	}
	public void setChRoomNo(String chRoomNo) {
		this.chRoomNo = chRoomNo;
	}
	public void setChSID(long chSID) {
		this.chSID = chSID;
	}
	public void setChTitle(String chTitle) {
		this.chTitle = chTitle;
	}
	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
	
	@Override
	public String toString() {
		return "JSRmsRoomScanValue{chRoomNo='" + chRoomNo + "', chOccupied=" + chOccupied + ", chSID=" + chSID
				+ ", chTitle='" + chTitle + "', chExpose=" + chExpose + ", chPasswdRequired=" + chPasswdRequired
				+ ", chNotice='" + chNotice + "', chParticipated=" + chParticipated + ", chNrMember=" + chNrMember
				+ ", chOwner=" + chOwner + ", roomType=" + roomType + "}";
	}
}
