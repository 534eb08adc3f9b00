package com.ti2.zzaltok.ui.setting;

import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.shown;
import static com.ti2.zzaltok.ui.login.Registration.type;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.login.Registration;
import com.ti2.zzaltok.ui.main.chat.activity.SettingChattingActivity;
import com.ti2.zzaltok.ui.main.friend.activity.SettingFriendActivity;
import com.ti2.zzaltok.ui.zzalconshop.ZzalconShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** The settings tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;
    private StubServer server;
    private long me;
    private Activity main;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
        me = Registration.register(server, "+821055550500", "me");
    }

    private Activity main() throws Exception {
        if (main == null) {
            main = open(Registration.mainIntent());
            idle(1000);
        }
        return main;
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Registration.dropProcessState();
    }

    /** A row of the settings tab opens its screen. */
    private Activity row(int id, Class<? extends Activity> screen) throws Exception {
        main().findViewById(id).performClick();
        return open(next(screen));
    }

    /** A finger lifted on a toggle (the settings toggles act on touch-up). */
    private static void touchUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A valid e-mail is saved on the server and shown, trimmed; withdrawing needs the consent ticked. */
    @Test
    public void accountEmailAndWithdrawConsent() throws Exception {
        assertFalse(shown(main(), R.id.ll_emo_shop)); // the shop's gate: no shop row without the engineer's switch
        Activity account = row(R.id.ll_account, SettingAccountActivity.class);
        account.findViewById(R.id.ll_email).performClick();
        Intent emailIntent = next(SettingInputEmailActivity.class);
        Activity email = open(emailIntent);
        type(email, R.id.et_input_email, "abc@");
        assertFalse(email.findViewById(R.id.bt_email_save).isEnabled());
        assertTrue(shown(email, R.id.tv_input_email_error));
        type(email, R.id.et_input_email, " new@x.io "); // saved without the spaces around it
        email.findViewById(R.id.bt_email_save).performClick();
        waitFor(email::isFinishing, "e-mail saved");
        assertEquals("new@x.io", server.member(me).get("email").getAsString());
        shadowOf(account).receiveResult(emailIntent, shadowOf(email).getResultCode(), null);
        assertEquals("new@x.io", ((TextView) account.findViewById(R.id.tv_email_desc)).getText().toString());

        account.findViewById(R.id.tv_withdraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT).performClick();
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // no consent ticked: nothing happens
        assertNotNull(server.member(me));
    }

    /** The capture ban changes only when the server takes it; a copy lock is kept on the phone. */
    @Test
    public void contentSecurity() throws Exception {
        Activity security = row(R.id.ll_contents_security, SettingContentSecurityActivity.class);
        CompoundButton capture = security.findViewById(R.id.bt_prohibit_capture);
        assertFalse(capture.isChecked());
        touchUp(capture);
        waitFor(capture::isChecked, "capture ban on");
        assertEquals(1, server.member(me).get("disallow_capture").getAsInt());
        assertTrue(PTTSettings.getInstance(app).getDisallowCapture());
        boolean lock = PTTSettings.getInstance(app).getCopyLockPhoto();
        touchUp(security.findViewById(R.id.bt_copy_lock_photo));
        assertEquals(!lock, PTTSettings.getInstance(app).getCopyLockPhoto());
    }

    /** An alarm preference is kept on the phone. */
    @Test
    public void alarmPreference() throws Exception {
        Activity alarm = row(R.id.ll_alarm, SettingAlarmActivity.class);
        boolean before = PTTSettings.getInstance(app).getMessageAlarmUse();
        touchUp(alarm.findViewById(R.id.bt_alarm_message));
        assertEquals(!before, PTTSettings.getInstance(app).getMessageAlarmUse());
    }

    /** A row's menu popup, and in it the item showing this text. */
    private void choose(Activity a, int rowId, String item) {
        a.findViewById(rowId).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View v = Registration.find(root, item);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle(100);
    }

    /** The second row of a sound list screen, tapped. */
    private static void pickSecondSound(Activity list) {
        Registration.screenText(list);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.getChildAt(1).performClick();
    }

    /** The chat and call preferences chosen in their popups, toggles and lists are kept on the phone and shown. */
    @Test
    public void chatAndCallPreferences() throws Exception {
        PTTSettings s = PTTSettings.getInstance(app);
        Activity chat = row(R.id.ll_chatting, SettingChattingActivity.class);
        choose(chat, R.id.ll_font_size, app.getString(R.string.settings_chatting_font_size_large));
        choose(chat, R.id.ll_photo_quality, app.getString(R.string.settings_chatting_quality_origin));
        choose(chat, R.id.ll_video_quality, app.getString(R.string.settings_chatting_quality_high));
        choose(chat, R.id.ll_videozzal_quality, app.getString(R.string.settings_chatting_quality_high));
        choose(chat, R.id.ll_hook_mode, app.getString(R.string.settings_chatting_hook_mode_press));
        choose(chat, R.id.ll_delete_oldest, "60" + app.getString(R.string.time_message_unit_day));
        assertEquals(java.util.Arrays.asList(2, 0, 1, 1, 0, 60), java.util.Arrays.asList(s.getFontSizeIndex(), s.getPhotoQuality(),
                s.getVideoQuality(), s.getVideoZzalQuality(), s.getHookMode(), s.getDeleteOldestDay()));
        assertEquals(app.getString(R.string.settings_chatting_font_size_large), ((TextView) chat.findViewById(R.id.tv_font_size_desc)).getText().toString());
        boolean[] before = {s.getEnterToSend(), s.getVideoAutoPlay(), s.getTransformVideo(), s.getEmoticonHistory(), s.getEmoticonSound()};
        for (int id : new int[]{R.id.bt_enter_to_send, R.id.bt_auto_play, R.id.bt_transform_video, R.id.bt_emoticon_history, R.id.bt_emoticon_sound}) {
            touchUp(chat.findViewById(id));
        }
        assertEquals(java.util.Arrays.asList(!before[0], !before[1], !before[2], !before[3], !before[4]), java.util.Arrays.asList(
                s.getEnterToSend(), s.getVideoAutoPlay(), s.getTransformVideo(), s.getEmoticonHistory(), s.getEmoticonSound()));
        chat.findViewById(R.id.ll_urge_message).performClick();
        Intent urgeIntent = next(com.ti2.zzaltok.ui.popup.UrgeMessagePopup.class);
        Activity urge = open(urgeIntent);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.time_number_picker)).setValue(2);
        picker.findViewById(R.id.btn_set).performClick();
        idle(100);
        assertTrue(urge.isFinishing());
        assertEquals(2 * 60 * 60 * 1000, s.getUrgeMessage());
        chat.finish();

        Activity call = row(R.id.ll_incall, SettingInCallActivity.class);
        choose(call, R.id.ll_1to1_videocall_quality, app.getString(R.string.settings_chatting_quality_normal));
        choose(call, R.id.ll_group_videocall_quality, app.getString(R.string.settings_chatting_quality_high));
        assertEquals(2, s.get1to1VideoCallQuality());
        assertEquals(1, s.getGroupVideoCallQuality());
        call.findViewById(R.id.ll_ringing_sound).performClick();
        pickSecondSound(open(next(SettingRingingSoundActivity.class)));
        call.findViewById(R.id.ll_calling_sound).performClick();
        pickSecondSound(open(next(SettingCallingSoundActivity.class)));
        assertEquals(1, s.getRingingSoundId());
        assertEquals(1, s.getCallingSoundId());
    }

    /** "Allow recommendation" flips only after the server has it; auto-add is kept on the phone. */
    @Test
    public void friendSettings() throws Exception {
        Activity friends = row(R.id.ll_friend, SettingFriendActivity.class);
        CompoundButton allow = friends.findViewById(R.id.bt_allow_referral);
        boolean was = allow.isChecked();
        touchUp(allow);
        waitFor(() -> allow.isChecked() != was, "recommendation setting changed");
        assertEquals(allow.isChecked() ? 1 : 0, server.member(me).get("allow_friend").getAsInt());
        touchUp(allow);
        waitFor(() -> allow.isChecked() == was, "changed back");
        assertEquals(was ? 1 : 0, server.member(me).get("allow_friend").getAsInt());

        boolean auto = PTTSettings.getInstance(app).getFriendAddInAuto();
        touchUp(friends.findViewById(R.id.bt_friend_add_in_auto));
        assertEquals(!auto, PTTSettings.getInstance(app).getFriendAddInAuto());
    }

    /** The service centre's location-terms row opens the server's page in the web screen; its licences row lists the licences. */
    @Test
    public void termsPage() throws Exception {
        Activity centre = row(R.id.ll_service_center, SettingServiceCenterActivity.class);
        centre.findViewById(R.id.ll_terms_of_location_service).performClick();
        Intent web = next(SettingWebViewActivity.class);
        String url = "http://" + server.getHost() + ":" + server.getHttpPort() + "/scs/page/location";
        assertEquals(url, web.getStringExtra(SettingWebViewActivity.EXTRA_URL));
        Activity page = open(web);
        assertFalse(page.isFinishing());
        ShadowWebView shadow = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_detail));
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(new java.net.URL(url).openConnection().getContentType().startsWith("text/html")); // the page the WebView shows

        // the open-source licences row: the list of the libraries the app is built with, each opening its licence
        centre.findViewById(R.id.ll_opensource_license).performClick();
        Activity licences = open(next(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class));
        assertEquals(app.getString(R.string.settings_menu_opensource_license), licences.getTitle().toString());
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        int glide = java.util.stream.IntStream.range(0, list.getCount()).filter(i -> "Glide".equals(list.getItemAtPosition(i))).findFirst().getAsInt();
        list.performItemClick(list.getAdapter().getView(glide, null, list), glide, glide);
        idle(100);
        assertTrue(Registration.dialogText(), Registration.dialogText().contains("bsd-license"));
    }

    /** The emoticon shop row is hidden by default (the gate); with the engineer's shop switch on it opens the shop. */
    @Test
    public void shopIsGated() throws Exception {
        PTTEngineer.getInstance(app).setZZalShop(true);
        assertTrue(shown(main(), R.id.ll_emo_shop));
        main.findViewById(R.id.ll_emo_shop).performClick();
        next(ZzalconShopActivity.class);
    }

    private static void pin(Activity lock, String digits) {
        for (char c : digits.toCharArray()) {
            lock.findViewById(lock.getResources().getIdentifier("bt_input_" + c, "id", lock.getPackageName())).performClick();
            idle(300);
        }
        idle(1000);
    }

    /** A PIN entered twice alike turns the number lock on; a mismatch is refused; the lock then guards main. */
    @Test
    public void appLockPin() throws Exception {
        Activity settings = row(R.id.ll_app_lock, SettingAppLockActivity.class);
        settings.findViewById(R.id.ll_app_lock_number).performClick();
        Intent setPin = next(AppLockActivity.class);
        Activity lock = open(setPin);
        pin(lock, "1234");
        pin(lock, "4321");
        assertEquals(app.getString(R.string.app_lock_pw_not_same), ((TextView) lock.findViewById(R.id.tv_description)).getText().toString());
        assertFalse(lock.isFinishing());
        pin(lock, "1234");
        pin(lock, "1234");
        assertTrue(lock.isFinishing());
        shadowOf(settings).receiveResult(setPin, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        assertEquals(1, PTTSettings.getInstance(app).getAppLockKind());
        assertEquals("1234", PTTSettings.getInstance(app).getAppLockNumber());

        open(Registration.mainIntent()); // the lock now comes first
        assertEquals(0, next(AppLockActivity.class).getIntExtra(AppLockActivity.EXTRA_TYPE, -1));
    }

    /** Failed unlocks are kept when the lock screen is left and shown again, so the fourth one starts the wait. */
    @Test
    public void appLockFailuresSurviveResume() throws Exception {
        PTTSettings.getInstance(app).setAppLockKind(1);
        PTTSettings.getInstance(app).setAppLockNumber("1234");
        ActivityController<AppLockActivity> lock = Robolectric.buildActivity(AppLockActivity.class, new Intent(app, AppLockActivity.class)
                .putExtra(AppLockActivity.EXTRA_TYPE, AppLockActivity.LAUNCHER_TYPE_UNLOCK)).setup();
        for (int i = 0; i < 3; i++) pin(lock.get(), "0000");
        assertTrue(shown(lock.get(), R.id.ll_number_input_area));
        lock.pause().stop().restart().start().resume(); // the user leaves the app and comes back
        pin(lock.get(), "0000");
        assertFalse(shown(lock.get(), R.id.ll_number_input_area));
    }

    /** Taps a lock kind's row on the app lock settings and leaves the setup it opens by its cancel button. */
    private Activity leaveSetup(int row, int cancel) throws Exception {
        Activity settings = open(new Intent(app, SettingAppLockActivity.class));
        settings.findViewById(row).performClick();
        Intent setup = next(AppLockActivity.class);
        Activity lock = open(setup);
        lock.findViewById(cancel).performClick();
        assertTrue(lock.isFinishing());
        shadowOf(settings).receiveResult(setup, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        return settings;
    }

    /** Leaving the setup of the other lock kind keeps the lock that is on. */
    @Test
    public void appLockKeptWhenSetupIsLeft() throws Exception {
        PTTSettings s = PTTSettings.getInstance(app);
        s.setAppLockKind(2);
        s.setAppLockPattern("01258");
        Activity settings = leaveSetup(R.id.ll_app_lock_number, R.id.bt_input_cancel);
        assertEquals(2, s.getAppLockKind());
        assertTrue(settings.findViewById(R.id.ll_app_lock_pattern).isSelected());

        s.setAppLockKind(1);
        s.setAppLockNumber("1234");
        settings = leaveSetup(R.id.ll_app_lock_pattern, R.id.bt_pattern_cancel);
        assertEquals(1, s.getAppLockKind());
        assertTrue(settings.findViewById(R.id.ll_app_lock_number).isSelected());
    }

    /** A finger drawn over the lock screen's dots (cells 0-8, row by row), as on the phone's screen. */
    private static void draw(Activity lock, int... cells) {
        Registration.screenText(lock); // laid out on a phone-sized window
        View grid = lock.findViewById(R.id.ll_pattern_view);
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - 3 * cell) / 2, top = (grid.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) { // down on the first dot, over the others, up on the last
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, left + cell * (c % 3 + 0.5f), top + cell * (c / 3 + 0.5f), 0));
        }
        idle(300);
    }

    private static String description(Activity lock) {
        return ((TextView) lock.findViewById(R.id.tv_description)).getText().toString();
    }

    /** A pattern under four dots is refused; one drawn twice alike and applied turns the pattern lock
     *  on; on the lock screen a wrong pattern is refused and the right one opens the app. */
    @Test
    public void appLockPattern() throws Exception {
        Activity settings = row(R.id.ll_app_lock, SettingAppLockActivity.class);
        settings.findViewById(R.id.ll_app_lock_pattern).performClick();
        Intent setPattern = next(AppLockActivity.class);
        Activity lock = open(setPattern);
        draw(lock, 0, 1, 2);
        assertEquals(app.getString(R.string.app_lock_pattern_min_dot), description(lock));
        lock.findViewById(R.id.bt_pattern_cancel).performClick(); // "retry"
        draw(lock, 0, 1, 2, 5, 8);
        lock.findViewById(R.id.bt_pattern_apply).performClick(); // "continue"
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals(app.getString(R.string.app_lock_pattern_set_finish), description(lock));
        lock.findViewById(R.id.bt_pattern_apply).performClick(); // "OK"
        assertTrue(lock.isFinishing());
        shadowOf(settings).receiveResult(setPattern, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        PTTSettings s = PTTSettings.getInstance(app);
        assertEquals(2, s.getAppLockKind());
        assertEquals("01258", s.getAppLockPattern());

        open(Registration.mainIntent()); // the lock now comes first
        Activity unlock = open(next(AppLockActivity.class));
        draw(unlock, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.app_lock_pattern_err_failed), description(unlock));
        assertFalse(unlock.isFinishing() || s.getEndLock());
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertTrue(s.getEndLock());
    }

    /** The notices the server holds are listed; a tapped one opens in place with its text from the server; so are
     *  the FAQ's help entries. */
    @Test
    public void notices() throws Exception {
        server.addNotice("Service hours", "We are closed on Sunday.");
        server.addNotice("New stickers", "Ten new stickers.");
        server.addHelp("How do I add a friend?", "Type the friend's number.");
        Activity notices = row(R.id.ll_notice, SettingNoticeActivity.class);
        waitFor(() -> Registration.screenText(notices).contains("Service hours"), "the notice list");
        assertTrue(Registration.screenText(notices).contains("New stickers"));
        Registration.tapText(notices, "Service hours", false);
        waitFor(() -> Registration.screenText(notices).contains("We are closed on Sunday."), "the notice's text");
        assertFalse(Registration.screenText(notices).contains("Ten new stickers."));

        Activity centre = row(R.id.ll_service_center, SettingServiceCenterActivity.class);
        centre.findViewById(R.id.ll_faq).performClick();
        Activity faq = open(next(SettingFaqActivity.class));
        waitFor(() -> Registration.screenText(faq).contains("How do I add a friend?"), "the FAQ list");
        Registration.tapText(faq, "How do I add a friend?", false);
        waitFor(() -> Registration.screenText(faq).contains("Type the friend's number."), "the entry's text");
    }
}
