package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MbcpEvent;
import com.ti2.zzaltok.common.musical.EmoticonShooter;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.contact.DeliveryPickerActivity;
import com.ti2.zzaltok.ui.location.NearByPickerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.talrivia.ptt.PTTManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();
    private Handler mHandler;
    private Activity mActivity;

    private ImageView iv_emoticon_play_view;
    private ImageView iv_emoticon_target_view;
    private ViewGroup ll_emoticon_play_container;
    private View ll_root;

    private CRoomHelper mHelper = null;
    private CRoomManager mManager = null;
    private ChattingAdapter mAdapter;
    private HashMap<String, CommonPopup> mMssPopupMap;

    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingSearchView mSearchView;

    private PermissionHandler mLocationPermission;
    private PermissionHandler mZZaltokPermission;
    private PermissionHandler mVoipCallPermission;
    private PermissionHandler mCameraPermission;
    private PermissionHandler mMssLocationPermission;

    private int quality;

    private int mUnReadPosition = -1;

    private EmoticonShooter mEmoticonShooter;
    private ReceiveEmoticonShooter mReceiveEmoticonShooter;

    private ChatDataObject tempHoldData;
    private String tempMssCmdHolder;

    private Animation targetViewAnimation;

    private boolean resourceRelease = false;

    private PTTManager pttManager = PTTManager.getInst();

    /**
     * Every registered local broadcast is routed to callOnProgress, tagged with its origin.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChattingActivity.callOnProgress(ChattingActivity.this, intent, "onReceive()");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        // The ROOM_OBJECT JSON is parsed only when the ROOM_ID extra is present. Without it, room
        // stays null and the activity finishes.
        if (intent != null && intent.hasExtra("com.ti2.zzaltok.extra.ROOM_ID")) {
            room = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.ROOM_OBJECT"), ChatRoomObject.class);
        }

        // finish() inside onCreate sends the activity straight to onDestroy, so onStart, onResume,
        // onPause and onStop never run for it. This is why onDestroy null-checks mHelper and
        // mKeyboardView while onPause does not.
        if (room == null) {
            Log.e(TAG, "onCreate() - sid: " + -1 + ", room is null.");
            finish();
            return;
        }

        ContactsManager.getInstance(getApplicationContext()).checkAndLoad(TAG, null);

        // Virtual rooms are never registered as the current room.
        if (!room.isVirtual()) {
            CurrentManager.getInstance(this).setRoomId(room.getSid(), "onCreate");
        }

        // Only 1101 and 1108 have a case in onRequestPermissionsResult below. The other request
        // codes get no follow-up there.
        mLocationPermission = new PermissionHandler(this, 1101, false);
        mZZaltokPermission = new PermissionHandler(this, 1105, false);
        mVoipCallPermission = new PermissionHandler(this, 1106, false);
        mCameraPermission = new PermissionHandler(this, 1103, false);
        mMssLocationPermission = new PermissionHandler(this, 1108, false);

        // The helper must exist before loadInit and joinChannel below.
        mHelper = mManager.startHelper(room, mLoadDataListener);

        initTitleBar();
        initView();

        updateTimerIcon("onCreate");
        updateLockIcon("onCreate");

        // post() defers creation until the view is attached and laid out. Until it runs,
        // mReceiveEmoticonShooter is null, which onDestroy allows for.
        iv_emoticon_play_view.post(new Runnable() {
            @Override
            public void run() {
                mReceiveEmoticonShooter = new ReceiveEmoticonShooter(getActivity2(ChattingActivity.this), getLlReceiveEmoticonPlayContainer(ChattingActivity.this), getIvEmoticonPlayView(ChattingActivity.this), getLlEmoticonUnreadArea(ChattingActivity.this));
                getReceiveEmoticonShooter(ChattingActivity.this).init();
            }
        });

        IntentFilter iF = new IntentFilter();
        iF.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
        iF.addAction("com.ti2.zzaltok.action.CALL_EVENT");
        iF.addAction("com.ti2.zzaltok.action.MBCP_EVENT");
        iF.addAction("com.ti2.zzaltok.action.EMOTICON_EVENT");
        iF.addAction("com.ti2.zzaltok.action.MSS_EVENT");

        // Registered once per instance and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, iF);

        mKeyboardView.onCreate();

        mHelper.loadInit("onCreate");

        // joinChannel may return null. The observers are attached only when there is a call and
        // are bound to this activity's lifecycle through observe(this, ...).
        Call call = mHelper.joinChannel();

        if (call != null) {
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

        ViewTreeObserver viewTreeObserver = ll_root.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself on its first call, so the root size is recorded
                    // once, from the first layout pass.
                    getLlRoot(ChattingActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    setRootWidth(ChattingActivity.this, getLlRoot(ChattingActivity.this).getWidth());
                    setRootHeight(ChattingActivity.this, getLlRoot(ChattingActivity.this).getHeight());
                }
            });
        }

        targetViewAnimation = AnimationUtils.loadAnimation(this, R.anim.chatting_tartget_view_scale);

        // The launch intent is processed once, after the views and the receiver exist.
        onProgress(intent, "onCreate");

        bindRuntimeService();

        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // Music packages are loaded off the main thread, and only if not yet initialized.
                if (!MusicalManager.getInstance(getActivity2(ChattingActivity.this)).isInitialized())
                    MusicalManager.getInstance(getActivity2(ChattingActivity.this)).loadPackages(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        // The sid is captured before stopHelper so the background read-position update below still
        // has the room id. It is -1 when there is no helper.
        long sid = (mHelper != null) ? mHelper.getSid() : -1L;

        if (mKeyboardView != null) {
            mKeyboardView.onDestroy();
        }

        clearMssStartPopup();

        CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "onDestroy");

        if (mHelper != null) {

            if (mHelper.isVirtual()) {
                // A virtual room exists only while this screen is open and is deleted along with
                // its data on leave.
                mManager.deleteRoomAndAll(mHelper.getSid(), 0L, true, "makeVirtualRoom");
            }

            JSUser target = mInputView.getMentionTarget();
            String text = mInputView.getInputText();

            // keep the unsent input (and mention) as the room description
            if ((target != null) || (!TextUtils.isEmpty(text))) {

                String mention = "";

                if (target != null) {
                    // For example, mention target iuid "abc" with text "hi" is stored as "@abc
                    // hi".
                    mention = "@" + target.getIuid() + " ";
                }

                // A mention with no text stores only the mention, never "null".
                if (text == null) {
                    text = "";
                }

                mManager.updateDescription(mHelper.getSid(), mention + text);
            }

            mManager.stopHelper(mHelper);
        }

        // The read position is written on a separate thread with the captured sid, since the
        // activity is going away.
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

        unbindRuntimeService();

        stopTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");

        mKeyboardView.onStop();
        mKeyboardView.hide(true, "onStop");

        long sid = (mHelper != null) ? mHelper.getSid() : -1L;

        mManager.updateReadPosition(sid);

        // Position 0 is never cleared because the test is > 0, and -1 means no marker. Resetting
        // to -1 makes this run once per marker.
        if ( (mUnReadPosition > 0) && (mAdapter != null) ) {
            ChatDataObject item = mAdapter.getItem(mUnReadPosition, "onPause()");
            item.isNotReadPosition = false;
            mUnReadPosition = -1;
        }

        // Paired with enableOrientationEvent in onResume.
        disableOrientationEvent();
        procBallControl(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
                    // tempHoldData and tempMssCmdHolder hold the MSS event while permission is
                    // asked. On grant it is replayed with its command, and the holders are not
                    // cleared here.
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
        super.onResume();

        enableOrientationEvent();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        updateTimerIcon("onResume");
        updateFontSize();

        CallManager.getInstance(mActivity).checkTelAndStart(TAG);

        // Deferred 100 ms on the main-thread handler created in onCreate.
        mHandler.postDelayed(() -> onResumeDelayed(), 100);
    }

    @Override
    public void onStart() {
        super.onStart();

        DateUtil.d(TAG, "onStart() .... 1-1");

        Call call = CallManager.getInstance(mActivity).getCall("onStart()");

        // Everything after this runs only while the current call is a PTT call. Otherwise
        // helper.onStart, the resourceRelease reset and the current room id are all skipped here,
        // although onCreate already set the room id for non-virtual rooms.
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

        // Clear the current room only if it still points at this room, so a room another screen
        // set in the meantime is not wiped. 0L stands for no current room.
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
        Log.d(TAG, "onUnreadSelected()"
                + " - contact: " + contact);

        SCFManager.getInstance(mActivity).sendStatusMessage1To1(931, contact.getIuid(), mHelper.getSid(), chat.getMessageId(), null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged() - hasFocus: " + hasFocus);

        // Created once, lazily, on the first focus change in either direction, when the container
        // and target views have their sizes.
        if (null == mEmoticonShooter) {
            mEmoticonShooter = new EmoticonShooter(mActivity, ll_emoticon_play_container, iv_emoticon_target_view);
            mEmoticonShooter.init();
        }
    }

    public void procREQCD_SELECT_CALL_MEMBER(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_CALL_MEMBER()"
                + " - requestCode: " + requestCode
                + ", resultCode: " + resultCode);
        if (resultCode == RESULT_OK) {
            long[] listMembers = data.getLongArrayExtra("selected_list");

            if (listMembers == null || listMembers.length == 0) {
                Log.e(TAG, "onActivityResult. procREQCD_SELECT_CALL_MEMBER. member list is 0");
                return;
            }

            // 12 is used when the picker sends no room type.
            int roomType = data.getIntExtra("room_type", 12);
            List<ContactObject> members = new ArrayList<>();

            for (long uid : listMembers) {
                // Uids that resolve to no member are dropped. makeCall can therefore get fewer
                // members than were selected, or an empty list.
                ContactObject member = mHelper.getMember(uid, true);

                if (member != null) {
                    members.add(member);
                }
            }

            CallManager.getInstance(mActivity).makeCall(mActivity, roomType, members, mHelper.getSid(), "id_group_audio_call");
        }
    }

    public void procREQCD_SELECT_DELIVERY_TARGET(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_TIME_MESSAGE()"
                + " - resultCode : " + resultCode);

        if (resultCode != RESULT_OK) {
            return;
        }

        // 0 means no single target room. A real room opens and this screen finishes, while the
        // main-screen path leaves this activity open.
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
                // Text kept in a local file is read and decoded as UTF-8. Any exception is only
                // printed, and the clipboard is left as it was.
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
                showDeleteItemBox();

                mHelper.putDeleteItem(chatObject, "chatting_room_popup_menu_delete_all");

                updateDeleteItemBox("chatting_room_popup_menu_delete_all");
                break;
            }
            case R.string.chatting_room_popup_menu_forward: {
                // Forward sends the manager's stored record for the message id, not the clicked
                // object itself.
                DeliveryPickerActivity.startDeliveryPicker(ChattingActivity.this, mManager.getChatData(chatObject.getMessageId()), 10042);
                break;
            }
            case R.string.chatting_room_popup_menu_reply: {
                // When replying from search, search is closed and the input, hook view and list
                // are restored before the keyboard opens.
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
                CRoomManager.getInstance().deliverToMySelf(chatObject, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        if (room != null) {
                            Log.d(TAG, "chatting_room_popup_menu_sendto_me"
                                    + " - room: " + room.toDebug());

                            // 다른 방에 보낸 것이면 방으로 이동
                            if (getHelper2(ChattingActivity.this).getSid() != room.getSid()) {
                                PTTIntent.startRoomActivity(getActivity2(ChattingActivity.this), room.getSid(), true, "chatting_room_popup_menu_sendto_me");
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

                // Types 3, 4, 5, 9 and 10 are shared as a file stream and 1 and 14 as text. Any
                // other type does nothing. contentMimeType may still be null here.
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
                        // The file must exist at the expected size. Otherwise a download is queued
                        // and the method returns without sharing, so the user has to share again
                        // after the download.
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
        Log.d(TAG, "procUnreadEmoticon() - f: " + from);

        // the configured receive mode picks how unread emoticons are handled
        if (PTTEngineer.getInstance(getContext()).getZZalconReceiveMode().equals("100\uac1c(\uae30\uc874)")) {
            unread1(list);
        } else if (PTTEngineer.getInstance(getContext()).getZZalconReceiveMode().equals("\ub9c8\uc9c0\ub9c9 10\uac1c(\uc2e0\uaddc)")) {
            unread2(list);
        } else {
            // Any other mode string falls through to unread4.
            unread4(list);
        }
    }
}
