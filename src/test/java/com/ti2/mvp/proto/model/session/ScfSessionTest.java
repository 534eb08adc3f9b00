/*
 * Plays the SCF server on a loopback ServerSocket. setUp stores the socket's port as the SCF
 * connection, starts SCFManager's poller, accepts the connection it opens and records each status
 * change. read and write encode the header by hand. expect skips frames the test did not ask for
 * but answers the client's pings, and bind completes the handshake. The tests check the bind
 * frame, the ping answer, matching a data answer by payload id, and the actions of the call joins.
 */
package com.ti2.mvp.proto.model.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.mvp.MVPCall;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.proto.session.scf.json.JSScfChatReq;
import com.ti2.zzaltok.proto.session.scf.json.JSScfKeyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's SCF session (SCFManager, SCFSocketIO, the SCF_* frames) against a local socket that
 * speaks the SCF frame: 24-byte big-endian header (start 0x0F, version 6, command, body length,
 * payload id, iuid, crypt flag, padding, access type, result) and a body.
 */
@RunWith(RobolectricTestRunner.class)
public class ScfSessionTest {
    /**
     * An answer carries its request's command with the RES bit set; for example, BIND | RES is
     * 0x4001.
     */
    private static final int BIND = 0x0001, PING = 0x0002, DATA = 0x000a, RES = 0x4000;

    /**
     * Holds only the header fields the tests check; the body buffer starts at position 0, ready
     * for reads in order.
     */
    private static class Frame {
        int start, version, cmd, payloadId, result;
        long iuid;
        ByteBuffer body;
    }

    private Context context;
    private ServerSocket server;
    private Socket peer;
    private DataInputStream in;
    private OutputStream out;
    /**
     * Copy-on-write, because status changes are added on the poller's threads while the test
     * compares the list.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        PTTSettings settings = PTTSettings.getInstance(context);
        settings.setLocalId(7);
        settings.setLocalE164("+821012345678");
        settings.setAuthKey("key-7");
        settings.setRegionCode("KR");

        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // With a 10 s timeout, accept and the reads fail instead of hanging when the client never
        // connects or never sends.
        server.setSoTimeout(10000);
        JSServerConnection scf = new JSServerConnection();
        scf.setProtocol("tcp");
        scf.setIp("127.0.0.1");
        scf.setPort(server.getLocalPort());
        settings.setServerConnection("SCF", scf);

        SCFManager.getInstance(context).startPoller(new SESSION.Listener() {
            public void onAddressChanged(String address) {}
            public void onReceive(MESSAGE message) {}
            public void onSend(MESSAGE message) {}
            public void onStatusChanged(SESSION session) { statuses.add(session.getStatus()); }
        });
        // The accept comes after startPoller, because the poller is what opens the connection.
        peer = server.accept();
        peer.setSoTimeout(10000);
        in = new DataInputStream(peer.getInputStream());
        out = peer.getOutputStream();
    }

    @After
    public void tearDown() throws Exception {
        SCFManager.getInstance(context).stopPoller();
        peer.close();
        server.close();
        PTTSettings.getInstance(context).clear();
    }

    private Frame read() throws Exception {
        byte[] head = new byte[24];
        in.readFully(head);
        ByteBuffer h = ByteBuffer.wrap(head);
        Frame f = new Frame();
        f.start = h.get() & 0xff;
        f.version = h.get() & 0xff;
        f.cmd = h.getShort() & 0xffff;
        // The body length comes before the payload id in the header, so the array is sized here
        // and filled once the header has been read.
        byte[] body = new byte[h.getInt()];
        f.payloadId = h.getInt();
        f.iuid = h.getLong();
        // The fields before this take 1+1+2+4+4+8 = 20 bytes. Bytes 20 to 22 (crypt flag, padding,
        // access type) are skipped, and the result is read by absolute index 23.
        f.result = h.get(23) & 0xff;
        in.readFully(body);
        f.body = ByteBuffer.wrap(body);
        return f;
    }

    private void write(int cmd, int payloadId, int result, byte[] body) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(24 + body.length);
        // Same layout with iuid 0 and zero crypt, padding and access bytes, so the frame is 24 +
        // body.length bytes.
        b.put((byte) 0x0F).put((byte) 0x06).putShort((short) cmd).putInt(body.length).putInt(payloadId)
                .putLong(0).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) result).put(body);
        out.write(b.array());
        out.flush();
    }

    /** The next frame with this command; the client's own pings are answered on the way. */
    private Frame expect(int cmd) throws Exception {
        while (true) {
            Frame f = read();
            if (f.cmd == cmd) return f;
            // A ping that arrives while waiting is answered with PING | RES and its own payload
            // id. Any other unwanted frame is dropped.
            if (f.cmd == PING) write(PING | RES, f.payloadId, 0, new byte[0]);
        }
    }

    private void bind() throws Exception {
        write(BIND | RES, expect(BIND).payloadId, 0, new byte[0]);
        // Checks every 20 ms, up to 500 times (about 10 s), because the client handles the answer
        // on its own thread.
        for (int i = 0; i < 500 && !SCFManager.getInstance(context).isActive(); i++) Thread.sleep(20);
        assertTrue("not active", SCFManager.getInstance(context).isActive());
    }

    private static String text(ByteBuffer b, int length) {
        byte[] bytes = new byte[length];
        b.get(bytes);
        // Fields have fixed widths and are padded with NUL bytes, which are stripped; a 16-byte
        // field holding key-7 reads as key-7.
        return new String(bytes, StandardCharsets.US_ASCII).replace("\0", "");
    }

