/*
 * Binds one contact row of the friend list and turns taps on it into profile launches. The
 * constructor looks up the row's views and puts a tap handler and a long-press handler on the data
 * area. Both handlers read mContactObject, which setBindData replaces on every bind, so they act
 * on the contact bound last. An item with no contact is drawn as an invite entry with a tap
 * handler that only logs, and the next bind that has a contact puts the saved profile handler
 * back. Context, activity, the popup and the multi-profile icon all come through the shared
 * adapter proxy.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

public class NormalViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Shared adapter proxy; it supplies the context, the hosting activity, the long-press popup
     * and the multi-profile icon logic.
     */
    private FriendListAdapterProxy mProxy;
    /**
     * Kept so setBindData can put the profile handler back after an invite row has replaced it.
     * Without it, a recycled invite row would keep its log-only tap.
     */
    private View.OnClickListener mProfileClickListener;

    /**
     * Replaced on every bind and null while the row shows the invite entry.
     */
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
    public TextView tv_manage_friend;
    public TextView tv_birthday_friend;
    public RelativeLayout rl_make_group;
    public ImageView iv_contact_birth;

    public NormalViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);
        this.mProxy = proxy;
        rl_data_area = itemView.findViewById(R.id.rl_data_area);
        vw_major_badge = itemView.findViewById(R.id.vw_major_badge);
        iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
        iv_multi_profile = itemView.findViewById(R.id.iv_multi_profile);
        iv_new_badge = itemView.findViewById(R.id.iv_new_badge);
        ll_right_data_area = itemView.findViewById(R.id.ll_right_data_area);

        tv_name = itemView.findViewById(R.id.tv_name);
        tv_member_one_line = itemView.findViewById(R.id.tv_member_one_line);
        cb_group_checked_member = itemView.findViewById(R.id.cb_group_checked_member);
        iv_group_member_del = itemView.findViewById(R.id.iv_group_member_del);
        iv_recommend_friend_add = itemView.findViewById(R.id.iv_recommend_friend_add);
        iv_manage_friend = itemView.findViewById(R.id.iv_manage_friend);
        tv_manage_friend = itemView.findViewById(R.id.tv_manage_friend);
        tv_birthday_friend = itemView.findViewById(R.id.tv_birthday_friend);
        rl_make_group = itemView.findViewById(R.id.rl_make_group);
        iv_contact_birth = itemView.findViewById(R.id.iv_contact_birth);

        // The assignment inside the call both installs the handler and saves it in
        // mProfileClickListener for later binds.
        rl_data_area.setOnClickListener(mProfileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "normalViewHoler/rl_data_area - onclick");
                // The view type is set on the contact object itself before that object is passed
                // to the profile launch.
                mContactObject.setViewType(1);
                // The request code depends on the friend type and the block status
                if (mContactObject.getFriendType()!=0) {
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {

                        // getAdapterPosition is read at tap time, so it gives the row's current
                        // position even if the list has shifted since the bind.
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.MY_FRIEND);
                    }
                }else{
                    // Block status is checked in both branches. For example, friend type 0 with
                    // status TYPE_BLOCK opens as BLOCK, and friend type 0 with any other status
                    // opens as SOMEONE_ELSE.
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    }else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.SOMEONE_ELSE);
                    }
                }
            }
        });

        rl_data_area.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d(TAG, "normalViewHoler/rl_data_area/onLongClick");
                // Returning true consumes the long press, so the tap handler does not also fire
                // when the finger lifts.
                mProxy.longClickPopupWindow(mContactObject);
                return true;
            }
        });
    }

    /**
     * Fills the views from the item and chooses the tap behaviour. Each visibility is set again on
     * every bind because a recycled holder keeps the state of the row it showed before.
     */
    public void setBindData(FriendListAdapter.Item item) {
        mContactObject = item.myFriend;

        // A null contact marks the invite entry, which shows a fixed label and icon instead of
        // contact data.
        if (item.myFriend == null) {
            tv_name.setText(mProxy.getContext().getResources().getString(R.string.activity_group_member_invite));
            iv_profile_image.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.ic_group_add));

            tv_member_one_line.setVisibility(View.GONE);
            iv_new_badge.setVisibility(View.GONE);
            vw_major_badge.setVisibility(View.GONE);

            // This replaces the profile handler, which would otherwise read the null contact on a
            // tap.
            rl_data_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "rl_data_area/onClick!!!!");
                }
            });
        } else {
            Log.d(TAG, "FriendListAdapter.NormalViewHoler - " + item.myFriend.toString());
            // Puts back the profile handler in case this holder last showed an invite entry.
            rl_data_area.setOnClickListener(mProfileClickListener);
            tv_member_one_line.setVisibility(View.VISIBLE);
            vw_major_badge.setVisibility(View.GONE);
            tv_manage_friend.setVisibility(View.GONE);
            tv_birthday_friend.setVisibility(View.GONE);

            iv_recommend_friend_add.setVisibility(View.GONE);
            cb_group_checked_member.setVisibility(View.GONE);
            iv_group_member_del.setVisibility(View.GONE);
            // A null name clears the text, so a recycled row does not keep the previous contact's
            // name.
            if (mContactObject.getUserName() == null) {
                tv_name.setText("");
            } else {
                tv_name.setText(mContactObject.getUserName());
            }

            // A null or empty status message hides the line. Only a non-empty message is shown.
            if (mContactObject.getStatusMessage() != null) {
                if (mContactObject.getStatusMessage().equals("")) {
                    tv_member_one_line.setVisibility(View.GONE);
                } else {
                    tv_member_one_line.setVisibility(View.VISIBLE);
                    tv_member_one_line.setText(mContactObject.getStatusMessage());
                }

            } else {
                tv_member_one_line.setVisibility(View.GONE);
            }

            GlideUtil.loadProfileCircle(mProxy.getContext(), iv_profile_image, mContactObject, "normalViewHoler");

            iv_new_badge.setVisibility(View.GONE);
            // With a change count of 0, the icon follows the main profile index from PTTSettings.
            // Otherwise it follows the contact's target profile. The label passed with it is
            // "normal/" or "change/" plus the contact's iuid.
            if (mContactObject.getChangeCount() == 0) {
                mProxy.showMultiProfileIndex(PTTSettings.getInstance(mProxy.getContext()).getMainProfileIndex(), iv_multi_profile, "normal/"+mContactObject.getIuid());
            } else {
                mProxy.showMultiProfileIndex(mContactObject.getTargetProfile(), iv_multi_profile, "change/"+mContactObject.getIuid());
            }
        }
    }
}
