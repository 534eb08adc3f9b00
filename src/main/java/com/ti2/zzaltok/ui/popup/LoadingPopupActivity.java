/*
 * Shows a transparent activity with a looping loading animation, driven from anywhere through the
 * static show and hide methods. show starts the activity, or delivers a new intent to the existing
 * one, with EXTRA_SHOW and sets the static sShowRequested flag. hide clears that flag and sends a
 * local broadcast with EXTRA_HIDE to the running instance's receiver. Every command goes through
 * processIntent, which starts the animation once and rearms a 15 s self-destroy timer, or finishes
 * the activity. The activity also exits when it is stopped.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class LoadingPopupActivity extends BaseActivity implements View.OnTouchListener {
	public final static String LOG_TAG = LoadingPopupActivity.class.getSimpleName();
	
	/**
	 * One string serves as the launch intent's action and as the broadcast filter action.
	 */
	public final static String ACTION = "com.ti2.okitoki.ui.popup.LoadingPopupActivity";
	public final static String EXTRA  = "show-or-hide";
	
	public final static int EXTRA_HIDE = 0;
	public final static int EXTRA_SHOW = 1;
	
	/**
	 * The most recent request, shared by the static calls and the instance: a show intent that
	 * arrives after hide cleared it finishes the activity instead of showing.
	 */
	private static boolean sShowRequested = false;
	
	private Animation mAnim = null;
	private boolean     mRunning = false;
	private Handler     mHandler = null;
	/**
	 * Makes exit run finish only once, since the stop, the broadcast and the timer can each call
	 * exit.
	 */
	private boolean     mFinishing = false;
	private ImageView iv_loading;
	private TextView tv_desc;
	private View vw_padding_top;
	private View vw_padding_bottom;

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
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}
	
	public final static void hide(final Context context, String f)
	{
		Log.d(LOG_TAG, "hide() - f: "+f);
		
		final Intent intent = new Intent(ACTION);
		intent.putExtra(EXTRA, EXTRA_HIDE);
				
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		
		// If the activity has not started yet, the broadcast reaches no receiver; the cleared flag
		// makes the pending show intent finish the activity when it arrives.
		sShowRequested = false;
	}
	
	public final static void show(final Context context, String f)
	{
		Log.d(LOG_TAG, "show() - f: "+f);
		
		final Intent intent = new Intent(context, LoadingPopupActivity.class);
		intent.setAction(ACTION);
		intent.putExtra(EXTRA, EXTRA_SHOW);
		// NEW_TASK lets a non-activity context start it; SINGLE_TOP with CLEAR_TOP sends repeated
		// shows to onNewIntent instead of creating another instance.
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
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFinishOnTouchOutside(false);
		setContentView(R.layout.popup_loading_dynamic);

		mHandler = new Handler();

		IntentFilter iF = new IntentFilter();
		iF.addAction(ACTION);
		
		// Registered here and unregistered in onDestroy, so hide broadcasts reach only a live
		// instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(mControlRecevier, iF);

		tv_desc = (TextView)findViewById(R.id.tv_desc);
		vw_padding_top = findViewById(R.id.vw_padding_top);
		vw_padding_bottom = findViewById(R.id.vw_padding_bottom);
		iv_loading = (ImageView)findViewById(R.id.iv_loading);

		tv_desc.setVisibility(View.GONE);
		vw_padding_top.setVisibility(View.GONE);
		vw_padding_bottom.setVisibility(View.GONE);

		mAnim = AnimationUtils.loadAnimation(this, R.anim.loading_motion);

		// The launching intent is handled last, because processIntent needs mHandler, iv_loading
		// and mAnim.
		processIntent(getIntent(), "onCreate()");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Log.d(LOG_TAG, "onDestory()");
		
		mRunning = false;
		// Stops a pending self-destroy from calling exit after the activity is gone.
		mHandler.removeCallbacks(mSelfDestroy);
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mControlRecevier);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		processIntent(intent, "onNewIntent()");
		
		super.onNewIntent(intent);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		Log.d(LOG_TAG, "onResume()");
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		
		Log.d(LOG_TAG, "onStop()");
		
		// Leaving the screen always ends the popup; a later show creates a new instance.
		exit("onStop");
	}
	
	public void processIntent(Intent intent, String f)
	{
		IntentUtil.show(LOG_TAG, "["+f+"] processIntent", intent);
		
		// A missing extra counts as hide.
		int command = intent.getIntExtra(EXTRA, EXTRA_HIDE);
		if(command == EXTRA_SHOW)
		{
			if(!sShowRequested)
			{
				Log.d(LOG_TAG, "the Request is Canceled!!");
				exit("!sShowRequested");
				return;
			}
			
			mHandler.removeCallbacks(mSelfDestroy);
			// Each show pushes the deadline to 15 s after the latest show.
			mHandler.postDelayed(mSelfDestroy, 15000L);
			
			// A repeated show only refreshes the timer; the animation is not restarted.
			if(mRunning)
			{
				Log.d(LOG_TAG, "Already Running!!");
				return;
			}

			startAnimation();
			mRunning = true;
		}
		else
		{
			stopAnimation();

			exit("processIntent");
		}
	}

	public void startAnimation()
	{
		iv_loading.setAnimation(mAnim);

		iv_loading.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		iv_loading.startAnimation(mAnim);
	}

	public void stopAnimation()
	{
		iv_loading.clearAnimation();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Consumes every touch event it receives.
		return true;
	}
}
