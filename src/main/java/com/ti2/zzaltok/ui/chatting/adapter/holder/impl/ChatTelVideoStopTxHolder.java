/*
 * Shows a sent chat entry for a finished video call, and a tap opens the call history dialog for
 * that entry. The call's duration and result code give one state string, which sets the icon, the
 * label and the bubble background. The label colour depends only on whether the duration is above
 * zero.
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
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;

public class ChatTelVideoStopTxHolder extends ChatItemTxHolder {
    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelVideoStopTxHolder(@NonNull View view, ChattingAdapterProxy proxy) {
        super(view, proxy);

        iv_call_state = view.findViewById(R.id.iv_call_state);
        tv_call_state = view.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject chatDataObject) {
        super.setBindData(chatDataObject);

        long call_duration = chatDataObject.getCallDuration();
        int call_result = chatDataObject.getCallResult();
        // Sent side, so true is passed as the second argument, the same as the audio stop holder.
        String call_state = Utils.getCallResultStr(mProxy.getContext(), true, call_duration, call_result);

        // Both flags are true here, marking the video and sent variant. The received video holder
        // passes true and false.
        Utils.setImageResource(iv_call_state, Utils.getCallResultImage(mProxy.getContext(), true, true, call_duration, mProxy.getCRoomHelper().is1To1(), call_state));
        Utils.setText(tv_call_state, call_state);

        // Only a strictly positive duration gets color_3a9869; zero falls to color_8d3f41.
        if (call_duration > 0) {
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_3a9869));
        } else {
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_8d3f41));
        }

        Utils.setCallBackground(ll_content_area, mProxy.getContext(), call_state, call_duration);
    }

    @Override
    public void clickedContentArea() {
        // A tap shows the stored entry's call history rather than placing a new call.
        mProxy.getActivity().showCallHistoryDialog(mChatDataObject);
    }
}
