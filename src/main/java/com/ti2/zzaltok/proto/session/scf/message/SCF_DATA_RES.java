/*
 * Carries a data response: a 16-byte fixed block (action ack, displayed byte, member count, one
 * reserved byte, incoming time) followed by optional ack data. decodeData sizes that data from the
 * header's commandLength minus the fixed block and cryptPadding. encodeData writes the block and
 * appends the data only if it is non-empty.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SCF_DATA_RES extends SCF_MESSAGE {

	// CMD 0x400A
	private int actionAck;
	private int displayed;
	private int memberCount;
	private long incomTime;
	/**
	 * A single reserved byte whose length sets how many bytes decode and encode move at this slot.
	 */
	private byte[] reserved = { 0 };

	private byte[] ack_data;

	public SCF_DATA_RES(SCF_HEADER usmhd) {
		super(usmhd);
	}

	/**
	 * Only the payload id is taken from the given header, so the response echoes the request's id;
	 * the other body fields stay 0.
	 */
	public SCF_DATA_RES(SCF_HEADER usmhd, int result) {
		super(SCF_HEADER.UMC_DATA_RES, usmhd.getPayloadId(), result);
	}

	public SCF_DATA_RES(int actionAck, int displayed, long imct, int payloadId) {
		super(SCF_HEADER.UMC_DATA_RES, payloadId, 0);

		this.actionAck = actionAck;
		this.displayed = displayed;
		this.incomTime = imct;
	}

	@Override
	public int decodeData(ByteBuffer dbuf) {
		int sph = dbuf.position();

		this.actionAck = dbuf.getInt();
		// Masking with ~0, which has all bits set, leaves the value unchanged.
		this.actionAck = this.actionAck & ~0;
		this.displayed = dbuf.get() & 0xFF;
		
		this.memberCount = dbuf.getShort() & 0xFFFF;
		
		dbuf.get(this.reserved);
		this.incomTime = dbuf.getLong();

		// rmd is 4+1+2+1+8 = 16. For example, commandLength 40 and padding 0 leave 40 - 16 - 0 =
		// 24 ack bytes.
		int rmd = dbuf.position() - sph;
		int left = header.getCommandLength() - rmd - header.getCryptPadding();

		if (left > 0) {
			// The remaining bytes are checked before allocating, so an inflated length throws
			// instead of creating a large array.
			if (left > dbuf.remaining())
				throw new BufferUnderflowException();
			this.ack_data = new byte[left];
			dbuf.get(this.ack_data);
		}

		return dbuf.position();
	}

	@Override
	public int encodeData(ByteBuffer dbuf) {
		dbuf.putInt(actionAck & ~0);
		dbuf.put((byte) (displayed & 0xFF));
		dbuf.putShort((short) (memberCount & 0xFFFF));
		dbuf.put(reserved);
		dbuf.putLong(incomTime);
		
		if (ack_data != null && ack_data.length > 0) {
			dbuf.put(ack_data);
		}
		return dbuf.position();
	}

	public int getActionAck() {
		return actionAck;
	}

	/**
	 * Returns the ack data as pretty-formatted UTF-8 text, or an empty string when there is no
	 * data or formatting fails.
	 */
	public String getDataString() {
		try {
			if (ack_data != null && ack_data.length > 0)
				return toPrettyFormat(new String(ack_data, "UTF-8"));
		} catch (Exception e) {
		}
		return "";
	}

	public int getDisplayed() {
		return displayed;
	}

	public long getIncomTime() {
		return incomTime;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public byte[] getRcvData() {
		return ack_data;
	}

	public byte[] getReserved() {
		return reserved;
	}

	public void setActionAck(int actionAck) {
		this.actionAck = actionAck;
	}

	public void setDisplayed(int isDisp) {
		this.displayed = isDisp;
	}

	public void setIncomTime(long incomTime) {
		this.incomTime = incomTime;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setRcvData(byte[] rcvData) {
		this.ack_data = rcvData;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

	@Override
	public String toString() {
		return "[actionAck=" + actionAck + ", displayed=" + displayed
				+ ", memberCount=" + memberCount + ", incomTime=" + incomTime + ", reserved=" + Arrays.toString(reserved)
				+ "\nack_data=" + getDataString() + "] ";
	}
}
