/*
 * Drives the overlay shown while push-to-talk audio is held: a circular progress bar, plus either
 * an elapsed-seconds counter in granted mode or the talker's picture and name otherwise. start()
 * sets the mode, applies one of the two ConstraintLayout placements built in the constructor,
 * resets the bar, and starts a timer that ticks every 20 ms and recomputes elapsed time from the
 * supplied start time. stop() hides the view, cancels the timer, and resets the bar and the
 * counter. The timer object is created once in the constructor and reused for every start.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public class PTTHoldAudioTimer
{
    public static final String TAG = PTTHoldAudioTimer.class.getSimpleName();
    /**
     * Last whole second written to the counter; a tick rewrites the text only when the elapsed
     * second differs from it.
     */
    private long oldElapsedSec = 0;
    private Context mContext;

    private View root;
    private CircleProgressBar pb_audio_zzal_progress;
    private ImageView iv_audio_zzal_profile;
    private TextView tv_audio_zzal_count;
    private TextView tv_audio_zzal_name;

    /**
     * Mode chosen by start(): granted shows the counter and turns on the alert color near the end
     * of the hold time.
     */
    private boolean isGranted;
    /**
     * Start time in System.currentTimeMillis() units, supplied by the caller; elapsed time is
     * measured from it, not from when start() ran.
     */
    private long startTime;

    private int normalColor;
    private int alertColor;

    public PTTHoldAudioTimer(Context context, View view)
    {
        mContext = context.getApplicationContext();
        root = view;

        pb_audio_zzal_progress = view.findViewById(R.id.pb_audio_zzal_progress);
        iv_audio_zzal_profile = view.findViewById(R.id.iv_audio_zzal_profile);
        tv_audio_zzal_count = view.findViewById(R.id.tv_audio_zzal_count);
        tv_audio_zzal_name = view.findViewById(R.id.tv_audio_zzal_name);

        normalColor = mContext.getResources().getColor(R.color.color_2cce80);
        alertColor = mContext.getResources().getColor(R.color.color_ff6159);

        if (pb_audio_zzal_progress != null)
        {
            // The bar's max is the hold time, in the same milliseconds that the ticks feed in as
            // progress.
            pb_audio_zzal_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
            pb_audio_zzal_progress.setProgress(0);
        }

        mProgressTimer = defaultCountDownTimer();

        // Placement in granted mode: full width, from the parent's top down to the footer area.
        sendParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        sendParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        sendParams.bottomToTop = R.id.ll_footer_area;

        receiveParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        receiveParams.topToBottom = R.id.ll_titlebar_area;
        receiveParams.bottomToTop = R.id.ll_input_area;
    }

    private ConstraintLayout.LayoutParams sendParams;
    private ConstraintLayout.LayoutParams receiveParams;

    private CountDownTimer mProgressTimer;

    private CountDownTimer defaultCountDownTimer()
    {
        // A duration of Integer.MAX_VALUE ms, about 24.8 days, means the timer practically never
        // finishes on its own, so onFinish is empty and stop() has to cancel it.
        return new CountDownTimer(Integer.MAX_VALUE, 20) {

            @Override
            public void onTick(long millisUntilFinished) {
                final long msPassed = System.currentTimeMillis() - startTime;
                final long sPassed = msPassed / 1000;

                int timerColor;
                // The alert color applies only in granted mode once 3 s or less of the hold time
                // is left. For example, with a 30000 ms hold time, 27000 ms elapsed leaves 3000 ms
                // and switches to the alert color.
                if (isGranted && PTTEngineer.getInstance(mContext).getPTTHoldTime() - msPassed <= 3000)
                {
                    timerColor = alertColor;
                }
                else
                {
                    timerColor = normalColor;
                }

                int progressColor = pb_audio_zzal_progress.getCircleProgressColor();

                if (oldElapsedSec != sPassed)
                {
                    if (timerColor != progressColor)
                    {
                        Utils.setTextColor(tv_audio_zzal_count, timerColor);
                    }
                    Utils.setText(tv_audio_zzal_count, getElapsedSecond(msPassed));
                    oldElapsedSec = sPassed;
                }

                if (pb_audio_zzal_progress != null)
                {
                    if (timerColor != progressColor)
                    {
                        pb_audio_zzal_progress.setCircleProgressColor(timerColor);
                    }
                    // The max is read again on every tick, so a change of hold time takes effect
                    // mid-run; progress is the raw elapsed milliseconds cast to int.
                    pb_audio_zzal_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
                    pb_audio_zzal_progress.setProgress((int) msPassed);
                }
            }
            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Formats only the seconds within the current minute, with two digits: 75400 ms is 75 s, shown
     * as "15".
     */
    private String getElapsedSecond(long msPassed)
    {
        long sPassed = msPassed / 1000;
        long passedSec = sPassed % 60;

        return String.format("%02d", passedSec);
    }

    public void hide()
    {
        Utils.setVisibility(root, View.GONE);
    }

    public void show()
    {
        Utils.setVisibility(root, View.VISIBLE);
    }

    public void start(boolean isGranted, long currentTime, ContactObject talker, String f)
    {
        Log.d(TAG, "start() - f: " + f + ", startTime: " + currentTime + ", talker: " + talker);
        this.isGranted = isGranted;
        this.startTime = currentTime;

        if (this.isGranted)
        {
            Utils.setVisibility(tv_audio_zzal_count, View.VISIBLE);
            Utils.setVisibility(iv_audio_zzal_profile, View.GONE);
            Utils.setTextColor(tv_audio_zzal_count, mContext.getResources().getColor(R.color.color_292929));
            Utils.setText(tv_audio_zzal_count, "00");
            Utils.setVisibility(tv_audio_zzal_name, View.GONE);
            root.setLayoutParams(sendParams);
        }
        else
        {
            Utils.setVisibility(tv_audio_zzal_count, View.GONE);
            Utils.setVisibility(iv_audio_zzal_profile, View.VISIBLE);
            Utils.setVisibility(tv_audio_zzal_name, View.VISIBLE);
            if (talker != null)
            {
                GlideUtil.loadProfileCircle(mContext, iv_audio_zzal_profile, talker, TAG);
                Utils.setText(tv_audio_zzal_name, talker.getUserName());
            }
            root.setLayoutParams(receiveParams);
        }

        if (pb_audio_zzal_progress != null)
        {
            pb_audio_zzal_progress.setCircleProgressColor(normalColor);
            pb_audio_zzal_progress.setMax(PTTEngineer.getInstance(mContext).getPTTHoldTime());
            pb_audio_zzal_progress.setProgress(0);
        }

        Utils.setVisibility(root, View.VISIBLE);
        mProgressTimer.start();
    }

    public void stop(String f)
    {
        Log.d(TAG, "stop() - f: " + f);
        Utils.setVisibility(root, View.GONE);
        mProgressTimer.cancel();
        // The bar and the counter are reset here so a later show starts at zero; start() resets
        // them as well.
        pb_audio_zzal_progress.setProgress(0);
        Utils.setText(tv_audio_zzal_count, "00");
        Utils.setTextColor(tv_audio_zzal_count, mContext.getResources().getColor(R.color.color_292929));
    }
}
