/*
 * Shows one of three error messages in the popup_msg layout, with a single confirm button.
 * onCreate sets a full-width window that dims what is behind it and blocks dismissal by touching
 * outside. It then calls initComponent to bind the views, and setLayout to choose an init method
 * from the POPUP_TYPE extra. Each init method hides the title and the two-button row, sets the
 * message, and makes the single button set RESULT_OK and finish. Back presses are ignored, so for
 * the three known types that button is how the user leaves.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class ErrorPopupActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ErrorPopupActivity.class.getSimpleName();

	private LinearLayout ll_total;

	private TextView tv_title;
	private TextView tv_contents;

	private LinearLayout ll_check;
	private TextView tv_btn_1;
	private LinearLayout ll_bt_btn_2;
	private TextView tv_btn_left;
	private TextView tv_btn_right;

	private Context mContext;
	private Activity mActivity;

	/**
	 * POPUP_TYPE carries one of the int type constants below; CONTENT_INFO carries the message
	 * text and is read only for COMMON_ERROR_POPUP.
	 */
	public static final String POPUP_TYPE = "POPUP_TYPE";
	public static final String CONTENT_INFO = "CONTENT_INFO";

	//network error popup
	public static final int NETWORK_ERROR_POPUP = 100;

	//mobile error popup
	public static final int MOBILE_ERROR_POPUP = 101;

	//unified error popup
	public static final int COMMON_ERROR_POPUP = 102;

	public static final int FINISH_APP = 4101;
	public static final int DONT_FINISH_APP = 4102;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}

	private void initCommonErrorPopup(String f) {
		tv_title.setVisibility(View.GONE);

		// A null or empty message falls back to the error_unknown string.
		if (!TextUtils.isEmpty(f)) {
			Log.d(TAG, "initCommonErrorPopup - f : " + f);
			tv_contents.setText(f);
		} else {
			tv_contents.setText(mContext.getResources().getString(R.string.error_unknown));
		}

		tv_btn_1.setVisibility(View.VISIBLE);
		ll_bt_btn_2.setVisibility(View.GONE);
		tv_btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private void initMobileErrorPopup() {
		tv_title.setVisibility(View.GONE);
		tv_contents.setText(mContext.getResources().getString(R.string.no_available_sim));
		tv_btn_1.setVisibility(View.VISIBLE);
		ll_bt_btn_2.setVisibility(View.GONE);

		tv_btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private void initNetworkErrorPopup() {
		tv_title.setVisibility(View.GONE);
		tv_contents.setText(mContext.getResources().getString(R.string.common_error_no_network_disconnected));
		tv_btn_1.setVisibility(View.VISIBLE);
		ll_bt_btn_2.setVisibility(View.GONE);

		tv_btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Any type other than the three constants matches no branch. The views stay as inflated, and
	 * no listener is set on the single button.
	 */
	private void setLayout(int pType, Intent it) {
		Log.d(TAG, "setLayout - "+pType);
		if (pType == NETWORK_ERROR_POPUP) {
			initNetworkErrorPopup();
		} else if (pType == MOBILE_ERROR_POPUP) {
			initMobileErrorPopup();
		} else if (pType == COMMON_ERROR_POPUP) {
			String f = it.getStringExtra(CONTENT_INFO);
			initCommonErrorPopup(f);
		}
	}

	public void initComponent() {
		Log.d(TAG, "initComponent");
		ll_total = (LinearLayout) findViewById(R.id.ll_total);

		tv_title = (TextView) findViewById(R.id.ID_POPUP_MSG_TITLE);
		tv_contents = (TextView) findViewById(R.id.ID_POPUP_MSG_CONTENTS);

		ll_check = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_CHECK);
		// The check row is hidden for every popup type.
		ll_check.setVisibility(View.GONE);

		tv_btn_1 = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_1);

		ll_bt_btn_2 = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_BTN_2);
		tv_btn_left = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_LEFT);
		tv_btn_right = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		// Must come before setContentView below, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current attributes are copied first, but assigning flags then replaces every copied
		// flag with FLAG_DIM_BEHIND alone. dimAmount 0.6 only takes effect with that flag.
		lp.copyFrom(getWindow().getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.6f;

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		mActivity = this;
		mContext = this;

		setFinishOnTouchOutside(false);

		// The attributes are applied before the layout is inflated.
		getWindow().setAttributes(lp);

		setContentView(R.layout.popup_msg);

		Intent it = getIntent();

		// A null intent finishes before initComponent, so no view is ever bound.
		if (it == null) {
			finish();
			return;
		}
		initComponent();
		
		// A missing type defaults to COMMON_ERROR_POPUP, so an intent with no extras shows the
		// error_unknown text with one confirm button.
		int p = it.getIntExtra(POPUP_TYPE, COMMON_ERROR_POPUP);

		setLayout(p, it);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)	{
		super.onWindowFocusChanged(hasFocus);
		
	}

	// Back key is disabled on this popup
	@Override
	public void onBackPressed()
	{
	}
}
