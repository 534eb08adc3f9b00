package com.talrivia.ptt;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talrivia.ti2me.core.Ti2MeMbcp;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A talk request made the way VoipWrapper makes it (initMbcp, startMbcp, talkReq, talkRel) is
 * granted by the engine, then released.
 */
@RunWith(RobolectricTestRunner.class)
public class PTTMbcpTest {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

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
        mbcp.start();

        mbcp.MBCP_TalkReq(1, 7200000, "1001^OPUS");
        assertEquals("granted", events.poll(5, TimeUnit.SECONDS));
        assertEquals(2, mbcp.getMbcpState());

        mbcp.MBCP_TalkRel();
        assertEquals("offGranted:1", events.poll(5, TimeUnit.SECONDS));
        assertEquals(0, mbcp.getMbcpState());

        manager.closeAllSessions();
    }
}
