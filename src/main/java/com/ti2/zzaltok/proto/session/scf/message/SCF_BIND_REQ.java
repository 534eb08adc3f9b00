/*
 * Builds and parses the bind request body that follows an SCF header. The body is a long sender
 * id, fixed-width byte arrays for number, app type, auth key and region code, one market byte, one
 * pending byte and a 16-byte key. The outgoing constructor copies its string arguments into the
 * fixed arrays and keeps the strings only for toString. decodeData and encodeData walk the fields
 * in the same order, so the two must change together.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SCF_BIND_REQ extends SCF_MESSAGE {

	// CMD 0x0001
	private byte[] fromMdn = new byte[16];
	private byte[] appType = new byte[16];
	private byte[] authKey = new byte[16];
	private byte[] regionCode = new byte[2];
	/**
	 * appMarket travels as a single unsigned byte, so only values 0 to 255 survive an encode and
	 * decode round trip.
	 */
	private int appMarket = 0;
	/**
	 * Holds the one-byte pending flag; the outgoing constructor sets it to
	 * SCF_HEADER.PENDING_REQUEST.
	 */
	private byte[] pendingRequest = new byte[1];
	/**
	 * The outgoing constructor does not fill this array; only decodeData or setEncryptKey change
	 * its contents.
	 */
	private byte[] encryptKey = new byte[16];
	private long from;
	
	/**
	 * These string copies are set only by the outgoing constructor and read only by toString, so a
	 * decoded instance prints null for them.
	 */
	private String _fromMdn;
	private String _appType;
	private String _authKey;
	private String _regionCode;

	public SCF_BIND_REQ(SCF_HEADER usmhd) {
		super(usmhd);
	}

	/**
	 * Builds an outgoing request whose header has command UMC_BIND_REQ, the given payload id and
	 * result 0.
	 */
	public SCF_BIND_REQ(long from, String strMdn, String appType, String authKey, String regionCode, int appMarket, int payloadId) {
		super(SCF_HEADER.UMC_BIND_REQ, payloadId, 0);
		this.from = from;
		this.appMarket = appMarket;
		
		_fromMdn = strMdn;
		_appType = appType;
		_authKey = authKey;
		_regionCode = regionCode;
		
		// Each string is copied into its fixed array by the inherited arrayCopy, capped at that
		// array's length. strMdn is not null-checked like the other strings, so a null number
		// throws here.
		arrayCopy(strMdn.getBytes(), fromMdn, fromMdn.length);
		
		if (appType != null)
			arrayCopy(appType.getBytes(), this.appType, this.appType.length);
		
		if (authKey != null)
			arrayCopy(authKey.getBytes(), this.authKey, this.authKey.length);
		
		if (regionCode != null)
			arrayCopy(regionCode.getBytes(), this.regionCode, this.regionCode.length);
		
		this.pendingRequest[0] = SCF_HEADER.PENDING_REQUEST;
	}

	@Override
	public int decodeData(ByteBuffer dbuf) {
		// Reads 76 bytes in wire order: 8 from, 16 number, 16 app type, 16 auth key, 2 region, 1
		// market, 1 pending, 16 key.
		from = dbuf.getLong();
		dbuf.get(fromMdn);
		dbuf.get(appType);
		dbuf.get(authKey);
		dbuf.get(regionCode);
		appMarket = dbuf.get() & 0xFF;
		dbuf.get(pendingRequest);
		dbuf.get(encryptKey);
		// Returns the buffer's absolute position after the body, not the count of bytes read.
		return dbuf.position();
	}

	@Override
	public int encodeData(ByteBuffer dbuf) {
		// Writes whole arrays, so the encoded size follows the current array lengths.
		dbuf.putLong(from);
		dbuf.put(fromMdn);
		dbuf.put(appType);
		dbuf.put(authKey);
		dbuf.put(regionCode);
		dbuf.put((byte)(appMarket & 0xFF));
		dbuf.put(pendingRequest);
		dbuf.put(encryptKey);
		return dbuf.position();
	}

	public int getAppMarket() {
		return appMarket;
	}

	public byte[] getAppType() {
		return appType;
	}

	public byte[] getAuthKey() {
		return authKey;
	}

	public byte[] getEncryptKey() {
		return encryptKey;
	}

	public long getFrom() {
		return from;
	}

	public byte[] getFromMdn() {
		return fromMdn;
	}

	public byte[] getPendingRequest() {
		return pendingRequest;
	}

	public byte[] getRegionCode() {
		return regionCode;
	}

	public void setAppMarket(int appMarket) {
		this.appMarket = appMarket;
	}

	/**
	 * The byte-array setters replace the arrays themselves, so a different length changes how many
	 * bytes encodeData writes and decodeData expects.
	 */
	public void setAppType(byte[] appType) {
		this.appType = appType;
	}

	public void setAuthKey(byte[] authKey) {
		this.authKey = authKey;
	}

	public void setEncryptKey(byte[] encryptKey) {
		this.encryptKey = encryptKey;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public void setFromMdn(byte[] fromMdn) {
		this.fromMdn = fromMdn;
	}

	public void setPendingRequest(byte[] pendingRequest) {
		this.pendingRequest = pendingRequest;
	}

	public void setRegionCode(byte[] regionCode) {
		this.regionCode = regionCode;
	}

	@Override
	public String toString() {
		return "[from=" + from + ", fromMdn=" + _fromMdn + ", appType=" + _appType + ", authKey="
				+ _authKey + ", regionCode=" + _regionCode + ", appMarket=" + appMarket
				+ ", pendingRequest=" + Arrays.toString(pendingRequest) + ", encryptKey="
				+ Arrays.toString(encryptKey) + "] ";
	}

}
