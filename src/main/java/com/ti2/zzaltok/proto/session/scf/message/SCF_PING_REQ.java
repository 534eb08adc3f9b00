/*
 * Carries no payload: the message is the bare header, with command id 2 and result 0 when built
 * here, or copied from a received header.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.ByteBuffer;

public class SCF_PING_REQ extends SCF_MESSAGE {

	public SCF_PING_REQ() {
        super(2, 0);
	}

    public SCF_PING_REQ(SCF_HEADER header) {
        super(header);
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
		String msg = "[...] ";
        return msg;
	}
}
