/*
 * Wraps one parent ViewGroup holding a screen region and offers null-tolerant helpers to find,
 * show, hide, select, enable and fill its child views. The setters compare with the current value
 * first and only call the view when it differs. Subclasses supply setOnClickListener to wire their
 * own views.
 */
package com.ti2.zzaltok.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.DisplayUtil;

public abstract class BaseArea
{

	public static final String TAG = "BaseArea";

	public Context   mContext;
	public ViewGroup mParent;

	public BaseArea(Context context , ViewGroup parent)
	{
		mContext = context;
		mParent = parent;
	}

	/**
	 * Searches only inside mParent, so ids outside this region give null.
	 */
	public View findViewById(int id)
	{
		return mParent.findViewById(id);
	}

	public boolean isVisible()
	{
		return mParent != null && mParent.getVisibility() == View.VISIBLE;
	}

	public boolean isVisible(View view)
	{
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	public void show()
	{
		setVisibility(mParent , View.VISIBLE);
	}

	public void hide()
	{
		setVisibility(mParent , View.GONE);
	}

	public abstract void setOnClickListener(View.OnClickListener onClickListener);

	public void setOnClickListener(View view , View.OnClickListener onClickListener)
	{
		if(view != null)
			view.setOnClickListener(onClickListener);
	}

	public boolean isSelected(View view)
	{
		if(view != null)
			return view.isSelected();
		return false;
	}

	public void setSelected(View view , boolean selected)
	{
		if(view != null && selected != view.isSelected())
			view.setSelected(selected);
	}

	public void setImageResource(ImageView imageView, int resId)
	{
		if(imageView != null)
			imageView.setImageResource(resId);
	}

	public void setEnabled(View view , boolean enabled)
	{
		if(view != null && enabled != view.isEnabled())
			view.setEnabled(enabled);
	}

	/**
	 * The argument goes through DisplayUtil.convertDipToPixel before becoming the layout height,
	 * so callers pass a dip value; mParent and its layout params must be non-null.
	 */
	public void setHeight(int heightPx)
	{
		int height = DisplayUtil.convertDipToPixel(mContext ,
				heightPx);
		ViewGroup.LayoutParams params = mParent.getLayoutParams();
		int oldHeight = params.height;
		params.height = height;
		mParent.setLayoutParams(params);
		mParent.requestLayout();
		params = mParent.getLayoutParams();
		Log.d(TAG , "setHeight() - old: " + oldHeight + ", new: " + params.height + "/" + height);
	}

	public void setText(TextView textView, String text)
	{
		if(textView != null)
			textView.setText(text);
	}

	/**
	 * A null view or an unchanged visibility leaves the view untouched.
	 */
	public void setVisibility(View view , int visibility)
	{
		if(view != null)
		{
			if(view.getVisibility() != visibility)
			{
				view.setVisibility(visibility);
			}
		}
	}

}
