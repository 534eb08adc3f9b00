/*
 * Shows a transparent, title-less crash dialog and, if the user taps the positive button, sends
 * the crash class and a text report through ProvisionManager. onCreate wires both buttons to this
 * activity and passes the launch intent to processIntent. processIntent stores the trace and class
 * extras and builds a device-information header. onNewIntent runs processIntent again, so a later
 * intent replaces those fields before the next click. onClick joins the header and the trace into
 * the report.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class CrashReportDialogActivity extends BaseActivity implements View.OnClickListener {
	public static final String LOG_TAG = CrashReportDialogActivity.class.getSimpleName();

	private String mCrashTrace;
	private String mCrashClass;
	private String mCrashInfo;

	private Button bt_positive;
	private Button bt_negative;

	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.btn_crash_report_positive ) {
			ProvisionManager pvManager = ProvisionManager.getInstance(this);
			pvManager.crashReport(mCrashClass, mCrashInfo + mCrashTrace, null);
		}

		// This runs for every click, so the negative button only closes the dialog and sends
		// nothing.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Window features must be requested before setContentView below, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.common_crash_dialog);
		
		bt_positive = (Button)findViewById(R.id.btn_crash_report_positive);
		bt_negative = (Button)findViewById(R.id.btn_crash_report_negative);

		bt_positive.setOnClickListener(this);
		bt_negative.setOnClickListener(this);

		// The buttons only read the fields when clicked, so filling them after the views are wired
		// is enough.
		processIntent(getIntent());
	}

	@Override
	public void onNewIntent (Intent intent) {
		// This replaces the stored trace, class and header, so a click after a new intent reports
		// the newer crash.
		processIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Passing zero for both animations removes the transition when the dialog goes away.
		overridePendingTransition(0, 0);
	}

	/**
	 * A null intent keeps the previous values. A missing "crash.trace" or "crash.class" extra
	 * becomes null; the report sends the device information followed by the trace.
	 */
	public void processIntent (Intent intent) {
		if (intent != null) {
			mCrashTrace = intent.getStringExtra("crash.trace");
			mCrashClass = intent.getStringExtra("crash.class");
			
			// Each line is a label, a value and a newline, framed by two rows of asterisks, so the
			// trace that onClick appends starts after three blank lines.
			StringBuilder sb = new StringBuilder();
			sb.append("Informations\n\n\n");
			sb.append("*****************************************************************\n");
			sb.append("Date Time \t\t: ").append(DateUtil.toFormatString()).append("\n");
			sb.append("Version      \t: ").append(AppUtils.getAppVersion()).append("\n");
			sb.append("Model        \t: ").append(AppUtils.getAppModel()).append("\n");

			sb.append("OS Ver\t    \t: ").append(AppUtils.getOSVersion()).append("\n");
			
			sb.append("Total Memory \t: ").append(AppUtils.getTotalMemory()).append("\n");
			sb.append("Available Memory : ").append(AppUtils.getAvailableMemory()).append("\n");
			sb.append("*****************************************************************\n\n\n");
			
			mCrashInfo = sb.toString();
		}
	}
	
	// Orientation requests are ignored on API 26
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		
		if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O  ) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
