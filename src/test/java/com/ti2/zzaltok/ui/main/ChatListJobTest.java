package com.ti2.zzaltok.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.chatting.ChatRoomTestBase;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.login.Registration;
import com.ti2.zzaltok.ui.main.chat.activity.DialogDeleteActivity;
import com.ti2.zzaltok.ui.main.chat.activity.DialogSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat tab lists the rooms with their last message, opens one, and its search narrows them;
 *  the recent-calls tab lists the calls made. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest extends ChatRoomTestBase {

    @Test
    public void chatListOpensTheRoomAndSearches() throws Exception {
        ChatRoomObject room = roomFromB("hello from bee");
        Activity main = Registration.open(new Intent("com.ti2.zzaltok.action.CHATING_NEW_MESSAGE").setClass(app, MainTabActivity.class));
        waitFor(() -> Registration.screenText(main).contains("hello from bee"), "the room in the chat list");
        Registration.tapText(main, "hello from bee", false);
        Intent opened = Registration.next(ChattingActivity.class);
        assertEquals(room.getSid(), opened.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0));

        main.findViewById(R.id.iv_right_menu_1).performClick();
        Activity search = Registration.open(Registration.next(DialogSearchActivity.class));
        Registration.idle(500);
        Registration.type(search, R.id.edtCode, "bee");
        waitFor(() -> Registration.screenText(search).contains("hello from bee"), "the room found by its member's name");
        Registration.type(search, R.id.edtCode, "zzz");
        waitFor(() -> !Registration.screenText(search).contains("hello from bee"), "no room for a name nobody has");
    }

    /** A group room ticked on the delete screen and left "for me" is released at the server (B is told) and
     *  gone from the phone; the other room stays. */
    @Test
    public void deleteAChatRoom() throws Exception {
        ChatRoomObject group = groupFromB(); // B's group room with this phone alone
        ChatRoomObject one = roomFromB("hello from bee");
        Activity main = Registration.open(new Intent("com.ti2.zzaltok.action.CHATING_NEW_MESSAGE").setClass(app, MainTabActivity.class));
        main.findViewById(R.id.iv_right_menu_3).performClick();
        Activity delete = Registration.open(Registration.next(DialogDeleteActivity.class));
        waitFor(() -> Registration.screenText(delete).contains("hi all"), "the rooms listed");
        Registration.tapText(delete, "hi all", false);
        delete.findViewById(R.id.bt_count).performClick();
        tapInDialog(R.string.chatting_remove_room_to_me);
        assertTrue(received(b, "talk/control/event/release", -1) != null);
        waitFor(() -> com.ti2.zzaltok.common.CRoomManager.getInstance(app).getRoom(group.getSid()) == null && delete.isFinishing(), "the room gone");
        assertTrue(com.ti2.zzaltok.common.CRoomManager.getInstance(app).getRoom(one.getSid()) != null);
    }

    /** A call held with B is listed on the recent-calls tab by B's name; its call button calls B back (B is rung,
     *  the new call goes into the history). */
    @Test
    public void recentCallsListTheCalls() throws Exception {
        ChatRoomObject room = roomFromB("call me");
        com.ti2.zzaltok.common.data.MemberObject bee = new com.ti2.zzaltok.common.data.MemberObject(com.ti2.zzaltok.common.CRoomManager
                .getInstance(app).getLastChatDataLimit(room.getSid(), 1).get(0).getFrom().getIuid(), "bee", "+821055550002");
        room.setAnotherMember(bee); // the other party, as CallManager.makeCall gives a call's channel
        room.setMemberList(new java.util.ArrayList<>(java.util.Arrays.asList( // the call's members: this phone and B
                new com.ti2.zzaltok.common.data.MemberObject(myIuid, "me", MY_NUMBER), bee)));
        room.setRoomType(11); // a one-to-one voice call
        com.ti2.zzaltok.common.DatabaseManager.getInstance(app).startCallHistory(room, true, "test");
        Activity main = Registration.open(new Intent("com.ti2.zzaltok.action.MISSED_CALL").setClass(app, MainTabActivity.class));
        android.widget.ListView calls = main.findViewById(R.id.lv_recent_call);
        waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 1, "one call on the recent-calls tab");
        android.view.View row = calls.getAdapter().getView(0, null, calls);
        assertTrue(Registration.find(row, "bee") != null);

        row.findViewById(R.id.iv_makecall).performClick(); // call back: B is rung, a new history row is made
        assertTrue(received(b, "call/control/connect", -1) != null);
        waitFor(() -> com.ti2.zzaltok.common.DatabaseManager.getInstance(app).countMyHistory(true) == 2, "the new call in the history");
        com.ti2.zzaltok.common.CallManager.getInstance(app).clearCalls(-1, "test");
    }
}
