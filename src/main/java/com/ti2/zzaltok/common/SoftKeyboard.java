package com.ti2.zzaltok.common;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes over a screen, judged from how much of the root
 * layout stays visible (a keyboard covers more than a quarter of it). Edit texts added here
 * lose the focus when the keyboard closes.
 */
public class SoftKeyboard {
	private static final String TAG = "SoftKeyboard";

	private final ViewGroup mLayout;
	private final List<EditText> mEditTexts = new ArrayList<>();
	private SoftKeyboardChanged mCallback;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
	private boolean mShown = false;

	public interface SoftKeyboardChanged {
		void onSoftKeyboardHide();

		void onSoftKeyboardShow();
	}

	public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
		mLayout = layout;
	}

	public void addEditText(EditText editText, String f) {
		Log.d(TAG, "addEditText() - f: " + f);
		mEditTexts.add(editText);
	}

	public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
		unRegisterSoftKeyboardCallback();
		mCallback = callback;
		mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				mLayout.getWindowVisibleDisplayFrame(visible);
				int height = mLayout.getRootView().getHeight();
				boolean shown = height > 0 && (height - visible.bottom) > height / 4;
				if (shown == mShown || mCallback == null) {
					return;
				}
				mShown = shown;
				if (shown) {
					mCallback.onSoftKeyboardShow();
				} else {
					for (EditText editText : mEditTexts) {
						editText.clearFocus();
					}
					mCallback.onSoftKeyboardHide();
				}
			}
		};
		mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	public void unRegisterSoftKeyboardCallback() {
		if (mLayoutListener != null) {
			mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
			mLayoutListener = null;
		}
		mCallback = null;
	}
}
