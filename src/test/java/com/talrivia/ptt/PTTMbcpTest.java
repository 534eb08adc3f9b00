/*
 * Drives the PTT engine under Robolectric in two scenarios. The first sets up an MBCP session,
 * then waits on a queue that the listener fills with event strings, checking the grant and then
 * the release, with the session state after each. The second puts a throwing input stream into a
 * shadow Bluetooth socket, hands the socket to a BTReceiver and counts how often it reads in one
 * second.
 */
package com.talrivia.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talrivia.ti2me.core.BTReceiver;
import com.talrivia.ti2me.core.Ti2MeMbcp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * A talk request made the way VoipWrapper makes it (initMbcp, startMbcp, talkReq, talkRel) is
 * granted by the engine, then released; the engine's Bluetooth receiver reads a headset's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PTTMbcpTest {

    /**
     * Filled on the engine's callback threads. The test thread takes the events in order with a
     * timed poll, and a missing event shows up as null in the assertion.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Only the four callbacks the test reads record an event; the rest return 0 and drop what they
     * are given.
     */
    private final Ti2MeMbcp.v2MbcpListener listener = new Ti2MeMbcp.v2MbcpListener() {
        @Override public int onGranted(int pri, int max, int floorInd, int seq) { events.add("granted"); return 0; }
        @Override public int offGranted(int reason, int code, int seq) { events.add("offGranted:" + reason); return 0; }
        @Override public int onResultAliveAck(int result) { events.add("alive:" + result); return 0; }
        @Override public int cbResultFailTalkReq(int reason) { events.add("fail:" + reason); return 0; }
        @Override public int onTaken(int port, String locator, String srcAp, String destAp, int ssrc, int pri) { return 0; }
        @Override public int onImpGranted() { return 0; }
        @Override public int onInQueuingMsg(int pri, int pos) { return 0; }
        @Override public int onMovedOutQueuing(int reason) { return 0; }
        @Override public int offTaken(int status) { return 0; }
        @Override public int onNotiTranslation(int a, int b, int c, String d, String e) { return 0; }
    };

    @Test
    public void talkRequestIsGrantedThenReleased() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // CallManager's engine start-up
        PTTManager manager = PTTManager.getInst();
        manager.setLogEnable(false);
        manager.initialize(context);
        PTTManager.getVideoDevice().setCameraAPI(2);

        // VoipSession (PTT mode) and VoipWrapper.initMbcp/startMbcp
        PTTSession session = manager.createSession();
        session.setCallMode(PTTManager.CALL_MODE.PTT);
        PTTMbcp mbcp = session.getMBCP();
        mbcp.getLocalPort("0.0.0.0", 31824);
        mbcp.setRemotePort(InetAddress.getLoopbackAddress().getHostAddress(), 31824);
        mbcp.setSSRC(1001);
        mbcp.setEnableStillAlive(true, 9);
        mbcp.setEnableQueue(true);
        mbcp.setListener(listener);
        mbcp.setSRTPMode(0);
        mbcp.setEnalbeSleepMode(false);
        // Every setter runs before start(), so the listener and the modes are in place before any
        // event can arrive.
        mbcp.start();

        mbcp.MBCP_TalkReq(1, 7200000, "1001^OPUS");
        // poll gives null after 5 s, so a lost grant fails the assertion instead of blocking the
        // test.
        assertEquals("granted", events.poll(5, TimeUnit.SECONDS));
        assertEquals(2, mbcp.getMbcpState());

        mbcp.MBCP_TalkRel();
        // The release arrives through offGranted with reason 1, and the state then goes back to 0.
        assertEquals("offGranted:1", events.poll(5, TimeUnit.SECONDS));
        assertEquals(0, mbcp.getMbcpState());

        // The manager comes from a getInst singleton, so its sessions are closed and later tests
        // in the process do not start with this one.
        manager.closeAllSessions();
    }

    @Test
    public void bluetoothReceiverWaitsAfterAFailedRead() throws Exception {
        PTTManager.getInst(); // the engine the receiver's node lives in
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").createRfcommSocketToServiceRecord(UUID.randomUUID());
        socket.connect();
        // the link fails under a socket that still reports connected: bytes are waiting, reading them throws
        AtomicInteger reads = new AtomicInteger();
        // The shadow keeps its stream in a private field, so reflection swaps in a stream that
        // reports one byte waiting and throws on every read.
        Field input = ShadowBluetoothSocket.class.getDeclaredField("inputStream");
        input.setAccessible(true);
        input.set(Shadow.extract(socket), new InputStream() {
            @Override public int available() { return 1; }
            // Each attempt is counted before it throws, so reads is the number of tries the
            // receiver made.
            @Override public int read() throws IOException { reads.incrementAndGet(); throw new IOException("connection reset"); }
            // The array form goes through read(), so both read paths are counted and both throw.
            @Override public int read(byte[] b, int off, int len) throws IOException { return read(); }
        });
        BTReceiver receiver = new BTReceiver();
        receiver.setBtSocket(socket);
        // With a 20 ms wait between tries the receiver makes about 1000 / 20 = 50 reads in this
        // second, well under the bound of 100.
        Thread.sleep(1000);
        socket.close();
        // it reads again after its 20 ms wait, as when no bytes are waiting, not thousands of times a second
        assertTrue("reads in 1 s: " + reads.get(), reads.get() < 100);
        receiver.release();
    }
}
