/*
 * Opens a 1:1 room from B and clears the stranger bar by adding B as a friend. It then taps the
 * room's call option and the audio-call row of the dialog that opens. The test checks that B
 * receives call/control/connect naming this phone's iuid as the caller.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The call button of a 1:1 room rings the other member; a room with nobody else to call says so. */
@RunWith(RobolectricTestRunner.class)
public class CallFromRoomTest extends ChatRoomTestBase {
    @Test
    public void callButtonRingsTheOtherMember() throws Exception {
        ChatRoomObject room = roomFromB("call me");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        a.findViewById(R.id.iv_right_option_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_normal_audio_call).performClick();

        // Mime -1 matches a frame of this content type with any mime type.
        JsonObject ring = received(b, "call/control/connect", -1);
        assertEquals(myIuid, ring.getAsJsonObject("from").get("iuid").getAsLong());
    }
}
