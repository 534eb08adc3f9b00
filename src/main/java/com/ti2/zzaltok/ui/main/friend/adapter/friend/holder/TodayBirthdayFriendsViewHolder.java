/*
 * Binds one row of a friend list that marks a contact with a cake icon, sending taps on the row to
 * a profile screen and long presses to the adapter proxy. The constructor looks up the row's views
 * once and installs listeners that read mContactObject, so setBindData must run before any tap
 * reaches them, and each later bind changes which contact they act on. setBindData hides the badge
 * and group-making area, shows the cake, fills in the name and optional status message, loads the
 * round photo and asks the proxy to draw the multi-profile marker.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.text.TextUtils;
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
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

public class TodayBirthdayFriendsViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();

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
     * Contact from the latest setBindData call, shared by both listeners, so a recycled holder
     * always acts on the contact it was most recently bound to.
     */
    private ContactObject mContactObject;

    //adapter proxy
    private FriendListAdapterProxy mProxy;

    public TodayBirthdayFriendsViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);

        this.mProxy = proxy;
        rl_data_area = (RelativeLayout) itemView.findViewById(R.id.rl_data_area);
        vw_major_badge = itemView.findViewById(R.id.vw_major_badge);
        iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
        iv_multi_profile = (ImageView) itemView.findViewById(R.id.iv_multi_profile);
        iv_new_badge = (ImageView) itemView.findViewById(R.id.iv_new_badge);
        ll_right_data_area = (LinearLayout) itemView.findViewById(R.id.ll_right_data_area);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_member_one_line = (TextView) itemView.findViewById(R.id.tv_member_one_line);
        cb_group_checked_member = (CheckBox) itemView.findViewById(R.id.cb_group_checked_member);
        iv_group_member_del = (ImageView) itemView.findViewById(R.id.iv_group_member_del);
        iv_recommend_friend_add = (ImageView) itemView.findViewById(R.id.iv_recommend_friend_add);
        iv_manage_friend = (ImageView) itemView.findViewById(R.id.iv_manage_friend);
        rl_make_group = (RelativeLayout) itemView.findViewById(R.id.rl_make_group);

        rl_data_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "rl_data_area/onClick");

                // The contact object itself carries view type 3 into startProfileActivityNew, so
                // it is set before any branch below.
                mContactObject.setViewType(3);

                //친구
                if(mContactObject.getFriendType() != 0) {

                    // Blocked status wins over friend type: a TYPE_BLOCK contact opens in BLOCK
                    // mode in both branches, otherwise a non-zero friend type gives MY_FRIEND and
                    // zero gives SOMEONE_ELSE. getAdapterPosition is read at tap time, so it
                    // reflects inserts or removals made after binding.
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.MY_FRIEND);
                    }

                } else { //친구 외
                    if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity(), mContactObject, getAdapterPosition(), FriendProfileActivity.SOMEONE_ELSE);
                    }
                }
            }
        });

        rl_data_area.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d(TAG, TAG + "/rl_data_area/onLongClick");
                mProxy.longClickPopupWindow(mContactObject);
                // Returning true consumes the long press, so the click listener above does not
                // also fire and open a profile.
                return true;
            }
        });
    }

    public void setBindData(FriendListAdapter.Item item) {
        mContactObject = item.myFriend;

        // Hidden on every bind whatever the contact, so this row never shows the major badge or
        // the make-group area.
        vw_major_badge.setVisibility(View.GONE);
        rl_make_group.setVisibility(View.GONE);

        // The new-badge image view is reused to show the cake icon, and it is made visible further
        // down.
        iv_new_badge.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.icon_cake));

        // Only the right margin is set, 18dp turned into device pixels by DisplayUtil; the new
        // params replace whatever the status line had before.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int leftmargin = 0;
        int topmargin = 0;
        int rightmargin = DisplayUtil.convertDipToPixel(mProxy.getContext(),18);
        int bottommargin = 0;
        param.setMargins(leftmargin,topmargin,rightmargin,bottommargin);

        tv_member_one_line.setLayoutParams(param);

        iv_new_badge.setVisibility(View.VISIBLE);

        tv_name.setText(mContactObject.getUserName());
        // TextUtils.isEmpty treats both null and "" as empty, so a contact with no status message
        // gets no blank line under the name.
        if(!TextUtils.isEmpty(mContactObject.getStatusMessage())) {
            tv_member_one_line.setText(mContactObject.getStatusMessage());
            tv_member_one_line.setVisibility(View.VISIBLE);
        } else {
            tv_member_one_line.setVisibility(View.GONE);
        }

        GlideUtil.loadProfileCircle(mProxy.getContext(), iv_profile_image, mContactObject, TAG);

        // A change count of 0 uses the main profile index from settings and a "normal/" key, any
        // other count uses the contact's target profile and a "change/" key; for example, iuid 42
        // with count 0 gives "normal/42".
        if(mContactObject.getChangeCount() == 0) { //최초 프로필 변경
            mProxy.showMultiProfileIndex(
                    PTTSettings.getInstance(mProxy.getActivity()).getMainProfileIndex(),
                    iv_multi_profile,
                    "normal/"+mContactObject.getIuid());
        } else { //프로필 변경이력이 있는 경우
            mProxy.showMultiProfileIndex(
                    mContactObject.getTargetProfile(),
                    iv_multi_profile,
                    "change/"+mContactObject.getIuid());
        }
    }
}
