/*
 * B posts an original, a reply quoting it by id, and a reply quoting an id that no message has;
 * the test then taps each reply's quote area. The first tap must reveal the return bar, which a
 * further tap hides again. The second must show the no-origin toast.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tapping a reply's quote jumps to the original and offers the way back; a lost original is said so. */
@RunWith(RobolectricTestRunner.class)
public class ReplyJumpTest extends ChatRoomTestBase {
    @Test
    public void quoteJumpsToTheOriginal() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        String orig = b.chat(room.getSid(), 1, "orig", null);
        b.chat(room.getSid(), 14, "answer", reply(orig, "orig"));
        b.chat(room.getSid(), 14, "lost", reply("no-such-message", "gone"));
        ChattingActivity a = open(room);

        // The quote area lives in the bubble's parent row, not in the text bubble itself.
        View answer = (View) bubble(a, "answer").getParent();
        answer.findViewById(R.id.ll_reply_area).performClick();
        waitFor(() -> a.findViewById(R.id.ll_return_to_reply_area).getVisibility() == View.VISIBLE, "way back offered");
        a.findViewById(R.id.ll_return_to_reply_area).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_return_to_reply_area).getVisibility());

        View lost = (View) bubble(a, "lost").getParent();
        lost.findViewById(R.id.ll_reply_area).performClick();
        waitFor(() -> a.getString(R.string.chatting_error_no_reply_origin).equals(ShadowToast.getTextOfLatestToast()), "lost original");
    }

    /**
     * Builds a reply's extra data as B sends it: the quoted id, B as the quoted sender, quoted
     * mime type 1 and the quoted text.
     */
    private JsonObject reply(String id, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", id);
        r.addProperty("reply_sender", b.iuid);
        r.addProperty("reply_mime_type", 1);
        r.addProperty("reply_origin_text", text);
        return r;
    }
}
