/*
 * Displays one web page inside the app under a given title. start packs the title and address into
 * intent extras. onCreate reads them through prepareIntent and closes the screen if either is
 * absent; otherwise it builds the title bar and loads the address into a WebView with caching
 * turned off. DetailWebView keeps link navigation inside the same view and turns certificate
 * errors into a popup, while its other callbacks only log.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class SettingWebViewActivity extends BaseAppCompatActivity implements View.OnClickListener {

	    public static final String TAG = SettingWebViewActivity.class.getSimpleName();
	    /**
	     * Extra keys are built from the class name, so EXTRA_TITLE is
	     * "SettingWebViewActivity.title" and EXTRA_URL is "SettingWebViewActivity.url"; start and
	     * prepareIntent must use the same constants.
	     */
	    public static final String EXTRA_TITLE = TAG + ".title";
	    public static final String EXTRA_URL = TAG + ".url";
	
	    private Context mContext;
	    private BaseTitleBar mTitleBar;
	    private WebView wv_detail;
	    /**
	     * Both are set only by prepareIntent and are non-null once onCreate gets past it.
	     */
	    private String title;
	    private String url;
	
	    private void initTitleBar() {
	        Log.d(TAG, "initTitleBar()");
	
	        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
	        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
	        mTitleBar.setTitle(title);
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
	
	    private void initView() {
	        wv_detail = (WebView) findViewById(R.id.wv_detail);
	
	        wv_detail.setWebViewClient(new DetailWebView());
	        // Clearing the cache and using LOAD_NO_CACHE make every visit fetch the page from the
	        // network. An exception here is only printed, so the page still loads.
	        try {
	            wv_detail.clearCache(true);
	            wv_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	
	        wv_detail.getSettings().setJavaScriptEnabled(true);  //자바스크립트실행허용
	        wv_detail.loadUrl(url);
	    }
	
	    /**
	     * Returns true only when the intent, the title extra and the url extra are all non-null;
	     * an empty string passes. title is assigned before url is checked, so a false return can
	     * still leave title set.
	     */
	    private boolean prepareIntent(Intent intent) {
	        IntentUtil.show(TAG, "prepareIntent", intent);
	        if (intent == null) {
	            Log.e(TAG, "prepareIntent() - intent is null!");
	            return false;
	        }
	
	        title = intent.getStringExtra(EXTRA_TITLE);
	        if (title == null) {
	            Log.e(TAG, "prepareIntent() - title is null!");
	            return false;
	        }
	        url = intent.getStringExtra(EXTRA_URL);
	        if (url == null) {
	            Log.e(TAG, "prepareIntent() - url is null!");
	            return false;
	        }
	
	        return true;
	    }
	
	    public static void start(Activity context, String title, String url, String from) {
	        Log.d(TAG, "SettingWebViewActivity() - f: " + from);
	        final Intent intent = new Intent(context, SettingWebViewActivity.class);
	        intent.putExtra(EXTRA_TITLE, title);
	        intent.putExtra(EXTRA_URL, url);
	        context.startActivity(intent);
	    }
	
	    /// Life Cycle
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_setting_webview);
	
	        mContext = this;
	
	        // finish does not stop onCreate, so the return is what keeps initTitleBar and initView
	        // from running with a null title or url.
	        if (!prepareIntent(getIntent())) {
	            finish();
	            return;
	        }
	        initTitleBar();
	        initView();
	    }
	
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	
	        }
	    }
	
	    public class DetailWebView extends WebViewClient {
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            Log.e(TAG, "#DetailWebView - onPageStarted() url" + url);
	            runOnUiThread(new Runnable() {
	                public void run() {
	                }
	            });
	        }
	
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            Log.e(TAG, "#DetailWebView - onPageFinished()");
	            runOnUiThread(new Runnable() {
	                public void run() {}
	            });
	        }
	
	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            Log.e(TAG, "#DetailWebView - onReceivedError() Loading Error" + description);
	            runOnUiThread(new Runnable() {
	                public void run() {
	                }
	            });
	        }
	
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            Log.e(TAG, "#DetailWebView - shouldOverrideUrlLoading() url" + url);
	            // Loading the link in this view and returning true keeps navigation inside the
	            // screen instead of handing the link to another app.
	            view.loadUrl(url);
	            return true;
	        }
	
	        @Override
	        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
	            Log.e(TAG, "onReceivedSslError() - error: " + error);
	            PopupManager.getInstance(mContext).showWebviewSSLErrorPopup(SettingWebViewActivity.this, new CommonPopup.IPopupMsgListener() {
	                @Override
	                public void onPositiveClick() {
	                    handler.cancel();
	                    SettingWebViewActivity.this.finish();
	                }
	
	                @Override
	                public void onNagativeClick() {
	                    handler.cancel();
	                }
	            });
	        }
	    }

}
