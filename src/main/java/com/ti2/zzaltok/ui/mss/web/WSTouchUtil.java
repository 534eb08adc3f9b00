/*
 * Replays scroll, tap, swipe and zoom commands on a web view, taking positions from JSWSData
 * coordinate sets. A set can carry px, dp and pt variants; coordSetByUnit picks one by the unit
 * type and coord2Px turns it into pixels. dp values are carried in hundredths, and pt values are
 * fractions of the view's limit in ten-thousandths. The int-based gesture methods post their work
 * to the activity's UI thread, so a call from another thread returns before the gesture runs.
 * Conversion errors are caught and printed rather than thrown.
 */
package com.ti2.zzaltok.ui.mss.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.ti2.mvp.proto.common.Log;

@SuppressLint("Recycle")
public class WSTouchUtil {
	/**
	 * dp inputs are hundredths of a dp: 150 stands for 1.5dp.
	 */
	public static final float DP_ADJUST = 100f;
	/**
	 * pt inputs are ten-thousandths of the view's limit: 5000 is half the width or height.
	 */
	public static final float PT_ADJUST = 10000f;
	public static final String TAG = "WSTouchUtil";
	
	private WSViewActivity mActivity;
	private WSBrowserArea.XWebView mView;
	private Context mContext;
	private Object object = new Object();
	
	public WSTouchUtil(WSViewActivity activity, WSBrowserArea.XWebView view) {
		mActivity = activity;
		mContext = activity;
		mView = view;
	}
	
	// type: 0 = px, 1 = dp, 2 = pt
	private int coord2Px(final int coord, final int limit, final int type) {
		int px = coord;
		
		switch (type) {
			case 1:
				px = dp2Px(coord);
				break;
			case 2:
				px = pt2Px(coord, limit);
				break;
		}
		
		return px;
	}
	
	/**
	 * Returns null for a null set or an unknown type; the callers' coord.getX() then throws, and
	 * their catch blocks absorb it.
	 */
	private JSWSData.Coord coordSetByUnit(final JSWSData.CoordSet coordSet, int type) {
		JSWSData.Coord coord = null;
		
		if (coordSet != null) {
			if (type == 0) {
				coord = coordSet.getPx();
			} else if (type == 1) {
				coord = coordSet.getDp();
			} else if (type == 2) {
				coord = coordSet.getPt();
			}
		}
		
		return coord;
	}
	
