package com.ti2.zzaltok.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.Member;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.ui.incall.InCallActivity;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.tel.CallRuntimeActivity;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The calls' world: the stand-in servers (AppHost), this phone registered through its sign-up screens and running its
 * RuntimeService (SCF session), B the other phone on the stub server, and the host's part done as the phone does it:
 * service starts handed to the service, the call screen opened (or handed the new intent) when the app starts it.
 */
public abstract class CallTestBase {
    protected static final String MY_NUMBER = "+821055551001";
    protected Application app;
    protected StubServer server;
    protected Member b;
    protected long myIuid;
    private ServiceController<RuntimeService> service;
    private ActivityController<? extends Activity> callScreen;
    private int startId = 1;
    private boolean cameraX;

    /**
     * The app's managers are process singletons built on the Application of the test that first used them; every
     * test gets a new Application (and a new PTTApp.onCreate), so they are dropped and the protocol library is handed
     * this test's settings, as a fresh process would have them.
     */
    private void freshProcess(boolean starting) throws Exception {
        java.util.List<String> singletons = new java.util.ArrayList<>(java.util.Arrays.asList("common.CallManager", "common.SCFManager", "common.HookManager",
                "common.HeadsetManager", "common.NotiManager", "common.RingerManager", "common.PoolManager",
                "common.CurrentManager", "common.ChannelManager", "common.CRoomManager", "common.ContactsManager",
                "common.DatabaseManager", "common.CDataManager", "common.TIRecordManager", "common.PeripheralManager",
                "common.MediaButtonManager", "common.PermissionManager", "common.PopupManager", "common.ProvisionManager",
                "common.CGroupManager", "common.FavoritesManager", "common.MyProfileManager", "common.LocationTrackingManager",
                "common.DefaultNetworkManager", "ui.tel.SFUManager", "PTTSettings", "PTTEngineer"));
        // PTTApp.onCreate of this test has just set up the peripheral (Bluetooth PTT) manager
        if (starting) singletons.remove("common.PeripheralManager");
        AppHost.dropSingletons(singletons.toArray(new String[0]));
        PTTSettings settings = PTTSettings.getInstance(app);
        com.ti2.mvp.proto.ApiGlobals.initialize(app, settings, settings.getAppMarketNumber());
    }

