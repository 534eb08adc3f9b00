/*
 * Checks the invite flow of a group room from start to finish. Two more members, C and D, join the
 * server and go online, B makes a group room with C, and the room screen opens once its talk
 * channel is active. Clicking the drawer's invite item must start the friend picker for a result,
 * and the test returns D's iuid as the picked friend. It then polls both the server's room/show
 * reply and the local member list until D shows up. Last, C and D must each receive an invite
 * event, and D must get no call connect request.
 */
package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.contact.FriendPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A friend picked from the drawer's invite joins the group room at the server and in the member list; with the
 *  room's talk channel joined, the members are told of the invite and the new one is not rung. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends ChatRoomTestBase {
    @Test
    public void pickedFriendJoinsTheRoom() throws Exception {
        // Both extra members are online before the room is made, so each can receive the invite
        // event checked at the end.
        Member c = new Member(server, "+821055550003", "cee").join().online();
        Member d = new Member(server, "+821055550004", "dee").join().online();
        ChatRoomObject room = groupFromB(c);
        ChattingActivity a = open(room);
        // The call is made active before any tap because the final check, that D is not rung, only
        // makes sense with the channel joined.
        waitFor(CallManager.getInstance(app).getCallBySid(room.getSid(), "test")::isCallActive, "room's talk channel joined");

        a.findViewById(R.id.ll_navi_view).findViewById(R.id.ll_invite_member).performClick();
        ShadowActivity.IntentForResult picker = startedForResult(a, FriendPickerActivity.class);
        // The picker's result carries the picked iuids as a long array under selected_list; here
        // it holds only D.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_list", new long[]{d.iuid}));

        JsonObject show = new JsonObject();
        show.addProperty("content_type", "room/show");
        show.addProperty("sid", room.getSid());
        waitFor(() -> {
            try {
                // Searches the raw reply text for "iuid": followed by D's number instead of
                // parsing it, so any such field anywhere in the reply counts as a match.
                return b.http("POST", "/httpenabler/PRM/2.0/", show).toString().contains("\"iuid\":" + d.iuid);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, "D a member at the server");
        waitFor(() -> {
            for (ContactObject m : CRoomManager.getInstance(app).getMemberList(room.getSid())) if (m.getIuid() == d.iuid) return true;
            return false;
        }, "D in the member list");
        received(c, "room/control/event/invite", -1);
        received(d, "room/control/event/invite", -1);
        // take with -1 must come back null, meaning no call connect frame reached D after the
        // invite.
        assertNull(d.take("call/control/connect", -1));
        c.close();
        d.close();
    }
}
