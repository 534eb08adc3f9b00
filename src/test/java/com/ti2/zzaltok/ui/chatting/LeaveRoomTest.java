/*
 * Tests leaving a chat room for everyone. After one message is sent and B has seen it, the
 * drawer's leave button and the dialog's remove-for-all choice must do four things: send B a
 * talk/chat frame of kind 932 naming this room, close the room screen, delete the room, and delete
 * all of its stored messages.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving a room "for everyone" removes it here and erases the user's messages at the others. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRoomTest extends ChatRoomTestBase {
    @Test
    public void leavingForEveryoneRemovesTheRoom() throws Exception {
        ChatRoomObject room = roomFromB("bye?");
        ChattingActivity a = open(room);
        // Sending a message first gives the room local history, so the final empty check shows
        // that history was erased and not merely absent.
        typeAndSend(a, "bye");
        received(b, "talk/chat", 1);

        a.findViewById(R.id.ll_navi_view).findViewById(R.id.iv_leave).performClick();
        tapInDialog(R.string.chatting_remove_room_to_all);

        JsonObject erase = received(b, "talk/chat", 932);
        assertTrue(erase.get("sid").getAsLong() == room.getSid());
        waitFor(a::isFinishing, "room screen closed");
        assertNull(CRoomManager.getInstance(app).getRoom(room.getSid()));
        assertTrue(CRoomManager.getInstance(app).getLastChatDataLimit(room.getSid(), 10).isEmpty());
    }
}
