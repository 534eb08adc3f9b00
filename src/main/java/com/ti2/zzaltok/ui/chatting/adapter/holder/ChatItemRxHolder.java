package com.ti2.zzaltok.ui.chatting.adapter.holder;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;

/**
 * Row for a received message. Besides the shared binding it shows the sender's avatar and name,
 * the read count, the time and the lock icon.
 */
public class ChatItemRxHolder extends ChatItemHolder {

    public ImageView iv_sender_profile;
    public TextView tv_sender_name;
    public View ll_send_date_area;
    public TextView tv_common_read_count;
    public TextView tv_common_countdown_timer;
    public TextView tv_common_hhmm;
    public ImageView iv_chat_lock_icon_new;

    public ChatItemRxHolder(@NonNull final View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);
        iv_sender_profile = (ImageView) itemView.findViewById(R.id.iv_sender_profile);
        tv_sender_name = (TextView) itemView.findViewById(R.id.tv_sender_name);
        ll_send_date_area = itemView.findViewById(R.id.ll_send_date_area);
        tv_common_read_count = (TextView) itemView.findViewById(R.id.tv_common_read_count);
        tv_common_countdown_timer = (TextView) itemView.findViewById(R.id.tv_common_countdown_timer);
        tv_common_hhmm = (TextView) itemView.findViewById(R.id.tv_common_hhmm);
        iv_chat_lock_icon_new = (ImageView) itemView.findViewById(R.id.iv_chat_lock_icon_new);

    }

    @Override
    public boolean isTx() {
        return false;
    }

    @Override
    public void setBindData(ChatDataObject chatData){
        super.setBindData(chatData);

        // The countdown shows only when an expiry is set. Time left is worked out from the clock
        // at bind time, so the text does not change until the row is bound again.
        if(chatData.getTimeExpireValue() > 0) {
            long cDate = System.currentTimeMillis();
            Utils.setVisibility(tv_common_countdown_timer, View.VISIBLE);

            Utils.setText(tv_common_countdown_timer, Utils.timeMessage2String(mProxy.getContext(), chatData.getTimeLeft(cDate), false));
        } else {

            Utils.setVisibility(tv_common_countdown_timer, View.GONE);
        }

        Log.d(TAG, "tv_common_read_count: " + chatData.getUnread());
        if (tv_common_read_count != null) {

            // Zero or negative unread counts hide the badge rather than showing "0".
            if(chatData.getUnread() <= 0) {
                Utils.setVisibility(tv_common_read_count, View.GONE);
            } else {
                // The whole number is underlined. For example, 3 unread gives "3" with the
                // underline over its full length.
                SpannableString content_str = new SpannableString(""+chatData.getUnread());
                content_str.setSpan(new UnderlineSpan(), 0, content_str.length(), 0);
                Utils.setVisibility(tv_common_read_count, View.VISIBLE);
                Utils.setSpannableText(tv_common_read_count, content_str);
            }
        }

        Utils.setText(tv_common_hhmm, DateUtil.timestampToStringKoChat(chatData.getIncomingTime()));

        // A message grouped with the previous one from the same sender hides the avatar and name.
        // The exception is the not-read position, which shows them again.
        if(chatData.isPrevSame()) {
            if(chatData.isNotReadPosition) {
                Utils.setVisibility(iv_sender_profile, View.VISIBLE);
                Utils.setVisibility(tv_sender_name, View.VISIBLE);
            } else {
                Utils.setVisibility(iv_sender_profile, View.GONE);
                Utils.setVisibility(tv_sender_name, View.GONE);
            }
        } else {
            Utils.setVisibility(iv_sender_profile, View.VISIBLE);
            Utils.setVisibility(tv_sender_name, View.VISIBLE);
        }

        // Both branches set the padding because holders are reused. When the time is hidden, the
        // read count gets 6dp of right padding; otherwise the padding is reset to zero.
        if(chatData.isNextSame()) {
            Utils.setVisibility(tv_common_hhmm, View.GONE);
            tv_common_read_count.setPadding(0, 0, DisplayUtil.convertDipToPixel(mProxy.getContext(),6),0);
        } else {
            Utils.setVisibility(tv_common_hhmm, View.VISIBLE);
            tv_common_read_count.setPadding(0, 0, 0, 0);
        }

        // The sender is looked up again on every bind, so name and avatar follow the room's
        // current member data.
        ContactObject mSender = mProxy.getCRoomHelper().getMember(chatData.getSender(), true);

        Utils.setText(tv_sender_name, mSender.getUserName(mProxy.getContext()));
        GlideUtil.loadProfileCircle(mProxy.getContext(), iv_sender_profile, mSender, "divideSendReceive");

        if(chatData.isCopyLock()) {
            Utils.setVisibility(iv_chat_lock_icon_new, View.VISIBLE);
        } else {
            Utils.setVisibility(iv_chat_lock_icon_new, View.GONE);
        }
    }

    /**
     * The unread dialog opens only in rooms that are not 1:1, and only while some members still
     * have not read the message.
     */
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

    public View.OnClickListener mIvSenderProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mllReplayAreaClick: " + v);

            if(mChatDataObject == null) return;

            // A withdrawn member gets a toast instead of the profile screen.
            if(mProxy.getCRoomHelper().getMember(mChatDataObject.getSender(), true).isWithdrawFlag()) {
                PopupManager.getInstance(mProxy.getContext()).showToast(R.string.add_friend_204);
            } else {
                mProxy.getActivity().startProfileActivity(mProxy.getCRoomHelper().getMember(mChatDataObject.getSender(), true), "onClick(mIvSenderProfileClick)");
            }
        }
    };


    @Override
    public void setEventListener() {
        super.setEventListener();

        Utils.setOnClickListener(ll_send_date_area, mllSendDateAreaClick);

        Utils.setOnClickListener(iv_sender_profile, mIvSenderProfileClick);
    }

    @Override
    public void unsetEventListener() {
        super.unsetEventListener();

        // These views are not cleared. Both are pointed at mllItemSelectAreaClick, so taps reach
        // that handler instead of the dialog or the profile.
        Utils.setOnClickListener(ll_send_date_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(iv_sender_profile, mllItemSelectAreaClick);
    }
}
