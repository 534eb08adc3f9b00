/*
 * Result of a ban command, holding only the inherited result code and time.
 */
package com.ti2.zzaltok.call;

public class CMD_BAN_RES extends CMD_RES {
	public CMD_BAN_RES(int resultCode) {
		super(resultCode);
	}
}
