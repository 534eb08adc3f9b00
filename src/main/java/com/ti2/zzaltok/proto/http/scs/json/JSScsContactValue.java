/*
 * Contact record used both as a Gson-mapped value and as a request object. Through
 * ProtoDefine.IBaseReq it produces its own body via JSUtil.json2String and a fixed path from
 * json2URL. The two constructors set cid and type plus either a phone number and display name or
 * an iuid; every other field comes from JSON or setters. All fields are reference types, so an
 * absent key stays null. getChangeCount, getTargetProfile, getFriendType, getJoinDate and
 * getStatus turn null into 0, while the other getters pass null through.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSScsContactValue implements ProtoDefine.IBaseReq {
    @SerializedName("cid")
    public Integer cid;
    @SerializedName("type")
    public Integer type;
    @SerializedName("subs-type")
    public Integer subsType;
    @SerializedName("friend-type")
    public Integer friendType;
    @SerializedName("phone-number")
    public String phoneNumber;
    @SerializedName("iuid")
    public Long iuid;
    @SerializedName("display-name")
    public String displayName;
    @SerializedName("presence")
    public Integer presence;
    @SerializedName("vas-status")
    public Integer vasStatus;
    @SerializedName("profile-tag")
    public String profileTag;
    @SerializedName("profile")
    public JSProfileValue profile;
    @SerializedName("contact-iuid")
    public Long contactIuid;
    @SerializedName("status")
    public Integer status;
    @SerializedName("join-date")
    public Integer joinDate;
    /**
     * Unlike the hyphenated keys above, these two use underscores; the annotation value, not the
     * field name, is the JSON key.
     */
    @SerializedName("change_count")
    public Integer changeCount;
    @SerializedName("target_profile")
    public Integer targetProfile;

    /**
     * Builds a contact identified by phone number and display name, leaving iuid and all other
     * fields null. Because there is no no-argument constructor, Gson creates parsed instances
     * without running either constructor and fills only the keys present.
     */
    public JSScsContactValue(Integer cid, Integer type, String phoneNumber, String displayName) {
        super();
        this.cid = cid;
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
    }

    /**
     * Builds a contact identified by iuid; phoneNumber, displayName and every field other than cid
     * and type stay null.
     */
    public JSScsContactValue(Integer cid, Integer type, Long iuid) {
        super();
        this.cid = cid;
        this.type = type;
        this.iuid = iuid;
    }

    /**
     * An absent or null change_count returns 0, so callers can unbox without a null check, but an
     * explicit 0 and a missing value then look the same.
     */
    public Integer getChangeCount() {
        if (changeCount == null) {
            return new Integer(0);
        }
        return changeCount;
    }

    /**
     * Same null-to-0 rule as getChangeCount, applied to target_profile.
     */
    public Integer getTargetProfile() {
        if (targetProfile == null) {
            return new Integer(0);
        }
        return targetProfile;
    }

    public Integer getCid() {
        return cid;
    }

    public Long getContactIuid() {
        return contactIuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * intValue() is boxed back into an equal Integer, so the result is never null; a missing
     * friend-type reads as 0.
     */
    public Integer getFriendType() {
        if (friendType != null) {
            return friendType.intValue();
        }
        return 0;
    }

    public Long getIuid() {
        return iuid;
    }

    /**
     * A missing join-date reads as 0, so the result can be unboxed safely.
     */
    public Integer getJoinDate() {
        if (joinDate != null) {
            return joinDate.intValue();
        }
        return 0;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Unlike getStatus, this can return null when presence was absent, and unboxing that result
     * would throw NullPointerException.
     */
    public Integer getPresence() {
        return presence;
    }

    public JSProfileValue getProfile() {
        return profile;
    }

    public String getProfileTag() {
        return profileTag;
    }

    /**
     * Null-to-0 like getJoinDate; note that presence, subsType, type and vasStatus get no such
     * default.
     */
    public Integer getStatus() {
        if (status != null) {
            return status.intValue();
        }
        return 0;
    }

    public Integer getSubsType() {
        return subsType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getVasStatus() {
        return vasStatus;
    }

    /**
     * Hands serialisation of this whole object to JSUtil.json2String to form the request body.
     */
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    /**
     * Returns the same fixed path for every instance; the Context argument is not used.
     */
    @Override
    public String json2URL(Context context) {
        return "/scs/address-book/friend";
    }

    public void setChangeCount(Integer changeCount) {
        this.changeCount = changeCount;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setContactIuid(Long contactIuid) {
        this.contactIuid = contactIuid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFriendType(Integer friendType) {
        this.friendType = friendType;
    }

    public void setIuid(Long iuid) {
        this.iuid = iuid;
    }

    public void setJoinDate(Integer joinDate) {
        this.joinDate = joinDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPresence(Integer presence) {
        this.presence = presence;
    }

    public void setProfile(JSProfileValue profile) {
        this.profile = profile;
    }

    public void setProfileTag(String profileTag) {
        this.profileTag = profileTag;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubsType(Integer subsType) {
        this.subsType = subsType;
    }
    public void setTargetProfile(Integer targetProfile) {
        this.targetProfile = targetProfile;
    }
    public void setType(Integer type) {
        this.type = type;
    }

    public void setVasStatus(Integer vasStatus) {
        this.vasStatus = vasStatus;
    }

    /**
     * Prints the raw fields, so absent values show as null rather than the 0 some getters return,
     * and targetProfile is left out.
     */
    @Override
	public String toString() {
		return "JSScsContactValue{" +
				"cid=" + cid +
				", type=" + type +
				", subsType=" + subsType +
				", friendType=" + friendType +
				", phoneNumber='" + phoneNumber + '\'' +
				", iuid=" + iuid +
				", displayName='" + displayName + '\'' +
				", presence=" + presence +
				", vasStatus=" + vasStatus +
				", profileTag='" + profileTag + '\'' +
				", profile=" + profile +
				", contactIuid=" + contactIuid +
				", status=" + status +
				", joinDate=" + joinDate +
				", changeCount=" + changeCount +
				'}';
	}
}
