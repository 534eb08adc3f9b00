/*
 * Shows a lock screen that either checks a stored four-digit number or drawn pattern to unlock, or
 * collects a new one twice and returns it to the caller under APP_LOCK_PASSWORD_SAVE. The launch
 * type from the intent picks one of six flows. setText lays out the number or pattern area for
 * that flow, and each keypad press or completed pattern goes through checkValid, which dispatches
 * to the matching proc method. Typed and drawn input lives in the mPw and mPt fields, and reset
 * clears them between attempts. Wrong unlock attempts, the next wait time and the running
 * countdown are kept in PTTSettings, so a lockout outlasts leaving and resuming the screen.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppLockManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppLockActivity extends BaseAppCompatActivity implements View.OnClickListener {
	private static final String TAG = AppLockActivity.class.getSimpleName();

	/**
	 * The six launch types are read from EXTRA_TYPE in onCreate; a missing extra falls back to
	 * LAUNCHER_TYPE_FIRST_LOCK_NUMBER.
	 */
	public static final int LAUNCHER_TYPE_UNLOCK = 0;
	public static final int LAUNCHER_TYPE_CANCEL_LOCK = 1;
	public static final int LAUNCHER_TYPE_FIRST_LOCK_NUMBER = 2;
	public static final int LAUNCHER_TYPE_FIRST_LOCK_PATTERN = 3;
	public static final int LAUNCHER_TYPE_CHANGE_LOCK_NUMBER = 4;
	public static final int LAUNCHER_TYPE_CHANGE_LOCK_PATTERN = 5;
	/**
	 * Number of digits in a number lock; it sizes the dot row in numberSetColor.
	 */
	public static final int MAX_NUMBER_COUNT = 4;


	/**
	 * Key of the int launch type; it is built from the simple class name, so it reads
	 * "AppLockActivity.type".
	 */
	public static final String EXTRA_TYPE = TAG + ".type";

	private TextView tv_title;
	private TextView tv_description;

	private View ll_app_lock_kind_number_area;
	private View ll_number_area;
	private TextView tv_number_1;
	private TextView tv_number_2;
	private TextView tv_number_3;
	private TextView tv_number_4;
	private View ll_number_input_area;

	private View ll_app_lock_kind_pattern_area;
	private PatternLockView ll_pattern_view;
	private View ll_pattern_bt_area;
	private Button bt_pattern_cancel;
	private Button bt_pattern_apply;

	private Button bt_input_cancel;
	/**
	 * Result extra key that carries the new number, or the first pattern string, back to the
	 * caller with RESULT_OK.
	 */
	public static final String APP_LOCK_PASSWORD_SAVE = "APP_LOCK_PASSWORD_SAVE";

	private Animation mShakeAnimation;

	private Context mContext;

	/**
	 * Wrong unlock count, reloaded from PTTSettings on each resume and set back to 0 only by a
	 * successful unlock, fingerprint match or confirmed cancel.
	 */
	private int mUnlockTryCount;
	/**
	 * Length of the next lockout; it doubles each time a lockout starts, capped at
	 * COUNT_DOWN_MAX_VALUE.
	 */
	private int mErrorWaitTime;
	/**
	 * Start value handed to AppLockManager for the countdown; the screen shows it plus one.
	 */
	private int mErrorTextTime;

	/**
	 * Digits typed so far; numberCount and the delete key keep it equal to the length of mPwData.
	 */
	private int mPwCount = 0;
	private String mPwData = "";
	/**
	 * Entries of the two-step set and change flows; an empty mFirstPwData means the first step is
	 * still open.
	 */
	private String mFirstPwData = "";
	private String mSecondPwData = "";
	/**
	 * Last completed pattern as a PatternLockUtils string. mFirstPtData keeps the first drawing
	 * until Retry, a configuration change or a rejected change clears it, because reset leaves it
	 * alone.
	 */
	private String mPtData = "";
	private String mFirstPtData = "";
	private String mSecondPtData = "";

	public int mType = LAUNCHER_TYPE_FIRST_LOCK_NUMBER;

	/**
	 * Room id passed in by the caller; when it is non-zero it is returned with RESULT_OK after a
	 * successful unlock.
	 */
	private long sid = 0;

	/**
	 * Static, so the dialog is shared by every instance; onPause dismisses it and its dismiss
	 * listener sets it back to null.
	 */
	public static Dialog mAuthDialog = null;
	/**
	 * Time before which onResume skips the fingerprint prompt; the initial -1 is always in the
	 * past, so the first resume prompts.
	 */
	private long authErrorTime = -1;

	/**
	 * Cap on the lockout length: starting from 10, the stored next wait reaches it after eight
	 * lockouts (10, 20, ... 1280, 2560).
	 */
	private int COUNT_DOWN_MAX_VALUE = 2560;

	/**
	 * Starts the screen without waiting for a result. isNewTask adds NEW_TASK and SINGLE_TOP, so
	 * an instance already at the top of the stack is reused; f only labels the log line.
	 */
	public static void start(Activity activity, int type, boolean isNewTask, String f) {
		Log.d(TAG, "SettingAppLockActivity() - f: " + f + ", type: " + type);
		Intent starter = new Intent(activity, AppLockActivity.class);
		if (isNewTask) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		starter.putExtra(EXTRA_TYPE, type);
		activity.startActivity(starter);
	}

	/**
	 * Variant for flows whose outcome the caller reads back in onActivityResult, such as the set,
	 * change and cancel types that finish with RESULT_OK.
	 */
	public static void startForResult(Activity activity, int type, int requestCode, String f) {
		Log.d(TAG, "AppLockActivity() - f: " + f + ", type: " + type + ", requestCode: " + requestCode);
		Intent starter = new Intent(activity, AppLockActivity.class);
		starter.putExtra(EXTRA_TYPE, type);
		activity.startActivityForResult(starter, requestCode);
	}

	/**
	 * Binds the views and routes every keypad key, the delete key and both pattern buttons to
	 * onClick. The apply button starts disabled until a usable pattern is drawn.
	 */
	private void initView() {
		tv_title = findViewById(R.id.tv_title);
		tv_description = findViewById(R.id.tv_description);

		ll_app_lock_kind_number_area = findViewById(R.id.ll_app_lock_kind_number_area);
		ll_number_area = findViewById(R.id.ll_number_area);
		tv_number_1 = findViewById(R.id.tv_number_1);
		tv_number_2 = findViewById(R.id.tv_number_2);
		tv_number_3 = findViewById(R.id.tv_number_3);
		tv_number_4 = findViewById(R.id.tv_number_4);
		ll_number_input_area = findViewById(R.id.ll_number_input_area);

		ll_app_lock_kind_pattern_area = findViewById(R.id.ll_app_lock_kind_pattern_area);
		ll_pattern_view = findViewById(R.id.ll_pattern_view);
		ll_pattern_bt_area = findViewById(R.id.ll_pattern_bt_area);
		bt_pattern_cancel = findViewById(R.id.bt_pattern_cancel);
		bt_pattern_cancel.setOnClickListener(this);
		bt_pattern_apply = findViewById(R.id.bt_pattern_apply);
		bt_pattern_apply.setOnClickListener(this);
		bt_pattern_apply.setEnabled(false);
		View view;
		view = findViewById(R.id.bt_input_1);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_2);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_3);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_4);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_5);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_6);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_7);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_8);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_9);
		Utils.setOnClickListener(view, this);

		view = findViewById(R.id.bt_input_0);
		Utils.setOnClickListener(view, this);

		bt_input_cancel = findViewById(R.id.bt_input_cancel);
		bt_input_cancel.setOnClickListener(this);

		ViewGroup delView = findViewById(R.id.ll_input_del);
		Utils.setOnClickListener(delView, this);
		// A long press on delete clears all digits at once. checkValid then only repaints the
		// dots, since a count of 0 cannot dispatch while the number area is visible.
		Utils.setOnLongClickListener(delView, new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mPwData = "";
				mPwCount = 0;
				checkValid();
				return false;
			}
		});

		// Lays the screen out once here; onResume calls it again on each return.
		setText();
	}

	/**
	 * Appends one digit and re-checks; the fourth digit makes checkValid dispatch to the current
	 * flow.
	 */
	private void numberCount(String s) {
		mPwCount++;
		mPwData = mPwData + s;
		checkValid();
	}

	/**
	 * 비밀번호 작성상태를 표시한다
	 */
	private void numberSetColor() {
		// Fills the dots from left to right, one per typed digit: with mPwCount at 2, dots 1 and 2
		// get the pressed shape and dots 3 and 4 the normal one.
		TextView[] arrNumber = new TextView[MAX_NUMBER_COUNT];
		arrNumber[0] = tv_number_1;
		arrNumber[1] = tv_number_2;
		arrNumber[2] = tv_number_3;
		arrNumber[3] = tv_number_4;

		for (int i = 0; i < MAX_NUMBER_COUNT; i++) {
			if (mPwCount > i) {
				arrNumber[i].setBackgroundResource(R.drawable.shape_dot_pressed);
			} else {
				arrNumber[i].setBackgroundResource(R.drawable.shape_dot_normal);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume starts a clean attempt and reloads the lockout counters, so the fields match
		// what PTTSettings holds.
		reset();
		setText();
		mUnlockTryCount = PTTSettings.getInstance(this).getAppLockFalseCount();
		mErrorWaitTime = PTTSettings.getInstance(this).getAppLockWaitTime();

		// While the lock is on and a stored countdown is above zero, input stays hidden and the
		// countdown resumes from that stored value.
		if (AppLockManager.getInstance(mContext).isAppLock()
				&& PTTSettings.getInstance(mContext).getAppLockCountTime() > 0) {
			ll_number_input_area.setVisibility(View.GONE);
			ll_pattern_view.setVisibility(View.GONE);
			mErrorTextTime = PTTSettings.getInstance(mContext).getAppLockCountTime();
			tv_description.setText(mErrorTextTime + 1 + getResources().getString(R.string.app_lock_err_after_try));
			countDownStart();
		} else if (mType == LAUNCHER_TYPE_UNLOCK) {
			long currentTime = System.currentTimeMillis();
			Log.d(TAG, "authErrorTime: " + authErrorTime + ", currentTime: " + currentTime);
			// Inside the window set after fingerprint errors the dialog is not reopened; otherwise
			// authenticate runs, and it does nothing when fingerprint use is off.
			if (authErrorTime > currentTime) {
				Log.d(TAG, "onResume in 30 seconds after fingerprint auth error, do authenticate!");
			} else {
				authenticate("onResume");
			}
		}
	}

	/**
	 * pattern lock 모드일 때 체크해야 할 사항
	 * 	1) 첫번째 단계를 사용자가 설정하는 경우: 4개 이상의 점을 선택했는지 확인한다.
	 * 	2) 언락할 때: 이전에 사용하던 패턴과 같은지 확인한다.
	 * 	3) 패턴 변경할 때: 이전에 사용하던 패턴과 같은지 확인한다.
	 */
	private void initPatternLock() {
		// Only onComplete feeds input: it turns the drawn dots into a string and sends it through
		// checkValid, just as a fourth digit would.
		ll_pattern_view.addPatternLockListener(new PatternLockViewListener() {
			@Override
			public void onStarted() {
				Log.d(TAG, "onStarted()");
			}

			@Override
			public void onProgress(List<PatternLockView.Dot> progressPattern) {
				Log.d(TAG, "onProgress() - progressPattern: "
						+ PatternLockUtils.patternToString(ll_pattern_view, progressPattern));
			}

			@Override
			public void onComplete(List<PatternLockView.Dot> pattern) {
				Log.d(TAG, "onComplete() - pattern: "
						+ PatternLockUtils.patternToString(ll_pattern_view, pattern));
				mPtData = PatternLockUtils.patternToString(ll_pattern_view, pattern);
				checkValid();
			}

			@Override
			public void onCleared() {
				Log.d(TAG, "onCleared()");
			}
		});
	}

	/**
	 * 실행 타입과 잠금종류 (숫자 or pattern)에 맞게 화면을 구성한다
	 */
	private void setText() {
		switch (mType) {
			case LAUNCHER_TYPE_UNLOCK:
				// Lock kind 1 is number and 2 is pattern. The cancel key is made invisible rather
				// than gone, so the keypad keeps its layout while offering no way out.
				if (PTTSettings.getInstance(this).getAppLockKind() == 1) { // Number
					Utils.setVisibility(ll_app_lock_kind_number_area, View.VISIBLE);
					Utils.setVisibility(ll_number_area, View.VISIBLE);
					Utils.setVisibility(ll_app_lock_kind_pattern_area, View.GONE);
					Utils.setVisibility(bt_input_cancel, View.INVISIBLE);
					Utils.setText(tv_title, getString(R.string.app_lock_pw_title));
					Utils.setText(tv_description, getString(R.string.app_lock_pw_input));
				} else if (PTTSettings.getInstance(this).getAppLockKind() == 2) { // Pattern
					Utils.setVisibility(ll_app_lock_kind_number_area, View.GONE);
					Utils.setVisibility(ll_number_area, View.GONE);
					Utils.setVisibility(ll_app_lock_kind_pattern_area, View.VISIBLE);
					Utils.setVisibility(ll_pattern_bt_area, View.GONE);
					// Stealth mode is on whenever getAppLockDisposePattern returns false.
					ll_pattern_view.setInStealthMode(!PTTSettings.getInstance(mContext).getAppLockDisposePattern());
					Utils.setText(tv_title, getString(R.string.app_lock_pattern_title));
					Utils.setText(tv_description, getString(R.string.app_lock_pattern_input));
				}
				break;
			// Only the texts change here; which input area shows is left as the layout or earlier
			// calls set it.
			case LAUNCHER_TYPE_CANCEL_LOCK:
				Utils.setText(tv_title, getString(R.string.app_lock_setting_cancel_title));
				Utils.setText(tv_description, getString(R.string.app_lock_setting_cancel_pw_plz));
				break;
			case LAUNCHER_TYPE_FIRST_LOCK_NUMBER:
			case LAUNCHER_TYPE_CHANGE_LOCK_NUMBER:
				Utils.setVisibility(ll_app_lock_kind_number_area, View.VISIBLE);
				Utils.setVisibility(ll_number_area, View.VISIBLE);
				Utils.setVisibility(ll_app_lock_kind_pattern_area, View.GONE);
				Utils.setText(tv_title, getString(R.string.app_lock_pw_title));
				Utils.setText(tv_description, getString(R.string.app_lock_pw_input));
				break;
			case LAUNCHER_TYPE_FIRST_LOCK_PATTERN:
			case LAUNCHER_TYPE_CHANGE_LOCK_PATTERN:
				Utils.setVisibility(ll_app_lock_kind_number_area, View.GONE);
				Utils.setVisibility(ll_number_area, View.GONE);
				Utils.setVisibility(ll_app_lock_kind_pattern_area, View.VISIBLE);
				// The pattern screen is only reset while no first pattern is kept, so a resume
				// after the first step leaves the user mid-flow.
				if (mFirstPtData.equals("")) {
					Utils.setText(tv_title, getString(R.string.app_lock_pattern_title));
					Utils.setText(tv_description, getString(R.string.app_lock_pattern_input));
					ll_pattern_view.clearPattern();
					ll_pattern_view.setEnabled(true);

					bt_pattern_apply.setText(getResources().getString(R.string.app_lock_pattern_continue));
					bt_pattern_apply.setEnabled(false);
					bt_pattern_cancel.setText(getResources().getString(R.string.cancel));
				}
				break;
		}
	}

	/**
	 * 일정 횟수 이상 비밀번호를 틀리면 10초 카운트다운
	 * 다시 틀리면 대기 시간을 두 배로 늘린다.
	 * 최대 2560 초 까지 확장
	 */
	public void countDownStart() {
		// Hands the stored countdown to the tick timer in AppLockManager; each tick rewrites the
		// message with count plus one.
		AppLockManager.getInstance(mContext).startTickTimer(mErrorTextTime, new AppLockManager.TickListener() {
			@Override
			public void onTick(int count) {
				Log.d(TAG, " onTick() - count : " + count);

				int nextTime = count + 1;
				tv_description.setText(nextTime + getResources().getString(R.string.app_lock_err_after_try));

				// The remaining value is shown as count + 1. Input comes back only once count drops below
				// -1, and fingerprint is then offered again.
				if (count < -1) {
					ll_number_input_area.setVisibility(View.VISIBLE);
					ll_number_input_area.setClickable(true);
					ll_pattern_view.setVisibility(View.VISIBLE);
					ll_pattern_view.clearPattern();

					if (PTTSettings.getInstance(mContext).getAppLockKind() == 1) { // Number
						tv_description.setText(getResources().getString(R.string.app_lock_pw_input));
					} else if (PTTSettings.getInstance(mContext).getAppLockKind() == 2) { // Pattern
						tv_description.setText(getResources().getString(R.string.app_lock_pattern_input));
					}

					authenticate("onTick");
				}
			}
		});
	}

	/**
	 * 입력이 끝나면 실행 타입에 맞는 처리를 한다
	 */
	private void checkValid() {
		// The dots are repainted on every call, even when nothing is dispatched.
		numberSetColor();

		// Number flows dispatch on the fourth digit. In pattern flows the number area is hidden,
		// so every call dispatches at once.
		if ((mPwCount == 4 || ll_app_lock_kind_number_area.getVisibility() != View.VISIBLE)) {
			switch (mType) {
				case LAUNCHER_TYPE_UNLOCK:
					procUnlock();
					break;
				case LAUNCHER_TYPE_CANCEL_LOCK:
					procCancelLock();
					break;
				case LAUNCHER_TYPE_FIRST_LOCK_NUMBER:
					procLockNumber();
					break;
				case LAUNCHER_TYPE_FIRST_LOCK_PATTERN:
					procLockPattern();
					break;
				case LAUNCHER_TYPE_CHANGE_LOCK_NUMBER:
					procChangeNumber();
					break;
				case LAUNCHER_TYPE_CHANGE_LOCK_PATTERN:
					procChangePattern();
					break;
			}
		}
	}

	/**
	 * unlock 화면에서 입력한 값이 사용자가 설정한 비밀번호와 같은지 확인하고 화면을 종료한다
	 * 틀린 횟수를 저장해놓고 4번이상 틀렸을 경우 카운트다운 시작
	 */
	private void procUnlock() {
		Log.d(TAG, "procUnlock()");

		boolean result = true;
		// Either kind may match: in number mode mPtData stays empty and in pattern mode mPwData
		// does. The isEmpty checks keep a blank entry from matching a stored value that was never
		// set.
		if ((mPwData.equals(PTTSettings.getInstance(this).getAppLockNumber())
				&& !PTTSettings.getInstance(this).getAppLockNumber().isEmpty())
				|| (mPtData.equals(PTTSettings.getInstance(this).getAppLockPattern())
				&& !PTTSettings.getInstance(this).getAppLockPattern().isEmpty())) {
			result = true;
		} else {
			result = false;
		}

		if (result) {
			// Success clears the failure count, sets the next wait back to 10 and marks the lock
			// as ended through setEndLock.
			PTTSettings.getInstance(this).setAppLockFalseCount(0);
			PTTSettings.getInstance(this).setAppLockWaitTime(10);
			PTTSettings.getInstance(this).setEndLock(true);

			if (sid != 0) {
				Log.d(TAG, "procUnlock/sid != 0 - " + sid);
				Intent intent = new Intent();
				intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", sid);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		} else {
			// The count is saved before the lockout check, so it persists even if the screen is
			// left now.
			mUnlockTryCount += 1;
			PTTSettings.getInstance(this).setAppLockFalseCount(mUnlockTryCount);

			tv_description.startAnimation(mShakeAnimation);
			ll_pattern_view.clearPattern();

			// From the fourth wrong try on, every further wrong try starts a lockout, since only
			// success resets the count. With a wait of 40, for example, the countdown runs from 40
			// and 80 is stored for the next one.
			if (mUnlockTryCount >= 4) {
				//카운트 다운 시작
				ll_number_input_area.setClickable(false);
				ll_number_input_area.setVisibility(View.GONE);
				ll_pattern_view.setVisibility(View.GONE);
				mErrorTextTime = mErrorWaitTime;

				// 설정한 시간과 다음시간을 계산해서 저장하는 부분
				if (mErrorWaitTime * 2 >= COUNT_DOWN_MAX_VALUE) {
					mErrorWaitTime = COUNT_DOWN_MAX_VALUE;
				} else {
					mErrorWaitTime = mErrorWaitTime * 2;
				}

				PTTSettings.getInstance(this).setAppLockFalseCount(mUnlockTryCount);
				PTTSettings.getInstance(this).setAppLockWaitTime(mErrorWaitTime); //다음 카운트 설정 시간 저장
				countDownStart();
			} else {
				if (PTTSettings.getInstance(this).getAppLockKind() == 1) {
					tv_description.setText(getResources().getString(R.string.app_lock_pw_err_failed));
				} else if (PTTSettings.getInstance(this).getAppLockKind() == 2) { // Pattern
					tv_description.setText(getResources().getString(R.string.app_lock_pattern_err_failed));
				}
			}
			// Clears the typed digits and the drawn pattern for the next attempt.
			reset();
		}
	}

	/**
	 * 잠금 취소 시 비밀번호를 확인하고 결과를 돌려준다
	 */
	private void procCancelLock() {
		Log.d(TAG, "procCancelLock()");

		// Only the number is compared here. Success also clears the failure count and wait time
		// before returning RESULT_OK with an empty intent.
		if (mPwData.equals(PTTSettings.getInstance(this).getAppLockNumber())) {
			PTTSettings.getInstance(this).setAppLockFalseCount(0);
			PTTSettings.getInstance(this).setAppLockWaitTime(10);
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		} else {
			tv_description.startAnimation(mShakeAnimation);
			if (PTTSettings.getInstance(this).getAppLockKind() == 1) {
				tv_description.setText(getResources().getString(R.string.app_lock_pw_err_failed));
			} else if (PTTSettings.getInstance(this).getAppLockKind() == 2) { // Pattern
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_err_failed));
			}
			reset();
		}
	}

	/**
	 * 사용자가 Number 비밀번호 잠금을 사용하기로 한 경우... 2가지 단계 필요
	 * 	1) 최초 비밀번호 설정 단계
	 * 	2) 한번더 비밀번호 입력 하여 최초의 비밀번호와 일치하는지 확인 : 한번 더 입력시킨다.
	 */
	private void procLockNumber() {
		Log.d(TAG, "procLockNumber()");
		// An empty mFirstPwData marks the first step. The four digits are moved there and the dots
		// cleared, and the fourth digit of the second entry is then compared against them.
		if ("".equals(mFirstPwData)) {
			mFirstPwData = mPwData;
			mPwData = "";
			mPwCount = 0;
			// With mPwCount now 0, this call only clears the dots; it cannot re-enter
			// procLockNumber.
			checkValid();
			tv_title.setText(getResources().getString(R.string.app_lock_pw_title_one_more));
			tv_description.setText(getResources().getString(R.string.app_lock_pw_input_one_more_first));
		} else {
			mSecondPwData = mPwData;

			// A match returns the number to the caller. A mismatch calls reset, which also clears
			// mFirstPwData, so the user starts over from the first entry.
			if (mFirstPwData.equals(mSecondPwData)) {
				Intent intent = new Intent();
				intent.putExtra(APP_LOCK_PASSWORD_SAVE, mFirstPwData);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				// 틀릴 경우 처음단계 부터 다시 reset
				tv_description.startAnimation(mShakeAnimation);
				tv_title.setText(getResources().getString(R.string.app_lock_pw_title));
				tv_description.setText(getResources().getString(R.string.app_lock_pw_not_same));
				reset();
			}
		}
	}

	/**
	 * Pattern setup advances through both onComplete and the two buttons. A first pattern of at
	 * least four dots is kept and the view locked until Continue, which clears the view for the
	 * second drawing. A matching second drawing enables OK, whose click returns mFirstPtData.
	 */
	private void procLockPattern() {
		Log.d(TAG, "procLockPattern()");

		if ("".equals(mFirstPtData)) {
			// Fewer than four dots keeps mFirstPtData empty and only offers Retry, which enables
			// the view again.
			if (ll_pattern_view.getPattern().size() >= 4) {
				mFirstPtData = mPtData;
				mPtData = "";
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_set));
				bt_pattern_apply.setEnabled(true);
				ll_pattern_view.setEnabled(false);
			} else {
				Utils.setText(tv_description, getString(R.string.app_lock_pattern_min_dot));
				ll_pattern_view.setEnabled(false);
				bt_pattern_apply.setEnabled(false);
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
			}
		} else {
			mSecondPtData = mPtData;

			if (mFirstPtData.equals(mSecondPtData)) {
				bt_pattern_apply.setEnabled(true);
				ll_pattern_view.setEnabled(false);
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_set_finish));
			} else {
				// On a mismatch, reset clears the second drawing but not mFirstPtData, and the
				// apply button stays disabled, so the user must press Retry to start again.
				ll_pattern_view.setEnabled(false);
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_not_same));
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
				reset();
			}
		}
	}

	/**
	 * 사용자가 Number  -> Number  비밀번호를 변경하기로 한 경우 2가지 단계 필요
	 * 	1) 새 비밀번호 입력 단계: 기존 비밀번호와 같으면 다시 입력시킨다.
	 * 	2) 한번 더 입력하여 1번에서 입력한 비밀번호와 일치하는지 확인한다.
	 */
	private void procChangeNumber() {
		Log.d(TAG, "procChangeNumber()");
		// The first entry is stored before it is checked, so a new number equal to the stored one
		// is caught by comparing mFirstPwData. reset then empties it and the flow stays on its
		// first step.
		if ("".equals(mFirstPwData)) {

			mFirstPwData = mPwData;
			mPwData = "";
			mPwCount = 0;
			// As in procLockNumber, this call only clears the dots.
			checkValid();
			if (mFirstPwData.equals(PTTSettings.getInstance(this).getAppLockNumber())) {
				//틀렸어요 처음 사용하던 password와 같습니다.
				tv_description.startAnimation(mShakeAnimation);
				tv_description.setText(getResources().getString(R.string.app_lock_pw_original_same_retry));
				reset();
			} else { //변경하려는 새로운 비밀번호와 이전과 다릅니다. 이제 한번 더 입력 해주세요
				tv_title.setText(getResources().getString(R.string.app_lock_pw_title_one_more));
				tv_description.setText(getResources().getString(R.string.app_lock_pw_input_one_more_change));
			}

		} else {
			// A mismatch clears both entries through reset, so the new number must be entered
			// twice again.
			mSecondPwData = mPwData;

			if (mFirstPwData.equals(mSecondPwData)) {
				Intent intent = new Intent();
				intent.putExtra(APP_LOCK_PASSWORD_SAVE, mFirstPwData.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				tv_title.setText(getResources().getString(R.string.app_lock_pw_title));
				tv_description.setText(getResources().getString(R.string.app_lock_pw_not_same));
				tv_description.startAnimation(mShakeAnimation);
				reset();
			}
		}
	}

	private void procChangePattern() {
		Log.d(TAG, "procChangePattern()");

		if ("".equals(mFirstPtData)) {
			mFirstPtData = mPtData;
			mPtData = "";
			// A new pattern equal to the stored one is rejected before its dot count is checked.
			// mFirstPtData must then be emptied by hand, because reset keeps it.
			if (mFirstPtData.equals(PTTSettings.getInstance(this).getAppLockPattern())) {
				ll_pattern_view.clearPattern();
				//틀렸어요 처음 사용하던 password와 같습니다.
				tv_description.startAnimation(mShakeAnimation);
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_original_same_retry));
				reset();
				mFirstPtData = "";
			} else if (ll_pattern_view.getPattern().size() >= 4) {
				ll_pattern_view.setEnabled(false);
				bt_pattern_apply.setEnabled(true);
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_set));
			} else {
				Utils.setText(tv_description, getString(R.string.app_lock_pattern_min_dot));
				ll_pattern_view.setEnabled(false);
				bt_pattern_apply.setEnabled(false);
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
			}
		} else {
			mSecondPtData = mPtData;

			// The second step works as in procLockPattern: a match enables OK, and a mismatch
			// leaves only Retry.
			if (mFirstPtData.equals(mSecondPtData)) {
				bt_pattern_apply.setEnabled(true);
				ll_pattern_view.setEnabled(false);
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_set_finish));
			} else {
				ll_pattern_view.setEnabled(false);
				tv_description.setText(getResources().getString(R.string.app_lock_pattern_not_same));
				bt_pattern_cancel.setText(getResources().getString(R.string.app_lock_pattern_retry));
				reset();
			}
		}
	}

	@Override
	public void onPause() {
		// Dismissing here also runs the dismiss listener set in authenticate, which nulls the
		// field and stops fingerprint authentication while the screen is paused.
		if (mAuthDialog != null) mAuthDialog.dismiss();
		super.onPause();
	}

	/**
	 * Clears the typed number, both number entries and the current and second pattern, then
	 * repaints the dots. mFirstPtData is kept so a pattern flow can stay past its first step.
	 */
	public void reset() {
		Log.d(TAG, "reset");

		mPwData = "";
		mFirstPwData = "";
		mSecondPwData = "";
		mPwCount = 0;
		numberSetColor();

		mPtData = "";
		mSecondPtData = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_lock_activity);
		mContext = this;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_031d56));
		}

		mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_error);
		Intent intent = getIntent();
		// A missing type falls back to setting a new number lock. A missing room id falls back to
		// 0, which means none is returned.
		mType = intent.getIntExtra(EXTRA_TYPE, LAUNCHER_TYPE_FIRST_LOCK_NUMBER);
		sid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
		Log.d(TAG, "onCreate/sid - " + sid);
		// initView must run before initPatternLock, which needs ll_pattern_view bound.
		initView();
		initPatternLock();
		DisplayUtil.setStatusBarWithColor(this,0);
	}

	@Override
	public void onBackPressed() {
		// While unlocking, back calls Utils.goToHome instead of the default handling, so back does
		// not finish this screen.
		if (mType == LAUNCHER_TYPE_UNLOCK) {
			Utils.goToHome(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_input_0:
				numberCount("0");
				break;

			case R.id.bt_input_1:
				numberCount("1");
				break;

			case R.id.bt_input_2:
				numberCount("2");
				break;

			case R.id.bt_input_3:
				numberCount("3");
				break;

			case R.id.bt_input_4:
				numberCount("4");
				break;

			case R.id.bt_input_5:
				numberCount("5");
				break;

			case R.id.bt_input_6:
				numberCount("6");
				break;

			case R.id.bt_input_7:
				numberCount("7");
				break;

			case R.id.bt_input_8:
				numberCount("8");
				break;

			case R.id.bt_input_9:
				numberCount("9");
				break;

			case R.id.bt_input_cancel:
				// The cancel key behaves like back.
				onBackPressed();
				break;

			case R.id.ll_input_del:  // long click 가능
				// Removes only the last digit; the length guard keeps mPwCount from going below
				// zero.
				if (mPwData.length() != 0) {
					mPwData = mPwData.substring(0, mPwData.length() - 1);
					mPwCount--;
					checkValid();
				}
				break;

			case R.id.bt_pattern_cancel:
				// The button labels double as state: Cancel leaves the screen, while Retry drops
				// the first pattern and returns the pattern flow to its first step.
				if (bt_pattern_cancel.getText().equals(getResources().getString(R.string.cancel))) {
					onBackPressed();
				} else if (bt_pattern_cancel.getText().equals(getResources().getString(R.string.app_lock_pattern_retry))) {
					ll_pattern_view.clearPattern();
					ll_pattern_view.setEnabled(true);
					mFirstPtData = "";
					bt_pattern_apply.setText(getResources().getString(R.string.app_lock_pattern_continue));
					bt_pattern_apply.setEnabled(false);
					bt_pattern_cancel.setText(getResources().getString(R.string.cancel));
					tv_description.setText(getResources().getString(R.string.app_lock_pattern_input));
				}
				break;
			case R.id.bt_pattern_apply:
				// Continue moves to the second drawing and relabels the button OK. OK returns the
				// first pattern, which the second drawing had to match before OK was enabled.
				if (bt_pattern_apply.getText().equals(getResources().getString(R.string.app_lock_pattern_continue))) {
					ll_pattern_view.clearPattern();
					ll_pattern_view.setEnabled(true);
					bt_pattern_apply.setEnabled(false);
					bt_pattern_apply.setText(getResources().getString(R.string.common_label_ok));
					bt_pattern_cancel.setText(getResources().getString(R.string.cancel));
					tv_description.setText(getResources().getString(R.string.app_lock_pattern_input_one_more));
				} else if (bt_pattern_apply.getText().equals(getResources().getString(R.string.common_label_ok))) {
					Intent intent = new Intent();
					intent.putExtra(APP_LOCK_PASSWORD_SAVE, mFirstPtData);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change restarts any flow from its first step; mFirstPtData has to be
		// cleared here before setText, because reset keeps it.
		reset();
		mFirstPtData = "";
		setText();
	}

	/**
	 * Only writes f to the log.
	 */
	private void updateView(String f) {
		Log.d(TAG, "updateView() - f: " + f);
	}

	/**
	 * Does nothing unless fingerprint use is enabled. Otherwise it shows a cancelable dialog and
	 * starts fingerprint authentication, passing f on to AppLockManager.
	 */
	private void authenticate(String f) {
		if (AppLockManager.getInstance(mContext).isAppLockUseFingerprint()) {
			mAuthDialog = new Dialog(mContext);
			mAuthDialog.setCancelable(true);
			mAuthDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mAuthDialog.setContentView(R.layout.dialog_finger_print);

			// The dialog's cancel button and any other dismissal end in the same dismiss listener.
			Button button = mAuthDialog.findViewById(R.id.bt_cancel);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAuthDialog != null) mAuthDialog.dismiss();
				}
			});

			mAuthDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mAuthDialog = null;
					AppLockManager.getInstance(mContext).stopAuthenticateFingerprint();
				}
			});
			mAuthDialog.show();

			AppLockManager.getInstance(mContext).authenticateFingerprint(new AppLockManager.Listener() {
				@Override
				public void onCompleted(int result, int errorCode) {
					// Result 0 clears the same lockout state as a number or pattern unlock. The
					// activity then finishes, returning the room id when one was passed in.
					if (result == 0) {
						if (mAuthDialog != null) mAuthDialog.dismiss();
						PTTSettings.getInstance(mContext).setAppLockFalseCount(0);
						PTTSettings.getInstance(mContext).setAppLockWaitTime(10);
						PTTSettings.getInstance(mContext).setEndLock(true);
						if (sid != 0) {
							Intent intent = new Intent();
							intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", sid);
							setResult(Activity.RESULT_OK, intent);
						}
						finish();
					} else if (result == 2) {
						// Errors 3 and 7 open a 30-second window (now plus 30,000 ms) in which
						// onResume skips the prompt; any other failure with result 2 only closes
						// the dialog.
						if (errorCode == 3 || errorCode == 7) {
							authErrorTime = System.currentTimeMillis() + 30 * 1000;
							Log.d(TAG, "authErrorTime: " + authErrorTime);
						}
						if (mAuthDialog != null) mAuthDialog.dismiss();
					}
				}
			}, f);
		}
	}
}
