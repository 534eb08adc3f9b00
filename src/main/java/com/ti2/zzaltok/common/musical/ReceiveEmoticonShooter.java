/*
 * Flies copies of a received emoticon image out from a target view's screen position, reusing
 * pools of ImageViews that init() pre-adds to two containers. init() must run before either shoot
 * method, because both take pool children by index and stop early when a child is missing. A burst
 * picks one animation style at random for all its images, or a click animation when count is 1,
 * and staggers image starts by 25 each. startShoot reports completion through listener once its
 * newest burst's last image finishes, while unReadStartShoot reports through animationCallback by
 * matching the final offset.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.glide.GlideUtil;

/**
 * 이모티콘 수신 효과 구현
 */
public class ReceiveEmoticonShooter implements ReceiveEmoticonAnimation.Listener {
	
	public static final String TAG = "ReceiveEmoticonShooter";


	/**
	 * Size of the parent pool; indexes wrap modulo this, so the 201st image reuses the first view.
	 */
	private static final int MAX_ANIM_NUM = 200;

	private EMOTICON.OnCompleteListener listener;
	private EMOTICON.OnCompleteListener unreadListener;

	private ReceiveEmoticonAnimation animation;
	private Context mContext;
	private ViewGroup parent;
	private ViewGroup unreadParent;
	private ImageView target;
	private int[] position = new int[2];
	/**
	 * Shared by both shoot methods and reset only in init, so each pool's index depends on the
	 * other's use too.
	 */
	private int mAnimCounter;

	/**
	 * Must equal the number of views init adds to unreadParent, since unread indexes wrap modulo
	 * this value.
	 */
	private int UNREAD_MAX_ANIM_NUM = 100;
	private int startOffSet = 0;
	private int lastAnimOffSet = 25;
	/**
	 * After unReadStartShoot it equals 25 times count, which animationCallback uses to spot the
	 * last image.
	 */
	public int unreadOffset = 0;
	/**
	 * Burst id, raised by each startShoot and cleared to 0 once that burst completes.
	 */
	private int animNumber = 0;

	public interface Listener {
		public void onComplete(boolean result);
	};

	public ReceiveEmoticonShooter(Context mContext, ViewGroup parent, ImageView target, ViewGroup unread) {
		this.mContext = mContext;
		this.parent = parent;
		this.target = target;
		// Position is read only here and in updatePosition, so animations started after the target
		// moves use stale coordinates until updatePosition runs.
		target.getLocationOnScreen(position);
		this.unreadParent = unread;
	}

	/**
	 * 애니메이션에 사용할 이모티콘 view 생성 (target 크기와 동일)
	 */
    private ImageView newAnimView() {
        ImageView view = new ImageView(mContext);

        // Size is read at creation, so a target not yet laid out yields 0 by 0 views.
        view.setLayoutParams(new ViewGroup.LayoutParams(target.getWidth(), target.getHeight()));
        return view;
    }

	public void init() {
        Log.d(TAG, "init() unreadMode : " + PTTEngineer.getInstance(mContext).getZZalconReceiveMode());
		mAnimCounter = 0;

		for(int i=0; i<MAX_ANIM_NUM; i++){
			parent.addView(newAnimView());
		}

		if (PTTEngineer.getInstance(mContext).getZZalconReceiveMode().equals("(간격 조정)마지막 10개(신규)")) {
			UNREAD_MAX_ANIM_NUM = 300;
		}

		for(int i=0; i<UNREAD_MAX_ANIM_NUM; i++){
			unreadParent.addView(newAnimView());
		}
	}

	@Override
	public void onComplete(boolean result,int offset, int startNumber) {
		Log.d(TAG, "onComplete() - result: " + result);

		Log.d(TAG, "onComplete() - startOffSet: " + startOffSet + ", offSet : " + offset);

		if(listener != null) {
			if (animNumber > 0) {
				if (startNumber == animNumber) {
					listener.onComplete(true);
					animNumber = 0;
				}
			}
		}
	}

	public void removeAllView() {
		parent.removeAllViews();
		unreadParent.removeAllViews();
	}

	public void setListener(EMOTICON.OnCompleteListener listener){
		this.listener = listener;
	}

	public void setUnreadListener(EMOTICON.OnCompleteListener listener) {
		this.unreadListener = listener;
	}

