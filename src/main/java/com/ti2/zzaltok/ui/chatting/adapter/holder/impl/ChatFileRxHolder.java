/*
 * Shows a file message in a chat bubble: name, size, an expiry line, a copy-lock mark, a type icon
 * and a circular progress area. setBindData sets the starting state from the item and from
 * DownloadManager's view of whether the item is downloading. loadProgress and loadComplete, from
 * ChatProgress, then update the progress area while a transfer runs. Taps are passed to the
 * proxy's procFileClicked.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatProgress;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public class ChatFileRxHolder extends ChatItemRxHolder implements ChatProgress {

    public ImageView iv_file_type;

    public TextView tv_file_name;

    public TextView tv_file_expiration_date;

    public TextView tv_file_size;

    /**
     * Copy-lock mark, shown only for an item that is copy-locked and has not failed.
     */
    public View iv_copylock;

    /**
     * Wraps the progress bar and the cancel button; visible while DownloadManager reports a
     * download for the item, and after any loadProgress call.
     */
    public View ll_progress_area;

    public CircleProgressBar pb_load_progress;

    public ImageView iv_load_cancel;

    public ChatFileRxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView, proxy);

        iv_copylock = itemView.findViewById(R.id.iv_copylock);

        iv_file_type = itemView.findViewById(R.id.iv_file_type);

        tv_file_name = itemView.findViewById(R.id.tv_file_name);

        tv_file_expiration_date = itemView.findViewById(R.id.tv_file_expiration_date);

        tv_file_size = itemView.findViewById(R.id.tv_file_size);

        ll_progress_area = itemView.findViewById(R.id.ll_progress_area);

        pb_load_progress = itemView.findViewById(R.id.pb_load_progress);

        iv_load_cancel = itemView.findViewById(R.id.iv_load_cancel);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // Bases the progress area on DownloadManager, so a holder bound in the middle of a
        // download shows the area before the next progress callback arrives.
        if (DownloadManager.getInstance(mProxy.getContext()).isDownloading(item, "prepareHolder")) {
            Utils.setVisibility(ll_progress_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_progress_area, View.GONE);
        }

        if(item.isCopyLock() && !item.isFailed()) {
            Utils.setVisibility(iv_copylock, View.VISIBLE);
        } else {
            Utils.setVisibility(iv_copylock, View.GONE);
        }

        JSScfExtra extra = item.getExtra();

        Utils.setText(tv_file_name, item.getExtra().getContentName());

        // The expiry line is the string resource, then " ~", then the expiry time as a four-digit
        // year, month and day separated by dots.
        Utils.setText(tv_file_expiration_date,
                    mProxy.getContext().getString(R.string.chatting_file_expiration_date) + " ~" +
                    DateUtil.toFormatString(item.getContentExpiryTime(), "yyyy.MM.dd"));

        // The size line is the size label, a space, and the content size passed through
        // byte2Readable.
        Utils.setText(tv_file_size,
                mProxy.getContext().getString(R.string.chatting_file_size) + " " +
                Utils.byte2Readable(extra.getContentSize().intValue()));

        Utils.setVisibility(tv_file_expiration_date, View.VISIBLE);

        // With no local path the download icon is shown; once a path exists, the icon is chosen
        // from the content's MIME type.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            Utils.setVisibility(iv_file_type, View.VISIBLE);
            Utils.setImageResource(iv_file_type, R.drawable.icon_share_down);
        } else {
            Utils.setVisibility(iv_file_type, View.VISIBLE);
            Utils.setImageResource(iv_file_type, FileUtil.mimeType2Icon(extra.getContentMimeType()));
        }

    }

    @Override
    public void clickedContentArea() {
        mProxy.procFileClicked(mChatDataObject);
    }

    @Override
    public void loadProgress(int progressType, ChatDataObject object, int current, int max) {
        Log.d(TAG,
                "loadProgress() - progressType: " + progressType +
                                ", current: " + current + ", max: " + max);
        // Each progress update shows the area, and progressType 3 hides the cancel button while
        // every other type shows it.
        Utils.setVisibility(ll_progress_area, View.VISIBLE);

        if(progressType == 3) {
            Utils.setVisibility(iv_load_cancel, View.GONE);
        } else {
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }

        // The bar uses a fixed 1000-step scale: its max is set to 1000, and Utils.getProgress is
        // given the same 1000 along with current and max.
        if(pb_load_progress != null) {
            int progress = Utils.getProgress(1000,current,max);
            pb_load_progress.setMax(1000);
            pb_load_progress.setProgress(progress);
        }
    }

    @Override
    public void loadComplete(int progressType, int reason, ChatDataObject item) {
        Log.d(TAG,
                "loadComplete() - progressType: " + progressType + ", result: " + reason +
                ", item: " + item.toDebug(mProxy.getContext()));

        if(pb_load_progress != null) {
            pb_load_progress.setProgress(0);
        }

        if(progressType != 3) {
            Utils.setVisibility(ll_progress_area, View.GONE);
        } else {
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }
    }
}
