/*
 * Controls a chat screen's hook button area: it turns touches into HookListener onDown, onUp and
 * onSend calls, switches the button between text, audio and video looks, plays ripple animations
 * while talk is granted or taken, and shows a reply preview. Callers report talk state through
 * onGranted, onTaken and onIdle, which set button drawables and start or stop a CountDownTimer
 * whose ticks replay the ripple views built in initView. updateHookMode is posted to the hook area
 * and reads mHookMode, the activity helper's taken, granted and video state and mAnimVideo when it
 * runs, not when it is posted. mReplyOrigin and the animation state are guarded by this object's
 * monitor, which the synchronized methods and blocks share.
 */
package com.ti2.zzaltok.ui.chatting;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.PoolManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

public class ChattingHookView implements View.OnClickListener
{
    private final String TAG = ChattingHookView.class.getSimpleName();

    private ChattingActivity mActivity;

    private Context mContext;
    private Handler mHandler;
    private HookListener mHookListener;

    private View ll_hook_area;

    /**
     * True while the button sends text; touching the hook in this mode calls onSend instead of
     * starting a press.
     */
    public boolean isTextMode()
    {
        return mHookMode == HOOK_MODE.TEXT;
    }

    /**
     * Values stored in mHookMode; only TEXT is checked by name, and any other value is treated as
     * the media look.
     */
    public static class HOOK_MODE
    {
        public static final int TEXT = 0;
        public static final int MEDIA = 1;
    }

    private int mHookMode;

    /**
     * Builds MAX_ANIM_NUM ripple views in each of the normal and alert areas so the timer can
     * address them by index, attaches the hook touch listener, and hides both ripple areas until
     * an animation starts.
     */
    private void initView()
    {
        Log.d(TAG, "initView()");

        ll_talk_normal_anim_area = (ViewGroup) ll_hook_area.findViewById(R.id.ll_talk_normal_anim_area);
        for (int i = 0; i < MAX_ANIM_NUM; i++)
        {
            ll_talk_normal_anim_area.addView(newAnimView(R.drawable.shape_hook_normal_anim_2));
        }
        ll_talk_alert_anim_area = (ViewGroup) ll_hook_area.findViewById(R.id.ll_talk_alert_anim_area);
        for (int i = 0; i < MAX_ANIM_NUM; i++)
        {
            ll_talk_alert_anim_area.addView(newAnimView(R.drawable.shape_hook_alert_anim_2));
        }

        rl_hook_btn_area = (ViewGroup) ll_hook_area.findViewById(R.id.rl_hook_btn_area);
        iv_talk_idle_audio = (ImageView) ll_hook_area.findViewById(R.id.iv_talk_idle_audio);
        iv_talk_idle_video = (ImageView) ll_hook_area.findViewById(R.id.iv_talk_idle_video);
        iv_talk_idle_text = (ImageView) ll_hook_area.findViewById(R.id.iv_talk_idle_text);

        vw_hook = ll_hook_area.findViewById(R.id.vw_hook);
        vw_hook.setOnTouchListener(mHookTouchListener);

        tv_hook_guide = (TextView) ll_hook_area.findViewById(R.id.tv_hook_guide);

        Utils.setVisibility(ll_talk_normal_anim_area, View.GONE);
        Utils.setVisibility(ll_talk_alert_anim_area, View.GONE);

        // Sets the idle drawables and queues the first updateHookMode, which shows the text icon
        // because the constructor sets TEXT mode.
        setIdleImageResource("initView");
    }

