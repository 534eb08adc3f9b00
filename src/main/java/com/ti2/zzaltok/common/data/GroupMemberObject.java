/*
 * Extends the shared user record with one member's state in a group chat: group id, owner flag,
 * request, accept and exit times, invite, ban and member state, plus image data. The group fields
 * are boxed, and several getters turn a null into 0. getOwnerFlag, getPicType and getThumbImageNum
 * return the stored value unchanged. setGroupMember copies a server group-member value into both
 * the inherited iuid, name and e164 fields and the group fields.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.http.scs.json.JSScsGroupMemberValue;

public class GroupMemberObject extends JSUser {

    /**
     * Null until set; getAcceptStep reports a null as 0.
     */
    public Integer acceptStep;

    /**
     * 참여를 수락한 시점
     */
    public Long acceptTime;

    /**
     * 해당멤버가 차단 또는 추방되었는지 여부
     */
    public Integer banned;

    /**
     * 해당멤버가 그룹을 탈퇴한 시점
     */
    public Long exitTime;

    /**
     * 단체대화 그룹ID
     */
    public Long gId;

    /**
     * 단체대화방 초대여부
     */
    public Integer invite;

    /**
     * 회원 상태값
     */
    public Integer memberState;

    /**
     * 멤버 구분 플래그
     */
    public Integer ownerFlag;

    /**
     * 해당멤버가 그룹에 참여요청한 시점
     */
    public Long reqTime;


    /**
     * 멤버(프로필) 이미지 타입
     * 0 : 기본 이미지
     */
    private Integer picType = 0;
    /**
     * Both stay null until setGroupMember or their setters fill them.
     */
    private String imageUrl  = null;
    private String thumbUrl  = null;

    private Integer thumbImageNum;  // 기본 썸네일 이미지 번호


    public GroupMemberObject() {
    }

    public Integer getAcceptStep() {
        return acceptStep != null ? acceptStep : 0;
    }

    /**
     * A null time is returned as 0, so callers cannot tell an unset time from a zero one.
     */
    public long getAcceptTime() {
        return acceptTime != null ? acceptTime : 0;
    }

    public Integer getBanned() {
        return banned != null ? banned : 0;
    }

    @Override
    public String getE164() {
        return super.getE164();
    }

    public long getExitTime() {
        return exitTime != null ? exitTime : 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInvite() {
        return invite != null ? invite : 0;
    }

    /**
     * Reads the inherited iuid field directly.
     */
    @Override
    public long getIuid() {
        return iuid;
    }

    public Integer getMemberState() {
        return memberState != null ? memberState : 0;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    public Integer getOwnerFlag() {
        return ownerFlag;
    }

    public Integer getPicType() {
        return picType;
    }

    public long getReqTime() {
        return reqTime != null ? reqTime : 0;
    }

    public Integer getThumbImageNum() {
        return thumbImageNum;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * gId is unboxed directly, so it must be set, by setgId or setGroupMember, before this is
     * called.
     */
    public long getgId() {
        return gId;
    }

    public void setAcceptStep(Integer acceptStep) {
        this.acceptStep = acceptStep;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setBanned(Integer banned) {
        this.banned = banned;
    }

    @Override
    public void setE164(String e164) {
        super.setE164(e164);
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    /**
     * groupMember must not be null; the incoming value and the resulting object are both logged.
     */
    public void setGroupMember(JSScsGroupMemberValue groupMember) {
        Log.d("GroupMemberObject", "setGroupMember - " + groupMember.toString());

        gId = groupMember.getGroupId();
        iuid = groupMember.getIuid();
        name = groupMember.getName();
        e164 = groupMember.getPhoneNumber();

        // Each of these ternaries keeps a non-zero value and stores 0 otherwise, so the stored
        // value equals the incoming one. For example, an owner flag of 2 stays 2 and 0 stays 0.
        ownerFlag = groupMember.getOwnerFlag() != 0 ? groupMember.getOwnerFlag() : 0;
        // A missing request or accept time from the server is stored as 0 rather than null.
        reqTime = groupMember.getReqTime() != null ? groupMember.getReqTime() : 0;
        acceptTime = groupMember.getAccTime() != null ? groupMember.getAccTime() : 0;
        exitTime = 0L; // the server's member value carries no exit time
        invite = groupMember.getInvite() != 0 ? groupMember.getInvite() : 0;
        banned = groupMember.getBanned() != 0 ? groupMember.getBanned() : 0;
        // These are copied without null checks. getMemberState and getAcceptStep later map a null
        // to 0, and the picType default of 0 is overwritten here.
        memberState = groupMember.getMemberState();
        acceptStep = groupMember.getAcceptStep();

        picType = groupMember.getPicType();
        imageUrl = groupMember.getImageUrl();
        thumbUrl = groupMember.getThumbUrl();

        // The fallback thumbnail number comes from the server's default image number.
        thumbImageNum = groupMember.getDefaultImageNum();

        Log.d("GroupMemberObject", "setGroupMember/result - " + this.toString());
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInvite(Integer invite) {
        this.invite = invite;
    }

    @Override
    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setMemberState(Integer memberState) {
        this.memberState = memberState;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    public void setOwnerFlag(Integer ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setThumbImageNum(Integer thumbImageNum) {
        this.thumbImageNum = thumbImageNum;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setgId(long gId) {
        this.gId = gId;
    }

    @Override
    public String toString() {
        // The parent's string is appended after the closing brace, so inherited fields follow the
        // group fields.
        return "GroupMemberObject{" +
               "gId=" + gId +
               ", iuid=" + iuid +
               ", ownerFlag=" + ownerFlag +
               ", reqTime=" + reqTime +
               ", acceptTime=" + acceptTime +
               ", exitTime=" + exitTime +
               ", invite=" + invite +
               ", banned=" + banned +
               ", memberState=" + memberState +
               ", thumbImageNum=" + thumbImageNum +
               ", picType=" + picType +
               ", imageUrl='" + imageUrl + '\'' +
               ", thumbUrl='" + thumbUrl + '\'' +
               ", acceptStep='" + acceptStep + '\'' + "}" + super.toString();
    }

    /**
     * Hands the three values to JSUser; the group fields stay null and picType stays 0.
     */
    public GroupMemberObject(long iuid, String name, String e164) {
        super(iuid, name, e164);
    }
}
