/*
 * Lays out and drives the video surfaces of an in-call screen: a local camera preview, up to four
 * selected remote tiles inside a MotionLayout, and a horizontal list of remaining candidate
 * members. The constructor registers mVideoCallTelListener with the VoipVideoView, so surface
 * creation and destruction start and stop the camera or a member's remote decoder.
 * updateRemoteView is the main refresh path: it rebuilds the tile layout when the selected count
 * changes, rebinds each tile to its member, starts or stops decoders, and fills the candidate
 * adapter. Speaker changes, tile taps and candidate drag-and-drop feed back into the same tiles.
 * Once stopCall sets mCallStopped, no camera or decoder is started again and every tile shows the
 * call-ended state.
 */
package com.ti2.zzaltok.ui.incall;

import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipSession;
import com.ti2.zzaltok.call.VoipVideoView;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PoolManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class InCallVideoDisplayView {

    public static final String TAG = "InCallVideoDisplayView";
    /**
     * Same text as the literal that updateRemoteView synchronizes on; Java interns string
     * literals, so both refer to one monitor object.
     */
    public static final String __REMOTE_VIEW_LOCK__ = "L";

    private CountDownTimer mLazyStarter;

    /**
     * Backs rv_video_candidate with the remote members not shown in a main tile; updateRemoteView
     * supplies the array and calls notifyDataSetChanged on every refresh.
     */
    public class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.CandidateViewHolder> {

        public class CandidateViewHolder extends MemberViewHolder {
            public CandidateViewHolder(@NonNull View itemView) {
                super(itemView);
                // The tap only resolves the bound member; nothing else is done with it here.
                Utils.setOnClickListener(root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemberObject item = getHolderItem("onClick(root)");
                    }
                });
                // A long press is the start of dragging a candidate onto a main tile, where
                // mRemoteMainDragListener handles the drop.
                Utils.setOnLongClickListener(root, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // startDragAndDrop needs API 24 (N); on older devices the long press is
                        // still consumed by returning true, but no drag starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Stored in the outer field because the drop handler on the target
                            // tile reads dragedCandidate rather than the drag's local state.
                            dragedCandidate = getHolderItem("onLongClick");
                            if (dragedCandidate == null) {
                            } else {
                                PoolManager.getInstance(mContext).vibrate(100L, "onLongClick(drag&drop)");
                                // data and state representing the drag-and-drop operation.
                                view.startDragAndDrop(null, new View.DragShadowBuilder(view), dragedCandidate, 0);
                            }
                        }
                        // Returning true marks the long press as handled, so no click follows it.
                        return true;
                    }
                });
            }

            @Override
            public MemberObject getHolderItem(String f) {
                // NO_POSITION comes back while the holder is being removed or before the adapter
                // has laid it out; callers then get null and skip the drag.
                final int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }

                MemberObject member = data[pos];

                return member;
            }

            /**
             * Candidates are bound with isRemoteMain false, so onBindMember keeps their profile
             * area visible even when the member has entered.
             */
            public void onBind(MemberObject member) {
                Log.d(TAG, "onBind() - member: " + member.toDebug());

                onBindMember(this, member, false);
            }
        }

        /**
         * Replaced wholesale by setData; while it is null the list reports zero items.
         */
        private MemberObject[] data;


        public void setData(MemberObject[] data) {
            this.data = data;
        }

        public MemberObject getItem(int position) {
            // Returns null when no array has been set or the position is past its end, e.g.
            // position 3 with a three-element array.
            if (data == null  ||  position >= data.length) {
                Log.e(TAG, "getItem() - Invalid position[" + position + "]");
                return null;
            }

            return data[position];
        }

        @Override
        public int getItemCount() {
            return (data != null) ? data.length : 0;
        }

        @Override
        public long getItemId(int position) {
            // Uses the member's iuid as the row id.
            return data[position].getIuid();
        }

        @NonNull
        @Override
        public CandidateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.conference_inc_video_call_candidate_item, parent, false);
            return new CandidateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CandidateViewHolder holder, int position) {
            holder.onBind(data[position]);
        }

    }

    /**
     * One main tile of the remote area, tied to a fixed surface slot (viewId 1 to 4) of the
     * VoipVideoView and to the member currently shown in it.
     */
    public class SelectedViewHolder extends MemberViewHolder {
        /**
         * Set on each onBind; it stays null until updateRemoteView first binds the tile, and the
         * lookups and listeners here skip a null member.
         */
        public MemberObject member;
        public VoipVideoView.ISurfaceView surface;
        /**
         * Kept so adjustMainViewHolder can unregister it before it discards this holder.
         */
        private View.OnAttachStateChangeListener mAttachListener;
        /**
         * Tapping a tile toggles it: if it is already the expanded speaker, the layout returns to
         * normal; otherwise it expands.
         */
        public View.OnClickListener mRemoteMainClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    Log.d(TAG, "onClick(motionLayout) - iuid: " + member.getIuid() + ", currentSpeaker: " + currentSpeaker);

                    // Example: currentSpeaker is 42 and the tile shows iuid 42, so
                    // normalRemoteView resets currentSpeaker to 0; tapping a tile showing 7
                    // instead expands it and sets currentSpeaker to 7.
                    if (member.getIuid() == currentSpeaker) {
                        normalRemoteView(member.getIuid(), "iuid == currentSpeaker");
                    } else {
                        expandRemoteView(member.getIuid(), "iuid != currentSpeaker");
                    }
                }
            }
        };
        /**
         * Drop target for candidates dragged from the list; a drop asks the call to swap the
         * dragged candidate into this tile's place.
         */
        public View.OnDragListener mRemoteMainDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Log.d(TAG, "onDrag STARTED");
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.d(TAG, "onDrag ENTERED");
                        // Half alpha marks the tile under the dragged item; EXITED and DROP set it
                        // back to 1.0.
                        v.setAlpha(0.5f);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.d(TAG, "onDrag EXITED");
                        v.setAlpha(1.0f);
                        break;
                    case DragEvent.ACTION_DROP:
                        Log.d(TAG, "onDrag DROP");

                        v.setAlpha(1.0f);

                        // The tile is found by its item view because the listener instance belongs
                        // to one holder but receives only the view.
                        SelectedViewHolder holder = getRemoteViewHolder(v);
                        if (holder != null) {
                            // Passes dragedCandidate, set by the candidate's long press, together
                            // with the member currently in this tile.
                            switchRemoteCandidateToMain(dragedCandidate, holder.member, "ACTION_DROP");
                        }

                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        Log.d(TAG, "onDrag ENDED");
                        break;
                }
                // Returning true for every action, ACTION_DRAG_STARTED included, keeps this view
                // registered for the later events of the drag, including the drop.
                return true;
            }
        };

        @Override
        public MemberObject getHolderItem(String f) {
            return member;
        }

        /**
         * viewId selects which remote surface of the VoipVideoView this tile hosts;
         * adjustMainViewHolder passes 1 to 4 in layout order.
         */
        public SelectedViewHolder(@NonNull View itemView, int viewId) {
            super(itemView);

            surface = videoView.getRemoteView(viewId);

            itemView.setOnClickListener(mRemoteMainClickListener);
            itemView.setOnDragListener(mRemoteMainDragListener);

            Log.d(TAG, "MainViewHolder() - install OnAttachStateChange..");
            // The surface is placed into the container only once the container is attached, so its
            // width and height can be read for the layout parameters.
            ll_surface_container.addOnAttachStateChangeListener(mAttachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Log.d(TAG, "onViewAttachedToWindow() - ll_surface_container: " + ll_surface_container);

                    locateRemoteSurfaceView(SelectedViewHolder.this, "onViewAttachedToWindow");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        /**
         * Delegates to the surface's own validity check.
         */
        public boolean isValid() {
            return surface.isValid();
        }

        public void onBind(MemberObject member) {
            Log.d(TAG, "RemoteViewHolder.onBind() - member: " + member.toDebug());

            // Set before binding so getRemoteViewHolder lookups by iuid and the click and drop
            // handlers already see the new member.
            this.member = member;
            onBindMember(this, member, true);
        }
    }

    private BaseAppCompatActivity mContext;
    private Handler mHandler;

    /**
     * Can be swapped by setCall; every method reads this field at call time.
     */
    private Call call;
    /**
     * Read once in the constructor from PTTSettings; it tags the local surface and selects the
     * session in stopCamera.
     */
    private long localId;
    private VoipVideoView videoView;

    private View ll_local_view_area;
    private FrameLayout ll_local_container;
    private ImageView iv_local_profile;
    private ImageView iv_local_owner_ic;

    private View ll_my_fullscreen_area;
    private FrameLayout ll_my_fullscreen_container;
    private TextView tv_my_call_state;
    private ImageView iv_my_call_profile_image;
    private TextView tv_my_call_name;

    private ViewGroup ll_remote_view_area;
    private RecyclerView rv_video_candidate;

    /**
     * Four pre-inflated layouts, index n holding the layout for n + 1 selected members; they are
     * reused each time the selected count changes.
     */
    private View[] remoteLayouts;
    /**
     * Always rebuilt by adjustMainViewHolder; the list index matches the index into the selected
     * member array used by updateRemoteView.
     */
    private List<SelectedViewHolder> selectedViewHolders;

    /**
     * Reassigned to the MotionLayout inside whichever remote layout is currently attached; it
     * stays null until adjustMainViewHolder has attached one.
     */
    public MotionLayout motionLayout;
    private CandidateAdapter candidateAdapter;
    /**
     * Starts at -1 so the first updateRemoteView always builds the tile layout, even for zero
     * selected members.
     */
    private int oldRemoteMainCount = -1;


    private boolean locateSurfaceFullScreen = false;
    /**
     * Receives surface lifecycle callbacks for every surface of the VoipVideoView, because the
     * constructor passes it to startSurfaceViews.
     */
    public VoipVideoView.Listener mVideoCallTelListener = new VoipVideoView.Listener() {
        @Override
        public void surfaceCreated(VoipVideoView.ISurfaceView surface) {
            Log.d(TAG, "TEL.surfaceCreated() - surface: " + surface + ", mCallStopped: " + mCallStopped);

            try {
                // The local preview starts the camera; a remote surface starts the decoder of the
                // member whose tile owns that surface slot.
                if (surface.isLocal()) {
                    startCamera(surface, "TEL.surfaceCreated()");
                } else {
                    // No decoder is started when no tile owns this slot or the tile has not yet
                    // been bound to a member.
                    SelectedViewHolder holder = getRemoteViewHolder(surface.getViewId());
                    if (holder == null) {
                    } else {
                        MemberObject member = holder.member;
                        if (member == null) {
                        } else {
                            startDecoder(member, surface, false, "TEL.surfaceCreated()");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void surfaceChanged(VoipVideoView.ISurfaceView surface, int format, int width, int height) {
            Log.d(TAG, "TEL.surfaceChanged() - view: " + surface.toString()
                    + ", format: " + format
                    + ", w: " + width
                    + ", h: " + height);
        }
        @Override
        public void surfaceDestroyed(VoipVideoView.ISurfaceView surface) {
            Log.d(TAG, "TEL.surfaceDestroyed() - surface: " + surface);

            try {
                // Surface slot 0 is the local preview, the slot every locateSurfaceView call for a
                // local container uses.
                if (surface.getViewId() == 0) {
                    stopCamera(surface, "TEL.surfaceDestroyed()");
                } else {
                    // Decoders are stopped only for a surface whose tile still has a bound member.
                    SelectedViewHolder holder = getRemoteViewHolder(surface.getViewId());
                    if (holder == null) {
                    } else {
                        MemberObject member = holder.member;
                        if (member == null) {
                        } else {
                            stopDecoder(member, "TEL.surfaceDestroyed()");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public boolean cameraStarted = false;
    /**
     * Holds the same interned literal as the other locks, so stopCamera and updateRemoteView share
     * one monitor.
     */
    public String __CAMERA_LOCK__ = "L";

    /**
     * The layout areas come from the hosting activity; the views inside them are looked up by id.
     */
    public InCallVideoDisplayView(
            BaseAppCompatActivity context,
            Call call,
            View ll_local_view_area,
            ViewGroup ll_remote_view_area,
            RecyclerView rv_video_candidate,
            ViewGroup ll_my_fullscreen_area
    ) {
        mContext = context;
        mHandler = new Handler();

        // Read once; later changes to the local id in settings do not reach this field.
        localId = PTTSettings.getInstance(mContext).getLocalId();

        this.call = call;

        videoView = call.getVoipWrapper().getVideoView();
        // Registers the surface listener before any surface is located, so the first
        // surfaceCreated is already delivered here.
        videoView.startSurfaceViews(mVideoCallTelListener, "InCallVideoDisplayView");

        // Tags the local surface with the local user's iuid.
        videoView.getLocalView().setIuid(localId, "InCallVideoDisplayView");


        // Both observers use the activity as lifecycle owner, so they stop delivering once the
        // activity is destroyed.
        installCallReadyObserver(this.call);
        installSpeakerRecognitionObserver(this.call);


        this.ll_local_view_area = ll_local_view_area;
        ll_local_container = ll_local_view_area.findViewById(R.id.ll_local_container);
        iv_local_profile = this.ll_local_view_area.findViewById(R.id.iv_local_profile);
        iv_local_owner_ic = this.ll_local_view_area.findViewById(R.id.iv_local_owner_ic);

        this.ll_my_fullscreen_area = ll_my_fullscreen_area;
        ll_my_fullscreen_container = ll_my_fullscreen_area.findViewById(R.id.ll_my_fullscreen_container);
        tv_my_call_state = this.ll_my_fullscreen_area.findViewById(R.id.tv_my_call_state);
        iv_my_call_profile_image = this.ll_my_fullscreen_area.findViewById(R.id.iv_my_call_profile_image);
        tv_my_call_name = this.ll_my_fullscreen_area.findViewById(R.id.tv_my_call_name);


        this.ll_remote_view_area = ll_remote_view_area;
        this.rv_video_candidate = rv_video_candidate;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Index n holds the layout for n + 1 selected members, matching the switch in
        // adjustMainViewHolder.
        remoteLayouts = new View[4];
        remoteLayouts[0] = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_1, null, false);
        remoteLayouts[1] = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_2, null, false);
        remoteLayouts[2] = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_3, null, false);
        remoteLayouts[3] = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_4, null, false);

        // Filled by adjustMainViewHolder on the first updateRemoteView; empty until then.
        selectedViewHolders = new ArrayList<>(); // dynamic..
        this.rv_video_candidate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        candidateAdapter = new CandidateAdapter();
        this.rv_video_candidate.setAdapter(candidateAdapter);


        // Posting delays placement until after the first layout pass, when the container has a
        // real width and height for the surface parameters.
        ll_local_container.post(new Runnable() {
            @Override
            public void run() {
                // While the call reports calling or requesting, the local preview belongs in the
                // full-screen container instead, and the second post handles it.
                if (InCallVideoDisplayView.this.call.isTelCalling()  ||  InCallVideoDisplayView.this.call.isTelRequesting()) {

                } else {
                    locateLocalSurfaceView(ll_local_container, "post.run()");
                }
            }
        });
        // Mirror of the post above: the full-screen container gets the local preview only in the
        // calling or requesting states.
        ll_my_fullscreen_container.post(new Runnable() {
            @Override
            public void run() {
                if (InCallVideoDisplayView.this.call.isTelCalling()  ||  InCallVideoDisplayView.this.call.isTelRequesting()) {
                    locateLocalSurfaceView(ll_my_fullscreen_container, "post.run()");
                } else {

                }
            }
        });

        // Calling or requesting shows only the full-screen area with the other member's title;
        // otherwise the local preview area is shown and the remote area keeps its current
        // visibility.
        if (call.isTelCalling()  ||  call.isTelRequesting()) {
            Utils.setVisibility(ll_my_fullscreen_area, View.VISIBLE);
            Utils.setVisibility(ll_remote_view_area, View.GONE);
            Utils.setVisibility(ll_local_view_area, View.GONE);


            Utils.setVisibility(ll_my_fullscreen_container, View.VISIBLE);

            // The looked-up contact user is not used further in this method.
            MemberObject anotherMember = this.call.getChannelWrapper().getAnotherMember();
            ContactsManager.getInstance(mContext).getUCUser(anotherMember);

            Utils.setText(tv_my_call_name, this.call.getChannelWrapper().getTelTitle());

        } else {
            // The remote area is left as inflated here; procTelStateChanged makes it visible when
            // the call connects.
            Utils.setVisibility(ll_my_fullscreen_area, View.GONE);
            Utils.setVisibility(ll_local_view_area, View.VISIBLE);
        }
    }

    /**
     * f is not used beyond the log.
     */
    public void onStart(String f) {
        Log.d(TAG, "onStart()");

        // Goes through the path that either starts the camera at once or first places the local
        // surface.
        startCamera("onStart");

    }

    /**
     * Stops the camera on the local surface; it is started again by onStart or by a later
     * surfaceCreated.
     */
    public void onStop(String f) {
        Log.d(TAG, "onStop()");

        stopCamera(videoView.getLocalView(), "onStop()");
    }

    /**
     * Only the connected state changes which areas are visible; every state still refreshes both
     * the local and remote views.
     */
    public void procTelStateChanged(int telState) {
        Log.d(TAG, "procTelStateChanged() - telState: " + CallDefine.TEL_STATE.valueOf(telState));

        // 6: connected
        if (telState == CallDefine.TEL_STATE.I_CONNECTED) {
            // Leaves the full-screen preview and shows the small local preview next to the remote
            // tiles.
            Utils.setVisibility(ll_my_fullscreen_area, View.GONE);
            Utils.setVisibility(ll_my_fullscreen_container, View.GONE);
            Utils.setVisibility(ll_remote_view_area, View.VISIBLE);
            Utils.setVisibility(ll_local_view_area, View.VISIBLE);
            Log.d(TAG, "procTelStateChanged() - container count: " + ll_local_container.getChildCount());


            // Posted so the camera start and surface resize run after the newly shown areas have
            // been laid out and have real sizes.
            ll_local_container.post(new Runnable() {
                @Override
                public void run() {
                    startCamera("I_CONNECTED");

                    resizeSurface();
                }
            });
        }

        // Rebinds the local and remote views so the profiles and state texts follow the new call
        // state.
        updateLocalView("procTelStateChanged");
        updateRemoteView("procTelStateChanged");
    }

    public void setCall(Call call, String f) {
        // The log shows the call being replaced, since the field is assigned after it.
        Log.d(TAG, "setCall() - f: " + f + ", call: " + this.call.toDisplay());

        this.call = call;
    }

    /**
     * Once set it stays true: startCamera and startDecoder then return early, and onBindMember
     * shows the call-ended state.
     */
    private boolean mCallStopped = false;

    public void stopCall() {
        Log.d(TAG, "stopCall()");

        // Must be set before the updates below so they render the ended state.
        mCallStopped = true;

        updateLocalView("stopCall");

        updateRemoteView("stopCall");
    }

    /**
     * The call swaps the two members between the candidate and selected lists; updateRemoteView
     * then reassigns tiles and decoders to match.
     */
    public void switchRemoteCandidateToMain(MemberObject candidate, MemberObject main, String f) {
        Log.d(TAG, "switchRemoteCandidateToMain() - f: " + f + ", candidate: " + candidate.toDebug() + ", main: " + main.toDebug());
        // Dereferences candidate, so a drop is expected only after a long press has stored
        // dragedCandidate.
        call.switchRemoteCandidateToSelected(candidate.getIuid(), main.getIuid(), "switchRemoteCandidateToMain");

        updateRemoteView("switchRemoteCandidateToMain");
    }

    /**
     * Iuid of the member whose tile is expanded; 0 means the normal layout.
     */
    private long currentSpeaker = 0L;
    /**
     * Set only by expandRemoteView and cleared after each completed transition, so only the
     * transition it started raises a tile.
     */
    private MemberObject expandedMember = null;
    /**
     * Keeps each remote surface sized to its tile while the MotionLayout animates between the
     * normal and expanded states.
     */
    public MotionLayout.TransitionListener mRemoteMainTransitionListener = new MotionLayout.TransitionListener() {
        @Override
        public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
            Log.d(TAG, "onTransitionStarted() - motionLayout: " + motionLayout
                    + ", startId: " + startId
                    + ", endId: " + endId);
        }

        @Override
        public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
            Log.d(TAG, "onTransitionChange() - motionLayout: " + motionLayout
                    + ", startId: " + startId
                    + ", endId: " + endId
                    + ", progress: " + progress);

            // Called on every progress step so the surfaces follow the tiles as they resize, not
            // just at the end.
            resizeSurface();
        }

        @Override
        public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
            Log.d(TAG, "onTransitionCompleted() - motionLayout: " + motionLayout
                    + ", currendId: " + currentId);

            resizeSurface();

            // bring the expanded speaker's view to the front
            if (expandedMember != null) {
                // Raises the tile only if the member expanded is still the current speaker; a tap
                // or speaker change during the animation would have changed currentSpeaker.
                if (currentSpeaker != 0L  &&  currentSpeaker == expandedMember.getIuid()) {
                    motionLayout.bringToFront();
                    SelectedViewHolder holder = getRemoteViewHolder(currentSpeaker);
                    if (holder != null) {
                        holder.itemView.bringToFront();
                    }
                }
            }

            // Cleared on every completion, including transitions back to normal.
            expandedMember = null;
        }

        @Override
        public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
        }
    };
    /**
     * Written by a candidate's long press and read by the drop handler on a main tile.
     */
    public MemberObject dragedCandidate = null;

    /**
     * Shared binding for candidate rows and main tiles; isRemoteMain chooses whether an entered
     * member's profile overlay is hidden to reveal the video.
     */
    private void onBindMember(MemberViewHolder holder, MemberObject member, boolean isRemoteMain) {
        Log.d(TAG, "onBindMember() - mStopped: " + mCallStopped + ", holder: " + holder + ", member: " + member.toDebug() + ", isRemoteMain: " + isRemoteMain + ", isTelClosed: " + call.isTelClosed());

        // A non-zero default image number switches the profile image to FIT_CENTER scaling.
        if (member.getDefaultImageNum() != 0) {
            holder.iv_profile_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // The image is then tinted with a fixed color filter below, on every bind.
        GlideUtil.loadProfileNormal(mContext, holder.iv_profile_image, member, TAG);

        Utils.setText(holder.tv_profile_name, member.getUserName());

        holder.iv_profile_image.setColorFilter(Color.parseColor("#80000000"));

        Log.d(TAG, "onBindMember - name : " + member.getUserName() + ", mStopped: " + mCallStopped + ", isTelClosed: " + call.isTelClosed() + ", is1to1 : " + call.getChannelWrapper().is1To1() );
        // A closed or locally stopped call overrides the member's own status and always shows the
        // ended text.
        if (call.isTelClosed()  ||  mCallStopped) {
            Log.d(TAG, "onBindMember - call.isTelClosed() || mCallStopped");
            // In a 1:1 call the profile image is hidden once the call has ended.
            if (call.getChannelWrapper().is1To1()) {
                holder.iv_profile_image.setVisibility(View.GONE);
            }

            Utils.setVisibility(holder.ll_profile_area, View.VISIBLE);
            Utils.setVisibility(holder.pb_video_loading, View.GONE);
            Utils.setVisibility(holder.tv_profile_state, View.VISIBLE);
            holder.tv_profile_state.setText(
                    Html.fromHtml(mContext.getString(R.string.incall_state_call_end))
                    , TextView.BufferType.SPANNABLE);

            // The dimmed profile area marks a closed call only; stopCall alone leaves it at full
            // opacity.
            if (call.isTelClosed()) {
                holder.ll_profile_area.setAlpha(0.7f); // Call ended.
            }

        } else {
            // 1: entered
            if (member.getStatus() == 1) {
                Log.d(TAG, "onBindMember - USER_STATUS_ENTER");

                // For an entered member a main tile hides the overlay so the decoded video shows
                // through; a candidate row has no video and keeps the profile visible.
                if (isRemoteMain) {
                    Utils.setVisibility(holder.ll_profile_area, View.GONE);

                } else {
                    Utils.setVisibility(holder.ll_profile_area, View.VISIBLE);

                }
                Utils.setVisibility(holder.tv_profile_state, View.GONE);
                Utils.setVisibility(holder.pb_video_loading, View.GONE);

            // 2: not joined
            } else if (member.getStatus() == 2) {
                Log.d(TAG, "onBindMember - USER_STATUS_NOTJOINED");

                Utils.setVisibility(holder.ll_profile_area, View.VISIBLE);
                Utils.setVisibility(holder.tv_profile_state, View.VISIBLE);

                // A member not joined yet shows the start text unless their accept step is 2,
                // which shows the ended text and hides the loading indicator.
                if (member.getAcceptStep() != 2) {
                    holder.tv_profile_state.setText(
                            Html.fromHtml(mContext.getString(R.string.incall_state_call_start))
                            , TextView.BufferType.SPANNABLE);
                } else {
                    holder.tv_profile_state.setText(
                            Html.fromHtml(mContext.getString(R.string.incall_state_call_end))
                            , TextView.BufferType.SPANNABLE);

                    Utils.setVisibility(holder.pb_video_loading, View.GONE);
                }

            } else {
                // Any status other than 1 or 2 is shown as ended.
                Log.d(TAG, "onBindMember - call stop");
                holder.tv_profile_state.setText(
                        Html.fromHtml(mContext.getString(R.string.incall_state_call_end))
                        , TextView.BufferType.SPANNABLE);
                Utils.setVisibility(holder.ll_profile_area, View.VISIBLE);
                Utils.setVisibility(holder.tv_profile_state, View.VISIBLE);

                Utils.setVisibility(holder.pb_video_loading, View.GONE);
            }
        }

        // Owner status is applied in every branch, including ended calls.
        if (member.isOwner()) {
            Utils.setVisibility(holder.iv_member_type, View.VISIBLE);
        } else {
            Utils.setVisibility(holder.iv_member_type, View.GONE);
        }
    }

    /**
     * Returns the MotionLayout to its normal state, but only when a tile currently shows this
     * iuid; otherwise currentSpeaker is left as it is.
     */
    private void normalRemoteView(long iuid, String f) {
        Log.d(TAG, "normalRemoteView() - f: " + f + ", iuid: " + iuid);

        SelectedViewHolder holder = getRemoteViewHolder(iuid);
        if (holder == null) {
            return;
        }

        currentSpeaker = 0L;
        motionLayout.transitionToState(R.id.motion_normal);
    }

    /**
     * Linear search over at most four tiles; holders not yet bound are skipped.
     */
    private SelectedViewHolder getRemoteViewHolder(long iuid) {
        for (SelectedViewHolder holder : selectedViewHolders) {
            MemberObject member = holder.member;
            if (member != null) {
                if (member.getIuid() == iuid) {
                    return holder;
                }
            }
        }

        return null;
    }

    /**
     * Maps a surface slot back to its tile, as needed by the surface callbacks that know only the
     * view id.
     */
    private SelectedViewHolder getRemoteViewHolder(int viewId) {
        for (SelectedViewHolder holder : selectedViewHolders) {
            if (holder.surface.getViewId() == viewId) {
                return holder;
            }
        }

        return null;
    }

    /**
     * Matches by identity of the tile's item view, as needed by the drag listener.
     */
    private SelectedViewHolder getRemoteViewHolder(View itemView) {
        Log.d(TAG, "getRemoteViewHolder() - motionLayout: " + motionLayout);

        for (SelectedViewHolder holder : selectedViewHolders) {
            if (holder.itemView == itemView) {
                return holder;
            }
        }

        return null;
    }

    /**
     * Expands the tile of the given member; members without a tile, such as candidates, are
     * ignored.
     */
    private void expandRemoteView(long iuid, String f) {
        Log.d(TAG, "expandRemoteView() - f: " + f + ", iuid: " + iuid);

        SelectedViewHolder holder = getRemoteViewHolder(iuid);
        if (holder == null) {
            return;
        }

        // Set before the transition starts so onTransitionCompleted can compare it with
        // expandedMember.
        currentSpeaker = iuid;
        expandedMember = holder.member;

        Log.d(TAG, "expandRemoteView() - viewId : " + holder.surface.getViewId());

        // Each surface slot 1 to 4 has its own expanded MotionLayout state; any other id changes
        // currentSpeaker but starts no transition.
        switch(holder.surface.getViewId()) {
            case 1:
                motionLayout.transitionToState(R.id.motion_step1);
                break;
            case 2:
                motionLayout.transitionToState(R.id.motion_step2);
                break;
            case 3:
                motionLayout.transitionToState(R.id.motion_step3);
                break;
            case 4:
                motionLayout.transitionToState(R.id.motion_step4);
                break;
        }
    }

    /**
     * Rebuilds the main tile area for the number of selected members; lengths 1 to 4 pick the
     * matching pre-inflated layout, while 0 or more than 4 leave the area empty with no tiles.
     */
    private void adjustMainViewHolder(MemberObject[] remotes) {
        Log.d(TAG, "adjustMainViewHolder() - remotes: " + remotes.length);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        View target = null;

        // Detaches the previous layout before one of the reused layouts is attached again.
        ll_remote_view_area.removeAllViews();
        // Old holders unregister their attach listeners, since their containers live in reused
        // layouts and would otherwise still place surfaces for discarded holders on reattach.
        for (SelectedViewHolder holder : selectedViewHolders) {
            holder.ll_surface_container.removeOnAttachStateChangeListener(holder.mAttachListener);
        }
        selectedViewHolders.clear();

        // New holders are created in slot order, so holder i matches selected member i in
        // updateRemoteView.
        switch (remotes.length) {
            case 1:
                Log.d(TAG, "adjustMainViewHolder() - case 1");
                target = remoteLayouts[0];


                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_1), 1));

                // With one or three members the area is placed above the candidate list; with two
                // or four the layout parameters are left as before.
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.rv_video_candidate);
                ll_remote_view_area.setLayoutParams(layoutParams);
                break;

            case 2:
                Log.d(TAG, "adjustMainViewHolder() - case 2");
                target = remoteLayouts[1];

                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_1), 1));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_2), 2));
                break;

            case 3:
                Log.d(TAG, "adjustMainViewHolder() - case 3");
                target = remoteLayouts[2];

                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_1), 1));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_2), 2));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_3), 3));

                layoutParams.addRule(RelativeLayout.ABOVE, R.id.rv_video_candidate);
                ll_remote_view_area.setLayoutParams(layoutParams);
                break;

            case 4:
                Log.d(TAG, "adjustMainViewHolder() - case 4");
                target = remoteLayouts[3];

                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_1), 1));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_2), 2));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_3), 3));
                selectedViewHolders.add(new SelectedViewHolder(target.findViewById(R.id.ll_surface_4), 4));
                break;
        }

        // Attaching the layout fires each container's attach listener, which places that tile's
        // surface.
        if (target != null) {
            ll_remote_view_area.addView(target, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // Re-found after every rebuild because each member-count layout has its own
            // MotionLayout.
            motionLayout = ll_remote_view_area.findViewById(R.id.motion_layout);
            // Removing before adding keeps one registration when the same layout is attached
            // again.
            motionLayout.removeTransitionListener(mRemoteMainTransitionListener);
            motionLayout.addTransitionListener(mRemoteMainTransitionListener);
            // Posted so the resize reads container sizes after the newly attached layout has been
            // measured.
            motionLayout.post(new Runnable() {
                @Override
                public void run() {
                    resizeSurface();
                }
            });
       }
    }

    /**
     * Scales each remote surface to its container using the current camera resolution; containers
     * not yet laid out report zero size.
     */
    private void resizeSurface() {
        for (SelectedViewHolder holder : selectedViewHolders) {
            // The resolution string comes from getCameraResolution, so the parameters follow the
            // call's video quality.
            FrameLayout.LayoutParams layoutParams = DisplayUtil.getTelRemoteLayoutParam(mContext
                    , getCameraResolution("resizeSurface")
                    , holder.ll_surface_container.getWidth()
                    , holder.ll_surface_container.getHeight());
            holder.surface.getView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Only logs the call; no view is changed here.
     */
    public void update1To1View(String f) {
        Log.d(TAG, "update1To1View() - f: " + f + ", call: " + this.call.toDisplay());
    }

    /**
     * Looks up the local member in the channel; if the channel has no such member nothing is
     * updated.
     */
    public void updateLocalView(String f) {
        Log.d(TAG, "updateLocalView() - f: " + f + ", mStopped: " + mCallStopped + ", call: " + this.call);

        MemberObject member = call.getChannelWrapper().getMember(PTTSettings.getInstance(mContext).getLocalId());
        if (member == null) {

        } else {
            // Ended calls show the local profile picture in the preview area; it is not hidden
            // again here.
            if (call.isTelClosed()  ||  mCallStopped) {
                GlideUtil.loadProfileCircle(mContext, iv_local_profile, member, "updateLocalView");
                Utils.setVisibility(iv_local_profile, View.VISIBLE);
            }

            if (member.isOwner()) {
                Utils.setVisibility(iv_local_owner_ic, View.VISIBLE);
            } else {
                Utils.setVisibility(iv_local_owner_ic, View.GONE);
            }
        }
    }


    /**
     * Starts decoding a member's stream into the given surface; after the call closes or stops it
     * does nothing.
     */
    private void startDecoder(MemberObject member, VoipVideoView.ISurfaceView remoteView, boolean mediaProjection, String f) {
        Log.d(TAG, "startDecoder() - f: " + f + ", member: " + member.toDebug());

        if (call.isTelClosed()  ||  mCallStopped) {
            Log.e(TAG, "startDecoder() - call is stopped!");
            return;
        }


        // A member without a session is logged and skipped, so a decoder starts only when the
        // session exists.
        VoipSession voipSession = call.getVoipWrapper().getVoipSession(member.getIuid());
        if (voipSession == null) {
            Log.e(TAG, "startDecoder() - voipSession is null! by iuid: " + member.getIuid());
        } else {
            voipSession.startRemoteDecoder(remoteView, mediaProjection, TAG);
        }
    }

    /**
     * Not gated on mCallStopped, so decoders can still be stopped after the call ends.
     */
    private void stopDecoder(MemberObject member, String f) {
        Log.d(TAG, "stopDecoder() - f: " + f + ", member: " + member.toDebug());

        VoipSession voipSession = call.getVoipWrapper().getVoipSession(member.getIuid());
        if (voipSession == null) {
            Log.e(TAG, "stopDecoder() - voipSession is null! by iuid: " + member.getIuid());
        } else {
            // Stops both the remote and the extra decoder of the session.
            voipSession.stopRemoteDecoder(TAG + "/stopDecoder");
            voipSession.stopExtraDecoder(TAG + "/stopDecoder");
        }
    }

    /**
     * Main refresh: syncs the main tiles with the selected members, starts or stops their
     * decoders, then refreshes the candidate list and stops every candidate's decoder.
     */
    public void updateRemoteView(String f) {
        Log.d(TAG, "updateRemoteView() - f: " + f + ", call: " + this.call);


        // Every later step reads the channel of the call, so nothing is done without one.
        if (call == null) {
            Log.e(TAG, "updateRemoteView() - f: " + f + ", call/remotes is null");
            return;
        }

        // Its length decides how many tiles exist.
        MemberObject[] remoteMainList = call.getChannelWrapper().getRemoteSelectedList();
        MemberObject[] remoteCandidates;

        // The literal is interned, so this block shares its monitor with __REMOTE_VIEW_LOCK__ and
        // the camera lock in stopCamera.
        synchronized ("L") {

            // Example: going from two selected members to three replaces the two-tile layout with
            // the three-tile one; staying at two keeps the tiles and only rebinds them.
            if (remoteMainList.length != oldRemoteMainCount) {
                adjustMainViewHolder(remoteMainList);

                oldRemoteMainCount = remoteMainList.length;
            }

            // For 1 to 4 members the holder count equals the list length, so index i is in range;
            // for other lengths there are no holders and the loop is skipped.
            for (int i = 0; i < selectedViewHolders.size(); ++i) {
                SelectedViewHolder holder = selectedViewHolders.get(i);

                // Compares the member iuid tagged on the surface with the member now selected for
                // this slot.
                if (holder.surface.getIuid() != remoteMainList[i].getIuid()) {
                    // surfaceView 안에 있는 member(iuid) 가 바뀌었을때..
                    Log.i(TAG, "updateRemoteView() - surface is changed: " + holder.surface.getIuid() + " --> " + remoteMainList[i].getIuid());
                    // 이전 member 디코더 stop 하고
                    MemberObject member = call.getChannelWrapper().getMember(holder.surface.getIuid());
                    // The previous member may no longer be in the channel; then no decoder is
                    // stopped for them.
                    if (member == null) {
                    } else {
                        stopDecoder(member, "updateRemoteView(old)");
                    }
                    // 새로운 member 로 유저정보 sync 해주고..
                    holder.surface.setIuid(remoteMainList[i].getIuid(), "updateRemoteView(new)");
                }

                // 새로운 멤버 디코더 start 하고..
                if (remoteMainList[i].isOnline()) {
                    // The surface for the decoder is looked up by user iuid, so it relies on
                    // setIuid above having tagged this slot with the new member first.
                    startDecoder(remoteMainList[i], videoView.getRemoteViewByUser(remoteMainList[i].getIuid()), false, "updateRemoteView(online)");
                } else {
                    stopDecoder(remoteMainList[i], "updateRemoteView(offline)");
                }

                // Binding comes last so the tile's profile overlay reflects the member's current
                // status.
                holder.onBind(remoteMainList[i]);
            }



            // Members not in a main tile appear in the horizontal list below.
            remoteCandidates = call.getChannelWrapper().getRemoteCandidates();
            // An empty or missing list hides the row; the adapter keeps its previous data while
            // hidden.
            if (remoteCandidates == null  ||  remoteCandidates.length == 0) {
                Utils.setVisibility(rv_video_candidate, View.GONE);
            } else {
                Utils.setVisibility(rv_video_candidate, View.VISIBLE);

                candidateAdapter.setData(remoteCandidates);
                candidateAdapter.notifyDataSetChanged();
            }
            // Candidates have no tile, so any of their decoders is stopped; only the selected
            // tiles decode video.
            if (remoteCandidates != null) {
                for (MemberObject member : remoteCandidates) {
                    stopDecoder(member, "updateRemoteView(candidate)");
                }
            }
        }
    }

    /**
     * Starts the camera each time the call signals readiness, unless the call is in the calling or
     * requesting state.
     */
    private void installCallReadyObserver(Call call) {
        Log.d(TAG, "installCallReadyObserver()");
        // The observer's call parameter is the emitted value and shadows the call field inside it.
        call.mCallReady.observe(mContext, new Observer<Call>() {
            @Override
            public void onChanged(Call call) {

                // Posted to run after layout so the container has its size when the local surface
                // is placed.
                ll_local_container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isTelCalling()  ||  call.isTelRequesting()) {

                        } else {
                            startCamera("Call is Ready!");
                        }
                    }
                });
            }
        });
    }

    /**
     * Expands the tile of each speaker reported by the voip wrapper; when the speaker is the local
     * user, the normal layout is requested instead.
     */
    private void installSpeakerRecognitionObserver(Call call) {
        Log.d(TAG, "installSpeakerRecognitionObserver()");
        call.getVoipWrapper().mSpeakerRecognition.observe(mContext, new Observer<Long>() {
            @Override
            public void onChanged(Long speaker) {
                Log.d(TAG, "onChanged() - speaker: " + speaker);

                // The value is unboxed for the comparison with the local id.
                if (PTTSettings.getInstance(mContext).getLocalId() == speaker) {
                    normalRemoteView(speaker, "onChanged");
                } else {
                    expandRemoteView(speaker, "onChanged");
                }
            }
        });
    }

    /**
     * Starts the camera directly only when the local surface is valid and already sits in the
     * small container; otherwise the surface is placed first and the camera is started from
     * surfaceCreated.
     */
    private void startCamera(String f) {
        VoipVideoView.ISurfaceView localSurface = videoView.getLocalView();
        // A child count of zero means the local surface has not yet been placed in the small
        // container.
        if (localSurface.isValid()  &&  ll_local_container.getChildCount() != 0) {
            startCamera(localSurface, f);

        } else {
            locateLocalSurfaceView(ll_local_container, f);
        }
    }

    /**
     * Starts the local camera on the given surface unless the call is closed or stopped.
     */
    private void startCamera(VoipVideoView.ISurfaceView surface, String f) {
        Log.d(TAG, "startCamera() - f: " + f + ", localId: " + localId + ", surface: " + surface);

        if (call.isTelClosed()  ||  mCallStopped) {
            Log.e(TAG, "startCamera() - call is stopped!");

            return;
        }

        // Uses the local session from the voip wrapper.
        VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
        if (voipSession == null) {
            Log.e(TAG, "startCamera() - voipSession is null! by iuid: " + localId);
        } else {
            voipSession.startCamera(surface, "InCallVideoDisplayView");
        }
    }

    /**
     * Stops the camera through the session found by the local id and clears cameraStarted under
     * the camera lock.
     */
    private void stopCamera(VoipVideoView.ISurfaceView surface, String f) {
        Log.d(TAG, "stopCamera() - f: " + f + ", localId: " + localId + ", surface: " + surface);

        VoipSession voipSession = call.getVoipWrapper().getVoipSession(localId);
        if (voipSession == null) {
            Log.e(TAG, "stopCamera() - voipSession is null! by iuid: " + localId);
        } else {
            // The lock is the shared interned literal, so this also waits for a running
            // updateRemoteView block.
            synchronized (__CAMERA_LOCK__) {
                voipSession.stopCamera(TAG);
                cameraStarted = false;
            }
        }
    }



    /**
     * Places the local surface, slot 0, into the given container with parameters scaled to the
     * container's current size and the camera resolution.
     */
    private void locateLocalSurfaceView(FrameLayout container, String f) {
        Log.d(TAG, "locateLocalSurfaceView() - f: " + f + ", container: " + container + ", voipArgs: " + call.getVoipWrapper().getVoipArgs());

        // The parameters come from the same helper the remote tiles use.
        FrameLayout.LayoutParams remoteParam = DisplayUtil.getTelRemoteLayoutParam(mContext, getCameraResolution("locateLocalSurfaceView"), container.getWidth(), container.getHeight());
        videoView.locateSurfaceView(container, 0, remoteParam, "locateLocalSurfaceView");
    }

    /**
     * Places the local surface and every tile's surface in one pass, with the local one going to
     * the full-screen or small container according to locateSurfaceFullScreen.
     */
    private void locateSurfaceViews(String f) {
        Log.d(TAG, "locateSurfaceViews() - f: " + f);

        FrameLayout.LayoutParams localParam;
        if (locateSurfaceFullScreen) {
            Log.d(TAG, "locateSurfaceViews() - FullScreen");
            localParam = DisplayUtil.getTelRemoteLayoutParam(mContext, getCameraResolution("locateLocalSurfaceView"), ll_my_fullscreen_container.getWidth(), ll_my_fullscreen_container.getHeight());
            videoView.locateSurfaceView(ll_my_fullscreen_container, 0, localParam, TAG);
        } else {
            Log.d(TAG, "locateSurfaceViews() - SmallScreen");
            localParam = DisplayUtil.getTelRemoteLayoutParam(mContext, getCameraResolution("locateLocalSurfaceView"), ll_local_container.getWidth(), ll_local_container.getHeight());
            videoView.locateSurfaceView(ll_local_container, 0, localParam, TAG);
        }

        // Iterates a snapshot array so a change to selectedViewHolders during the loop does not
        // disturb iteration.
        SelectedViewHolder[] holders = selectedViewHolders.toArray(new SelectedViewHolder[0]);
        for (SelectedViewHolder holder : holders) {
            // Tiles without a container or surface are skipped rather than placed.
            if (holder.ll_surface_container == null  ||  holder.surface == null) {
                continue;
            }

            FrameLayout.LayoutParams remoteParam = DisplayUtil.getTelRemoteLayoutParam(mContext, getCameraResolution("locateLocalSurfaceView"), holder.ll_surface_container.getWidth(), holder.ll_surface_container.getHeight());
            videoView.locateSurfaceView(holder.ll_surface_container, holder.surface.getViewId(), remoteParam, TAG);
        }
    }

    /**
     * Places one tile's surface into its container; called from the tile's attach listener so the
     * container has been attached.
     */
    private void locateRemoteSurfaceView(SelectedViewHolder holder, String f) {
        Log.d(TAG, "locateRemoteSurfaceView() - f: " + f + ", holder: " + holder);

        FrameLayout.LayoutParams remoteParam = DisplayUtil.getTelRemoteLayoutParam(mContext, getCameraResolution("locateLocalSurfaceView"), holder.ll_surface_container.getWidth(), holder.ll_surface_container.getHeight());
        videoView.locateSurfaceView(holder.ll_surface_container, holder.surface.getViewId(), remoteParam, "locateRemoteSurfaceView");
    }

    /**
     * Prefers the quality carried by the voip arguments; without them it falls back to the 1:1 or
     * the group setting from PTTSettings.
     */
    private int getVideoQuality(String f) {
        Log.d(TAG, "getVideoQuality() - f: " + f + ", voipArgs: " + call.getVoipWrapper().getVoipArgs());

        if (call.getVoipWrapper().getVoipArgs() != null) {
            return call.getVoipWrapper().getVoipArgs().getVideoQuality();
        }

        if (call.getChannelWrapper().is1To1()) {
            return PTTSettings.getInstance(mContext).get1to1VideoCallQuality();
        }

        return PTTSettings.getInstance(mContext).getGroupVideoCallQuality();
    }

    /**
     * Maps the voip wrapper's video quality to the resolution name passed to the layout helper.
     */
    private String getCameraResolution(String f) {
        int selectedVideoQuality = call.getVoipWrapper().getVideoQuality("getCameraResolution");
        Log.d(TAG, "getCameraResolution() - f: " + f + ", selectedVideoQuality: " + selectedVideoQuality + ", " + PTTDefine.QOC.valueOf(mContext, selectedVideoQuality));

        // Example: quality 1 gives "HD720"; any other value, such as 0 or 2, gives "VGA".
        return (selectedVideoQuality == 1) ? "HD720"
                : "VGA";
    }
}
