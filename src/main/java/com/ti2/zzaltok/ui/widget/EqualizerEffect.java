/*
 * Animates bar views as a scrolling equalizer. Every 200 ms a countdown timer shifts the stored
 * heights one bar to the right and gives bar 0 a new random height, then applies each height to
 * its bar view. start looks up the bars by fixed ids and restarts the timer, and stop cancels it.
 * The countdown lasts 30 seconds, after which the bars keep their last heights until start is
 * called again.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.util.Random;

public class EqualizerEffect {
	public static final String TAG = EqualizerEffect.class.getSimpleName();

	private Context mContext;

	private CountDownTimer timer;
	private Random random;

	private int maxHeight;
	private int minHeight;
	private int limit;

	public static final int LIMIT = 12;
	private View[] bar;
	private int[] height;

	private View dumyView;



	public EqualizerEffect(Context context, int max, int min, int lim) {
		mContext = context;
		maxHeight = max;
		minHeight = min;
		// limit is capped at LIMIT (12), but start looks up only ten ids, so any slots past ten
		// stay null and adjustHeight skips them.
		limit = lim > LIMIT ? LIMIT : lim;
		bar = new View[limit];
		height = new int[limit];
		random = new Random();
		// 100 × 300 = 30 000 ms in total with a 200 ms tick, which is about 150 height updates per
		// start.
		timer = new CountDownTimer(100 * 300, 200) {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.d(TAG, "onTick()");
				adjustHeight();
			}
			@Override
			public void onFinish() {}
		};
	}
	
	/**
	 * With a null root, bars found by an earlier call are kept. cancel before start restarts the
	 * full 30-second countdown.
	 */
	public void start(View root, String f) {
		Log.d(TAG, "start() - f: " + f + ", root: " + root);
		if (root != null) {
			if (limit >= 1) {
				bar[0] = root.findViewById(R.id.vw_bar01);
			}
			if (limit >= 2) {
				bar[1] = root.findViewById(R.id.vw_bar02);
			}
			if (limit >= 3) {
				bar[2] = root.findViewById(R.id.vw_bar03);
			}
			if (limit >= 4) {
				bar[3] = root.findViewById(R.id.vw_bar04);
			}
			if (limit >= 5) {
				bar[4] = root.findViewById(R.id.vw_bar05);
			}
			if (limit >= 6) {
				bar[5] = root.findViewById(R.id.vw_bar06);
			}
			if (limit >= 7) {
				bar[6] = root.findViewById(R.id.vw_bar07);
			}
			if (limit >= 8) {
				bar[7] = root.findViewById(R.id.vw_bar08);
			}
			if (limit >= 9) {
				bar[8] = root.findViewById(R.id.vw_bar09);
			}
			if (limit >= 10) {
				bar[9] = root.findViewById(R.id.vw_bar10);
			}
		}
		timer.cancel();
		timer.start();
	}

	public void stop(String f) {
		Log.d(TAG, "stop() - f: " + f);
		timer.cancel();
	}

	// Shifts the heights one bar along and gives the first bar a new random height.
	private void adjustHeight() {
		// Copies from the end backwards so each value moves before it is overwritten: [a, b, c]
		// becomes [new, a, b]. Heights start at 0, so bars stay flat until values reach them.
		for (int i = height.length - 2; i >= 0; i--) {
			height[i + 1] = height[i];
		}
		// Range is minHeight inclusive to maxHeight exclusive: min 10 and max 50 give 10 to 49.
		// nextInt throws unless maxHeight is greater than minHeight.
		height[0] = random.nextInt(maxHeight - minHeight) + minHeight;
		for (int i = 0; i < bar.length; i++) {
			// Bars that start() has not looked up are still null and are skipped.
			if (bar[i] == null) {
				continue;
			}
			ViewGroup.LayoutParams lp = bar[i].getLayoutParams();
			lp.height = height[i];
			bar[i].setLayoutParams(lp);
		}
	}
}
