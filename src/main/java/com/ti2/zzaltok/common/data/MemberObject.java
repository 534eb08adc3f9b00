/*
 * Extends the base user record (iuid, name, e164) with one member's state inside a session:
 * ownership, join and invite times, block and ban flags, presence status, accept step, images and
 * capabilities. Constructors build it from bare identifiers, another user, a ContactObject or a
 * JSRmsMemberDetail; the last converts string times and 0/1 integer flags. isEnter, isOnline,
 * isWaitingToAccept and isOwner are computed from status, ownerFlag, invited and acceptStep rather
 * than stored, so changing those fields changes the answers. copyMember refreshes membership state
 * from another instance.
 */
package com.ti2.zzaltok.common.data;

import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberDetail;

public class MemberObject extends JSUser {

    private long sid;
    private String statusMessage;
    private int ownerFlag;
    private long joinTime;
    private int joined;
    private long invitedTime;
    private boolean blocked;
    private boolean banned;
    private int status;
    private int acceptStep;
    private boolean invited;
    private String imageUrl = null;
    private String thumbUrl = null;
    private int defaultImageNum;
    private int beepId;
    private int subsType;
    private int exitYN;

    private String contactName;
    private boolean disallowCapture;

    private long lastChatTime;

    private String supportedVideoCodec;

    /**
     * Starts with iuid 0, empty name and e164, and status 2, which isOnline treats as not online.
     */
    public MemberObject() {
        super(0, "", "");
        this.status = 2;
    }

    /**
     * Copies membership state only. The inherited iuid, name and e164, plus joined, invitedTime,
     * contactName and lastChatTime, keep this object's own values. A null member throws
     * NullPointerException on the first getter call.
     */
    public void copyMember(MemberObject member) {
        this.sid = member.getSid();
        this.statusMessage = member.getStatusMessage();
        this.ownerFlag = member.getOwnerFlag();
        this.joinTime = member.getJoinTime();
        this.blocked = member.isBlocked();
        this.banned = member.isBanned();
        this.status = member.getStatus();
        this.acceptStep = member.getAcceptStep();
        this.invited = member.isInvited();
        this.imageUrl = member.getImageUrl();
        this.thumbUrl = member.getThumbUrl();
        this.defaultImageNum = member.getDefaultImageNum();
        this.beepId = member.getBeepId();
        this.subsType = member.getSubsType();
        this.exitYN = member.getExitYN();
        this.disallowCapture = member.isDisallowCapture();
        this.supportedVideoCodec = member.getSupportedVideoCodec();
    }

    public int getAcceptStep() {
        return acceptStep;
    }

    public int getBeepId() {
        return beepId;
    }

    public String getContactName() {
        return contactName;
    }

    public int getDefaultImageNum() {
        return defaultImageNum;
    }

