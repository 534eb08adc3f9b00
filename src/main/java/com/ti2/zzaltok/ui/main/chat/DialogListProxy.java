/*
 * Lists what DialogListAdapter needs from its host: mode, the shared selection, search key, item
 * count, listener, context and activity, plus callbacks for the room context menu and emoticon
 * thumbnails.
 */
package com.ti2.zzaltok.ui.main.chat;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.collection.LongSparseArray;

import com.ti2.zzaltok.common.data.ChatDataObject;

public interface DialogListProxy {
    int getMode();
    LongSparseArray<Long> getSelectedKeys();
    boolean getUseLongClick();
    int getRealItemCount();
    String getSearchKey();
    DialogHelper.Listener getSelectListener();
    Context getContext();
    Activity getActivity();

    void showContextMenuPopup(long sid, String f);
    void loadEmoticon(ChatDataObject msg, ImageView imageView);
}
