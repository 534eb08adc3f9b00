package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.util.Arrays;

/** J13: photos picked in the gallery picker are uploaded and reach the other member as photo messages, each its own picture. */
@RunWith(RobolectricTestRunner.class)
public class J13SendPhotosTest extends ChatRoomTestBase {
    @Test
    public void pickedPhotosAreSent() throws Exception {
        putPhotosInGallery("a.png", "b.png");
        ImagePickerActivity picker = pickAndSend(2, false);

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
        pickAndSend(1, true);     // the photo setting starts locked
        JsonObject photo = received(b, "talk/chat", 3);
        assertFalse(photo.getAsJsonObject("additional_info").has("copy_lock"));
    }

    private ImagePickerActivity pickAndSend(int photos, boolean toggleLock) throws Exception {
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_photo);
        ShadowActivity.IntentForResult started = startedForResult(a, ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_list);
        waitFor(() -> layOut(grid).getChildCount() == photos, "the photos in the grid");
        for (int i = 0; i < photos; i++) grid.getChildAt(i).performClick();
        if (toggleLock) picker.findViewById(R.id.ll_copylock).performClick();
        picker.findViewById(R.id.ll_send).performClick();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return picker;
    }
}
