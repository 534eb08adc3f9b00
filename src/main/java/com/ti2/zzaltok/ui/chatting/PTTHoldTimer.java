/*
 * Drives the push-to-talk hold timer display. start() records a start timestamp and resets both
 * progress bars. A 20 ms CountDownTimer then works out elapsed time from the wall clock on each
 * tick: it rewrites the second counters once per second and moves both bars on every tick. Each
 * bar's maximum is the hold time from PTTEngineer, so elapsed milliseconds map directly onto it.
 * stop() cancels the ticks, zeroes startTime so isTimerRunning() turns false, and restores the
 * idle icon; start() and stop() both hide the root view, and only show() makes it visible.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public class PTTHoldTimer {
    public static final String TAG = PTTHoldTimer.class.getSimpleName();

    private Context mContext;

    private View root;
    private ProgressBar pb_progress;
    private TextView tv_time;

    private TextView tv_status_sender;
    private TextView tv_status_receiver;

    private ImageView iv_video_zzal;
    private CircleProgressBar pb_video_zzal_progress;

    private Drawable normalDrawable;
    private Drawable alertDrawable;

    public PTTHoldTimer(
            Context context,
            View root,
            ProgressBar pb_progress,
            TextView tv_time,
            TextView tv_status_sender,
            TextView tv_status_receiver,
            ImageView iv_video_zzal,
            CircleProgressBar pb_video_zzal_progress
    ) {
        // Only the application context is kept, and it is used just for drawable lookups and
        // PTTEngineer access.
        mContext = context.getApplicationContext();

        this.root = root;
        this.pb_progress = pb_progress;
        this.tv_time = tv_time;
        this.tv_status_sender = tv_status_sender;
        this.tv_status_receiver = tv_status_receiver;
        this.iv_video_zzal = iv_video_zzal;
        this.pb_video_zzal_progress = pb_video_zzal_progress;
        // This max is set here and again in start(). pb_progress instead gets its max again on every tick.
        this.pb_video_zzal_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());

        // Both drawables are loaded once, so onTick can compare them by reference and swap only
        // when the wanted one is not already set.
        normalDrawable = mContext.getDrawable(R.drawable.shape_hook_normal_progress);
        alertDrawable = mContext.getDrawable(R.drawable.shape_hook_alert_progress);

        // A length of Integer.MAX_VALUE ms (about 24.8 days) makes the countdown effectively
        // endless, so it ticks every 20 ms until stop() cancels it; millisUntilFinished is
        // ignored.
        mProgressTimer = new CountDownTimer(Integer.MAX_VALUE, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is measured against startTime, so the caller must pass startTime in
                // System.currentTimeMillis() terms.
                long elapsedMS = System.currentTimeMillis() - PTTHoldTimer.this.startTime;
                long elapsedSec = elapsedMS / 1000;
                // The text is rewritten only when the whole-second count changes. For example,
                // 1020 ms and 1999 ms both give 1, so the 20 ms ticks do not repeat the
                // formatting.
                if (oldElapsedSec != elapsedSec) {
                    Utils.setText(PTTHoldTimer.this.tv_time, getElapsedSecond(elapsedMS));

                    Utils.setText(PTTHoldTimer.this.tv_status_sender, getElapsedSecondStatus(elapsedMS));
                    Utils.setText(PTTHoldTimer.this.tv_status_receiver, getElapsedSecondStatus(elapsedMS));

                    oldElapsedSec = elapsedSec;
                }

                if (PTTHoldTimer.this.pb_progress != null) {
                    Drawable targetDrawable;
                    // The alert drawable applies only when isGranted is true and 3 s or less
                    // remain. With a hold time of 10000 ms it appears at 7000 ms elapsed, and once
                    // elapsed passes the hold time the difference goes negative and the alert
                    // stays.
                    if (isGranted && (PTTEngineer.getInstance(mContext).getPTTHoldTime() - elapsedMS) <= 3 * 1000) {
                        targetDrawable = alertDrawable;
                    } else {
                        targetDrawable = normalDrawable;
                    }
                    if (targetDrawable != PTTHoldTimer.this.pb_progress.getProgressDrawable()) {
                        PTTHoldTimer.this.pb_progress.setProgressDrawable(targetDrawable);
                    }
                    PTTHoldTimer.this.pb_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
                    // ProgressBar clamps progress to its max, so once the hold time has passed the
                    // bar simply stays full.
                    PTTHoldTimer.this.pb_progress.setProgress((int) elapsedMS);
                }
                // Unlike pb_progress, this bar has no null check, so the constructor must receive
                // a non-null one.
                PTTHoldTimer.this.pb_video_zzal_progress.setProgress((int) elapsedMS);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Taken from start()'s bSender; only a true value enables the alert drawable.
     */
    private boolean isGranted;
    public final int TIMER_STOP = 0;
    /**
     * A value of zero (TIMER_STOP) means stopped, which is what isTimerRunning() tests.
     */
    private long startTime = TIMER_STOP;
    private long oldElapsedSec = TIMER_STOP;

    private String getElapsedSecond(long elapsedMS) {
        long elapsedSec = elapsedMS / 1000;
        // Shows only the seconds within the current minute: 61500 ms gives 61 s, which prints
        // "01".
        return String.format("%02d", elapsedSec % 60);
    }

    private String getElapsedSecondStatus(long elapsedMS) {
        long elapsedSec = elapsedMS / 1000;
        // Prints the same seconds value behind a fixed "00:" prefix, so 61500 ms prints "00:01".
        return String.format("00:%02d", elapsedSec % 60);
    }

    private CountDownTimer mProgressTimer;

    public void hide() {
        Utils.setVisibility(root, View.GONE);
    }

    public Boolean isTimerRunning() {
        return (startTime > TIMER_STOP);
    }

    public void show() {
        Utils.setVisibility(root, View.VISIBLE);
    }

    public void start(boolean bSender, long startTime, String tag) {
        Log.d(TAG, "start() - f: " + tag + ", startTime: " + startTime);
        this.isGranted = bSender;
        this.startTime = startTime;

        Utils.setText(tv_time, "00");

        // pb_progress is optional and is skipped when null; when present it restarts with the
        // normal drawable.
        if (pb_progress != null) {
            pb_progress.setProgressDrawable(normalDrawable);
            pb_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
            pb_progress.setProgress(0);
        }

        pb_video_zzal_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
        pb_video_zzal_progress.setProgress(0);
        iv_video_zzal.setImageResource(R.drawable.ic_ptt_longpress);
        pb_video_zzal_progress.setVisibility(View.VISIBLE);

        // The root stays hidden while the timer runs, and the caller reveals it with show().
        hide();

        mProgressTimer.start();
    }

    public void stop(String tag) {
        Log.d(TAG, "stop() - f: " + tag);

        hide();

        // Resetting startTime makes isTimerRunning() report false.
        startTime = TIMER_STOP;

        mProgressTimer.cancel();

        pb_video_zzal_progress.setProgress(0);
        iv_video_zzal.setImageResource(R.drawable.bt_ptt_photo_n);
        pb_video_zzal_progress.setVisibility(View.GONE);
    }
}
