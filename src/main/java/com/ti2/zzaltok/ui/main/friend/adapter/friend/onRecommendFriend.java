/*
 * Callback that receives a recommended contact together with its list position.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend;

import com.ti2.zzaltok.common.data.ContactObject;

public interface onRecommendFriend {
    void onRecommendFriend(ContactObject data, int position);
}
