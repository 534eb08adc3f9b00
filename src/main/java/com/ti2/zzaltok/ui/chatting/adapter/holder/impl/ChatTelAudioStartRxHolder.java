/*
 * Binds a received "call started" voice-call entry and, when tapped, starts a new call to the
 * members recorded for that call. The tap looks up members by the item's extra sid and converts
 * each one to a room ContactObject. It then hands them to CallManager with the call-room type
 * taken from the item.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatTelAudioStartRxHolder extends ChatItemRxHolder {

    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelAudioStartRxHolder(@NonNull View itemView, ChattingAdapterProxy chattingAdapterProxy) {
        super(itemView, chattingAdapterProxy);
        iv_call_state = itemView.findViewById(R.id.iv_call_state);
        tv_call_state = itemView.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        long callDuration = item.getCallDuration();

        // The icon depends on the room, not the item: a one-to-one room gets the single-call
        // drawable, any other room the group-call drawable.
        Utils.setImageResource(iv_call_state, mProxy.getCRoomHelper().is1To1() ? R.drawable.ic_chat_voice_call : R.drawable.ic_chat_voice_groupcall);
        Utils.setText(tv_call_state, R.string.incall_call_start);
        // The background key is fixed for this item type; the call duration is passed along with
        // it.
        Utils.setCallBackground(ll_content_area, mProxy.getContext(), "I_TEL_AUDIO_START", callDuration);
    }

    @Override
    public void clickedContentArea() {
        // A null or empty member list shows the in-progress toast and places no call.
        List<ChatDataMemberObject> callMembers = CRoomManager.getInstance().getCallMembers(mChatDataObject.getExtraSid());
        if (callMembers == null || callMembers.size() == 0) {
            PopupManager.getInstance(mProxy.getContext()).showToast(R.string.incall_callhistory_in_progress);
            return;
        }

        List<ContactObject> contactObjects = new ArrayList<>();
        // Each member is turned into a JSUser from its iuid, name and E164 number, then resolved
        // to the room's ContactObject, so list order follows the call members.
        for (ChatDataMemberObject chatDataMemberObject : callMembers) {
            JSUser jsUser = new JSUser(chatDataMemberObject.getIuid(), chatDataMemberObject.getName(), chatDataMemberObject.getE164());
            contactObjects.add(mProxy.getCRoomHelper().getMember(jsUser));
        }

        // Used as-is when the item has no extra or its call-room type is null.
        int callRoomType = 12;

        if (mChatDataObject.getExtra() != null
                && mChatDataObject.getExtra().getCallRoomType() != null) {
            callRoomType = mChatDataObject.getExtra().getCallRoomType();
        }

        // The call is tied to the current room's sid, not to the sid used for the member lookup.
        CallManager.getInstance(mProxy.getContext()).makeCall(mProxy.getActivity(),
                callRoomType, contactObjects, mProxy.getCRoomHelper().getSid(), "procCallHistory");
    }
}
