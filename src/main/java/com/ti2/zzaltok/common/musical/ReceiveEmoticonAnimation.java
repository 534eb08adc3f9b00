/*
 * Animates a received emoticon's image view with one combined scale, fade and move set, in three
 * styles. One bursts from the constructor's point toward a random corner, one falls from above the
 * top edge to the screen bottom, and one pulses in place. Each start first cancels the set still
 * held, then builds a new one whose end callback reports true with the caller's offset and number
 * and hides the view. Only one set is tracked per instance, so starting another stops the previous
 * one.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.DisplayUtil;

/**
 * Translate, Alpha(Fade-out), Scale Animation을 실행한다.
 */
public class ReceiveEmoticonAnimation {
    public static final String TAG = ReceiveEmoticonAnimation.class.getSimpleName();

    public interface Listener {
        void onComplete(boolean result, int startOffSet, int number);
    }

    /**
     * A string literal is interned, so every instance of this class locks on the same object.
     */
    private String __LOCK__ = "L";
    private AnimationSet animationSet;
    private Context context;
    private Listener listener;
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;

    public ReceiveEmoticonAnimation(Context context, int fromX, int fromY) {
        this.context = context;

        this.fromX = fromX;
        this.fromY = fromY;
        // Overwrites the line above: the stored start y is the given y minus the status bar
        // height, while the log below prints the unadjusted parameter.
        this.fromY = fromY - DisplayUtil.getStatusBarHeight(context);
        Log.d(TAG, "startShoot() - fromX : "+fromX+", fromY : "+fromY);
    }

    /**
     * After startOffSet milliseconds and for 1000 ms, the view grows from 0 to 1.5 times its size
     * about its centre, fades fully out and moves from (fromX, fromY) toward the corner chosen by
     * cornerType.
     */
    public void startAnimation(final ImageView thumView, int cornerType, Listener listener,final int startOffSet, final int number) {
        synchronized (__LOCK__) {
            if (animationSet != null) {
                // stopAnimation runs before the listener field is replaced, so any false result
                // goes to the previous caller's listener.
                stopAnimation(false);
            }
        }
        this.listener = listener;
        animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "onAnimationEnd");
                if(ReceiveEmoticonAnimation.this.listener != null) {
                    Log.d(TAG, "onAnimationEnd - onComplete");
                    ReceiveEmoticonAnimation.this.listener.onComplete(true, startOffSet, number);
                    // The view is hidden only when a listener is set; without one it stays VISIBLE
                    // but fully transparent because of fillAfter.
                    thumView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ScaleAnimation scaleAn = new ScaleAnimation(0.0f, 1.5f,
                0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAn.setStartOffset(startOffSet);
        scaleAn.setDuration(1000);
        animationSet.addAnimation(scaleAn);

        AlphaAnimation alphaAn = new AlphaAnimation(1.0f, 0.0f);
        alphaAn.setStartOffset(startOffSet);
        alphaAn.setDuration(1000);
        animationSet.addAnimation(alphaAn);

        // The cast applies before the multiply: random*6+1 lies in [1,7) and truncates to 1..6, so
        // dx is 300..1800 in steps of 300; dy is likewise 1..10 times 250, giving 250..2500.
        int dx = (int) ((Math.random() * 6) + 1) * 300;
        int dy = (int) ((Math.random() * 10) + 1) * 250;
        // 0 is up-left, 1 up-right, 2 down-left, 3 down-right; any other value leaves toX and toY
        // from the previous call, or 0 at first. Example: fromX 500, fromY 800, case 1, dx 600, dy
        // 500 gives toX 1100, toY 300.
        switch (cornerType) {
            case 0:
                toX = fromX - dx;
                toY = fromY - dy;
                break;
            case 1:
                toX = fromX + dx;
                toY = fromY - dy;
                break;
            case 2:
                toX = fromX - dx;
                toY = fromY + dy;
                break;
            case 3:
                toX = fromX + dx;
                toY = fromY + dy;
                break;
        }
        Log.d(TAG, "startShoot() - randomCase : " + cornerType + ", toX : " + toX + ", toY : " + toY);
        // ABSOLUTE values are pixel offsets from the view's laid-out position, not screen
        // coordinates.
        TranslateAnimation tAn = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, fromX,
                TranslateAnimation.ABSOLUTE, toX,
                TranslateAnimation.ABSOLUTE, fromY,
                TranslateAnimation.ABSOLUTE, toY);
        tAn.setStartOffset(startOffSet);
        tAn.setDuration(1000);
        animationSet.addAnimation(tAn);
        animationSet.setInterpolator(
                AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_interpolator));

