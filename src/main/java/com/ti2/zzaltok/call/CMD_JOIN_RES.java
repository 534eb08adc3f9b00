/*
 * Result of a join command, holding only the inherited result code and time.
 */
package com.ti2.zzaltok.call;

public class CMD_JOIN_RES extends CMD_RES {
	public CMD_JOIN_RES(int resultCode) {
		super(resultCode);
	}
}
