/*
 * Declares what a chat item holder needs from the chat screen. It covers the adapter, activity,
 * room helper and context; per-item flag and read handling; file-click processing; font size and
 * shake animation; and a last-urgent holder and time that holders read and update through it.
 */
package com.ti2.zzaltok.ui.chatting.adapter;

import android.content.Context;
import android.view.animation.Animation;

import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;

public interface ChattingAdapterProxy {
    ChatDataObject adjustFlags(ChatDataObject chatData, int position);
    void doReadMessage(ChatDataObject chatData, int position);
    ChattingAdapter getChattingAdapter();
    ChattingActivity getActivity();
    CRoomHelper getCRoomHelper();
    Context getContext();
    ChatItemHolder getLastUrgentHolder();
    float getFontSize();
    long getLastUrgentTime();
    Animation getShakeAnimation();
    void procFileClicked(ChatDataObject chatData);
    void setLastUrgentHolder(ChatItemHolder holder);
    void setLastUrgentTime(long lastUrgentTime);
}
