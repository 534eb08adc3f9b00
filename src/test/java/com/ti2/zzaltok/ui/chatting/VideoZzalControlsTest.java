package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the talk button (video, the default) opens the video zzal view; its mute, camera, copy-lock and close buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoZzalControlsTest extends ChatRoomTestBase {
    @Test
    public void videoZzalButtons() throws Exception {
        ChatRoomObject room = roomFromB("show me");
        ChattingActivity a = open(room);
        Call call = CallManager.getInstance(app).getCallBySid(room.getSid(), "test");
        waitFor(call::isCallActive, "room's talk channel joined");
        View hook = a.findViewById(R.id.vw_hook);
        long t = SystemClock.uptimeMillis();
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        View view = a.findViewById(R.id.ll_video_control_area);
        waitFor(() -> view.getVisibility() == View.VISIBLE, "video zzal view");

        a.findViewById(R.id.iv_video_zzal_mute).performClick();        // what B says is not heard
        assertTrue(call.getVoipWrapper().isRxMuted());

        boolean front = CallManager.getInstance(app).isFrontCamera("test");
        a.findViewById(R.id.iv_video_zzal_facing).performClick();
        waitFor(() -> CallManager.getInstance(app).isFrontCamera("test") != front, "camera switched");
        pause(300);                                                    // the screen places the other camera's picture
        a.findViewById(R.id.iv_video_zzal_facing).performClick();      // within 1 s: ignored
        Thread.sleep(300);
        assertEquals(!front, CallManager.getInstance(app).isFrontCamera("test"));

        boolean lock = PTTSettings.getInstance(app).getCopyLockVideoZZal();
        a.findViewById(R.id.iv_video_zzal_lock).performClick();
        assertEquals(!lock, PTTSettings.getInstance(app).getCopyLockVideoZZal());

        a.findViewById(R.id.iv_video_zzal_close).performClick();
        assertFalse(view.getVisibility() == View.VISIBLE);
    }
}
