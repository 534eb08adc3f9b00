package com.ti2.zzaltok.ui.chatting.adapter.holder;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Row for a sent message. It shows the send state (failed, in flight or sent), the read count, the
 * time, the lock icon and an urge icon.
 */
public class ChatItemTxHolder extends ChatItemHolder {

    public View ll_send_failed;
    public View ll_send_flying;
    public ImageView iv_urgent;
    public View ll_send_date_area;
    public TextView tv_common_countdown_timer;
    public TextView tv_common_read_count;
    public ImageView iv_chat_lock_icon_new;
    public TextView tv_common_hhmm;

    public ChatItemTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);
        ll_send_failed = itemView.findViewById(R.id.ll_send_failed);
        ll_send_flying = itemView.findViewById(R.id.ll_send_flying);
        iv_urgent = itemView.findViewById(R.id.iv_urgent);
        ll_send_date_area = itemView.findViewById(R.id.ll_send_date_area);
        tv_common_countdown_timer = itemView.findViewById(R.id.tv_common_countdown_timer);
        tv_common_read_count = itemView.findViewById(R.id.tv_common_read_count);
        iv_chat_lock_icon_new = itemView.findViewById(R.id.iv_chat_lock_icon_new);
        tv_common_hhmm = itemView.findViewById(R.id.tv_common_hhmm);
    }

    @Override
    public void setBindData(ChatDataObject chatData){
        super.setBindData(chatData);

        if(chatData.getTimeExpireValue() > 0) {
            long cDate = System.currentTimeMillis();
            Utils.setVisibility(tv_common_countdown_timer, View.VISIBLE);

            Utils.setText(tv_common_countdown_timer, Utils.timeMessage2String(mProxy.getContext(), chatData.getTimeLeft(cDate), false));
        } else {

            Utils.setVisibility(tv_common_countdown_timer, View.GONE);
        }

        // Exactly one of failed, in flight and date area is visible. Failed wins over sent, and
        // only a sent message shows its date and read area.
        if(chatData.isFailed()) {
            Utils.setVisibility(ll_send_failed, View.VISIBLE);
            Utils.setVisibility(ll_send_flying, View.GONE);
            Utils.setVisibility(ll_send_date_area, View.GONE);
        } else {
            if(chatData.isSent()) {
                Utils.setVisibility(ll_send_failed, View.GONE);
                Utils.setVisibility(ll_send_flying, View.GONE);
                Utils.setVisibility(ll_send_date_area, View.VISIBLE);
            } else {
                Utils.setVisibility(ll_send_failed, View.GONE);
                Utils.setVisibility(ll_send_flying, View.VISIBLE);
                Utils.setVisibility(ll_send_date_area, View.GONE);
            }
        }

        Log.d(TAG, "tv_common_read_count: " + chatData.getUnread());
        if (chatData.getUnread() <= 0) {
            Utils.setVisibility(tv_common_read_count, View.GONE);
        } else {
            SpannableString content_str = new SpannableString(""+chatData.getUnread());
            content_str.setSpan(new UnderlineSpan(), 0, content_str.length(), 0);
            Utils.setVisibility(tv_common_read_count, View.VISIBLE);
            Utils.setSpannableText(tv_common_read_count, content_str);
        }


        Utils.setText(tv_common_hhmm, DateUtil.timestampToStringKoChat(chatData.getIncomingTime()));

        if(chatData.isNextSame()) {
            Utils.setVisibility(tv_common_hhmm, View.GONE);
        } else {
            Utils.setVisibility(tv_common_hhmm, View.VISIBLE);
        }

        // 긴급메세지 아이콘 표시
        if(mProxy.getCRoomHelper().is1To1Normal() && chatData.getUnread()>0) {

            long cTime = System.currentTimeMillis();
            // Milliseconds since the message's incoming time. The urge setting is compared
            // directly against this value.
            long duration =  (cTime - chatData.getIncomingTime());
            Log.d(TAG, "divideSendReceive time - duration : " + duration + ", " +
                    DateUtil.getElapsedTimeToString(duration, true)
                    + ", getUrgeMessage() : " + PTTSettings.getInstance(mProxy.getContext()).getUrgeMessage()
            );
            // A setting of 0 turns the icon off. Otherwise a message qualifies once it is older
            // than the setting. For example, a setting of 60000 and a message 90000 ms old
            // qualifies.
            if(PTTSettings.getInstance(mProxy.getContext()).getUrgeMessage() == 0) {
                Utils.setVisibility(iv_urgent, View.GONE);
            } else if(PTTSettings.getInstance(mProxy.getContext()).getUrgeMessage() < duration) {
                if(chatData.isSent()) {
                    // Only the newest qualifying sent message carries the icon. The proxy keeps
                    // the latest time and holder. Older messages hide theirs, and a message with
                    // an equal time keeps its icon when rebound.
                    if(mProxy.getLastUrgentTime() > chatData.getIncomingTime()) {
                        Utils.setVisibility(iv_urgent, View.GONE);
                    } else {
                        ChatItemHolder itemHolder = mProxy.getLastUrgentHolder();
                        if(itemHolder != null) {
                            if (itemHolder instanceof ChatItemTxHolder) {
                                // The icon moves to this row, so it is hidden on the holder that
                                // last showed it.
                                Utils.setVisibility(((ChatItemTxHolder) itemHolder).iv_urgent, View.GONE);
                            }
                        }
                        mProxy.setLastUrgentHolder(this);
                        mProxy.setLastUrgentTime(chatData.getIncomingTime());
                        Utils.setVisibility(iv_urgent, View.VISIBLE);
                    }
                } else {
                    Utils.setVisibility(iv_urgent, View.GONE);
                }
            } else {
                Utils.setVisibility(iv_urgent, View.GONE);
            }
        } else {
            Utils.setVisibility(iv_urgent, View.GONE);
        }

        if(chatData.isCopyLock()) {
            Utils.setVisibility(iv_chat_lock_icon_new, View.VISIBLE);
        } else {
            Utils.setVisibility(iv_chat_lock_icon_new, View.GONE);
        }
    }

    public View.OnClickListener mllSendDateAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mllSendDateAreaClick: " + v);

            if(!mProxy.getCRoomHelper().is1To1()) {
                if (mChatDataObject != null) {
                    if (mChatDataObject.getUnread() > 0) {
                        mProxy.getActivity().showUnreadDialog(mChatDataObject);
                    }
                }
            }
        }
    };

    /**
     * A failed message offers retry or remove. Remove deletes the stored chat data first, then
     * drops the row by message id.
     */
    public View.OnClickListener mllSendFailedClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mllSendFailedClick: " + v);
            if(mChatDataObject == null) return;

            List<PopupManager.MenuItem> menuItemList = new ArrayList<>();
            menuItemList.add(new PopupManager.MenuItem(mProxy.getContext(), R.string.chatting_popup_retry_failed_message, false));
            menuItemList.add(new PopupManager.MenuItem(mProxy.getContext(), R.string.chatting_popup_remove_failed_message, false));

            PopupManager.getInstance(mProxy.getContext()).showMenuPopup(mProxy.getActivity(), null, menuItemList, new PopupManager.OnItemSelectedListener() {
                @Override
                public void onSelected(int titleId) {
                    switch (titleId) {
                        case R.string.chatting_popup_retry_failed_message:
                            mProxy.getActivity().retryMessage(mChatDataObject.getMessageId());

                            break;
                        case R.string.chatting_popup_remove_failed_message:
                            CRoomManager.getInstance().deleteChatData(mChatDataObject);
                            mProxy.getCRoomHelper().procRemove(mChatDataObject.getMessageId(), "remove");
                            break;

                    }
                }
            });
        }
    };

    public View.OnClickListener mllUrgentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mllUrgentClick: " + v);

            if (mChatDataObject == null) return;

            // Urging needs another member in the room. Without one, no dialog is shown.
            if (mProxy.getCRoomHelper().getAnotherMember() == null) {
                Log.e(TAG, "mllUrgentClick() - there is no another!");
                return;
            }

            PopupManager.getInstance(mProxy.getContext()).showDialog(
                    mProxy.getActivity(),
                    mProxy.getActivity().getString(R.string.chatting_urge_message_popup_title),
                    mProxy.getActivity().getString(R.string.chatting_urge_message_popup_content),
                    mProxy.getActivity().getString(R.string.chatting_urge_message_popup_bt_left),
                    mProxy.getActivity().getString(R.string.chatting_urge_message_popup_bt_right),
                    new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {
                            //Send
                            CRoomManager.getInstance().sendSendUrgeToAnswer(mProxy.getActivity().getHelper().getRoom(), mChatDataObject);
                        }

                        @Override
                        public void onNagativeClick() {

                        }
                    });
        }
    };

    @Override
    public void setEventListener() {
        super.setEventListener();

        Utils.setOnClickListener(ll_send_date_area, mllSendDateAreaClick);
        Utils.setOnClickListener(ll_send_failed, mllSendFailedClick);

        Utils.setOnClickListener(iv_urgent, mllUrgentClick);
    }

    @Override
    public void unsetEventListener() {
        super.unsetEventListener();

        // Clicks are redirected to mllItemSelectAreaClick rather than removed, so these views
        // cannot start a retry, remove or urge while unset.
        Utils.setOnClickListener(ll_send_date_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_send_failed, mllItemSelectAreaClick);
        Utils.setOnClickListener(iv_urgent, mllItemSelectAreaClick);
    }
}
