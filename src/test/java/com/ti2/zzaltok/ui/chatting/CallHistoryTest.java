package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A call-ended bubble lists who was in the call; a call whose members are not known yet says so. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest extends ChatRoomTestBase {
    @Test
    public void callBubbleShowsItsMembers() throws Exception {
        ChatRoomObject room = roomFromB("call me");
        long call = b.openRoom(11, b.user());                 // the call B held, at the RMS
        callBubble(room.getSid(), 1002, call);
        waitFor(() -> !CRoomManager.getInstance(app).getCallMembers(call).isEmpty(), "the call's members fetched");
        ChattingActivity a = open(room);

        lastBubble(a).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "call history");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(sheet, "\ud1b5\ud654\uc774\ub825"));
        waitFor(() -> find(layOut(sheet.findViewById(R.id.rv_list)), "bee") != null, "B listed");

        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rv_list);
        int rows = list.getAdapter().getItemCount();
        callBubble(room.getSid(), 31, 424242);              // a call start whose members were never recorded
        waitFor(() -> list.getAdapter().getItemCount() > rows, "start bubble listed");
        lastBubble(a).performClick();
        waitFor(() -> a.getString(R.string.incall_callhistory_in_progress).equals(ShadowToast.getTextOfLatestToast()), "in progress");

        ChattingActivity again = recreateRoom();                    // e.g. the phone turned, the list still up
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            assertFalse("the recreated list, without its message, closes", f instanceof ChattingCallHistoryDialog);
        }
    }

    /** B's call bubble (start 31, voice end 1001, video end 1002) for the call room, as the call server's chat says it. */
    private void callBubble(long sid, int mime, long call) throws Exception {
        JsonObject j = new JsonObject();
        j.addProperty("content_type", "talk/chat");
        j.addProperty("message_id", "bee-" + System.nanoTime());
        j.addProperty("sid", sid);
        j.add("from", b.user());
        JsonObject info = new JsonObject();
        info.addProperty("mime_type", mime);
        info.addProperty("call_sid", call);
        info.addProperty("call_duration", 42);
        j.add("additional_info", info);
        b.send(sid, j);
    }
}
