/*
 * Shows processing_popup's progress bar as an activity, driven by static show and hide calls. show
 * launches the activity, or delivers a new intent to it, with EXTRA_SHOW and sets sShowRequested.
 * hide clears that flag and sends a local broadcast with EXTRA_HIDE. processIntent shows the bar
 * once and rearms a 45 s self-destroy timer on each show; any other command hides the bar and
 * finishes. This activity does not finish on onStop, so it stays until hide or the timer.
 */
package com.ti2.zzaltok.ui.popup;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class ProcessingPopupActivity extends BaseActivity {
	public final static String LOG_TAG = "ProcessingPopupActivity";

	/**
	 * One string serves as the launch intent's action and as the broadcast filter action.
	 */
	public final static String ACTION = "com.ti2.zzaltok.action.ProcessingPopupActivity";
	public final static String EXTRA  = "show-or-hide";

	public final static int EXTRA_HIDE = 0;
	public final static int EXTRA_SHOW = 1;

	/**
	 * The latest request, shared by the static calls and the instance; a show intent that arrives
	 * after hide finishes at once.
	 */
	private static boolean sShowRequested = false;

	private boolean     mRunning = false;
	private Handler     mHandler = null;
	/**
	 * Makes exit run finish only once, though the broadcast, a cancelled show and the timer can
	 * each call it.
	 */
	private boolean     mFinishing = false;
	public  ProgressBar mProgressBar = null;
	
	private final BroadcastReceiver mControlRecevier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			processIntent(intent, "onReceive()");
		}
	};

	private final Runnable mSelfDestroy = new Runnable() {

		@Override
		public void run()
		{
			exit("SelfDestroy");
		}
	};

	private void exit(String f)
	{
		Log.d(LOG_TAG, "exit() - f: "+f+", mFinishing: "+mFinishing);

		if(!mFinishing)
		{
			mFinishing = true;

			finish();
			// Both transition animations are turned off when closing.
			overridePendingTransition(0,0);
		}
	}

	public final static void hide(final Context context, String f)
	{
		Log.d(LOG_TAG, "hide() - f: "+f);

		final Intent intent = new Intent(ACTION);
		intent.putExtra(EXTRA, EXTRA_HIDE);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// Cleared after broadcasting, so a show intent that has not reached the activity yet will
		// finish it instead of showing.
		sShowRequested = false;
	}

	public final static void show(final Context context, String f)
	{
		Log.d(LOG_TAG, "show() - f: "+f);

		final Intent intent = new Intent(context, ProcessingPopupActivity.class);
		intent.setAction(ACTION);
		intent.putExtra(EXTRA, EXTRA_SHOW);
		// NEW_TASK lets a non-activity context start it; SINGLE_TOP with CLEAR_TOP sends repeated
		// shows to onNewIntent.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							|Intent.FLAG_ACTIVITY_NEW_TASK
							|Intent.FLAG_ACTIVITY_CLEAR_TOP
							|Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);

		sShowRequested = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.processing_popup);
		// Touches outside the window do not close it; only hide, a cancelled show or the timer
		// does.
		setFinishOnTouchOutside(false);

		mProgressBar = (ProgressBar)findViewById(R.id.progressing_bar);

		mHandler = new Handler();

		IntentFilter iF = new IntentFilter();
		iF.addAction(ACTION);

		LocalBroadcastManager.getInstance(this).registerReceiver(mControlRecevier, iF);

		// The launching intent is handled last, because processIntent needs mHandler and
		// mProgressBar.
		processIntent(getIntent(), "onCreate()");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Stops a pending self-destroy from running after destroy and pairs the receiver
		// registration made in onCreate.
		mHandler.removeCallbacks(mSelfDestroy);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mControlRecevier);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		processIntent(intent, "onNewIntent()");

		super.onNewIntent(intent);
	}

	public void processIntent(Intent intent, String f)
	{
		IntentUtil.show(LOG_TAG, "["+f+"] processIntent", intent);

		// The default -1 matches neither command, so a missing extra takes the hide branch.
		int command = intent.getIntExtra(EXTRA, -1);
		if(command == EXTRA_SHOW)
		{
			if(!sShowRequested)
			{
				Log.d(LOG_TAG, "the Request is Canceled!!");
				exit("!sShowRequested");
				return;
			}

			mHandler.removeCallbacks(mSelfDestroy);
			// Each show pushes the deadline to 45 s after the latest show, e.g. shows at 0 s and
			// 30 s end the popup at 75 s unless hide comes first.
			mHandler.postDelayed(mSelfDestroy, 45000L);

			// A repeated show only refreshes the timer.
			if(mRunning)
			{
				Log.d(LOG_TAG, "Already Running!!");
				return;
			}
			
			mProgressBar.setVisibility(View.VISIBLE);

			mRunning = true;
		}
		else
		{
			mProgressBar.setVisibility(View.GONE);
			exit("processIntent");
		}
	}
	
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Orientation requests are dropped only on Android 8.0 (API 26); every other version
		// passes them to the platform.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
