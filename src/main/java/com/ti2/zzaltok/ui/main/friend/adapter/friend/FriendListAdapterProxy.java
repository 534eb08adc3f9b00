/*
 * Interface that the friend-list view holders use to reach their host. They pull the Context and
 * Activity from it for resources and navigation. They also hand popups, multi-profile indicators,
 * search text and recommendation callbacks back to whatever implements it.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ti2.zzaltok.common.data.ContactObject;

import java.util.List;

public interface FriendListAdapterProxy {
    FriendListAdapter getAdapter();
    Activity getActivity();
    List<FriendListAdapter.Item> getListData();

    void longClickPopupWindow(ContactObject mContactObject);
    void friendManagePopup(ContactObject mContactObject);
    boolean toggleArrow(boolean show, View view, boolean delay);
    void showMultiProfileIndex(int targetProfile, ImageView iv_multi_profile, String iuid);
    Context getContext();
    onRecommendFriend getOnRecommendFriend();
    String getSearchData();
}
