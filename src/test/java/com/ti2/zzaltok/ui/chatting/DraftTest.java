/*
 * Checks that a draft survives closing the room. A group room is started through PTTIntent and
 * built with its own ActivityController so that it can be torn down. In it, '@' is typed, a member
 * is picked from the mention list and text is appended. After destroy, the room description stored
 * by CRoomManager must hold the draft, with the mention written as '@' and the iuid. Reopening
 * must show the draft with the display name instead and leave the stored description empty.
 */
package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Text (with its mention) left unsent when the room closes is back in the field next time. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest extends ChatRoomTestBase {
    @Test
    public void unsentTextComesBack() throws Exception {
        Member c = new Member(server, "+821055550003", "cee").join().online();
        ChatRoomObject room = groupFromB(c);
        PTTIntent.startRoomActivity(app, room.getSid(), true, "chat list");
        ActivityController<ChattingActivity> first = Robolectric.buildActivity(ChattingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ChattingActivity a = first.get();

        EditText input = a.findViewById(R.id.et_input);
        input.setText("@");
        // The mention list fills only after '@' is typed, so this polls until the wanted row can
        // be found.
        waitFor(() -> find(layOut(a.findViewById(R.id.rv_mention_profile)), "bee") != null, "mention list");
        ((android.view.View) find(layOut(a.findViewById(R.id.rv_mention_profile)), "bee").getParent()).performClick();
        input.append("later");
        // The full pause, stop and destroy sequence is what must save the draft into the room
        // description.
        first.pause().stop().destroy();
        assertEquals("@" + b.iuid + " later", CRoomManager.getInstance(app).getRoom(room.getSid()).getDescription());

        ChattingActivity again = open(room);
        assertEquals("@bee later", ((EditText) again.findViewById(R.id.et_input)).getText().toString());
        // An empty description afterwards shows the draft was moved into the field, not copied.
        assertEquals("", CRoomManager.getInstance(app).getRoom(room.getSid()).getDescription());
        c.close();
    }
}
