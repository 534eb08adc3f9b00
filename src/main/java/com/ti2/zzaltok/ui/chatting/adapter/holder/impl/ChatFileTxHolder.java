/*
 * Binds an outgoing file message to its row and runs the row's progress overlay. setBindData sets
 * the progress area, copy-lock mark, name, expiry line, size and type icon from the item and from
 * CDataManager's compressing, uploading and send-queue checks. The ChatProgress callbacks
 * loadProgress and loadComplete then update the same overlay, bar and cancel icon as transfer
 * events arrive. Tapping the content hands the bound item to the proxy's procFileClicked.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CDataManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatProgress;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public class ChatFileTxHolder extends ChatItemTxHolder implements ChatProgress {

    public View             iv_copylock;
    public ImageView        iv_file_type;
    public TextView         tv_file_name, tv_file_expiration_date, tv_file_size;

    public View             ll_progress_area;
    public CircleProgressBar pb_load_progress;
    public ImageView        iv_load_cancel;

    public ChatFileTxHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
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
    public void clickedContentArea() {
        mProxy.procFileClicked(this.mChatDataObject);
    }

    @Override
    public void setBindData(ChatDataObject item) {
        super.setBindData(item);

        // Every branch sets the overlay's visibility explicitly, so a holder bound again to
        // another item never keeps the earlier overlay state; failed and sent items never show it.
        if(item.isFailed()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
        }
        else if(item.isSent()) {
            Utils.setVisibility(ll_progress_area, View.GONE);
        }
        else {
            // A pending item shows the overlay while CDataManager reports it compressing (no
            // cancel icon) or uploading (with cancel icon). Compressing is checked first, so an
            // item reported as both is shown as compressing.
            if(CDataManager.getInstance(mProxy.getContext()).isCompressing(item)) {
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(iv_load_cancel, View.GONE);
            }
            else if(CDataManager.getInstance(mProxy.getContext()).isUploading(item)) {
                Utils.setVisibility(ll_progress_area, View.VISIBLE);
                Utils.setVisibility(iv_load_cancel, View.VISIBLE);
            }
            else {
                Utils.setVisibility(ll_progress_area, View.GONE);
            }
        }

        // A failed item hides the copy-lock mark even when copy lock is set.
        if(item.isCopyLock() && !item.isFailed()) {
            Utils.setVisibility(iv_copylock, View.VISIBLE);
        }
        else {
            Utils.setVisibility(iv_copylock, View.GONE);
        }

        JSScfExtra extra = item.getExtra();
        Utils.setText(tv_file_name, item.getExtra().getContentName());
        // The expiry line is the localized label, then " ~", then the expiry time formatted as
        // yyyy.MM.dd.
        Utils.setText(tv_file_expiration_date
                , mProxy.getContext().getString(R.string.chatting_file_expiration_date) + " ~" + DateUtil.toFormatString(item.getContentExpiryTime(),"yyyy.MM.dd"));
        Utils.setText(tv_file_size
                , mProxy.getContext().getString(R.string.chatting_file_size) + " " + Utils.byte2Readable(extra.getContentSize().intValue()));
        // INVISIBLE, unlike GONE, keeps the space the expiry line takes in the layout while the
        // item is unsent.
        if(item.isSent()) {
            Utils.setVisibility(tv_file_expiration_date, View.VISIBLE);
        }
        else {
            Utils.setVisibility(tv_file_expiration_date, View.INVISIBLE);
        }

        // While the item is in the send queue the type icon is hidden but keeps its space;
        // otherwise the icon is chosen from the content MIME type.
        if(CDataManager.getInstance(mProxy.getContext()).isInSendQueue(item)) {
            Utils.setVisibility(iv_file_type, View.INVISIBLE);
        }
        else {
            Utils.setVisibility(iv_file_type, View.VISIBLE);
            Utils.setImageResource(iv_file_type, FileUtil.mimeType2Icon(extra.getContentMimeType()));
        }
    }

    @Override
    public void loadComplete(int type, int retCode, ChatDataObject item) {
        Log.d(TAG, "loadComplete() - progressType: " + type + ", result: " + retCode + ", item: " + item.toDebug(mProxy.getContext()));

        // findViewById returns null for an id missing from the layout, hence the check; the bar is
        // reset to 0 so the next progress run starts empty.
        if (pb_load_progress != null) {
            pb_load_progress.setProgress(0);
        }

        // Any type other than 3 hides the whole overlay; type 3 keeps it and shows the cancel icon
        // again.
        if (type != 3) {
            Utils.setVisibility(ll_progress_area, View.GONE);
        } else {
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }
    }

    @Override
    public void loadProgress(int type, ChatDataObject item, int current, int total) {
        Log.d(TAG, "loadProgress() - progressType: " + type + ", current: " + current + ", max: " + total);

        Utils.setVisibility(ll_progress_area, View.VISIBLE);

        // Type 3 hides the cancel icon while progressing and every other type shows it, the
        // reverse of loadComplete's handling of type 3.
        if (type == 3) {
            Utils.setVisibility(iv_load_cancel, View.GONE);
        } else {
            Utils.setVisibility(iv_load_cancel, View.VISIBLE);
        }

        // The max is set to 1000 on each call to match the 1000 scale passed to Utils.getProgress.
        if (pb_load_progress != null) {
            int progress = Utils.getProgress(1000, current, total);
            pb_load_progress.setMax(1000);
            pb_load_progress.setProgress(progress);
        }
    }

}
