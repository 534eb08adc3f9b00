/*
 * Runs one chat room from onCreate to onDestroy. onCreate gets a CRoomHelper from
 * CRoomManager.startHelper, and onDestroy releases it with stopHelper. Two sources feed the
 * screen: the helper's Listener callbacks, and a local broadcast receiver carrying call, floor,
 * share, touch and emoticon events. Both are turned into updates of the adapter and of the hook,
 * input, keyboard, video zzal, search and navigation controllers. Outgoing actions come in pairs,
 * where a doX method checks for a virtual room and its _doX twin does the work. List scrolling
 * rests on mScrollMode, where 2 follows new rows and 0 leaves the position alone.
 */
package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.EmoticonShooter;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatProgress;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInviteActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.talrivia.ptt.PTTManager;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.popup.CommonProgressPopup;
import java.util.ArrayList;
import android.animation.Animator;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.ui.base.BaseItemDecoration;
import com.ti2.zzaltok.ui.popup.TimeSelectPopup;
import com.ti2.zzaltok.ui.widget.NpaLinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.data.BallInfo;
import android.media.AudioManager;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.data.MbcpEvent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import androidx.recyclerview.widget.LinearSmoothScroller;
import com.ti2.zzaltok.common.ContactsManager;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.ui.popup.ChattingCallMenuPopup;
import java.util.Collections;
import java.util.TimerTask;
import android.app.Dialog;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.ui.location.NearByPickerActivity;
import java.util.Iterator;
import android.content.res.Configuration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.ui.main.ReportReceptionActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Size;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ti2.zzaltok.ui.contact.DeliveryPickerActivity;

/**
 * Chat room screen. Most updates from the room helper callbacks are posted to the UI thread with
 * runOnUiThread before they touch views.
 * <p>
 * Chat room screen. Sends go through the "doSend" methods. A virtual room is started first, and
 * the actual send runs off the UI thread. Keyboard, input and title-bar state are changed back on
 * the UI thread.
 * <p>
 * Chat room screen. It turns call, emoticon, history-load, MBCP floor and MSS share events into
 * updates of the message list and the hook, video, input and search views.
 * <p>
 * Chat room screen. It turns the results of camera, picker, location, file and contact screens
 * into messages for the room, and reacts to room and share events.
 * <p>
 * Chat room screen. Handles the bottom share menu, the unknown-sender bar, in-room search, message
 * deletion and the video zzal controls through one click handler.
 */
