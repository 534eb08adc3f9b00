/*
 * Holds a MediaPlayer, a countdown timer and an image view for playing a content item's audio, and
 * reports completion through the shared listener. playSound() starts playback from the content's
 * local audio path and routes the player's completion to stopPlay(). stopPlay() releases the
 * player and, when a timer is set, cancels it, clears the image and reports success.
 */
package com.ti2.zzaltok.common.musical;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.FileUtil;

public class MusicalPlayer {
    public static final String TAG = MusicalPlayer.class.getSimpleName();
    private EMOTICON.OnCompleteListener listener;
    private SendEmoticonAnimation animation;
    private CountDownTimer timer;

    private MediaPlayer mp;
    private Context mContext;

    private ImageView pv;

    public MusicalPlayer (Context context, ImageView pv) {
        mContext = context;
        this.pv = pv;
    }

    public void setListener(EMOTICON.OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     *   audioPath의 음원을 MediaPlayer로 재생하고, 재생이 끝나면 stopPlay()를 호출한다.
     */
    private boolean playSound(JSMusicalContent c) {
        Uri uri = null;

        if(FileUtil.isExistFile(c.getAudioPath()))//파일이 있는지 체크
            uri = Uri.parse(c.getAudioPath());

        // The URI is set only when the local audio file exists, so a missing file returns false
        // before any player is created.
        if (uri == null) {
            Log.e(TAG, "startPlaySound() - audioUri is null!");
            return false;
        }

        mp = new MediaPlayer();
        try {
            mp.reset();
            mp.setDataSource(mContext, uri);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            // prepare() loads the source synchronously and throws on an unreadable one; any
            // exception from this setup is printed and the method returns false.
            mp.prepare();
            mp.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public synchronized void startPlay(JSMusicalContent origin) {

        // A null content is answered at once with a false result.
        if(origin == null) {
            if(listener != null)
                listener.onComplete(false);
            return;
        }
    }

    public synchronized void stopPlay() {
        Log.d(TAG, "stopPlay() - mp: " + mp + ", timer: " + timer);
        if(mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

        if(timer != null) {
            timer.cancel();
            timer = null;
            pv.setImageBitmap(null);
            // The listener is told only in this branch, so a stop with no timer set releases the
            // player without any callback.
            if(listener != null) listener.onComplete(true);
        }

    }
}
