/*
 * Encodes and decodes the 24-byte header shared by all SCF messages, and dispatches the bytes that
 * follow to the matching message class. decode fills this header's fields, picks a message type by
 * commandId and hands the same buffer to that message, which reads its body using this header's
 * length and padding. The convenience constructors fill the start byte and version defaults, the
 * local id as iuid and the current network as access type. They leave commandLength at 0, so it is
 * written as 0 unless set first.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.Utils;

import java.nio.ByteBuffer;

public class SCF_HEADER {

	// Constants
	public static final String TAG = "SCF_HEADER";

	public static final int UAC_3G = 0;
	public static final int UAC_LTE = 1;
	public static final int UAC_WIFI = 2;

	/**
	 * Matches the header layout in decode: 1+1+2+4+4+8+1+1+1+1 = 24 bytes.
	 */
	public static final int MAX_UEHEAD_LEN = 24;
	public static final int MAX_UEDATA_LEN = 8192;

	public static final int UMC_INIT = 0x0000;

	public static final int UMC_BIND_REQ = 0x0001;

	public static final int UMC_PING_REQ = 0x0002;
	public static final int UMC_LEAVE_REQ = 0x0006;

	public static final int UMC_DATA_REQ = 0x000a;

	/* Response */
	public static final int UMC_BIND_RES = (0x4001);

	public static final int UMC_PING_RES = (0x4002);
	public static final int UMC_LEAVE_RES = (0x4006);

	public static final int UMC_DATA_RES = (0x400a);

	public static final int UM_STRT_BIT = 0x0F;
	public static final int UM_VVER_BIT = 0x06;
	/**
	 * Each response id is its request id with this bit set, for example 0x000a | 0x4000 = 0x400a.
	 */
	public static final int UM_RESP_BIT = 0x4000;
	public static final int CRYPT_FLAG = 0x00;

	/*****************************************************
	 * UME
	 *****************************************************/
	public static final int UME_LOST = 0;
	/**
	 * The UME codes get names only in umeToString.
	 */
	public static final int UME_BUSY = 1;
	public static final int UME_ACCESS = 2;
	public static final int UME_SHUTDOWN = 3;
	public static final int UME_IDLE = 4;

	public static final int UME_ANSWERED = 5;

	/*****************************************************
	 * UMD
	 *****************************************************/
	public static final int UMD_CALLER = 0;
	public static final int UMD_CALLEE = 1;

	/*****************************************************
	 * UMN
	 *****************************************************/
	public static final int UMN_CPIM = 0;
	public static final int UMN_IMDN = 1;
	public static final int UMN_IMDN_REQ = 0x80;

	/********************************************************
	 * Header Datas
	 ********************************************************/
	private int startBit;
	private int version;
	private int commandId;
	private int commandLength;

	/**
	 * Responses echo this id; SCF_DATA_RES copies it from the request's header.
	 */
	private int payloadId;
	private long iuid;
	private int result;

	private int cryptFlag;
	/**
	 * Message decoders subtract this padding count from commandLength when sizing their variable
	 * data.
	 */
	private int cryptPadding;
	private int accessType;

	public static final byte PENDING_REQUEST = 0x01;

	/**
	 * Fields stay zero until decode fills them from a buffer.
	 */
	public SCF_HEADER() {
	}

	/**
	 * Reads the length field without consuming it by jumping to absolute offset 4, past the start
	 * byte, version and 2-byte command id. It then restores the old position. The header must
	 * therefore begin at index 0 of the buffer, and at least 8 bytes must be present.
	 */
	public static int decodeLength(ByteBuffer buf) {
		int rmd = buf.position();
		buf.position(4); // SCF_LENGTH_OFFSET

		int len = buf.getInt();

		buf.position(rmd);
		return len;
	}

	/***********************************************
	 * SCF_MESSAGE decode
	 */
	public SCF_MESSAGE decode(ByteBuffer buf) {

		this.startBit = buf.get() & 0xFF;
		this.version = buf.get() & 0xFF;

		this.commandId = buf.getShort() & 0xFFFF;
		// The length is kept as a signed int; message decoders use it together with cryptPadding.
		this.commandLength = buf.getInt();

		this.payloadId = buf.getInt();
		this.iuid = buf.getLong();

		this.cryptFlag = buf.get() & 0xFF;
		this.cryptPadding = buf.get() & 0xFF;
		this.accessType = buf.get() & 0xFF;
		this.result = buf.get() & 0xFF;

		// The message reads its body from the buffer's current position, directly after these 24
		// bytes.
		SCF_MESSAGE usmmsg = this.getMessageInstance();
		// An unknown command id yields null, and its body bytes are left unread.
		if (usmmsg != null)
			usmmsg.decode(buf);

		return usmmsg;
	}

	/***********************************************
	 * Header encode
	 */
	public void encode(ByteBuffer buf) {
		// Writes exactly the 24 bytes decode reads, in the same order.
		buf.put((byte) (startBit & 0xFF));
		buf.put((byte) (version & 0xFF));

		buf.putShort((short) (commandId & 0xFFFF));
		buf.putInt(commandLength);

		buf.putInt(payloadId);
		buf.putLong(iuid);

		buf.put((byte) (cryptFlag & 0xFF));
		buf.put((byte) (cryptPadding & 0xFF));
		buf.put((byte) (accessType & 0xFF));
		buf.put((byte) (result & 0xFF));

	}

	public int getAccessType() {
		return accessType;
	}

	public int getCommandId() {
		return commandId;
	}

	public int getCommandLength() {
		return commandLength;
	}

	public int getCryptFlag() {
		return cryptFlag;
	}

	public int getCryptPadding() {
		return cryptPadding;
	}

	public long getIuid() {
		return iuid;
	}

	/**
	 * Each new message gets this header, so its decodeData can reach commandLength and
	 * cryptPadding.
	 */
	public SCF_MESSAGE getMessageInstance() {
		switch (commandId) {
		case UMC_BIND_REQ:
			return new SCF_BIND_REQ(this);
		case UMC_BIND_RES:
			return new SCF_BIND_RES(this);
		case UMC_PING_REQ:
			return new SCF_PING_REQ(this);
		case UMC_PING_RES:
			return new SCF_PING_RES(this);
		case UMC_LEAVE_REQ:
			return new SCF_LEAVE_REQ(this);
		case UMC_LEAVE_RES:
			return new SCF_LEAVE_RES(this);
		case UMC_DATA_REQ:
			return new SCF_DATA_REQ(this);
		case UMC_DATA_RES:
			return new SCF_DATA_RES(this);
		default:
			Log.e(TAG, "NO SUCH HANDLE FOR " + this.toString());
			return null;
		}
	}

	public int getPayloadId() {
		return payloadId;
	}

	public int getResult() {
		return result;
	}

	public int getStartBit() {
		return startBit;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * True for both the request and the response id.
	 */
	public boolean isBind() {
		return (commandId == UMC_BIND_REQ || commandId == UMC_BIND_RES);
	}

	public boolean isDataReq() {
		return (commandId == UMC_DATA_REQ);
	}

	public boolean isPing() {
		return (commandId == UMC_PING_REQ || commandId == UMC_PING_RES);
	}

	public void setAccessType(int accessType) {
		this.accessType = accessType;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public void setCommandLength(int commandLength) {
		this.commandLength = commandLength;
	}

	public void setCryptFlag(int cryptFlag) {
		this.cryptFlag = cryptFlag;
	}

	public void setCryptPadding(int cryptPadding) {
		this.cryptPadding = cryptPadding;
	}

	public void setIuid(long iuid) {
		this.iuid = iuid;
	}

	public void setPayloadId(int payloadId) {
		this.payloadId = payloadId;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setStartBit(int startBit) {
		this.startBit = startBit;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Leads with the command's name and leaves out the crypt and access fields that toString
	 * shows.
	 */
	public String toDebug() {

		return "[" + umcToString() + ", startBit=" + String.format("0x%02x", this.startBit) + ", version=" + this.version + ", commandId="
				+ String.format("0x%04x", this.commandId) + ", commandLength=" + this.commandLength + ", payloadId=" + this.payloadId + ", iuid="
				+ this.iuid + ", result=" + this.result + "]";
	}

	@Override
	public String toString() {

		return "SCF_HEADER [startBit=" + String.format("0x%02x", this.startBit) + ", version=" + String.format("0x%02x", this.version) + ", commandId="
				+ String.format("0x%04x", this.commandId) + ", commandLength=" + this.commandLength + ", payloadId=" + this.payloadId + ", iuid="
				+ this.iuid + ", result=" + this.result + ", cryptFlag=" + this.cryptFlag + ", cryptPadding=" + this.cryptPadding + ", accessType="
				+ this.accessType + "]";
	}

	public String umcToString() {
		return umcToString(this.commandId);
	}

	/**
	 * Any id not listed, including the one returned by an unknown message, is shown as UNK with
	 * its hex value.
	 */
	public static String umcToString(int cmd) {
		switch (cmd) {
		case UMC_BIND_REQ:
			return String.format("SCF_BIND_REQ(0x%04x)", cmd);

		case UMC_BIND_RES:
			return String.format("SCF_BIND_RES(0x%04x)", cmd);

		case UMC_PING_REQ:
			return String.format("SCF_PING_REQ(0x%04x)", cmd);

		case UMC_PING_RES:
			return String.format("SCF_PING_RES(0x%04x)", cmd);

		case UMC_LEAVE_REQ:
			return String.format("SCF_LEAVE_REQ(0x%04x)", cmd);

		case UMC_LEAVE_RES:
			return String.format("SCF_LEAVE_RES(0x%04x)", cmd);

		case UMC_DATA_REQ:
			return String.format("SCF_DATA_REQ(0x%04x)", cmd);

		case UMC_DATA_RES:
			return String.format("SCF_DATA_RES(0x%04x)", cmd);

		case UMC_INIT:
			return String.format("SCF_INIT(0x%04x)", cmd);
		default:
			return String.format("UNK(0x%04x)", cmd);
		}
	}

	public String umeToString(int ueFlag) {
		switch (ueFlag) {
		case UME_LOST:
			return String.format("(0x%02x LOST)", ueFlag);
		case UME_BUSY:
			return String.format("(0x%02x BUSY)", ueFlag);
		case UME_ACCESS:
			return String.format("(0x%02x ACCESS)", ueFlag);
		case UME_SHUTDOWN:
			return String.format("(0x%02x SHUTDOWN)", ueFlag);
		case UME_IDLE:
			return String.format("(0x%02x IDLE)", ueFlag);
		case UME_ANSWERED:
			return String.format("(0x%02x ANSWERED)", ueFlag);
		default:
			return String.format("(0x%02x UNK)", ueFlag);
		}
	}

	public SCF_HEADER(int startBit, int version, int commandId, int commandLength, int payloadId, long iuid, int cryptFlag, int cryptPadding,
			int accessType, int result) {
		this.startBit = startBit;
		this.version = version;
		this.commandId = commandId;
		this.commandLength = commandLength;

		this.payloadId = payloadId;
		this.iuid = iuid;
		// The cryptFlag argument is not stored; the field is always 0 from this constructor.
		this.cryptFlag = 0;
		this.cryptPadding = cryptPadding;
		// the access type always follows the current network, not the argument
		this.accessType = Utils.getCurrentNetwork(PTTApp.getContext());
		this.result = result;
	}

	/**
	 * Builds an outgoing header with payload id 0, no padding and the locally stored id as iuid.
	 * That iuid is what SCF_DATA_REQ reads back as its sender.
	 */
	public SCF_HEADER(int commandId, int result) {
		this.startBit = UM_STRT_BIT;
		this.version = UM_VVER_BIT;
		this.commandId = commandId;
		this.commandLength = 0;

		this.payloadId = 0;
		this.iuid = PTTSettings.getInstance(PTTApp.getContext()).getLocalId();
		this.cryptFlag = 0;
		this.cryptPadding = 0;
		this.accessType = Utils.getCurrentNetwork(PTTApp.getContext());
		this.result = result;
	}

	/**
	 * Same as the two-argument form, except the caller's payload id is stored.
	 */
	public SCF_HEADER(int commandId, int payloadId, int result) {
		this.startBit = UM_STRT_BIT;
		this.version = UM_VVER_BIT;
		this.commandId = commandId;
		this.commandLength = 0;

		this.payloadId = payloadId;
		this.iuid = PTTSettings.getInstance(PTTApp.getContext()).getLocalId();
		this.cryptFlag = 0;
		this.cryptPadding = 0;
		this.accessType = Utils.getCurrentNetwork(PTTApp.getContext());
		this.result = result;
	}

}
