/*
 * Checks that tapping a received emoticon bubble replays it: the room's player view gets a
 * picture, and the audio file is handed to Robolectric's media player. The media info provider
 * records every data source the shadow player is given, so the test can later look for the
 * emoticon's own sound among them.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A tap on a received emoticon plays it again: its picture, and its sound (fetched from the server first). */
@RunWith(RobolectricTestRunner.class)
public class ReplayEmoticonTest extends ChatRoomTestBase {
    @Test
    public void tappedEmoticonPlaysAgainWithItsSound() throws Exception {
        // Copy-on-write so that waitFor can read the list while the provider is still adding to
        // it.
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every source gets a 500 ms duration and no preparation delay, so any audio the room
            // plays prepares at once.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // The package's sound is 4096 bytes, the size later checked against the file on disk.
        sellEmoticons("P036", 4096);
        ChatRoomObject room = roomFromB("hi");
        JsonObject extra = new JsonObject();
        extra.addProperty("emoticon_pid", "P036");
        extra.addProperty("emoticon_cid", "1");
        extra.addProperty("emoticon_count", 0);
        b.chat(room.getSid(), 8, null, extra);
        // The room is opened only after the emoticon is stored, so it shows as the last bubble.
        waitFor(() -> CRoomManager.getInstance(app).getLastChatData(room.getSid()).getMimeType() == 8, "emoticon received");
        ChattingActivity a = open(room);
        waitFor(() -> MusicalManager.getInstance(app).getContent("P036", "1") != null, "package list");
        pause(500);
        ImageView player = a.findViewById(R.id.iv_emoticon_play_view);
        // After the pause the player must still be empty, so nothing replays before the tap.
        assertNull(player.getDrawable());

        lastBubble(a).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        waitFor(() -> player.getDrawable() != null, "emoticon shown");
        JSMusicalContent emoticon = MusicalManager.getInstance(app).getContent("P036", "1");
        DataSource sound = DataSource.toDataSource(app, Uri.parse(emoticon.getAudioPath()));
        waitFor(() -> played.contains(sound), "sound played");
        // The local audio file holds all 4096 bytes, so the sound was downloaded in full before it
        // played.
        assertEquals(4096, new File(emoticon.getAudioPath()).length());
    }
}
