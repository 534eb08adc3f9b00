/*
 * Runs a web-sharing screen. It builds a browser with a title bar and a bookmark list, then links
 * browsing to a shared session. When the user owns a session that has started, page changes, taps,
 * swipes, orientation changes, canvas toggles and scroll positions are sent as type 23 status
 * messages through SCFManager. A viewer loads the shared URL on creation, and incoming type 23
 * messages for the same session id are replayed into the browser. Scroll updates go through a
 * single-slot queue that a background ScrollWatcher thread drains. That thread stops itself once
 * it has been idle for about ten seconds.
 */
package com.ti2.zzaltok.ui.mss.web;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.mss.base.BaseMSSActivity;
import com.ti2.zzaltok.ui.popup.ShareRequestPopup;

import java.util.ArrayList;
import java.util.List;

public class WSViewActivity extends BaseMSSActivity implements View.OnClickListener {
    public static final String TAG = WSViewActivity.class.getSimpleName();

    //////////////////////////////////////////////////
    // Variables..
    private WSBrowserArea mBrowser = null;
    private WSBookmarkArea mBookmark = null;
    private WSTitleBarArea mTitleBar = null;
    private WSBrowserArea.XWebView mXWebView = null;

    private View ll_root = null;
    private View ll_web_titlebar_root = null;

    private View ll_content_area = null;

    private View ll_web_share_start = null;
    private View ll_web_share_stop = null;

