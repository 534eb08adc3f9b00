package com.ti2.zzaltok.ui.chatting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.Member;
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

import java.io.IOException;
import java.time.Duration;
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
    protected Member b;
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
        // ... and no screen of an earlier test is still running (a camera screen left open keeps rooms off their channel)
        com.ti2.zzaltok.common.CurrentManager.getInstance(app).clearRunnings();
        com.ti2.zzaltok.common.CurrentManager.getInstance(app).clearVisibles();
        // ... and downloads go under this test's files folder, which its FileProvider serves (the reset keeps the
        // download manager, built on the Application of the test that first used it)
        AppHost.dropInstances("common.DownloadManager");
        server = AppHost.start();
        myIuid = AppHost.signUp(app, server, MY_NUMBER, this::waitFor);

        b = new Member(server, "+821055550002", "bee").join().online();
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
    protected JsonObject received(Member p, String contentType, int mimeType) throws InterruptedException {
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

    /** The system recreates the room's screen (e.g. the phone turned); returns the new screen. */
    protected ChattingActivity recreateRoom() {
        return rooms.get(rooms.size() - 1).recreate().get();
    }

    /** A 1:1 room B started with this phone, holding B's texts as this phone received them. */
    protected ChatRoomObject roomFromB(String... texts) throws Exception {
        return roomFromB(b.openRoom(7, phone()), texts);
    }

    /** A group room B started with this phone and the others, with B's greeting in it. */
    protected ChatRoomObject groupFromB(Member... others) throws Exception {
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

    /** Puts pictures (PNG files written here, each its own size) in the phone's gallery, as the camera app would have; returns their paths. */
    protected java.util.List<String> putPhotosInGallery(String... names) throws IOException {
        java.util.List<String> paths = new java.util.ArrayList<>();
        android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_id", "_display_name", "_data", "duration", "bucket_display_name"});
        for (int i = 0; i < names.length; i++) {
            java.io.File f = new java.io.File(app.getExternalFilesDir(null), names[i]);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(64, 48 + i, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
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

    /** Opens the gallery picker from the share panel item, ticks the first entries of its grid, taps the picker's
     *  buttons in turn and hands the picker's result back to the room. */
    protected com.ti2.zzaltok.ui.media.ImagePickerActivity pickInGallery(ChattingActivity a, int shareItem, int entries, int... buttons) throws InterruptedException {
        share(a, shareItem);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = startedForResult(a, com.ti2.zzaltok.ui.media.ImagePickerActivity.class);
        com.ti2.zzaltok.ui.media.ImagePickerActivity picker = Robolectric.buildActivity(com.ti2.zzaltok.ui.media.ImagePickerActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_list);
        waitFor(() -> layOut(grid).getChildCount() == entries, "the gallery's entries in the grid");
        for (int i = 0; i < entries; i++) grid.getChildAt(i).performClick();
        for (int button : buttons) picker.findViewById(button).performClick();
        shadowOf(a).receiveResult(started.intent, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Adds the stranger B as a friend from the room's stranger bar, as the user does before using a 1:1 room fully. */
    protected void addBAsFriend(ChattingActivity a) throws InterruptedException {
        a.findViewById(R.id.ll_add_unknown).performClick();
        waitFor(() -> a.findViewById(R.id.ll_unknown_area).getVisibility() != android.view.View.VISIBLE, "B added as a friend");
    }

    /** The latest screen the activity started for a result, of this class (earlier starts are skipped). */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(android.app.Activity a, Class<?> cls) {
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
}
