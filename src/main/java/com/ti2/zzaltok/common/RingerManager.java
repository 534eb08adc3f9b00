/*
 * Plays and stops the app's call-related sounds and vibration through one process-wide instance
 * that holds three separate MediaPlayer slots: incoming ringing or sound effects, the outgoing
 * calling tone, and the waiting-call tone. Each start method fills its slot only after clearing or
 * checking it, and the matching stop method calls stop, release and then nulls the slot, so the
 * slot is empty whenever no sound of that kind is playing. Ringing also drives the vibrator and is
 * gated by mRingingPlaying, so a second start is ignored until stopRinging runs. Sound effects and
 * vibration are skipped when the matching PTTSettings switch is off.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;

import java.io.IOException;

public class RingerManager {
    public static final String TAG = "RingerManager";

    /**
     * Vibration timing in milliseconds: no initial delay, vibrate 1700, pause 1800; with repeat
     * index 0 the device cycles on for 1700 ms and off for 1800 ms until cancelled.
     */
    public static final long[] sVibatorPattern = new long[] { 0, 1700, 1800 };
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RingerManager sInstance;

    /**
     * The Context passed on the first getInstance call; it is kept for the singleton's whole
     * lifetime.
     */
    private Context mContext;
    private AudioManager mAudioManager;
    private Vibrator mVibrator;
    /**
     * True from a successful startRinging call until stopRinging; it guards against starting
     * ringing or vibration twice.
     */
    private boolean mRingingPlaying = false;
    /**
     * Player for the looping waiting-call tone, managed by startWatingCall and stopWatingCall.
     */
    public MediaPlayer mMediaPlayer = null;
    /**
     * Shared by the ringing and effect methods; a non-null value means one of them is already
     * playing, so startSound and startRingingSoundGroup do nothing.
     */
    private MediaPlayer mRingingPlayer;
    /**
     * Player for the outgoing calling tone; each startCalling overload releases it before creating
     * a new one.
     */
    private MediaPlayer mCallingPlayer;

    private RingerManager(Context context) {
        this.mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static RingerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RingerManager.class) {
                if (sInstance == null) {
                    sInstance = new RingerManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Loops the system default ringtone on the ring stream, but only if effects are enabled and
     * the ringing slot is empty.
     */
    private void _startRingingNormal() {
        try {
            if (PTTSettings.getInstance(mContext).getEffectAlarmUse()) {
                if (mRingingPlayer == null) {
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mRingingPlayer = new MediaPlayer();
                    mRingingPlayer.setDataSource(mContext, soundUri);
                    mRingingPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mRingingPlayer.setLooping(true);
                    mRingingPlayer.prepare();
                    mRingingPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the video or voice call clip once. When it finishes, it hands over to a looping
     * cc_ring_tone.
     */
    private void startRingingSoundGroup(boolean video) {
        try {
            if (PTTSettings.getInstance(mContext).getEffectAlarmUse()) {
                if (mRingingPlayer != null)
                    return;

                AssetFileDescriptor afd = null;
                if (video)
                    afd = mContext.getResources().openRawResourceFd(R.raw.call_video);
                else
                    afd = mContext.getResources().openRawResourceFd(R.raw.call_voice);
                mRingingPlayer = new MediaPlayer();
                mRingingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing the finished player first empties mRingingPlayer; otherwise
                        // startSound would see the slot in use and play nothing.
                        stopRingingNormal();
                        startSound(R.raw.cc_ring_tone, true);
                    }
                });
                mRingingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                // The descriptor is only needed while setDataSource runs, so it is closed right
                // afterwards.
                afd.close();
                mRingingPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mRingingPlayer.setLooping(false);
                mRingingPlayer.prepare();
                mRingingPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A repeat of 0 restarts the pattern from its first entry, giving endless vibration until
     * stopRingingVibrate cancels it; -1 would play the pattern once.
     */
    private void startRingingVibrate(int repeat) {
        try {
            if (PTTSettings.getInstance(mContext).getVibratorFeedbackUse()) {
                mVibrator.vibrate(sVibatorPattern, repeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRingingVibrate() {
        try {
            mVibrator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops all three sound slots; each stop method is a no-op when its slot is already empty.
     */
    public void shutUp(String f) {
        this.stopCalling("shutUp/" + f);
        this.stopRinging("shutUp/" + f);
        this.stopWatingCall("shutUp/" + f);
    }

    /**
     * Uses the calling tone index from the user's settings, on the voice-call stream, looping.
     */
    public void startCalling(String f) {
        this.startCalling(PTTSettings.getInstance(mContext).getCallingSoundId(),
                AudioManager.STREAM_VOICE_CALL, true, f);
    }

    /**
     * Unlike startRinging(String), this ignores the device ringer mode. Sound depends only on the
     * effects setting, and vibration only on the vibrator setting.
     */
    public synchronized void startRinging(boolean ringtone, boolean video) {
        ALog.debug(TAG, "startRinging() mRingingPlaying=[%b] isVideo=[%b]", mRingingPlaying, video);
        if (mRingingPlaying) {
            return;
        }
        if (ringtone) {
            startRingingSoundGroup(video);
        } else {
            // With ringtone false, the loop tone plays immediately, skipping the one-shot call
            // clip.
            this.startSound(R.raw.cc_ring_tone, true);
        }
        startRingingVibrate();
        mRingingPlaying = true;
    }

    /**
     * Uses the ringing sound index from the user's settings, on the ring stream, looping.
     */
    public void startRingingNormal() {
        this.startRingingNormal(PTTSettings.getInstance(mContext).getRingingSoundId(),
                AudioManager.STREAM_RING, true);
    }

    /**
     * Does nothing if effects are disabled or the ringing slot is busy, so a running ring is never
     * replaced.
     */
    public void startSound(int resId, boolean loop) {
        try {
            if (PTTSettings.getInstance(mContext).getEffectAlarmUse()) {
                if (mRingingPlayer == null) {
                    AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
                    mRingingPlayer = new MediaPlayer();
                    mRingingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                    afd.close();
                    mRingingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Fires only when loop is false. It frees the slot so the next effect
                            // can play.
                            stopRingingNormal();
                        }
                    });
                    mRingingPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mRingingPlayer.setLooping(loop);
                    mRingingPlayer.prepare();
                    mRingingPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string f only labels log output. Any running waiting tone is stopped first, so a call
     * always restarts the tone from the beginning.
     */
    public synchronized void startWatingCall(String f) {
        if (null != mMediaPlayer) {
            stopWatingCall("1");
        }
        Log.d(TAG, "startWatingCall() - f: " + f + ", mMediaPlayer : " + mMediaPlayer);

        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getResources().openRawResourceFd(R.raw.waiting_call);
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (IOException e) {
            // If the resource cannot be opened or prepared, the half-built player is released and
            // the slot is emptied.
            e.printStackTrace();
            stopWatingCall("2");
        } finally {
            try {
                if (afd != null)
                    afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * f is used only in the log message; calling this with nothing playing does nothing.
     */
    public synchronized void stopCalling(String f) {
        if (null != mCallingPlayer) {
            Log.d(TAG, "stopCalling() - f: " + f);
            mCallingPlayer.stop();
            mCallingPlayer.release();
            mCallingPlayer = null;
        }
    }

    /**
     * Stops both the ring sound and the vibration, then clears the flag so ringing can be started
     * again.
     */
    public synchronized void stopRinging(String f) {
        if (!mRingingPlaying) {
            Log.d(TAG, "stopRinging() - f: " + f + ", not started!");
            return;
        }

        stopRingingNormal();
        stopRingingVibrate();
        mRingingPlaying = false;
    }

    /**
     * Synchronized because completion callbacks call it alongside the start and stop methods.
     */
    public synchronized void stopRingingNormal() {
        try {
            if (null != mRingingPlayer) {
                mRingingPlayer.stop();
                mRingingPlayer.release();
                mRingingPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopWatingCall(String f) {
        Log.d(TAG, "stopWatingCall() - f: " + f + ", mMediaPlayer : " + mMediaPlayer);
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public synchronized void startCalling(int soundIdx, int streamType, boolean loop, String f) {
        if (null != mCallingPlayer) {
            stopCalling("1");
        }
        Log.d(TAG, "startCalling() - f: " + f + ", index: " + soundIdx);

        // An out-of-range index falls back to the first entry: with three entries, soundIdx -1 or
        // 3 both play SOUND_CALLING[0], while 2 plays SOUND_CALLING[2].
        int sndId = PTTDefine.SOUND_CALLING[0];
        if (soundIdx >= 0 && soundIdx < PTTDefine.SOUND_CALLING.length) {
            sndId = PTTDefine.SOUND_CALLING[soundIdx];
        }

        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getResources().openRawResourceFd(sndId);
            mCallingPlayer = new MediaPlayer();
            mCallingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            mCallingPlayer.setAudioStreamType(streamType);
            mCallingPlayer.setLooping(loop);
            mCallingPlayer.prepare();
            mCallingPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or preparing the sound empties the calling slot again.
            stopCalling("startCalling(2)");
        } finally {
            try {
                if (afd != null)
                    afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike startSound, this replaces whatever the ringing slot holds. An out-of-range soundIdx
     * falls back to SOUND_RINGING[0].
     */
    public synchronized void startRingingNormal(int soundIdx, int streamType, boolean loop) {
        if (null != mRingingPlayer) {
            stopRingingNormal();
        }
        Log.d(TAG, "startRingingNormal() - index: " + soundIdx + ", streamType: " + streamType
                + ", looping: " + loop);

        int sndId = PTTDefine.SOUND_RINGING[0];
        if (soundIdx >= 0 && soundIdx < PTTDefine.SOUND_RINGING.length) {
            sndId = PTTDefine.SOUND_RINGING[soundIdx];
        }

        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getResources().openRawResourceFd(sndId);
            mRingingPlayer = new MediaPlayer();
            mRingingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            mRingingPlayer.setAudioStreamType(streamType);
            mRingingPlayer.setLooping(loop);
            mRingingPlayer.prepare();
            mRingingPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The player may not have started yet, so it is released directly rather than through
            // stopRingingNormal.
            if (mRingingPlayer != null) {
                mRingingPlayer.release();
                mRingingPlayer = null;
            }
        } finally {
            try {
                if (afd != null)
                    afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startRingingVibrate() {
        this.startRingingVibrate(0); // Repeat
    }

    /**
     * Follows the device ringer mode: normal plays the sound and vibrates, vibrate only vibrates,
     * and silent does neither.
     */
    public synchronized void startRinging(String f) {
        if (mRingingPlaying) {
            Log.d(TAG, "startRinging() - f: " + f + ", already started");
            return;
        }

        AudioManager amgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (AudioManager.RINGER_MODE_NORMAL == amgr.getRingerMode()) {
            this.startRingingNormal();
            this.startRingingVibrate();
        } else if (AudioManager.RINGER_MODE_VIBRATE == amgr.getRingerMode()) {
            this.startRingingVibrate();
        }

        // Set even in silent mode, so repeated start calls stay ignored and a later stopRinging
        // still runs its cleanup.
        mRingingPlaying = true;
    }

    /**
     * Plays a raw resource ID directly, with no index lookup, always looping on the music stream
     * instead of the voice-call stream.
     */
    public synchronized void startCalling(int resId, String f) {
        if (null != mCallingPlayer) {
            this.stopCalling("1");
        }
        Log.d(TAG, "[" + f + "] startCalling()");

        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getResources().openRawResourceFd(resId);
            mCallingPlayer = new MediaPlayer();
            mCallingPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            mCallingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mCallingPlayer.setLooping(true);
            mCallingPlayer.prepare();
            mCallingPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            this.stopCalling("startCalling(2)");
        } finally {
            try {
                if (afd != null)
                    afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
