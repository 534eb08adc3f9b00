/*
 * Exposes audio-device controls. Most setters forward a value to native methods on the PTTManager
 * singleton, or store a listener there. start, stop and isStarted act through the PTTAudio that
 * last registered itself with setAudio. The OpenSL flag is tracked here and can change only while
 * the device is not started. The static isRecorderRunning probes whether the microphone is already
 * in use.
 */
package com.talrivia.ptt;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talrivia.ti2me.core.Ti2Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PTTAudioDevice {
	private static final String TAG = "JPTTAudioDevice";

	public interface DeviceListener {
		void onSinkState(int state);
		void onSourceState(int state);
	}

	public PTTAudio mAudio;

	/**
	 * Holds the last OpenSL setting that was accepted; it starts as true.
	 */
	private boolean mEnabledOSL = true;

	public void setAudio(PTTAudio audio) {
		mAudio = audio;
	}

	public void setAecOn(boolean on) {
		PTTManager.getInst().nativeSetAecOn(on);
	}

	public void setAgcOn(boolean on) {
		PTTManager.getInst().nativeSetAgcOn(on);
	}

	/**
	 * Switches OpenSL use; only possible while the device is not started.
	 *
	 * @param setOn true to enable OpenSL
	 */
	public void setEnableOpenSL(boolean setOn) {
		// Asking for the current value again returns early, without a native call.
		if (mEnabledOSL == setOn) {
			Ti2Log.i(TAG, "already setting OpenSL status: " + setOn);
			return;
		}
		if (!isStarted()) {
			PTTManager.getInst().nativeSetEnableOpenSL(setOn);
			mEnabledOSL = setOn;
		} else {
			// The request is only logged here; mEnabledOSL keeps its old value, so the caller can
			// try again after stop.
			Ti2Log.e(TAG, "Cannot set OpenSL in running Device");
		}
	}

	public boolean isEnabledOpenSL () {
		return mEnabledOSL;
	}

	public int setMicAudioDetectInterval(int interval) {
		int result = PTTManager.getInst().nativeSetMicAudioDetectInterval(interval);
		Ti2Log.i(TAG, "setMicAudioDetectInterval = " + result);

		return result;
	}

	public interface MicAudioDetectListener {
		void onMicAudioDetected(int audioLevel);
	}

	/**
	 * Sets the mic audio detect listener; null turns detection off.
	 *
	 * @param listener MicAudioDetectListener or null
	 */
	public void setMicAudioDetectListener(MicAudioDetectListener listener) {
		// The listener is stored before detection is switched; passing null clears it and turns
		// detection off.
		PTTManager.getInst().mMicAudioDetectListener = listener;
		PTTManager.getInst().nativeSetMicAudioDetectOn(listener != null);
	}

	public void setListener(DeviceListener listener) {
		PTTManager.getInst().mDeviceListener = listener;
	}

	public void setNoiseReduction(boolean on) {
		PTTManager.getInst().nativeSetNoiseReduction(on);
	}

	public void setPlaybackPreset(int val) {
		PTTManager.getInst().nativeSetPlaybackPreset(val);
	}

	public void setRecorderPreset(int val) {
		PTTManager.getInst().nativeSetRecorderPreset(val);
	}

	public boolean isStarted() {
		// Returns false when no PTTAudio is registered; otherwise native reports the state.
		return (mAudio == null) ? false : mAudio.nativeIsDeviceOn(3);
	}

	/**
	 * Always returns true. If no PTTAudio is registered, mAudio is null and the call throws
	 * NullPointerException.
	 */
	public boolean start() {
		Ti2Log.i(TAG, "start");
		mAudio.setAudioDevEnable(3, true);
		return true;
	}

	public void stop() {
		Ti2Log.i(TAG, "stop");
		mAudio.setAudioDevEnable(3, false);
	}

	public void setVolumeControl(int cmd, int value) {
		PTTManager.getInst().nativeSetVolumeControl(cmd, value);
	}

	public void setVadOn(boolean on) {
		PTTManager.getInst().nativeSetVadOn(on);
	}

	/**
	 * Returns the inverse of isRecorderRunning and logs the result.
	 */
	private boolean canRecorderOn() {
		boolean rec2on = isRecorderRunning();
		if (!rec2on) {
			Ti2Log.w(TAG, "canMicOn2 true");
			return true;
		} else {
			Ti2Log.w(TAG, "canMicOn false - external:" + rec2on);
			return false;
		}
	}

	/**
	 * Checks whether the microphone is in use, first from the ALSA capture
	 * info in /proc, then by trying to read from an AudioRecord.
	 *
	 * @return true if the microphone is in use
	 */
	public static boolean isRecorderRunning() {
		Ti2Log.w(TAG, "isRecorderRunning");

		ByteBuffer buf0;
		AudioRecord record;
		// Starts as true; only a successful AudioRecord read sets it to false.
		boolean isMicOn = true;

		int SAMPLING_RATE_IN_HZ = 16000;
		int frame_length = 320; // 10ms@16khz

		BufferedReader br = null;
		try {
			int subcount = 0;
			String line;

			// A "subdevices_count" above 0 sets subcount. A later "subdevices_avail" above 0 then
			// returns false at once. For example, count 1 then avail 1 returns false, while avail
			// 0 is only logged and the code falls through to the AudioRecord probe. A missing file
			// or read error also falls through. A non-numeric value makes parseInt throw
			// NumberFormatException, which these catch blocks don't handle.
			br = new BufferedReader(new FileReader("/proc/asound/card0/pcm0c/info"));
			while ((line = br.readLine()) != null) {
				Ti2Log.d(TAG, line);

				// subdevices_count: 1
				String findStr = "subdevices_count:";
				int cn = line.indexOf(findStr);
				if (cn >= 0) {
					cn += findStr.length();
					String num = line.substring(cn).trim();
					if (Integer.parseInt(num) > 0)
						subcount = 1;
				}

				// subdevices_avail: 0
				findStr = "subdevices_avail:";
				cn = line.indexOf(findStr);
				if (cn >= 0) {
					cn += findStr.length();
					String num = line.substring(cn).trim();
					int avail = Integer.parseInt(num);
					if (avail > 0) {
						if (subcount != 0) {
							Ti2Log.w(TAG, "Mic no Running");
							// Returning here still runs the finally block, which closes the
							// reader.
							return false;
						}
					} else {
						Ti2Log.e(TAG, "Mic Busy now");
					}
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			Ti2Log.e(TAG, "Cannot find /proc/ file");
		} catch (IOException e) {
			Ti2Log.w(TAG, "Problems reading /proc/stat...");
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					Ti2Log.w(TAG, "Problems closing /proc/ file");
				}
			}
		}

		// The buffer is frame_length * 2 bytes, that is 640 bytes for 320 16-bit samples.
		buf0 = ByteBuffer.allocateDirect(frame_length * 2);
		int minSize = AudioRecord.getMinBufferSize(SAMPLING_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

		record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLING_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize);
		// An AudioRecord that fails to initialise counts as the mic being busy, and it is released
		// before returning.
		if (record.getState() != AudioRecord.STATE_INITIALIZED) {
			Ti2Log.w(TAG, "isMicRunning: true - AudioRecord not initialized");
			record.release();
			return true;
		}
		record.startRecording();

		// A positive count means data was captured, so the mic is free; zero or a negative error
		// code keeps isMicOn true.
		int sample = record.read(buf0, buf0.capacity());
		if (sample > 0) {
			Ti2Log.w(TAG, "isMicRunning: false - AudioRecord not used:" + sample);
			isMicOn = false;
		} else {
			Ti2Log.w(TAG, "isMicRunning: true - AudioRecord already used:" + sample);
		}

		// The recorder is stopped and released whichever way the read came out.
		record.stop();
		record.release();

		Ti2Log.w(TAG, "isMicRunning2");

		return isMicOn;
	}
}
