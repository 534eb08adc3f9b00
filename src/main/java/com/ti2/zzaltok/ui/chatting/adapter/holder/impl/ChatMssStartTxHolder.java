/*
 * Binds a sent share-start notice, labelled and styled by the item's share type in the same way as
 * the received one.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;

public class ChatMssStartTxHolder extends ChatItemTxHolder {

    public ImageView        iv_mss_type;
    public TextView         tv_mss_text;

    public ChatMssStartTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        iv_mss_type = itemView.findViewById(R.id.iv_mss_type);
        tv_mss_text = itemView.findViewById(R.id.tv_mss_text);
    }

    @Override
    public void clickedContentArea() {
        // Unlike the received variant, a tap here never checks the operation state or opens a
        // popup; it always toasts the share type's name followed by the stopped message.
        String strMssType = Utils.getMssType2String(mProxy.getContext(), mChatDataObject.getShareType());
        PopupManager.getInstance(mProxy.getContext()).showToast(strMssType + mProxy.getContext().getString(R.string.mss_is_stopped));
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // The label is the share type's name, a space and the start string; the icon, the text
        // color and the content-area background also come from the share type.
        String mssType = Utils.getMssType2String(mProxy.getContext(), item.getShareType());
        int mssIconId = Utils.getMssType2Icon(mProxy.getContext(), item.getShareType());

        Utils.setText(tv_mss_text, mssType + " " + mProxy.getContext().getResources().getString(R.string.start));
        Utils.setImageResource(iv_mss_type, mssIconId);
        Utils.setTextColor(tv_mss_text, Utils.getMssType2TextColor(mProxy.getContext(), item.getShareType()));
        Utils.setMssBackground(ll_content_area, mProxy.getContext(), item.getShareType());
    }

}
