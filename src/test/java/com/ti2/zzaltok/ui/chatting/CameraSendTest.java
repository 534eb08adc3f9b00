package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.CameraPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A photo taken with the in-app camera is confirmed in its preview and sent to the room. The camera's shutter
 * (a CameraView frame) does not run on this host: the test starts from the captured file the camera screen hands to
 * its preview, as the camera screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSendTest extends ChatRoomTestBase {
    @Test
    public void takenPhotoIsSent() throws Exception {
        String shot = putPhotosInGallery("ZZCAM_1.jpg").get(0);
        ChatRoomObject room = roomFromB("smile");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_take_video);
        ShadowActivity.IntentForResult camera = startedForResult(a, CameraActivity.class);
        assertEquals(7, camera.intent.getIntExtra(CameraActivity.EXTRA_MODE, 0));
        coverRoom(true);
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until, "the camera screen ready");

        CameraPreviewActivity.startCameraPreview(cam, 7, shot, 10041);   // the shutter's result, as procStep hands it on
        ShadowActivity.IntentForResult preview = startedForResult(cam, CameraPreviewActivity.class);
        CameraPreviewActivity p = Robolectric.buildActivity(CameraPreviewActivity.class, preview.intent).setup().get();
        p.findViewById(R.id.iv_copylock).performClick();
        p.findViewById(R.id.iv_send).performClick();
        Intent confirmed = shadowOf(p).getResultIntent();
        assertFalse(confirmed.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", true) == com.ti2.zzaltok.PTTSettings.getInstance(app).getCopyLockPhoto());
        shadowOf(cam).receiveResult(preview.intent, Activity.RESULT_OK, confirmed);
        coverRoom(false);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(cam).getResultIntent());

        JsonObject photo = received(b, "talk/chat", 3);
        assertEquals(true, photo.getAsJsonObject("additional_info").get("content").getAsString().contains("/cs/"));
    }
}
