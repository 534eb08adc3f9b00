package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received file is downloaded on the first tap and opened in a viewer app on the next. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest extends ChatRoomTestBase {
    @Test
    public void receivedFileDownloadsThenOpens() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        // "hello world" is 11 bytes, which matches both the content_size sent below and the length
        // the download check waits for.
        String uri = b.upload("notes.pdf", "application/pdf", "hello world".getBytes());
        JsonObject extra = new JsonObject();
        extra.addProperty("content_name", "notes.pdf");
        extra.addProperty("content_size", 11);
        extra.addProperty("content_mimeType", "application/pdf");
        b.chat(room.getSid(), 5, null, extra, false, uri);
        ChattingActivity a = open(room);

        bubble(a, "notes.pdf").performClick();
        // (the copy into the public Download folder that follows needs MediaStore file descriptors, which this host refuses)
        waitFor(() -> {
            ChatDataObject f = CRoomManager.getInstance(app).getLastChatData(room.getSid());
            return f.getLocalPath() != null && new File(f.getLocalPath()).length() == 11;
        }, "downloaded");

        bubble(a, "notes.pdf").performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) view = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().startsWith("content://"));
    }
}
