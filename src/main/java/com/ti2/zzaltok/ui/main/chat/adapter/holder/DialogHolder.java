/*
 * Row holder for the normal room list, created by DialogAdapter. The constructor looks up the
 * views, builds the profile holder, and installs two listeners. A tap opens the room through
 * PTTIntent.startRoomActivity, and a long press asks the proxy for a context menu keyed by the
 * room's sid. onBind stores the room that both listeners read and fills the per-room views: time,
 * last message, emoticon thumbnail, and a status area that shows a new-message count, a
 * failed-send icon, or neither.
 */
package com.ti2.zzaltok.ui.main.chat.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.ui.main.chat.DialogProxy;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

public class DialogHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    private DialogProxy mProxy;
    /**
     * Set in onBind, so taps and long presses before the first bind are ignored.
     */
    private ChatRoomWrapper mChatRoomWrapper;

    public View root;
    public TextView tv_room_name;
    public TextView tv_member_count;
    public TextView tv_last_time;
    public TextView tv_last_message;
    public ImageView iv_last_emoticon;
    public ImageView iv_alarm_on;
    public ImageView iv_dot;
    public TextView tv_new_badge;
    public ImageView iv_msg_send_fail;
    public ChattingProfileHolder profile;
    public View vw_pin;
    public Button bt_item_select;

    public DialogHolder(@NonNull View itemView, DialogProxy proxy) {
        super(itemView);
        mProxy = proxy;
        root = itemView;
        bt_item_select = itemView.findViewById(R.id.bt_item_select);
        iv_dot = itemView.findViewById(R.id.iv_dot);
        vw_pin = itemView.findViewById(R.id.vw_pin);
        tv_room_name = itemView.findViewById(R.id.tv_room_name);
        tv_member_count = itemView.findViewById(R.id.tv_member_count);
        iv_alarm_on = itemView.findViewById(R.id.iv_alarm_on);
        tv_last_time = itemView.findViewById(R.id.tv_last_time);
        tv_last_message = itemView.findViewById(R.id.tv_last_message);
        iv_last_emoticon = itemView.findViewById(R.id.iv_last_emoticon);
        tv_new_badge = itemView.findViewById(R.id.tv_new_badge);
        iv_msg_send_fail = itemView.findViewById(R.id.iv_msg_send_fail);
        profile = new ChattingProfileHolder(mProxy.getContext());
        profile.init(itemView.findViewById(R.id.ll_profile_holder), TAG);

        Utils.setOnClickListener(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatRoomWrapper != null) {
                    PTTIntent.startRoomActivity(mProxy.getContext(), mChatRoomWrapper.room, false, "onClick(root)");
                }
            }
        });

        Utils.setOnLongClickListener(root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mChatRoomWrapper != null) {
                    mProxy.showContextMenuPopup(mChatRoomWrapper.room.getSid(), "onLongClick");
                }
                // Returning true consumes the long press whether or not a room is bound, so no
                // click follows it.
                return true;
            }
        });
    }

    /**
     * Prefers the local thumbnail file from the content that MusicalManager returns for the
     * message, and falls back to the thumbnail URI in the message's extra. If there is no content,
     * the method loads nothing and leaves the view untouched.
     */
    private void loadEmoticon(ChatDataObject msg) {
        // The extra is checked first because the fallback path reads the thumbnail URI from it.
        if (msg.getExtra() == null) {
            Log.e(TAG, "loadEmoticon() - there is no extra!");
            return;
        }

        // 로컬 썸네일 파일이 없으면 extra의 썸네일 URI로 로딩
        JSMusicalContent content = MusicalManager.getInstance(mProxy.getActivity()).getContent(msg, "loadEmoticon");
        if (content != null) {
            if (FileUtil.isExistFile(content.getThumbnailPath())) {
                Log.d(TAG, "loadEmoticon() - " + content);
                GlideUtil.loadEmoticonContentImages(mProxy.getContext(), iv_last_emoticon, content.getThumbnailPath(), true, 0, 0, TAG);
            } else {
                String thumbnailUri = msg.getExtra().getEmoticonThumbnailUri();
                // With neither a local file nor a URI there is nothing to load, so the method logs
                // and returns.
                if (thumbnailUri == null) {
                    Log.e(TAG, "loadEmoticon() - missing emoticon. missing thumbnail!");
                    return;
                }

                GlideUtil.loadEmoticonContentImages(mProxy.getContext(), iv_last_emoticon, thumbnailUri, true, 0, 0, TAG);
            }
        }
    }

    public void onBind(ChatRoomWrapper o) {
        Log.d(TAG, "onBind() - o: " + o.toDebug(mProxy.getContext()));

        mChatRoomWrapper = o;

        // The select button is hidden on every bind because this list has no selection.
        Utils.setVisibility(bt_item_select, View.GONE);

        profile.load(o.room, TAG);
        Utils.setVisibility(iv_dot, View.GONE);
        Utils.setVisibility(vw_pin, o.room.getPin() != 0 ? View.VISIBLE : View.GONE);
        Utils.setText(tv_room_name, o.room.getTitle());
        tv_room_name.requestLayout();
        if(o.room.is1ToN()) {
            Utils.setVisibility(tv_member_count, View.VISIBLE);
            Utils.setText(tv_member_count, "" + o.room.getMemberCount());
        } else {
            Utils.setVisibility(tv_member_count, View.GONE);
        }
        // The alarm icon shows for any alarm value other than 1.
        Utils.setVisibility(iv_alarm_on, o.room.getAlarmValue() != 1 ? View.VISIBLE : View.GONE);

        // 메시지가 없는 채팅방은 생성 시간을 표시
        long lastTime = (o.room.getLastTime() != 0) ? o.room.getLastTime() : o.room.getCreateTime();
        // Example: a room with last time 0 (no messages) shows its create time instead.
        Utils.setText(tv_last_time, Utils.callTime2FormatShort(mProxy.getContext(), lastTime));
        if (o.lastMessage != null) {
            Utils.setText(tv_last_message, o.lastMessage.toDescription(mProxy.getContext()));
            // mime type 8: 이모티콘 메시지
            if (o.lastMessage.getMimeType() == 8) {
                Utils.setVisibility(iv_last_emoticon, View.VISIBLE);
                loadEmoticon(o.lastMessage);
            } else {
                Utils.setVisibility(iv_last_emoticon, View.GONE);
            }
        } else {
            Utils.setText(tv_last_message, "");
            Utils.setVisibility(iv_last_emoticon, View.GONE);
        }

        // The new-message count takes priority over failed sends. For example, 3 new messages and
        // 1 failed message show "3" and hide the fail icon.
        if (o.room.getNewMsgCount() > 0) {
            Utils.setText(tv_new_badge, "" + o.room.getNewMsgCount(), 0);
            Utils.setVisibility(tv_new_badge, View.VISIBLE);
            Utils.setVisibility(iv_msg_send_fail, View.GONE);
        } else if (o.room.getFailedMsgCount()>0) {
            Utils.setVisibility(iv_msg_send_fail, View.VISIBLE);
            Utils.setVisibility(tv_new_badge, View.GONE);
        } else {
            Utils.setVisibility(iv_msg_send_fail, View.GONE);
            // INVISIBLE rather than GONE keeps the badge's space in the row even when there is
            // nothing to show.
            Utils.setVisibility(tv_new_badge, View.INVISIBLE);
        }
    }
}
