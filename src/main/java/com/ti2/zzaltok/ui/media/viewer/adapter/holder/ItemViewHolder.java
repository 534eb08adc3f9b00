/*
 * Forms the base of every pager page. It finds the views the page layouts share, holds the item
 * last bound, and wires the cancel, download and tap-to-toggle handlers that image and video pages
 * both use. Subclasses supply binding and the callbacks that update the progress ring and buttons.
 * The click handlers read mItem when clicked, so they act on whichever item the holder was last
 * bound to.
 */
package com.ti2.zzaltok.ui.media.viewer.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerProxy;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    public ImageViewerProxy mProxy;
    public PhotoView iv_image;
    public View ll_button_area; //버튼 전체 영역
    public TextView tv_load_progress; //원 처리 증 text
    public CircleProgressBar pb_progress; //원 모양의 프로그래바 영역
    public ImageView iv_viewer_cancel; //X
    public ImageView iv_viewer_comp; //V
    public ImageView iv_viewer_download; //다운로드
    /**
     * Set by the subclasses in setBindData; null until the first bind.
     */
    public ChatDataObject mItem;

    public ItemViewHolder(@NonNull View itemView, ImageViewerProxy proxy) {
        super(itemView);
        mProxy = proxy;

        iv_image = itemView.findViewById(R.id.iv_image);
        ll_button_area = itemView.findViewById(R.id.ll_button_area);
        pb_progress = itemView.findViewById(R.id.pb_progress);
        iv_viewer_cancel = itemView.findViewById(R.id.iv_viewer_cancel);
        iv_viewer_comp = itemView.findViewById(R.id.iv_viewer_comp);
        iv_viewer_download = itemView.findViewById(R.id.iv_viewer_download);
        tv_load_progress = itemView.findViewById(R.id.tv_load_progress);

        // Allows zooming up to ten times.
        iv_image.setMaximumScale(10f);

        Utils.setOnClickListener(iv_viewer_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the first bind are ignored.
                if(mItem == null) return;

                // An active download of this item is cancelled. Otherwise a file copy is stopped
                // only when the proxy's copy-progress item has the same message id, so cancelling
                // on one page does not stop another item's copy.
                if(DownloadManager.getInstance(mProxy.getContext()).isDownloading(mItem, "iv_viewer_cancel")) {
                    DownloadManager.getInstance(mProxy.getContext()).cancelDownload(mItem, "iv_viewer_cancel");
                } else {
                    ChatDataObject item = mProxy.getCopyProgressItem();
                    if (item != null && item.getMessageId().equals(mItem.getMessageId())) {
                        FileUtil.stopCopyTask();
                    }
                }
            }
        });

        Utils.setOnClickListener(iv_viewer_download, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItem == null) return;

                // Queues a download only when no matching local file exists, so taps after the
                // file is stored do nothing.
                if (FileUtil.isExistFile(mItem.getLocalPath(), mItem.getContentSize()) == false) {
                    DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mItem, TAG);
                }
            }
        });

        Utils.setOnClickListener (iv_image, new View.OnClickListener() {
            public void onClick(View v) {
                // A tap toggles the proxy's overlay container. The button area then copies the
                // container's new visibility, so the two appear and disappear together.
                if (mProxy.getContainer().getVisibility() == View.GONE) {
                    mProxy.showView("iv_image");
                } else {
                    mProxy.hideView("iv_image");
                }

                Utils.setVisibility(ll_button_area, mProxy.getContainer().getVisibility());
            }
        });
    }

    public ChatDataObject getItem(String f) {
        // Returns null once the holder has no adapter position; callers use this to ignore clicks
        // on detached pages.
        if(getAdapterPosition() == RecyclerView.NO_POSITION) {
            Log.e(TAG, "getItem() - f: " + f);
            return null;
        }
        return mItem;
    }

    public abstract void onComplete(String messageId, int result);
    public abstract void onProgress(String messageId, int current, int total);
    public abstract void setBindData(ChatDataObject item);
    public abstract void startCopyComplete();
    public abstract void stopCopyComplete();
    public abstract void updateButton(boolean bInit, String f);

}
