// Stand-in for com.andrognito.patternlockview:patternlockview (not served): a 3x3 grid of dots that reports the pattern drawn over it by touch.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fixed 3x3 grid of dots in a square area centred in the view, and records the pattern a
 * finger draws over them. A down event clears the pattern and starts it, and each touch adds a dot
 * whose centre lies within 0.3 of a cell and is not yet taken. Jumping over a middle dot adds that
 * dot first, so going from row 0 column 0 to row 0 column 2 gives sums 0 and 2 and adds column 1.
 * An up event reports a copy of the pattern, or onCleared if it is empty. Unlike the library, the
 * XML attributes are ignored here, so the dot count cannot be set.
 */
public class PatternLockView extends View {

    /** One dot of the grid; there is one instance per cell. */
    public static class Dot {
        private final int mRow;
        private final int mColumn;

        Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }
    }

    private static final int DOT_COUNT = 3;

    private final Dot[][] mDots = new Dot[DOT_COUNT][DOT_COUNT];
    private final List<Dot> mPattern = new ArrayList<>();
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mInStealthMode;
    private boolean mDrawing;
    private float mTouchX;
    private float mTouchY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                mDots[r][c] = new Dot(r, c);
            }
        }
        mDotPaint.setColor(Color.GRAY);
        mPathPaint.setColor(Color.WHITE);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    /** In stealth mode the dots drawn and the trail are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    public void clearPattern() {
        mPattern.clear();
        mDrawing = false;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
            l.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mDrawing = true;
                for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
                    l.onStarted();
                }
                addDotAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
                    if (mPattern.isEmpty()) {
                        l.onCleared();
                    } else {
                        l.onComplete(getPattern());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dot under the finger, and first the dot passed over on the way to it from the last one. */
    private void addDotAt(float x, float y) {
        float cell = cellSize();
        int column = (int) ((x - offsetX()) / cell);
        int row = (int) ((y - offsetY()) / cell);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
            return;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        Dot dot = mDots[row][column];
        if (dx * dx + dy * dy > cell * cell * 0.09f || mPattern.contains(dot)) {
            return;
        }
        if (!mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            if ((last.mRow + row) % 2 == 0 && (last.mColumn + column) % 2 == 0) {
                Dot between = mDots[(last.mRow + row) / 2][(last.mColumn + column) / 2];
                if (!mPattern.contains(between)) {
                    mPattern.add(between);
                }
            }
        }
        mPattern.add(dot);
        for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
            l.onProgress(getPattern());
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
    }

    private float offsetX() {
        return (getWidth() - cellSize() * DOT_COUNT) / 2f;
    }

    private float offsetY() {
        return (getHeight() - cellSize() * DOT_COUNT) / 2f;
    }

    private float centerX(int column) {
        return offsetX() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return offsetY() + cellSize() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        boolean showPattern = !mInStealthMode;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean selected = showPattern && mPattern.contains(mDots[r][c]);
                canvas.drawCircle(centerX(c), centerY(r), cell * (selected ? 0.12f : 0.06f), selected ? mPathPaint : mDotPaint);
            }
        }
        if (!showPattern || mPattern.isEmpty()) {
            return;
        }
        mPathPaint.setStrokeWidth(cell * 0.05f);
        Dot prev = mPattern.get(0);
        for (int i = 1; i < mPattern.size(); i++) {
            Dot d = mPattern.get(i);
            canvas.drawLine(centerX(prev.mColumn), centerY(prev.mRow), centerX(d.mColumn), centerY(d.mRow), mPathPaint);
            prev = d;
        }
        if (mDrawing) {
            canvas.drawLine(centerX(prev.mColumn), centerY(prev.mRow), mTouchX, mTouchY, mPathPaint);
        }
    }
}
