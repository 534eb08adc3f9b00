/*
 * Binds a section header row that shows only its title, with the expand and collapse arrow hidden.
 * Unlike the other section holders, it attaches no click listener, so this header never moves rows
 * in the list.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;

public class SectionNoArrowViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    private FriendListAdapterProxy mProxy;

    /**
     * Public, and holds the item last bound to this holder.
     */
    public FriendListAdapter.Item refferalItem;

    public TextView tv_section_title;

    public RelativeLayout rl_section_open_close;

    public ImageView iv_section_open_close;

    public SectionNoArrowViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);

        mProxy = proxy;

        tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        rl_section_open_close = (RelativeLayout) itemView.findViewById(R.id.rl_section_open_close);
        iv_section_open_close = (ImageView) itemView.findViewById(R.id.iv_section_open_close);
    }

    public void setBindData(FriendListAdapter.Item item) {

        refferalItem = item;
        tv_section_title.setText(item.sectionDetail);
        // Hidden on every bind, since nothing here would respond to a tap on it.
        iv_section_open_close.setVisibility(View.GONE); //for normal line with no arrow(default set "gone")
    }
}
