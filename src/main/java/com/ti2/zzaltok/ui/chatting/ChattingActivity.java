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
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.talrivia.ptt.PTTManager;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Chat room screen. Most updates from the room helper callbacks are posted to the UI thread with
 * runOnUiThread before they touch views.
 */
public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();

    private Activity mActivity;

    private View ll_root;

    private int mRootWidth;
    private int mRootHeight;

    private BaseTitleBar mTitleBar;

    private RecyclerView rv_list;

    private ViewGroup ll_emoticon_play_container;
    private ViewGroup ll_receive_emoticon_play_container;

    private View rl_new_msg_area;
    private View ll_return_to_reply_area;

    private ImageView iv_new_msg_sender_profile;
    private TextView tv_new_msg_sender_name;
    private TextView tv_new_msg_contents;
    private ViewGroup ll_emoticon_unread_area;
    private View iv_last_return_arrow;

    private ChattingNavigationView mNavigationView;

    private ViewGroup ll_emoticon_play_area;
    private ImageView iv_emoticon_target_view;
    private ImageView iv_emoticon_play_view;

    private View ll_unknown_area;

    private View ll_block_unknown;
    private View ll_add_unknown;
    private TextView tv_block_unknown;
    private View ll_report_unknown;

    private TextView tv_floating_date;

    private View ll_item_delete;
    private TextView bt_item_delete_count;

    private ChattingAdapter mAdapter;
    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingVideoZZalView mVideoZZalView;

    private ChattingSearchView mSearchView;
    private EmoticonShooter mEmoticonShooter;

    private CRoomHelper mHelper = null;

    private ContactObject mUnknownFriend;

    private CRoomManager mManager = null;

    private ChatDataObject mCameraShareSaved = null;

    private JSMusicalContent lastPlayEmoticon = null;
    private JSMusicalContent ReceiveEmoticon;

    private Handler mHandler;

    /**
     * Stays -1 until an unread position is set.
     */
    private int mUnReadPosition = -1;

    private ReceiveEmoticonShooter mReceiveEmoticonShooter;
    private List<ContactObject> mMemberListBefore;
    private boolean resourceRelease = false;

    private String tempMssCmdHolder;

    private PermissionHandler mMssLocationPermission;

    private HashMap<String,CommonPopup> mMssPopupMap;
    private OrientationEventListener mOrientationListener;

    private PermissionHandler mCameraPermission;
    private PermissionHandler mVoipCallPermission;
    private PermissionHandler mZZaltokPermission;
    private CameraSelectPopup mCameraSelectPopup;

    private String originalMessageId;
    private ChatDataObject tempHoldData;
    private int quality;

    private RuntimeService mRuntimeService;
    private PTTManager pttManager = PTTManager.getInst();

    private boolean autoZzalHook;
    private Timer autoZzalTimer;

    /**
     * The overlay request codes keep the transmit and receive results apart when they come back.
     */
    public static final int REQ_APP_OVERLAY_OPTIMIZATIONS_TX = 91;
    public static final int REQ_APP_OVERLAY_OPTIMIZATIONS_RX = 92;

    private PermissionHandler mLocationPermission;


    private Animation targetViewAnimation;

    /**
     * Pairs an emoticon with a count.
     */
    public class MusicalContentWrapper {
        public JSMusicalContent emoticon;
        public int count;

        public MusicalContentWrapper(JSMusicalContent emoticon,int count) {
            this.emoticon = emoticon;
            this.count = count;
        }
    }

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

    private CRoomHelper.Listener mLoadDataListener = new CRoomHelper.Listener() {

        @Override
        public void onLoaded(int mode, List<String> searched, ChatDataObject[] items) {
            Log.d(TAG, "onLoaded() - mode: " + mode + ", searched: " + ((null != searched) ? searched.size() : 0) + ", result: " + ((null!=items) ? "ok" : "failed"));
            if(null==items)
            {
                return;
            }

            // oldCount is read before any load handler replaces the adapter data, so newCount -
            // oldCount is the number of rows this load added. For example, 50 rows shown and 80
            // returned gives 30. Null items means the load failed, and nothing changes.
            int oldCount = accessAdapter(ChattingActivity.this).getItemCount();
            int newCount = items.length;
            Log.d(TAG, "onLoaded() - mode: " + mode + ", oldCount: " + oldCount + ", newCount: " + newCount);

            // Mode 0 is the initial load, which also gets the room's last read time. Mode 2 is a
            // normal reload, 1 loads more, 3 is a search and 4 is a replied load. Any other mode
            // is ignored.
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
            // Title, input area, closed-room check, member list and adapter are all updated on the
            // UI thread, in this order. The adapter refresh comes last.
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
            Log.d(TAG,"onProgress() - type: " + type + ", position: " + position + ", current: " + current + ", max: " + max);

            ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(position,"onProgress");
            // The holder is null when the row is not bound on screen, and the progress is then
            // dropped. Only ChatProgress holders draw progress, and the drawing is posted to the
            // UI thread.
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

                            // For types 3 and 1, progress is dropped once the item has failed. For
                            // any other type, it is dropped once DownloadManager no longer reports
                            // the item as downloading, so a late callback cannot redraw a finished
                            // bar.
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

            Log.d(TAG, "onReadConfirm() - messageId: " + messageId + ", position: " + position +
                    ", count: " + accessAdapter(ChattingActivity.this).getItemCount());

            // The message is updated before the bounds check, so a read confirm is still applied
            // when the row is not visible.
            checkAndUpdateMessage(messageId);

            int size = accessAdapter(ChattingActivity.this).getItemCount();

            // A position of -1, or one at or past the adapter size, has no row to refresh.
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
                        // setData must run before the inserted and changed checks below, because
                        // those indices point into the new array, not the old one.
                        accessAdapter(ChattingActivity.this).setData(items, "onDataSetChanged");

                        // The video zzal view is refreshed only when it is visible, items is
                        // non-empty, something was inserted and its timer is running. The last
                        // item comes from the manager by sid, not from items. An item with mime
                        // type 920 is never passed on.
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
                    // inserted is an index into the new data, and -1 means nothing was inserted.
                    // The count check keeps getItem from reading past the end of the adapter.
                    if(inserted>=0 && accessAdapter(ChattingActivity.this).getItemCount() > inserted) {
                        ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(inserted, "onDataSetChanged/inserted");

                        // An outgoing insert always switches to scroll mode 2 and hides the
                        // new-message banner. An incoming insert shows the banner only when the
                        // list can still scroll down and scroll mode is not always-scroll;
                        // otherwise the banner is hidden.
                        if (item.isOutgoing()) {
                            invokeScrollModeChange(ChattingActivity.this, 2, "onDataSetChanged/inserted");
                            Utils.setVisibility(getRlNewMsgArea(ChattingActivity.this), View.GONE);
                        } else if (  getRvList(ChattingActivity.this) != null
                                && !callIsScrollModeAlways(ChattingActivity.this)
                                && getRvList(ChattingActivity.this).canScrollVertically(1)) {
                            // Only mime types in the message category fill the banner. Other
                            // incoming items in this branch leave the banner as it was.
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

                    // A change to the last row is handled like an outgoing insert: scroll mode 2
                    // and the banner hidden.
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

                            // The scroll waits for the next layout pass because the rows from
                            // setData and notifyDataSetChanged above are not measured yet.
                            // Scrolling now would aim at the old item count.
                            getRvList(ChattingActivity.this).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    // The listener removes itself on its first call, so the scroll
                                    // runs once per data change, after the new rows are laid out.
                                    // If it stayed attached, every later layout would scroll the
                                    // list again.
                                    getRvList(ChattingActivity.this).removeOnLayoutChangeListener(this);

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
                        Log.e(TAG,"!isScrollModeAlways()");
                        accessAdapter(ChattingActivity.this).notifyDataSetChanged("onDataSetChanged()");
                    }

                }
            });
        }

        @Override
        public void onTimeLeft(final int position, final long timeLeft) {
            Log.d(TAG, "onTimeLeft() - position: " + position + ", timeLeft: " + timeLeft);

            ChatDataObject item = accessAdapter(ChattingActivity.this).getItem(position,"onTimeLeft");

            RecyclerView.ViewHolder holder =  getRvList(ChattingActivity.this).findViewHolderForAdapterPosition(position);
            // Both the item and a bound holder are required; an off-screen row gets no countdown
            // update.
            if(null==item || null==holder)
            {
                return;
            }
            if(holder instanceof  ChatItemHolder)
            {
                if(holder instanceof ChatItemTxHolder)
                {
                    ChatItemTxHolder chatTxHolder = (ChatItemTxHolder)holder;
                    // The holder may have been rebound to another message. The message-id match
                    // makes sure the countdown text goes only to a row still showing this message.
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
            Log.d(TAG, "onCastJoined() - call: " + c);

            // A null call is ignored.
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
            Log.d(TAG, "onNotFoundRoom()");

            finish();
        }

    };

    private String __PENDING_MUSICAL_CONTENT_LOCK__ = "L";
    private MusicalContentWrapper mPendingMusicalContent = null;

    private ChattingHookView.HookListener mHookListener = new ChattingHookView.HookListener() {

        @Override
        public void onDown() {
            Log.d(TAG, "mHookListener.onDown()");

            // Without the required permissions, the press is ignored.
            if (!getZZaltokPermission(ChattingActivity.this).checkPermissions(true, "onDown")) return;

            int hookMode = 0;

            // Any hook-mode setting other than 1 is treated as 0.
            if(PTTSettings.getInstance(getContext()).getHookMode() == 1){
                hookMode = 1;
            } else {
                hookMode = 0;
            }

            // In hook mode 0, a virtual room is completed by updateAndStartRoom before talking.
            // The callback checks again that the hook is still pressed, since it may have been
            // released in the meantime. A null room starts nothing.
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

            // The input is trimmed. Whitespace-only input clears the field and sends nothing.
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

            // In a video zzal room, releasing the hook needs permissions and a call for this sid.
            // If there is no call, nothing happens. If call.isMbcpTaken(), a toast is shown
            // instead of the local preview and PTT guide.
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
                // Outside video zzal, a virtual room is started first, and talking stops only when
                // the room is non-null. Unlike onDown, the hook state is not checked again here.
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

}
