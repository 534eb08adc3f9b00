package com.ti2.zzaltok.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.session.MediaSession;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ti2me.core.Ti2MeMbcp;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.MediaButtonManager;
import com.ti2.zzaltok.common.PeripheralManager;
import com.ti2.zzaltok.device.PTTPeripheralSpp;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/** Push-to-talk in a room: the hook, the floor from the engine, the channel on the server. */
@RunWith(RobolectricTestRunner.class)
public class PttJobsTest extends CallTestBase {
    private com.ti2.zzaltok.proto.session.scf.FMQueue scfQueue() {
        try {
            Field f = com.ti2.zzaltok.common.SCFManager.class.getDeclaredField("mPoller");
            f.setAccessible(true);
            return ((com.ti2.zzaltok.proto.session.scf.SCFSocketIO) f.get(com.ti2.zzaltok.common.SCFManager.getInstance(app))).getFMQueue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Ti2MeMbcp engineSide(Call call) throws Exception {
        Field f = PTTMbBase.class.getDeclaredField("mCore");
        f.setAccessible(true);
        return (Ti2MeMbcp) f.get(call.getVoipWrapper().getMbcp());
    }

    @Test
    public void holdToTalkThenRelease() throws Exception {
        Call call = openRoom();
        touch(MotionEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted");
        assertEquals(2, call.getVoipWrapper().getMbcp().getMbcpState());
        waitFor(() -> !chat.get().findViewById(R.id.et_input).isEnabled(), "typing locked while talking");
        JsonObject floor = pushedToB("room/floor/event/grant", myIuid);
        assertNotNull("B's channel hears this phone take the floor", floor);
        touch(MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released");
        assertEquals(0, call.getVoipWrapper().getMbcp().getMbcpState());
        waitFor(() -> chat.get().findViewById(R.id.et_input).isEnabled(), "typing back");
    }

    @Test
    public void anotherTalkerIsHeard() throws Exception {
        Call call = openRoom();
        // the channel went quiet (the 10-minute timer), then B takes the floor: the server wakes this phone
        CallManager.getInstance(app).inactive(call, false, "test");
        assertTrue(call.isCallInactive());
        assertEquals(200, code(b.send(sid, 300000, 120, "room/channel/active", new JsonObject())));
        waitFor(call::isCallActive, "woken by the floor event");
        Ti2MeMbcp core = engineSide(call);
        Ti2MeMbcp.v2cbTaken(new WeakReference<>(core), "", String.valueOf(b.iuid), "", 0, 0, 0x8000);
        waitFor(call::isMbcpTaken, "B talking");
        assertEquals(b.iuid, call.getLastTakenUser().getIuid());
        Ti2MeMbcp.v2cbOffTaken(new WeakReference<>(core), 0);
        waitFor(call::isMbcpIdle, "B done");
    }

    @Test
    public void leavingTheRoomLeavesTheChannel() throws Exception {
        Call call = openRoom();
        touch(MotionEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted");
        touch(MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released");
        chat.get().finish();
        chat.pause().stop().destroy();
        assertNotNull("B sees this phone leave", pushedToB("room/status/event/user/leave", myIuid));
        waitFor(() -> CallManager.getInstance(app).getCallBySid(sid, "test") == null, "call gone");
        assertNull(CallManager.getInstance(app).getCallBySid(sid, "test"));
    }

    @Test
    public void hardwarePttKey() throws Exception {
        Call call = openRoom();
        app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        waitFor(call::isMbcpGranted, "floor granted by the key");
        app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
        waitFor(call::isMbcpIdle, "floor released by the key");
    }

    private void hookKey(int action) throws Exception {
        Field f = MediaButtonManager.class.getDeclaredField("mSession");
        f.setAccessible(true);
        MediaSession.Callback callback = (MediaSession.Callback) f.get(MediaButtonManager.getInstance(app));
        try {
            callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
        } catch (IllegalStateException e) {
            // the framework's default handling, called last by the app, needs the system's session binding
        }
    }

    @Test
    public void headsetHookTalks() throws Exception {
        Call call = openRoom();
        // the system hands the headset's hook key to the app's media session callback
        hookKey(KeyEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted by the hook key");
        hookKey(KeyEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released by the hook key");
    }

    @Test
    public void burstRecordedAndSentToTheRoom() throws Exception {
        // recording on the phone (not on the server): each burst's recording goes to the room as a voice message
        com.ti2.zzaltok.PTTEngineer.getInstance(app).setZZalRecord(false);
        Call call = openRoom();
        // a burst whose recording has no playable length is not sent
        touch(MotionEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted");
        waitFor(() -> call.getVoipWrapper().isRecording(), "recording while talking");
        touch(MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released");
        waitFor(() -> app.getString(R.string.chatting_toast_audiozzal_valid_in_only_more_than_1sec).equals(ShadowToast.getTextOfLatestToast()),
                "toast: too short");
        assertTrue(!call.getVoipWrapper().isRecording());
        // a burst the phone's media framework finds 2.3 s long is uploaded and sent to the room
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // the hook drops a press within 500 ms of the last
        touch(MotionEvent.ACTION_DOWN);
        waitFor(() -> call.isMbcpGranted() && call.getVoipWrapper().isRecording(), "recording again");
        String file = call.getVoipWrapper().getLocalSession().getRecordPath();
        assertTrue("the engine records into the file the app names", new java.io.File(file).exists());
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "2300");
        touch(MotionEvent.ACTION_UP);
        JsonObject[] voice = new JsonObject[1];
        waitFor(() -> {
            for (JsonObject chat; (chat = b.takeFrom("talk/chat", myIuid)) != null; ) {
                if (chat.getAsJsonObject("additional_info").get("mime_type").getAsInt() == 9) voice[0] = chat.getAsJsonObject("additional_info");
            }
            return voice[0] != null;
        }, "voice message at B");
        assertTrue("uploaded", voice[0].get("content").getAsString().length() > 0);
        assertTrue(voice[0].get("extra_data").getAsString().contains("\"content_duration\":2300"));
        waitFor(call::isMbcpIdle, "floor released");
    }

    @Test
    public void floorKeepAliveLost() throws Exception {
        Call call = openRoom();
        // the engine's still-alive to the floor server went unanswered
        Ti2MeMbcp.cbResultAliveAck(new WeakReference<>(engineSide(call)), 0);
        waitFor(call::isCallInactive, "channel inactive");
        waitFor(() -> app.getString(R.string.chatting_send_fail).equals(ShadowToast.getTextOfLatestToast()), "toast");
        // ... and the SCF session is asked to ping; so does the keep-alive alarm when it goes off
        // (a ping goes out only when the last one was answered)
        waitFor(() -> scfQueue().getLastPingReqTime() > 0 && scfQueue().getPingReqTime() == 0, "ping after the lost still-alive, answered");
        long first = scfQueue().getLastPingReqTime();
        Thread.sleep(20);
        app.sendBroadcast(new Intent("com.ti2.zzaltok.action.ALARM_SCF_PING").setPackage(app.getPackageName()));
        waitFor(() -> scfQueue().getLastPingReqTime() > first, "ping on the keep-alive alarm");
        // the next press wakes the channel again
        touch(MotionEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted after re-joining");
        touch(MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "released");
    }

    @Test
    public void watchingACastChannel() throws Exception {
        // no screen calls the chat room's cast join any more; CallManager.joinCast is where it joins
        long cast = roomFromB(9);
        assertEquals(200, code(b.send(cast, 300000, 120, "room/channel/join", new JsonObject())));
        com.ti2.mvp.proto.model.http.HttpResponse[] show = new com.ti2.mvp.proto.model.http.HttpResponse[1];
        com.ti2.zzaltok.common.ChannelManager.getInstance(app).channelShow(cast, null, r -> show[0] = r);
        waitFor(() -> show[0] != null, "channel details");
        com.ti2.zzaltok.common.data.ChatRoomObject room = new com.ti2.zzaltok.common.data.ChatRoomObject();
        room.setChannelDetailValue((com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes) show[0].getObject());
        Call call = CallManager.getInstance(app).joinCast(room, null, "test");
        assertTrue(call.isCASTCall());
        waitFor(call::isCallActive, "watching");
        assertNotNull("B's channel sees this phone enter", pushedToB("room/status/event/user/enter", myIuid));
        // only the owner (B) broadcasts; this phone only receives
        assertTrue(call.isMbcpIdle());
        assertTrue(call.getVoipWrapper().getLocalVoipSession().isAudioOutputActive());
    }

    @Test
    public void bluetoothPttButton() throws Exception {
        Call call = openRoom();
        // a paired "SCP860" button connects: the system reports the link, the app opens its serial port
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice button = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(button).setName("SCP860");
        shadowOf(button).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, button));
        PeripheralManager pm = PeripheralManager.getInstance(app);
        waitFor(() -> pm.getCurrentPeripheral() instanceof PTTPeripheralSpp
                && ((PTTPeripheralSpp) pm.getCurrentPeripheral()).mSPPInput != null, "button connected");
        PTTPeripheralSpp spp = (PTTPeripheralSpp) pm.getCurrentPeripheral();
        shadowOf(spp.mSPPSocket).getInputStreamFeeder().write("PTT=P".getBytes());
        waitFor(call::isMbcpGranted, "floor granted by the button");
        shadowOf(spp.mSPPSocket).getInputStreamFeeder().write("PTT=R".getBytes());
        waitFor(call::isMbcpIdle, "floor released by the button");
    }

}
