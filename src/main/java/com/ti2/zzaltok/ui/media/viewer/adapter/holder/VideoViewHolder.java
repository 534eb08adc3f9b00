/*
 * Shows a video page of the media pager: a preview frame with play, pause and download controls,
 * with playback itself handed to the proxy. Binding loads the preview, hides the player container
 * and sets the buttons. updateButton chooses the controls from three things: whether the shared
 * player manager is playing, whether the overlay container is visible, and whether a matching
 * local file exists. Download progress and completion callbacks post UI work onto the progress
 * bar's view, while copy callbacks run on the activity's UI thread.
 */
package com.ti2.zzaltok.ui.media.viewer.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.ExoPlayerManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerProxy;

public class VideoViewHolder extends ItemViewHolder {
    public ImageView iv_viewer_play; //>
    public ImageView iv_viewer_pause; //||
    public ViewGroup ll_player_container;
    public View vw_image_bg;
    /**
     * The adapter's shared player; updateButton stops early when it is null.
     */
    private ExoPlayerManager mPlayerManager;

    public VideoViewHolder(@NonNull View itemView, ImageViewerProxy proxy, ExoPlayerManager playerManager) {
        super(itemView, proxy);
        mPlayerManager = playerManager;

        ll_player_container = itemView.findViewById(R.id.ll_player_container);
        vw_image_bg = itemView.findViewById(R.id.vw_image_bg);

        iv_viewer_play = itemView.findViewById(R.id.iv_viewer_play);
        iv_viewer_pause = itemView.findViewById(R.id.iv_viewer_pause);

        Utils.setOnClickListener(iv_viewer_play, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a matching local file, tapping play queues a download instead of
                // playing.
                if (FileUtil.isExistFile(mItem.getLocalPath(), mItem.getContentSize()) == false) {
                    DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mItem, TAG);
                } else {
                    // With the file present, the buttons swap to pause and the proxy is told to
                    // resume playback.
                    Log.d(TAG, "onClick(iv_viewer_play bPlay:true");
                    iv_viewer_play.setVisibility(View.GONE);
                    iv_viewer_pause.setVisibility(View.VISIBLE);
                    mProxy.resumePlayer(true);
                }
            }
        });

        Utils.setOnClickListener(iv_viewer_pause, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItem gives null for a holder with no adapter position, so a pause tap on a
                // detached page does nothing.
                ChatDataObject item = getItem("onClick(iv_viewer_pause)");
                if(item == null) return;

                Log.d(TAG, "onClick(iv_viewer_pause bPlay:false");
                iv_viewer_play.setVisibility(View.VISIBLE);
                iv_viewer_pause.setVisibility(View.GONE);
                mProxy.resumePlayer(false);
            }
        });
    }

    @Override
    public void onComplete(String messageId, int result) {
        Log.d(TAG, "onComplete() - messageId: " + messageId + ", result: " + result);
        // UI변경
        pb_progress.post(new Runnable() {
            @Override
            public void run() {
                // On completion the play button replaces the progress controls. Unlike the image
                // page, the adapter is not refreshed here.
                Utils.setVisibility(iv_viewer_cancel, View.GONE);
                Utils.setVisibility(tv_load_progress, View.GONE);
                Utils.setVisibility(iv_viewer_play, View.VISIBLE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
                pb_progress.setProgress(0);
            }
        });
    }

    @Override
    public void onProgress(String messageId, int current, int total) {
        pb_progress.post(new Runnable() {
            @Override
            public void run() {
                // A hidden cancel button marks the first progress call. The overlay switches to
                // progress mode once, hiding play, and the bar is rescaled to a maximum of 1000.
                if (iv_viewer_cancel.getVisibility() == View.GONE) {
                    Utils.setVisibility(iv_viewer_cancel, View.VISIBLE);
                    Utils.setVisibility(tv_load_progress, View.VISIBLE);
                    Utils.setVisibility(iv_viewer_play, View.GONE);
                    Utils.setVisibility(iv_viewer_download, View.GONE);
                    Utils.setVisibility(iv_viewer_comp, View.GONE);

                    pb_progress.setProgress(0);
                    pb_progress.setMax(1000);
                    Utils.setText(tv_load_progress, Utils.byte2Readable(0) + " / " + Utils.byte2Readable(total));
                }

                // The bar value comes from Utils.getProgress, given the same 1000 used as the
                // bar's maximum.
                pb_progress.setProgress(Utils.getProgress(1000, current, total));
                Utils.setText(tv_load_progress, Utils.byte2Readable(current) + " / " + Utils.byte2Readable(total));
            }
        });
    }

    @Override
    public void setBindData(ChatDataObject item) {
        mItem = item;

        // Only the preview image is loaded here; the player container is hidden on every bind.
        GlideUtil.loadImageWithoutTransition(mProxy.getContext(), iv_image, item.getPreview(), R.drawable.shape_gallery_placeholder_video, R.drawable.shape_normal_errorholder_ptt_video, TAG);

        Utils.setVisibility(ll_player_container, View.GONE);

        updateButton(false, "setBindData");
    }

    @Override
    public void startCopyComplete() {
        Log.d(TAG, "#### startCopyComplete");
        mProxy.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // While a copy runs, the completion mark replaces play and download.
                Utils.setVisibility(iv_viewer_comp, View.VISIBLE);
                Utils.setVisibility(iv_viewer_play, View.GONE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
            }
        });
    }

    @Override
    public void stopCopyComplete() {
        Log.d(TAG, "#### stopCopyComplete");
        mProxy.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // When the copy ends, play is shown again.
                Utils.setVisibility(iv_viewer_comp, View.GONE);
                Utils.setVisibility(iv_viewer_play, View.VISIBLE);
                Utils.setVisibility(iv_viewer_download, View.GONE);
            }
        });
    }

    @Override
    public void updateButton(boolean bInit, String f) {
        Log.d(TAG, "updateButton() - f: " + f + ", visible: " + mProxy.getContainer().getVisibility() + ", init: " + bInit);
        Log.d(TAG, "updateButton() - f: " + f + ", item: " + mItem.toDebug(mProxy.getContext()));
        // The button area and ring start out visible, and the branches below hide parts as needed.
        // If the manager is null, these two stay visible and nothing else changes.
        Utils.setVisibility(ll_button_area, View.VISIBLE);
        Utils.setVisibility(pb_progress, View.VISIBLE);

        if (mPlayerManager == null) {
            Log.e(TAG, "updateButton() - mPlayerManager is null, so return");
            return;
        }

        Log.d(TAG, "updateButton() - isPlaying : " + mPlayerManager.isExoPlayPlaying() + ", f : " + f);
        // While playing with bInit set, the overlay and the proxy's container are hidden so the
        // video shows unobstructed. Without bInit, pause is shown. The download button is hidden
        // on both paths.
        if (mPlayerManager.isExoPlayPlaying()) {
            if (bInit) {
                Utils.setVisibility(ll_button_area, View.GONE);
                Utils.setVisibility(mProxy.getContainer(), View.GONE);
                Utils.setVisibility(iv_viewer_play, View.GONE);
                Utils.setVisibility(iv_viewer_pause, View.GONE);
            } else {
                if (mPlayerManager.isExoPlayPlaying()) {
                    Utils.setVisibility(iv_viewer_play, View.GONE);
                    Utils.setVisibility(iv_viewer_pause, View.VISIBLE);
                } else {
                    Utils.setVisibility(iv_viewer_play, View.VISIBLE);
                    Utils.setVisibility(iv_viewer_pause, View.GONE);
                }
            }

            //이미 플레이 중이면 다운로드 버튼 감춤
            Utils.setVisibility(iv_viewer_download, View.GONE);
        } else {
            // When not playing and the overlay is visible: a missing file shows only download; a
            // stored file shows play, or hides the overlay and container when bInit is set. For
            // example, not playing, container visible, file stored and bInit false gives download
            // gone, play visible and pause gone.
            if (mProxy.getContainer().getVisibility() == View.VISIBLE) {
                if (FileUtil.isExistFile(mItem.getLocalPath(), mItem.getContentSize()) == false) {
                    Utils.setVisibility(iv_viewer_download, View.VISIBLE);
                    Utils.setVisibility(iv_viewer_play, View.GONE);
                    Utils.setVisibility(iv_viewer_pause, View.GONE);
                } else {
                    Utils.setVisibility(iv_viewer_download, View.GONE);

                    if (bInit) {
                        Utils.setVisibility(ll_button_area, View.GONE);
                        Utils.setVisibility(mProxy.getContainer(), View.GONE);
                        Utils.setVisibility(iv_viewer_play, View.GONE);
                        Utils.setVisibility(iv_viewer_pause, View.GONE);
                    } else {
                        Utils.setVisibility(iv_viewer_play, View.VISIBLE);
                        Utils.setVisibility(iv_viewer_pause, View.GONE);
                    }
                }
            } else {
                // When the overlay is hidden, the button area follows it.
                Utils.setVisibility(ll_button_area, View.GONE);
            }

        }

        // Every path past the null-manager check clears the cancel and completion marks;
        // onProgress and startCopyComplete show them again.
        Utils.setVisibility(iv_viewer_cancel, View.GONE);
        Utils.setVisibility(iv_viewer_comp, View.GONE);
    }
}
