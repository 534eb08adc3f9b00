/*
 * B uploads the bytes of a gallery picture and sends them as a chat message of kind 3, with the
 * file size in the extra data. The first tap on the bubble must fetch the picture to a local file.
 * The second tap must start the full-screen image viewer, which the test builds from the started
 * intent. In that viewer the save button must be disabled, and delete must remove the chat record
 * by its id and finish the viewer.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A received photo is fetched on tap and opens full screen; a copy-locked one cannot be saved; delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest extends ChatRoomTestBase {
    @Test
    public void photoOpensFullScreen() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        java.util.List<String> shot = putPhotosInGallery("p.png");
        String uri = b.upload("p.png", "image/png", java.nio.file.Files.readAllBytes(new File(shot.get(0)).toPath()));
        com.google.gson.JsonObject extra = new com.google.gson.JsonObject();
        // content_size is the real length of the same file whose bytes were uploaded, so the size
        // and the upload agree.
        extra.addProperty("content_size", new File(shot.get(0)).length());
        String id = b.chat(room.getSid(), 3, null, extra, true, uri);
        ChattingActivity a = open(room);

        lastBubble(a).performClick();
        // Looks the record up by the id returned from chat, so a later message in the room cannot
        // be mistaken for this one.
        waitFor(() -> {
            ChatDataObject p = CRoomManager.getInstance(app).getChatData(id);
            return p.getLocalPath() != null && new File(p.getLocalPath()).exists();
        }, "photo fetched");
        lastBubble(a).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        while (!ImageViewerActivity.class.getName().equals(full.getComponent().getClassName())) full = shadowOf(a).getNextStartedActivity();
        // setup takes the viewer through create, start and resume, so its views exist before they
        // are checked and clicked.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, full).setup().get();

        assertFalse(viewer.findViewById(R.id.iv_down).isEnabled());     // copy-locked: no saving
        viewer.findViewById(R.id.iv_del).performClick();
        assertNull(CRoomManager.getInstance(app).getChatData(id));
        assertTrue(viewer.isFinishing());
    }
}
