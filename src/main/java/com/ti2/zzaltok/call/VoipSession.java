/*
 * Wraps one call participant's media sessions from a PTTManager and tracks audio and video flags,
 * decoder surfaces and codec choice for them. Each instance has a main PTTSession; in PTT call
 * mode it also opens a second, non-local extra session and assigns the two sessions' video objects
 * to H.265 and H.264 roles by the supported codec. The setPTT methods then enable only the video
 * whose codec matches the taken codec, while the TEL methods and the camera and transmit setters
 * act on the main session alone. Decoder start and stop methods keep a started flag and surface
 * per session in step, so a repeated start is skipped unless forced. After closeSession or release
 * the session fields are null, and the null-checking getters and setters return null or do
 * nothing.
 */
package com.ti2.zzaltok.call;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ptt.PTTMbcp;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;

public class VoipSession {
    public static final String TAG = "VoipSession";

    public static final int INVALID_VIEW_ID = -1;

    private String __SESSION_LOCK__ = "L";
    /**
     * The singleton set here is always replaced, because the only constructor assigns the manager
     * it is given.
     */
    private PTTManager manager = PTTManager.getInst();
    private JSUser user;
    /**
     * A null or empty value counts as H.265 in isH265Support, the same as "h265" in any letter
     * case.
     */
    private String supportedVideoCodec;
    private boolean local;
    private PTTSession session;
    /**
     * Non-null only when the session was built in PTT call mode and not yet closed or released.
     */
    private PTTSession extraSession;
    /**
     * These two alias the videos of session and extraSession, swapped by isH265Support at
     * construction; both stay null outside PTT mode, which makes the setPTT methods return early.
     */
    private PTTVideo h265PTTVideo;
    private PTTVideo h264PTTVideo;
    private boolean audioInputActive;
    private boolean audioOutputActive;
    private boolean videoInputActive;
    private boolean videoOutputActive;
    private VoipVideoView.ISurfaceView remoteSurface;
    /**
     * Holds the boolean returned by startDecoder, so it stays false after a failed start and the
     * next start is not blocked.
     */
    private boolean remoteDecoderStarted  = false;
    private VoipVideoView.ISurfaceView extraSurface;
    private boolean extraDecoderStarted = false;
    /**
     * Width and height default to 480 and 640 and are only stored and returned here; no code in
     * this class scales a surface with them.
     */
    private int remoteSurfaceWidthRatio;
    private int remoteSurfaceHeightRatio;

    private VoipVideoView.ISurfaceView localSurface;
    /**
     * Set only through updateTakenVideoCodec; while null or empty it counts as H.265 in
     * isH265Taken.
     */
    private String takenVideoCodec;

    public VoipSession(Context context, PTTManager manager
            , boolean local, JSUser user, String supportedVideoCodec, PTTManager.CALL_MODE callMode) {
        this.manager = manager;
        this.user = user;
        this.supportedVideoCodec = supportedVideoCodec;
        this.local = local;

        // The main session carries the caller's local flag; the extra session below is always
        // non-local.
        this.session = manager.createSession();
        session.setCallMode(callMode);
        session.setLocalSession(local);

        if (callMode == PTTManager.CALL_MODE.PTT) {
            this.extraSession = manager.createSession();
            extraSession.setCallMode(callMode);
            extraSession.setLocalSession(false);

            // The mapping is fixed here: with supportedVideoCodec "h264-bp30", isH265Support is
            // false, so the main session's video plays the H.264 role and the extra session's the
            // H.265 role. A later setSupportedVideoCodec does not swap these fields, but
            // getExtraVideoCodec and the getRemoteH26x surface getters re-evaluate it.
            if (isH265Support()) {
                this.h265PTTVideo = session.getVideo();
                this.h264PTTVideo = extraSession.getVideo();
            } else {
                this.h265PTTVideo = extraSession.getVideo();
                this.h264PTTVideo = session.getVideo();
            }
        }

        this.remoteSurfaceWidthRatio = 480;
        this.remoteSurfaceHeightRatio = 640;

        // These flags only record state; the constructor does not push them to the session's audio
        // or video objects.
        this.audioInputActive = true;   // default
        this.audioOutputActive = false; // default
        this.videoInputActive = false;   // default
        this.videoOutputActive = false; // default
    }

