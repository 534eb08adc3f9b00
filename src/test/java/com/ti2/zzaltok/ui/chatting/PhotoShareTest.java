/*
 * Puts one picture, a.png, in the gallery, opens a room with B and adds B as a friend. It then
 * picks one photo through the share-photo item and the picker's share button. B must then receive
 * a talk/chat frame of kind 21 whose additional_info has share_type picture.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Photos picked with the picker's "share" button are uploaded and shared live with the other member. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShareTest extends ChatRoomTestBase {
    @Test
    public void pickedPhotosAreSharedLive() throws Exception {
        putPhotosInGallery("a.png");
        ChatRoomObject room = roomFromB("show me");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        pickInGallery(a, R.id.ll_share_photo, 1, R.id.ll_share);

        JsonObject live = received(b, "talk/chat", 21);
        assertEquals("picture", live.getAsJsonObject("additional_info").get("share_type").getAsString());
    }
}
