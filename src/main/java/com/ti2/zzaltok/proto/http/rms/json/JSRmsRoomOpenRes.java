/*
 * Reply to a room-open request, read from JSON. It carries the sid, the room number, the caller
 * and callee numbers, the creation time and a list of per-member results. getResultCode folds that
 * list into one int: 0 when no member has a non-zero code, otherwise a value picked from the first
 * such member. getCreateTime maps a missing time to 0.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomOpenRes {
	
	@SerializedName("content_type")
	public String contentType;
	
	// details
	@SerializedName("sid")
	public Long sid;
	
	@SerializedName("room_no")
	public String roomNo;
	
	@SerializedName("caller_call_no")
	public String callerNo;

	@SerializedName("callee_call_no")
	public String calleeNo;

	/**
	 * This is boxed, so an absent crttime stays null. getCreateTime turns that null into 0, but
	 * toString prints the raw field, so it shows null there.
	 */
	@SerializedName("crttime")
	public Long createTime;

	@SerializedName("members")
	public List<JSRmsMemberValue> memberList;

    public String getCalleeNo() {
        return calleeNo;
    }

    public String getCallerNo() {
        return callerNo;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getCreateTime() {
        return createTime != null ? createTime.longValue() : 0L;
    }

    public List<JSRmsMemberValue> getMemberList() {
        return memberList;
    }

    public int getResultCode() {
		// The method returns 0 for a null or empty list, and also when the loop below finds every
		// member's code to be 0.
		if(this.memberList == null || this.memberList.size() == 0)
			return 0;

		// the first member with a non-zero result decides the code
		for(JSRmsMemberValue mem:this.memberList) {
			if (mem.getResultCode() != 0) {
				// Only the description chooses between the two results. A failing member whose
				// description is "INVALID_TARGET" yields 23, and any other description, null
				// included, yields 4001. Codes [0, 5 with "INVALID_TARGET", 7] return 23, while
				// [0, 7 with "X"] return 4001.
				if ("INVALID_TARGET".equals(mem.getResultDesc())) {
					return 23;
				}
				"NOT_LINKED_MEMBER".equals(mem.getResultDesc());
				return 4001;
			}
		}

		return 0;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Long getSid() {
        return sid;
    }

    public void setCalleeNo(String calleeNo) {
        this.calleeNo = calleeNo;
    }

    public void setCallerNo(String callerNo) {
        this.callerNo = callerNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setMemberList(List<JSRmsMemberValue> memberList) {
        this.memberList = memberList;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "JSRmsRoomOpenRes{" +
            "contentType='" + contentType + '\'' +
            ", sid=" + sid +
            ", roomNo='" + roomNo + '\'' +
            ", callerNo='" + callerNo + '\'' +
            ", calleeNo='" + calleeNo + '\'' +
            ", createTime='" + createTime + '\'' +
            ", memberList=" + memberList +
            '}';
    }
}
