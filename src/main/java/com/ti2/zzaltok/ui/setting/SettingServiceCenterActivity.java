/*
 * Service center menu with five rows: FAQ, terms of service, privacy policy, open-source licenses
 * and location-service terms. onCreate sets the layout, then initTitleBar makes the back icon
 * finish the screen, and initView registers this activity as the click listener for every row.
 * onClick routes by view id. The FAQ row opens SettingFaqActivity, three rows open
 * SettingWebViewActivity with addresses read from PTTSettings, and the license row opens the
 * license list screen of the oss-licenses library.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

/**
 * Class : SettingServiceCenterActivity
 */
public class SettingServiceCenterActivity extends BaseAppCompatActivity implements View.OnClickListener {

	    public static final String TAG = SettingServiceCenterActivity.class.getSimpleName();
	
	    private Context mContext;
	    private BaseTitleBar mTitleBar;
	    private View ll_faq;
	    private View ll_terms_of_service;
	    private View ll_privacy_policy;
	    private View ll_opensource_license;
	    private View ll_terms_of_location_service;
	
	    private void initTitleBar() {
	        Log.d(TAG, "initTitleBar()");
	
	        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
	        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
	        mTitleBar.setTitle(getString(R.string.settings_menu_service_center));
	        mTitleBar.setListener(new BaseTitleBar.Listener() {
	            @Override
	            public void onActionBarClick(int viewId) {
	                Log.d(TAG, "onActionBarClick() - id: " + viewId);
	                if(viewId == R.id.iv_left_back) {
	                    finish();
	                }
	            }
	        });
	    }
	
	    /**
	     * Each row found here must also have a case in onClick, since the listener is this
	     * activity and it dispatches only on view id.
	     */
	    private void initView() {
	        ll_faq = findViewById(R.id.ll_faq);
	        ll_terms_of_service = findViewById(R.id.ll_terms_of_service);
	        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
	        ll_opensource_license = findViewById(R.id.ll_opensource_license);
	        ll_terms_of_location_service = findViewById(R.id.ll_terms_of_location_service);
	
	        Utils.setOnClickListener(ll_faq, this);
	        Utils.setOnClickListener(ll_terms_of_service, this);
	        Utils.setOnClickListener(ll_privacy_policy, this);
	        Utils.setOnClickListener(ll_opensource_license, this);
	        Utils.setOnClickListener(ll_terms_of_location_service, this);
	    }
	
	    /**
	     * The from string is logged and nothing else; no extras are put on the intent.
	     */
	    public static void start(Activity context, String from) {
	        Log.d(TAG, "SettingServiceCenterActivity() - f: " + from);
	        final Intent intent = new Intent(context, SettingServiceCenterActivity.class);
	        context.startActivity(intent);
	    }
	
	    /// Life Cycle
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_setting_service_center);
	
	        mContext = this;
	
	        initTitleBar();
	        initView();
	    }
	
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.ll_faq:
	                SettingFaqActivity.start(SettingServiceCenterActivity.this, "ll_faq");
	                break;
	            case R.id.ll_terms_of_service:
	                // The address is read from PTTSettings on every click rather than kept in a
	                // field, so the page opened follows the current stored value. If that value is
	                // null, the web view screen finishes straight away.
	                SettingWebViewActivity.start(SettingServiceCenterActivity.this, getString(R.string.settings_menu_terms_of_service), PTTSettings.getInstance(mContext).getServiceInfo(), "ll_terms_of_service");
	                break;
	
	            case R.id.ll_privacy_policy:
	                SettingWebViewActivity.start(SettingServiceCenterActivity.this, getString(R.string.settings_menu_privacy_policy), PTTSettings.getInstance(mContext).getPrivacyMdInfo(), "ll_privacy_policy");
	                break;
	
	            case R.id.ll_opensource_license:
	                // startActivity only queues the launch, so the title set on the next line
	                // through the library's static setter is in place before the license screen is
	                // created.
	                startActivity(new Intent(SettingServiceCenterActivity.this, OssLicensesMenuActivity.class));
	                OssLicensesMenuActivity.setActivityTitle(getString(R.string.settings_menu_opensource_license));
	                break;
	
	            case R.id.ll_terms_of_location_service:
	                SettingWebViewActivity.start(SettingServiceCenterActivity.this, getString(R.string.settings_menu_terms_of_location_service), PTTSettings.getInstance(mContext).getLocationInfo(), "ll_terms_of_location_service");
	                break;
	        }
	    }

}
