/*
 * Mutable set of options for a join command, with defaults set on each field and read through
 * plain getters and setters. The tries counter can be bumped with updateTries, and toString masks
 * the password.
 */
package com.ti2.zzaltok.call;

import com.ti2.zzaltok.proto.session.scf.json.JSScfKeyInfo;

public class CMD_JOIN_REQ {
	private int type = 0;
	private boolean videoEnabled = false;
	/**
	 * Null means that no parent session is set.
	 */
	private Long parentSid = null;
	private boolean loading = false;
	private String password = null;
	private boolean singleTop = true;
	private boolean playStartSound = false;
	/**
	 * Starts at 0 and goes up by one on each updateTries call, with no upper limit enforced here.
	 */
	private int tries = 0;
	private JSScfKeyInfo keyInfo = null;
	/**
	 * Defaults to true, the only failure-related option given a true default.
	 */
	private boolean releaseOnFailed = true;

	public JSScfKeyInfo getKeyInfo() {
		return keyInfo;
	}

	public Long getParentSid() {
		return parentSid;
	}

	public String getPassword() {
		return password;
	}

	public int getTries() {
		return tries;
	}

	public int getType() {
		return type;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isPlayStartSound() {
		return playStartSound;
	}

	public boolean isReleaseOnFailed() {
		return releaseOnFailed;
	}

	public boolean isSingleTop() {
		return singleTop;
	}

	public boolean isVideoEnabled() {
		return videoEnabled;
	}

	public void setKeyInfo(JSScfKeyInfo keyInfo) {
		this.keyInfo = keyInfo;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setParentSid(Long parentSid) {
		this.parentSid = parentSid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPlayStartSound(boolean playStartSound) {
		this.playStartSound = playStartSound;
	}

	public void setReleaseOnFailed(boolean releaseOnFailed) {
		this.releaseOnFailed = releaseOnFailed;
	}

	public void setSingleTop(boolean singleTop) {
		this.singleTop = singleTop;
	}

	public void setTries(int tries) {
		this.tries = tries;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoEnabled(boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	@Override
	public String toString() {
		return "CMD_JOIN_REQ{" +
				"type=" + type +
				", videoEnabled=" + videoEnabled +
				", parentSid=" + parentSid +
				", loading=" + loading +
				", password=" + (password == null ? "null" : "'***'") +
				", singleTop=" + singleTop +
				", playStartSound=" + playStartSound +
				", tries=" + tries +
				", releaseOnFailed=" + releaseOnFailed +
				", keyInfo=" + keyInfo +
				'}';
	}

	public void updateTries() {
		tries++;
	}
}
