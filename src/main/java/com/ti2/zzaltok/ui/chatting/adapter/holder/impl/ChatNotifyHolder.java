/*
 * Renders a notice row in the chat, choosing the text by the item's MIME type and naming the
 * sender from the room's member record. The isDeletable and isTx overrides mark the row as neither
 * deletable nor outgoing.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;

public class ChatNotifyHolder extends ChatItemHolder {
    public Button                   btInvite;
    public TextView                 tvNotice;

    public ChatNotifyHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        tvNotice = itemView.findViewById(R.id.tvNotice);
        btInvite = itemView.findViewById(R.id.btInvite);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // The invite button is hidden on every bind, and no branch below shows it again.
        Utils.setVisibility(btInvite, View.GONE);
        // The sender is looked up in the room helper's members, and the invite and leave texts use
        // that name.
        ContactObject contactObject = mProxy.getCRoomHelper().getMember( item.getFrom());

        // MIME types other than 101, 103 and 931 leave tvNotice unchanged by this method.
        switch (item.getMimeType()) {
            // invite
            case 101:
                // CRoomManager looks up the invitees by this notice's message id; the inviter's
                // name and that list fill the two placeholders of invite_dialog_msg.
                String sInvitees = CRoomManager.getInstance(mProxy.getContext()).getInvitees(mProxy.getCRoomHelper(), item.getMessageId(), "bindViewNotify");
                Utils.setText(tvNotice, mProxy.getContext().getString(R.string.invite_dialog_msg, contactObject.getUserName(mProxy.getContext()), sInvitees));
                break;

            // user leave
            case 103:
                String sLeaveUserName = contactObject.getUserName(mProxy.getContext());
                // A member name equal to the literal "Unknown" is replaced by the localized
                // unknown-friend string before formatting.
                if("Unknown".equals(sLeaveUserName)) {
                    sLeaveUserName = mProxy.getContext().getString(R.string.chatting_unknown_friend);
                }
                else {
                    sLeaveUserName = contactObject.getUserName(mProxy.getContext());
                }

                Utils.setText(tvNotice, mProxy.getContext().getString(R.string.leave_dialog_msg, sLeaveUserName));
                break;

            // urge to answer
            case 931:
                Utils.setText(tvNotice, mProxy.getContext().getString(R.string.chatting_room_urge_to_answer));
                break;
        }
    }
    @Override
    public boolean isDeletable() {
        return false;
    }
    @Override
    public boolean isTx() {
        return false;
    }
}
