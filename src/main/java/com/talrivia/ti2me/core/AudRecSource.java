/*
 * Records 48 kHz stereo 16-bit PCM from the remote submix and pushes it to output port 0 of a
 * Ti2MeComponent through a ring of six direct buffers. The component's state callback drives the
 * recording thread: STATE_STARTED starts it and STATE_STOPPING clears the running flag and joins
 * it. The constructor sets the output format and registers the buffers before any state change can
 * start recording. Each chunk carries a timestamp in microseconds counted from 0 at the start of
 * recording.
 */
package com.talrivia.ti2me.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

public class AudRecSource {
    private static final String TAG = "AudRecSrc";
    private static final int BUFFER_COUNT = 6;

    /**
     * Size in bytes of each ring slot and the most one read can return; 2048 bytes hold 512 stereo
     * frames.
     */
    private int BUFFER_SIZE = 2048;
    private ByteBuffer[] mBuffers;
    private int mBufIndex;
    public AudioRecord mRec;
    public long mPts;
    /**
     * Static, so the flag is shared by every instance of this class.
     */
    private static volatile boolean running;
    private Ti2MeComponent mComponent = null;
    private Thread recvThread;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The record buffer is twice the platform minimum for this format.
            int recBufSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            mRec = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, 48000,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, recBufSize*2);
            mRec.startRecording();
            mPts = 0;
            while (running) {
                int len = mRec.read(mBuffers[mBufIndex],BUFFER_SIZE);
                if(len > 0) {
                    // Port 0, the current slot index, offset 0, the bytes read and this chunk's
                    // starting timestamp.
                    mComponent.pushOutBuffer(0, mBufIndex, 0, len, mPts);
                    // 4 bytes per stereo 16bit frame, PTS in microseconds
                    mPts += (long)((len/4) * 1000000 / 48000);
                    mBufIndex++;
                    // After slot 5 the index returns to 0; it advances on every read with data,
                    // independent of OnOutBufferRelease, which only logs.
                    if(mBufIndex >= BUFFER_COUNT) mBufIndex = 0;
                }
            }
            // The recorder is stopped and released on the worker thread after the loop ends, and
            // stopThread's join waits for this.
            mRec.stop();
            mRec.release();
            Ti2Log.i(TAG, "runnable exit");
        }
    };

    private void startThread() {
        running = true;
        recvThread = new Thread(runnable);
        recvThread.start();
    }

    private void stopThread() {
        // The loop checks the flag only between reads, so join returns after the read in progress
        // completes.
        running = false;
        try {
            recvThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public AudRecSource() {
        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {
            @Override
            public int OnStateChange(Ti2MeComponent comp, int newState) {
                Ti2Log.i(TAG, "OnStateChanged " + newState);
                switch (newState) {
                    case Ti2MeComponent.STATE_STARTED:
                        startThread();
                        break;
                    case Ti2MeComponent.STATE_STOPPING:
                        stopThread();
                        break;
                }
                return 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent component, Ti2MeFormat  format) {
                return 0;
            }

            @Override
            public int OnCommand(Ti2MeComponent component, Ti2MeFormat  event) {
                return 0;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent component, int inPortId, int inBufId, int inOffset, int inSize, long inPTS, Ti2MeFormat  format) {
                return 0;
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent component, int errCode, int errNum) {
                return 0;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent component, int outPortId, int outBufId) {
                Ti2Log.i(TAG, "OnOutBufferReleased " + outBufId);
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent component, int inPortId, int inBufId) {
                return 0;
            }
        };
        // One output node whose format metadata gives the sample rate and channel count used by
        // the recorder.
        mComponent = new Ti2MeComponent("JavaAudioSrc", listener);
        mComponent.setOutNodes(1);
        Ti2MeFormat mf = new Ti2MeFormat();
        mf.setInteger("srte", 48000);
        mf.setInteger("#chn", 2);
        mComponent.setOutMeta(0, mf);

        mBuffers = new ByteBuffer[BUFFER_COUNT];
        for(int i=0; i<BUFFER_COUNT; i++) {
            mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
        }
        // Registered on port 0 in ring order, so buffer ids pushed in the loop are indexes into
        // this array.
        mComponent.registOutBuffers(mBuffers, 0);
        mBufIndex = 0;
    }
    
    public void release() {
    	// The component is set to null, so calls after release have no component to use.
    	mComponent.release();
    	mComponent = null;
    }
}
