package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.talrivia.ptt.PTTManager;
import java.util.HashMap;
import java.util.List;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();

    private Activity mActivity;
    private BaseTitleBar mTitleBar;
    private CRoomHelper mHelper = null;
    private ChatDataObject mCameraShareSaved = null;

    private RecyclerView rv_list;
    private ChattingVideoZZalView mVideoZZalView;
    private TextView tv_floating_date;
    private TextView tv_new_msg_sender_name;
    private TextView tv_new_msg_contents;
    private View rl_new_msg_area;
    private View iv_last_return_arrow;

    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingSearchView mSearchView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingNavigationView mNavigationView;

    private ViewGroup ll_emoticon_play_area;
    private ImageView iv_emoticon_play_view;

    private int mRootHeight;
    private int mCurrentDegrees = 0;

    private PermissionHandler mVoipCallPermission;
    private PermissionHandler mZZaltokPermission;

    private HashMap<String, CommonPopup> mMssPopupMap;

    private MusicalContentWrapper mPendingMusicalContent = null;
    private JSMusicalContent lastPlayEmoticon = null;
    private boolean autoZzalHook;
    private int quality;
    private String originalMessageId;

    private ContactObject mUnknownFriend;
    private View ll_unknown_area;
    private TextView tv_block_unknown;
    private List<ContactObject> mMemberListBefore;

    private View ll_item_delete;
    private TextView bt_item_delete_count;
    private ChattingAdapter mAdapter;

    private ReceiveEmoticonShooter mReceiveEmoticonShooter;

    public String __UNREAD_DIALOG_LOCK__ = "L";
    public ChattingUnreadDialog mUnreadDialog = null;

    public String __CALL_DIALOG_LOCK__ = "L";
    public ChattingCallHistoryDialog mCallHistoryDialog = null;

    public void retryMessage(String id) {
        // A virtual room has to be started before a retry. If the callback gets a null room, the
        // message is not retried.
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
        Log.d(TAG, "scrollToLast() - f: " + f);
        scrollModeChange(2, f);
        mAdapter.notifyDataSetChanged();
        // The listener removes itself on its first call, so the scroll runs once, after the list
        // has been laid out with the refreshed data. Without the removal, every later layout
        // change would snap the list back to the bottom.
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
        Log.d(TAG, "scrollToLastPosition() - f: " + f + ", isUIThread: " + update);
        // This is the index of the last item: with 20 items it is 19, and with an empty adapter it
        // is -1.
        int pos = mAdapter.getItemCount() - 1;
        scrollModeChange(2, f);
        scrollPositionChange(update, pos, f);
        // The arrow is hidden through runOnUiThread because this method may be called off the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.setVisibility(iv_last_return_arrow, View.GONE);
            }
        });
    }

    public void setHookMode(int action, String who) {
        if (mHookView != null) {
            mHookView.setHookMode(action, who);
        }
    }

    public void setOriginalMessageId(String messageId) {
        originalMessageId = messageId;
    }

    private void procMbcpEvent(Intent data) {
        Log.d(TAG, "procMbcpEvent()");
    }

    public void showCallHistoryDialog(ChatDataObject item) {
        // Any open call history dialog is dismissed first, so only one is shown at a time. The
        // close callback dismisses whatever dialog the field holds when it fires.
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

    /**
     * Delete mode hides the input, hook, keyboard and search views and the right option icons. It
     * shows the deselect-all text option instead.
     */
    public void showDeleteItemBox() {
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
        ContactObject contact = ContactsManager.getInstance(mActivity).getUCUser(item.getFrom());
        String title = Utils.getShareRequestTitle(mActivity, item.getShareType());
        String msg = contact.getUserName() + getString(R.string.mss_share_received, Utils.getMssType2String(mActivity, item.getShareType()));
        // The key joins share type and share id, for example type "camera" with id "42" gives
        // "camera_42". A second request with the same key is dropped while its popup is still in
        // the map.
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
                        // Deny sends code 25 and frees the key, so the same share can raise a
                        // popup again.
                        SCFManager.getInstance(mActivity).sendMssMessage(25, item, null);
                        mMssPopupMap.remove(popupKey);
                    }

                    @Override
                    public void onPositiveClick() {
                        if (!TextUtils.isEmpty(item.getShareType()) && item.getShareType().equals("poi")) {
                            // For a "poi" share, a failed location permission check returns before
                            // the accept is sent and before the key is removed, so the key stays
                            // in the map.
                            if (!mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {//permission is not allowed
                                return;
                            }
                        }
                        SCFManager.getInstance(mActivity).sendMssMessage(24, item, null);
                        mMssPopupMap.remove(popupKey);

                        // A camera share without the overlay optimization exemption opens that
                        // settings screen with request code 92. The item is held in
                        // mCameraShareSaved instead of the share starting now.
                        if ("camera".equals(item.getShareType()) && !PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                            PermissionManager.goToOverlayOptimizations(mActivity, 92);
                            mCameraShareSaved = item;
                        } else {
                            mHelper.startMss(item, 0, 0, 0F, "showMssStartPopup");
                        }
                    }
                });
        mMssPopupMap.put(popupKey, mssRequestPopup);
    }

    public void showUnreadDialog(ChatDataObject item) {
        // Same rule as the call history dialog: the previous unread dialog is dismissed before a
        // new one replaces it.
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
        Log.d(TAG, "startProfileActivity() - f: " + f + ", contact: " + contact.toDebug());

        // Service notice rooms check this first. Your own profile uses 10001 and everyone else
        // 10005, both started without waiting for a result.
        if (mHelper.isServiceNotice()) {
            if (contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId()) {
                PTTIntent.startProfileActivity(mActivity, contact, 10001);
            } else {
                PTTIntent.startProfileActivity(mActivity, contact, 10005);
            }
        } else if (contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId()) { // 'me'
            PTTIntent.startProfileActivity(mActivity, contact, 10001);
        } else if (contact.isBlocked()) { // blocked friend
            PTTIntent.startProfileActivityForResult(mActivity, contact, 10004);
        } else if (contact.isUnknown()) { // unknown friend
            PTTIntent.startProfileActivityForResult(mActivity, contact, 10003);
        } else {
            PTTIntent.startProfileActivityForResult(mActivity, contact, 10002);
        }
    }

    /**
     * When the animation completes, only the image is hidden again. The play area stays visible.
     */
    public synchronized void startEmoticon(JSMusicalContent emoticon, EMOTICON.OnCompleteListener listener) {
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
        // Sound plays only when the emoticon sound setting is on and the ringer is normal. In
        // silent or vibrate mode, only the animation plays.
        if (PTTSettings.getInstance(mActivity).getEmoticonSound()
                && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            MusicalManager.getInstance(mActivity).startPlaySound(emoticon);
        }
        Utils.setVisibility(ll_emoticon_play_area, View.VISIBLE);
        Utils.setVisibility(iv_emoticon_play_view, View.VISIBLE);
    }

    public void startEmoticon(ChatDataObject chatItem, EMOTICON.OnCompleteListener listener) {
        // If the item has no extra or no content is found, nothing plays and the listener is never
        // called.
        if (chatItem.getExtra() == null) {
            return;
        }
        JSMusicalContent content = MusicalManager.getInstance(mActivity).getContent(chatItem, "startEmoticon()");
        if (content != null) {
            startEmoticon(content, listener);
        }
    }

    public void stopCamera(String f) {
        Log.d(TAG, "stopCamera - f : " + f);
        if (PTTManager.getVideoDevice() != null) {
            PTTManager.getVideoDevice().stopCamera();
        }
    }

    public void updateDeleteItemBox(String f) {
        Log.d(TAG, "updateDeleteItemBox() - f: " + f);
        // A positive count enables both delete controls and shows it in the label, for example
        // "(3)" after the delete text. A zero count disables them and shows the plain label.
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
        // All three title options are re-enabled up front, so each early return leaves them
        // enabled even after an earlier unknown state disabled them.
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

        // The banner is shown for an unknown or blocked member. Blocked takes precedence for the
        // button text, which then offers unblock.
        if (!contact.isUnknown() && !contact.isBlocked()) {
            Log.d(TAG, "checkAndHandleUnknown() - !unknown: " + contact.toDebug());
            Utils.setVisibility(ll_unknown_area, View.GONE);
            return;
        }

        Log.d(TAG, "checkAndHandleUnknown() - unknown: " + contact.toDebug());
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
        updateInputArea("checkAndHandleUnknown");
    }

    public void updateLockIcon(String who) {
        Log.d(TAG, "updateLockIcon() - f: " + who);
        if (PTTSettings.getInstance(mActivity).getCopyLockPlainText()) {
            Utils.setSelected(mInputView.iv_lock, true);
        } else {
            Utils.setSelected(mInputView.iv_lock, false);
        }
    }

    public void updateReceiveEmoticonView() {
        if (mReceiveEmoticonShooter != null) {
            // The position update runs 200 ms later through the view's message queue. Nothing
            // happens when no shooter is set.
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

        if (mHelper != null && mHelper.getRoom() != null) {
            // The timer icon is selected only for a positive expire value. Zero or less unselects
            // it, and a null helper or room leaves it as it was.
            if (mHelper.getRoom().getTimeExpireValue() > 0) {
                Utils.setSelected(mInputView.iv_timer, true);
            } else {
                Utils.setSelected(mInputView.iv_timer, false);
            }
        }
    }

    public void updateFloatingDate(String str) {
        // The text is set only when it differs, so repeated calls with the same date do not reset
        // the view.
        if (!tv_floating_date.getText().toString().equals(str)) {
            Utils.setText(tv_floating_date, str);
        }
    }

    /**
     * Pairs an emoticon with a count.
     */
    public class MusicalContentWrapper {

        public MusicalContentWrapper(JSMusicalContent data, int count) {
            this.emoticon = data;
            this.count = count;
        }

        public JSMusicalContent emoticon;
        public int count;
    }
}
