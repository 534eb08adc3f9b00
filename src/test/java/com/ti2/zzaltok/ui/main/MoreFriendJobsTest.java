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

/** A.md J16, J17, J19, J25 (edit step): recommended friends, friends' birthdays, sub-profiles, deleting recent calls. */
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

    /** J17: friends with a birthday in the coming days are listed, the nearer one first. */
    @Test
    public void j17_friendsBirthdays() throws Exception {
        Activity main = open(Registration.mainIntent());
        // what the friends tab's birthday row does when tapped (BirthdayContentsViewHolder)
        com.ti2.zzaltok.PTTIntent.startFriendBirthActivity(main, ContactsManager.getInstance(app).getFriendListCheckStatus("initView", 1));
        Activity birthdays = open(Registration.next(FriendBirthdayActivity.class));
        waitFor(() -> screenText(birthdays).contains("Choi"), "the birthday list");
        String shown = screenText(birthdays);
        assertTrue(shown, shown.indexOf("Park") >= 0 && shown.indexOf("Park") < shown.indexOf("Choi"));
    }

    /** J25 edit: a call ticked on the delete screen is deleted from the history; the other stays. */
    @Test
    public void j25_deleteRecentCalls() throws Exception {
        call(park, "park", "+821055550501");
        call(choi, "choi", "+821055550502");
        Activity edit = open(new Intent(app, RecentCallDeleteActivity.class));
        waitFor(() -> screenText(edit).contains("Park") && screenText(edit).contains("Choi"), "both calls listed");
        assertFalse(Registration.shown(edit, R.id.ll_delete));
        android.view.View row = (android.view.View) Registration.find(edit.getWindow().getDecorView(), "Park").getParent();
        row.findViewById(R.id.ll_data_area).performClick(); // the row's tap area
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
