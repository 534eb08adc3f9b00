/*
 * Shows a sent chat entry for the start of a video call, and a tap places a call with the members
 * of that call. The bubble gets a fixed start label and an icon chosen by the room helper's
 * one-to-one check. Its background comes from a fixed state key plus the duration. A tap collects
 * the members recorded under the entry's extra sid, maps them to contacts through the room helper,
 * and passes them to the call manager along with the current room's sid.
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
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatTelVideoStartTxHolder extends ChatItemTxHolder {
    public ImageView iv_call_state;
    public TextView tv_call_state;

    public ChatTelVideoStartTxHolder(@NonNull View view, ChattingAdapterProxy proxy) {
        super(view, proxy);

        iv_call_state = view.findViewById(R.id.iv_call_state);
        tv_call_state = view.findViewById(R.id.tv_call_state);
    }

    @Override
    public void setBindData(ChatDataObject chatDataObject) {
        super.setBindData(chatDataObject);

        long call_duration = chatDataObject.getCallDuration();
        // One-to-one rooms get ic_chat_video_call; any other room gets ic_chat_video_groupcall.
        // The call result is not read here.
        Utils.setImageResource(iv_call_state, mProxy.getCRoomHelper().is1To1() ? R.drawable.ic_chat_video_call : R.drawable.ic_chat_video_groupcall);
        Utils.setText(tv_call_state, R.string.incall_call_start);
        // The fixed key I_TEL_VIDEO_START takes the place of a result string, so the background
        // does not change with the call's outcome.
        Utils.setCallBackground(ll_content_area, mProxy.getContext(), "I_TEL_VIDEO_START", call_duration);
    }

    @Override
    public void clickedContentArea() {
        List<ChatDataMemberObject> call_members = CRoomManager.getInstance().getCallMembers(mChatDataObject.getExtraSid());
        // With no recorded members, whether the lookup gives null or an empty list, the user sees
        // the in-progress toast and no call is made.
        if (call_members == null || call_members.size() == 0) {
            PopupManager.getInstance(mProxy.getContext()).showToast(R.string.incall_callhistory_in_progress);
            return;
        }

        List<ContactObject> members_for_call = new ArrayList<>();
        // Converts the stored members one by one into the contact objects that makeCall takes,
        // keeping their order.
        for (ChatDataMemberObject member : call_members) {
            ContactObject co = mProxy.getCRoomHelper().getMember(new JSUser(member.getIuid(), member.getName(), member.getE164()));
            members_for_call.add(co);
        }

        // Falls back to 12 when the extra is missing or has no call room type. Both checks are
        // needed before the value is unboxed to int.
        int call_type = (mChatDataObject.getExtra() != null && mChatDataObject.getExtra().getCallRoomType() != null) ? mChatDataObject.getExtra().getCallRoomType() : 12;
        // Dials into the room helper's sid rather than the extra sid, with procCallHistory as the
        // last argument.
        CallManager.getInstance(mProxy.getContext()).makeCall(mProxy.getActivity(), call_type, members_for_call, mProxy.getCRoomHelper().getSid(), "procCallHistory");
    }
}
