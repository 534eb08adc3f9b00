/*
 * Checks where a tapped contact card leads in the chat screen. Two card JSON objects are passed in
 * turn to b.chat, and each time the last bubble of the opened ChattingActivity is clicked. A card
 * with contact_zzaltok true and a newly joined Member's iuid must start FriendProfileActivity; its
 * CONTACT_DATA extra must decode to a ContactObject with that iuid. A card with contact_zzaltok
 * false must start an ACTION_INSERT intent whose NAME and PHONE extras are copied from
 * contact_name and contact_number. The helper next finds the profile intent by polling the
 * application's queue of started activities.
 */
package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received card of a member opens that member's profile; a phone contact's card opens the contact editor. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest extends ChatRoomTestBase {
    @Test
    public void cardsOpenProfileOrContactEditor() throws Exception {
        Member c = new Member(server, "+821055550003", "cee").join();
        ChatRoomObject room = roomFromB("hi");
        JsonObject member = new JsonObject();
        member.addProperty("contact_zzaltok", true);
        member.addProperty("contact_iuid", c.iuid);
        member.addProperty("contact_name", "cee");
        b.chat(room.getSid(), 7, null, member);
        ChattingActivity a = open(room);

        lastBubble(a).performClick();
        Intent profile = next(a, FriendProfileActivity.class.getName());
        assertEquals(c.iuid, JSUtil.json2Object(profile.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class).getIuid());
        assertEquals(10003, profile.getIntExtra("key_of_profile", 0));

        JsonObject phone = new JsonObject();
        phone.addProperty("contact_zzaltok", false);
        phone.addProperty("contact_name", "Kim");
        phone.addProperty("contact_number", "010-1234-5678");
        b.chat(room.getSid(), 7, null, phone);
        // The click must land on the new card, so this waits for an adapter count of 3: the two
        // cards plus the one row that was already there.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(com.ti2.zzaltok.R.id.rv_list)).getAdapter().getItemCount() == 3, "second card");
        lastBubble(a).performClick();
        // Other activities may be queued before the insert intent, so the loop below discards
        // intents until one has ACTION_INSERT. If the queue runs dry first, insert becomes null
        // and the test fails with a NullPointerException.
        Intent insert = shadowOf(a).getNextStartedActivity();
        while (!Intent.ACTION_INSERT.equals(insert.getAction())) insert = shadowOf(a).getNextStartedActivity();
        assertEquals("Kim", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("010-1234-5678", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** Waits for the app to start a screen of this class (it may first ask the server) and returns its intent. */
    private Intent next(ChattingActivity a, String cls) throws InterruptedException {
        // A one-element array lets the lambda hand the matched intent out, since a captured local
        // must be effectively final.
        Intent[] seen = new Intent[1];
        waitFor(() -> {
            // Each poll drains every intent queued on the application and drops those of other
            // classes. The assignment inside the return stores the match and always yields true,
            // which ends waitFor.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) return (seen[0] = i) != null;
            }
            return false;
        }, cls);
        return seen[0];
    }
}
