package com.ti2.zzaltok.ui.engineer;

import static com.ti2.zzaltok.ui.login.Registration.launch;
import static com.ti2.zzaltok.ui.login.Registration.next;
import static com.ti2.zzaltok.ui.login.Registration.open;
import static com.ti2.zzaltok.ui.login.Registration.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.login.Registration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Engineer mode from the splash screen; a setting is saved, a port that is not a number is ignored. */
@RunWith(RobolectricTestRunner.class)
public class EngineerJobTest {
    private Application app;
    private StubServer server;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Registration.freshStart();
        server = AppHost.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Registration.dropProcessState();
    }

    @Test
    public void engineerModeSavesSettings() throws Exception {
        Activity splash = launch();
        View area = splash.findViewById(R.id.ll_engineer);
        for (int i = 0; i < 4; i++) { // four taps: seven touch events within three seconds
            long t = SystemClock.uptimeMillis();
            area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        Registration.idle(100);
        assertEquals("엔지니어 모드로 진입!!!", ShadowToast.getTextOfLatestToast());
        Activity engineer = open(next(EngineerActivity.class));
        PTTEngineer e = PTTEngineer.getInstance(app);
        int port = e.getDirectInputServerPort();
        ((Spinner) engineer.findViewById(R.id.sp_no_capture)).setSelection(e.getNoCapture() ? 1 : 0);
        boolean noCapture = e.getNoCapture();
        type(engineer, R.id.ed_server_port, "abc");
        engineer.findViewById(R.id.bt_confirm).performClick();
        assertEquals(!noCapture, e.getNoCapture());
        assertEquals(port, e.getDirectInputServerPort());
        assertTrue(engineer.isFinishing());
    }
}
