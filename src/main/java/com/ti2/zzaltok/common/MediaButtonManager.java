/*
 * Turns headset hook presses into push-to-talk. The singleton is built from the application
 * context, and its constructor prepares a media-session callback and a controller callback.
 * createMediaSession then installs them on a fresh, active session that reports itself as playing.
 * A hook-button press arrives at onMediaButtonEvent: key-down starts talking through HookManager
 * and may bring the app forward, and key-up stops talking. The controller callback only logs
 * session changes, and mediaControllerRegister and mediaControllerUnregister attach or detach it
 * on the current session; on releases before Lollipop these session methods do nothing.
 */
package com.ti2.zzaltok.common;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.call.CallDefine;

import java.util.List;

public class MediaButtonManager {

    public static final String TAG = "MediaButtonManager";

    /**
     * Call after getInstance, because it relies on the callbacks the constructor builds. Any
     * earlier session is unhooked and released first, so repeated calls leave one live session and
     * one registration of the controller callback.
     */
    public void createMediaSession() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaSession != null) {
                mMediaSession.getController().unregisterCallback(mController);
                mMediaSession.release();
            }

            mMediaSession = new MediaSession(mContext, TAG);

            // Declares that the session handles media-button and transport-control events, so the
            // system may send headset presses to mSession.
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mMediaSession.setCallback(mSession);
            mMediaSession.getController().registerCallback(mController);

            mMediaSession.setActive(true);

            // Reports playing at position 0 and normal speed, since the system prefers a playing
            // active session when choosing where to send media-button events.
            PlaybackState.Builder state = new PlaybackState.Builder();
            state.setState(PlaybackState.STATE_PLAYING, 0L, 1.0f);
            mMediaSession.setPlaybackState(state.build());
        }
    }



    private boolean mPriority = false;
    private Context mContext = null;
    private MediaSessionManager mManager = null;
    private MediaSession mMediaSession = null;

    private MediaSession.Callback mSession = null;
    private MediaController.Callback mController = null;
    private List<MediaController> mMediaControllerList = null;

    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile MediaButtonManager sInstance = null;

    private ComponentName mComponentName;

    public static MediaButtonManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MediaButtonManager.class) {
                if (sInstance == null) {
                    // Keeps the application context, so the long-lived singleton does not hold on
                    // to an activity a caller passed in.
                    sInstance = new MediaButtonManager(context.getApplicationContext());
                }
            }
        }

        return sInstance;
    }

    /**
     * Builds a media-button intent aimed at the service class clz. The fixed request code and
     * FLAG_UPDATE_CURRENT make each call return the same PendingIntent for that intent, with its
     * extras replaced.
     */
    public PendingIntent getPendingIntent(Class<?> clz) {
        Intent intent = new Intent(mContext, clz);
        intent.setAction(Intent.ACTION_MEDIA_BUTTON);

        return PendingIntent.getService(mContext, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public ComponentName getmComponentName(Class<?> clz) {
        return new ComponentName(mContext, clz);
    }

    /**
     * Re-attaches the logging controller callback after mediaControllerUnregister, and does
     * nothing until createMediaSession has made a session.
     */
    public void mediaControllerRegister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaSession != null) {
                mMediaSession.getController().registerCallback(mController);
            }
        }
    }


    public void mediaControllerUnregister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaSession != null) {
                mMediaSession.getController().unregisterCallback(mController);
            }
        }
    }

    /**
     * Asks for lasting focus on the music stream and returns the AudioManager result code, granted
     * or failed. The listener ignores focus changes, and a new one is made on each call.
     */
    public int requestAudioFocus(int pid, int uid) {
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int res;

        res = manager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return res;
    }

    /**
     * Builds the callbacks only on Lollipop and later; on older releases mSession and mController
     * stay null. The do-while(false) runs its body once.
     */
    private MediaButtonManager(Context context) {
        do {
            mContext = context;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);

                mSession = new MediaSession.Callback() {
                    @Override
                    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                        IntentUtil.show(TAG, "onMediaButtonEvent", mediaButtonIntent);

                        KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                        if (keyEvent == null) {
                            Log.d(TAG, "KeyEvent is null");
                            return super.onMediaButtonEvent(mediaButtonIntent);
                        }

                        int action = keyEvent.getAction();
                        // Only the headset hook key is acted on; every other key goes straight to
                        // the default handling below.
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // Key-down starts talking. Unless the settings hide the PTT screen,
                            // the app is then launched when CurrentManager reports nothing
                            // visible.
                            if (action == KeyEvent.ACTION_DOWN) {
                                HookManager.getInstance(getContext(MediaButtonManager.this)).
                                        onHookAndTalk(true, -1,
                                                CallDefine.TALK_FROM.I_MEDIA_BUTTON, "onMediaButtonEvent.ACTION_DOWN");

                                if(!PTTSettings.getInstance(getContext(MediaButtonManager.this)).getHidePttScreen()) {
                                    if(!CurrentManager.getInstance(getContext(MediaButtonManager.this)).hasVisible()) {
                                        PTTUtil.startAppImmediate(getContext(MediaButtonManager.this), "onMediaButtonEvent.ACTION_DOWN");
                                    }
                                }
                            }
                            else if (action == KeyEvent.ACTION_UP) {
                                // Key-up ends the talk that key-down began, so holding the button
                                // acts as push-to-talk.
                                HookManager.getInstance(getContext(MediaButtonManager.this)).
                                        onHookAndTalk(false, -1,
                                                CallDefine.TALK_FROM.I_MEDIA_BUTTON, "onMediaButtonEvent.ACTION_UP");
                            }
                        }

                        // Handled keys still go through the default handling, and its result is
                        // what the system receives.
                        return super.onMediaButtonEvent(mediaButtonIntent);
                    }
                };

                // Only logs session changes. It is registered on this session's own controller, so
                // it sees this app's session state.
                mController = new MediaController.Callback() {
                    @Override
                    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
                        super.onAudioInfoChanged(info);
                        Log.d(TAG, "onAudioInfoChanged : ");
                    }

                    @Override
                    public void onExtrasChanged(Bundle extras) {
                        super.onExtrasChanged(extras);
                        Log.d(TAG, "onExtrasChanged : ");
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        super.onPlaybackStateChanged(state);
                        Log.d(TAG, "onPlaybackStateChanged :  " + state);
                    }

                    @Override
                    public void onSessionEvent(String event, Bundle extras) {
                        super.onSessionEvent(event, extras);
                        Log.d(TAG, "onSessionEvent : " + event);
                    }
                };
            }

        } while (false);
    }

    /**
     * Static accessor the anonymous callbacks use to reach the stored context.
     */
    public static Context getContext(MediaButtonManager self) {
        return self.mContext;
    }
}
