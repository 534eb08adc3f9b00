/*
 * Holds one entry of a communication history list as a plain mutable record: session and group
 * ids, room and mime type codes, the other party's contact details, start, accept and stop times,
 * bundling counters, and list-only state such as the date-header flag, the checked flag and a
 * search match range. Callers fill it through setters and read it through getters; nothing is
 * validated on the way in. The only derived values are the talk duration and a handful of
 * predicates that classify the entry by comparing roomType or mimeType against fixed codes.
 */
package com.ti2.zzaltok.common.data;

public class MyHistoryObject {
	private long historyId;
	private long sid;
	private long groupId; // 그룹은 여러 세션을 포함 한다. 같은 그룹의 세션들이 동시에 진행되면 Multi Party 이다.
	private String historyName; //히스토리 리스트에서 보일 이름으로 1:1이면 그 상대에 이름이겠지만 Group이면 위에 정보로 그룹원들 전체의 이름을 출력.
	private int roomType; /*NTalk/Taltalk/RMS Room info : room_type*/
	private int mimeType;
	private int outgoing;
	private long targetIuid;
	private String targetMdn;
	private String targetName; //연락처 DB(targed)에서 나의 targed인 전화번호와 이름을 가져와 상대방 이름을 표시 한다.
	private String targetExtNumber; //연락처 DB(targed)에서 나와 target인 전화번호의 확장 정보를 가져와 상대방(또는 그룹)내의 ROLE은 무엇인가?
	private String targetThumbnail; //상대방 사진 정보
	private long startTime;
	private long stopTime;
	private long acceptTime;
	private String userList;
	private int record; //Recording 정보    1-palying, 0-stopped
	private long bundleId;
	private int bundleCount;
	private int newMissedFlag;
	private int result; //ServiceResult code

	/**
	 * Display state that starts false and is changed only through its setter; no computed value in
	 * this class depends on either flag.
	 */
	private boolean firstDate = false;
	private boolean checked = false;

	/**
	 * Search state starts as an empty key with a -1/-1 match range. setSearchKey stores its
	 * argument unchanged, so unlike PTTHistoryObject a null key can end up here.
	 */
	private String searchKey = "";
	private int searchMatchedStart = -1;
	private int searchMatchedEnd = -1;

	public long getAcceptTime() {
		return acceptTime;
	}
	public int getBundleCount() {
		return bundleCount;
	}
	public long getBundleId() {
		return bundleId;
	}
	/**
	 * Duration is measured from acceptTime, not startTime, so an entry that was never accepted
	 * (acceptTime 0) reports 0 whatever its start and stop times. Example: acceptTime 1000 and
	 * stopTime 4000 give 3000; with acceptTime 1000 and stopTime still 0 the result is -1000.
	 */
	public long getDuration() {
		if(acceptTime != 0)
			return stopTime-acceptTime;
		return 0;
	}
	public long getGroupId() {
		return groupId;
	}
	public long getHistoryId() {
		return historyId;
	}
	public String getHistoryName() {
		return historyName;
	}
	public int getMimeType() {
		return mimeType;
	}
	public int getNewMissedFlag() {
		return newMissedFlag;
	}
	public int getOutgoing() {
		return outgoing;
	}
	public int getRecord() {
		return record;
	}

	public int getResult() {
		return result;
	}
	public int getRoomType() {
		return roomType;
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
	public String getTargetExtNumber() {
		return targetExtNumber;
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
	public String getTargetThumbnail() {
		return targetThumbnail;
	}
	public String getUserList() {
		return userList;
	}
	public boolean isChecked() {
		return checked;
	}

	public boolean isFirstDate() {
		return firstDate;
	}


	/**
	 * True for roomType 7, 4 or 5. The two narrower checks below test subsets of this set, so
	 * isPTT1To1 or isPTTVideo being true implies isPTT is true.
	 */
	public boolean isPTT() {
		if(roomType == 7 || roomType == 4 || roomType == 5)
			return true;
		return false;
	}
	/**
	 * Only roomType 7 matches, which is also one of the two codes isPTTVideo accepts.
	 */
	public boolean isPTT1To1() {
		if(roomType == 7)
			return true;
		return false;
	}
	/**
	 * Accepts 7 and 5 but not 4, so a roomType of 4 counts as PTT without counting as PTT video.
	 */
	public boolean isPTTVideo() {
		if(roomType == 7 || roomType == 5)
			return true;
		return false;
	}
	/**
	 * Codes 21 and 22 lie outside the PTT set, so no entry is both isTELVideo and isPTT.
	 */
	public boolean isTELVideo() {
		if(roomType == 21|| roomType == 22)
			return true;
		return false;
	}
	/**
	 * Looks at mimeType rather than roomType, so it can be true or false independently of the
	 * room-type checks above.
	 */
	public boolean isVideo() {
		return (mimeType == 31);
	}
	public void setAcceptTime(long acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setBundleCount(int bundleCount) {
		this.bundleCount = bundleCount;
	}

	public void setBundleId(long bundleId) {
		this.bundleId = bundleId;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setFirstDate(boolean firstDate) {
		this.firstDate = firstDate;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public void setMimeType(int mimeType) {
		this.mimeType = mimeType;
	}

	public void setNewMissedFlag(int newMissedFlag) {
		this.newMissedFlag = newMissedFlag;
	}

	public void setOutgoing(int outgoing) {
		this.outgoing = outgoing;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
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

	public void setTargetExtNumber(String targetExtNumber) {
		this.targetExtNumber = targetExtNumber;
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

	public void setTargetThumbnail(String targetThumbnail) {
		this.targetThumbnail = targetThumbnail;
	}

	public void setUserList(String userList) {
		this.userList = userList;
	}

	/**
	 * Lists every field, including the display and search state; string concatenation prints unset
	 * String fields as null.
	 */
	@Override
	public String toString() {
		return "MyHistoryObject{" +
				"historyId=" + historyId +
				", sid=" + sid +
				", groupId=" + groupId +
				", historyName='" + historyName + '\'' +
				", roomType=" + roomType +
				", mimeType=" + mimeType +
				", outgoing=" + outgoing +
				", targetIuid=" + targetIuid +
				", targetMdn='" + targetMdn + '\'' +
				", targetName='" + targetName + '\'' +
				", targetExtNumber='" + targetExtNumber + '\'' +
				", targetThumbnail='" + targetThumbnail + '\'' +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", acceptTime=" + acceptTime +
				", userList='" + userList + '\'' +
				", record=" + record +
				", bundleId=" + bundleId +
				", bundleCount=" + bundleCount +
				", newMissedFlag=" + newMissedFlag +
				", result=" + result +
				", firstDate=" + firstDate +
				", checked=" + checked +
				", searchKey='" + searchKey + '\'' +
				", searchMatchedStart=" + searchMatchedStart +
				", searchMatchedEnd=" + searchMatchedEnd +
				'}';
	}

}
