package com.ti2.zzaltok.ui.chatting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;
import com.ti2.zzaltok.proto.JSAuthInfoRes;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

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
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The chat room tests' world: the stand-in servers (AppHost), this phone registered through the app's own
 * ProvisionManager and running its RuntimeService (SCF session, senders), and B, the other phone, played at the
 * server level. Rooms are opened the way the chat list opens them.
 */
public abstract class ChatRoomTestBase {
    protected static final String MY_NUMBER = "+821055550001";
    protected Application app;
    protected StubServer server;
    protected Peer b;
    protected long myIuid;
    private ServiceController<RuntimeService> service;
    private final java.util.List<org.robolectric.android.controller.ActivityController<ChattingActivity>> rooms = new java.util.ArrayList<>();
    private static int sTests;
    private int startId = 1;

    @Before
    public void startServersAndPhone() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The app's singletons outlive a test in this JVM: start from a reset phone, as the app's own reset leaves it.
        SCFManager.getInstance(app).stopPoller();
        PTTUtil.resetApp(app, true, true);
        server = AppHost.start();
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
        // what the sign-up screens keep from the join answer
        settings.setAuthKey(((JSAuthInfoRes) res[0].getObject()).getProfile().getAuthKey());
        settings.setJoinCompleted(true);
        myIuid = settings.getLocalId();