    /**
     * Each session is closed in its own try, so a failure on the main one still lets the extra one
     * close; if closeSession throws, the field is left set, unlike in release.
     */
    public void closeSession(String f) {
        Log.d(TAG, "closeSession() - f: " + f);

        try {
            if (this.session != null) {
                this.manager.closeSession(this.session);
            }
            this.session = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.extraSession != null) {
                this.manager.closeSession(this.extraSession);
            }
            this.extraSession = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null once the main session is closed, which makes the audio setters do nothing.
     */
    public PTTAudio getAudio() {
        return this.session != null ? this.session.getAudio() : null;
    }

    public PTTSession getExtraSession() {
        return extraSession;
    }

    public VoipVideoView.ISurfaceView getExtraSurface() {
        return extraSurface;
    }

    /**
     * Names the codec opposite to the main session's: supported "h265" or empty gives "h264-bp30",
     * anything else gives "h265".
     */
    public String getExtraVideoCodec() {
        return isH265Support() ? "h264-bp30" : "h265";
    }

    /**
     * Falls back to 0 when no user is set.
     */
    public long getIuid() {
        return user != null ? user.getIuid() : 0;
    }

    public PTTMbcp getMBCP() {
        return this.session != null ? this.session.getMBCP() : null;
    }

    /**
     * The remote surface belongs to the main session and the extra surface to the extra session,
     * so which one shows H.264 follows isH265Support.
     */
    public VoipVideoView.ISurfaceView getRemoteH264Surface() {
        return isH265Support() ? extraSurface : remoteSurface;
    }

    public VoipVideoView.ISurfaceView getRemoteH265Surface() {
        return isH265Support() ? remoteSurface : extraSurface;
    }

    public VoipVideoView.ISurfaceView getRemoteSurface() {
        return remoteSurface;
    }

    public int getRemoteSurfaceHeightRatio() {
        return remoteSurfaceHeightRatio;
    }

    public int getRemoteSurfaceWidthRatio() {
        return remoteSurfaceWidthRatio;
    }

    public PTTSession getSession() {
        return session;
    }

    public String getSupportedVideoCodec() {
        return supportedVideoCodec;
    }

    public String getTakenVideoCodec() {
        return takenVideoCodec;
    }

    public JSUser getUser() {
        return user;
    }

    public PTTVideo getVideo() {
        return this.session != null ? this.session.getVideo() : null;
    }

    public boolean isAudioInputActive() {
        return audioInputActive;
    }

    public boolean isAudioOutputActive() {
        return audioOutputActive;
    }

    /**
     * Returns false after the main session is closed, whatever mode it was built with.
     */
    public boolean isConference() {
        return this.session != null && this.session.getCallMode() == PTTManager.CALL_MODE.CONFERENCE;
    }

    /**
     * For example "H265", null and "" give true, while "h264-bp30" gives false.
     */
    public boolean isH265Support() {
        return TextUtils.isEmpty(this.supportedVideoCodec) || "h265".equalsIgnoreCase(this.supportedVideoCodec);
    }

    /**
     * Uses the same rule as isH265Support, applied to the codec recorded by updateTakenVideoCodec.
     */
    public boolean isH265Taken() {
        return TextUtils.isEmpty(this.takenVideoCodec) || "h265".equalsIgnoreCase(this.takenVideoCodec);
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isVideoInputActive() {
        return videoInputActive;
    }

    public boolean isVideoOutputActive() {
        return videoOutputActive;
    }

    /**
     * The field is nulled even when closeSession throws, so a second release or closeSession call
     * skips the manager.
     */
    public void release() {
        Log.d(TAG, "release()");

        if (this.session != null) {
            try {
                this.manager.closeSession(this.session);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.session = null;
        }

        if (this.extraSession != null) {
            try {
                this.manager.closeSession(this.extraSession);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.extraSession = null;
        }
    }

    /**
     * The cached flag changes only when audio exists and setTxRtpActive returns normally, so it
     * follows what was actually applied.
     */
    public void setAudioInputActive(boolean flag, String f) {
        Log.d(TAG, "setAudioInputActive() - f: " + f + ", flag: " + flag);

        try {
            PTTAudio audio = getAudio();
            if (audio != null) {
                audio.setTxRtpActive(flag);
                this.audioInputActive = flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with audio input, the cached flag is left unchanged when there is no session or the call
     * throws.
     */
    public void setAudioOutputActive(boolean flag, String f) {
        Log.d(TAG, "setAudioOutputActive() - f: " + f + ", flag: " + flag);

        try {
            PTTAudio audio = getAudio();
            if (audio != null) {
                audio.setOutputActive(flag);
                this.audioOutputActive = flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Needs both role videos, so it works only for PTT sessions. With start true and
     * takenVideoCodec "h264-bp30", isH265Taken is false, so the H.264 video becomes visible and
     * the H.265 one is hidden; at most one of the two is ever made visible, and start false hides
     * both.
     */
    public void setPTTDecoderSurfaceVisible(boolean start, String f) {
        Log.d(TAG, "setPTTDecoderSurfaceVisible()"
                + " - f: " + f + ", flag: " + start
                + ", takenVideoCodec: " + takenVideoCodec
                + ", h265PTTVideo: " + (h265PTTVideo != null ? h265PTTVideo.hashCode() : "null")
                + ", h264PTTVideo: " + (h264PTTVideo != null ? h264PTTVideo.hashCode() : "null")
        );

        try {
            if (this.h265PTTVideo == null)  {
                Log.e(TAG, "setPTTDecoderSurfaceVisible() - h265PTTVideo is null!");
                return;
            }

            if (this.h264PTTVideo == null) {
                Log.e(TAG, "setPTTDecoderSurfaceVisible() - h264PTTVideo is null!");
                return;
            }

            if (start) {
                if (this.isH265Taken()) {
                    this.h265PTTVideo.setDecoderSurfaceVisible(true);
                    this.h264PTTVideo.setDecoderSurfaceVisible(false);
                } else {
                    this.h265PTTVideo.setDecoderSurfaceVisible(false);
                    this.h264PTTVideo.setDecoderSurfaceVisible(true);
                }
            } else {
                this.h265PTTVideo.setDecoderSurfaceVisible(false);
                this.h264PTTVideo.setDecoderSurfaceVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on output for at most one of the two role videos, picked by isH265Taken the same way
     * as the decoder surfaces. videoOutputActive is set only after both calls return, so a throw
     * or a missing video leaves the cached flag unchanged.
     */
    public void setPTTVideoOutputActive(boolean flag, String f) {
        Log.d(TAG, "setPTTVideoOutputActive()"
                + " - f: " + f + ", flag: " + flag
                + ", takenVideoCodec: " + takenVideoCodec
                + ", h265PTTVideo: " + (h265PTTVideo != null ? h265PTTVideo.hashCode() + "|" + h265PTTVideo.getCodec() : "null")
                + ", h264PTTVideo: " + (h264PTTVideo != null ? h264PTTVideo.hashCode() + "|" + h264PTTVideo.getCodec() : "null")
        );

        try {
            if (this.h265PTTVideo == null)  {
                Log.e(TAG, "setPTTVideoOutputActive() - h265PTTVideo is null!");
                return;
            }

            if (this.h264PTTVideo == null) {
                Log.e(TAG, "setPTTVideoOutputActive() - h264PTTVideo is null!");
                return;
            }

            if (flag) {
                if (this.isH265Taken()) {
                    this.h265PTTVideo.setOutputActive(true);
                    this.h264PTTVideo.setOutputActive(false);
                } else {
                    this.h265PTTVideo.setOutputActive(false);
                    this.h264PTTVideo.setOutputActive(true);
                }
            } else {
                this.h265PTTVideo.setOutputActive(false);
                this.h264PTTVideo.setOutputActive(false);
            }

            this.videoOutputActive = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRemoteSurfaceHeightRatio(int remoteSurfaceHeightRatio) {
        this.remoteSurfaceHeightRatio = remoteSurfaceHeightRatio;
    }

    public void setRemoteSurfaceRatio(int remoteSurfaceWidthRatio, int remoteSurfaceHeightRatio) {
        this.remoteSurfaceWidthRatio = remoteSurfaceWidthRatio;
        this.remoteSurfaceHeightRatio = remoteSurfaceHeightRatio;
    }

    public void setRemoteSurfaceWidthRatio(int remoteSurfaceWidthRatio) {
        this.remoteSurfaceWidthRatio = remoteSurfaceWidthRatio;
    }

    /**
     * Does not remap h265PTTVideo and h264PTTVideo, which were fixed in the constructor.
     */
    public void setSupportedVideoCodec(String supportedVideoCodec) {
        this.supportedVideoCodec = supportedVideoCodec;
    }

    /**
     * Acts on the main session's video only, for calls that use a single session.
     */
    public void setTELDecoderSurfaceVisible(boolean start, String f) {
        Log.d(TAG, "setTELDecoderSurfaceVisible() - f: " + f + ", flag: " + start);

        try {
            if (this.session == null) {
                Log.e(TAG, "setDecoderSurfaceVisible() - session is null");
                return;
            }

            this.session.getVideo().setDecoderSurfaceVisible(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets output on the main session's video only; the extra session's output is not touched in
     * this mode.
     */
    public void setTELVideoOutputActive(boolean flag, String f) {
        Log.d(TAG, "setTELVideoOutputActive() - f: " + f + ", flag: " + flag);

        try {
            if (this.session != null) {
                PTTVideo video = this.session.getVideo();
                if (video != null) {
                    video.setOutputActive(flag);
                    this.videoOutputActive = flag;
                    Log.d(TAG, "setTELVideoOutputActive() - f: " + f + ", flag: " + flag + ", VideoCodec: " + video.getCodec());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUser(JSUser user) {
        this.user = user;
    }

    /**
     * Transmit is toggled only on the main session's video; the extra session is never given a
     * transmit setting in this class.
     */
    public void setVideoInputActive(boolean flag, String f) {
        Log.d(TAG, "setVideoInputActive() - f: " + f + ", flag: " + flag + ", supportedVideoCodec: " + supportedVideoCodec);

        try {
            if (this.session != null) {
                PTTVideo video = this.session.getVideo();
                if (video != null) {
                    video.setTxRtpActive(flag);
                    this.videoInputActive = flag;
                    Log.d(TAG, "setVideoInputActive() - f: " + f + ", flag: " + flag + ", VideoCodec: " + video.getCodec());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the local, session and surface checks pass; the camera's own return code
     * is only logged. The camera comes from the static PTTManager.getVideoDevice(), so it is
     * shared rather than owned by this session.
     */
    public boolean startCamera(VoipVideoView.ISurfaceView surfaceView, String f) {
        Log.d(TAG, "startCamera() - f: " + f + ", user: " + user.toDebug() + ", surface: " + surfaceView);

        if (!isLocal()) {
            Log.e(TAG, "startCamera() - NOT local! (user: " + user.toDebug() + ")");
            return false;
        }

        if (this.session == null) {
            Log.e(TAG, "startCamera() - session is null! (user: " + user.toDebug() + ")");
            return false;
        }

        if (surfaceView == null) {
            Log.e(TAG, "startCamera() - surface is null! (user: " + user.toDebug() + ")");
            return false;
        }

        if (!surfaceView.isValid()) {
            Log.e(TAG, "startCamera() - surface is not valid! (user: " + user.toDebug() + ")");
            return false;
        }

        int ret = PTTManager.getVideoDevice().startCamera(surfaceView.getSurface());
        // Recorded only for the stopCamera log; stopCamera does not clear it.
        localSurface = surfaceView;
        Log.d(TAG, "startCamera() - result: " + ret + ", localSurface: " + localSurface);
        return true;
    }

    /**
     * isForce skips only the already-started guard, so a forced call restarts the extra decoder on
     * the new surface without stopping it first. The surface is stored even when startDecoder
     * returns false.
     */
    public void startExtraDecoder(VoipVideoView.ISurfaceView surfaceView, boolean isForce, String f) {
        Log.d(TAG, "startExtraDecoder()"
                + " - f: " + f
                + ", ignoreAlreadyStarted: " + isForce
                + ", extraDecoderStarted: " + extraDecoderStarted
                + ", user: " + user.toDebug()
                + ", surface: " + surfaceView
        );

        if (this.extraSession == null) {
            Log.e(TAG, "startExtraDecoder() - extraSession is null! (user: " + user.toDebug() + ")");
            return;
        }

        if (surfaceView == null) {
            Log.e(TAG, "startExtraDecoder() - surface is null! (user: " + user.toDebug() + ")");
            return;
        }

        if (!surfaceView.isValid()) {
            Log.e(TAG, "startExtraDecoder() - surface is not valid! (user: " + user.toDebug() + ")");
            return;
        }

        if (!isForce && this.extraDecoderStarted) {
            Log.e(TAG, "startExtraDecoder() - decoder is already started!");
            return;
        }

        extraDecoderStarted = this.extraSession.getVideo().startDecoder(surfaceView.getSurface());
        extraSurface = surfaceView;

        Log.d(TAG, "startExtraDecoder()"
                + " - startDecoder result: " + extraDecoderStarted
                + ", extraSurface: " + extraSurface
        );
    }

    /**
     * Same rules as startExtraDecoder, applied to the main session's video and remoteSurface.
     */
    public void startRemoteDecoder(VoipVideoView.ISurfaceView surfaceView, boolean isForce, String f) {
        Log.d(TAG, "startRemoteDecoder()"
                + " - f: " + f
                + ", ignoreAlreadyStarted: " + isForce
                + ", remoteStarted: " + remoteDecoderStarted
                + ", user: " + user.toDebug()
                + ", surface: " + surfaceView
        );

        if (this.session == null) {
            Log.e(TAG, "startRemoteDecoder() - session is null! (user: " + user.toDebug() + ")");
            return;
        }

        if (surfaceView == null) {
            Log.e(TAG, "startRemoteDecoder() - surface is null! (user: " + user.toDebug() + ")");
            return;
        }

        if (!surfaceView.isValid()) {
            Log.e(TAG, "startRemoteDecoder() - surface is not valid! (user: " + user.toDebug() + ")");
            return;
        }

        if (!isForce && this.remoteDecoderStarted) {
            Log.e(TAG, "startRemoteDecoder() - decoder is already started!");
            return;
        }

        remoteDecoderStarted = this.session.getVideo().startDecoder(surfaceView.getSurface());
        remoteSurface = surfaceView;

        Log.d(TAG, "startRemoteDecoder()"
                + " - remoteDecoderStarted result: " + remoteDecoderStarted
                + ", remoteSurface: " + remoteSurface
        );
    }

    /**
     * Clears transmit mute before stopping, so the audio object is not left muted; nothing is done
     * if audio was never started.
     */
    public void stopAudio() {
        try {
            PTTAudio audio = this.session.getAudio();
            if (audio != null) {
                if (audio.isStarted()) {
                    audio.setTxMute(false);
                    audio.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the shared camera without the local or session checks that startCamera makes.
     */
    public void stopCamera(String f) {
        Log.d(TAG, "stopCamera() - f: " + f + ", user: " + user.toDebug() + ", localSurface: " + localSurface);
        PTTManager.getVideoDevice().stopCamera();
    }

    /**
     * Skipped when the flag is false, including after a start whose startDecoder returned false;
     * otherwise the surface is cleared, so getExtraSurface returns null afterwards.
     */
    public void stopExtraDecoder(String f) {
        Log.d(TAG, "stopExtraDecoder() - f: " + f + ", extraDecoderStarted: " + extraDecoderStarted + ", user: " + user.toDebug() + ", extraSurface: " + extraSurface);

        if (this.extraSession == null) {
            Log.e(TAG, "stopExtraDecoder() - extraSession is null!");
            return;
        }

        if (!extraDecoderStarted) {
            Log.e(TAG, "stopExtraDecoder() - already stopped!");
            return;
        }

        this.extraSession.getVideo().stopDecoder();
        extraDecoderStarted = false;
        extraSurface = null;
    }

    public void stopMbcp() {
        try {
            // The PTTMbcp returned by getMBCP is held through its PTTMbBase type, which provides
            // isStarted and stop.
            PTTMbBase mbcp = this.session.getMBCP();
            if (mbcp != null) {
                if (mbcp.isStarted()) {
                    mbcp.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors stopExtraDecoder for the main session; clearing remoteSurface also changes what
     * getRemoteH264Surface and getRemoteH265Surface return.
     */
    public void stopRemoteDecoder(String f) {
        Log.d(TAG, "stopRemoteDecoder() - f: " + f + ", remoteDecoderStarted: " + remoteDecoderStarted + ", user: " + user.toDebug() + ", remoteSurface: " + remoteSurface);

        if (this.session == null) {
            Log.e(TAG, "stopRemoteDecoder() - session is null!");
            return;
        }

        if (!remoteDecoderStarted) {
            Log.e(TAG, "stopRemoteDecoder() - already stopped!");
            return;
        }

        this.session.getVideo().stopDecoder();
        remoteDecoderStarted = false;

        remoteSurface = null;
    }

    /**
     * Main and extra video share one try block, so an exception while stopping the main video
     * skips the extra one.
     */
    public void stopVideo() {
        try {
            String f = "stopVideo()";
            Log.d(TAG, f + " - stop... main video");
            PTTVideo video = this.session.getVideo();
            if (video != null) {
                if (video.isStarted()) {
                    video.stop();
                }
            }

            if (this.extraSession != null) {
                Log.d(TAG, f + " - stop... extra video");
                PTTVideo extraVideo = this.extraSession.getVideo();
                if (extraVideo != null) {
                    if (extraVideo.isStarted()) {
                        extraVideo.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves out localSurface and takenVideoCodec, which the log lines of the camera and PTT
     * methods print instead.
     */
    @Override
    public String toString() {
        return "VoipSession{" +
                "__SESSION_LOCK__='" + __SESSION_LOCK__ + '\'' +
                ", manager=" + manager +
                ", user=" + user +
                ", supportedVideoCodec='" + supportedVideoCodec + '\'' +
                ", local=" + local +
                ", session=" + session +
                ", extraSession=" + extraSession +
                ", h265PTTVideo=" + h265PTTVideo +
                ", h264PTTVideo=" + h264PTTVideo +
                ", audioInputActive=" + audioInputActive +
                ", audioOutputActive=" + audioOutputActive +
                ", videoInputActive=" + videoInputActive +
                ", videoOutputActive=" + videoOutputActive +
                ", remoteSurface=" + remoteSurface +
                ", remoteDecoderStarted=" + remoteDecoderStarted +
                ", extraSurface=" + extraSurface +
                ", extraDecoderStarted=" + extraDecoderStarted +
                ", remoteSurfaceWidthRatio=" + remoteSurfaceWidthRatio +
                ", remoteSurfaceHeightRatio=" + remoteSurfaceHeightRatio +
                '}';
    }

    /**
     * Only records the codec; the new value takes effect on the next setPTTVideoOutputActive or
     * setPTTDecoderSurfaceVisible call, which read it through isH265Taken.
     */
    public void updateTakenVideoCodec(String codec, String f) {
        Log.d(TAG, "updateTakenVideoCodec()"
                + " - f: " + f
                + ", takenVideoCodec: " + takenVideoCodec + " --> " + codec
        );
        takenVideoCodec = codec;
    }
}
