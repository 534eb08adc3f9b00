/*
 * Holds one push-to-talk channel history entry: the channel's type, number and name, start and
 * stop times, the target's iuid, number and name, direction and a reason code. It can also hold an
 * optional ContactObject for the member and list-only state, namely a search key with its match
 * range plus the date-header and checked flags. Apart from setSearchKey, which turns a null or
 * empty key into "", the setters and getters store and return values as they are.
 */
package com.ti2.zzaltok.common.data;

import android.text.TextUtils;

public class PTTHistoryObject {
	private long id;
	private long sid;
	private long channelType;
	private String channelNo;
	private String channelName;
	private long startTime;
	private long stopTime;
	private long targetIuid;
	private String targetMdn;
	private String targetName;
	private int outgoing;
	private int reasonCode;

	/**
	 * Optional contact for the member; it is set only through its setter and is left out of
	 * toString.
	 */
	private ContactObject memberObject;

	/**
	 * The search key starts as "" and the match range as -1/-1; the field initializer together
	 * with setSearchKey keeps getSearchKey from ever returning null.
	 */
	private String searchKey = "";
	private int searchMatchedStart = -1;
	private int searchMatchedEnd = -1;

	private boolean isFirstDate = false;
	private boolean isChecked = false;

	public String getChannelName() {
		return channelName;
	}
	public String getChannelNo() {
		return channelNo;
	}
	public long getChannelType() {
		return channelType;
	}
	public long getId() {
		return id;
	}
	public ContactObject getMemberObject() {
		return memberObject;
	}
	public int getOutgoing() {
		return outgoing;
	}
	public int getReasonCode() {
		return reasonCode;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public int getSearchMatchedEnd() {
		return searchMatchedEnd;
	}
	public int getSearchMatchedStart() {
		return searchMatchedStart;
	}
	public long getSid() {
		return sid;
	}
	public long getStartTime() {
		return startTime;
	}
	public long getStopTime() {
		return stopTime;
	}
	public long getTargetIuid() {
		return targetIuid;
	}
	public String getTargetMdn() {
		return targetMdn;
	}
	public String getTargetName() {
		return targetName;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public boolean isFirstDate() {
		return isFirstDate;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}
	public void setChannelType(long channelType) {
		this.channelType = channelType;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setFirstDate(boolean isFirstDate) {
		this.isFirstDate = isFirstDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMemberObject(ContactObject memberObject) {
		this.memberObject = memberObject;
	}
	public void setOutgoing(int outgoing) {
		this.outgoing = outgoing;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
	public void setSearchKey(String searchKey) {
		// Both null and an empty string are stored as "", so callers can run string operations on
		// the key without a null check.
		this.searchKey = (TextUtils.isEmpty(searchKey))?"":searchKey;
	}
	public void setSearchMatchedEnd(int searchMatchedEnd) {
		this.searchMatchedEnd = searchMatchedEnd;
	}
	public void setSearchMatchedStart(int searchMatchedStart) {
		this.searchMatchedStart = searchMatchedStart;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}
	public void setTargetIuid(long targetIuid) {
		this.targetIuid = targetIuid;
	}
	public void setTargetMdn(String targetMdn) {
		this.targetMdn = targetMdn;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * Prints only the stored history data; the member contact, search state and display flags are
	 * omitted.
	 */
	@Override
	public String toString() {
		return "PTTHistoryObject{" +
				"id=" + id +
				", sid=" + sid +
				", channelType=" + channelType +
				", channelNo='" + channelNo + '\'' +
				", channelName='" + channelName + '\'' +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", targetIuid=" + targetIuid +
				", targetMdn='" + targetMdn + '\'' +
				", targetName='" + targetName + '\'' +
				", outgoing=" + outgoing +
				", reasonCode=" + reasonCode +
				'}';
	}

}
