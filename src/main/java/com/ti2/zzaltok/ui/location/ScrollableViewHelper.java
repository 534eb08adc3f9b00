package com.ti2.zzaltok.ui.location;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Results are pixel estimates. The list branches assume every row has the height of the one
 * sampled. A null view, another view type, no children or no adapter all give 0.
 */
public class ScrollableViewHelper {
    /**
     * Get the scroll position of the given scrollable child
     *
     * @param scrollableView View we are looking for scroll position
     * @param isSticky true for the offset scrolled from the top, false for the distance left to the bottom
     * @return scroll position of `scrollableView`
     */

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSticky) {
        /** view가 null로 선언될 경우 초기 스크롤 위치 값(position)은 0이며, 이 함수를 호출한 곳으로 return */
        if (scrollableView == null) {
            return 0;

            /** view가 scrollView일 경우, */
        } else if (scrollableView instanceof ScrollView) {
            // Non-sticky gives the content left below the viewport. Child bottom 2000, height 800
            // and scrollY 500 give 700.
            if (isSticky) {
                /** 현재 ScrollView의 Scroll 된 위치(Y)를 반환한다. */
                return scrollableView.getScrollY();
            } else {
                /** Sticky가 아니라면, 자식(하위)뷰의 하단 위치를 이용하여 계산하도록 한다. */
                return ((ScrollView) scrollableView)

                /** 첫번째(index 0) 자식 객체의 하단 위치를 가져온다. */
                .getChildAt(0).getBottom()

                /** ScrollView의 height 값과 현재 scroll 된 위치(Y)를 더한 값을 빼서
                 * 하단까지 남은 스크롤 거리를 구한다.
                 * */
                - (((ScrollView) scrollableView).getHeight() + scrollableView.getScrollY());
            }

            /** view가 listView일 경우, */
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;

            /** 자식 view를 참조할 수있는지 여부 */
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                } else if (isSticky) {
                    /** 첫번째로 보이는 위치에 child view의 높이를 곱하고, 첫번째 child view의 top을 빼준다. */
                    View child0 = listView.getChildAt(0);

                    // First visible position 3, row height 100 and child top -40 give 3*100+40 =
                    // 340.
                    return (listView.getFirstVisiblePosition() * child0.getHeight())
                            - child0.getTop();
                } else {
                    // Rows after the last visible one are counted at the last row's height, plus
                    // how far that row reaches past the list's bottom. With count 10 and last
                    // visible 7, that is 2 rows.
                    View childLast = listView.getChildAt(listView.getChildCount() - 1);
                    /** 마지막으로 보이는 위치 이후 남은 항목 수에 마지막 child view의 높이를 곱하고,
                     * 마지막 child view의 하단과 listView 하단의 차이를 더해준다. */

                    return ((listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1)
                            * childLast.getHeight())
                            + childLast.getBottom() - listView.getBottom();
                }
            }

            /** view가 recyclerView일 경우, */
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;

            /** recyclerView의 자식 view를 얻을 수 있는지 여부를 판단하고 */
            if (recyclerView.getChildCount() > 0) {

                /** recyclerView의 layout 관리자에 관한 정보를 얻어온다. */
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {

                    return 0;
                } else if (isSticky) {

                    /** 첫번째 child view의 layout position에 그 높이를 곱하고, 그 top을 빼준다. */
                    View child0 = recyclerView.getChildAt(0);
                    // Decorated heights and tops include item decoration insets, such as section
                    // header offsets, so that space counts toward the position.
                    return (recyclerView.getChildLayoutPosition(child0)
                            * layoutManager.getDecoratedMeasuredHeight(child0))
                            - layoutManager.getDecoratedTop(child0);
                } else {

                    /** 마지막 child view를 가져온다. */
                    View childLast = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

                    /** 마지막 child view 이후 남은 항목 수에 마지막 child view의 높이를 곱하고, */
                    return ((recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(childLast) - 1)
                            * layoutManager.getDecoratedMeasuredHeight(childLast))

                            /** 마지막 child view의 하단 위치를 더하고, */
                            + layoutManager.getDecoratedBottom(childLast)

                            /** recyclerView의 하단 위치를 빼준다. */
                            - recyclerView.getBottom();
                }
            }
        }
        return 0;
    }
}
