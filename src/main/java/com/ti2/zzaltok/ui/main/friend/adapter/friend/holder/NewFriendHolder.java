/*
 * Shows one row of the new-friends list, which is either a contact or, when the item holds no
 * contact, an invite entry. The constructor finds each child view once and builds two listeners: a
 * click listener that opens a profile and a long-click listener that opens a popup. Both read
 * mContactObject at the time of the event. setBindData chooses between the two row shapes and
 * swaps the data-area click listener to match. For contacts it also sets the new badge and the
 * status line's margin from the join date, and sets most view state again because holders are
 * recycled.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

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
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

public class NewFriendHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Contact for the current row, or null when the row is the invite entry.
     */
    private ContactObject mContactObject;

    private FriendListAdapterProxy mProxy;
    /**
     * Kept in a field so that binding a contact can restore it after an invite bind replaced the
     * data-area listener with a log-only one.
     */
    private View.OnClickListener mDataAreaClickListener;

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

    public NewFriendHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);
        this.mProxy = proxy;
        this.rl_data_area = (RelativeLayout) itemView.findViewById(R.id.rl_data_area);
        this.vw_major_badge = itemView.findViewById(R.id.vw_major_badge);
        this.iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
        this.iv_multi_profile = (ImageView) itemView.findViewById(R.id.iv_multi_profile);
        this.iv_new_badge = (ImageView) itemView.findViewById(R.id.iv_new_badge);
        this.ll_right_data_area = (LinearLayout) itemView.findViewById(R.id.ll_right_data_area);
        this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        this.tv_member_one_line = (TextView) itemView.findViewById(R.id.tv_member_one_line);
        this.cb_group_checked_member = (CheckBox) itemView.findViewById(R.id.cb_group_checked_member);
        this.iv_group_member_del = (ImageView) itemView.findViewById(R.id.iv_group_member_del);
        this.iv_recommend_friend_add = (ImageView) itemView.findViewById(R.id.iv_recommend_friend_add);
        this.iv_manage_friend = (ImageView) itemView.findViewById(R.id.iv_manage_friend);
        this.tv_manage_friend = (TextView) itemView.findViewById(R.id.tv_manage_friend);
        this.tv_birthday_friend = (TextView) itemView.findViewById(R.id.tv_birthday_friend);
        this.rl_make_group = (RelativeLayout) itemView.findViewById(R.id.rl_make_group);
        this.iv_contact_birth = (ImageView) itemView.findViewById(R.id.iv_contact_birth);

        // Uses the same profile routing as the friend-management row. Any blocked contact gets
        // BLOCK; otherwise friend type 0 gets SOMEONE_ELSE and other types get MY_FRIEND. For
        // example, type 3 with an unblocked status opens MY_FRIEND.
        mDataAreaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,TAG+"/rl_data_area - onclick");
                // The view type is changed on the shared contact object before it reaches the
                // profile activity.
                mContactObject.setViewType(1);
                if(mContactObject.getFriendType() == 0) {
                    if(mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        // The position is read at tap time, so it follows the row's current place
                        // in the adapter and is RecyclerView.NO_POSITION if the item was just
                        // removed.
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.SOMEONE_ELSE);
                    }
                } else {
                    if(mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.MY_FRIEND);
                    }
                }
            }
        };
        rl_data_area.setOnClickListener(mDataAreaClickListener);

        // A long press passes the bound contact to the proxy's popup. It returns true to consume
        // the event, so no ordinary click follows the same press.
        rl_data_area.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d(TAG,TAG + "/rl_data_area/onLongClick");
                mProxy.longClickPopupWindow(mContactObject);
                return true;
            }
        });
    }

    public void setBindData(FriendListAdapter.Item item) {
        mContactObject = item.myFriend;
        // A null contact turns the row into the invite entry: fixed text and icon from resources,
        // with the status line and both badges hidden.
        if (mContactObject == null) {
            tv_name.setText(mProxy.getContext().getResources().getString(R.string.activity_group_member_invite));
            iv_profile_image.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.ic_group_add));

            tv_member_one_line.setVisibility(View.GONE);
            iv_new_badge.setVisibility(View.GONE);
            vw_major_badge.setVisibility(View.GONE);


            // On the invite entry, a data-area tap only logs. This replaces the profile listener,
            // which would otherwise read the null contact.
            rl_data_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "rl_data_area/onClick!!!!");
                }
            });

        } else {

            // Restores the profile listener, since this holder may last have been bound as the
            // invite entry.
            rl_data_area.setOnClickListener(mDataAreaClickListener);
            tv_member_one_line.setVisibility(View.VISIBLE);
            vw_major_badge.setVisibility(View.GONE);
            // New-friend rows hide the manage label and the group, recommendation and birthday
            // controls. Each is set here because a recycled holder may have shown them.
            tv_manage_friend.setVisibility(View.GONE);


            cb_group_checked_member.setVisibility(View.GONE);
            iv_group_member_del.setVisibility(View.GONE);
            iv_recommend_friend_add.setVisibility(View.GONE);
            tv_birthday_friend.setVisibility(View.GONE);

            // A null name becomes empty text so the previous row's name is cleared.
            if (mContactObject.getUserName() == null) {
                tv_name.setText("");
            } else {
                tv_name.setText(mContactObject.getUserName());
            }

            // The status line is hidden for a null or empty message and shown with its text
            // otherwise, overriding the VISIBLE set above.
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

            GlideUtil.loadProfileCircle(this.mProxy.getContext(), iv_profile_image, mContactObject, TAG);

            // A join date of 0 hides the new badge and clears the status line's margins. Any other
            // value shows the badge and gives the status line an 18 dip right margin, converted to
            // pixels for this context. New LayoutParams are built on every bind so a recycled row
            // never keeps the previous item's margin.
            if (mContactObject.getJoinDate() == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                tv_member_one_line.setLayoutParams(layoutParams);

                iv_new_badge.setVisibility(View.GONE);
            } else {
                iv_new_badge.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DisplayUtil.convertDipToPixel(this.mProxy.getContext(),18), 0);
                tv_member_one_line.setLayoutParams(layoutParams);
            }
            Log.d(TAG,TAG+"/checkCount : "+mContactObject.getChangeCount());
            // A change count of zero takes the index from the main profile setting and builds a
            // normal/ key. A nonzero count uses the contact's target profile and a change/ key;
            // for example, iuid 42 gives change/42.
            if (mContactObject.getChangeCount() == 0) {
                mProxy.showMultiProfileIndex(PTTSettings.getInstance(this.mProxy.getContext()).getMainProfileIndex(),
                        iv_multi_profile, "normal/" + mContactObject.getIuid());
            } else {
                mProxy.showMultiProfileIndex(mContactObject.getTargetProfile(), iv_multi_profile, "change/" + mContactObject.getIuid());
            }
        }
    }
}
