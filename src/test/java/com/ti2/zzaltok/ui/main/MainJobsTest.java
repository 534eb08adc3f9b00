package com.ti2.zzaltok.ui.main;

import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.launch;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.screenText;
import static com.ti2.zzaltok.ui.login.Registration.type;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.SplashActivityViewModel;
import com.ti2.zzaltok.ui.login.Registration;
import com.ti2.zzaltok.ui.login.SignUpJobsTest.PhoneBook;
import com.ti2.zzaltok.ui.main.friend.activity.search.FriendSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The returning launch, the friends tab and its search, the first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private Application app;
    private StubServer server;
    private long me, park, choi;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
        park = server.addMember("+821055550301", "park");
        choi = server.addMember("+821055550302", "choi");
        PhoneBook.put("Park", "010-5555-0301", "Choi", "010-5555-0302");
        me = Registration.register(server, "+821055550300", "me");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Registration.dropProcessState();
    }

    /** Hours later the app starts straight into main, which signs in again (authinfo); the tutorial shows
     *  once (its last page keeps the back arrow), and ticking "don't show again" before closing keeps it away. */
    @Test
    public void returningLaunchSignsInAndOpensMain() throws Exception {
        PTTSettings s = PTTSettings.getInstance(app);
        s.setLoginTime(System.currentTimeMillis() - 3 * 3600 * 1000L); // the app was last signed in three hours ago
        launch();
        Activity main = open(next(MainTabActivity.class));
        waitFor(() -> System.currentTimeMillis() - s.getLoginTime() < 60000, "the sign-in of main");
        assertEquals(me, s.getLocalId());
        assertEquals("me", s.getLocalName());

        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        RecyclerView pages = (RecyclerView) ((ViewPager2) tutorial.findViewById(R.id.ll_pager)).getChildAt(0);
        RecyclerView.Adapter adapter = pages.getAdapter();
        RecyclerView.ViewHolder page = adapter.createViewHolder(pages, 0);
        adapter.bindViewHolder(page, 0);
        adapter.bindViewHolder(page, adapter.getItemCount() - 1); // the first page's view, recycled for the last page
        assertEquals(View.VISIBLE, page.itemView.findViewById(R.id.iv_arrow_l).getVisibility());
        ((CheckBox) tutorial.findViewById(R.id.cb_show_tutorial)).setChecked(true);
        tutorial.findViewById(R.id.tv_close).performClick();
        assertFalse(tutorial.isShowing());
        assertFalse(s.getShowTutorial());
        main.finish();
    }

    /** On a launch after the first, the splash's permission check asks the splash screen whether the system
     *  would explain a permission; none asked for yet, it takes the settings route. */
    @Test
    public void splashPermissionCheckAfterFirstStart() throws Exception {
        PTTSettings.getInstance(app).setAlreadyStarted(true);
        Activity splash = launch();
        SplashActivityViewModel model = new SplashActivityViewModel(app);
        model.initPermission(splash);
        assertTrue(model.rationaleFlag.getValue());
        assertFalse(model.getIsUpdateing().getValue());
    }

    /** The friends tab lists the synced friends; its search narrows them by name and says when none match. */
    @Test
    public void friendsTabAndSearch() throws Exception {
        Activity main = open(Registration.mainIntent());
        idle(1000);
        assertTrue(screenText(main), Registration.scrollTo(main, "Choi") && Registration.scrollTo(main, "Park"));

        main.findViewById(R.id.iv_right_menu_2).performClick();
        Activity search = open(next(FriendSearchActivity.class));
        idle(500);
        type(search, R.id.et_search_text, "Pa");
        String found = screenText(search);
        assertTrue(found, found.contains("Park"));
        assertFalse(found, found.contains("Choi"));
        type(search, R.id.et_search_text, "zz");
        assertTrue(search.findViewById(R.id.tv_no_search_result).getVisibility() == android.view.View.VISIBLE
                || !screenText(search).contains("Park"));
    }
}