    @Before
    public void startServersAndPhone() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        freshProcess(true);
        server = AppHost.start();
        // the phone is set to vibrate for calls (its ring tone is a file the host's media player can't open)
        app.getSystemService(android.media.AudioManager.class).setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        myIuid = AppHost.signUp(app, server, MY_NUMBER, this::waitFor);
        b = new Member(server, "+821055551002", "bee").join().online();
        // HookManager ignores a press within 500 ms of the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        service = Robolectric.buildService(RuntimeService.class, new Intent(app, RuntimeService.class)).create().startCommand(0, startId++);
        waitFor(() -> SCFManager.getInstance(app).isActive(), "SCF session bound");
    }

    @After
    public void stopAll() throws Exception {
        if (cameraX) shutDownCameraX();
        CallManager.getInstance(app).clearCalls(-1, "test");
        // the engine calls back on one thread for the whole JVM: a callback of this test still running would reach the
        // next test's managers (or hold up its floor events)
        waitFor(CallTestBase::engineCallbacksDone, "the engine's callbacks of this test returned");
        try {
            if (callScreen != null) callScreen.pause().stop().destroy();
        } catch (RuntimeException e) {
            // a screen left in a state its own teardown does not handle
        }
        if (service != null) service.destroy();
        if (b != null) b.close();
        if (server != null) server.stop();
        freshProcess(false);
    }

    private static boolean engineCallbacksDone() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(com.talrivia.ti2me.core.Ti2MeMbcp.class.getName())) return false;
            }
        }
        return true;
    }

    /** Lets the app's threads, the main looper and its clock run, and does the host's part, until the condition holds. */
    protected void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent i; service != null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (RuntimeService.class.getName().equals(i.getComponent().getClassName())) {
                    service.withIntent(i).startCommand(0, startId++);
                }
            }
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // the call screen: the RC UI, or the ui.incall screens with the RC UI off
                if (i.getComponent() == null || !(CallRuntimeActivity.class.getName().equals(i.getComponent().getClassName())
                        || InCallActivity.class.getName().equals(i.getComponent().getClassName()))) continue;
                if (callScreen != null && !callScreen.get().isFinishing()) {
                    callScreen.newIntent(i);
                } else {
                    Class<? extends Activity> screen = CallRuntimeActivity.class.getName().equals(i.getComponent().getClassName())
                            ? CallRuntimeActivity.class : InCallActivity.class;
                    callScreen = Robolectric.buildActivity(screen, i).setup();
                }
            }
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            Thread.sleep(20);
        }
    }

    /** The call screen the app opened (waits for it). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T callScreen() throws InterruptedException {
        waitFor(() -> callScreen != null, "call screen");
        return (T) callScreen.get();
    }

    protected Call telCall() {
        return CallManager.getInstance(app).getTELCall("test");
    }

    /** The phone's front camera, as the host's camera service lists it (what CameraX reads to pick and open it). */
    protected void frontCamera() throws Exception {
        shutDownCameraX(); // CameraX keeps one provider per process, made on an earlier test's camera service
        cameraX = true;
        android.hardware.camera2.CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = shadowOf(c);
        sc.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
        sc.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        sc.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0}); // backward compatible
        sc.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 270);
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        for (android.util.Size z : new android.util.Size[]{new android.util.Size(320, 240), new android.util.Size(640, 480), new android.util.Size(1280, 720), new android.util.Size(1920, 1080)}) {
            sizes.addOutputSize(android.graphics.ImageFormat.PRIVATE, z).addOutputSize(android.graphics.ImageFormat.YUV_420_888, z);
        }
        sc.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("1", c);
    }

    private void shutDownCameraX() throws Exception {
        com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> p =
                androidx.camera.lifecycle.ProcessCameraProvider.getInstance(app);
        waitFor(p::isDone, "CameraX");
        com.google.common.util.concurrent.ListenableFuture<Void> down = p.get().shutdownAsync();
        waitFor(down::isDone, "CameraX shut down");
    }

    /** B's profile screen, opened as the friend list opens it. */
    protected FriendProfileActivity profileOfB() {
        ContactObject bee = new ContactObject(b.iuid, b.nickname, b.e164);
        bee.setE164(b.e164);
        Intent i = new Intent(app, FriendProfileActivity.class);
        i.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(bee));
        i.putExtra("key_of_profile", 0);
        return Robolectric.buildActivity(FriendProfileActivity.class, i).setup().get();
    }

    /** A room B opened with this phone (room type as the RMS knows it); returns the sid. */
    protected long roomFromB(int roomType) throws IOException {
        return b.rms("{\"content_type\":\"room/open\",\"room_type\":" + roomType + ",\"member\":[{\"iuid\":" + myIuid
                + ",\"name\":\"me\",\"mdn\":\"" + MY_NUMBER + "\"}]}").get("sid").getAsLong();
    }

    /** What the server pushed to B: the first push of this content type from member from (0: anyone), waited for. */
    protected JsonObject pushedToB(String contentType, long from) throws InterruptedException {
        JsonObject[] got = new JsonObject[1];
        waitFor(() -> (got[0] = b.takeFrom(contentType, from)) != null, contentType + " at B");
        return got[0];
    }

    protected long sid;
    protected ActivityController<ChattingActivity> chat;
    protected View hook;

    /** B's PTT room (type 4) with this phone, B in its channel, opened from the chat list with "hold to talk" set. */
    protected Call openRoom() throws Exception {
        Call call = openRoom(4);
        // a short tap switches the hook from video to voice
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        return call;
    }

    protected Call openRoom(int roomType) throws Exception {
        PTTSettings.getInstance(app).setHookMode(0);
        sid = roomFromB(roomType);
        JsonObject hi = new JsonObject();
        hi.addProperty("text", "hi");
        JsonObject info = new JsonObject();
        info.addProperty("mime_type", 1);
        hi.add("additional_info", info);
        b.send(sid, 100000, 0, "talk/chat", hi);
        waitFor(() -> CRoomManager.getInstance(app).getRoom(sid) != null, "room in the chat list");
        JsonObject join = new JsonObject();
        join.addProperty("support_video", roomType == 5);
        assertEquals(200, code(b.send(sid, 300000, 120, "room/channel/join", join)));
        PTTIntent.startRoomActivity(app, sid, true, "chat list");
        chat = Robolectric.buildActivity(ChattingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        hook = chat.get().findViewById(R.id.vw_hook);
        Call call = CallManager.getInstance(app).getCallBySid(sid, "test");
        assertNotNull(call);
        waitFor(call::isCallActive, "channel active");
        return call;
    }

    protected void touch(int action) {
        long t = SystemClock.uptimeMillis();
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    protected static int code(JsonObject ack) {
        return ack.getAsJsonObject("result").get("code").getAsInt();
    }
}
