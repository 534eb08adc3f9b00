package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The room's talk button. Toggle mode (the default): held 1 s it turns to voice, a tap talks, a tap stops; press mode:
 *  held while talking. Each burst goes out as a voice message. */
@RunWith(RobolectricTestRunner.class)
public class HoldToTalkTest extends ChatRoomTestBase {
    @Test
    public void tapToTalkSendsTheVoice() throws Exception {
        ChatRoomObject room = roomFromB("talk to me");
        ChattingActivity a = open(room);
        Call call = CallManager.getInstance(app).getCallBySid(room.getSid(), "test");
        waitFor(call::isCallActive, "room's talk channel joined");
        View hook = a.findViewById(R.id.vw_hook);

        // the button starts in video: a 1 s hold switches it to voice
        touch(hook, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(hook, MotionEvent.ACTION_UP);
        assertEquals(app.getString(R.string.chatting_hook_mode_audio_zzal), ShadowToast.getTextOfLatestToast());

        touch(hook, MotionEvent.ACTION_DOWN);
        touch(hook, MotionEvent.ACTION_UP);
        waitFor(call::isMbcpGranted, "floor granted");
        received(b, "talk/chat", 922);                                 // B sees this phone talking
        Thread.sleep(1500);
        touch(hook, MotionEvent.ACTION_DOWN);
        touch(hook, MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released");
        received(b, "talk/chat", 923);

        JsonObject zzal = received(b, "talk/chat", 9).getAsJsonObject("additional_info");
        assertTrue(zzal.get("content").getAsString().contains("/cs/"));
        long ms = JsonParser.parseString(zzal.get("extra_data").getAsString()).getAsJsonObject().get("content_duration").getAsLong();
        assertTrue(ms >= 1000 && ms <= 3000);

        // press mode (a setting): the button is held while talking
        PTTSettings.getInstance(app).setHookMode(0);
        touch(hook, MotionEvent.ACTION_DOWN);
        waitFor(call::isMbcpGranted, "floor granted while held");
        received(b, "talk/chat", 922);
        Thread.sleep(1200);
        touch(hook, MotionEvent.ACTION_UP);
        waitFor(call::isMbcpIdle, "floor released with the button");
        received(b, "talk/chat", 923);
        received(b, "talk/chat", 9);
    }

    private static void touch(View hook, int action) {
        long t = SystemClock.uptimeMillis();
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }
}
