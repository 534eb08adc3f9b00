/*
 * Defines the contract the pager's adapter and page holders use to reach the hosting viewer.
 * Through it they read the item list, the copy-progress item, the overlay container and the holder
 * map, and ask the viewer to show or hide the overlay and to start, stop or resume video.
 */
package com.ti2.zzaltok.ui.media.viewer;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.media.viewer.adapter.ItemAdapter;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.ItemViewHolder;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.VideoViewHolder;

import java.util.HashMap;
import java.util.List;

public interface ImageViewerProxy {
    void showView(String from);
    void hideView(String from);
    void startPlayer(VideoViewHolder holder, String f);
    void stopPlayer(boolean bStop, String f);
    void resumePlayer(boolean bResume);
    Context getContext();
    Activity getActivity();
    List<ChatDataObject> getItems();
    ChatDataObject getCopyProgressItem();
    RelativeLayout getContainer();
    ItemAdapter getItemAdapter();
    /**
     * Keyed by message id; ItemAdapter adds an entry on each bind.
     */
    HashMap<String, ItemViewHolder> getViewHolderMap();
}
