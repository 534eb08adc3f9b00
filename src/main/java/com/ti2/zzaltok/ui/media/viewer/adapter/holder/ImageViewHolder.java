/*
 * Shows an image page of the media pager, either a zoomable preview thumbnail or the locally
 * stored file, and drives the download overlay. Binding stores the item, then sets the buttons
 * from whether a matching local file exists. Progress and completion callbacks post their UI work
 * onto the progress bar's view, and copy callbacks go through the activity's UI thread. On
 * completion the whole adapter is refreshed, so this page is bound again with the item's current
 * state.
 */
package com.ti2.zzaltok.ui.media.viewer.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerProxy;

public class ImageViewHolder extends ItemViewHolder {
    public PhotoView iv_thumbnail;

    public ImageViewHolder(@NonNull View itemView, ImageViewerProxy proxy) {
        super(itemView, proxy);
        iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
    }

    @Override
    public void onComplete(String messageId, int result) {
        Log.d(TAG, "onComplete() - messageId: " + messageId + ", result: " + result);
        // UI변경
        pb_progress.post(new Runnable() {
            @Override
            public void run() {
                // notifyDataSetChanged rebinds the visible pages, so setBindData and updateButton
                // run again for this item.
                if(mProxy.getItemAdapter() != null && mItem != null) {
                    mProxy.getItemAdapter().notifyDataSetChanged();
                }

                Utils.setVisibility(iv_viewer_cancel, View.GONE);
                Utils.setVisibility(tv_load_progress, View.GONE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
                // Resetting the bar to 0 leaves it ready for the next download.
                pb_progress.setProgress(0);
            }
        });
    }

    @Override
    public void onProgress(String messageId, int current, int total) {
        pb_progress.post(new Runnable() {
            @Override
            public void run() {
                // A hidden cancel button marks the first progress call of a download. The overlay
                // then switches into progress mode once, and the bar is rescaled to a maximum of
                // 1000.
                if (iv_viewer_cancel.getVisibility() == View.GONE) {
                    Utils.setVisibility(iv_viewer_cancel, View.VISIBLE);
                    Utils.setVisibility(tv_load_progress, View.VISIBLE);
                    Utils.setVisibility(iv_viewer_download, View.GONE);
                    Utils.setVisibility(iv_viewer_comp, View.GONE);

                    pb_progress.setProgress(0);
                    pb_progress.setMax(1000);
                    Utils.setText(tv_load_progress, Utils.byte2Readable(0) + " / " + Utils.byte2Readable(total));
                }

                // The bar value comes from Utils.getProgress, given the same 1000 used as the
                // bar's maximum. The text shows both byte counts in readable form.
                pb_progress.setProgress(Utils.getProgress(1000, current, total));
                Utils.setText(tv_load_progress, Utils.byte2Readable(current) + " / " + Utils.byte2Readable(total));
            }
        });
    }

    @Override
    public void setBindData(ChatDataObject item) {
        mItem = item;

        // With no local path, the full image view is hidden and only the preview is loaded into
        // the thumbnail PhotoView.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            iv_image.setVisibility(View.GONE);
            iv_thumbnail.setVisibility(View.VISIBLE);
            GlideUtil.loadThumbnailImageDetail(mProxy.getContext(), iv_thumbnail, item.getPreview(), R.drawable.shape_gallery_placeholder_photo, R.drawable.shape_gallery_errorholder_photo, TAG);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            // With a local path, GlideUtil gets both views, the local file and the preview.
            GlideUtil.loadImageDetail(mProxy.getContext(), iv_image, iv_thumbnail, item.getLocalPath(), item.getPreview(), R.drawable.shape_gallery_placeholder_photo, R.drawable.shape_gallery_errorholder_photo, TAG);
        }

        // The buttons read mItem, so they are updated only after it has been set above.
        updateButton(false, "setBindData");
    }

    @Override
    public void startCopyComplete() {
        Log.d(TAG, "#### startCopyComplete");
        // While a copy of this item runs, the completion mark replaces the download button.
        mProxy.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Utils.setVisibility(iv_viewer_comp, View.VISIBLE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
            }
        });
    }

    @Override
    public void stopCopyComplete() {
        Log.d(TAG, "#### stopCopyComplete");
        mProxy.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Utils.setVisibility(iv_viewer_comp, View.GONE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
            }
        });
    }

    @Override
    public void updateButton(boolean bInit, String f) {
        // mItem must already be bound; the log line below dereferences it.
        Log.d(TAG, "updateButton() - f: " + f + ", visible: " + mProxy.getContainer().getVisibility());
        Log.d(TAG, "updateButton() - f: " + f + ", item: " + mItem.toDebug(mProxy.getContext()));
        // If FileUtil finds no file at the local path with the expected content size, the download
        // button shows over the ring. Cancel and completion marks stay hidden until onProgress or
        // startCopyComplete shows them. With the file present, the whole overlay is hidden.
        if (FileUtil.isExistFile(mItem.getLocalPath(), mItem.getContentSize()) == false) {
            Utils.setVisibility(pb_progress, View.VISIBLE);
            Utils.setVisibility(ll_button_area, View.VISIBLE);
            Utils.setVisibility(iv_viewer_download, View.VISIBLE);
            Utils.setVisibility(iv_viewer_cancel, View.GONE);
            Utils.setVisibility(iv_viewer_comp, View.GONE);
        } else {
            //이미 다운로드 받아있음
            //버튼 다 사라짐
            Utils.setVisibility(pb_progress, View.GONE);
            Utils.setVisibility(ll_button_area, View.GONE);
            Utils.setVisibility(iv_viewer_download, View.GONE);
            Utils.setVisibility(iv_viewer_cancel, View.GONE);
            Utils.setVisibility(iv_viewer_comp, View.GONE);
        }
    }
}
