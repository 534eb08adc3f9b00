/*
 * Binds a sent share-end notice whose label, icon, text color and content-area background all come
 * from the item's share type. clickedContentArea is not overridden, so taps get the superclass
 * behaviour.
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

public class ChatMssStopTxHolder extends ChatItemTxHolder {

    public ImageView        iv_mss_type;
    public TextView         tv_mss_text;

    public ChatMssStopTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        iv_mss_type = itemView.findViewById(R.id.iv_mss_type);
        tv_mss_text = itemView.findViewById(R.id.tv_mss_text);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        String mssType = Utils.getMssType2String(mProxy.getContext(), item.getShareType());
        int mssIconId = Utils.getMssType2Icon(mProxy.getContext(), item.getShareType());

        // The label joins the share type's name and the end-button string with one space, where
        // the start notices use the start string.
        Utils.setText(tv_mss_text, mssType + " " + mProxy.getContext().getResources().getString(R.string.btn_text_end));
        Utils.setImageResource(iv_mss_type, mssIconId);
        Utils.setTextColor(tv_mss_text, Utils.getMssType2TextColor(mProxy.getContext(), item.getShareType()));
        Utils.setMssBackground(ll_content_area, mProxy.getContext(), item.getShareType());
    }

}
