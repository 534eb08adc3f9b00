package com.ti2.zzaltok.ui.chatting;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseItemDecoration;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.popup.TimeSelectPopup;
import com.ti2.zzaltok.ui.widget.NpaLinearLayoutManager;
import java.util.List;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();
    private CRoomHelper mHelper;
    private Activity mActivity;
    private BaseTitleBar mTitleBar;
    private TextView tv_floating_date;
    private RecyclerView rv_list;
    private ChattingAdapter mAdapter;
    private ChattingSearchView mSearchView;
    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private int quality;

    private OrientationEventListener mOrientationListener;
    private String __ORIENT_LOCK__ = "L";
    private ChattingNavigationView mNavigationView;

    private void doSendPhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock) {
        // A virtual room must be updated and started first. The photos go out only in its
        // completion callback, and a null room drops the send.
        if (!mHelper.isVirtual()) {
            _doSendPhoto(imageList, copyLock, quality);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if (room != null) {
                        _doSendPhoto(imageList, copyLock, quality);
                    }
                }
            }, "doSendPhoto");
        }
    }

    private void doSendTimeMessageSet(final long timeMessageSetting) {
        // Same pattern as doSendPhoto. A real room sends at once, a virtual room sends after it
        // starts, and nothing is sent on a null room.
        if (!mHelper.isVirtual()) {
            _doSendTimeMessageSet(timeMessageSetting);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if (room != null) {
                        _doSendTimeMessageSet(timeMessageSetting);
                    }
                }
            }, "doSendPlainText");
        }
    }

    private void doSharePhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock) {
        // Same pattern as doSendPhoto: sharing waits for a virtual room to start and is dropped on
        // a null room.
        if (!mHelper.isVirtual()) {
            _doSharePhoto(imageList, copyLock);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if (room != null) {
                        _doSharePhoto(imageList, copyLock);
                    }
                }
            }, "doSharePhoto");
        }
    }

    /**
     * Applies one enabled state to the input and hook views. Either may still be null before its
     * init method runs.
     */
    private void enableButtons(boolean b, String tag) {
        Log.d(TAG, "enableButtons() - " + b);
        if (mInputView != null) {
            mInputView.setEnabledAll(b, tag);
        }
        if (mHookView != null) {
            mHookView.setEnabled(b);
        }
    }


    private void enableOrientationEvent() {
        Log.d(TAG, "enableRotationEvent()");

        // The null check and the assignment share the lock, so repeated calls register one
        // listener. If the device cannot detect orientation, the listener is still kept, so later
        // calls return early without retrying.
        synchronized (__ORIENT_LOCK__) {
            if (mOrientationListener != null) {
                Log.d(TAG, "enableRotationEvent() - Already orientation running!");
                return;
            }

            mOrientationListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {

                    int rotation = 0;
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, as when the device lies
                    // flat. The last rotation is kept.
                    if (orientation == -1) {
                        return;
                    }

                    // Sensor angle to rotation: 0–45 and above 315 give 0, 46–135 give 270,
                    // 136–225 also give 0 (upside down counts as upright), and 226–315 give 90.
                    // For example, 100° gives 270.
                    if ((orientation >= 0 && orientation <= 45) || (orientation > 315)) {
                        rotation = 0;
                    } else if ((orientation > 45 && orientation <= 135)) {
                        rotation = 270;
                    } else if ((orientation > 135 && orientation <= 225)) {
                        rotation = 0;
                    } else if ((orientation > 225 && orientation <= 315)) {
                        rotation = 90;
                    }

                    mVideoZZalView.setDegree(rotation);

                    // Transmit rotation follows the device only while neither granted nor taken,
                    // and it is written only when it changes.
                    if (!mHelper.isGranted() && !mHelper.isTaken()) {
                        if (mHelper.getTxRotation() != rotation) {
                            mHelper.setTxRotation(rotation);
                        }
                    }

                    // Everything below runs once per change of rotation bucket, not on every
                    // sensor event.
                    if (mCurrentDegrees != rotation) {
                        if (mHelper.isVideoZZal() && mVideoZZalView.isVisible()) {
                            if (!mHelper.isGranted() && !mHelper.isTaken()) {
                                mVideoZZalView.setRotateImages(rotation, mCurrentDegrees);
                            }
                        }

                        mCurrentDegrees = rotation;
                        // 현재 각도 저장
                        mHelper.setCurrentDegree(mCurrentDegrees);

                        // With landscape enabled, a taken video zzal has its remote surface
                        // resized to the new angle.
                        if (PTTEngineer.getInstance(mActivity).getZZalLandscape()) {
                            if (mHelper.isVideoZZal() && mHelper.isTaken()) {
                                mHelper.resizeRemoteSurface(mCurrentDegrees, "onOrientationChanged");
                            }
                        }

                    }
                }
            };

            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            }
        }
    }

    private void hideFloatingDate(String from) {
        Log.d(TAG, "hideFloatingDate() - f: " + from);
        // Fades over 300 ms and sets GONE only when the animation ends, so the label keeps its
        // space until then.
        tv_floating_date.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Utils.setVisibility(tv_floating_date, View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initDrawerView() {
        Log.d(TAG, "initDrawerView E");
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.ll_drawer_layout);
        View naviView = findViewById(R.id.ll_navi_view);
        mNavigationView = new ChattingNavigationView(this, drawerLayout, naviView, mHelper.getRoomType());

        mNavigationView.setListener(new ChattingNavigationView.OnNaviBtnClickListener() {
            @Override
            public void onClick(int action, ContactObject contact) {
                ChatRoomObject room = mManager.getRoom(mHelper.getSid());
                Log.d(TAG, "onClick() - sid: " + room.getSid() + ", roomType: " + room.getRoomType());
                switch (action) {
                    // Action codes: 4 picks a time (request 10038), 0 invites, 2 opens settings, 1
                    // deletes, 5 renames (request 10043), 3 shows a profile.
                    case 4: {
                        Log.d(TAG, "onClick. favorite click. sid : " + mHelper.getSid());
                        Intent intent = new Intent(mActivity, TimeSelectPopup.class);
                        mActivity.startActivityForResult(intent, 10038);
                        break;
                    }

                    case 0: { // Invite 버튼
                        // In a 1:1 room, when not isMySelf() and the member count is 1 or less,
                        // invite does nothing: no drawer toggle and no picker.
                        if (mHelper.is1To1()) { // 2인 approved 방
                            Log.d(TAG, "onClick() - CHAT_NAVI_INVITE - 1:1 room");
                            if (!mHelper.isMySelf()) {
                                if (mHelper.getMemberCount() <= 1) {
                                    Log.d(TAG, "onClick() - CHAT_NAVI_INVITE - withDraw");
                                    return;
                                }
                            }
                        }
                        mNavigationView.toggleDrawer("CHAT_NAVI_INVITE");

                        List invitedList = mHelper.getMemberList();
                        Intent intent = PTTIntent.getMemberPickerIntent(
                                mActivity,
                                mHelper.getRoomType(),
                                10013,
                                mHelper.getSid(),
                                getString(R.string.friend_picker_title_friend_choice),
                                invitedList,
                                -1);
                        startActivityForResult(intent, 10013);
                        // Member list as it was when the picker opened, read again after
                        // startActivityForResult.
                        mMemberListBefore = mHelper.getMemberList();
                        break;
                    }

                    case 2: {
                        ChattingSettingActivity.start(mActivity, mHelper.getSid(), "CHAT_NAVI_SETTING");
                        break;
                    }

                    case 1: {
                        invokeShowDeletePopup();
                        break;
                    }

                    case 5: {
                        ChattingTitleActivity.startForResult(mActivity, 10043, mHelper.getSid(), "CHAT_NAVI_MODIFY_NAME");
                        break;
                    }

                    case 3: {
                        Log.d(TAG, "CHAT_SHOW_PROFILE - contact: " + contact.toDebug());
                        startProfileActivity(contact, "CHAT_SHOW_PROFILE");
                        break;
                    }
                }
            }
        });
    }

    private void initHookView() {
        Log.d(TAG, "initHookView()");
        mHookView = new ChattingHookView(this,
                findViewById(R.id.ll_hook_area),
                findViewById(R.id.ll_reply_area),
                findViewById(R.id.ll_hook_timer_area));
        mHookView.setHookListener(mHookListener);
        mHookView.onIdle("initHookView");
        // Long.MAX_VALUE is taken as no current room id. The hook guide is set only when a real id
        // is present.
        if (CurrentManager.getInstance(mActivity).getRoomId() != Long.MAX_VALUE) {
            mHookView.setHookGuide();
        } else {
            mHookView.showHookGuide(false);
        }
    }

    private void initInputView() {
        Log.d(TAG, "initInputView()");
        mInputView = new ChattingInputView(
                this,
                (ViewGroup) findViewById(R.id.ll_input_area),
                (RecyclerView) findViewById(R.id.rv_mention_profile));
    }

    private void initKeyboardView() {
        Log.d(TAG, "initKeyboardView()");
        mKeyboardView = new ChattingKeyboardView(
                this,
                (ViewGroup) findViewById(R.id.ll_footer_area),
                (EditText) findViewById(R.id.et_input),
                (ViewGroup) findViewById(R.id.ll_share),
                (ViewGroup) findViewById(R.id.ll_emoticons),
                this);

        mKeyboardView.setListener(new ChattingKeyboardView.Listener() {
            @Override
            public void onEmoticonSend(final JSMusicalContent emoticon, final int count) {
                // Only one emoticon waits at a time. If an earlier one is still pending when a new
                // one arrives, the earlier one is sent right away before the new one takes the
                // slot.
                synchronized (mPendingMusicalContentLock) {
                    if (mPendingMusicalContent != null) { // 남아있는 항목이 존재한다면.
                        callDoSendEmoticon(mPendingMusicalContent.emoticon, mPendingMusicalContent.count);
                    }
                    mPendingMusicalContent = new MusicalContentWrapper(emoticon, count);
                }
                // After 400 ms the emoticon animation starts and the emoticon is sent. The pending
                // slot is cleared under the same lock, so onEmoticonSend sees either a pending
                // entry or none.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startEmoticon(emoticon, new EMOTICON.OnCompleteListener() {
                            @Override
                            public void onComplete(boolean success) {
                            }
                        });
                        synchronized (mPendingMusicalContentLock) {
                            callDoSendEmoticon(emoticon, count);
                            mPendingMusicalContent = null;
                        }
                    }
                }, 400);
            }

            @Override
            public void onEmoticonShoot(JSMusicalContent emoticon, int muteState, int emotionPackageModel) {
                invokeStartShoot(emoticon, muteState, emotionPackageModel);
            }

            @Override
            public void onModeChanged(int keyboardMode) {
                Log.d(TAG, "onModeChanged() - keyboardMode: " + keyboardMode);
                // Mode 1 caps the video view at screen height minus keyboard height, e.g. 2000 −
                // 800 = 1200 px. Other modes use the full screen height.
                if (keyboardMode == 1) {
                    mVideoZZalView.setMaxHeight(DisplayUtil.getScreenHeight(mActivity) - mKeyboardView.getKeyboardHeight(), "onModeChanged(" + keyboardMode + ")");
                } else {
                    mVideoZZalView.setMaxHeight(DisplayUtil.getScreenHeight(mActivity), "onModeChanged(" + keyboardMode + ")");
                }
            }
        });
    }

    private void initListView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // No item animator, so item changes are redrawn without animation.
        rv_list.setItemAnimator(null);
        rv_list.setFocusable(false);

        // Pool sizes per view type: types 0 and 1 keep up to 30 spare views and the others 10 or
        // 20. Another 20 offscreen views are cached.
        rv_list.getRecycledViewPool().setMaxRecycledViews(0, 30);
        rv_list.getRecycledViewPool().setMaxRecycledViews(1, 30);

        rv_list.getRecycledViewPool().setMaxRecycledViews(14, 20);
        rv_list.getRecycledViewPool().setMaxRecycledViews(15, 10);
        rv_list.getRecycledViewPool().setMaxRecycledViews(16, 20);
        rv_list.getRecycledViewPool().setMaxRecycledViews(17, 10);
        rv_list.getRecycledViewPool().setMaxRecycledViews(12, 20);
        rv_list.getRecycledViewPool().setMaxRecycledViews(13, 10);
        rv_list.setItemViewCacheSize(20);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScroll = false;
            private boolean mTouchScroll = false;

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                DateUtil.d(TAG, "onScrollStateChanged(enter) - newState: " + newState);
                // True only for the call in which the state becomes dragging.
                mTouchScroll = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
                boolean isTop = !recyclerView.canScrollVertically(-1);
                boolean isBottom = !recyclerView.canScrollVertically(1);
                Log.d(TAG, "onScrollStateChanged() - newState: " + Utils.scrollState2String(newState) + ", isTop: " + isTop + ", isBottom: " + isBottom);
                if (mAdapter.getItemCount() == 0) {
                    return;
                }
                // When scrolling stops, the floating date fades out after 300 ms, unless a new
                // drag has set isScroll in the meantime.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                    mHandler.postDelayed(() -> {
                        if (!isScroll) {
                            hideFloatingDate("onScrollStateChanged(idle)");
                        }
                    }, 300);

                    // Reaching the top loads older items. Reaching the bottom, or seeing the last
                    // item, switches to mode 2 and hides the return arrow and the new-message
                    // area.
                    if (isTop) {
                        Log.d(TAG, "onScrollStateChanged() - Top!!");
                        mHelper.loadMore("onScrollStateChanged - Top");
                        return;

                    } else if (isBottom || callIsLastItemVisible()) {
                        Log.d(TAG, "onScrollStateChanged() - Bottom!!");
                        invokeScrollModeChange(2, "BOTTOM");
                        Utils.setVisibility(mIvLastReturnArrow, View.GONE);
                        Utils.setVisibility(mRlNewMsgArea, View.GONE);
                        return;
                    }
                } else if (mTouchScroll) {
                    Log.d(TAG, "onScrollStateChanged() - ETC!!");
                    invokeScrollModeChange(0, "ETC");
                    mTouchScroll = false;
                    if (!isTop || !isBottom) {
                        showFloatingDate("onScrollStateChanged() - SCROLL_STATE_FLING");
                        isScroll = true;
                    }
                }
                DateUtil.d(TAG, "onScrollStateChanged(leave)");
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // The date label follows the first visible item. When no item comes back, the
                    // label stays as it is.
                    ChatDataObject item = mAdapter.getItem(firstPosition, "onScrolled");
                    if (item != null) {
                        long incomingTime = item.getIncomingTime();
                        updateFloatingDate(DateUtil.timestameToChatDate(incomingTime));
                    }
                }
                // Any vertical movement hides the return-to-reply area.
                if (mLlReturnToReplyArea.getVisibility() == View.VISIBLE && dy != 0) {
                    Utils.setVisibility(mLlReturnToReplyArea, View.GONE);
                }
                // Moves of 30 px or less leave the arrow alone. Scrolling up hides it. Scrolling
                // down shows it only when the new-message area is hidden, more content lies below
                // and the last item is not visible.
                if (dy < -30) {
                    Utils.setVisibility(mIvLastReturnArrow, View.GONE);
                } else if (dy > 30) {
                    if (mRlNewMsgArea.getVisibility() == View.VISIBLE) {
                        Utils.setVisibility(mIvLastReturnArrow, View.GONE);
                    } else {
                        if (recyclerView.canScrollVertically(1)) {
                            if (!callIsLastItemVisible()) {
                                Utils.setVisibility(mIvLastReturnArrow, View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });


        rv_list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Seeing the last item after a layout switches to mode 2, unless
                // callIsScrollModeAlways() already holds.
                if (callIsLastItemVisible()) {
                    if (!callIsScrollModeAlways()) {
                        invokeScrollModeChange(2, "onLayoutChange/isLastItemVisible");
                    }
                }

                // The list got shorter, for instance when the keyboard opened. In the always mode
                // it stays pinned to the last item.
                if (bottom < oldBottom) {
                    if (callIsScrollModeAlways()) {
                        scrollToLastPosition(false, "onLayoutChange");
                    }
                }
            }
        });

        NpaLinearLayoutManager layout = new NpaLinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rv_list.setLayoutManager(layout);
        rv_list.addItemDecoration(new BaseItemDecoration(DisplayUtil.convertDipToPixel(mActivity, 6)));

        mAdapter = new ChattingAdapter(this, mHelper);
        // Stable ids must be set before setAdapter, because RecyclerView throws once observers are
        // registered.
        mAdapter.setHasStableIds(true);
        // The adapter starts empty so it can be attached before any data arrives.
        mAdapter.setData(new ChatDataObject[]{}, "initListView()");

        rv_list.setAdapter(mAdapter);

        // Any touch on the list hides the keyboard. Returning false lets the list still handle the
        // scroll.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "keyboard hide");
                mKeyboardView.hide(true, "onTouch");
                return false;
            }
        });
    }

    private void initSearchView() {
        Log.d(TAG, "initSearchView()");
        mSearchView = new ChattingSearchView(mActivity, mTitleBar, findViewById(R.id.ll_search_control_area));
        mSearchView.setOnClickListener(this);
        // The search controls start hidden.
        mSearchView.hide("initSearchView");
    }

    /**
     * Holds an emoticon and its count while it waits for the delayed send.
     */
    public class MusicalContentWrapper {
        public int count;
        public JSMusicalContent emoticon;

        public MusicalContentWrapper(JSMusicalContent emoticon, int count) {
            this.emoticon = emoticon;
            this.count = count;
        }
    }
}
