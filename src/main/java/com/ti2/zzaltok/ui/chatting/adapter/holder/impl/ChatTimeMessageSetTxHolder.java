/*
 * Shows the notice for a time message setting on the outgoing side. Unlike the received variant,
 * it uses a fixed first string with no member name, followed by the formatted setting. The invite
 * button is always hidden and the row is never deletable.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;

public class ChatTimeMessageSetTxHolder extends ChatItemHolder {
    public TextView tvNotice; //타임메세지 표시
    public Button btInvite; //친구추가버튼

    public ChatTimeMessageSetTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        tvNotice = itemView.findViewById(R.id.tvNotice);
        btInvite = itemView.findViewById(R.id.btInvite);
    }

    /**
     * Always false, so this row is never offered for deletion.
     */
    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        Utils.setVisibility(btInvite, View.GONE); //친구추가버튼 안보이기
        // The extra must hold a time message setting, or longValue() throws. A null extra clears
        // the text.
        if(item.getExtra() != null) {
            // A fixed resource string, so no member lookup is needed here.
            String setMember = mProxy.getContext().getString(R.string.time_message_set_desc_1_tx);
            // Same formatting as the received variant: Utils.timeMessage2String turns the
            // setting's long value into text, and the two parts are joined by one space.
            String setTime = mProxy.getContext().getString(R.string.time_message_set_desc_2, Utils.timeMessage2String(mProxy.getContext(), item.getExtra().getTimeMessageSetting().longValue(), true));
            Utils.setText(tvNotice, setMember + " " + setTime);
        } else {
            Utils.setText(tvNotice, "");
        }
    }
}
