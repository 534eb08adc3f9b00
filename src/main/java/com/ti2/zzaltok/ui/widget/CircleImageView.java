/*
 * Clips the drawn picture to a circle centred in the view, with the shorter side as its diameter;
 * onDraw rebuilds the path each frame and wraps the superclass drawing in save and restore so the
 * clip ends with it.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is clipped to the largest circle centred in the view (profile photos).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Kept as a field and reset on each draw, so no Path is allocated per frame.
     */
    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // For a 200 by 120 view the circle is centred at (100, 60) with radius 60, so 40 px on
        // each side are cut away.
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
