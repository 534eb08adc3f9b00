/*
 * Writes the data that a Ti2MeComponent delivers on its single input port to a Bluetooth socket's
 * output stream. The component first calls OnInBufferRequest to get a slot index from a ring of
 * six direct buffers, which grows when a larger request arrives. It then calls OnInBufferPush with
 * the filled range, which goes out in chunks of up to 1000 bytes. setBtSocket must supply the
 * socket before data arrives, or pushes return -1004; release closes the socket and then the
 * component.
 */
package com.talrivia.ti2me.core;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class BTSender {
    private static final int BUFFER_COUNT = 6;
    private static final String TAG = "BTSender";

    private int BUFFER_SIZE = 1000;

    private Ti2MeComponent  mComponent = null;

    private ByteBuffer[] mBuffers;
    private int mBufIndex;
    private OutputStream mOutStream;
    private BluetoothSocket mBTSocket;

    public BTSender() {
        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {
            // Counts written chunks across all pushes; before every 50th chunk, up to 1000 pending
            // inbound bytes are read and thrown away.
            public int writeCount = 0;

            @Override
            public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat outFmt) {
                return 0;
            }

            @Override
            public int OnStateChange(Ti2MeComponent comp, int state) {
                Ti2Log.i(TAG, "OnStateChanged " + state);
                if (state == Ti2MeComponent.STATE_STARTED) {
                    comp.getInMeta(0);
                }
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent comp, int port, int bufLen) {
                // Hands out slots round-robin: with mBufIndex 5 it returns 5, and the next request
                // gets 0. If bufLen is larger than the current size, say 1500 against 1000, all
                // six buffers are reallocated at 1500 and registered again before the index is
                // returned, so earlier contents are lost.
                int idx = mBufIndex;
                mBufIndex += 1;
                if (mBufIndex >= BUFFER_COUNT)
                    mBufIndex = 0;
                if (bufLen > BUFFER_SIZE) {
                    Ti2Log.v(TAG, "enlarge buffers");
                    BUFFER_SIZE = bufLen;
                    for (int i = 0; i < BUFFER_COUNT; i++) {
                        mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
                    }
                    mComponent.registInBuffers(mBuffers, 0);
                }
                Ti2Log.i(TAG, "OnInBufferRequest sz:" + bufLen + " ret:" + idx);
                return idx;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent comp, int port, int bufIndex, int offset, int bufLen, long pts, Ti2MeFormat fmt) {
                Ti2Log.i(TAG, "OnInBufferPushed buf:" + bufIndex + " sz:" + bufLen + " pts:" + pts);

                try {
                    byte[] buf = new byte[1000];
                    byte[] dummy = new byte[1000];
                    // Sends the range in 1000-byte pieces: bufLen 2500 at offset 0 reads from
                    // positions 0, 1000 and 2000 and writes 1000, 1000 and 500 bytes.
                    for(int i=0; i<bufLen; i+=buf.length) {
                        int count = bufLen - i;
                        if(count > buf.length)
                            count = buf.length;
                        mBuffers[bufIndex].position(i+offset);
                        mBuffers[bufIndex].get(buf, 0, count);

                        // Checked before every chunk, so if the link drops partway through, the
                        // method returns -1004 after the earlier chunks were already written.
                        if (mOutStream != null && mBTSocket != null && mBTSocket.isConnected()) {
                            if (++writeCount >= 50) {
                                writeCount = 0;
                                if (mBTSocket.getInputStream().available() > 0)
                                    mBTSocket.getInputStream().read(dummy);
                            }
                            Ti2Log.v(TAG, "write++ : " + count);
                            mOutStream.write(buf, 0, count);
                            Ti2Log.v(TAG, "write--");
                        } else {
                            Ti2Log.e(TAG, "mOutStream = null | mBTSocket = null | mBTSocket.isConnected = false");
                            return -1004;
                        }
                    }
                } catch (IOException e) {
                    Ti2Log.e(TAG, e.getMessage());
                    Ti2Log.e(TAG, "is socket connected? " + mBTSocket.isConnected());
                    // An IOException maps to -1005 when the socket reports it is disconnected, and
                    // to -1004 otherwise.
                    if(!mBTSocket.isConnected()) {
                        Ti2Log.e(TAG, "mBTSocket.isConnected = false");
                        return -1005;
                    }
                    Ti2Log.e(TAG, "Exception in Sending BT Data");
                    return -1004;
                }
                return 0;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent comp, int port, int bufIndex) {
                Ti2Log.i(TAG, "OnOutBufferReleased " + bufIndex);
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent comp, int port, int error) {
                return 0;
            }

            @Override
            public int OnCommand(Ti2MeComponent comp, Ti2MeFormat cmd) {
                return 0;
            }
        };

        mComponent = new Ti2MeComponent("BTSender", listener);
        mComponent.setInNodes(1);

        mBuffers = new ByteBuffer[BUFFER_COUNT];
        for (int i = 0; i < BUFFER_COUNT; i++) {
            mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
        }
        mComponent.registInBuffers(mBuffers, 0);

        mBufIndex = 0;
    }

    public void release() {

        try {
            if (mBTSocket != null) {
                mBTSocket.close();
                Ti2Log.d(TAG, "bt sender socket closed");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mComponent.release();
    }

    /**
     * If getOutputStream throws, mOutStream becomes null and every later push returns -1004 until
     * another socket is set.
     */
    public void setBtSocket(BluetoothSocket socket) {
        mBTSocket = socket;
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mOutStream = out;
    }
}
