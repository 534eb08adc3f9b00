/*
 * Clicks the drawer's bell and pin once each and reads the room back from CRoomManager after each
 * click: the alarm value must drop to 0 and the pin must become positive. A second click of each
 * must bring the alarm value back to 1 and the pin back to 0, so both controls toggle the stored
 * room.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's bell mutes the room's notifications and the pin keeps it on top; both switch back. */
@RunWith(RobolectricTestRunner.class)
public class MutePinTest extends ChatRoomTestBase {
    @Test
    public void bellAndPinToggle() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        View drawer = a.findViewById(R.id.ll_navi_view);

        drawer.findViewById(R.id.iv_alarm).performClick();
        // The room is fetched again from CRoomManager on every check instead of using the room
        // object, so each assertion sees what the click stored.
        assertEquals(0, CRoomManager.getInstance(app).getRoom(room.getSid()).getAlarmValue());
        drawer.findViewById(R.id.iv_pin).performClick();
        assertTrue(CRoomManager.getInstance(app).getRoom(room.getSid()).getPin() > 0);

        drawer.findViewById(R.id.iv_alarm).performClick();
        drawer.findViewById(R.id.iv_pin).performClick();
        assertEquals(1, CRoomManager.getInstance(app).getRoom(room.getSid()).getAlarmValue());
        assertEquals(0L, CRoomManager.getInstance(app).getRoom(room.getSid()).getPin());
    }
}
