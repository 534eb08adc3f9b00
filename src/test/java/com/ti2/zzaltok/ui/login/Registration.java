package com.ti2.zzaltok.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.SplashActivity;
import com.ti2.zzaltok.ui.main.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Sign-up through the app's own screens, as a user does it on a phone set up by AppHost: Splash "next" -> phone
 * number -> the SMS code the server sent -> e-mail -> nickname -> "start" (contact sync). Also the small steps the
 * tests of the sign-up screens share: following the screens the app starts and letting its threads answer.
 */
public final class Registration {
    private static Intent sMain;

    private Registration() {}

    private static final String[] SINGLETONS = {"PTTEngineer", "PTTSettings", "common.AppLockManager", "common.CDataManager",
            "common.CGroupManager", "common.CRoomManager", "common.CSManager", "common.CallManager", "common.ChannelManager",
            "common.ContactsManager", "common.CurrentManager", "common.DatabaseManager", "common.DefaultNetworkManager",
            "common.DownloadManager", "common.FavoritesManager", "common.HeadsetManager", "common.HookManager",
            "common.MyProfileManager", "common.NotiManager", "common.OEMContactSync", "common.PeripheralManager",
            "common.PermissionManager", "common.PhoneNumberManager", "common.PopupManager", "common.ProvisionManager",
            "common.RingerManager", "common.SCFManager", "common.OProAlarmManager", "common.musical.MusicalManager"};

    /**
     * A phone whose app has not run yet: the app's singletons left by earlier tests in this JVM (they hold an earlier
     * test's Context and settings) are dropped and the application starts again, as a new process would.
     */
    public static void freshStart() throws Exception {
        dropProcessState();
        app().onCreate();
    }

    /** Drops what this process's app keeps across tests (see freshStart); for @After, so the next test starts clean. */
    public static void dropProcessState() throws Exception {
        AppHost.dropSingletons(SINGLETONS);
    }

    /** Registers this phone as a new member (e164 like "+821055550001"); returns the iuid the server gave it. */
    public static long register(StubServer server, String e164, String nickname) throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.tv_next_step).performClick();
        Activity auth = open(next(PhoneNumberAuthActivity.class));
        Activity code = open(submitNumber(auth, "0" + e164.substring(3)));
        Activity birth = open(confirmCode(code, server, e164));
        type(birth, R.id.et_input_email, nickname + "@example.com");
        birth.findViewById(R.id.bt_login_confirm).performClick();
        Activity profile = open(next(ProfileZzaltokActivity.class));
        enterNickname(profile, nickname);
        profile.findViewById(R.id.bt_login_confirm).performClick();
        Activity start = open(next(FriendRequestActivity.class));
        start.findViewById(R.id.bt_start_zzaltok).performClick();
        sMain = next(MainTabActivity.class);
        return PTTSettings.getInstance(app()).getLocalId();
    }

    /** The intent the app started the main screen with at the end of the last register(). */
    public static Intent mainIntent() {
        return sMain;
    }

    /** Starts the app from the launcher and waits until Splash is ready for a tap (after its 1.5 s tap guard). */
    public static Activity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(2000);
        return splash;
    }

    /** Types the national number on the phone-number screen and sends it; returns the started code screen's intent. */
    public static Intent submitNumber(Activity auth, String national) throws InterruptedException {
        idle(200);
        type(auth, R.id.et_my_number, national);
        auth.findViewById(R.id.bt_send_confirm_number).performClick();
        return next(PhoneNumberAuthResultActivity.class);
    }

    /** Enters the code the server sent by SMS and confirms; returns the intent of the screen the app goes on to. */
    public static Intent confirmCode(Activity codeScreen, StubServer server, String e164) throws InterruptedException {
        waitFor(() -> server.smsCodeFor(e164) != null, "the SMS code");
        type(codeScreen, R.id.et_my_auth_number, server.smsCodeFor(e164));
        codeScreen.findViewById(R.id.bt_send_confirm_number).performClick();
        return nextAny();
    }

    /** Opens the nickname dialog of the profile screen, types the name and confirms it. */
    public static void enterNickname(Activity profile, String nickname) {
        profile.findViewById(R.id.et_profile_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_edit_input)).setText(nickname);
        d.findViewById(R.id.bt_edit_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts this screen (skipping others it starts meanwhile) and returns its intent. */
    public static Intent next(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] seen = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        }, screen.getSimpleName() + " started");
        return seen[0];
    }

    /** Waits until the app starts any screen and returns its intent. */
    public static Intent nextAny() throws InterruptedException {
        Intent[] seen = new Intent[1];
        waitFor(() -> (seen[0] = shadowOf(app()).getNextStartedActivity()) != null, "a screen started");
        return seen[0];
    }

    /** Opens the screen the app asked for, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the main looper (and its clock) and the app's worker threads run until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets the main looper's clock run this long. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** All texts the latest dialog shows, or "" when none is showing. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** All texts a screen shows after a layout pass on a phone-sized window. */
    public static String screenText(Activity a) {
        View root = a.getWindow().getDecorView();
        for (int pass = 0; pass < 3; pass++) { // nested lists (pager pages, their lists) lay out on later passes
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOutLists(root);
        return texts(root);
    }

    /** Scrolls the screen's lists down, as a user does, until a view shows exactly this text; false when none does. */
    public static boolean scrollTo(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        screenText(a);
        for (int i = 0; i < 30; i++) {
            if (find(root, text) != null) return true;
            if (!scrollLists(root)) return false;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    private static boolean scrollLists(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        boolean moved = false;
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.canScrollVertically(1)) {
            v.scrollBy(0, Math.max(1, v.getHeight() / 2));
            moved = true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) moved |= scrollLists(((android.view.ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    /** Taps (or long-presses) the row or button showing exactly this text on the laid-out screen, scrolled to it. */
    public static void tapText(Activity a, String text, boolean longPress) {
        scrollTo(a, text);
        java.util.List<View> all = new java.util.ArrayList<>();
        findAll(a.getWindow().getDecorView(), text, all);
        for (View v : all) {
            while (v != null && !acts(v, longPress)) {
                // a list row: the view of the row that takes the tap
                if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) v = actor(v, longPress);
                else v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                if (longPress) v.performLongClick(); else v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows: " + text);
    }

    private static boolean acts(View v, boolean longPress) {
        return longPress ? v.isLongClickable() : v.hasOnClickListeners();
    }

    private static View actor(View v, boolean longPress) {
        if (acts(v, longPress)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = actor(((android.view.ViewGroup) v).getChildAt(i), longPress);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void findAll(View v, String text, java.util.List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) findAll(((android.view.ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** The visible view under root that shows exactly this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lists squeezed to no height by the small default window get the height of their rows, as on a real phone. */
    private static void layOutLists(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getVisibility() == View.VISIBLE) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            if (adapter != null && adapter.getItemCount() > 0 && v.getHeight() == 0
                    && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) { // a pager's own pages stay as laid out
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                v.layout(v.getLeft(), v.getTop(), v.getLeft() + 1080, v.getTop() + 4000);
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) layOutLists(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    /** All texts a view tree shows, one after another. */
    public static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }
}
