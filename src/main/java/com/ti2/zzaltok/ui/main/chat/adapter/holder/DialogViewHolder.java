/*
 * Shows one chat-room row of a searchable dialog list in a RecyclerView. The constructor looks up
 * child views once, hides a fixed set of them, and registers click and optional long-click
 * handlers that act on whichever room was bound last. onBind stores the wrapper and fills the
 * header, profile, pin, title, member count, alarm icon, time and last message. It then calls
 * updateSearchResult last, so the styled title replaces the plain one. DialogListProxy supplies
 * the context, total count, search key, emoticon loading and context menu.
 */
package com.ti2.zzaltok.ui.main.chat.adapter.holder;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.ui.main.chat.DialogListProxy;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

public class DialogViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();

    public View root;

    private DialogListProxy mProxy;
    /**
     * Null until the first onBind. Both listeners check it, so touching an unbound row opens
     * nothing.
     */
    private ChatRoomWrapper mChatRoomWrapper;

    public View ll_cate_area;
    public TextView tv_cate_name;
    public Button bt_item_select;

    public View ll_room_detail_area;
    public ImageView iv_dot;
    public View vw_pin;
    public ChattingProfileHolder profile;
    public TextView tv_room_name;
    public TextView tv_member_count;
    public ImageView iv_alarm_on;
    public TextView tv_last_time;
    public TextView tv_delete_last_time;
    public TextView tv_last_message;
    public ImageView iv_last_emoticon;
    public TextView tv_new_badge;

    public DialogViewHolder(@NonNull View root, DialogListProxy proxy) {
        super(root);
        this.root = root;
        mProxy = proxy;

        ll_cate_area = root.findViewById(R.id.ll_cate_area);
        tv_cate_name = root.findViewById(R.id.tv_cate_name);
        bt_item_select = root.findViewById(R.id.bt_item_select);

        iv_dot = root.findViewById(R.id.iv_dot);
        vw_pin = root.findViewById(R.id.vw_pin);
        ll_room_detail_area = root.findViewById(R.id.ll_room_detail_area);
        tv_room_name = root.findViewById(R.id.tv_room_name);
        tv_member_count = root.findViewById(R.id.tv_member_count);
        iv_alarm_on = root.findViewById(R.id.iv_alarm_on);
        tv_last_time = root.findViewById(R.id.tv_last_time);
        tv_delete_last_time = root.findViewById(R.id.tv_delete_last_time);
        tv_last_message = root.findViewById(R.id.tv_last_message);
        iv_last_emoticon = root.findViewById(R.id.iv_last_emoticon);
        tv_new_badge = root.findViewById(R.id.tv_new_badge);

        // The profile helper is set up once per holder here; onBind only calls load on it for each
        // new room.
        profile = new ChattingProfileHolder(mProxy.getContext());
        profile.init(root.findViewById(R.id.ll_profile_holder), TAG);

        // These views start hidden for every holder. Of them, onBind shows only iv_alarm_on again,
        // and only for some rooms.
        Utils.setVisibility(bt_item_select, View.GONE);

        Utils.setVisibility(tv_delete_last_time, View.GONE);

        // The cast requires the detail area's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ll_room_detail_area.getLayoutParams();
        params.rightMargin = 0;
        ll_room_detail_area.setLayoutParams(params);

        Utils.setVisibility(iv_dot, View.GONE);
        Utils.setVisibility(iv_alarm_on, View.GONE);
        Utils.setVisibility(tv_last_time, View.GONE);
        Utils.setVisibility(tv_new_badge, View.GONE);

        Utils.setOnClickListener(this.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first bind is ignored because there is no room sid to open.
                if (mChatRoomWrapper == null) {
                    return;
                }

                PTTIntent.startRoomActivity(mProxy.getContext(), mChatRoomWrapper.room.getSid(), false, "onClick(root)");
            }
        });

        // Checked once at construction, so a later change in the proxy's answer does not reach
        // holders already created.
        if (mProxy.getUseLongClick()) {
            Utils.setOnLongClickListener(this.root, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mChatRoomWrapper != null) {
                        mProxy.showContextMenuPopup(mChatRoomWrapper.room.getSid(), "onLongClick");
                    }

                    // Returning true consumes the long press even when no room is bound, so no
                    // regular click follows it.
                    return true;
                }
            });
        }
    }

    public void onBind(ChatRoomWrapper wrapper, int position) {
        // A null wrapper throws NullPointerException here, before any view changes.
        Log.d(TAG, "onBind() - room: " + wrapper.toDebug(mProxy.getContext()));

        mChatRoomWrapper = wrapper;

        // Only adapter position 0 shows the header. For example, if getRealItemCount returns 12,
        // it reads the count label followed by " 12". Other rows hide it because holders are
        // recycled.
        if (position == 0) {
            Utils.setVisibility(ll_cate_area, View.VISIBLE);
            Utils.setText(tv_cate_name, mProxy.getContext().getString(R.string.chatting_search_dialog_count) + " " + mProxy.getRealItemCount());
        } else {
            Utils.setVisibility(ll_cate_area, View.GONE);
        }

        // 프로필
        profile.load(wrapper.room, TAG);

        Utils.setVisibility(iv_dot, View.GONE);

        // pin
        Utils.setVisibility(vw_pin, (wrapper.room.getPin() != 0 ? View.VISIBLE : View.GONE));

        // room name
        Utils.setText(tv_room_name, wrapper.room.getTitle());
        tv_room_name.requestLayout();

        // member count
        if (wrapper.room.is1ToN() == true) {
            Utils.setVisibility(tv_member_count, View.VISIBLE);
            Utils.setText(tv_member_count, "" + wrapper.room.getMemberCount());
        } else {
            Utils.setVisibility(tv_member_count, View.GONE);
        }

        // alarm on/off
        Utils.setVisibility(iv_alarm_on, (wrapper.room.getAlarmValue() != 1 ? View.VISIBLE : View.GONE));

        // pin
        Utils.setVisibility(vw_pin, (wrapper.room.getPin() != 0 ? View.VISIBLE : View.GONE));

        // last time
        Utils.setText(tv_last_time, Utils.callTime2FormatShort(mProxy.getContext(), wrapper.room.getLastTime()));

        // last message
        if (wrapper.lastMessage != null) {
            Utils.setText(tv_last_message, wrapper.lastMessage.toDescription(mProxy.getContext()));

            // mime type 8: emoticon
            if (wrapper.lastMessage.getMimeType() == 8) {
                // The proxy fills the emoticon view. The other branches hide it so a reused row
                // keeps no old image.
                Utils.setVisibility(iv_last_emoticon, View.VISIBLE);
                mProxy.loadEmoticon(wrapper.lastMessage, iv_last_emoticon);
            } else {
                Utils.setVisibility(iv_last_emoticon, View.GONE);
            }
        } else {
            // With no last message, the text is cleared rather than left over from the room this
            // holder showed before.
            Utils.setText(tv_last_message, "");
            Utils.setVisibility(iv_last_emoticon, View.GONE);
        }

        // search highlight
        updateSearchResult(wrapper.room);
    }

    /**
     * Sets the room title and marks the search key in blue bold when the title contains it.
     * String.contains makes the match case-sensitive, and indexOf styles only the first
     * occurrence. A null key, an empty key or no match gives the plain title, and a null title
     * gives empty text.
     */
    private void updateSearchResult(ChatRoomObject wrapper) {
        String searchedText = mProxy.getSearchKey();
        if (searchedText != null) {
            if (!TextUtils.isEmpty(searchedText) && wrapper.getTitle() != null && wrapper.getTitle().contains(searchedText)) {
                if (wrapper.getTitle() == null) {
                    tv_room_name.setText("");
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(wrapper.getTitle()!= null ? wrapper.getTitle() : "");
                    // Example: with the title "Team Chat" and the key "Chat", indexOf returns 5,
                    // so both spans cover 5 to 9. The exclusive flags leave text inserted at
                    // either edge unstyled.
                    ssb.setSpan(new ForegroundColorSpan(mProxy.getContext().getResources().getColor(R.color.color_4a8eff)),
                            wrapper.getTitle().indexOf(searchedText), wrapper.getTitle().indexOf(searchedText) + searchedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD),
                            wrapper.getTitle().indexOf(searchedText), wrapper.getTitle().indexOf(searchedText) + searchedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_room_name.setText(ssb);
                }
            } else {
                if (wrapper.getTitle() == null) {
                    tv_room_name.setText("");
                } else {
                    tv_room_name.setText(wrapper.getTitle());
                }
            }
        } else {
            if (wrapper.getTitle() == null) {
                tv_room_name.setText("");
            } else {
                tv_room_name.setText(wrapper.getTitle());
            }
        }
    }
}
