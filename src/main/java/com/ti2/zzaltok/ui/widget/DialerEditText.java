/*
 * Edit text that still takes focus, touches and cursor placement but keeps the system soft
 * keyboard hidden and turns off input suggestions.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Method;

public class DialerEditText extends AppCompatEditText {
	public DialerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// OR keeps whatever input type the XML set and only adds the no-suggestions flag.
		setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// API 21 and later expose setShowSoftInputOnFocus publicly. Older versions reach it by
		// reflection, and any failure is ignored, leaving the hide calls below to dismiss the
		// keyboard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setShowSoftInputOnFocus(false);
		} else {
			try {
				Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(this, false);
			} catch (Exception e) {}
		}
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Runs after super so a keyboard requested while gaining focus is dismissed.
		// isActive(this) limits the call to when this view is the input target.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive(this)) {
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base handling of the tap runs first, which keeps cursor placement, and then any
		// keyboard it brought up is hidden.
		boolean ret = super.onTouchEvent(event);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive(this)) {
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
		}
		return ret;
	}
}
