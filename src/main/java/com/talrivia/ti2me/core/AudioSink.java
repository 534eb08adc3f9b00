/*
 * Plays 16-bit PCM frames pulled from input node 0 of a Ti2MeComponent through an AudioTrack on
 * the voice-call stream. The component's state callbacks drive the life cycle in order: STARTING
 * builds the track, STARTED launches a playback thread, STOPPING clears the run flag and joins
 * that thread, which then stops and releases the track, and STOPPED resets frame pacing. The
 * thread paces itself to one frame every 20 ms, cycles through six registered direct buffers and
 * honours a mute flag set by commands.
 */
package com.talrivia.ti2me.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioSink {

	private static final String TAG = "JAudioSink";

	private static final int BUFFER_COUNT = 6;

	/**
	 * Bytes in each registered buffer; fixed at construction, so a later configuration does not
	 * resize them.
	 */
	private int BUFFER_SIZE = 1920;
	private Ti2MeComponent mComponent = null;
	private boolean m_bFilePlay = false;

	private Ti2MeFormat mMeta = null;
	private ByteBuffer[] mBuffers;
	private int mBufIndex;

	private int mChannels = 1;
	private int mSampleRate = 16000;
	private int mPtime = 20;

	private AudioTrack mAudioTrack = null;
	private DataOutputStream m_OutFile = null;
	private int mBufferSize = 0;
	private long mBaseTs = 0;
	private long mLastTs = 0;
	private long mFrameGapMs = 20;
	private boolean mMute = false;

	public AudioSink() {
		Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {

			@Override
			public int OnInBufferRequest(Ti2MeComponent parent, int node_index, int size) {
				Ti2Log.i(TAG, "OnInBufferRequest sz:" + size + "node_index: " + node_index);
				// Post-increment then modulo keeps the index in 0..5; for example a counter of 7
				// hands out buffer 1. The playback loop advances and wraps this same counter.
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
				switch (state) {
				case Ti2MeComponent.STATE_STOPPED: // stopped
					Ti2Log.i(TAG, "STATE_STOPPED");
					uninit();
					break;
				case Ti2MeComponent.STATE_STARTING: // starting
					Ti2Log.i(TAG, "STATE_STARTING");
					preparePlayer();
					break;
				case Ti2MeComponent.STATE_STARTED: // started
					Ti2Log.i(TAG, "STATE_STARTED");
					start();
					break;
				case Ti2MeComponent.STATE_STOPPING: // stopping
					Ti2Log.i(TAG, "STATE_STOPPING");
					stop();
					break;
				default:
					break;

				}

				return 0;
			}

			@Override
			public int OnConfigure(Ti2MeComponent parent, Ti2MeFormat config) {
				// The "#chn" and "~nsr" values choose mono or stereo and the track rate at the
				// next preparePlayer, and the same format is forwarded as the meta of output node
				// 0.
				mMeta = config;
				mChannels = config.getInteger("#chn");
				mSampleRate = config.getInteger("~nsr");
				Ti2Log.i(TAG, "OnConfigure mSampleRate : " + mSampleRate);
				mComponent.setOutMeta(0, mMeta);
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

				if (meta == null) {
					Ti2Log.e(TAG, "OnCommand meta null");
					return -1;
				}
				// -1 means the key is not present in the meta
				if (-1 != meta.getInteger("mute")) {
					// "mute" is checked first, so when both keys are present "outActive" is
					// ignored; outActive 1 unmutes and any other value mutes.
					Ti2Log.i(TAG, "OnCommand mute: " + meta.getInteger("mute"));
					mMute = (meta.getInteger("mute") == 1) ? true : false;
				} else if (-1 != meta.getInteger("outActive")) {
					Ti2Log.i(TAG, "OnCommand outActive: " + meta.getInteger("outActive"));
					mMute = (meta.getInteger("outActive") == 1) ? false : true;
				}

				return 0;
			}

		};

		mComponent = new Ti2MeComponent("AudioSink", listener);
		mComponent.setInNodes(1);

		mBuffers = new ByteBuffer[BUFFER_COUNT];
		for (int i = 0; i < BUFFER_COUNT; i++) {
			mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
		}
		mComponent.registInBuffers(mBuffers, 0);
		mBufIndex = 0;
		mMute = false;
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
		// Must follow the playback thread's exit, since that loop dereferences mComponent on every
		// frame.
		mComponent.release();
		mComponent = null;
	}

	/**
	 * Static, so one run flag is shared by every AudioSink; volatile so the playback thread sees
	 * stopThread's false without locking.
	 */
	private static volatile boolean mStarted = false;

	public Thread mReadThread;

	private void startThread() {
		if (mStarted) {
			Ti2Log.e(TAG, "already startThread");
			return;
		}

		mStarted = true;

		mReadThread = new Thread(runnable);

		mReadThread.start();
	}

	private void stopThread() {
		if (mStarted == false) {
			Ti2Log.e(TAG, "already stopThread");
			return;
		}

		mStarted = false;

		try {
			// Returns once the loop notices the cleared flag, which can take up to one frame's
			// sleep, and the track has been stopped and released.
			mReadThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private int _print_log = 0;

	public synchronized void preparePlayer() {

		if (mStarted) {
			Ti2Log.e(TAG, "already preparePlayer");
			return ;
		}

		int channelConfiguration = (mChannels == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int minBufSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
		// The track buffer is twice the platform minimum for this rate and layout; a minimum of
		// 1280 bytes gives 2560.
		int mAudioTrackBufsize = minBufSize * 2;

		Ti2Log.i(TAG, "preparePlayer : mSampleRate: " + mSampleRate + " ch : " + mChannels);
		Ti2Log.i(TAG, "preparePlayer : minBufferSize : " + minBufSize + " bufferSize : " + mAudioTrackBufsize + " ptime="
				+ mPtime);

		mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL /*stream*/, mSampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT,
				mAudioTrackBufsize, AudioTrack.MODE_STREAM /*mode*/);

		if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			Ti2Log.w(TAG, "mAudioTrack ch:" + mAudioTrack.getChannelCount() + ", samp:" + mAudioTrack.getSampleRate());
		} else {
			Log.e(TAG, "AudioTrack set() failed");
		}

	}


	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mAudioTrack != null) {
				Ti2Log.i(TAG, "AudioTrack play..");
				mAudioTrack.play();
			}
			while (mStarted) {
				ptimeDelay();
				// Advances before pulling, so the buffer read is the one after curidx, wrapping 5
				// to 0.
				int curidx = mBufIndex;
				mBufIndex += 1;
				if (mBufIndex >= BUFFER_COUNT)
					mBufIndex = 0;

				int ret = mComponent.pullInBuffer(0, mBufIndex);

				if (_print_log++ % 400 == 0) {
					Ti2Log.i(TAG, "[this:" + this + "] " + "playCallback : " + _print_log +", ret:" + ret);
				}

				// skip frames whose leading payload bytes are all zero
				byte [] temp =  mBuffers[mBufIndex].array();
				if(temp[4] == 0 && temp[5] == 0 && temp[6] == 0 && temp[7] == 0 && temp[8] == 0 && temp[9] == 0)
				{
					continue;
				}

				// ret is the byte count written from offset 4 of the backing array, so the first
				// four bytes never reach the track.
				if (ret > 0) {
					if (mMute) {
						// Muting zeroes the whole array, so the track keeps receiving silent
						// frames at the same pace.
						Arrays.fill(temp, (byte)0);
					}

					mAudioTrack.write(temp, 4, ret);
				}
			}


			Ti2Log.i(TAG, "runnable start");
			// Runs on the playback thread after the flag clears, so the track is stopped and
			// released by the thread that wrote to it.
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
			Ti2Log.i(TAG, "runnable stop");

		}
	};

	/**
	 * With a 20 ms gap, last 1000 and now 1065 give expected 1020 and lateness 45, so two whole
	 * frames are skipped and last becomes 1060; now 1010 instead sleeps 10 ms and sets last to
	 * 1020. Late calls never sleep, so lateness moves the timeline forward instead of being
	 * replayed as a burst.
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
		// Zeroed marks make the first ptimeDelay after a restart seed a fresh timeline instead of
		// skipping frames for the idle time.
		mBaseTs = 0;
		mLastTs = 0;
	}


}
