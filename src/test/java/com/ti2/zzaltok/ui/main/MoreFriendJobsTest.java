package com.ti2.zzaltok.ui.main;

import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.screenText;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.ui.login.Registration;
import com.ti2.zzaltok.ui.login.SignUpJobsTest.PhoneBook;
import com.ti2.zzaltok.ui.main.friend.activity.SettingFriendActivity;
import com.ti2.zzaltok.ui.main.friend.activity.birth.FriendBirthdayActivity;
import com.ti2.zzaltok.ui.main.friend.activity.recomm.FriendRecommendActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.main.profile.FriendSubProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

/** Recommended friends, friends' birthdays, sub-profiles, deleting recent calls. */
@RunWith(RobolectricTestRunner.class)
public class MoreFriendJobsTest {
    private static final String ME = "+821055550500";
    private Application app;
    private StubServer server;
    private long me, park, choi;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
        park = server.addMember("+821055550501", "park");
        choi = server.addMember("+821055550502", "choi");
        server.setBirthday(park, inDays(1));
        server.setBirthday(choi, inDays(3));
        PhoneBook.put("Park", "010-5555-0501", "Choi", "010-5555-0502");
        me = Registration.register(server, ME, "me");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Registration.dropProcessState();
    }

    private static String inDays(int days) {
        return new SimpleDateFormat("1990-MM-dd", Locale.US).format(System.currentTimeMillis() + days * 86400000L);
    }

    /** A member who has this number in its address book is recommended and added; "allow being recommended"
     *  turned off reaches the server. */
    @Test
    public void recommendedFriends() throws Exception {
        long dan = server.addMember("+821055550503", "dan");
        server.addContact(dan, ME, "Me");
        Activity main = open(Registration.mainIntent());
        Registration.tapText(main, app.getString(R.string.main_tab_recommend_friend_title), false); // the friends tab's row
        Activity recommend = open(Registration.next(FriendRecommendActivity.class));
        waitFor(() -> screenText(recommend).contains("dan"), "dan recommended");
        recommend.findViewById(R.id.iv_recommend_friend_add).performClick();
        waitFor(() -> server.friendsOf(me).contains(dan), "dan added on the server");
        // the server has it before the app has the answer: wait for what the app shows then
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("dan"), "the added toast");

        Activity settings = open(new Intent(app, SettingFriendActivity.class));
        ToggleButton allow = settings.findViewById(R.id.bt_allow_referral);
        for (int tap = 0; tap < 2; tap++) { // each touch asks the server for the opposite of the toggle, which follows the answer
            boolean was = allow.isChecked();
            allow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            waitFor(() -> allow.isChecked() != was, "the toggle flipped");
            assertEquals(was ? 0 : 1, server.member(me).get("allow_friend").getAsInt());
            assertEquals(!was, PTTSettings.getInstance(app).getAllowReferral());
        }
    }

    /** The friends tab lays out its birthday row; friends with a birthday in the coming days are listed, the
     *  nearer one first. */
    @Test
    public void friendsBirthdays() throws Exception {
        Activity main = open(Registration.mainIntent());
        Registration.tapText(main, app.getString(R.string.friend_birthday_recommend), false);
        Activity birthdays = open(Registration.next(FriendBirthdayActivity.class));
        waitFor(() -> screenText(birthdays).contains("Choi"), "the birthday list");
        String shown = screenText(birthdays);
        assertTrue(shown, shown.indexOf("Park") >= 0 && shown.indexOf("Park") < shown.indexOf("Choi"));
    }

    /** A sub-profile is made, shown to a friend, switched to and set as main; the former main one is then deleted. */
    @Test
    public void subProfiles() throws Exception {
        String myself = JSUtil.json2String(ContactsManager.getInstance(app).getMyObject());
        Activity add = open(new Intent(app, FriendSubProfileActivity.class).putExtra("com.ti2.zzaltok.extra.CONTACT_DATA", myself));
        idle(300);
        add.findViewById(R.id.tv_profile_name_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_edit_input)).setText("work");
        d.findViewById(R.id.bt_edit_confirm).performClick();
        add.findViewById(R.id.tv_profile_edit_save).performClick();
        waitFor(() -> server.member(me).get("profiles").getAsInt() == 2, "the sub-profile on the server");
        waitFor(add::isFinishing, "the sub-profile kept on the phone"); // the screen closes once it has stored the answer

        // Park's profile offers my profiles to show him: "work" is picked; his profile opened again shows, from the
        // server's answer, that he sees "work"
        Intent parks = new Intent(app, FriendProfileActivity.class).putExtra("key_of_profile", 10002)
                .putExtra("com.ti2.zzaltok.extra.CONTACT_DATA", JSUtil.json2String(ContactsManager.getInstance(app).getFriend(park, "t")));
        Activity friend = open(parks);
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - asked > 1500, "Park's profile loaded");
        assertEquals("me", ((TextView) friend.findViewById(R.id.tv_my_multi_profile_name_other)).getText().toString());
        friend.findViewById(R.id.iv_my_multi_profile_other).performClick();
        idle(300);
        View work = Registration.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "work");
        while (!work.hasOnClickListeners()) work = (View) work.getParent();
        work.performClick();
        waitFor(() -> app.getString(R.string.select_multi_profile).equals(ShadowToast.getTextOfLatestToast()), "work shown to Park");
        Activity again = open(parks);
        waitFor(() -> "work".equals(((TextView) again.findViewById(R.id.tv_my_multi_profile_name_other)).getText().toString()), "Park sees work");

        PTTSettings s = PTTSettings.getInstance(app);
        Activity profile = open(new Intent(app, FriendProfileActivity.class)
                .putExtra("com.ti2.zzaltok.extra.CONTACT_DATA", myself).putExtra("key_of_profile", 10001));
        // the screen asks the server for my profiles and stores its answer (main index included) when it comes:
        // let it load, as a user waits for the screen, so a late answer does not undo the steps below
        long opened = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - opened > 1500, "the profile screen loaded");
        profile.findViewById(R.id.iv_my_multi_profile_left).performClick();
        waitFor(() -> s.getCurrentProfileIndex() != s.getMainProfileIndex(), "switched to the sub-profile");
        assertTrue(Registration.shown(profile, R.id.tv_set_main_profile));
        profile.findViewById(R.id.tv_set_main_profile).performClick();
        waitFor(() -> "work".equals(server.member(me).get("nickname").getAsString()), "work made main");
        waitFor(() -> s.getMainProfileIndex() == s.getCurrentProfileIndex(), "main on the phone");

        profile.findViewById(R.id.iv_my_multi_profile_left).performClick();
        waitFor(() -> s.getCurrentProfileIndex() != s.getMainProfileIndex(), "switched back to the first profile");
        profile.findViewById(R.id.rl_profile_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT).performClick();
        waitFor(() -> server.member(me).get("profiles").getAsInt() == 1, "the first profile deleted");
    }

    /** A call ticked on the delete screen is deleted from the history; the other stays. */
    @Test
    public void deleteRecentCalls() throws Exception {
        call(park, "park", "+821055550501");
        call(choi, "choi", "+821055550502");
        Activity edit = open(new Intent(app, RecentCallDeleteActivity.class));
        waitFor(() -> screenText(edit).contains("Park") && screenText(edit).contains("Choi"), "both calls listed");
        assertFalse(Registration.shown(edit, R.id.ll_delete));
        Registration.tapText(edit, "Park", false); // the row's tap area
        idle(100);
        assertTrue(Registration.shown(edit, R.id.ll_delete));
        edit.findViewById(R.id.bt_count).performClick();
        assertTrue(edit.isFinishing());
        DatabaseManager db = DatabaseManager.getInstance(app);
        assertEquals(1, db.countMyHistory(true));
        assertEquals(choi, db.getHistory().get(0).getTargetIuid());
    }

    private void call(long iuid, String name, String e164) {
        MemberObject other = new MemberObject(iuid, name, e164);
        ChatRoomObject room = new ChatRoomObject(iuid);
        room.setRoomType(11); // a one-to-one voice call
        room.setAnotherMember(other);
        room.setMemberList(new java.util.ArrayList<>(Arrays.asList(new MemberObject(me, "me", ME), other)));
        DatabaseManager.getInstance(app).startCallHistory(room, true, "test");
    }
}
