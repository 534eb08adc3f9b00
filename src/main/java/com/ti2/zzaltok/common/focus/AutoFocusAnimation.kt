/*
 * Plays a focus-indicator animation on an ImageView and tells a listener when it ends. The
 * constructors store the context and the start coordinates. startAnimation moves the start point
 * 60 dp left and up, then runs two 500 ms animations together in one AnimationSet: a shrink toward
 * the view's centre and a fixed translate.
 */
package com.ti2.zzaltok.common.focus

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.common.DisplayUtil

class AutoFocusAnimation{
    lateinit var mContext : Context
    interface onCompleteListener{
        fun onComplete()
    }
    companion object{
        val TAG = AutoFocusAnimation::class.java.simpleName
    }
    var fromX = 0
    var fromY = 0
    var toX = 0
    var toY = 0

    var height = 0
    var width = 0

    constructor(context: Context, fromX: Int, toX: Int, fromY: Int, toY: Int){
        mContext = context
        this.fromX = fromX
        this.toX = toX
        this.fromY = fromY
        this.toY = toY
    }

    /**
     * The context and the start point are the values that startAnimation reads.
     */
    constructor(context: Context, fromX: Int, fromY: Int){
        mContext = context
        this.fromX = fromX
        this.fromY = fromY
    }

    constructor(height: Int){
        this.height = height
    }

    fun startAnimation(myView: ImageView, listener: onCompleteListener){
        Log.d(TAG, "startAnimation")
        // Passing true makes both child animations share the set's interpolator.
        val aset = AnimationSet(true)
        // Shrinks both axes from full size to 0.517, pivoting on the view's own centre at 0.5 of
        // its width and height.
        val sca = ScaleAnimation(1f, 0.517f, 1f, 0.517f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        sca.duration = 500

        // This overwrites the stored fields, so each further call shifts the view another 60 dp
        // left and up.
        fromX -= DisplayUtil.DpToPixel(mContext, 60f)
        fromY -= DisplayUtil.DpToPixel(mContext, 60f)
        Log.d(TAG, "startAnimation/fromx - $fromX and fromy - $fromY")
        // The from and to values are equal, so the view is held at a constant pixel offset from
        // its layout position for the whole run instead of moving.
        val translateAnimation = TranslateAnimation(Animation.ABSOLUTE, fromX.toFloat(), Animation.ABSOLUTE, fromX.toFloat(), Animation.ABSOLUTE, fromY.toFloat(), Animation.ABSOLUTE, fromY.toFloat())
        translateAnimation.startOffset = 0
        translateAnimation.duration = 500

        aset.addAnimation(sca)
        aset.addAnimation(translateAnimation)
        aset.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                Log.d(TAG, "onAnimationEnd")
                // fillAfter is left at its default, so the view returns to its normal size and
                // position when this runs.
                listener.onComplete()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        myView.startAnimation(aset)
    }
}
