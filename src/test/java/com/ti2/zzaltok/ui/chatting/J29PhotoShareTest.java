package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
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

/** J29: photos picked with the picker's "share" button are uploaded and shared live with the other member. */
@RunWith(RobolectricTestRunner.class)
public class J29PhotoShareTest extends ChatRoomTestBase {
    @Test
    public void pickedPhotosAreSharedLive() throws Exception {
        putPhotosInGallery("a.png");
        ChatRoomObject room = roomFromB("show me");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_photo);
        ShadowActivity.IntentForResult started = startedForResult(a, ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_list);
        waitFor(() -> layOut(grid).getChildCount() == 1, "the photo in the grid");
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.ll_share).performClick();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        JsonObject live = received(b, "talk/chat", 21);
        assertEquals("picture", live.getAsJsonObject("additional_info").get("share_type").getAsString());
    }
}
