/*
 * Types into et_input and sends it with a single ACTION_DOWN on the hook view, without any up
 * event. B must then receive a type 1 message with the text, and the newest stored chat must reach
 * send status 2.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typed text goes out from the room's hook button and reaches the other member. */
@RunWith(RobolectricTestRunner.class)
public class SendTextTest extends ChatRoomTestBase {
    @Test
    public void typedTextReachesTheOtherMember() throws Exception {
        ChatRoomObject room = newChatWithB();
        ChattingActivity a = open(room);

        ((EditText) a.findViewById(R.id.et_input)).setText("hello");
        View hook = a.findViewById(R.id.vw_hook);
        long t = SystemClock.uptimeMillis();
        // A down event alone has to trigger the send; no up event follows.
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));

        JsonObject got = received(b, "talk/chat", 1);
        assertEquals("hello", got.get("text").getAsString());
        // getLastChatData can still be null before the row exists, so that is checked first while
        // polling.
        waitFor(() -> {
            ChatDataObject last = CRoomManager.getInstance(app).getLastChatData();
            return last != null && last.getSendStatus() == 2;
        }, "sent");
    }
}
