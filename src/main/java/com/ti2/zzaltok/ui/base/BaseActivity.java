/*
 * Base for plain Activity screens that tracks lifecycle state and CurrentManager registration like
 * the AppCompat base, and also sets the status bar colour, an optional secure-window flag and an
 * app-lock check on resume. onCreate marks the activity as freshly created through
 * orientationFlag. onResume uses that flag, whether other activities are visible and a list of
 * exempt screens to decide whether to launch AppLockActivity. It then finishes every running
 * activity when permissions are missing and SplashActivity is not running.
 */
package com.ti2.zzaltok.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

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
import com.ti2.zzaltok.ui.popup.CrashReportDialogActivity;
import com.ti2.zzaltok.ui.setting.AppLockActivity;

public class BaseActivity extends Activity implements IBase
{

	public int state = -1;
	/**
	 * True from onCreate until the end of the next onResume, so the resume that follows creation
	 * never triggers the app lock; onResume always clears it.
	 */
	private boolean orientationFlag;

	@Override
	public void updateUIState(int uiState) {
		Log.v(BaseActivity.class.getSimpleName(), "updateUIState() - " + getLocalClassName() + ": " + PTTDefine.UI_STATE.valueOf(state) + " --> " + PTTDefine.UI_STATE.valueOf(uiState));

		state = uiState;
	}

	public synchronized void replaceUI(BaseUI baseUI) {

	}

	public synchronized void replaceUI(int uiCode) {
		BaseUI baseUI = getBaseUI(uiCode);
		if (baseUI != null)
			replaceUI(baseUI);
	}

	public Activity getActivity() {
		return this;
	}

	public Context getContext() {
		return this;
	}

	public BaseUI getBaseUI(int uiCode) {
		return null;
	}

	@Override
	public boolean isCREATED() {
		return state == 0;
	}

	@Override
	public boolean isSTARTED() {
		return state == 1;
	}

	@Override
	public boolean isRESUMED() {
		return state == 2;
	}

	@Override
	public boolean isPAUSED() {
		return state == 3;
	}

	@Override
	public boolean isSTOPPED() {
		return state == 4;
	}

	@Override
	public boolean isDESTROYED() {
		return state == 5;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateUIState(0);

		VariantManager.onActivityCreate(this);

		CurrentManager.getInstance(this)
				.putRunning(this);
		
		DisplayUtil.setStatusBarWithColor(this,getResources().getColor(R.color.primaryColor));
		
		// When PTTEngineer reports no-capture, FLAG_SECURE keeps the window content out of
		// screenshots and non-secure displays.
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
	public void onDestroy() {
		super.onDestroy();

		updateUIState(5);

		CurrentManager.getInstance(this)
				.removeRunning(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		updateUIState(3);

		CurrentManager.getInstance(this)
				.removeVisible(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		updateUIState(1);
	}

	@Override
	public void onStop() {
		super.onStop();

		updateUIState(4);
	}

	@Override
	public void showLoading(boolean visible, String msg) {
		PopupManager.getInstance(this)
				.showLoading(this,
						visible,
						msg);
	}

	@Override
	public void hideLoading(String msg) {
		PopupManager.getInstance(this)
				.hideLoading(msg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onResume(){
		super.onResume();

		updateUIState(2);


		// Checked before putVisible below, so this activity does not count itself: if another
		// activity is already visible the lock is skipped, but a visible SplashActivity overrides
		// that and allows the lock.
		boolean skipAppLock = false;
		if(CurrentManager.getInstance(this)
				.hasVisible())
		{
			Log.d("Base", "onResume() skip! previous hasVisible");
			skipAppLock = true;
		}
		if(CurrentManager.getInstance(this)
				.isVisible(SplashActivity.class))
		{
			Log.d("Base", "onResume() not skip! previous SplashActivity visible");
			skipAppLock = false;
		}

		CurrentManager.getInstance(this)
				.putVisible(this);

		// Splash, crash report, the class from PTTConfig.getTelClass and the lock screen itself
		// never show the lock over themselves.
		if(!skipAppLock)
		{
			if(getClass()
					.equals(SplashActivity.class))
			{
				Log.d("Base", "onResume() skip! current SplashActivity");
				skipAppLock = true;
			}
			if(getClass()
					.equals(CrashReportDialogActivity.class))
			{
				Log.d("Base", "onResume() skip! current CrashReportDialogActivity");
				skipAppLock = true;
			}

			if(getClass()
					.equals(PTTConfig.getTelClass(this)))
			{
				Log.d("Base", "onResume() skip! current InCallActivity");
				skipAppLock = true;
			}

			if(getClass()
					.equals(AppLockActivity.class))
			{
				Log.d("Base", "onResume() skip! current AppLockActivity");
				skipAppLock = true;
			}
		}

		Log.d("Base", "onResume() - isAppLock: " + PTTSettings.getInstance(this)
				.isAppLock() + ", skipAppLock: " + skipAppLock + ", orientationFlag: " + orientationFlag + ", getEndLock : " + PTTSettings.getInstance(this)
				.getEndLock() );
		// Example: with app lock on and end lock off, an existing activity resumed again
		// (orientationFlag false) with no other activity visible starts AppLockActivity; the same
		// resume right after onCreate does not.
		if(PTTSettings.getInstance(this)
				.isAppLock() && !skipAppLock && !orientationFlag && !PTTSettings.getInstance(this).getEndLock()
		)
		{


			AppLockActivity.start(this, 0 , true, "onResume");

		}

		orientationFlag = false;


		// If any permission is missing and SplashActivity is not among the running activities,
		// every activity in CurrentManager's running array is finished.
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
		}
	}
}