	/**
	 * Yields -1 when the conversion throws, for example on a null set.
	 */
	public int getX(final JSWSData.CoordSet coordSet, final int type) {
		int x = -1;
		
		try {
			final JSWSData.Coord coord = coordSetByUnit(coordSet, type);
			x = coord2Px(coord.getX(), mView.getXLimit(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return x;
	}
	
	public int getY(final JSWSData.CoordSet coordSet, final int type) {
		int y = -1;
		
		try {
			final JSWSData.Coord coord = coordSetByUnit(coordSet, type);
			y = coord2Px(coord.getY(), mView.getYLimit(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return y;
	}
	
	public WSBrowserArea.XWebView getView() {
		return mView;
	}
	
	/**
	 * Example: at density 2.0, 150 becomes 300 / 100 = 3 px. A density of zero or less gives 0,
	 * and the cast truncates toward zero.
	 */
	public int dp2Px(final int coord) {
		int ret = 0;
		
	    float scale = mContext.getResources().getDisplayMetrics().density;
		float px = 0.0f;
		if (scale > 0f) {
			px = coord*scale;
		}
		
		Log.d(TAG, "dp2Px - current:" + coord + ", calculated:" + (px/DP_ADJUST));
		
		ret = (int)(px/DP_ADJUST);
		
	    return ret;
	}
	
	/**
	 * Inverse of dp2Px: 3 px at density 2.0 gives 1.5dp, returned as 150.
	 */
	public int px2Dp(final int coord) {
		int ret = 0;
		
	    float scale = mContext.getResources().getDisplayMetrics().density;
		float dp = 0.0f;
		if (scale > 0f) {
			dp = (float)coord/scale;
		}
		
		Log.d(TAG, "px2Dp - current:" + coord + ", calculated:" + (dp*DP_ADJUST));
		
		ret = (int)(dp*DP_ADJUST);
		
	    return ret;
	}
	

	
	/**
	 * Example: 540 px of a 1080 limit is 0.5 × 10000 = 5000. A limit of zero or less gives 0.
	 */
	public int px2Pt(final int coord, final int limit) {
		float pt = 0.0f;
		
		if (limit > 0) {
			pt = (float)coord/(float)limit;
	    }
		pt *= PT_ADJUST;
	    
		Log.d(TAG, "px2Pt - current:" + coord + ", pt:" + pt + ", maxPixel: " + limit);
		
	    return (int)pt;
	}
	
	/**
	 * Example: 5000 of a 1080 limit is 5000 × 1080 / 10000 = 540 px. A limit of zero or less gives
	 * 0.
	 */
	public int pt2Px(final int coord, final int limit) {
		float px = 0.0f;
		
		if (limit > 0) {
			px = (float)coord*(float)limit;
	    }
		px /= PT_ADJUST;
	    
		Log.d(TAG, "px2Pt - current:" + coord + ", px:" + px + ", maxPixel: " + limit);
		
	    return (int)px;
	}
	
	/**
	 * densityDpi / 160 is the density factor; unlike px2Dp, the result is not scaled by 100.
	 */
	public static float convertPixelsToDp(float px,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	/**
	 * When any of the px, dp or pt variants is missing, the position comes from the offset
	 * relative to the given size, and type is ignored. Example: limit 1080 with offset 300 of
	 * width 600 gives 540. Otherwise it converts the chosen unit like getX and getY.
	 */
	public void scrollTo(final JSWSData.CoordSet coordSet, final int type) {
		Log.d(TAG, "scrollTo - " + coordSet.toString());
		
		if (coordSet.getPx() == null || coordSet.getDp() == null || coordSet.getPt() == null) {
			Log.d(TAG, "scrollTo - after v1.1.1");
			try {
            	int x = (int)(double)(mView.getXLimit() * coordSet.getOffset().getX() / coordSet.getSize().getW());
            	int y = (int)(double)(mView.getYLimit() * coordSet.getOffset().getY() / coordSet.getSize().getH());
				
            	scrollTo(x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "scrollTo - before v1.1.1");
			try {
				final JSWSData.Coord coord = coordSetByUnit(coordSet, type);
				final int x = coord2Px(coord.getX(), mView.getXLimit(), type);
				final int y = coord2Px(coord.getY(), mView.getYLimit(), type);
				
				scrollTo(x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clamps each axis into 0..scroll limit on the UI thread. For example, -20 becomes 0, and a
	 * value past the limit becomes the limit.
	 */
	public void scrollTo(final int x, final int y) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int x_ = x < 0 ? 0 : (x > mView.getXScrollLimit() ? mView.getXScrollLimit() : x);
				int y_ = y < 0 ? 0 : (y > mView.getYScrollLimit() ? mView.getYScrollLimit() : y);
				
				mView.scrollTo(x_, y_);
			}
		});
		
	}
	
	public void singleClickTo(final JSWSData.CoordSet coordSet, final int type) {
		try {
			final JSWSData.Coord coord = coordSetByUnit(coordSet, type);
			final int x = coord2Px(coord.getX(), mView.getXLimit(), type);
			final int y = coord2Px(coord.getY(), mView.getYLimit(), type);
			
			singleClickTo(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setScrollIgnore(boolean ignore) {
		if (mView != null) {
			mView.setIgnore(ignore);
		}
	}
	
	
	/**
	 * The down and up events share one downTime at the same point, so the view sees a single tap.
	 */
	public void singleClickTo(final int x, final int y) {
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long downTime = SystemClock.uptimeMillis();
				MotionEvent down_event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
				mView.dispatchTouchEvent(down_event);
				
				MotionEvent up_event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
				mView.dispatchTouchEvent(up_event);
			}
		});
	}

	
	
	
	/**
	 * Converts both ends with the same unit type before handing pixel values to the int overload.
	 */
	public void swipeTo(final boolean once, final JSWSData.Swipe swipe, final int type) {
		try {
			final JSWSData.Coord from = coordSetByUnit(swipe.getFrom(), type);
			final JSWSData.Coord to = coordSetByUnit(swipe.getTo(), type);
			final int fromX = coord2Px(from.getX(), mView.getXLimit(), type);
			final int fromY = coord2Px(from.getY(), mView.getYLimit(), type);
			final int toX = coord2Px(to.getX(), mView.getXLimit(), type);
			final int toY = coord2Px(to.getY(), mView.getYLimit(), type);

			swipeTo(once, fromX, fromY, toX, toY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends DOWN, a single MOVE and UP with one shared downTime. When once is set, only the x
	 * endpoints are replaced; the y values stay as given.
	 */
	@SuppressLint("NewApi")
	public void swipeTo(final boolean once, final int fromX, final int fromY, final int toX, final int toY) {
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// right is true when the finger moves toward smaller x.
				boolean right = fromX > toX;
				int from = fromX;
				int to = toX;
				
				// a single swipe spans the whole view width, 10px in from each edge
				if (once) {
					if (right) {
						from = mView.getXLimit() - 10;
						to = 10;
					} else {
						from = 10;
						to = mView.getXLimit() - 10;
					}
				}
				
				Log.e(TAG, "kth swipeTo() from : " + from + " -> to : " + to + "(" + mView.getXLimit() + ")" + "right : " + right);
				
				long downTime = SystemClock.uptimeMillis();
				MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, from, fromY, 0);
				// Each event is tagged as pointer input before it is dispatched.
				ev.setSource(InputDevice.SOURCE_CLASS_POINTER);
				mView.dispatchTouchEvent(ev);

				ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to, toY, 0);
				ev.setSource(InputDevice.SOURCE_CLASS_POINTER);
				mView.dispatchTouchEvent(ev);
				
				ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, toY, 0);
				ev.setSource(InputDevice.SOURCE_CLASS_POINTER);
				mView.dispatchTouchEvent(ev);
			}
		});
	}
	
	public void zoomIn() {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Zoom support is switched on only around the call, so it stays off between
					// commands.
					mView.getSettings().setSupportZoom(true);
					mView.zoomIn();
					mView.getSettings().setSupportZoom(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void zoomOut() {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mView.getSettings().setSupportZoom(true);
					mView.zoomOut();
					mView.getSettings().setSupportZoom(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A Zoom that is neither in nor out does nothing.
	 */
	public void zoomTo(final JSWSData.Zoom zoom) {
		if (zoom.isZoomIn()) {
			zoomIn();
		} else if (zoom.isZoomOut()) {
			zoomOut();
		}
	}
}
