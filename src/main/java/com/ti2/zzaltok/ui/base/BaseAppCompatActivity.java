/*
 * Base for AppCompat screens with the same lifecycle state tracking, CurrentManager registration,
 * status bar colour and secure-window handling as the plain Activity base, plus a broader app-lock
 * decision in onResume. A freshly created MainTabActivity is always locked, and a freshly created
 * ChattingActivity is locked once per process, regardless of other visible screens. Other resumes
 * follow the skip rules. When permissions are missing and SplashActivity is not running, every
 * running activity is finished and SplashActivity is started again.
 */
package com.ti2.zzaltok.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.VariantManager;
import com.ti2.zzaltok.ui.SplashActivity;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.main.MainTabActivity;
import com.ti2.zzaltok.ui.popup.CrashReportDialogActivity;
import com.ti2.zzaltok.ui.setting.AppLockActivity;

public class BaseAppCompatActivity extends AppCompatActivity implements IBase
{
    public static String TAG = "BaseAppCompatActivity";
    /**
     * Static, so every instance shares it. It is set the first time a fresh ChattingActivity shows
     * the lock, after which that branch never fires again; nothing here resets it.
     */
    public static boolean mFirstRun = false;
	public int              state            = -1;
	/**
	 * Set in onCreate and cleared at the end of onResume, or earlier when SplashActivity is
	 * visible. True means this resume follows creation or an explicit setOrientationFlag(true).
	 */
	private   boolean       orientationFlag;

	@Override
	public void updateUIState(int uiState)
	{
		Log.v(BaseAppCompatActivity.class.getSimpleName() , "updateUIState() - " + getLocalClassName() + ": " + PTTDefine.UI_STATE.valueOf(state) + " --> " + PTTDefine.UI_STATE.valueOf(uiState));

		state = uiState;
	}

	public synchronized void replaceUI(BaseUI baseUI)
	{

	}

	public synchronized void replaceUI(int uiCode)
	{
		BaseUI baseUI = getBaseUI(uiCode);
		if(baseUI != null)
			replaceUI(baseUI);
	}

	public Activity getActivity()
	{
		return this;
	}

	public Context getContext()
	{
		return this;
	}

	public BaseUI getBaseUI(int uiCode)
	{
		return null;
	}

	@Override
	public boolean isCREATED()
	{
		return state == 0;
	}

	@Override
	public boolean isSTARTED()
	{
		return state == 1;
	}

	@Override
	public boolean isRESUMED()
	{
		return state == 2;
	}

	@Override
	public boolean isPAUSED()
	{
		return state == 3;
	}

	@Override
	public boolean isSTOPPED()
	{
		return state == 4;
	}

	@Override
	public boolean isDESTROYED()
	{
		return state == 5;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        Log.d("Base", "onCreate");

		updateUIState(0);

		VariantManager.onActivityCreate(this);

		CurrentManager.getInstance(this)
				.putRunning(this);
        DisplayUtil.setStatusBarWithColor(this,getResources().getColor(R.color.primaryColor));

		if (PTTEngineer
				.getInstance(getContext())
				.getNoCapture())
		{
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_SECURE );
		}

		orientationFlag = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		updateUIState(5);

