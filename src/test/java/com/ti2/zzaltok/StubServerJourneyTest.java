/*
 * Runs two sign-ups through the app's own ProvisionManager against the stub server, A first and
 * then B, all on one Robolectric Application. Because each registration clears and rebuilds
 * PTTSettings, the app acts as B for the rest of the test. B then searches for A, adds A as a
 * friend, opens a 1:1 room through ChannelManager, starts RuntimeService for its SCF session and
 * queues a chat through CDataManager. The test ends by reading the server's state. The await and
 * waitFor helpers drive every asynchronous step by pumping the main looper and sleeping until a
 * condition holds.
 */
package com.ti2.zzaltok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.common.CDataManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * On the stand-in servers, member A registers through the app's own requests; then member B, on a phone of
 * its own, registers the same way, finds A by number, befriends A, opens a 1:1 room and sends A a chat over its SCF
 * session. The server's state then holds A as B's friend and the message waiting for A.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerJourneyTest {
    /**
     * A's number serves both as A's local E.164 at sign-up and as the key B searches for.
     */
    private static final String A = "+821055551001", B = "+821055551002";
    private Application app;
    private StubServer server;
    /**
     * Built only partway through the test, so it stays null if an earlier step fails; stop()
     * checks for that.
     */
    private ServiceController<RuntimeService> service;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // A new stub server for each test, stopped in stop() after the service is torn down.
        server = AppHost.start();
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
        server.stop();
    }

    @Test
    public void aRegisteredMemberIsFoundBefriendedAndMessagedByAnother() throws Exception {
        long a = register(A, "alpha", "phone-a");
        // Registering B last leaves B's iuid and auth key in PTTSettings, so every later app call
        // is made as B.
        long b = register(B, "bravo", "phone-b");
        ProvisionManager pm = ProvisionManager.getInstance(app);

        // The search by A's number must resolve to the iuid the app kept when A joined.
        HttpResponse found = await(done -> pm.searchFriend(A, done::accept));
        assertEquals(a, (long) ((JSScsFindFriendRes) found.getObject()).getSyncObject().getIuid());
        assertEquals(200, await(done -> pm.addFriend(a, A, done::accept)).getCode());
        // Besides the 200 answer, the server's own friend list for B must now contain A.
        assertTrue(server.friendsOf(b).contains(a));

        HttpResponse opened = await(done -> ChannelManager.getInstance(app).chatOpen(RMS.ROOM_TYPE.I_CHAT_NOR_O2O, null,
                Collections.singletonList(new JSRmsMember(a, "alpha", A)), done::accept));
        long sid = ((JSRmsRoomOpenRes) opened.getObject()).getSid();

        // B's session and chat sender run as the app runs them once joined
        PTTSettings.getInstance(app).setJoinCompleted(true);
        service = Robolectric.buildService(RuntimeService.class, new Intent(app, RuntimeService.class)).create().startCommand(0, 1);
        // The chat is queued only after the session is bound, so it goes out over a live SCF
        // connection.
        waitFor(() -> SCFManager.getInstance(app).isActive(), "B's SCF session bound");
        ChatDataObject chat = new ChatDataObject();
        chat.setSid(sid);
        chat.setMessageId(PTTUtil.getMessageId(app));
        chat.setFrom(PTTSettings.getInstance(app).toLocalUser());
        chat.setOutgoing(1);
        chat.setMimeType(1);
        chat.setPlainText("hello alpha");
        CDataManager.getInstance(app).putOutgoing(chat, "test");
        waitFor(() -> chat.getSendStatus() == 2, "B's chat acknowledged"); // the DATA_RES came back with result 0

        // A never binds an SCF session in this test. The check waits until the server lists
        // something held for A, then reads the first entry.
        waitFor(() -> !server.heldFor(a).isEmpty(), "the chat held for A");
        JsonObject held = JsonParser.parseString(server.heldFor(a).get(0)).getAsJsonObject();
        assertEquals("talk/chat", held.get("content_type").getAsString());
        assertEquals("hello alpha", held.get("text").getAsString());
        assertEquals(b, held.getAsJsonObject("from").get("iuid").getAsLong());
        assertEquals(sid, held.get("sid").getAsLong());
    }

    /** A phone of its own (android_id) joins with the SMS code the server sent; returns the iuid the app keeps. */
    private long register(String e164, String nickname, String androidId) throws Exception {
        // A distinct android_id for each sign-up makes the two joins come from different phones.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        PTTSettings settings = PTTSettings.getInstance(app);
        // clear() followed by prepare() drops the previous member's state before this member signs
        // up.
        settings.clear();
        settings.prepare();
        ProvisionManager pm = ProvisionManager.getInstance(app);
        assertEquals(200, await(done -> pm.smsCodeReq(ScsSmsAuthReq.AUTH, e164, "82", done::accept)).getCode());
        String code = server.smsCodeFor(e164);
        assertEquals(200, await(done -> pm.smsCodeAuth(ScsSmsAuthReq.AUTH, e164, code, done::accept)).getCode());
        assertEquals(204, await(done -> pm.authinfo(null, done::accept)).getCode()); // not a member yet
        HttpResponse joined = await(done -> pm.joinZzaltok(2, nickname, "", 1, null, null, null, null, done::accept));
        assertEquals(200, joined.getCode());
        settings.setAuthKey(((JSAuthInfoRes) joined.getObject()).getProfile().getAuthKey()); // as ProfileZzaltokActivity keeps it
        assertEquals(e164, settings.getLocalE164());
        // This is the iuid the join stored; the test uses it as the member's identity on the
        // server.
        return settings.getLocalId();
    }

    /** Starts a request and lets the app's threads run until its answer arrives. */
    private HttpResponse await(Consumer<Consumer<HttpResponse>> request) throws InterruptedException {
        // The request is handed answer::set as its callback. A response that never arrives, or
        // arrives as null, ends in the timeout error.
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        request.accept(answer::set);
        waitFor(() -> answer.get() != null, "an answer");
        return answer.get();
    }

    private void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // The deadline is 20 s of real time. Each round advances the main looper's clock by 20 ms
        // and then sleeps 20 ms, so main-thread callbacks and the app's worker threads both make
        // progress. The condition is checked before the first pump, so an already-true condition
        // returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
