/*
 * Binds one chat item that carries a video to a list row and follows its send state rather than a
 * download. setBindData reads isFailed and isSent, and for an unsent item asks CDataManager
 * whether it is compressing or uploading. That answer decides whether the progress area or the
 * play controls show. The rest of the bind sets the copy-lock icon, the duration, the play or
 * download icon, the GIF label and an aspect-ratio thumbnail. loadProgress and loadComplete then
 * switch the same progress and play views while work runs. A tap opens the viewer only for a sent
 * item whose file exists locally and has not expired.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CDataManager;
import com.ti2.zzaltok.common.DisplayUtil;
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

public class ChatVideoTxHolder extends ChatItemTxHolder implements ChatProgress {
    // Copy Lock Area
    public View iv_copylock;

    // Content Area
    public ViewGroup ll_player_container;
    public ImageView iv_media_thumb;
    public View vw_media_opacity;
    public View ll_media_play_area;
    public ImageView iv_media_play;
    public TextView tv_media_time_duration;
    public ImageView iv_video;
    public TextView tv_media_thumbnail_gif;

    // Load Progress Area
    public View ll_progress_area;
    public CircleProgressBar pb_load_progress;
    public ImageView iv_load_cancel;
    public ImageView iv_load_compress;
    public TextView tv_load_progress;

    /**
     * Looks up every view once from itemView. The GIF label field is read from
     * R.id.iv_thumbnail_gif.
     */
    public ChatVideoTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        // Copy Lock Area
        iv_copylock = itemView.findViewById(R.id.iv_copylock);

        // Content Area
        ll_player_container = itemView.findViewById(R.id.ll_player_container);
        iv_media_thumb = itemView.findViewById(R.id.iv_media_thumb);
        vw_media_opacity = itemView.findViewById(R.id.vw_media_opacity);
        ll_media_play_area = itemView.findViewById(R.id.ll_media_play_area);
        iv_media_play = itemView.findViewById(R.id.iv_media_play);
        tv_media_time_duration = itemView.findViewById(R.id.tv_media_time_duration);
        iv_video = itemView.findViewById(R.id.iv_video);
        tv_media_thumbnail_gif = itemView.findViewById(R.id.iv_thumbnail_gif);

        // Load Progress Area
        ll_progress_area = itemView.findViewById(R.id.ll_progress_area);
        pb_load_progress = itemView.findViewById(R.id.pb_load_progress);
        iv_load_cancel = itemView.findViewById(R.id.iv_load_cancel);
        iv_load_compress = itemView.findViewById(R.id.iv_load_compress);
        tv_load_progress = itemView.findViewById(R.id.tv_load_progress);
    }

    @Override
    public void clickedContentArea() {
        Log.d(TAG, "procPhotoClicked() - item: " + ((mChatDataObject != null)? mChatDataObject.toDebug(mProxy.getContext()) : "INVALID"));
        if (mChatDataObject == null) {
            Log.e(TAG, "procPhotoClicked/Item is NULL!!");
            return;
        }

        // An unsent item ignores the tap apart from a log line, before any popup or download is
        // tried.
        if (!mChatDataObject.isSent()) {
            Log.e(TAG, "procPhotoClicked() - item is not sent!");
            return;
        }
        if (mChatDataObject.isFileNotFound()) {
            PopupManager.getInstance(mProxy.getContext()).showFileNotFoundPopup(mProxy.getActivity());
            return;
        }

        // Check Content is Downloaded
        if (!FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize())) {
            // File is NOT Exist
            DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "procPhotoClicked");
            return;
        }
        // Check Content is EXPIRED

        final long MILLIS_TIME_EXPIRED_CONTENT = mChatDataObject.getContentExpiryTime();
        // Inclusive test: an expiry time equal to now, or an expiry of 0, counts as expired and
        // shows the toast.
        if (MILLIS_TIME_EXPIRED_CONTENT <= System.currentTimeMillis()) {
            PopupManager.getInstance(mProxy.getContext()).showToast(R.string.chatting_popup_file_expired);
            return;
        }

        ImageViewerActivity.startImageViewer(mProxy.getActivity(), mChatDataObject);
    }

    @Override
    public void loadComplete(int progressType, int result, ChatDataObject item) {
        Log.d(TAG, "loadComplete() - progressType: " + progressType + ", result: " + result + ", item: " + item.toDebug(mProxy.getContext()));

        // Set Progress Load
        if (pb_load_progress != null) {
            pb_load_progress.setProgress(0);
        }
        Utils.setText(tv_load_progress, "");

        if (progressType != 3) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);

            if (item.getMimeType() != 3) {
                Utils.setVisibility(iv_video, View.VISIBLE);
                Utils.setVisibility(ll_media_play_area, View.VISIBLE);
                Utils.setVisibility(tv_media_time_duration, View.VISIBLE);
            }
        }
        else {
            Utils.setVisibility(iv_load_compress, View.GONE);
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }
    }

    @Override
    public void loadProgress(int progressType, ChatDataObject item, int progress, int total) {
        Log.d(TAG, "loadProgress() - progressType: " + progressType + ", current: " + progress + ", max: " + total);

        Utils.setVisibility(ll_progress_area, View.VISIBLE);
        if (progressType == 3) {
            Utils.setVisibility(iv_load_compress, View.VISIBLE);
            Utils.setVisibility(iv_load_cancel, View.GONE);
        }
        else {
            Utils.setVisibility(iv_load_compress, View.GONE);
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }

        // Set Progress Load
        if (pb_load_progress != null) {
            // The max and the scale given to Utils.getProgress are the same 1000, so the bar and
            // the computed value agree.
            final int PROGRESS_MAX_100 = 1000;
            int percent = Utils.getProgress(PROGRESS_MAX_100, progress, total);
            pb_load_progress.setMax(PROGRESS_MAX_100);
            pb_load_progress.setProgress(percent);
        }

        // Either count being negative, such as a total of -1, hides the byte text instead of
        // showing it.
        if (total >= 0 && progress >= 0) {
            Utils.setVisibility(tv_load_progress, View.VISIBLE);
            Utils.setText(tv_load_progress, Utils.byte2Readable(progress) + " / " + Utils.byte2Readable(total));
        }
        else {
            Utils.setVisibility(tv_load_progress, View.GONE);
        }

        Utils.setVisibility(ll_media_play_area, View.GONE);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        // Three states decide the views: failed hides both the progress and the play controls;
        // sent shows the play controls of an item at rest; unsent shows progress according to
        // CDataManager.
        super.setBindData(item);
        if (item.isFailed()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);

            Utils.setVisibility(ll_media_play_area, View.GONE);
            Utils.setVisibility(iv_video, View.GONE);
            Utils.setVisibility(tv_media_time_duration, View.GONE);
        }
        else {
            if (item.isSent()) {
                Utils.setVisibility(ll_progress_area, View.GONE);
                Utils.setVisibility(tv_load_progress, View.GONE);

                Utils.setVisibility(iv_video, View.VISIBLE);
                if (item.getMimeType() != 3) {
                    Utils.setVisibility(ll_media_play_area, View.VISIBLE);
                    Utils.setVisibility(tv_media_time_duration, View.VISIBLE);
                }
            }
            else {
                // Compressing is checked before uploading, so an item reported as both shows the
                // compress icon. One that is neither shows no progress, yet its play controls stay
                // hidden below.
                if (CDataManager.getInstance(mProxy.getContext()).isCompressing(item)) {
                    Utils.setVisibility(ll_progress_area, View.VISIBLE);
                    Utils.setVisibility(tv_load_progress, View.VISIBLE);
                    Utils.setVisibility(iv_load_compress, View.VISIBLE);
                    Utils.setVisibility(iv_load_cancel, View.GONE);
                }
                else if (CDataManager.getInstance(mProxy.getContext()).isUploading(item)) {
                    Utils.setVisibility(ll_progress_area, View.VISIBLE);
                    Utils.setVisibility(tv_load_progress, View.VISIBLE);
                    Utils.setVisibility(iv_load_compress, View.GONE);
                    Utils.setVisibility(iv_load_cancel, View.VISIBLE);
                }
                else {
                    Utils.setVisibility(ll_progress_area, View.GONE);
                    Utils.setVisibility(tv_load_progress, View.GONE);
                }

                // The play area, video icon and duration stay hidden for every unsent item,
                // whatever its progress state.
                Utils.setVisibility(ll_media_play_area, View.GONE);
                Utils.setVisibility(iv_video, View.GONE);
                Utils.setVisibility(tv_media_time_duration, View.GONE);
            }
        }

        // The copy-lock icon is suppressed on failed items even when copy lock is set.
        if (item.isCopyLock() && !item.isFailed()) {
            Utils.setVisibility(iv_copylock, View.VISIBLE);
        }
        else {
            Utils.setVisibility(iv_copylock, View.GONE);
        }

        // Missing extra data leaves the duration at 0, which is still formatted and shown.
        long duration = 0;
        if (item.getExtra() != null) {
            duration = item.getExtra().getContentDuration();
        }

        Utils.setText(tv_media_time_duration, DateUtil.getElapsedTimeToString(duration, false));
        // If the local file fails the existence and size check, the download icon replaces the
        // play icon, matching the tap path that queues a download.
        if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
            iv_media_play.setImageResource(R.drawable.ic_file_down);
        }
        else {
            iv_media_play.setImageResource(R.drawable.ic_video_play);
        }

        // The local thumbnail path is preferred over the remote URL, and that chosen string alone
        // drives the GIF label; lower-casing makes ".GIF" match.
        String url;
        if (!TextUtils.isEmpty(item.getThumbPath())) {
            url = item.getThumbPath();
        }
        else {
            url = item.getThumbUrl();
        }

        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".gif")) {
            tv_media_thumbnail_gif.setVisibility(View.VISIBLE);
        }
        else {
            tv_media_thumbnail_gif.setVisibility(View.GONE);
        }
        // Copy-locked items get a blurred thumbnail and the opacity overlay; others load plainly
        // with 0.1f passed to GlideUtil and the overlay hidden.
        if (item.isCopyLock()) {
            GlideUtil.loadThumbnailWithBlur(mProxy.getContext(), iv_media_thumb, url,
                    R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_video,
                    "bindViewPhoto");
            Utils.setVisibility(vw_media_opacity, View.VISIBLE);
        }
        else {
            GlideUtil.loadThumbnail(mProxy.getContext(), iv_media_thumb, url,
                    R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_video,
                    0.1f, "bindViewPhoto");
            Utils.setVisibility(vw_media_opacity, View.GONE);
        }

        // ImageView is changEd of Image Size
        int originWidth = DisplayUtil.convertPixelToDip(mProxy.getContext(), mProxy.getContext().getResources().getDimension(R.dimen.room_item_photo));
        int width = DisplayUtil.convertDipToPixel(mProxy.getContext(), originWidth);
        int height = DisplayUtil.convertDipToPixel(mProxy.getContext(), originWidth * ((float)item.getThumbHeight() / (float)item.getThumbWidth()));
        iv_media_thumb.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        vw_media_opacity.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        Utils.setVisibility(iv_media_thumb, View.VISIBLE);
    }
}
