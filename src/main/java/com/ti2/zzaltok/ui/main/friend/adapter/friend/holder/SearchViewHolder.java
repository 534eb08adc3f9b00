/*
 * Binds one row of the friend search results: either a contact, or an invite entry when the item
 * carries no contact. setBindData stores the item's contact in mContactObject and highlights the
 * search term in the name. It also fills the status line, profile image and multi-profile marker,
 * and resets views left over from a recycled row. The click and long-click listeners are built
 * once in the constructor and read mContactObject only when tapped, so they act on whichever
 * contact was bound last. Clicks open the profile screen through the proxy's activity; long clicks
 * hand the contact to the proxy's popup.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend.holder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

public class SearchViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    /**
     * Supplies the context, activity, current search text and row callbacks, and is set once in
     * the constructor.
     */
    private FriendListAdapterProxy mProxy;
    /**
     * Replaced on every bind and null for the invite row; the shared listeners below dereference
     * it at click time.
     */
    private ContactObject mContactObject;
    /**
     * Kept so setBindData can put it back after an invite row has swapped in its own listener.
     */
    private View.OnClickListener mDataAreaClickListener;

    public RelativeLayout rl_data_area;

    public RelativeLayout rl_make_group;
    public View vw_major_badge;

    public ImageView iv_profile_image;
    public ImageView iv_multi_profile;
    public ImageView iv_new_badge;
    public LinearLayout ll_right_data_area;

    public ImageView iv_manage_friend;
    public TextView tv_manage_friend;

    public TextView tv_birthday_friend;
    public ImageView iv_recommend_friend_add;

    public ImageView iv_contact_birth;

    public TextView tv_name;
    public TextView tv_member_one_line;
    public CheckBox cb_group_checked_member;
    public ImageView iv_group_member_del;

    public SearchViewHolder(@NonNull View itemView, FriendListAdapterProxy proxy) {
        super(itemView);
        mProxy = proxy;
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

        iv_recommend_friend_add = (ImageView)itemView.findViewById(R.id.iv_recommend_friend_add);

        iv_manage_friend = (ImageView)itemView.findViewById(R.id.iv_manage_friend);
        tv_manage_friend = (TextView) itemView.findViewById(R.id.tv_manage_friend);
        tv_birthday_friend = (TextView) itemView.findViewById(R.id.tv_birthday_friend);

        rl_make_group = (RelativeLayout)itemView.findViewById(R.id.rl_make_group);
        iv_contact_birth =  (ImageView)itemView.findViewById(R.id.iv_contact_birth);

        mDataAreaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"SearchViewHolder/rl_data_area - onclick");

                // Marks the contact with view type 1 before handing it to the profile screen.
                mContactObject.setViewType(1);

                // Blocked status wins over friend type, so a blocked contact opens in BLOCK mode
                // whatever getFriendType returns. Otherwise a nonzero friend type opens MY_FRIEND
                // and zero opens SOMEONE_ELSE; for example, friendType 1 with a non-block status
                // gives MY_FRIEND. getAdapterPosition supplies the row's current position.
                if(mContactObject.getFriendType() != 0) {
                    if(mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity()
                                , mContactObject
                                , getAdapterPosition()
                                , FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity()
                                , mContactObject
                                , getAdapterPosition()
                                , FriendProfileActivity.MY_FRIEND);
                    }
                } else {
                    if(mContactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity()
                                , mContactObject
                                , getAdapterPosition()
                                , FriendProfileActivity.BLOCK);
                    } else {
                        PTTIntent.startProfileActivityNew(mProxy.getActivity()
                                , mContactObject
                                , getAdapterPosition()
                                , FriendProfileActivity.SOMEONE_ELSE);
                    }

                }

            }
        };
        rl_data_area.setOnClickListener(mDataAreaClickListener);
        rl_data_area.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG,"SearchViewHolder/rl_data_area/onLongClick");
                // Passes the bound contact rather than the position, so the popup acts on the
                // contact this holder last showed.
                mProxy.longClickPopupWindow(mContactObject);
                return true; //중요 : false를 반환하면 OnClick 동작과 같이 명령수행됨
            }
        });
    }


    public void setBindData(FriendListAdapter.Item item) {

        mContactObject = item.myFriend;
        if(mContactObject != null) {
            Log.d(TAG, "FriendListAdapter.SearchViewHolder - " + item.myFriend.toString());
            // Holders are recycled and the invite branch below installs a log-only listener, so
            // the profile-opening listener must be restored each time a contact is bound.
            rl_data_area.setOnClickListener(mDataAreaClickListener);

            // Every optional view is reset here because a recycled holder may still carry
            // visibility from a different row; the later steps show only what this contact needs.
            tv_member_one_line.setVisibility(View.VISIBLE);

            vw_major_badge.setVisibility(View.GONE);

            tv_manage_friend.setVisibility(View.GONE);

            tv_birthday_friend.setVisibility(View.GONE);

            iv_recommend_friend_add.setVisibility(View.GONE);

            cb_group_checked_member.setVisibility(View.GONE);
            iv_group_member_del.setVisibility(View.GONE);

            // Null or empty search text, or a name that does not contain it, all fall through to
            // plain rendering of the whole name.
            String searchText = mProxy.getSearchData();
            if (searchText != null) {

                // contains is case-sensitive, and indexOf marks only the first match. For the name
                // "Kim Minsu" and the search "Min", indexOf gives 4, so both the color and the
                // bold cover characters 4 to 7.
                if (!TextUtils.isEmpty(searchText) && mContactObject.getUserName() != null && mContactObject.getUserName().contains(searchText)) {
                    SpannableStringBuilder builder = null;

                    if (mContactObject.getUserName() == null) {
                        tv_name.setText("");

                    } else {
                        builder = new SpannableStringBuilder(mContactObject.getUserName() != null ? mContactObject.getUserName() : "");
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted
                        // at either edge of the match.
                        builder.setSpan(new ForegroundColorSpan(mProxy.getContext().getResources().getColor(R.color.color_4a8eff)), mContactObject.getUserName().indexOf(searchText), mContactObject.getUserName().indexOf(searchText) + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StyleSpan(Typeface.BOLD), mContactObject.getUserName().indexOf(searchText), mContactObject.getUserName().indexOf(searchText) + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_name.setText(builder);
                }

                } else {
                    if (mContactObject.getUserName() == null) {
                        tv_name.setText("");

                    } else{
                        SpannableStringBuilder builder = new SpannableStringBuilder(mContactObject.getUserName() != null ? mContactObject.getUserName() : "");
                        // Without a match, the whole name, from 0 to its length, gets the
                        // color_292929 color.
                        builder.setSpan(new ForegroundColorSpan(mProxy.getContext().getResources().getColor(R.color.color_292929)), 0, mContactObject.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_name.setText(builder);
                    }

                    }

            } else {
                if (mContactObject.getUserName() == null) {
                    tv_name.setText("");

                } else{
                    SpannableStringBuilder builder = new SpannableStringBuilder(mContactObject.getUserName() != null ? mContactObject.getUserName() : "");
                    builder.setSpan(new ForegroundColorSpan(mProxy.getContext().getResources().getColor(R.color.color_292929)), 0, mContactObject.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_name.setText(builder);
                }
            }

                // A null or empty status message hides the line so the row keeps no empty gap; the
                // visibility set above is settled here.
                if(mContactObject.getStatusMessage()!=null) {
                    if(mContactObject.getStatusMessage().equals("")) {
                        tv_member_one_line.setVisibility(View.GONE);
                    } else {
                        tv_member_one_line.setVisibility(View.VISIBLE);
                        tv_member_one_line.setText(mContactObject.getStatusMessage());
                    }
                } else {
                    tv_member_one_line.setVisibility(View.GONE);
                }

                // Loads the contact's profile picture as a circle into iv_profile_image.
                GlideUtil.loadProfileCircle(mProxy.getContext()
                        , iv_profile_image
                        , mContactObject
                        , "SearchViewHolder");

                // The new badge is never shown in search results.
                iv_new_badge.setVisibility(View.GONE);

                // A change count of zero uses the main profile index from PTTSettings with a
                // "normal/" key. Any other count uses the contact's own target profile with a
                // "change/" key. Both keys end with the contact's iuid.
                if(mContactObject.getChangeCount()==0) {
                    mProxy.showMultiProfileIndex(PTTSettings.getInstance(mProxy.getContext()).getMainProfileIndex(),iv_multi_profile,"normal/" + mContactObject.getIuid());

                } else {
                    mProxy.showMultiProfileIndex(mContactObject.getTargetProfile(),iv_multi_profile,"change/" + mContactObject.getIuid());

                }

        } else {
            // No contact means the row is the group-member invite entry, shown with a fixed label
            // and the ic_group_add icon.
            tv_name.setText(mProxy.getContext().getResources().getString(R.string.activity_group_member_invite));

            iv_profile_image.setImageDrawable(mProxy.getContext().getResources().getDrawable(R.drawable.ic_group_add));

            tv_member_one_line.setVisibility(View.GONE);
            iv_new_badge.setVisibility(View.GONE);
            vw_major_badge.setVisibility(View.GONE);
            // Replaces the contact listener, so tapping the invite entry only logs and does not
            // read the null mContactObject.
            rl_data_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG,"rl_data_area/onClick!!!!");

                }
            });
        }
    }
}
