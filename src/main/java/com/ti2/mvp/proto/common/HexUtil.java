/*
 * Turns bytes into text and numbers: a hex dump of twenty bytes per line headed by a one-based
 * range, fixed-width hex for ints, and big-endian packing between longs or ints and byte arrays.
 * The ByteBuffer dump hands off to the array dump and restores the buffer's position afterward.
 */
package com.ti2.mvp.proto.common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class HexUtil {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    
	/**
	 * 바이트 변환
	 */
	public static String toString(byte[] data, int nSize) {
		return toString(data, 0, nSize);
	}

	/**
	 * 바이트문자열 01 02 03 형식으로 반환
	 */
	public static String toString(byte[] data, int offset, int size) {
		// Copies size bytes from offset; offset plus size past the array end throws
		// ArrayIndexOutOfBoundsException.
		byte[] buf = new byte[size];
		for (int nIndex = 0; nIndex < size; nIndex++) {
			buf[nIndex] = data[offset + nIndex];
		}

		return toString(buf);
	}

	/**
	 * 바이트 TO 문자열
	 */
	public static String toString(byte[] src) {

		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < src.length; i++) {

			// 한줄에 20개씩 출력하기 위한 처리: 0 ~ 19, 20 ~ 39, 40 ~ 59...
			if ((i % 20) == 0) {

				int endIdx = i + 20;
				if (endIdx > src.length)
					endIdx = src.length;

				if (i != 0) {
					strBuf.append("\n");
				}

				if (i < 10) {
					strBuf.append("000" + (i + 1) + "~");
				} else if (i < 100) {
					strBuf.append("00" + (i + 1) + "~");
				} else if (i < 1000) {
					strBuf.append("0" + (i + 1) + "~");
				} else {
					strBuf.append((i + 1) + "~");
				}

				if (endIdx < 10) {
					strBuf.append("000" + endIdx + ": ");
				} else if (endIdx < 100) {
					strBuf.append("00" + endIdx + ": ");
				} else if (endIdx < 1000) {
					strBuf.append("0" + endIdx + ": ");
				} else {
					strBuf.append(endIdx + ": ");
				}

			} else {
				strBuf.append(" ");
			}

			if ((src[i] & 0xFF) <= 0xF) {
				strBuf.append("0" + Integer.toHexString(src[i] & 0xFF));
			} else {
				strBuf.append(Integer.toHexString(src[i] & 0xFF));
			}
		}

		return strBuf.toString();
	}

	public static String toString(ByteBuffer buf) {
		// Reading into data advances the position, so it is saved and put back, leaving the buffer
		// as the caller had it.
		int position = buf.position();
		byte[] data = new byte[buf.remaining()];
		buf.get(data);
		((Buffer) buf).position(position);
		return toString(data);
	}
	

	public static final String num2Hex2(int value) {
		// Casting keeps only the low bits: 300 becomes 44, printed 2C, and -1 prints FF.
		return String.format("%02X", (byte) value);
	}
	
	public static final String num2Hex4(int value) {
		return String.format("%04X", (short) value);
	}
	
    public static final String num2Hex8(int value) {
        return String.format("%08X", value);
    }
	
	public static byte[] longToBytes8(long lData) {
		byte[] data = new byte[8];
		// Big-endian: the lowest byte goes to index 7, so 1 yields seven zero bytes then 01.
		for (int nIndex = 7; nIndex >= 0; nIndex--) {
			data[nIndex] = (byte) (0xff & lData);
			lData >>= 8;
		}

		return data;
	}

	public static byte[] longToBytes32(long lData) {
		// Only indexes 0 to 7 are filled, big-endian as in longToBytes8; bytes 8 to 31 stay zero.
		byte[] data = new byte[32];
		for (int nIndex = 7; nIndex >= 0; nIndex--) {
			data[nIndex] = (byte) (0xff & lData);
			lData >>= 8;
		}

		return data;
	}

	public static long bytesToLong(byte[] data) {
		long lData = 0L;
		// Reads exactly the first 8 bytes big-endian; a shorter array throws.
		for (int nIndex = 0; nIndex < 8; nIndex++) {
			lData <<= 8;
			lData |= data[nIndex] & 0xff;
		}

		return lData;
	}
	
	public static int bytes4ToNum(byte[] data) {
		int iData = 0;
		// Uses at most the first 4 bytes; a shorter array yields a smaller value, e.g. {01, 02}
		// gives 258.
		for (int nIndex = 0; nIndex < data.length && nIndex < 4; nIndex++) {
			iData <<= 8;
			iData |= data[nIndex] & 0xff;
		}

		return iData;
	}

	public static int bytes2ToNum(byte[] data) {
		int iData = 0;
		for (int nIndex = 0; nIndex < data.length && nIndex < 2; nIndex++) {
			iData <<= 8;
			iData |= data[nIndex] & 0xff;
		}

		return iData;
	}

	public static String bytes2Debug(byte[] data, final int nMaxLen) {

		StringBuffer buf = new StringBuffer();

		for (int n = 0; n < data.length; n++) {

			if (n >= nMaxLen)
				break;

			if (n == 0)
				buf.append(String.format("%02x", data[n]));
			else
				buf.append(String.format(" %02x", data[n]));
		}

		return buf.toString();
	}

	
	/**
	 * Returns 0 for invalid hex, the same value as for "0".
	 */
	public static final int hex2Num(String hexNum) {

		try {
			return Integer.parseInt(hexNum, 16);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static byte[] stringToBytes(String str) {
        if (str != null){
            return str.getBytes(UTF8_CHARSET);
        }
        return null;
	}
	
}
