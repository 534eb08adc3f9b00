/*
 * Checks deleting messages in delete mode. The room holds one message that came through roomFromB
 * and one text typed and sent here; both are ticked and the deletion confirmed. received(b,
 * "talk/chat", 930) must then carry the sent message's id as imdn_message_id. The room's stored
 * messages must drop from two to zero.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Messages ticked in delete mode are removed here; the own one is also removed for the others (930). */
@RunWith(RobolectricTestRunner.class)
public class DeleteMessagesTest extends ChatRoomTestBase {
    @Test
    public void tickedMessagesAreDeleted() throws Exception {
        ChatRoomObject room = roomFromB("from bee");
        ChattingActivity a = open(room);
        typeAndSend(a, "mine");
        received(b, "talk/chat", 1);
        // This snapshot of up to 10 stored rows is taken before deleting. The final assert uses it
        // to show the room held exactly two, so zero afterwards means both went.
        List<ChatDataObject> before = CRoomManager.getInstance(app).getLastChatDataLimit(room.getSid(), 10);
        // The id is read only after the stored row reports sent, so the value compared with the
        // 930 packet is the one the row holds once sending is done.
        waitFor(() -> CRoomManager.getInstance(app).getLastChatData(room.getSid()).isSent(), "mine sent");
        String mineId = CRoomManager.getInstance(app).getLastChatData(room.getSid()).getMessageId();

        bubble(a, "mine").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        bubble(a, "from bee").performClick();           // in delete mode a tap ticks the row
        // The count button only opens a confirmation; nothing is deleted until the confirm button
        // in that dialog is tapped.
        a.findViewById(R.id.bt_item_delete_count).performClick();
        tapInDialog(R.string.common_button_confirm);

        JsonObject removed = received(b, "talk/chat", 930);
        assertEquals(mineId, removed.getAsJsonObject("additional_info").get("imdn_message_id").getAsString());
        assertNull(CRoomManager.getInstance(app).getChatData(mineId));
        assertEquals(0, CRoomManager.getInstance(app).getLastChatDataLimit(room.getSid(), 10).size());
        assertEquals(2, before.size());
    }
}
