/*
 * Binds one recommended-contact row and sends taps on it either to the profile screen or to the
 * proxy's add-friend callback. The constructor looks up the views and wires the handlers. A tap on
 * the right-hand text area or on the profile image is forwarded to the data area, so all three
 * open the same profile. The handlers read mContactObject, which setBindData replaces on each
 * bind, so setBindData must run before any tap and needs a non-null contact. Context, activity and
 * the recommend callback all come through the shared adapter proxy.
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

public class RecommendFirendsViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Shared adapter proxy; it supplies the context, the activity and the recommend-friend
     * callback.
     */
    private FriendListAdapterProxy mProxy;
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
    /**
     * Contact of the current row, set by setBindData and read by every click handler.
     */
    private ContactObject mContactObject;

    public RecommendFirendsViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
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

        iv_recommend_friend_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "iv_recommend_friend_add - " + mContactObject.getUserName());
                // Passes the contact and its position at tap time to the proxy's callback. The
                // holder does not add the friend itself.
                mProxy.getOnRecommendFriend().onRecommendFriend(mContactObject, getAdapterPosition());
            }
        });

        ll_right_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting pressed before performClick gives the data area its pressed look, so a
                // tap here looks like a tap on the whole row.
                rl_data_area.setPressed(true);
                rl_data_area.performClick();
            }
        });

        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_data_area.setPressed(true);
                rl_data_area.performClick();
            }
        });

        // Same profile routing as the plain friend row: the block status decides BLOCK first, then
        // friend type 0 gives SOMEONE_ELSE and any other type gives MY_FRIEND.
        rl_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, TAG + "/rl_data_area - onclick");
                // The view type is set on the shared contact object before it is handed to the
                // profile launch.
                mContactObject.setViewType(1);
                // The request code depends on the friend type and the block status
                if (mContactObject.getFriendType() != 0) {
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        // getAdapterPosition is read when the tap happens, so it reflects the
                        // row's current place in the list.
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.MY_FRIEND);
                    }
                } else {
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.SOMEONE_ELSE);
                    }
                }
            }
        });
    }

    /**
     * Resets every optional view on each bind because recycled holders keep the previous row's
     * state. The add button is the only action shown, and the contact must not be null.
     */
    public void setBindData(FriendListAdapter.Item item) {
        mContactObject = item.myFriend;

        tv_member_one_line.setVisibility(View.VISIBLE);
        vw_major_badge.setVisibility(View.GONE);
        tv_manage_friend.setVisibility(View.GONE);
        tv_birthday_friend.setVisibility(View.GONE);
        cb_group_checked_member.setVisibility(View.GONE);
        iv_group_member_del.setVisibility(View.GONE);
        // The multi-profile icon is hidden first. The showMultiProfileIndex call at the end gets
        // the icon and may change it.
        iv_multi_profile.setVisibility(View.GONE);

        iv_recommend_friend_add.setVisibility(View.VISIBLE);

        // A null name clears the text, so a recycled row does not keep an old name.
        if (mContactObject.getUserName() == null) {
            tv_name.setText("");
        } else {
            tv_name.setText(mContactObject.getUserName());
        }

        // The status line appears only for a non-empty message. Both null and "" hide it.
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

        // The profile image is loaded through GlideUtil into a circle, with this class's TAG as
        // the label.
        GlideUtil.loadProfileCircle(mProxy.getContext(), iv_profile_image, mContactObject, TAG);

        iv_new_badge.setVisibility(View.GONE);

        // A change count of 0 means the main profile index from PTTSettings is used. Any other
        // count uses the contact's target profile. The label is "normal/" or "change/" plus the
        // iuid.
        if (mContactObject.getChangeCount() == 0) {
            mProxy.showMultiProfileIndex(PTTSettings.getInstance(mProxy.getContext()).getMainProfileIndex(), iv_multi_profile, "normal/" + mContactObject.getIuid());
        } else {
            mProxy.showMultiProfileIndex(mContactObject.getTargetProfile(), iv_multi_profile, "change/" + mContactObject.getIuid());
        }
    }
}
