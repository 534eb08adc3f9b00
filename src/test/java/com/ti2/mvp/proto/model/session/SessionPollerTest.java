package com.ti2.mvp.proto.model.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A session over a local socket. Frames here: u32 body length, u32 payload id, UTF-8 body; the
 * peer answers a frame with its payload id.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPollerTest {

    static class Msg implements MESSAGE {
        final int payloadId;
        final String text;

        Msg(int payloadId, String text) {
            this.payloadId = payloadId;
            this.text = text;
        }

        @Override
        public int getPayloadId() {
            return payloadId;
        }
    }

    static class Session implements SESSION {
        final int port;
        volatile int status = 0;

        Session(int port) {
            this.port = port;
        }

        public String getHost() { return "127.0.0.1"; }
        public String getId() { return "test"; }
        public int getPort() { return port; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }

    class Poller extends SessionPoller {
        Poller(SESSION session) throws Exception {
            super(RuntimeEnvironment.getApplication(), session, null, 9000, 60000);
        }

        public int MAX_HEAD_SZ() { return 8; }
        public int MAX_DATA_SZ() { return 1024; }
        public int decodeLength(ByteBuffer head) { return head.getInt(0); }

        public MESSAGE decode(ByteBuffer frame) {
            byte[] body = new byte[frame.limit() - 8];
            frame.position(8);
            frame.get(body);
            return new Msg(frame.getInt(4), new String(body, StandardCharsets.UTF_8));
        }

        public ByteBuffer encode(MESSAGE message) {
            byte[] body = ((Msg) message).text.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocate(8 + body.length);
            buffer.putInt(body.length).putInt(message.getPayloadId()).put(body).flip();
            return buffer;
        }

        public void pingReq(long now) {}
        public void checkOutgoing(long now) {}

        public void bindReq(long now) {
            mSessionManager.update(3, now);
            write(new Msg(nextPayloadId(), "bind"));
        }

        public void checkIncoming(long now, long timeout) {
            MESSAGE answer = read(timeout);
            if (answer == null) return;
            if (mSessionManager.getStatus() == 3) {
                mSessionManager.update(4, now);
                bound.countDown();
                return;
            }
            FlowedMessage sent = mMessageManager.getSending(answer.getPayloadId());
            if (sent != null) sent.onResponse(0);
        }
    }

    private final CountDownLatch bound = new CountDownLatch(1);
    private ServerSocket server;
    private Poller poller;

    @Before
    public void setUp() throws Exception {
        ApiGlobals.initialize(RuntimeEnvironment.getApplication(), new ApiSettings(RuntimeEnvironment.getApplication()));
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        poller = new Poller(new Session(server.getLocalPort()));
        poller.startPoller();
    }

    @After
    public void tearDown() throws Exception {
        poller.stopPoller();
        server.close();
    }

    private static Msg readFrame(DataInputStream in) throws Exception {
        int length = in.readInt();
        int payloadId = in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        return new Msg(payloadId, new String(body, StandardCharsets.UTF_8));
    }

    private static void answer(DataOutputStream out, int payloadId) throws Exception {
        out.writeInt(0);
        out.writeInt(payloadId);
        out.flush();
    }

    @Test
    public void frameIsWrittenAndItsAnswerReadBack() throws Exception {
        try (Socket peer = server.accept()) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            Msg bind = readFrame(in);
            assertEquals("bind", bind.text);
            assertTrue(bind.payloadId > 0);
            assertEquals(3, poller.getSession().getStatus());

            answer(new DataOutputStream(peer.getOutputStream()), bind.payloadId);
            assertTrue(bound.await(5, TimeUnit.SECONDS));
            assertEquals(4, poller.getSession().getStatus());
        }
    }

    @Test
    public void requestIsMatchedToItsAnswerByPayloadId() throws Exception {
        try (Socket peer = server.accept()) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            DataOutputStream out = new DataOutputStream(peer.getOutputStream());
            answer(out, readFrame(in).payloadId);
            assertTrue(bound.await(5, TimeUnit.SECONDS));

            final int[] answered = {-1, -1};
            final CountDownLatch done = new CountDownLatch(1);
            int id = SessionPoller.nextPayloadId();
            poller.mMessageManager.putPending(id, "m-1", new Msg(id, "hello"), message -> {
                answered[0] = message.getPayloadId();
                answered[1] = message.getResult();
                done.countDown();
            });

            Msg request = readFrame(in);
            assertEquals("hello", request.text);
            answer(out, SessionPoller.nextPayloadId());   // an answer to nothing sent: ignored
            answer(out, request.payloadId);

            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(id, answered[0]);
            assertEquals(0, answered[1]);
        }
    }
}
