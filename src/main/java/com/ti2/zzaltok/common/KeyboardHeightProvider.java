/*
 * Measures the soft keyboard's height by showing an invisible, zero-width, full-height popup whose
 * window the keyboard resizes, and reports each change to one registered observer. The constructor
 * inflates the popup and hooks a global layout listener on it. start() must then be called once
 * the activity's content view has a window token; otherwise the popup never appears and no heights
 * arrive. Each layout pass runs handleOnGlobalLayout, which compares the display height with the
 * bottom of the popup's visible frame, corrects it in portrait by an offset learned while the
 * keyboard is hidden, and passes the result, or 0, to notifyKeyboardHeightChanged. close() drops
 * the observer and dismisses the popup.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

/**
 * 키보드 높이 변경 감지 처리
 */

public class KeyboardHeightProvider extends PopupWindow {
    private static final String TAG = "sample_KeyboardHeightProvider";

    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height, int orientation);
    }

    private int keyboardPortraitHeight;
    private int keyboardLandscapeHeight;

    private View popupView;
    private View parentView;
    private Activity activity;
    private KeyboardHeightObserver observer;

    /**
     * Offset between display size and visible frame, learned on any pass where the raw height is
     * zero or less. Until such a pass happens, subtracting MAX_VALUE makes every portrait result
     * non-positive, so 0 is reported.
     */
    private int adjustValue = Integer.MAX_VALUE;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.popup_keyboard_height_provider, null, false);
        setContentView(popupView);

        // 안드로이드 pan 일경우 키보드 팝업되어도 레이아웃 이동 생기지 않게, 팝업 되는 높이를 알아내기 위한 트릭
        int softInputMode;
        // Resize mode makes the popup's window shrink above the keyboard, so its visible frame
        // tracks the keyboard's top edge.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        setSoftInputMode(softInputMode);

        setInputMethodMode(INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering content, while full height gives the keyboard
        // something to resize.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                if (popupView != null) {
                    handleOnGlobalLayout();
                }
            }
        });
    }

    //get screen orientation
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void handleOnGlobalLayout() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        // Full Screen 기준의 Keyboard Height 구하기
        Log.d(TAG, "handleOnGlobalLayout() - screenSize: " + screenSize);
        Log.d(TAG, "handleOnGlobalLayout() - windowRect: " + rect);
        int orientation = getScreenOrientation();
        int screenHeight = screenSize.y;
        int windowRectVisibleBottom = rect.bottom;
        int keyboardHeight = screenHeight - windowRectVisibleBottom;

        if(keyboardHeight <= 0){
            // FullScreen Mode </> make Differ. between Port and Land.
            int screenSizeY = orientation == Configuration.ORIENTATION_PORTRAIT ? screenSize.y : screenSize.x;
            int windowRectBottomRight = orientation == Configuration.ORIENTATION_PORTRAIT ? rect.bottom : rect.right;
            // Example: a display height of 2000 with a visible bottom of 2100 gives adjustValue
            // -100. Later, a bottom of 1200 gives a raw height of 800, which is corrected to 900
            // in portrait.
            adjustValue = screenSizeY - windowRectBottomRight;
        }

        if(orientation == Configuration.ORIENTATION_PORTRAIT ){
            keyboardHeight -= adjustValue;
            Log.d(TAG, "handleOnGlobalLayout() PORTRAIT - adjustValue : "+adjustValue+", keyboardHeight : "+keyboardHeight);
        }

        Log.d(TAG, "handleOnGlobalLayout() - screenSize.y: " + screenSize.y + ", windowRect.bottom: " + rect.bottom + ", adjustValue: "+adjustValue + ", keyboardHeight: " + keyboardHeight);

        // A hidden keyboard and an uncorrected result both report 0; positive heights are also
        // kept per orientation.
        if(keyboardHeight <= 0) {
            notifyKeyboardHeightChanged(0, orientation);
        }else{
            if (orientation == Configuration.ORIENTATION_PORTRAIT ){ // 화면 방향 판단
                keyboardPortraitHeight = keyboardHeight;
                notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation);
            }else{
                keyboardLandscapeHeight = keyboardHeight;
                notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation);
            }
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }else{
            Log.d(TAG, "notifyKeyboardHeightChanged() observer is NULL");
        }
    }

    /**
     * Dismiss and close keyboard provider popup.
     */
    public void close() {
        // Cleared first, so layout passes that still arrive only log.
        this.observer = null;
        this.dismiss();
    }

    /**
     * Set a keyboard listener for this popup.
     *
     * @param observer KeyboardHeightObserver, listener for changes
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Popup keyboard listener if not shown already
     */
    public void start() {

        // A missing window token means the content view is not attached yet; the call then does
        // nothing.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
