/*
 * View holder for the fixed birthday summary row of the friend list. The constructor looks up the
 * row's views once and attaches a tap handler. On a tap, the handler collects a contact list from
 * ContactsManager and opens the friend birthday screen with it. setBindData fills the row with a
 * fixed title and thumbnail and hides the badges and the status line; it reads nothing from the
 * item it is given.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;

import java.util.List;

public class BirthdayContentsViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    private FriendListAdapterProxy mProxy;
    private ContactObject mContactObject;

    public RelativeLayout rl_data_area;
    public View vw_major_badge;
    public ImageView iv_profile_image;
    public ImageView iv_multi_profile;
    public ImageView iv_new_badge;
    public LinearLayout ll_right_data_area;
    public TextView tv_name;
    public TextView tv_member_one_line;
    public CheckBox cb_group_checked_member;
    public ImageView iv_group_member_del;
    public ImageView iv_recommend_friend_add;
    public ImageView iv_manage_friend;
    public RelativeLayout rl_make_group;


    /**
     * Runs once per inflated row; the proxy is kept so that the tap handler and setBindData can
     * resolve the Context and Activity later.
     */
    public BirthdayContentsViewHolder(@NonNull View itemView, final FriendListAdapterProxy proxy) {
        super(itemView);
        mProxy = proxy;

        rl_data_area = itemView.findViewById(R.id.rl_data_area);
        vw_major_badge = itemView.findViewById(R.id.vw_major_badge);
        iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
        iv_multi_profile = (ImageView) itemView.findViewById(R.id.iv_multi_profile);
        iv_new_badge = itemView.findViewById(R.id.iv_new_badge);
        ll_right_data_area = itemView.findViewById(R.id.ll_right_data_area);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_member_one_line = itemView.findViewById(R.id.tv_member_one_line);
        cb_group_checked_member = itemView.findViewById(R.id.cb_group_checked_member);
        iv_group_member_del = itemView.findViewById(R.id.iv_group_member_del);
        iv_recommend_friend_add = itemView.findViewById(R.id.iv_recommend_friend_add);
        iv_manage_friend = itemView.findViewById(R.id.iv_manage_friend);
        rl_make_group = (RelativeLayout) itemView.findViewById(R.id.rl_make_group);
        rl_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "rl_data_area/onClick");

                // The list is fetched when the row is tapped, not when it is bound, so the
                // birthday screen gets the contact state as it is at that moment; the whole list
                // is passed on as is.
                List<ContactObject> mlistBirthData = ContactsManager.getInstance(mProxy.getContext()).getFriendListCheckStatus("initView",1);
                PTTIntent.startFriendBirthActivity(mProxy.getActivity(), mlistBirthData);

            }
        });

    }

    /**
     * The row content is the same on every bind, so the item argument is not read; every view is
     * set explicitly so a recycled holder shows nothing left over from earlier.
     */
    public void setBindData(FriendListAdapter.Item mItem) {

        vw_major_badge.setVisibility(View.GONE);
        rl_make_group.setVisibility(View.VISIBLE);
        tv_name.setText(mProxy.getContext().getResources().getString(R.string.friend_birthday_recommend));
        tv_member_one_line.setVisibility(View.GONE);

        Drawable drawable = mProxy.getContext().getResources().getDrawable(R.drawable.group_birthday_thumb);
        iv_profile_image.setImageDrawable(drawable);
        iv_new_badge.setVisibility(View.GONE);
        // Replaces the status line's layout params with wrap-content and zero margins, overriding
        // the inflated layout's values; the view itself stays hidden.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0,0);
        tv_member_one_line.setLayoutParams(lp);
        rl_make_group.setVisibility(View.GONE);
    }

}