    //////////////////////////////////////////////////
    // Life cycle..
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class closes the screen when the share info or room helper is missing.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.webshare_activity);

        // Locked to portrait, so layout-driven orientation changes come only from the browser's
        // own reporting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initLayout();

        // Only a viewer with a non-empty share URL loads a page here; the owner starts on an empty
        // browser and shares whatever page is current later.
        if (!mMssInfo.isOwner() && !TextUtils.isEmpty(mMssInfo.getShareUrl())) {
            mBrowser.loadUrl(mMssInfo.getShareUrl(), "onCreate");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the scroll thread so no scroll message is sent after the screen is destroyed.
        stopScrollWatcher();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");

        // The browser adjusts to the new configuration before the base class handles it.
        mBrowser.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMssEvent(ChatDataObject o) {
        Log.d(TAG, "onMssEvent() - o: " + o.toDebug(mContext));

        // Events from other sessions and events without web-share data are dropped before the mime
        // type is checked.
        if (mMssInfo.getSid() != o.getSid())
            return;

        if (o.getWebShareData() == null)
            return;

        // 23: web share status message
        switch (o.getMimeType()) {
            case 23:
                mBrowser.doPageAction(o.getWebShareData());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the browser history. Only when no history is left does it leave:
        // directly if no share has started (mss number null), otherwise through a confirmation
        // popup.
        if (mBrowser.canGoBack()) {
            mBrowser.goBack();
            return;
        }

        if (mMssInfo.getMssNo() == null)
            exit(true, "onBackPressed");
        else
            showExitConfirmPopup(mXWebView, this, false);
    }

    //////////////////////////////////////////////////
    // UI event handlers..
    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view);

        int viewId = view.getId();

        switch (viewId) {
            case R.id.ll_web_share_start:
                Log.d(TAG, "ll_web_share_start - url: " + mXWebView.getUrl());

                // Start only works before a share exists; once an mss number is assigned, extra
                // taps do nothing.
                if (mMssInfo.getMssNo() == null)
                    procWebShareStart();
                break;

            case R.id.ll_web_share_stop:
                if (mMssInfo.getMssNo() == null)
                    exit(true, "ll_web_share_stop");
                else
                    showExitConfirmPopup(mXWebView, this, false);
                break;

            case R.id.iv_web_goback:
            case R.id.ll_web_goback:
                mBrowser.goBack();
                break;

            case R.id.iv_web_gonext:
            case R.id.ll_web_gonext:
                mBrowser.goForward();
                break;

            case R.id.ll_web_canvas_control: {
                // Each tap flips the state and sends the new value, but checkAndSendWSData drops
                // it unless this user owns a started share.
                canvasOn ^= true;

                JSWSData data = new JSWSData("canvas");
                data.setCanvasOnOff(canvasOn);
                checkAndSendWSData(data);
                break;
            }

            case R.id.ll_web_reload:
                mBrowser.reload();
                break;
        }
    }

    //////////////////////////////////////////////////
    // Methods..
    private void initLayout() {
        ll_root = findViewById(R.id.ll_root);

        ll_web_titlebar_root = findViewById(R.id.ll_web_titlebar_root);
        ll_content_area = findViewById(R.id.ll_content_area);

        ll_web_share_start = findViewById(R.id.ll_web_share_start);
        ll_web_share_stop = findViewById(R.id.ll_web_share_stop);

        Utils.setOnClickListener(ll_web_share_start, this);
        // Start stays hidden until the first page change, when onPageChange shows it and hides
        // stop for an unstarted share.
        Utils.setVisibility(ll_web_share_start, View.GONE);

        Utils.setOnClickListener(ll_web_share_stop, this);
        Utils.setVisibility(ll_web_share_stop, View.VISIBLE);

        //----------------------------------------------- title bar.
        mTitleBar = new WSTitleBarArea(this, findViewById(R.id.ll_content_area));
        mTitleBar.setOnClickListener(this);

        mBookmark = new WSBookmarkArea(this, findViewById(R.id.ll_content_area));
        mBookmark.setListener(mBookmarkListener);
        // Bookmarks are fetched right away but the list starts hidden.
        mBookmark.fetchBookmark();
        mBookmark.hide("onCreate");

        mBrowser = new WSBrowserArea(this, findViewById(R.id.ll_content_area));
        mBrowser.setTitleBar(mTitleBar);
        mBrowser.setBookmark(mBookmark);
        // Edit mode is the owner-side browsing mode chosen at setup.
        mBrowser.setDisplayMode(WSBrowserArea.MODE_EDIT, TAG + ".onCreate()");
        mBrowser.setPageObserver(mPageObserver);

        // The web view is cached because share start and scroll reporting read its URL and scroll
        // values directly.
        mXWebView = mBrowser.getXWebView();
    }

    private void procWebShareStart() {
        // A non-virtual room starts sharing at once. A virtual room is first updated and started
        // by the helper, and its session id is copied into mMssInfo before sharing. A null room
        // ends the attempt without feedback.
        if (!mHelper.isVirtual()) {
            _procWebShareStart();
            return;
        }

        mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject room) {
                if (room == null) {
                    return;
                }

                mMssInfo.setSid(room.getSid());

                _procWebShareStart();
            }
        }, "procWebShareStart");
    }

    private void _procWebShareStart() {
        // Posted to the UI thread so the views and the web view are touched there, whichever
        // thread calls this, including the room-manager callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page on screen when start is pressed becomes the share URL that viewers load
                // in their onCreate.
                mMssInfo.setShareUrl(mXWebView.getUrl());

                handleMssRequest(null, mMssRequestListener);

                // After history is cleared, back on the shared page has nothing to go back to, so
                // it leads to the exit path instead of earlier pages.
                mBrowser.clearHistory();
                mBrowser.updateUI();

                Utils.setVisibility(ll_web_share_start, View.GONE);
                Utils.setVisibility(ll_web_share_stop, View.VISIBLE);
            }
        });
    }

    private void checkAndSendWSData(JSWSData data) {
        Log.d(TAG, "checkAndSendWSData() - data: " + JSUtil.json2String(data));

        // Nothing is sent before the share has an mss number, and only the owner sends; viewers
        // just receive.
        if (mMssInfo.getMssNo() == null) {
            Log.i(TAG, "checkAndSendWSData() - not started!");
            return;
        }

        if (!mMssInfo.isOwner()) {
            Log.v(TAG, "checkAndSendWSData() - owner only!");
            return;
        }

        // Mime type 23 matches the type that onMssEvent acts on at the receiving end.
        SCFManager.getInstance(mContext).sendStatusMessage(true, 23, mMssInfo.getSid(), null, data, null);
    }

    //----------------------------------------------------------------------------------------- Bookmark listener..
    private WSBookmarkArea.Listener mBookmarkListener = new WSBookmarkArea.Listener() {
        @Override
        public void onClick(String url) {
            Log.e(TAG, "mBookmarkListener.onClick() url: " + url);

            if (!TextUtils.isEmpty(url)) mBrowser.loadUrl(url, "mBookmarkListener.onClick()");
        }
    };

    //----------------------------------------------------------------------------------------- Page listener..
    private WSBrowserArea.PageObserver mPageObserver = new WSBrowserArea.PageObserver() {
        @Override
        public void onPageChange(String title, String url) {
            Log.d(TAG, "onPageChange() - title: " + title + ", url: " + url);

            JSWSData data = new JSWSData("page");
            data.setPage(title, url);
            checkAndSendWSData(data);

            // The first page change while not sharing swaps the buttons so the user can start; the
            // visibility check avoids doing it again.
            if (mMssInfo.getMssNo() == null && ll_web_share_start.getVisibility() != View.VISIBLE) {
                Utils.setVisibility(ll_web_share_start, View.VISIBLE);
                Utils.setVisibility(ll_web_share_stop, View.GONE);
            }
        }

        @Override
        public void onClick(MotionEvent ev) {
            Log.d(TAG, "onClick() - ev: " + ev);

            JSWSData data = new JSWSData("click");
            // Raw touch coordinates go through the browser's touch util with index 0 before they
            // are sent.
            data.createCoordSet(mBrowser.getTouchUtil(), 0, (int) ev.getX(), (int) ev.getY());
            checkAndSendWSData(data);
        }

        @Override
        public void onSwipe(MotionEvent down, MotionEvent up, double velocityX, double velocityY) {
            Log.d(TAG, "onSwipe() - from: " + down + ", to: " + up + ", velocityX: " + velocityX + ", velocityY: " + velocityY);

            JSWSData data = new JSWSData("swipe");
            // Start and end points of the swipe are each turned into a coordinate set the same way
            // as a click, then bundled with both velocities.
            data.setSwipe(data.createCoordSet(mBrowser.getTouchUtil(), 0, (int) down.getX(), (int) down.getY()),
                    data.createCoordSet(mBrowser.getTouchUtil(), 0, (int) up.getX(), (int) up.getY()),
                    velocityX, velocityY);
            checkAndSendWSData(data);
        }

        @SuppressLint("NewApi")
        @Override
        public void onScroll(int left, int top, int oldLeft, int oldTop) {
            Log.d(TAG, "onScroll: left: " + left + ", top: " + top + ", oldleft: " + oldLeft + ", oldtop: " + oldTop);

            // The web view's current scroll values and limits are used rather than the callback
            // arguments, and the request is queued instead of sent at once.
            putScrollRequest(mXWebView.getScrollX(), mXWebView.getScrollY(), mXWebView.getXLimit(), mXWebView.getYLimit());
        }

        @Override
        public void onScrollFinished(int x, int y) {
        }

        @Override
        public void onOrientationChanged(int orientation) {
            JSWSData data = new JSWSData("orientation");
            data.setOrientation(orientation);
            checkAndSendWSData(data);
        }
    };

    //----------------------------------------------------------------------------------------- Canvas Drawing.
    private boolean canvasOn = false;

    //----------------------------------------------------------------------------------------- MSS request listener.
    private MssRequestListener mMssRequestListener = new MssRequestListener() {
        @Override
        public void onResponse(boolean accepted) {
            // The popup appears only if the request was accepted; cancelling it closes the screen.
            // A rejected request changes nothing.
            if (accepted) {
                showRequestPopup(new ShareRequestPopup.Listener() {
                    @Override
                    public void onCancel() {
                        exit(true, "onCancel");
                    }
                });
            }
        }
    };

    //----------------------------------------------------------------------------------------- Scroll controlling
    private ScrollWatcher mScrollWatcher = null;
    /**
     * Holds at most one pending scroll request. It is also the lock and wait/notify monitor shared
     * with ScrollWatcher.
     */
    private List<JSWSData> mScrollList = new ArrayList<JSWSData>();

    public void putScrollRequest(int left, int top, int xLimit, int yLimit) {
        synchronized (mScrollList) {
            // The thread is created lazily and created again after a previous one has stopped
            // itself and cleared this field.
            if (mScrollWatcher == null) {
                mScrollWatcher = new ScrollWatcher();
                mScrollWatcher.start();
            }

            // Clearing before adding keeps only the newest position. For example, five scrolls
            // between two wakes of the watcher send just the fifth.
            mScrollList.clear();
            JSWSData data = new JSWSData("scroll");
            data.setScroll(data.createCoordSet(0, left, top, xLimit, yLimit));
            mScrollList.add(data);
            // Wakes the watcher if it is waiting on the list, so the update goes out without
            // waiting for the one-second timeout.
            mScrollList.notify();
        }
    }

    public void stopScrollWatcher() {
        synchronized (mScrollList) {
            if (mScrollWatcher != null) {
                // Clearing the field under the lock lets the next putScrollRequest start a new
                // thread.
                mScrollWatcher.terminate();
                mScrollWatcher = null;
            }
        }
    }

    public JSWSData nextScrollRequest() {
        synchronized (mScrollList) {
            // Takes the pending request and empties the slot so the same position is not sent
            // twice.
            if (mScrollList.size() > 0) {
                JSWSData data = mScrollList.get(0);
                mScrollList.clear();
                return data;
            }

            return null;
        }
    }

    public class ScrollWatcher extends Thread {
        private boolean running = false;

        /**
         * Starts at creation time, so the ten-second idle limit counts from when the thread starts
         * until the first send.
         */
        private long requested = System.currentTimeMillis();

        @Override
        public synchronized void start() {
            running = true;
            super.start();
        }

        public synchronized void terminate() {
            running = false;
            interrupt();
        }

        @Override
        public void run() {
            Log.d(TAG, "ScrollWatcher Started");

            // A request queued before the thread ran is sent at once, without waiting first.
            JSWSData data = nextScrollRequest();
            if (data != null) {
                checkAndSendWSData(data);
            }

            while (running) {
                // Captured before the wait; after a send, requested is set to this pre-wait time.
                long now = System.currentTimeMillis();

                synchronized (mScrollList) {
                    try {
                        // Returns on notify, after one second, or on interrupt from terminate; the
                        // exception is swallowed and the running flag decides whether to loop.
                        mScrollList.wait(1000);
                    } catch (Exception e) {
                    }
                }

                data = nextScrollRequest();
                if (data != null) {
                    checkAndSendWSData(data);
                    requested = now;
                }

                // More than ten seconds with no send and an empty slot makes the thread stop
                // itself. stopScrollWatcher interrupts it and clears running, so the loop exits.
                // With a last send at t=0 and wakes every second, this happens on the first wake
                // after t=10s.
                if ((now - requested) > 10000) {
                    synchronized (mScrollList) {
                        if (mScrollList.isEmpty()) {
                            stopScrollWatcher();
                        }
                    }
                }

                // A short pause after each send spaces out consecutive scroll messages; pending
                // updates still collapse into the single slot meanwhile.
                if (data != null) {
                    Utils.sleepWhile(200);
                }
            }

            Log.d(TAG, "ScrollWatcher Stopped");
        }
    }
}
