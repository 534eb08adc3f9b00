package com.ti2.zzaltok.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.common.CallManager;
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

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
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
    protected Phone b;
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
        for (String c : new String[]{"common.CallManager", "common.SCFManager", "common.HookManager",
                "common.HeadsetManager", "common.NotiManager", "common.RingerManager", "common.PoolManager",
                "common.CurrentManager", "common.ChannelManager", "common.CRoomManager", "common.ContactsManager",
                "common.DatabaseManager", "common.CDataManager", "common.TIRecordManager", "common.PeripheralManager",
                "common.MediaButtonManager", "common.PermissionManager", "common.PopupManager", "common.ProvisionManager",
                "common.CGroupManager", "common.FavoritesManager", "common.MyProfileManager", "common.LocationTrackingManager",
                "common.DefaultNetworkManager", "ui.tel.SFUManager", "PTTSettings", "PTTEngineer"}) {
            // PTTApp.onCreate of this test has just set up the peripheral (Bluetooth PTT) manager
            if (starting && c.equals("common.PeripheralManager")) continue;
            Class<?> k = Class.forName("com.ti2.zzaltok." + c);
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && f.getType() == k) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        java.lang.reflect.Field lbm = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        java.lang.reflect.Field init = com.ti2.mvp.proto.ApiGlobals.class.getDeclaredField("mInitialized");
        init.setAccessible(true);
        init.set(com.ti2.mvp.proto.ApiGlobals.getInstance(), false);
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
        // sign-up through the app's own protocol classes, as the sign-up screens drive them
        PTTSettings settings = PTTSettings.getInstance(app);
        settings.prepare();
        ProvisionManager pm = ProvisionManager.getInstance(app);
        HttpResponse[] res = new HttpResponse[1];
        pm.smsCodeReq(ScsSmsAuthReq.AUTH, MY_NUMBER, "82", r -> res[0] = r);
        waitFor(() -> res[0] != null, "sms code");
        res[0] = null;
        pm.smsCodeAuth(ScsSmsAuthReq.AUTH, MY_NUMBER, server.smsCodeFor(MY_NUMBER), r -> res[0] = r);
        waitFor(() -> res[0] != null, "sms auth");
        res[0] = null;
        pm.joinZzaltok(0, "me", "", 0, null, null, null, null, r -> res[0] = r);
        waitFor(() -> res[0] != null, "join");
        settings.setAuthKey(((JSAuthInfoRes) res[0].getObject()).getProfile().getAuthKey());
        settings.setJoinCompleted(true);
        myIuid = settings.getLocalId();
        b = Phone.register(server, "+821055551002", "bee").online();
        // HookManager ignores a press within 500 ms of the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        service = Robolectric.buildService(RuntimeService.class, new Intent(app, RuntimeService.class)).create().startCommand(0, startId++);
        waitFor(() -> SCFManager.getInstance(app).isActive(), "SCF session bound");
    }

    @After
    public void stopAll() throws Exception {
        if (cameraX) shutDownCameraX();
        CallManager.getInstance(app).clearCalls(-1, "test");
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
        waitFor(() -> (got[0] = b.take(contentType, from)) != null, contentType + " at B");
        return got[0];
    }

    protected static int code(JsonObject ack) {
        return ack.getAsJsonObject("result").get("code").getAsInt();
    }

    /** The other phone: a member joined on the stub server over HTTP and bound on its own SCF socket. */
    protected static final class Phone implements Closeable {
        final StubServer server;
        final String e164, nickname;
        long iuid;
        String authKey;
        /** DATA_REQ bodies the server pushed to this phone (JSON part), in arrival order. */
        final BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();
        private final Map<Integer, BlockingQueue<JsonObject>> acks = new ConcurrentHashMap<>();
        private Socket socket;
        private OutputStream out;
        private int nextPayload = 1;

        private Phone(StubServer server, String e164, String nickname) {
            this.server = server;
            this.e164 = e164;
            this.nickname = nickname;
        }

        /** SMS code, its check and the join, as a phone signs up. */
        static Phone register(StubServer server, String e164, String nickname) throws IOException {
            Phone p = new Phone(server, e164, nickname);
            p.http("GET", "/scs/sms/reqtype/1", null);
            p.http("GET", "/scs/sms/reqtype/1/authkey/" + server.smsCodeFor(e164), null);
            JsonObject profile = p.http("POST", "/scs/join?device-id=" + e164, "{\"profile\":{\"nickname\":\"" + nickname + "\"}}")
                    .getAsJsonObject("profile");
            p.iuid = profile.get("iuid").getAsLong();
            p.authKey = profile.get("auth-key").getAsString();
            return p;
        }

        JsonObject rms(String json) throws IOException {
            return http("POST", "/httpenabler/PRM/2.0/", json);
        }

        private JsonObject http(String method, String path, String json) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("tn-req-user", e164);
            if (authKey != null) {
                c.setRequestProperty("tn-iuid", String.valueOf(iuid));
                c.setRequestProperty("tn-auth-key", authKey);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            if (in != null) in.transferTo(o);
            String text = o.toString(StandardCharsets.UTF_8);
            if (code >= 300) throw new IOException(method + " " + path + " -> " + code + " " + text);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        /** Binds the SCF session; from then on every push is answered and kept. */
        Phone online() throws IOException {
            socket = new Socket(server.getHost(), server.getScfPort());
            out = socket.getOutputStream();
            ByteBuffer bind = ByteBuffer.allocate(76);
            bind.putLong(iuid).put(fixed(e164, 16)).put(fixed("ZZALTOK", 16)).put(fixed(authKey, 16)).put(fixed("KR", 2))
                    .put((byte) 2).put((byte) 1);
            BlockingQueue<JsonObject> bound = new LinkedBlockingQueue<>();
            acks.put(0, bound);
            write(0x0001, 0, bind.array());
            Thread t = new Thread(this::readLoop, "phone-" + nickname);
            t.setDaemon(true);
            t.start();
            try {
                if (bound.poll(10, TimeUnit.SECONDS) == null) throw new IOException("not bound");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return this;
        }

        /** A DATA_REQ to room sid (fid/action as the app sends that content type); returns the server's ack JSON. */
        JsonObject send(long sid, int fid, int action, String contentType, JsonObject json) throws Exception {
            json.addProperty("content_type", contentType);
            json.addProperty("message_id", nickname + "-" + System.nanoTime());
            json.addProperty("sid", sid);
            JsonObject from = new JsonObject();
            from.addProperty("iuid", iuid);
            from.addProperty("name", nickname);
            from.addProperty("mdn", e164);
            json.add("from", from);
            byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(64 + data.length);
            b.putLong(iuid).putLong(sid).putLong(sid).putInt(fid).putInt(action).put((byte) 0).put((byte) 1)
                    .put((byte) (fid == 100000 ? 3 : 0)).put((byte) 0).putLong(System.currentTimeMillis())
                    .put(new byte[16]).putShort((short) 0).put(new byte[2]).put(data);
            BlockingQueue<JsonObject> q = new LinkedBlockingQueue<>();
            int payloadId;
            synchronized (this) {
                payloadId = nextPayload++;
                acks.put(payloadId, q);
            }
            write(0x000A, payloadId, b.array());
            JsonObject ack = q.poll(10, TimeUnit.SECONDS);
            if (ack == null) throw new AssertionError("no answer to " + contentType);
            return ack;
        }

        /** The first push so far of this content type sent by member from (0: by anyone), taken off; or null. */
        synchronized JsonObject take(String contentType, long from) {
            for (JsonObject j : pushes) {
                if (j.has("content_type") && contentType.equals(j.get("content_type").getAsString())
                        && (from == 0 || j.getAsJsonObject("from").get("iuid").getAsLong() == from)) {
                    pushes.remove(j);
                    return j;
                }
            }
            return null;
        }

        private void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] head = new byte[24];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    int cmd = h.getShort(2) & 0xFFFF;
                    byte[] body = new byte[h.getInt(4)];
                    int payloadId = h.getInt(8);
                    in.readFully(body);
                    if (cmd == 0x000A) {
                        write(0x400A, payloadId, new byte[16]);
                        pushes.add(json(body, 64));
                    } else if (cmd == 0x0002) {
                        write(0x4002, payloadId, new byte[0]);
                    } else if (cmd == 0x4001 || cmd == 0x400A) {
                        BlockingQueue<JsonObject> q = acks.remove(cmd == 0x4001 ? 0 : payloadId);
                        if (q != null) q.add(cmd == 0x4001 ? new JsonObject() : json(body, 16));
                    }
                }
            } catch (IOException ignored) {
                // closed
            }
        }

        private static JsonObject json(byte[] body, int skip) {
            return body.length <= skip ? new JsonObject()
                    : JsonParser.parseString(new String(body, skip, body.length - skip, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        private synchronized void write(int cmd, int payloadId, byte[] body) throws IOException {
            ByteBuffer b = ByteBuffer.allocate(24 + body.length);
            b.put((byte) 0x0F).put((byte) 0x06).putShort((short) cmd).putInt(body.length).putInt(payloadId).putLong(iuid)
                    .put(new byte[4]).put(body);
            out.write(b.array());
            out.flush();
        }

        private static byte[] fixed(String s, int n) {
            byte[] a = new byte[n];
            byte[] v = s == null ? new byte[0] : s.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(v, 0, a, 0, Math.min(n, v.length));
            return a;
        }

        @Override
        public void close() throws IOException {
            if (socket != null) socket.close();
        }
    }
}