        b = new Peer(server, "+821055550002", "bee").join().online();
        // The app keeps some per-room memory in this JVM (e.g. rooms it verified moments ago): each test's rooms get
        // numbers no earlier test used, as a server that lives on would give them.
        sTests++;
        for (int i = 0; i < 10 * sTests; i++) b.openRoom(44);
        service = Robolectric.buildService(RuntimeService.class, new Intent(app, RuntimeService.class)).create().startCommand(0, 1);
        waitFor(() -> SCFManager.getInstance(app).isActive(), "SCF session bound");
    }

    @After
    public void stopAll() throws Exception {
        for (org.robolectric.android.controller.ActivityController<ChattingActivity> c : rooms) {
            try {
                c.pause().stop().destroy();           // the user leaves the room (its receivers go with it)
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        if (service != null) service.destroy();
        if (b != null) b.close();
        if (server != null) server.stop();
    }

    /** Lets the app's threads and the main looper run until the condition holds (20 s at most). */
    protected void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // what the app asks of its service reaches it, as the system delivers it
            for (Intent i; service != null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && RuntimeService.class.getName().equals(i.getComponent().getClassName())) {
                    service.withIntent(i).startCommand(0, ++startId);
                }
            }
            Thread.sleep(20);
        }
    }

    /** What the server pushed to the peer: the first frame of this content type (and mime type, if >= 0). */
    protected JsonObject received(Peer p, String contentType, int mimeType) throws InterruptedException {
        JsonObject[] got = new JsonObject[1];
        waitFor(() -> (got[0] = p.take(contentType, mimeType)) != null, contentType + " " + mimeType + " at " + p.nickname);
        return got[0];
    }

    /** Another screen comes over the room (the room stops, as on a phone), or goes away again. */
    protected void coverRoom(boolean covered) {
        org.robolectric.android.controller.ActivityController<ChattingActivity> c = rooms.get(rooms.size() - 1);
        if (covered) c.pause().stop();
        else c.restart().resume();
    }

    /** A 1:1 room B started with this phone, holding B's texts as this phone received them. */
    protected ChatRoomObject roomFromB(String... texts) throws Exception {
        return roomFromB(b.openRoom(7, phone()), texts);
    }

    /** A group room B started with this phone and the others, with B's greeting in it. */
    protected ChatRoomObject groupFromB(Peer... others) throws Exception {
        JsonObject[] users = new JsonObject[others.length + 1];
        users[0] = phone();
        for (int i = 0; i < others.length; i++) users[i + 1] = others[i].user();
        return roomFromB(b.openRoom(5, users), "hi all");
    }

    private ChatRoomObject roomFromB(long sid, String... texts) throws Exception {
        for (String t : texts) b.chat(sid, 1, t, null);
        // the chat list shows a room once the app has verified it (type no longer the -1 placeholder)
        waitFor(() -> CRoomManager.getInstance(app).getRoom(sid) != null && CRoomManager.getInstance(app).getRoom(sid).getRoomType() != -1
                && CRoomManager.getInstance(app).getLastChatDataLimit(sid, 100).size() >= texts.length, "room from B");
        return CRoomManager.getInstance(app).getRoom(sid);
    }

    private JsonObject phone() {
        JsonObject u = new JsonObject();
        u.addProperty("iuid", myIuid);
        u.addProperty("name", "me");
        u.addProperty("mdn", MY_NUMBER);
        return u;
    }

    /** The list row showing the message with this text (the room's list laid out as on screen). */
    protected android.view.View bubble(ChattingActivity a, String text) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_list);
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View v = list.getChildAt(i);
                if (contains(v, text)) return (row[0] = v.findViewById(R.id.ll_content_area)) != null;
            }
            return false;
        }, "bubble " + text);
        return row[0];
    }

    /** The content area of the newest row of the room's list (photos, videos and other rows without text). */
    protected android.view.View lastBubble(ChattingActivity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_list);
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> {
            android.view.View v = layOut(list).getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return v != null && (row[0] = v.findViewById(R.id.ll_content_area)) != null;
        }, "newest row");
        return row[0];
    }

    /** Lays a list out as the screen would, so its rows exist. */
    protected static RecyclerView layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static boolean contains(android.view.View v, String text) {
        return find(v, text) != null;
    }

    /** The view under root that shows exactly this text, or null. */
    protected static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether a dialog showing this caption is up. */
    protected boolean dialogShows(int captionId) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), app.getString(captionId)) != null;
    }

    /** Taps what shows this caption in the latest dialog (a button or a menu row). */
    protected void tapInDialog(int captionId) {
        android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = root.findViewById(R.id.rv_list);
        if (rows != null) layOut(rows);
        android.view.View v = find(root, app.getString(captionId));
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }

    /** Types into the input field and presses the hook button, which sends typed text. */
    protected void typeAndSend(ChattingActivity a, String text) {
        ((android.widget.EditText) a.findViewById(R.id.et_input)).setText(text);
        long t = android.os.SystemClock.uptimeMillis();
        a.findViewById(R.id.vw_hook).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Puts pictures (PNG files written here) in the phone's gallery, as the camera app would have; returns their paths. */
    protected java.util.List<String> putPhotosInGallery(String... names) throws IOException {
        java.util.List<String> paths = new java.util.ArrayList<>();
        android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_id", "_display_name", "_data", "duration", "bucket_display_name"});
        for (int i = 0; i < names.length; i++) {
            java.io.File f = new java.io.File(app.getExternalFilesDir(null), names[i]);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.addRow(new Object[]{i + 1, names[i], f.getAbsolutePath(), 0, "Camera"});
            paths.add(f.getAbsolutePath());
        }
        android.content.ContentProvider gallery = new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String sel, String[] args, String order) { rows.moveToPosition(-1); return rows; }
            @Override public String getType(android.net.Uri uri) { return null; }
            @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
            @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
            @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        };
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, gallery);
        return paths;
    }

    /** A document as the system picker hands it back: 11 bytes of content, a name and a type (pdf or exe). */
    protected android.net.Uri document(String name) {
        android.net.Uri uri = android.net.Uri.parse("content://com.example.documents/" + name);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("com.example.documents", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
                c.addRow(new Object[]{u.getLastPathSegment(), 11});
                return c;
            }
            @Override public String getType(android.net.Uri u) { return u.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "application/x-msdownload"; }
            @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
            @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream("hello world".getBytes()));
        return uri;
    }

    /** Opens the "+" share panel and taps one of its items. */
    protected void share(ChattingActivity a, int itemId) {
        a.findViewById(R.id.ll_share).performClick();
        a.findViewById(itemId).performClick();
    }

    /** Adds the stranger B as a friend from the room's stranger bar, as the user does before using a 1:1 room fully. */
    protected void addBAsFriend(ChattingActivity a) throws InterruptedException {
        a.findViewById(R.id.ll_add_unknown).performClick();
        waitFor(() -> a.findViewById(R.id.ll_unknown_area).getVisibility() != android.view.View.VISIBLE, "B added as a friend");
    }

    /** The latest screen the activity started for a result, of this class (earlier starts are skipped). */
    protected org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(android.app.Activity a, Class<?> cls) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(cls.getName())) return r;
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The not-yet-opened 1:1 room a new chat with B starts as (CRoomManager.make1To1Room, as the profile's chat button). */
    protected ChatRoomObject newChatWithB() throws InterruptedException {
        ChatRoomObject[] out = new ChatRoomObject[1];
        CRoomManager.getInstance(app).make1To1Room(ContactsManager.getInstance(app).getUCUser(b.iuid, false, true), r -> out[0] = r, "test");
        waitFor(() -> out[0] != null, "new chat");
        return out[0];
    }

    /** Opens the room as the chat list does (PTTIntent.startRoomActivity) and returns the screen. */
    protected ChattingActivity open(ChatRoomObject room) {
        PTTIntent.startRoomActivity(app, room.getSid(), true, "test");
        org.robolectric.android.controller.ActivityController<ChattingActivity> c =
                Robolectric.buildActivity(ChattingActivity.class, shadowOf(app).getNextStartedActivity());
        rooms.add(c);
        return c.setup().get();
    }

    /** Lets the app run for this long (real time), for what must not happen. */
    protected void pause(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end, "a while");
    }

    /** Puts an emoticon package on sale at the server: its tab picture and emoticon "1" (thumbnail, image, a sound of this size). */
    protected void sellEmoticons(String pid, int soundBytes) throws IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        byte[] sound = new byte[soundBytes];
        new java.util.Random(soundBytes).nextBytes(sound);
        server.putEmoticonFile(pid, pid + "_T.png", png.toByteArray());
        server.putEmoticonFile(pid, "1/1_t.png", png.toByteArray());
        server.putEmoticonFile(pid, "1/1.png", png.toByteArray());
        server.putEmoticonFile(pid, "1/1.mp3", sound);
    }

    /** Once the room has the package list, opens the emoticon panel (if closed) on this package's tab; returns the package's page. */
    protected android.view.View emoticonPage(ChattingActivity a, String pid) throws InterruptedException {
        com.ti2.zzaltok.common.musical.MusicalManager musical = com.ti2.zzaltok.common.musical.MusicalManager.getInstance(app);
        waitFor(() -> musical.getPackage(pid) != null, "package list");
        pause(300); // the room hears of the new list
        if (!a.findViewById(R.id.ll_emoticons).isSelected()) a.findViewById(R.id.ll_emoticons).performClick();
        java.util.List<com.ti2.zzaltok.common.musical.JSMusicalPackage> tabs = musical.toPackageList();
        for (int i = 0; i < tabs.size(); i++) {
            if (pid.equals(tabs.get(i).getPid())) ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.ll_emoticon_tab)).getTabAt(i).select();
        }
        android.view.ViewGroup pager = a.findViewById(R.id.ll_emoticon_pager);
        android.view.View[] page = new android.view.View[1];
        waitFor(() -> {
            pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 800);
            page[0] = find(pager, pid);
            while (page[0] != null && page[0].getParent() != pager) page[0] = (android.view.View) page[0].getParent();
            return page[0] != null;
        }, "page of " + pid);
        return page[0];
    }

    /** The other phone: a member joined on the stub server over HTTP, on an SCF socket of its own, seeing what the server pushes. */
        static final class Peer implements Closeable {
        final StubServer server;
        final String e164, nickname;
        long iuid;
        String authKey;
        private Socket socket;
        private OutputStream out;
        private int nextPayload = 1;
        /** DATA_REQ bodies pushed to this member (JSON part), in arrival order. */
        final ConcurrentLinkedQueue<JsonObject> received = new ConcurrentLinkedQueue<>();

        Peer(StubServer server, String e164, String nickname) {
            this.server = server;
            this.e164 = e164;
            this.nickname = nickname;
        }

        /** Registers as the app does (SMS code, then join) and returns this. */
        Peer join() throws IOException {
            http("GET", "/scs/sms/reqtype/1", null);
            http("GET", "/scs/sms/reqtype/1/authkey/" + server.smsCodeFor(e164), null);
            JsonObject profile = new JsonObject();
            profile.addProperty("nickname", nickname);
            JsonObject body = new JsonObject();
            body.add("profile", profile);
            JsonObject res = http("POST", "/scs/join?device-id=" + e164, body);
            JsonObject p = res.getAsJsonObject("profile");
            iuid = p.get("iuid").getAsLong();
            authKey = p.get("auth-key").getAsString();
            return this;
        }

        JsonObject http(String method, String path, JsonObject json) throws IOException {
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
                c.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 300) throw new IOException(method + " " + path + " -> " + code + " " + text);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        /** Binds an SCF session and starts answering what the server pushes. */
        Peer online() throws IOException {
            socket = new Socket(server.getHost(), server.getScfPort());
            out = socket.getOutputStream();
            ByteBuffer b = ByteBuffer.allocate(76);
            b.putLong(iuid).put(fixed(e164, 16)).put(fixed("ZZALTOK", 16)).put(fixed(authKey, 16)).put(fixed("KR", 2)).put((byte) 0).put((byte) 1);
            write(0x0001, nextPayload++, b.array());
            Thread t = new Thread(this::readLoop, "peer-" + nickname);
            t.setDaemon(true);
            t.start();
            return this;
        }

        /** Opens a room of this type with these members at the RMS, as another phone starting a chat does; returns the sid. */
        long openRoom(int roomType, JsonObject... others) throws IOException {
            JsonObject req = new JsonObject();
            req.addProperty("content_type", "room/open");
            req.addProperty("room_type", roomType);
            req.add("from", user());
            JsonArray members = new JsonArray();
            for (JsonObject o : others) members.add(o);
            req.add("member", members);
            return http("POST", "/httpenabler/PRM/2.0/", req).get("sid").getAsLong();
        }

        JsonObject user() {
            JsonObject u = new JsonObject();
            u.addProperty("iuid", iuid);
            u.addProperty("name", nickname);
            u.addProperty("mdn", e164);
            return u;
        }

        /** Uploads a file to the content store as a client does (multipart); returns its content URI. */
        String upload(String name, String type, byte[] data) throws IOException {
            String boundary = "peer" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + "/cs/" + iuid + "/resources/etc").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("tn-iuid", String.valueOf(iuid));
            c.setRequestProperty("tn-auth-key", authKey);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream o = c.getOutputStream();
            o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file_0\"; filename=\"" + name + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            o.write(data);
            o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("resources").get(0).getAsJsonObject()
                    .getAsJsonObject("content").get("uri").getAsString();
        }

        /** Sends a talk/chat of this mime type (text for 1) to the room, as the app's CDataManager does; returns the message id. */
        String chat(long sid, int mimeType, String text, JsonObject extra) throws IOException {
            return chat(sid, mimeType, text, extra, false);
        }

        String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock) throws IOException {
            return chat(sid, mimeType, text, extra, copyLock, null);
        }

        /** The same, carrying a content URI (a file, photo or video uploaded first). */
        String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock, String content) throws IOException {
            return chat(sid, mimeType, text, extra, copyLock, content, null, null);
        }

        /** The same, for a live share (share type and the share's number). */
        String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock, String content, String shareType, String shareId) throws IOException {
            JsonObject j = new JsonObject();
            String id = nickname + "-" + System.nanoTime();
            j.addProperty("content_type", "talk/chat");
            j.addProperty("message_id", id);
            j.addProperty("sid", sid);
            j.add("from", user());
            if (text != null) j.addProperty("text", text);
            JsonObject info = new JsonObject();
            info.addProperty("mime_type", mimeType);
            if (extra != null) info.addProperty("extra_data", extra.toString());
            if (copyLock) info.addProperty("copy_lock", true);
            if (content != null) info.addProperty("content", content);
            if (shareType != null) info.addProperty("share_type", shareType);
            if (shareId != null) info.addProperty("share_id", shareId);
            j.add("additional_info", info);
            send(sid, j);
            return id;
        }

        /** Sends a DATA_REQ (fid 100000) with JSON to a room, as a chat client does. */
        void send(long sid, JsonObject json) throws IOException {
            byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(64 + data.length);
            b.putLong(iuid).putLong(sid).putLong(sid).putInt(100000).putInt(0).put((byte) 0).put((byte) 1).put((byte) 3).put((byte) 0)
                    .putLong(System.currentTimeMillis()).put(new byte[16]).putShort((short) 0).put(new byte[2]).put(data);
            write(0x000A, nextPayload++, b.array());
        }

        void sendRaw(long to, long sid, boolean group, JsonObject json) throws IOException {
            byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(64 + data.length);
            b.putLong(iuid).putLong(to).putLong(sid).putInt(100000).putInt(0).put((byte) 0).put((byte) (group ? 1 : 0)).put((byte) 0).put((byte) 0)
                    .putLong(System.currentTimeMillis()).put(new byte[16]).putShort((short) 0).put(new byte[2]).put(data);
            write(0x000A, nextPayload++, b.array());
        }

        /** The first pushed JSON so far with this content_type and (mimeType >= 0) additional_info.mime_type, or null. */
        synchronized JsonObject take(String contentType, int mimeType) {
            for (JsonObject j : received) {
                if (!contentType.equals(j.has("content_type") ? j.get("content_type").getAsString() : "")) continue;
                if (mimeType >= 0 && !(j.has("additional_info") && j.getAsJsonObject("additional_info").get("mime_type").getAsInt() == mimeType)) continue;
                received.remove(j);
                return j;
            }
            return null;
        }

        private void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] head = new byte[24];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    h.getShort();
                    int cmd = h.getShort() & 0xFFFF;
                    byte[] body = new byte[h.getInt()];
                    int payloadId = h.getInt();
                    in.readFully(body);
                    if (cmd == 0x000A) {
                        received.add(JsonParser.parseString(new String(body, 64, body.length - 64, StandardCharsets.UTF_8)).getAsJsonObject());
                        write(0x400A, payloadId, new byte[16]);
                    } else if (cmd == 0x0002) {
                        write(0x4002, payloadId, new byte[0]);
                    }
                }
            } catch (IOException ignored) {
            }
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
