/*
 * Carries no payload: encode and decode stay at the payload offset, so the message is the bare
 * header, with command id 16390 and the given result.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.ByteBuffer;

public class SCF_LEAVE_RES extends SCF_MESSAGE {

	public SCF_LEAVE_RES(SCF_HEADER header) {
		super(header);
	}

	public SCF_LEAVE_RES(int result) {
		super(16390, result);
	}

	@Override
	public int decodeData(ByteBuffer buffer) {
		return buffer.position();
	}

	@Override
	public int encodeData(ByteBuffer buffer) {
		return buffer.position();
	}

	@Override
	public String toString() {
		String msg = "[...]";
		return msg;
	}
}
