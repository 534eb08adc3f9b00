/*
 * Sends emoticons from the room's panel through raw touch events on the first item of a downloaded
 * package, and checks each case by the type 8 messages B receives. downloadedEmoticon opens the
 * room, gives it window focus, taps the package's download button and waits for the grid's single
 * item. The tests cover single taps, the debounce, a held press, the emoticon-history setting, and
 * a saved tab position that no longer matches any tab.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.musical.MusicalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on an emoticon sends it (a second tap within 200 ms is ignored), a hold shoots a burst sent with its count. */
@RunWith(RobolectricTestRunner.class)
public class SendEmoticonTest extends ChatRoomTestBase {
    @Test
    public void tapSendsOneAndHoldSendsABurst() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        View item = downloadedEmoticon(room, "P019");

        // Two taps back to back, well inside 200 ms, must produce only one message.
        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        JsonObject one = extra(received(b, "talk/chat", 8));
        assertEquals("P019", one.get("emoticon_pid").getAsString());
        assertEquals("1", one.get("emoticon_cid").getAsString());
        assertEquals(8, CRoomManager.getInstance(app).getLastChatData(room.getSid()).getMimeType());
        // The sent emoticon heads the recent list under its pid and cid joined by an underscore.
        assertEquals("P019_1", MusicalManager.getInstance(app).toRecentList().get(0).getPCid());
        pause(1000);
        // Another second passes with no further type 8 message, so the second tap was dropped.
        assertNull(b.take("talk/chat", 8));

        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        Thread.sleep(250); // past the 200 ms debounce, before the first one's 400 ms send: each is sent once
        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        // Two messages arrive, one for each tap, and nothing more within the next second.
        received(b, "talk/chat", 8);
        received(b, "talk/chat", 8);
        pause(1000);
        assertNull(b.take("talk/chat", 8));

        touch(item, MotionEvent.ACTION_DOWN);
        // The up event is posted to the main looper, so the hold lasts about 0.9 s while
        // received() waits.
        new Handler(Looper.getMainLooper()).postDelayed(() -> touch(item, MotionEvent.ACTION_UP), 900); // the finger lifts after 0.9 s
        // Only a lower bound of 3 is checked, because how many shots fit in the 0.9 s hold depends
        // on timing.
        assertTrue(extra(received(b, "talk/chat", 8)).get("emoticon_count").getAsInt() >= 3);
    }

    @Test
    public void withoutEmoticonHistoryTheEmoticonIsSentButNotKept() throws Exception {
        PTTSettings.getInstance(app).setEmoticonHistory(false);
        ChatRoomObject room = roomFromB("hi");
        View item = downloadedEmoticon(room, "P119");

        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
        assertEquals("P119", extra(received(b, "talk/chat", 8)).get("emoticon_pid").getAsString());
        // With history off, the emoticon still reaches B, but the room's last stored chat is not
        // type 8.
        assertNotEquals(8, CRoomManager.getInstance(app).getLastChatData(room.getSid()).getMimeType());
    }

    /** The tab saved when the panel was last closed belonged to a package no longer listed: the panel still opens. */
    @Test
    public void panelOpensWhenTheSavedTabIsGone() throws Exception {
        // A saved tab position of 5, while this test sells only P219.
        PTTSettings.getInstance(app).setLastEmoticonTabPosition(5);
        ChatRoomObject room = roomFromB("hi");
        sellEmoticons("P219", 1024);
        ChattingActivity a = open(room);
        // The focus change is called directly before the page is looked up.
        a.onWindowFocusChanged(true);
        assertTrue(emoticonPage(a, "P219") != null);
    }

    /** Opens the room, downloads the package from its tab and returns its first emoticon in the panel. */
    private View downloadedEmoticon(ChatRoomObject room, String pid) throws Exception {
        sellEmoticons(pid, 1024);
        ChattingActivity a = open(room);
        a.onWindowFocusChanged(true);
        View page = emoticonPage(a, pid);
        page.findViewById(R.id.tv_download).performClick();
        RecyclerView grid = page.findViewById(R.id.rv_grid_emoticon_content);
        // Polls until the grid is shown and, once laid out, holds exactly one item.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && layOut(grid).getChildCount() == 1, "emoticons downloaded");
        return grid.getChildAt(0);
    }

    private static void touch(View v, int action) {
        // The current uptime serves as both the down time and the event time, and the touch lands
        // at point (10, 10).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /**
     * Parses the JSON string held in additional_info.extra_data.
     */
    private static JsonObject extra(JsonObject chat) {
        return JsonParser.parseString(chat.getAsJsonObject("additional_info").get("extra_data").getAsString()).getAsJsonObject();
    }
}
