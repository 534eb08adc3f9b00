package com.ti2.zzaltok.call;

/**
 * Bye parameters: the type says why the call ends (the callers use 1, 2, 5 and 6). Defaults to 0.
 */
public class CMD_BYE_REQ {
	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CMD_BYE_REQ{" +
				"type=" + type +
				'}';
	}
}