    /**
     * A 16-byte answer body: 8 bytes of zeroed fields, then the incoming time as a long at offset
     * 8, which the client reports back through getIncomingTime.
     */
    private static byte[] dataRes(long incomTime) {
        return ByteBuffer.allocate(16).putInt(0).put((byte) 0).putShort((short) 0).put((byte) 0).putLong(incomTime).array();
    }

    @Test
    public void bindIsWrittenAndBindResBindsTheSession() throws Exception {
        Frame bind = expect(BIND);
        assertEquals(0x0F, bind.start);
        assertEquals(6, bind.version);
        assertEquals(7, bind.iuid);
        // The reads below cover 8 + 16 + 16 + 16 + 2 + 1 + 1 = 60 of the 76 body bytes; the last
        // 16 are not checked.
        assertEquals(76, bind.body.limit());
        assertEquals(7, bind.body.getLong());
        assertEquals("+821012345678", text(bind.body, 16));
        assertEquals("ZZALTOK", text(bind.body, 16));
        assertEquals("key-7", text(bind.body, 16));
        assertEquals("KR", text(bind.body, 2));
        bind.body.get();
        assertEquals(1, bind.body.get());
        // Statuses 1 to 3 are all recorded before the server answers the bind.
        assertEquals(Arrays.asList(1, 2, 3), statuses);

        write(BIND | RES, bind.payloadId, 0, new byte[0]);
        // Waits up to about 10 s for statuses 4 and 5, which follow the bind answer.
        for (int i = 0; i < 500 && statuses.size() < 5; i++) Thread.sleep(20);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), statuses);
        assertTrue(SCFManager.getInstance(context).isActive());
    }

    @Test
    public void serverPingIsAnswered() throws Exception {
        bind();
        // A ping the server starts, with payload id 41. It must be answered with result 0 and an
        // empty body.
        write(PING, 41, 0, new byte[0]);

        Frame answer = expect(PING | RES);
        assertEquals(0, answer.result);
        assertEquals(0, answer.body.limit());
    }

    @Test
    public void dataReqIsMatchedToItsDataResByPayloadId() throws Exception {
        bind();
        List<FlowedMessage> answers = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        JSScfChatReq chat = new JSScfChatReq();
        chat.setSid(300L);
        chat.setMessageId("m-1");
        chat.setText("hi");
        // sendChat returns 0 once the chat is queued. The callback fires only for the answer whose
        // payload id matches the request.
        assertEquals(0, SCFManager.getInstance(context).sendChat(false, chat, 3, message -> {
            answers.add(message);
            done.countDown();
        }));

        Frame req = expect(DATA);
        ByteBuffer b = req.body;
        // The body begins with iuid 7, room sid 300 twice, fid 100000 and 0, which is 32 bytes;
        // the JSON starts at offset 64.
        assertEquals(7, b.getLong());
        assertEquals(300, b.getLong());
        assertEquals(300, b.getLong());
        assertEquals(100000, b.getInt());
        assertEquals(0, b.getInt());
        b.position(64);
        String json = text(b, b.remaining());
        assertTrue(json, json.contains("\"message_id\":\"m-1\"") && json.contains("\"text\":\"hi\""));

        write(DATA | RES, req.payloadId + 1000, 0, dataRes(111));   // an answer to nothing sent: ignored
        // The matching answer reuses the request's payload id and carries incoming time 222.
        write(DATA | RES, req.payloadId, 0, dataRes(222));

        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        // One answer, with time 222, means the frame with the wrong id was not delivered.
        assertEquals(1, answers.size());
        assertEquals(req.payloadId, answers.get(0).getPayloadId());
        assertEquals(0, answers.get(0).getResult());
        assertEquals(222, answers.get(0).getIncomingTime());
    }

    /** A call's join (fid 400000) carries what its caller gives it: a secret call's key info (action 1130), a call's
     *  parent room (action 130). */
    @Test
    public void callJoinCarriesWhatItIsGiven() throws Exception {
        bind();
        // A call in room 300, built on the app's CallManager singleton.
        MVPCall call = new MVPCall(CallManager.getInstance(context), CallDefine.CALL_KIND.I_TEL, CallDefine.MEDIA_TYPE.I_AUDIO, new ChatRoomObject(300L));
        assertEquals(0, SCFManager.getInstance(context).sendSecretTelJoin(call, "call/join/secret/caller", null, new JSScfKeyInfo(), null));

        Frame req = expect(DATA);
        ByteBuffer b = req.body;
        // Absolute reads at offsets 24 and 28 take the fid and the action without moving the
        // buffer's position.
        assertEquals(400000, b.getInt(24));
        assertEquals(1130, b.getInt(28));
        b.position(64);
        String json = text(b, b.remaining());
        assertTrue(json, json.contains("\"key_info\":{}"));
        // The first join is answered before the second is sent, so the next DATA frame expect
        // returns is the second join.
        write(DATA | RES, req.payloadId, 0, dataRes(0));

        // With parent room 200 and no key info, the join carries action 130 and parent_sid 200 in
        // its JSON.
        assertEquals(0, SCFManager.getInstance(context).sendTelJoin(call, "call/join/caller", null, 200L, false, null));
        b = expect(DATA).body;
        assertEquals(130, b.getInt(28));
        b.position(64);
        json = text(b, b.remaining());
        assertTrue(json, json.contains("\"parent_sid\":200"));
    }
}
