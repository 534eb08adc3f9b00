/*
 * Binds one pager page: a header with a profile's nickname and status message, and a body that
 * shows either a swipe-to-refresh friend list or an empty-state panel. The constructor looks up
 * the views once and wires two actions: the invite text opens FriendInvitePhoneNewActivity, and a
 * pull on the refresh layout starts a contact sync through ContactsManager and stops the spinner
 * when it completes. MyFriendAdapter.onBindViewHolder calls setBindData with the page position and
 * the shared map from profile index to items, and that picks the list or the empty state. Pages 0,
 * 1 and 2 have their own rules; other positions only get the header.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.contact;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.OEMContactSync;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.main.friend.FriendListProxy;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInvitePhoneNewActivity;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.util.HashMap;
import java.util.List;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Supplies the activity that starts the invite screen and runs code on the UI thread, the
     * context for ContactsManager, and the ordered profile list that setBindData indexes by page
     * position.
     */
    private FriendListProxy mProxy;


    public TextView tv_profile_name;
    public TextView tv_profile_one_line;
    public View v_empty;
    public View vw_list_item_divider_outer;
    /**
     * ll_refresh and vw_list_item_divider_outer form the list state, and ll_refresh_second and
     * vw_list_item_divider form the empty state; for pages 0 to 2, setBindData shows exactly one
     * of these pairs and hides the other.
     */
    public RelativeLayout rl_contain_all;
    public SwipeRefreshLayout ll_refresh;
    public RecyclerView rv_list_all;
    public LinearLayout ll_refresh_second;
    public View vw_list_item_divider;
    public ConstraintLayout cl_empty;
    /**
     * Page 0's empty state shows descriptions 01 and 02 plus the invite link, while pages 1 and 2
     * show only description 03 and hide the invite link.
     */
    public TextView tv_empty_description_01;
    public TextView tv_empty_description_02;
    public TextView tv_empty_description_03;
    public TextView tv_invite_friends;

    /**
     * The inflated layout must contain every id below: findViewById returns null for a missing
     * one, and tv_invite_friends and ll_refresh are dereferenced right away.
     */
    public ItemViewHolder(@NonNull View itemView, FriendListProxy proxy) {
        super(itemView);
        mProxy = proxy;

        tv_profile_name = itemView.findViewById(R.id.tv_profile_name);
        tv_profile_one_line = itemView.findViewById(R.id.tv_profile_one_line);
        v_empty = itemView.findViewById(R.id.v_empty);
        vw_list_item_divider_outer = itemView.findViewById(R.id.vw_list_item_divider_outer);
        rl_contain_all = itemView.findViewById(R.id.rl_contain_all);
        ll_refresh = itemView.findViewById(R.id.ll_refresh);
        rv_list_all = itemView.findViewById(R.id.rv_list_all);
        ll_refresh_second = itemView.findViewById(R.id.ll_refresh_second);
        vw_list_item_divider = itemView.findViewById(R.id.vw_list_item_divider);

        cl_empty = itemView.findViewById(R.id.cl_empty);

        tv_empty_description_01 = itemView.findViewById(R.id.tv_empty_description_01);
        tv_empty_description_02 = itemView.findViewById(R.id.tv_empty_description_02);
        tv_empty_description_03 = itemView.findViewById(R.id.tv_empty_description_03);

        tv_invite_friends = itemView.findViewById(R.id.tv_invite_friends);
        // mProxy.getActivity() is read at click time, so the intent starts from whatever activity
        // the proxy returns at that moment.
        tv_invite_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mProxy.getActivity(), FriendInvitePhoneNewActivity.class);
                mProxy.getActivity().startActivity(intent);
            }
        });

        // A pull starts a sync with false as its first argument, and the spinner stays on until
        // the listener's onComplete runs.
        ll_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ContactsManager.getInstance(mProxy.getContext()).syncDepartAndMember(false, new OEMContactSync.Listener() {
                    @Override
                    public void onComplete(int profileIndex) {
                        // setRefreshing touches a view, so it is posted to the UI thread whatever
                        // thread delivers onComplete; the profileIndex passed back is not used.
                        mProxy.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_refresh.setRefreshing(false);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * When hashMap is non-null, pages 0 to 2 read getMyProfileListReal().get(position), so that
     * list needs at least position + 1 entries or the get throws. A null profile hides the header
     * with INVISIBLE, so the header keeps its space.
     */
    public void setBindData(ProfileObject profileObject, int position, HashMap<Integer, List<FriendListAdapter.Item>> hashMap) {
        if (profileObject != null) {
            tv_profile_name.setVisibility(View.VISIBLE);
            tv_profile_one_line.setVisibility(View.VISIBLE);
            tv_profile_name.setText(profileObject.getNickName());
            tv_profile_one_line.setText(profileObject.getStatusMessage());
        } else {
            tv_profile_name.setVisibility(View.INVISIBLE);
            tv_profile_one_line.setVisibility(View.INVISIBLE);
        }

        // For positions 0 to 2 every branch sets the list pair and the empty pair; any other
        // position falls through the switch and keeps whatever visibility the views already had.
        switch (position) {
            case 0:
                if (hashMap == null) {
                    ll_refresh.setVisibility(View.GONE);
                    vw_list_item_divider_outer.setVisibility(View.GONE);
                    ll_refresh_second.setVisibility(View.VISIBLE);
                    vw_list_item_divider.setVisibility(View.VISIBLE);
                    tv_empty_description_01.setVisibility(View.VISIBLE);
                    tv_empty_description_02.setVisibility(View.VISIBLE);
                    tv_empty_description_03.setVisibility(View.GONE);
                    tv_invite_friends.setVisibility(View.VISIBLE);
                } else {
                    // The map is keyed by profile index, not page position, so the page's profile
                    // is looked up first, and a missing entry shows the empty state. With an entry
                    // present, page 0 then decides on ContactsManager's whole friend list rather
                    // than on this entry's size: zero friends still gives the empty state.
                    if (hashMap.get(mProxy.getMyProfileListReal().get(0).getProfileIndex()) == null) {
                        ll_refresh.setVisibility(View.GONE);
                        vw_list_item_divider_outer.setVisibility(View.GONE);
                        ll_refresh_second.setVisibility(View.VISIBLE);
                        vw_list_item_divider.setVisibility(View.VISIBLE);
                        tv_empty_description_01.setVisibility(View.VISIBLE);
                        tv_empty_description_02.setVisibility(View.VISIBLE);
                        tv_empty_description_03.setVisibility(View.GONE);
                        tv_invite_friends.setVisibility(View.VISIBLE);
                    } else {
                        // 친구 리스트 0 일 때
                        if (ContactsManager.getInstance(mProxy.getContext()).getFriendList("onBindViewHolder").size() == 0) {
                            ll_refresh.setVisibility(View.GONE);
                            vw_list_item_divider_outer.setVisibility(View.GONE);
                            ll_refresh_second.setVisibility(View.VISIBLE);
                            vw_list_item_divider.setVisibility(View.VISIBLE);
                            tv_empty_description_01.setVisibility(View.VISIBLE);
                            tv_empty_description_02.setVisibility(View.VISIBLE);
                            tv_empty_description_03.setVisibility(View.GONE);
                            tv_invite_friends.setVisibility(View.VISIBLE);
                        } else {
                            // 친구 리스트 1개 이상 있을 때
                            ll_refresh.setVisibility(View.VISIBLE);
                            // In the list state only the containers and dividers are switched; the
                            // description texts and the invite link keep the visibility they last
                            // had.
                            vw_list_item_divider_outer.setVisibility(View.VISIBLE);
                            ll_refresh_second.setVisibility(View.GONE);
                            vw_list_item_divider.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Pages 1 and 2 show the list only when their entry holds more than one item: entries
            // of size 0 or 1 give the empty state with description 03, the same as a missing
            // entry, and a size of 2 gives the list.
            case 1:
                if (hashMap == null) {
                    ll_refresh.setVisibility(View.GONE);
                    vw_list_item_divider_outer.setVisibility(View.GONE);
                    ll_refresh_second.setVisibility(View.VISIBLE);
                    vw_list_item_divider.setVisibility(View.VISIBLE);
                    tv_empty_description_01.setVisibility(View.GONE);
                    tv_empty_description_02.setVisibility(View.GONE);
                    tv_empty_description_03.setVisibility(View.VISIBLE);
                    tv_invite_friends.setVisibility(View.GONE);
                } else {
                    if (hashMap.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()) == null) {
                        ll_refresh.setVisibility(View.GONE);
                        vw_list_item_divider_outer.setVisibility(View.GONE);
                        ll_refresh_second.setVisibility(View.VISIBLE);
                        vw_list_item_divider.setVisibility(View.VISIBLE);
                        tv_empty_description_01.setVisibility(View.GONE);
                        tv_empty_description_02.setVisibility(View.GONE);
                        tv_empty_description_03.setVisibility(View.VISIBLE);
                        tv_invite_friends.setVisibility(View.GONE);
                    } else {
                        // 친구 리스트 2개 이상 있을 때
                        if (hashMap.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()).size() > 1) {
                            ll_refresh.setVisibility(View.VISIBLE);
                            vw_list_item_divider_outer.setVisibility(View.VISIBLE);
                            ll_refresh_second.setVisibility(View.GONE);
                            vw_list_item_divider.setVisibility(View.GONE);
                        } else {
                            // 친구 리스트 1개 이하일 때
                            ll_refresh.setVisibility(View.GONE);
                            vw_list_item_divider_outer.setVisibility(View.GONE);
                            ll_refresh_second.setVisibility(View.VISIBLE);
                            vw_list_item_divider.setVisibility(View.VISIBLE);
                            tv_empty_description_01.setVisibility(View.GONE);
                            tv_empty_description_02.setVisibility(View.GONE);
                            tv_empty_description_03.setVisibility(View.VISIBLE);
                            tv_invite_friends.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Same rules as page 1, applied to the third profile in getMyProfileListReal().
            case 2:
                if (hashMap == null) {
                    ll_refresh.setVisibility(View.GONE);
                    vw_list_item_divider_outer.setVisibility(View.GONE);
                    ll_refresh_second.setVisibility(View.VISIBLE);
                    vw_list_item_divider.setVisibility(View.VISIBLE);
                    tv_empty_description_01.setVisibility(View.GONE);
                    tv_empty_description_02.setVisibility(View.GONE);
                    tv_empty_description_03.setVisibility(View.VISIBLE);
                    tv_invite_friends.setVisibility(View.GONE);
                } else {
                    if (hashMap.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()) == null) {
                        ll_refresh.setVisibility(View.GONE);
                        vw_list_item_divider_outer.setVisibility(View.GONE);
                        ll_refresh_second.setVisibility(View.VISIBLE);
                        vw_list_item_divider.setVisibility(View.VISIBLE);
                        tv_empty_description_01.setVisibility(View.GONE);
                        tv_empty_description_02.setVisibility(View.GONE);
                        tv_empty_description_03.setVisibility(View.VISIBLE);
                        tv_invite_friends.setVisibility(View.GONE);
                    } else {
                        // 친구 리스트 2개 이상 있을 때
                        if (hashMap.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()).size() > 1) {
                            ll_refresh.setVisibility(View.VISIBLE);
                            vw_list_item_divider_outer.setVisibility(View.VISIBLE);
                            ll_refresh_second.setVisibility(View.GONE);
                            vw_list_item_divider.setVisibility(View.GONE);
                        } else {
                            // 친구 리스트 1개 이하일 때
                            ll_refresh.setVisibility(View.GONE);
                            vw_list_item_divider_outer.setVisibility(View.GONE);
                            ll_refresh_second.setVisibility(View.VISIBLE);
                            vw_list_item_divider.setVisibility(View.VISIBLE);
                            tv_empty_description_01.setVisibility(View.GONE);
                            tv_empty_description_02.setVisibility(View.GONE);
                            tv_empty_description_03.setVisibility(View.VISIBLE);
                            tv_invite_friends.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }
}
