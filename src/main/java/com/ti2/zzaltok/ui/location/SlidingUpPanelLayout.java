/*
 * Lays out the first two children, the main content and the panel. With fewer than two children,
 * measuring sets only this layout's own size and layout places nothing. The state lives in mState:
 * setPanelState stores it, requests layout and notifies every listener, and onLayout reads it to
 * decide how much of the panel sits above the bottom edge. The panel moves only through
 * setPanelState and jumps straight to its new position.
 */
package com.ti2.zzaltok.ui.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of two children: the main content, and a panel along the bottom that shows its top
 * 68 dp when collapsed and its whole height when expanded (anchored is the same, at the default
 * anchor point 1.0). The panel moves through setPanelState; listeners hear the slide offset
 * (0 collapsed, 1 expanded) and the state change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * This is 68 dp converted to whole pixels with rounding. At density 2.75 that gives 68 × 2.75
     * + 0.5 = 187.5, which truncates to 187.
     */
    private final int mPanelHeight;
    private PanelState mState = PanelState.COLLAPSED;
    /**
     * Listeners are never removed, and each one added, duplicates included, is called on every
     * state change.
     */
    private final List<PanelSlideListener> mListeners = new ArrayList<>();

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    public PanelState getPanelState() {
        return mState;
    }

    public void setPanelState(PanelState state) {
        // A null state or the current state is ignored, so listeners hear only real changes.
        if (state == null || state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        requestLayout();
        // This is null when the layout has fewer than two children.
        View panel = getChildAt(1);
        for (PanelSlideListener l : mListeners) {
            // The offset is 0 for COLLAPSED and 1 for both EXPANDED and ANCHORED, sent once per
            // change with no values in between. Each listener hears the slide before the state
            // change.
            l.onPanelSlide(panel, state == PanelState.COLLAPSED ? 0f : 1f);
            l.onPanelStateChanged(panel, previous, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken as they are, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() < 2) {
            return;
        }
        // The main child gets the full width and the height minus the collapsed strip, so the
        // collapsed panel never covers it. For example, 1920 − 187 = 1733 px. The height is
        // clamped at 0 for very short layouts.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - mPanelHeight), MeasureSpec.EXACTLY));
        View panel = getChildAt(1);
        // A MATCH_PARENT panel is exactly as tall as the layout; any other panel may be any height
        // up to it.
        int panelSpec = panel.getLayoutParams().height == LayoutParams.MATCH_PARENT
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            return;
        }
        View main = getChildAt(0);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = getChildAt(1);
        int height = b - t;
        // With a height of 1920, a strip of 187 and a panel measured at 800, the collapsed top is
        // 1733 and the expanded top is 1120. When collapsed, the rest of the panel lies below the
        // bottom edge.
        int shown = mState == PanelState.COLLAPSED ? mPanelHeight : panel.getMeasuredHeight();
        int top = height - shown;
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }
}
