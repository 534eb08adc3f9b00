/*
 * Checks four entries of a message's long-press menu. The same bubble is long-pressed four times,
 * each time taking ShadowDialog's latest dialog and clicking one entry. Copy is checked through
 * the clipboard's first item, share through the ACTION_SEND intent inside a chooser, and forward
 * through the CHAT_DATA extra of the DeliveryPickerActivity started for result. Sending to oneself
 * is checked through the last stored message of the room that getByRoomType(44) returns.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.contact.DeliveryPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A message's long-press menu copies it, shares it to another app, forwards it and sends it to oneself. */
@RunWith(RobolectricTestRunner.class)
public class CopyShareForwardTest extends ChatRoomTestBase {
    @Test
    public void menuCopiesSharesForwardsAndSendsToMe() throws Exception {
        ChatRoomObject room = roomFromB("hello");
        ChattingActivity a = open(room);

        bubble(a, "hello").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clip.getPrimaryClip().getItemAt(0).getText().toString());

        bubble(a, "hello").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        // The started intent is the chooser; the real ACTION_SEND intent sits in its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        bubble(a, "hello").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_forward).performClick();
        Intent forward = startedForResult(a, DeliveryPickerActivity.class).intent;
        // CHAT_DATA holds JSON, which is decoded back into a ChatDataObject so its plain text can
        // be compared.
        assertEquals("hello", com.ti2.mvp.proto.common.JSUtil.json2Object(forward.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class).getPlainText());

        bubble(a, "hello").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_me).performClick();
        // Sending to oneself finishes asynchronously, so this polls. The room and its last message
        // may not exist yet, hence both null checks, and the message must also be marked sent.
        waitFor(() -> {
            ChatRoomObject mine = CRoomManager.getInstance(app).getByRoomType(44);
            if (mine == null) return false;
            ChatDataObject last = CRoomManager.getInstance(app).getLastChatData(mine.getSid());
            return last != null && "hello".equals(last.getPlainText()) && last.isSent();
        }, "hello sent to my own room");
    }
}
