package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening a room shows its history, and the sender learns that the messages were read. */
@RunWith(RobolectricTestRunner.class)
public class OpenRoomTest extends ChatRoomTestBase {
    @Test
    public void historyShowsAndReadConfirmReachesTheSender() throws Exception {
        ChatRoomObject room = roomFromB("one", "two", "three");
        ChattingActivity a = open(room);

        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3, "three messages listed");

        java.util.Set<String> read = new java.util.HashSet<>();
        while (read.size() < 3) {   // the confirms may come in more than one frame
            JsonObject confirm = received(b, "talk/chat", 900);
            for (String id : confirm.getAsJsonObject("additional_info").get("imdn_message_id").getAsString().split(";")) read.add(id);
        }
        for (String id : read) assertTrue(id.startsWith("bee-"));
    }
}