    /**
     * Creates one ripple view sized from the dp_70 by dp_76 dimensions, pinned to the bottom right
     * of its RelativeLayout parent and padded by 6 dp on each side; each call builds its own
     * LayoutParams so no two views share them.
     */
    private ImageView newAnimView(int resid)
    {
        RelativeLayout.LayoutParams lp_normal_anim = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.dp_70), (int) mContext.getResources().getDimension(R.dimen.dp_76));
        lp_normal_anim.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_normal_anim.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int size_stroke = DisplayUtil.convertDipToPixel(mContext, 6);
        ImageView animView = new ImageView(mContext);
        animView.setLayoutParams(lp_normal_anim);
        animView.setPadding(size_stroke, size_stroke, size_stroke, size_stroke);
        animView.setImageResource(resid);
        return animView;
    }

    private boolean mAnimGranted = false;
    private boolean mAnimVideo = false;
    private long mAnimStartTime;
    private int mAnimCounter;
    /**
     * Reset to -1 each time an animation starts.
     */
    public long mPrevElapsedSec = -1;
    /**
     * Number of ripple views per area and of Animation objects per array; tick indices wrap modulo
     * this value, so the 13th ripple reuses slot 0.
     */
    private static final int MAX_ANIM_NUM = 12;
    private int mAnimLoopCounter;
    private long mAnimNextTime;
    private boolean mAnimStarted;
    private Animation[] mScaleUpAndFadeoutAnim;
    private Animation[] mScaleDownAndFadeinAnim;

    private ViewGroup ll_talk_normal_anim_area;
    private ViewGroup ll_talk_alert_anim_area;
    private ImageView iv_talk_idle_audio;
    private ImageView iv_talk_idle_video;
    private ImageView iv_talk_idle_text;
    private ViewGroup rl_hook_btn_area;
    private View vw_hook;
    private TextView tv_hook_guide;

    /**
     * Shows the pressed drawable for the active media type and records it in grantedResourceId,
     * which the timer compares against before swapping to the warning drawable.
     */
    private void setGrantedImageResource(boolean isVideo, String f)
    {
        Log.d(TAG, "setGrantedImageResource() - f: " + f);

        Utils.setVisibility(ll_reply_area, View.GONE);

        if (isVideo)
        {
            grantedResourceId = R.drawable.bt_video_p;
            Utils.setImageResource(iv_talk_idle_video, R.drawable.bt_video_p);
        } else
        {
            grantedResourceId = R.drawable.bt_m_voice_p;
            Utils.setImageResource(iv_talk_idle_audio, R.drawable.bt_m_voice_p);
        }
    }

    private void setHookPressed(boolean pressed, String f)
    {
        Log.d(TAG, "setHookPressed() - f: " + f + ", pressed: " + mHookPressed + " --> " + pressed);

        mHookPressed = pressed;
    }

    /**
     * Restores the normal audio and video drawables; the reply preview is shown again only if a
     * reply is still set, read under the same lock updateReply writes it with.
     */
    private void setIdleImageResource(String f)
    {
        Log.d(TAG, "setIdleImageResource() - f: " + f);

        synchronized (this)
        {
            if (mReplyOrigin != null)
            {
                Utils.setVisibility(ll_reply_area, View.VISIBLE);
            } else
            {
                Utils.setVisibility(ll_reply_area, View.GONE);
            }
        }

        Utils.setImageResource(iv_talk_idle_audio, R.drawable.bt_m_voice_n);
        Utils.setImageResource(iv_talk_idle_video, R.drawable.bt_video_n);

        updateHookMode("setIdleImageResource");
    }

    /**
     * Shows the receive drawable for the incoming media type and hides the reply preview while
     * someone else talks.
     */
    private void setTakenImageResource(boolean isVideo, String f)
    {
        Log.d(TAG, "setTakenImageResource() - f: " + f);

        Utils.setVisibility(ll_reply_area, View.GONE);

        if (isVideo)
        {
            Utils.setImageResource(iv_talk_idle_video, R.drawable.bt_video_receive);
        } else
        {
            Utils.setImageResource(iv_talk_idle_audio, R.drawable.bt_m_voice_receive);
        }

        updateHookMode("setTakenImageResource");
    }

    /**
     * Records the start time and granted/video flags, resets the tick counters and restarts the
     * timer so the first ripple fires on the next tick. A second call while running is ignored
     * unless prevent is true, which forces a restart with the new flags.
     */
    private synchronized void startAnimation(boolean isVideo, boolean isGranted, boolean prevent, ContactObject contact, String f)
    {
        Log.d(TAG, "startAnimation() - f: " + f + ", isGranted: " + isGranted);

        if (mAnimStarted && !prevent)
        {
            Log.e(TAG, "startAnimation() - already started!");
            return;
        }

        mAnimStartTime = System.currentTimeMillis();
        mAnimStarted = true;
        mAnimGranted = isGranted;
        mAnimVideo = isVideo;
        mAnimCounter = 0;
        mAnimLoopCounter = 0;
        mPrevElapsedSec = -1;

        Utils.setVisibility(ll_talk_normal_anim_area, View.VISIBLE);

        // Cancelling first makes start() begin a fresh tick sequence instead of running two
        // overlapping ones.
        mAnimTimer.cancel();
        mAnimTimer.start();
    }

    /**
     * Always restores the idle drawables, even when no animation is running, then clears every
     * ripple view's animation in both areas and hides the areas.
     */
    private synchronized void stopAnimation(String f)
    {
        Log.d(TAG, "stopAnimation() - f: " + f);

        setIdleImageResource("onIdle");

        if (!mAnimStarted)
        {
            Log.e(TAG, "stopAnimation() - already stopped!");
            return;
        }

        mAnimStarted = false;

        mAnimTimer.cancel();

        for (int i = 0; i < ll_talk_normal_anim_area.getChildCount(); i++)
        {
            ImageView child = (ImageView) ll_talk_normal_anim_area.getChildAt(i);
            child.clearAnimation();
        }

        for (int i = 0; i < ll_talk_alert_anim_area.getChildCount(); i++)
        {
            ImageView child = (ImageView) ll_talk_alert_anim_area.getChildAt(i);
            child.clearAnimation();
        }

        Utils.setVisibility(ll_talk_normal_anim_area, View.GONE);
        Utils.setVisibility(ll_talk_alert_anim_area, View.GONE);
    }

    /**
     * Posted 100 ms after a press-mode ACTION_DOWN; onDown reaches the listener only if the finger
     * is still down when it runs. Setting mPressModeRunnerExecuted tells ACTION_UP that the press
     * outlasted the tap window.
     */
    private Runnable mPressModeRunner = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d(TAG, "mToggleModeRunner.run() - mHookPressed: " + isHookPressed());
            mPressModeRunnerExecuted = true;
            if (isHookPressed())
            {
                if (mHookListener != null)
                {
                    mHookListener.onDown();
                }
            }
        }
    };

    /**
     * Switches between audio and video only while the helper reports neither taken nor granted; it
     * sets modeChanged so the ongoing touch's ACTION_UP skips onUp, queues a visual update, then
     * shows a toast naming the new mode and vibrates briefly.
     */
    private void toggleHookMode(String f)
    {
        Log.d(TAG, "toggleHookMode() - f: " + f);

        if (!(mActivity.getHelper().isTaken() || mActivity.getHelper().isGranted()))
        {
            modeChanged = true;
            mActivity.getHelper().toggleVideoZZal();
            updateHookMode("onTouch");

            StringBuffer toastmsg = new StringBuffer();
            toastmsg.append((mActivity.getHelper().isVideoZZal() ? mActivity.getString(R.string.chatting_hook_mode_video_zzal) : mActivity.getString(R.string.chatting_hook_mode_audio_zzal)));
            PopupManager.getInstance(mContext).showToast(toastmsg.toString());
            PoolManager.getInstance(mContext).vibrate(50, "toggleHookMode()");
        } else
        {
            Log.e(TAG, "toggleHookMode() - PTT is in progress! skip!!");
        }
    }

    /**
     * Toggle-mode long press: posted 1000 ms after ACTION_DOWN and switches media type if the hook
     * is still held and HookManager reports no request in progress.
     */
    private Runnable mToggleModeRunner = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d(TAG, "mToggleModeRunner.run() - mHookPressed: " + isHookPressed());

            if (isHookPressed())
            {
                if (!HookManager.getInstance(mContext).isRequesting())
                {
                    toggleHookMode("mToggleModeRunner");
                }
            }
        }
    };

    /**
     * Toggle-mode feedback posted 300 ms after ACTION_DOWN: grows the button area to 1.4x with an
     * overshoot so the user sees the long press registering; ACTION_UP scales it back to 1.0.
     */
    private Runnable mToggleAnimRunner = new Runnable()
    {
        @Override
        public void run()
        {
            if (isHookPressed())
            {
                ViewPropertyAnimator animator = rl_hook_btn_area.animate();
                animator.scaleX(1.4f).scaleY(1.4f).setDuration(400).setInterpolator(new OvershootInterpolator(4.0f)).start();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mHookTouchListener = new View.OnTouchListener()
    {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean toggleMode = (PTTSettings.getInstance(mContext).getHookMode() == 1);
            int actionCode = event.getActionMasked();
            Log.d(TAG, "onTouch() - toggleMode: " + toggleMode + ", actionCode: " + actionCode);

            switch (actionCode)
            {
                case MotionEvent.ACTION_DOWN:
                    // Text mode sends at once and returns false, so the touch is not treated as a
                    // press and no runners are posted.
                    if (mHookMode == ChattingHookView.HOOK_MODE.TEXT)
                    {
                        mHookListener.onSend();
                        return false;
                    }

                    // Cleared for each new gesture so only a toggle made during this touch
                    // suppresses its onUp.
                    modeChanged = false;

                    setHookPressed(true, "ACTION_DOWN");

                    if (toggleMode)
                    {
                        // Toggle mode
                        mHandler.postDelayed(mToggleAnimRunner, 300);
                        mHandler.removeCallbacks(mToggleModeRunner);
                        mHandler.postDelayed(mToggleModeRunner, 1000);
                    } else
                    {
                        // Press mode: notify onDown after 100 msec
                        mPressModeRunnerExecuted = false;
                        // Removing before posting keeps a single pending press runner if DOWN
                        // events arrive in quick succession.
                        mHandler.removeCallbacks(mPressModeRunner);
                        mHandler.postDelayed(mPressModeRunner, 100);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (toggleMode)
                    {
                        ViewPropertyAnimator animator = rl_hook_btn_area.animate();
                        animator.scaleX(1.0f).scaleY(1.0f).setDuration(400).setInterpolator(new OvershootInterpolator(4.0f)).start();
                    }
                    setHookPressed(false, "ACTION_UP|_CANCEL");

                    // Cancels every pending delayed action so a released finger can no longer
                    // trigger onDown, the grow animation or a mode toggle.
                    mHandler.removeCallbacks(mToggleAnimRunner);
                    mHandler.removeCallbacks(mToggleModeRunner);
                    mHandler.removeCallbacks(mPressModeRunner);

                    // A long press that switched audio/video ends here without onUp, and returning
                    // false leaves the release unconsumed.
                    if (modeChanged)
                    {
                        Log.d(TAG, "onTouch() - ACTION_UP|_CANCEL, modeChanged(1)!");
                        return false;
                    }

                    if (toggleMode)
                    {
                        // Toggle mode
                        if (mHookListener != null)
                        {
                            mHookListener.onUp();
                        }
                    } else
                    {
                        if (mHookListener != null)
                        {
                            mHookListener.onUp();
                        }

                        // The press runner had not run yet, meaning the touch was shorter than 100
                        // ms; that short tap is treated as a mode switch.
                        if (!mPressModeRunnerExecuted)
                        {
                            toggleHookMode("ACTION_UP|_CANCEL");
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private ImageView iv_reply_thumbnail;
    private ImageView iv_reply_profile;
    private ImageView iv_reply_close;

    private TextView tv_reply_name;
    /**
     * Returns the message currently being replied to, or null; read under the lock that
     * updateReply writes it with.
     */
    public ChatDataObject getReply()
    {
        synchronized (this)
        {
            return mReplyOrigin;
        }
    }

    private TextView tv_reply_message;

    /**
     * Binds the reply preview views, starts in TEXT mode, preloads one Animation per ripple slot
     * so each view can run its own copy, builds the tick timer, then builds the hook views. The
     * Handler is created on the constructing thread, so the delayed touch runners run on that
     * thread.
     */
    public ChattingHookView(ChattingActivity activity, View ll_hook_area, View ll_reply_area, View ll_reply_txtarea)
    {
        mContext = activity;
        mActivity = activity;
        mHandler = new Handler();
        mHookMode = HOOK_MODE.TEXT;

        this.ll_hook_area = ll_hook_area;
        this.ll_reply_area = ll_reply_area;

        this.iv_reply_close = (ImageView) ll_reply_area.findViewById(R.id.iv_reply_close);
        this.iv_reply_profile = (ImageView) ll_reply_area.findViewById(R.id.iv_reply_profile);
        this.tv_reply_name = (TextView) ll_reply_area.findViewById(R.id.tv_reply_name);
        this.tv_reply_message = (TextView) ll_reply_area.findViewById(R.id.tv_reply_message);
        this.iv_reply_thumbnail = (ImageView) ll_reply_area.findViewById(R.id.iv_reply_thumbnail);
        this.iv_reply_close.setOnClickListener(this);

        mAnimStarted = false;

        mScaleUpAndFadeoutAnim = new Animation[MAX_ANIM_NUM];
        for (int i = 0; i < MAX_ANIM_NUM; i++)
        {
            mScaleUpAndFadeoutAnim[i] = AnimationUtils.loadAnimation(mContext, R.anim.talk_scaleup);
        }
        mScaleDownAndFadeinAnim = new Animation[MAX_ANIM_NUM];
        for (int i = 0; i < MAX_ANIM_NUM; i++)
        {
            mScaleDownAndFadeinAnim[i] = AnimationUtils.loadAnimation(mContext, R.anim.talk_scaleup);
        }

        // Integer.MAX_VALUE milliseconds (about 24.8 days) keeps the timer ticking every 700 ms
        // until stopAnimation cancels it; onFinish is left empty.
        mAnimTimer = new CountDownTimer(0x7fffffff, 700)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                long currTime = System.currentTimeMillis();
                long elapsedTime = currTime - mAnimStartTime;

                // Two of every three ticks start a new ripple
                if (((mAnimLoopCounter++) % 3) < 2)
                {
                    mAnimNextTime = currTime;
                    // Rotates through the 12 ripple views so a new ripple can start while earlier
                    // ones are still fading.
                    int index = (mAnimCounter++) % MAX_ANIM_NUM;

                    Log.d(TAG, "onTick() - " + "millisUntilFinished: " + millisUntilFinished + ", mAnimStarted: " + mAnimStarted + ", next: " + index);

                    if (mAnimStarted)
                    {
                        if (mAnimGranted)
                        {
                            // While talk is granted, ripples stay normal until the remaining hold
                            // time (hold time minus elapsed milliseconds) drops to 3000 or below;
                            // e.g. with a hold time of 10000, elapsed 6000 gives 4000 and a normal
                            // ripple, while elapsed 7000 gives 3000 and switches to the alert
                            // ripples.
                            if ((PTTEngineer.getInstance(mContext).getPTTHoldTime() - elapsedTime) > 3000)
                            {
                                Utils.setVisibility(ll_talk_normal_anim_area, View.VISIBLE);
                                Utils.setVisibility(ll_talk_alert_anim_area, View.GONE);

                                ImageView child = (ImageView) ll_talk_normal_anim_area.getChildAt(index);
                                child.startAnimation(mScaleUpAndFadeoutAnim[index]);
                            } else
                            {
                                if (mAnimVideo)
                                {
                                    // grantedResourceId makes the warning drawable be set once,
                                    // not on every later tick.
                                    if (grantedResourceId != R.drawable.bt_video_r)
                                    {
                                        grantedResourceId = R.drawable.bt_video_r;
                                        Utils.setImageResource(iv_talk_idle_video, grantedResourceId);
                                    }
                                } else
                                {
                                    if (grantedResourceId != R.drawable.bt_m_voice_r)
                                    {
                                        grantedResourceId = R.drawable.bt_m_voice_r;
                                        Utils.setImageResource(iv_talk_idle_audio, grantedResourceId);
                                    }
                                }

                                Utils.setVisibility(ll_talk_normal_anim_area, View.GONE);
                                Utils.setVisibility(ll_talk_alert_anim_area, View.VISIBLE);

                                ImageView child = (ImageView) ll_talk_alert_anim_area.getChildAt(index);
                                child.startAnimation(mScaleUpAndFadeoutAnim[index]);
                            }
                        } else
                        {
                            // Someone else is talking (taken), so ripples always play in the
                            // normal area with no time-based warning.
                            ImageView child = (ImageView) ll_talk_normal_anim_area.getChildAt(index);
                            child.startAnimation(mScaleDownAndFadeinAnim[index]);
                        }
                    }
                }
            }

            @Override
            public void onFinish()
            {
            }
        };

        initView();
    }

    private CountDownTimer mAnimTimer;

    /**
     * Drawable last put on the granted button; 0 until a grant sets it.
     */
    private int grantedResourceId = 0;

    public boolean isVisible()
    {
        return (ll_hook_area.getVisibility() == View.VISIBLE);
    }

    /**
     * Shows the pressed button for the granted media type and, when hook animation is enabled,
     * starts granted ripples without forcing a restart of a running animation.
     */
    public void onGranted(boolean isVideo, String f)
    {
        Log.d(TAG, "onGranted() - f: " + f);

        setGrantedImageResource(isVideo, "onGranted");

        if (PTTEngineer.getInstance(mContext).getHookAnimation())
        {
            startAnimation(isVideo, true, false, null, "onGranted");
        }
    }

    public void onReleased(String f)
    {
        Log.d(TAG, "onRelease() - f: " + f);
    }

    /**
     * Returns the button to idle; stopAnimation resets the drawables even when no animation was
     * running.
     */
    public void onIdle(String f)
    {
        Log.d(TAG, "onIdle() - f: " + f);

        stopAnimation("onIdle");
    }

    /**
     * Shows the receive button for the incoming media type and, when hook animation is enabled,
     * starts plain ripples; prevent is passed through, so a true value restarts a running
     * animation.
     */
    public void onTaken(boolean isVideo, boolean prevent, ContactObject contact, String f)
    {
        Log.d(TAG, "onTaken() - f: " + f);

        setTakenImageResource(isVideo, "onTaken");

        if (PTTEngineer.getInstance(mContext).getHookAnimation())
        {
            startAnimation(isVideo, false, prevent, contact, "onTaken");
        }
    }

    /**
     * The enabled flags always change, but while an animation runs the drawables are left alone so
     * the granted or taken look stays; otherwise normal or disabled drawables are set.
     */
    public void setEnabledHookButton(boolean enabled)
    {
        ALog.debug(this, "setEnabledHookButton() enable=[%b]", enabled);

        iv_talk_idle_audio.setEnabled(enabled);
        iv_talk_idle_video.setEnabled(enabled);
        vw_hook.setEnabled(enabled);

        ALog.debug(this, "setEnabledHookButton() mAnimStarted=[%b]", mAnimStarted);
        if (mAnimStarted)
        {
            return;
        }

        if (enabled)
        {
            Utils.setImageResource(iv_talk_idle_audio, R.drawable.bt_m_voice_n);
            Utils.setImageResource(iv_talk_idle_video, R.drawable.bt_video_n);
        } else
        {
            Utils.setImageResource(iv_talk_idle_audio, R.drawable.bt_m_voice_d);
            Utils.setImageResource(iv_talk_idle_video, R.drawable.bt_video_d);
        }
    }

    /**
     * Affects only the text-mode icon; the audio and video buttons are controlled by
     * setEnabledHookButton.
     */
    public void setEnabled(boolean check)
    {
        Log.d(TAG, "setEnabled() - check: " + check);

        Utils.setEnabled(iv_talk_idle_text, check);
    }

    public void setHookListener(HookListener hookListener)
    {
        mHookListener = hookListener;
    }

    /**
     * In a service-notice room the mode is forced to TEXT whatever is requested, then the visual
     * update is queued.
     */
    public void setHookMode(int hookMode, String f)
    {
        Log.d(TAG, "setHookMode() - f: " + f + ", hookMode: " + mHookMode + " --> " + hookMode);

        if (mActivity.getHelper().isServiceNotice())
        {
            Log.d(TAG, "setHookMode() - f: " + f + ", hookMode cannot modified!");

            this.mHookMode = HOOK_MODE.TEXT;
        } else
        {
            this.mHookMode = hookMode;
        }
        updateHookMode(f);
    }

    /**
     * Shows the hook area; when a reply is pending its preview area is hidden here, and
     * setIdleImageResource shows it again while a reply remains set.
     */
    public void show(String f)
    {
        Log.d(TAG, "show() - f: " + f);

        Utils.setVisibility(ll_hook_area, View.VISIBLE);

        if (mReplyOrigin != null)
        {
            Utils.setVisibility(ll_reply_area, View.GONE);
        }
    }

    /**
     * Posting to the view's queue runs the update on the UI thread after the current work, using
     * the mode and helper state at that moment. Text mode shows only the text icon; in media mode
     * an idle room shows audio or video per the helper's video setting, while during talk the type
     * comes from mAnimVideo set by startAnimation.
     */
    private void updateHookMode(String f)
    {
        Log.d(TAG, "updateHookMode() - f: " + f);

        ll_hook_area.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mHookMode != ChattingHookView.HOOK_MODE.TEXT)
                {
                    if (!(mActivity.getHelper().isTaken() || mActivity.getHelper().isGranted()))
                    {
                        if (!mActivity.getHelper().isVideoZZal())
                        {
                            Log.d(TAG, "updateHookMode() - AUDIO");

                            Utils.setVisibility(iv_talk_idle_audio, View.VISIBLE);
                            Utils.setVisibility(iv_talk_idle_video, View.GONE);
                        } else
                        {
                            Log.d(TAG, "updateHookMode() - VIDEO");

                            Utils.setVisibility(iv_talk_idle_audio, View.GONE);
                            Utils.setVisibility(iv_talk_idle_video, View.VISIBLE);
                        }
                        Utils.setVisibility(iv_talk_idle_text, View.GONE);
                    } else
                    {
                        if (mAnimVideo)
                        {
                            Log.d(TAG, "updateHookMode() - VIDEO");

                            Utils.setVisibility(iv_talk_idle_audio, View.GONE);
                            Utils.setVisibility(iv_talk_idle_video, View.VISIBLE);
                        } else
                        {
                            Log.d(TAG, "updateHookMode() - AUDIO");

                            Utils.setVisibility(iv_talk_idle_audio, View.VISIBLE);
                            Utils.setVisibility(iv_talk_idle_video, View.GONE);
                        }
                    }
                } else
                {
                    Log.d(TAG, "updateHookMode() - TEXT");

                    Utils.setVisibility(iv_talk_idle_audio, View.GONE);
                    Utils.setVisibility(iv_talk_idle_video, View.GONE);
                    Utils.setVisibility(iv_talk_idle_text, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Message being replied to; null means no reply preview. Written only inside synchronized
     * (this).
     */
    private ChatDataObject mReplyOrigin = null;
    private View ll_reply_area;

    public interface HookListener
    {
        void onDown();

        void onUp();

        void onSend();
    }

    private boolean mHookPressed = false;

    public boolean isHookPressed()
    {
        return mHookPressed;
    }

    /**
     * The sender lookup through the room helper happens before taking the lock. With a reply set,
     * the preview shows the member's name, the message's reply text and profile image, plus a
     * thumbnail only when a thumb URL exists and the MIME type is not 10; null hides the preview.
     */
    public void updateReply(ChatDataObject replyOrigin)
    {
        Log.d(TAG, "updateReply() - reply: " + replyOrigin);

        if (replyOrigin != null)
        {
            CRoomHelper croomHelper = CRoomManager.getInstance().getHelper(replyOrigin.getSid(), "updateReplay");
            if (croomHelper != null)
            {
                croomHelper.getMember(replyOrigin.getSender(), true);
            }
        }

        synchronized (this)
        {
            mReplyOrigin = replyOrigin;
            if (mReplyOrigin != null)
            {
                Utils.setVisibility(ll_reply_area, View.VISIBLE);

                final ContactObject contact = mActivity.getHelper().getMember(mReplyOrigin.getFrom());
                Utils.setText(tv_reply_name, contact.getUserName());
                Utils.setText(tv_reply_message, mReplyOrigin.toReplyText(mContext));

                GlideUtil.loadProfileCircle(mContext, iv_reply_profile, contact, "updateReplay");

                // The placeholder and error images follow the message's video flag so a loading
                // thumbnail matches its media type.
                int placeholderRes = (mReplyOrigin.isVideo()) ? R.drawable.shape_normal_placeholder_video : R.drawable.shape_normal_placeholder_photo;
                int errorholdRes = (mReplyOrigin.isVideo()) ? R.drawable.shape_normal_errorholder_video : R.drawable.shape_normal_errorholder_photo;

                if (mReplyOrigin.getThumbUrl() != null && mReplyOrigin.getMimeType() != 10)
                {
                    GlideUtil.loadThumbnail(mContext, iv_reply_thumbnail, mReplyOrigin.getThumbUrl(), placeholderRes, errorholdRes, 0.1f, "updateReplay");
                    Utils.setVisibility(iv_reply_thumbnail, View.VISIBLE);
                } else
                {
                    Utils.setVisibility(iv_reply_thumbnail, View.GONE);
                }
            } else
            {
                Utils.setVisibility(ll_reply_area, View.GONE);
            }
        }
    }

    /**
     * Only the reply close button is handled; clicking it drops the reply and hides its preview.
     */
    @Override
    public void onClick(View v)
    {
        Log.d(TAG, "onClick() - v: " + v);

        switch (v.getId())
        {
            case R.id.iv_reply_close:
                updateReply(null);
                break;
        }
    }

    /**
     * Hides both areas and also drops any pending reply, so showing the hook again will not bring
     * back the old preview.
     */
    public void hide(String f)
    {
        Log.d(TAG, "hide() - f: " + f);

        Utils.setVisibility(ll_hook_area, View.GONE);
        Utils.setVisibility(ll_reply_area, View.GONE);

        updateReply(null);
    }

    /**
     * Starts true so an ACTION_UP without a press-mode ACTION_DOWN does not toggle the mode; reset
     * to false on each press-mode DOWN.
     */
    private boolean mPressModeRunnerExecuted = true;

    /**
     * Set by toggleHookMode and cleared on each ACTION_DOWN; tells ACTION_UP to skip onUp.
     */
    private boolean modeChanged = false;

    /**
     * On the first chat room visit the flag is cleared at once and, after 3000 ms, the guide text
     * is shown and faded to transparent over 300 ms, then hidden; later visits keep it hidden.
     */
    public void setHookGuide()
    {
        if (PTTSettings.getInstance(mContext).getFirstChattingRoom())
        {
            mHandler.postDelayed(() -> {
                showHookGuide(true);

                tv_hook_guide.animate().alpha(0.0f).setDuration(300).setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        Utils.setVisibility(tv_hook_guide, View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
            }, 3000);
            PTTSettings.getInstance(mContext).setFirstChattingRoom(false);
        } else
        {
            showHookGuide(false);
        }
    }

    public void showHookGuide(boolean show)
    {
        if (show)
        {
            Utils.setVisibility(tv_hook_guide, View.VISIBLE);
        } else
        {
            Utils.setVisibility(tv_hook_guide, View.GONE);
        }
    }
}
