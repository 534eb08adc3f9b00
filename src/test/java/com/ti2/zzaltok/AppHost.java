package com.ti2.zzaltok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import stubserver.StubServer;

/**
 * The host's part, as a phone and its user do it: the stand-in servers on free local ports with the app pointed at
 * them through its engineer "direct input" server setting, the app installed from the store, the runtime permissions
 * and the battery exemption granted, a SIM in the phone. Used by the start and the tests.
 */
public final class AppHost {
    private AppHost() {}

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start("127.0.0.1", 0, 0);
        Application app = ApplicationProvider.getApplicationContext();
        PTTEngineer engineer = PTTEngineer.getInstance(app);
        engineer.setWhichServer(3);
        engineer.setDirectInputServerProtocol("http");
        engineer.setDirectInputServerHost(server.getHost());
        engineer.setDirectInputServerPort(server.getHttpPort());
        System.setProperty("stubs.places.url", "http://" + server.getHost() + ":" + server.getHttpPort());
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        return server;
    }
}
