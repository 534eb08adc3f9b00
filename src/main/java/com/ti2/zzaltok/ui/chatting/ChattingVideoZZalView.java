/*
 * Drives the push-to-talk video and audio overlay of the chat screen. It switches one root panel
 * between four states: the local camera, a remote stream in an H.265 or H.264 container, an
 * audio-only panel, or nothing, and reports each switch through VideoZzalListener.onViewChanged.
 * Floor events (onGrantedVideo, onTakenVideo, onPressed, onIdleVideo and the audio versions) route
 * into showLocal, showRemote, showNothing or the audio controllers, start the hold timers when
 * hook animation is on, and keep `granted` in step. A RecyclerView overlay lists chat messages
 * added through setDataList and follows the newest one while the scroll mode is ALWAYS. Rotation
 * state set by setRotateImages is reused by checkPreviewStatus and cleared by resetLayout. The
 * constructor must build the timers and the adapter before its final showNothing call, because
 * that call uses both.
 */
package com.ti2.zzaltok.ui.chatting;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.VoipSession;
import com.ti2.zzaltok.call.VoipVideoView;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.focus.AutoFocusAnimation;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseItemDecoration;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTVideo;
import com.talrivia.ptt.PTTVideoDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Not a View itself: it holds views passed in or found under root and toggles their visibility, so
 * its methods touch Android views and belong on the UI thread; locateVideoView posts its own work
 * there.
 */
public class ChattingVideoZZalView {

    public final static String            TAG               = "ChattingVideoZZalView";

    /**
     * Typed as ChattingActivity rather than Context because showLoading, hideLoading, getHelper
     * and runOnUiThread are called on it.
     */
    private ChattingActivity              mContext          = null;
    private LayoutInflater                mInflater         = null;
    private VideoZzalListener             mVideoZzalListener = null;
    /**
     * Replaced with a fresh instance on every ACTION_DOWN, so only the latest focus animation is
     * referenced.
     */
    private AutoFocusAnimation            myAnimation;
    private float                         maxHeight;
    private boolean                       isPreview = false;
    /**
     * Read once in the constructor from DisplayUtil.
     */
    private int screenWidth;

    private View root = null;
    private FrameLayout ll_video_local_container;
    /**
     * One remote container per codec; showRemote makes exactly one of them visible, chosen by
     * session.isH265Taken().
     */
    private FrameLayout ll_video_remote_h265_container, ll_video_remote_h264_container;

    //전체 보이는 영역
    private View ll_video_zzal_taking;  //꾹꾹이
    private View ll_video_zzal_lock;    //복사금지
    private View ll_video_zzal_facing;  //카메라 전후면
    private ImageView iv_video_zzal_lock, iv_video_zzal_facing, iv_video_zzal_mute, iv_video_zzal_close;
    //중앙 보이는 영역
    private RelativeLayout rl_status_video_zzal_sender;
    private TextView tv_status_video_zzal_sender;
    private ImageView iv_status_video_zzal_sender_bg, iv_status_video_zzal_sender;
    private RelativeLayout rl_status_video_zzal_receiver;
    private TextView tv_status_video_zzal_receiver;
    private ImageView iv_status_video_zzal_receiver_bg, iv_status_video_zzal_receiver;
    private TextView tv_ptt_guide;

    private ImageView iv_auto_focus;
    /**
     * These three values are the only arguments this class passes to
     * VideoZzalListener.onViewChanged.
     */
    public static final int            SHOW_LOCAL = 0;
    public static final int            SHOW_REMOTE= 1;
    public static final int            SHOW_NOTHING = 2;
    /**
     * Bound to the thread that built this object; it runs the delayed fade of the PTT guide text.
     */
    private Handler mHandler;
    /**
     * While false, showRemote shows the activity loading indicator over the remote video;
     * showNothing sets it back to false.
     */
    private boolean remoteOutputChanged = false;
    /**
     * True from onGrantedVideo or onGrantedAudio until the next taken or idle event; onPressed
     * leaves it unchanged.
     */
    private boolean granted = false;

