/*
 * Binds a collapsible section header whose rows can be hidden and restored in the proxy's shared
 * list. The state lives in the item's invisibleChildren: null while the rows are shown, and a list
 * holding them while collapsed. The arrow listener moves rows out of or back into the list and
 * reports the exact range to the adapter. The header row forwards its taps to the arrow.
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

public class SectionViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    private FriendListAdapterProxy mProxy;

    public FriendListAdapter.Item refferalItem;

    public TextView tv_section_title;

    public RelativeLayout rl_section_open_close;

    public ImageView iv_section_open_close;

    public SectionViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);

        mProxy = proxy;

        tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        rl_section_open_close = (RelativeLayout) itemView.findViewById(R.id.rl_section_open_close);
        iv_section_open_close = (ImageView) itemView.findViewById(R.id.iv_section_open_close);
    }

    public void setBindData(FriendListAdapter.Item item) {

        refferalItem = item;
        // The arrow reflects the stored state on every bind: rotated 180 degrees while children
        // are stored, and reset to 0 with the close drawable otherwise.
        if(item.invisibleChildren == null) {
            iv_section_open_close.setImageDrawable(mProxy.getContext().getDrawable(R.drawable.arrow_index_close));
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
                    // The proxy's toggleArrow gets true when collapsing and false when expanding.
                    mProxy.toggleArrow(true, iv_section_open_close, false);
                    // A new list is created even when nothing follows the header, so an empty
                    // section still counts as collapsed.
                    item.invisibleChildren = new ArrayList();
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

                    // The header's index is found again because other sections may have collapsed
                    // or expanded since this one was bound.
                    nIndex = mProxy.getListData().indexOf(refferalItem);
                    nFromIndex = nIndex + 1;
                    nToIndex = nIndex + 1;
                    for (FriendListAdapter.Item childItem : item.invisibleChildren) {
                        mProxy.getListData().add(nToIndex++, childItem);
                    }
                    // nToIndex - nIndex - 1 equals the number of restored rows; a header at 0 with
                    // two stored rows ends with nToIndex 3, giving 2.
                    mProxy.getAdapter().notifyItemRangeInserted(nFromIndex, nToIndex - nIndex - 1);
                    item.invisibleChildren = null;
                }



            }
        });

        iv_section_open_close.setVisibility(View.VISIBLE);

        rl_section_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on the header body run the same toggle as the arrow.
                iv_section_open_close.performClick();

            }
        });
    }
}
