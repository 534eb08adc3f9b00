/*
 * Draws section headers over a RecyclerView's rows, with SectionCallback deciding which adapter
 * positions start a section and what header text each position has. getItemOffsets reserves
 * headerOffset pixels above each section start. onDrawOver lazily inflates and measures one header
 * view, then walks the visible children, rebinding its text and drawing it where the title changes
 * or a section starts. With sticky set, the header is clamped to the top edge instead of scrolling
 * off.
 */
package com.ti2.zzaltok.ui.location;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

/**
 * Item decorator responsible to draw headers hints
 * */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {



    private final String TAG = RecyclerSectionItemDecoration.class.getSimpleName();
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;

    /**
     * A single header view is reused for every draw; only its text changes, and it is measured
     * once against the parent size seen on the first draw.
     */
    private View headerView;
    private TextView header;

    public RecyclerSectionItemDecoration(int headerOffset, boolean sticky, @NonNull SectionCallback sectionCallback) {
        this.headerOffset = headerOffset;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The callback receives whatever this returns, including RecyclerView.NO_POSITION (-1) for
        // a child no longer in the adapter, so isSection must accept -1.
        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            // Only the top offset changes, opening the gap above a section's first row where
            // drawHeader later paints.
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        /**
         * headerView를 생성하고, header가 바뀌거나 섹션 시작 항목인 경우
         * 해당 섹션에 대한 header View를 drawHeader 함수를 통해 그린다.
         */

        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.tv_header);

            // The inflated view is never attached to the parent, so it must be measured and laid
            // out by hand before draw produces any pixels.
            fixLayoutSize(headerView, parent);
        }

        // Each child's title is compared against this, so the topmost visible row draws a header
        // even in mid-section, which is what keeps a sticky header showing.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            CharSequence title = sectionCallback.getSectionHeader(position);
            header.setText(title);
            // After a title is drawn, following rows with the same title are skipped unless
            // isSection marks them as starting a new block.
            if (!previousHeader.equals(title) || sectionCallback.isSection(position)) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }


    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();

        /** 섹션 header를 child view 위쪽에 표시*/
        if (sticky) {
            //Canvas 객체의 이동 기능을 이용하여 HeaderView를 계속 보여주는 방법
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    private void fixLayoutSize(View view, ViewGroup parent) {

        Log.d(TAG, "fixLayoutSize - " + parent.getWidth() + ", - " +parent.getHeight());

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // The height spec is UNSPECIFIED, so the header takes its own wrap height, while the width
        // fills the parent minus padding through getChildMeasureSpec.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Laid out at the origin; drawHeader positions it by translating the canvas instead.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_place_suggestion_nearby_header, parent, false);
    }

    /**
     * 특정 View를 구분해서 보여주기 위한 섹션 정보 callback interface
     * */
    public interface SectionCallback {

        /** 현재 View가 특정 section 에 대한 view 인지 여부를 판별*/
        boolean isSection(int position);

        /** 현재 position에 해당하는 특정 섹션 header 정보 반환*/
        CharSequence getSectionHeader(int position);
    }
}
