/*
 * Binds a collapsible section header and collapses or expands its rows in the proxy's shared list.
 * The item's invisibleChildren field holds the state: null means the section's rows are in the
 * list, and a list means they have been moved into it. Tapping the arrow or the whole header moves
 * the rows between the shared list and that field, then tells the adapter which range changed.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;

import java.util.ArrayList;

public class SectionNoDividerViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    private FriendListAdapterProxy mProxy;

    public FriendListAdapter.Item refferalItem;

    public TextView tv_section_title;

    public RelativeLayout rl_section_open_close;

    public ImageView iv_section_open_close;

    public SectionNoDividerViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);

        mProxy = proxy;

        tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        rl_section_open_close = (RelativeLayout) itemView.findViewById(R.id.rl_section_open_close);
        iv_section_open_close = (ImageView) itemView.findViewById(R.id.iv_section_open_close);
    }

    public void setBindData(FriendListAdapter.Item item) {

        refferalItem = item;
        // A collapsed section, with stored children, shows the arrow turned 180 degrees; an
        // expanded one gets the close drawable back with rotation 0.
        if(item.invisibleChildren == null) {
            iv_section_open_close.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.arrow_index_close));
            iv_section_open_close.setRotation(0);
        } else {
            iv_section_open_close.setRotation(180);
        }
        tv_section_title.setText(item.sectionDetail);
        iv_section_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nVisibleIndex;
                int nFromIndex = 0;
                int nToIndex = 0;
                int nIndex = 0;
                int nSize = 0;
                if(item.invisibleChildren == null) {
                    Log.d(TAG, "iv_section_open_close/invisibleChildren - null");
                    mProxy.toggleArrow(true, iv_section_open_close, false);
                    item.invisibleChildren = new ArrayList();
                    // The position is looked up at tap time because collapsing or expanding other
                    // sections shifts rows.
                    nIndex = mProxy.getListData().indexOf(refferalItem);
                    nVisibleIndex = nIndex;
                    // collapse: move every row up to the next section (type 2) into invisibleChildren
                    while(mProxy.getListData().size() > nIndex + 1 && mProxy.getListData().get(nIndex + 1).type != 2) {
                        item.invisibleChildren.add(mProxy.getListData().remove(nIndex + 1));
                        nSize++;
                    }

                    mProxy.getAdapter().notifyItemRangeRemoved(nVisibleIndex + 1, nSize);
                } else {
                    Log.d(TAG, "iv_section_open_close/invisibleChildren - not null");
                    mProxy.toggleArrow(false, iv_section_open_close, false);

                    nIndex = mProxy.getListData().indexOf(refferalItem);
                    nFromIndex = nIndex + 1;
                    nToIndex = nIndex + 1;
                    // Rows go back directly after the header in their saved order. With the header
                    // at 3 and three stored rows, nToIndex ends at 7 and the inserted count is 7 -
                    // 3 - 1 = 3.
                    for (FriendListAdapter.Item childItem : item.invisibleChildren) {
                        mProxy.getListData().add(nToIndex++, childItem);
                    }
                    mProxy.getAdapter().notifyItemRangeInserted(nFromIndex, nToIndex - nIndex - 1);
                    // Clearing the field marks the section expanded, so the next bind shows the
                    // unrotated arrow.
                    item.invisibleChildren = null;
                }

            }
        });

        rl_section_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps anywhere on the header reuse the arrow's listener, so both paths share one
                // toggle.
                iv_section_open_close.performClick();

            }
        });

        iv_section_open_close.setVisibility(View.VISIBLE);
    }
}
