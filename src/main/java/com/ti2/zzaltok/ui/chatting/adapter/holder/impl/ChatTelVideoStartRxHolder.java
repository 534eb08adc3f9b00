/*
 * Shows a received chat entry for the start of a video call, and a tap places a call with the
 * members of that call. Binding shows a fixed start label, picks the icon by whether the room is
 * one-to-one, and hands a fixed state key to the background helper. A tap looks up the call's
 * members in the room manager by the entry's extra sid. Each member becomes a contact through the
 * room helper, and the call manager then calls into the current room.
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

public class ChatTelVideoStartRxHolder extends ChatItemRxHolder {
    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelVideoStartRxHolder(@NonNull View view, ChattingAdapterProxy proxy) {
        super(view, proxy);

        iv_call_state = view.findViewById(R.id.iv_call_state);
        tv_call_state = view.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject chatDataObject) {
        super.setBindData(chatDataObject);

        long call_duration = chatDataObject.getCallDuration();
        Utils.setImageResource(iv_call_state, mProxy.getCRoomHelper().is1To1() ? R.drawable.ic_chat_video_call : R.drawable.ic_chat_video_groupcall);
        Utils.setText(tv_call_state, R.string.incall_call_start);
        // Unlike the stop holders, this passes the literal key I_TEL_VIDEO_START rather than a
        // string built from the result code. The background therefore depends only on that key and
        // the duration.
        Utils.setCallBackground(ll_content_area, mProxy.getContext(), "I_TEL_VIDEO_START", call_duration);
    }

    @Override
    public void clickedContentArea() {
        List<ChatDataMemberObject> call_members = CRoomManager.getInstance().getCallMembers(mChatDataObject.getExtraSid());
        // A null or empty member list shows the in-progress toast and returns before any call is
        // tried.
        if (call_members == null || call_members.size() == 0) {
            PopupManager.getInstance(mProxy.getContext()).showToast(R.string.incall_callhistory_in_progress);
            return;
        }

        List<ContactObject> members_for_call = new ArrayList<>();
        // Each member is rebuilt as a JSUser from its iuid, name and E164 value, so the room
        // helper can look up the matching contact. The list keeps the order of the call members.
        for (ChatDataMemberObject member : call_members) {
            ContactObject co = mProxy.getCRoomHelper().getMember(new JSUser(member.getIuid(), member.getName(), member.getE164()));
            members_for_call.add(co);
        }

        // Uses the call room type from the entry's extra only when the extra and that type are
        // both non-null; otherwise it falls back to 12.
        int call_type = (mChatDataObject.getExtra() != null && mChatDataObject.getExtra().getCallRoomType() != null) ? mChatDataObject.getExtra().getCallRoomType() : 12;
        // The call goes to the room helper's sid, not the extra sid used for the member lookup.
        // The string procCallHistory is passed as the last argument.
        CallManager.getInstance(mProxy.getContext()).makeCall(mProxy.getActivity(), call_type, members_for_call, mProxy.getCRoomHelper().getSid(), "procCallHistory");
    }
}
