package com.ti2.zzaltok.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.ContactObject;
import android.content.Intent;
import com.ti2.zzaltok.component.FCMService;
import com.ti2.zzaltok.ui.tel.VideoCallLauncherUI;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.talrivia.ptt.PTTVideo;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.tel.AudioCallLauncherUI;
import com.ti2.zzaltok.ui.tel.AudioCallRingingUI;
import com.ti2.zzaltok.ui.tel.CallRuntimeActivity;
import com.ti2.zzaltok.ui.incall.InCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 1:1 calls: placed, answered, refused, ended, through the call screen and the servers. */
@RunWith(RobolectricTestRunner.class)
public class TelCallJobsTest extends CallTestBase {

    /** B's call answered by B: "calling" on the call screen, then connected, with the engine's audio running. */
    private Call placeVoiceCallToB() throws Exception {
        profileOfB().findViewById(R.id.ll_profile_call).performClick();
        CallRuntimeActivity screen = callScreen();
        JsonObject ring = pushedToB("call/control/connect", 0);
        assertNotNull("B is rung", ring);
        waitFor(() -> telCall() != null && telCall().isTelCalling(), "calling");
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.ll_hold_area)).getChildAt(0) instanceof AudioCallLauncherUI);
        assertEquals(200, code(b.send(ring.get("sid").getAsLong(), 400000, 130, "call/join/callee", new JsonObject())));
        waitFor(() -> telCall().isTelConnected(), "connected");
        // the screen shows the call's running time once it hears the call is answered
        waitFor(() -> ((TextView) screen.findViewById(R.id.ID_CALL_TIME)).getText().toString().matches("[\\d:]+"), "call time running");
        return telCall();
    }

    @Test
    public void voiceCallToAFriendConnects() throws Exception {
        Call call = placeVoiceCallToB();
        assertEquals(11, call.getRoomType());
        // the engine's audio session of this phone runs
        waitFor(() -> call.getVoipWrapper().getSfuManager().getSession(myIuid) != null, "local media session");
        assertTrue(call.getVoipWrapper().getSfuManager().getSession(myIuid).getAudio().isStarted());
    }

    @Test
    public void hangingUpEndsTheCallForBoth() throws Exception {
        Call call = placeVoiceCallToB();
        CallRuntimeActivity screen = callScreen();
        screen.findViewById(R.id.iv_call_end).performClick();
        assertNotNull("B is told the call is over", pushedToB("call/event/close", 0));
        waitFor(() -> call.isReleased() && screen.isFinishing(), "call released, screen closed");
        String shown = ((TextView) screen.findViewById(R.id.ID_CALL_TIME)).getText().toString();
        assertTrue(shown, shown.startsWith(app.getString(R.string.main_call_end)));
    }

    @Test
    public void closeOfAnotherCallLeavesThisCallOn() throws Exception {
        Call call = placeVoiceCallToB();
        CallRuntimeActivity screen = callScreen();
        // another call (a second incoming one) ends, told as CallManager.stopTel tells it
        com.ti2.zzaltok.PTTIntent.sendCallEvent(app, call.getCallId() + 1, 9, 0, "another call");
        long settled = SystemClock.uptimeMillis() + 3000;
        waitFor(() -> SystemClock.uptimeMillis() > settled, "settle");
        assertFalse("call still on", call.isReleased());
        assertFalse("screen still open", screen.isFinishing());
        assertTrue("end button still there", ((android.view.ViewGroup) screen.findViewById(R.id.ll_hold_area)).getChildAt(0).findViewById(R.id.ll_call_end).isEnabled());
        assertNull("B is not told", b.takeFrom("call/event/close", 0));
    }

    @Test
    public void incomingCallAnswered() throws Exception {
        profileOfB(); // the app is in front
        long sid = roomFromB(11);
        assertEquals(200, code(b.send(sid, 400000, 130, "call/join/caller", new JsonObject())));
        CallRuntimeActivity screen = callScreen();
        waitFor(() -> telCall() != null && telCall().isTelRinging(), "ringing");
        waitFor(() -> screen.findViewById(R.id.ll_call_accept) != null, "ringing screen");
        screen.findViewById(R.id.ll_call_accept).performClick();
        waitFor(() -> telCall().isTelConnected(), "connected");
        assertNotNull("B sees this phone join", pushedToB("call/event/join", myIuid));
    }

    @Test
    public void incomingCallRefused() throws Exception {
        profileOfB(); // the app is in front
        long sid = roomFromB(11);
        b.send(sid, 400000, 130, "call/join/caller", new JsonObject());
        CallRuntimeActivity screen = callScreen();
        waitFor(() -> telCall() != null && telCall().isTelRinging(), "ringing");
        Call call = telCall();
        screen.findViewById(R.id.ll_call_refuse).performClick();
        assertNotNull("B is told", pushedToB("call/event/close", 0));
        waitFor(() -> call.isReleased() && screen.isFinishing(), "released, screen closed");
        assertTrue(call.isTelRefused());
        assertFalse(call.isTelConnected());
    }

    @Test
    public void videoCallToAFriendConnects() throws Exception {
        frontCamera();
        profileOfB().findViewById(R.id.ll_profile_video).performClick();
        CallRuntimeActivity screen = callScreen();
        JsonObject ring = pushedToB("call/control/connect", 0);
        assertTrue("B is rung for video", ring.get("support_video").getAsBoolean());
        waitFor(() -> telCall() != null && telCall().isTelCalling(), "calling");
        b.send(ring.get("sid").getAsLong(), 400000, 130, "call/join/callee", new JsonObject());
        waitFor(() -> telCall().isTelConnected(), "connected");
        assertEquals(21, telCall().getRoomType());
        assertTrue(telCall().isVideoEnabled());
        assertTrue("video port from the server", telCall().getVoipWrapper().getVoipArgs().getRemoteAddress().getVideoPort() > 0);
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.ll_hold_area)).getChildAt(0) instanceof VideoCallLauncherUI);
        waitFor(() -> telCall().getVoipWrapper().getSfuManager().getSessionVideo(myIuid) != null
                && telCall().getVoipWrapper().getSfuManager().getSessionVideo(myIuid).isStarted(), "this phone's video sent");
        // a call of two sends in the 1:1 quality, HD by default
        assertEquals(PTTVideo.Resolution.VHD720, telCall().getVoipWrapper().getSfuManager().getSessionVideo(myIuid).getResolution());
    }

    @Test
    public void incomingVideoCallShowsTheCameraThenAnswers() throws Exception {
        frontCamera();
        profileOfB(); // the app is in front
        long sid = roomFromB(21);
        JsonObject video = new JsonObject();
        video.addProperty("support_video", true);
        b.send(sid, 400000, 130, "call/join/caller", video);
        CallRuntimeActivity screen = callScreen();
        waitFor(() -> telCall() != null && telCall().isTelRinging(), "ringing");
        android.view.ViewGroup hold = screen.findViewById(R.id.ll_hold_area);
        assertTrue(hold.getChildAt(0) instanceof com.ti2.zzaltok.ui.tel.VideoCallRingingUI);
        // the ringing screen shows the front camera's picture
        androidx.camera.core.CameraInfo front = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(app).get().getAvailableCameraInfos().get(0);
        waitFor(() -> front.getCameraState().getValue().getType() == androidx.camera.core.CameraState.Type.OPEN, "camera open");
        // paused and resumed (the screen turned off and on), the ringing screen takes the camera back
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        waitFor(() -> front.getCameraState().getValue().getType() == androidx.camera.core.CameraState.Type.CLOSED, "camera released while paused");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitFor(() -> front.getCameraState().getValue().getType() == androidx.camera.core.CameraState.Type.OPEN, "own preview back");
        screen.findViewById(R.id.ll_call_accept).performClick();
        waitFor(() -> telCall().isTelConnected(), "connected");
        assertTrue(hold.getChildAt(0) instanceof VideoCallLauncherUI);
        assertNotNull(pushedToB("call/event/join", myIuid));
    }

    @Test
    public void incomingCallByPushWhileAsleep() throws Exception {
        // asleep: no screen, no SCF session; B calls and the server cannot reach this phone
        SCFManager.getInstance(app).stopPoller();
        long sid = roomFromB(11);
        b.send(sid, 400000, 130, "call/join/caller", new JsonObject());
        // the push service hands over what the server sent for the call
        JsonObject ring = new JsonObject();
        ring.addProperty("content_type", "call/control/connect");
        ring.addProperty("message_id", "push-" + sid);
        ring.addProperty("sid", sid);
        JsonObject from = new JsonObject();
        from.addProperty("iuid", b.iuid);
        from.addProperty("name", b.nickname);
        from.addProperty("mdn", b.e164);
        ring.add("from", from);
        JsonObject room = new JsonObject();
        room.addProperty("room_type", 11);
        ring.add("room", room);
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("zzaltok@fcm.googleapis.com").addData("body", ring.toString()).build());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(nm).getNotification(600000) != null, "incoming call notification");
        waitFor(() -> SCFManager.getInstance(app).isActive(), "woken: SCF session again");
        // the user taps the heads-up notification
        shadowOf(nm).getNotification(600000).fullScreenIntent.send();
        CallRuntimeActivity screen = callScreen();
        waitFor(() -> screen.findViewById(R.id.ll_call_accept) != null, "ringing screen");
        screen.findViewById(R.id.ll_call_accept).performClick();
        waitFor(() -> telCall().isTelConnected(), "connected");
        assertNotNull(pushedToB("call/event/join", myIuid));
    }

    @Test
    public void speakerAndMuteDuringACall() throws Exception {
        Call call = placeVoiceCallToB();
        CallRuntimeActivity screen = callScreen();
        AudioManager am = app.getSystemService(AudioManager.class);
        View menu = screen.findViewById(R.id.ll_call_menu_area);
        View speaker = menu.findViewById(R.id.iv_btn_call_speaker);
        Thread.sleep(600); // the buttons ignore taps within 500 ms of each other
        speaker.performClick();
        waitFor(() -> am.isSpeakerphoneOn() && speaker.isSelected(), "speaker on, button lit");
        Thread.sleep(600);
        speaker.performClick();
        waitFor(() -> !am.isSpeakerphoneOn() && !speaker.isSelected(), "speaker off");
        Thread.sleep(600);
        menu.findViewById(R.id.iv_btn_call_mute).performClick();
        assertTrue(menu.findViewById(R.id.iv_btn_call_mute).isSelected());
        assertTrue(call.getVoipWrapper().getSfuManager().getSession(myIuid).getAudio().isTxMuted());
    }

    @Test
    public void cellularCallEndsTheCallAndBlocksNewOnes() throws Exception {
        Call call = placeVoiceCallToB();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNotNull("B is told", pushedToB("call/event/close", 0));
        waitFor(call::isReleased, "call stopped by the cellular call");
        // while the cellular call goes on, a new call is refused on the phone
        profileOfB().findViewById(R.id.ll_profile_call).performClick();
        waitFor(() -> app.getString(R.string.make_call_error_incall).equals(ShadowToast.getTextOfLatestToast()), "toast: in a call");
        assertNull(telCall());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void oldInCallScreensWithTheRcUiOff() throws Exception {
        // engineer mode (Settings > account): "RC UI" set to FALSE
        android.app.Activity engineer = Robolectric.buildActivity(com.ti2.zzaltok.ui.engineer.EngineerActivity.class).setup().get();
        ((android.widget.Spinner) engineer.findViewById(R.id.sp_rc_ui)).setSelection(1);
        engineer.findViewById(R.id.bt_confirm).performClick();
        profileOfB().findViewById(R.id.ll_profile_call).performClick();
        InCallActivity screen = callScreen();
        JsonObject ring = pushedToB("call/control/connect", 0);
        assertEquals(200, code(b.send(ring.get("sid").getAsLong(), 400000, 130, "call/join/callee", new JsonObject())));
        Call call = telCall();
        waitFor(call::isTelConnected, "connected");
        TextView state = screen.findViewById(R.id.tv_call_state);
        waitFor(() -> app.getString(R.string.call_state_connected).equals(state.getText().toString()), "shown connected");
        assertEquals(b.nickname, ((TextView) screen.findViewById(R.id.tv_profile_name)).getText().toString());
        assertTrue(call.getVoipWrapper().getLocalVoipSession().getAudio().isStarted());
        Thread.sleep(600); // the buttons ignore taps within 500 ms of each other
        screen.findViewById(R.id.iv_call_end).performClick();
        assertNotNull("B is told the call is over", pushedToB("call/event/close", 0));
        waitFor(() -> call.isReleased() && screen.isFinishing(), "call released, screen closed");
        // B calls back: the old ringing screen; refused
        b.send(ring.get("sid").getAsLong(), 400000, 130, "call/join/caller", new JsonObject());
        waitFor(() -> telCall() != null && telCall().isTelRinging(), "ringing");
        InCallActivity ringing = callScreen();
        waitFor(() -> ringing.findViewById(R.id.iv_call_refuse) != null, "ringing screen");
        ringing.findViewById(R.id.iv_call_refuse).performClick();
        assertNotNull("B is told", pushedToB("call/event/close", 0));
        waitFor(() -> ringing.isFinishing() && telCall() == null, "refused, screen closed");
        // a video call: once B answers, the old video screen leaves its full-screen "calling" view for B's and this phone's areas
        profileOfB().findViewById(R.id.ll_profile_video).performClick();
        JsonObject videoRing = pushedToB("call/control/connect", 0);
        waitFor(() -> telCall() != null && telCall().isTelCalling(), "calling");
        InCallActivity video = callScreen();
        b.send(videoRing.get("sid").getAsLong(), 400000, 130, "call/join/callee", new JsonObject());
        waitFor(() -> video.findViewById(R.id.ll_remote_view_area).getVisibility() == View.VISIBLE
                && video.findViewById(R.id.ll_local_view_area).getVisibility() == View.VISIBLE
                && video.findViewById(R.id.ll_my_fullscreen_area).getVisibility() == View.GONE, "connected video layout");
    }

    @Test
    public void switchToVideoDuringACall() throws Exception {
        // no screen offers it; CallManager.makeMediaChange is the app's entry point
        Call call = placeVoiceCallToB();
        CallManager.getInstance(app).makeMediaChange(call, true, "test");
        JsonObject change = pushedToB("call/control/method/change", myIuid);
        assertTrue(change.get("support_video").getAsBoolean());
        waitFor(call::isVideoEnabled, "video on");
    }

    @Test
    public void callToSomeoneNoLongerAMemberIsClosed() throws Exception {
        // the room the server opens holds only this phone: the call is closed with a notice, nobody is rung
        ContactObject gone = new ContactObject(999999L, "gone", "+821055559999");
        gone.setE164("+821055559999");
        Intent i = new Intent(app, com.ti2.zzaltok.ui.main.profile.FriendProfileActivity.class);
        i.putExtra(com.ti2.zzaltok.PTTIntent.Extra.CONTACT_DATA, com.ti2.mvp.proto.common.JSUtil.json2String(gone));
        Robolectric.buildActivity(com.ti2.zzaltok.ui.main.profile.FriendProfileActivity.class, i).setup().get()
                .findViewById(R.id.ll_profile_call).performClick();
        waitFor(() -> app.getString(R.string.popup_no_member_call).equals(ShadowToast.getTextOfLatestToast()), "notice");
        waitFor(() -> telCall() == null, "call closed");
        assertNull(b.takeFrom("call/control/connect", 0));
    }

    @Test
    public void secondTapOnAcceptIsIgnored() throws Exception {
        profileOfB();
        long sid = roomFromB(11);
        b.send(sid, 400000, 130, "call/join/caller", new JsonObject());
        CallRuntimeActivity screen = callScreen();
        waitFor(() -> telCall() != null && telCall().isTelRinging(), "ringing");
        View accept = screen.findViewById(R.id.ll_call_accept);
        accept.performClick();
        accept.performClick();
        waitFor(() -> telCall().isTelConnected(), "connected");
        assertNotNull(pushedToB("call/event/join", myIuid));
        Thread.sleep(500);
        waitFor(() -> true, "settle");
        assertNull("one join only", b.takeFrom("call/event/join", myIuid));
    }

    @Test
    public void networkLostForGoodEndsTheCall() throws Exception {
        Call call = placeVoiceCallToB();
        // the phone loses its network and it does not come back
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(network);
        // after the 10-second grace the call is closed with a notice
        waitFor(() -> app.getString(R.string.network_error_incall).equals(ShadowToast.getTextOfLatestToast()), "network error notice");
        waitFor(call::isReleased, "call closed");
    }
}
