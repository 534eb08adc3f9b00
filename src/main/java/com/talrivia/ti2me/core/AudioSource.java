/*
 * Captures 16-bit mono microphone audio with an AudioRecord on a worker thread and pushes each
 * read into output node 0 of a Ti2MeComponent, rotating through six direct buffers and stamping
 * each frame with a running time in microseconds. The thread starts on STARTED or a devActive 1
 * command and stops on STOPPING or devActive 0; stopping joins the thread and then uninit stops
 * and releases the recorder on a helper thread with a bounded wait. Mute and inputActive commands
 * change what is pushed, not what is read.
 */
package com.talrivia.ti2me.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.nio.ByteBuffer;

public class AudioSource {

	private static final String TAG = "JAudioSrc";

	private static final int BUFFER_COUNT = 6;

	private Ti2MeComponent mComponent = null;

	private Ti2MeFormat mMeta = null;

	private ByteBuffer[] mBuffers;
	private int mBufIndex;
	private int mChannels = 1;
	private int mSampleRate = 48000;
	private int mPtime = 20;

	private boolean mMute = false;
	private boolean mInputActive = true;

	/**
	 * 48000 Hz times 20 ms over 1000, times 2 bytes, is 1920 bytes, one 20 ms mono frame; it uses
	 * the field defaults, so a rate set later by OnConfigure does not resize the buffers.
	 */
	private int mBufferSize = (mSampleRate * mPtime)/1000 *2;
	public  AudioRecord mRec;
	public  long mPts;

	private static volatile boolean running = false;
	private Thread recvThread;


	private Thread mDestoryThread;
	private boolean mDestoryComplete = false;

	private Runnable DestoryProc = new Runnable() {
		public void run() {
			// uninit polls this flag, which turns true only after the recorder has been stopped
			// and released.
			mDestoryComplete = false;
			mRec.stop();
			mRec.release();
			mDestoryComplete = true;
		}
	};


	public AudioSource() {
		Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

			@Override
			public int OnStateChange(Ti2MeComponent component, int state) {
				Ti2Log.i(TAG, "OnStateChanged " + state);
				// Start and stop here are guarded by running, as on the devActive command path.
				switch (state) {
				case Ti2MeComponent.STATE_STARTED: // started
					if (running == false) {
						startThread();
					}
					break;
				case Ti2MeComponent.STATE_STOPPING: // stopping
					if (running) {
						stopThread();
					}
					break;

				default:
					break;
				}
				return 0;
			}

			@Override
			public int OnConfigure(Ti2MeComponent component, Ti2MeFormat config) {
				Ti2Log.i(TAG, "OnConfigure sz");

				mMeta = config;
				mChannels = config.getInteger("#chn");
				// The new rate takes effect when the next capture thread builds its AudioRecord;
				// the recorder is always opened mono.
				mSampleRate = config.getInteger("~nsr");

				return 0;
			}

			@Override
			public int OnInBufferRequest(Ti2MeComponent component, int size, int node_index) {
				return mBufIndex++ % BUFFER_COUNT;
			}

			@Override
			public int OnCommand(Ti2MeComponent component, Ti2MeFormat meta) {
				if (meta == null) {
					Ti2Log.e(TAG, "OnCommand meta null");
					return -1;
				}

				// -1 means the key is not present in the meta
				if (-1 != meta.getInteger("mute")) {
					// Only the first present key is acted on, in the order mute, inputActive,
					// devActive.
					Ti2Log.i(TAG, "OnCommand mute: " + meta.getInteger("mute"));
					mMute = (meta.getInteger("mute") == 1) ? true : false;
				} else if (-1 != meta.getInteger("inputActive")) {
					Ti2Log.i(TAG, "OnCommand inputActive: " + meta.getInteger("inputActive"));
					mInputActive = (meta.getInteger("inputActive") == 1) ? true : false;
				} else if (-1 != meta.getInteger("devActive")) {
					Ti2Log.i(TAG, "OnCommand devActive: " + meta.getInteger("devActive"));
					Ti2Log.i(TAG, (meta.getInteger("devActive") == 1) ? "up" : "down");
					// up
					if (meta.getInteger("devActive") == 1) {
						if (running == false) {
							startThread();
						}
					}
					// down
					else {
						if (running) {
							stopThread();
						}
					}
				}
				return 0;
			}

			@Override
			public int OnInBufferPush(Ti2MeComponent component, int size, int node_index, int status, int offset,
					long pts, Ti2MeFormat meta) {

				return 0;
			}

			@Override
			public int OnInErrorPush(Ti2MeComponent component, int size, int node_index) {
				return 0;
			}

			@Override
			public void OnOutBufferRelease(Ti2MeComponent component, int size, int node_index) {

			}

		};

