/*
 * Frames SCF messages on a stream using a fixed 16 KB array: read gathers bytes until a header and
 * the body length it announces are present, decodes that frame into an SCF_MESSAGE and shifts
 * leftover bytes to the front. read returns null while a frame is incomplete, so callers call it
 * again. write encodes a message into the array and sends it under the stream's monitor.
 */
package com.ti2.zzaltok.proto.session.scf;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.proto.session.scf.message.SCF_HEADER;
import com.ti2.zzaltok.proto.session.scf.message.SCF_MESSAGE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FMBuffer {

	public static final int MAX_BUFFER_SIZE = 16 * 1024;
	
	private long 	writeTime;
	private long 	readTime;

	private byte[] 	bytes = null;  // binary data buffer, I/O from/to Socket
	private int 	headLen; //essenHead length
	/**
	 * Count of valid bytes at the front of bytes, where readMore appends next.
	 */
	private int 	limit;
	
	public FMBuffer(int headLen) {
		
		bytes = new byte[MAX_BUFFER_SIZE];
		this.headLen = headLen;
		limit = 0;
	}
	
	public long getReadTime() {
		return readTime;
	}
	public long getWriteTime() {
		return writeTime;
	}
	
	public void init() {
		
		limit = 0;
		readTime = 0;
		writeTime = 0;
	}
	
	public SCF_MESSAGE read(InputStream is) throws Exception {

		if (limit < headLen) {
			limit = readMore(is, limit);
		}
		
		if (limit < headLen) {
			Log.d(SCFSocketIO.TAG, "read() - more to read!! limit: " + limit + ", headLen: " + headLen);
	        return null;
        }

		ByteBuffer buffer = ByteBuffer.wrap(bytes);

		int dataLen = 0;
		((Buffer) buffer).position(4).limit(limit);
		// Body length is a big-endian int at offset 4 of the header.
		dataLen = buffer.getInt();
		dataLen &= ~0x0;

		// A frame must fit in the array, or no amount of reading could complete it.
		if (dataLen < 0 || dataLen > bytes.length - headLen) {
			throw new Exception("read() - invalid dataLen: " + dataLen + ", headLen: " + headLen);
		}

		if (limit < headLen + dataLen) {
			limit = readMore(is, limit);
		}

		if (limit < headLen + dataLen) {
			Log.d(SCFSocketIO.TAG, "read() - more to read!! limit: " + limit + ", headLen: " + headLen +
					", dataLen: " + dataLen);
			return null;
		}

		Log.d(SCFSocketIO.TAG, "read() limit: " + limit + ", headLen: " + headLen +
				", dataLen: " + dataLen);

		((Buffer) buffer).position(0).limit(headLen + dataLen);
		SCF_MESSAGE rspMsg = (new SCF_HEADER()).decode(buffer);
		rspMsg.trace(true, buffer); //debug
		// move the remaining bytes to the front of the buffer
		((Buffer) buffer).limit(limit).position(headLen + dataLen);
		buffer.compact();
		limit -= (headLen + dataLen);

		readTime = System.currentTimeMillis();
	    return rspMsg;
	}
	
	// return: limit
	public int readMore(InputStream is, int loc) throws Exception {

		// One read into the free tail of the array; end of stream becomes an exception.
		int nLen = is.read(bytes, loc, bytes.length - loc);
		if (nLen == -1) {
			throw new Exception("read() returns -1");
		}
		return nLen + loc;
	}

	public int write(OutputStream os, SCF_MESSAGE message) throws IOException {

	    synchronized(os) {
	    ByteBuffer buffer = ByteBuffer.wrap(bytes);
	    message.encode(buffer);
	    message.trace(false, buffer); //debug

	    	os.write(bytes, 0, buffer.limit());

	    writeTime = System.currentTimeMillis();
	    return buffer.limit();
	    }
	}
}
