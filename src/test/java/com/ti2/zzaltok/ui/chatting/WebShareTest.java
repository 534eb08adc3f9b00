package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.mss.web.WSViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "www" from a 1:1 room opens the shared browser; a typed address, once started, is shared with the other member. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest extends ChatRoomTestBase {
    @Test
    public void typedAddressIsSharedLive() throws Exception {
        ChatRoomObject room = roomFromB("browse?");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_www);
        Intent started = shadowOf(a).getNextStartedActivity();
        while (!WSViewActivity.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(a).getNextStartedActivity();
        WSViewActivity web = Robolectric.buildActivity(WSViewActivity.class, started).setup().get();

        EditText address = web.findViewById(R.id.et_web_search_edit);
        address.setText("example.org");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        web.findViewById(R.id.ll_web_share_start).performClick();

        JsonObject start = received(b, "talk/chat", 21);
        assertEquals("www", start.getAsJsonObject("additional_info").get("share_type").getAsString());
        assertTrue(start.toString(), start.toString().contains("http://example.org"));   // the page shown is the shared start
    }
}
