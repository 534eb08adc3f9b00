package com.ti2.zzaltok.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.PopupManager;

/**
 * One call screen inside its host activity. It inflates its layout into itself, so the host adds
 * and removes it as a view (replaceUI), forwards its lifecycle and call events to it, and hears
 * the user's call actions through the ActionListener.
 */
public class BaseUI extends FrameLayout {

    /**
     * What a call screen reports to its host. viewType is the screen's UI type.
     */
    public interface ActionListener {
        void onBack(int viewType);

        void onCallAccept(int viewType);

        void onCallDeny(int viewType);

        void onCallEnd(int viewType, int byeType);

        void onCallStart(int viewType, Call call, boolean video);
    }

    protected IBase mBase;
    protected Context mContext;
    protected PopupManager mPopup;
    /**
     * The inflated layout, which is this view itself.
     */
    protected View mParent;
    protected ActionListener mActionListener;
    /**
     * The host's click handler for the end button; the screen tags the view before passing it on.
     */
    protected View.OnClickListener onClick;
    private int mUIType;

    public BaseUI(IBase base, int layoutId) {
        this(base, layoutId, -1);
    }

    public BaseUI(IBase base, int layoutId, int uiType) {
        super(base.getContext());
        mBase = base;
        mContext = base.getContext();
        mPopup = PopupManager.getInstance(mContext);
        mUIType = uiType;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mParent = LayoutInflater.from(mContext).inflate(layoutId, this, true);
    }

    public int getUIType() {
        return mUIType;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setOnClick(View.OnClickListener listener) {
        onClick = listener;
    }

    public void setCall(Call call, String f) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Back is the screen's to handle; by default it is reported to the host.
     */
    public void onBackPressed() {
        if (mActionListener != null) {
            mActionListener.onBack(mUIType);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * visible is true when the host has just shown this screen and false when it has removed it.
     */
    public void onReplace(boolean visible) {
    }

    public void onUpdate(Intent intent) {
    }

    public void onProcess(Intent intent) {
    }

    public void onProximityChanged(boolean near) {
    }
}
