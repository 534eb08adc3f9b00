/*
 * Talks to a PTT peripheral over the SPP link inherited from PTTPeripheralSpp by writing framed
 * command packets to mSPPOutput. frame lays out the start byte, version, flags, payload length,
 * two-byte vendor and command ids, the payload and an optional checksum. sendTalkStart and
 * sendTalkFinish wrap it for the two talk commands under the CSR vendor id. helloBT and resetBT
 * both send the talk-finish command, while byeBT only logs.
 */
package com.ti2.zzaltok.device;

import android.content.Context;

// [SOF PROTOCOL FLAGS LENGTH VENDOR COMMAND DATA [CHECK]]
public class PTTAHead extends PTTPeripheralSpp {
    public static final byte    SOF                 = (byte) 0xff; // Start Of Frame.
    public static final int     FLAG_CHECK          = 0x01;        // Append XOR checksum.
    public static final int     OFFS_SOF            = 0;
    public static final int     OFFS_VERSION        = 1;
    public static final int     OFFS_FLAGS          = 2;
    public static final int     OFFS_PAYLOAD_LENGTH = 3;
    public static final int     OFFS_VENDOR_ID      = 4;
    public static final int     OFFS_VENDOR_ID_H    = 4;
    public static final int     OFFS_VENDOR_ID_L    = 5;
    public static final int     OFFS_COMMAND_ID     = 6;
    public static final int     OFFS_COMMAND_ID_H   = 6;
    public static final int     OFFS_COMMAND_ID_L   = 7;
    public static final int     OFFS_PAYLOAD        = 8;
    public static final int     OFFS_AHEAD_BUTTON   = 1;
    private final static int    PROTOCOL_VERSION    = 1;
    public static final int     VENDOR_CSR          = 0x0a;

    public final static int     MAX_PAYLOAD = 254;
    public final static int     MAX_PACKET  = 270;

    public int COMMAND_SKT_TALK_START  = 0x0827;   // 2087
    public int COMMAND_SKT_TALK_FINISH = 0x0828;   // 2088
    
    // Behavior.
        // Operation.
    public PTTAHead(Context context, JSPeripheralDevice peripheralDevice) {
        super(context, peripheralDevice);
    }
    
    // Builds a packet: 8-byte header, payload, and an optional trailing XOR checksum over all preceding bytes.
    private byte[] frame(int vendorId, int commandId, byte[] data, int dataLen, byte flags) throws Exception {
        // Rejecting anything above 254 keeps the length within the single byte written at
        // OFFS_PAYLOAD_LENGTH.
        if (dataLen > MAX_PAYLOAD)        throw new Exception("PAYLOAD LENGTH TOO LONG");
        boolean check = ((flags & FLAG_CHECK) != 0);
        // With 3 payload bytes and FLAG_CHECK set, sz = 3 + 8 + 1 = 12; with no payload and no
        // flags it is just the 8 header bytes.
        int sz = dataLen + OFFS_PAYLOAD + (check ? 1 : 0);
        byte[] pck = new byte[sz];
        int offs = 0;
        byte chksum = 0;
        pck[offs++] = SOF;
        pck[offs++] = PROTOCOL_VERSION;
        pck[offs++] = flags;
        pck[offs++] = (byte) dataLen;
        // Ids are written high byte first, so command 0x0828 becomes 0x08 then 0x28, and vendor
        // 0x0a becomes 0x00 then 0x0a.
        pck[offs++] = (byte) (vendorId >> 8);
        pck[offs++] = (byte) vendorId;
        pck[offs++] = (byte) (commandId >> 8);
        pck[offs++] = (byte) commandId;
        // With dataLen 0 this loop never reads data, which is why callers may pass null.
        for (int i = 0; i < dataLen; i++) {
            pck[offs++] = data[i];
        }
        if (check) {
            // XORs every byte before the last slot; offs is sz-1 at this point, so the checksum
            // lands in that reserved last byte.
            for (int i = 0; i < sz-1; i++) {
                chksum ^= pck[i];
            }
            pck[offs] = chksum;
        }
        return pck;
    }
    
    private void sendTalkFinish() {
        __LOG__(PTTAHead.class.getSimpleName(), "sendTalkFinish()");
        try {
            // Flags of 0 mean no checksum, so the packet is the bare 8-byte header. Any failure
            // from framing or writing is printed and swallowed, and the caller is not told.
            byte[] packet = frame(VENDOR_CSR, COMMAND_SKT_TALK_FINISH, null, 0, (byte)0);
            mSPPOutput.write(packet);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    private void sendTalkStart() {
        __LOG__(PTTAHead.class.getSimpleName(), "sendTalkStart()");
        try {
            byte[] packet = frame(VENDOR_CSR, COMMAND_SKT_TALK_START, null, 0, (byte)0);
            mSPPOutput.write(packet);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
        // Communication.
    @Override public void byeBT() {
        __LOG__(PTTAHead.class.getSimpleName(), "byeBT()");
    }
    @Override public void helloBT() {
        __LOG__(PTTAHead.class.getSimpleName(), "helloBT()");
        // Connecting sends the talk-finish command, the same one resetBT sends.
        sendTalkFinish();
    }
    @Override public void resetBT() {
        __LOG__(PTTAHead.class.getSimpleName(), "resetBT()");
        sendTalkFinish();
    }
}
