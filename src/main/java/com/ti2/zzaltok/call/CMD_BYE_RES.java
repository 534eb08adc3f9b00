/*
 * Result of a bye command, holding only the inherited result code and time.
 */
package com.ti2.zzaltok.call;

public class CMD_BYE_RES extends CMD_RES {
	public CMD_BYE_RES(int resultCode) {
		super(resultCode);
	}
}
