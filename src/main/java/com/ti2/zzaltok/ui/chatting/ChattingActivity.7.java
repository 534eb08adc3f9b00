package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.common.musical.EmoticonShooter;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.popup.ChattingCallMenuPopup;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName() ;

    private ContactObject mUnknownFriend;
    private Activity mActivity;
    private ChattingAdapter mAdapter;
    private RecyclerView rv_list;
    private TextView tv_floating_date;
    private ImageView iv_emoticon_play_view;

    private CRoomHelper mHelper = null;
    private CameraSelectPopup mCameraSelectPopup;

    private EmoticonShooter mEmoticonShooter;
    private ReceiveEmoticonShooter mReceiveEmoticonShooter;

    private String __TOGGLE_BLOCK_LOCK__ = "L";
    private boolean mToggleUnknownBlockInProgress = false;

    private Handler mHandler;
    private Timer autoZzalTimer;

    private void scrollToBottomSlowly(String f) {
        Log.d(TAG, "scrollToBottomSlowly() - f: " + f);
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToBottomSlowly() - f: " + f + ", manager is null");
            return;
        }

        final int lastItemPos = mAdapter.getItemCount() - 1;
        // An empty adapter gives -1, and there is nothing to scroll to.
        if (lastItemPos < 0) {
            Log.d(TAG, "scrollToBottomSlowly() - f: " + f + ", Invalid position(" + lastItemPos + ")");
            return;
        }

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(ChattingActivity.this) {
            @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The speed is in milliseconds per pixel, scaled so that crossing the whole scroll
                // range takes about 2000 ms whatever the list length. A 10000 px range gives 0.2
                // ms/px.
                return 2000f / getRvList(ChattingActivity.this).computeVerticalScrollRange() ;
            }

            // This aligns the last item's bottom edge with the bottom of the list.
            @Override public int getVerticalSnapPreference() { return SNAP_TO_END; }
        };
        smoothScroller.setTargetPosition(lastItemPos);
        manager.startSmoothScroll(smoothScroller);
    }

    private void scrollToCenterPosition(boolean immediate, int position, String f) {
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToCenterPosition() - f: " + f + ", manager is null");
            return ;
        }

        // With an offset of half the height, the item's top edge sits at the vertical middle of
        // the list.
        int offset = rv_list.getHeight() / 2 ;
        manager.scrollToPositionWithOffset(position, offset);
    }

    private void scrollToReadPosition(boolean immediate, int position, String f) {
        Log.d(TAG, "scrollToReadPosition() - f: " + f + ", isUIThread: " + immediate + ", position: " + position);
        LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
        if (manager == null) {
            Log.d(TAG, "scrollToReadPosition() - f: " + f + ", manager is null");
            return;
        }
        // This places the item's top edge at the vertical middle of the list, as in
        // scrollToCenterPosition.
        int offset = rv_list.getHeight() / 2;
        manager.scrollToPositionWithOffset(position, offset);
    }


    private void sendBulk(String string) {
        // A virtual room must first be created and started on the server. If the room comes back
        // null, the text is not sent.
        if (!mHelper.isVirtual()) {
            _sendBulk(string);
            return;
        }

        mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject room) {
                if (room != null) {
                    callSendBulk(ChattingActivity.this, string);
                }
            }
        }, "doSendPlainText");
    }

    private void showAndJoinCast(long sid, String f) {
        Log.d(TAG, "showAndJoinCast() - sid: " + sid + ", mssType: " + f);
        ChannelManager.getInstance(mActivity).channelShow(sid, null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL()) {
                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.room_create_failed) ;
                    Log.e(TAG, "showAndJoinCast() - failed to....");
                    return ;
                }
                // The channel response is turned into a room whose parent sid is this chat room.
                // The video view is placed only if joinCast returns a call.
                JSRmsRoomShowRes res = (JSRmsRoomShowRes) response.getObject();
                ChatRoomObject caster = new ChatRoomObject();
                caster.setChannelDetailValue(res);
                caster.setPSid(getHelper2(ChattingActivity.this).getSid());


                Call call = CallManager.getInstance(getActivity2(ChattingActivity.this)).joinCast(caster, null, "showAndJoinCast") ;
                if (call != null) {
                    ChattingActivity.getVideoZZalView(ChattingActivity.this).locateVideoView(call, "showAndJoinCast") ;
                }
            }
        });
    }

    private void showCallCreateMenuPopup(View anchor, String f) {
        Log.d(TAG, "showCallCreateMenuPopup() - f: " + f + ", view: " + anchor);
        ChattingCallMenuPopup menuPopup = new ChattingCallMenuPopup(mActivity, mHelper.is1To1()) ;
        menuPopup.setListener(new ChattingCallMenuPopup.Listener() {
            @Override public boolean onSelected(int menuId) {
                // The soft keyboard is hidden before the menu action runs. The action's return
                // value is passed back to the popup.
                getKeyboardView(ChattingActivity.this).hideSoftInput("onMenuItemClick");
                return callProcCallCreateMenuClicked(ChattingActivity.this, menuId) ;
            }
        });
        menuPopup.show();
    }

    /**
     * The popup is built only once. Later calls reuse it, so the listener from the first call
     * stays in effect.
     */
    private void showCameraSelectPopup(Context context, CameraSelectPopup.OnCameraSelectListener listener){

        // While the popup is already showing, nothing happens.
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
        List<PopupManager.MenuItem> items = new ArrayList<>();
        items.add(new PopupManager.MenuItem(mActivity, R.string.chatting_popup_contact_zzaltok_friend, false));
        items.add(new PopupManager.MenuItem(mActivity, R.string.chatting_popup_contact_oem_friend, false));

        PopupManager.getInstance(mActivity).showMenuPopup(mActivity, getString(R.string.chatting_bottom_menu_contact), items, new PopupManager.OnItemSelectedListener() {
            @Override
            public void onSelected(int code) {
                switch (code) {
                    case R.string.chatting_popup_contact_zzaltok_friend: {
                        // 10014 is passed both to the picker and as the request code, so the
                        // result comes back under 10014.
                        Intent intent = PTTIntent.getMemberPickerIntent(getActivity2(ChattingActivity.this), getHelper2(ChattingActivity.this).getRoomType(), 10014, getHelper2(ChattingActivity.this).getSid(), getString(R.string.friend_picker_title_friend_choice), null, -1);
                        startActivityForResult(intent, 10014);
                        break;
                    }
                    case R.string.chatting_popup_contact_oem_friend: {
                        // This is the system contact picker, and its result comes back under
                        // request code 10037.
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
        final CommonPopup popup = new CommonPopup(mActivity, mActivity.getString(R.string.chat_exit), mActivity.getString(R.string.chat_exit_confirm), null, 3, null, mActivity.getString(R.string.common_button_cancel), mActivity.getString(R.string.chatting_remove_room_to_me), mActivity.getString(R.string.chatting_remove_room_to_all)) ;
        // The popup cannot be cancelled, so the user has to choose a button. Cancel only
        // dismisses, and the other two buttons differ only in the flag passed to releaseChannel.
        popup.setCancelable(false);
        popup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override public void onNagativeClick() {
                popup.dismiss();

            }

            @Override public void onPositiveClick() {
                popup.dismiss();
                getHelper2(ChattingActivity.this).releaseChannel(false, "CHAT_NAVI_EXIT");
            }
        });
        popup.setNaturalListener(new CommonPopup.IPopupNaturalListener() {
            @Override public void onNaturalClick() {
                popup.dismiss();
                getHelper2(ChattingActivity.this).releaseChannel(true, "CHAT_NAVI_EXIT");
            }
        });
        popup.show() ;
    }

    private void showFloatingDate(String f) {
        Log.d(TAG, "showFloatingDate() - f: " + f) ;
        // If the date is already visible, this returns early and leaves its alpha unchanged.
        if (tv_floating_date.getVisibility() == View.VISIBLE) {
            return ;
        }

        Utils.setVisibility(tv_floating_date, View.VISIBLE);
        tv_floating_date.setAlpha(1.f);
    }

    private void startShoot(JSMusicalContent emoticon, int x, int y) {
        Log.d(TAG, "startShoot() - touchX: " + x + ", touchY: " + y);
        // The completion listener is replaced on every shot, so only the latest shot's completion
        // stops the shooter.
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
        Log.d(TAG, "startTimer") ;
        // This cancels any running timer first, so only one timer drives the hook.
        if (autoZzalTimer != null) {
            stopTimer();
        }

        autoZzalTimer = new Timer();
        // Alternates the hook between down and up every 5 seconds, starting after 7 seconds
        autoZzalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. The flag flips here, but the listener calls are
                // posted to mHandler so they run on the handler's thread.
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
        Log.d(TAG, "toggleUnknownFriend()");

        if (mUnknownFriend == null) {
            Log.e(TAG, "toggleUnknownFriend - mUnknownFriend == NULL");
            return;
        }
        // The check and the set happen under one lock, so only one block or unblock request runs
        // at a time. The flag is cleared in each response callback and on cancel.
        synchronized (__TOGGLE_BLOCK_LOCK__) {
            if (mToggleUnknownBlockInProgress) {
                Log.e(TAG, "toggleUnknownFriend() - already started!");
                return;
            }
            mToggleUnknownBlockInProgress = true;
        }
        ContactObject friend = ContactsManager.getInstance(mActivity).getFriend(mUnknownFriend.getIuid(), "toggleUnknownFriend");
        Log.d(TAG, "toggleUnknownFriend() - friend: " + friend);

        // Block is offered when the user is not a known friend or the status is not TYPE_BLOCK.
        // Otherwise the friend exists and is TYPE_BLOCK, so the else branch unblocks.
        if (friend == null || mUnknownFriend.getStatus() != ProvisionManager.TYPE_BLOCK) {
            PopupManager.getInstance(mActivity).showDialog(mActivity, null, mUnknownFriend.getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask) + " " + mUnknownFriend.getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask_detail), mActivity.getResources().getString(R.string.cancel), mActivity.getResources().getString(R.string.activity_profile_long_click_target_block), false, new CommonPopup.IPopupMsgListener() {
                @Override
                public void onNagativeClick() {
                    setToggleUnknownBlockInProgress(ChattingActivity.this, false);
                }

                @Override
                public void onPositiveClick() {
                    ContactsManager.getInstance(getActivity2(ChattingActivity.this)).blockFriend(getActivity2(ChattingActivity.this), getUnknownFriend(ChattingActivity.this), new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            setToggleUnknownBlockInProgress(ChattingActivity.this, false);

                            // This first checks the transport result and then the HTTP code. Only
                            // a 200 refreshes the member list and re-runs the unknown-member
                            // check.
                            if (response.isEOK() == false) {
                                PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(PTTUtil.reason2String(response.getHttpReason()));
                            } else {
                                if (response.getCode() != 200) {
                                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.loading_text_server_failed);
                                } else {
                                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(getUnknownFriend(ChattingActivity.this).getUserName() + ChattingActivity.this.getString(R.string.main_tab_recommend_friend_block));

                                    getHelper2(ChattingActivity.this).renewMemberList();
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

                        // The response is handled in the same order as for blocking: transport
                        // error, then non-200, then success.
                        if (response.isEOK() == false) {
                            PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(PTTUtil.reason2String(response.getHttpReason()));
                        } else {
                            if (response.getCode() != 200) {
                                PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.loading_text_server_failed);
                            } else {
                                PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(getUnknownFriend(ChattingActivity.this).getUserName() + ChattingActivity.this.getString(R.string.main_tab_recommend_friend_unblock));
                                getHelper2(ChattingActivity.this).renewMemberList();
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

        // Each time the receive shooter completes, this replays the last remembered animated
        // emoticon, if there is one.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                if (getLastPlayEmoticon2(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon2(ChattingActivity.this), null);
                }

            }
        });
        int playingEmoticonCountSum = 0;
        List<ChatDataObject> playList = new ArrayList<>();
        JSMusicalContent emoticon = null;
        ChatDataObject msg = null;

        // This reverses the caller's list in place so the newest messages are counted first
        // against the 100 cap.
        Collections.reverse(emoticonUnreadList);

        // Collect emoticons (newest first) until the total count reaches 100
        for (int i = 0; i < emoticonUnreadList.size(); i++) {
            msg = emoticonUnreadList.get(i);
            if (msg.getExtra() == null)
                continue;
            emoticon = MusicalManager.getInstance(mActivity).getContent(msg, "unread1");

            if (emoticon == null)
                continue;

            // A missing or non-positive count counts as one. Any count above one is tripled, so a
            // count of 4 adds 12 to the sum. The value is written back into the message's extra,
            // which changes the caller's objects.
            int count = 1;
            if (msg.getExtra().getEmoticonCount() != null && msg.getExtra().getEmoticonCount() > 0) {
                count = msg.getExtra().getEmoticonCount();
            }
            if (count > 1) {
                count = count * 3;
            }

            playingEmoticonCountSum += count;

            if (playingEmoticonCountSum >= 100) {

                // Only the part that still fits under 100 is kept. For example, a running sum of
                // 90 followed by a count of 4 (tripled to 12) gives 102, so this message is cut to
                // 100 - 90 = 10. Reaching exactly 100 keeps the full count.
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

        // The kept messages are put back in oldest-first order for playback.
        Collections.reverse(playList);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playList.size() < 1) {
                    return;
                }
                ChatDataObject data = playList.get(0);
                JSMusicalContent startEmoticon = MusicalManager.getInstance(getActivity2(ChattingActivity.this)).getContent(data, "unread1");
                int emoticonCount = data.getExtra().getEmoticonCount();

                // Only an animated content is remembered, and the completion listener replays it
                // after the batch.
                if (startEmoticon.isAnimated()) {
                    setLastPlayEmoticon(ChattingActivity.this, startEmoticon);
                }

                // The last argument marks the final item of the batch.
                getReceiveEmoticonShooter(ChattingActivity.this).unReadStartShoot(startEmoticon, emoticonCount,
                        playList.size() == 1);
                playList.remove(0);

                // The runnable reposts itself, and each gap scales with the count just shot. A
                // count of 12 waits 12 * 25 = 300 ms. It stops once playList is empty.
                mHandler.postDelayed(this, emoticonCount * 25L);
            }
        });
    }

    private void unread2(List<ChatDataObject> emoticonUnreadList) {
        // Removing from the front keeps only the last 10 entries of the list.
        while (emoticonUnreadList.size() > 10) {
            emoticonUnreadList.remove(0);
        }
        // The shots form a chain. Each completion fires the next entry, and after the list is
        // drained the last remembered emoticon is replayed.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + emoticonUnreadList.size());
                if (emoticonUnreadList.size() > 0) {
                    invokeUnreadShoot(ChattingActivity.this, emoticonUnreadList.get(0), emoticonUnreadList.size() == 1);
                    emoticonUnreadList.remove(0);
                } else if (getLastPlayEmoticon2(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon2(ChattingActivity.this), null);
                }

            }
        });
        // The list must hold at least one entry here, because get(0) is not guarded.
        unreadShoot(emoticonUnreadList.get(0), emoticonUnreadList.size() == 1);
        emoticonUnreadList.remove(0);
    }

    private void unread3(List<ChatDataObject> emoticonUnreadList) {

        Log.d(TAG, "unread3 - list.size() : " + emoticonUnreadList.size());

        while (emoticonUnreadList.size() > 10) {
            emoticonUnreadList.remove(0);
        }

        // The total time is one interval longer than the number of entries. For example, 10
        // entries give (10 + 1) * 1500 = 16500 ms with a 1.5 s tick, and each tick shoots at most
        // one entry.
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

        // Unlike unread2, completion does not advance the list, because the timer does that. The
        // listener only replays the remembered emoticon once the list is empty.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean bShootStarted) {

                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + emoticonUnreadList.size());

                if (emoticonUnreadList.size() < 1) {
                    if (getLastPlayEmoticon2(ChattingActivity.this) != null) {
                        startEmoticon(getLastPlayEmoticon2(ChattingActivity.this), null);
                    }
                }

            }
        });
    }
}
