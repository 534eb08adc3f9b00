/*
 * Tracks one recording made within a PTT session: its session id, media type, the key and file
 * path that identify it, and its start, end and duration values. The four-argument constructor
 * stamps startTime with the current clock. endTime stays 0 until it is set, and that 0 is what
 * isCompleted checks. duration is stored separately and is never derived from the times.
 */
package com.ti2.zzaltok.common.data;

public class PTTRecordObject {
	private long sid;
	private int mimeType;
	private long startTime;
	private long endTime;
	private long duration;
	private String key;
	private String path;

	public long getDuration() {
		return duration;
	}
	public long getEndTime() {
		return endTime;
	}
	public String getKey() {
		return key;
	}
	public int getMimeType() {
		return mimeType;
	}
	public String getPath() {
		return path;
	}
	public long getSid() {
		return sid;
	}
	public long getStartTime() {
		return startTime;
	}
	/**
	 * A recording counts as finished as soon as any nonzero endTime has been set; duration is not
	 * consulted.
	 */
	public boolean isCompleted() {
		return (endTime != 0);
	}
	/**
	 * Compares mimeType against 10, a different code from the 31 that MyHistoryObject.isVideo
	 * checks.
	 */
	public boolean isVideo() {
		return (mimeType == 10);
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMimeType(int mimeType) {
		this.mimeType = mimeType;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	@Override
	public String toString() {
		return "PTTRecordObject{" +
				"sid=" + sid +
				", mimeType=" + mimeType +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", duration=" + duration +
				", key='" + key + '\'' +
				", path='" + path + '\'' +
				'}';
	}

	public PTTRecordObject() {
		super();
	}

	/**
	 * Starts a new recording: identity and path come from the caller, startTime is the current
	 * time, and endTime and duration stay 0 until set.
	 */
	public PTTRecordObject(long sid, int mimeType, String key, String path) {
		this.sid = sid;
		this.mimeType = mimeType;
		this.key = key;
		this.path = path;

		this.startTime = System.currentTimeMillis();
	}
}