		CurrentManager.getInstance(this)
				.removeRunning(this);
	}

	@Override
	public void showLoading(boolean visible , String msg)
	{
		PopupManager.getInstance(this)
				.showLoading(this,
						visible,
						msg);
	}

	@Override
	public void hideLoading(String msg)
	{
		PopupManager.getInstance(this)
				.hideLoading(msg);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onResume()
	{
		super.onResume();
        Log.d("Base", "onResume");

		updateUIState(2);

		boolean skipAppLock = false;
		if(CurrentManager.getInstance(this)
				.hasVisible())
		{
			Log.d("Base" , "onResume() skip! previous hasVisible");
			skipAppLock = true;
		}
		// Clearing orientationFlag here makes a screen opened while SplashActivity is still
		// visible skip the fresh-creation branches below and fall to the general rule.
		if(CurrentManager.getInstance(this)
				.isVisible(SplashActivity.class))
		{
			Log.d("Base" , "onResume() not skip! previous SplashActivity visible");
			orientationFlag = false;
			skipAppLock = false;
		}

		CurrentManager.getInstance(this)
				.putVisible(this);

		if(!skipAppLock)
		{
			if(getClass()
					.equals(SplashActivity.class))
			{
				Log.d("Base" , "onResume() skip! current SplashActivity");
				skipAppLock = true;
			}
			if(getClass()
					.equals(CrashReportDialogActivity.class))
			{
				Log.d("Base" , "onResume() skip! current CrashReportDialogActivity");
				skipAppLock = true;
			}

			if(getClass()
					.equals(PTTConfig.getTelClass(this)))
			{
				Log.d("Base" , "onResume() skip! current InCallActivity");
				skipAppLock = true;
			}

			if(getClass()
					.equals(AppLockActivity.class))
			{
				Log.d("Base" , "onResume() skip! current AppLockActivity");
				skipAppLock = true;
			}
		}

		Log.d("Base" , "onResume() - isAppLock: " + PTTSettings.getInstance(this)
				.isAppLock() + ", skipAppLock: " + skipAppLock + ", orientationFlag : " + orientationFlag + ", getEndLock : " + PTTSettings.getInstance(this)
				.getEndLock());


        // Example: a MainTabActivity resumed while Splash is visible has orientationFlag false and
        // skipAppLock false, so it reaches the third branch and locks unless end lock is set. A
        // MainTabActivity created with Splash not visible takes the first branch and locks even if
        // another screen is visible or end lock is set.
        if (PTTSettings.getInstance(this).isAppLock()) {
            if (orientationFlag && getClass().equals(MainTabActivity.class)) {
                Log.d(TAG, "onResume() - orientationFlag & MainTabActivity");
                AppLockActivity.start(this, 0, true, "onResume");

            } else if (!mFirstRun && orientationFlag && getClass().equals(ChattingActivity.class)) {
                Log.d(TAG, "onResume() - !mFirstRun & orientationFlag & ChattingActivity");
                mFirstRun = true;
                AppLockActivity.start(this, 0, true, "onResume");

            } else if (!skipAppLock && !orientationFlag && !PTTSettings.getInstance(this).getEndLock()) {
                Log.d(TAG, "onResume() - !skipAppLock & !orientationFlag & !PTTSettings.getEndLock()");
                AppLockActivity.start(this, 0, true, "onResume");

            }
        }

		// Cleared on every resume, so only the first resume after onCreate or
		// setOrientationFlag(true) sees it set.
		orientationFlag = false;

		// Unlike the plain base, after finishing every running activity this starts SplashActivity
		// so the app starts again from there.
		if (!PermissionManager
				.getInstance(this)
				.checkAllPermissionsGranted("onCreate")
				&& !CurrentManager
						.getInstance(this)
				.isRunning(SplashActivity.class))
		{


			Activity[] activities = CurrentManager
					.getInstance(this)
					.getRunningArray();


			for(int i= 0;i<activities.length;i++)
			{
				Log.d( "BaseActivity" , "onResume() - Permission null : finish activity : " +activities[i].toString());
				activities[i].finish();
			}

			Intent loginIntent = new Intent( this, SplashActivity.class );
			startActivity( loginIntent );
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		updateUIState(3);

		CurrentManager.getInstance(this)
				.removeVisible(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		updateUIState(1);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		updateUIState(4);
	}

	/**
	 * caller is only logged. Passing true makes the next onResume take the fresh-creation path;
	 * false makes it follow the general lock rule.
	 */
	public void setOrientationFlag(boolean flag , String caller)
	{
		Log.d("Base" , "setOrientationFlag - f : " + caller);
		orientationFlag = flag;
	}



	/**
	 * On API 21 and above, lets the window draw the status bar background, sets it to primaryColor
	 * and requests dark status bar icons; setSystemUiVisibility replaces any earlier system UI
	 * flags on the decor view.
	 */
	public void statusBarColor()
	{

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{

			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.primaryColor));
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		}
      }



}
