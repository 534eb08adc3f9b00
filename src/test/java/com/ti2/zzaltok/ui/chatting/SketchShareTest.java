package com.ti2.zzaltok.ui.chatting;

import com.ti2.zzaltok.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.mss.MSSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A shared sketch opened from a 1:1 room is opened at the MSS server and announced to the other member; groups can't. */
@RunWith(RobolectricTestRunner.class)
public class SketchShareTest extends ChatRoomTestBase {
    @Test
    public void sketchShareStarts() throws Exception {
        ChatRoomObject room = roomFromB("draw?");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_sketch);
        JsonObject start = received(b, "talk/chat", 21);
        JsonObject info = start.getAsJsonObject("additional_info");
        assertEquals("sketch", info.get("share_type").getAsString());
        assertEquals(true, info.get("share_id").getAsString().startsWith("M"));   // the share number the MSS server gave

        Member c = new Member(server, "+821055550003", "cee").join().online();
        ChattingActivity group = open(groupFromB(c));
        share(group, R.id.ll_share_sketch);
        waitFor(() -> group.getString(R.string.chatting_bottom_menu_1to1).equals(ShadowToast.getTextOfLatestToast()), "1:1 only");
        c.close();
    }

    @Test
    public void shareScreenWithoutShareInfoCloses() {
        // A share screen started without its share info closes instead of crashing.
        ActivityController<MSSActivity> mss = Robolectric.buildActivity(MSSActivity.class).create();
        assertTrue(mss.get().isFinishing());
        mss.destroy();
    }
}
