package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The place picked in the nearby picker goes out as a location message with its map snapshot. This host has no
 * Google Play services (so the room shows its "no maps" dialog instead of opening the picker) and no Google Maps:
 * the picker's result is handed to the room as the picker returns it (request 10032).
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocationTest extends ChatRoomTestBase {
    @Test
    public void pickedPlaceIsSent() throws Exception {
        String snapshot = putPhotosInGallery("location_1.png").get(0);
        ChatRoomObject room = roomFromB("where?");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_location);
        waitFor(() -> dialogShows(R.string.chatting_message_room_not_maps), "no Play services on this host");
        Intent place = new Intent()
                .putExtra("com.ti2.zzaltok.extra.LATITUDE", 37.5665)
                .putExtra("com.ti2.zzaltok.extra.LONGITUDE", 126.978)
                .putExtra("com.ti2.zzaltok.extra.MAP_ZOOM", 16f)
                .putExtra("image.path", snapshot)
                .putExtra("com.ti2.zzaltok.extra.SHARE_MODE", false)
                .putExtra("com.ti2.zzaltok.extra.GEO_ADDRESS", "Seoul City Hall")
                .putExtra("com.ti2.zzaltok.extra.GEO_NAME", "City Hall");
        a.onActivityResult(10032, Activity.RESULT_OK, place);

        JsonObject sent = received(b, "talk/chat", 6);
        JsonObject info = sent.getAsJsonObject("additional_info");
        JsonObject extra = JsonParser.parseString(info.get("extra_data").getAsString()).getAsJsonObject();
        assertEquals(37.5665, extra.get("location_latitude").getAsDouble(), 1e-9);
        assertEquals("City Hall", extra.get("location_name").getAsString());
        assertEquals(true, info.get("content").getAsString().contains("/cs/"));
    }
}
