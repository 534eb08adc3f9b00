/*
 * Binds a received "call ended" voice-call entry: the result text, icon, text color and background
 * all derive from the call's duration and result code. Tapping the entry opens the activity's call
 * history dialog for the item.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;

public class ChatTelAudioStopRxHolder extends ChatItemRxHolder {

    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelAudioStopRxHolder(@NonNull View itemView, ChattingAdapterProxy chattingAdapterProxy) {
        super(itemView, chattingAdapterProxy);
        iv_call_state = itemView.findViewById(R.id.iv_call_state);
        tv_call_state = itemView.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        long callDuration = item.getCallDuration();
        int callResult = item.getCallResult();
        // One result string, built from duration and result code, drives the label, the icon
        // choice and the background, so all three stay consistent.
        String callResultStr = Utils.getCallResultStr(mProxy.getContext(), false, callDuration, callResult);

        Utils.setImageResource(iv_call_state, Utils.getCallResultImage(mProxy.getContext(),
                false,
                false,
                callDuration,
                mProxy.getCRoomHelper().is1To1(),
                callResultStr));

        Utils.setText(tv_call_state, callResultStr);

        // The text color keys on duration alone; for example, duration 0 gets color_8d3f41 and any
        // positive duration gets color_3a9869, whatever the result code.
        if (callDuration > 0)
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_3a9869));
        else
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_8d3f41));

        Utils.setCallBackground(ll_content_area, mProxy.getContext(), callResultStr, callDuration);
    }

    @Override
    public void clickedContentArea() {
        // No local checks are made; the activity's dialog receives the bound item.
        mProxy.getActivity().showCallHistoryDialog(mChatDataObject);
    }
}
