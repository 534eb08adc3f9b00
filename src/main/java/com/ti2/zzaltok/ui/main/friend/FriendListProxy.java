/*
 * Callback contract that gives friend-list code the hosting context and activity, plus a profile
 * list through getMyProfileListReal.
 */
package com.ti2.zzaltok.ui.main.friend;

import android.app.Activity;
import android.content.Context;

import com.ti2.zzaltok.common.data.ProfileObject;

import java.util.List;

public interface FriendListProxy {
    Context getContext();

    Activity getActivity();

    List<ProfileObject> getMyProfileListReal();
}
