package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.popup.TimeSelectPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A timer picked in a 1:1 room is kept for the room, announced, and carried by the next message. */
@RunWith(RobolectricTestRunner.class)
public class TimerMessageTest extends ChatRoomTestBase {
    @Test
    public void pickedTimerGoesWithTheNextMessage() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        a.findViewById(R.id.ll_timer).performClick();
        ShadowActivity.IntentForResult started = startedForResult(a, TimeSelectPopup.class);
        TimeSelectPopup popup = Robolectric.buildActivity(TimeSelectPopup.class, started.intent).setup().get();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_number_picker)).setValue(TimeSelectPopup.SELECT_05_SEC);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());

        assertEquals(5000L, CRoomManager.getInstance(app).getRoom(room.getSid()).getTimeExpireValue());
        JsonObject notice = received(b, "talk/chat", 13);
        JsonObject extra = JsonParser.parseString(notice.getAsJsonObject("additional_info").get("extra_data").getAsString()).getAsJsonObject();
        assertEquals(5000L, extra.get("time_message_setting").getAsLong());

        typeAndSend(a, "gone soon");
        JsonObject text = received(b, "talk/chat", 1);
        assertEquals(5000L, text.getAsJsonObject("additional_info").get("time_value").getAsLong());
    }
}
