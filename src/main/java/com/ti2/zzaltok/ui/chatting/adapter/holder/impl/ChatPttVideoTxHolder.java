/*
 * Binds a sent push-to-talk video chat item, whose view state follows the send pipeline rather
 * than a download. setBindData picks one of three states: failed, sent, or still in flight. The
 * in-flight state shows progress only while CDataManager reports compression or upload. The
 * ChatProgress callbacks loadProgress and loadComplete move between the progress area and the play
 * area as a transfer runs and ends. A tap does nothing until the item is sent, then runs the same
 * file-gone, file-usable and expiry checks before opening ImageViewerActivity.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CDataManager;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatProgress;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerActivity;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public class ChatPttVideoTxHolder extends ChatItemTxHolder implements ChatProgress {

    /**
     * Shown only for copy-locked items that have not failed.
     */
    public View iv_copylock;

    public ViewGroup ll_player_container;
    public ImageView iv_media_thumb;
    /**
     * Overlay drawn over the thumbnail only when the thumbnail is loaded blurred for a copy-locked
     * item.
     */
    public View vw_media_opacity;

    public View ll_media_play_area;
    public ImageView iv_media_play;
    public TextView tv_audio_time_duration;

    /**
     * The progress area, its circular bar and its byte-count text are visible during compression
     * or upload, in place of ll_media_play_area.
     */
    public View ll_progress_area;
    public CircleProgressBar pb_load_progress;
    public TextView tv_load_progress;

    /**
     * findViewById returns null for an id missing from the inflated layout, which is why
     * iv_media_thumb and pb_load_progress are null-checked before direct calls below.
     */
    public ChatPttVideoTxHolder(@NonNull View itemView, ChattingAdapterProxy chattingAdapterProxy) {
        super(itemView, chattingAdapterProxy);

        iv_copylock = itemView.findViewById(R.id.iv_copylock);

        ll_player_container = itemView.findViewById(R.id.ll_player_container);
        iv_media_thumb = itemView.findViewById(R.id.iv_media_thumb);
        vw_media_opacity = itemView.findViewById(R.id.vw_media_opacity);

        ll_media_play_area = itemView.findViewById(R.id.ll_media_play_area);
        iv_media_play = itemView.findViewById(R.id.iv_media_play);
        tv_audio_time_duration = itemView.findViewById(R.id.tv_audio_time_duration);

        ll_progress_area = itemView.findViewById(R.id.ll_progress_area);
        pb_load_progress = itemView.findViewById(R.id.pb_load_progress);
        tv_load_progress = itemView.findViewById(R.id.tv_load_progress);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // Failure is checked first, so a failed item hides the progress and play areas together
        // even if it is also marked sent.
        if (item.isFailed()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);
            Utils.setVisibility(ll_media_play_area, View.GONE);
        } else if (item.isSent()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);
            Utils.setVisibility(ll_media_play_area, View.VISIBLE);
        } else {
            // Compression and upload show the same progress views. An in-flight item in neither
            // state shows nothing but the thumbnail and duration, since the play area stays hidden
            // below.
            if (CDataManager.getInstance(mProxy.getContext()).isCompressing(item)) {
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(tv_load_progress, View.VISIBLE);
            } else if (CDataManager.getInstance(mProxy.getContext()).isUploading(item)) {
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(tv_load_progress, View.VISIBLE);
            } else {
                Utils.setVisibility(ll_progress_area, View.GONE);
                Utils.setVisibility(tv_load_progress, View.GONE);
            }
            Utils.setVisibility(ll_media_play_area, View.GONE);
        }

        // A failed item hides the lock icon even when it is copy-locked.
        if(item.isCopyLock() && item.isFailed() != true) {
            Utils.setVisibility(iv_copylock, View.VISIBLE);
        } else {
            Utils.setVisibility(iv_copylock, View.GONE);
        }

        // The duration text color tells whether a local file path is known: color_ffffff when it
        // is set, color_e9e9e9 when it is null or empty.
        if (!TextUtils.isEmpty(item.getLocalPath())) {
            Utils.setTextColor(tv_audio_time_duration, mProxy.getContext().getResources().getColor(R.color.color_ffffff));
        } else {
            Utils.setTextColor(tv_audio_time_duration, mProxy.getContext().getResources().getColor(R.color.color_e9e9e9));
        }

        // Stays 0 when the item has no extra, so the label still shows a formatted zero duration.
        long timeToMillis = 0;
        if(item.getExtra() != null) {
            timeToMillis = item.getExtra().getContentDuration();
        }
        Utils.setText(tv_audio_time_duration, DateUtil.getElapsedTimeToMilliString(timeToMillis, true));

        // The local thumbnail path wins over the remote thumbnail URL; for example, an empty thumb
        // path with a URL set loads the URL.
        String imagePath = "";
        if (!TextUtils.isEmpty(item.getThumbPath())) {
            imagePath = item.getThumbPath();
        } else {
            imagePath = item.getThumbUrl();
        }

        // When both path and URL are empty, the thumbnail is cleared and the overlay is hidden.
        if (iv_media_thumb != null && !TextUtils.isEmpty(imagePath)) {
            // Copy-locked items get a blurred thumbnail with vw_media_opacity on top. Other items
            // load normally with the overlay hidden.
            if (item.isCopyLock()) {
                GlideUtil.loadThumbnailWithBlur(mProxy.getContext(),
                        iv_media_thumb,
                        imagePath,
                        R.drawable.shape_chatting_adapter_placeholder,
                        R.drawable.shape_normal_errorholder_ptt_video, "bindViewPTTAudio");

                Utils.setVisibility(vw_media_opacity, View.VISIBLE);
            } else {
                GlideUtil.loadThumbnailDelay(mProxy.getContext(),
                        iv_media_thumb,
                        imagePath,
                        R.drawable.shape_chatting_adapter_placeholder,
                        R.drawable.shape_normal_errorholder_ptt_video,
                        0.1f, "bindViewPTTAudio");
                Utils.setVisibility(vw_media_opacity, View.GONE);
            }
        } else {
            if (iv_media_thumb != null) iv_media_thumb.setImageDrawable(null);
            Utils.setVisibility(vw_media_opacity, View.GONE);
        }

        // The thumbnail view is made visible in every case, including right after it was cleared.
        Utils.setVisibility(iv_media_thumb, View.VISIBLE);
    }

    @Override
    public void clickedContentArea() {
        // The bound item, or null, is logged before the null guard, so a tap with nothing bound is
        // still traced.
        Log.d(TAG, "procPhotoClicked() - item: "
                + (mChatDataObject != null ? mChatDataObject.toDebug(mProxy.getContext()) : null));
        if (mChatDataObject == null) {
            Log.e(TAG, "procPhotoClicked/Item is NULL!!");
            return;
        }

        // Taps on failed or in-flight items stop here, before any popup or download request.
        if (mChatDataObject.isSent() != true) {
            Log.e(TAG, "procPhotoClicked() - item is not sent!");
            return;
        }

        // 1. 파일이 영구적으로 없을 경우
        if (mChatDataObject.isFileNotFound()) {
            PopupManager.getInstance(mProxy.getContext())
                    .showFileNotFoundPopup(mProxy.getActivity());
            return;
        }

        // 2. 파일을 사용할 수 없을 경우
        if (!FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize())) {
            DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "procPhotoClicked");
            return;
        }

        // 3. 파일 유효기간 만료
        long contentExpiryTime = mChatDataObject.getContentExpiryTime();
        long current = System.currentTimeMillis();
        if (current >= contentExpiryTime) {
            PopupManager.getInstance(mProxy.getContext()).showToast(R.string.chatting_popup_file_expired);
            return;
        }

        ImageViewerActivity.startImageViewer(mProxy.getActivity(), mChatDataObject);
    }

    @Override
    public void loadProgress(int progressType, ChatDataObject item, int current, int max) {
        Log.d(TAG, "loadProgress() - progressType: " + progressType + ", current: " + current + ", max: " + max);
        Utils.setVisibility(ll_progress_area, View.VISIBLE);

        if (pb_load_progress != null) {
            // The bar's max is pinned at 1000 on each call, matching the scale passed to
            // Utils.getProgress.
            int progress = Utils.getProgress(1000, current, max);
            pb_load_progress.setMax(1000);
            pb_load_progress.setProgress(progress);
        }

        // A negative current or max hides the byte text; for example, max -1 leaves only the bar.
        // Otherwise the text reads current and max in readable units, separated by a slash.
        if (max >= 0 && current >= 0) {
            Utils.setVisibility(tv_load_progress, View.VISIBLE);
            Utils.setText(tv_load_progress, Utils.byte2Readable(current) + " / " + Utils.byte2Readable(max));
        } else {
            Utils.setVisibility(tv_load_progress, View.GONE);
        }

        Utils.setVisibility(ll_media_play_area, View.GONE);
    }

    @Override
    public void loadComplete(int progressType, int result, ChatDataObject item) {
        Log.d(TAG, "loadComplete() - progressType: " + progressType + ", result: " + result + ", item: " + item.toDebug(mProxy.getContext()));

        if (pb_load_progress != null) pb_load_progress.setProgress(0);

        Utils.setText(tv_load_progress, "");

        Utils.setVisibility(ll_progress_area, View.GONE);
        Utils.setVisibility(tv_load_progress, View.GONE);
        Utils.setVisibility(ll_media_play_area, View.VISIBLE);
    }
}
