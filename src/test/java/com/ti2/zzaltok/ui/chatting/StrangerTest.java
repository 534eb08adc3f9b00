package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.main.ReportReceptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stranger bar of a 1:1 room adds the stranger as a friend, blocks them, or reports them. */
@RunWith(RobolectricTestRunner.class)
public class StrangerTest extends ChatRoomTestBase {
    @Test
    public void strangerBarAddsBlocksAndReports() throws Exception {
        ChatRoomObject room = roomFromB("hello stranger");
        ChattingActivity a = open(room);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unknown_area).getVisibility());

        a.findViewById(R.id.ll_report_unknown).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        while (!ReportReceptionActivity.class.getName().equals(report.getComponent().getClassName())) report = shadowOf(a).getNextStartedActivity();
        assertEquals(b.iuid, report.getLongExtra("target", 0));

        a.findViewById(R.id.ll_block_unknown).performClick();
        tapInDialog(R.string.activity_profile_long_click_target_block);
        waitFor(() -> Integer.valueOf(3).equals(friendStatus()), "B blocked at the server");
        waitFor(() -> a.getString(R.string.unknown_friend_unblock).equals(((android.widget.TextView) a.findViewById(R.id.tv_block_unknown)).getText().toString()), "unblock offered");

        a.findViewById(R.id.ll_block_unknown).performClick();
        waitFor(() -> !Integer.valueOf(3).equals(friendStatus()), "B unblocked");

        a.findViewById(R.id.ll_add_unknown).performClick();
        a.findViewById(R.id.ll_add_unknown).performClick();    // a second tap while the first is pending is dropped
        waitFor(() -> a.findViewById(R.id.ll_unknown_area).getVisibility() != View.VISIBLE, "bar gone");
        assertTrue(server.friendsOf(myIuid).contains(b.iuid));
    }

    private Integer friendStatus() {
        com.google.gson.JsonObject friends = server.member(myIuid).getAsJsonObject("friends");
        return friends.has(String.valueOf(b.iuid)) ? friends.get(String.valueOf(b.iuid)).getAsInt() : null;
    }
}
