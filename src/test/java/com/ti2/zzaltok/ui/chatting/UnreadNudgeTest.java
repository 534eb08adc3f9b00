package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The unread count of an own message lists who hasn't read it (a read confirm takes its reader off); the nudge reaches that member only. */
@RunWith(RobolectricTestRunner.class)
public class UnreadNudgeTest extends ChatRoomTestBase {
    @Test
    public void nudgeReachesTheUnreadMember() throws Exception {
        Member c = new Member(server, "+821055550003", "cee").join().online();
        ChatRoomObject room = groupFromB(c);
        ChattingActivity a = open(room);
        typeAndSend(a, "ping");
        JsonObject sent = received(b, "talk/chat", 1);
        received(c, "talk/chat", 1);
        // cee reads it: the count goes 2 -> 1, and the unread list names bee only
        TextView count = ((View) bubble(a, "ping").getParent()).findViewById(R.id.tv_common_read_count);
        waitFor(() -> "2".equals(count.getText().toString()), "2 unread");
        readBy(c, room, sent);
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> { layOut(list); return "1".equals(count.getText().toString()); }, "1 unread");

        ((View) bubble(a, "ping").getParent()).findViewById(R.id.ll_send_date_area).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bee") != null, "unread list");
        View bee = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bee");
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cee"));
        ((View) bee.getParent()).findViewById(R.id.bt_unread).performClick();

        JsonObject nudge = received(b, "talk/chat", 931);
        assertEquals(sent.get("message_id").getAsString(), nudge.getAsJsonObject("additional_info").get("imdn_message_id").getAsString());
        assertEquals(room.getSid(), nudge.get("sid").getAsLong());
        Thread.sleep(500);
        assertNull(c.take("talk/chat", 931));
        c.close();
    }

    /** c's read confirm of the sent message, as its phone sends it. */
    private static void readBy(Member c, ChatRoomObject room, JsonObject sent) throws Exception {
        JsonObject confirm = new JsonObject(), info = new JsonObject();
        info.addProperty("mime_type", 900);
        info.addProperty("imdn_message_id", sent.get("message_id").getAsString());
        info.addProperty("imdn_range_to", System.currentTimeMillis());
        confirm.add("additional_info", info);
        c.send(room.getSid(), 100000, 0, "talk/chat", confirm);
    }

    /** In a group room with cee, this phone sends "ping" and opens its unread list (bee and cee); returns the message as sent. */
    private JsonObject unreadListOfPing(ChattingActivity a, Member c) throws Exception {
        typeAndSend(a, "ping");
        JsonObject sent = received(b, "talk/chat", 1);
        received(c, "talk/chat", 1);
        TextView count = ((View) bubble(a, "ping").getParent()).findViewById(R.id.tv_common_read_count);
        waitFor(() -> "2".equals(count.getText().toString()), "2 unread");
        ((View) bubble(a, "ping").getParent()).findViewById(R.id.ll_send_date_area).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cee") != null, "unread list");
        return sent;
    }

    @Test
    public void unreadListTakesAReaderOffOnTheMainThread() throws Exception {
        Member c = new Member(server, "+821055550003", "cee").join().online();
        ChatRoomObject room = groupFromB(c);
        ChattingActivity a = open(room);
        JsonObject sent = unreadListOfPing(a, c);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals(2, layOut(rows).getAdapter().getItemCount());

        readBy(c, room, sent);
        // the read reaches the list's fetch on the app's threads; the main thread, which the list belongs to, waits
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && rows.getAdapter().getItemCount() == 2) Thread.sleep(20);
        assertEquals("the list's rows change only on the main thread", 2, rows.getAdapter().getItemCount());
        waitFor(() -> find(layOut(rows), "cee") == null && find(rows, "bee") != null, "cee off the list");
        c.close();
    }

    @Test
    public void roomRecreatedWithTheUnreadListUp() throws Exception {
        Member c = new Member(server, "+821055550003", "cee").join().online();
        unreadListOfPing(open(groupFromB(c)), c);
        ChattingActivity again = recreateRoom();                   // e.g. the phone turned
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            assertFalse("the recreated list, without its message, closes", f instanceof ChattingUnreadDialog);
        }
        c.close();
    }
}
