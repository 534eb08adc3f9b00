/*
 * Hosts a shared-content web page in a WebView and links it to native location, paging and exit
 * controls. onCreate sets the layout, creates the JavaScript bridge before initLayout registers it
 * as "MssApp", then clears cookies and loads the page with identity headers. The page calls back
 * through the bridge: location and point-of-interest requests are answered by running mssIF script
 * functions in the page, and page changes update the title bar. A local network-disconnect
 * broadcast closes the screen, and onDestroy tears down the WebView, the animation, the receiver
 * and the request popup. mLocation persists between location callbacks so later fallbacks and
 * timeouts can reuse it.
 */
package com.ti2.zzaltok.ui.mss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.LocationUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.mss.base.BaseMSSActivity;
import com.ti2.zzaltok.ui.popup.ShareRequestPopup;

import java.util.HashMap;
import java.util.Map;

public class MSSActivity extends BaseMSSActivity {
    public static final String TAG = "MSSActivity";

    /**
     * Page view created in initLayout and destroyed in onDestroy; all script calls into the page
     * go through its loadUrl with javascript: URLs.
     */
    public WebView mWebBrowser;
    /**
     * Object exposed to page scripts as MssApp; onCreate must build it before initLayout passes it
     * to addJavascriptInterface.
     */
    public MSSBrowserBridge mBridge;

    /**
     * Last location sent to the page; null until a location callback or timeout sets it, and the
     * fixed-coordinate fallback overwrites this same object.
     */
    private Location mLocation = null;
    /**
     * Built in onCreate from the base class mLatitude and mLongitude.
     */
    private Location mDefaultLocation;
    private ImageView iv_close, iv_sequence;
    private TextView tv_share_title;
    private boolean mFirstTime = true;

