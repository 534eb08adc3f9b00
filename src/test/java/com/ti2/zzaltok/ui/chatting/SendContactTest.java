/*
 * Sends two contact cards, one for each branch of the share-contact dialog: an app friend chosen
 * in FriendPickerActivity, and a phone contact chosen through ACTION_PICK. Each picker is answered
 * by handing the room an OK result for the intent it started. Each card is read from the extra
 * data of the next type 7 message that B receives. The phone branch reads the fake contacts
 * provider that phoneContact registers before the room opens.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.contact.FriendPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** A friend picked in the app and a contact picked from the phone's contacts go out as contact cards. */
@RunWith(RobolectricTestRunner.class)
public class SendContactTest extends ChatRoomTestBase {
    @Test
    public void pickedContactsAreSentAsCards() throws Exception {
        phoneContact("Kim", "010-1234-5678");
        ChatRoomObject room = roomFromB("hi");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        share(a, R.id.ll_share_contact);
        tapInDialog(R.string.chatting_popup_contact_zzaltok_friend);
        ShadowActivity.IntentForResult friends = startedForResult(a, FriendPickerActivity.class);
        // The friend picker returns the chosen friends as a long array under selected_list; here
        // it holds only B.
        shadowOf(a).receiveResult(friends.intent, Activity.RESULT_OK, new Intent().putExtra("selected_list", new long[]{b.iuid}));
        JsonObject card = extra(received(b, "talk/chat", 7));
        assertTrue(card.get("contact_zzaltok").getAsBoolean());
        // The app-friend card is flagged contact_zzaltok and names the friend by iuid.
        assertEquals(b.iuid, card.get("contact_iuid").getAsLong());

        share(a, R.id.ll_share_contact);
        tapInDialog(R.string.chatting_popup_contact_oem_friend);
        // Other activities started for a result are skipped until the ACTION_PICK request turns
        // up.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) pick = shadowOf(a).getNextStartedActivityForResult();
        // The returned URI ends in 7, the _ID of the fake provider's only contact row.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        JsonObject phone = extra(received(b, "talk/chat", 7));
        assertEquals("Kim", phone.get("contact_name").getAsString());
        assertEquals("010-1234-5678", phone.get("contact_number").getAsString());
    }

    /**
     * extra_data is a JSON string within additional_info, parsed here into an object.
     */
    private static JsonObject extra(JsonObject chat) {
        return JsonParser.parseString(chat.getAsJsonObject("additional_info").get("extra_data").getAsString()).getAsJsonObject();
    }

    /** The phone's contacts app holding one person with a mobile number. */
    private void phoneContact(String name, String number) {
        // Registered under ContactsContract.AUTHORITY, so every contacts URI the room queries
        // reaches this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                // Any URI under the phone-data table gets one mobile-number row; every other query
                // gets the single contact row, whatever its projection, selection or order.
                if (u.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                    MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER});
                    c.addRow(new Object[]{ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, number});
                    return c;
                }
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // _ID 7 matches the URI returned from the pick, and HAS_PHONE_NUMBER is 1.
                c.addRow(new Object[]{7, name, 1});
                return c;
            }
            // The rest does nothing: getType and insert return null, while delete and update
            // report zero rows.
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