    public int getExitYN() {
        return exitYN;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getInvitedTime() {
        return invitedTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getJoined() {
        return joined;
    }

    /**
     * Returns the inherited name and ignores contactName, unlike getUserName.
     */
    public String getNickName() {
        return this.name;
    }

    public int getOwnerFlag() {
        return ownerFlag;
    }

    public long getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getSubsType() {
        return subsType;
    }

    public String getSupportedVideoCodec() {
        return supportedVideoCodec;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to the inherited name.
     * Example: contactName null and name "Alpha" returns "Alpha"; contactName "Beta" returns
     * "Beta" whatever the name is.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(this.contactName) == false) {
            return this.contactName;
        } else {
            return this.name;
        }
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isDisallowCapture() {
        return disallowCapture;
    }

    /**
     * Only status 1 counts as entered, while isOnline also accepts 3, so a member with status 3 is
     * online but not entered.
     */
    public boolean isEnter() {
        return (this.status == 1);
    }

    public boolean isInvited() {
        return invited;
    }

    public boolean isOnline() {
        return (this.status == 1
                || this.status == 3);
    }

    public boolean isOwner() {
        return (this.ownerFlag == 1);
    }

    /**
     * True only for a member who is invited, not online and at acceptStep 0. Example: status 2,
     * invited true, acceptStep 0 gives true. Raising acceptStep to 1, or setting status to 3,
     * gives false.
     */
    public boolean isWaitingToAccept() {
        return ( isOnline() == false && this.invited == true && this.acceptStep == 0 );
    }

    public void setAcceptStep(int acceptStep) {
        this.acceptStep = acceptStep;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setBeepId(int beepId) {
        this.beepId = beepId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setDefaultImageNum(Integer imageNum) {
        this.defaultImageNum = imageNum;
    }

    public void setDisallowCapture(boolean disallowCapture) {
        this.disallowCapture = disallowCapture;
    }

    public void setExitYN(int exitYN) {
        this.exitYN = exitYN;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public void setInvitedTime(long invitedTime) {
        this.invitedTime = invitedTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public void setOwnerFlag(int ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public void setSupportedVideoCodec(String supportedVideoCodec) {
        this.supportedVideoCodec = supportedVideoCodec;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Shorter than toString. It adds the inherited iuid and name and the computed waitingToAccept
     * flag, none of which toString prints.
     */
    @Override
    public String toDebug() {
        return "{" +
                "sid=" + sid +
                ", iuid='" + iuid + '\'' +
                ", name='" + name + '\'' +
                ", contactName='" + contactName + '\'' +
                ", ownerFlag=" + ownerFlag +
                ", status=" + status +
                ", acceptStep=" + acceptStep +
                ", invited=" + invited +
                ", waitingToAccept=" + isWaitingToAccept() +
                ", invitedTime=" + invitedTime
                + ", supportedVideoCodec=" + supportedVideoCodec +
                '}' + " ";
    }

    @Override
    public String toString() {
        return "MemberObject{" +
                "sid=" + sid +
                ", statusMessage='" + statusMessage + '\'' +
                ", ownerFlag=" + ownerFlag +
                ", joinTime=" + joinTime +
                ", joined=" + joined +
                ", invitedTime=" + invitedTime +
                ", blocked=" + blocked +
                ", banned=" + banned +
                ", status=" + status +
                ", acceptStep=" + acceptStep +
                ", invited=" + invited +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", defaultImageNum=" + defaultImageNum +
                ", beepId=" + beepId +
                ", subsType=" + subsType +
                ", exitYN=" + exitYN +
                ", contactName='" + contactName + '\'' +
                ", disallowCapture=" + disallowCapture +
                ", lastChatTime=" + lastChatTime +
                ", supportedVideoCodec='" + supportedVideoCodec + '\'' +
                '}';
    }

    public MemberObject(long iuid, String name, String e164) {
        super(iuid, name, e164);
        this.status = 2;
    }

    public MemberObject(long iuid, String name, String e164, String bssId) {
        super(iuid, name, e164, bssId);
        this.status = 2;
    }

    /**
     * Unlike the no-argument and iuid-based constructors, this one and the next two leave status
     * at 0. isOnline and isEnter are then false until setStatus is called.
     */
    public MemberObject(JSUser member) {
        super(member.getIuid(), member.getName(), member.getE164());
    }

    public MemberObject(long sid, JSUser user) {
        super(user.getIuid(), user.getName(), user.getE164());
        this.sid = sid;
    }

    /**
     * Besides the identifiers and sid, takes the contact's default image number and its image and
     * thumbnail URLs. Other membership fields keep their defaults.
     */
    public MemberObject(long sid, ContactObject contact) {
        super(contact.getIuid(), contact.getName(), contact.getE164());
        this.sid = sid;
        this.defaultImageNum = contact.getDefaultImageNum();
        this.imageUrl = contact.getImageUrl();
        this.thumbUrl = contact.getThumbUrl();
    }

    /**
     * Maps a server detail record field by field, converting its strings and integer flags into
     * this object's types.
     */
    public MemberObject(long sid, JSRmsMemberDetail member) {
        super();

        this.sid = sid;
        this.iuid = member.getIuid();
        this.e164 = member.getE164();
        this.name = member.getName();
        this.bssId = member.getBssId();
        this.statusMessage = member.getStatusMessage();

        // A null owner-flag string gives 3; a present one is translated through
        // RMS.MEMBER_TYPE.valueOf.
        String strOwerFlag = member.getOwnerFlag();
        if (strOwerFlag != null) {
            this.ownerFlag = RMS.MEMBER_TYPE.valueOf(strOwerFlag);
        } else {
            this.ownerFlag = 3;
        }

        // Times are parsed as 14-digit yyyyMMddHHmmss strings into milliseconds, and null or empty
        // strings leave the time at 0. Both parses share one try block, so a failed joinTime parse
        // skips invitedTime and leaves both at 0. A failed invitedTime parse keeps the joinTime
        // already set. Either way construction continues after the stack trace is printed.
        try {
            if (member.getJoinTime() != null && member.getJoinTime().length() > 0) {
                this.joinTime = DateUtil.toFormatTimeMillis(member.getJoinTime(), "yyyyMMddHHmmss");
            }

            if (member.getInvitedTime() != null && member.getInvitedTime().length() > 0) {
                this.invitedTime = DateUtil.toFormatTimeMillis(member.getInvitedTime(), "yyyyMMddHHmmss");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Integer flags become true only when exactly 1, so 0, 2 or any other value gives false.
        // The same rule applies to invited and disallowCapture below.
        this.blocked = (member.getBlocked() == 1);
        this.banned = (member.getBanned() == 1);
        this.status = member.getStatus();
        this.acceptStep = member.getAcceptStep();

        // A null default image number becomes 0 instead of failing on unboxing.
        if (member.getDefaultImgNum() == null) {
            this.defaultImageNum = 0;
        } else {
            this.defaultImageNum = member.getDefaultImgNum();
        }
        this.imageUrl = member.getImageUrl();
        this.thumbUrl = member.getThumbUrl();

        this.invited = (member.getInvited() == 1);
        this.beepId = member.getBeepId();
        this.subsType = member.getSubsType();
        this.disallowCapture = (member.getDisallowCapture() == 1);

        this.supportedVideoCodec = member.getSupportedVideoCodec();

        this.joined = member.getJoined();
    }


}
