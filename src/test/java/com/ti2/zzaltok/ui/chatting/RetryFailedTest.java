package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message the server refused shows as failed; "retry" from its failed mark sends it again once it can go. */
@RunWith(RobolectricTestRunner.class)
public class RetryFailedTest extends ChatRoomTestBase {
    @Test
    public void failedMessageIsRetried() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);

        Member phone = new Member(server, MY_NUMBER, "me");             // this phone's account, as the server sees it
        phone.iuid = myIuid;
        phone.authKey = PTTSettings.getInstance(app).getAuthKey();
        JsonObject leave = new JsonObject();
        leave.addProperty("content_type", "room/status/event/answer/deny");
        leave.addProperty("sid", room.getSid());
        phone.http("POST", "/httpenabler/PRM/2.0/", leave);          // meanwhile the server no longer has it in the room

        typeAndSend(a, "lost");
        waitFor(() -> {
            ChatDataObject m = CRoomManager.getInstance(app).getLastChatData(room.getSid());
            return "lost".equals(m.getPlainText()) && m.isFailed();
        }, "marked failed");

        JsonObject invite = new JsonObject();                        // B brings the phone back
        invite.addProperty("content_type", "room/control/invite");
        invite.addProperty("sid", room.getSid());
        JsonArray members = new JsonArray();
        members.add(phone.user());
        invite.add("member", members);
        b.http("POST", "/httpenabler/PRM/2.0/", invite);

        View row = (View) bubble(a, "lost").getParent();
        row.findViewById(R.id.ll_send_failed).performClick();
        tapInDialog(R.string.chatting_popup_retry_failed_message);
        JsonObject again = received(b, "talk/chat", 1);
        assertEquals("lost", again.get("text").getAsString());
    }
}
