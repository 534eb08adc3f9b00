/*
 * Binds a sent photo chat message to its row views and responds to taps and to compression and
 * upload progress. setBindData chooses overlays from the message's failed and sent flags. For a
 * message still in flight it asks CDataManager whether it is compressing or uploading, then loads
 * and sizes the thumbnail. loadProgress and loadComplete, from ChatProgress, drive the same
 * progress widgets while work runs. clickedContentArea acts only on sent messages: it queues a
 * download when the local file is missing, or opens the image viewer when the file is present and
 * unexpired.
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

public class ChatPhotoTxHolder extends ChatItemTxHolder implements ChatProgress {

    //사진
    public View iv_copylock;

    public ViewGroup ll_player_container;
    public ImageView iv_media_thumb;
    /**
     * Overlay that covers the thumbnail for copy-locked messages, given the thumbnail's size on
     * every bind.
     */
    public View vw_media_opacity;
    public View ll_media_play_area;
    public ImageView iv_media_play;
    public TextView tv_media_time_duration;

    public ImageView iv_video;

    /**
     * Label shown over the thumbnail when its path or URL contains ".gif".
     */
    public TextView tv_media_thumbnail_gif;

    //progress area
    public View ll_progress_area;
    /**
     * Circular bar driven on a 0–1000 scale by loadProgress.
     */
    public CircleProgressBar pb_load_progress;
    public ImageView iv_load_cancel;
    public ImageView iv_load_compress;
    public TextView tv_load_progress;

    /**
     * Looks up each child view once so that binds and progress callbacks reuse the references; the
     * GIF label is found by the id iv_thumbnail_gif.
     */
    public ChatPhotoTxHolder(@NonNull View rootView, ChattingAdapterProxy proxy) {
        super(rootView, proxy);

        iv_copylock = rootView.findViewById(R.id.iv_copylock);

        ll_player_container = (ViewGroup) rootView.findViewById(R.id.ll_player_container);
        iv_media_thumb = (ImageView) rootView.findViewById(R.id.iv_media_thumb);
        vw_media_opacity = rootView.findViewById(R.id.vw_media_opacity);
        ll_media_play_area = rootView.findViewById(R.id.ll_media_play_area);
        iv_media_play = (ImageView) rootView.findViewById(R.id.iv_media_play);
        tv_media_time_duration = (TextView) rootView.findViewById(R.id.tv_media_time_duration);

        iv_video = (ImageView) rootView.findViewById(R.id.iv_video);
        tv_media_thumbnail_gif = (TextView) rootView.findViewById(R.id.iv_thumbnail_gif);

        //progress area
        ll_progress_area = rootView.findViewById(R.id.ll_progress_area);
        pb_load_progress = (CircleProgressBar) rootView.findViewById(R.id.pb_load_progress);
        iv_load_cancel = (ImageView) rootView.findViewById(R.id.iv_load_cancel);
        iv_load_compress = (ImageView) rootView.findViewById(R.id.iv_load_compress);
        tv_load_progress = (TextView) rootView.findViewById(R.id.tv_load_progress);

    }

    @Override
    public void clickedContentArea() {
        Log.d(TAG, "procPhotoClicked() - item: " + mChatDataObject.toDebug(mProxy.getContext()));

        // Returns without action when no message is bound.
        if (mChatDataObject == null) {
            Log.e(TAG, "procPhotoClicked/Item is NULL!!");
            return;
        }
        // Taps on a message whose sent flag is false are ignored, so a tap never opens or
        // downloads it.
        if (!mChatDataObject.isSent()) {
            Log.e(TAG, "procPhotoClicked() - item is not sent!");
            return;
        }

        // A message already flagged as file-not-found shows a popup instead of trying the download
        // again.
        if (mChatDataObject.isFileNotFound()) {
            PopupManager.getInstance(mProxy.getContext()).showFileNotFoundPopup(mProxy.getActivity());
            return;
        }
        // The local copy counts only if the file exists with the expected content size; a missing
        // or short file is queued for download instead of opening.
        if (!FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize())) {
            DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "procPhotoClicked");
        } else {
            //기간 만료여부 체크
            long contentExpireTime = mChatDataObject.getContentExpiryTime();
            // Expiry is checked only once the file is local. The stored time is compared with the
            // wall clock in milliseconds, so a value of 0 always counts as expired.
            if (System.currentTimeMillis() >= contentExpireTime) {
                PopupManager.getInstance(mProxy.getContext()).showToast(R.string.chatting_popup_file_expired);
                return;
            }
            ImageViewerActivity.startImageViewer(mProxy.getActivity(), mChatDataObject);
        }
    }

    /**
     * Clears the bar and byte text. For any progress type except 3 it hides the progress area and
     * restores the play overlays, but only when the mime type is not 3. Type 3 keeps the area
     * visible and replaces the compress icon with the cancel button.
     */
    @Override
    public void loadComplete(int progressType, int result, ChatDataObject item) {
        Log.d(TAG, "loadComplete() - progressType: " + progressType + ", result: " + result + ", item: " + item.toDebug(mProxy.getContext()));
        //reset progress view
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
        } else {
            Utils.setVisibility(iv_load_compress, View.GONE);
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }
    }

    @Override
    public void loadProgress(int progressType, ChatDataObject item, int current, int max) {
        Log.d(TAG, "loadProgress() - progressType: " + progressType + ", current: " + current + ", max: " + max);
        // Shown on every update, because a bind or an earlier completion may have hidden the area.
        Utils.setVisibility(ll_progress_area, View.VISIBLE);
        // Type 3 shows the compress icon and removes the cancel button; any other type offers
        // cancel.
        if (progressType == 3) {
            //압축은 취소 불가
            Utils.setVisibility(iv_load_compress, View.VISIBLE);
            Utils.setVisibility(iv_load_cancel, View.GONE);
        } else {
            Utils.setVisibility(iv_load_compress, View.GONE);
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }
        if (pb_load_progress != null) {
            // The bar's max is fixed at 1000, so the value from Utils.getProgress is applied on
            // that scale rather than to raw bytes.
            int percentage = Utils.getProgress(1000, current, max);
            pb_load_progress.setMax(1000);
            pb_load_progress.setProgress(percentage);
        }
        // The byte text needs both counts to be non-negative. A negative max hides the text while
        // the bar still updates.
        if (max >= 0 && current >= 0) {
            Utils.setVisibility(tv_load_progress, View.VISIBLE);
            Utils.setText(tv_load_progress, Utils.byte2Readable(current) +" / "+ Utils.byte2Readable(max));
        } else {
            Utils.setVisibility(tv_load_progress, View.GONE);
        }

        // The play overlay stays hidden for the whole transfer.
        Utils.setVisibility(ll_media_play_area, View.GONE);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        // The superclass bind runs first and stores the message that clickedContentArea later
        // checks.
        super.setBindData(item);

        // The failed flag is checked before the sent flag, so a failed message shows no progress
        // or media overlays whatever its sent state.
        if (item.isFailed()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);
            Utils.setVisibility(ll_media_play_area, View.GONE);
            Utils.setVisibility(iv_video, View.GONE);
            Utils.setVisibility(tv_media_time_duration, View.GONE);
        } else if (item.isSent()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(tv_load_progress, View.GONE);
            Utils.setVisibility(iv_video, View.VISIBLE);
            if (item.getMimeType() != 3) {
                Utils.setVisibility(ll_media_play_area, View.VISIBLE);
                Utils.setVisibility(tv_media_time_duration, View.VISIBLE);
            }
        } else {
            //upload or compress progress 처리
            //only compress progress
            if (CDataManager.getInstance(mProxy.getContext()).isCompressing(item)) {
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(tv_load_progress, View.VISIBLE);
                Utils.setVisibility(iv_load_compress, View.VISIBLE);
                Utils.setVisibility(iv_load_cancel, View.GONE);
            } else if (CDataManager.getInstance(mProxy.getContext()).isUploading(item)) {
                //upload progress
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(tv_load_progress, View.VISIBLE);
                Utils.setVisibility(iv_load_compress, View.GONE);
                Utils.setVisibility(iv_load_cancel, View.VISIBLE);
            } else {
                Utils.setVisibility(ll_progress_area, View.GONE);
                Utils.setVisibility(tv_load_progress, View.GONE);
            }
            // Play, video and duration overlays stay hidden while the message is unsent.
            Utils.setVisibility(ll_media_play_area, View.GONE);
            Utils.setVisibility(iv_video, View.GONE);
            Utils.setVisibility(tv_media_time_duration, View.GONE);
        }

        // A failed message never shows the lock badge, even when it is copy-locked.
        if (item.isCopyLock() && !item.isFailed()) {
            Utils.setVisibility(iv_copylock, View.VISIBLE);
        } else {
            Utils.setVisibility(iv_copylock, View.GONE);
        }

        // When there is no extra data, the duration defaults to 0.
        long duration = item.getExtra() != null ? item.getExtra().getContentDuration().longValue() : 0L;

        Utils.setText(tv_media_time_duration, DateUtil.getElapsedTimeToString(duration, false));


        // These three views are set after all branches above, so they end hidden on every bind.
        Utils.setVisibility(ll_media_play_area, View.GONE);
        Utils.setVisibility(iv_video, View.GONE);
        Utils.setVisibility(tv_media_time_duration, View.GONE);

        String thumbUrl = "";
        // A local thumbnail path is preferred, which lets the sender's own thumbnail show before
        // any remote URL; the URL is used only when the path is empty.
        if(!TextUtils.isEmpty(item.getThumbPath())) { // 썸네일 우선 , 있으면 로컬로 그려주기
            thumbUrl = item.getThumbPath();
        } else {
            thumbUrl = item.getThumbUrl();
        }

        // GIF 인 경우에는 썸네일에 GIF 글자 오버레이 표시
        if(!TextUtils.isEmpty(thumbUrl) && thumbUrl.toLowerCase().contains(".gif")) {
            // The match ignores case and can fall anywhere in the string, so "a.GIF" and a URL
            // with ".gif" in its query both show the label.
            tv_media_thumbnail_gif.setVisibility(View.VISIBLE);
        } else {
            tv_media_thumbnail_gif.setVisibility(View.GONE);
        }

        if (item.isCopyLock()) {
            // Copy-locked content gets a blurred thumbnail plus the opacity overlay; otherwise a
            // normal thumbnail with a 0.1 thumbnail factor is loaded and the overlay is hidden.
            GlideUtil.loadThumbnailWithBlur(mProxy.getContext(), iv_media_thumb, thumbUrl, R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_photo, "bindViewPhoto");
            Utils.setVisibility(vw_media_opacity, View.VISIBLE);
        } else {
            GlideUtil.loadThumbnail(mProxy.getContext(), iv_media_thumb, thumbUrl, R.drawable.shape_chatting_adapter_placeholder, R.drawable.shape_normal_errorholder_photo, 0.1f, "bindViewPhoto");
            Utils.setVisibility(vw_media_opacity, View.GONE);
        }

        // Fixed width from room_item_photo, height follows the thumbnail's aspect ratio
        float width = mProxy.getContext().getResources().getDimension(R.dimen.room_item_photo);
        // The width goes from pixels to a whole number of dp and back, so the final pixel width is
        // a whole multiple of the dp unit.
        int nLogicContentW = DisplayUtil.convertPixelToDip(mProxy.getContext(), width);
        int widthPx = DisplayUtil.convertDipToPixel(mProxy.getContext(), nLogicContentW);
        // Height is the dp width times the thumbnail's height-to-width ratio. If the helpers scale
        // by density, a 150dp width and a 400x300 thumbnail at density 2 give 300px by 225px.
        int heightPx = DisplayUtil.convertDipToPixel(mProxy.getContext(), nLogicContentW * ((float) item.getThumbHeight() / item.getThumbWidth()));
        iv_media_thumb.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        // The overlay receives the same size as the thumbnail so that it covers it exactly.
        vw_media_opacity.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

        // The thumbnail is made visible last, after its image request and size are set.
        Utils.setVisibility(iv_media_thumb, View.VISIBLE);
    }
}
