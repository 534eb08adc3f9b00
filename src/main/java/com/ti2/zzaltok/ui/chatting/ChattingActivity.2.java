package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonProgressPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room screen. Sends go through the "doSend" methods. A virtual room is started first, and
 * the actual send runs off the UI thread. Keyboard, input and title-bar state are changed back on
 * the UI thread.
 */
public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {

    public static final String TAG = ChattingActivity.class.getSimpleName();

    private Activity mActivity;
    private CRoomHelper mHelper = null;
    private CRoomManager mManager = null;

    private BaseTitleBar mTitleBar;
    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private OrientationEventListener mOrientationListener;

    private void _doSendContact(final boolean zzaltok, final long iuid, final String name, final String number, final String thumbNail, final int picType, final int defaultImgNum) {
        final JSScfExtra extra = new JSScfExtra();
        extra.setContactZZaltok(zzaltok);
        // Only contacts that have a zzaltok account carry the iuid, thumbnail and picture fields.
        // Name and number are always sent.
        if(zzaltok) {
            extra.setContactIuid(iuid);
            extra.setContactThumbnail(thumbNail);
            extra.setPicType(picType);
            extra.setDefaultImgNum(defaultImgNum);
        }
        extra.setContactName(name);
        extra.setContactNumber(number);
        // The send runs on a new thread and the keyboard is hidden on the UI thread. The two steps
        // are not ordered relative to each other.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getHelper(ChattingActivity.this).sendContact(extra);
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
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getHelper(ChattingActivity.this).sendEmoticon(emoticon, count);
            }
        });
    }

    private void _doSendFile(final List<FileUtil.MyFile> fileList, final boolean copyLock) {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getHelper(ChattingActivity.this).sendFile(fileList, copyLock);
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
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getHelper(ChattingActivity.this).sendLocation(latitude, longitude, imagePath, address, name);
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
                // The room's expiry value is read on the worker thread at the moment of sending.
                ChattingActivity.getHelper(ChattingActivity.this).sendPhoto(ChattingActivity.getActivity(ChattingActivity.this), imageList, copyLock, quality, ChattingActivity.getHelper(ChattingActivity.this).getRoom().getTimeExpireValue());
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
        // Unlike the other senders, this sends on the calling thread. Empty input sends nothing
        // and leaves the hook mode unchanged.
        final String inputText = mInputView.getInputText();
        if(!TextUtils.isEmpty(inputText)) {
            // The room's current expiry value is read at send time and attached to the message.
            long timeExpireValue = mHelper.getRoom().getTimeExpireValue();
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
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.getHelper(ChattingActivity.this).sendTimeMessageSet(timeMessageSetting);
            }
        });
    }

    private void _doSharePhoto(final List<MediaUtil.MyImage> imageList, final boolean copyLock) {
        // The progress popup is created and shown on the UI thread before the background share
        // starts. It is then handed to the helper along with the images.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CommonProgressPopup popup = new CommonProgressPopup(ChattingActivity.getActivity(ChattingActivity.this), getString(R.string.chatting_upload_share_contents));
                popup.show();
                Utils.runNew(new Runnable() {
                    @Override
                    public void run() {
                        ChattingActivity.getHelper(ChattingActivity.this).doSharePhoto(ChattingActivity.getActivity(ChattingActivity.this), imageList, copyLock, popup);
                    }
                });
                ChattingActivity.getKeyboardView(ChattingActivity.this).hide(true, "doSharePhoto");
            }
        });
    }

    private boolean _procCallCreateMenuClicked(int itemId) {
        // A room with at most one member cannot start a call. A dialog is shown and the menu item
        // is reported as not handled.
        if(mHelper.getMemberCount() <= 1) {
            PopupManager.getInstance(mActivity).showDialog(this, null, getString(R.string.popup_no_member), getString(R.string.common_button_confirm), null);
            return false;
        }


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
        // Item ids not listed above are reported as not handled.
        return false;
    }

    private void _retryMessage(String messageId) {
        ChatDataObject item = mManager.getChatData(messageId);
        // An id with no stored message is only logged.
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
        // The list is refreshed right away, without waiting for the retry result. Only a
        // successful retry changes the scroll mode.
        mHelper.onDataSetChanged(false, -1, -1, -1, "retryMessage");
    }

    private void _sendBulk(final String numString) {
        Log.d(TAG, "sendBulk() - numString: " + numString);
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // A non-numeric string throws on this worker thread rather than the caller's. The
                // count is capped at 10000, and zero or a negative count sends nothing.
                int num = Integer.valueOf(numString);
                if (num > 10000) {
                    num = 10000;
                }
                CRoomManager.PlainText text = null;
                for (int i = 1; i <= num; i++) {
                    text = new CRoomManager.PlainText();
                    // The messages carry the texts "1" up to num, in order.
                    text.text = "" + i;
                    ChattingActivity.getManager(ChattingActivity.this).sendPlainText(1, ChattingActivity.getHelper(ChattingActivity.this).getRoom(), 0L, text, null);
                }

            }
        });
    }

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

            // For "@123 hello" this gives iuid "123" and text "hello". With no space, a
            // non-numeric iuid or an unknown member, the whole draft, including the "@", is
            // restored as plain text.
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
                    // The stored draft is cleared once restored, so it is applied only once.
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
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // The engineer setting is checked first. When it reports false, FLAG_SECURE is
                // left as it is, whatever the room allows.
                if(!PTTEngineer.getInstance(ChattingActivity.getActivity(ChattingActivity.this)).getNoCapture()) {
                    Log.e(TAG, "checkAndEnableCapture() - engineer yes capture mode!");
                    return;
                }
                if(ChattingActivity.getHelper(ChattingActivity.this) == null) {
                    Log.e(TAG, "checkAndEnableCapture() - helper is null!");
                    return;
                }
                final boolean isCaptureDisallowed = ChattingActivity.getHelper(ChattingActivity.this).isCaptureDisallowed();
                // The room is queried on the worker thread, but window flags are changed only on
                // the UI thread.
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChattingActivity.callCheckAndHandleUnknown(ChattingActivity.this);
            }
        });
    }

    private void checkAndSendFile(String path, String name) {
        Log.d(TAG, "checkAndSendFile()");
        // The limit is 700 × 1024 × 1024 bytes. A file of exactly that size is already rejected,
        // and the toast shows the same limit in readable form.
        if(FileUtil.sizeOf(path) >= 734003200L) {
            PopupManager.getInstance(mActivity).showToast(getString(R.string.chatting_room_file_select_guide, Utils.byte2Readable(734003200)));
            return;
        }
        List<FileUtil.MyFile> list = new ArrayList<>();
        list.add(new FileUtil.MyFile(path, name));
        doSendFile(list, PTTSettings.getInstance(mActivity).getCopyLockFile());
    }

    /**
     * A null list falls back to the helper's member count. Only rooms that are neither self nor
     * one-to-one can be marked closed here, and only when fewer than two members remain.
     */
    private void checkRoomClosed(List<ContactObject> list) {
        int size;
        if(list != null) {
            size = list.size();
        } else {
            size = mHelper.getMemberCount();
        }
        Log.d(TAG, "checkRoomClosed() - memberCount : " + size);
        long roomId = CurrentManager.getInstance(mActivity).getRoomId();
        // A room id of Long.MAX_VALUE disables input and shows the team hint. This runs before the
        // self and one-to-one early returns, so it applies to every room type.
        if(roomId == Long.MAX_VALUE) {
            enableButtons(false, mActivity.getResources().getString(R.string.team_zzaltok_edittext_hint));
        } else {
            enableButtons(true, mActivity.getResources().getString(R.string.chatting_message_input_hint));
        }
        if(mHelper.isMySelf()) {
            Log.d(TAG, "checkRoomClosed() - skip ... mySelf");
            return;
        }
        if(mHelper.is1To1()) {
            Log.d(TAG, "checkRoomClosed() - skip ... 1To1");
            ContactObject anotherMember = mHelper.getAnotherMember();
            boolean blocked = anotherMember != null && anotherMember.isBlocked();
            boolean noParticipant = !mHelper.isMySelf() && mHelper.getMemberCount() <= 1;
            // A missing participant takes precedence over a blocked one. If neither holds, the
            // buttons keep the state set by the room id check above.
            if(noParticipant) {
                enableButtons(false, mActivity.getResources().getString(R.string.chatting_there_are_no_participants));
                clickableButtons(false);
            } else if(blocked) {
                enableButtons(false, mActivity.getResources().getString(R.string.chatting_blocked_participant));
                clickableButtons(false);
            }
            return;
        }
        if(mTitleBar != null) {
            // With fewer than two members the call icon is left unchanged.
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
        // The listener is disabled and cleared under the lock, so repeated calls do nothing after
        // the first one.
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
            // Releases are ignored while the video view is hidden.
            if(!ChattingActivity.getVideoZZalView(ChattingActivity.this).isVisible()) {
                return;
            }
            // A virtual room is started first. Hook-and-talk runs only if the room comes back
            // non-null.
            if(ChattingActivity.getHelper(ChattingActivity.this).isVirtual()) {
                ChattingActivity.getHelper(ChattingActivity.this).updateAndStartRoom(ChattingActivity.this, new CRoomManager.OnCompleteListener() {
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
                    // The camera is stopped before the null checks, so it is released even when no
                    // room is loaded.
                    stopCamera("SHOW_NOTHING");
                    if(ChattingActivity.getHelper(ChattingActivity.this) == null || ChattingActivity.getHelper(ChattingActivity.this).getRoom() == null) {
                        return;
                    }
                    Call call = CallManager.getInstance(ChattingActivity.getActivity(ChattingActivity.this)).getCallBySid(ChattingActivity.getHelper(ChattingActivity.this).getSid(), "onViewChanged()");
                    // Each link of the chain may be null. Local audio output is turned off only
                    // when a local session exists.
                    if(call != null && call.getVoipWrapper() != null && call.getVoipWrapper().getLocalVoipSession() != null) {
                        call.getVoipWrapper().getLocalVoipSession().setAudioOutputActive(false, "onViewChanged()");
                    }
                    // Hook and input views are not brought back over an open search view.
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

    private int mScrollMode = 2;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received intent is forwarded without filtering by action.
            callOnProgress(ChattingActivity.this, intent, "onReceive()");
        }
    };

    private Uri mImageCaptureUri = null;
    private String mCapturePath = null;
    private String mCaptureName = null;

    private boolean mUnknownAddInProgress = false;

    private long mLastCameraFacingChangeTime = 0L;
    /**
     * Every lock field here holds the literal "L". Java interns string literals, so all of these
     * fields, in every instance, refer to one shared object and synchronize on the same monitor.
     */
    private String __TOGGLE_BLOCK_LOCK__ = "L";
    private boolean mToggleUnknownBlockInProgress = false;
    public String __UNREAD_DIALOG_LOCK__ = "L";
    public ChattingUnreadDialog mUnreadDialog = null;
    public String __CALL_DIALOG_LOCK__ = "L";
    public ChattingCallHistoryDialog mCallHistoryDialog = null;
    private String __ORIENT_LOCK__ = "L";
    private int mCurrentDegrees = 0;

    private void doSendContact(final boolean zzaltok, final long iuid, final String name, final String number, final String thumbnail, final int picType, final int defaultImgNum) {
        // A virtual room must be started before sending. If starting yields no room, the send is
        // dropped without notice. The same rule applies to the sibling doSend methods below.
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

}
