/*
 * Animates one ImageView along a two-phase path with a start-up vibration. Phase one grows the
 * view from 0.3 to 1.1 while moving it to a midpoint shifted randomly along X; its end starts
 * phase two, which shrinks it to 0.4, fades it and moves it to the end point. Starting again
 * cancels the current run first, which reports false to the earlier listener. When phase two ends
 * the listener receives true and the view is hidden.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.PoolManager;

public class SendEmoticonAnimation {

	public static final String TAG = "SendEmoticonAnimation";

	public static final int MAX_IMAGE_VIEW = 36;
	public static final int DURATION = 1000;

	private String __LOCK__ = "L";
	
	private Context context;
	private Listener listener;
	private ImageView view;

	private int width;
	private int height;
	private int random;
	
	private int fromX; // 이동 시작 X
	private int fromY; // 이동 시작 Y
	private int toX; // 이동 종료 X
	private int toY; // 이동 종료 Y
	private int fromX2; // 중간 경유지 X
	private int fromY2; // 중간 경유지 Y
	/**
	 * Kept so every call shifts from the constructor's start, not from an already shifted value.
	 */
	private final int baseFromX;
	private final int baseFromY;
	

	private AnimationSet animationSet1;
	private AnimationSet animationSet2;
	
	public interface Listener {
		public void onComplete(boolean result);
	}
	
	public SendEmoticonAnimation(Context context, int fromX, int toX, int fromY, int toY) {
		this.context = context;
		this.fromX = fromX;
		this.baseFromX = fromX;
		this.baseFromY = fromY;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	public void startAnimation(final ImageView view, final Listener listener) {

		int viewToX = 0;
		int viewToY = 0;

		viewToX = (fromX - toX);
		viewToY = (fromY - toY);

		height = view.getHeight() / 2;
		width = view.getWidth() / 2; // 각 view의 중간 지점을 측정하기 위해 절반치를 구한다. 

		// Shifts the start given to the constructor to the view centre. Each call starts from the
		// original start.
		fromX = baseFromX - width;
		fromY = baseFromY - height;
		// Midpoint of start and end: fromX 100 and toX 300 give 200 before the random shift.
		fromX2 = (fromX + toX) / 2;
		fromY2 = (fromY + toY) / 2;

		// Math.random() is below 1, so this yields -100 to 99; only X is shifted, so paths bow
		// sideways.
		random = (int) (Math.random() * 200) - 100;
		fromX2 += random;
		
		// Cancelling before the listener field is replaced makes the previous caller, not the new
		// one, receive false.
		synchronized (__LOCK__) {
			if(animationSet1 != null) {
				stopAnimation(false);
			}
		}
		
		this.listener = listener;

		Log.d(TAG, "startAnimation() - view: " + view + ", fromX: " + fromX + " --> " + viewToX
				+ ", toX: " + toX
				+ ", fromY: " + fromY + " --> " + viewToY
				+ ", toY: " + toY
		);

		Log.d(TAG, "startAnimation() - width : " + width + ", height : " + height
				+ ", fromX2 : " + fromX2 + ", fromY2 : " + fromY2);
		
		animationSet1 = new AnimationSet(true);
		animationSet1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "onAnimationEnd animationSet1");
				
				// Chains phase two onto the end of phase one.
				view.startAnimation(animationSet2);
			}
		});
		
		animationSet2 = new AnimationSet(true);
		animationSet2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "onAnimationEnd animationSet2");

				synchronized (__LOCK__) {
					// Clears the fields only if the ending set is the current one, so an old set
					// ending after a restart leaves the new run alone.
					if(animation == animationSet2) {
						animationSet1 = null;
						animationSet2 = null;
					}
				}

				if(SendEmoticonAnimation.this.listener != null) {
					SendEmoticonAnimation.this.listener.onComplete(true);
					// The view is hidden only when a listener was given.
					view.setVisibility(View.GONE);
				}
			}
		});
		
		//Scale
		Animation scale1 = new ScaleAnimation(
				0.3f, 1.1f,
				0.3f, 1.1f, 
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Scales about the view's centre over the 300 that phase one lasts.
		scale1.setStartOffset(0);
		scale1.setDuration(300);
		animationSet1.addAnimation(scale1);
		
		//move
		Animation move1 = new TranslateAnimation(
				Animation.ABSOLUTE, fromX, 
				Animation.ABSOLUTE, fromX2,
				Animation.ABSOLUTE, fromY,
				Animation.ABSOLUTE, fromY2);
		// ABSOLUTE values are pixel offsets from the view's layout position, so the start and end
		// points are relative to where the view is placed.
		move1.setStartOffset(0);
		move1.setDuration(300);
		animationSet1.addAnimation(move1);
		
		//alpha
		Animation alpha = new AlphaAnimation( 1f, 0.1f);
		// Fades from full to 0.1 over the last 200 of phase two's 300.
		alpha.setStartOffset(100);
		alpha.setDuration(200);
		animationSet2.addAnimation(alpha);
		
		//Scale2
		Animation scale2 = new ScaleAnimation(
				1.1f, 0.4f, 
				1.1f, 0.4f, 
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale2.setStartOffset(0);
		scale2.setDuration(300);
		animationSet2.addAnimation(scale2);
		
		//move2
		Animation move2 = new TranslateAnimation(
				Animation.ABSOLUTE, fromX2, 
				Animation.ABSOLUTE, toX,
				Animation.ABSOLUTE, fromY2,
				Animation.ABSOLUTE, toY);
		move2.setStartOffset(0);
		move2.setDuration(300);
		animationSet2.addAnimation(move2);
		
		// Both phases move, scale and fade at a constant rate.
		animationSet1.setInterpolator(new LinearInterpolator());
		animationSet2.setInterpolator(new LinearInterpolator());
		
		view.startAnimation(animationSet1);
		PoolManager.getInstance(context).vibrate(30l, "startAnimation()");
	}
	
	/**
	 * Does nothing when no run is active; otherwise cancels both phases, which are always set and
	 * cleared together, and reports result to the listener.
	 */
	public void stopAnimation(boolean result) {
		Log.d(TAG, "stopAnimation() - result: " + result);
		
		synchronized (__LOCK__) {
			if(animationSet1 != null) {
				animationSet1.cancel();
				animationSet1 = null;
				
				animationSet2.cancel();
				animationSet2 = null;

				if(listener != null) {
					listener.onComplete(result);
				}
			}
		}
	}
}
