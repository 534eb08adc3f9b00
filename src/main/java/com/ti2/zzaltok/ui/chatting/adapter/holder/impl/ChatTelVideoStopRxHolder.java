/*
 * Shows a received chat entry for a finished video call, and a tap opens the call history dialog
 * for that entry. A state string built from the duration and result code sets the icon, the label
 * and the background. A positive duration picks the green-named colour resource and anything else
 * the other one.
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

public class ChatTelVideoStopRxHolder extends ChatItemRxHolder {
    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelVideoStopRxHolder(@NonNull View view, ChattingAdapterProxy proxy) {
        super(view, proxy);

        iv_call_state = view.findViewById(R.id.iv_call_state);
        tv_call_state = view.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject chatDataObject) {
        super.setBindData(chatDataObject);

        long call_duration = chatDataObject.getCallDuration();
        int call_result = chatDataObject.getCallResult();
        // Received side, so false is passed as the second argument. The sent holders pass true
        // with the same duration and result.
        String call_state = Utils.getCallResultStr(mProxy.getContext(), false, call_duration, call_result);

        // Flags are true and false here: video, as opposed to the audio holder's false, and
        // received, as opposed to the sent holders' true.
        Utils.setImageResource(iv_call_state, Utils.getCallResultImage(mProxy.getContext(), true, false, call_duration, mProxy.getCRoomHelper().is1To1(), call_state));
        Utils.setText(tv_call_state, call_state);

        // For example, a duration of 30 uses color_3a9869, and a duration of 0 uses color_8d3f41.
        if (call_duration > 0) {
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_3a9869));
        } else {
            Utils.setTextColor(tv_call_state, mProxy.getContext().getResources().getColor(R.color.color_8d3f41));
        }

        Utils.setCallBackground(ll_content_area, mProxy.getContext(), call_state, call_duration);
    }

    @Override
    public void clickedContentArea() {
        // Opens the history dialog instead of dialling, as every stop holder does.
        mProxy.getActivity().showCallHistoryDialog(mChatDataObject);
    }
}
