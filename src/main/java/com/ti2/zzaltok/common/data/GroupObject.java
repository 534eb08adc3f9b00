/*
 * Holds one group's identifiers, display text, image choice, ownership and creation data, and an
 * optional member list, as a plain record whose fields are public and also reachable through
 * getters and setters. The member list is the only private field, and it stays null until
 * setGroupMemberList is called, so getGroupMemberList and toString report null before then.
 * changeTypeToGroup stands apart from the rest. It turns contact records into GroupMemberObject
 * entries and returns them without touching this object's state.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

public class GroupObject extends Object {

    public long gId;
    public long sId;

    public String groupName;
    public String groupMessage;
    public int memberCount;

    /**
     * Image fields start as picType 0, no thumbnail or image URL, and defaultImgNum 0, until
     * setters or direct field writes replace them.
     */
    public int picType = 0;
    public String thumbnail = null;
    public String image = null;
    public int defaultImgNum = 0;

    public long ownerIuid;
    public long createIuid;
    public long createDate;
    public long groupCreateTime;
    public boolean groupChecked = false;
    public int favorites = 0;
    public int status;

    /**
     * Null until setGroupMemberList stores a list. The setter keeps the caller's list reference,
     * so later changes made to that list elsewhere are visible through getGroupMemberList.
     */
    private List<GroupMemberObject> groupMemberList;

    // member List type change ( ContactObject type --> GroupMemberObject type)
    public List<GroupMemberObject> changeTypeToGroup(long myIuid, List<ContactObject> contactsList, boolean isIncludeMe) {
        // The whole input list is logged before any conversion, so a null contactsList throws
        // NullPointerException here.
        Log.d("GroupObject", "changeTypeToGroup - " + contactsList.toString());
        // A fresh list is built and returned, and the groupMemberList field is left as it was.
        // Callers that want the result kept on this object must pass it to setGroupMemberList.
        List<GroupMemberObject> groupMemberList = new ArrayList<GroupMemberObject>();
        // An empty input skips the loop and yields an empty, non-null list.
        if (contactsList.size() != 0) {
            for (ContactObject member : contactsList) {
                // Only the entry whose iuid equals myIuid is filtered: it is kept when isIncludeMe
                // is true and dropped otherwise. Example: contacts with iuids 5, 7, 9 and myIuid 7
                // give members 5, 9 without me, or 5, 7, 9 with me, in input order. Duplicate
                // contacts are not merged.
                if (member.getIuid() == myIuid) {
                    if (isIncludeMe) {
                        Log.d("GroupObject", "myMember - " + member);
                        GroupMemberObject groupMember = new GroupMemberObject();
                        // Each member takes only the iuid, the contact's user name and the e164
                        // number from the contact; any other GroupMemberObject fields keep their
                        // defaults.
                        groupMember.setIuid(member.getIuid());
                        groupMember.setName(member.getUserName());
                        groupMember.setE164(member.getE164());
                        groupMemberList.add(groupMember);
                    }
                } else {
                    Log.d("GroupObject", "myMember - " + member);
                    GroupMemberObject groupMember = new GroupMemberObject();
                    groupMember.setIuid(member.getIuid());
                    groupMember.setName(member.getUserName());
                    groupMember.setE164(member.getE164());
                    groupMemberList.add(groupMember);
                }
            }
        }

        return groupMemberList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getCreateIuid() {
        return createIuid;
    }

    public int getDefaultImgNum() {
        return defaultImgNum;
    }

    public int getFavorites() {
        return favorites;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }

    public List<GroupMemberObject> getGroupMemberList() {
        return groupMemberList;
    }

    public String getGroupMessage() {
        return groupMessage;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImage() {
        return image;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getOwnerIuid() {
        return ownerIuid;
    }

    public int getPicType() {
        return picType;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getgId() {
        return gId;
    }

    public long getsId() {
        return sId;
    }

    public boolean isGroupChecked() {
        return groupChecked;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateIuid(long createIuid) {
        this.createIuid = createIuid;
    }

    public void setDefaultImgNum(int defaultImgNum) {
        this.defaultImgNum = defaultImgNum;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setGroupChecked(boolean groupChecked) {
        this.groupChecked = groupChecked;
    }

    public void setGroupCreateTime(long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public void setGroupMemberList(List<GroupMemberObject> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public void setGroupMessage(String groupMessage) {
        this.groupMessage = groupMessage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setOwnerIuid(long ownerIuid) {
        this.ownerIuid = ownerIuid;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setgId(long gId) {
        this.gId = gId;
    }

    public void setsId(long sId) {
        this.sId = sId;
    }

    @Override
    public String toString() {
        // Includes the member list, so the output grows with each GroupMemberObject's own toString
        // text, or shows null when no list was set.
        return "GroupObject{" +
                "gId=" + gId +
                "sId=" + sId +
                ", groupName='" + groupName + '\'' +
                ", groupMessage='" + groupMessage + '\'' +
                ", memberCount=" + memberCount +
                ", picType=" + picType +
                ", thumbnail='" + thumbnail + '\'' +
                ", image='" + image + '\'' +
                ", defaultImgNum=" + defaultImgNum +
                ", ownerIuid=" + ownerIuid +
                ", createIuid=" + createIuid +
                ", createDate=" + createDate +
                ", groupCreateTime=" + groupCreateTime +
                ", groupChecked=" + groupChecked +
                ", favorites=" + favorites +
                ", status=" + status +
                ", groupMemberList=" + groupMemberList +
                '}';
    }

}
