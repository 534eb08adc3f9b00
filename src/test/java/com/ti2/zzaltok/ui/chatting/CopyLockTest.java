/*
 * Checks the copy-lock setting through what received(b, "talk/chat", 1) returns for each sent
 * text. The first text must carry copy_lock true in additional_info; after one tap on the lock
 * control, the next text must have no copy_lock key at all. Last, a text passed to b.chat with a
 * trailing true must open a long-press dialog whose copy entry is disabled.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lock switch decides whether sent text is copy-locked; a locked text offers no copy to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class CopyLockTest extends ChatRoomTestBase {
    @Test
    public void lockSwitchMarksSentText() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);

        typeAndSend(a, "locked");                         // the setting starts locked
        JsonObject locked = received(b, "talk/chat", 1);
        assertTrue(locked.getAsJsonObject("additional_info").get("copy_lock").getAsBoolean());

        a.findViewById(R.id.ll_lock).performClick();
        // iv_lock's selected state follows the setting, so after the single tap it must read as
        // unlocked.
        assertFalse(a.findViewById(R.id.iv_lock).isSelected());
        typeAndSend(a, "open");
        JsonObject open = received(b, "talk/chat", 1);
        assertFalse(open.getAsJsonObject("additional_info").has("copy_lock"));

        b.chat(room.getSid(), 1, "secret", null, true);
        bubble(a, "secret").performLongClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).isEnabled());
    }
}
