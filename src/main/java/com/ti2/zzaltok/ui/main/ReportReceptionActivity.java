/*
 * Lets the user report a contact. onCreate reads the target iuid from the "target" extra and looks
 * up the contact, finishing at once if none is found. The user picks one of five radio buttons,
 * with the first preselected, and presses send. Send disables the controls and passes reason 1 to
 * 5 to ProvisionManager.reportViolate, and the response callback shows a toast and closes the
 * screen.
 */
package com.ti2.zzaltok.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

public class ReportReceptionActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = ReportReceptionActivity.class.getSimpleName();
    /**
     * Intent extra key whose long value is the iuid of the contact to report; when absent it reads
     * as 0.
     */
    public static final String EXTRA_TARGET = "target";

    private BaseTitleBar mTitleBar;

    private RadioGroup ll_radio_group;

    private ContactObject mTarget;

    private RadioButton bt_radio_01;
    private RadioButton bt_radio_02;
    private RadioButton bt_radio_03;
    private RadioButton bt_radio_04;
    private RadioButton bt_radio_05;
    private Button bt_report_send;

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");

        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.unknown_friend_report_title));

        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int resId) {
                Log.d(TAG, "onActionBarClick() - id: "+resId);

                if(resId == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    private void initView() {

        ll_radio_group = (RadioGroup)findViewById(R.id.ll_radio_group);
        bt_radio_01 = (RadioButton) findViewById(R.id.bt_radio_01);
        bt_radio_02 = (RadioButton) findViewById(R.id.bt_radio_02);
        bt_radio_03 = (RadioButton) findViewById(R.id.bt_radio_03);
        bt_radio_04 = (RadioButton) findViewById(R.id.bt_radio_04);
        bt_radio_05 = (RadioButton) findViewById(R.id.bt_radio_05);
        bt_report_send = (Button) findViewById(R.id.bt_report_send);

        Utils.setOnClickListener(bt_report_send, this);

        ll_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Log.d(TAG, "onCheckedChanged() - checkedId: "+checkedId);
            }
        });

        // Preselecting the first option gives the send handler a checked id from the start.
        bt_radio_01.setChecked(true);
    }

    /**
     * Returns false for a null intent, or when no contact is found for the iuid. onCreate then
     * finishes before any view setup, so views and listeners exist only when mTarget was found.
     */
    private boolean prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent", intent);

        if(intent == null) {
            Log.e(TAG, "prepareIntent() - intent is null!");
            return false;
        }

        final long targetIuid = intent.getLongExtra(EXTRA_TARGET, 0);
        mTarget = ContactsManager.getInstance(this).getUCUser(targetIuid);
        if(mTarget == null) {
            Log.e(TAG, "prepareIntent() - target is not found!");
            return false;
        }
        return true;
    }

    /**
     * The listener finishes the activity on any response, without checking its content, and shows
     * the completed toast each time.
     */
    private void reportViolate(int reason) {
        Log.d(TAG, "reportViolate() - reason: "+reason);

        ProvisionManager.getInstance(this).reportViolate(mTarget.getIuid(), reason, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                PopupManager.getInstance(ReportReceptionActivity.this).showToast(R.string.unknown_friend_popup_report_completed);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        Log.d(TAG, "onClick() - v: "+v);

        if(v.getId() == R.id.bt_report_send) {
            Log.d(TAG, "onClick() - bt_report_send: "+ll_radio_group.getCheckedRadioButtonId());

            // getCheckedRadioButtonId returns -1 when nothing is checked, and then nothing
            // happens. Disabling the group and the button before the request blocks a second
            // report while the first is pending. They are not re-enabled, since the activity
            // finishes on the response.
            if(ll_radio_group.getCheckedRadioButtonId() != -1) {
                Utils.setEnabled(ll_radio_group, false);
                bt_report_send.setEnabled(false);
                // Radio ids map to reason codes 1 to 5 in button order; for example, bt_radio_03
                // sends 3.
                switch (ll_radio_group.getCheckedRadioButtonId()) {
                    case R.id.bt_radio_01:
                        reportViolate(1);
                        break;
                    case R.id.bt_radio_02:
                        reportViolate(2);
                        break;
                    case R.id.bt_radio_03:
                        reportViolate(3);
                        break;
                    case R.id.bt_radio_04:
                        reportViolate(4);
                        break;
                    case R.id.bt_radio_05:
                        reportViolate(5);
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reception);

        DisplayUtil.setStatusBarWithColor(this, this.getResources().getColor(R.color.primaryColor));

        // setContentView runs first so initTitleBar and initView can find their views. The intent
        // check runs before those two, so a missing target never reaches view setup.
        if(!prepareIntent(getIntent())) {
            finish();
            return;
        }

        initTitleBar();
        initView();
    }
}
