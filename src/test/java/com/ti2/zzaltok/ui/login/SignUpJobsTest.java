/*
 * Robolectric tests that drive the sign-up flow end to end against a local stub server: the first
 * launch and its gates, phone number and SMS code, e-mail and birthday, nickname and join, a
 * returning member, the first contact sync, app updates and a silent install. Before each test,
 * Registration.freshStart runs and then AppHost.start brings up the server; after each test the
 * server is stopped and Registration.dropProcessState runs. Tests act through clicks and typing
 * using the Registration helpers. They then check started intents, toasts, dialogs, PTTSettings,
 * the local profile and contact stores, and the member records the server holds. PhoneBook serves
 * fixed name and number rows under the contacts authority for the sync test.
 */
package com.ti2.zzaltok.ui.login;

import static com.ti2.zzaltok.ui.login.Registration.confirmCode;
import static com.ti2.zzaltok.ui.login.Registration.dialogText;
import static com.ti2.zzaltok.ui.login.Registration.enterNickname;
import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.launch;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.shown;
import static com.ti2.zzaltok.ui.login.Registration.submitNumber;
import static com.ti2.zzaltok.ui.login.Registration.type;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.DatePicker;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.SilentInstallManager;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.http.scs.ScsJoinReq;
import com.ti2.zzaltok.ui.main.MainTabActivity;
import com.ti2.zzaltok.ui.popup.BirthdaySelectPopup;
import com.ti2.zzaltok.ui.popup.ErrorPopupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** First launch, phone number and SMS code, e-mail and birthday, profile and join, the first sync. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    /**
     * Application context shared by every test for settings, string lookups and Robolectric
     * shadows.
     */
    private Application app;
    /**
     * Stub server started fresh for each test; tests read its port, SMS codes, members and friend
     * lists from it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Runs ahead of AppHost.start, and stop undoes the two in the reverse order.
        Registration.freshStart();
        server = AppHost.start();
    }

    @After
    public void stop() throws Exception {
        // Stops the server before the process state is dropped, mirroring the order used in start.
        server.stop();
        Registration.dropProcessState();
    }

    /** "Next" (a second tap inside 1.5 s is ignored) passes the gates, fetches mvpinfo and opens phone auth. */
    @Test
    public void firstLaunchAsksForThePhoneNumber() throws Exception {
        Activity splash = launch();
        assertTrue(shown(splash, R.id.tv_next_step));
        splash.findViewById(R.id.tv_next_step).performClick();
        // The second click comes at once, inside the 1.5 s window, so only one
        // PhoneNumberAuthActivity start may result.
        splash.findViewById(R.id.tv_next_step).performClick();
        // next consumes the single expected start; the later assertNull proves the second click
        // queued nothing.
        next(PhoneNumberAuthActivity.class);
        // The HTTP server the app selected must be the stub's loopback address and port, not some
        // other host.
        assertEquals("http://127.0.0.1:" + server.getHttpPort(), PTTSettings.getInstance(app).selectHttpServer());
        // Idling 3000 ms runs past the 1.5 s window, so a delayed second start would have appeared
        // by now.
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Without a SIM the mobile-error popup stops the start; no server request, no next screen. */
    @Test
    public void withoutSimTheStartStops() throws Exception {
        // The SIM state is set before launch so the start gates see an absent SIM from the first
        // check.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        launch();
        Intent popup = next(ErrorPopupActivity.class);
        // The popup type must be 101; a missing extra would read as the default 0 and fail.
        assertEquals(101, popup.getIntExtra("POPUP_TYPE", 0));
        // No WAS connection is stored, so the start never got as far as the server exchange.
        assertNull(PTTSettings.getInstance(app).getServerConnection("WAS"));
    }

    /** Too short keeps "send" off, an invalid number is refused, a wrong code is refused, the code SMS fills the
     *  field and passes. */
    @Test
    public void phoneNumberAndSmsCode() throws Exception {
        launch().findViewById(R.id.tv_next_step).performClick();
        Activity auth = open(next(PhoneNumberAuthActivity.class));
        idle(200);
        // Three digits are too few, so the send button stays disabled.
        type(auth, R.id.et_my_number, "010");
        assertFalse(auth.findViewById(R.id.bt_send_confirm_number).isEnabled());
        // Seven digits enable the button, but the number is still refused on submit with the
        // phone-number error toast.
        type(auth, R.id.et_my_number, "0101234");
        auth.findViewById(R.id.bt_send_confirm_number).performClick();
        idle(200);
        assertEquals(app.getString(R.string.activity_phone_number_error), ShadowToast.getTextOfLatestToast());

        // submitNumber turns the local 01055550103 into +821055550103: the leading 0 is dropped
        // and the +82 prefix is added.
        Intent codeIntent = submitNumber(auth, "01055550103");
        assertEquals("+821055550103", codeIntent.getStringExtra("key_of_my_number"));
        Activity code = open(codeIntent);
        waitFor(() -> server.smsCodeFor("+821055550103") != null, "the SMS code");
        String sms = server.smsCodeFor("+821055550103");
        // Picks a code that is sure to differ from the real one: if the server sent 000000, 111111
        // is typed, otherwise 000000.
        type(code, R.id.et_my_auth_number, sms.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.bt_send_confirm_number).performClick();
        // A refusal shows the error toast and enables the button again, so the user can retry.
        waitFor(() -> app.getString(R.string.activity_phone_number_error).equals(ShadowToast.getTextOfLatestToast())
                && code.findViewById(R.id.bt_send_confirm_number).isEnabled(), "wrong code refused");
        // The first-time flag survives a wrong code; it only turns false after the correct code,
        // as checked at the end.
        assertTrue(PTTSettings.getInstance(app).getFirstTime());

        // the code SMS, as Play services' SMS Retriever hands it over, fills the field
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // The message wraps the code in other text, so the app has to pick the code out of it
        // before filling the field.
        app.sendBroadcast(new Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS,
                        new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SUCCESS))
                .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, "[zzaltok] code " + sms + " FA+9qCX9VSu"));
        idle(100);
        // The field must hold exactly the server's code, with none of the surrounding message
        // text.
        assertEquals(sms, ((android.widget.EditText) code.findViewById(R.id.et_my_auth_number)).getText().toString());
        code.findViewById(R.id.bt_send_confirm_number).performClick();
        Intent then = Registration.nextAny();
        assertEquals(ProfileBirthActivity.class.getName(), then.getComponent().getClassName()); // 204: not a member yet
        // A successful confirmation clears the first-time flag.
        assertFalse(PTTSettings.getInstance(app).getFirstTime());
    }

    /** The e-mail must be valid; the birthday comes from the date popup; both go on to the profile screen. */
    @Test
    public void emailAndBirthday() throws Exception {
        launch().findViewById(R.id.tv_next_step).performClick();
        Activity code = open(submitNumber(open(next(PhoneNumberAuthActivity.class)), "01055550104"));
        // confirmCode for a number with no member leads to the birthday screen; tests for
        // returning members reach the profile screen instead.
        Activity birth = open(confirmCode(code, server, "+821055550104"));
        // A string without "@" disables the confirm button and shows the e-mail error text.
        type(birth, R.id.et_input_email, "abc");
        assertFalse(birth.findViewById(R.id.bt_login_confirm).isEnabled());
        assertTrue(shown(birth, R.id.tv_input_email_error));
        type(birth, R.id.et_input_email, "mail a@b.co"); // text around an address is no valid e-mail
        assertFalse(birth.findViewById(R.id.bt_login_confirm).isEnabled());
        type(birth, R.id.et_input_email, "a@b.co");
        assertTrue(birth.findViewById(R.id.bt_login_confirm).isEnabled());

        birth.findViewById(R.id.bt_select_birth).performClick();
        Intent pick = next(BirthdaySelectPopup.class);
        BirthdaySelectPopup popup = Robolectric.buildActivity(BirthdaySelectPopup.class, pick).setup().get();
        DatePicker date = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker);
        // DatePicker months count from zero, so month 4 is May and the button later reads
        // 1990/5/7.
        date.updateDate(1990, 4, 7);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // The popup result is handed back by hand with null data, so the chosen date reaches the
        // birthday screen by some route other than the result intent.
        shadowOf(birth).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("1990/5/7", ((android.widget.TextView) birth.findViewById(R.id.bt_select_birth)).getText().toString());

        birth.findViewById(R.id.bt_login_confirm).performClick();
        Intent profile = next(ProfileZzaltokActivity.class);
        // Mode 1001 opens the profile screen for a new member; a returning member gets 1002.
        assertEquals(1001, profile.getIntExtra("key_profile_mode", 0));
        assertEquals("a@b.co", profile.getStringExtra("key_email_data"));
        // The date sent on uses "-" separators without zero padding, unlike the "/" shown on the
        // button.
        assertEquals("1990-5-7", profile.getStringExtra("key_birth_data"));
    }

    /** The nickname becomes a member on the server and the phone's own profile; the welcome is sent once. */
    @Test
    public void joinCreatesTheMember() throws Exception {
        // register runs the whole flow for this number and nickname and returns the new member's
        // iuid.
        long iuid = Registration.register(server, "+821055550105", "kim");
        JsonObject member = server.member(iuid);
        assertEquals("kim", member.get("nickname").getAsString());
        assertEquals("+821055550105", member.get("e164").getAsString());
        assertEquals("kim@example.com", member.get("email").getAsString());
        // The server marks the member as welcomed once the join completes.
        assertTrue(member.get("welcomed").getAsBoolean());
        PTTSettings s = PTTSettings.getInstance(app);
        assertTrue(s.getJoinCompleted());
        assertEquals("kim", s.getLocalName());
        // The phone's own stored profile carries the nickname, not only PTTSettings.
        assertEquals("kim", MyProfileManager.getInstance(app).getMyProfileAll("test").get(0).getNickName());
    }

    /** A join with the phone's device alone (ScsJoinReq) goes to the server's join as its user-device and makes a member. */
    @Test
    public void joinWithTheDeviceAlone() throws Exception {
        // The number must be confirmed first; Registration::waitFor lets checkNumber wait the same
        // way the tests do.
        AppHost.checkNumber(app, server, "+821055550108", Registration::waitFor);
        // One-element arrays let the callback lambda store its results; reason stays -1 until the
        // callback runs.
        HttpResponse[] res = new HttpResponse[1];
        int[] reason = {-1};
        // Only the user-device is sent; the other join arguments are null.
        new ScsJoinReq(app).join(1, (id, why, r) -> { res[0] = r; reason[0] = why; }, new JSUserDevice(app), null, null);
        waitFor(() -> reason[0] != -1, "the join");
        // A successful join reports reason 0 with HTTP 200.
        assertEquals(0, reason[0]);
        assertEquals(200, res[0].getCode());
        // The local id saved by the join maps, on the server, to a member with this phone's
        // number.
        assertEquals("+821055550108", server.member(PTTSettings.getInstance(app).getLocalId()).get("e164").getAsString());
    }

    /** A harmless mistake: a nickname someone else uses shows the "nickname in use" dialog and joins nobody. */
    @Test
    public void nicknameInUseIsRefused() throws Exception {
        // Another number already owns the nickname kim on the server.
        server.addMember("+821055550999", "kim");
        launch().findViewById(R.id.tv_next_step).performClick();
        Activity code = open(submitNumber(open(next(PhoneNumberAuthActivity.class)), "01055550115"));
        Activity birth = open(confirmCode(code, server, "+821055550115"));
        type(birth, R.id.et_input_email, "k@example.com");
        birth.findViewById(R.id.bt_login_confirm).performClick();
        Activity profile = open(next(ProfileZzaltokActivity.class));
        enterNickname(profile, "kim");
        profile.findViewById(R.id.bt_login_confirm).performClick();
        waitFor(() -> dialogText().contains(app.getString(R.string.profile_nickname_overlap)), "nickname in use");
        // No member is recorded locally after the refusal.
        assertFalse(PTTSettings.getInstance(app).getCheckMember());
        // Even after 2 s of idling, no further screen has started.
        idle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A member signing in on this phone keeps the profile the server has and goes on to the welcome screen. */
    @Test
    public void returningMemberKeepsTheProfile() throws Exception {
        // addMember returns the existing member's iuid, which the sign-in must reuse.
        long iuid = server.addMember("+821055550106", "lee");
        launch().findViewById(R.id.tv_next_step).performClick();
        Activity code = open(submitNumber(open(next(PhoneNumberAuthActivity.class)), "01055550106"));
        Intent keep = confirmCode(code, server, "+821055550106");
        // Mode 1002 opens the profile screen with the server's profile kept.
        assertEquals(1002, keep.getIntExtra("key_profile_mode", 0));
        Activity profile = open(keep);
        assertEquals("lee", ((android.widget.TextView) profile.findViewById(R.id.tv_profile_real_name)).getText().toString());
        profile.findViewById(R.id.bt_login_confirm).performClick();
        next(FriendRequestActivity.class);
        assertTrue(PTTSettings.getInstance(app).getJoinCompleted());
        // The local id equals the old iuid, so no second member was made.
        assertEquals(iuid, PTTSettings.getInstance(app).getLocalId());
        assertTrue(server.member(iuid).get("welcomed").getAsBoolean());
    }

    /** "Start a new profile" clears the kept one and restarts at the e-mail step; the new nickname edits the
     *  existing member on the server (no second join). */
    @Test
    public void returningMemberStartsANewProfile() throws Exception {
        long iuid = server.addMember("+821055550116", "lee");
        launch().findViewById(R.id.tv_next_step).performClick();
        Activity code = open(submitNumber(open(next(PhoneNumberAuthActivity.class)), "01055550116"));
        Activity profile = open(confirmCode(code, server, "+821055550116"));
        profile.findViewById(R.id.tv_set_new_profile).performClick();
        Activity birth = open(next(ProfileBirthActivity.class));
        PTTSettings s = PTTSettings.getInstance(app);
        // Choosing a new profile sets the new-profile flag, empties the local name and clears the
        // stored profile list.
        assertTrue(s.getSetNewProfile());
        assertEquals("", s.getLocalName());
        assertTrue(MyProfileManager.getInstance(app).getMyProfileAll("test").isEmpty());
        type(birth, R.id.et_input_email, "neo@example.com");
        birth.findViewById(R.id.bt_login_confirm).performClick();
        Activity again = open(next(ProfileZzaltokActivity.class));
        enterNickname(again, "neo");
        again.findViewById(R.id.bt_login_confirm).performClick();
        next(FriendRequestActivity.class);
        // The same iuid now carries the new nickname, so the server member was edited rather than
        // joined again.
        assertEquals("neo", server.member(iuid).get("nickname").getAsString());
        assertEquals(iuid, s.getLocalId());
        assertEquals("neo", MyProfileManager.getInstance(app).getMyProfileAll("test").get(0).getNickName());
    }

    /** "Start" sends the phone book (numbers written with "-" or spaces); members in it become friends on the server and on the phone. */
    @Test
    public void firstSyncMakesFriendsOfContacts() throws Exception {
        long park = server.addMember("+821055550201", "park");
        long choi = server.addMember("+821055550202", "choi");
        // Name and number pairs: Park and Choi are members once their dashes and spaces are
        // normalised to +82 form, while Nobody's number belongs to no member.
        PhoneBook.put("Park", "010-5555-0201", "Choi", "010 5555 0202", "Nobody", "010-5555-0299");
        long me = Registration.register(server, "+821055550107", "me");
        // The first sync ends on the main tab.
        assertEquals(MainTabActivity.class.getName(), Registration.mainIntent().getComponent().getClassName());
        // containsAll only requires both members among the friends, whatever else the list holds.
        assertTrue(server.friendsOf(me).containsAll(java.util.Arrays.asList(park, choi)));
        // The friend stored on the phone takes the contact name from the phone book.
        assertEquals("Park", ContactsManager.getInstance(app).getFriend(park, "test").getContactName());
        assertTrue(ContactsManager.getInstance(app).getFriend(choi, "test") != null);
    }

    /** A newer optional version offers the update and "next time" goes on; a forced one only leads to the store. */
    @Test
    public void updateOfferedOrForced() throws Exception {
        // Version 9.0.0 with flag 0 is offered as optional; flag 1 below makes the same version
        // forced.
        server.setAppUpdate("9.0.0", 0);
        launch().findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> dialogText().contains(app.getString(R.string.popup_update_text_all)), "the update offer");
        // The left button of the optional offer continues on to phone auth.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ID_POPUP_MSG_BTN_2_LEFT).performClick();
        next(PhoneNumberAuthActivity.class);

        server.setAppUpdate("9.0.0", 1);
        Activity splash = launch();
        splash.findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> dialogText().contains(app.getString(R.string.popup_update_text_all_force)), "the forced update");
        // The right button of the forced dialog opens the Play Store page and finishes the splash.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT).performClick();
        Intent store = Registration.nextAny();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(splash.isFinishing());
    }

    /** An update installed silently that pm does not install (here pm is not there at all) is reported as failed. */
    @Test
    public void failedSilentInstallIsReported() throws Exception {
        java.util.List<Intent> events = new java.util.ArrayList<>();
        // Collects every local SILENT_INSTALL_EVENT so the test can count them.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                events.add(intent);
            }
        }, new android.content.IntentFilter(PTTIntent.Action.SILENT_INSTALL_EVENT));
        // The APK path points into the cache directory, where the test never writes a file.
        SilentInstallManager.getInstance(app).install(new java.io.File(app.getCacheDir(), "update.apk").getPath());
        idle(100);
        // Exactly one event must arrive, and RESULT defaults to true here, so reading false proves
        // the extra was explicitly set to false.
        assertEquals(1, events.size());
        assertFalse(events.get(0).getBooleanExtra(PTTIntent.Extra.RESULT, true));
    }

    /** The phone's address book (the contacts provider a phone has): name, number pairs. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so put replaces the rows for every later query in the process.
         */
        private static String[] sEntries = new String[0];

        public static void put(String... entries) {
            sEntries = entries;
            // Registers this provider under ContactsContract.AUTHORITY, so the app's contact
            // queries resolve here instead of to a real contacts store.
            Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the columns that were asked for; the uri, selection, arguments
            // and order are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            // Each pair of entries makes one row, so put("Park","010-5555-0201","Choi","010 5555
            // 0202") gives row 1 for Park and row 2 for Choi.
            for (int i = 0; i < sEntries.length; i += 2) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    // Both the contact id and _ID are i/2+1, counting from 1; the "version" column
                    // is always 1, and any other column is null.
                    row[k] = col.equals(ContactsContract.Data.CONTACT_ID) || col.equals(ContactsContract.Data._ID) ? i / 2 + 1
                            : col.equals(ContactsContract.Data.DISPLAY_NAME) ? sEntries[i]
                            : col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? sEntries[i + 1]
                            : col.equals("version") ? 1 : null;
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * The remaining provider operations do nothing: onCreate reports success, and writes
         * change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
