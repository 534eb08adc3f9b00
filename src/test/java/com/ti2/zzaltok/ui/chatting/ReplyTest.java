/*
 * Long-presses B's message, picks reply from the latest dialog and sends "re". The message B then
 * receives under type 14 must carry the quote in its extra data.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A reply chosen from a message's long-press menu goes out as a reply quoting that message. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest extends ChatRoomTestBase {
    @Test
    public void replyQuotesTheOriginal() throws Exception {
        ChatRoomObject room = roomFromB("orig");
        ChattingActivity a = open(room);

        bubble(a, "orig").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reply).performClick();
        typeAndSend(a, "re");

        JsonObject got = received(b, "talk/chat", 14);
        assertEquals("re", got.get("text").getAsString());
        // extra_data travels as a JSON string inside additional_info, so it is parsed a second
        // time.
        JsonObject extra = JsonParser.parseString(got.getAsJsonObject("additional_info").get("extra_data").getAsString()).getAsJsonObject();
        assertEquals("orig", extra.get("reply_origin_text").getAsString());
        // The quoted sender is B's iuid, so the quote points back at the message's author.
        assertEquals(b.iuid, extra.get("reply_sender").getAsLong());
    }
}