	public void startShoot(final JSMusicalContent origin, final int count) {
		Log.d(TAG, "startShoot() - origin: " + origin + ", count : " + count);
		// Restarting at 0 makes each burst's first image start at offset 25.
		startOffSet = 0; // 리스트를 0초 부터 시작
		animNumber = animNumber + 1;
		// Gives 0 or 1, chosen once so all images in the burst share a style.
		int randomNumber = (int) (Math.random() * 2);
		Log.d(TAG, "startShoot/randomNumber - " + randomNumber);
		for(int i=0; i<count; i++) {
			Log.d(TAG, "startShoot() - i / count : " + i + "/" + count);

			// With mAnimCounter at 199 this uses index 199, then the next image wraps to index 0.
			final int index = (mAnimCounter++) % MAX_ANIM_NUM;

			ImageView view = (ImageView) parent.getChildAt(index);
			if(view == null) {
				// Returning here skips the last image, which alone carries the completion
				// listener.
				return;
			}
			ReceiveEmoticonShooter origListener = null;

			// Only the final image gets this as listener, so completion is reported once per
			// burst.
			if (i == count - 1) {
				origListener = this;
				Log.d(TAG, "startShoot() - last : " + i + "/" + count);
			}

			String imgUri = "";
			// A local thumbnail file is preferred; the URI is the fallback.
			if (FileUtil.isExistFile(origin.getThumbnailPath())) {
				imgUri = origin.getThumbnailPath();
			} else {
				imgUri = origin.getThumbnailUri();
			}

			GlideUtil.loadEmoticonContentImages(mContext, view, imgUri
					, false, 0,  0, TAG);

			view.setVisibility(View.VISIBLE);

			startOffSet += 25;

			animation = new ReceiveEmoticonAnimation(mContext, position[0], position[1]);

				if(count == 1) {
					animation.startClickAnimation(view, origListener, startOffSet, animNumber);
				} else {
					if(randomNumber == 0) {
						// mAnimCounter has already been incremented, so successive images cycle
						// through values 0 to 3.
						animation.startAnimation(view, (mAnimCounter % 4), origListener, startOffSet, animNumber);
					} else if(randomNumber == 1) {
						animation.startAnimationTest2(view, (mAnimCounter % 4), origListener, startOffSet, target, animNumber);
					}
				}
		}
	}

	/**
	 * Returns the chosen style (0 or 1), or -1 when the unread pool lacks a view.
	 */
	public int unReadStartShoot(final JSMusicalContent origin, final int count, boolean lastMode) {
		Log.d(TAG, "unReadStartShoot() - origin: " + origin + ", count : " + count);
		Log.d(TAG, "unReadStartShoot() - pcid: " + origin.getPCid() + ", count : " + count);

		int randomNumber = (int) (Math.random() * 2);
		Log.d(TAG, "unReadStartShoot/randomNumber - " + randomNumber);
		unreadOffset = 0; // offset 초기화

		ReceiveEmoticonAnimation.Listener origListener = null;
		// Outside these modes no listener is attached, so unreadListener is never called.
		if (lastMode || PTTEngineer.getInstance(mContext).getZZalconReceiveMode().equals("마지막 10개(신규)")) {
			origListener = animationCallback;
		}

		for(int i=0; i<count; i++) {
			Log.d(TAG, "unReadStartShoot() - i / count : " + i + "/" + count + ", offSet : " + unreadOffset);

			final int index = (mAnimCounter++) % UNREAD_MAX_ANIM_NUM;

			ImageView view = (ImageView) unreadParent.getChildAt(index);
			if(view == null) {
				return -1;
			}

			String imgUri = "";
			if (FileUtil.isExistFile(origin.getThumbnailPath())) {
				imgUri = origin.getThumbnailPath();
			} else {
				imgUri = origin.getThumbnailUri();
			}

			GlideUtil.loadEmoticonContentImages(mContext, view, imgUri
					, false, 0,  0, TAG);

			view.setVisibility(View.VISIBLE);

			// For count 3 the offsets are 25, 50 and 75, leaving unreadOffset at 75.
			unreadOffset += 25;

			animation = new ReceiveEmoticonAnimation(mContext, position[0], position[1]);

			if(count == 1) {
				// Every image gets the same callback here and number 0, unlike startShoot.
				animation.startClickAnimation(view, origListener, unreadOffset, 0);
			} else {
				if(randomNumber == 0) {
					animation.startAnimation(view, (mAnimCounter % 4), origListener, unreadOffset, 0);
				} else if(randomNumber == 1) {
					animation.startAnimationTest2(view, (mAnimCounter % 4), origListener, unreadOffset, target, 0);
				}
			}
		}

		return randomNumber;
	}

	public void updatePosition(ImageView target) {
		this.target = target;
		target.getLocationOnScreen(position);
	}

	public ReceiveEmoticonAnimation.Listener animationCallback = new ReceiveEmoticonAnimation.Listener() {

		@Override
		public void onComplete(boolean result, int offset,int number) {
			Log.d(TAG, "onComplete() - unreadOffset: " + unreadOffset + ", offSet : " + offset);

			if(unreadListener != null) {
				// Of all images sharing this callback, only the one whose offset equals the
				// current unreadOffset triggers unreadListener.
				if (unreadOffset == offset) {
					unreadListener.onComplete(true);
				}
			}
		}
	};
}
