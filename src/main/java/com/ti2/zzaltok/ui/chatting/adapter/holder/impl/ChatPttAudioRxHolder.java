/*
 * Shows a received push-to-talk audio message in a chat row and plays it on tap. setBindData
 * checks with DownloadManager to choose between the download ring and the play button, shows the
 * duration, and queues a download when no local path exists yet. The loadProgress and loadComplete
 * callbacks move the row between its download and playable states. A tap on the play area goes to
 * the shared TIRecordManager player, whose PlayListener callbacks switch the icon, run the
 * equalizer and advance the play bar. setEventListener and unsetEventListener set the play area's
 * click to playback or to item selection.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatProgress;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;
import com.ti2.zzaltok.ui.widget.EqualizerEffect;

/**
 * The bound item is read through the inherited mChatDataObject, so play clicks act on whatever
 * item was bound most recently.
 */
public class ChatPttAudioRxHolder extends ChatItemRxHolder implements ChatProgress {

    /**
     * Playback position bar: reset to 0 of 100 when playback starts or ends, and rescaled to the
     * player's total on each progress tick.
     */
    public ProgressBar pb_play_progress;

    /**
     * Play button container, always shown opposite ll_progress_area when either visibility is set.
     */
    public View ll_media_play_area;
    public ImageView iv_media_play;

    public View ll_progress_area;
    /**
     * Download ring, driven on a fixed 0 to 1000 scale by loadProgress.
     */
    public CircleProgressBar pb_load_progress;

    public View ll_equalizer;
    public TextView tv_audio_time_duration;
    public EqualizerEffect mEqualizer; /* PTT 음성 재생 중일 때 음성 파형 */

    public ChatPttAudioRxHolder(@NonNull View itemView, ChattingAdapterProxy chattingAdapterProxy) {
        super(itemView, chattingAdapterProxy);

        pb_play_progress = itemView.findViewById(R.id.pb_play_progress);

        ll_media_play_area = itemView.findViewById(R.id.ll_media_play_area);
        iv_media_play = itemView.findViewById(R.id.iv_media_play);

        ll_progress_area = itemView.findViewById(R.id.ll_progress_area);
        pb_load_progress = itemView.findViewById(R.id.pb_load_progress);

        ll_equalizer = itemView.findViewById(R.id.ll_equalizer);
        tv_audio_time_duration = itemView.findViewById(R.id.tv_audio_time_duration);

        // Sizes are converted from dp to pixels so the effect scales with screen density; the
        // meaning of each argument belongs to EqualizerEffect.
        mEqualizer = new EqualizerEffect(
                mProxy.getActivity(),
                DisplayUtil.convertDipToPixel(mProxy.getActivity(), 36),
                DisplayUtil.convertDipToPixel(mProxy.getActivity(), 1),
                10);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // Recycled rows need this check so an item that is still downloading keeps its ring
        // instead of showing a play button.
        if (DownloadManager.getInstance(mProxy.getContext()).isDownloading(item, "prepareHolder")) {
            Utils.setVisibility(ll_progress_area, View.VISIBLE);
            Utils.setVisibility(ll_media_play_area, View.GONE);
        } else {
            Utils.setVisibility(ll_progress_area, View.GONE);
            Utils.setVisibility(ll_media_play_area, View.VISIBLE);
        }

        // Black text means a local file path is recorded; grey means it is not, and that branch
        // also queues a download so the audio is fetched without waiting for a tap.
        if (!TextUtils.isEmpty(item.getLocalPath())) {
            Utils.setTextColor(tv_audio_time_duration, mProxy.getContext().getResources().getColor(R.color.color_000000));
        } else {
            Utils.setTextColor(tv_audio_time_duration, mProxy.getContext().getResources().getColor(R.color.color_e9e9e9));
            DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(item, "bindViewPhoto");
        }

        // A missing extra leaves the duration at 0, so the label shows DateUtil's formatting of
        // zero rather than failing.
        long contentDuration = 0;
        if (item.getExtra() != null) {
            contentDuration = item.getExtra().getContentDuration();
        }
        Utils.setText(tv_audio_time_duration, DateUtil.getElapsedTimeToMilliString(contentDuration, true));
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        Utils.setOnClickListener(ll_media_play_area, mIvPlayClick);
    }

    @Override
    public void unsetEventListener() {
        super.unsetEventListener();
        // The play area is not left without a listener; taps go to the base class's item-selection
        // handler instead of playback.
        Utils.setOnClickListener(ll_media_play_area, mllItemSelectAreaClick);
    }

    @Override
    public void loadProgress(int progressType, ChatDataObject dataObject, int current, int total) {
        Log.d(TAG, "loadProgress() - progressType: " + progressType + ", current: " + current + ", max: " + total);

        // Each progress report forces the download state: ring shown, play area hidden, even if
        // binding had shown the play button.
        Utils.setVisibility(ll_progress_area, View.VISIBLE);

        if (pb_load_progress != null) {
            // Progress is scaled to 1000 and the max is set to match, so the ring fraction is
            // current over total.
            int progress = Utils.getProgress(1000, current, total);
            pb_load_progress.setMax(1000);
            pb_load_progress.setProgress(progress);
        }

        Utils.setVisibility(ll_media_play_area, View.GONE);
    }

