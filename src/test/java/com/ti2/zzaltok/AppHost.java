package com.ti2.zzaltok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;

import java.util.function.BooleanSupplier;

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

    /** How a test waits for the app's threads to answer. */
    public interface Waiter {
        void waitFor(BooleanSupplier condition, String what) throws InterruptedException;
    }

    /** Signs this phone up through the app's own protocol classes, as the sign-up screens drive them, and keeps what
     *  those screens keep from the join answer; returns this phone's iuid. */
    public static long signUp(Application app, StubServer server, String e164, Waiter waiter) throws InterruptedException {
        PTTSettings settings = PTTSettings.getInstance(app);
        checkNumber(app, server, e164, waiter);
        ProvisionManager pm = ProvisionManager.getInstance(app);
        HttpResponse[] res = new HttpResponse[1];
        pm.joinZzaltok(0, "me", "", 0, null, null, null, null, r -> res[0] = r);
        waiter.waitFor(() -> res[0] != null, "join");
        settings.setAuthKey(((JSAuthInfoRes) res[0].getObject()).getProfile().getAuthKey());
        settings.setJoinCompleted(true);
        return settings.getLocalId();
    }

    /** Checks this phone's number by the SMS code the server issues, through the app's own protocol classes, as the
     *  sign-up screens do before the join. */
    public static void checkNumber(Application app, StubServer server, String e164, Waiter waiter) throws InterruptedException {
        PTTSettings.getInstance(app).prepare();
        ProvisionManager pm = ProvisionManager.getInstance(app);
        HttpResponse[] res = new HttpResponse[1];
        pm.smsCodeReq(ScsSmsAuthReq.AUTH, e164, "82", r -> res[0] = r);
        waiter.waitFor(() -> res[0] != null, "sms code");
        res[0] = null;
        pm.smsCodeAuth(ScsSmsAuthReq.AUTH, e164, server.smsCodeFor(e164), r -> res[0] = r);
        waiter.waitFor(() -> res[0] != null, "sms auth");
    }

    /** Drops these singletons (class names under com.ti2.zzaltok) and the process-wide local broadcasts, and marks the
     *  protocol library uninitialised, as a new process has them. */
    public static void dropSingletons(String... names) throws ReflectiveOperationException {
        dropInstances(names);
        // screens of earlier tests still listen on the process-wide local broadcasts; a new process has none
        java.lang.reflect.Field lbm = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        java.lang.reflect.Field init = com.ti2.mvp.proto.ApiGlobals.class.getDeclaredField("mInitialized");
        init.setAccessible(true);
        init.set(com.ti2.mvp.proto.ApiGlobals.getInstance(), false);
    }

    /** Drops only the instances these classes (names under com.ti2.zzaltok) keep of themselves. */
    public static void dropInstances(String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Class<?> c = Class.forName("com.ti2.zzaltok." + name);
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
