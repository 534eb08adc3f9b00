package com.talrivia.ti2me.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrivia.ti2me.core.Ti2Log;

import java.lang.ref.WeakReference;

/**
 * Player event sink. VideoDecoder posts its codec errors here (what 2); like PTTManager and
 * PTTSession, the events are only logged.
 */
public class Ti2MPlayer {
    private static final String TAG = "Ti2MPlayer";

    private EventHandler mEventHandler;

    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Ti2Log.e(TAG, "handleMessage " + msg.what + " " + msg.arg1 + " " + msg.arg2);
        }
    }

    public Ti2MPlayer() {
        Looper looper;
        // Events are posted to the creating thread's looper if it has one, otherwise to the main
        // looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
    }

    /**
     * Pending events are dropped; later ones are ignored.
     */
    public void release() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
        }
        mEventHandler = null;
    }

    /**
     * Events are dropped when the player has been collected, released or has no handler.
     */
    public static void postEventFromNative(WeakReference<Ti2MPlayer> reference, int what, int arg1, int arg2) {
        Ti2MPlayer player = reference.get();
        if (player == null || player.mEventHandler == null) {
            return;
        }
        player.mEventHandler.sendMessage(player.mEventHandler.obtainMessage(what, arg1, arg2));
    }
}