public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();

    /**
     * Set to this in onCreate. Most popups, managers and intents take it as their context,
     * including those reached from inner classes through accessActivity.
     */
    private Activity mActivity = null;

    /**
     * Its laid-out size is read once, after the first global layout pass in onCreate, into
     * mRootWidth and mRootHeight.
     */
    private View ll_root;  // root view

    /**
     * Filled by the one-shot global layout listener in onCreate and 0 until then.
     */
    private int mRootWidth;
    private int mRootHeight;

    /**
     * Built in initTitleBar before initView runs. It also holds the search text field that the
     * search view and the editor action listener read.
     */
    private BaseTitleBar mTitleBar;

    // VIEW - Main list
	private RecyclerView rv_list; // chatting message list

    /**
     * Handed to EmoticonShooter, which onWindowFocusChanged creates as the area where sent
     * emoticons fly.
     */
    private ViewGroup ll_emoticon_play_container; // 전송된 감정표현 놀이마당 영역
    /**
     * Handed to ReceiveEmoticonShooter, which is created in a runnable posted from onCreate.
     */
    private ViewGroup ll_receive_emoticon_play_container; // 수신된 감정표현 놀이마당 영역

    // 새로운 메시지
	private View rl_new_msg_area;
    /**
     * procSearchResult shows it only for reply jumps (mode 4). Any vertical scroll hides it, and
     * tapping it moves back to originalMessageId.
     */
    private View ll_return_to_reply_area;

    /**
     * These three views, together with the banner, preview an incoming message that arrives while
     * the user is scrolled up. onDataSetChanged fills them with the sender's profile image, name
     * and message text.
     */
    private ImageView iv_new_msg_sender_profile;
    private TextView tv_new_msg_sender_name;
    private TextView tv_new_msg_contents;
    private ViewGroup ll_emoticon_unread_area; // 안읽은 감정표현 놀이마당 영역
    /**
     * onScrolled shows it when a scroll goes down by more than 30 px while rows remain below. It
     * is hidden on an upward scroll, at the bottom, and whenever scrollToLastPosition or
     * scrollToLast runs.
     */
    private View iv_last_return_arrow; // 마지막 위치로 돌아가는 화살표

    /**
     * Drawer controller built in initDrawerView for the room type. Its button actions arrive as
     * small numbers and are routed in the listener set there.
     */
    private ChattingNavigationView mNavigationView;

    private ViewGroup ll_emoticon_play_area; // 감정표현 놀이마당 영역
    /**
     * Both emoticon shooters aim at this view's position through updatePosition, which runs again
     * after a configuration change.
     */
    private ImageView iv_emoticon_target_view; // 감정표현 감정아이콘 위치 뷰
    /**
     * startEmoticon loads an animation into this view and sets it INVISIBLE when the animation
     * completes. Tapping it runs stopEmoticon.
     */
    private ImageView iv_emoticon_play_view;  // 감정표현 플레이 뷰

    // 낯선이 대화방
	private View ll_unknown_area;

    private View ll_block_unknown;  // 대화상대차단 버튼
    private View ll_add_unknown;    // 친구추가 버튼
    private TextView tv_block_unknown; // 차단/대화상대 차단
    private View ll_report_unknown; // 대화상대신고 버튼

    /**
     * Shows the date of the first visible row while the user drags. It fades out 300 ms after
     * scrolling goes idle, unless another drag has begun.
     */
    private TextView tv_floating_date;

    // 대화 삭제 모드
	private View ll_item_delete;
    /**
     * Shows the message_delete label, plus the number of picked items in parentheses once at least
     * one is picked. Tapping it opens a confirmation dialog before anything is deleted.
     */
    private TextView bt_item_delete_count;

    /**
     * Created in initListView with stable ids. setData replaces its contents with whole arrays
     * from the helper, and a notify call chosen by the caller follows.
     */
    private ChattingAdapter mAdapter;
    /**
     * These controllers are created by the init methods that initView calls. Many handlers below
     * use them without null checks, so they must exist before the helper callbacks and broadcasts
     * arrive.
     */
    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingVideoZZalView mVideoZZalView;

    /**
     * Keeps the ids of search matches and the current match. The title bar's search arrows step
     * through them.
     */
    private ChattingSearchView mSearchView;
    /**
     * Created lazily in onWindowFocusChanged on the first focus change. startShoot needs it to
     * exist.
     */
    private EmoticonShooter mEmoticonShooter; // 전송한 감정표현 컨트롤러

	/**
	 * Helper for this room, created by mManager.startHelper in onCreate. It owns the room object,
	 * the member list, loading, sending and the delete selection, and onDestroy releases it
	 * through stopHelper.
	 */
	private CRoomHelper mHelper = null;

    /**
     * The other member of a 1:1 room, set by checkAndHandleUnknown when that member is unknown or
     * blocked. The add, block and unblock buttons act on it.
     */
    private ContactObject mUnknownFriend;

    /**
     * Shared room manager fetched in onCreate. It stores drafts, read positions and expiry values,
     * and runs retries.
     */
    private CRoomManager mManager = null;

    /**
     * A received camera share the user accepted while the overlay permission was missing.
     * onActivityResult starts it and clears it when REQ_APP_OVERLAY_OPTIMIZATIONS_RX returns with
     * the permission granted.
     */
    private ChatDataObject mCameraShareSaved = null;

    /**
     * The last animated emoticon played from a received or unread item. It plays again in the
     * center view when a receive sequence completes.
     */
    private JSMusicalContent lastPlayEmoticon = null;   //for receive.
    /**
     * Content resolved for the newest incoming emoticon event. procEmoticonEvent returns early
     * when it resolves to null.
     */
    private JSMusicalContent ReceiveEmoticon;

    /**
     * Created in onCreate, so it is tied to the main looper and everything posted to it runs on
     * the UI thread. This includes the presses that the auto timer forwards.
     */
    private Handler mHandler;

	/**
	 * Adapter index of the first unread message that procLoadInit marked, or -1. onPause removes
	 * the marker from that item and resets this field.
	 */
	private int mUnReadPosition = -1;

    /**
     * Null until the runnable posted in onCreate builds it. Emoticon events that arrive earlier
     * would find no shooter.
     */
    private ReceiveEmoticonShooter mReceiveEmoticonShooter;
    /**
     * Members captured when the invite picker opens. In a 1:1 room, procREQCD_PICKER_MODE_CHECKED
     * adds the picked users to this list to build a new group room, then sets it back to null.
     */
    private List<ContactObject> mMemberListBefore;
    /**
     * Set when the camera screen is launched from the share menu, and cleared again in onStart.
     */
    private boolean resourceRelease = false;

    /**
     * Command string of the last share event, kept together with tempHoldData so that the same
     * event can run again once location permission is granted.
     */
    private String tempMssCmdHolder;

    /**
     * Permission handler with request code 1108, checked before a 'poi' share is accepted.
     */
    private PermissionHandler mMssLocationPermission;

    /**
     * Share-request popups that are open, keyed by shareType + "_" + shareId, for example
     * "poi_12". A present key means a popup for that share is already showing, so
     * showMssStartPopup ignores the repeat.
     */
    private HashMap<String, CommonPopup> mMssPopupMap;
    /**
     * The active orientation listener, or null. __ORIENT_LOCK__ guards it; onResume enables it and
     * onPause disables and drops it.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Permission handlers created in onCreate with request codes 1103 (camera), 1106 (call button)
     * and 1105 (hook press).
     */
    private PermissionHandler mCameraPermission;
    private PermissionHandler mVoipCallPermission;
    private PermissionHandler mZZaltokPermission;
    /**
     * Created on the first showCameraSelectPopup call with that call's listener, then reused.
     */
    private CameraSelectPopup mCameraSelectPopup;

    /**
     * Set from outside through setOriginalMessageId. The return-to-reply area jumps back to this
     * message.
     */
    private String originalMessageId;
    /**
     * Share event parked while location permission is missing. It is replayed through
     * procMssEventTemp when request 1108 comes back granted.
     */
    private ChatDataObject tempHoldData;
    /**
     * Media quality passed to sendPhoto. It starts from the video quality setting in onCreate and
     * is overwritten by the QUALITY extra of each media picker result.
     */
    private int quality;

    private RuntimeService mRuntimeService;
    /**
     * Read again in onCreate. onHookAndTalk checks it for null before it asks the video device to
     * autofocus.
     */
    private PTTManager pttManager = PTTManager.getInst();

    /**
     * Records whether the auto timer last pressed the hook (true) or released it (false), so that
     * the timer alternates.
     */
    private boolean autoZzalHook;
    /**
     * Timer that presses and releases the hook by itself while the engineer auto-call option is
     * on. startTimer creates it and stopTimer cancels it.
     */
    private Timer autoZzalTimer;

    /**
     * Request codes for the overlay permission screen. TX resumes a camera share started here; RX
     * starts the received share saved in mCameraShareSaved.
     */
    public static final int REQ_APP_OVERLAY_OPTIMIZATIONS_TX = 91;
    public static final int REQ_APP_OVERLAY_OPTIMIZATIONS_RX = 92;

    /**
     * Permission handler with request code 1101, used before the nearby place picker opens.
     */
    private PermissionHandler mLocationPermission;


    /**
     * Scale animation loaded from resources in onCreate.
     */
    private Animation targetViewAnimation;

    /**
     * Pairs an emoticon with its repeat count. The keyboard listener compares wrappers by identity
     * to tell whether a delayed send is still the pending one.
     */
    public class MusicalContentWrapper {
        public int count;
        public JSMusicalContent emoticon;

        public MusicalContentWrapper(JSMusicalContent emoticon, int count) {
            this.emoticon = emoticon;
            this.count = count;
        }
    }

    /**
     * Connection passed to bindService with BIND_AUTO_CREATE in onCreate and to unbindService in
     * onDestroy. Both callbacks only log.
     */
    private ServiceConnection mRuntimeServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected() - name: " + name);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected() - name: " + name);

        }
    };

    /**
     * Listener passed to startHelper. It routes load results by mode and applies data-set deltas,
     * given as inserted, changed and removed indexes, to the list.
     */
    private CRoomHelper.Listener mLoadDataListener = new CRoomHelper.Listener() {

        @Override
        public void onLoaded(int mode, List<String> searched, ChatDataObject[] items) {
            // A null items array means the load failed, and the list stays as it is.
            Log.d(TAG, "onLoaded() - mode: " + mode + ", searched: " + ((null != searched) ? searched.size() : 0) + ", result: " + ((null!=items) ? "ok" : "failed"));
            if(null==items)
            {
                return;
            }

            // oldCount is read before any adapter update, so newCount - oldCount is the number of
            // rows added at the top. For example, 40 rows shown and 60 loaded gives 20 new rows at
            // index 0.
            int oldCount = accessAdapter(ChattingActivity.this).getItemCount();
            int newCount = items.length;
            Log.d(TAG, "onLoaded() - mode: " + mode + ", oldCount: " + oldCount + ", newCount: " + newCount);

            // Mode 0 is the first load, placed using the room's last read time. Mode 2 reloads, 1
            // adds an older page, 3 carries search results and 4 loads around a replied message.
            switch(mode) {
                case 0 :
                    callProcLoadInit(ChattingActivity.this, items, accessHelper(ChattingActivity.this).getRoom().getLastReadPosTime());
                    break;

                case 2:
                    callProcLoadNormal(ChattingActivity.this, items);
                    break;

                case 1:
                    callProcLoadMore(ChattingActivity.this, items, (newCount - oldCount));
                    break;

                case 3:
                    invokeProcLoadSearch(ChattingActivity.this, searched, items, (newCount - oldCount));
                    break;

                case 4:
                    invokeProcLoadReplied(ChattingActivity.this, searched, items, (newCount - oldCount));
                    break;

                default :
                    break;
            }
        }

        @Override
        public void onFinishActivity() {
            Log.d(TAG,"onFinishActivity() finish before!");
            finish();
        }

        @Override
        public void onMemberChanged(List<ContactObject> members) {
            // Runs on the UI thread: it refreshes the title, the input state, the closed-room
            // check and the drawer list, and then rebinds every row.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invokeUpdateTitle(ChattingActivity.this);
                    invokeUpdateInputArea(ChattingActivity.this, "onMemberChanged");
                    callCheckRoomClosed(ChattingActivity.this, members);
                    invokeUpdateMemberList(ChattingActivity.this, members);

                    accessAdapter(ChattingActivity.this).notifyDataSetChanged("onMemberChanged");
                }
            });
        }

        @Override
        public void onRemove(final ChatDataObject item) {
            Log.d(TAG, "onRemove() - item: " + item.getMimeType() + ", " + item.getMessageId());
        }

        @Override
        public void onProgress(int type, final int position, final int current, final int max) {
            // Updates the progress of a visible row only. Off-screen positions have no holder and
            // are dropped, and only holders that implement ChatProgress take progress.
            Log.d(TAG,"onProgress() - type: " + type + ", position: " + position + ", current: " + current + ", max: " + max);

            ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(position,"onProgress");
            RecyclerView.ViewHolder holder =  getRvList(ChattingActivity.this).findViewHolderForAdapterPosition(position);
            if(null==holder)
            {
                return;
            }
            if(holder instanceof ChatItemHolder)
            {
                if(holder instanceof ChatProgress)
                {
                    final ChatProgress chatProgress = (ChatProgress) holder;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // For types 3 and 1, progress is dropped once the item is marked
                            // failed. For any other type it is dropped once DownloadManager no
                            // longer reports the item as downloading.
                            if(type == 3)
                            {
                                if(item.isFailed()){
                                    Log.e(TAG, "onProgress() - Already upload finished!");
                                    return;
                                }
                            }
                            else if(type == 1)
                            {
                                if(item.isFailed()){
                                    Log.e(TAG, "onProgress() - Already upload finished!");
                                    return;
                                }
                            }
                            else
                            {
                                if(!DownloadManager.getInstance(accessActivity(ChattingActivity.this)).isDownloading(item,"onProgress")) {
                                    Log.e(TAG, "onProgress() - Already download finished!");
                                    return;
                                }
                            }
                            chatProgress.loadProgress(type, item, current, max);
                        }
                    });
                }
            }

        }

        @Override
        public void onProgressComplete(final int type, final int position, final int result) {
            // Only result 3 leads to a popup; every other result is ignored here.
            Log.d(TAG,"onProgressComplete() - position: " + position + ", result: " + result);

            ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(position,"onProgressComplete");
            if (item != null) {
                // 3: the file was not found
                if (result == 3) {
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showFileNotFoundPopup(accessActivity(ChattingActivity.this));
                }
            }
        }

        @Override
        public void onReadConfirm(final String messageId,final int position) {

            // First lets an open unread dialog refresh its member list, then redraws the confirmed
            // row. A position of -1, or one at or past the current item count, skips the redraw.
            Log.d(TAG, "onReadConfirm() - messageId: " + messageId + ", position: " + position +
                    ", count: " + accessAdapter(ChattingActivity.this).getItemCount());

            checkAndUpdateMessage(messageId);

            int size = accessAdapter(ChattingActivity.this).getItemCount();

            if(position!=-1 && position < size) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        accessAdapter(ChattingActivity.this).notifyItemChanged(position, "onReadConfirm");
                    }
                });
            }
        }

        @Override
        public void onDataSetChanged(final ChatDataObject[] items, final int inserted, final int changed, final int removed) {
            // inserted and changed are adapter indexes, or -1 when there is none. removed is read
            // only to tell an in-place change apart from an insertion or removal.
            if(null==getRvList(ChattingActivity.this))
            {
                Log.e(TAG,"onDataSetChanged() - rv_list is null! how come??");
                return;
            }

            Log.d(TAG, "onDataSetChanged() - inserted: " + inserted + ", changed: " + changed + ", removed: " + removed
                    + ", data.length: " + ((null != items) ? items.length : 0) +", isScrollModeAlways: "+callIsScrollModeAlways(ChattingActivity.this));

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // update list first
                    if(null!=items) {
                        accessAdapter(ChattingActivity.this).setData(items, "onDataSetChanged");

                        // While the video zzal view is visible with its timer running, it receives
                        // the room's newest item, unless that item has mime type 920.
                        if (getVideoZZalView(ChattingActivity.this).isVisible() && items.length > 0 && inserted > -1) {
                            if (getVideoZZalView(ChattingActivity.this).isTimerRunning()) {
                                ChatDataObject lastData = getManager(ChattingActivity.this).getLastItemForVideoZzal(accessHelper(ChattingActivity.this).getSid());
                                if (lastData != null) {
                                    if (lastData.getMimeType() != 920) {
                                        getVideoZZalView(ChattingActivity.this).setDataList(lastData, "onDataSetChanged");
                                    }
                                }
                            }
                        }
                    }
                    // An inserted index decides what happens to the new-message banner. An
                    // outgoing item turns on follow mode and hides it. An incoming item while not
                    // following, with rows below, shows a preview when its type is in the message
                    // category. In every other case the banner is hidden.
                    if(inserted>=0 && accessAdapter(ChattingActivity.this).getItemCount() > inserted) {
                        ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(inserted, "onDataSetChanged/inserted");

                        if (item.isOutgoing()) {
                            invokeScrollModeChange(ChattingActivity.this, 2, "onDataSetChanged/inserted");
                            Utils.setVisibility(getRlNewMsgArea(ChattingActivity.this), View.GONE);
                        } else if (  getRvList(ChattingActivity.this) != null
                                && !callIsScrollModeAlways(ChattingActivity.this)
                                && getRvList(ChattingActivity.this).canScrollVertically(1)) {
                            if (PTTDefine.MIME_TYPE.isCatetoryMessage(item.getMimeType())) {
                                Utils.setVisibility(getRlNewMsgArea(ChattingActivity.this), View.VISIBLE);
                                Utils.setVisibility(getIvLastReturnArrow(ChattingActivity.this), View.GONE);
                                ContactObject friend = accessHelper(ChattingActivity.this).getMember(item.getSender(), true);
                                GlideUtil.loadProfileCircle(accessActivity(ChattingActivity.this), getIvNewMsgSenderProfile(ChattingActivity.this), friend, "onDataSetChanged");
                                Utils.setText(getTvNewMsgSenderName(ChattingActivity.this), friend.getUserName());
                                Utils.setText(getTvNewMsgContents(ChattingActivity.this),  item.toNewMsgText(accessActivity(ChattingActivity.this)));
                            }
                        } else {
                            Utils.setVisibility(getRlNewMsgArea(ChattingActivity.this), View.GONE);
                        }
                    }

                    // A change to the last row also turns on follow mode and hides the banner.
                    if(accessAdapter(ChattingActivity.this).isLastItem(changed)) {
                        invokeScrollModeChange(ChattingActivity.this, 2, "onDataSetChanged/lastItem");
                        Utils.setVisibility(getRlNewMsgArea(ChattingActivity.this), View.GONE);
                    }


                    // if isScrollModeAlways is true, check inserted, changed
                    if(callIsScrollModeAlways(ChattingActivity.this)) {
                        accessAdapter(ChattingActivity.this).notifyDataSetChanged();

                        // scroll only for newly inserted item
                        if(inserted==-1 && removed==-1) {
                            Log.e(TAG, "onDataSetChanged() changed only exist item, do not scroll.");
                        } else {

                            // The scroll waits for the next layout so that the new row is
                            // measured. The listener removes itself, so it fires once.
                            getRvList(ChattingActivity.this).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    getRvList(ChattingActivity.this).removeOnLayoutChangeListener(this);

                                    // An outgoing item of mime type 1 or 14 clears the reply
                                    // preview, the input text and the mention. Types 1 and 14
                                    // scroll down slowly; every other type uses the normal smooth
                                    // scroll.
                                    ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(inserted,"onDataSetChanged/addOnLayoutChangeListener");
                                    if (item != null &&
                                            (item.getMimeType() == 1 || item.getMimeType() == 14) &&
                                            item.isOutgoing()) {
                                        getHookView(ChattingActivity.this).updateReply(null);
                                        getInputView(ChattingActivity.this).clearInput();
                                        getInputView(ChattingActivity.this).clearMentionTarget();
                                    }

                                    if (item != null &&
                                            (item.getMimeType() == 1 || item.getMimeType() == 14)) {
                                        invokeScrollToBottomSlowly(ChattingActivity.this, "onDataSetChanged");
                                    } else {
                                        invokeScrollToBottom(ChattingActivity.this, "onDataSetChanged");
                                    }
                                }
                            });
                        }
                    } else {
                        // When not following, rows are rebound but the scroll position is left
                        // where the user put it.
                        Log.e(TAG,"!isScrollModeAlways()");
                        accessAdapter(ChattingActivity.this).notifyDataSetChanged("onDataSetChanged()");
                    }

                }
            });
        }

        @Override
        public void onTimeLeft(final int position, final long timeLeft) {
            // Writes the time left on an expiring message into the countdown text of its visible
            // row.
            Log.d(TAG, "onTimeLeft() - position: " + position + ", timeLeft: " + timeLeft);

            ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(position,"onTimeLeft");

            RecyclerView.ViewHolder holder =  getRvList(ChattingActivity.this).findViewHolderForAdapterPosition(position);
            if(null==item || null==holder)
            {
                return;
            }
            if(holder instanceof  ChatItemHolder)
            {
                if(holder instanceof ChatItemTxHolder)
                {
                    ChatItemTxHolder chatTxHolder = (ChatItemTxHolder)holder;
                    // The message id check skips a holder that has been recycled for another item
                    // since the position was looked up.
                    if(item.getMessageId().equals( chatTxHolder.getMessageId())) {
                        runOnUiThread(()->{
                            Utils.setText(chatTxHolder.tv_common_countdown_timer, Utils.timeMessage2String(accessActivity(ChattingActivity.this), timeLeft, false));
                        });
                    }
                }
                else if(holder instanceof ChatItemRxHolder)
                {
                    ChatItemRxHolder chatRxHolder = (ChatItemRxHolder)holder;
                    if(item.getMessageId().equals( chatRxHolder.getMessageId())) {
                        runOnUiThread(()->{
                            Utils.setText(chatRxHolder.tv_common_countdown_timer, Utils.timeMessage2String(accessActivity(ChattingActivity.this), timeLeft, false));
                        });
                    }
                }
            }

        }

        @Override
        public void onCastJoined(Call c) {
            // Places the video views for the cast call that was joined.
            Log.d(TAG, "onCastJoined() - call: " + c);

            if(null != c) {
                getVideoZZalView(ChattingActivity.this).locateVideoView(c, "onCastJoined");
            }
        }

        @Override
        public void onMssStarted(final ChatDataObject mss) {
            Log.d(TAG, "onMssStarted() - " + mss.getShareType());
        }

        @Override
        public void onMssStopped(final ChatDataObject mss) {
            Log.d(TAG, "onMssStopped() - " + mss);
        }

        @Override
        public void onNotFoundRoom() {
            // Closes the screen when the helper cannot find the room.
            Log.d(TAG, "onNotFoundRoom()");

            finish();
        }

    };

    // Lock object guarding pending musical content
    private String mPendingMusicalContentLock = "L";
    /**
     * An emoticon picked within the last 400 ms that has not been sent yet. A newer pick sends it
     * right away and takes its place.
     */
    private MusicalContentWrapper mPendingMusicalContent = null;

    /**
     * Hook button callbacks. The auto timer also drives them, through getHookListener.
     */
    private ChattingHookView.HookListener mHookListener = new ChattingHookView.HookListener() {

        @Override
        public void onDown() {
            Log.d(TAG, "mHookListener.onDown()");

            // Nothing happens without the app permissions; checkPermissions(true, …) may request
            // them.
            if (!getZZaltokPermission(ChattingActivity.this).checkPermissions(true, "onDown")) return;

            int hookMode = 0;

            // Any hook mode setting other than 1 is treated as 0.
            if(PTTSettings.getInstance(getContext()).getHookMode() == 1){
                hookMode = 1;
            } else {
                hookMode = 0;
            }

            // With hook mode 0 in a virtual room, the room is started first. The talk request goes
            // out only if the button is still held when the room comes back. In any other case the
            // talk request goes out at once.
            if (accessHelper(ChattingActivity.this).isVirtual() && hookMode == 0) {
                accessHelper(ChattingActivity.this).updateAndStartRoom(ChattingActivity.this, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        if (null != room && getHookView(ChattingActivity.this).isHookPressed()) {
                            callOnHookAndTalk(ChattingActivity.this, true, false);
                        }
                    }
                }, "onDown");
            } else {
                callOnHookAndTalk(ChattingActivity.this, true, false);
            }
        }

        @Override
        public void onSend() {
            Log.d(TAG, "mHookListener.onSend()");

            // The trimmed copy is used only for the emptiness check. doSendPlainText reads the
            // input view again, so the text is sent untrimmed.
            String inputText = getInputView(ChattingActivity.this).getInputText().trim();

            if (inputText.isEmpty()) {
                getInputView(ChattingActivity.this).clearInput();
                return;
            }

            inputText.replaceAll("[^0-9]", "");

            doSendPlainText("onSend");
        }

        @Override
        public void onUp() {
            Log.d(TAG, "mHookListener.onUp()");

            // In a video zzal room, releasing the button does not release a talk. It opens the
            // local preview with copy lock and the PTT guide, or shows a toast if another member
            // holds the floor. With no call for this room, nothing happens.
            if(accessHelper(ChattingActivity.this).isVideoZZal()) {
                if (!getZZaltokPermission(ChattingActivity.this).checkPermissions(true, "mHookListener.onUp()")) return;
                Call call = CallManager.getInstance(accessActivity(ChattingActivity.this)).getCallBySid(accessHelper(ChattingActivity.this).getSid(), "mHookListener.onUp()");
                if (call == null) {
                    return;
                }
                if (call.isMbcpTaken()) {
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.mbcp_talkreq_while_taken);
                } else {
                    getVideoZZalView(ChattingActivity.this).showLocal(call, true, "mHookListener.onUp()");
                    getVideoZZalView(ChattingActivity.this).initCopyLock("mHookListener.onUp()");
                    getVideoZZalView(ChattingActivity.this).showPTTGuide("mHookListener.onUp()");
                }
            } else {
                // Outside video zzal, the release is sent, and a virtual room is started first.
                if (accessHelper(ChattingActivity.this).isVirtual()) {
                    accessHelper(ChattingActivity.this).updateAndStartRoom(ChattingActivity.this, new CRoomManager.OnCompleteListener() {
                        @Override
                        public void onComplete(ChatRoomObject room) {
                            if (null != room) {
                                callOnHookAndTalk(ChattingActivity.this, false, false);
                            }
                        }
                    }, "mHookListener.onUp()");
                } else {
                    callOnHookAndTalk(ChattingActivity.this, false, false);
                }
            }
        }
    };

    private void _doSendContact(final boolean zzaltok, final long iuid, final String name, final String number, final String thumbNail, final int picType, final int defaultImgNum) {
        // iuid, thumbnail and picture fields are set only for an in-app friend (zzaltok true);
        // name and number are set in every case. The send runs on a new thread while the keyboard
        // is hidden on the UI thread, so the two steps have no fixed order.
        final JSScfExtra extra = new JSScfExtra();
        extra.setContactZZaltok(zzaltok);
        if(zzaltok) {
            extra.setContactIuid(iuid);
            extra.setContactThumbnail(thumbNail);
            extra.setPicType(picType);
            extra.setDefaultImgNum(defaultImgNum);
        }
        extra.setContactName(name);
        extra.setContactNumber(number);
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.accessHelper(ChattingActivity.this).sendContact(extra);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSendContact");
            }
        });
    }

    private void _doSendEmoticon(final JSMusicalContent emoticon, final int count) {
        // Sends on a worker thread. Unlike the other sends, it leaves the keyboard panel as it is.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.accessHelper(ChattingActivity.this).sendEmoticon(emoticon, count);
            }
        });
    }

    private void _doSendFile(final List<FileUtil.MyFile> fileList, final boolean copyLock) {
        // Sends the files with the copy-lock flag on a worker thread and hides the keyboard on the
        // UI thread.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.accessHelper(ChattingActivity.this).sendFile(fileList, copyLock);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSendFile");
            }
        });
    }

    private void _doSendLocation(final double latitude, final double longitude, final String imagePath, final String address, final String name) {
        // Sends the location with its preview image path, address and place name on a worker
        // thread.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.accessHelper(ChattingActivity.this).sendLocation(latitude, longitude, imagePath, address, name);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSendLocation");
            }
        });
    }

    private void _doSendPhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock, final int quality) {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // The room's expiry value is read inside the worker, at send time, and the quality
                // given by the caller is passed to the helper.
                ChattingActivity.accessHelper(ChattingActivity.this).sendPhoto(ChattingActivity.accessActivity(ChattingActivity.this), imageList, copyLock, quality, ChattingActivity.accessHelper(ChattingActivity.this).getRoom().getTimeExpireValue());
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSendPhoto");
            }
        });
    }

    private void _doSendPlainText(final String tag) {
        // Runs on the calling thread. An empty input sends nothing. After a send the hook mode is
        // set to 1. The input and the reply preview are not cleared here; onDataSetChanged clears
        // them when the sent row appears.
        final String inputText = mInputView.getInputText();
        if(!TextUtils.isEmpty(inputText)) {
            long timeExpireValue = mHelper.getRoom().getTimeExpireValue();
            // The reply target comes from the hook view's reply preview. When it is set, the text
            // goes out as a reply to that message, with the input view's mention target.
            final ChatDataObject reply = mHookView.getReply();
            if(reply != null) {
                mHelper.sendPlainText(timeExpireValue, inputText, reply, mInputView.getMentionTarget(), tag);
            } else {
                mHelper.sendPlainText(timeExpireValue, inputText, null, mInputView.getMentionTarget(), tag);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            setHookMode(1, "_doSendPlainText");

        }
    }

    private void _doSendTimeMessageSet(final long timeMessageSetting) {
        // Sends the new expiry setting as a room message on a worker thread.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.accessHelper(ChattingActivity.this).sendTimeMessageSet(timeMessageSetting);
            }
        });
    }

    private void _doSharePhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock) {
        // Shows an upload progress popup on the UI thread and passes it, with the images, to the
        // helper's doSharePhoto on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CommonProgressPopup popup = new CommonProgressPopup(ChattingActivity.accessActivity(ChattingActivity.this), getString(R.string.chatting_upload_share_contents));
                popup.show();
                Utils.runNew(new Runnable() {
                    @Override
                    public void run() {
                        ChattingActivity.accessHelper(ChattingActivity.this).doSharePhoto(ChattingActivity.accessActivity(ChattingActivity.this), imageList, copyLock, popup);
                    }
                });
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSharePhoto");
            }
        });
    }

    private boolean _procCallCreateMenuClicked(int itemId) {
        // Returns true when a call or a picker was launched. A room with one member or fewer shows
        // a dialog and returns false.
        if(mHelper.getMemberCount() <= 1) {
            PopupManager.getInstance(mActivity).showDialog(this, null, getString(R.string.popup_no_member), getString(R.string.common_button_confirm), null);
            return false;
        }


        // The normal items call all members with type 11 (audio) or 21 (video). The group items
        // open the member picker with type 12 or 22 and request code 10071 or 10072, which
        // onActivityResult handles.
        switch(itemId) {
            case R.id.ll_normal_audio_call:
                Log.d(TAG, "_procCallCreateMenuClicked - ll_normal_audio_call");
                CallManager.getInstance(mActivity).makeCall(mActivity, 11, mHelper.getMemberList(), mHelper.getSid(), "id_normal_audio_call");
                return true;
            case R.id.ll_group_audio_call:
                Log.d(TAG, "_procCallCreateMenuClicked - ll_group_audio_call");
                ChattingMemberPickerActivity.startMemberPickerActivity(mActivity, mHelper.getSid(), 12, 10071, "ll_group_audio_call");
                return true;

            case R.id.ll_normal_video_call:
                Log.d(TAG, "_procCallCreateMenuClicked - ll_normal_video_call");
                CallManager.getInstance(mActivity).makeCall(mActivity, 21, mHelper.getMemberList(), mHelper.getSid(), "id_normal_video_call");
                return true;
            case R.id.ll_group_video_call:
                Log.d(TAG, "_procCallCreateMenuClicked - ll_group_video_call");
                ChattingMemberPickerActivity.startMemberPickerActivity(mActivity, mHelper.getSid(), 22, 10072, "id_group_video_call");
                return true;
        }
        return false;
    }

    private void _retryMessage(String messageId) {
        // The message is looked up again by id, and an unknown id is logged and dropped. After a
        // successful retry the list returns to follow mode. The list is refreshed right away,
        // without waiting for that result.
        ChatDataObject item = mManager.getChatData(messageId);
        if(item == null) {
            Log.e(TAG, "retryMessage() - invalid messageId(" + messageId + ")");
            return;
        }
        mManager.retryMessage(mActivity, item.getMessageId(), new CRoomManager.Listener() {
            @Override
            public void onCompleted(boolean result) {
                if(result) {
                    ChattingActivity.invokeScrollModeChange(ChattingActivity.this, 2, "retryMessage()");
                }
            }
        });
        mHelper.onDataSetChanged(false, -1, -1, -1, "retryMessage");
    }

    private void _sendBulk(final String numString) {
        Log.d(TAG, "sendBulk() - numString: " + numString);
        // Sends numString messages numbered from 1 in order on a worker thread, capped at 10000.
        // For example, "25" sends "1" to "25". A string that is not a number throws
        // NumberFormatException inside the worker.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                int num = Integer.valueOf(numString);
                if (num > 10000) {
                    num = 10000;
                }
                CRoomManager.PlainText text = null;
                for (int i = 1; i <= num; i++) {
                    text = new CRoomManager.PlainText();
                    text.text = "" + i;
                    ChattingActivity.getManager(ChattingActivity.this).sendPlainText(1, ChattingActivity.accessHelper(ChattingActivity.this).getRoom(), 0L, text, null);
                }

            }
        });
    }

    /**
     * Restores a draft that onDestroy saved in the room description, then clears the stored
     * description so that it is restored only once.
     */
    private void adjustLastInputText() {

        Log.d(TAG, "adjustLastInputText()");

        if(mHelper == null) {
            return;
        }

        String description = mHelper.getDescription();
        if(TextUtils.isEmpty(description)) {
            return;
        }

        // a stored draft may start with "@<iuid> " to restore the mention target
        if(description.startsWith("@")) {
            ContactObject contact = null;
            String contactIuid = null;
            String inputText = null;

            // For example, "@42 hello" gives iuid "42" and text "hello". With no space, an iuid
            // that does not parse, or an unknown member, the whole description, "@" included,
            // becomes the input text.
            int firstIndex = description.indexOf(" ");
            if(firstIndex != -1) {
                contactIuid = description.substring(1, firstIndex);
                inputText = description.substring(firstIndex+1);

                Log.d(TAG, "adjustLastInputText() - iuidStr: " + contactIuid + ", inputText: " + inputText);
                try {
                    contact = mHelper.getMember(Long.parseLong(contactIuid), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(contact != null) {
                    mInputView.setMentionTarget(contact);
                    mInputView.setInputText(inputText);
                    mManager.updateDescription(mHelper.getSid(), "");
                    return;
                }
            }
        }

        mInputView.setInputText(description);
        mManager.updateDescription(mHelper.getSid(), "");
    }

    private void bindRuntimeService() {
        Log.d(TAG, "bindRuntimeService()");
        bindService(new Intent(this, RuntimeService.class), mRuntimeServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void checkAndEnableCapture(String tag) {
        Log.d(TAG, "checkAndEnableCapture() - f: " + tag);
        // Works out FLAG_SECURE on a worker thread and applies it on the UI thread. When the
        // engineer setting allows capture, the flag is left untouched. Otherwise the window is
        // secured if the room disallows capture, and unsecured if it allows it.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                if(!PTTEngineer.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).getNoCapture()) {
                    Log.e(TAG, "checkAndEnableCapture() - engineer yes capture mode!");
                    return;
                }
                if(ChattingActivity.accessHelper(ChattingActivity.this) == null) {
                    Log.e(TAG, "checkAndEnableCapture() - helper is null!");
                    return;
                }
                final boolean isCaptureDisallowed = ChattingActivity.accessHelper(ChattingActivity.this).isCaptureDisallowed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isCaptureDisallowed) {
                            Log.d(TAG, "checkAndEnableCapture() - capture disallowed!");
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            Log.d(TAG, "checkAndEnableCapture() - capture allowed!");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    }
                });
            }
        });
    }

    private void checkAndHandleUnknown(String tag) {
        Log.d(TAG, "checkAndHandleUnknown() - f: " + tag);
        // Overload that moves to the UI thread before running the no-argument check. Contact
        // refresh events use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.callCheckAndHandleUnknown(ChattingActivity.this);
            }
        });
    }

    private void checkAndSendFile(String path, String name) {
        Log.d(TAG, "checkAndSendFile()");
        // Files of 734003200 bytes (700 MiB) or more are refused with a toast that shows the limit
        // in readable units. A smaller file is sent alone, with the copy-lock setting for files.
        if(FileUtil.sizeOf(path) >= 734003200L) {
            PopupManager.getInstance(mActivity).showToast(getString(R.string.chatting_room_file_select_guide, Utils.byte2Readable(734003200)));
            return;
        }
        List<FileUtil.MyFile> list = new ArrayList<>();
        list.add(new FileUtil.MyFile(path, name));
        doSendFile(list, PTTSettings.getInstance(mActivity).getCopyLockFile());
    }

    private void checkRoomClosed(List<ContactObject> list) {
        // Counts members from the given list, or from the helper when the list is null. Input is
        // disabled with the team hint when the current room id is Long.MAX_VALUE, and enabled
        // otherwise. A self room stops there.
        int size;
        if(list != null) {
            size = list.size();
        } else {
            size = mHelper.getMemberCount();
        }
        Log.d(TAG, "checkRoomClosed() - memberCount : " + size);
        long roomId = CurrentManager.getInstance(mActivity).getRoomId();
        if(roomId == Long.MAX_VALUE) {
            enableButtons(false, mActivity.getResources().getString(R.string.team_zzaltok_edittext_hint));
        } else {
            enableButtons(true, mActivity.getResources().getString(R.string.chatting_message_input_hint));
        }
        if(mHelper.isMySelf()) {
            Log.d(TAG, "checkRoomClosed() - skip ... mySelf");
            return;
        }
        // A 1:1 room disables input and clicks when the other member has left or is blocked, and
        // then stops without touching the call icon or the closed status.
        if(mHelper.is1To1()) {
            Log.d(TAG, "checkRoomClosed() - skip ... 1To1");
            ContactObject anotherMember = mHelper.getAnotherMember();
            boolean blocked = anotherMember != null && anotherMember.isBlocked();
            boolean noParticipant = !mHelper.isMySelf() && mHelper.getMemberCount() <= 1;
            if(noParticipant) {
                enableButtons(false, mActivity.getResources().getString(R.string.chatting_there_are_no_participants));
                clickableButtons(false);
            } else if(blocked) {
                enableButtons(false, mActivity.getResources().getString(R.string.chatting_blocked_participant));
                clickableButtons(false);
            }
            return;
        }
        // A group room shows the group call icon above two members and the plain call icon at two.
        // Below two members the room is marked closed and the soft keyboard hides.
        if(mTitleBar != null) {
            if(size > 2) {
                mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_groupcall_selector);
            } else if(size == 2) {
                mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_call_selector);
            }
        }
        if(size < 2) {
            mManager.updateClosedRoomStatus(mHelper.getSid(), 1, "checkRoomClosed");
            if(mKeyboardView != null) {
                mKeyboardView.hideSoftInput("checkRoomClosed");
            }
        }
    }

    private void clickableButtons(boolean clickable) {
        Log.d(TAG, "clickableButtons() - " + clickable);
        if(mInputView != null) {
            mInputView.setClickedAll(clickable);
        }
    }

    private void disableOrientationEvent() {
        Log.d(TAG, "disableOrientationEvent()");
        // Disables and drops the listener under the lock, so that the next enableOrientationEvent
        // builds a new one.
        synchronized (__ORIENT_LOCK__) {
            if(mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
        }
    }

    private ChattingVideoZZalView.VideoZzalListener mVideoZzalListener = new ChattingVideoZZalView.VideoZzalListener() {
        @Override
        public void onUp() {
            Log.d(TAG, "mVideoZzalListener.onUp()");
            // Ignored while the video view is hidden. Otherwise the talk is released, and a
            // virtual room is started first.
            if(!ChattingActivity.getVideoZZalView(ChattingActivity.this).isVisible()) {
                return;
            }
            if(ChattingActivity.accessHelper(ChattingActivity.this).isVirtual()) {
                ChattingActivity.accessHelper(ChattingActivity.this).updateAndStartRoom(ChattingActivity.this, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        if(room != null) {
                            callOnHookAndTalk(ChattingActivity.this, false, false);
                        }
                    }
                }, "mVideoZzalListener.onUp()");
            } else {
                callOnHookAndTalk(ChattingActivity.this, false, false);
            }
        }

        @Override
        public void onViewChanged(int viewId) {
            Log.d(TAG, "mVideoZzalListener.onViewChanged() - mode : " + viewId);
            // viewId 1 shows the hook and input with view colour true, and closes delete mode, the
            // drawer and search. 2 stops the camera, turns the local audio output off and shows
            // the hook and input unless search is open. 0 hides the hook and the keyboard.
            switch(viewId) {
                case 1:
                    ChattingActivity.getHookView(ChattingActivity.this).show("mVideoZzalListener.onViewChange()");
                    ChattingActivity.getInputView(ChattingActivity.this).show("mVideoZzalListener.onViewChanged()");
                    ChattingActivity.getInputView(ChattingActivity.this).setViewColor(true, "mVideoZzalListener.onViewChanged()");

                    hideDeleteItemBox();
                    ChattingActivity.getNavigationView(ChattingActivity.this).closeDrawer("mVideoZzalListener.onViewChanged()");
                    ChattingActivity.getSearchView(ChattingActivity.this).hide("mVideoZzalListener.onViewChanged()");
                    break;
                case 2:
                    stopCamera("SHOW_NOTHING");
                    if(ChattingActivity.accessHelper(ChattingActivity.this) == null || ChattingActivity.accessHelper(ChattingActivity.this).getRoom() == null) {
                        return;
                    }
                    Call call = CallManager.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).getCallBySid(ChattingActivity.accessHelper(ChattingActivity.this).getSid(), "onViewChanged()");
                    if(call != null && call.getVoipWrapper() != null && call.getVoipWrapper().getLocalVoipSession() != null) {
                        call.getVoipWrapper().getLocalVoipSession().setAudioOutputActive(false, "onViewChanged()");
                    }
                    if(!ChattingActivity.getSearchView(ChattingActivity.this).isVisible("mVideoZzalListener.onViewChange()")) {
                        ChattingActivity.getHookView(ChattingActivity.this).show("mVideoZzalListener.onViewChange()");
                        ChattingActivity.getInputView(ChattingActivity.this).show("mVideoZzalListener.onViewChanged()");
                    }
                    ChattingActivity.getInputView(ChattingActivity.this).setViewColor(false, "mVideoZzalListener.onViewChanged()");
                    break;
                case 0:
                    ChattingActivity.getHookView(ChattingActivity.this).hide("mVideoZzalListener.onViewChange()");
                    ChattingActivity.getInputView(ChattingActivity.this).setViewColor(false, "mVideoZzalListener.onViewChanged()");
                    ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "mVideoZzalListener.onViewChanged()");
                    break;
            }
        }
    };

	/**
	 * 2 follows new messages: inserted rows scroll the list to the end. 0 is set when the user
	 * drags or when an unread marker is shown, and it leaves the position alone.
	 */
	private int mScrollMode = 2;

    /**
     * Registered in onCreate for five local actions and unregistered in onDestroy. Every intent
     * goes to onProgress.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChattingActivity.callOnProgress(ChattingActivity.this, intent, "onReceive()");
        }
    };

    /**
     * Capture target read by the take-photo and take-video results. The video result uses the path
     * only while mImageCaptureUri is set.
     */
    private Uri mImageCaptureUri = null;
    private String mCapturePath = null;
    private String mCaptureName = null;

    /**
     * Blocks a second add-friend request until the response to the first one arrives.
     */
    private boolean mUnknownAddInProgress = false;

    /**
     * Time of the last camera flip. A flip within 1000 ms of it is ignored.
     */
    private long mLastCameraFacingChangeTime = 0;
    private String __TOGGLE_BLOCK_LOCK__ = "L";
    /**
     * Held true while a block or unblock is in progress. Each response path and the cancel button
     * clear it.
     */
    private boolean mToggleUnknownBlockInProgress = false;
    public String __UNREAD_DIALOG_LOCK__ = "L";
    /**
     * Message read-status dialog. showUnreadDialog replaces it, and it is refreshed on read
     * confirmations, all under __UNREAD_DIALOG_LOCK__.
     */
    public ChattingUnreadDialog mUnreadDialog = null;
    public String __CALL_DIALOG_LOCK__ = "L";
    /**
     * Call history dialog, replaced under __CALL_DIALOG_LOCK__ each time one is shown.
     */
    public ChattingCallHistoryDialog mCallHistoryDialog = null;
    private String __ORIENT_LOCK__ = "L";
    /**
     * The last rotation bucket the orientation listener applied: 0, 90 or 270.
     */
    private int mCurrentDegrees = 0;

    private void doSendContact(final boolean zzaltok, final long iuid, final String name, final String number, final String thumbnail, final int picType, final int defaultImgNum) {
        // A real room sends at once. A virtual room is started first, and the send happens only if
        // a room object comes back.
        if(!mHelper.isVirtual()) {
            _doSendContact(zzaltok, iuid, name, number, thumbnail, picType, defaultImgNum);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if(room != null) {
                        callDoSendContact(ChattingActivity.this, zzaltok, iuid, name, number, thumbnail, picType, defaultImgNum);
                    }
                }
            }, "doSendContact");
        }
    }

    private void doSendEmoticon(final JSMusicalContent emoticon, final int count) {
        // Same gate as doSendContact. The emoticon count is sent unchanged.
        if(!mHelper.isVirtual()) {
            _doSendEmoticon(emoticon, count);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if(room != null) {
                        callInternalDoSendEmoticon(ChattingActivity.this, emoticon, count);
                    }
                }
            }, "doSendEmoticon");
        }
    }

    private void doSendFile(final List<FileUtil.MyFile> fileList, final boolean copyLock) {
        // Same gate as doSendContact, for a list of files.
        if(!mHelper.isVirtual()) {
            _doSendFile(fileList, copyLock);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if(room != null) {
                        callDoSendFile(ChattingActivity.this, fileList, copyLock);
                    }
                }
            }, "doSendLocation");
        }
    }

    private void doSendLocation(final double latitude, final double longitude, final String imagePath, final String address, final String name) {
        // Same gate as doSendContact, for a picked location.
        if(!mHelper.isVirtual()) {
            _doSendLocation(latitude, longitude, imagePath, address, name);
        } else {
            mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if(room != null) {
                        callDoSendLocation(ChattingActivity.this, latitude, longitude, imagePath, address, name);
                    }
                }
            }, "doSendLocation");
        }
    }

    private void doSendPhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock) {
        // The quality field is read when _doSendPhoto runs. For a virtual room that is in the
        // callback, so a newer picker result can change it in between.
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
        // Same gate; it carries the expiry value chosen in the time picker.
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
        // Same gate; the share upload and its progress popup start only after a virtual room
        // exists.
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

    private void enableButtons(boolean enabled, String hint) {
        // Sets the input area's enabled state and hint, and the hook's enabled state. Either view
        // may still be null early in setup.
        Log.d(TAG, "enableButtons() - " + enabled);
        if (mInputView != null) {
            mInputView.setEnabledAll(enabled, hint);
        }
        if (mHookView != null) {
            mHookView.setEnabled(enabled);
        }
    }


    private void enableOrientationEvent() {
        Log.d(TAG, "enableRotationEvent()");

        // Builds at most one listener; a second call while one exists returns. The listener is
        // enabled only when the sensor can detect orientation.
        synchronized (__ORIENT_LOCK__) {
            if (mOrientationListener != null) {
                Log.d(TAG, "enableRotationEvent() - Already orientation running!");
                return;
            }

            mOrientationListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {

                    int rotation = 0;
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }

                    // Sorts the sensor angle into buckets: 0 to 45 and above 315 give 0, 46 to 135
                    // give 270, 226 to 315 give 90, and 136 to 225 also give 0. For example, 100
                    // degrees gives 270.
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

                    // The transmit rotation follows the device only while this user neither holds
                    // nor watches the floor.
                    if (!mHelper.isGranted() && !mHelper.isTaken()) {
                        if (mHelper.getTxRotation() != rotation) {
                            mHelper.setTxRotation(rotation);
                        }
                    }

                    // The rest runs only when the bucket changes. Preview images rotate from the
                    // old angle to the new one, the angle is stored in the helper, and, with
                    // landscape zzal on, a taken video zzal resizes the remote surface.
                    if (mCurrentDegrees != rotation) {
                        if (mHelper.isVideoZZal() && mVideoZZalView.isVisible()) {
                            if (!mHelper.isGranted() && !mHelper.isTaken()) {
                                mVideoZZalView.setRotateImages(rotation, mCurrentDegrees);
                            }
                        }

                        mCurrentDegrees = rotation;
                        // 현재 각도 저장
                        mHelper.setCurrentDegree(mCurrentDegrees);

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
        // Fades the label to alpha 0 over 300 ms and sets it GONE when the animation ends.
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
        // Builds the drawer for the room type. In the listener, action 4 opens the time picker
        // (10038), 0 the invite picker (10013), 2 settings, 1 the leave popup, 5 renaming (10043)
        // and 3 a member's profile.
        mNavigationView = new ChattingNavigationView(this, drawerLayout, naviView, mHelper.getRoomType());

        mNavigationView.setListener(new ChattingNavigationView.OnNaviBtnClickListener() {
            @Override
            public void onClick(int action, ContactObject contact) {
                ChatRoomObject room = mManager.getRoom(mHelper.getSid());
                Log.d(TAG, "onClick() - sid: " + room.getSid() + ", roomType: " + room.getRoomType());
                switch (action) {
                    case 4: {
                        Log.d(TAG, "onClick. favorite click. sid : " + mHelper.getSid());
                        Intent intent = new Intent(mActivity, TimeSelectPopup.class);
                        mActivity.startActivityForResult(intent, 10038);
                        break;
                    }

                    case 0: { // Invite 버튼
                        if (mHelper.is1To1()) { // 2인 approved 방
                            Log.d(TAG, "onClick() - CHAT_NAVI_INVITE - 1:1 room");
                            if (!mHelper.isMySelf()) {
                                if (mHelper.getMemberCount() <= 1) {
                                    Log.d(TAG, "onClick() - CHAT_NAVI_INVITE - withDraw");
                                    return;
                                }
                            }
                        }
                        // The drawer closes, and the member list is remembered, before the picker
                        // opens. The current members are passed to the picker as the invited list.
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
        // Starts in the idle state. The hook guide is set up unless the current room id is
        // Long.MAX_VALUE, in which case it is hidden.
        mHookView.onIdle("initHookView");
        if (CurrentManager.getInstance(mActivity).getRoomId() != Long.MAX_VALUE) {
            mHookView.setHookGuide();
        } else {
            mHookView.showHookGuide(false);
        }
    }

    private void initInputView() {
        Log.d(TAG, "initInputView()");
        // The input controller gets the input area and the mention profile list.
        mInputView = new ChattingInputView(
                this,
                (ViewGroup) findViewById(R.id.ll_input_area),
                (RecyclerView) findViewById(R.id.rv_mention_profile));
    }

    private void initKeyboardView() {
        Log.d(TAG, "initKeyboardView()");
        // The keyboard view gets this activity as click listener, which is how share and emoticon
        // buttons reach onClick.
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
                // Sends are delayed by 400 ms. When that time is up, the emoticon plays and is
                // sent only if it is still the pending one. A new pick within the window sends the
                // older one at once and replaces it, so every pick is sent once. For example, with
                // A then B 200 ms apart, B's arrival sends A, and B goes out 400 ms after its own
                // pick.
                final MusicalContentWrapper wrapper = new MusicalContentWrapper(emoticon, count);
                synchronized (mPendingMusicalContentLock) {
                    if (mPendingMusicalContent != null) { // 남아있는 항목이 존재한다면.
                        callDoSendEmoticon(mPendingMusicalContent.emoticon, mPendingMusicalContent.count);
                    }
                    mPendingMusicalContent = wrapper;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startEmoticon(emoticon, new EMOTICON.OnCompleteListener() {
                            @Override
                            public void onComplete(boolean success) {
                            }
                        });
                        synchronized (mPendingMusicalContentLock) {
                            if (mPendingMusicalContent == wrapper) {
                                callDoSendEmoticon(emoticon, count);
                                mPendingMusicalContent = null;
                            }
                        }
                    }
                }, 400);
            }

            @Override
            public void onEmoticonShoot(JSMusicalContent emoticon, int x, int y) {
                invokeStartShoot(emoticon, x, y);
            }

            @Override
            public void onModeChanged(int keyboardMode) {
                Log.d(TAG, "onModeChanged() - keyboardMode: " + keyboardMode);
                // In keyboard mode 1 the video view's height is capped at screen height minus
                // keyboard height. Any other mode restores the full screen height.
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
        // Item animations are off, and the recycled pools and view cache are enlarged for the view
        // types listed, so that rows of the same type are reused instead of inflated again.
        rv_list.setItemAnimator(null);
        rv_list.setFocusable(false);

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
            // isScroll marks a drag in progress, so that a pending fade of the date label is
            // skipped. mTouchScroll is true only when the new state is dragging.
            private boolean isScroll = false;
            private boolean mTouchScroll = false;

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                DateUtil.d(TAG, "onScrollStateChanged(enter) - newState: " + newState);
                mTouchScroll = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
                boolean isTop = !recyclerView.canScrollVertically(-1);
                boolean isBottom = !recyclerView.canScrollVertically(1);
                Log.d(TAG, "onScrollStateChanged() - newState: " + Utils.scrollState2String(newState) + ", isTop: " + isTop + ", isBottom: " + isBottom);
                // With an empty adapter, scroll states change nothing.
                if (mAdapter.getItemCount() == 0) {
                    return;
                }
                // When scrolling goes idle, the date label fades after 300 ms unless a new drag
                // started. At the top, older messages are loaded. At the bottom, or with the last
                // row visible, follow mode returns and the arrow and banner hide.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                    mHandler.postDelayed(() -> {
                        if (!isScroll) {
                            hideFloatingDate("onScrollStateChanged(idle)");
                        }
                    }, 300);

                    if (isTop) {
                        Log.d(TAG, "onScrollStateChanged() - Top!!");
                        mHelper.loadMore("onScrollStateChanged - Top");
                        return;

                    } else if (isBottom || callIsLastItemVisible()) {
                        Log.d(TAG, "onScrollStateChanged() - Bottom!!");
                        invokeScrollModeChange(2, "BOTTOM");
                        Utils.setVisibility(iv_last_return_arrow, View.GONE);
                        Utils.setVisibility(rl_new_msg_area, View.GONE);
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
                // The date label follows the incoming time of the first visible row.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    ChatDataObject item = mAdapter.getItem(firstPosition, "onScrolled");
                    if (item != null) {
                        long incomingTime = item.getIncomingTime();
                        updateFloatingDate(DateUtil.timestameToChatDate(incomingTime));
                    }
                }
                if (ll_return_to_reply_area.getVisibility() == View.VISIBLE && dy != 0) {
                    Utils.setVisibility(ll_return_to_reply_area, View.GONE);
                }
                // Scrolling up by more than 30 px hides the arrow. Scrolling down by more than 30
                // px shows it only when rows remain below, the last row is not visible and the
                // new-message banner is hidden.
                if (dy < -30) {
                    Utils.setVisibility(iv_last_return_arrow, View.GONE);
                } else if (dy > 30) {
                    if (rl_new_msg_area.getVisibility() == View.VISIBLE) {
                        Utils.setVisibility(iv_last_return_arrow, View.GONE);
                    } else {
                        if (recyclerView.canScrollVertically(1)) {
                            if (!callIsLastItemVisible()) {
                                Utils.setVisibility(iv_last_return_arrow, View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });


        rv_list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // After any layout in which the last row is visible, follow mode is switched on.
                if (callIsLastItemVisible()) {
                    if (!callIsScrollModeAlways()) {
                        invokeScrollModeChange(2, "onLayoutChange/isLastItemVisible");
                    }
                }

                // When the list's bottom edge moves up, a following list jumps to its last row, so
                // the newest message stays in view.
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
        // Stable ids let RecyclerView match rows by id across full rebinds. The empty array gives
        // the adapter data before the first load.
        mAdapter.setHasStableIds(true);
        mAdapter.setData(new ChatDataObject[]{}, "initListView()");

        rv_list.setAdapter(mAdapter);

        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "keyboard hide");
                // Any touch on the list hides the keyboard. Returning false lets the list still
                // scroll.
                mKeyboardView.hide(true, "onTouch");
                return false;
            }
        });
    }

    private void initSearchView() {
        Log.d(TAG, "initSearchView()");
        // Starts hidden, with this activity handling its up and down arrows.
        mSearchView = new ChattingSearchView(mActivity, mTitleBar, findViewById(R.id.ll_search_control_area));
        mSearchView.setOnClickListener(this);
        mSearchView.hide("initSearchView");
    }

	/* UI:S */
	private void initTitleBar() {

		// Back, search, call and menu icons are shown. The call icon depends on 1:1 or group, and
		// it is hidden in self and service-notice rooms.
		mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
		mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_profile, View.GONE);
		mTitleBar.setVisibility(R.id.iv_right_option_1, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);

		if (mHelper.is1ToN()) mTitleBar.setVisibility(R.id.tv_title_extra, View.VISIBLE);

		mTitleBar.setImageResource(R.id.iv_right_option_1, R.drawable.action_btn_search_friend);

		// 통화버튼 selector: 그룹챗이면 그룹콜, 1:1이면 통화
		if (mHelper.is1To1()) {
			mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_call_selector);
		} else {
			mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_groupcall_selector);
		}

		// 나와의 채팅, 서비스 공지는 통화가 없으므로 금지
		if (!(mHelper.isMySelf() || mHelper.isServiceNotice())) {
			mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
		} else {
			mTitleBar.setVisibility(R.id.iv_right_option_2, View.GONE);
		}
		mTitleBar.setImageResource(R.id.iv_right_option_3, R.drawable.action_btn_chatting_title_more_selector);

		mTitleBar.setListener(new BaseTitleBar.Listener() {
			@Override
			public void onActionBarClick(int id) {
				Log.d(TAG, "onActionBarClick() - id: " + id);
				switch (id) {
					case R.id.iv_left_back:
						// Back closes search first, then delete mode, and only then the screen.
						if (getSearchView(ChattingActivity.this).isVisible("IV_LEFT_BACK")) {
							getSearchView(ChattingActivity.this).hide("IV_LEFT_BACK");
							getInputView(ChattingActivity.this).show("IV_LEFT_BACK");
							getHookView(ChattingActivity.this).show("IV_LEFT_BACK");
							accessAdapter(ChattingActivity.this).notifyDataSetChanged("IV_LEFT_BACK");

						} else if (isDeleteItemBoxVisible()) {
							// 대화 지우기 모드인 경우, 취소 버튼처럼 동작
							hideDeleteItemBox();

						} else {
							// 이전 버튼 처리
							Log.d(TAG, "onActionBarClick() - IV_LEFT_BACK finish before!");
							finish();
						}
						break;

					// 검색창 열기
					case R.id.iv_right_option_1:
						getSearchView(ChattingActivity.this).show("IV_RIGHT_OPT_1");
						getInputView(ChattingActivity.this).hide("IV_RIGHT_OPT_1");
						getHookView(ChattingActivity.this).hide("IV_RIGHT_OPT_1");
						break;

					// 전화걸기 (1:1 또는 그룹콜)
					case R.id.iv_right_option_2: {
						// The call button needs the call permissions. In a 1:1 room that is not a
						// self room, another member must still be present.
						if (!getVoipCallPermission(ChattingActivity.this).checkPermissions(true, "IV_RIGHT_OPT_2"))
							return;

						if (accessHelper(ChattingActivity.this).is1To1()) {
							Log.d(TAG, "onActionBarClick() - IV_RIGHT_OPT_2 - 1:1 room");
							if (!accessHelper(ChattingActivity.this).isMySelf() && accessHelper(ChattingActivity.this).getMemberCount() <= 1) {
								// 탈퇴된 유저일 경우, 전화걸지 못하도록 함
								Log.d(TAG, "onActionBarClick() - IV_RIGHT_OPT_2 - withDraw");
								return;
							}
						}

						invokeShowCallCreateMenuPopup(ChattingActivity.this, getTitleBar(ChattingActivity.this).iv_right_option_2, "IV_RIGHT_OPT_2");

						break;
					}

					case R.id.iv_right_option_3:
						getKeyboardView(ChattingActivity.this).hideSoftInput("IV_RIGHT_OPT_3");
						getNavigationView(ChattingActivity.this).toggleDrawer("IV_RIGHT_OPT_3");
						break;

					case R.id.tv_right_option_2:
						// In delete mode this option deselects every picked item and refreshes the
						// count.
						accessHelper(ChattingActivity.this).clearDeleteItem("TV_RIGHT_OPT_2");
						updateDeleteItemBox("TV_RIGHT_OPT_2");
						accessAdapter(ChattingActivity.this).notifyDataSetChanged("TV_RIGHT_OPT_2");
						break;

				}
			}
		});

		mTitleBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG, "onTextChanged() - s: " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mTitleBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d(TAG, "onEditorAction() - actionId: " + actionId);
				// Search and Done run the search on the typed text, or warn and clear the results
				// when the text is empty. Returning false lets the input method handle the key as
				// well.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)) {  // 3 search, 6 done
					if (TextUtils.isEmpty(getTitleBar(ChattingActivity.this).getSearchText())) {
						PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.chatting_error_missing_keyword);
						getSearchView(ChattingActivity.this).clearSearchResult();
						accessAdapter(ChattingActivity.this).notifyDataSetChanged("onEditorAction(" + actionId + ")");
					} else {
						accessHelper(ChattingActivity.this).loadSearch(getTitleBar(ChattingActivity.this).getSearchText(), "onEditorAction(" + actionId + ")");
						getTitleBar(ChattingActivity.this).hideSoftInput(accessActivity(ChattingActivity.this), "onEditorAction(" + actionId + ")");
					}
					return false;
				}
				return false;
			}
		});


	}

	private void initVideoZZalView() {
		Log.d(TAG, "initVZZalView()");
		// Builds the video controller over the local container and the H.265 and H.264 remote
		// containers. Its height limit starts at the full screen height.
		mVideoZZalView = new ChattingVideoZZalView(
			 this
			, findViewById(R.id.ll_video_control_area)
			, (FrameLayout) findViewById(R.id.ll_video_local_container)
			, (FrameLayout) findViewById(R.id.ll_video_remote_h265_container)
			, (FrameLayout) findViewById(R.id.ll_video_remote_h264_container)
			, findViewById(R.id.ll_audio_zzal_area)
			, this
			, mVideoZzalListener
		);
		mVideoZZalView.setMaxHeight(DisplayUtil.getScreenHeight(mActivity), "initVideoZZalView");
	}

	private void initView() {

		// updateTitle and initSearchView use the title bar, so onCreate must call initTitleBar
		// first. setHookMode runs once initHookView has built the hook view.
		DateUtil.d(TAG, "initView() ........ 1");

		// Layout 참조
		this.ll_root = findViewById(R.id.ll_root);
		this.tv_floating_date = (TextView) findViewById(R.id.tv_floating_date);
		Utils.setVisibility(tv_floating_date, View.GONE);
		this.ll_emoticon_play_area = (ViewGroup) findViewById(R.id.ll_emoticon_play_area);
		this.iv_emoticon_play_view = (ImageView) findViewById(R.id.iv_emoticon_play_view);
		this.iv_emoticon_target_view = (ImageView) findViewById(R.id.iv_emoticon_target_view);
		this.ll_emoticon_unread_area = (ViewGroup) findViewById(R.id.ll_unread_receive_emoticon_play_container);
		this.ll_emoticon_play_container = (ViewGroup) findViewById(R.id.ll_emoticon_play_container);
		Utils.setOnClickListener(iv_emoticon_play_view, this);

		this.ll_receive_emoticon_play_container = (ViewGroup) findViewById(R.id.ll_receive_emoticon_play_container);

		this.iv_last_return_arrow = findViewById(R.id.iv_last_return_arrow); // 맨하단 화살표
		Utils.setOnClickListener(iv_last_return_arrow, this); // 맨하단 화살표
		Utils.setVisibility(iv_last_return_arrow, View.GONE);

		this.ll_return_to_reply_area = findViewById(R.id.ll_return_to_reply_area); // 답글 위치로 돌아갈 영역 (click area)
		Utils.setOnClickListener(ll_return_to_reply_area, this);
		Utils.setVisibility(ll_return_to_reply_area, View.GONE);

		// 새로운 메시지
		this.rl_new_msg_area = findViewById(R.id.rl_new_msg_area);
		Utils.setOnClickListener(rl_new_msg_area, this);

		this.iv_new_msg_sender_profile = findViewById(R.id.iv_new_msg_sender_profile);
		this.tv_new_msg_sender_name = findViewById(R.id.tv_new_msg_sender_name);
		this.tv_new_msg_contents = findViewById(R.id.tv_new_msg_contents);

		// UNKNOWN_AREA
		this.ll_unknown_area = findViewById(R.id.ll_unknown_area);
		Utils.setVisibility(ll_unknown_area, View.GONE);

		this.ll_add_unknown = findViewById(R.id.ll_add_unknown);
		Utils.setOnClickListener(ll_add_unknown, this);
		this.ll_block_unknown = findViewById(R.id.ll_block_unknown);
		Utils.setOnClickListener(ll_block_unknown, this);
		this.ll_report_unknown = findViewById(R.id.ll_report_unknown);
		Utils.setOnClickListener(ll_report_unknown, this);
		this.tv_block_unknown = findViewById(R.id.tv_block_unknown);

		// ITEM DELETE MODE
		this.ll_item_delete = findViewById(R.id.ll_item_delete);
		this.bt_item_delete_count = findViewById(R.id.bt_item_delete_count);
		Utils.setVisibility(ll_item_delete, View.GONE);
		Utils.setOnClickListener(bt_item_delete_count, this);

		updateTitle();
		initInputView();
		initSearchView();
		initListView();
		initDrawerView();
		initHookView();
		initKeyboardView();
		initVideoZZalView();

		setHookMode(1, "onCreate()");

		updateFontSize();

		DateUtil.d(TAG, "initView() ........ 11");

		// With the engineer auto-call option on, startTimer presses and releases the hook by
		// itself.
		if (PTTEngineer.getInstance(mActivity).getZZalAutoCall()) {
			startTimer();
		} else {
			stopTimer();
		}
	}

	private boolean isLastItemVisible() {
		// True when the last visible position is the last item. With an empty list both sides are
		// -1, so the result is also true.
		LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
		if (manager == null) {
			Log.d(TAG, "isLastItemVisible() - manager is null");
			return false;
		}
		return ((manager.getItemCount() - 1) == manager.findLastVisibleItemPosition());
	}

	private boolean isScrollModeAlways() {
		return mScrollMode == 2;
	}

	private boolean isShowingCameraSelectPopup() {
		if (mCameraSelectPopup != null && mCameraSelectPopup.isShowing()) {
			Log.d(TAG, "isShowingCameraSelectPopup() = true");
			return true;
		}
		return false;
	}

	private void updateShooterPositions() {
		// Aims both shooters at the target view again. Either one may not exist yet.
		if (mEmoticonShooter != null) {
			mEmoticonShooter.updatePosition(iv_emoticon_target_view);
		}
		if (mReceiveEmoticonShooter != null) {
			mReceiveEmoticonShooter.updatePosition(iv_emoticon_target_view);
		}
	}

	private void startKeyboard() {
		mKeyboardView.onStart();
	}

	private void moveToReply(String targetMsgId, String moveMsg) {
		// An id that the helper cannot place gives -1 and nothing happens. Otherwise the row is
		// centred, and 500 ms later it shakes if its holder is on screen.
		final int position = mHelper.getPosition(targetMsgId);
		if (position == -1) {
			Log.e(TAG, "moveToReply() - position is -1");
			return;
		}
		scrollToCenterPosition(true, position, moveMsg);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RecyclerView.ViewHolder holder = getRvList(ChattingActivity.this).findViewHolderForAdapterPosition(position);
				if (holder == null) {
					Log.e(TAG, "moveToReply() - holder is null!");
					return;
				}
				if (holder instanceof ChatItemHolder) {
					((ChatItemHolder) holder).shake();
				}
			}
		}, 500);
	}

	/**
	 * @return true if consume event
	 */
	private boolean onHookAndTalk(boolean isDown, boolean keyUse) {
		// Sends a hook press or release through HookManager, and the result code picks the
		// follow-up. A missing or paused call consumes the event and does nothing else.
		Log.d(TAG, "onHookAndTalk() - isDown: " + isDown + ", keyUse: " + keyUse);
		Call call = CallManager.getInstance(mActivity).getCallBySid(mHelper.getSid(), "onHookAndTalk");
		if (call == null) {
			Log.e(TAG, "onHookAndTalk() - call is null!!");
			return true;
		}
		if (call.isCallPaused()) {
			Log.e(TAG, "onHookAndTalk() - call is paused!!");
			return true;
		}

		// 1: talk requested, 2: talk released, -1: failed
		int res;
		if (isDown) {
			res = HookManager.getInstance(mActivity).onHookDown(call, -1, keyUse, "onHookAndTalk");
		} else {
			res = HookManager.getInstance(mActivity).onHookUp(call, keyUse, "onHookAndTalk");
		}

		switch (res) {
			// On a release, cancel status 925 (video zzal) or 923 is sent, the floor is released,
			// and a video zzal whose call is idle shows its idle state.
			case 2:
				int cancelStatus = (mHelper.isVideoZZal()) ? 925 : 923;
				SCFManager.getInstance(mActivity).sendStatusMessage(true, cancelStatus, call.getSid(), null, null, null);
				HookManager.getInstance(mActivity).talkRel(call, "I_HOOK_TALKREL");
				mHookView.onReleased("I_HOOK_TALKREL");
				if (mHelper.isVideoZZal()) {
					if (call.isMbcpIdle()) {
						// Mbcp 상태가 Idle이 된 상태라면 idle 표시를 하도록 한다.
						mVideoZZalView.onIdleVideo(call, true, "I_HOOK_TALKREL");
					}
				}
				break;

			case 1:
				// A talk request is refused with a toast when someone holds the floor, or in video
				// zzal when the device is not upright unless landscape zzal is on. Otherwise
				// status 924 or 922 is sent and the request goes out. An active video zzal shows
				// the pressed state and autofocuses.
				if (call.isMbcpTaken()) {
					// 다른 사람이 이미 누르고 있는 상태이므로 talk req 을 보내지 않는다.
					PopupManager.getInstance(mActivity).showToast(R.string.mbcp_talkreq_while_taken);
					return true;
				}

				if (!PTTEngineer.getInstance(mActivity).getZZalLandscape()) {
					if (mHelper.isVideoZZal() && mHelper.getCurrentDegree() != 0) {
						Log.e(TAG, "onHookAndTalk() - currentDegree is not valid. degree: " + mHelper.getCurrentDegree());
						PopupManager.getInstance(mActivity).showToast(R.string.chatting_toast_landscape_not_support);
						return true;
					}
				}
				int talkReq = (mHelper.isVideoZZal()) ? 924 : 922;
				SCFManager.getInstance(mActivity).sendStatusMessage(true, talkReq, call.getSid(), null, null, null);
				HookManager.getInstance(mActivity).talkReq(call, -1, CallDefine.TALK_FROM.I_NORMAL, "I_HOOK_TALKREQ");
				if (mHelper.isCallActive()) {
					if (mHelper.isVideoZZal()) {

						mVideoZZalView.onPressed(call, true, "I_HOOK_TALKREQ");

						if(pttManager!=null) {
							Log.d(TAG, "onHookAndTalk - autoFocus()");
							PTTManager.getVideoDevice().autoFocus();

						}
					}
				}
				break;

			default:
				break;
		}

		// Returns false only when HookManager reported -1.
		return res != -1;
	}

	private void onProgress(Intent event, final String where) {
		// Dispatches by action index. onCreate also passes the launch intent through here, so that
		// intent's action is handled the same way.
		IntentUtil.show(TAG, where + ".onProgress()", event);
		final String action = event.getAction();
		if (TextUtils.isEmpty(action)) {
			Log.e(TAG, "onReceive() - Intent is null!!");
			return;
		}

		int actionIndex = PTTIntent.Action.valueOf(action);
		switch (actionIndex) {
			case 3:
				procCallEvent(event);
				break;

			case 2:
				procMbcpEvent(event);
				break;

			case 9:
				procMssEvent(event);
				break;

			case 8:
				procEmoticonEvent(event);
				break;

			case 14:
				procTouchEvent(event);
				break;

			case 17:
				procChatCallEvent(event);
				break;

			default:
				break;
		}
	}

	private void procBallControl(boolean isShow) {
		// Sends a ball show or hide message only while a cast call exists. On hide, the cast's
		// video views are placed again.
		Call cast = CallManager.getInstance(mActivity).getCASTCall("procBallControl(" + isShow + ")");
		if (cast == null)
			return;
		BallInfo info = new BallInfo(isShow, 0);
		PTTIntent.sendBallControl(mActivity, info, "procBallControl(" + isShow + ")");
		if (!isShow) {
			mVideoZZalView.locateVideoView(cast, "procBallControl");
		}
	}

	private boolean procCallCreateMenuClicked(final int id) {
		// For a virtual room it returns true at once and runs the menu action after the room
		// starts. The action's own result is then dropped.
		if (!mHelper.isVirtual()) {
			return _procCallCreateMenuClicked(id);
		}

		mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
			@Override
			public void onComplete(ChatRoomObject room) {
				if (room != null) {
					callInternalProcCallCreateMenuClicked(ChattingActivity.this, id);
				}
			}
		}, "procCallCreateMenuClicked");

		return true;
	}

	private void procCallEvent(Intent event) {
		Log.d(TAG, "procCallEvent()");
		try {
			Call call = CallManager.getInstance(mActivity).getCall(event, "procCallEvent");
			// Events for non-PTT calls are ignored. A call event missing from the extras reads as
			// 4.
			if (call != null && (!call.isPTTCall())) {
				Log.d(TAG, "procCallEvent() - nonPTT Call, skip!!");
				return;
			}
			int callEvent = event.getIntExtra("com.ti2.zzaltok.extra.CALL_EVENT", 4);
			int reason = event.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);

			// 1: 통화 시작 실패
			if (callEvent == CallDefine.CALL_EVENT.I_START_FAILED) {
				// A start failure shows a no-network toast and idles an open video zzal, or
				// otherwise a toast for the join result code.
				if (mVideoZZalView != null && mVideoZZalView.isVisible()) {
					PopupManager.getInstance(mActivity).showToast(mActivity.getResources().getString(R.string.popup_ptt_error_no_network));
					mVideoZZalView.onIdleVideo(call, true, "I_START_FAILED");
				} else {
					PopupManager.getInstance(mActivity).showToast(getString(CallDefine.joinResCode2Error(reason)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* UI:E*/


	private void procChatCallEvent(final Intent intent) {
		// Calls every member except the local user with ROOM_CALL_TYPE, which is 12 when missing.
		// A virtual room is created first and its member list read in the callback.
		Log.d(TAG, "### procChatCallEvent()");
		if (mHelper.isVirtual()) {
			// 임시 아이디(virtual id) 로, closed 방이다. 방을 먼저 생성하고 콜을 건다.
			mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
				@Override
				public void onComplete(final ChatRoomObject room) {
					if (room != null) {
						int callType = intent.getIntExtra("com.ti2.zzaltok.extra.ROOM_CALL_TYPE", 12);
						// 나의 정보는 뺀다.
						List<ContactObject> contacts = new ArrayList<ContactObject>();
						for (final ContactObject member : ChattingActivity.accessHelper(ChattingActivity.this).getMemberList()) {
							if (PTTSettings.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).getLocalId()
									!= member.getIuid()) {
								contacts.add(member);
							}
						}
						CallManager.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).makeCall(
								ChattingActivity.accessActivity(ChattingActivity.this), callType, contacts,
								ChattingActivity.accessHelper(ChattingActivity.this).getSid(),
								"procChatCallEvent");
					}
				}
			}, "procChatCallEvent");
		} else {
			Log.v(TAG, "### 이미 방이 생성이 되어 있음");
			final int callType = intent.getIntExtra("com.ti2.zzaltok.extra.ROOM_CALL_TYPE", 12);
			// 나의 정보는 뺀다.
			List<ContactObject> contacts = new ArrayList<ContactObject>();
			for (final ContactObject member : mHelper.getMemberList()) {
				if (PTTSettings.getInstance(mActivity).getLocalId()
						!= member.getIuid()) {
					contacts.add(member);
				}
			}
			CallManager.getInstance(mActivity).makeCall(
					mActivity, callType, contacts, mHelper.getSid(),
					"procChatCallEvent");
		}
	}

	private void procEmoticonEvent(final Intent intent) {
		Log.d(TAG, "procEmoticonEvent()");

		try {
			final String chatData = intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
			final ChatDataObject data = JSUtil.json2Object(chatData, ChatDataObject.class);
			// Events for other rooms are dropped. Parse errors are caught and logged.
			if (data.getSid() != mHelper.getSid()) {
				Log.i(TAG, "procEmoticonEvent() - sid is mismatched!");
				return;
			}

			// When the shooter completes, the remembered animated emoticon plays in the center
			// view.
			mReceiveEmoticonShooter.setListener(new EMOTICON.OnCompleteListener() {
				@Override
				public void onComplete(boolean isSuccess) {
					if(getLastPlayEmoticon(ChattingActivity.this) != null) {
						startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
					}
				}
			});

			JSScfExtra jsScfExtra = data.getExtra();
			if (jsScfExtra == null) return;
			ReceiveEmoticon = MusicalManager.getInstance(mActivity).getContent(data, "procEmoticonEvent");
			if (ReceiveEmoticon == null) return;

			Log.d(TAG , "procEmoticonEvent extra: "+jsScfExtra);
			// The repeat count is 1 unless the extra gives a positive count. Counts above 1 are
			// tripled and capped at 100; for example, 5 becomes 15 and 40 becomes 100.
			int shuffleRepeatCount = 1;
			if(jsScfExtra.getEmoticonCount() != null && jsScfExtra.getEmoticonCount() > 0) {
				shuffleRepeatCount = data.getExtra().getEmoticonCount();
			}
			if(shuffleRepeatCount > 1) shuffleRepeatCount = Math.min(shuffleRepeatCount * 3, 100);

			if(ReceiveEmoticon.isAnimated()) {
				lastPlayEmoticon = ReceiveEmoticon;
			}
			mReceiveEmoticonShooter.startShoot(ReceiveEmoticon, shuffleRepeatCount);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private void procLoadInit(final ChatDataObject[] data, final long positionTime) {
		// Walks from the newest item back to the last read time to find the earliest unread item
		// from someone else. Failed items that are not notices are skipped. For example, with
		// items 7, 8 and 9 newer than the read time and all from others, unReadPosition ends at 7.
		Log.d(TAG, "procLoadInit() - positionTime: " + positionTime
				+ ", data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadInit() - Invalid ListView");
			return;
		}
		int unReadPosition = -1;
		int latestPosition = data.length-1;
		List<ChatDataObject> emoticonDataList = new ArrayList<ChatDataObject>();
		for (int i = latestPosition; i >= 0; --i) {
			if (data[i].isFailed() && !data[i].isNoticeMessage()) {
				continue;
			}
			// position 의 이전 값이거나 같은 값은 스크롤 큐에서 안 본 메시지 구분을 하지 않는다.
			if (data[i].getIncomingTime() <= positionTime) {
				Log.d(TAG, "procLoadInit() - incomingTime: " + data[i].getIncomingTime()
						+ ", positionTime: " + positionTime
						+ ", position: " + i);
				break;
			}
			// 자신이 보낸 메시지는 스크롤 큐에서 안 본 메시지 구분을 하지 않는다.
			if(data[i].getSender() != PTTSettings.getInstance(mActivity).getLocalId()) {
				// Unread items of mime type 8 are collected as emoticons, oldest first, because
				// each one is inserted at index 0.
				if(data[i].getMimeType() == 8) {
					emoticonDataList.add(0, data[i]);
				}
				unReadPosition = i;
			}
		}

		Log.d(TAG, "procLoadInit() - latest: " + latestPosition
				+ ", unReadPosition" + unReadPosition
				+ ", length: " + data.length);

		// close chat 메시지 내에 emoticon이 있는지 확인
		List<ChatDataObject> ce_list = mManager.finishEmoticonHistory(mHelper.getSid(), "procLoadInit");
		// Emoticons that the manager kept for this room are appended after the unread ones.
		if(ce_list != null && ce_list.size() > 0) {
			emoticonDataList.addAll(ce_list);
		}
		// unread 이모티콘을 방 안에 들어 왔을때 재생하는 시간 필요
		if(emoticonDataList.size() > 0) {
			iv_emoticon_target_view.post(new Runnable() {
				@Override
				public void run() {
					procUnreadEmoticon(emoticonDataList, "procLoadInit");
				}
			});
		}

		Log.d(TAG, "procLoadInit() - unReadPosition: " + unReadPosition);
		// Index 0 is never marked. An unread run starting at the first loaded item gets no marker,
		// and the list opens at the end instead.
		if (unReadPosition > 0) {
			mUnReadPosition = unReadPosition;
			data[unReadPosition].isNotReadPosition = true;
		}

		final int finalNotReadPositon = unReadPosition;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				accessAdapter(ChattingActivity.this).setData(data, "procLoadInit");
				accessAdapter(ChattingActivity.this).notifyDataSetChanged("procLoadInit");

				Log.d(TAG, "procLoadInit() - finalNotReadPosition: "
						+ finalNotReadPositon
						+", isTop: " + getRvList(ChattingActivity.this).canScrollVertically(-1)
						+ ", isBottom: " + getRvList(ChattingActivity.this).canScrollVertically(1));

				// With a marker, the list opens centred on it and leaves follow mode. Otherwise it
				// jumps to the last row and follows.
				if (finalNotReadPositon > 0) {
					invokeScrollToReadPosition(ChattingActivity.this, true, finalNotReadPositon, "procLoadInit");
					invokeScrollModeChange(ChattingActivity.this, 0, "procLoadInit");
				} else {
					int last = accessAdapter(ChattingActivity.this).getItemCount()-1;
					if (last >= 0) {
						LinearLayoutManager manager = (LinearLayoutManager)getRvList(ChattingActivity.this).getLayoutManager();
						if (manager == null) {
							Log.d(TAG, "procLoadInit() - manager is null");
							return;
						}
						manager.scrollToPosition(last);
					}
					invokeScrollModeChange(ChattingActivity.this, 2, "procLoadInit");
				}
			}
		});
	}

	private void procLoadMore(final ChatDataObject[] data, final int newPosition) {
		// Older items come in at the top. Notifying newPosition inserted rows at index 0 keeps the
		// visible rows in place; a count of 0 or less falls back to a full rebind.
		Log.d(TAG, "procLoadMore() - data: " + data + ", newPosition: " + newPosition);

		if (rv_list == null) {
			Log.d(TAG, "procLoadMore() - Invalid ListView");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					accessAdapter(ChattingActivity.this).setData(data, "procLoadMore");
					if (newPosition > 0) {
						accessAdapter(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadMore");
					} else {
						accessAdapter(ChattingActivity.this).notifyDataSetChanged("procLoadMore");
					}
				}
			}
		});
	}

	private void procLoadNormal(final ChatDataObject[] data) {
		// Replaces the list and rebinds it without moving the scroll position.
		Log.d(TAG, "procLoadNormal() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadNormal() - Invalid ListView");
			return;
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (data != null) {
					accessAdapter(ChattingActivity.this).setData(data, "procLoadNormal");
					accessAdapter(ChattingActivity.this).notifyDataSetChanged("procLoadNormal");
				}
			}
		});
	}

	private void procLoadReplied(final List<String> searchResult, final ChatDataObject[] data, final int newPosition) {
		// The first id in the results is the replied message. After the loaded rows are added, the
		// list jumps to it in mode 4, which shows the return-to-reply area. An empty result does
		// nothing.
		Log.d(TAG, "procLoadRepled() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadRepled() - Invalid ListView");
			return;
		}

		if (searchResult == null || searchResult.size() <= 0) return;

		final String targetId = searchResult.get(0);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				accessAdapter(ChattingActivity.this).setData(data, "procLoadRepled");
				accessAdapter(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadRepled");
				invokeProcSearchResult(ChattingActivity.this,
						4, targetId, "procLoadRepled");
			}
		});
	}

	private void procLoadSearch(final List<String> searchResult, final ChatDataObject[] data, final int newPosition) {
		// All results go into the search view first. Then, on the UI thread, the rows are added
		// and the list jumps to the current result, or a toast shows that there is none.
		Log.d(TAG, "procLoadSearch() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadSearch() - Invalid ListView");
			return;
		}

		mSearchView.setSearchResult(searchResult);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				accessAdapter(ChattingActivity.this).setData(data, "procLoadSearch");
				accessAdapter(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadSearch");

				String firstResultId = getSearchView(ChattingActivity.this).getCurrentSearchResult();
				if (firstResultId == null) {
					PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.chatting_error_no_search_result);
					return;
				}

				invokeProcSearchResult(ChattingActivity.this,
						3, firstResultId, "procLoadSearch");
				accessAdapter(ChattingActivity.this).notifyDataSetChanged("procLoadSearch");
			}
		});
	}

	private void procMbcpEvent(final MbcpEvent mbcpEvent, final String f) {
		// Turns floor events into view states. A missing or paused call resets everything to idle,
		// stops a cast's camera share and releases the screen lock.
		Log.d(TAG, "procMbcpEvent() - f: " + f + ", mbcpEvent: " + mbcpEvent);

		final Call mCall = CallManager.getInstance(mActivity).getCallBySid(mbcpEvent.getSid(), "procMbcpEvent");
		if ((mCall == null || mCall.isCallPaused())) {
			if (mCall != null && mCall.isCASTCall()) {
				mHelper.stopMss("camera", "procMbcpEvent");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "procMbcpEvent");
			}
			mHookView.onIdle("procMbcpEvent");
			mVideoZZalView.onIdleAudio(mCall, false, "procMbcpEvent");
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "procMbcpEvent");
			Log.e(TAG, "procMbcpEvent() - call is null or paused!");
			return;
		}
		final ContactObject talker = mHelper.getMember(mbcpEvent.getTalker());
		Log.d(TAG, "procMbcpEvent - f: " + f + ", event: " + CallDefine.MBCP_EVENT.valueOf(mbcpEvent.getEvent()));

		switch (mbcpEvent.getEvent()) {
		// Granted means this user talks. Audio moves to the voice call stream, playback stops, the
		// hook and local video show the pressed state, the keyboard hides, text input is disabled
		// and the screen stays on.
		case CallDefine.MBCP_EVENT.I_ON_GRANTED: {
			//녹음중이던 메시지가 있을 경우 중지
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_ON_GRANTED");
			if (mCall.isPTTCall()) {
				mHookView.onGranted(mHelper.isVideoZZal(), "I_ON_GRANTED");
				mVideoZZalView.onGrantedAudio(mCall, true, "I_ONT_GRANTED");
			}
			if (mCall.isCASTCall() || mHelper.isVideoZZal()) {
				mVideoZZalView.onGrantedVideo(mCall, true, "I_ON_GRANTED");
			}
			mKeyboardView.hide(true, "I_ON_GRANTED");
			mInputView.et_input.setEnabled(false);			
			CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_ON_GRANTED");
			break;
		}
		// Off-granted returns to the music stream and idle views, enables text input again and
		// releases the screen lock.
		case CallDefine.MBCP_EVENT.I_OFF_GRANTED: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (mCall.isCASTCall()) {
				mHelper.stopMss("camera", "I_OFF_GRANTED");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_OFF_GRANTED");
			}
			mHookView.onIdle("I_OFF_GRANTED");
			mVideoZZalView.onIdleAudio(mCall, true, "I_OFF_GRANTED");
			mInputView.et_input.setEnabled(true);
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_OFF_GRANTED");
			break;
		}
		// Taken means another member talks. Playback stops, a visible video view idles unless
		// isVideoZZal holds for the talker, and the talker's audio and video state show with the
		// screen kept on.
		case CallDefine.MBCP_EVENT.I_ON_TAKEN: {
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_ON_TAKEN");
			if (!mHelper.isVideoZZal(talker.getIuid())
					&& mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_ON_TAKEN");
			}

			if (mCall.isPTTCall()) {
				mHookView.onTaken(mHelper.isVideoZZal(talker.getIuid()), false, talker,
						"I_ON_TAKEN");
				mVideoZZalView.onTakenAudio(mCall, true, talker, "I_ON_TAKEN");
			}
			if (mCall.isCASTCall() || mHelper.isVideoZZal(talker.getIuid())) {
				mVideoZZalView.onTakenVideo(mCall, true, talker, "I_ON_TAKEN");
				mVideoZZalView.checkPreviewStatus(true, false);
			}
			CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_ON_TAKEN");
			break;
		}
		case CallDefine.MBCP_EVENT.I_OFF_TAKEN: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (mCall.isCASTCall()) {
				mHelper.stopMss("camera", "I_OFF_TAKEN");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_OFF_TAKEN");
			}
			mHookView.onIdle("I_OFF_TAKEN");
			mVideoZZalView.onIdleAudio(mCall, true, "I_OFF_TAKEN");
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_OFF_TAKEN");
			break;
		}
		// A failed talk or timeout shows a send-failure toast and idles everything when nobody
		// holds the floor. When someone does, it is handled like a taken event, with onTaken's
		// second flag set to true.
		case CallDefine.MBCP_EVENT.I_TALK_FAILED:
		case CallDefine.MBCP_EVENT.I_ALIVE_TIMEO: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (!mCall.isMbcpTaken()) {
				PopupManager.getInstance(mActivity).showToast(
						mActivity.getResources()
								.getString(R.string.chatting_send_fail));

				if (mCall.isCASTCall()) {
					mHelper.stopMss("camera", "I_TALK_FAILED");
				}
				if (mVideoZZalView.isVisible()) {
					mVideoZZalView.onIdleVideo(mCall, true, "I_TALK_FAILED");
				}
				mHookView.onIdle("I_TALK_FAILED");
				mVideoZZalView.onIdleAudio(mCall, true, "I_TALK_FAILED");
				CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_TALK_FAILED");
			} else {
				Log.e(TAG, "I_TALK_FAILED/I_ON_TAKEN");
				TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_TALK_FAILED/I_ON_TAKEN");
				if (!mHelper.isVideoZZal(talker.getIuid())
						&& mVideoZZalView.isVisible()) {
					mVideoZZalView.onIdleVideo(mCall, true, "I_TALK_FAILED/I_ON_TAKEN");
				}

				if (mCall.isPTTCall()) {
					mHookView.onTaken(mHelper.isVideoZZal(talker.getIuid()), true,
							talker, "I_TALK_FAILED/I_ON_TAKEN");
					mVideoZZalView.onTakenAudio(mCall, true, talker, "I_TALK_FAILED/I_ON_TAKEN");
				}
				if (mCall.isCASTCall() || mHelper.isVideoZZal(talker.getIuid())) {
					mVideoZZalView.onTakenVideo(mCall, true, talker, "I_TALK_FAILED/I_ON_TAKEN");
				}
				CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_TALK_FAILED/I_ON_TAKEN");
			}
			break;
		}
		default:
			break;
		}
	}

	private void procMssEvent(final Intent intent) {
		// Handles a share event for this room only. Every event replaces tempHoldData and
		// tempMssCmdHolder. A 'poi' accept without location permission stops here until request
		// 1108 replays it.
		Log.d(TAG, "procMssEvent()");

		try {
			final String chatData = intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
			final ChatDataObject data = JSUtil.json2Object(chatData, ChatDataObject.class);
			if (data.getSid() != mHelper.getSid()) {
				Log.w(TAG, "procMssEvent() .... invalid sid");
				return;
			}

			final String cmd = intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND");

			tempHoldData = new ChatDataObject();
			tempHoldData = data;
			tempMssCmdHolder = cmd;
			if(!TextUtils.isEmpty(data.getShareType()) && data.getShareType().equals("poi")){
				if (cmd != null && "mss.accept".equals(cmd) && !mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {
					Log.e(TAG, "procMssEvent/no Permission!!");
					return;
				}
			}
			// Command "mss.accept" answers with message 24 and starts the share. "mss.pending"
			// replaces any open popups with one for this share. With no command, mime type 21 or
			// 27 opens a request popup, and 22 ends a camera share and closes its popup.
			if (cmd != null) {
				if (("mss.accept").equals(cmd)) {
					SCFManager.getInstance(mActivity).sendMssMessage(24, data, null);
					CRoomManager.getInstance().startMss(data, 0, 0, 0, "procMssEvent");
				} else if ("mss.pending".equals(cmd)) {
					clearMssStartPopup();
					showMssStartPopup(data);
				}
			} else {
				switch (data.getMimeType()) {
					case 21:
					case 27:
						showMssStartPopup(data);
						break;
					case 22:
						if ("camera".equals(data.getShareType())) {
							mHelper.stopMss("camera", "procMssEvent");
							final Call call = CallManager.getInstance(mActivity).getCASTCall("procMssEvent");
							if (call != null) {
								mVideoZZalView.onIdleVideo(call, true, "procMssEvent");
							}
						}
						hideMssStartPopup(data);
						break;
					default:
						break;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

    private void procREQCD_START_CAMERA(int requestCode, int resultCode, Intent data) {
        // Sends the single image the camera screen returns. Copy lock defaults to true when the
        // extra is missing.
        Log.d(TAG, "procREQCD_START_CAMERA() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_START_CAMERA() - resultCode != RESULT_OK");
            return;
        }
        String imageListJson = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
        MediaUtil.MyImage mySimpleTarget = JSUtil.json2Object(imageListJson, MediaUtil.MyImage.class);
        if (mySimpleTarget == null) {
            Log.e(TAG, "procREQCD_START_CAMERA() - image is NULL!");
            return;
        }
        boolean copyLock = data.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", true);

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        imageList.add(mySimpleTarget);

        doSendPhoto(imageList, copyLock);
    }

    private void procREQCD_TAKE_PHOTO(int resultCode, Intent data) {
        // Uses the capture path stored before the camera launched. With no path, nothing is sent.
        // The photo is sent without copy lock.
        Log.d(TAG, "procREQCD_TAKE_PHOTO() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        MediaUtil.MyImage item = new MediaUtil.MyImage();
        if (mCapturePath != null) {
            item.path = mCapturePath;
            if (!TextUtils.isEmpty(mCaptureName)) {
                item.name = mCaptureName;
            }
        }
        if (!TextUtils.isEmpty(item.path)) {
            imageList.add(item);
            Log.d(TAG, "RESULT_CODE_TAKE_PHOTO item : " + item.toString());
            doSendPhoto(imageList, false);
        }
    }

    private void procREQCD_TAKE_VIDEO(int resultCode, Intent data) {
        // Like the photo result, but the stored path is used only when mImageCaptureUri is set.
        Log.d(TAG, "procREQCD_TAKE_VIDEO() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        MediaUtil.MyImage item = new MediaUtil.MyImage();
        if (mImageCaptureUri != null) {
            if (!TextUtils.isEmpty(mCapturePath)) {
                item.path = mCapturePath;
            }
            if (!TextUtils.isEmpty(mCaptureName)) {
                item.name = mCaptureName;
            }
        }
        if (!TextUtils.isEmpty(item.path)) {
            imageList.add(item);
            Log.d(TAG, "RESULT_CODE_TAKE_VIDEO item : " + item.toString());
            doSendPhoto(imageList, false);
        }
    }

    private void procREQCD_SELECT_LOCATION(int resultCode, Intent data) {
        // Coordinates default to 0 when missing. A result in share mode is dropped here; only a
        // plain location pick is sent as a message.
        Log.d(TAG, "REQCD_SELECT_LOCATION() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        double latitude = data.getDoubleExtra("com.ti2.zzaltok.extra.LATITUDE", 0);
        double longitude = data.getDoubleExtra("com.ti2.zzaltok.extra.LONGITUDE", 0);
        data.getFloatExtra("com.ti2.zzaltok.extra.MAP_ZOOM", 0);
        String imagePath = data.getStringExtra("image.path");
        String simpleAddress = data.getStringExtra("com.ti2.zzaltok.extra.GEO_ADDRESS");
        String placeName = data.getStringExtra("com.ti2.zzaltok.extra.GEO_NAME");

        boolean shareMode = data.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);
        if (shareMode) {
            return;
        }

        doSendLocation(latitude, longitude, imagePath, simpleAddress, placeName);
    }

    private void procREQCD_SELECT_TIME_MESSAGE(int resultCode, Intent data) {
        // Only a value that differs from the room's current expiry is applied.
        Log.d(TAG, "procREQCD_SELECT_TIME_MESSAGE() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long minutes = data.getLongExtra("value", 0L);
        if (minutes != mHelper.getRoom().getTimeExpireValue()) {
            updateTimeExpireValue(minutes, "procREQCD_SELECT_TIME_MESSAGE");
        }
    }

    private void procREQCD_SELECT_MEDIA(int requestCode, int resultCode, Intent data) {
        // Handles picker results for requests 10031, 10035 and 10061. The QUALITY extra overwrites
        // the field for later sends. Share mode uploads a shared photo; otherwise the images are
        // sent as messages.
        Log.d(TAG, "procREQCD_SELECT_MEDIA() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
            return;
        }
        String imageListJson = data.getStringExtra("com.ti2.zzaltok.extra.PHOTO");
        List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(imageListJson, MediaUtil.MyImage[].class);
        if (imageList == null) {
            Log.e(TAG, "procREQCD_SELECT_MEDIA() - imageList is NULL!");
            return;
        }
        boolean copyLock = data.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", false);
        boolean shareMode = data.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);

        quality = data.getIntExtra("com.ti2.zzaltok.extra.QUALITY", 0);

        if (shareMode) {
            doSharePhoto(imageList, copyLock);
        } else {
            doSendPhoto(imageList, copyLock);
        }
    }

    private void procREQCD_ATTACH_DIALOG_RESULT(int resultCode, Intent data) {
        // Only shows a toast, for positions 201 and 202.
        Log.d(TAG, "procREQCD_ATTACH_DIALOG_RESULT() - resultCode : " + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            Log.d(TAG, "onActivityResult. intent is null");
            return;
        }

        int pos = data.getIntExtra("position", 0);
        switch (pos) {
            case 201:
                PopupManager.getInstance(mActivity).showToast("TAKE_PICTURE");
                break;

            case 202:
                PopupManager.getInstance(mActivity).showToast("RECORD_VIDEO");
                break;
        }
    }

    private void procREQCD_SELECT_CONTACT(int resultCode, Intent data) {
        // Sends each contact the picked URI returns as a plain contact, not an in-app friend, with
        // picType and image number -1.
        Log.d(TAG, "procREQCD_SELECT_CONTACT() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            PopupManager.getInstance(mActivity).showToast("Invalid URI");
            return;
        }

        Log.v(TAG, "procREQCD_SELECT_CONTACT() - uri=" + uri.toString());
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            String phoneNumber = "";
            int phoneType = 0;
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                int hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                String displayName, displayNumber = "";
                // For a contact with numbers, the first mobile number is used, or else the first
                // number listed. For example, home, work, then mobile gives the mobile number.
                if (hasNumber == 1) {
                    Cursor phoneCursor =
                            getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId,
                                    null, null);

                    // stays 0 unless a mobile number is found; then the first number is used
                    hasNumber = 0;
                    String firstNumber = "";
                    int iPhoneNum = 0;
                    while (phoneCursor.moveToNext()) {
                        phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            hasNumber = 1;
                            break;
                        } else {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (iPhoneNum == 0) {
                                firstNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            iPhoneNum++;
                        }
                    }
                    if (hasNumber == 0) {
                        phoneNumber = firstNumber;
                    }
                    phoneCursor.close();
                }
                displayName = name;
                displayNumber = phoneNumber;

                Log.d(TAG, "displayName : " + displayName);
                Log.d(TAG, "phoneType : " + phoneType);
                Log.d(TAG, "displayNumber : " + displayNumber);
                doSendContact(false, 0, displayName, displayNumber, null, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The outer cursor is closed in finally, even when reading it throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void procREQCD_SELECT_FILE(int resultCode, Intent data) {
        // Resolves the picked URI and refuses unsupported types. It then copies the content on a
        // worker thread behind a loading popup and passes the copy to checkAndSendFile for the
        // size check.
        Log.d(TAG, "procREQCD_SELECT_FILE() - resultCode : " + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        try {
            Uri uri = data.getData();
            String path = FileUtil.getPathFromUri(mActivity, uri, "procREQCD_SELECT_FILE");
            String mimeType = getContentResolver().getType(uri);

            Log.d(TAG, "procREQCD_SELECT_FILE() - uri: " + uri.toString());
            Log.d(TAG, "procREQCD_SELECT_FILE() - path: " + path);
            Log.d(TAG, "procREQCD_SELECT_FILE() - mimeType: " + mimeType);

            if (!FileUtil.isSupprtFormat(mimeType)) {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_not_supported_file);
                return;
            }
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showLoading(accessActivity(ChattingActivity.this), false, "copyUriTo");
                    String dest = FileUtil.copyUriTo(accessActivity(ChattingActivity.this), uri, mimeType);
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).hideLoading("copyUriTo");

                    if (dest != null && FileUtil.isExistFile(dest)) {
                        callCheckAndSendFile(ChattingActivity.this, dest, mimeType);
                    } else {
                        PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.chatting_error_not_supported_file);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procREQCD_PICKER_MODE_PICKONE(int resultCode, Intent data) {
        // Sends the first picked friend as an in-app contact card with iuid, E.164 number and
        // picture fields. A friend not found in ContactsManager sends nothing.
        Log.d(TAG, "procREQCD_PICKER_MODE_PICKONE() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long[] selectedPicks = data.getLongArrayExtra("selected_list");
        if (selectedPicks == null || selectedPicks.length == 0) {
            Log.e(TAG, "procREQCD_PICKER_MODE_PICKONE() -  member list is 0");
            return;
        }

        final ContactObject friend = ContactsManager.getInstance(mActivity).getFriend(selectedPicks[0], "procREQCD_PICKER_MODE_PICKONE");
        if (friend == null) {
            Log.e(TAG, "procREQCD_PICKER_MODE_PICKONE() - no such friend by iuid: " + selectedPicks[0]);
            return;
        }

        doSendContact(true, friend.getIuid(), friend.getName(), friend.getE164(), friend.getThumbUrl(), friend.getPicType(), friend.getDefaultImageNum());
    }

    private void procREQCD_PICKER_MODE_CHECKED(int resultCode, Intent data) {
        // A virtual room just gains the members. A 1:1 room becomes a new group room of the old
        // members plus the picked ones, which opens in a new screen while this one finishes. A
        // group room invites them into its channel.
        Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long[] selectedPicks = data.getLongArrayExtra("selected_list");
        if (selectedPicks == null || selectedPicks.length == 0) {
            Log.e(TAG, "onActivityResult. REQUEST_CODE_PICKER_MODE_CHECKED. member list is 0");
            return;
        }
        if (mHelper.isVirtual()) {
            mHelper.addVirtualRoomMember(selectedPicks);
        } else if (mHelper.is1To1()) {
            if (mMemberListBefore == null) {
                mMemberListBefore = mHelper.getMemberList();
            }

            for (long iuid : selectedPicks) {
                final ContactObject contact = ContactsManager.getInstance(mActivity).getUCUser(iuid, false, true);
                mMemberListBefore.add(contact);
            }

            Log.d(TAG, "inviteMember. memberList size : " + mMemberListBefore.size());
            PopupManager.getInstance(mActivity).showLoading(mActivity, false, "procREQCD_PICKER_MODE_CHECKED");
            mManager.makeVirtualRoom(5, mMemberListBefore, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject result) {
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).hideLoading("procREQCD_PICKER_MODE_CHECKED");
                    if (result != null) {
                        PTTIntent.startRoomActivity(accessActivity(ChattingActivity.this), result.getSid(), true, "procREQCD_PICKER_MODE_CHECKED");
                    }
                }
            }, TAG);

            mMemberListBefore = null;
            Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - finish before!");
            finish();
        } else {
            mHelper.inviteChannel(selectedPicks);
        }
    }

    private void procMssEventTemp(ChatDataObject item, String cmd) {
        // Replays a parked share event after location permission is granted, with the same
        // outcomes as procMssEvent. A command counts only when it is not empty, and mime types 21
        // and 27 close other popups first.
        Log.d(TAG, "procMssEventTemp() - incoming : " + item.toString());
        Log.d(TAG, "procMssEventTemp() - cmd : " + cmd);

        try {
            if (item.getSid() != mHelper.getSid()) {
                Log.w(TAG, "procMssEventTemp() .... invalid sid");
                return;
            }
            if (!TextUtils.isEmpty(cmd)) {
                if ("mss.accept".equals(cmd)) {
                    SCFManager.getInstance(mActivity).sendMssMessage(24, item, null);
                    CRoomManager.getInstance().startMss(item, 0, 0, 0, "procMssEventTemp");
                } else if ("mss.pending".equals(cmd)) {
                    clearMssStartPopup();
                    showMssStartPopup(item);
                }
                return;
            }

            switch (item.getMimeType()) {
                case 21:
                case 27:
                    clearMssStartPopup();
                    showMssStartPopup(item);
                    break;

                case 22:
                    if ("camera".equals(item.getShareType())) {
                        mHelper.stopMss("camera", "procMssEventTemp");
                        Call call = CallManager.getInstance(mActivity).getCASTCall("procMssEventTemp");
                        if (call != null) {
                            mVideoZZalView.onIdleVideo(call, true, "procMssEventTemp");
                        }
                    }
                    hideMssStartPopup(item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procSearchResult(int searchMode, String targetId, String f) {
        // Mode 4 is a reply jump and 3 a search hit. They differ in the toast when the target is
        // gone and in whether the return-to-reply area shows.
        Log.d(TAG, "procSearchResult() - f: " + f + ", mode: " + searchMode + ", targetId: " + targetId);
        ChatDataObject targetItem = mHelper.getItem(targetId);
        if (targetItem == null) {
            if (searchMode == 4) {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_reply_origin);
            } else {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
            }
            Log.e(TAG, "procSearchResult() - targetItem is null!");
            return;
        }

        moveToReply(targetId, "procSearchResult");
        if (searchMode == 4) {
            Utils.setVisibility(ll_return_to_reply_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_return_to_reply_area, View.GONE);
        }
    }

    private void procTouchEvent(Intent intent) {
        Log.d(TAG, "procTouchEvent()");
        // Reasons 8012 and 8041 apply only when the sid matches this room: 8012 only logs, 8041
        // shows a toast and closes. 8011 and 8056 reload members and check the unknown bar again.
        // 8054 refreshes the emoticon keyboard.
        int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
        long sid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0L);

        switch (reason) {
            case 8012:
                if (mHelper.getSid() != sid) {
                    Log.d(TAG, "procTouchEvent() - SID is mismatched!");
                    return;
                }
                Log.e(TAG, "procTouchEvent() - I_UI_ROOM_REFRESHED!!");
                break;

            case 8041:
                if (mHelper.getSid() != sid) {
                    Log.d(TAG, "procTouchEvent() - SID is mismatched!");
                    return;
                }
                Log.e(TAG, "procTouchEvent() - I_UI_TALK_BANNED!!");
                PopupManager.getInstance(mActivity).showToast(R.string.room_banned_by_account);
                finish();
                break;

            case 8011:
            case 8056:
                Log.e(TAG, "procTouchEvent() - I_UI_CONTACT_REFRESHED!!");
                mHelper.renewMemberList();
                checkAndHandleUnknown("I_UI_CONTACT_REFRESHED");
                break;

            case 8054:
                Log.e(TAG, "procTouchEvent() - I_UI_EMOTICON_REFRESHED!!");
                mKeyboardView.updateEmoticonsView("I_UI_EMOTICON_REFRESHED");
                break;
        }
    }

    private void scrollModeChange(int scrollMode, String f) {
        Log.d(TAG, "scrollModeChange() - f: " + f + ", mode: " + mScrollMode + " -> " + scrollMode);
        mScrollMode = scrollMode;
    }

    private void scrollPositionChange(boolean bUiThd, int position, String f) {
        Log.d(TAG, "scrollPositionChange() - f: " + f + ", isUIThread: " + bUiThd + ", position: " + position);
        // Smooth-scrolls so that the row's bottom lines up with the list's bottom (SNAP_TO_END). A
        // negative position, such as -1 from an empty adapter, is ignored. bUiThd is only logged.
        if (rv_list == null) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "mList is NULL!!");
            return;
        }

        if (position < 0) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "Invalid position(" + position + ")");
            return;
        }

        rv_list.getHeight();

        LinearLayoutManager llm = (LinearLayoutManager) rv_list.getLayoutManager();
        if (llm == null) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "manager is null");
            return;
        }

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(this) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };


        linearSmoothScroller.setTargetPosition(position);

        llm.startSmoothScroll(linearSmoothScroller);
    }

    private void scrollToBottom(String f) {
        Log.d(TAG, "scrollToBottom() - f: " + f);
        int destPos;
        // Same snap as scrollPositionChange, aimed at the last row. An empty adapter gives -1 and
        // no scroll.
        LinearLayoutManager llm = (LinearLayoutManager) rv_list.getLayoutManager();
        if (llm == null) {
            Log.d(TAG, "scrollToBottom() - f: " + f + ", " + "manager is null");
            return;
        }

        destPos = mAdapter.getItemCount() - 1;

        if (destPos < 0) {
            Log.d(TAG, "scrollToBottom() - f: " + f + ", " + "Invalid position(" + destPos + ")");
            return;
        }

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(this) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };


        linearSmoothScroller.setTargetPosition(destPos);

        llm.startSmoothScroll(linearSmoothScroller);
    }

    private void scrollToBottomSlowly(String f) {
        Log.d(TAG, "scrollToBottomSlowly() - f: " + f);
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToBottomSlowly() - f: " + f + ", manager is null");
            return;
        }

        final int lastItemPos = mAdapter.getItemCount() - 1;
        if (lastItemPos < 0) {
            Log.d(TAG, "scrollToBottomSlowly() - f: " + f + ", Invalid position(" + lastItemPos + ")");
            return;
        }

        // Speed is 2000 ms divided by the total scroll range, so crossing the whole content takes
        // about two seconds whatever its length. For example, a 10000 px range gives 0.2 ms per
        // pixel.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(ChattingActivity.this) {
            @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 2000f / getRvList(ChattingActivity.this).computeVerticalScrollRange() ;
            }

            @Override public int getVerticalSnapPreference() { return SNAP_TO_END; }
        };
        smoothScroller.setTargetPosition(lastItemPos);
        manager.startSmoothScroll(smoothScroller);
    }

    private void scrollToCenterPosition(boolean immediate, int position, String f) {
        // Jumps without animation, with the row's top at half the list height. For example, a 1200
        // px list puts it 600 px down.
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToCenterPosition() - f: " + f + ", manager is null");
            return ;
        }

        int offset = rv_list.getHeight() / 2 ;
        manager.scrollToPositionWithOffset(position, offset);
    }

    private void scrollToReadPosition(boolean immediate, int position, String f) {
        // Same jump as scrollToCenterPosition, used by procLoadInit to open at the unread marker.
        Log.d(TAG, "scrollToReadPosition() - f: " + f + ", isUIThread: " + immediate + ", position: " + position);
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToReadPosition() - f: " + f + ", manager is null");
            return;
        }
        int offset = rv_list.getHeight() / 2;
        manager.scrollToPositionWithOffset(position, offset);
    }


    private void sendBulk(String numString) {
        // Same virtual-room gate as the doSend methods, in front of _sendBulk.
        if (!mHelper.isVirtual()) {
            _sendBulk(numString);
            return;
        }

        mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject room) {
                if (room != null) {
                    callSendBulk(ChattingActivity.this, numString);
                }
            }
        }, "doSendPlainText");
    }

    private void showAndJoinCast(long sid, String f) {
        // Fetches channel details for sid and builds a room with this room as its parent sid. It
        // then joins the cast and places its video views. A failed response shows a toast.
        Log.d(TAG, "showAndJoinCast() - sid: " + sid + ", mssType: " + f);
        ChannelManager.getInstance(mActivity).channelShow(sid, null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL()) {
                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.room_create_failed) ;
                    Log.e(TAG, "showAndJoinCast() - failed to....");
                    return ;
                }
                JSRmsRoomShowRes res = (JSRmsRoomShowRes) response.getObject();
                ChatRoomObject caster = new ChatRoomObject();
                caster.setChannelDetailValue(res);
                caster.setPSid(accessHelper(ChattingActivity.this).getSid());


                Call call = CallManager.getInstance(accessActivity(ChattingActivity.this)).joinCast(caster, null, "showAndJoinCast") ;
                if (call != null) {
                    ChattingActivity.getVideoZZalView(ChattingActivity.this).locateVideoView(call, "showAndJoinCast") ;
                }
            }
        });
    }

    private void showCallCreateMenuPopup(View anchor, String f) {
        // anchor is only logged. The popup offers 1:1 or group call items depending on the room,
        // and a choice hides the soft keyboard first.
        Log.d(TAG, "showCallCreateMenuPopup() - f: " + f + ", view: " + anchor);
        ChattingCallMenuPopup menuPopup = new ChattingCallMenuPopup(mActivity, mHelper.is1To1()) ;
        menuPopup.setListener(new ChattingCallMenuPopup.Listener() {
            @Override public boolean onSelected(int menuId) {
                getKeyboardView(ChattingActivity.this).hideSoftInput("onMenuItemClick");
                return callProcCallCreateMenuClicked(ChattingActivity.this, menuId) ;
            }
        });
        menuPopup.show();
    }

    private void showCameraSelectPopup(Context context, CameraSelectPopup.OnCameraSelectListener listener){

        // Nothing happens while the popup is showing. The popup is built once with the first
        // listener, and later calls reuse it.
        if (isShowingCameraSelectPopup()) {
            return ;
        }

        if (mCameraSelectPopup == null) {
            mCameraSelectPopup = new CameraSelectPopup(context, listener) ;
        }

        Log.d(TAG, "showCameraSelectPopup()") ;
        mCameraSelectPopup.show();
    }


    private void showContactSelectPopup() {
        // Offers two sources: the in-app friend picker (10014) or the system contacts picker
        // (10037).
        List<PopupManager.MenuItem> items = new ArrayList<>();
        items.add(new PopupManager.MenuItem(mActivity, R.string.chatting_popup_contact_zzaltok_friend, false));
        items.add(new PopupManager.MenuItem(mActivity, R.string.chatting_popup_contact_oem_friend, false));

        PopupManager.getInstance(mActivity).showMenuPopup(mActivity, getString(R.string.chatting_bottom_menu_contact), items, new PopupManager.OnItemSelectedListener() {
            @Override
            public void onSelected(int code) {
                switch (code) {
                    case R.string.chatting_popup_contact_zzaltok_friend: {
                        Intent intent = PTTIntent.getMemberPickerIntent(accessActivity(ChattingActivity.this), accessHelper(ChattingActivity.this).getRoomType(), 10014, accessHelper(ChattingActivity.this).getSid(), getString(R.string.friend_picker_title_friend_choice), null, -1);
                        startActivityForResult(intent, 10014);
                        break;
                    }
                    case R.string.chatting_popup_contact_oem_friend: {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                        startActivityForResult(intent, 10037);
                        break;
                    }
                }
            }
        });
    }

    private void showDeletePopup() {
        // The popup cannot be cancelled by tapping outside. The positive button (remove for me)
        // releases the channel with false; the natural button (remove for all) releases it with
        // true.
        final CommonPopup popup = new CommonPopup(mActivity, mActivity.getString(R.string.chat_exit), mActivity.getString(R.string.chat_exit_confirm), null, 3, null, mActivity.getString(R.string.common_button_cancel), mActivity.getString(R.string.chatting_remove_room_to_me), mActivity.getString(R.string.chatting_remove_room_to_all)) ;
        popup.setCancelable(false);
        popup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override public void onNagativeClick() {
                popup.dismiss();

            }

            @Override public void onPositiveClick() {
                popup.dismiss();
                accessHelper(ChattingActivity.this).releaseChannel(false, "CHAT_NAVI_EXIT");
            }
        });
        popup.setNaturalListener(new CommonPopup.IPopupNaturalListener() {
            @Override public void onNaturalClick() {
                popup.dismiss();
                accessHelper(ChattingActivity.this).releaseChannel(true, "CHAT_NAVI_EXIT");
            }
        });
        popup.show() ;
    }

    private void showFloatingDate(String f) {
        Log.d(TAG, "showFloatingDate() - f: " + f) ;
        // Alpha is reset to 1 because hideFloatingDate fades it to 0 and does not restore it.
        if (tv_floating_date.getVisibility() == View.VISIBLE) {
            return ;
        }

        Utils.setVisibility(tv_floating_date, View.VISIBLE);
        tv_floating_date.setAlpha(1.f);
    }

    private void startShoot(JSMusicalContent emoticon, int x, int y) {
        // Fires a sent emoticon from the touch point (x, y) toward the target view.
        Log.d(TAG, "startShoot() - touchX: " + x + ", touchY: " + y);
        mEmoticonShooter.setListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {
                invokeStopShooter(ChattingActivity.this);
            }
        });
        mEmoticonShooter.startShoot(emoticon, x, y);
    }

    private synchronized void stopEmoticon() {
        Utils.setVisibility(iv_emoticon_play_view, View.INVISIBLE);
    }

    private synchronized void stopShooter() {
    }

    private void startTimer() {
        // Replaces any running timer. TimerTask runs on the timer's own thread, so each press or
        // release is posted to mHandler to reach the hook listener on the UI thread.
        Log.d(TAG, "startTimer") ;
        if (autoZzalTimer != null) {
            stopTimer();
        }

        autoZzalTimer = new Timer();
        // Alternates the hook between down and up every 5 seconds, starting after 7 seconds
        autoZzalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isAutoZzalHook(ChattingActivity.this) == false) {
                    setAutoZzalHook(ChattingActivity.this, true);
                    getHandler(ChattingActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            ChattingActivity.getHookListener(ChattingActivity.this).onDown();
                        }
                    });

                } else {
                    setAutoZzalHook(ChattingActivity.this, false);
                    getHandler(ChattingActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            ChattingActivity.getHookListener(ChattingActivity.this).onUp();
                        }
                    });

                }
            }
        }, 7000, 5000);
    }

    private void stopTimer(){

        Log.d(TAG, "stopTimer") ;

        if (autoZzalTimer != null) {
            autoZzalTimer.cancel();
            autoZzalTimer = null;
        }
    }

    private void toggleUnknownFriend() {
        // Blocks or unblocks the unknown member, one request at a time. Every response path and
        // the cancel button clear the in-progress flag.
        Log.d(TAG, "toggleUnknownFriend()");

        if (mUnknownFriend == null) {
            Log.e(TAG, "toggleUnknownFriend - mUnknownFriend == NULL");
            return;
        }
        synchronized (__TOGGLE_BLOCK_LOCK__) {
            if (mToggleUnknownBlockInProgress) {
                Log.e(TAG, "toggleUnknownFriend() - already started!");
                return;
            }
            mToggleUnknownBlockInProgress = true;
        }
        ContactObject friend = ContactsManager.getInstance(mActivity).getFriend(mUnknownFriend.getIuid(), "toggleUnknownFriend");
        Log.d(TAG, "toggleUnknownFriend() - friend: " + friend);

        // When the member is not a friend, or not marked as blocked, a confirmation dialog leads
        // to blockFriend. Otherwise unblockFriend runs without asking.
        if (friend == null || mUnknownFriend.getStatus() != ProvisionManager.TYPE_BLOCK) {
            PopupManager.getInstance(mActivity).showDialog(mActivity, null, mUnknownFriend.getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask) + " " + mUnknownFriend.getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask_detail), mActivity.getResources().getString(R.string.cancel), mActivity.getResources().getString(R.string.activity_profile_long_click_target_block), false, new CommonPopup.IPopupMsgListener() {
                @Override
                public void onNagativeClick() {
                    setToggleUnknownBlockInProgress(ChattingActivity.this, false);
                }

                @Override
                public void onPositiveClick() {
                    ContactsManager.getInstance(accessActivity(ChattingActivity.this)).blockFriend(accessActivity(ChattingActivity.this), getUnknownFriend(ChattingActivity.this), new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            setToggleUnknownBlockInProgress(ChattingActivity.this, false);

                            // A transport failure shows the reason and a non-200 code shows a
                            // server error. On success, members reload and the unknown bar is
                            // checked again on the UI thread.
                            if (response.isEOK() == false) {
                                PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(PTTUtil.reason2String(response.getHttpReason()));
                            } else {
                                if (response.getCode() != 200) {
                                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.loading_text_server_failed);
                                } else {
                                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(getUnknownFriend(ChattingActivity.this).getUserName() + ChattingActivity.this.getString(R.string.main_tab_recommend_friend_block));

                                    accessHelper(ChattingActivity.this).renewMemberList();
                                    callCheckAndHandleUnknownFor(ChattingActivity.this, "toggleUnknownFriend");
                                }
                            }
                        }
                    });
                }
            });
        }
        else {
            if (friend.isBlocked() || mUnknownFriend.getStatus() == ProvisionManager.TYPE_BLOCK) {
                ContactsManager.getInstance(mActivity).unblockFriend(mActivity, mUnknownFriend, false, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        setToggleUnknownBlockInProgress(ChattingActivity.this, false);

                        if (response.isEOK() == false) {
                            PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(PTTUtil.reason2String(response.getHttpReason()));
                        } else {
                            if (response.getCode() != 200) {
                                PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.loading_text_server_failed);
                            } else {
                                PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(getUnknownFriend(ChattingActivity.this).getUserName() + ChattingActivity.this.getString(R.string.main_tab_recommend_friend_unblock));
                                accessHelper(ChattingActivity.this).renewMemberList();
                                callCheckAndHandleUnknownFor(ChattingActivity.this, "toggleUnknownFriend");
                            }
                        }
                    }
                });
            }
        }
    }

    private void unbindRuntimeService() {
        Log.d(TAG, "unbindRuntimeService()");
        unbindService(mRuntimeServiceConnection);
    }

    private void unread1(List<ChatDataObject> emoticonUnreadList) {

        // Replays unread emoticons, newest first until the total reaches 100, and then plays the
        // chosen ones oldest first, one after another. The counts are written back into each
        // message's extra.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                if (getLastPlayEmoticon(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
                }

            }
        });
        int playingEmoticonCountSum = 0;
        List<ChatDataObject> playList = new ArrayList<>();
        JSMusicalContent emoticon = null;
        ChatDataObject msg = null;

        // The list arrives oldest first from procLoadInit, so reversing it puts the newest first.
        Collections.reverse(emoticonUnreadList);

        // Collect emoticons (newest first) until the total count reaches 100
        for (int i = 0; i < emoticonUnreadList.size(); i++) {
            msg = emoticonUnreadList.get(i);
            if (msg.getExtra() == null)
                continue;
            emoticon = MusicalManager.getInstance(mActivity).getContent(msg, "unread1");

            if (emoticon == null)
                continue;

            // Counts above 1 are tripled. The item that crosses 100 is cut to what remains. For
            // example, counts 1, 5 and 40 give 1, 15 and 120; 1 + 15 = 16, so the third gets 84.
            int count = 1;
            if (msg.getExtra().getEmoticonCount() != null && msg.getExtra().getEmoticonCount() > 0) {
                count = msg.getExtra().getEmoticonCount();
            }
            if (count > 1) {
                count = count * 3;
            }

            playingEmoticonCountSum += count;

            if (playingEmoticonCountSum >= 100) {

                int maxOver = 100 - (playingEmoticonCountSum - count);
                msg.getExtra().setEmoticonCount((maxOver));
                playList.add(msg);
                break;
            } else {
                msg.getExtra().setEmoticonCount(count);
                playList.add(msg);
                Log.d(TAG, "unread1() - emoticon: " + emoticon + ", count: "
                        + count);
            }
        }

        // Reversed back, so playback runs from oldest to newest.
        Collections.reverse(playList);

        // Each run plays one item and then reschedules itself after count × 25 ms. For example, 84
        // emoticons wait 2100 ms before the next.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playList.size() < 1) {
                    return;
                }
                ChatDataObject data = playList.get(0);
                JSMusicalContent startEmoticon = MusicalManager.getInstance(accessActivity(ChattingActivity.this)).getContent(data, "unread1");
                int emoticonCount = data.getExtra().getEmoticonCount();

                if (startEmoticon.isAnimated()) {
                    setLastPlayEmoticon(ChattingActivity.this, startEmoticon);
                }

                getReceiveEmoticonShooter(ChattingActivity.this).unReadStartShoot(startEmoticon, emoticonCount,
                        playList.size() == 1);
                playList.remove(0);

                mHandler.postDelayed(this, emoticonCount * 25L);
            }
        });
    }

    private void unread2(List<ChatDataObject> emoticonUnreadList) {
        // Keeps the newest 10 items and plays them one at a time, each starting when the shooter
        // reports the previous one complete. After the last, the remembered animated emoticon
        // plays again. The list must not be empty, since the first item is read directly.
        while (emoticonUnreadList.size() > 10) {
            emoticonUnreadList.remove(0);
        }
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + emoticonUnreadList.size());
                if (emoticonUnreadList.size() > 0) {
                    invokeUnreadShoot(ChattingActivity.this, emoticonUnreadList.get(0), emoticonUnreadList.size() == 1);
                    emoticonUnreadList.remove(0);
                } else if (getLastPlayEmoticon(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
                }

            }
        });
        unreadShoot(emoticonUnreadList.get(0), emoticonUnreadList.size() == 1);
        emoticonUnreadList.remove(0);
    }

    private void unread3(List<ChatDataObject> emoticonUnreadList) {

        // Keeps the newest 10 items and starts one every 1500 ms from a countdown of (n + 1) ×
        // 1500 ms. For example, 4 items run 7500 ms, leaving spare ticks. When the list is empty,
        // the listener replays the remembered animated emoticon.
        Log.d(TAG, "unread3 - list.size() : " + emoticonUnreadList.size());

        while (emoticonUnreadList.size() > 10) {
            emoticonUnreadList.remove(0);
        }

        new CountDownTimer((emoticonUnreadList.size() + 1) * 1500, 1500L) {

            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "unread3 onTick - list.size() : " + emoticonUnreadList.size());

                if (emoticonUnreadList.size() > 0) {
                    invokeUnreadShoot(ChattingActivity.this, emoticonUnreadList.get(0), emoticonUnreadList.size() == 1);
                    emoticonUnreadList.remove(0);
                }
            }

            public void onFinish() {
                Log.d(TAG, "unread3 onFinish - list.size() : " + emoticonUnreadList.size());
            }
        }.start();

        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + emoticonUnreadList.size());

                if (emoticonUnreadList.size() < 1) {
                    if (getLastPlayEmoticon(ChattingActivity.this) != null) {
                        startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
                    }
                }

            }
        });
    }


    /**
     * 수신받은 이모티콘 아이템을 re-play 한다.
     */
    private void unread4(List<ChatDataObject> list) {
        // Plays one item per run. The gap before the next depends on the item's count and on the
        // unreadShoot result: 1000, 2000 or 3000 ms for counts up to 30, up to 50 or above. The
        // gap is 500 ms longer when the result is 1, and any other result ends the chain.
        Log.d(TAG, "unread4 - list.size() : " + list.size());

        // 한번에 출력되는 아이템이 10개 이내가 되도록 오래된 아이템은 지워버린다.
        while (list.size() > 10) {
            list.remove(0);
        }

        // 모든 아이템 재생이 끝나면 마지막 애니메이션 이모티콘을 다시 재생한다.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean success) {
                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + list.size());

                if(list.size() < 1 && getLastPlayEmoticon(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
                }
            }
        });

        // list에서 ChatDataObject를 하나씩 추출한 후 재생한다.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (list.size() < 1) {
                    return;
                }
                ChatDataObject chatDataObject = list.get(0);

                int result = invokeUnreadShoot(ChattingActivity.this, chatDataObject, list.size() == 1);

                if (result == 0) {
                    if (chatDataObject.getExtra().getEmoticonCount() > 50)
                        getHandler(ChattingActivity.this).postDelayed(this, 3000);
                    else if (chatDataObject.getExtra().getEmoticonCount() > 30)
                        getHandler(ChattingActivity.this).postDelayed(this, 2000);
                    else
                        getHandler(ChattingActivity.this).postDelayed(this, 1000);
                } else if (result == 1) {
                    if (chatDataObject.getExtra().getEmoticonCount() > 50)
                        getHandler(ChattingActivity.this).postDelayed(this, 3500);
                    else if (chatDataObject.getExtra().getEmoticonCount() > 30)
                        getHandler(ChattingActivity.this).postDelayed(this, 2500);
                    else
                        getHandler(ChattingActivity.this).postDelayed(this, 1500);
                }
                list.remove(0);
            }
        });
    }

    private int unreadShoot(ChatDataObject chatDataObject, boolean isEnd) {
        // A missing count is stored on the item as 1. Counts above 1 are tripled and capped at
        // 100; for example, 20 gives 60 and 50 gives 100. The return value is the shooter's start
        // result.
        JSMusicalContent content = MusicalManager.getInstance(mActivity).getContent(chatDataObject, "unreadShoot");
        if (chatDataObject.getExtra().getEmoticonCount() == null) chatDataObject.getExtra().setEmoticonCount(1);
        int count = Math.max(1, chatDataObject.getExtra().getEmoticonCount());
        if (count > 1) { // 같은 이모티콘이 여러 개면, 날아가는 수를 3배로 늘리되 최대 100개로 제한한다.
            count = count * 3;
            if (count > 100) count = 100;
        }

        if (content.isAnimated()) {
            lastPlayEmoticon = content;
        }

        return mReceiveEmoticonShooter.unReadStartShoot(content, count, isEnd);
    }

    private void updateFontSize() {
        mAdapter.setFontSize();
    }

    /**
     * 채팅방 하단 입력창 상태를 업데이트 한다.
     * <BR>
     * 1:1 채팅방에서 상대가 없거나 차단된 상태에서는 입력창을 비활성화 한다.
     * <BR>
     * */
    private void updateInputArea(String f) {
        // Alone means a 1:1 room, not a self room, with one member or fewer. Both alone and
        // blocked also disable the hook button and close the emoticon panel. Otherwise input and
        // hook are enabled again and the timer button's state is refreshed.
        boolean isAlone = false;
        boolean isBlocked = false;

        if (mHelper.is1To1()) {
            ContactObject member = mHelper.getAnotherMember();
            if (member != null) isBlocked = member.isBlocked();
            if (!mHelper.isMySelf() && mHelper.getMemberCount() <= 1) isAlone = true;
        }

        Log.d(TAG, "updateInputArea() - f: " + f + ", 1To1: " + mHelper.is1To1() + ", isAlone: " + isAlone + ", isBlocked: " + isBlocked);

        if (isAlone) {
            mInputView.setEnabledAll(false, getResources().getString(R.string.chatting_there_are_no_participants));
            mHookView.setEnabledHookButton(false);
            mInputView.hideMoreArrow("updateInputArea/isAlone");
            if (mKeyboardView.isEmoticonsVisible("updateInputArea/isAlone")) {
                mKeyboardView.hide(false, "updateInputArea/isAlone");
            }
        }
        else if (isBlocked){
            mInputView.setEnabledAll(false, getResources().getString(R.string.chatting_blocked_participant));
            mHookView.setEnabledHookButton(false);
            mInputView.hideMoreArrow("updateInputArea/isBlocked");
            if (mKeyboardView.isEmoticonsVisible("updateInputArea/isBlocked")) {
                mKeyboardView.hide(false, "updateInputArea/isBlocked");
            }
        } else {
            mInputView.setEnabledAll(true, getResources().getString(R.string.chatting_message_input_hint));
            mInputView.updateTimerEnabled("updateInputArea");
            mHookView.setEnabledHookButton(true);
        }
    }

    private void updateMemberList(List<ContactObject> memberList) {
        // Only refreshes the drawer view, which may not exist yet.
        if (mNavigationView != null)  mNavigationView.updateView("updateMemberList");
    }


    /**
     * 삭제 설정 값이 변경됐다면 서버에 업데이트하고, 타이머 아이콘 갱신 및 히스토리 전송을 처리한다.
     */
    private void updateTimeExpireValue(long newValue, String f) {
        // The server update is skipped when the value is unchanged. The icon refresh and the
        // history message happen either way.
        Log.d(TAG, "updateTimeExpireValue() - f: " + f + ", oldValue: " + mHelper.getRoom().getTimeExpireValue() + ", newValue: " + newValue);

        if (mHelper.getRoom().getTimeExpireValue() != newValue) {
            // 서버에 정보 업데이트
            mManager.updateTimeExpireValue(mHelper.getSid(), newValue, "updateTimeExpireValue");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTimerIcon("updateTimeExpireValue");
            }
        });

        // 히스토리 전송
        doSendTimeMessageSet(newValue);
    }

    private void updateTitle() {
        // A 1:1 room shows the room title and the other member's profile. Other rooms show the
        // default group name with the member count, for example "4".
        if (mHelper.is1To1()) {  //1:1
            mTitleBar.setTitle(mHelper.getRoom().getTitle());
            ContactObject member = mHelper.getAnotherMember();
            if (member != null) {
                mTitleBar.setProfile(member);
            }
        }
        else {  // 그룹
            mTitleBar.setTitle(getResources().getString(R.string.chat_title_group_default_name));
            mTitleBar.setVisibility(R.id.tv_title_extra, View.VISIBLE);
            mTitleBar.setTitleExtra(mHelper.getMemberCount()+"");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each request code to its handler. The overlay codes continue a camera share once
        // the permission is confirmed. Codes 1101 and 1108 check location permission again and
        // then continue the pending action.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode
                + ", data : " + data);

        switch (requestCode) {
            // 오버레이 권한 확인 후 카메라 공유를 시작한다.
            case REQ_APP_OVERLAY_OPTIMIZATIONS_TX:
                if (!PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                    break;
                }

                mHelper.handleCameraShare(mActivity, "camera");

                break;

            // 오버레이 권한 확인 후 저장해 둔 공유를 시작한다.
            case REQ_APP_OVERLAY_OPTIMIZATIONS_RX:
                if (!PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                    break;
                }

                if (mCameraShareSaved != null) {
                    mHelper.startMss(mCameraShareSaved, 0.0, 0.0, 0.0F, "REQ_APP_OVERLAY_OPTIMIZATIONS_RX");
                    mCameraShareSaved = null;
                }
                break;

            // 짤콘 구매 이후 패키지를 새로 불러온다.
            case 101:
                // Emoticon packages reload only after a successful purchase.
                boolean purchaseResult = data.getBooleanExtra("purchase_result", false);
                Log.d(TAG, "onActivityResult/ZzalconShopActivity.REQ_APP_ZZALCON_PURCHASE - purchaseResult: "+purchaseResult);
                if(purchaseResult) {
                    MusicalManager.getInstance(mActivity).loadPackages(null);
                }
                break;

            // 위치 권한 체크 후 주변 장소 선택 화면을 연다.
            case 1101:
                if (!mLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {
                    return;
                }

                NearByPickerActivity.startNearByPicker(mActivity, 10032, mHelper.getSid(), mHelper.isShareMode(), "onActivityResult/REQ_APP_PERM_AGREE_LOCATION");
                break;

            // 위치 공유 권한 체크 후 보류해 둔 공유를 시작한다.
            case 1108:
                if (!mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_MSS_LOCATION")) {
                    return;
                }

                if(tempHoldData != null) {
                    Log.d(TAG, "onActivityResult/REQ_APP_PERM_AGREE_MSS_LOCATION/MSS START!");
                    procMssEventTemp(tempHoldData, tempMssCmdHolder);
                }

                break;

            case 10040:
                procREQCD_START_CAMERA(requestCode, resultCode, data);
                break;

            case 10051:
                procREQCD_ATTACH_DIALOG_RESULT(resultCode, data);
                break;

            case 10031:
            case 10035:
            case 10061:
                procREQCD_SELECT_MEDIA(requestCode, resultCode, data);
                break;

            case FriendInviteActivity.CHECK_PROFILE:
                Log.d(TAG, "onActivityResult - updateView");
                // Reloads the list after a profile screen returns.
                mHelper.onDataSetChanged(true, -1, -1, -1, "onActivityResult()");
                break;

            case 10042:
                procREQCD_SELECT_DELIVERY_TARGET(resultCode, data);
                break;

            case 10043:
                mHelper.renewRoom("onActivityResult/PTTDefine.REQCD_MODIFY_NAME", false);
                break;

            // 통화할 멤버 선택 결과를 처리한다.
            case 10071:
            case 10072: {
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                long[] selectedList = data.getLongArrayExtra("selected_list");
                if (selectedList == null || selectedList.length == 0) {
                    Log.e(TAG, "onActivityResult. procREQCD_SELECT_CALL_MEMBER. member list is 0");
                    break;
                }

                Log.v(TAG, "#### memberCnt[" + mHelper.getMemberCount() + "], select Cnt[" + selectedList.length + "]");

                // 나를 제외한 모든 멤버를 선택했으면 현재 방에서 처리한다.
                if (selectedList.length == mHelper.getMemberCount() - 1) {
                    // The data is kept in finals and handled 300 ms later by
                    // procREQCD_SELECT_CALL_MEMBER, which calls the picked members from this room.
                    final int requestCodeComp   = requestCode;
                    final int resultCodeComp    = resultCode;
                    final Intent dataComp       = data;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            procREQCD_SELECT_CALL_MEMBER(requestCodeComp, resultCodeComp, dataComp);
                        }
                    }, 300);
                    break;
                }

                // Otherwise a new room is made for the picked subset: several members give virtual
                // type 5 and one gives type 7. A single pick also turns call types 12 and 22 into
                // 11 and 21.
                int roomType = data.getIntExtra("room_type", 12);
                Log.v(TAG, "### roomType : " + RMS.ROOM_TYPE.valueOf(roomType));

                List<ContactObject> memberList = new ArrayList<>();
                for (int i = 0; i < selectedList.length; i++) {
                    memberList.add(ContactsManager.getInstance(mActivity).getUCUser(selectedList[i], false, true));
                }

                int virtualRoomType = memberList.size() > 1 ? 5 : 7;
                // 1명만 선택했으면 1:1 방 타입으로 바꾼다.
                if (memberList.size() == 1) {
                    if (roomType == 12) {
                        roomType = 11;
                    }
                    if (roomType == 22) {
                        roomType = 21;
                    }
                }

                final int finalRoomType = roomType;
                CRoomManager.getInstance(mActivity).makeVirtualRoom(virtualRoomType, memberList, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        PopupManager.getInstance(accessActivity(ChattingActivity.this)).hideLoading("REQCD_PICKER_MODE_CHECKED");
                        if (room != null) {
                            PTTIntent.startRoomAndCallActivity(accessActivity(ChattingActivity.this), room, finalRoomType, "REQCD_PICKER_MODE_CHECKED");
                        }
                    }
                }, TAG);
                break;
            }

            case 10012:
            case 10013:
                procREQCD_PICKER_MODE_CHECKED(resultCode, data);
                break;

            case 10014:
                procREQCD_PICKER_MODE_PICKONE(resultCode, data);
                break;

            case 10032:
                procREQCD_SELECT_LOCATION(resultCode, data);
                break;

            case 10033:
                procREQCD_TAKE_PHOTO(resultCode, data);
                break;

            case 10034:
                procREQCD_TAKE_VIDEO(resultCode, data);
                break;

            case 10036:
                procREQCD_SELECT_FILE(resultCode, data);
                // Calls the base activity's setOrientationFlag(true) after the file and contact
                // pickers.
                super.setOrientationFlag(true, "REQCD_SELECT_FILE");
                break;

            case 10037:
                procREQCD_SELECT_CONTACT(resultCode, data);
                super.setOrientationFlag(true, "REQCD_SELECT_CONTACT");
                break;

            case 10038:
                procREQCD_SELECT_TIME_MESSAGE(resultCode, data);
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the drawer, search, delete mode, the keyboard panel,
        // then an open video or audio zzal, releasing the floor if held. Only with none of these
        // open does the screen close.
        if(mNavigationView.isDrawerOpen()) { // 메뉴가 오픈되어 있으면 닫기.
            mNavigationView.closeDrawer("onBackPressed");
            return;
        }

        if(mSearchView.isVisible("onBackPressed")) { // 검색모드면 모드 빠져 나가기
            mSearchView.hide("onBackPressed");
            mInputView.show("onBackPressed");
            mHookView.show("onBackPressed");
            mAdapter.notifyDataSetChanged("onBackPressed");
            return;
        }

        if (isDeleteItemBoxVisible()) {// 삭제 모드 일때 deleteitem box 제거하기
            hideDeleteItemBox();
            return;
        }

        if(mKeyboardView.isVisible("onBackPressed")) { // 이모티콘 키보드 보이면 제거
            mKeyboardView.hide(true, "onBackPressed");

            return;
        }

        // 음성, 동영상 처리
        if(mVideoZZalView.isVisible() || mVideoZZalView.isAudioVisible()) {
            if(mVideoZZalView.isGranted()) {
                onHookAndTalk(false, false);
            }
            mVideoZZalView.onIdleVideo(null, false, "onBackPressed");
            mVideoZZalView.onIdleAudio(null, false, "onBackPressed");
            return;
        }

        super.onBackPressed();
    }


    public boolean isDeleteItemBoxVisible() {
        return ll_item_delete.getVisibility() == View.VISIBLE ? true : false;
    }

    public void hideDeleteItemBox() {
        // Leaves delete mode. Picks are cleared and the title and icons restored, the call icon
        // only outside self and service-notice rooms. Input, hook and divider show again and rows
        // rebind.
        Utils.setVisibility(ll_item_delete, View.GONE);
        mHelper.clearDeleteItem("hideDeleteItemBox");

        //타이틀 정보 변경
        updateTitle();
        mTitleBar.setVisibility(R.id.iv_right_option_1, View.VISIBLE);
        mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.GONE);
        if (!mHelper.isMySelf() && !mHelper.isServiceNotice()) {
            mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
        }

        mInputView.show("hideDeleteItemBox");
        mHookView.show("hideDeleteItemBox");
        Utils.setVisibility(findViewById(R.id.vw_divider_1), View.VISIBLE);

        mAdapter.notifyDataSetChanged("hideDeleteItemBox");
    }

    public void clearMssStartPopup() {
        Log.d(TAG, "clearMssStartPopup()");
        // Dismisses every share popup, working from a copy of the values, and then empties the
        // map.
        Iterator<CommonPopup> iterator = new ArrayList<>(mMssPopupMap.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().dismiss();
        }
        mMssPopupMap.clear();
    }

    public void hideMssStartPopup(ChatDataObject item) {
        // Removes the popup for this share type and id from the map and dismisses it, if one is
        // open.
        Log.d(TAG, "hideMssStartPopup() - item: " + item.getShareType() + "_" + item.getShareId());
        Dialog popup = mMssPopupMap.remove(item.getShareType() + "_" + item.getShareId());
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 가상 방이면 방을 먼저 만든 후 텍스트를 전송한다.
     */
    public void doSendPlainText(String text) {
        // The argument is a call-site tag, not the text. The text is read from the input view when
        // the send runs, so a virtual room sends whatever is typed when it becomes ready.
        if (!mHelper.isVirtual()) {
            _doSendPlainText(text);
            return;
        }

        mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject room) {
                if (room != null) {
                    callDoSendPlainText(ChattingActivity.this, text);
                }
            }
        }, "doSendPlainText");
    }
    public void checkAndUpdateMessage(String messageId) {

        // Called on read confirmations. The dialog refreshes its member list only if it is showing
        // that message.
        synchronized (__UNREAD_DIALOG_LOCK__) {
            if (mUnreadDialog != null) {
                if(mUnreadDialog.checkUnreadMessage(messageId)) {
                    mUnreadDialog.updateUnreadMember();
                }
            }
        }
    }


    public void hideUnreadDialog() {
        synchronized (__UNREAD_DIALOG_LOCK__) {
            if (mUnreadDialog != null) {
                mUnreadDialog.dismiss();
                mUnreadDialog = null;
            }
        }
    }


    public void hideCallHistoryDialog() {
        synchronized (__CALL_DIALOG_LOCK__) {
            if (mCallHistoryDialog != null) {
                mCallHistoryDialog.dismiss();
                mCallHistoryDialog = null;
            }
        }
    }

    public String getSearchText() {
        return mTitleBar.getSearchText();
    }

    public List<String> getSearchResult(String searchString) {
        return mSearchView.getSearchResult(searchString);
    }

    public ChattingAdapter getAdapter() {
        return mAdapter;
    }

    public CRoomHelper getHelper() {
        return mHelper;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged - config : "+ newConfig);

        // Setting the adapter again rebuilds every row for the new configuration. The list then
        // jumps to the last row, the keyboard panel closes, package icons reload, and the shooters
        // are aimed again after layout.
        rv_list.setAdapter(null);
        rv_list.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
        if ( layoutManager != null ) {
            int position = mAdapter.getItemCount()-1;
            Log.d(TAG, "onConfigurationChanged - lastPosition: "+ position);
            layoutManager.scrollToPosition(position);
        }

        if (mKeyboardView.isVisible("onConfigurationChanged")) {
            mKeyboardView.hide(true, "onConfigurationChanged");
        }
        
        /** 아이콘들 갱신 */
        mKeyboardView.updatePackageAdapter();

        iv_emoticon_target_view.post(() -> refreshAfterConfigChange());
    }

    @Override
    public void onClick(View v){
        Log.d(TAG, "onClick() - v: "+ v);
        // click_start is used by the camera flip throttle. Most share items are refused with a
        // toast while this user holds or watches the floor.
        long click_start = System.currentTimeMillis();
        switch(v.getId()) {
            case R.id.ll_share_tracking: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
            } break;
            case R.id.ll_share_location: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // Location needs Google Play services. Without them a dialog shows; with them, the
                // nearby picker opens for 10032 once location permission is granted.
                int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        		if ( result == ConnectionResult.SUCCESS ) {
                    if (mLocationPermission.checkPermissions(true, "ll_share_location")) {
                        NearByPickerActivity.startNearByPicker(mActivity, 10032,
                        		mHelper.getSid(), mHelper.isShareMode(),
                                "ll_share_location");
                    }
        		} else {
        			PopupManager popupManager = PopupManager.getInstance(mActivity);
        			popupManager.showDialog(mActivity,R.string.chatting_message_room_not_maps);
        		}
                //위치 공유 선택 발생
            } break;
            case R.id.ll_share_photo: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // 사진 공유 클릭 발생
                ImagePickerActivity.startImagePicker(mActivity, 10031,
                        5, 0,
                        mHelper.isShareMode(),
                        "ll_share_photo");
            } break;
            case R.id.ll_share_video: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                //비디오 공유 선택 발생
                ImagePickerActivity.startImagePicker(mActivity, 10035,
                        2, 0, false, "ll_share_video");
            } break;
            case R.id.ll_share_file: {
                PTTSettings.getInstance(mActivity).setNotChangeHeight(true);
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                //파일 공유 선택 발생
                Utils.loadActionOpenDocument(mActivity, 10036 ,"ll_share_file");
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.ll_share_contact: {
                PTTSettings.getInstance(mActivity).setNotChangeHeight(true);
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // 연락처
                showContactSelectPopup();
            } break;
            case R.id.ll_share_sketch: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // Sketch and web share work only in 1:1 rooms that are not self or service-notice
                // rooms. An expiring room shows an extra toast after the request.
                if (mHelper.is1ToN() || mHelper.isMySelf() || mHelper.isServiceNotice()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_bottom_menu_1to1);
                    return ;
                }
                mHelper.handleMssRequest(mActivity, "sketch", null, 0. , 0.,0);
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.ll_emoticons: {
                if (mHelper.isGranted()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // The selected state tracks the emoticon panel. Tapping while selected returns to
                // the soft keyboard, and the button is left unclickable after either switch.
                if (findViewById(R.id.ll_emoticons).isSelected()) {
                    findViewById(R.id.ll_emoticons).setSelected(false);
                    findViewById(R.id.ll_emoticons).setClickable(false);
                    mKeyboardView.showSoftInput("iv_emoticons");
                } else {
                    findViewById(R.id.ll_emoticons).setSelected(true);
                    findViewById(R.id.ll_emoticons).setClickable(false);
                    mKeyboardView.showEmoticons("iv_emoticons");
                }
            } break;
            case R.id.ll_share: {
                    if (mHelper.isGranted() || mHelper.isTaken()) {
                        PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                        return ;
                    }
                    // Same toggle for the share panel. It is ignored while the unknown bar shows.
                    if (ll_unknown_area.getVisibility() == View.VISIBLE) {
                    	return;
                    }
                    if (findViewById(R.id.ll_share).isSelected()) {
                        findViewById(R.id.ll_share).setSelected(false);
                        findViewById(R.id.ll_share).setClickable(false);
                        mKeyboardView.showSoftInput("ll_share");
                    } else {
                        findViewById(R.id.ll_share).setSelected(true);
                        findViewById(R.id.ll_share).setClickable(false);
                        mKeyboardView.showShare("ll_share");
                    }
            } break;
            case R.id.ll_timer: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // The timer picker opens only in 1:1 rooms without the unknown bar, starting from
                // the current expiry.
                if ( ll_unknown_area.getVisibility() == View.VISIBLE )
                	return ;
                if ( ! mHelper.is1To1()) // 1:1 대화가 아니면 available false
                	return;
                Intent intent = new Intent(mActivity, TimeSelectPopup.class);
                intent.putExtra("value", mHelper.getRoom().getTimeExpireValue());
                mActivity.startActivityForResult(intent, 10038);
            } break;
            case R.id.ll_chat_more_arrow: {
                mInputView.hideMoreArrow("iv_chat_more_arrow");
            } break;
            // add / block unknown buttons
            case R.id.ll_report_unknown: {
                // Opens the report screen for the other member's iuid.
                JSUser member = mHelper.getAnotherMember();
                if ( member == null ) {
                    Log.e(TAG, "ll_report_unknown - unknwon member is missing!!");
                    return;
                }
                Intent intent = new Intent(mActivity, ReportReceptionActivity.class);
                intent.putExtra("target", member.getIuid());
                startActivity(intent);
            } break;

            case R.id.ll_block_unknown: {
                toggleUnknownFriend();
            } break;
            case R.id.ll_add_unknown: {
                if ( mUnknownFriend == null ) {
                    PopupManager.getInstance(mActivity).showToast("인성 문제 있어");
                    return ;
                }
                // One add request at a time; the flag clears when the response arrives. On success
                // the member list reloads and the unknown bar is checked again.
                if ( mUnknownAddInProgress ) {
                    Log.d(TAG, "onClick(ll_add_unknown) - already processing");
                    return ;
                }
                mUnknownAddInProgress = true;
                ContactsManager.getInstance(mActivity).addFriend(mActivity, Long.valueOf(mUnknownFriend.getIuid()), null,
                        new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                setUnknownAddInProgress(ChattingActivity.this, false);
                                if ( ! response.isEOK()) {
                                    PopupManager.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).showToast(
                                            PTTUtil.reason2String(response.getHttpReason()));
                                    return ;
                                }
                                if (response.getCode() != 200) {
                                    PopupManager.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).showToast(
                                            R.string.loading_text_server_failed);
                                    return ;
                                }
                                PopupManager.getInstance(ChattingActivity.accessActivity(ChattingActivity.this)).showToast(
                                        ChattingActivity.getUnknownFriend(ChattingActivity.this).getUserName() +" "+
                                                ChattingActivity.accessActivity(ChattingActivity.this).
                                                getResources().getString(R.string.main_tab_recommend_friend_add));
                                ChattingActivity.accessHelper(ChattingActivity.this).renewMemberList();
                                callCheckAndHandleUnknownFor(ChattingActivity.this,
                                        "addFriend.onResponse");
                            }
                        });
            } break;
            case R.id.iv_emoticon_play_view: {
                stopEmoticon();
            } break;
            case R.id.bt_item_delete_count: {
                // Title and text depend on whether received items are being deleted. Deleting
                // needs SCFManager to be active; otherwise a failure toast shows and delete mode
                // stays open.
                String title = mHelper.isDeleteReceiveItem() ? getResources().getString(R.string.chatting_room_delete_receive_item_title):
                        getResources().getString(R.string.chatting_room_delete_send_item_title);
                String description = mHelper.isDeleteReceiveItem() ? getResources().getString(R.string.chatting_room_delete_receive_item_description):
                        getResources().getString(R.string.chatting_room_delete_send_item_description);
                String btTitle0 = getResources().getString(R.string.common_button_cancel);
                String btTitle1 = getResources().getString(R.string.common_button_confirm);
                PopupManager.getInstance(mActivity).showDialog(mActivity,
                        title,
                        description,
                        btTitle0, btTitle1,
                        new CommonPopup.IPopupMsgListener(){
                            @Override
                            public void onPositiveClick() {
                                if (!SCFManager.getInstance(accessActivity(ChattingActivity.this)).isActive()) {
                                    PopupManager.getInstance(accessActivity(ChattingActivity.this)).showToast(R.string.chatting_toast_delete_failed);
                                    return ;
                                }
                                accessHelper(ChattingActivity.this).deleteSelectedItem("bt_item_delete_count");
                                hideDeleteItemBox();
                            }
                            @Override
                            public void onNagativeClick() {
                                // cancel 버튼을 누를 경우에 처리할 이벤트
                            }
                        });
            } break;
            case R.id.ll_share_www: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                if (mHelper.is1ToN() || mHelper.isMySelf() || mHelper.isServiceNotice()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_bottom_menu_1to1);
                    return ;
                }
                // www공유
                mHelper.handleWebShare(mActivity, "ll_share_www");
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.iv_search_top: {
                // Moving through results is allowed only after a search has completed. A null id
                // means there is no result in that direction.
                if ( ! mSearchView.isSearched() ) {
                    Log.e(TAG, "iv_search_top - searching is not compelted!");
                    return;
                }
                String resultId = mSearchView.toTopResult();
                if ( resultId == null ) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
                    return;
                }
                // Mode 3 jumps to the result without showing the return-to-reply area.
                procSearchResult(3, resultId, "iv_search_top");
            } break;
            case R.id.iv_search_bottom: {
                if ( ! mSearchView.isSearched() ) {
                    Log.e(TAG, "iv_search_bottom - searching is not compelted!");
                    return;
                }
                String resultId = mSearchView.toBottomResult();
                if ( resultId == null ) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
                    return;
                }
                procSearchResult(3, resultId, "iv_search_bottom");
            } break;
            case R.id.rl_new_msg_area: {
                // Hides the banner and scrolls to the newest message.
                Utils.setVisibility(rl_new_msg_area, View.GONE);
                scrollToLastPosition(true, "rl_new_msg_area");
            } break;
            case R.id.iv_last_return_arrow: {
            	scrollToLastPosition(true, "iv_last_return_arrow");
            } break;
            case R.id.iv_video_zzal_mute: {
                // Flips receive mute on this room's call and updates the icon to match.
                Call call = CallManager.getInstance(mActivity).getCallBySid(mHelper.getSid(),"iv_video_zzal_mute");
                if ( call != null ) {
                    boolean isMute = call.getVoipWrapper().isRxMuted();
                    // mute toggle 동작 수행하고 아이콘 교체
                    call.getVoipWrapper().setRxMute(!isMute,"iv_video_zzal_mute");
                    mVideoZZalView.updateMuteResource(!isMute,"iv_video_zzal_mute");
                }
            } break;
            case R.id.iv_video_zzal_facing: {
                // Flips are limited to one per second. The icon updates in the camera callback
                // with the facing actually set.
                if ( click_start - mLastCameraFacingChangeTime < 1000) {
                    Log.e(TAG, "onclick(iv_video_zzal_facing) - too fast!");
                    break;
                }
                boolean isFront = CallManager.getInstance(mActivity).isFrontCamera(
                        "iv_video_zzal_facing");
                // front/rear camera 동작 전환하고 아이콘 교체
                CallManager.getInstance(mActivity).setFrontCamera(!isFront,
                        new CallManager.CameraChangedListener() {
                            @Override
                            public void onChanged(boolean front) {
                                getVideoZZalView(ChattingActivity.this).updateFrontCameraView(front,
                                        "iv_video_zzal_facing");
                            }
                        },
                        "iv_video_zzal_facing");
                mLastCameraFacingChangeTime = click_start;
            } break;
            case R.id.iv_video_zzal_lock: {
                /**
                 * 화상 내용에 대한 복사 기능(toggle)
                 */
                mVideoZZalView.toggleCopyLock("onClick - iv_video_zzal_lock");
                // Flips the copy lock for video content and redraws its icon.
                mVideoZZalView.updateCopyLockResource("onClick - iv_video_zzal_lock");
            } break;
            case R.id.iv_video_zzal_close: {
                // Closes the video zzal view.
                mVideoZZalView.showNothing(null, "iv_video_zzal_close");
            } break;
            case R.id.ll_take_video: {
            	/**
            	 * 카메라 화면을 띄우기위한 루틴
            	 */
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // resourceRelease marks the camera launch; onStart clears it.
                if (mCameraPermission.checkPermissions(true, "ll_take_video")) {
                    resourceRelease = true;
                    CameraActivity.startCamera(this, 7,
                    		mHelper.getSid(), 10040);
                }
            } break;
            case R.id.ll_return_to_reply_area: {
                Utils.setVisibility(ll_return_to_reply_area, View.GONE);
                // Moves back to the message that was left when a reply jump started.
                if (!TextUtils.isEmpty(originalMessageId)) {
                    moveToReply(originalMessageId, "ll_return_to_reply_area");
                }
            } break;
            case R.id.et_input: {
                mInputView.showMoreArrow("et_input");
            } break;
            case R.id.ll_lock: {
                // Flips the plain-text copy-lock setting and updates the lock icon.
                if (PTTSettings.getInstance(mActivity).getCopyLockPlainText()) {
                    PTTSettings.getInstance(mActivity).setCopyLockPlainText(false);
                } else {
                    PTTSettings.getInstance(mActivity).setCopyLockPlainText(true);
                }
                updateLockIcon("onClick/iv_lock");
            } break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order: first the room object, with the screen finishing when it is absent, then
        // the permissions and the helper, which initTitleBar and initView need. After the views,
        // the receiver registers, the first load starts and the channel is joined.
        super.onCreate(savedInstanceState);

        DateUtil.d(TAG, "onCreate() .... 1-1");

        setContentView(R.layout.activity_chatting_navi_drawer);

        DateUtil.d(TAG, "onCreate() .... 1-2");

        mActivity = this;

        mHandler = new Handler();
        mManager = CRoomManager.getInstance(this);
        mMssPopupMap = new HashMap<>();

        quality = PTTSettings.getInstance(getContext()).getVideoQuality();
        pttManager = PTTManager.getInst();

        ChatRoomObject room = null;

        Intent intent = getIntent();

        // The room is parsed from the ROOM_OBJECT JSON extra, but only when ROOM_ID is present.
        if (intent != null && intent.hasExtra("com.ti2.zzaltok.extra.ROOM_ID")) {
            room = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.ROOM_OBJECT"), ChatRoomObject.class);
        }

        if (room == null) {
            Log.e(TAG, "onCreate() - sid: " + -1 + ", room is null.");
            finish();
            return;
        }

        ContactsManager.getInstance(getApplicationContext()).checkAndLoad(TAG, null);

        // Only a real room becomes the current room in CurrentManager.
        if (!room.isVirtual()) {
            CurrentManager.getInstance(this).setRoomId(room.getSid(), "onCreate");
        }

        mLocationPermission = new PermissionHandler(this, 1101, false);
        mZZaltokPermission = new PermissionHandler(this, 1105, false);
        mVoipCallPermission = new PermissionHandler(this, 1106, false);
        mCameraPermission = new PermissionHandler(this, 1103, false);
        mMssLocationPermission = new PermissionHandler(this, 1108, false);

        mHelper = mManager.startHelper(room, mLoadDataListener);

        initTitleBar();
        initView();

        updateTimerIcon("onCreate");
        updateLockIcon("onCreate");

        // Posted so that it runs after the current layout pass, when the container and play views
        // have been placed.
        iv_emoticon_play_view.post(new Runnable() {
            @Override
            public void run() {
                mReceiveEmoticonShooter = new ReceiveEmoticonShooter(accessActivity(ChattingActivity.this), getLlReceiveEmoticonPlayContainer(ChattingActivity.this), getIvEmoticonPlayView(ChattingActivity.this), getLlEmoticonUnreadArea(ChattingActivity.this));
                getReceiveEmoticonShooter(ChattingActivity.this).init();
            }
        });

        IntentFilter iF = new IntentFilter();
        iF.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
        iF.addAction("com.ti2.zzaltok.action.CALL_EVENT");
        iF.addAction("com.ti2.zzaltok.action.MBCP_EVENT");
        iF.addAction("com.ti2.zzaltok.action.EMOTICON_EVENT");
        iF.addAction("com.ti2.zzaltok.action.MSS_EVENT");

        // Listens for touch, call, floor, emoticon and share actions sent inside the app.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, iF);

        mKeyboardView.onCreate();

        mHelper.loadInit("onCreate");

        // joinChannel may return no call. Then no floor, video-size or call-ready events are
        // observed.
        Call call = mHelper.joinChannel();

        if (call != null) {
            // The observers are bound to this activity's lifecycle, so LiveData stops delivering
            // after destroy.
            call.getVoipWrapper().mMbcpEvent.observe(this, new Observer<MbcpEvent>() {
                @Override
                public void onChanged(MbcpEvent event) {
                    invokeProcMbcpEvent(ChattingActivity.this, event, "mMbcpEvent.onChanged");
                }
            });

            call.getVoipWrapper().mVideoSizeChanged.observe(this, new Observer<Size>() {
                @Override
                public void onChanged(Size size) {

                    Log.d(TAG, "onChanged()");
                    getVideoZZalView(ChattingActivity.this).setRemoteOutputChanged(true, "onChanged");
                    getVideoZZalView(ChattingActivity.this).hideRemoteAlterImage("onChanged");
                }
            });

            call.mCallReady.observe(this, new Observer<Call>() {
                @Override
                public void onChanged(Call call) {
                    getVideoZZalView(ChattingActivity.this).locateVideoView(call, "mVideoViewReady");
                }
            });
        }

        checkAndHandleUnknown();

        adjustLastInputText();

        // Records the root size once after the first global layout, removing the listener so it
        // does not repeat.
        ViewTreeObserver viewTreeObserver = ll_root.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    getLlRoot(ChattingActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    setRootWidth(ChattingActivity.this, getLlRoot(ChattingActivity.this).getWidth());
                    setRootHeight(ChattingActivity.this, getLlRoot(ChattingActivity.this).getHeight());
                }
            });
        }

        targetViewAnimation = AnimationUtils.loadAnimation(this, R.anim.chatting_tartget_view_scale);

        // The launch intent goes through the same dispatcher as broadcasts.
        onProgress(intent, "onCreate");

        bindRuntimeService();

        // Loads emoticon packages on a worker thread when the manager is not initialized yet.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                if (!MusicalManager.getInstance(accessActivity(ChattingActivity.this)).isInitialized())
                    MusicalManager.getInstance(accessActivity(ChattingActivity.this)).loadPackages(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        // sid is captured before stopHelper so the background read-position update still has it.
        // It is -1 when there is no helper.
        long sid = (mHelper != null) ? mHelper.getSid() : -1L;

        if (mKeyboardView != null) {
            mKeyboardView.onDestroy();
        }

        clearMssStartPopup();

        CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "onDestroy");

        if (mHelper != null) {

            // A virtual room that was never started is deleted with all its data.
            if (mHelper.isVirtual()) {
                mManager.deleteRoomAndAll(mHelper.getSid(), 0L, true, "makeVirtualRoom");
            }

            // Unsent text and mention are saved as the room description in the "@<iuid> text" form
            // that adjustLastInputText reads back. For example, a mention of iuid 42 with "hi"
            // stores "@42 hi".
            JSUser target = mInputView.getMentionTarget();
            String text = mInputView.getInputText();

            // keep the unsent input (and mention) as the room description
            if ((target != null) || (!TextUtils.isEmpty(text))) {

                String mention = "";

                if (target != null) {
                    mention = "@" + target.getIuid() + " ";
                }

                if (text == null) {
                    text = "";
                }

                mManager.updateDescription(mHelper.getSid(), mention + text);
            }

            mManager.stopHelper(mHelper);
        }

        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                mManager.updateReadPosition(sid);
            }
        });

        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }

        TIRecordManager.getInstance(mActivity).stopPlayer(false, "onDestroy");

        if (null != mEmoticonShooter)
            mEmoticonShooter.removeAllView();

        if (null != mReceiveEmoticonShooter)
            mReceiveEmoticonShooter.removeAllView();

        // Unbinding happens only when a helper exists, which matches onCreate: it binds only after
        // the helper is made.
        if (mHelper != null) {
            unbindRuntimeService();
        }

        stopTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the read position on the UI thread and removes the unread marker so that it is
        // shown only for this visit. It then stops orientation tracking and shows the ball.
        Log.d(TAG, "onPause()");

        mKeyboardView.onStop();
        mKeyboardView.hide(true, "onStop");

        long sid = (mHelper != null) ? mHelper.getSid() : -1L;

        mManager.updateReadPosition(sid);

        if ( (mUnReadPosition > 0) && (mAdapter != null) ) {
            ChatDataObject item = mAdapter.getItem(mUnReadPosition, "onPause()");
            item.isNotReadPosition = false;
            mUnReadPosition = -1;
        }

        disableOrientationEvent();
        procBallControl(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks again through the handlers instead of reading grantResults. 1101 then opens the
        // nearby picker, and 1108 replays the parked share event.
        Log.d(TAG, "onRequestPermissionsResult()"
                + " - permissions: " + permissions
                + ", grantResults: " + grantResults);

        switch (requestCode) {
            case 1101: {

                if (mLocationPermission.checkPermissions(true, "onRequestPermissionsResult/REQ_APP_PERM_AGREE_LOCATION")) {
                    NearByPickerActivity.startNearByPicker(mActivity, 10032, mHelper.getSid(), mHelper.isShareMode(), "onRequestPermissionsResult/REQ_APP_PERM_AGREE_LOCATION");
                }

                break;
            }
            case 1108: {

                if (mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_MSS_LOCATION")) {
                    if (tempHoldData != null) {
                        Log.d(TAG, "onRequestPermissionsResult/REQ_APP_PERM_AGREE_MSS_LOCATION/MSS START!");
                        procMssEventTemp(tempHoldData, tempMssCmdHolder);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Orientation tracking starts and the timer icon and font size refresh. Keyboard restart
        // and capture check run 100 ms later through onResumeDelayed.
        super.onResume();

        enableOrientationEvent();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        updateTimerIcon("onResume");
        updateFontSize();

        CallManager.getInstance(mActivity).checkTelAndStart(TAG);

        mHandler.postDelayed(() -> onResumeDelayed(), 100);
    }

    @Override
    public void onStart() {
        // Returns early unless a current call exists and is a PTT call. Only then is the service
        // touched, the helper started and this room made current.
        super.onStart();

        DateUtil.d(TAG, "onStart() .... 1-1");

        Call call = CallManager.getInstance(mActivity).getCall("onStart()");

        if (call == null) {
            Log.d(TAG, "onStart() call is null");
            return;
        }

        if (!call.isPTTCall()) {
            Log.d(TAG, "onStart() call is not pttCall");
            return;
        }

        PTTIntent.sendTouchToService(mActivity, 9000, TAG);

        mHelper.onStart();

        resourceRelease = false;

        if (!mHelper.isVirtual()) {
            CurrentManager.getInstance(this).setRoomId(mHelper.getSid(), "onStart");
        }

        DateUtil.d(TAG, "onStart() .... 1-2");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Same early returns as onStart. The current room is cleared only if it is still this
        // room, so a newer room screen keeps its id.
        Log.d(TAG, "onStop()");

        Call call = CallManager.getInstance(mActivity).getCall("onStop()");

        if (call == null) {
            Log.d(TAG, "onStop() call is null");
            return;
        }

        if (!call.isPTTCall()) {
            Log.d(TAG, "onStop() call is not pttCall");
            return;
        }

        if (mHelper.getSid() == CurrentManager.getInstance(mActivity).getRoomId()) {
            CurrentManager.getInstance(this).setRoomId(0L, "onStop");
        }


        Log.d(TAG, "onStop()"
                + " isPTTCall=" + call.isPTTCall());

        mHelper.onStop();

        TIRecordManager.getInstance(mActivity).stopPlayer(false, "onStop");
    }

    @Override
    public void onUnreadSelected(ContactObject contact, ChatDataObject chat) {
        // Sends status 931 to that one contact about the chosen message.
        Log.d(TAG, "onUnreadSelected()"
                + " - contact: " + contact);

        SCFManager.getInstance(mActivity).sendStatusMessage1To1(931, contact.getIuid(), mHelper.getSid(), chat.getMessageId(), null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Creates the sent-emoticon shooter once, on the first focus change.
        Log.d(TAG, "onWindowFocusChanged() - hasFocus: " + hasFocus);

        if (null == mEmoticonShooter) {
            mEmoticonShooter = new EmoticonShooter(mActivity, ll_emoticon_play_container, iv_emoticon_target_view);
            mEmoticonShooter.init();
        }
    }

    public void procREQCD_SELECT_CALL_MEMBER(int requestCode, int resultCode, Intent data) {
        // Calls the picked members found in this room, skipping ids that are not members.
        // room_type defaults to 12.
        Log.d(TAG, "procREQCD_SELECT_CALL_MEMBER()"
                + " - requestCode: " + requestCode
                + ", resultCode: " + resultCode);
        if (resultCode == RESULT_OK) {
            long[] listMembers = data.getLongArrayExtra("selected_list");

            if (listMembers == null || listMembers.length == 0) {
                Log.e(TAG, "onActivityResult. procREQCD_SELECT_CALL_MEMBER. member list is 0");
                return;
            }

            int roomType = data.getIntExtra("room_type", 12);
            List<ContactObject> members = new ArrayList<>();

            for (long uid : listMembers) {
                ContactObject member = mHelper.getMember(uid, true);

                if (member != null) {
                    members.add(member);
                }
            }

            CallManager.getInstance(mActivity).makeCall(mActivity, roomType, members, mHelper.getSid(), "id_group_audio_call");
        }
    }

    public void procREQCD_SELECT_DELIVERY_TARGET(int resultCode, Intent data) {
        // A chosen room id opens that room and closes this one. 0 opens the main screen with the
        // new-message action.
        Log.d(TAG, "procREQCD_SELECT_TIME_MESSAGE()"
                + " - resultCode : " + resultCode);

        if (resultCode != RESULT_OK) {
            return;
        }

        long roomId = data.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);

        if (roomId != 0) {
            PTTIntent.startRoomActivity(mActivity, roomId, true, "REQCD_SELECT_DELIVERY_TARGET");
            Log.d(TAG, "procREQCD_SELECT_TIME_MESSAGE()" + " - finish before!");
            finish();
        } else {
            PTTIntent.startMainActivity(mActivity, null, "com.ti2.zzaltok.action.CHATING_NEW_MESSAGE", true, "REQCD_SELECT_DELIVERY_TARGET");
        }
    }

    public void procChattingMenuSelected(int id, final ChatDataObject chatObject) {
        Log.d(TAG, "procChattingMenuSelected()"
                + " - id : " + id + ", item: " + chatObject.toDebug(mActivity));

        byte[] buffer;

        switch (id) {
            case R.string.chatting_room_popup_menu_copy: {
                // Copy reads text from the local file as UTF-8 when the message has one, and from
                // its plain text otherwise.
                if (!TextUtils.isEmpty(chatObject.getLocalPath())) {
                    buffer = FileUtil.readBytesFromFile(chatObject.getLocalPath());

                    try {
                        Utils.copyClipData(ChattingActivity.this, new String(buffer, "UTF-8"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.copyClipData(ChattingActivity.this, chatObject.getPlainText());
                }
                break;
            }
            case R.string.chatting_room_popup_menu_delete_all: {
                // Delete enters delete mode with this message already picked.
                showDeleteItemBox();

                mHelper.putDeleteItem(chatObject, "chatting_room_popup_menu_delete_all");

                updateDeleteItemBox("chatting_room_popup_menu_delete_all");
                break;
            }
            case R.string.chatting_room_popup_menu_forward: {
                // Forwards the stored copy of the message through the delivery picker, request
                // 10042.
                DeliveryPickerActivity.startDeliveryPicker(ChattingActivity.this, mManager.getChatData(chatObject.getMessageId()), 10042);
                break;
            }
            case R.string.chatting_room_popup_menu_reply: {
                // Reply closes search first, opens the keyboard and sets the reply preview that
                // the next plain-text send uses.
                if (mSearchView.isVisible("chatting_room_popup_menu_reply")) {
                    mSearchView.hide("chatting_room_popup_menu_reply");
                    mInputView.show("chatting_room_popup_menu_reply");
                    mHookView.show("chatting_room_popup_menu_reply");

                    mAdapter.notifyDataSetChanged("chatting_room_popup_menu_reply");
                }

                mKeyboardView.showSoftInput("chatting_room_popup_menu_reply");

                mHookView.updateReply(chatObject);
                break;
            }
            case R.string.chatting_room_popup_menu_sendto_me: {
                // Delivers the message to the self room. If that is a different room, it opens.
                CRoomManager.getInstance().deliverToMySelf(chatObject, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        if (room != null) {
                            Log.d(TAG, "chatting_room_popup_menu_sendto_me"
                                    + " - room: " + room.toDebug());

                            // 다른 방에 보낸 것이면 방으로 이동
                            if (accessHelper(ChattingActivity.this).getSid() != room.getSid()) {
                                PTTIntent.startRoomActivity(accessActivity(ChattingActivity.this), room.getSid(), true, "chatting_room_popup_menu_sendto_me");
                            }
                        }
                    }
                });
                break;
            }
            case R.string.chatting_room_popup_menu_share: {
                String contentMimeType = null;

                if (null != chatObject.getExtra() && null != chatObject.getExtra().getContentMimeType()) {
                    contentMimeType = chatObject.getExtra().getContentMimeType();
                }

                // Mime types 3, 4, 5, 9 and 10 share the local file once it exists at full size; a
                // partial or missing file is queued for download instead. Types 1 and 14 share
                // their description as text.
                switch (chatObject.getMimeType()) {
                    case 3:
                    case 4:
                    case 5:
                    case 9:
                    case 10: {
                        if (chatObject.isFileNotFound()) {
                            PopupManager.getInstance(mActivity).showFileNotFoundPopup(mActivity);
                            return;
                        }
                        if (!FileUtil.isExistFile(chatObject.getLocalPath(), chatObject.getContentSize())) {
                            DownloadManager.getInstance(mActivity).putDownloadPending(chatObject, "chatting_room_popup_menu_share");
                            return;
                        }
                        Utils.loadActionSendStream(mActivity, chatObject.getLocalPath(), contentMimeType);
                        break;
                    }
                    case 1:
                    case 14: {
                        Utils.loadActionSendText(mActivity, chatObject.toDescription(mActivity));
                        break;
                    }
                }
                break;
            }
        }
    }

    public void procUnreadEmoticon(List<ChatDataObject> list, String from) {
        // The engineer receive-mode string picks the replay: the first value uses unread1, the
        // second unread2, and any other value unread4.
        Log.d(TAG, "procUnreadEmoticon() - f: " + from);

        // the configured receive mode picks how unread emoticons are handled
        if (PTTEngineer.getInstance(getContext()).getZZalconReceiveMode().equals("100\uac1c(\uae30\uc874)")) {
            unread1(list);
        } else if (PTTEngineer.getInstance(getContext()).getZZalconReceiveMode().equals("\ub9c8\uc9c0\ub9c9 10\uac1c(\uc2e0\uaddc)")) {
            unread2(list);
        } else {
            unread4(list);
        }
    }

    public void retryMessage(String id) {
        // In a virtual room, the room starts first and the retry runs in the completion callback.
        if (!mHelper.isVirtual()) {
            _retryMessage(id);
        } else {
            // virtual room
            mHelper.updateAndStartRoom(ChattingActivity.this, room -> {
                if (room != null) {
                    // retry the message after entering chat room
                    _retryMessage(id);
                }
            }, "retryMessage");
        }
    }

    public void scrollToLast(String f) {
        // Enters follow mode and rebinds, then scrolls to the end after the next layout, when the
        // final item count is laid out.
        Log.d(TAG, "scrollToLast() - f: " + f);
        scrollModeChange(2, f);
        mAdapter.notifyDataSetChanged();
        rv_list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rv_list.removeOnLayoutChangeListener(this);
                scrollToBottom("scrollToLast");
            }
        });
        Utils.setVisibility(iv_last_return_arrow, View.GONE);
    }

    public void scrollToLastPosition(boolean update, String f) {
        // update is only passed to scrollPositionChange, which logs it. Hiding the arrow is posted
        // with runOnUiThread, so that step is queued to the UI thread.
        Log.d(TAG, "scrollToLastPosition() - f: " + f + ", isUIThread: " + update);
        int pos = mAdapter.getItemCount() - 1;
        scrollModeChange(2, f);
        scrollPositionChange(update, pos, f);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setVisibility(iv_last_return_arrow, View.GONE);
            }
        });
    }

    public void setHookMode(int action, String who) {
        // Does nothing before initHookView has run.
        if (mHookView != null) {
            mHookView.setHookMode(action, who);
        }
    }

    public void setOriginalMessageId(String messageId) {
        originalMessageId = messageId;
    }

    private void procMbcpEvent(Intent data) {
        // Only logs. Floor events come through the other overload, from the call's MbcpEvent
        // observer.
        Log.d(TAG, "procMbcpEvent()");
    }

    public void showCallHistoryDialog(ChatDataObject item) {
        // Any open dialog is dismissed and replaced under the lock.
        synchronized (__CALL_DIALOG_LOCK__) {
            if (mCallHistoryDialog != null) {
                mCallHistoryDialog.dismiss();
            }
            mCallHistoryDialog = new ChattingCallHistoryDialog(mHelper, item);
            mCallHistoryDialog.show(getSupportFragmentManager(), TAG);
            mCallHistoryDialog.setListenerClose(new ChattingCallHistoryDialog.OnCloseModal() {
                @Override
                public void onCloseModal() {
                    mCallHistoryDialog.dismiss();
                }
            });
        }
    }

    public void showDeleteItemBox() {
        // Enters delete mode. The title and icons switch to the delete layout with a deselect-all
        // option, input, hook, keyboard, divider and search hide, and rows rebind.
        Utils.setVisibility(ll_item_delete, View.VISIBLE);
        Utils.setText(bt_item_delete_count, getContext().getResources().getString(R.string.message_delete));
        mTitleBar.setTitle(getString(R.string.chatting_title_delete));
        mTitleBar.setVisibility(R.id.tv_title_extra, View.GONE);
        mTitleBar.setVisibility(R.id.iv_right_option_1, View.GONE);
        mTitleBar.setVisibility(R.id.iv_right_option_2, View.GONE);
        mTitleBar.setVisibility(R.id.iv_right_option_3, View.GONE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
        mTitleBar.setOption2Text(getString(R.string.chatting_deselect_all));
        mInputView.hide("showDeleteItemBox");
        mHookView.hide("showDeleteItemBox");
        mKeyboardView.hide(true, "showDeleteItemBox");
        Utils.setVisibility(findViewById(R.id.vw_divider_1), View.GONE);
        mSearchView.hide("chatting_room_popup_menu_delete_all");
        mAdapter.notifyDataSetChanged("showDeleteItemBox");
    }

    public void showMssStartPopup(final ChatDataObject item) {
        Log.d(TAG, "showMssStartPopup() - " + item.getShareType() + " - " + item.getShareId());
        // One popup per share key; a repeat request for an open one is ignored. Deny answers 25.
        // Accept answers 24 after a location check for 'poi'.
        ContactObject contact = ContactsManager.getInstance(mActivity).getUCUser(item.getFrom());
        String title = Utils.getShareRequestTitle(mActivity, item.getShareType());
        String msg = contact.getUserName() + getString(R.string.mss_share_received, Utils.getMssType2String(mActivity, item.getShareType()));
        final String popupKey = item.getShareType() + "_" + item.getShareId();
        if (mMssPopupMap.containsKey(popupKey)) {
            Log.e(TAG, "showMssStartPopup() - share request popup is already disposed!");
            return;
        }

        CommonPopup mssRequestPopup = PopupManager.getInstance(mActivity).showDialog(
                mActivity,
                title, msg,
                getString(R.string.call_state_label_deny),
                getString(R.string.call_state_label_accept),
                new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onNagativeClick() {
                        SCFManager.getInstance(mActivity).sendMssMessage(25, item, null);
                        mMssPopupMap.remove(popupKey);
                    }

                    @Override
                    public void onPositiveClick() {
                        if (!TextUtils.isEmpty(item.getShareType()) && item.getShareType().equals("poi")) {
                            if (!mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {//permission is not allowed
                                return;
                            }
                        }
                        SCFManager.getInstance(mActivity).sendMssMessage(24, item, null);
                        mMssPopupMap.remove(popupKey);

                        // An accepted camera share without overlay permission is saved and started
                        // when the settings screen returns.
                        if ("camera".equals(item.getShareType()) && !PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                            PermissionManager.goToOverlayOptimizations(mActivity, REQ_APP_OVERLAY_OPTIMIZATIONS_RX);
                            mCameraShareSaved = item;
                        } else {
                            mHelper.startMss(item, 0, 0, 0F, "showMssStartPopup");
                        }
                    }
                });
        mMssPopupMap.put(popupKey, mssRequestPopup);
    }

    public void showUnreadDialog(ChatDataObject item) {
        // Any open dialog is dismissed and replaced under the lock.
        synchronized (__UNREAD_DIALOG_LOCK__) {
            if (mUnreadDialog != null) {
                mUnreadDialog.dismiss();
            }
            mUnreadDialog = new ChattingUnreadDialog(item, mActivity);
            mUnreadDialog.show(getSupportFragmentManager(), TAG);
            mUnreadDialog.setListenerClose(new ChattingUnreadDialog.OnCloseModal() {
                @Override
                public void onCloseModal() {
                    mUnreadDialog.dismiss();
                }
            });
        }
    }

    public void startProfileActivity(ContactObject contact, String f) {
        // In service-notice rooms the profile opens as self or admin. Elsewhere it opens as self,
        // blocked, unknown or friend, and the last three expect a result.
        Log.d(TAG, "startProfileActivity() - f: " + f + ", contact: " + contact.toDebug());

        if (mHelper.isServiceNotice()) {
            if (contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId()) {
                PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.MY_PROFILE);
            } else {
                PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.ADMIN);
            }
        } else if (contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId()) { // 'me'
            PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.MY_PROFILE);
        } else if (contact.isBlocked()) { // blocked friend
            PTTIntent.startProfileActivityForResult(mActivity, contact, FriendProfileActivity.BLOCK);
        } else if (contact.isUnknown()) { // unknown friend
            PTTIntent.startProfileActivityForResult(mActivity, contact, FriendProfileActivity.SOMEONE_ELSE);
        } else {
            PTTIntent.startProfileActivityForResult(mActivity, contact, FriendProfileActivity.MY_FRIEND);
        }
    }

    public synchronized void startEmoticon(JSMusicalContent emoticon, EMOTICON.OnCompleteListener listener) {
        // The view is hidden when the animation completes, before the listener runs. Sound plays
        // only with the setting on and the ringer in normal mode.
        GlideUtil.loadEmoticon(mActivity, iv_emoticon_play_view,  emoticon, true, new GlideUtil.AnimationCompleteListener() {
            @Override
            public void onComplete() {
                // hide after animation complete
                Utils.setVisibility(iv_emoticon_play_view, View.INVISIBLE);
                if (listener != null) {
                    listener.onComplete(true);
                }
            }
        }, TAG);

        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (PTTSettings.getInstance(mActivity).getEmoticonSound()
                && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            MusicalManager.getInstance(mActivity).startPlaySound(emoticon);
        }
        Utils.setVisibility(ll_emoticon_play_area, View.VISIBLE);
        Utils.setVisibility(iv_emoticon_play_view, View.VISIBLE);
    }

    public void startEmoticon(ChatDataObject chatItem, EMOTICON.OnCompleteListener listener) {
        // Resolves the content from the message's extra. A message without an extra, or with
        // content that cannot be resolved, plays nothing.
        if (chatItem.getExtra() == null) {
            return;
        }
        JSMusicalContent content = MusicalManager.getInstance(mActivity).getContent(chatItem, "startEmoticon()");
        if (content != null) {
            startEmoticon(content, listener);
        }
    }

    public void stopCamera(String f) {
        // Stops the camera of the PTT video device when one exists.
        Log.d(TAG, "stopCamera - f : " + f);
        if (PTTManager.getVideoDevice() != null) {
            PTTManager.getVideoDevice().stopCamera();
        }
    }

    public void updateDeleteItemBox(String f) {
        Log.d(TAG, "updateDeleteItemBox() - f: " + f);
        // With n picks the button shows the delete label followed by " (n)", for example " (3)",
        // and both it and deselect-all are enabled. At zero both are disabled.
        if (mHelper.getDeleteItemCount() > 0) {
            mTitleBar.setEnabled(R.id.tv_right_option_2, true);
            Utils.setText(bt_item_delete_count, getContext().getResources().getString(R.string.message_delete) + " (" + mHelper.getDeleteItemCount() + ")");
            Utils.setEnabled(bt_item_delete_count, true);
        } else {
            mTitleBar.setEnabled(R.id.tv_right_option_2, false);
            Utils.setText(bt_item_delete_count, getContext().getResources().getString(R.string.message_delete));
            Utils.setEnabled(bt_item_delete_count, false);
        }
    }

    private void checkAndHandleUnknown() {
        Log.d(TAG, "checkAndHandleUnknown()");
        // The title icons are enabled again first, so a member who is no longer unknown gets them
        // back. The bar shows only when the helper asks for the check and the other member is
        // unknown or blocked.
        mTitleBar.setEnabled(R.id.iv_right_option_1, true);
        mTitleBar.setEnabled(R.id.iv_right_option_2, true);
        mTitleBar.setEnabled(R.id.iv_right_option_3, true);
        if (!mHelper.checkUnknown()) {
            Log.d(TAG, "checkAndHandleUnknown() - not check unknown");
            Utils.setVisibility(ll_unknown_area, View.GONE);
            return;
        }

        ContactObject contact = mHelper.getAnotherMember();
        if (contact == null) {
            Log.d(TAG, "checkAndHandleUnknown() - null contact");
            Utils.setVisibility(ll_unknown_area, View.GONE);
            return;
        }

        // check blocked channel
        mHelper.checkBlockedChannel();

        if (!contact.isUnknown() && !contact.isBlocked()) {
            Log.d(TAG, "checkAndHandleUnknown() - !unknown: " + contact.toDebug());
            Utils.setVisibility(ll_unknown_area, View.GONE);
            return;
        }

        Log.d(TAG, "checkAndHandleUnknown() - unknown: " + contact.toDebug());
        // With the bar shown, the title icons are disabled and the label offers unblock or block
        // to match.
        Utils.setVisibility(ll_unknown_area, View.VISIBLE);
        mTitleBar.setEnabled(R.id.iv_right_option_1, false);
        mTitleBar.setEnabled(R.id.iv_right_option_2, false);
        mTitleBar.setEnabled(R.id.iv_right_option_3, false);
        if (contact.isBlocked()) {
            Utils.setText(tv_block_unknown, R.string.unknown_friend_unblock);
        } else {
            Utils.setText(tv_block_unknown, R.string.unknown_friend_block);
        }

        // update
        mUnknownFriend = contact;
        // Refreshes input so that a blocked member also disables it.
        updateInputArea("checkAndHandleUnknown");
    }

    public void updateLockIcon(String who) {
        Log.d(TAG, "updateLockIcon() - f: " + who);
        // Selected while plain-text copy lock is on.
        if (PTTSettings.getInstance(mActivity).getCopyLockPlainText()) {
            Utils.setSelected(mInputView.iv_lock, true);
        } else {
            Utils.setSelected(mInputView.iv_lock, false);
        }
    }

    public void updateReceiveEmoticonView() {
        if (mReceiveEmoticonShooter != null) {
            // Aims the receive shooter at the play view again after 200 ms.
            iv_emoticon_play_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReceiveEmoticonShooter.updatePosition(iv_emoticon_play_view);
                }
            }, 200);
        }
    }

    public void updateTimerIcon(String who) {

        Log.d(TAG, "updateTimerIcon() - f: " + who);

        // Selected while the room's expiry value is above 0.
        if (mHelper != null && mHelper.getRoom() != null) {
            if (mHelper.getRoom().getTimeExpireValue() > 0) {
                Utils.setSelected(mInputView.iv_timer, true);
            } else {
                Utils.setSelected(mInputView.iv_timer, false);
            }
        }
    }

    public void updateFloatingDate(String date) {
        // setText is skipped when the text is the same, since onScrolled calls this on every
        // scroll step.
        if (!tv_floating_date.getText().toString().equals(date)) {
            Utils.setText(tv_floating_date, date);
        }
    }


    /**
     * Layout manager that catches IndexOutOfBoundsException from onLayoutChildren, which
     * RecyclerView raises when adapter data and notifications disagree, and logs it instead of
     * crashing.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // Log and skip this layout pass instead of crashing
                Log.e(TAG, "meet a IOOBE in RecyclerView");
            }
        }
    }

    // Accessors that the inner classes call with ChattingActivity.this.
    private static Activity accessActivity(ChattingActivity a) { return a.mActivity; }
    private static ChattingAdapter accessAdapter(ChattingActivity a) { return a.mAdapter; }
    private static CRoomHelper accessHelper(ChattingActivity a) { return a.mHelper; }
    private static Handler getHandler(ChattingActivity a) { return a.mHandler; }
    private static ChattingHookView.HookListener getHookListener(ChattingActivity a) { return a.mHookListener; }
    private static ChattingHookView getHookView(ChattingActivity a) { return a.mHookView; }
    private static ChattingInputView getInputView(ChattingActivity a) { return a.mInputView; }
    private static ChattingKeyboardView getKeyboardView(ChattingActivity a) { return a.mKeyboardView; }
    private static ChattingVideoZZalView getVideoZZalView(ChattingActivity a) { return a.mVideoZZalView; }
    private static ChattingSearchView getSearchView(ChattingActivity a) { return a.mSearchView; }
    private static ChattingNavigationView getNavigationView(ChattingActivity a) { return a.mNavigationView; }
    private static BaseTitleBar getTitleBar(ChattingActivity a) { return a.mTitleBar; }
    private static CRoomManager getManager(ChattingActivity a) { return a.mManager; }
    private static ReceiveEmoticonShooter getReceiveEmoticonShooter(ChattingActivity a) { return a.mReceiveEmoticonShooter; }
    private static PermissionHandler getVoipCallPermission(ChattingActivity a) { return a.mVoipCallPermission; }
    private static PermissionHandler getZZaltokPermission(ChattingActivity a) { return a.mZZaltokPermission; }
    private static ContactObject getUnknownFriend(ChattingActivity a) { return a.mUnknownFriend; }
    private static JSMusicalContent getLastPlayEmoticon(ChattingActivity a) { return a.lastPlayEmoticon; }
    private static void setLastPlayEmoticon(ChattingActivity a, JSMusicalContent v) { a.lastPlayEmoticon = v; }
    private static boolean isAutoZzalHook(ChattingActivity a) { return a.autoZzalHook; }
    private static void setAutoZzalHook(ChattingActivity a, boolean v) { a.autoZzalHook = v; }
    private static void setToggleUnknownBlockInProgress(ChattingActivity a, boolean v) { a.mToggleUnknownBlockInProgress = v; }
    private static void setUnknownAddInProgress(ChattingActivity a, boolean v) { a.mUnknownAddInProgress = v; }
    private static void setRootWidth(ChattingActivity a, int v) { a.mRootWidth = v; }
    private static void setRootHeight(ChattingActivity a, int v) { a.mRootHeight = v; }
    private static View getLlRoot(ChattingActivity a) { return a.ll_root; }
    private static RecyclerView getRvList(ChattingActivity a) { return a.rv_list; }
    private static View getRlNewMsgArea(ChattingActivity a) { return a.rl_new_msg_area; }
    private static View getIvLastReturnArrow(ChattingActivity a) { return a.iv_last_return_arrow; }
    private static ImageView getIvNewMsgSenderProfile(ChattingActivity a) { return a.iv_new_msg_sender_profile; }
    private static TextView getTvNewMsgSenderName(ChattingActivity a) { return a.tv_new_msg_sender_name; }
    private static TextView getTvNewMsgContents(ChattingActivity a) { return a.tv_new_msg_contents; }
    private static ImageView getIvEmoticonPlayView(ChattingActivity a) { return a.iv_emoticon_play_view; }
    private static ViewGroup getLlEmoticonUnreadArea(ChattingActivity a) { return a.ll_emoticon_unread_area; }
    private static ViewGroup getLlReceiveEmoticonPlayContainer(ChattingActivity a) { return a.ll_receive_emoticon_play_container; }

    // Bridges to the private methods, called from the inner classes.
    private static void callCheckAndHandleUnknown(ChattingActivity a) { a.checkAndHandleUnknown(); }
    private static void callCheckAndHandleUnknownFor(ChattingActivity a, String tag) { a.checkAndHandleUnknown(tag); }
    private static void callCheckAndSendFile(ChattingActivity a, String path, String name) { a.checkAndSendFile(path, name); }
    private static void callCheckRoomClosed(ChattingActivity a, List<ContactObject> list) { a.checkRoomClosed(list); }
    private static void callDoSendContact(ChattingActivity a, boolean zzaltok, long iuid, String name, String number, String thumbnail, int picType, int defaultImgNum) { a._doSendContact(zzaltok, iuid, name, number, thumbnail, picType, defaultImgNum); }
    private static void callInternalDoSendEmoticon(ChattingActivity a, JSMusicalContent emoticon, int count) { a._doSendEmoticon(emoticon, count); }
    private static void callDoSendFile(ChattingActivity a, List<FileUtil.MyFile> fileList, boolean copyLock) { a._doSendFile(fileList, copyLock); }
    private static void callDoSendLocation(ChattingActivity a, double latitude, double longitude, String imagePath, String address, String name) { a._doSendLocation(latitude, longitude, imagePath, address, name); }
    private static void callDoSendPlainText(ChattingActivity a, String text) { a._doSendPlainText(text); }
    private static void callSendBulk(ChattingActivity a, String numString) { a._sendBulk(numString); }
    private static boolean callProcCallCreateMenuClicked(ChattingActivity a, int id) { return a.procCallCreateMenuClicked(id); }
    private static boolean callInternalProcCallCreateMenuClicked(ChattingActivity a, int id) { return a._procCallCreateMenuClicked(id); }
    private static boolean callIsScrollModeAlways(ChattingActivity a) { return a.isScrollModeAlways(); }
    private static boolean callOnHookAndTalk(ChattingActivity a, boolean isDown, boolean keyUse) { return a.onHookAndTalk(isDown, keyUse); }
    private static void callOnProgress(ChattingActivity a, Intent event, String where) { a.onProgress(event, where); }
    private static void callProcLoadInit(ChattingActivity a, ChatDataObject[] data, long positionTime) { a.procLoadInit(data, positionTime); }
    private static void callProcLoadMore(ChattingActivity a, ChatDataObject[] data, int newPosition) { a.procLoadMore(data, newPosition); }
    private static void callProcLoadNormal(ChattingActivity a, ChatDataObject[] data) { a.procLoadNormal(data); }
    private static void invokeProcLoadReplied(ChattingActivity a, List<String> searched, ChatDataObject[] data, int newPosition) { a.procLoadReplied(searched, data, newPosition); }
    private static void invokeProcLoadSearch(ChattingActivity a, List<String> searched, ChatDataObject[] data, int newPosition) { a.procLoadSearch(searched, data, newPosition); }
    private static void invokeProcMbcpEvent(ChattingActivity a, MbcpEvent event, String f) { a.procMbcpEvent(event, f); }
    private static void invokeProcSearchResult(ChattingActivity a, int searchMode, String targetId, String f) { a.procSearchResult(searchMode, targetId, f); }
    private static void invokeScrollModeChange(ChattingActivity a, int scrollMode, String f) { a.scrollModeChange(scrollMode, f); }
    private static void invokeScrollToBottom(ChattingActivity a, String f) { a.scrollToBottom(f); }
    private static void invokeScrollToBottomSlowly(ChattingActivity a, String f) { a.scrollToBottomSlowly(f); }
    private static void invokeScrollToReadPosition(ChattingActivity a, boolean immediate, int position, String f) { a.scrollToReadPosition(immediate, position, f); }
    private static void invokeShowCallCreateMenuPopup(ChattingActivity a, View anchor, String f) { a.showCallCreateMenuPopup(anchor, f); }
    private static void invokeStopShooter(ChattingActivity a) { a.stopShooter(); }
    private static int invokeUnreadShoot(ChattingActivity a, ChatDataObject item, boolean isEnd) { return a.unreadShoot(item, isEnd); }
    private static void invokeUpdateInputArea(ChattingActivity a, String f) { a.updateInputArea(f); }
    private static void invokeUpdateMemberList(ChattingActivity a, List<ContactObject> members) { a.updateMemberList(members); }
    private static void invokeUpdateTitle(ChattingActivity a) { a.updateTitle(); }
    private void callDoSendEmoticon(JSMusicalContent emoticon, int count) { doSendEmoticon(emoticon, count); }
    private boolean callIsLastItemVisible() { return isLastItemVisible(); }
    private boolean callIsScrollModeAlways() { return isScrollModeAlways(); }
    private void invokeScrollModeChange(int scrollMode, String f) { scrollModeChange(scrollMode, f); }
    private void invokeShowDeletePopup() { showDeletePopup(); }
    private void invokeStartShoot(JSMusicalContent emoticon, int x, int y) { startShoot(emoticon, x, y); }

    /**
     * Run 100 ms after onResume: the keyboard height observer that onPause detached is attached
     * again, and the capture flag is set for the room.
     */
    private void onResumeDelayed() {
        startKeyboard();
        checkAndEnableCapture("onResume");
    }

    /**
     * Run once the views are laid out again after a configuration change.
     */
    private void refreshAfterConfigChange() {
        updateShooterPositions();
    }
}