		mComponent = new Ti2MeComponent(TAG, listener);

		mComponent.setOutNodes(1);
		Ti2MeFormat outmeta = new Ti2MeFormat();
		// Advertises the construction-time rate of 48000 and one channel on output node 0.
		outmeta.setInteger("srte", mSampleRate);
		outmeta.setInteger("#chn", 1);

		mComponent.setOutMeta(0, outmeta);

		mBuffers = new ByteBuffer[BUFFER_COUNT];
		for (int i = 0; i < BUFFER_COUNT; i++) {
			mBuffers[i] = ByteBuffer.allocateDirect(mBufferSize);
		}
		mComponent.registOutBuffers(mBuffers, 0);
		mBufIndex = 0;

	}

	private synchronized void startThread() {
		running = true;
		Ti2Log.i(TAG, "start mSample rate : " + mSampleRate + ", BufferSize :" + mBufferSize);
		recvThread = new Thread(runnable);
		recvThread.start();
	}

	private synchronized void stopThread() {
		running = false;
		try {
			// Joined before uninit so the recorder is not stopped while the thread is still
			// reading from it.
			recvThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.uninit();

	}

	public void release() {
		mComponent.release();
		mComponent = null;
	}


	public void uninit() {

		mDestoryThread = new Thread(DestoryProc);
		mDestoryThread.start();
		// Polls every 20 ms for up to 2000 ms for the helper to finish.
		long threadChkTime = System.currentTimeMillis() + 2000;
		while (!mDestoryComplete && threadChkTime > System.currentTimeMillis())
		{
			Ti2Log.d(TAG, "wait to destory JaudioSrc");
			SystemClock.sleep(20);
		}

		if (!mDestoryComplete)
		{
			// On timeout the calling thread's interrupt flag is set and the recorder is released
			// from here.
			Thread.currentThread().interrupt();
			mRec.release();
		}

	}

	private Runnable runnable = new Runnable() {
		public void run() {
			// Each thread start builds a fresh AudioRecord at the current mSampleRate with a
			// buffer of the platform minimum.
			int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

			mRec = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
			mRec.startRecording();

			int readCount = 0;
			mPts = 0;
			while (running) {

				// Reads at most mBufferSize bytes into the current buffer; readCount is the number
				// actually filled.
				readCount = mRec.read(mBuffers[mBufIndex], mBufferSize);
				if (readCount > 0) {

					if (mMute) {
						mBuffers[mBufIndex].clear();
						// Writes readCount zero bytes over the frame, then clear resets the
						// position to 0 so the pushed region is silence.
						mBuffers[mBufIndex].put(new byte[readCount]).clear();
					}

					// With input inactive the frame is read but not pushed, yet pts and the buffer
					// index still advance, so timestamps keep counting real time.
					if (mInputActive) {
						mComponent.pushOutBuffer(0, mBufIndex, 0, readCount, mPts);
					}

					// Microseconds in integer math: 1920 bytes at 48000 Hz gives 1920 / 2 = 960,
					// then 960 * 1000000 / 48000 = 20000. Reads are capped at mBufferSize, so the
					// product stays within int range.
					mPts += (readCount / 2 * 1000000 / mSampleRate);

					mBufIndex += 1;

					if (mBufIndex >= BUFFER_COUNT)
						mBufIndex = 0;
				}
			}

			Ti2Log.i(TAG, "runnable exit");

		}

	};

}
