/*
 * Shows an emoticon image in a chat bubble and opens the emoticon screen when it is tapped.
 * setBindData asks MusicalManager for the message's content. It loads the local thumbnail file
 * when that file exists, and otherwise falls back to the thumbnail URI in the message extra.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;

public class ChatEmoticonRxHolder extends ChatItemRxHolder {

    public ImageView iv_emoticon;

    public ChatEmoticonRxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        iv_emoticon = itemView.findViewById(R.id.iv_emoticon);

        // The selection button is made non-clickable here, and the parent's setEventListener is
        // then called once per holder.
        Utils.setClickable(bt_item_select, false);

        setEventListener();
    }

    @Override
    public void clickedContentArea() {
        // The tapped message is passed on as is, with null as the second argument.
        mProxy.getActivity().startEmoticon(mChatDataObject, null);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        JSMusicalContent content = MusicalManager.getInstance(mProxy.getContext()).getContent(item, "bindViewEmoticon");

        // Without content nothing is loaded, so the image view keeps its previous picture.
        if (content == null) {
            return;
        }

        if(FileUtil.isExistFile(content.getThumbnailPath())) {

            Log.d(TAG, "bindViewEmoticon() - emoticon: " + content);

            GlideUtil.loadEmoticonContentImages(mProxy.getContext(), iv_emoticon,
                    content.getThumbnailPath(), true, 0,0,
                    "bindViewEmoticon(1)");

        } else {

            // No local thumbnail file, so the URI from the extra is used; if that is null too, the
            // image is left unchanged.
            String thumbnail = item.getExtra().getEmoticonThumbnailUri();
            Log.d(TAG, "bindViewEmoticon() - thumbnail: " + thumbnail);
            if (thumbnail != null) {
                GlideUtil.loadEmoticonContentImages(mProxy.getContext(), iv_emoticon,
                        thumbnail, true, 0,0,
                        "bindViewEmoticon(1)");

            }
        }


    }
}
