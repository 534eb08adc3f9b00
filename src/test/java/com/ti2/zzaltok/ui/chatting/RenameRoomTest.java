/*
 * Drives the rename flow end to end: a click on the drawer title starts ChattingTitleActivity for
 * a result, that screen is built from the very intent the room sent, and the room is then handed
 * an OK result. The test checks the character counter, then the name stored in CRoomManager, then
 * the drawer title, in that order.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The name typed in the drawer's rename screen becomes the room's title on this phone, quotes and all; the field
 *  takes no more than the 20 characters its counter counts against. */
@RunWith(RobolectricTestRunner.class)
public class RenameRoomTest extends ChatRoomTestBase {
    @Test
    public void typedNameBecomesTheTitle() throws Exception {
        ChatRoomObject room = newChatWithB();
        ChattingActivity a = open(room);

        a.findViewById(R.id.ll_navi_view).findViewById(R.id.tv_title).performClick();
        ShadowActivity.IntentForResult started = startedForResult(a, ChattingTitleActivity.class);
        // Building the title screen from the captured intent gives it the same extras the room
        // passed, so it edits this room and not another.
        ChattingTitleActivity t = Robolectric.buildActivity(ChattingTitleActivity.class, started.intent).setup().get();
        ((EditText) t.findViewById(R.id.et_title)).setText("A room name of thirty-five letters!");
        // The 35-character text is cut to the field's 20-character limit, so the counter reads 20
        // of 20 rather than 35.
        assertEquals("20 / 20", ((TextView) t.findViewById(R.id.tv_word_count)).getText().toString());
        ((EditText) t.findViewById(R.id.et_title)).setText("Tom's room");
        // "Tom's room" is 10 characters with the apostrophe and the space counted, and the
        // apostrophe is kept as typed.
        assertEquals("10 / 20", ((TextView) t.findViewById(R.id.tv_word_count)).getText().toString());
        t.findViewById(R.id.tv_right_option_2).performClick();

        // The result intent carries no extras, so the drawer title checked below can only come
        // from the room stored in CRoomManager.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Tom's room", CRoomManager.getInstance(app).getRoom(room.getSid()).getModifiedName());
        // The drawer title is polled with waitFor because it can change after the result has been
        // delivered.
        waitFor(() -> "Tom's room".equals(((TextView) a.findViewById(R.id.ll_navi_view).findViewById(R.id.tv_title)).getText().toString()), "drawer title");
    }
}
