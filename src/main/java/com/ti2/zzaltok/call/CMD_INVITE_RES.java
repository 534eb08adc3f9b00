/*
 * Result of an invite command, holding only the inherited result code and time.
 */
package com.ti2.zzaltok.call;

public class CMD_INVITE_RES extends CMD_RES {
	public CMD_INVITE_RES(int resultCode) {
		super(resultCode);
	}
}
