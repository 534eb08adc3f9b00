/*
 * View holder for the fixed "invite friends" row. Binding shows a fixed title and icon, and
 * tapping the row opens FriendInvitePhoneNewActivity through the proxy's Context.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInvitePhoneNewActivity;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;

public class InviteFriendsViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    private FriendListAdapterProxy mProxy;

    public RelativeLayout rl_data_area;
    public ImageView iv_profile_image;
    public TextView tv_name;
    public RelativeLayout rl_make_group;
    public ImageView iv_make_group;

    public InviteFriendsViewHolder(@NonNull View itemView, final FriendListAdapterProxy proxy) {
        super(itemView);
        mProxy = proxy;

        rl_data_area = itemView.findViewById(R.id.rl_data_area);
        iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
        tv_name = itemView.findViewById(R.id.tv_name);
        rl_make_group = itemView.findViewById(R.id.rl_make_group);
        iv_make_group = itemView.findViewById(R.id.iv_make_group);

        // The Context is taken from the proxy at tap time, and an explicit Intent targets the
        // invite screen directly.
        rl_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mProxy.getContext(), FriendInvitePhoneNewActivity.class);
                mProxy.getContext().startActivity(intent);
            }
        });

    }

    /**
     * The item argument is not read; the title and icon come from resources, so every bind gives
     * the same row.
     */
    public void setBindData(FriendListAdapter.Item mItem) {

            rl_make_group.setVisibility(View.VISIBLE);
            tv_name.setText(mProxy.getContext().getResources().getString(R.string.main_friend_invite_title));;

            // The icon is loaded from resources on every bind, so a recycled holder always ends up
            // showing this image.
            Drawable drawable = mProxy.getContext().getResources().getDrawable(R.drawable.frofile_invite);
            iv_profile_image.setImageDrawable(drawable);
            rl_make_group.setVisibility(View.GONE);

    }
}
