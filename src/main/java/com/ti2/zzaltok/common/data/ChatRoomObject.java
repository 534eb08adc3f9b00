/*
 * Holds one chat room's state for the app: server data, local flags, UI counters, last message,
 * read position and call history. Rooms are filled from a room-list entry (the constructor), a
 * room-detail response (setChannelDetailValue), another room (setChannel) or individual setters.
 * memberList is built either with the local user first (setJSRmsMemberList) or as a mirror of the
 * detail members, and getMemberCount prefers its size over the stored count. Display names come
 * from getTitle and getOriginName, which each try a different chain of name fields. Two rooms are
 * equal when their sid matches, whatever their other fields hold.
 */
package com.ti2.zzaltok.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomListValue;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomObject {
    private static final String LOG_TAG = ChatRoomObject.class.getSimpleName();

    /**
     * Values for roomKind; of these, only KIND_INVITED is tested in this class (isInvited).
     */
    public static final int KIND_JOINED     = 0;
    public static final int KIND_OWNED   = 1;
    public static final int KIND_INVITED   = 2;

    /**
     * Room id; equals, hashCode and isVirtual depend on it alone.
     */
    private long sid = 0;
    private String number;
    private String title;
    private long createTime;
    /**
     * Server-reported count; getMemberCount returns it only while memberList is null or empty.
     */
    private int memberCount = 0;
    private int status;
    private int memberLimit;
    private int roomType = 1;
    private int expose = 0;
    private String notice;
    private int invited;
    private long invitedTime;
    private int connectNumber;
    private int localSubtype;
    private int localDeleted;
    private int banned;
    private int favorites;
    /**
     * Stays null until setJSRmsMemberList, setChannelDetailValue or setMemberList runs, and the
     * order of entries depends on which of them filled it.
     */
    private List<MemberObject> memberList;
    private int restrictDelete;
    private int released;
    /**
     * Filled lazily by getAnotherMember(long) and never cleared when memberList changes, so it can
     * go stale.
     */
    private MemberObject anotherMember;
    private String targetExtNumber;
    /**
     * Flag value changed only through RMS.ROOM_FLAG in addFlag/delFlag or set whole with
     * setRoomFlag; isClosed reads it.
     */
    private int roomFlag;
    private long opponent;
    private String name;
    private String description;
    private String modifiedName;
    private long lastTime;
    private int newMsgAlarm;
    private long pin;
    private long hidden;
    private int roomKind;
    /**
     * Owner's iuid, compared with the local user id in both isOwner methods; 0 when no owner has
     * been seen.
     */
    private long owner;
    // for UI control
    private int newMsgCount;
    private int failedMsgCount;
    private String lastMsgMember;
    private LastMessage lastMsg;
    // for Closed Room
    private int closedRoom;
    private long timeExpireValue;
    private long pSid;
    
    /**
     * A nonzero value is what makes isZZaltokGroup return true.
     */
    private long groupId;

    private String groupName;
    
    /**
     * thumbUrl, defaultImageNum and profileHolder are public, and isUpdated compares all three.
     */
    public String thumbUrl = null;
    public int defaultImageNum = 0;
    public String profileHolder = null;
    
    private long lastReadPosTime;
    private String lastReadPosId;
    private long lastReadPosLoadTime;

    //call history
    public long callHistoryId;
    public int callHistoryResult;
    public long callStartTime;
    public long callEndTime;
    private String owner_mdn;
    private String owner_name;
    
    public ChatRoomObject() {
    }

    /**
     * Maps a room-list entry; server time values are converted to milliseconds with
     * DateUtil.toFormatTimeMillis. Fields the list entry lacks, such as name, description,
     * memberList and roomFlag, keep their defaults.
     */
    public ChatRoomObject(JSRmsRoomListValue valueElement) {
        this.sid = valueElement.getRoomSID();
        this.number = valueElement.getRoomNo();
        this.title = valueElement.getRoomChannelName();
        this.createTime = DateUtil.toFormatTimeMillis(valueElement.getRoomCreateTime());
        this.memberCount = valueElement.getRoomNrMember();
        this.status = valueElement.getRoomStatus();
        this.memberLimit = valueElement.getRoomMemberLimit();
        this.roomType = valueElement.getRoomType();
        this.expose = valueElement.getRoomExpose();
        this.notice = valueElement.getRoomNotice();

        this.invited = valueElement.getRoomInvited();
        this.invitedTime = DateUtil.toFormatTimeMillis(valueElement.getRoomInvitedTime());

        this.connectNumber = valueElement.getRoomConnect_member();
        this.setBanned(valueElement.getRoomBanned());
        // The owner is optional in the list entry; without it this.owner stays 0, so isOwner is
        // false unless the local id is 0.
        JSUser owner = valueElement.getRoomOwner();
        if (owner != null) {
            this.owner = owner.getIuid();
        }
        this.released = valueElement.getReleased();
        this.restrictDelete = valueElement.getRestrictDelete();
    }

    /**
     * Placeholder room known only by its sid; the other assignments repeat the field defaults.
     */
    public ChatRoomObject(long roomSID) {
        this.sid = roomSID;
        this.memberCount = 0;
        this.roomType = 1;
        this.expose = 0;
    }

    /**
     * Null-aware inequality: two nulls count as equal and one null as different. For example ("a",
     * null) gives true, (null, null) false, and ("a", "a") false.
     */
    private boolean isUpdated(String inLhs, String inRhs) {
        if (inLhs == null && inRhs == null) return false;
        if (inLhs == null && inRhs != null) return true;
        if (inLhs != null && inRhs == null) return true;

        return !inLhs.equals(inRhs);
    }

    /**
     * RMS.ROOM_FLAG computes the new flag value from the current one, and it is stored back;
     * inFunc is passed on unchanged.
     */
    public void addFlag(int inSign, String inFunc) {
        this.roomFlag = RMS.ROOM_FLAG.addFlag(this.roomFlag, inSign, inFunc);
    }

    public void delFlag(int inSign, String inFunc) {
        this.roomFlag = RMS.ROOM_FLAG.delFlag(this.roomFlag, inSign, inFunc);
    }



    /**
     * Always replaces memberList with a new list: the local user taken from settings goes first,
     * followed by each server member in order. A null or empty input leaves only the local user.
     * With 2 server members the list has 3 entries, so getMemberCount returns 3.
     */
    public void setJSRmsMemberList(List<JSRmsMember> memberList) {
        Context context = PTTApp.getContext();
        ApiSettings settings = PTTSettings.getInstance(context);

        // 멤버 목록의 첫 항목으로 나의 정보를 넣는다.
        this.memberList = new ArrayList<>();
        this.memberList.add(new MemberObject(settings.getLocalId(), settings.getLocalName(), settings.getLocalE164()));

        if (memberList != null && memberList.size() > 0) {
            // Each entry is read through its JSUser accessors (iuid, name, E.164 number);
            // duplicates are not filtered, so a server list that includes the local user adds it
            // twice.
            for (JSUser member : memberList) {
                this.memberList.add(new MemberObject(member.getIuid(), member.getName(), member.getE164()));
            }
        }
    }

    /**
     * Returns the iuids of every member whose iuid differs from the local id, in list order. It
     * returns an empty list when memberList is null, and it also drops the local user when that
     * user appears more than once.
     */
    public ArrayList<Long> getContactIuidList() {
        Context context = PTTApp.getContext();
        ApiSettings settings = PTTSettings.getInstance(context);
        ArrayList<Long> arrayListIuid = new ArrayList<>();

        if (this.memberList != null) {
            for (MemberObject member : this.memberList) {
                if (member.getIuid() == settings.getLocalId()) {
                    continue;
                }

                arrayListIuid.add(member.getIuid());
            }
        }

        return arrayListIuid;
    }

    /**
     * Copies only the list-level fields from another room. name, description, memberList,
     * roomFlag, the UI counters and the call history here are left as they were.
     */
    public void setChannel(ChatRoomObject room) {
        this.sid = room.getSid();
        this.number = room.getNumber();
        this.title = room.getTitle();
        this.createTime = room.getCreateTime();
        this.memberCount = room.getMemberCount();
        this.status = room.getStatus();
        this.memberLimit = room.getMemberLimit();
        this.roomType = room.getRoomType();
        this.expose = room.getExpose();
        this.notice = room.getNotice();
        this.invited = room.getInvited();
        this.invitedTime = room.getInvitedTime();

        this.connectNumber = room.getConnectNumber();
        this.banned = room.getBanned();
        this.owner = room.getOwner();
        
    }

    /**
     * Overwrites the detail fields and rebuilds memberList from the detail members. The title
     * field is not touched, and description takes the detail text.
     */
    public void setChannelDetailValue(JSRmsRoomDetailValue detailValue) {
        this.sid = detailValue.getSid();
        this.number = detailValue.getRoomNo();
        this.description = detailValue.getText();
        this.createTime = DateUtil.toFormatTimeMillis(detailValue.getCreateTime());

        this.connectNumber = detailValue.getConnectMember();

        this.memberCount = detailValue.getMemberCount();
        this.status = detailValue.getStatus();
        this.memberLimit = detailValue.getMemberLimit();
        this.roomType = detailValue.getRoomType();
        this.expose = detailValue.getExpose();
        this.notice = detailValue.getNotice();

        // update memberList
        if (this.memberList == null) {
            this.memberList = new ArrayList<>();
        }
        // Clears the existing list object rather than replacing it, so a list handed in earlier
        // through setMemberList is emptied in the caller's hands too.
        this.memberList.clear();
        JSUser owner = null;
        if (detailValue.getMemberList() != null) {
            for (JSRmsMemberDetail member : detailValue.getMemberList()) {
                // Members built here carry this room's sid, which was assigned a few lines above;
                // moving the sid assignment below this loop would hand them the old sid.
                MemberObject memberObject = new MemberObject(this.sid, member);
                this.memberList.add(memberObject);

                // 방장은 따로 iuid를 받아서 처리한다.
                if ("owner".equals(member.getOwnerFlag())) {
                    owner = member;
                }
            }
        }

        // owner changes only when some member has the owner flag; if several do, the last one in
        // the list wins.
        if (owner != null) {
            this.owner = owner.getIuid();
        }
    }



    /**
     * Returns the same field as getNewMsgAlarm.
     */
    public int getAlarmValue() {
        return this.newMsgAlarm;
    }

    /**
     * Finds the first member whose iuid differs from the argument and caches it. Later calls
     * return the cached member even when they pass a different iuid or the list has changed. It
     * returns null if memberList is null or every member matches.
     */
    public MemberObject getAnotherMember(long iuid) {
        if( anotherMember == null ) {
            if (memberList != null) {
                for (MemberObject item : memberList) {
                    if (item.getIuid() != iuid) {
                        anotherMember = item;
                        break;
                    }
                }
            }
        }

        return anotherMember;
    }

    /**
     * Returns only the cached member and never searches the list.
     */
    public MemberObject getAnotherMember() {
        return anotherMember;
    }

    public int getBanned() {
        return banned;
    }

    public int getClosedRoom() {
        return closedRoom;
    }

    public int getConnectNumber() {
        return connectNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDefaultImageNum() {
        return defaultImageNum;
    }

    public String getDescription() {
        return description;
    }

    public int getExpose() {
        return expose;
    }

    public int getFailedMsgCount() {
        return this.failedMsgCount;
    }

    public int getFavorites() {
        return favorites;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getHidden() {
        return hidden;
    }

    public int getInvited() {
        return this.invited;
    }

    public long getInvitedTime() {
        return invitedTime;
    }

    public LastMessage getLastMsg() {
        return lastMsg;
    }

    public String getLastMsgMember() {
        return this.lastMsgMember;
    }

    public String getLastReadPosId() {
        return lastReadPosId;
    }

    public long getLastReadPosLoadTime() {
        return lastReadPosLoadTime;
    }

    public long getLastReadPosTime() {
        return lastReadPosTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getLocalDeleted() {
        return localDeleted;
    }

    public int getLocalSubtype() {
        return localSubtype;
    }

    /**
     * Example: memberCount is 5 from the server and the list holds 3 entries, so the result is 3;
     * with an empty list the result would be 5.
     */
    public int getMemberCount() {
        if( memberList != null && memberList.size() != 0 ) {
            return memberList.size(); // 내부적으로 처리된 멤버 리스트를 사용한다.
        }
        return this.memberCount;
    }

    public int getMemberLimit() {
        return this.memberLimit;
    }

    public List<MemberObject> getMemberList() {
        return this.memberList;
    }

    public String getModifiedName() {
        return this.modifiedName;
    }

    public String getName() {
        return name;
    }

    public int getNewMsgAlarm() {
        return this.newMsgAlarm;
    }

    public int getNewMsgCount() {
        return this.newMsgCount;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getNumber() {
        return number;
    }

    public long getOpponent() {
        return opponent;
    }

    /**
     * Falls back from description to name to the raw title field, skipping null or empty values;
     * the result can be null.
     */
    public String getOriginName() {
        if (!TextUtils.isEmpty(this.description)) return this.description;
        if (!TextUtils.isEmpty(this.name)) return this.name;

        return this.title;
    }

    public long getOwner() {
        return owner;
    }
    
    public String getOwnerMdn() {
        return owner_mdn;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public long getPSid() {
        return pSid;
    }

    public long getPin() {
        return pin;
    }

    public String getProfileHolder() {
        return profileHolder;
    }

    public int getReleased() {
        return released;
    }

    public int getRestrictDelete() {
        return restrictDelete;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public int getRoomKind() {
        return roomKind;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public long getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetExtNumber() {
        return targetExtNumber;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getTimeExpireValue() {
        return timeExpireValue;
    }

    /**
     * Chooses modifiedName, then groupName, then name; the title field set by the constructors and
     * setTitle is never used here. For example, modifiedName "" and groupName "G" give "G".
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(this.modifiedName)) return this.modifiedName;
        if (!TextUtils.isEmpty(this.groupName))    return this.groupName;
        return this.name;
    }

    public boolean isClosed() {
        return RMS.ROOM_FLAG.isClosed(this.roomFlag);
    }

    public boolean isInvited() {
        return this.roomKind == KIND_INVITED;
    }

    public boolean isMySelf() {
        return RMS.ROOM_TYPE.isMySelf(this.roomType);
    }

    /**
     * Any roomType that RMS.ROOM_TYPE does not treat as a group counts as 1:1, so is1To1 and
     * is1ToN always disagree.
     */
    public boolean is1To1() {
        return !RMS.ROOM_TYPE.isGroup(this.roomType);
    }

    public boolean is1ToN() {
        return RMS.ROOM_TYPE.isGroup(this.roomType);
    }

    /**
     * Same test as isOwner(), but reads the settings through the Context passed in.
     */
    public boolean isOwner(Context context) {
        return owner == PTTSettings.getInstance(context).getLocalId();
    }
    
    /**
     * Membership test against a fixed set of roomType codes; isTypeTELVideo works the same way
     * with its own codes.
     */
    public boolean isTypePTTVideo() {
        return this.roomType == 5 || this.roomType == 7 || this.roomType == 44 || this.roomType == 8;
    }

    public boolean isTypeTELVideo() {
        return this.roomType == 11 || this.roomType == 12;
    }

    public boolean isTypeServiceNotice() {
        return RMS.ROOM_TYPE.isServiceNotice(this.roomType);
    }

    public boolean isVirtual() {
        return PTTDefine.isVirtualSid(this.sid);
    }
    
    public boolean isZZaltokGroup() {
        return groupId != 0;
    }
    
    public void setAlarmValue(int inValue) {
        this.newMsgAlarm = inValue;
    }

    public void setAnotherMember(MemberObject anotherMember) {
        this.anotherMember = anotherMember;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public void setClosedRoom(int closedRoom) {
        this.closedRoom = closedRoom;
    }

    public void setConnectNumber(int connectNumber) {
        this.connectNumber = connectNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultImageNum(int defaultImageNum) {
        this.defaultImageNum = defaultImageNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpose(int expose) {
        this.expose = expose;
    }

    public void setFailedMsgCount(int failedMsgCount) {
        this.failedMsgCount = failedMsgCount;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHidden(long hidden) {
        this.hidden = hidden;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public void setInvitedTime(long invitedTime) {
        this.invitedTime = invitedTime;
    }
    public void setLastMsg(LastMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgMember(String inValue) {
        this.lastMsgMember = inValue;
    }
    public void setLastReadPosId(String lastReadPosId) {
        this.lastReadPosId = lastReadPosId;
    }

    public void setLastReadPosLoadTime(long lastReadPosLoadTime) {
        this.lastReadPosLoadTime = lastReadPosLoadTime;
    }
    
    public void setLastReadPosTime(long lastReadPosTime) {
        this.lastReadPosTime = lastReadPosTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setLocalDeleted(int localDeleted) {
        this.localDeleted = localDeleted;
    }

    public void setLocalSubtype(int localSubtype) {
        this.localSubtype = localSubtype;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setMemberList(List<MemberObject> memberList) {
        this.memberList = memberList;
    }

    public void setModifiedName(String modifiedName) {
        this.modifiedName = modifiedName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMsgAlarm(int newMsgAlarm) {
        this.newMsgAlarm = newMsgAlarm;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpponent(long opponent) {
        this.opponent = opponent;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }
    
    public void setOwnerMdn(String owner_mdn) {
        this.owner_mdn = owner_mdn;
    }

    public void setOwnerName(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setPSid(long pSid) {
        this.pSid = pSid;
    }

    public void setPin(long pin) {
        this.pin = pin;
    }

    public void setProfileHolder(String profileHolder) {
        this.profileHolder = profileHolder;
    }

    public void setReleased(int released) {
        this.released = released;
    }

    public void setRestrictDelete(int restrictDelete) {
        this.restrictDelete = restrictDelete;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public void setRoomKind(int roomKind) {
        this.roomKind = roomKind;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetExtNumber(String targetExtNumber) {
        this.targetExtNumber = targetExtNumber;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTimeExpireValue(long timeExpireValue) {
        this.timeExpireValue = timeExpireValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Uses the application context from PTTApp instead of one passed in.
     */
    public boolean isOwner() {
        return this.owner == PTTSettings.getInstance(PTTApp.getContext()).getLocalId();
    }
    
    /**
     * Returns true at the first difference among name, thumbUrl, profileHolder, member count and
     * defaultImageNum; all other fields are ignored, and a null argument gives false.
     */
    public boolean isUpdated(ChatRoomObject rhsRoomObject) {
        if (rhsRoomObject == null) return false;

        if (isUpdated(this.name, rhsRoomObject.getName())) return true;
        if (isUpdated(this.thumbUrl, rhsRoomObject.getThumbUrl())) return true;
        if (isUpdated(this.profileHolder, rhsRoomObject.getProfileHolder())) return true;
        // Compares this room's raw memberCount field with the other room's getMemberCount. If both
        // fields are 4 but the other room's list holds 3, the result is true.
        if (this.memberCount != rhsRoomObject.getMemberCount()) {
            return true;
        }
        if (this.defaultImageNum != rhsRoomObject.getDefaultImageNum()) {
            return true;
        }

        return false;
    }


    public void setCallHistoryId(long callHistoryId) {
        this.callHistoryId = callHistoryId;
    }

    public void setCallHistoryResult(int callHistoryResult) {
        this.callHistoryResult = callHistoryResult;
    }

    public long getCallHistoryId() {
        return callHistoryId;
    }

    public int getCallHistoryResult() {
        return callHistoryResult;
    }

    /**
     * Logs the old and new result with the target label before overwriting; callHistoryId itself
     * is unchanged.
     */
    public void updateCallHistoryResult(int callHistoryResult, String target) {
        Log.d(LOG_TAG, "updateCallHistoryResult() - f: " + target + ", callHistoryId: " + callHistoryId + ", result: " + this.callHistoryResult + " --> " + callHistoryResult);
        this.callHistoryResult = callHistoryResult;
    }

    public void setCallEndTime(long callEndTime) {
        this.callEndTime = callEndTime;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public long getCallEndTime() {
        return callEndTime;
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    /**
     * Dumps every field. memberList, anotherMember and lastMsg print through their own toString,
     * and title prints the raw field rather than getTitle.
     */
    @Override
    public String toString() {
        return "ChatRoomObject{" +
            "sid=" + sid +
            ", number='" + number + '\'' +
            ", title='" + title + '\'' +
            ", createTime=" + createTime +
            ", memberCount=" + memberCount +
            ", status=" + status +
            ", memberLimit=" + memberLimit +
            ", roomType=" + roomType +
            ", expose=" + expose +
            ", notice='" + notice + '\'' +
            ", invited=" + invited +
            ", invitedTime=" + invitedTime +
            ", connectNumber=" + connectNumber +
            ", localSubtype=" + localSubtype +
            ", localDeleted=" + localDeleted +
            ", banned=" + banned +
            ", favorites=" + favorites +
            ", memberList=" + memberList +
            ", restrictDelete=" + restrictDelete +
            ", released=" + released +
            ", anotherMember=" + anotherMember +
            ", targetExtNumber='" + targetExtNumber + '\'' +
            ", roomFlag=" + roomFlag +
            ", opponent=" + opponent +
            ", name='" + name + '\'' +
            ", description='" + description + '\'' +
            ", modifiedName='" + modifiedName + '\'' +
            ", lastTime=" + lastTime +
            ", newMsgAlarm=" + newMsgAlarm +
            ", pin=" + pin +
            ", hidden=" + hidden +
            ", roomKind=" + roomKind +
            ", owner=" + owner +
            ", newMsgCount=" + newMsgCount +
            ", failedMsgCount=" + failedMsgCount +
            ", lastMsgMember='" + lastMsgMember + '\'' +
            ", lastMsg=" + lastMsg +
            ", closedRoom=" + closedRoom +
            ", timeExpireValue=" + timeExpireValue +
            ", pSid=" + pSid +
            ", groupId=" + groupId +
            ", groupName='" + groupName + '\'' +
            ", thumbUrl='" + thumbUrl + '\'' +
            ", defaultImageNum=" + defaultImageNum +
            ", profileHolder='" + profileHolder + '\'' +
            ", lastReadPosTime=" + lastReadPosTime +
            ", lastReadPosId='" + lastReadPosId + '\'' +
            ", lastReadPosLoadTime=" + lastReadPosLoadTime +
            ", callHistoryId=" + callHistoryId +
            ", callHistoryResult=" + callHistoryResult +
            ", callStartTime=" + callStartTime +
            ", callEndTime=" + callEndTime +
            '}';
    }

    /**
     * Short form for logs: name next to the resolved getTitle, plus the image and last-message
     * fields.
     */
    public String toDebug() {
        return "ChatRoomObject{" +
            "sid=" + sid +
            ", name='" + name + '\'' +
            ", title='" + getTitle() + '\'' +
            ", defaultImageNum=" + defaultImageNum +
            ", thumbUrl='" + thumbUrl + '\'' +
            ", profileHolder='" + profileHolder +
            ", roomType=" + roomType +
            ", opponent=" + opponent +
            ", lastTime=" + lastTime +
            ", lastMsg=" + lastMsg +
            '}';
    }

    /**
     * Copies the list into a new array, which is empty when memberList is null, so callers can
     * iterate without a null check.
     */
    public MemberObject[] toMemberArray() {
        return (memberList != null ? memberList.toArray(new MemberObject[]{}) : new MemberObject[]{});
    }

    /**
     * Keeps, in order, only the members for which isWaitingToAccept is false.
     */
    public MemberObject[] toAcceptedMemberArray() {
        List<MemberObject> acceptedMemberList = new ArrayList<MemberObject>();

        for (MemberObject member : toMemberArray()) {
            if (!member.isWaitingToAccept()) {
                acceptedMemberList.add(member);
            }
        }

        return acceptedMemberList.toArray(new MemberObject[]{});
    }

    /**
     * Identity is the sid alone: two rooms with the same sid are equal even when every other field
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatRoomObject) {
            return ((ChatRoomObject) o).getSid() == this.sid;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit sid into 32 bits by XOR of its halves, which matches equals. For
        // example sid 0x100000002 gives 1 ^ 2 = 3.
        return (int) (sid ^ (sid >>> 32));
    }
}
