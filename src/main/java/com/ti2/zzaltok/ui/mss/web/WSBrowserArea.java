/*
 * Hosts a WebView inside a layout container and keeps it in step with an address title bar, a
 * bookmark panel and a bottom layout. Text typed in the title bar reaches loadUrl, which adds a
 * default scheme when none is given, returns to text mode and starts the load. The WebViewClient
 * and WebChromeClient then push title, favicon, progress and back/forward availability back to the
 * title bar through updateUI. Links with schemes other than http, https, ftp or ftps are sent from
 * shouldOverrideUrlLoading to handleCustomScheme, which starts outside activities. An optional
 * PageObserver is told of page changes, scrolls, swipes, taps and orientation changes, and
 * doPageAction replays incoming actions through WSTouchUtil.
 */
package com.ti2.zzaltok.ui.mss.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.OEMCallManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class WSBrowserArea {
    public static final String TAG                = "WSBrowserArea";
    /**
     * SCHEME_DELIM and DEFAULT_SCHEME are joined in front of scheme-less addresses in loadUrl;
     * KNOWN_SCHEME lists the schemes that stay inside the WebView, and any other scheme is handled
     * as custom.
     */
    public static final String SCHEME_DELIM    = "://";
    public static final String DEFAULT_SCHEME  = "http";
    public static final String[] KNOWN_SCHEME   = {"http", "https", "ftp", "ftps"};

    /**
     * In MODE_EDIT the bookmark panel is shown and the title bar takes focus; in MODE_TEXT the
     * bookmark panel is hidden.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_EDIT = 1;

    private Activity mActivity        = null;
    private Context mContext          = null;
    private WSTitleBarArea mTitleBar  = null;
    private WSBookmarkArea mBookmark  = null;
    private View mBottomLayout        = null;
    private PageObserver mObserver    = null;
    private XWebView mXWebView        = null;
    private WSTouchUtil mTouchUtil    = null;
    private int mDisplayMode          = MODE_TEXT;
    private boolean isShare           = false;
    /**
     * When true, the web view's touch listener consumes every event, so neither the page nor the
     * gesture detector sees touches.
     */
    public boolean ignoreScroll       = false;
    /**
     * Set to false when a tel: link is opened during a call; other code reads it through
     * isPageChange().
     */
    private boolean isPageChange      = true;

    /**
     * Entering edit mode on touch down, then returning false, lets the edit field still receive
     * the event for cursor placement and the keyboard.
     */
    private View.OnTouchListener mEditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                setDisplayMode(MODE_EDIT, TAG + ".onTouch()");
            }
            return false;
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.d(TAG, "onEditorAction");
            // Masking with IME_MASK_ACTION drops flag bits such as IME_FLAG_NO_EXTRACT_UI, so only
            // the action code is compared.
            int actionMask = actionId & EditorInfo.IME_MASK_ACTION;
            if (actionMask == EditorInfo.IME_ACTION_GO ||
                    actionMask == EditorInfo.IME_ACTION_SEARCH ||
                    actionMask == EditorInfo.IME_ACTION_DONE) {
                if (mTitleBar != null) {
                    String url = mTitleBar.getEditText();
                    if (url != null) {
                        loadUrl(url, TAG + ".onEditorAction");
                    }
                }
            }
            // Returning true for every action marks all editor actions as handled, including ones
            // that load nothing.
            return true;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "afterTextChanged()");
            if (s == null) {
                return;
            }

            // An empty address shows the bookmark panel and hides the bottom layout; any text
            // hides the bookmarks and shows the bottom layout again.
            if (TextUtils.isEmpty(s.toString()) == true){
                mBookmark.show("afterTextChanged()");
                if (mBottomLayout != null){
                   mBottomLayout.setVisibility(View.GONE);
                }
            } else {
                mBookmark.hide("afterTextChanged()");
                if (mBottomLayout != null){
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished() url: " + url);
            // about:blank, which destroy() loads while tearing down, is skipped so it never
            // touches the progress bar or the buttons.
            if (url.equalsIgnoreCase("about:blank") == false)
            {
                if (mTitleBar != null) {
                    mTitleBar.finishProgress();
                }
                if (mBottomLayout != null){
                    mBottomLayout.setVisibility(View.VISIBLE);
                }

                updateUI();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted() - url: " + url);
            if (url.equalsIgnoreCase("about:blank") == false)
            {
                if (mTitleBar != null) {
                    // A null favicon is passed on as null; otherwise the bitmap is converted to
                    // bytes for the title bar.
                    mTitleBar.setCurrentPage(view.getTitle(), url, (favicon != null) ? MediaUtil.bitmap2ByteArray(favicon) : null);
                    mTitleBar.startProgress();
                }
                if (mObserver != null) {
                    mObserver.onPageChange(view.getTitle(), url);
                }

                updateUI();
                // Moves focus to the browser container once navigation starts.
                requestFocus(TAG + ".onPageStarted");
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "kth onReceivedError() errorCode : " + errorCode + " , description : " + description + " , failingUrl : " + failingUrl);
            if (mTitleBar != null) {
                // Progress is finished and the back/forward buttons refreshed on error too, so the
                // bar does not keep showing a load that will not complete.
                mTitleBar.finishProgress();
            }
            updateUI();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Log.d(TAG, "onReceivedSslError() - view: " + view + " , handler : " + handler + " , error : " + error);

            PopupManager.getInstance(mContext).showWebviewSSLErrorPopup(mActivity, new CommonPopup.IPopupMsgListener() {
                @Override
                public void onNagativeClick() {
                    handler.proceed();
                }

                @Override
                public void onPositiveClick() {
                    handler.cancel();
                    mActivity.finish();
                }
            });
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            Log.d(TAG, "onScaleChanged() - oldScale: " + oldScale + ", newScale: " + newScale);
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading() url : " + url);
            if (url.equalsIgnoreCase("about:blank") == false)
            {
                String scheme = parseScheme(url);
                if (TextUtils.isEmpty(scheme) == false) {
                    if (isCustomScheme(scheme) == true) {
                        handleCustomScheme(view, url);
                        return true;
                    }
                }
            }

            Log.d(TAG, "shouldOverrideUrlLoading() - url: " + url);
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d(TAG, "onReceivedTitle() - url: " + view.getUrl() + ", title : " + title);
            if (mTitleBar != null) {
                // A title for a URL that differs from the one the title bar holds, such as after a
                // redirect, is reported to the observer as a page change with a null title.
                if(mObserver != null && !mTitleBar.getCurrentURL().equals(view.getUrl()))
                    mObserver.onPageChange(null, view.getUrl());

                mTitleBar.setCurrentPage(title, view.getUrl(), mTitleBar.getCurrentFavicon());
                // A title can arrive before loading completes, so the progress bar is restarted
                // while progress is below 100.
                if (view.getProgress() < 100) {
                    mTitleBar.startProgress();
                }
            }

            requestFocus(TAG + ".onReceivedTitle");
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mTitleBar != null) {
                mTitleBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.d(TAG, "onCreateWindow: " + view.getUrl());
            // The transport is given this same WebView, so content meant for a new window loads
            // here rather than in a separate view.
            if (resultMsg != null) {
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(view);
                resultMsg.sendToTarget();
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Log.d(TAG, "onGeolocationPermissionsShowPrompt");
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            Log.d(TAG , "getVisitedHistory");
            super.getVisitedHistory(callback);
        }

        @Override
        public void onCloseWindow(WebView window) {
            Log.d(TAG, "onCloseWindow");
            // Closing a window steps back in history, which pairs with onCreateWindow reusing this
            // view for the new window.
            window.goBack();
            super.onCloseWindow(window);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            Log.d(TAG, "onReceivedIcon() - url: " + view.getUrl() + ", title: " + view.getTitle() + ", icon=" + icon);
            // mTitleBar is dereferenced without a check here, so setTitleBar must have been called
            // before an icon can arrive.
            mTitleBar.setCurrentPage(view.getTitle(), view.getUrl(), (icon != null) ? MediaUtil.bitmap2ByteArray(icon) : null);
            super.onReceivedIcon(view, icon);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Log.d(TAG, "getDefaultVideoPoster");
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            Log.d(TAG, "getVideoLoadingProgressView");
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onHideCustomView() {
            Log.d(TAG, "onHideCustomView");
            super.onHideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, "onConsoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d(TAG, "onShowCustomView");
            super.onShowCustomView(view, callback);
        }
    };

    /**
     * The WebView subclass reports touch gestures and scroll movement to mObserver and exposes
     * scroll-range helpers used for replaying actions.
     */
    public class XWebView extends WebView {
        private boolean ignore    = false;
        private int lastLeft      = 0;
        private int lastTop       = 0;

        public float mOldY      = 0;
        public float mNewY      = 0;

        /**
         * Pixel thresholds for a horizontal swipe. For example, a fling from (400,300) to
         * (200,350) moves 200 across, which is more than 150, and drifts 50 vertically, which is
         * within 150, so onSwipe is called.
         */
        private static final int SWIPE_MIN_DISTANCE = 150;
        private static final int SWIPE_MAX_OFF_PATH = 150;

        /**
         * Reads the outer mContext, so the outer constructor must set mContext before it builds an
         * XWebView; field initializers run right after the super call.
         */
        private GestureDetector mGestureDetector = new GestureDetector(WSBrowserArea.this.mContext, new WebGestureListener());

        public class WebGestureListener extends GestureDetector.SimpleOnGestureListener {
            private WebGestureListener() {
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent ev) {
                try {
                    if (mObserver != null) {
                        mObserver.onClick(ev);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onSingleTapUp(ev);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                try
                {
                    Log.v(TAG, "kth WebGestureListener onFling() swiped?? - e1.X=" + e1.getX() + ", e2.X=" + e2.getX() + ", velocityX=" + velocityX);
                    Log.e(TAG, "kth WebGestureListener onFling() swiped?? - e1.Y=" + e1.getY() + ", e2.Y=" + e2.getY() + ", velocityY=" + velocityY);
                    // Either horizontal direction counts as a swipe, as long as the vertical drift
                    // stays within SWIPE_MAX_OFF_PATH.
                    if (Math.abs(e1.getY() - e2.getY()) <= SWIPE_MAX_OFF_PATH &&
                            ((e1.getX() - e2.getX()  > SWIPE_MIN_DISTANCE) || (e2.getX()  - e1.getX() > SWIPE_MIN_DISTANCE))) {
                        Log.e(TAG, "kth WebGestureListener onFling() true");
                        if (mObserver != null) {
                            mObserver.onSwipe(e1, e2, velocityX, velocityY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

        public XWebView() {
            super(WSBrowserArea.this.mContext);
            initialize();
        }

        @SuppressWarnings("deprecation")
        public void initialize() {
            setDrawingCacheBackgroundColor(0x00000000);
            setFocusableInTouchMode(true);
            setFocusable(true);
            setAnimationCacheEnabled(false);
            setDrawingCacheEnabled(true);

            setBackgroundColor(WSBrowserArea.this.mContext.getResources().getColor(android.R.color.white));
            setWillNotCacheDrawing(false);
            setAlwaysDrawnWithCacheEnabled(true);
            setScrollbarFadingEnabled(true);
            setSaveEnabled(true);
            setVerticalScrollBarEnabled(true);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);

            // JavaScript may open windows, and those requests go through onCreateWindow. Pinch
            // zoom is on with the on-screen controls hidden, and the wide viewport with overview
            // mode first shows pages zoomed out to the screen width.
            WebSettings webSettings = this.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setAllowContentAccess(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            webSettings.setRenderPriority(WebSettings.RenderPriority.LOW);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            Log.v(TAG, "onScrollChanged() - left: " + l + ", top: " + t + ", oldleft: " + oldl + ", oldtop: " + oldt);

            if (mObserver != null) {
                mObserver.onScroll(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);

            lastLeft = l;
            lastTop = t;

            // onScrollFinished fires when a step moves less than 2 px, when the top offset reaches
            // the measured height, or when it is back at 0. For example, t=500 with oldt=499
            // fires, while t=500 with oldt=480 does not.
            if (((Math.abs(t - oldt) < 2) || (t >= getMeasuredHeight()) || (t == 0)) && (mObserver != null))  {
                mObserver.onScrollFinished(t, oldt);
            }
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The gesture detector sees every event first and its result is ignored, so the
            // WebView's own scrolling and link handling still run.
            mGestureDetector.onTouchEvent(event);

            mNewY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // mOldY holds the Y position of the last touch down and is reset to 0 on touch
                    // up, while mNewY always holds the latest Y position; both are public for
                    // outside readers.
                    mOldY = mNewY;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mOldY = 0;
                    break;
                }
            }

            return super.onTouchEvent(event);
        }

        public boolean getIgnore() {
            return ignore;
        }

        public int getVerticalScrollOffset() {
            return computeVerticalScrollOffset();
        }

        public int getXLimit() {
            return computeHorizontalScrollRange();
        }

        public int getXScrollLimit() {
            // The maximum horizontal scroll offset is the content range minus the view width. For
            // example, a range of 2000 with a width of 720 gives 1280.
            return (computeHorizontalScrollRange() - getWidth());
        }

        public int getYLimit() {
            return computeVerticalScrollRange();
        }

        public int getYScrollLimit() {
            return (computeVerticalScrollRange() - getHeight());
        }

        public void setIgnore(boolean ignore) {
            this.ignore = ignore;
        }

        /**
         * Stops loading, clears history and hides the view, but does not destroy the WebView.
         */
        public void terminate() {
            stopLoading();
            clearHistory();
            setVisibility(View.GONE);
            removeAllViews();
            destroyDrawingCache();
        }
    }

    /**
     * Callbacks from the WebView clients and XWebView. onOrientationChanged receives 1 for
     * portrait and 0 for landscape, as mapped in onConfigurationChanged.
     */
    public interface PageObserver {
        void onPageChange(String title, String url);
        void onScroll(int x, int y, int oldx, int oldy);
        void onScrollFinished(int scrollY, int oldScrollY);
        void onSwipe(MotionEvent e1, MotionEvent e2, double velocityX, double velocityY);
        void onClick(MotionEvent ev);
        void onOrientationChanged(int orientation);
    }
    
    /**
     * Container that receives the web view in the constructor; requestFocus targets it.
     */
    public ViewGroup ll_web_browser_area;
    
    @SuppressWarnings("deprecation")
    public WSBrowserArea(WSViewActivity activity, View owner) {
    	mActivity          = activity;
        mContext           = activity;
        // mContext is assigned before the XWebView is created because the XWebView constructor and
        // its gesture detector read it.
        mXWebView          = new XWebView();

        mXWebView.setWebChromeClient(mWebChromeClient);
        mXWebView.setWebViewClient(mWebViewClient);
        
        // A touch listener returning true stops the event before onTouchEvent runs, so while
        // ignoreScroll is set the page gets no scrolling, taps or swipes.
        mXWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(ignoreScroll) {
                    return true;
                }
                return false;
            }
        });

        // WSTouchUtil drives the same web view when doPageAction replays scroll, click, zoom and
        // swipe actions.
        mTouchUtil         = new WSTouchUtil(activity, mXWebView);

        ll_web_browser_area = (ViewGroup)owner.findViewById(R.id.ll_web_browser_area);
        ll_web_browser_area.addView(mXWebView);
    }

    public boolean canGoBack() {
        return mXWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mXWebView.canGoForward();
    }

    public void clearHistory() {
        mXWebView.clearHistory();
    }

    /**
     * The view is removed from its container, its history and cache are cleared, about:blank is
     * loaded, and then it is destroyed. Afterwards mXWebView is null, and only destroy, setScrollX
     * and setScrollY check for that, so no other method may be called.
     */
    public void destroy() {
        Log.d(TAG, "destroy()");

        ll_web_browser_area.removeAllViews();

        if (mXWebView != null) {
            mXWebView.removeAllViews();
            mXWebView.clearHistory();
            mXWebView.clearCache(true);
            mXWebView.loadUrl("about:blank");
            mXWebView.destroy();

            mXWebView = null;
        }
    }

    /**
     * Actions are chosen by their type string, and unknown types do nothing. A null type throws
     * NullPointerException from the string switch.
     */
    public void doPageAction(JSWSData action) {
        Log.d(TAG, "doPageAction() - action: " + action);
        String type = action.getType();
        switch(type)
        {
            case "scroll" :
                mTouchUtil.scrollTo(action.getScroll(), 1);
                break;
            case "click" :
                mTouchUtil.singleClickTo(action.getClick(), 1);
                break;
            case "zoom" :
                mTouchUtil.zoomTo(action.getZoom());
                break;
            case "page" :
                loadUrl(action.getPage().getUrl(), "doPageAction");
                break;
            case "swipe" :
                mTouchUtil.swipeTo(false, action.getSwipe(), 1);
                break;
            case "orientation" :
                // The action's orientation value is passed straight to setRequestedOrientation.
                mActivity.setRequestedOrientation(action.getOrientation());
                break;
        }
    }

	public int getDisplayMode() {
        return mDisplayMode;
    }

    public Bitmap getFavicon() {
        return mXWebView.getFavicon();
    }

    public int getScrollX() {
        return mXWebView.getScrollX();
    }

    public int getScrollY() {
        return mXWebView.getScrollY();
    }

    public String getTitle() {
        return mXWebView.getTitle();
    }

    public WSTouchUtil getTouchUtil() {
        return mTouchUtil;
    }

    public String getUrl() {
        return mXWebView.getUrl();
    }

    public XWebView getXWebView() {
        return mXWebView;
    }

    /**
     * Always leaves edit mode and hides the keyboard, even when there is no history. Returns true
     * only when a back navigation was started.
     */
    public boolean goBack() {
        setDisplayMode(MODE_TEXT, TAG + ".goBack()");
        if(mTitleBar != null) {
            mTitleBar.hideSoftInput();
        }
        if (mXWebView.canGoBack() == true){
            mXWebView.goBack();
            return true;
        }
        else{
            Log.d(TAG, "kth goBack() Can't goBack");
            return false;
        }
    }

    public boolean goForward() {
        setDisplayMode(MODE_TEXT, TAG + ".goForward()");
        if(mTitleBar != null) {
            mTitleBar.hideSoftInput();
        }
        if (mXWebView.canGoForward() == true) {
            mXWebView.goForward();
            return true;
        }
        else
        {
            Log.d(TAG, "kth goBack() Can't goFoward");
            return false;
        }
    }

	/**
	 * The address prefix is tested in order: market, tel during a call (toast, isPageChange
	 * cleared, history back), other tel, mailto, intent, and anything else as ACTION_VIEW. Any
	 * exception, including a missing handler activity outside the intent branch, is caught and
	 * only printed.
	 */
	public void handleCustomScheme(WebView view, String address) 
	{
		Log.d(TAG, "handleCustomScheme() - address: " + address);
		try 
		{
			Intent intent;
			if (address.startsWith("market://"))
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
				mContext.startActivity(intent);
			} 
			else if (address.startsWith("tel:")) 
			{
				if(OEMCallManager.isInCall(mContext)) {
					PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.webshare_error_calling));
					isPageChange = false;
					goBack();
				}
				else {				
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(address)));
				}
			} 
			else if (address.startsWith("tel.")) 
			{
				mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(address)));
			} 
			else if (address.startsWith("mailto:")) 
			{
                MailTo mailTo     = MailTo.parse(address);                
                Intent emailIntent = packEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                mContext.startActivity(emailIntent);
                // The mailto link is not a page, so the current page is reloaded after the mail
                // app is started.
                view.reload();
			} 
			else if (address.startsWith("intent://")) 
			{
				// Parsing the intent URI, then adding the browsable category and clearing the
				// component and selector, means only activities that accept browsable VIEW-style
				// launches can resolve it.
				intent = Intent.parseUri(address, Intent.URI_INTENT_SCHEME);      
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
                    IntentUtil.show(TAG, "handleCustomScheme", intent);
					mContext.startActivity(intent);
				}
				catch (ActivityNotFoundException e) 
				{
		            // When no activity handles the intent but it names a package, the store
		            // details page for that package is opened; otherwise the failure is ignored.
		            if (intent.getPackage() != null)
		            {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://details?id=" + intent.getPackage()));
						mContext.startActivity(i);
		            }
				}
			}
			else
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
				mContext.startActivity(intent);
			}
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	}

    public Intent packEmailIntent(String to, String subject, String content, String cc)
    {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { to });
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
        // The message/rfc822 type limits the matching activities to those that accept email
        // messages.
        emailIntent.setType("message/rfc822");
        return emailIntent;
    }

    public void hideSoftInput(String from) 
    {
        if(mTitleBar != null)
        {
            mTitleBar.clearFocus();
            mTitleBar.hideSoftInput();
        }
    }    
	
    /**
     * Matching is case-insensitive. For example, "HTTPS" returns false, and "market" or "tel"
     * returns true.
     */
    public boolean isCustomScheme(String scheme) 
	{
		Log.d(TAG, "kth isCustomScheme() scheme : " + scheme);

		for (String mKnowSche : KNOWN_SCHEME) 
		{
			if (scheme.equalsIgnoreCase(mKnowSche)) {
				return false;
			}
		}

		return true;
	}
    
    public boolean isPageChange() {
        return isPageChange;
    }

	public String parseScheme(String url) 
	{
		Log.d(TAG, "kth parseScheme() url : " + url);
		
		if (TextUtils.isEmpty(url)) {
			return DEFAULT_SCHEME;
		}

		Uri relUri = Uri.parse(url);			
		String scheme = relUri.getScheme();
		
		if (TextUtils.isEmpty(scheme)) 
		{
			return DEFAULT_SCHEME;
		}

		return scheme;
	}	

	public synchronized String loadUrl(String url, String from) {
		Log.d(TAG, "loadUrl() - f: " + from + ", url: " + url);
        try 
        {
            if (TextUtils.isEmpty(url) == false) 
            {
                String scheme = parseScheme(url);
                if (TextUtils.isEmpty(scheme) == false) 
                {
                	if (url.startsWith(scheme + ":") == false) {
                    	url = DEFAULT_SCHEME + SCHEME_DELIM + url;
                	}
                    
                    setDisplayMode(MODE_TEXT, TAG + ".loadUrl()");
                    if(mTitleBar != null)
                    {
                        // The title bar shows the URL as both title and address until
                        // onReceivedTitle supplies the real title.
                        mTitleBar.setCurrentPage(url, url, null);
                        mTitleBar.hideSoftInput();
                    }
                
                    // Stops any load in progress before starting the new one.
                    mXWebView.stopLoading();
                	mXWebView.loadUrl(url);
                	return url;
                }
                else
                {
                	throw new Exception("Invalid Scheme - " + url);
                }
            }
            else {
                throw new Exception("Invalid URL - " + url);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return url;
    }
	
    public void reload() 
    {
        setDisplayMode(MODE_TEXT, TAG + ".reload()");
        if(mTitleBar != null)
        {
            mTitleBar.hideSoftInput();
        }
    	mXWebView.reload();
    }

    /**
     * A visible bookmark panel is closed first and the back press consumed. Otherwise history is
     * stepped back, and false tells the caller that there was nothing to go back to.
     */
    public boolean onBackPressed() 
    {
        requestFocus("onBackPressed");
        if (mBookmark != null && mBookmark.isVisible() == true) 
        {
        	setDisplayMode(MODE_TEXT, TAG + ".onBackPressed()");
        	return true;
        }

        return goBack();
    }
    
    /**
     * Starts at -1 so the first configuration change always counts as new. Orientations other than
     * portrait or landscape are stored but not reported.
     */
    private int previousOrientation = -1;
    public void onConfigurationChanged(Configuration config) {
      
    	if(previousOrientation != config.orientation) {
    		previousOrientation = config.orientation;
    		if(mObserver != null) {
    			if(previousOrientation == Configuration.ORIENTATION_PORTRAIT) {
    				mObserver.onOrientationChanged(1);
    			}
    			else if(previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
    				mObserver.onOrientationChanged(0);
    			}
    		}
    	}
    }

    public void requestFocus(String from) {
        Log.d(TAG, "requestFocus() - f: " + from);
        if (ll_web_browser_area != null) {
        	ll_web_browser_area.requestFocus();
        }
    }

    public void setBookmark(WSBookmarkArea bookmark) 
    {
        mBookmark = bookmark;
    }

    public void setBottomLayout(View layout) 
    {
        mBottomLayout = layout;
    }
    
    /**
     * The title bar is updated before the field is stored. A value other than the two mode
     * constants is stored and passed to the title bar but leaves the bookmark panel unchanged.
     */
    public void setDisplayMode(int displayMode, String from) {
        Log.d(TAG, "setDisplayMode() - f: " + from + ", displayMode: " + displayMode);
        if(mTitleBar != null)
        {
            mTitleBar.setDisplayMode(displayMode);
        }
        mDisplayMode = displayMode;

        switch (displayMode)
        {
            case MODE_EDIT :
            {
                if(mBookmark != null) {
                    mBookmark.show("MODE_EDIT");
                }
                if(mTitleBar != null)
                {
                    mTitleBar.requestFocus(TAG + ".setDisplayMode()");
                }
                break;
            }
            case MODE_TEXT :
            {               
                if(mBookmark != null) {
                    mBookmark.hide("MODE_TEXT");
                }
                break;
            }
        }       
    }

    @SuppressLint("NewApi")
    public void setScrollX(int x) {
        if (mXWebView != null) {
            mXWebView.setScrollX(x);
        }
    }
    
    @SuppressLint("NewApi")
    public void setScrollY(int y) {
        if (mXWebView != null) {
            mXWebView.setScrollY(y);
        }
    }

    public void setPageObserver(PageObserver observer) {
        mObserver = observer;
    }

    public void setIgnoreScroll(boolean on) {
    	ignoreScroll = on;
    }
    
    /**
     * Wires the edit-mode touch listener, the editor-action listener that loads typed addresses,
     * and the text watcher that toggles bookmarks. setBookmark must also have been called before
     * text changes, since the watcher uses mBookmark without a check.
     */
    @SuppressWarnings("deprecation")
    public void setTitleBar(WSTitleBarArea title) 
    {
        mTitleBar = title;

        if (mTitleBar != null) {
            mTitleBar.setOnTouchListener(mEditTouchListener);
            mTitleBar.setOnEditorActionListener(mEditorActionListener);
            mTitleBar.addTextChangedListener(mTextWatcher);            
        }        
    }

    public void setPageChange(boolean isPageChange) {
        this.isPageChange = isPageChange;
    }

    /**
     * Copies canGoBack and canGoForward into the title bar buttons. It runs on page start, page
     * finish and load errors, so the buttons follow the history after each navigation.
     */
    public void updateUI() {
        if (mTitleBar != null) {
        	if (mXWebView.canGoBack() == true) {
                mTitleBar.setGoBackEnabled(true);
            } else {
                mTitleBar.setGoBackEnabled(false);
            }
        	if (mXWebView.canGoForward() == true) {
                mTitleBar.setGoNextEnabled(true);
            } else {
                mTitleBar.setGoNextEnabled(false);
            }
        }
    }
}
