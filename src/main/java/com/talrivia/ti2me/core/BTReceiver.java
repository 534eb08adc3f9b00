/*
 * Reads raw bytes from a Bluetooth socket on a background thread and publishes them on the single
 * output port of a Ti2MeComponent, through a ring of six 1000-byte direct buffers. The component's
 * STARTED state starts a reader thread, and STOPPING clears the running flag and joins that
 * thread; setBtSocket does the same stop-then-start to switch sockets. The reader polls the
 * stream, copies each read into the current slot and pushes it, and it writes one byte every 50
 * passes. Read failures go downstream as error -1004, and when the loop ends the thread closes the
 * socket it was using.
 */
package com.talrivia.ti2me.core;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BTReceiver {
    private static final int BUFFER_COUNT = 6;
    private static final String TAG = "BTReceiver";

    private int BUFFER_SIZE = 1000;

    private Ti2MeComponent  mComponent = null;

    private ByteBuffer[] mBuffers;
    private int mBufIndex;
    private InputStream mInStream;
    private BluetoothSocket mBTSocket;
    private Thread recvThread;
    /**
     * Static and volatile, so the reader thread sees the clear made by stopThread. Every
     * BTReceiver instance shares this one flag.
     */
    private static volatile boolean running = false;

    public BTReceiver() {
        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

            @Override
            public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat outFmt) {
                return 0;
            }

            @Override
            public int OnStateChange(Ti2MeComponent comp, int state) {
                Ti2Log.i(TAG, "OnStateChanged " + state);
                switch(state) {
                    case Ti2MeComponent.STATE_STARTED:
                        BTReceiver.this.startThread();
                        break;
                    case Ti2MeComponent.STATE_STOPPING:
                        BTReceiver.this.stopThread();
                        break;
                }
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent comp, int port, int bufLen) {
                return 0;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent comp, int port, int bufIndex, int offset, int bufLen, long pts, Ti2MeFormat fmt) {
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

        mComponent = new Ti2MeComponent("BTReceiver", listener);
        mComponent.setOutNodes(1);

        mBuffers = new ByteBuffer[BUFFER_COUNT];
        for (int i = 0; i < BUFFER_COUNT; i++) {
            mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
        }
        mComponent.registOutBuffers(mBuffers, 0);

        mBufIndex = 0;
    }

    private void startThread() {
        running = true;
        // A new Thread is created on each start because a Thread cannot be started twice;
        // stopThread should have joined the previous reader first so only one thread reads
        // mInStream.
        recvThread = new Thread(runnable);
        recvThread.start();
    }

    private void stopThread() {
        try {
            running = false;
            if (recvThread != null)
                recvThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int count;
            byte[] buf = new byte[(BUFFER_SIZE)];
            byte[] dummy = new byte[1];
            int readCounter = 0;

            // The loop also ends by itself when the socket is null or disconnects, even though
            // running stays true; only another startThread brings a reader back.
            while (running && mBTSocket != null && mBTSocket.isConnected()) {
                try {
                    // Counts every pass, idle ones included, so one byte is written about once a
                    // second whenever each idle wait runs its full 20 ms.
                    if (++readCounter  >= 50) {
                        // the counter is reset whether or not the dummy write succeeds
                        readCounter = 0;
                        Ti2Log.i(TAG, "> send bt dummy++");
                        mBTSocket.getOutputStream().write(dummy);
                        Ti2Log.i(TAG, "> send bt dummy--");
                    }

                    if (mInStream.available() > 0) {
                        // Fills the current slot and advances afterwards, so starting from 0 the
                        // first read lands in slot 0. A read returns at most BUFFER_SIZE bytes,
                        // which always fits a slot.
                        int idx = mBufIndex;
                        count = mInStream.read(buf, 0, BUFFER_SIZE);
                        Ti2Log.i(TAG, "mInStream read " + count);
                        if (count > 0) {
                            mBufIndex += 1;
                            if (mBufIndex >= BUFFER_COUNT)
                                mBufIndex = 0;
                            mBuffers[idx].rewind();
                            mBuffers[idx].put(buf, 0, count);
                            mComponent.pushOutBuffer(0, idx, 0, count, 0);
                        }
                    } else {
                        try {
                            // Object.wait requires holding the monitor; here it gives a pause of
                            // up to 20 ms before running and the socket are checked again.
                            synchronized (mInStream) {
                                Ti2Log.i(TAG, "wait!");
                                mInStream.wait(20);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Ti2Log.e(TAG, "mInStream exception");
                    mComponent.pushOutError(0, -1004);
                    // the same 20 ms wait as with no data, so a link that keeps failing is not
                    // retried at once
                    try {
                        synchronized (mInStream) {
                            mInStream.wait(20);
                        }
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }

            // Runs however the loop ends, so stopping the reader also closes whichever socket
            // mBTSocket names at that moment.
            try {
                if (mBTSocket != null) {
                    mBTSocket.close();
                    Ti2Log.d(TAG, "bt receiver socket closed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Ti2Log.i(TAG, "runnable exit");
        }
    };

    public synchronized int pushOutData(int idx, int count) {
        mComponent.pushOutBuffer(0, idx, 0, count, 0);
        return 0;
    }

    public void release() {
        mComponent.release();
    }

    public void setBtSocket(BluetoothSocket socket) {
        InputStream in = null;
        try {
            in = socket.getInputStream();
            // Stops the old reader before the fields are swapped, so the exiting thread closes the
            // old socket and not the new one. If getInputStream throws, nothing changes and the
            // old reader keeps running.
            stopThread();
            mBTSocket = socket;
            mInStream = in;
            startThread();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
