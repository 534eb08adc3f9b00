/*
 * View holder for one friend row in the birthday section. setBindData stores the row's contact and
 * shows its name, its status message, its birthday as month and day, a circular profile image and
 * a multi-profile marker. The tap handler set up in the constructor reads that stored contact and
 * opens the profile screen in a mode chosen from its block status and friend type. setBindData
 * must therefore run before any tap, since the contact field is assigned only there.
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
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapterProxy;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import java.util.Locale;

public class BirthdayFriendsViewHolder extends RecyclerView.ViewHolder {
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
    public TextView tv_manage_friend;
    public TextView tv_birthday_friend;
    public RelativeLayout rl_make_group;
    public ImageView iv_contact_birth;


    /**
     * Looks up the row's views once; the tap handler captures the holder, not a contact, so each
     * tap uses whatever contact was bound most recently.
     */
    public BirthdayFriendsViewHolder(@NonNull View itemView, final FriendListAdapterProxy proxy) {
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
        tv_manage_friend = itemView.findViewById(R.id.tv_manage_friend);
        tv_birthday_friend = itemView.findViewById(R.id.tv_birthday_friend);
        rl_make_group = (RelativeLayout) itemView.findViewById(R.id.rl_make_group);
        iv_contact_birth = (ImageView)itemView.findViewById(R.id.iv_contact_birth);

        rl_data_area.setOnClickListener(v -> {
            Log.d(TAG, TAG + "/rl_data_area - onclick");
            // Marks the bound contact with view type 1 before it is passed on, which changes the
            // shared object itself and not a copy.
            mContactObject.setViewType(1);
            // A blocked contact always opens in BLOCK mode whatever its friend type; otherwise
            // friend type 0 opens SOMEONE_ELSE and any other type opens MY_FRIEND.
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // while the tap was pending.
            if (!(mContactObject.getFriendType() == 0)) {
                if (mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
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
        });

    }

    /**
     * Holders are recycled, so every view's visibility is reset on each bind instead of relying on
     * the inflated defaults.
     */
    public void setBindData(FriendListAdapter.Item mItem) {

        mContactObject = mItem.myFriend;

        tv_member_one_line.setVisibility(View.VISIBLE);
        vw_major_badge.setVisibility(View.GONE);
        tv_manage_friend.setVisibility(View.GONE);
        cb_group_checked_member.setVisibility(View.GONE);
        iv_group_member_del.setVisibility(View.GONE);
        iv_recommend_friend_add.setVisibility(View.GONE);

        // A null or empty birth string falls through to the localized "none" title.
        if(!TextUtils.isEmpty(mContactObject.getContactBirth())) {
            String strMonth = "";
            String strDay = "";

            // Birth date comes either as yyyy-MM-dd or as yyyyMMdd
            if(mContactObject.getContactBirth().contains("-"))
            {
                // For "1990-03-07" the split gives ["1990","03","07"], so the month is "03" and
                // the day is "07"; a string with fewer than two dashes throws
                // ArrayIndexOutOfBoundsException.
                strMonth = mContactObject.getContactBirth().split("-")[1];
                strDay = mContactObject.getContactBirth().split("-")[2];
            }

            else {
                // For "19900307" the month is characters 4 to 6 ("03") and the day is characters 6
                // to 8 ("07"); a string shorter than 8 characters throws
                // StringIndexOutOfBoundsException.
                strMonth = mContactObject.getContactBirth().substring(4,6);
                strDay = mContactObject.getContactBirth().substring(6,8);
            }

            // Removes the zero padding for display, e.g. "03" becomes "3"; "10" and "12" do not
            // start with zero and stay unchanged. replace removes every "0" in the string, not
            // only the first.
            if(strMonth.startsWith("0")){
                strMonth = strMonth.replace("0", "");
            }

            if(strDay.startsWith("0")){
                strDay = strDay.replace("0", "");
            }

            String strData = "";
            // Locale equality is exact: ko matches KOREAN and ko_KR matches KOREA, while any other
            // Korean variant gets the slash form. Month 3, day 7 becomes "3월 7일" in Korean and
            // "3/7" otherwise.
            if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
                strData = strMonth + "월" + " " + strDay + "일";
            } else {
                strData = strMonth + "/" + strDay;
            }

            tv_birthday_friend.setText(strData);


        } else {
            tv_birthday_friend.setText(mProxy.getContext().getResources().getString(R.string.none_title));

        }

        tv_birthday_friend.setVisibility(View.VISIBLE);
        // A null name is shown as empty text, so a recycled row does not keep the previous
        // contact's name.
        if (mContactObject.getUserName() == null) {
            tv_name.setText("");
        } else {
            tv_name.setText(mContactObject.getUserName());
        }
        // Both a null and an empty status message hide the line, so the name row does not show a
        // blank gap.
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

        GlideUtil.loadProfileCircle(mProxy.getContext(), iv_profile_image, mContactObject, TAG);

        iv_new_badge.setVisibility(View.GONE);

        // A change count of 0 uses the main profile index from PTTSettings with the key "normal/"
        // plus iuid; any other count uses the contact's own target profile with the key "change/"
        // plus iuid.
        if (mContactObject.getChangeCount() == 0) {
            mProxy.showMultiProfileIndex(PTTSettings.getInstance(mProxy.getContext()).getMainProfileIndex(), iv_multi_profile, "normal/" + mContactObject.getIuid());
            
        } else {
            mProxy.showMultiProfileIndex(mContactObject.getTargetProfile(), iv_multi_profile, "change/" + mContactObject.getIuid());
        }
    }

}
