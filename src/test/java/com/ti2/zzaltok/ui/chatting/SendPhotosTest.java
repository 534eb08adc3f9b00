package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;

/** Photos picked in the gallery picker are uploaded and reach the other member as photo messages, each its own picture. */
@RunWith(RobolectricTestRunner.class)
public class SendPhotosTest extends ChatRoomTestBase {
    @Test
    public void pickedPhotosAreSent() throws Exception {
        putPhotosInGallery("a.png", "b.png");
        ChattingActivity a = open(roomFromB("hi"));
        addBAsFriend(a);
        ImagePickerActivity picker = pickInGallery(a, R.id.ll_share_photo, 2, R.id.ll_send);

        byte[][] sent = new byte[2][];
        for (int i = 0; i < 2; i++) {
            JsonObject photo = received(b, "talk/chat", 3);
            JsonObject info = photo.getAsJsonObject("additional_info");
            assertTrue(info.get("content").getAsString().contains("/cs/"));
            assertTrue(info.has("thumbnail"));
            sent[i] = new URL(info.get("content").getAsString()).openStream().readAllBytes();
        }
        assertFalse("both messages carry the same picture", Arrays.equals(sent[0], sent[1]));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void lockToggleInPickerUnlocksSentPhoto() throws Exception {
        putPhotosInGallery("a.png");
        ChattingActivity a = open(roomFromB("hi"));
        addBAsFriend(a);
        pickInGallery(a, R.id.ll_share_photo, 1, R.id.ll_copylock, R.id.ll_send);     // the photo setting starts locked
        JsonObject photo = received(b, "talk/chat", 3);
        assertFalse(photo.getAsJsonObject("additional_info").has("copy_lock"));
    }
}
