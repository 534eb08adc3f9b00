/*
 * Covers the gallery picker used for photos in four cases: sending two photos, turning the copy
 * lock off before sending, and the quality sheet surviving both a stop and a recreation of the
 * picker. pickerWithQualitySheet drives the picker by hand through an ActivityController built
 * from the intent the room started, ticks the only photo and opens the quality sheet. Both
 * lifecycle tests then tap high quality, interrupt the picker within the sheet's closing delay,
 * and expect no fragment to remain 600 ms later.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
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
            // Each loop turn waits for the next type 3 message, so two photo messages are
            // required.
            JsonObject photo = received(b, "talk/chat", 3);
            JsonObject info = photo.getAsJsonObject("additional_info");
            assertTrue(info.get("content").getAsString().contains("/cs/"));
            assertTrue(info.has("thumbnail"));
            // Each message's content URL is downloaded, so the two pictures can be compared byte
            // for byte.
            sent[i] = new URL(info.get("content").getAsString()).openStream().readAllBytes();
        }
        // Equal bytes would mean the same upload was sent twice.
        assertFalse("both messages carry the same picture", Arrays.equals(sent[0], sent[1]));
        // The picker is finishing once both photos have been sent.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void lockToggleInPickerUnlocksSentPhoto() throws Exception {
        putPhotosInGallery("a.png");
        ChattingActivity a = open(roomFromB("hi"));
        addBAsFriend(a);
        // ll_copylock is tapped once before sending; because the setting starts locked, the tap
        // unlocks it.
        pickInGallery(a, R.id.ll_share_photo, 1, R.id.ll_copylock, R.id.ll_send);     // the photo setting starts locked
        JsonObject photo = received(b, "talk/chat", 3);
        // An unlocked photo carries no copy_lock key at all.
        assertFalse(photo.getAsJsonObject("additional_info").has("copy_lock"));
    }

    /** The picker with one photo ticked and its quality sheet up (the title bar's quality button). */
    private ActivityController<ImagePickerActivity> pickerWithQualitySheet(ChattingActivity a) throws InterruptedException {
        addBAsFriend(a);
        share(a, R.id.ll_share_photo);
        // The picker is built from the exact intent the room started for a result, and is set up
        // to the resumed state.
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, startedForResult(a, ImagePickerActivity.class).intent).setup();
        RecyclerView grid = picker.get().findViewById(R.id.rv_list);
        waitFor(() -> layOut(grid).getChildCount() == 1, "the photo in the grid");
        // Ticks the one photo before the title bar's quality button opens the sheet.
        grid.getChildAt(0).performClick();
        picker.get().findViewById(R.id.iv_right_option_3).performClick();
        // Idling runs the sheet's showing, so callers find its dialog as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void qualityTappedJustBeforeLeavingThePicker() throws Exception {
        putPhotosInGallery("a.png");
        ActivityController<ImagePickerActivity> picker = pickerWithQualitySheet(open(roomFromB("hi")));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_high_quality).performClick();
        // Stopping and saving state stands in for the home button while the sheet's close is still
        // pending.
        picker.pause().stop().saveInstanceState(new Bundle());     // the home button, within the sheet's closing delay
        // The 600 ms let the closing delay run out while the picker is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        picker.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the sheet closed while the picker was away", 0, picker.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pickerRecreatedRightAfterAQualityTap() throws Exception {
        putPhotosInGallery("a.png");
        ActivityController<ImagePickerActivity> picker = pickerWithQualitySheet(open(roomFromB("hi")));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_high_quality).performClick();
        picker.recreate();                                          // the phone turned, within the sheet's closing delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The sheet restored by recreation must still close on its own.
        assertEquals("the recreated sheet, without its listener, closes", 0, picker.get().getSupportFragmentManager().getFragments().size());
    }
}
