/*
 * Gson-mapped response that holds an iuid, an auth key, several int flags, a profile tag and a
 * nested profile, on top of the status and code fields inherited from JSScsErrorRes. Each field is
 * public and also has a plain getter and setter. The @SerializedName values give the hyphenated
 * JSON keys, so renaming a Java field does not change the wire format.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSProfileValue;

public class JSScsAuthInfoRes extends JSScsErrorRes{
	/**
	 * iuid is a primitive long, and the three int fields below are primitives too, so an absent
	 * key leaves 0 after Gson parsing, not null.
	 */
	@SerializedName("iuid")
	public long iuid;
	@SerializedName("auth-key")
	public String authKey;
	@SerializedName("subs-type")
	public int subsType;
	@SerializedName("is-test")
	public int isTest;
	@SerializedName("presence")
	public int presence;
	@SerializedName("profile-tag")
	public String profileTag;
	@SerializedName("profile")
	public JSProfileValue profile;
	
	
	public String getAuthKey() {
		return authKey;
	}
	public int getIsTest() {
		return isTest;
	}
	public long getIuid() {
		return iuid;
	}
	public int getPresence() {
		return presence;
	}
	public JSProfileValue getProfile() {
		return profile;
	}
	public String getProfileTag() {
		return profileTag;
	}
	public int getSubsType() {
		return subsType;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public void setIsTest(int isTest) {
		this.isTest = isTest;
	}
	public void setIuid(long iuid) {
		this.iuid = iuid;
	}
	public void setPresence(int presence) {
		this.presence = presence;
	}
	public void setProfile(JSProfileValue profile) {
		this.profile = profile;
	}
	public void setProfileTag(String profileTag) {
		this.profileTag = profileTag;
	}
	public void setSubsType(int subsType) {
		this.subsType = subsType;
	}
	
	/**
	 * Prints only this class's fields; the inherited status and code are not included.
	 */
	@Override
	public String toString() {
		return "JSScsAuthInfoRes [iuid=" + iuid + ", authKey=" + authKey
				+ ", subsType=" + subsType + ", isTest=" + isTest
				+ ", presence=" + presence + ", profileTag=" + profileTag
				+ ", profile=" + profile + "]";
	}
}
