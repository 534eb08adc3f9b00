/*
 * Flies an emoticon thumbnail between a touch point and a target view's on-screen position, using
 * a fixed pool of image views hosted in a parent group. init() must run before startShoot(): it
 * adds twelve views sized like the target. Each shot takes the next view in round-robin order,
 * loads the content's thumbnail path into it and hands it to a SendEmoticonAnimation. The target
 * position is read at construction and again by updatePosition(), and a finished animation calls
 * the registered listener, if any.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.glide.GlideUtil;

public class EmoticonShooter {
    public interface Listener {
        void onComplete(boolean result);
    }

    public static final String TAG = EmoticonShooter.class.getSimpleName();
    /**
     * Pool size; because the counter is taken modulo 12, the thirteenth shot reuses child 0.
     */
    private static final int MAX_ANIM_NUM = 12;
    private int[] position = new int[2];
    private EMOTICON.OnCompleteListener listener;
    private Context mContext;
    private ViewGroup parent;
    private ImageView target;
    private int mAnimCounter;

    private SendEmoticonAnimation animation;

    public EmoticonShooter(Context context, ViewGroup parent, ImageView target) {
        mContext = context;
        this.parent = parent;
        this.target = target;
        target.getLocationOnScreen(position);
    }

    private ImageView newAnimView() {
        ImageView pv = new ImageView(mContext);
        pv.setLayoutParams(new ViewGroup.LayoutParams(target.getWidth(), target.getHeight()));
        return pv;
    }

    public void init() {
        mAnimCounter = 0;
        for(int i = 0; i < MAX_ANIM_NUM; i++)
            parent.addView(newAnimView());
    }

    public void removeAllView() {
        parent.removeAllViews();
    }

    public void setListener(EMOTICON.OnCompleteListener listener) {
        this.listener = listener;
    }

    public void startShoot(JSMusicalContent origin, int endX, int endY) {
        Log.d(TAG, "startShoot() - origin: " + origin + ", touchX: " + endX + ", touchY: " + endY);

        // the pooled animation views are reused in turn
        int animIndex = (mAnimCounter++) % MAX_ANIM_NUM;
        // Null when init() has not run or removeAllView() has emptied the parent, so the shot is
        // dropped without any callback.
        ImageView anim = (ImageView) parent.getChildAt(animIndex);
        if(anim == null) return;

        GlideUtil.loadEmoticonContentImages(mContext, anim, origin.getThumbnailPath(), true, 0, 0, TAG);

        anim.setVisibility(View.VISIBLE);
        animation = new SendEmoticonAnimation(mContext, endX, position[0], endY, position[1]);
        animation.startAnimation(anim, new SendEmoticonAnimation.Listener() {
            @Override
            public void onComplete(boolean result) {
                Log.d(TAG, "onComplete() - result: " + result);
                if(listener != null) listener.onComplete(true);
            }
        });
    }

    /**
     * Swaps the target and re-reads its screen position for later shots; views already in the pool
     * keep the old target's size, and only views added by a later init() take the new size.
     */
    public void updatePosition(ImageView anim) {
        this.target = anim;
        target.getLocationOnScreen(position);
    }
}
