/*
 * Supplies pager pages from the proxy's item list, choosing an image or a video page for each item
 * and binding each holder to its item. The adapter keeps no list of its own, so every count, id
 * and type query reads the proxy's list at call time. The shared player manager goes only to video
 * holders.
 */
package com.ti2.zzaltok.ui.media.viewer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ExoPlayerManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerProxy;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.ImageViewHolder;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.ItemViewHolder;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.VideoViewHolder;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final String TAG = getClass().getSimpleName();
    private ImageViewerProxy mProxy;
    public static final int VIEWER_TYPE_IMAGE = 1;
    public static final int VIEWER_TYPE_VIDEO = 2;
    private ExoPlayerManager mPlayerManager = null;

    public ItemAdapter(ImageViewerProxy proxy, ExoPlayerManager playerManager) {
        mProxy = proxy;
        mPlayerManager = playerManager;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the pager shows no pages.
        return mProxy.getItems() != null ? mProxy.getItems().size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the message id; a null list or item gives 0.
        if(mProxy.getItems() != null && mProxy.getItems().get(position) != null)
            return mProxy.getItems().get(position).getMessageId().hashCode();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or item yields type 0, which matches neither VIEWER_TYPE constant.
        if(mProxy.getItems() != null && mProxy.getItems().get(position) != null) {
            if(mProxy.getItems().get(position).isVideo())
                return VIEWER_TYPE_VIDEO;
            else
                return VIEWER_TYPE_IMAGE;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder - position : " + position);
        ChatDataObject item = mProxy.getItems().get(position);
        // The map lets callers find the holder showing a given message. A later bind of the same
        // id overwrites the entry.
        mProxy.getViewHolderMap().put(item.getMessageId(), holder);
        holder.setBindData(item);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEWER_TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(mProxy.getContext()).inflate(R.layout.layout_image_view_pager_item_img, parent, false), mProxy);
        } else if (viewType == VIEWER_TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(mProxy.getContext()).inflate(R.layout.layout_image_view_pager_item_video, parent, false), mProxy, mPlayerManager);
        }
        return null;
    }
}
