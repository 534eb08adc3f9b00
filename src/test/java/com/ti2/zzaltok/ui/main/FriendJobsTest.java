/*
 * Robolectric tests that drive the app's friend, profile, report, invite and share screens against
 * a StubServer and check what the server recorded and what the phone's managers (ContactsManager,
 * FavoritesManager, CRoomManager, PTTSettings) hold. Each test opens activities from intents, taps
 * views, then polls with waitFor until server and phone agree. Setup resets process state, starts
 * the server, adds members and phone-book entries, and only then registers the user. Teardown
 * stops the server and drops process state. The member ids in the fields are shared by every test.
 */
package com.ti2.zzaltok.ui.main;

import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.screenText;
import static com.ti2.zzaltok.ui.login.Registration.shown;
import static com.ti2.zzaltok.ui.login.Registration.tapText;
import static com.ti2.zzaltok.ui.login.Registration.type;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FavoritesManager;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.login.Registration;
import com.ti2.zzaltok.ui.login.SignUpJobsTest.PhoneBook;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInviteActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A friend's profile (favourite, chat), hiding a friend, adding a member by number, reporting,
 *  sharing from another app, a chat asked for by another app, a new chat with a friend picked in the chat tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    /**
     * The application context builds intents, reads string resources and reaches the manager
     * singletons.
     */
    private Application app;
    private StubServer server;
    /**
     * Server ids: me is the registered user; park and choi are members whose numbers are in the
     * phone book.
     */
    private long me, park, choi;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
        park = server.addMember("+821055550401", "park");
        choi = server.addMember("+821055550402", "choi");
        // Park and Choi match members; Kang, Yoon and Smith match no member and are the contacts
        // the SMS invite test ticks.
        PhoneBook.put("Park", "010-5555-0401", "Choi", "010-5555-0402", "Kang", "010-5555-0498", "Yoon", "010-5555-0497",
                "Smith", "+1 650-253-0000");
        me = Registration.register(server, "+821055550400", "me");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        // Runs after the server stops, so the next test's freshStart begins from its own state.
        Registration.dropProcessState();
    }

    /** A friend's row opens the profile the server has (the screen stays); the star makes a favourite, "talk" opens the room. */
    @Test
    public void friendProfileFavouriteAndChat() throws Exception {
        Activity main = open(Registration.mainIntent());
        idle(1000);
        // Set after main has loaded, so seeing it on the profile shows the profile screen read it
        // from the server.
        server.setStatusMessage(park, "gone fishing");
        // False gives a short tap; hideAFriend passes true to get the long-press menu.
        tapText(main, "Park", false);
        Intent profileIntent = next(FriendProfileActivity.class);
        Activity profile = open(profileIntent);
        waitFor(() -> screenText(profile).contains("Park") && screenText(profile).contains("gone fishing"), "Park's profile from the server");
        waitFor(() -> !shown(profile, R.id.iv_other_multi_profile), "no multi-profile icon with my one profile");
        profile.findViewById(R.id.rl_my_fav).performClick();
        assertFalse(profile.isFinishing()); // the reply was read through, not answered again as a failure
        // A non-null entry for park shows the star stored the favourite on the phone.
        assertNotNull(FavoritesManager.getInstance(app).get(1, park));
        profile.findViewById(R.id.ll_profile_write).performClick();
        // Only checks that a chat screen was started; the room itself is not opened.
        next(ChattingActivity.class);
    }

    /** A friends-list row first shown as the invite entry (no contact), then reused for a friend, opens that friend's profile. */
    @Test
    public void reusedRowOpensTheProfile() throws Exception {
        Activity main = open(Registration.mainIntent());
        idle(1000);
        com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter adapter =
                new com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter(main, new java.util.ArrayList<>());
        com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.NormalViewHolder row = (com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.NormalViewHolder)
                adapter.onCreateViewHolder(new android.widget.FrameLayout(main), com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter.VIEW_NORMAL);
        // The first binding with a null contact puts the holder in its invite-entry state. The
        // second binding on the same holder must replace it, so the click below has to use park's
        // contact, not state left from the first bind.
        row.setBindData(new com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter.Item(1, (com.ti2.zzaltok.common.data.ContactObject) null));
        row.setBindData(new com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter.Item(1, ContactsManager.getInstance(app).getFriend(park, "t")));
        row.rl_data_area.performClick();
        // The extra carries the contact as JSON; it is parsed back so the iuid can be compared.
        String shown = next(FriendProfileActivity.class).getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA");
        assertEquals(park, com.ti2.mvp.proto.common.JSUtil.json2Object(shown, com.ti2.zzaltok.common.data.ContactObject.class).getIuid());
    }

    /** New chat: in the chat tab's picker a friend is ticked by a tap on its name; "create" opens a room with that friend. */
    @Test
    public void newChatWithAPickedFriend() throws Exception {
        // This action starts main on the chat tab's new-message flow.
        Activity main = open(new Intent("com.ti2.zzaltok.action.CHATING_NEW_MESSAGE").setClass(app, MainTabActivity.class));
        idle(1000);
        main.findViewById(R.id.iv_right_menu_2).performClick();
        // Finds the picker request main made; the picker is built from that intent so it sees the
        // same extras.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                com.ti2.zzaltok.ui.chatting.ChatRoomTestBase.startedForResult(main, com.ti2.zzaltok.ui.contact.FriendPickerActivity.class);
        Activity picker = org.robolectric.Robolectric.buildActivity(com.ti2.zzaltok.ui.contact.FriendPickerActivity.class, asked.intent).setup().get();
        waitFor(() -> Registration.find(picker.getWindow().getDecorView(), "Park") != null, "the friends listed");
        // A real touch through the window reaches whatever listener the row uses, which a
        // performClick on the name's text view might not.
        tap(Registration.find(picker.getWindow().getDecorView(), "Park"));
        picker.findViewById(R.id.tv_right_option_2).performClick();
        // Robolectric does not route a finished activity's result back by itself, so the picker's
        // result code and intent are handed to main, which then starts the chat.
        org.robolectric.Shadows.shadowOf(main).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        // Falls back to 0 when the extra is absent.
        long sid = next(ChattingActivity.class).getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
        java.util.List<Long> members = new java.util.ArrayList<>();
        for (com.ti2.zzaltok.common.data.ContactObject m : com.ti2.zzaltok.common.CRoomManager.getInstance(app).getMemberList(sid)) members.add(m.getIuid());
        // The message prints the member ids on failure; choi was not ticked, so he must not be in
        // the room.
        assertTrue(members.toString(), members.contains(park) && !members.contains(choi));
    }

    /** A finger's tap where the view shows on its laid-out window. */
    private static void tap(android.view.View v) {
        idle(100); // the screen drawn as it shows now
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of the view in window coordinates. For example, a view at (40, 200) sized 300×60
        // gives x = 190, y = 230.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Sent to the root view because the coordinates are window-relative; a down and an up at
        // the same point, 50 ms apart, read as a tap.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** "Hide" on a friend's long-press menu hides it on the server and takes it off the friends list. */
    @Test
    public void hideAFriend() throws Exception {
        Activity main = open(Registration.mainIntent());
        idle(1000);
        tapText(main, "Choi", true);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_long_click_target_hide).performClick();
        // The server's friends map is keyed by the id as a string; 2 is the hidden status, and the
        // phone must show the same value.
        waitFor(() -> server.member(me).getAsJsonObject("friends").get(String.valueOf(choi)).getAsInt() == 2, "hidden on the server");
        waitFor(() -> ContactsManager.getInstance(app).getFriend(choi, "t").getStatus() == 2, "hidden on the phone");
        // scrollTo turns false once scrolling can no longer find the name.
        waitFor(() -> !Registration.scrollTo(main, "Choi"), "Choi off the list");
        // Park still listed shows that only the hidden friend left.
        assertTrue(Registration.scrollTo(main, "Park"));
    }

    /** A member's number shows its card with "add"; adding makes a friend, who stays through a contact sync; one's own number is refused. */
    @Test
    public void addAMemberByNumber() throws Exception {
        long han = server.addMember("+821055550403", "han");
        Activity invite = open(new Intent(app, FriendInviteActivity.class));
        idle(500);
        // The local form of me's own number; it is refused with a toast, before any card shows.
        type(invite, R.id.et_input_phone_number, "01055550400");
        invite.findViewById(R.id.tv_group_member_invite).performClick();
        idle(200);
        assertEquals(app.getString(R.string.activity_invite_friends_my_number), ShadowToast.getTextOfLatestToast());

        // han's number in local form; han was added on the server at the start of this test.
        type(invite, R.id.et_input_phone_number, "01055550403");
        invite.findViewById(R.id.tv_group_member_invite).performClick();
        waitFor(() -> shown(invite, R.id.bt_add_friend), "the member's card");
        assertTrue(screenText(invite).contains("han"));
        invite.findViewById(R.id.bt_add_friend).performClick();
        waitFor(() -> server.friendsOf(me).contains(han), "han added on the server");
        waitFor(() -> ContactsManager.getInstance(app).getFriend(han, "t") != null, "han on the phone");
        // -1 marks the callback as not yet called; the wait ends as soon as it sets any value, and
        // that value must be 0.
        java.util.concurrent.atomic.AtomicInteger synced = new java.util.concurrent.atomic.AtomicInteger(-1);
        ContactsManager.getInstance(app).syncDepartAndMember(false, synced::set); // the friend picker's sync as it opens
        waitFor(() -> synced.get() != -1, "a contact sync");
        assertEquals(0, synced.get());
        // han is not in the phone book, so the sync must not drop a friend who was added by
        // number.
        assertNotNull("han, not in the address book, kept", ContactsManager.getInstance(app).getFriend(han, "t"));

        // 0499 belongs to no member, so the invite panel shows instead of the add card.
        type(invite, R.id.et_input_phone_number, "01055550499");
        invite.findViewById(R.id.tv_group_member_invite).performClick();
        waitFor(() -> shown(invite, R.id.bt_invite_friend), "the invite panel for a non-member");
        assertFalse(shown(invite, R.id.bt_add_friend));
    }

    /** A reason chosen and "send" reports the user to the server, says so and closes. */
    @Test
    public void reportAUser() throws Exception {
        Intent i = new Intent(app, ReportReceptionActivity.class).putExtra("target", park);
        Activity report = open(i);
        ((android.widget.RadioButton) report.findViewById(R.id.bt_radio_03)).setChecked(true);
        report.findViewById(R.id.bt_report_send).performClick();
        waitFor(report::isFinishing, "the report screen closed");
        // The newest recorded request is this report.
        com.google.gson.JsonObject sent = server.reports().get(server.reports().size() - 1);
        assertEquals("/cms/gateway/redbell", sent.get("path").getAsString());
        assertEquals(park, sent.getAsJsonObject("body").get("redbell_iuid").getAsLong());
        assertEquals(3, sent.getAsJsonObject("body").get("cause_code").getAsInt());
        // Gives the toast posted as the screen closes time to show.
        idle(100);
        assertEquals(app.getString(R.string.unknown_friend_popup_report_completed), ShadowToast.getTextOfLatestToast());
    }

    /** Another app asks for a chat with a member's number (the room opens); with no number it is told so. */
    @Test
    public void chatWithANumberFromAnotherApp() throws Exception {
        // The number is park's, written with dashes, and is passed as the chat.start.number
        // command.
        Intent ask = new Intent("com.ti2.zzaltok.action.ACTION_OTHER_APP").setClass(app, MainTabActivity.class)
                .putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.start.number")
                .putExtra("com.ti2.zzaltok.extra.MEMBER_PHONE", "010-5555-0401");
        open(ask);
        next(ChattingActivity.class);

        // A copy of the same request with the same command, but an empty number.
        Intent empty = new Intent(ask).putExtra("com.ti2.zzaltok.extra.MEMBER_PHONE", "");
        open(empty);
        // The app's fixed error text for a missing number.
        assertEquals("핸드폰 번호 전달 오류입니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the name dialog, enters the name and confirms, then saves on the screen; the name is
     * sent only after both confirm and save.
     */
    private static void rename(Activity edit, String name) {
        edit.findViewById(R.id.tv_profile_name_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_edit_input)).setText(name);
        d.findViewById(R.id.bt_edit_confirm).performClick();
        edit.findViewById(R.id.tv_profile_edit_save).performClick();
    }

    /** A new nickname reaches the server and the phone; one another member uses is refused with a dialog. */
    @Test
    public void editMyNickname() throws Exception {
        Activity edit = open(new Intent(app, com.ti2.zzaltok.ui.main.profile.FriendProfileEditActivity.class));
        idle(500);
        // "park" is the other member's nickname, so it is refused.
        rename(edit, "park");
        // The refusal shows in a dialog, while the server keeps "me".
        waitFor(() -> com.ti2.zzaltok.ui.login.Registration.dialogText().contains(app.getString(R.string.profile_nickname_overlap)), "nickname in use");
        assertEquals("me", server.member(me).get("nickname").getAsString());
        // Dismissed so that the next rename's getLatestDialog finds the new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        rename(edit, "kim2");
        // The screen closes once it has saved; the new name must then be on the server and in the
        // local settings.
        waitFor(edit::isFinishing, "saved");
        assertEquals("kim2", server.member(me).get("nickname").getAsString());
        assertEquals("kim2", com.ti2.zzaltok.PTTSettings.getInstance(app).getLocalName());
    }

    /** Contacts who are not members (a mobile of the +1 plan among them), ticked, are invited by one SMS with the
     *  download text and the server's link. */
    @Test
    public void inviteContactsBySms() throws Exception {
        // Set first because the SMS body is this text, a newline, then the server's download link.
        com.ti2.zzaltok.PTTSettings.getInstance(app).setAppDownloadText("Try zzaltok");
        Activity invite = open(new Intent(app, com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInvitePhoneNewActivity.class));
        idle(1000);
        tapText(invite, "Kang", false);
        tapText(invite, "Yoon", false);
        tapText(invite, "Smith", false);
        invite.findViewById(R.id.bt_next_step).performClick();
        // Takes whichever intent was started next, here an SMS intent aimed outside the app.
        Intent sms = Registration.nextAny();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String to = sms.getDataString();
        // One smsto address holds all three numbers; the check for 2530000 needs the dash in
        // 253-0000 removed.
        assertTrue(to, to.startsWith("smsto:") && to.contains("0498") && to.contains("0497") && to.contains("2530000"));
        assertEquals("Try zzaltok\nhttp://" + server.getHost() + ":" + server.getHttpPort() + "/scs/page/download", sms.getStringExtra("sms_body"));
    }

    /** Text shared from another app goes to a picked friend; several files of any type are refused. */
    @Test
    public void shareFromAnotherApp() throws Exception {
        // A text/plain share sent to main, which starts the delivery picker.
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, MainTabActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look at this");
        open(share);
        Activity picker = open(next(com.ti2.zzaltok.ui.contact.DeliveryPickerActivity.class));
        idle(1000);
        tapText(picker, "Park", false);
        picker.findViewById(R.id.tv_right_option_2).performClick();
        // The picker closes after sending to Park and must report RESULT_OK.
        waitFor(picker::isFinishing, "delivered to Park");
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultCode());

        // Several items of any type are refused: main shows a toast and finishes.
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(app, MainTabActivity.class).setType("*/*");
        Activity main = open(many);
        assertEquals(app.getString(R.string.toast_multi_send_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
