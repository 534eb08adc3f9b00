/*
 * B sends a location message with latitude 37.5, longitude 127.0 and an address. The first tap,
 * made while no activity is registered for geo: links, must show a dialog whose install choice
 * opens the Maps store page. The test then registers a Maps activity, with a VIEW filter for the
 * geo scheme, in Robolectric's package manager. A second tap must then start a geo: intent aimed
 * at the Maps package.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received location opens in Maps; without Maps the user is offered the store page. */
@RunWith(RobolectricTestRunner.class)
public class OpenLocationTest extends ChatRoomTestBase {
    @Test
    public void locationOpensInMaps() throws Exception {
        ChatRoomObject room = roomFromB("hi");
        JsonObject place = new JsonObject();
        place.addProperty("location_latitude", 37.5);
        place.addProperty("location_longitude", 127.0);
        place.addProperty("location_address", "Seoul");
        b.chat(room.getSid(), 6, null, place);
        ChattingActivity a = open(room);

        lastBubble(a).performClick();                      // no Maps on the phone yet
        tapInDialog(R.string.google_map_install);
        Intent store = shadowOf(a).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.maps", store.getDataString());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // Both the activity and a matching filter are registered, so resolving a geo: VIEW intent
        // now finds the Maps activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);   // Maps installed
        lastBubble(a).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        // The expected data puts the same latitude,longitude pair both in the path and in the q
        // query, here 37.5,127.0 twice.
        assertEquals("geo:37.5,127.0?q=37.5,127.0", opened.getDataString());
        assertEquals("com.google.android.apps.maps", opened.getPackage());
    }
}
