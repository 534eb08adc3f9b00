/*
 * Dimmed dialog, not cancelable, showing a title and a progress bar. progress posts a new max and
 * value to the bar, and complete dismisses the dialog 300 ms later. Both rely on pb_progress,
 * which is set only in onCreate, so the dialog must be created before either is called.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class CommonProgressPopup extends Dialog {
	public static final String TAG = CommonProgressPopup.class.getSimpleName();

	private ProgressBar pb_progress;
	private TextView tv_title;

	private String title;

	public CommonProgressPopup(Context context, String title) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.title = title;
	}
	
	/**
	 * The dismiss is queued on the bar's view with a 300 ms delay rather than run at once.
	 */
	public void complete() {
		pb_progress.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dismiss();
			}
		}, 300);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These params are not copied from the window, so the window gets default attributes plus
		// a 0.5 dim.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
		getWindow().setAttributes(params);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(R.layout.dialog_progress);

		tv_title = (TextView) findViewById(R.id.tv_title);
		pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
		pb_progress.setProgress(0);

		Utils.setText(tv_title, title);
	}

	public void progress(final int progress, final int max) {
		// Posting to the bar lets callers on other threads report progress. Max is set before the
		// value so the value is checked against the new max: with progress(150, 200) the bar shows
		// 150 of 200, but setting the value first against a max of 100 would cap it at 100.
		pb_progress.post(new Runnable() {

			@Override
			public void run() {
				pb_progress.setMax(max);
				pb_progress.setProgress(progress);
			}
		});
	}

	/**
	 * Updates only the text view, not the stored title; tv_title is null until onCreate runs.
	 */
	public void setTitle(String title) {
		Utils.setText(tv_title, title);
	}
}
