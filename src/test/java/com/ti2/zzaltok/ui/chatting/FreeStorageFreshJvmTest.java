/*
 * Checks freeing a room's file space. An 11-byte PDF is passed to b.chat, its bubble is tapped,
 * and the test polls until the stored ChatDataObject has a local file of 11 bytes.
 * ChattingSettingActivity is then opened from the room's settings icon. The test waits for the
 * free-space row to be enabled with a size not starting with "0", taps it and confirms. The file
 * must then vanish and the row turn disabled, while the message record stays in CRoomManager.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The room settings show the space its files take and free it; the messages stay. Own JVM: the room manager and the
 *  download manager, process singletons, must share one files folder (each test of a shared JVM has its own). */
@RunWith(RobolectricTestRunner.class)
public class FreeStorageFreshJvmTest extends ChatRoomTestBase {
    @Test
    public void filesOfTheRoomAreFreed() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        JsonObject extra = new JsonObject();
        extra.addProperty("content_name", "notes.pdf");
        // 11 is the byte length of "hello world", the upload below, so the declared size matches
        // the bytes that are later checked on disk.
        extra.addProperty("content_size", 11);
        extra.addProperty("content_mimeType", "application/pdf");
        String id = b.chat(room.getSid(), 5, null, extra, false, b.upload("notes.pdf", "application/pdf", "hello world".getBytes()));
        ChattingActivity a = open(room);
        bubble(a, "notes.pdf").performClick();                       // the received file is fetched
        waitFor(() -> {
            ChatDataObject f = CRoomManager.getInstance(app).getChatData(id);
            return f.getLocalPath() != null && new File(f.getLocalPath()).length() == 11;
        }, "file fetched");
        // This object is read after the fetch, so its local path names the downloaded file whose
        // removal is checked later.
        ChatDataObject sent = CRoomManager.getInstance(app).getChatData(id);

        a.findViewById(R.id.ll_navi_view).findViewById(R.id.iv_setting).performClick();
        // Other screens may be queued first, so the loop below skips intents until the settings
        // class. If the queue runs dry first, settings becomes null and the test fails with a
        // NullPointerException.
        Intent settings = shadowOf(a).getNextStartedActivity();
        while (!ChattingSettingActivity.class.getName().equals(settings.getComponent().getClassName())) settings = shadowOf(a).getNextStartedActivity();
        ChattingSettingActivity s = Robolectric.buildActivity(ChattingSettingActivity.class, settings).setup().get();
        waitFor(() -> s.findViewById(R.id.ll_remove_file).isEnabled(), "file space shown");
        // A size label that does not start with "0" shows the fetched file was counted.
        assertFalse(((TextView) s.findViewById(R.id.tv_remove_file_size)).getText().toString().startsWith("0"));

        s.findViewById(R.id.ll_remove_file).performClick();
        tapInDialog(R.string.chatting_remove_capacity_confirm);
        waitFor(() -> !new File(sent.getLocalPath()).exists(), "file removed");
        // The row turns disabled once there is nothing left to free, which confirms the settings
        // screen refreshed its count.
        waitFor(() -> !s.findViewById(R.id.ll_remove_file).isEnabled(), "nothing left to free");
        assertNotNull(CRoomManager.getInstance(app).getChatData(sent.getMessageId()));
    }
}
