/*
 * Shows a draggable overlay window above other apps that hosts the video surfaces of a cast call.
 * procBallControl is the entry point: it checks the overlay permission, then either removes the
 * window or attaches it through addToWindow and places the call's surfaces inside. onTouch feeds
 * every event to a GestureDetector, whose single tap opens the main activity, and tracks drags as
 * offsets from containerX/containerY. Those two fields change only in releaseBall, which snaps the
 * window to the nearer side edge, clamps it vertically and saves the position to PTTSettings,
 * which the constructor reads back. After destroy nulls the container, no view is attached again.
 */
package com.ti2.zzaltok.ui.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.VoipVideoView;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.BallInfo;

public class FloatingContainer implements View.OnTouchListener {
    public static final String TAG = FloatingContainer.class.getSimpleName();

    public static final int CHILD_TYPE_CAST = 0;

    private Context mContext;

    private WindowManager windowManager = null;
    private FrameLayout container;

    /**
     * Settled window position in pixels, measured from the top-left corner; drags are computed
     * relative to it.
     */
    private int containerX = 0;
    private int containerY = 0;
    private int containerHeight = 0;
    private int containerWidth = 0;
    private boolean mIsMoved = false;

    private int screenHeight;
    private int screenWidth;
    /**
     * Raw touch position at ACTION_DOWN; moveX/moveY hold where the window is being dragged and
     * changeX/changeY the finger offset.
     */
    private int startX;
    private int startY;
    private int moveX;
    private int moveY;
    private int changeX;
    private int changeY;

    private GestureDetector mOnClickGestureDetector;

    public static Context getContext(FloatingContainer floatingContainer) {
        return floatingContainer.mContext;
    }

    public class ClickListener extends GestureDetector.SimpleOnGestureListener {
        private ClickListener() {}

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Exceptions are caught so a failing toast or activity launch does not escape the
            // touch dispatch.
            try {
                PopupManager.getInstance(getContext(FloatingContainer.this)).showToast("SingleTap");
                PTTIntent.startMainActivity(getContext(FloatingContainer.this), null, null, false, "onSingleTapConfirmed");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onSingleTapUp(event);
        }
    }

    public FloatingContainer(Context context) {
        mContext = context;
        mOnClickGestureDetector = new GestureDetector(mContext, new ClickListener());

        screenHeight = DisplayUtil.getScreenHeight(mContext);
        screenWidth = DisplayUtil.getScreenWidth(mContext);

        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Object service = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflater = (LayoutInflater) service;
        container = (FrameLayout) inflater.inflate(R.layout.common_floating_layout, null);
        container.setOnTouchListener(this);

        containerX = PTTSettings.getInstance(mContext).getFloatingContainerLocationX();
        containerY = PTTSettings.getInstance(mContext).getFloatingContainerLocationY();
    }

    /**
     * Callers pass sizes in dip; with a density of 2.0, a width of 120 becomes 240 px.
     */
    private synchronized void addToWindow(final int w, final int h) {
        if (container == null) {
            Log.e(TAG, "init() - Ball is null!");
            return;
        }

        // A window that is already attached is detached and emptied first, so repeated calls start
        // from a bare container.
        if (container.getParent() != null) {
            Log.e(TAG, "init() - Ball has parent already!");
            windowManager.removeView(container);
        }

        if (container.getChildCount() != 0) {
            Log.e(TAG, "init() - Ball has child already!");
            container.removeAllViews();
        }

        Log.d(TAG, "start() - width: " + w + ", height: " + h);
        containerWidth = DisplayUtil.convertDipToPixel(mContext, w);
        containerHeight = DisplayUtil.convertDipToPixel(mContext, h);

        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        // From Android O, overlay windows drawn over other apps must use TYPE_APPLICATION_OVERLAY
        // instead of TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                containerWidth, containerHeight,
                windowType,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, p.x and p.y are offsets from the screen's top-left corner, the
        // same frame as the raw touch coordinates.
        p.gravity = Gravity.LEFT | Gravity.TOP;
        p.x = containerX;
        p.y = containerY;

        windowManager.addView(container, p);
    }

    private void moveBall(int x, int y) {
        Log.d(TAG, "moveBall() - x: " + x + ", y: " + y);
        mIsMoved = true;

        // Reuses the params given at addView, so the container must be attached when this runs.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.x = x;
        p.y = y;
        windowManager.updateViewLayout(container, p);
    }

    private void pressBall() {
        Log.i(TAG, "pressBall()");
    }

