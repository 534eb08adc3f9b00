/*
 * Picks two documents through the share-file action, answering the ACTION_OPEN_DOCUMENT request
 * the room starts. The .exe result must raise the unsupported-file toast. The .pdf result, handed
 * to the same request, must reach B as a type 5 message whose extra data gives its name, its mime
 * type and its size.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A document picked in the system picker is copied, uploaded and sent; an unsupported type is refused. */
@RunWith(RobolectricTestRunner.class)
public class SendFileTest extends ChatRoomTestBase {
    @Test
    public void pickedDocumentIsSent() throws Exception {
        Uri pdf = document("report.pdf");
        Uri exe = document("tool.exe");
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_file);
        // Other started activities are skipped until the open-document request turns up.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        while (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.intent.getAction())) picker = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(exe));
        // Only the toast is checked for the .exe; no message is expected from it.
        waitFor(() -> a.getString(R.string.chatting_error_not_supported_file).equals(ShadowToast.getTextOfLatestToast()), "refused type");

        // The same request intent is answered a second time, as a new pick.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(pdf));
        JsonObject file = received(b, "talk/chat", 5);
        JsonObject info = file.getAsJsonObject("additional_info");
        JsonObject extra = JsonParser.parseString(info.get("extra_data").getAsString()).getAsJsonObject();
        assertEquals("report.pdf", extra.get("content_name").getAsString());
        assertEquals("application/pdf", extra.get("content_mimeType").getAsString());
        // The size is the picked file's length in bytes, 11 here.
        assertEquals(11, extra.get("content_size").getAsInt());
    }
}
