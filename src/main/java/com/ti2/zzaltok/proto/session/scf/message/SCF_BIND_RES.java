/*
 * Bind response with an empty body; its outcome travels in the header's result byte, and decoding
 * or encoding moves no bytes.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.ByteBuffer;

public class SCF_BIND_RES extends SCF_MESSAGE {

	// CMD 0x4001

	public SCF_BIND_RES(SCF_HEADER usmhd) {
		super(usmhd);
	}

	/**
	 * Sets command UMC_BIND_RES on the header along with the echoed payload id and the result
	 * code.
	 */
	public SCF_BIND_RES(int payloadId, int result) {
		super(SCF_HEADER.UMC_BIND_RES, payloadId, result);
	}

	@Override
	public int decodeData(ByteBuffer dbuf) {
		return dbuf.position();
	}

	@Override
	public int encodeData(ByteBuffer dbuf) {
		return dbuf.position();
	}

	@Override
	public String toString() {
		return "[...] ";
	}

}
