/*
 * Draws a circular progress indicator: a full background ring plus an arc of 360 × progress / max
 * degrees starting at twelve o'clock. In STROKE style the arc runs along the ring. In FILL style
 * it is a pie wedge inset inside the ring by circleWidth plus padding. Colors, width, max, style,
 * progress and padding come from XML attributes read in the constructor. setProgress clamps the
 * value, schedules a redraw and notifies the listener once max is reached. The centre comes from
 * the width alone and is used for both x and y, so the circle fills a width-by-width square at the
 * top left.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ti2.zzaltok.R;

public class CircleProgressBar extends View {
	public static final String TAG = CircleProgressBar.class.getSimpleName();
	/**
	 * Size in pixels used by onMeasure for wrap_content (AT_MOST). The constructor sets it to
	 * 100dp.
	 */
	private int result = 0;
	/**
	 * Gap between the ring and the FILL wedge.
	 */
	private float padding = 0.0f;

	private int circleColor;
	private int circleProgressColor;
	private int textColor;
	private float textSize;
	private float circleWidth;

	private int max;
	private int progress;
	private boolean textIsShow;

	/**
	 * Only STROKE and FILL draw progress, because the switch in drawProgress has no other case.
	 */
	private int circleStyle;
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint();
	private int width;
	private int height;
	/**
	 * radius and centre are recomputed on each onDraw from the current width.
	 */
	private int radius;
	private int centre;

	private OnProgressListener mOnProgressListener;


	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		result = dp2px(100);
		// The numeric indices below are positions in the R.styleable.CircleProgressBar array, so
		// changing the declared attributes can shift which value each index reads.
		TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

		circleColor = typedArr.getColor(0, Color.BLACK); //background circle color
		circleProgressColor = typedArr.getColor(2, Color.WHITE); //progress circle color
		textColor = typedArr.getColor(7, Color.BLACK); //progress text color
		textSize = typedArr.getDimension(9, 16.0f); //progress text size
		circleWidth = typedArr.getDimension(4, 5.0f);
		max = typedArr.getInteger(5, 100);//progress max value
		textIsShow = typedArr.getBoolean(8, true);
		circleStyle = typedArr.getInt(3, 0);
		progress = typedArr.getInteger(6, 0);
		padding = typedArr.getDimension(1, 5.0f);

		typedArr.recycle();//release the typed array
	}

	public int dp2px(int dp) {
		float density = this.getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 100dp at density 1.5 gives (int)(150 + 0.5) =
		// 150.
		return (int) (dp * density + 0.5f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		centre = getWidth() / 2; //centre of the view
		// Half the stroke width is taken off so the stroke stays inside the view. Width 200 with
		// circleWidth 10 gives centre 100 and radius 95.
		radius = (int) (centre - circleWidth / 2.0f);

		drawCircle(canvas);
		drawProgress(canvas);
	}

	private void drawCircle(Canvas canvas) {
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(circleWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);
	}

	private void drawProgress(Canvas canvas) {
		paint.setStrokeWidth(circleWidth);
		paint.setColor(circleProgressColor);

		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);

		RectF ovalInner = new RectF(centre - radius + circleWidth + padding, centre - radius
				+ circleWidth + padding, centre + radius
				- circleWidth - padding, centre + radius
				- circleWidth - padding);

		switch (circleStyle) {
			case STROKE: {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				// Integer arithmetic: progress 25 of max 100 gives 90 degrees, and progress 1 of
				// max 400 gives 0.
				canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
				break;
			}
			case FILL: {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				// Zero progress draws no wedge at all.
				if (progress != 0) {
					canvas.drawArc(ovalInner, -90, 360 * progress / max, true,
							paint);
				}
				break;
			}
		}
	}

	/**
	 * Shows the truncated percentage only when textIsShow is set, the percentage is non-zero and
	 * the style is STROKE. For example, 0.999 becomes "99%". The text is centred horizontally and
	 * shifted down by half the text size.
	 */
	private void drawTextContent(Canvas canvas) {
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT);
		float percent = (float) progress / (float) max;
		float textWidth = paint.measureText((int) (percent * 100) + "%");
		if (textIsShow && (int) (percent * 100) != 0 && circleStyle == STROKE) {
			canvas.drawText((int) (percent * 100) + "%", centre - textWidth / 2,
					centre + textSize / 2, paint);
		}
	}

	public interface OnProgressListener {
		void onComplete();
	}

	public void setOnProgressListener(OnProgressListener l) {
		this.mOnProgressListener = l;
	}

	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	/**
	 * Setters for colors, text and width do not invalidate, so a change shows on the next draw.
	 */
	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getCircleWidth() {
		return circleWidth;
	}

	public void setCircleWidth(float circleWidth) {
		this.circleWidth = circleWidth;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * Zero is accepted, and an existing progress above the new max is not clamped.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("The max cannot be " + max);
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * A value above max is stored as max. onComplete runs on the caller's thread every time the
	 * stored value equals max, including repeated calls. postInvalidate lets this be called off
	 * the UI thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("The progress cannot be "
					+ progress);
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
		if (progress == max) {
			if (mOnProgressListener != null) {
				mOnProgressListener.onComplete();
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// AT_MOST uses the fixed 100dp size whatever the parent's limit is. EXACTLY and
		// UNSPECIFIED take the given size.
		if (widthMode == MeasureSpec.AT_MOST) {
			width = result;
		} else {
			width = widthSize;
		}

		if (heightMode == MeasureSpec.AT_MOST) {
			height = result;
		} else {
			height = heightSize;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}
}
