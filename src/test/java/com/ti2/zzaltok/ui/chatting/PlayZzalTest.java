/*
 * Sets Robolectric's media player to report any clip as 1.5 s long, has B upload a 2044-byte clip
 * of zeros and send it with content_duration 1500, then opens the room. Showing the last bubble
 * alone must start the fetch, and the test waits until the local file has the clip's length. After
 * 1500 ms is registered as that file's duration for the metadata retriever, a click on the row's
 * play area must make TIRecordManager report the path as playing, and it must stop after the main
 * looper is advanced.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** B's voice message is fetched when shown; a tap on its play button plays it to the end. */
@RunWith(RobolectricTestRunner.class)
public class PlayZzalTest extends ChatRoomTestBase {
    @Test
    public void receivedVoiceIsFetchedAndPlayed() throws Exception {
        // the phone's media framework reads the clip's length from the file: 1.5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ChatRoomObject room = roomFromB("listen");
        JsonObject extra = new JsonObject();
        extra.addProperty("content_duration", 1500);
        byte[] clip = new byte[2044];
        // Keeps the message id from chat so the record can be looked up directly, however many
        // other messages the room holds.
        String id = b.chat(room.getSid(), 9, null, extra, false, b.upload("zzal.wav", "audio/wav", clip));
        ChattingActivity a = open(room);

        lastBubble(a);                                                // shown: fetched on its own
        waitFor(() -> {
            ChatDataObject v = CRoomManager.getInstance(app).getChatData(id);
            return v != null && v.getLocalPath() != null && new File(v.getLocalPath()).length() == clip.length;
        }, "voice fetched");
        String path = CRoomManager.getInstance(app).getChatData(id).getLocalPath();
        // Registered only after the fetch, because the retriever's metadata is keyed by a data
        // source built from the local path, which exists only then.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        // The play area sits in the bubble's parent row, not in the bubble itself, so the search
        // starts one level up.
        View row = (View) lastBubble(a).getParent();
        row.findViewById(R.id.ll_media_play_area).performClick();
        assertTrue(TIRecordManager.getInstance(app).isPlayingPath(path));

        // 2000 ms is more than the 1500 ms the clip reports, so the player reaches its end while
        // the looper is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> !TIRecordManager.getInstance(app).isPlayingPath(path), "played to the end");
    }
}
