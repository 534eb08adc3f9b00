/*
 * Holds the server's answer about the caller's standing in a room and turns its numeric flags into
 * booleans. Gson fills the fields by their SerializedName keys, and the is methods compare them
 * against fixed values. A key missing from the response leaves its int at 0, so that check reads
 * false.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomJoinStatusRes {

	@SerializedName("content_type")
	public String ContentType;

	/**
	 * Primitive ints cannot be null, so an absent participated, status, invited, banned or
	 * accept_step reads as 0, the same as an explicit 0.
	 */
	@SerializedName("participated")
	public int participated;
	
	@SerializedName("status")
	public int Status;

	@SerializedName("invited")
	public int Invited;

	@SerializedName("owner_flaged")
	public String OwnerFlaged;
	
	@SerializedName("banned")
	public int Banned;
	
	@SerializedName("accept_step")
	public int AcceptStep;

	public int getAcceptStep() {
		return AcceptStep;
	}
	public int getBanned() {
		return Banned;
	}

	public String getContentType() {
		return ContentType;
	}

	public int getInvited() {
		return Invited;
	}

	// 본인이 오너인지 여부
	public String getOwnerFlaged() {
		return OwnerFlaged;
	}

	public int getParticipated() {
		return participated;
	}

	public int getStatus() {
		return Status;
	}

	public boolean isAccepted(){
		// Only exactly 1 counts: 1 gives true, while 0 or 2 give false.
		return (AcceptStep == 1);
	}

	public boolean isInvited(){
		return (Invited == 1);
	}

	public boolean isOwner(){
		// Calling equals on the literal keeps a null OwnerFlaged from throwing; null, or "Owner"
		// in another case, gives false.
		return ("owner".equals(OwnerFlaged));
	}
	public boolean isParticipated(){
		return (participated == 1);
	}

	public void setAcceptStep(int acceptStep) {
		AcceptStep = acceptStep;
	}
	public void setBanned(int banned) {
		Banned = banned;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public void setInvited(int invited) {
		Invited = invited;
	}
	public void setOwnerFlaged(String ownerFlaged) {
		OwnerFlaged = ownerFlaged;
	}
	public void setParticipated(int participated) {
		this.participated = participated;
	}
	public void setStatus(int status) {
		Status = status;
	}
	
	@Override
	public String toString() {
		return "JSRmsRoomJoinStatusRes [ContentType=" + ContentType + ", participated=" + participated + ", Status="
				+ Status + ", Invited=" + Invited + ", OwnerFlaged=" + OwnerFlaged + ", Banned=" + Banned
				+ ", AcceptStep=" + AcceptStep + "]";
	}
	
	
}
