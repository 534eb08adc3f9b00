/*
 * B offers a share twice in an open 1:1 room. Each time the test waits for the room's dialog, taps
 * accept or deny, and reads the reply the server passes on to B: mime 24 for accept, 25 for deny.
 * The reply must carry the share id of the offer it answers. The second offer is sent only after
 * the first has been answered, so the latest dialog is the new one.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share the other member starts is offered in the room; accepting and denying are answered to the sharer. */
@RunWith(RobolectricTestRunner.class)
public class AcceptShareTest extends ChatRoomTestBase {
    @Test
    public void offeredShareIsAcceptedOrDenied() throws Exception {
        ChatRoomObject room = roomFromB("look");
        open(room);

        b.chat(room.getSid(), 21, null, null, false, null, "sketch", "M77");
        waitFor(() -> dialogShows(R.string.call_state_label_accept), "share offered");
        tapInDialog(R.string.call_state_label_accept);
        // Waits up to 20 s for the first talk/chat frame of mime 24 that reaches B.
        JsonObject accepted = received(b, "talk/chat", 24);
        assertEquals("M77", accepted.getAsJsonObject("additional_info").get("share_id").getAsString());

        // A second share id, M78, so that the denial cannot be mistaken for the earlier
        // acceptance.
        b.chat(room.getSid(), 21, null, null, false, null, "www", "M78");
        waitFor(() -> dialogShows(R.string.call_state_label_deny), "second share offered");
        tapInDialog(R.string.call_state_label_deny);
        JsonObject denied = received(b, "talk/chat", 25);
        assertEquals("M78", denied.getAsJsonObject("additional_info").get("share_id").getAsString());
    }
}
