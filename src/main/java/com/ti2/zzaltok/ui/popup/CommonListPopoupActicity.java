/*
 * Base activity for list-style popups: it inflates a title, a list and a cancel button and exposes
 * them as public fields for subclasses. Subclasses must call super.onCreate first so these fields
 * exist before they use them. The activity closes itself when paused or when cancel is tapped, and
 * every close skips the exit animation.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

public class CommonListPopoupActicity extends Activity {
	private final String TAG = CommonListPopoupActicity.class.getSimpleName();
	
	public Context mContext;
	public ListView mListView;
	public TextView mTitleView;
	public TextView mCancelBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate E");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_list_dialog_main);
		// The activity itself serves as the context subclasses use for resources and adapters.
		mContext = this;

		initLayout();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause means the popup never stays behind another screen; it closes as soon
		// as it loses the foreground.
		finish();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {

		if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O){
			// orientation requests are ignored on API 26
		}else
			super.setRequestedOrientation(requestedOrientation);
	}

	private void initLayout() {

		Log.e(TAG, "initLayout E");
		mTitleView = (TextView) findViewById(R.id.dialog_listview_title);
		mListView = (ListView) findViewById(R.id.dialog_listview);
		mCancelBtn = (TextView) findViewById(R.id.dialog_listview_btn);

		// Cancel finishes without calling setResult, so the caller receives the default cancelled
		// result.
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG, "initLayout(). cancel button clicked.");
				finish();
			}
		});
	}

	public void setCancelBtnVisibility(boolean visible)
	{
		if(visible)
		{
			mCancelBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			mCancelBtn.setVisibility((View.GONE));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Overriding here removes the exit animation for every close path: cancel, pause, and
		// selections made by subclasses.
		overridePendingTransition(0, 0);
	}
}
