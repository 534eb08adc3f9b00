/*
 * Wraps the browser title bar: back, forward and reload buttons, a progress bar, and an address
 * area shown either as a clipped text label or as an editable field. One Page record (title, url,
 * favicon) holds the current page; setCurrentPage updates it, and requestFocus and setEditText
 * copy its url into the editor. The listener setters hand the caller's handlers to the matching
 * views. Every access to a child view is null-checked, so a layout missing one of them just skips
 * that part, while the root view is used without a check.
 */
package com.ti2.zzaltok.ui.mss.web;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.WebAddressUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class WSTitleBarArea {
	public static final String TAG = "WSTitleBarArea";
	public static final String ABOUT_BLANK = "about:blank";

	private Context mContext = null;
	private View mRoot = null;
	
	public View ll_web_goback = null;
	public View iv_web_goback = null;
	public View ll_web_gonext = null;
	public View iv_web_gonext = null;
	public View ll_web_reload = null;
	public ProgressBar p_web_progress = null;
	public View ll_web_search_edit = null;
	public EditText et_web_search_edit = null;
	public TextView tv_web_search_edit = null;
	
	private WSBookmarkArea.Page mCurrentPage = null;
	
	/**
	 * Looks up every child under the given view, so any of them can come back null. Both
	 * navigation buttons start disabled until a caller enables them. show, hide and isVisible use
	 * mRoot without a check, so the layout must contain the root id.
	 */
	public WSTitleBarArea(Context context, View view) {
		mContext = context;
		mRoot = view.findViewById(R.id.ll_web_titlebar_root);
		
		ll_web_goback = view.findViewById(R.id.ll_web_goback);
		iv_web_goback = view.findViewById(R.id.iv_web_goback);
		ll_web_gonext = view.findViewById(R.id.ll_web_gonext);
		iv_web_gonext = view.findViewById(R.id.iv_web_gonext);
		ll_web_reload = view.findViewById(R.id.ll_web_reload);
		p_web_progress = (ProgressBar) view.findViewById(R.id.p_web_progress);
		ll_web_search_edit = view.findViewById(R.id.ll_web_search_edit);
		et_web_search_edit = (EditText) view.findViewById(R.id.et_web_search_edit);
		tv_web_search_edit = (TextView) view.findViewById(R.id.tv_web_search_edit);
		
		
		if (et_web_search_edit != null) {
			// Asks the keyboard, through a private option string, to open in English input mode;
			// keyboards that don't recognise the option may ignore it.
			et_web_search_edit.setPrivateImeOptions("defaultInputmode=english;");
		}

		mCurrentPage = new WSBookmarkArea.Page();
		setGoNextEnabled(false);
		setGoBackEnabled(false);
	}
	
	public void destroy() {
		Log.d(TAG, "destroy()");
	}
	
	public void addTextChangedListener(final TextWatcher textWatcher) {
		if (et_web_search_edit != null) {
			et_web_search_edit.addTextChangedListener(textWatcher);
		}
	}
	
	/**
	 * One listener serves all four areas, so it must tell them apart by view id.
	 */
	public void setOnClickListener(final View.OnClickListener onClickListener) {
		Utils.setOnClickListener(ll_web_goback, onClickListener);
		Utils.setOnClickListener(ll_web_gonext, onClickListener);
		Utils.setOnClickListener(ll_web_reload, onClickListener);
		Utils.setOnClickListener(ll_web_search_edit, onClickListener);
	}
	
	public void setOnEditorActionListener(final TextView.OnEditorActionListener onEditorActionListener) {
		if (et_web_search_edit != null) {
			et_web_search_edit.setOnEditorActionListener(onEditorActionListener);
		}
	}
	
	public void setOnFocusChangeListener(final View.OnFocusChangeListener onFocusChangeListener) {
		if (et_web_search_edit != null) {
			et_web_search_edit.setOnFocusChangeListener(onFocusChangeListener);
		}
	}
	
	public void setOnTouchListener(final View.OnTouchListener onTouchListener) {
		if (ll_web_search_edit != null) {
			ll_web_search_edit.setOnTouchListener(onTouchListener);
		}
	}
	
	
	public byte[] getCurrentFavicon() {
		return mCurrentPage.favicon;
	}
	
	public synchronized boolean compareCurrentURL(final String url) {
		boolean ret = false;
		if (url != null) {
			if (mCurrentPage.url != null) {
				if (mCurrentPage.url.equalsIgnoreCase(url)) {
					ret = true;
				}
			}
		}
		return ret;
	}
	
	public String getCurrentTitle() {
		return mCurrentPage.title;
	}
	
	public String getCurrentURL() {
		return mCurrentPage.url;
	}
	
	/**
	 * Returns the live Page object, so changes made through it change what the getters report.
	 */
	public WSBookmarkArea.Page getCurrentPage() {
		return mCurrentPage;
	}
	
	public void clearFocus() {
		if (et_web_search_edit != null) {
			et_web_search_edit.clearFocus();
		}
	}
	
	/**
	 * Loads the current url into the editor and selects all of it, so the first keystroke replaces
	 * the whole address. It then asks for the keyboard with SHOW_IMPLICIT. The method argument
	 * only labels the log line.
	 */
	public void requestFocus(final String method) {
		Log.d(TAG, "[" + method + "] requestFocus()");
		
		if (et_web_search_edit != null) {
			
			et_web_search_edit.setText(mCurrentPage.url);
			
			et_web_search_edit.requestFocus();
			et_web_search_edit.setSelection(0, et_web_search_edit.length());
			
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_web_search_edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	/**
	 * Only non-empty values overwrite, so a call with an empty title keeps the previous title. A
	 * new url also refreshes the label with its clipped form. Synchronized on this instance, like
	 * compareCurrentURL.
	 */
	public synchronized void setCurrentPage(final String title, final String url, final byte[] favicon) {
		Log.d(TAG, "kth setCurrentPage() title : " + title + " , url : " + url);
		
		if (!TextUtils.isEmpty(title)) {
			mCurrentPage.title = title; 
		}
		if (!TextUtils.isEmpty(url)) {
			mCurrentPage.url = url;
			if (tv_web_search_edit != null) {
				tv_web_search_edit.setText(WebAddressUtil.clip(url));
			}
		}
		
		if (favicon != null) {
			mCurrentPage.favicon = favicon; 
		}
	}
	
	// mode: 0 shows the address text, 1 shows the editor
	public void setDisplayMode(final int mode) {
		switch (mode) {
			case WSBrowserArea.MODE_TEXT:
				if (tv_web_search_edit != null) {
					tv_web_search_edit.setVisibility(View.VISIBLE);
				}
				if (et_web_search_edit != null) {
					et_web_search_edit.setVisibility(View.GONE);
				}
				break;
			case WSBrowserArea.MODE_EDIT:
				if (tv_web_search_edit != null) {
					tv_web_search_edit.setVisibility(View.GONE);
				}
				if (et_web_search_edit != null) {
					et_web_search_edit.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	
	/**
	 * Overwrites whatever the user has typed with the stored url.
	 */
	public void setEditText() {
		if (et_web_search_edit != null) {
			et_web_search_edit.setText(mCurrentPage.url);
		}
	}
	
	public void setGoBackEnabled(final boolean enabled) {
		if (ll_web_goback != null) {
			ll_web_goback.setEnabled(enabled);
		}
	}
	
	public void setGoNextEnabled(final boolean enabled) {
		if (ll_web_gonext != null) {
			ll_web_gonext.setEnabled(enabled);
		}
	}
	
	public void setReloadEnabled(final boolean enabled) {
		if (ll_web_reload != null) {
			ll_web_reload.setEnabled(enabled);
		}
	}

	/**
	 * Only sets the level; startProgress and finishProgress control whether the bar is shown.
	 */
	public void setProgress(final int progress) {
		if (p_web_progress != null) {
			p_web_progress.setProgress(progress);
		}
	}
	
	public void startProgress() {
		if (p_web_progress != null) {
			p_web_progress.setVisibility(View.VISIBLE);
		}
	}
	
	public void finishProgress() {
		if (p_web_progress != null) {
			p_web_progress.setVisibility(View.GONE);
		}
	}
	
	public boolean isVisible() {
		return (mRoot.getVisibility() == View.VISIBLE);
	}
	
	public void show() {
		mRoot.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		mRoot.setVisibility(View.GONE);
	}

	/**
	 * Returns null both when the editor is absent and when it holds no text, so callers never
	 * receive a zero-length string.
	 */
	public String getEditText() {
		String ret = null;
		if (et_web_search_edit != null) {
			if (et_web_search_edit.getText() != null) {
				if (et_web_search_edit.getText().length() != 0) {
					ret = et_web_search_edit.getText().toString();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Hides the keyboard through the editor's window token but leaves focus where it is;
	 * clearFocus is separate.
	 */
	public void hideSoftInput() {
		if (et_web_search_edit != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_web_search_edit.getWindowToken(), 0);
		}
	}
}