        animationSet.setFillAfter(true);
        thumView.startAnimation(animationSet);
    }

    /**
     * Drops the view from just above the top edge to the screen's real height, starting at a
     * random x and drifting a little sideways; v supplies only the start height and a logged
     * width.
     */
    public void startAnimationTest2(final ImageView thumView, int cornerType, Listener listener, final int startOffSet, View v, final int number) {
        synchronized (__LOCK__) {
            if (animationSet != null) {
                stopAnimation(false);
            }
        }
        this.listener = listener;
        animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "onAnimationEnd");
                if(ReceiveEmoticonAnimation.this.listener != null) {
                    Log.d(TAG, "onAnimationEnd - onComplete");
                    ReceiveEmoticonAnimation.this.listener.onComplete(true, startOffSet, number);
                    thumView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        int temp = DisplayUtil.getScreenWidth(context) + 200;
        int de = DisplayUtil.getScreenRealHeight(context);
        // temp2 is random in [0, width+400), so after subtracting 200 the start x spans [-200,
        // width+200), e.g. [-200, 1280) on a 1080-pixel screen.
        int temp2 = (int) (Math.random() * (temp + 200));
        // random start x, slightly beyond both screen edges
        int temp3 = temp2 - 200;
        // dx is 50..300 in steps of 50, so after the -160 below the sideways drift is -110..+140
        // pixels.
        int dx =(int) ((Math.random() * 6) + 1 )* 50;
        // end x drifts a little from the start x
        int temp4 = temp3 + dx - 160;
        long endoffset = 4000;
        float maxcale = 0.3f;
        // Corner types 1 and 3 give a larger, faster drop (scale 0.4 over 3000 ms); any other
        // value keeps 0.3 over 4000 ms.
        switch (cornerType) {
            case 1:
            case 3:
            {
                maxcale = 0.4f;
                endoffset = 3000;
                break;
            }
        }
        String size = String.valueOf(DisplayUtil.getScreenWidth(context));
        Log.d(TAG, "startShoot getWidth  : " + size + ", fromX : " + temp3 + ", toX : " + temp4
                + ", toY : " + de + "v.size : " + v.getWidth());


        ScaleAnimation scaleAn = new ScaleAnimation(0.0f, maxcale,
                0.0f, maxcale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        // Zero offset and zero duration make the scale jump straight to maxcale instead of
        // growing.
        scaleAn.setStartOffset(0);
        scaleAn.setDuration(0);
        animationSet.addAnimation(scaleAn);

        AlphaAnimation alphaAn = new AlphaAnimation(1.0f, 0.0f);
        // The fade begins 1500 ms after the offset and lasts endoffset-2500 ms. That is 1500 ms
        // for a 4000 ms fall (ending at offset+3000) or 500 ms for a 3000 ms fall (ending at
        // offset+2000), so the view is invisible before its fall ends.
        alphaAn.setStartOffset(startOffSet + (1500));
        alphaAn.setDuration(endoffset - 2500 );
        animationSet.addAnimation(alphaAn);

        Log.d(TAG, "startShoot() - randomCase : " + cornerType + ", toX : " + temp4 + ", toY : " + de);
        TranslateAnimation tAn = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, temp3,
                TranslateAnimation.ABSOLUTE, temp4,
                TranslateAnimation.ABSOLUTE, -v.getHeight(),
                TranslateAnimation.ABSOLUTE, de );

        tAn.setStartOffset(startOffSet);
        tAn.setDuration(endoffset);

        animationSet.addAnimation(tAn);

        animationSet.setFillAfter(true);
        thumView.startAnimation(animationSet);
    }

    /**
     * Pulses the view in place at the constructor point: it grows to 1.5 times over 750 ms while
     * fading from startOffSet+300 for 400 ms, so it is gone by startOffSet+700, just before the
     * scale ends.
     */
    public void startClickAnimation(final ImageView thumView, Listener listener, final int startOffSet,  final int number) {
        synchronized (__LOCK__) {
            if (animationSet != null) {
                stopAnimation(false);
            }
        }
        this.listener = listener;
        animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "onAnimationEnd");
                if(ReceiveEmoticonAnimation.this.listener != null) {
                    Log.d(TAG, "onAnimationEnd - onComplete");
                    ReceiveEmoticonAnimation.this.listener.onComplete(true, startOffSet, number);
                    thumView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        ScaleAnimation scaleAn = new ScaleAnimation(0.0f, 1.5f,
                0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAn.setStartOffset(startOffSet);
        scaleAn.setDuration(750);
        animationSet.addAnimation(scaleAn);

        AlphaAnimation alphaAn = new AlphaAnimation(1.0f, 0.0f);
        alphaAn.setStartOffset(startOffSet+300);
        alphaAn.setDuration(400);
        animationSet.addAnimation(alphaAn);

        // Identical start and end with zero duration only pins the view at the (fromX, fromY)
        // offset, and fillAfter keeps it there.
        TranslateAnimation tAn = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, fromX,
                TranslateAnimation.ABSOLUTE, fromX,
                TranslateAnimation.ABSOLUTE, fromY,
                TranslateAnimation.ABSOLUTE, fromY );

        tAn.setStartOffset(startOffSet);
        tAn.setDuration(0);

        animationSet.addAnimation(tAn);

        animationSet.setInterpolator(
                AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_interpolator));

        animationSet.setFillAfter(true);
        thumView.startAnimation(animationSet);
    }

    /**
     * Does nothing when no set is held; otherwise it cancels the set and drops it.
     */
    public void stopAnimation(boolean result) {
        Log.d(TAG, "stopAnimation() - result: " + result);
        synchronized (__LOCK__) {
            if (animationSet != null) {
                // Read before cancel(), which marks the set ended; only a set that had not
                // finished reports result to the listener, with offset and number 0.
                boolean ended = animationSet.hasEnded();
                animationSet.cancel();
                animationSet = null;

                if (listener != null && !ended)
                    listener.onComplete(result,0, 0);
            }
        }
    }
}
