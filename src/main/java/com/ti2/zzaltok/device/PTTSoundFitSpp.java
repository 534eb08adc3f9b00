/*
 * Drives a serial Bluetooth push-to-talk peripheral by writing fixed byte frames and reacting to
 * the frames it reads back. helloBT and byeBT each send one command frame through the inherited
 * output stream. readLoop blocks on the inherited input stream and checks each read against the
 * press or release frame. On a match it notifies the inherited listener first and then answers
 * with the matching acknowledgement frame.
 */
package com.ti2.zzaltok.device;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

public class PTTSoundFitSpp extends PTTPeripheralSpp {

    /**
     * Compared with the frame it answers, each ACK array differs in one byte and has one extra
     * trailing zero byte, so it is one byte longer.
     */
    private static final byte[] START_PTT = { (byte)0xff, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xfe, (byte)0x07, (byte) 0xa0 };
    private static final byte[] START_PTT_ACK = { (byte)0xff, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xfe, (byte) 0x87, (byte) 0xa0, 0 };
    private static final byte[] END_PTT = { (byte)0xff, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xfe, (byte)0x07, (byte) 0xa1 };
    private static final byte[] END_PTT_ACK = { (byte)0xff, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xfe, (byte) 0x87, (byte) 0xa1, 0 };
    private static final byte[] PTT_PRESS = {(byte)0xFF, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xFE, (byte)0x07, (byte)0xa2};
    private static final byte[] PTT_PRESS_ACK = {(byte)0xFF, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xFE, (byte)0x87, (byte)0xa2, 0};
    private static final byte[] PTT_RELEASE = {(byte)0xFF, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xFE, (byte)0x07, (byte)0xa3};
    private static final byte[] PTT_RELEASE_ACK = { (byte)0xFF, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x7F, (byte)0xFE, (byte)0x87, (byte)0xa3, 0};
    /**
     * Computed once at class load from the full press and release frames, so readLoop compares
     * each read against a ready string instead of converting the constants on every read.
     */
    private static final String PTT_PRESS_STR = bytes2String(PTT_PRESS, PTT_PRESS.length);
    private static final String PTT_RELEASE_STR = bytes2String(PTT_RELEASE, PTT_RELEASE.length);

    public PTTSoundFitSpp(Context context, JSPeripheralDevice device) {

        super(context, device);
    }

    @Override
    public void byeBT() throws IOException {

        __LOG__(PTTSoundFitSpp.class.getSimpleName(), "byeBT()");

        // Sends nothing when the output stream is not set, and a failed write propagates to the
        // caller as an IOException.
        if (mSPPOutput != null) mSPPOutput.write(END_PTT);
    }

    @Override
    public void helloBT() throws IOException {

        __LOG__(PTTSoundFitSpp.class.getSimpleName(), "helloBT()");

        if (mSPPOutput != null) mSPPOutput.write(START_PTT);
    }

    @Override
    public void readLoop() throws IOException {

        __LOG__(PTTSoundFitSpp.class.getSimpleName(), "readLoop()");

        int bytes;
        // The same 1024-byte buffer is reused for every read, so its contents are only meaningful
        // up to the count that read returns.
        byte[] buffer = new byte[1024];

        // There is no break or return, so the loop ends only when an exception propagates, for
        // example an IOException from a read or a write.
        while (true) {

            bytes = mSPPInput.read(buffer);
            String recv = bytes2String(buffer, bytes);
            __LOG__(PTTSoundFitSpp.class.getSimpleName(), "readLoop() - bytes2String : " + recv);

            // Without a listener each read is still consumed and logged, but it produces no
            // callback and no acknowledgement.
            if (mListener != null) {

                // The callback runs before the ACK is written, so if the output stream is null the
                // press is still reported but never acknowledged.
                if (PTT_PRESS_STR.equals(bytes2String(buffer, bytes))) {

                    mListener.onPress(mDevice);
                    if (mSPPOutput != null) mSPPOutput.write(PTT_PRESS_ACK);

                } else if (PTT_RELEASE_STR.equals(bytes2String(buffer, bytes))) {

                    // Release handling mirrors press handling: the callback runs first, then the
                    // release ACK is written.
                    mListener.onRelease(mDevice);
                    if (mSPPOutput != null) mSPPOutput.write(PTT_RELEASE_ACK);
                }
            }
        }
    }
}
