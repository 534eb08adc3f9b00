/*
 * Plays the app's short notification sounds and vibration patterns through one lazily created
 * shared instance. The constructor loads every sample into a single SoundPool and keeps the
 * returned sample IDs in fields. Each playback method chooses one of those IDs, may check
 * PTTSettings flags or whether the current call is a TEL call, and then passes the ID to play().
 * play() retries until SoundPool can start the sample and records the stream ID in streamID, which
 * every call overwrites. getInstance must be called before any playback, and it keeps the context
 * from its first call.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;

@SuppressWarnings("deprecation")
public class PoolManager {

    public static final String TAG = "PoolManager";
    /**
     * Read and written by getInstance; volatile so a thread that skips the lock still sees a fully
     * constructed instance.
     */
    private static volatile PoolManager sInstance = null;

    /**
     * Values accepted by playChattingNotice; any other value is handled like
     * PLAY_TYPE_CHATTING_DEFAULT.
     */
    public static final int PLAY_TYPE_CHATTING_DEFAULT = 0;
    public static final int PLAY_TYPE_CHATTING_VIDEO_ZZAL = 1;
    public static final int PLAY_TYPE_CHATTING_AUDIO_ZZAL = 2;

    private Context mContext = null;

    private SoundPool mPool;

    /**
     * Holds sample IDs parallel to PTTDefine.SOUND_TALK_START, so a start beep's index selects its
     * slot here; playStart checks an index against this length before using it.
     */
    private int[] mHookStartID = new int[PTTDefine.SOUND_TALK_START.length];
    private int mHookStopID;
    /**
     * Holds sample IDs parallel to PTTDefine.SOUND_MESSAGE; playChattingDefault bounds-checks the
     * index against this length.
     */
    private int[] mChattingNoticeID = new int[PTTDefine.SOUND_MESSAGE.length];
    private int mTelEndId;
    private int mTelGroupAudioRecvId;
    private int mTelGroupVideoRecvId;
    /**
     * Stream ID from the most recent play(): -1 before the first attempt, 0 if the sample never
     * became ready, otherwise the started stream.
     */
    private int streamID = -1;

    private int mVideoZZalId, mAudioZZalId;

    private PoolManager(Context context) {

        this.mContext = context;
        int i = 0;
        // A maxStreams of 1 allows at most one sound at a time, and every call here uses priority
        // 0. SoundPool.load decodes in the background, so a sample may not be playable right after
        // construction, which is why play() retries.
        mPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        for ( int hookStartTmpIdx = 0; hookStartTmpIdx < PTTDefine.SOUND_TALK_START.length; ++hookStartTmpIdx ) {
            mHookStartID[hookStartTmpIdx] = mPool.load(mContext, PTTDefine.SOUND_TALK_START[hookStartTmpIdx], 1);
        }

        mHookStopID = mPool.load(mContext,  R.raw.stop_talk, 1);
        while (i < PTTDefine.SOUND_MESSAGE.length) {
            mChattingNoticeID[i] = mPool.load(mContext, PTTDefine.SOUND_MESSAGE[i], 1);
            i++;
        }
        mTelGroupVideoRecvId = mPool.load(mContext, R.raw.ring_169, 1);
        mTelGroupAudioRecvId = mPool.load(mContext, R.raw.ring_168, 1);

        mTelEndId = mPool.load(mContext, R.raw.start_talk5, 1);

        mAudioZZalId = mPool.load(mContext, R.raw.talk_017, 1);
        mVideoZZalId = mPool.load(mContext, R.raw.talk_019, 1);

    }



    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two racing threads from both constructing one. Contexts passed on
     * later calls are ignored.
     */
    public static PoolManager getInstance(Context context) {
        if ( sInstance == null) {
            synchronized (PoolManager.class) {
                if(sInstance == null) {
                    sInstance = new PoolManager(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * left and right are volumes from 0.0 to 1.0, loop 0 plays once, and rate 1.0 is normal speed.
     * Returns once SoundPool has started a stream, leaving its ID in streamID, or after about
     * 500 ms with 0 there if the sample never became ready.
     */
    public void play(int poolSoundID, float left, float right, int priority, int loop, float rate) {
        // Reset so streamID reflects only this call, never a stream from an earlier sound.
        streamID = -1;
        // SoundPool.play returns 0 until the sound can be played, so retry for a while
        for (int i = 0; i < 50 && (streamID = mPool.play(poolSoundID, left, right, priority, loop, rate)) == 0; i++) {
            // This blocks the calling thread, at most 50 × 10 ms ≈ 500 ms per call.
            SystemClock.sleep(10);
        }
        if (streamID == 0) {
            Log.w(TAG, "play() - sample not ready, skipped: " + poolSoundID);
        }
    }


    /**
     * An index outside 0..mChattingNoticeID.length-1 only logs an error. During a TEL call the
     * notice still goes through play(), with its retry wait, but at volume 0.
     */
    public void playChattingDefault(int chattingAlarmIndex, String f) {
        Log.d(TAG, "playChattingDefault() - f: " + f + ", index: " + chattingAlarmIndex);

        Call call = CallManager.getInstance(mContext).getCall("playChattingDefault()");
        if(chattingAlarmIndex >= 0 && chattingAlarmIndex < mChattingNoticeID.length) {
            if(call != null && call.isTELCall()) {
                float noticeVolume = 0.0f;
                play(mChattingNoticeID[chattingAlarmIndex], noticeVolume, noticeVolume, 0, 0, 1.0f);
            } else {
                play(mChattingNoticeID[chattingAlarmIndex], 1, 1, 0, 0, 1.0f);
            }
        } else {
            Log.e(TAG, "playChattingNotice() - invalid index! " + chattingAlarmIndex);
        }

    }


    public void playChattingNotice(int playType, String f) {
        switch (playType) {
            case PLAY_TYPE_CHATTING_VIDEO_ZZAL: {
                playZzal(true, f);
                break;
            }

            case PLAY_TYPE_CHATTING_AUDIO_ZZAL: {
                playZzal(false, f);
                break;
            }

            case PLAY_TYPE_CHATTING_DEFAULT:
            default: {
                // The sample index comes from the saved chatting-alarm setting, so a stored index
                // that is out of range reaches the error branch in playChattingDefault.
                playChattingDefault(PTTSettings.getInstance(mContext).getChattingAlarmSoundId(), f);
                break;
            }
        }
    }





    /**
     * The checks run in a fixed order: the disabled effect setting and an invalid index return
     * before any vibration. The vibration runs before the mute check, so a muted device still
     * vibrates. Any exception is printed and swallowed.
     */
    public void playStart(int startBeepId, String f) {
        Log.d(TAG, "playStart() - f: " + f + ", beepId: " + startBeepId);
        try {
            if(PTTSettings.getInstance(mContext).getRadioStartEffectAlarmUse() == false) {
                Log.w(TAG, "playStart() - getRadioStartEffectAlarmUse: false");
                return;
            }

            if(startBeepId < 0 || startBeepId >= PTTDefine.SOUND_TALK_START.length) {
                Log.e(TAG, "playStart() - invalid beepId: " + startBeepId);
                return;
            }

            if (PTTSettings.getInstance(mContext).getAlarmVibrationUse()) {
                // A 10 ms one-shot pulse; vibrate() itself skips it during a TEL call.
                vibrate(10, "playStart()");
            }


            if (PTTSettings.getInstance(mContext).getPTTMute()) {
                Log.d(TAG, "playStart() - MUTE!, Skip Play!");
                return;
            }

            play(mHookStartID[startBeepId], 1, 1, 0, 0, 1.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same setting and mute gates as playStart, but with no index check and no vibration.
     */
    public void playStop(String f) {
        Log.d(TAG, "playStop() - f: " + f);
        try {

            if(PTTSettings.getInstance(mContext).getRadioEndEffectAlarmUse() == false) {
                Log.w(TAG, "playStop() - getRadioEndEffectAlarmUse: false");
                return;
            }

            if (PTTSettings.getInstance(mContext).getPTTMute()) {
                Log.d(TAG, "playStop() - MUTE!, Skip Play!");
                return;
            }

            play(mHookStopID, 1, 1, 0, 0, 1.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Unlike the start and stop beeps, this plays at full volume with no settings or call-state
     * check.
     */
    public void playTelEnd(String f) {
        play(mTelEndId, 1, 1, 0, 0, 1.0f);
    }


    /**
     * No settings or call-state check; the flag only chooses between the video and audio ring
     * samples.
     */
    public void playTelGroupRecv(boolean video, String f) {
        if(video) {
            play(mTelGroupVideoRecvId, 1,1, 0, 0, 1.0f);
        } else {
            play(mTelGroupAudioRecvId, 1,1, 0, 0, 1.0f);
        }
    }

    public void playVolume(String f) {
        Log.d(TAG, "playVolume() - f: " + f);
        // Reuses the start-beep sample at index 3 as the volume sound, so SOUND_TALK_START needs
        // at least four entries.
        play(mHookStartID[3], 1,1, 0, 0, 1.0f);
    }

    /**
     * During a TEL call the sample is played at volume 0 on both channels instead of being
     * skipped.
     */
    public void playZzal(boolean video, String f) {
        Log.d(TAG, "playChattingNotice() - f: " + f);
        Call call = CallManager.getInstance(mContext).getCall("playZzal()");

        if(video) {
            if(call != null && call.isTELCall()) {
                play(mVideoZZalId, 0, 0, 0, 0, 1.0f);
            } else {
                play(mVideoZZalId, 1,1, 0, 0, 1.0f);
            }
        } else {
            if(call != null && call.isTELCall()) {
                play(mAudioZZalId, 0, 0, 0, 0, 1.0f);
            } else {
                play(mAudioZZalId, 1,1, 0, 0, 1.0f);
            }
        }
    }


    /**
     * Returns at once during a TEL call. From API 31 the default vibrator from VibratorManager
     * runs at default amplitude. On API 26–30 a fixed amplitude of 50 (range 1–255) is used,
     * tagged as instant-communication notification audio. Older versions get a plain timed
     * vibration.
     */
    public void vibrate(long milliseconds, String f) {
        Log.d(TAG, "vibrate() - f: " + f + ", milliseconds: " + milliseconds);

        Call call = CallManager.getInstance(mContext).getCall("playZzal()");
        if(call != null && call.isTELCall()) {
            Log.e(TAG, "vibrate() - inCall!!");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final VibratorManager vibratorManager =
                    (VibratorManager) mContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            final Vibrator vibrator = vibratorManager.getDefaultVibrator();
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VibrationEffect.createOneShot(milliseconds, 50), new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT).build());
            } else {
                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(milliseconds);

            }
        }
    }



    public void vibrateCallAnswered(String f) {
        Log.d(TAG, "vibrateAlarm() - f: " + f);

        // Timings alternate wait and vibrate, starting with a wait: 0 wait, 200 on, 100 off, 200
        // on, about 500 ms in total. Repeat index -1 plays it once.
        long[] pattern = {0, 200, 100, 200};
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }


    public void vibrateCallFinished(String f) {
        Log.d(TAG, "vibrateAlarm() - f: " + f);

        // 0 wait, 200 on, 100 off, 500 on gives 800 ms. The longer final pulse is what sets it
        // apart from the answered pattern.
        long[] pattern = {0, 200, 100, 500};
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }



    public void vibrateUrgeToAnswer(String f) {
        Log.d(TAG, "vibrateUrgeToAnswer() - f: " + f);

        // 250 on, 100 off, 500 on, 100 off, 1000 on gives 1950 ms, played once. Unlike vibrate(),
        // none of these pattern methods check call state.
        long[] pattern = {0, 250, 100, 500, 100, 1000};
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }
}
