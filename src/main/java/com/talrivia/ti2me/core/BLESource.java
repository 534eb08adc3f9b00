/*
 * Feeds audio frames into a Ti2MeComponent that has one output port, using a ring of six 512-byte
 * direct buffers registered with it at construction. The component drives the lifecycle through
 * OnStateChange: STARTING runs init, STARTED sets the shared mStarted flag, STOPPING clears it,
 * and STOPPED runs uninit. While the flag is set, pushCaptureData copies each caller-supplied
 * block into the next ring slot and hands it downstream through pushOutData. The runnable and
 * ptimeDelay add a second path that reads 80-byte blocks from a file at a 20 ms pace when
 * m_bFilePlay is set.
 */
package com.talrivia.ti2me.core;

import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import com.talrivia.ptt.PTTManager;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BLESource {
    private static final int BUFFER_COUNT = 6;
    private static final String TAG = "BLESource";

    /**
     * Size of each ring slot. A count passed to pushCaptureData must fit in it, because
     * ByteBuffer.put throws BufferOverflowException past the slot's remaining space.
     */
    private int BUFFER_SIZE = 512;

    private Ti2MeComponent  mComponent = null;

    private ByteBuffer[] mBuffers;
    private int mBufIndex = 0;
    private InputStream mInStream;
    private BluetoothSocket mBTSocket;
    private Thread recvThread;
    private PTTManager.BLEListener mListener = null;
    private DataInputStream m_InFile = null;
    /**
     * Static, so one start/stop flag is shared by every BLESource instance; pushCaptureData and
     * the file loop stop taking data once it is cleared.
     */
    private static boolean mStarted = false;
    private long mBaseTs = 0;
    private long mLastTs = 0;
    private long mFrameGapMs = 20; // frame gap in ms (ptime)
    private boolean m_bFilePlay = false;

    public BLESource() {
        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

            @Override
            public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat outFmt) {
                return 0;
            }

            @Override
            public int OnStateChange(Ti2MeComponent comp, int state) {
                Ti2Log.i(TAG, "OnStateChanged " + state);
                // Opens and closes the input around STARTING and STOPPED, and sets the accept-data
                // flag only between STARTED and STOPPING.
                switch(state) {
                    case Ti2MeComponent.STATE_STOPPED:
                        BLESource.this.uninit();
                        break;
                    case Ti2MeComponent.STATE_STARTING:
                        BLESource.this.init();
                        break;
                    case Ti2MeComponent.STATE_STARTED:
                        BLESource.this.startThread();
                        break;
                    case Ti2MeComponent.STATE_STOPPING:
                        BLESource.this.stopThread();
                        break;
                    default:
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

        mComponent = new Ti2MeComponent("BLESource", listener);
        mComponent.setOutNodes(1);

        mBuffers = new ByteBuffer[BUFFER_COUNT];
        for (int i = 0; i < BUFFER_COUNT; i++) {
            mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
        }
        mComponent.registOutBuffers(mBuffers, 0);

        mBufIndex = 0;
    }

    private void startThread() {
        mStarted = true;
    }

    private void stopThread() {
        mStarted = false;
        Ti2Log.i(TAG, "stop");
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int count;
            byte[] adpcm = new byte[80];

            // Each pass first waits for the next 20 ms slot, then reads up to 80 bytes. A read of
            // 0 or -1, which covers end of file or an IOException, ends the loop.
            while (mStarted) {
                ptimeDelay();
                if(m_bFilePlay) {
                    try {
                        count = m_InFile.read(adpcm);
                    } catch (IOException e) {
                        count = 0;
                        e.printStackTrace();
                    }
                } else {
                    count = 80;
                }
                int idx = mBufIndex;
                if(count > 0) {
                    // The index advances before the slot is filled, so starting from 0 the first
                    // frame lands in slot 1; pushCaptureData shares this same index.
                    mBufIndex += 1;
                    if (mBufIndex >= BUFFER_COUNT)
                        mBufIndex = 0;
                    mBuffers[mBufIndex].rewind();
                    if(m_bFilePlay) {
                        mBuffers[mBufIndex].put(adpcm, 0, count);
                        pushOutData(mBufIndex, count);
                    }
                } else {
                    break;
                }
            }
            Ti2Log.i(TAG, "runnable stop");
        }
    };

    public void init() {
        if(m_bFilePlay) {
            try {
                m_InFile = new DataInputStream(new FileInputStream("/mnt/sdcard/script_8k_adpcm.pcm"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps a fixed 20 ms grid anchored at the first call. With mLastTs 1000: at 1010 it sleeps 10
     * ms and schedules 1020. At 1030 it is 10 late, does not sleep and schedules 1020. At 1065 it
     * is 45 late, skips two whole slots and schedules 1060 instead of catching up in a burst.
     */
    public void ptimeDelay() {
        long curTs = System.currentTimeMillis();
        if (mBaseTs == 0) {
            mBaseTs = curTs;
            mLastTs = curTs;
        } else {
            long expectedTs = mLastTs + mFrameGapMs;
            if (curTs < expectedTs) {
                SystemClock.sleep(expectedTs - curTs);
                mLastTs = expectedTs;
            } else {
                long rest = curTs - expectedTs;
                if (rest >= mFrameGapMs) {
                    mLastTs = expectedTs + mFrameGapMs * (rest / mFrameGapMs);
                } else {
                    mLastTs = expectedTs;
                }
            }
        }
    }

    /**
     * Returns -1 without copying when the flag is not set or adpcm is null. Otherwise it copies
     * count bytes into the next slot, publishes it and returns 0. Being synchronized, two callers
     * never advance mBufIndex at the same time.
     */
    public synchronized int pushCaptureData(byte[] adpcm, int count) {
        if(!mStarted) return -1;
        if(adpcm == null) {
            Ti2Log.e(TAG, "Can't push data adpcm null");
            return -1;
        }

        mBufIndex += 1;
        if(mBufIndex >= BUFFER_COUNT)
            mBufIndex = 0;
        mBuffers[mBufIndex].rewind();
        mBuffers[mBufIndex].put(adpcm, 0, count);
        pushOutData(mBufIndex, count);
        return 0;
    }

    public synchronized int pushOutData(int idx, int count) {
        mComponent.pushOutBuffer(0, idx, 0, count, 0);
        return 0;
    }

    public void release() {
        mComponent.release();
    }

    /**
     * Stores the socket and its input stream and leaves mStarted set. If getInputStream throws,
     * mStarted keeps its old value and mInStream becomes null.
     */
    public void setBtSocket(BluetoothSocket socket) {
        mBTSocket = socket;
        InputStream in = null;
        try {
            in = socket.getInputStream();
            stopThread();
            startThread();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mInStream = in;
    }

    public void setListener(PTTManager.BLEListener listener) {
        mListener = listener;
    }

    public void uninit() {
        if(m_bFilePlay) {
            if (m_InFile != null) {
                try {
                    m_InFile.close();
                    m_InFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Clearing mBaseTs makes the next ptimeDelay re-anchor its grid, so it does not sleep
        // against times from the previous run.
        mBaseTs = 0;
        mLastTs = 0;
    }
}
