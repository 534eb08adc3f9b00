package com.ti2.zzaltok.ui.popup;

import static com.ti2.zzaltok.ui.login.Registration.idle;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.login.Registration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The crash popup that PTTApp's uncaught-exception handler opens (that handler then ends the process, so the
 * popup is opened here with the extras it puts); "send" posts the trace to the server, "cancel" sends nothing.
 * Also the processing spinner's timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {
    private Application app;
    private StubServer server;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
        Registration.register(server, "+821055550600", "me");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Registration.dropProcessState();
    }

    @Test
    public void crashReportIsSent() throws Exception {
        Intent crash = new Intent(app, CrashReportDialogActivity.class)
                .putExtra("crash.class", "java.lang.IllegalStateException").putExtra("crash.trace", "at a.b.C.d(C.java:1)");
        Activity cancel = open(crash);
        cancel.findViewById(R.id.btn_crash_report_negative).performClick();
        assertTrue(cancel.isFinishing());
        int before = server.reports().size();

        Activity popup = open(crash);
        popup.findViewById(R.id.btn_crash_report_positive).performClick();
        waitFor(() -> server.reports().size() > before, "the crash log on the server");
        JsonObject log = server.reports().get(before);
        assertEquals("/scs/log/crash", log.get("path").getAsString());
        assertTrue(log.get("body").toString().contains("at a.b.C.d(C.java:1)"));
        assertEquals(before + 1, server.reports().size());
    }

    /** Shown again while it is up, the processing spinner waits its 45 seconds anew from then. */
    @Test
    public void processingPopupShownAgainWaitsAnew() throws Exception {
        ProcessingPopupActivity.show(app, "first");
        ActivityController<ProcessingPopupActivity> popup =
                Robolectric.buildActivity(ProcessingPopupActivity.class, next(ProcessingPopupActivity.class)).setup();
        idle(30000);
        ProcessingPopupActivity.show(app, "again");
        popup.newIntent(next(ProcessingPopupActivity.class)); // single-top: the popup on top gets the new show
        idle(30000);
        assertFalse(popup.get().isFinishing());
        idle(16000);
        assertTrue(popup.get().isFinishing());
    }
}