    @Override
    public void loadComplete(int progressType, int resultCode, ChatDataObject dataObject) {
        Log.d(TAG, "loadComplete() - progressType: " + progressType + ", result: " + resultCode + ", item: " + dataObject.toDebug(mProxy.getContext()));

        // The ring is reset to empty and the play button is restored whatever resultCode is, so
        // failures also return to the playable layout.
        if (pb_load_progress != null) {
            pb_load_progress.setProgress(0);
        }

        Utils.setVisibility(ll_progress_area, View.GONE);
        Utils.setVisibility(ll_media_play_area, View.VISIBLE);
    }

    public View.OnClickListener mIvPlayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mIvPlayClick: " + v);

            // Guards taps that arrive before any item has been bound.
            if (mChatDataObject == null) {
                return;
            }

            // mime type 9: PTT audio
            if (mChatDataObject.getMimeType() == 9) {
                // The file-not-found flag is checked first. Otherwise the file must exist with the
                // expected content size before it is played; a missing or size-mismatched file is
                // queued for download instead.
                if (mChatDataObject.isFileNotFound()) {
                    PopupManager.getInstance(mProxy.getContext()).showFileNotFoundPopup(mProxy.getActivity());
                } else if (FileUtil.isExistFile(mChatDataObject.getLocalPath(), mChatDataObject.getContentSize())) {
                    doPlayPTT();
                } else {
                    DownloadManager.getInstance(mProxy.getContext()).putDownloadPending(mChatDataObject, "mIvPlayClick");
                }
            } else {
                // Items of any other mime type are handed to the content area's own click handler.
                if (ll_content_area != null) {
                    ll_content_area.performClick();
                }
            }
        }
    };

    public void doPlayPTT() {
        Log.d(TAG, "doPlayPTT() - path: " + mChatDataObject.getLocalPath());

        // Tapping the item that is already playing stops it and returns, so the play button works
        // as a toggle.
        if (TIRecordManager.getInstance(mProxy.getContext()).isPlayingPath(mChatDataObject.getLocalPath())) {
            Log.d(TAG, "doPlayPTT() - path: " + mChatDataObject.getLocalPath() + " (1)");
            TIRecordManager.getInstance(mProxy.getContext()).stopPlayer(false, "doPlayPTT(1)");
            return;
        }
        // Any other audio is stopped first, so only one clip plays through the shared player.
        if (TIRecordManager.getInstance(mProxy.getContext()).isPlaying()) {
            Log.d(TAG, "doPlayPTT() - path: " + mChatDataObject.getLocalPath() + " (2)");
            TIRecordManager.getInstance(mProxy.getContext()).stopPlayer(false, "doPlayPTT(2)");
        }
        Log.d(TAG, "doPlayPTT() - path: " + mChatDataObject.getLocalPath() + " (3)");
        doPlayPTTAudio();
    }

    private void doPlayPTTAudio() {
        // The pause icon and equalizer are started before the player, and the listener's
        // onComplete undoes both.
        updatePTTAudioView(true, "startPTTEqualizer");

        mEqualizer.start(ll_equalizer, "startPTTEqualizer");

        long contentDuration = 0;
        if (mChatDataObject.getExtra() != null) {
            contentDuration = mChatDataObject.getExtra().getContentDuration();
        }

        // The duration is narrowed from long to int, which wraps for values above
        // Integer.MAX_VALUE milliseconds.
        TIRecordManager.getInstance(mProxy.getContext()).startPlayer(mChatDataObject, (int) contentDuration, new TIRecordManager.PlayListener() {
            @Override
            public void onComplete(boolean result) {
                Log.d(TAG, "onComplete() - result: " + result);
                updatePTTAudioView(false, "stopPTTEqualizer");
                mEqualizer.stop("stopPTTEqualizer");
            }

            @Override
            public void onProgress(int current, int total) {
                Log.d(TAG, "onProgress() - current: " + current + ", max: " + total);
                progressPTTAudioView(current, total, "progressPTTEqualizer");
            }
        });
    }

    public void updatePTTAudioView(boolean playing, String f) {
        Log.d(TAG, "updatePTTAudioView() - f: " + f + ", playing: " + playing);

        // Playing shows a pause icon on a transparent background, and stopped shows a play icon on
        // the circle shape; both reset the bar.
        if (playing) {
            Utils.setImageResource(iv_media_play, R.drawable.ic_voice_pause);
            Utils.setBackgroundColor(iv_media_play, mProxy.getContext().getResources().getColor(R.color.transparent));
        } else {
            Utils.setImageResource(iv_media_play, R.drawable.ic_voice_play);
            Utils.setBackgroundResource(iv_media_play, R.drawable.shape_circle_progress);
        }

        if (pb_play_progress != null) {
            pb_play_progress.setMax(100);
            pb_play_progress.setProgress(0);
        }
    }

    public void progressPTTAudioView(int current, int total, String f) {
        // Remaining time is clamped at zero: total 5000 with current 5200 gives -200, which
        // becomes 0. It feeds only the log line.
        int left = total - current;
        if (left < 0) {
            left = 0;
        }

        Log.d(TAG, "progressPTTAudioView() - f: " + f + ", current: " + current + ", max: " + total + ", left: " + left);

        if (pb_play_progress != null) {
            // The max is reset on every tick, so the fill is current over total; 1500 of 6000
            // fills a quarter.
            pb_play_progress.setMax(total);
            pb_play_progress.setProgress(current);
        }
    }
}