    private void releaseBall(int nextX, int nextY) {
        int bs = DisplayUtil.getStatusBarHeight(mContext);
        int bn = DisplayUtil.getNavigationBarHeight(mContext);
        Log.d(TAG, "releaseBall() - lastX: " + nextX + ", lastY: " + nextY +
                ", screenWidth: " + screenWidth + ", screenHeight: " + screenHeight +
                ", containerWidth: " + containerWidth + ", containerHeight: " + containerHeight +
                ", statusBarHeight: " + bs +
                ", navigationBarHeight: " + bn);

        mIsMoved = false;
        int tempX = 0;
        // Snaps to whichever side edge is nearer to the window's centre: with screenWidth 1080 and
        // containerWidth 240, nextX 400 gives 520 < 540 and goes to 0, while nextX 430 gives 550
        // and goes to 840.
        if (nextX + containerWidth / 2 >= screenWidth / 2) {
            tempX = screenWidth - containerWidth;
        }
        int tempY = nextY;
        int tempHeight = containerHeight;
        // Keeps the top edge below the status bar and the bottom edge on screen: with screenHeight
        // 1920 and containerHeight 300, nextY 1800 becomes 1620. The navigation bar height is only
        // logged.
        if (tempY < bs) {
            tempY = bs;
        } else if (tempY > (screenHeight - tempHeight)) {
            tempY = (screenHeight - tempHeight);
        }

        moveBall(tempX, tempY);
        containerX = tempX;
        containerY = tempY;
        // Saved so that the next FloatingContainer opens at the same spot.
        PTTSettings.getInstance(mContext).setFloatingContainerLocationX(containerX);
        PTTSettings.getInstance(mContext).setFloatingContainerLocationY(containerY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event before the drag logic, and returning true consumes the
        // whole gesture so the moves and the up event keep arriving.
        mOnClickGestureDetector.onTouchEvent(event);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressBall();
                startX = x;
                startY = y;
                changeX = 0;
                changeY = 0;
                // Seeding with the current position means a tap without movement releases in
                // place, though it is still snapped and clamped.
                moveX = containerX;
                moveY = containerY;
                break;
            case MotionEvent.ACTION_UP:
                releaseBall(moveX, moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                changeX = x - startX;
                changeY = y - startY;
                // The offset is added to containerX/Y, which stay fixed during the drag: starting
                // at (100,200), a finger moved by (50,-30) puts the window at (150,170).
                moveX = containerX + changeX;
                moveY = containerY + changeY;
                moveBall(moveX, moveY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is settled like a release, so the window does not stay at a
                // mid-drag position and its spot is saved.
                releaseBall(moveX, moveY);
                break;
        }
        Log.d(TAG, "onTouch() - containerX: " + containerX + ", containerY: " + containerY +
                ", currentX: " + x + ", currentY: " + y);
        return true;
    }

    public void procBallControl(final BallInfo info) {
        Log.d(TAG, "procBallControl() - info: " + info);

        // Without the overlay permission the window is neither added nor removed; only a toast is
        // shown.
        if (!PermissionManager.isIgnoringOverlayOptimizations(mContext)) {
            PopupManager.getInstance(mContext).showToast("!isIgnoringOverlayOptimizations");
            return;
        }

        // An "off" request detaches the window whatever the child type.
        if (!info.isOnOff()) {
            removeView();
            return;
        }

        if (info.getChildType() == CHILD_TYPE_CAST) {
            Call call = CallManager.getInstance(mContext).getCASTCall(TAG);
            if (call != null && container != null) {
                // The window is 120 by 150 dip, then surfaces 0 and 1 of the cast call's video
                // view are both placed in it with the same layout params.
                addToWindow(120, 150);
                VoipVideoView vv = call.getVoipWrapper().getVideoView();
                FrameLayout.LayoutParams p = DisplayUtil.getPTTLayoutParam(mContext, container.getWidth(), container.getHeight());
                vv.locateSurfaceView(container, 0, p, TAG);
                vv.locateSurfaceView(container, 1, p, TAG);
            }
        }
    }

    /**
     * Children are cleared before the window is detached; each step is skipped when there is
     * nothing to undo.
     */
    private synchronized void removeView() {
        if (container == null) {
            return;
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (container.getParent() != null) {
            windowManager.removeView(container);
        }
    }

    public synchronized void destroy() {
        Log.d(TAG, "destroy()");

        if (container != null && container.getParent() != null) {
            windowManager.removeView(container);
        }
        // With the container null, addToWindow and removeView return at once and the cast branch
        // in procBallControl is skipped.
        container = null;
    }
}
