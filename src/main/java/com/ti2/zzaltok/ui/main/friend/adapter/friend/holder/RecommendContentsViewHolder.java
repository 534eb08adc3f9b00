/*
 * Draws the fixed recommendation entry at the friend list, with a built-in title and thumbnail.
 * Tapping the row starts the recommendation screen for a result through the proxy's activity.
 * setBindData ignores the item's contents, so every binding of this holder looks the same.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;

public class RecommendContentsViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Adapter proxy that supplies the activity for the launch and the context for resources.
     */
    private FriendListAdapterProxy mProxy;
    public RelativeLayout rl_data_area;
    public ImageView iv_profile_image;
    public TextView tv_name;
    public RelativeLayout rl_make_group;
    public ImageView iv_make_group;

    public RecommendContentsViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);
        this.mProxy = proxy;

        rl_data_area = (RelativeLayout) itemView.findViewById(R.id.rl_data_area);
        iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        rl_make_group = (RelativeLayout) itemView.findViewById(R.id.rl_make_group);
        iv_make_group = (ImageView) itemView.findViewById(R.id.iv_make_group);
        rl_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch gets the proxy's activity, which is needed to start an activity for a
                // result.
                PTTIntent.startRecommendActivityForResult(mProxy.getActivity());
            }
        });
    }

    /**
     * The item is not read: the title and thumbnail come from resources. The make-group area ends
     * up hidden after the calls below.
     */
    public void setBindData(FriendListAdapter.Item item) {
        rl_make_group.setVisibility(View.VISIBLE);
        tv_name.setText(mProxy.getContext().getResources().getString(R.string.main_tab_recommend_friend_title));
        iv_profile_image.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.group_recommend_thumb));
        rl_make_group.setVisibility(View.GONE);
    }
}
