package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** A video picked in the gallery picker is prepared, uploaded and reaches the other member with its length. */
@RunWith(RobolectricTestRunner.class)
public class SendVideoTest extends ChatRoomTestBase {
    @Test
    public void pickedVideoIsSent() throws Exception {
        String clip = putPhotosInGallery("clip.mp4").get(0);        // a gallery entry...
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);                              // ...holding the video's bytes
        }
        // what the phone's media framework reads from it: a picture (the host's reader hands out the frame at 1 us) and 3 s
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(clip))), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ChatRoomObject room = roomFromB("video?");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        pickInGallery(a, R.id.ll_share_video, 1, R.id.ll_send);

        JsonObject video = received(b, "talk/chat", 4);
        JsonObject info = video.getAsJsonObject("additional_info");
        assertEquals(true, info.get("content").getAsString().contains("/cs/"));
        assertEquals(3000, JsonParser.parseString(info.get("extra_data").getAsString()).getAsJsonObject().get("content_duration").getAsLong());
    }
}
