/*
 * Wraps a full-screen PopupWindow from processing_popup with a spinner and two text lines, shown
 * centered over a parent view. The constructor makes the window focusable only when
 * forceInteractive is set or a listener is given. The dismiss listener tells a dismiss through
 * dismiss(), which sets mUserDismissHint first, from any other dismiss, and only the latter calls
 * OnCancelLisener. Every dismiss clears the context and parent, so a later show on the same
 * instance dismisses instead of showing.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

public class ProcessingPopup {
	private final String TAG = ProcessingPopup.class.getSimpleName();
	
	private Context mContext;
	private ProgressBar mProgressBar;
	private PopupWindow mPopupWindow;
	private TextView mProgress1Tv;
	private TextView mProgress2Tv;
	/**
	 * Set by dismiss() before closing, so the dismiss listener does not report a dismiss the
	 * caller asked for as a cancel.
	 */
	private boolean mUserDismissHint;
	private View mLayout;
	private View mParent;
	
	public interface OnCancelLisener {
		public void onCanceled();
	}
	
	public ProcessingPopup(Context context, View parentView, boolean forceInteractive) {
		this(context, parentView, forceInteractive, null);
	}
	
	public ProcessingPopup(Context context, View parentView, boolean forceInteractive, 
										final OnCancelLisener listener) {
		
		mUserDismissHint = false;
		mContext = context;
		mParent = parentView;
		
		LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = layoutInflater.inflate(R.layout.processing_popup, null); 
		
		// With no forced interaction and no listener, the window is non-focusable and has no
		// background, so the back key and outside touches do not close it.
		if(!forceInteractive && listener == null) {
			//dismiss bi touch outside (X)
			mPopupWindow = new PopupWindow(mLayout, 
										   ViewGroup.LayoutParams.MATCH_PARENT, 
			                               ViewGroup.LayoutParams.MATCH_PARENT, 
			                               false);
		} else {
			//dismiss bi touch outside (O)
			mPopupWindow = new PopupWindow(mLayout, 
										   ViewGroup.LayoutParams.MATCH_PARENT,
										   ViewGroup.LayoutParams.MATCH_PARENT,
										   true);
			// Outside touches can close the window only when forceInteractive is set; with just a
			// listener it stays focusable, so the back key can still close it.
			mPopupWindow.setOutsideTouchable(forceInteractive);
			// PopupWindow needs a background drawable for back-key and outside-touch dismissal to
			// work.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Log.d(TAG, "onDismiss() - mUserDismissHint: "+mUserDismissHint);
				
				if(!mUserDismissHint && listener != null) {
					listener.onCanceled();					
				}
				// Released on every dismiss; show() then finds mParent null and dismisses instead
				// of showing.
				mContext = null;
				mParent = null;
			}
		});
		
		initView();
	}
	
	
	/**
	 * Initialize View
	 */
	private void initView() {
		Log.d(TAG, "initView()");
		
		mProgressBar = (ProgressBar)mLayout.findViewById(R.id.progressing_bar);
		mProgress1Tv = (TextView)mLayout.findViewById(R.id.progressing1_tv);
		mProgress2Tv = (TextView)mLayout.findViewById(R.id.progressing2_tv);
	}
	
	/**
	 * Dismiss This window 
	 */
	public void dismiss() {
		Log.d(TAG, "dismiss()");
		
		try {
			mUserDismissHint = true;
			// The spinner is hidden even if the window is null.
			mProgressBar.setVisibility(View.GONE);
			
			if (mPopupWindow == null) {
				return;
			}
			mPopupWindow.dismiss();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Is this window showing ? 
	 */
	public boolean isShowing() {
		if (mPopupWindow == null) {
			return false;
		} 
		return mPopupWindow.isShowing();
	}
	
	public void setLoadingProgress(final int current, final int total) {
		Log.d(TAG, "setLoadingProgress() - current: "+current+", total: "+total);
	    
	    // A total of zero or below hides the percentage line; otherwise, e.g. current 3 and total
	    // 8 give 0.375 and the text "(37.5%)".
	    if (total > 0) {
	    	float curPercent = (float)(current) / (float)(total);
		    mProgress2Tv.setText("("+String.format("%4.1f", curPercent * 100)+"%)");
	    	mProgress2Tv.setVisibility(View.VISIBLE);
	    } else {
	    	mProgress2Tv.setText(null);
	    	mProgress2Tv.setVisibility(View.GONE);
	    }	
	}
	
	public void setLoadingText(final String text) {

	    Log.d(TAG, "setLoadingText() - text: "+text);
	    
	    mProgress1Tv.setText(text); 
	    mProgress1Tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Show This at parent View
	 */
	public void show() {
		Log.d(TAG, "show()");
		
		try {
			mProgressBar.setVisibility(View.VISIBLE);
			
			if (mPopupWindow == null) {
				return;
			}
			
			// A null parent only happens after an earlier dismiss cleared it.
			if (mParent == null) {
				this.dismiss();
				return;
			}
			 
			// Style 0 turns the show and hide animation off.
			mPopupWindow.setAnimationStyle(0);
			mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);			
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
