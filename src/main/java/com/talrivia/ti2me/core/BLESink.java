/*
 * Pulls frames from input node 0 of a Ti2MeComponent every 20 ms on a worker thread and hands each
 * buffer to a PTTManager.BLEListener, optionally copying it to a dump file. State callbacks run
 * init, start, stop and uninit in that order, and the listener is told when the thread starts and
 * stops. Six 160-byte direct buffers are registered as the component's input buffers.
 */
package com.talrivia.ti2me.core;

import android.os.SystemClock;

import com.talrivia.ptt.PTTManager;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BLESink {

	private static final String TAG = "BLESink";

	private static final int BUFFER_COUNT = 6;

	private int BUFFER_SIZE = 160;
	private Ti2MeComponent mComponent = null;
	private boolean m_bFilePlay = false;

	private ByteBuffer[] mBuffers;
	private int mBufIndex;

	private PTTManager.BLEListener mListener;

	private DataOutputStream m_OutFile = null;
	private long mBaseTs = 0;
	private long mLastTs = 0;
	private long mFrameGapMs = 20;

	public BLESink() {
		Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

			@Override
			public int OnInBufferRequest(Ti2MeComponent parent, int node_index, int size) {
				Ti2Log.i(TAG, "OnInBufferRequest sz:" + size + "node_index: " + node_index);
				return mBufIndex++ % BUFFER_COUNT;
			}

			@Override
			public int OnInBufferPush(Ti2MeComponent parent, int node_index, int buf_index, int status, int size,
					long pts, Ti2MeFormat meta) {
				Ti2Log.i(TAG, "OnInBufferPushed node_index: " + node_index + "buf:" + buf_index + " sz:" + size + " pts:"
						+ pts);

				return 0;
			}

			@Override
			public int OnStateChange(Ti2MeComponent parent, int state) {
				Ti2Log.i(TAG, "OnStateChanged " + state);
				// STARTING opens the optional dump file, STARTED starts the thread and notifies
				// the listener, STOPPING joins it, STOPPED closes the file and resets pacing.
				switch (state) {
					case Ti2MeComponent.STATE_STOPPED: // stopped
						uninit();
						break;
					case Ti2MeComponent.STATE_STARTING: // starting
						init();
						break;
					case Ti2MeComponent.STATE_STARTED: // started
						start();
						break;
					case Ti2MeComponent.STATE_STOPPING: // stopping
						stop();
						break;
					default:
						break;

				}

				return 0;
			}

			@Override
			public int OnConfigure(Ti2MeComponent parent, Ti2MeFormat config) {
				Ti2Log.i(TAG, "OnConfigure sz");
				return 0;
			}

			@Override
			public void OnOutBufferRelease(Ti2MeComponent parent, int node_index, int size) {
				Ti2Log.i(TAG, "OnOutBufferReleased " + size);
			}

			@Override
			public int OnInErrorPush(Ti2MeComponent parent, int node_index, int size) {
				Ti2Log.i(TAG, "OnInErrorPush " + size);
				return 0;
			}

			@Override
			public int OnCommand(Ti2MeComponent parent, Ti2MeFormat meta) {
				return 0;
			}

		};

		mComponent = new Ti2MeComponent("BLESink", listener);
		mComponent.setInNodes(1);

		mBuffers = new ByteBuffer[BUFFER_COUNT];
		for (int i = 0; i < BUFFER_COUNT; i++) {
			mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
		}
		mComponent.registInBuffers(mBuffers, 0);
		mBufIndex = 0;
	}

	public synchronized int start() {
		Ti2Log.d(TAG, "start()");
		startThread();
		return 0;
	}

	public synchronized int stop() {
		Ti2Log.d(TAG, "stop");
		stopThread();
		return 0;
	}

	public int pushInData(int index) {
		return this.mComponent.pullInBuffer(0, index);
	}

	public void release() {
		mComponent.release();
		mComponent = null;
	}

	private static volatile boolean mStarted = false;

	public Thread mReadThread;

	private void startThread() {
		mStarted = true;
		mReadThread = new Thread(runnable);
		mReadThread.start();
		// onStart comes after the thread is already running, so the first OnSink can arrive before
		// it.
		if(mListener != null) {
			mListener.onStart();
		}
	}

	private void stopThread() {
		mStarted = false;
		try {
			mReadThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// onStop comes after join, so no OnSink call follows it.
		if(mListener != null) {
			mListener.onStop();
		}
	}

	public void init() {
		// Only with m_bFilePlay true is a dump file opened; the same flag gates every write in the
		// loop.
		if (m_bFilePlay) {
			try {
				m_OutFile = new DataOutputStream(new FileOutputStream("/mnt/sdcard/8kmlaw.pcm"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			while (mStarted) {
				ptimeDelay();
				// Advances before pulling, so the buffer handed on is the one after curidx,
				// wrapping 5 to 0.
				int curidx = mBufIndex;
				mBufIndex += 1;
				if (mBufIndex >= BUFFER_COUNT)
					mBufIndex = 0;

				int ret = mComponent.pullInBuffer(0, mBufIndex);

				if (m_bFilePlay) {
					try {
						m_OutFile.write(mBuffers[mBufIndex].array(), 0, ret);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if(mListener != null) {
					// The listener gets the buffer itself with ret as its length, on the sink
					// thread, once per paced frame.
					mListener.OnSink(mBuffers[mBufIndex], ret);
				}
			}
			Ti2Log.i(TAG, "runnable stop");
		}
	};

	/**
	 * Keeps one pull per 20 ms: early calls sleep to the expected time and late calls move the
	 * mark forward by whole frames; last 500 and now 547 give expected 520, lateness 27, new mark
	 * 540.
	 */
	public void ptimeDelay() {
		long now = System.currentTimeMillis();
		if (mBaseTs == 0) {
			mBaseTs = now;
			mLastTs = now;
		} else {
			long expectTs = mLastTs + mFrameGapMs;
			if (now < expectTs) {
				SystemClock.sleep(expectTs - now);
				mLastTs = expectTs;
			} else {
				long gap = (now - expectTs);
				if (gap >= mFrameGapMs) {
					mLastTs = expectTs + mFrameGapMs * (gap / mFrameGapMs);
				} else {
					mLastTs = expectTs;
				}
			}
		}
	}

	public void uninit() {
		if (m_OutFile != null) {
			try {
				m_OutFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Zeroed marks make the next ptimeDelay start a new timeline.
		mBaseTs = 0;
		mLastTs = 0;
	}

	public void setListener(PTTManager.BLEListener listener) {
		// Read at thread start, on every frame and at stop; a null listener turns delivery off.
		mListener = listener;
	}

}
