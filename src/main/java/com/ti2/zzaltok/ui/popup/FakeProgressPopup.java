/*
 * Shows a dimmed dialog with a simulated progress bar and a percentage in its title while the
 * caller does work of unknown length. startFakeProgress shows the dialog and starts a
 * CountDownTimer that adds INTERVAL ms to progress on each tick, but never past 90% of the
 * requested duration. stopFakeProgress cancels the timer, jumps to 100% and dismisses the dialog
 * 500 ms later. The timer field is checked under a lock object and marks a run as active, so each
 * start must be followed by a stop before the next start.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class FakeProgressPopup extends Dialog
{
	public final static String TAG = FakeProgressPopup.class.getSimpleName();

	private ProgressBar pb_progress;
	private TextView tv_title;

	private CountDownTimer timer;
	/**
	 * Lock object for every read and write of timer in startFakeProgress and stopFakeProgress.
	 */
	private String __TIMER_LOCK__ = "L";
	private int progress;
	private long until;

	public final static long TIME_SLICE_NUM = 1000L;
	public final static int TIME_SLICE_LIMIT = 900;
	public final static long INTERVAL = 20L;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		setContentView(R.layout.dialog_progress);

		tv_title = (TextView)findViewById(R.id.tv_title);
		pb_progress = (ProgressBar)findViewById(R.id.pb_progress);
	}

	public FakeProgressPopup(final Context context)
	{
		super(context, R.style.DialogTheme);
	}

	public void setTitle(final String title)
	{
		Utils.setText(tv_title, title);
	}

	public void startFakeProgress(final boolean viaFastSync, final long until, final String f)
	{
		Log.d(TAG, "startFakeProgress() - f: "+f+", until: "+until);

		this.until = until;

		synchronized(__TIMER_LOCK__)
		{
			if(timer != null)
			{
				// 옴...타이머가 살아있다...
				throw new IllegalStateException("Already running!!");
			}

			Utils.setText(tv_title, 0+"% "+getContext().getString(R.string.friend_sync_progress));

			// Back-key cancel is allowed only for the fast-sync path; otherwise the dialog stays
			// up until stopFakeProgress.
			this.setCancelable(viaFastSync);
			this.show();

			final long step = until/INTERVAL;
			// Cap that keeps the fake bar short of full, e.g. until 3000 gives limit 2700, so the
			// bar stops at 90% and waits for stopFakeProgress.
			final int limit = (int)(until * 0.9f);

			Log.d(TAG, "startFakeProgress() - until: "+until+", INTERVAL: "+INTERVAL+", step: "+step+", limit: "+limit);

			timer = new CountDownTimer(until, INTERVAL)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					// Progress counts elapsed milliseconds by adding INTERVAL per tick rather than
					// reading millisUntilFinished; with INTERVAL 20 and limit 2700, the cap is
					// reached after 135 ticks.
					progress += INTERVAL;
					if(progress > limit)
					{
						progress = limit;
					}

					Log.d(TAG, "onTick() - progress: "+progress);

					// The percentage is taken against the full duration, not the cap, e.g.
					// progress 1350 of until 3000 shows 45%.
					final int percentage = (int)(((double)progress / (double)until) * 100.0D);
					Utils.setText(tv_title, percentage+"% "+getContext().getString(R.string.friend_sync_progress));
					pb_progress.setProgress(progress);
				}

				@Override
				public void onFinish()
				{
					Log.d(TAG, "onFinish()");
				}
			};

			// Reset before start, so a second run does not continue from the previous run's value.
			progress = 0;
			// The bar's maximum is the duration in ms, matching the units of progress.
			pb_progress.setMax((int)until);
			timer.start();
		}
	}

	public void stopFakeProgress(final String f)
	{
		Log.d(TAG, "stopFakeProgress() - f: "+f);

		synchronized(__TIMER_LOCK__)
		{
			if(timer != null)
			{
				timer.cancel();
				timer = null;
			}
		}

		Utils.setText(tv_title, 100+"% "+getContext().getString(R.string.friend_sync_progress));
		// Fills the bar completely, whatever value the timer had reached.
		pb_progress.setProgress((int)until);

		// The 500 ms delay keeps the 100% state visible before closing; a failure in dismiss is
		// caught and printed, not propagated.
		pb_progress.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FakeProgressPopup.this.dismiss();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}, 500L);
	}
}
