// Stand-in for com.yarolegovich:discrete-scrollview (not served): a horizontal RecyclerView that snaps items to its centre, reports the centred item and lets a transformer shape the items.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> mListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mTransformer;
    private int mTransitionMillis = 150;
    private int mCurrent = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mSnapHelper.attachToRecyclerView(this);
        addItemDecoration(new CenterEdges());
    }

    public void addOnItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        mListeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mTransformer = transformer;
        transformItems();
    }

    /** Time that moving by one item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        mTransitionMillis = millis;
    }

    /** Scrolls until the item sits in the centre. */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                View child = getChildAt(0);
                int itemWidth = Math.max(1, child != null ? child.getWidth() : getWidth());
                return (int) (mTransitionMillis * Math.max(1f, (float) Math.abs(dx) / itemWidth));
            }
        };
        scroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            notifyCurrentItem();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateItemDecorations();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            post(this::notifyCurrentItem);
        }
    }

    private void notifyCurrentItem() {
        View view = mSnapHelper.findSnapView(mLayoutManager);
        if (view == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(view);
        int position = holder.getAbsoluteAdapterPosition();
        if (position == NO_POSITION || position == mCurrent) {
            return;
        }
        mCurrent = position;
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(mListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Gives each item its distance from the centre, in item widths, clamped to [-1, 1]. */
    private void transformItems() {
        if (mTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = ((child.getLeft() + child.getRight()) / 2f - center) / Math.max(1, child.getWidth());
            mTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    /** Room before the first and after the last item, so that they too can be centred. */
    private static class CenterEdges extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            int last = state.getItemCount() - 1;
            if (position != 0 && position != last) {
                return;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
            int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
            if (position == 0) {
                outRect.left = side;
            }
            if (position == last) {
                outRect.right = side;
            }
        }
    }
}