    /**
     * Shared by root and the overlay list. On ACTION_DOWN it shows the focus ring at the touch
     * point and animates it, then returns false so the event is not consumed.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override   //터치(오토포커스) 리스너
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iv_auto_focus.setVisibility(View.VISIBLE);
                Log.d(TAG, "onTouch/getRawX - " + event.getRawX() + ", getRawX - " + event.getRawY());

                // Raw coordinates are screen-relative, not relative to the touched view, so the
                // ring lands at the same place whichever of the two views got the touch.
                myAnimation = new AutoFocusAnimation(mContext, (int)event.getRawX(), (int)event.getRawY());
                myAnimation.startAnimation(iv_auto_focus, new AutoFocusAnimation.onCompleteListener() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                        // Hides the ring again once its animation reports completion.
                        iv_auto_focus.setVisibility(View.GONE);
                    }
                });
            }

            return false;
        }
    };

    /**
     * The audio area is passed in separately because it lives outside root; its child views are
     * found from it, not from root.
     */
    public ChattingVideoZZalView(ChattingActivity activity, View root,
                                 FrameLayout ll_video_local_container, FrameLayout ll_video_remote_h265_container, FrameLayout ll_video_remote_h264_container, View ll_audio_zzal_area,
                                 View.OnClickListener listener,
                                 VideoZzalListener videoZzalListener) {
        mContext = activity;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mVideoZzalListener = videoZzalListener;
        mHandler = new Handler();

        this.root = root;   // root 는 view 자체
        this.ll_video_local_container = ll_video_local_container;
        this.ll_video_remote_h265_container = ll_video_remote_h265_container;
        this.ll_video_remote_h264_container = ll_video_remote_h264_container;

        //Camera 영역 클릭 시 Auto Focus
        ll_video_local_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the camera area asks the device to refocus; the device is null-checked
                // because PTTManager may not hold one yet.
                if(PTTManager.getVideoDevice() != null){
                    Log.d(TAG, "onClick/ll_video_local_container - autoFocus()");
                    PTTManager.getVideoDevice().autoFocus();
                }
            }
        });

        ll_video_zzal_taking = this.root.findViewById(R.id.ll_video_zzal_taking); //꾹꾹이(Talking Button)
        ll_video_zzal_lock = this.root.findViewById(R.id.ll_video_zzal_lock); //복사금지
        ll_video_zzal_facing = this.root.findViewById(R.id.ll_video_zzal_facing); // 카메라 전후면

        iv_video_zzal_lock = (ImageView)this.root.findViewById(R.id.iv_video_zzal_lock);//복사금지
        iv_video_zzal_facing = (ImageView)this.root.findViewById(R.id.iv_video_zzal_facing); // 카메라 전후면
        iv_video_zzal_mute = (ImageView)this.root.findViewById(R.id.iv_video_zzal_mute); // 수신영상음소거
        iv_video_zzal_close = (ImageView)this.root.findViewById(R.id.iv_video_zzal_close); //영상전송 끊기

        rl_status_video_zzal_sender = (RelativeLayout)this.root.findViewById(R.id.rl_status_video_zzal_sender);
        tv_status_video_zzal_sender = (TextView) this.root.findViewById(R.id.tv_status_video_zzal_sender);
        iv_status_video_zzal_sender_bg = (ImageView) this.root.findViewById(R.id.iv_status_video_zzal_sender_bg);
        iv_status_video_zzal_sender = (ImageView) this.root.findViewById(R.id.iv_status_video_zzal_sender);
        rl_status_video_zzal_receiver = (RelativeLayout)this.root.findViewById(R.id.rl_status_video_zzal_receiver);
        tv_status_video_zzal_receiver = (TextView) this.root.findViewById(R.id.tv_status_video_zzal_receiver);
        iv_status_video_zzal_receiver_bg = (ImageView) this.root.findViewById(R.id.iv_status_video_zzal_receiver_bg);
        iv_status_video_zzal_receiver = (ImageView) this.root.findViewById(R.id.iv_status_video_zzal_receiver); //영상수신

        tv_ptt_guide = (TextView) this.root.findViewById(R.id.tv_ptt_guide);

        iv_auto_focus = (ImageView)this.root.findViewById(R.id.iv_auto_focus);

        //꾹꾹이 클릭 시 onUp 전달
        ll_video_zzal_taking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the talking button is reported only as onUp; what that does is left
                // to the listener.
                mVideoZzalListener.onUp();
            }
        });

        // One listener serves lock, facing, mute and close, so the caller has to tell them apart
        // by the clicked view.
        Utils.setOnClickListener(iv_video_zzal_lock, listener);
        Utils.setOnClickListener(iv_video_zzal_facing, listener);
        Utils.setOnClickListener(iv_video_zzal_mute, listener);
        Utils.setOnClickListener(iv_video_zzal_close, listener);

        // These fields are declared further down the class; they must be set here before the
        // controller methods and showNothing touch them.
        iv_video_zzal_sender_profile = (ImageView) this.root.findViewById(R.id.iv_video_zzal_sender_profile);
        tv_video_zzal_sender_name = (TextView)this.root.findViewById(R.id.tv_video_zzal_sender_name);
        this.ll_audio_zzal_area = ll_audio_zzal_area;
        pb_audio_zzal_progress = (CircleProgressBar)ll_audio_zzal_area.findViewById(R.id.pb_audio_zzal_progress);
        tv_audio_zzal_count = (TextView)ll_audio_zzal_area.findViewById(R.id.tv_audio_zzal_count);
        iv_audio_zzal_profile = (ImageView)ll_audio_zzal_area.findViewById(R.id.iv_audio_zzal_profile);
        tv_audio_zzal_name = (TextView)ll_audio_zzal_area.findViewById(R.id.tv_audio_zzal_name);

        // The lock button starts disabled with its disabled image.
        initCopyLock("ChattingVideoZZalView");

        // The video hold timer gets its own progress, text and status views; it must exist before
        // showNothing runs at the end of the constructor, which stops it.
        mHolderTimer = new PTTHoldTimer(
                mContext,
                this.root.findViewById(R.id.ll_video_hook_timer_area),
                (ProgressBar) this.root.findViewById(R.id.pb_video_hook_progress),
                (TextView) this.root.findViewById(R.id.tv_video_hook_timer),
                (TextView)this.root.findViewById(R.id.tv_status_video_zzal_sender),
                (TextView)this.root.findViewById(R.id.tv_status_video_zzal_receiver),
                (ImageView)this.root.findViewById(R.id.iv_video_zzal),
                (CircleProgressBar) this.root.findViewById(R.id.pb_video_zzal_progress));
        // The audio hold timer works only on the separate audio area.
        mHoldAudioTimer = new PTTHoldAudioTimer(
                mContext,
                ll_audio_zzal_area);
        // Overlay
        rv_video_zzal_overlay = (RecyclerView)this.root.findViewById(R.id.rv_video_zzal_overlay);
        // Stacking from the end keeps a short message list against the bottom edge, as in a chat.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        rv_video_zzal_overlay.setLayoutManager(layoutManager);
        // Adds a 13dp item spacing.
        rv_video_zzal_overlay.addItemDecoration(new BaseItemDecoration(DisplayUtil.convertDipToPixel(activity, 13)));
        // No item animator, so the full refresh in setDataList does not animate every row.
        rv_video_zzal_overlay.setItemAnimator(null);

        //OverlayAdapter
        mAdapter = new OverlayAdapter();
        // Stable ids come from getItemId, which hashes each message id.
        mAdapter.setHasStableIds(true);
        // The overlay starts empty; showNothing empties it again at the end of every session.
        mAdapter.setData(new ChatDataObject[]{},"initListView()");

        // Adapter 지정
        rv_video_zzal_overlay.setAdapter(mAdapter);
        // Switches between auto-follow and manual scrolling from the list's scroll state.
        rv_video_zzal_overlay.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean mTouchScroll = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True only while a finger is dragging; fling and idle states clear it.
                mTouchScroll = (newState == RecyclerView.SCROLL_STATE_DRAGGING);

                boolean canScrollUp = recyclerView.canScrollVertically(-1); // rv 가 위로 스크롤을 할 수 있는가
                boolean canScrollDown = recyclerView.canScrollVertically(1); // rv 가 아래로 스크롤을 할 수 있는가
                // Bottom means the list cannot move further down (direction 1). The up check is
                // not used in the decision.
                boolean isBottom = (!canScrollDown);

                // Trace: a drag upward gives DRAGGING, so the mode becomes MANUAL. Settling IDLE
                // above the bottom matches neither branch, so it stays MANUAL. Dragging back and
                // settling IDLE at the bottom sets ALWAYS again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom) {
                    Log.d(TAG, "onScrollStateChanged() - Bottom!!");
                    scrollModeChange(SCROLL_MODE_ALWAYS, "BOTTOM");
                } else if (mTouchScroll) {
                    // 손으로 스크롤중일때.
                    Log.d(TAG, "onScrollStateChanged() - ETC!!");
                    // Once MANUAL, incoming messages in setDataList no longer pull the list to the
                    // end.
                    scrollModeChange(SCROLL_MODE_MANUAL, "ETC");
                    // Cleared so the next state change starts from a fresh reading.
                    mTouchScroll = false;
                }
            }
        });

        // Root and the overlay list get the same listener, so touches over the message list still
        // show the focus ring.
        this.root.setOnTouchListener(mOnTouchListener);  //터치(오토포커스) 리스너
        rv_video_zzal_overlay.setOnTouchListener(mOnTouchListener); //터치(오토포커스) 리스너

        // Stored in screenWidth.
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        Utils.setVisibility(this.ll_video_local_container, View.GONE);
        Utils.setVisibility(this.ll_video_remote_h265_container, View.GONE);
        Utils.setVisibility(this.ll_video_remote_h264_container, View.GONE);

        // Ends in the hidden state: root, all three containers and the audio area GONE, timers
        // stopped, list empty.
        showNothing(null,"ChattingVideoZZalView");
    }

    /**
     * Appends one message and refreshes the whole list. Outgoing messages force ALWAYS and jump to
     * the end; incoming ones jump only if the mode is already ALWAYS, so a user reading older rows
     * stays in place.
     */
    public void setDataList(ChatDataObject data, String from){
        Log.d(TAG, "setDataList()");
        mAdapter.addItem(data, from);
        mAdapter.notifyDataSetChanged();

        // data must be non-null; addItem already reads its mime type.
        if(data.isOutgoing()){
            scrollModeChange(SCROLL_MODE_ALWAYS, "onDataSetChanged/inserted");
            scrollToLastPosition(true, from);
        }else{
            if(isScrollModeAlways()){
                scrollToLastPosition(true, from);
            }
        }
    }

    /**
     * Another party holds the video floor. It shows the remote view, runs the hold timer in
     * receive mode (false) when hook animation is on, follows the newest message, blocks the close
     * button, clears granted and matches the mute icon to the call's receive mute.
     */
    public void onTakenVideo(Call call, boolean incoming, ContactObject contact, String from){
        Log.d(TAG, "onTakenVideo - f : " + from);

        showRemote(call, contact, from);
        // The start time passed is the current wall clock, so the timer counts from this event.
        if(PTTEngineer.getInstance(mContext).getHookAnimation()){
            mHolderTimer.start(false, System.currentTimeMillis(), "onTakenVideo");
        }
        scrollModeChange(SCROLL_MODE_ALWAYS, "onTakenVideo");
        scrollToLastPosition(true, "onTakenVideo");
        // Close stays disabled until onIdleVideo enables it again.
        iv_video_zzal_close.setEnabled(false); //다른사람이 영상공유를 하고 있으므로 영상전송 끊기기능 막음

        granted = false;
        // call must be non-null here and in showRemote, which dereferences it first.
        updateMuteResource(call.getVoipWrapper().isRxMuted(),"onTakenVideo");
    }

    /**
     * Returns before changing any view when the call has no local VoIP session, so the previous
     * screen state stays as it was.
     */
    private void showRemote(Call call, ContactObject contact, String from){
        VoipSession session = call.getVoipWrapper().getLocalVoipSession();
        // This check comes first: without a session there is no codec to choose a container from.
        if(session == null){
            Log.e(TAG, "showRemote() - f: " + from +", voipSesion is null!");
            return;
        }

        showVideoRemoteController("showRemote");

        // Profile
        if(contact != null){
            // Profile and name are filled only for a non-null contact; otherwise the views keep
            // what they showed before.
            GlideUtil.loadProfileCircle(mContext, iv_video_zzal_sender_profile, contact, TAG);
            Utils.setText(tv_video_zzal_sender_name, contact.getUserName()+mContext.getResources().getString(R.string.chatting_starting_video_zzal));
        }

        // The loading indicator covers the remote video until setRemoteOutputChanged(true) is
        // called; showLocal and showNothing hide it.
        if(remoteOutputChanged == false){
            showRemoteAlterImage("showRemote");
        }

        ll_video_local_container.setVisibility(View.GONE);
        // The container is chosen by the codec actually in use, not by what is supported;
        // locateVideoView has already put the matching surface in each.
        if(session.isH265Taken()){
            ll_video_remote_h265_container.setVisibility(View.VISIBLE);
            ll_video_remote_h264_container.setVisibility(View.GONE);
        }else{
            ll_video_remote_h265_container.setVisibility(View.GONE);
            ll_video_remote_h264_container.setVisibility(View.VISIBLE);
        }
        root.setVisibility(View.VISIBLE);
        mVideoZzalListener.onViewChanged(SHOW_REMOTE);
        // Cancels a pending guide fade; the remote controller already hid the guide text.
        hidePTTGuide("showRemote");
        Log.d(TAG, "showRemote() - takenVideoCodec: " + session.getTakenVideoCodec() + ", ll_video_local_container: " + ll_video_local_container.getVisibility() + ", ll_video_remote_h265_container: " + ll_video_remote_h265_container.getVisibility()+ ", ll_video_remote_h264_container: " + ll_video_remote_h264_container.getVisibility());
    }

    /**
     * Only stores the flag; it has effect on the next showRemote call.
     */
    public void setRemoteOutputChanged(boolean changed, String from) {
        Log.d(TAG, "setRemoteOutputChanged() - f: " + from + ", changed: "+this.remoteOutputChanged+" --> " + changed);
        this.remoteOutputChanged = changed;
    }

    /**
     * showLoading(false, ...) on the activity is the remote alternate image; hideRemoteAlterImage
     * undoes it.
     */
    public void showRemoteAlterImage(String from){
        Log.d(TAG, "showRemoteAlterImage() - f: " + from);
        mContext.showLoading(false, "showRemoteAlterImage");
    }

    public void hideRemoteAlterImage(String from){
        Log.d(TAG, "hideRemoteAlterImage() - f: " + from);
        mContext.hideLoading("hideRemoteAlterImage");
    }

    /**
     * Sender layout: talking, lock and facing controls and the guide shown; sender profile, name
     * and mute hidden; audio area hidden; local container shown. In preview the message overlay is
     * hidden too.
     */
    private void showVideoLocalController(String from, boolean preview){
        Log.d(TAG, "showLocalController - f : " + from);
        Utils.setVisibility(ll_video_zzal_taking, View.VISIBLE);
        Utils.setVisibility(ll_video_zzal_lock, View.VISIBLE);
        Utils.setVisibility(ll_video_zzal_facing, View.VISIBLE);
        Utils.setVisibility(iv_video_zzal_sender_profile, View.GONE);
        Utils.setVisibility(tv_video_zzal_sender_name, View.GONE);
        Utils.setVisibility(iv_video_zzal_mute, View.GONE);
        Utils.setVisibility(tv_ptt_guide, View.VISIBLE);
        //overlay 메시지 리스트
        if(preview){
            // Preview hides the chat overlay so it does not cover the camera image.
            Utils.setVisibility(rv_video_zzal_overlay, View.GONE);
        }else{
            Utils.setVisibility(rv_video_zzal_overlay, View.VISIBLE);
        }
        Utils.setVisibility(iv_video_zzal_close, View.VISIBLE);
        Utils.setVisibility(ll_audio_zzal_area, View.GONE);
        Utils.setVisibility(ll_video_local_container, View.VISIBLE);
    }

    /**
     * Receiver layout. The talking button becomes INVISIBLE rather than GONE, so it keeps its
     * space in the layout. The local container is left alone here; showRemote sets it.
     */
    private void showVideoRemoteController(String from){
        Log.d(TAG, "showRemoteController - f : " + from);

        // INVISIBLE, not GONE, unlike every other control this method hides.
        Utils.setVisibility(ll_video_zzal_taking, View.INVISIBLE);
        Utils.setVisibility(ll_video_zzal_lock, View.GONE);
        Utils.setVisibility(ll_video_zzal_facing, View.GONE);
        Utils.setVisibility(iv_video_zzal_sender_profile, View.VISIBLE);
        Utils.setVisibility(tv_video_zzal_sender_name, View.VISIBLE);
        Utils.setVisibility(iv_video_zzal_mute, View.VISIBLE);
        Utils.setVisibility(tv_ptt_guide, View.GONE);
        Utils.setVisibility(rv_video_zzal_overlay, View.VISIBLE);
        Utils.setVisibility(iv_video_zzal_close, View.VISIBLE);
        Utils.setVisibility(ll_audio_zzal_area, View.GONE);
    }

    /**
     * Audio sending: every video control and the overlay hidden; audio area shown with progress
     * and countdown but without profile or name.
     */
    private void showAudioLocalController(String from){
        Log.d(TAG, "showAudioLocalController - f : " + from);

        Utils.setVisibility(ll_video_zzal_taking, View.GONE);
        Utils.setVisibility(ll_video_zzal_lock, View.GONE);
        Utils.setVisibility(ll_video_zzal_facing, View.GONE);
        Utils.setVisibility(iv_video_zzal_sender_profile, View.GONE);
        Utils.setVisibility(tv_video_zzal_sender_name, View.GONE);
        Utils.setVisibility(iv_video_zzal_mute, View.GONE);
        Utils.setVisibility(tv_ptt_guide, View.GONE);
        //overlay 메시지 리스트
        Utils.setVisibility(rv_video_zzal_overlay, View.GONE);
        Utils.setVisibility(iv_video_zzal_close, View.GONE);
        // The audio area is outside root, so it can show while root is hidden.
        Utils.setVisibility(ll_audio_zzal_area, View.VISIBLE);
        Utils.setVisibility(pb_audio_zzal_progress, View.VISIBLE);
        Utils.setVisibility(tv_audio_zzal_count, View.VISIBLE);
        Utils.setVisibility(iv_audio_zzal_profile, View.GONE);
        Utils.setVisibility(tv_audio_zzal_name, View.GONE);

        Utils.setVisibility(ll_video_local_container, View.GONE);
    }

    /**
     * Audio receiving: same as audio sending except the countdown is hidden and the sender's
     * profile and name are shown.
     */
    private void showAudioRemoteController(String from){
        Log.d(TAG, "showAudioRemoteController - f : " + from);

        Utils.setVisibility(ll_video_zzal_taking, View.GONE);
        Utils.setVisibility(ll_video_zzal_lock, View.GONE);
        Utils.setVisibility(ll_video_zzal_facing, View.GONE);
        Utils.setVisibility(iv_video_zzal_sender_profile, View.GONE);
        Utils.setVisibility(tv_video_zzal_sender_name, View.GONE);
        Utils.setVisibility(iv_video_zzal_mute, View.GONE);
        Utils.setVisibility(tv_ptt_guide, View.GONE);
        //overlay 메시지 리스트
        Utils.setVisibility(rv_video_zzal_overlay, View.GONE);
        Utils.setVisibility(iv_video_zzal_close, View.GONE);
        Utils.setVisibility(ll_audio_zzal_area, View.VISIBLE);
        Utils.setVisibility(pb_audio_zzal_progress, View.VISIBLE);
        // Countdown and profile are mirror images between the two audio layouts.
        Utils.setVisibility(tv_audio_zzal_count, View.GONE);
        Utils.setVisibility(iv_audio_zzal_profile, View.VISIBLE);
        Utils.setVisibility(tv_audio_zzal_name, View.VISIBLE);

        Utils.setVisibility(ll_video_local_container, View.GONE);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // PTT 가이드 fade out

    public Runnable runnable = new Runnable() {
        // Posted by showPTTGuide three seconds after the guide appears: fades the guide to alpha 0
        // over 300ms, then sets it GONE.
        @Override
        public void run() {
            //icon fade out
            tv_ptt_guide.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                // Setting a listener on the view's shared animator replaces any earlier one, so
                // only the latest fade hides the text at its end.
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE only after the fade ends, so the text stays visible while it fades.
                    Utils.setVisibility(tv_ptt_guide, View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    };

    /**
     * Shows the guide and schedules its fade; hidePTTGuide removes the scheduled fade if it has
     * not run yet.
     */
    public void showPTTGuide(String from){
        Log.d(TAG, "showPTTGuide - f : " + from);
        Utils.setVisibility(tv_ptt_guide, View.VISIBLE);

        // Alpha is reset because a finished fade left it at 0, which would keep the text invisible
        // even while VISIBLE.
        tv_ptt_guide.setAlpha(1f);
        // 3000ms on screen before the 300ms fade starts.
        mHandler.postDelayed(runnable, 3000);
    }

    /**
     * Chooses between the receiver and sender status badges and rebuilds the blinking alpha
     * animation in anim. For the sender it picks the ready icon (preview) or the live icon with
     * its background and text.
     */
    public void checkPreviewStatus(boolean taken, boolean preview){
        Log.d(TAG, "checkPreviewStatus - onTaken : " + taken + ", preview - " + preview);

        // The earlier animation is cancelled and reset before its reference is replaced.
        if(anim != null){
            anim.cancel();
            anim.reset();
        }

        // Each pass fades over 750ms after a 100ms start offset, then plays in reverse and repeats
        // without end, so one dark-to-light cycle takes 1500ms.
        anim = new AlphaAnimation(1.0f, 0.0f);   //alpha 1.0 -> alpha 0.0로
        anim.setDuration(750);
        anim.setStartOffset(100);   //조금 기다림
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);    //계속 반복

        // taken shows only the receiver badge; otherwise only the sender badge, whose look depends
        // on preview.
        if(taken){
            Utils.setVisibility(rl_status_video_zzal_sender, View.GONE);
            Utils.setVisibility(rl_status_video_zzal_receiver, View.VISIBLE);
            Utils.setVisibility(iv_status_video_zzal_receiver_bg, View.VISIBLE);
        }else{
            Utils.setVisibility(rl_status_video_zzal_sender, View.VISIBLE);
            Utils.setVisibility(rl_status_video_zzal_receiver, View.GONE);

            Log.d(TAG, "checkPreviewStatus() - mDegree: " + mDegree);

            // In preview the stored angles are replayed through setRotateImages, which also resets
            // the badge margins for that angle.
            if(preview){
                Utils.setImageResource(iv_status_video_zzal_sender, R.drawable.tatus_ready);
                Utils.setVisibility(iv_status_video_zzal_sender_bg, View.GONE); //미리보기 BackGround
                Utils.setVisibility(tv_status_video_zzal_sender, View.GONE);

                setRotateImages(mDegree, mOldDegree);
            }else{
                Utils.setImageResource(iv_status_video_zzal_sender, R.drawable.status_live);
                Utils.setVisibility(iv_status_video_zzal_sender_bg, View.VISIBLE);
                Utils.setVisibility(tv_status_video_zzal_sender, View.VISIBLE);

                // Live sender at 90 or 270 degrees: the badge moves to 60dp from the top and -20dp
                // at the start; other angles keep their current layout params.
                if(mDegree == 90 || mDegree == 270){
                    int marginTop = DisplayUtil.convertDipToPixel(mContext, 60);
                    int marginStart = DisplayUtil.convertDipToPixel(mContext, -20);
                    Log.d(TAG, "checkPreviewStatus() - marginTop: " + marginTop + ", marginStart: " + marginStart);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(marginStart, marginTop, 0, 0);
                    rl_status_video_zzal_sender.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Places the local and both remote surfaces.
     */
    public void locateVideoView(Call call, String from){
        locateVideoView(false, call, from);
    }

    /**
     * Posts to the UI thread and does nothing if the call has no local surface view or that view
     * already has a Surface. Surface views are therefore placed only while the local surface has
     * not been created.
     */
    public void locateVideoView(final boolean localOnly, final Call call, String from){
        Log.d(TAG, "locateVideoView() - f: " + from);
        // The layout params are built on the calling thread and captured for the posted code.
        final FrameLayout.LayoutParams lp = DisplayUtil.getPTTLayoutParam(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The call's getters run later, on the UI thread, not when this method is called.
        mContext.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                VoipVideoView.ISurfaceView localSurfaceView = call.getVoipWrapper().getVideoView().getLocalView();
                // With no local view there is nothing to place, remote slots included.
                if(localSurfaceView == null){
                    return;
                }
                // A Surface already exists, so the views are treated as placed; re-placing them is
                // skipped.
                if(localSurfaceView.getSurface() != null){
                    return;
                }

                ALog.debug(this, "locateVideoView() start localview=[%s]",call.getVoipWrapper().getVideoView().getLocalView());
                // 위치 0: local, 1/2: remote
                call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_local_container, 0, lp, TAG);
                // localOnly stops after slot 0; the two-argument overload always passes false.
                if(localOnly == false){
                    VoipSession session = call.getVoipWrapper().getLocalVoipSession();
                    if(session != null){
                        // Slots 1 and 2 are swapped by codec support: with H.265 support slot 1
                        // goes to the H.265 container and slot 2 to the H.264 one; without it the
                        // reverse.
                        if(session.isH265Support()== true){
                            call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h265_container, 1, lp, TAG);
                            call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h264_container, 2, lp, TAG);
                        }else{
                            call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h265_container, 2, lp, TAG);
                            call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h264_container, 1, lp, TAG);
                        }
                    }else{
                        // With no session, the H.265-supported arrangement is used.
                        call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h265_container, 1, lp, TAG);
                        call.getVoipWrapper().getVideoView().locateSurfaceView(ll_video_remote_h264_container, 2, lp, TAG);
                    }
                }
                ALog.debug(this, "locateVideoView() end localview=[%s]",call.getVoipWrapper().getVideoView().getLocalView());
            }
        });
    }

    /**
     * Makes the sender view current: shows root, hides the loading image, applies the sender
     * controls and badge, and when a call and video device exist, restarts and places the camera
     * surfaces. Then it shows only the local container and reports SHOW_LOCAL.
     */
    public void showLocal(Call call, boolean isOwnPreview, String f){
        Log.d(TAG, "showLocal/preview - " + isOwnPreview);
        root.setVisibility(View.VISIBLE);
        hideRemoteAlterImage("showLocal");
        showVideoLocalController("showLocal", isOwnPreview);
        checkPreviewStatus(false, isOwnPreview);

        PTTVideoDevice pttVideoDevice = PTTManager.getVideoDevice();
        // With no call or device only the camera work is skipped; the containers and listener
        // below are still updated.
        if(call != null && pttVideoDevice != null){
            // First showing (no Surface yet): 30 fps, the saved camera side, a surface restart,
            // then placement.
            if(call.getVoipWrapper().getVideoView().getLocalView().getSurface() == null){
                pttVideoDevice.setCamFPS(30);

                // A stored 1 means front camera, written by updateFrontCameraView; every other
                // value selects the rear camera.
                if(PTTSettings.getInstance(mContext).getLastPTTCameraFacing() == 1){
                    pttVideoDevice.setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA);
                }else{
                    pttVideoDevice.setCameraFaceing(PTTVideo.CameraType.REAR_CAMERA);
                }

                // Stop before start so the surface views are rebuilt with the call's PTT video
                // listener.
                call.getVoipWrapper().getVideoView().stopSurfaceViews("showLocal()");
                call.getVoipWrapper().getVideoView().startSurfaceViews(call.getVoipWrapper().getmVideoCallPTTListener(), "showLocal()");

                locateVideoView(call, "showLocal");
            }else{
                Log.v(TAG, "showLocal - already surface exist!!");
                // A Surface already exists: only a preview restarts the surfaces, and no frame
                // rate is set in that path.
                if(isOwnPreview){
                    Log.e(TAG, "showLocal - preview");

                    if(PTTSettings.getInstance(mContext).getLastPTTCameraFacing() == 1){
                        pttVideoDevice.setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA);
                    }else{
                        pttVideoDevice.setCameraFaceing(PTTVideo.CameraType.REAR_CAMERA);
                    }

                    call.getVoipWrapper().getVideoView().stopSurfaceViews("showLocal() - preview");
                    call.getVoipWrapper().getVideoView().startSurfaceViews(call.getVoipWrapper().getmVideoCallPTTListener(), "showLocal() - preview");

                    locateVideoView(call, "showLocal() - preview");
                }
            }

        }else{
            Log.e(TAG, "Call or Device is NULL!!");
        }

        // Runs whatever the camera branch did, so the local container always ends up as the only
        // visible one.
        ll_video_remote_h265_container.setVisibility(View.GONE);
        ll_video_remote_h264_container.setVisibility(View.GONE);
        ll_video_local_container.setVisibility(View.VISIBLE);
        mVideoZzalListener.onViewChanged(SHOW_LOCAL);
        Log.d(TAG, "showLocal() - ll_video_local_container: " + ll_video_local_container.getVisibility() + ", ll_video_remote_h265_container: " + ll_video_remote_h265_container.getVisibility()+ ", ll_video_remote_h264_container: " + ll_video_remote_h264_container.getVisibility());
    }

    /**
     * Full reset to the hidden state: loading image hidden, output flag cleared, both timers
     * stopped, rotation reset, all containers, root and audio area GONE, listener told
     * SHOW_NOTHING, message list emptied, guide fade cancelled.
     */
    public void showNothing(Call call, String from){
        Log.d(TAG, "showNothing - f : " + from);
        //remote alert image
        hideRemoteAlterImage("showNothing");
        setRemoteOutputChanged(false, "showNothing");
        // Both timers are stopped whichever mode was active, so this method also ends audio
        // sessions.
        mHolderTimer.stop("showNothing");
        mHoldAudioTimer.stop("showNothing");
        // Rotation and badge margins go back to the 0-degree layout before the views are hidden.
        resetLayout();

        ll_video_local_container.setVisibility(View.GONE);
        ll_video_remote_h265_container.setVisibility(View.GONE);
        ll_video_remote_h264_container.setVisibility(View.GONE);
        root.setVisibility(View.GONE);
        ll_audio_zzal_area.setVisibility(View.GONE);

        mVideoZzalListener.onViewChanged(SHOW_NOTHING);
        // Emptying the list here means each new session's overlay shows only messages added after
        // it started.
        mAdapter.setData(new ChatDataObject[]{}, "showNothing()");
        mAdapter.notifyDataSetChanged();

        hidePTTGuide("showNothing");

        Log.d(TAG, "showNothing() - ll_video_local_container: " + ll_video_local_container.getVisibility() + ", ll_video_remote_h265_container: " + ll_video_remote_h265_container.getVisibility() + ", ll_video_remote_h264_container: " + ll_video_remote_h264_container.getVisibility());
    }

    /**
     * Only cancels the scheduled fade; it does not hide the text or stop a fade already running.
     */
    public void hidePTTGuide(String from){
        Log.d(TAG, "hidePTTGuide - f : " + from);
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Saves the chosen camera side, switches the device, then re-places the surfaces after the
     * current UI work, unless the hold timer is running.
     */
    public void updateFrontCameraView(boolean isFrontCamera, String f){
        Log.d(TAG, "updateFrontCameraView - isFront : " + isFrontCamera + ", f : " + f);

        final PTTVideo.CameraType cameraType;
        if(isFrontCamera){
            cameraType = PTTVideo.CameraType.FRONT_CAMERA;
        }else{
            cameraType = PTTVideo.CameraType.REAR_CAMERA;
        }

        // Stores 1 for front and 0 for rear, the values showLocal reads back.
        PTTSettings.getInstance(mContext).setLastPTTCameraFacing(isFrontCamera ? 1 : 0);
        PTTManager.getVideoDevice().setCameraFaceing(cameraType);

        // Posted to root so the relocation runs after pending UI work on the main thread.
        root.post(new Runnable() {
            @Override
            public void run() {
                // Relocation is skipped while the hold timer runs.
                if(!isTimerRunning()){
                    // The call is looked up again from the helper's session id rather than passed
                    // in.
                    Call call = CallManager.getInstance(mContext).getCallBySid(mContext.getHelper().getSid(), "updateFrontCameraView");
                    locateVideoView(call, "updateFrontCameraView");
                }
            }
        });
    }

    /**
     * Muted shows the mute selector; otherwise the sound selector.
     */
    public void updateMuteResource(boolean isMute,String from){
        Log.d(TAG, "updateMuteResource - f : " + from);
        iv_video_zzal_mute.setImageDrawable(isMute ? mContext.getDrawable(R.drawable.action_btn_videozzal_mute_selector) : mContext.getDrawable(R.drawable.action_btn_videozzal_sound_selector));
    }

    /**
     * Always disables the lock button and sets its disabled image; it reads no setting.
     */
    public void updateCopyLockResource(String from){
        Log.d(TAG, "updateCopyLockResource - f : " + from);
        // Disabled, so clicks on the lock button no longer reach the shared listener.
        iv_video_zzal_lock.setEnabled(false);
        iv_video_zzal_lock.setImageResource(R.drawable.bt_camera_lock_d);
    }

    public void initCopyLock(String from){
        Log.d(TAG, "initCopyLock - f : " + from);

        updateCopyLockResource("initCopyLock"+from);
    }

    /**
     * Flips the stored copy-lock flag, e.g. true becomes false, then refreshes the button, which
     * stays disabled either way.
     */
    public void toggleCopyLock(String from){
        Log.d(TAG, "toggleCopyLock - f : " + from);

        boolean copyLock = false;
        // The stored value alone decides the new one.
        if(PTTSettings.getInstance(mContext).getCopyLockVideoZZal()){
            copyLock = false;
        }else{
            copyLock = true;
        }

        PTTSettings.getInstance(mContext).setCopyLockVideoZZal(copyLock);
        updateCopyLockResource("toggleCopyLock"+from);
    }

    /**
     * Reflects root only; the audio area sits outside root and is checked by isAudioVisible.
     */
    public boolean isVisible(){
        return root.getVisibility() == View.VISIBLE;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////

    private static final int SCROLL_MODE_MANUAL      = 0;    // User가 Scrolling을 한 상태
    /**
     * The modes are only compared for equality, so their numeric values carry no meaning.
     */
    private static final int SCROLL_MODE_ALWAYS      = 2;

    /**
     * Starts following new messages.
     */
    private int     mScrollMode         = SCROLL_MODE_ALWAYS;

    private boolean isScrollModeAlways(){
        return mScrollMode == SCROLL_MODE_ALWAYS;
    }

    /**
     * Only records the mode; scrolling itself happens in scrollPositionChange.
     */
    private void scrollModeChange(int newMode, String from){
        Log.d(TAG, "scrollModeChange() - f: " + from + ", mode: "+mScrollMode+" -> " + newMode);
        this.mScrollMode = newMode;
    }

    /**
     * Scrolls the overlay so the item at toIndex lines up with the top edge, directly or through
     * runOnUiThread.
     */
    private void scrollPositionChange(boolean isUIThread, int toIndex, String from){
        Log.d(TAG, "scrollPositionChange() - f: "+from+", isUIThread: " + isUIThread + ", position: " + toIndex);

        if(rv_video_zzal_overlay == null){
            Log.d(TAG, "scrollPositionChange() - f: "+from+", mList is NULL!!");
            return;
        }

        // An empty adapter gives lastIndex -1 in scrollToLastPosition, so an empty list returns
        // here without scrolling.
        if(toIndex < 0){
            Log.d(TAG, "scrollPositionChange() - f: "+from+", Invalid position("+toIndex+")");
            return;
        }
        final int scrollerPosition = toIndex;

        final int documentVisibleHeight = rv_video_zzal_overlay.getHeight();
        final LinearLayoutManager layoutManager = (LinearLayoutManager)rv_video_zzal_overlay.getLayoutManager();

        // Every caller in this class passes true.
        if(isUIThread) {
            //AbsListView.setSelection(int 효과와 같음
            layoutManager.scrollToPositionWithOffset(scrollerPosition, 0);
        } else {
            // Off the UI thread the scroll is posted so the layout manager is touched only on the
            // main thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //AbsListView.setSelection(int 효과와 같음
                    layoutManager.scrollToPositionWithOffset(scrollerPosition, 0);
                }
            });
        }
    }

    /**
     * Jumps to the newest row and turns auto-follow back on. Example: 5 items give lastIndex 4.
     */
    private void scrollToLastPosition(boolean isUIThread, String from){
        Log.d(TAG, "scrollToLastPosition() - f: " + from +", isUIThread: " + isUIThread);
        // Item count minus one because positions start at 0.
        int lastIndex = mAdapter.getItemCount()-1; //0부터 시작하니
        // Each jump to the end re-enables ALWAYS, whatever mode was active.
        scrollModeChange(SCROLL_MODE_ALWAYS, from);
        scrollPositionChange(isUIThread, lastIndex, from);
    }

    /**
     * onUp comes from a click on the talking button; onViewChanged receives SHOW_LOCAL,
     * SHOW_REMOTE or SHOW_NOTHING.
     */
    public interface VideoZzalListener{
        public void onUp();
        public void onViewChanged(int type);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // 채팅 - overlay
    private RecyclerView rv_video_zzal_overlay;
    /**
     * Created in the constructor and emptied by showNothing.
     */
    private OverlayAdapter mAdapter;
    /**
     * Every access to the adapter's list synchronizes on this constant, so additions, replacements
     * and reads do not interleave.
     */
    public final static String          __DATA_LOCK__       = "L";

    /**
     * Backs the overlay with a list guarded by __DATA_LOCK__; every row uses the same text item
     * layout.
     */
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ChatDataHolder>{
        private List<ChatDataObject> dataList = new ArrayList<>();
        public OverlayAdapter(){
        }

        /**
         * Only appends; the caller must notify the adapter, as setDataList does.
         */
        public void addItem(ChatDataObject addItem, String from){
            Log.d(TAG, "addItem() - f: " + from + ", data.mimeType: " + addItem.getMimeType());

            // Locked so an append does not interleave with getItemCount or getItem.
            synchronized (__DATA_LOCK__){
                dataList.add(addItem);
            }
        }

        /**
         * Returns null for an empty list or a position at or past the end, logging the
         * out-of-range case.
         */
        public ChatDataObject getItem(int position, String from){
            synchronized (__DATA_LOCK__){
                if(dataList == null || dataList.size() == 0){
                    return null;
                }else{
                    // Only the upper bound is checked.
                    if(position < dataList.size()){
                        return dataList.get(position);
                    }else{
                        Log.e(TAG, "getItem() - f: " + from + ", Invalid position["+position+"]");
                        return null;
                    }
                }
            }
        }

        @Override public int getItemCount() {
            synchronized (__DATA_LOCK__){
                return dataList.size();
            }
        }

        /**
         * Needed because stable ids are enabled in the constructor.
         */
        @Override public long getItemId(int position) {
            ChatDataObject item = getItem(position, "getItemId");

            if(item != null){
                // The id is the hash of the message id string; a missing item gets 0.
                return item.getMessageId().hashCode();
            }else{
                return 0;
            }
        }

        /**
         * Replaces the contents with the array's elements; an empty array clears the list. The
         * caller must notify the adapter.
         */
        public void setData(ChatDataObject[] newData, String from){
            Log.d(TAG, "setData() - f: " + from + ", data.size: " + newData.length);

            synchronized (__DATA_LOCK__){
                // Clear and refill run under one lock, so a reader sees the old or the new list,
                // not a mix.
                dataList.clear();
                dataList.addAll(Arrays.asList(newData));
            }
        }

        /**
         * A missing item leaves the holder as it was.
         */
        @Override public void onBindViewHolder(@NonNull ChatDataHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder()");

            ChatDataObject item = getItem(position, "onBindViewHolder");
            // getItem returns null instead of throwing for a bad position.
            if(item == null){
                return;
            }else{
                holder.onBind(item);
            }
        }

        /**
         * viewType is ignored; every row uses the received text layout.
         */
        @NonNull @Override public ChatDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder()");
            // attachToRoot false, so RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.activity_room_overay_item_text_rx, parent, false);
            ChatDataHolder holder = new ChatDataHolder(view);
            return holder;
        }

        /**
         * Holds the profile image and text of one overlay row.
         */
        public class ChatDataHolder extends RecyclerView.ViewHolder{
            public ImageView iv_profile;
            public TextView tv_text;

            public ChatDataHolder(@NonNull View itemView) {
                super(itemView);
                iv_profile = (ImageView)itemView.findViewById(R.id.iv_profile);
                tv_text = (TextView)itemView.findViewById(R.id.tv_text);
            }

            /**
             * Rows whose mime type is not a message category hide their profile and text; message
             * rows load the sender's profile and show the message description.
             */
            public void onBind(ChatDataObject data){
                // The check uses the mime-type category, not the message kind.
                if(!PTTDefine.MIME_TYPE.isCatetoryMessage(data.getMimeType())){
                    Utils.setVisibility(iv_profile,View.GONE);
                    Utils.setVisibility(tv_text,View.GONE);
                }else{
                    // The sender's contact comes from the activity helper's member lookup by the
                    // message's from field.
                    ContactObject contact = mContext.getHelper().getMember(data.getFrom());
                    GlideUtil.loadProfileCircle(mContext, iv_profile, contact, "onBind");
                    Utils.setText(tv_text, data.toDescription(mContext));
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Audio Zzal
    private View ll_audio_zzal_area;
    /**
     * Progress ring in the audio area, shown in both audio layouts.
     */
    private CircleProgressBar pb_audio_zzal_progress;
    private TextView tv_audio_zzal_count;
    private ImageView iv_audio_zzal_profile;
    private TextView tv_audio_zzal_name;

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // HookTimer 꾹꾹이 에니
    private ImageView iv_video_zzal_sender_profile;
    /**
     * Shown only in the remote video layout and filled by showRemote.
     */
    private TextView tv_video_zzal_sender_name;

    /**
     * Public, so other classes can reach the timers directly; showNothing stops both.
     */
    public PTTHoldTimer                 mHolderTimer      = null;
    public PTTHoldAudioTimer mHoldAudioTimer = null;

    /**
     * Rebuilt by each checkPreviewStatus call.
     */
    public Animation anim;

    /**
     * Current display angle. Only 0, 90 and 270 have their own layout; any other value gets zero
     * margins and no rotation animation.
     */
    public int mDegree = 0;
    /**
     * Previous angle; it decides the start of the animation when returning to 0.
     */
    public int mOldDegree = 0;

    /**
     * Back to the 0-degree layout: rotations 0, animations cleared, badge margins 18dp top and
     * 20dp start, the same values as the 0 case of setRotateImages. mOldDegree is left unchanged.
     */
    public void resetLayout() {  //나올때 ReSet
        mDegree = 0;
        rl_status_video_zzal_sender.setRotation(mDegree);
        iv_video_zzal_lock.setRotation(mDegree);
        iv_video_zzal_facing.setRotation(mDegree);

        rl_status_video_zzal_sender.clearAnimation();
        iv_video_zzal_lock.clearAnimation();
        iv_video_zzal_facing.clearAnimation();

        // Same values as case 0 below, so a reset matches an unrotated screen.
        int marginTop = DisplayUtil.convertDipToPixel(mContext, 18);
        int marginStart = DisplayUtil.convertDipToPixel(mContext, 20);
        Log.d(TAG, "resetLayout() - marginTop: " + marginTop + ", marginStart: " + marginStart);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginStart, marginTop, 0, 0);
        rl_status_video_zzal_sender.setLayoutParams(lp);
    }


    /**
     * Only stores the angle; views change when checkPreviewStatus or setRotateImages runs.
     */
    public void setDegree(int degree) {
        mDegree = degree;
    }

    /**
     * Turns the badge, lock and facing views to the new angle right away, then plays a 200ms
     * rotation from fromDegree to toDegree on top of that.
     */
    public void setRotateImages(int degree, int oldDegree) {
        Log.d(TAG, "setRotateImages() - newDegree: " + degree + ", oldDegree: " + oldDegree);

        mDegree = degree;
        mOldDegree = oldDegree;

        int fromDegree = 0, toDegree = 0;
        int marginTop, marginStart;

        // The animation is added to the rotation already set, so the visible angle starts at
        // degree+fromDegree and ends at degree+toDegree.
        switch (mDegree) {
            case 0:
                marginTop = DisplayUtil.convertDipToPixel(mContext, 18);
                marginStart = DisplayUtil.convertDipToPixel(mContext, 20);

                // Back to 0 from 90: the animation runs 90 to 0, so the view turns back from 90.
                // From 270: it runs -90 to 0, turning from -90, the same as 270, forward to 0.
                if (oldDegree == 90) fromDegree = 90;
                else if (oldDegree == 270) fromDegree = -90;
                else fromDegree = 0;

                toDegree = 0;
                break;
            // Rotation 90 plus an animation from 270 to 360 gives 360 to 450, i.e. a visible turn
            // from 0 to 90.
            case 90:
                marginTop = DisplayUtil.convertDipToPixel(mContext, 50);
                marginStart = 0;
                fromDegree = 270;
                toDegree = 360;
                break;
            // Rotation 270 plus an animation from 90 to 0 gives 360 to 270, i.e. a visible turn
            // from 0 back to -90.
            case 270:
                marginTop = DisplayUtil.convertDipToPixel(mContext, 50);
                marginStart = 0;
                fromDegree = 90;
                toDegree = 0;
                break;
            // Zero margins, and both angles stay 0, so the animation does not turn anything.
            default:
                marginTop = 0;
                marginStart = 0;
                break;
        }

        Log.d(TAG, "setRotationImages() - fromDegree: " + fromDegree + ", toDegree: " + toDegree);

        // One instance is started on both the lock and facing views.
        Animation am = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(200);
        am.setInterpolator(new LinearInterpolator());

        // A separate instance with the same values for the status badge.
        Animation ramDegree = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ramDegree.setDuration(200);
        ramDegree.setInterpolator(new LinearInterpolator());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Log.d(TAG, "setRotationImages() - marginTop: " + marginTop + ", marginStart: " + marginStart);
        lp.setMargins(marginStart, marginTop, 0, 0);
        rl_status_video_zzal_sender.setLayoutParams(lp);

        // The final angle is set before the animation starts, so the views keep it when the
        // animation ends.
        rl_status_video_zzal_sender.setRotation(mDegree);
        rl_status_video_zzal_sender.startAnimation(ramDegree);

        iv_video_zzal_lock.setRotation(mDegree);
        iv_video_zzal_lock.startAnimation(am);

        iv_video_zzal_facing.setRotation(mDegree);
        iv_video_zzal_facing.startAnimation(am);

    }

    /**
     * This side holds the video floor: it shows the local camera (not preview), runs the hold
     * timer in send mode (true) when hook animation is on, follows the newest message, blocks the
     * close button and sets granted.
     */
    public void onGrantedVideo(Call call, boolean incoming, String from){
        Log.d(TAG, "onGrantedVideo - f : " + from);
        showLocal(call, false, from);
        // The timer starts after showLocal, so it counts from the moment the local view came up.
        if(PTTEngineer.getInstance(mContext).getHookAnimation()){
            mHolderTimer.start(true, System.currentTimeMillis(), "onGrantedVideo");
        }
        scrollModeChange(SCROLL_MODE_ALWAYS,"onGrantedVideo");
        scrollToLastPosition(true, "onGrantedVideo");
        iv_video_zzal_close.setEnabled(false); //영상전송 끊기기능 막음

        // Stays true until a taken or idle event clears it.
        granted = true;
    }

    /**
     * Reads only the video hold timer; the audio timer is not checked.
     */
    public Boolean isTimerRunning(){
        return mHolderTimer.isTimerRunning();
    }

    /**
     * Resets the view only if root is visible, but always re-enables close and clears granted.
     */
    public void onIdleVideo(Call call, boolean incoming, String from){
        Log.d(TAG, "onIdleVideo - f : " + from);
        // With root already hidden, a second reset is skipped.
        if(isVisible()){
            showNothing(call, from);
        }
        // Re-enabled after every video turn, as taken, granted and pressed all disable it.
        iv_video_zzal_close.setEnabled(true);

        granted = false;
    }

    /**
     * Shows the local camera when the talk control is pressed, before any grant; it neither starts
     * a timer nor changes granted.
     */
    public void onPressed(Call call, boolean actualVideo, String from){
        Log.d(TAG, "onPressed - f : " + from);
        showLocal(call, false, from);
        // Close is blocked here as in the granted and taken events.
        iv_video_zzal_close.setEnabled(false); //영상전송 끊기기능 막음
    }

    public boolean isGranted() {
        return granted;
    }

    ////////////////////////////////////////////////////////////////////////////////////////

    public void onTakenAudio(Call call, boolean incoming, ContactObject contact, String from){
        // Another party holds the audio floor: audio receive layout, audio timer in receive mode
        // with that party's contact, newest message followed, granted cleared. Root visibility is
        // not changed here.
        Log.d(TAG, "onTakenAudio - f : " + from);

        showAudioRemoteController("onTakenAudio");
        if(PTTEngineer.getInstance(mContext).getHookAnimation()){
            // The contact is passed so the timer can show who is talking.
            mHoldAudioTimer.start(false, System.currentTimeMillis(), contact, "onTakenAudio");
        }
        // Overlay 스크롤
        scrollModeChange(SCROLL_MODE_ALWAYS, "onTakenAudio");
        scrollToLastPosition(true, "onTakenAudio");
        granted = false;
    }

    /**
     * This side holds the audio floor: audio send layout, audio timer in send mode with no
     * contact, newest message followed, granted set. timerOn is not read.
     */
    public void onGrantedAudio(Call call, boolean timerOn, String from){
        Log.d(TAG, "onGrantedAudio - f : " + from);
        showAudioLocalController("onGrantedAudio");
        if(PTTEngineer.getInstance(mContext).getHookAnimation()){
            // No contact is passed when this side is the one talking.
            mHoldAudioTimer.start(true, System.currentTimeMillis(), null, "onGrantedAudio");
        }
        scrollModeChange(SCROLL_MODE_ALWAYS,"onGrantedAudio");
        scrollToLastPosition(true, "onGrantedAudio");

        granted = true;
    }

    /**
     * Unlike onIdleVideo, this always runs showNothing, whether root is visible or not.
     */
    public void onIdleAudio(Call call, boolean actualVideo, String from){
        Log.d(TAG, "onIdleAudio - f : " + from);
        // showNothing also hides the audio area and stops the audio timer.
        showNothing(call, from);

        granted = false;
    }

    /**
     * Checks the audio area itself, which lives outside root.
     */
    public boolean isAudioVisible(){
        return ll_audio_zzal_area.getVisibility() == View.VISIBLE;
    }

    /**
     * The int is stored in a float field.
     */
    public void setMaxHeight(int value, String from){
        Log.d(TAG, "setMaxHeight() - f: " + from + ", maxHeight: " + value);
        maxHeight = value;
    }

}
