package com.ti2.zzaltok.call;

/**
 * Base result for commands. A result code of zero means success, and resultTime stays 0 until it
 * is set.
 */
public class CMD_RES {
	private int resultCode;
	private long resultTime;

	public CMD_RES(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public long getResultTime() {
		return resultTime;
	}

	public boolean isOK() {
		return (resultCode == 0);
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultTime(long resultTime) {
		this.resultTime = resultTime;
	}

	@Override
	public String toString() {
		return "CMD_RES{" +
				"resultCode=" + resultCode +
				", resultTime=" + resultTime +
				'}';
	}
}
