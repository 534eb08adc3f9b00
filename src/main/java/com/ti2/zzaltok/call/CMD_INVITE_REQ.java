package com.ti2.zzaltok.call;

import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;

import java.util.List;

/**
 * Holds the caller's list by reference. It stays null until setInviteeList is called.
 */
public class CMD_INVITE_REQ {
	public List<JSRmsMember> inviteeList;

	public List<JSRmsMember> getInviteeList() {
		return inviteeList;
	}

	public void setInviteeList(List<JSRmsMember> inviteeList) {
		this.inviteeList = inviteeList;
	}

	@Override
	public String toString() {
		return "CMD_INVITE_REQ{" +
				"inviteeList=" + inviteeList +
				'}';
	}
}