    /**
     * Registers the network-disconnect receiver when control is true and unregisters it otherwise;
     * onCreate calls it with true and onDestroy with false. LocalBroadcastManager delivers only
     * broadcasts sent inside this app process.
     */
    private void controlBroadcastReceiver(boolean control) {
        if (control) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ti2.zzaltok.action.NETWORK_DISCONNECT");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, filter);
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        }
    }

    /**
     * Clears cookies first, then loads mMssURL with two extra request headers carrying the local
     * id and auth key from PTTSettings.
     */
    private void loadUrl() {
        Log.d(TAG, "loadUrl() - mMssURL: " + mMssURL);

        resetCookies();

        Map<String, String> extraHeaders = new HashMap<>();
        // Concatenating with an empty string turns the local id into header text whatever its
        // type.
        extraHeaders.put("TN-IUID", "" + PTTSettings.getInstance(this).getLocalId());
        extraHeaders.put("TN-AUTH-KEY", PTTSettings.getInstance(this).getAuthKey());
        mWebBrowser.loadUrl(mMssURL, extraHeaders);
    }

    /**
     * Enables cookies, removes session and persistent cookies, then syncs, so the page starts with
     * no cookies from an earlier load.
     */
    private void resetCookies() {
        CookieSyncManager syncManager = CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        syncManager.sync();
    }

    /**
     * Asks LocationUtil for updates, passing 9000L, a listener and TAG; each delivered location is
     * pushed into the page with mssIF.updateLocation.
     */
    private void setMyLocation() {
        Log.d(TAG, "setMyLocation()");
        LocationUtil.getInstance(mContext).requestLocationUpdates(9000L,
                new LocationUtil.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Order of choice: the reported location, else LocationUtil's better
                        // location, else the fixed coordinates below.
                        if (location != null) {
                            mLocation = location;
                        } else {
                            Location betterLocation = LocationUtil.getInstance(mContext).getBetterLocation();
                            if (betterLocation != null) {
                                mLocation = betterLocation;
                            } else {
                                // No location known: fall back to fixed coordinates
                                if (mLocation == null) {
                                    // Allocated only on the first fallback; later fallbacks reuse
                                    // this object and just reset its coordinates.
                                    mLocation = new Location("MSS");
                                }
                                mLocation.setLatitude(37.566609);
                                mLocation.setLongitude(126.978371);
                            }
                        }
                        Log.d(TAG, "setMyLocation() - location: " + LocationUtil.getInstance(mContext).toLocationString(mLocation));
                        // Joins two doubles into a script argument list, e.g. 37.5 and 127.0 give
                        // mssIF.updateLocation(37.5,127.0).
                        final String args = mLocation.getLatitude() + "," + mLocation.getLongitude();
                        // WebView calls must run on the UI thread, so the script call is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebBrowser.loadUrl("javascript:mssIF.updateLocation(" + args + ")");
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        if (mLocation == null) {
                            Location betterLocation = LocationUtil.getInstance(mContext).getBetterLocation();
                            if (betterLocation == null) {
                                // With no location from any source the user sees an error toast
                                // and the page gets no update.
                                PopupManager.getInstance(mContext).showToast(R.string.toast_map_mylocation_err);
                                return;
                            } else {
                                // Sends the better last-known location.
                                mLocation = betterLocation;
                            }
                            final String args = mLocation.getLatitude() + "," + mLocation.getLongitude();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebBrowser.loadUrl("javascript:mssIF.updateLocation(" + args + ")");
                                }
                            });
                        }
                    }
                }, TAG);
    }

    /**
     * Cancelling the share request popup leaves the screen through exit with true and "onCancel".
     */
    private ShareRequestPopup.Listener mRequestPopupListener =
            new ShareRequestPopup.Listener() {
                @Override
                public void onCancel() {
                    exit(true, "onCancel");
                }
            };

    /**
     * Turns the action string into an int code with PTTIntent.Action.valueOf; only code 127 is
     * handled, by finishing the activity, and other codes are ignored.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // A null intent is logged and dropped before getAction could be called on it.
            if (intent == null) {
                Log.e(TAG, "onReceive(). Intent is null!!");
                return;
            }
            int intentData = PTTIntent.Action.valueOf(intent.getAction());
            switch (intentData) {
                case 127:/**I_NETWORK_DISCONNECT*/
                    Log.d(TAG, "I_NETWORK_DISCONNECT");
                    finish();
                    break;
            }
        }
    };

    /**
     * Formats mss_share_title with the share type's display string; for "picture" shares with a
     * nonzero total it appends the position, e.g. current 2 and total 5 give " (2/5)". A zero
     * total, as in the first call from initLayout, leaves the base title alone.
     */
    private void updateShareTitle(int current, int total) {
        Log.d(TAG, "updateShareTitle() - mssType: " + mMssInfo.getMssType() + ", current: " + current + ", total: " + total);
        final StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.mss_share_title, Utils.getMssType2String(mContext, mMssInfo.getMssType())));
        if ("picture".equalsIgnoreCase(mMssInfo.getMssType())) {
            if (total != 0) {
                sb.append(" (" + current + "/" + total + ")");
            }
        }
        // Callers include the bridge, which runs off the UI thread, so the text is set on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setText(tv_share_title, sb.toString());
            }
        });
    }

    /**
     * Sets up a WebViewClient whose overrides only log and keep default behaviour, enables
     * JavaScript, registers mBridge, then wires the title, close and capture views. Needs
     * setContentView and mBridge done first.
     */
    public void initLayout() {
        mWebBrowser = (WebView) findViewById(R.id.wv_mss);
        mWebBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.d(TAG, "doUpdateVisitedHistory() - view: " + view + ", url: " + url + ", isReload: " + isReload);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                Log.d(TAG, "onFormResubmission() - view: " + view + ", dontResend: " + dontResend + ", resend: " + resend);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d(TAG, "onLoadResource() - view: " + view + ", url: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished() - view: " + view + ", url: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted() - view: " + view + ", url: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "onReceivedError() - view: " + view + ", errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                Log.d(TAG, "onReceivedHttpAuthRequest() - view: " + view + ", handler: " + handler + ", host: " + host + ", realm: " + realm);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                Log.d(TAG, "onScaleChanged() - view: " + view + ", oldScale: " + oldScale + ", newScale: " + newScale);
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                super.onTooManyRedirects(view, cancelMsg, continueMsg);
                Log.d(TAG, "onTooManyRedirects() - view: " + view + ", cancelMsg: " + cancelMsg + ", continueMsg: " + continueMsg);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                Log.d(TAG, "onUnhandledKeyEvent() - view: " + view + ", event: " + event);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                Log.d(TAG, "shouldOverrideKeyEvent() - view: " + view + ", event: " + event);
                return super.shouldOverrideKeyEvent(view, event);
            }

            // The default result is false, so links load inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading() - view: " + view + ", url: " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        WebSettings webSettings = mWebBrowser.getSettings();
        // Required both for the page to reach MssApp and for the javascript: URLs that call mssIF.
        webSettings.setJavaScriptEnabled(true);
        // Page scripts find the bridge by the name "MssApp"; renaming it here breaks those calls.
        mWebBrowser.addJavascriptInterface(mBridge, "MssApp");
        mWebBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Forwards page console output to the log under tag "MSS" with its source line and
                // file.
                Log.d("MSS", message.message() + " -- From line "
                        + message.lineNumber() + " of "
                        + message.sourceId());
                return super.onConsoleMessage(message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        // Shows the base title before the page reports any page count.
        updateShareTitle(0, 0);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button uses the same confirmation as the back key.
                showExitConfirmPopup(mWebBrowser, MSSActivity.this, false);
            }
        });

        iv_sequence = (ImageView) findViewById(R.id.iv_sequence);
        iv_sequence.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // Capture needs API level 26 (O); older devices only log a warning.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ALog.warning(this, "can't capture. sdk is [%d].", Build.VERSION.SDK_INT);
                    return;
                }
                // Hands the WebView, this activity, true and a caller tag to the base class
                // getBitmapFormView.
                getBitmapFormView(mWebBrowser, MSSActivity.this, true, "iv_sequence/onClick");
            }
        });
    }

    /**
     * Back asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showExitConfirmPopup(mWebBrowser, MSSActivity.this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class closes the screen when the share info or room helper is missing.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_mss_webview);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mBridge = new MSSBrowserBridge();

        mDefaultLocation = new Location("MSS");
        mDefaultLocation.setLatitude(mLatitude);
        mDefaultLocation.setLongitude(mLongitude);

        // Must come before loadUrl, which uses mWebBrowser.
        initLayout();

        loadUrl();

        // Only an owner of a picture, sketch, location or poi share sees the request popup;
        // posting to the WebView runs it after onCreate returns.
        if (mMssInfo.isOwner() && ("picture".equalsIgnoreCase(mMssInfo.getMssType())
                || "sketch".equalsIgnoreCase(mMssInfo.getMssType())
                || "location".equalsIgnoreCase(mMssInfo.getMssType())
                || "poi".equalsIgnoreCase(mMssInfo.getMssType()))) {
            mWebBrowser.post(new Runnable() {
                @Override
                public void run() {
                    showRequestPopup(mRequestPopupListener);
                }
            });
        }

        controlBroadcastReceiver(true);
        // Passes this activity and 0 to DisplayUtil to make the status bar transparent.
        DisplayUtil.setStatusBarWithTransparent(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early, before initLayout ran.
        if (mWebBrowser != null) {
            mWebBrowser.destroy();
        }
        // Stops the ani_live animation, as onPause does, in case it is still playing.
        GlideUtil.stopPlayAPNG(R.raw.ani_live, "onPause()");
        controlBroadcastReceiver(false);
        hideRequestPopup();
    }

    @Override
    public void onPause() {
        super.onPause();
        GlideUtil.stopPlayAPNG(R.raw.ani_live, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the ani_live animation on iv_sequence each time the screen resumes; onPause stops
        // it.
        GlideUtil.startPlayAPNG(mContext, iv_sequence, R.raw.ani_live, null, "onResume()");
    }

    @Override
    public void onMssEvent(ChatDataObject chatDataObject) {
    }

    /**
     * Methods called by page JavaScript through MssApp; they run on a WebView background thread,
     * so WebView and view work is posted to the UI thread.
     */
    public class MSSBrowserBridge {
        @JavascriptInterface
        public void doSearchLocation() {
            Log.d(TAG, "doSearchLocation()");
            setMyLocation();
        }

        @JavascriptInterface
        public void doSearchPOI() {
            Log.d(TAG, "doSearchPOI()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String args = MSSActivity.this.mLatitude + "," + MSSActivity.this.mLongitude + "," + MSSActivity.this.mMapZoom;
                    mWebBrowser.loadUrl("javascript:mssIF.updatePOI(" + args + ")");
                    Log.d(TAG, "doSearchPOI() - args: " + args);
                }
            });
        }

        @JavascriptInterface
        public void pageChanged(int current, int total) {
            Log.d(TAG, "pageChanged() - current: " + current + ", total: " + total);
            updateShareTitle(current, total);
        }
    }

}
