package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow over the parent view. A subclass inflates its layout with onCreate, looks up its
 * views with findViewById, then calls show().
 */
public class BasePopupWindow {

    protected Context mContext;
    protected View mParent;
    protected View mContentView;
    protected PopupWindow mPopupWindow;

    public BasePopupWindow(Context context, View parent) {
        mContext = context;
        mParent = parent;
    }

    /**
     * Inflates layoutId as a full-size popup; focusable lets it take key input (and Back).
     */
    public void onCreate(Context context, int layoutId, boolean focusable) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setSoftInputMode(int mode) {
        mPopupWindow.setSoftInputMode(mode);
    }

    public void show() {
        mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }
}
