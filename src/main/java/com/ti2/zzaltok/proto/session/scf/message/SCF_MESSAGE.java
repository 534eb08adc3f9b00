/*
 * Base for the SCF binary messages: each subclass reads or writes only its payload through
 * decodeData and encodeData, while decode and encode place that payload after a 24-byte header at
 * the start of a ByteBuffer. encode sets the header's command length from the payload size, writes
 * the header at offset 0 and leaves the buffer framed for sending. UeAddress and IuAddress are
 * fixed-size address fields that payloads can embed.
 */
package com.ti2.zzaltok.proto.session.scf.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.MESSAGE;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class SCF_MESSAGE implements MESSAGE {

    public static final String LOG_TAG = SCF_MESSAGE.class.getSimpleName();
    public static final boolean DEBUG_HEXLOG = false;

    public SCF_HEADER header;
    public int tries;

    public static final int IU_ADDR_LEN = 12;
    public static final int PHONENO_LEN = 16;
    public static final int REGION_CODE_LEN = 2;
    public static final int AUTH_KEY_LEN = 16;
    public static final int ENCRYPT_KEY_LEN = 16;
    public static final int APP_TYPE_LEN = 16;

    /**
     * Packed 12-byte layout: two one-byte flags, an 8-byte iuid and 2 reserved bytes, in that
     * order. As an inner class it needs an enclosing SCF_MESSAGE instance to be created.
     */
    public class UeAddress {

		/*
		    typedef struct stUeAddr_{
		        unsigned char	groupFlag;
		        unsigned char	fcsFlag;
		        unsigned long long		iuid;
		        unsigned char	reserved[2];
		    } __attribute__((packed)) stUeAddr,*pstUeAddr;
		 */

        private int groupFlag;
        private int fcsFlag;
        private long iuid;
        private byte[] reserved = new byte[2];

        public UeAddress() {
        }

        public UeAddress(int groupFlag, int fcsFlag, long iuid) {
            this.groupFlag = groupFlag;
            this.fcsFlag = fcsFlag;
            this.iuid = iuid;
        }

        /**
         * The flags are masked with 0xff so a byte such as 0x80 becomes 128, not -128; the
         * reserved bytes are kept and written back unchanged by encode.
         */
        public void decode(ByteBuffer buffer) {
            groupFlag = buffer.get() & 0xff;
            fcsFlag = buffer.get() & 0xff;
            iuid = buffer.getLong();
            buffer.get(reserved);
        }

        public void encode(ByteBuffer buffer) {
            buffer.put((byte) (groupFlag & 0xff));
            buffer.put((byte) (fcsFlag & 0xff));
            buffer.putLong(iuid);
            buffer.put(reserved);
        }

        public long getIuid() {
            return iuid;
        }

        public boolean isFcs() {
            return fcsFlag != 0;
        }

        public boolean isGroup() {
            return groupFlag != 0;
        }

        @Override
        public String toString() {
            return "UeAddress [groupFlag=" + groupFlag
                    + ", fcsFlag=" + fcsFlag + ", iuid=" + iuid
                    + ", reserved=" + Arrays.toString(reserved) + "]";
        }

    }


    /**
     * Address held as 12 bytes of packed BCD, two characters per byte, so at most 24 characters;
     * unused nibbles are 0xf.
     */
    public class IuAddress {

		/*
		typedef struct __attribute__((packed)) scf_iu_addr_t {
			unsigned char addr[12];						// bcd + F
		} scf_iu_addr_t;_
		 */

        private byte addr[] = new byte[IU_ADDR_LEN]; //bcd

        public IuAddress() {
        }

        public IuAddress(String addr) {
            string2Bcd(addr);
        }

        public void decode(ByteBuffer buffer) {
            buffer.get(addr);
        }

        public void encode(ByteBuffer buffer) {
            buffer.put(addr);
        }

        /**
         * The character at an even index goes in the low nibble and the next one in the high
         * nibble; '*', '#' and '+' become 10, 11 and 12, and positions past the string end become
         * 0xf. For "12*", addr[0] is 0x21, addr[1] is 0xfa and the rest are 0xff. Bits are ORed
         * in, so this matches the digits only when addr starts zeroed, as in the String
         * constructor; characters beyond 24 are ignored.
         */
        public byte[] string2Bcd(String addr) {
            byte tmp[] = addr.getBytes();
            byte val = 0;
            for (int i = 0, j = 0; i < IU_ADDR_LEN * 2; i++) {
                if (i < tmp.length) {
                    if (tmp[i] == '*') {
                        val = 10;
                    } else if (tmp[i] == '#') {
                        val = 11;
                    } else if (tmp[i] == '+') {
                        val = 12;
                    } else {
                        val = (byte) (tmp[i] - '0');
                    }
                } else {
                    val = 0xf;
                }

                if (i % 2 == 0) {
                    this.addr[j] |= (val & 0xf);
                } else {
                    this.addr[j] |= (val << 4) & 0xf0;
                    j++;
                }
            }
            return this.addr;
        }

        /**
         * Reverses string2Bcd, low nibble first, and always returns 24 characters: each 0xf nibble
         * becomes a NUL character, so "12*" comes back as "12*" followed by 21 NULs.
         */
        public String bcd2String() {
            byte result[] = new byte[IU_ADDR_LEN * 2];
            byte val = 0;
            for (int i = 0, j = 0; i < IU_ADDR_LEN * 2; i++) {
                if (i % 2 == 0) {
                    val = (byte) (this.addr[j] & 0xf);
                } else {
                    val = (byte) ((this.addr[j] >> 4) & 0xf);
                    j++;
                }

                if (val == 0xf) {
                    result[i] = 0x00;
                } else if (val == 10) {
                    result[i] = '*';
                } else if (val == 11) {
                    result[i] = '#';
                } else if (val == 12) {
                    result[i] = '+';
                } else {
                    result[i] = (byte) (val + '0');
                }
            }
            return new String(result);
        }

        public String getAddr() {
            return bcd2String();
        }

        @Override
        public String toString() {
            return "IuAddress [addr=" + Arrays.toString(addr)
                    + "(" + getAddr() + ")]";
        }

    }


    public SCF_MESSAGE(int commandId, int result) {
        header = new SCF_HEADER(commandId, result);
    }

    public SCF_MESSAGE(int commandId, int result, int payloadId) {
        header = new SCF_HEADER(commandId, result, payloadId);
    }

    /**
     * A new SCF_HEADER is built from the given header's fields, so encode's setCommandLength
     * changes only this message's header.
     */
    public SCF_MESSAGE(SCF_HEADER header) {
        this.header = new SCF_HEADER(
                header.getStartBit()
                , header.getVersion()
                , header.getCommandId()
                , header.getCommandLength()
                , header.getPayloadId()
                , header.getIuid()
                , header.getCryptFlag()
                , header.getCryptPadding()
                , header.getAccessType()
                , header.getResult()
        );
    }

    /**
     * Copies the first min(src.length, size) bytes into the start of dest; a 20-byte src with size
     * 16 copies 16 bytes.
     */
    public void arrayCopy(byte[] src, byte[] dest, int size) {
        System.arraycopy(src, 0, dest, 0, src.length < size ? src.length : size);
    }

    /**
     * Returns the position after the payload, which is header plus payload bytes, and rewinds the
     * buffer to 0.
     */
    public int decode(ByteBuffer buffer) {
        // payload starts after the 24-byte header
        buffer.position(24);
        decodeData(buffer);

        int ret = buffer.position();
        buffer.position(0);
        return ret;
    }

    /**
     * The payload is written first because the header needs its length. Subclasses return
     * buffer.position(), so ret is the total size: SCF_LEAVE_REQ's three longs give ret 48 and
     * command length 24, and an empty payload gives 24 and 0.
     */
    public int encode(ByteBuffer buffer) {
        buffer.position(24);
        int ret = encodeData(buffer);

        buffer.position(0);
        header.setCommandLength(ret - 24);
        header.encode(buffer);
        buffer.position(0).limit(ret);

        return ret;
    }

    public abstract int decodeData(ByteBuffer buffer);

    public abstract int encodeData(ByteBuffer buffer);

    public SCF_HEADER getHeader() {
        return header;
    }

    @Override
    public int getPayloadId() {
        return header.getPayloadId();
    }

    /**
     * Both checks read the header's result field: isBadComm matches 16 and isBadTalk matches 15.
     */
    public boolean isBadComm() {
        return this.header.getResult() == 16;
    }

    public boolean isBadTalk() {
        return this.header.getResult() == 15;
    }

    /**
     * received picks the arrow and the RCV or SND tag suffix; buffer is not read. The message's
     * toString is added only when the command length is above zero.
     */
    public void trace(boolean received, ByteBuffer buffer) {
        StringBuffer msg = new StringBuffer();
        if (received) {
            msg.append("-->");
        } else {
            msg.append("<--");
        }
        msg.append(header.toDebug());
        if(header.getCommandLength() > 0) {
            msg.append(this.toString());
        }
        Log.d(LOG_TAG + "." + (received ? "RCV" : "SND"), msg.toString());
    }

    /**
     * Gson throws if the text does not parse to a JSON object.
     */
    static public String toPrettyFormat(String jsonString) {
        JsonObject json = new JsonParser().parse(jsonString)
                .getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        String prettyJson = gson.toJson(json);
        return prettyJson;
    }
}
