/*
 * Shows three menu rows for service agreements and opens each in the in-app web view screen, with
 * a fixed address and a title from string resources. onCreate sets the layout, then initTitleBar
 * wires the back icon to finish. initView then registers this activity as the click listener, and
 * onClick dispatches by view id.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

public class SettingServiceAgreementActivity extends BaseAppCompatActivity implements View.OnClickListener {

	    public static final String TAG = SettingServiceAgreementActivity.class.getSimpleName();
	
	    private Context mContext;
	    private BaseTitleBar mTitleBar;
	    private View ll_terms_of_service;
	    private View ll_privacy_policy;
	    private View ll_opensource_license;
	
	
	    private void initTitleBar() {
	        Log.d(TAG, "initTitleBar()");
	
	        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
	        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
	        mTitleBar.setTitle(getString(R.string.settings_menu_service_agreement));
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
	     * All three rows share this activity as their listener and onClick tells them apart by
	     * view id, so a new row needs both a listener here and a case there.
	     */
	    private void initView() {
	        ll_terms_of_service = findViewById(R.id.ll_terms_of_service);
	        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
	        ll_opensource_license = findViewById(R.id.ll_opensource_license);
	
	        Utils.setOnClickListener(ll_terms_of_service, this);
	        Utils.setOnClickListener(ll_privacy_policy, this);
	        Utils.setOnClickListener(ll_opensource_license, this);
	    }
	
	    /**
	     * The from argument only appears in the log; the screen takes no extras.
	     */
	    public static void start(Activity context, String from) {
	        Log.d(TAG, "SettingServiceAgreementActivity() - f: " + from);
	        final Intent intent = new Intent(context, SettingServiceAgreementActivity.class);
	        context.startActivity(intent);
	    }
	
	    /// Life Cycle
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_setting_service_agreement);
	
	        mContext = this;
	
	        initTitleBar();
	        initView();
	    }
	
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.ll_terms_of_service:
	                // The last argument is a caller tag that SettingWebViewActivity only logs. The
	                // title and address become the intent extras that screen requires, and it
	                // closes itself if either is null.
	                SettingWebViewActivity.start(SettingServiceAgreementActivity.this, getString(R.string.settings_menu_terms_of_service), "https://service.example:443/acs/pages/term_company.html", "ll_terms_of_service");
	                break;
	
	            case R.id.ll_privacy_policy:
	                SettingWebViewActivity.start(SettingServiceAgreementActivity.this, getString(R.string.settings_menu_privacy_policy), "https://service.example:443/acs/pages/privacy_company.html", "ll_privacy_policy");
	                break;
	
	            // Here the license entry is a web page, whereas the service center screen opens
	            // the library's license list instead.
	            case R.id.ll_opensource_license:
	                SettingWebViewActivity.start(SettingServiceAgreementActivity.this, getString(R.string.settings_menu_opensource_license), "https://service.example:443/acs/pages/oss.html", "ll_opensource_license");
	                break;
	        }
	    }

}
