package com.ti2.zzaltok.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ti2.mvp.proto.common.Log;

/**
 * One page of MainTabActivity. Not a framework Fragment: the tab inflates its layout once, and the
 * activity puts getView() into the pager and forwards lifecycle, clicks, results and updates.
 * position is the tab's index in MainTabActivity.
 */
public class BaseTabFragment {

    public Activity mActivity;
    public Context mContext;
    public View mMyView;

    public BaseTabFragment(Activity activity, LayoutInflater inflater, int layoutId, int position) {
        mActivity = activity;
        mContext = activity;
        mMyView = inflater.inflate(layoutId, null);
    }

    public View getView() {
        return mMyView;
    }

    /**
     * The tab's header icon was tapped.
     */
    public void clickEvent() {
    }

    public void processClickEvent(View v) {
    }

    /**
     * reason is a PTTDefine.TOUCH_REASON code.
     */
    public void update(int reason) {
        Log.v(getClass().getSimpleName(), "update() - reason: " + reason);
    }

    public void updateView(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
