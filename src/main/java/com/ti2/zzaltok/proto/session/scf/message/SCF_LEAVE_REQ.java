package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.ByteBuffer;

/**
 * Request body of three 8-byte fields, 24 bytes in all, in the order of the struct below.
 */
public class SCF_LEAVE_REQ extends SCF_MESSAGE {

	/*
	typedef struct stLeaveReq{
		unsigned long long		from;
		unsigned long long		to;
		unsigned long long		sid;			// System ID
	}__attribute__((packed)) stLeaveReq, *pstLeaveReq;
	 */

	private long from; // unsigned long long
	private long to;
	private long sid;

	public SCF_LEAVE_REQ(SCF_HEADER header) {
		super(header);
	}
	
	/**
	 * Builds an outgoing request with command id 6 and result 0. from, to and sid are taken
	 * from the arguments.
	 */
	public SCF_LEAVE_REQ(long from, long to, long sid) {
		super(6, 0);
		this.from = from;
		this.to = to;
		this.sid = sid;
	}

	@Override
	public int decodeData(ByteBuffer buffer) {
		// Reads must follow the field order of the struct, since the body has no tags or lengths.
		from = buffer.getLong();
		to = buffer.getLong();
		sid = buffer.getLong();
		// Returns the absolute buffer position, which the base class uses as the end of the
		// message.
		return buffer.position();
	}

	@Override
	public int encodeData(ByteBuffer buffer) {
		buffer.putLong(from);
		buffer.putLong(to);
		buffer.putLong(sid);
		return buffer.position();
	}

	public long getFrom() {
		return from;
	}

	public long getSid() {
		return sid;
	}

	public long getTo() {
		return to;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setTo(long to) {
		this.to = to;
	}

	@Override
	public String toString() {
		String msg = "[from=" + from + ", to=" + to + ", sid="
				+ sid + "]";
		return msg;
	}
}
