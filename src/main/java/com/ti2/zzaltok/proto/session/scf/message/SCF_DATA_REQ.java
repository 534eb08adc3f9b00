/*
 * Carries a data request: a 64-byte fixed block of ids, flags, time and two 8-byte id arrays,
 * followed by a variable-length data body. decodeData reads the block and then sizes the body from
 * the header's commandLength and cryptPadding. encodeData writes the same block and appends the
 * body if it has any bytes. The outgoing constructor takes the sender id from its own header, so
 * the header must exist before the fields are set.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SCF_DATA_REQ extends SCF_MESSAGE {

	public static final int PID_LENGTH = 8;
	public static final int CID_LENGTH = 8;

	public static final int STORE_BIT = 1;

	// CMD 0x000A
	private long from;
	private long to;
	private long sid;
	private int fid;
	private int action;
	private int commFlag;
	private int groupFlag;
	private int storeFlag;
	private int pendingFlag;
	private long incomingTime;
	/**
	 * pid and cid are fixed 8-byte fields; shorter strings are copied into a zeroed array by
	 * arrayCopy.
	 */
	private byte[] pid = new byte[PID_LENGTH];
	private byte[] cid = new byte[CID_LENGTH];
	private int memberCount = 0;
	private byte[] reserved2 = new byte[2];

	// data body
	private byte[] data;

	public SCF_DATA_REQ(SCF_HEADER usmhd) {
		super(usmhd);
	}

	public SCF_DATA_REQ(int payloadId, long to, long sid, int fid, int action, int msgType, int groupFlag, int storeFlag, long icmt, String pid, String cid,
			byte[] data) {
		// The sender id below is read from the header built by this super call, not passed in.
		super(SCF_HEADER.UMC_DATA_REQ, 0);
		this.header.setPayloadId(payloadId);
		this.from = header.getIuid();
		this.to = to;
		this.sid = sid;
		this.fid = fid;
		this.action = action;
		this.commFlag = msgType;
		this.groupFlag = groupFlag;
		this.storeFlag = storeFlag;
		this.incomingTime = icmt;
		if (pid != null)
			arrayCopy(pid.getBytes(), this.pid, this.pid.length);
		if (cid != null)
			arrayCopy(cid.getBytes(), this.cid, this.cid.length);
		// memberCount and pendingFlag go out as 0 from this constructor; only the setters change
		// them.
		this.memberCount = 0;
		this.data = data;
	}

	@Override
	public int decodeData(ByteBuffer dbuf) {
		// sph marks where the body starts, so the fixed block's size can be measured after reading
		// it.
		int sph = dbuf.position();

		this.from = dbuf.getLong();
		this.to = dbuf.getLong();
		this.sid = dbuf.getLong();
		this.fid = dbuf.getInt();
		this.action = dbuf.getInt();
		this.commFlag = dbuf.get() & 0xFF;
		this.groupFlag = dbuf.get() & 0xFF;
		this.storeFlag = dbuf.get() & 0xFF;
		this.pendingFlag = dbuf.get() & 0xFF;
		this.incomingTime = dbuf.getLong();
		dbuf.get(this.pid);
		dbuf.get(this.cid);
		this.memberCount = dbuf.getShort() & 0xFFFF;
		dbuf.get(this.reserved2);

		// rmd is the fixed block's size: 8+8+8+4+4+1+1+1+1+8+8+8+2+2 = 64 bytes.
		int rmd = dbuf.position() - sph;
		// The body length treats commandLength as counting from sph and excludes the padding
		// bytes. For example, commandLength 100 and padding 4 give 100 - 64 - 4 = 32 data bytes.
		int left = header.getCommandLength() - rmd - header.getCryptPadding();

		// When left is zero or negative, no body is read and data keeps its earlier value (null on
		// a fresh instance).
		if (left > 0) {
			// The remaining bytes are checked before the array is allocated, so a header claiming
			// more bytes than arrived fails without a large allocation.
			if (left > dbuf.remaining())
				throw new BufferUnderflowException();
			this.data = new byte[left];
			dbuf.get(this.data);
		}

		return dbuf.position();
	}

	@Override
	public int encodeData(ByteBuffer dbuf) {
		dbuf.putLong(from);
		dbuf.putLong(to);
		dbuf.putLong(sid);
		dbuf.putInt(fid);
		dbuf.putInt(action);
		dbuf.put((byte) (commFlag & 0xFF));
		dbuf.put((byte) (groupFlag & 0xFF));
		dbuf.put((byte) (storeFlag & 0xFF));
		dbuf.put((byte) (pendingFlag & 0xFF));
		dbuf.putLong(incomingTime);
		dbuf.put(pid);
		dbuf.put(cid);
		dbuf.putShort((short) (memberCount & 0xFFFF));
		dbuf.put(reserved2);
		// A null or empty body writes only the 64-byte block. Neither padding nor the header
		// length is written here.
		if (data != null && data.length > 0) {
			dbuf.put(data);
		}
		return dbuf.position();
	}

	public int getAction() {
		return action;
	}

	public byte[] getCid() {
		return cid;
	}

	public int getCommFlag() {
		return commFlag;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Decodes the body as UTF-8 and passes it through the inherited toPrettyFormat; any exception
	 * is swallowed and an empty string returned.
	 */
	public String getDataString() {
		try {
			if (data != null && data.length > 0)
				return toPrettyFormat(new String(data, "UTF-8"));
		} catch (Exception e) {
		}
		return "";
	}

	public int getFid() {
		return fid;
	}

	public long getFrom() {
		return from;
	}

	public int getGroupFlag() {
		return groupFlag;
	}

	public long getIncomingTime() {
		return incomingTime;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getPendingFlag() {
		return pendingFlag;
	}

	public byte[] getPid() {
		return pid;
	}

	public long getSid() {
		return sid;
	}

	public int getStoreFlag() {
		return storeFlag;
	}

	public long getTo() {
		return to;
	}

	/**
	 * tries is an inherited field.
	 */
	public int getTries() {
		return tries;
	}

	/**
	 * Any nonzero groupFlag counts as a group message.
	 */
	public boolean isGroup() {
		return (this.groupFlag != 0);
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setCid(byte[] cid) {
		this.cid = cid;
	}

	public void setCommFlag(int msgType) {
		this.commFlag = msgType;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public void setGroupFlag(int groupFlag) {
		this.groupFlag = groupFlag;
	}

	public void setIncomingTime(long incomingTime) {
		this.incomingTime = incomingTime;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setPendingFlag(int pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public void setPid(byte[] pid) {
		this.pid = pid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setStoreFlag(int storeFlag) {
		this.storeFlag = storeFlag;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public void setTries(int tries) {
		this.tries = tries;
	}

	@Override
	public String toString() {
		return "[from=" + from + ", to=" + to + ", sid=" + sid + ", fid=" + fid + ", action=" + action + ", commFlag=" + commFlag + ", groupFlag="
				+ groupFlag + ", storeFlag=" + storeFlag + ", pendingFlag=" + pendingFlag + ", incomingTime=" + incomingTime
				+ ", memberCount=" + memberCount + ", reserved2=" + Arrays.toString(reserved2) + ", pid=" + Arrays.toString(pid) + ", cid="
				+ Arrays.toString(cid) + "\ndata=" + getDataString() + "] ";
	}
}
