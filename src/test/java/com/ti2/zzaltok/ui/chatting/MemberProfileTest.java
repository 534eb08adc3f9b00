/*
 * Opens a one-to-one room with B, adds B as a friend and waits until B's name, bee, appears in the
 * drawer's member list. It then walks up from the matched view to the list's direct child, clicks
 * that row, and skips started activities until it reaches the friend profile screen. That intent
 * must carry 10002 under key_of_profile, plus B's contact as JSON whose iuid matches B's.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member row of the drawer opens that member's profile, a friend's as a friend's. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest extends ChatRoomTestBase {
    @Test
    public void drawerRowOpensTheProfile() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        RecyclerView members = a.findViewById(R.id.ll_navi_view).findViewById(R.id.rv_list);
        waitFor(() -> find(layOut(members), "bee") != null, "B in the drawer");
        View row = find(members, "bee");
        while (row.getParent() != members) row = (View) row.getParent();
        row.performClick();

        Intent profile = shadowOf(a).getNextStartedActivity();
        while (!FriendProfileActivity.class.getName().equals(profile.getComponent().getClassName())) profile = shadowOf(a).getNextStartedActivity();
        assertEquals(10002, profile.getIntExtra("key_of_profile", 0));
        assertEquals(b.iuid, JSUtil.json2Object(profile.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class).getIuid());
    }
}
