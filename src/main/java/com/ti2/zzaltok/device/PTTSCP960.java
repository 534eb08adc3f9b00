/*
 * Replaces the base class's text readLoop with a parser for binary frames delimited by '<' and
 * '>'. readLoop pulls one byte at a time through readByte and gathers the bytes between the
 * delimiters. byteList2CmdData decodes them into a BTCmdData holding a type, a command number and
 * an optional payload. Only commands 2 (CMD_PTT_REQ_TX_START) and 7 (CMD_PTT_NOTI_IDLE) reach the
 * listener, as press and release; other frames are only logged. Connecting, threading and teardown
 * stay in the base class.
 */
package com.ti2.zzaltok.device;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PTTSCP960 extends PTTPeripheralSpp
{
	/******************************************
	 * constants
	 * **************************************** */
	public static final short CMD_PTT_REQ_NOOP = 1;
	public static final short CMD_PTT_REQ_TX_START = 2;
	public static final short CMD_PTT_NOTI_RX_START = 3;
	public static final short CMD_PTT_NOTI_BATT = 4;
	public static final short CMD_PTT_NOTI_CHARGER = 5;
	public static final short CMD_PTT_REQ_PTT_STATE = 6;
	public static final short CMD_PTT_NOTI_IDLE = 7;
	public static final short CMD_PTT_REQ_INFO = 8;
	public static final short CMD_PTT_NOTI_INFO = 9;
	public static final short CMD_PTT_NOTI_VOL_LEVEL = 10;
	public static final short CMD_PTT_NOTI_BAT_LEVEL = 11;
	public static final short CMD_PTT_NOTI_EARJACK = 12;

	/**
	 * Frame delimiters. No escaping is done, so a frame ends at the first ETX byte, even one
	 * inside the payload.
	 */
	private final static byte STX = '<';
	private final static byte ETX = '>';
	private final static int FRAME_HEADER_SIZE = 5;
	/**
	 * Header plus the largest length a signed 16-bit field can hold: 5 + 32767 = 32772 bytes.
	 */
	private final static int FRAME_MAX = FRAME_HEADER_SIZE + Short.MAX_VALUE;

	public PTTSCP960(Context context, JSPeripheralDevice target)
	{
		super(context, target);
	}

	/**
	 * Frame layout without delimiters: byte 0 type, bytes 1-2 command, bytes 3-4 payload length
	 * (both big-endian), then the payload. {0x02, 0x00, 0x07, 0x00, 0x00} gives type 2, command 7
	 * and no value. Returns null when the header is short or the length exceeds the bytes present;
	 * bytes beyond the length are ignored.
	 */
	private BTCmdData byteList2CmdData(List<Byte> a_byteList)
	{
		BTCmdData exterbmd = null;

		__LOG__(PTTSCP960.class.getSimpleName(), "byteList2CmdData - byteList size : " + a_byteList.size());
		if (a_byteList.size() < FRAME_HEADER_SIZE)
		{
			return null;
		}
		exterbmd = new BTCmdData();
		int cmdType = a_byteList.get(0);
		exterbmd.setCmdType(cmdType);
		byte[] cmd = new byte[] { a_byteList.get(1), a_byteList.get(2) };
		short cmdShort = byteToShort(cmd, 0);
		exterbmd.setCmd(cmdShort);
		byte[] retCode = new byte[] { a_byteList.get(3), a_byteList.get(4) };
		short retShort = byteToShort(retCode, 0);
		if (retShort > a_byteList.size() - FRAME_HEADER_SIZE)
		{
			return null;
		}
		// A zero or negative length, such as 0xFF 0xFF read as -1, passes the check above and
		// leaves the value null.
		if (retShort > 0)
		{
			byte[] value = new byte[retShort];
			for (int i = 0; i < retShort; i++)
			{
				value[i] =  a_byteList.get(5 + i);
			}
			exterbmd.setValue(value);
		}
		return exterbmd;
	}

	private byte readByte() throws IOException
	{
		// read() gives -1 at end of stream; the IOException ends readLoop and with it the connect
		// thread.
		int value = mSPPInput.read();
		if (value < 0)
		{
			throw new IOException("SPP input stream closed");
		}
		return (byte) value;
	}

	@Override
	public void readLoop() throws IOException
	{
		__LOG__(PTTSCP960.class.getSimpleName(), "readLoop");

		byte bt = 0x00;
		List<Byte> btList = new ArrayList<Byte>();
		BTCmdData btCmdData;

		while (true)
		{
			// Bytes outside a frame are discarded, including everything after an oversized frame
			// up to the next STX.
			if (STX == readByte()) // STX
			{
				btCmdData = null;
				btList.clear();
				while (true)
				{
					bt = readByte();
					if (ETX == bt)
					{
						break;
					}
					else if (btList.size() >= FRAME_MAX)
					{
						// An overlong frame is dropped whole, and the empty list then skips
						// parsing.
						btList.clear();
						break;
					}
					else
					{
						btList.add(bt);
					}
				}

				//convert to BTCmdData
				if (btList.size() > 0)
				{
					btCmdData = byteList2CmdData(btList);
					if (btCmdData != null)
					{
						__LOG__(PTTSCP960.class.getSimpleName(), "readLoop - BTCmdData: " + btCmdData.toString());
					}
				}

				// Command bytes 0x00 0x02 mean press and 0x00 0x07 release; frames that failed to
				// parse are skipped.
				if (mListener != null && btCmdData != null)
				{
					switch (btCmdData.getCmd())
					{
						case CMD_PTT_REQ_TX_START:
							mListener.onPress(mDevice);
							break;
						case CMD_PTT_NOTI_IDLE:
							mListener.onRelease(mDevice);
							break;
					}
				}
				btList.clear();
			}
		}
	}

	/**
	 * Decoded frame. The parser fills the type, command and value, and the return code keeps its
	 * default.
	 */
	public static class BTCmdData
	{
		/******************************************
		 * constants
		 * **************************************** */
		public static final int CMD_TYPE_REQUEST = 0;
		public static final int CMD_TYPE_REPLY = 1;
		public static final int CMD_TYPE_NOTIFY = 2;
		public static final int CMD_TYPE_NONE = -1;

		/******************************************
		 * members
		 * **************************************** */
		private int m_cmdType = CMD_TYPE_NONE;
		private int m_cmd = 0;
		private int m_retCode = 200;
		private byte[] m_value = null;


		/******************************************
		 * constructors
		 * **************************************** */
		public BTCmdData()
		{

		}

		/******************************************
		 * getters and setters
		 * **************************************** */
		public int getCmdType() {
			return m_cmdType;
		}

		public int getCmd() {
			return m_cmd;
		}

		public int getRetCode() {
			return m_retCode;
		}

		public byte[] getValue() {
			return m_value;
		}

		public void setCmdType(int value) {
			this.m_cmdType = value;
		}

		public void setCmd(int value) {
			this.m_cmd = value;
		}

		public void setRetCode(int value) {
			this.m_retCode = value;
		}

		/**
		 * Copies the array, so later changes to the caller's array do not reach this object; a
		 * null argument throws.
		 */
		public void setValue(byte[] value) {
			if (m_value != null) {
				m_value = null;
			}

			m_value = new byte[value.length];
			for (int i = 0; i < value.length; i++) {
				m_value[i] = value[i];
			}
		}

		/******************************************
		 * other methods
		 * **************************************** */
		@Override
		public String toString() {
			// Type values other than the three named ones, such as a parsed type byte of 5, print
			// as CMD_TYPE_NONE.
			String ret = new String("");

			ret += "[BtCmdItem]";
			ret += "\nm_cmd : " + m_cmd;
			ret += "\nm_cmdType : ";

			if (m_cmdType == CMD_TYPE_REQUEST) {
				ret += "CMD_TYPE_REQUEST";
			} else if (m_cmdType == CMD_TYPE_REPLY) {
				ret += "CMD_TYPE_REPLY";
			} else if (m_cmdType == CMD_TYPE_NOTIFY) {
				ret += "CMD_TYPE_NOTIFY";
			} else {
				ret += "CMD_TYPE_NONE";
			}

			ret += "\nm_retCode : " + m_retCode;

			if (m_value != null) {
				ret += "\nlength of m_value : " + m_value.length;
			} else {
				ret += "\nm_value is null";
			}

			return ret;
		}
	}

}
