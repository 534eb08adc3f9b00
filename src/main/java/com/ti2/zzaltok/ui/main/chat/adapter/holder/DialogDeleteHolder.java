/*
 * Row holder for the delete-mode room list: it shows a room's summary and lets the user toggle
 * that room in a selection map shared through the proxy. The constructor sets up the layout for
 * selection once. It shows the select button and tv_delete_last_time, adds a 30dp right margin to
 * the detail area, and hides the dot, alarm, normal last-time and new-message badge views. onBind
 * fills the per-room views and restores the button's selected state from mProxy.getSelectedKeys(),
 * because a recycled holder may last have shown another room. The click listener reads the room
 * stored by onBind, toggles its sid in the shared map and reports the new count to the proxy's
 * select listener.
 */
package com.ti2.zzaltok.ui.main.chat.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.ui.main.chat.DialogListProxy;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

public class DialogDeleteHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();

    private DialogListProxy mProxy;
    public View root;
    public TextView tv_cate_name;
    public View ll_cate_area;
    /**
     * Set in onBind and read by the click listener, so a tap always acts on the room currently
     * shown by this recycled view.
     */
    private ChatRoomWrapper mChatRoomWrapper;
    public TextView tv_room_name;
    public TextView tv_member_count;
    public TextView tv_last_time;
    public TextView tv_delete_last_time;
    public TextView tv_last_message;
    public ImageView iv_last_emoticon;
    public ImageView iv_alarm_on;
    public ImageView iv_dot;
    public TextView tv_new_badge;
    public ChattingProfileHolder profile;
    public View vw_pin;
    public View ll_room_detail_area;
    public Button bt_item_select;



    public DialogDeleteHolder(@NonNull View itemView, DialogListProxy proxy) {
        super(itemView);
        root = itemView;
        mProxy = proxy;
        ll_cate_area = itemView.findViewById(R.id.ll_cate_area);
        tv_cate_name = itemView.findViewById(R.id.tv_cate_name);
        bt_item_select = itemView.findViewById(R.id.bt_item_select);
        iv_dot = itemView.findViewById(R.id.iv_dot);
        vw_pin = itemView.findViewById(R.id.vw_pin);
        ll_room_detail_area = itemView.findViewById(R.id.ll_room_detail_area);
        tv_room_name = itemView.findViewById(R.id.tv_room_name);
        tv_member_count = itemView.findViewById(R.id.tv_member_count);
        iv_alarm_on = itemView.findViewById(R.id.iv_alarm_on);
        tv_last_time = itemView.findViewById(R.id.tv_last_time);
        tv_delete_last_time = itemView.findViewById(R.id.tv_delete_last_time);
        tv_last_message = itemView.findViewById(R.id.tv_last_message);
        iv_last_emoticon = itemView.findViewById(R.id.iv_last_emoticon);
        tv_new_badge = itemView.findViewById(R.id.tv_new_badge);
        profile = new ChattingProfileHolder(mProxy.getContext());
        // The profile holder is attached to ll_profile_holder once here, and onBind reloads it for
        // each room.
        profile.init(itemView.findViewById(R.id.ll_profile_holder), TAG);

        // These visibility changes run once per holder. onBind never resets bt_item_select,
        // tv_delete_last_time, tv_last_time or tv_new_badge, so they keep the state set here.
        Utils.setVisibility(bt_item_select, View.VISIBLE);
        Utils.setVisibility(tv_delete_last_time, View.VISIBLE);
        // The cast requires ll_room_detail_area's parent in room_list_view_item to be a
        // RelativeLayout, otherwise a ClassCastException is thrown. The 30dp right margin is
        // converted to pixels for the current display.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_room_detail_area.getLayoutParams();
        params.rightMargin = DisplayUtil.convertDipToPixel( mProxy.getContext(),30 );
        ll_room_detail_area.setLayoutParams(params);
        Utils.setVisibility(iv_dot, View.GONE);
        Utils.setVisibility(iv_alarm_on, View.GONE);
        Utils.setVisibility(tv_last_time, View.GONE);
        Utils.setVisibility(tv_new_badge, View.GONE);

        Utils.setOnClickListener(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives before the first onBind does nothing, because there is no
                // room to select yet.
                if (mChatRoomWrapper == null) {
                    return;
                }

                // The button's selected state decides the direction of the toggle. The sid is
                // stored as both key and value, so the map's size is the selection count. Example:
                // with 3 rooms selected, tapping an unselected room adds its sid and reports
                // onSelected(true, realCount, 4).
                if (!bt_item_select.isSelected()){
                    Utils.setSelected(bt_item_select, true);
                    mProxy.getSelectedKeys().put(mChatRoomWrapper.room.getSid(), mChatRoomWrapper.room.getSid());

                    if (mProxy.getSelectListener() != null){
                        mProxy.getSelectListener().onSelected(true,
                                mProxy.getRealItemCount(), mProxy.getSelectedKeys().size() );
                    }

                }else{
                    Utils.setSelected(bt_item_select, false);
                    // Deselecting removes the sid and reports the smaller count with false. The
                    // listener is optional and is skipped when null.
                    mProxy.getSelectedKeys().remove(mChatRoomWrapper.room.getSid());
                    if (mProxy.getSelectListener() != null) {
                        mProxy.getSelectListener().onSelected(false,
                                mProxy.getRealItemCount(), mProxy.getSelectedKeys().size());
                    }
                }

            }
        });

    }

    /**
     * Rebinds every per-room view so that nothing from the room this holder showed before remains
     * visible.
     */
    public void onBind(ChatRoomWrapper o, int position) {
        Log.d(TAG, "onBind() - room: " + o.toDebug(mProxy.getContext()));
        mChatRoomWrapper = o;

        // The category header is hidden on every bind in this list.
        Utils.setVisibility(ll_cate_area, View.GONE);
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
        // The alarm icon shows for any alarm value other than 1. For example, 0 shows it and 1
        // hides it.
        Utils.setVisibility(iv_alarm_on, o.room.getAlarmValue() != 1 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(vw_pin, o.room.getPin() != 0 ? View.VISIBLE : View.GONE);

        // Both time views get the room's last time in short format. tv_last_time was hidden in the
        // constructor, so only tv_delete_last_time is seen.
        Utils.setText(tv_last_time, Utils.callTime2FormatShort(mProxy.getContext(), o.room.getLastTime()));
        Utils.setText(tv_delete_last_time, Utils.callTime2FormatShort(mProxy.getContext(), o.room.getLastTime()));

        if (o.lastMessage != null) {
            Utils.setText(tv_last_message, o.lastMessage.toDescription(mProxy.getContext()));
            // mime type 8: 이모티콘 메시지
            if (o.lastMessage.getMimeType() == 8) {
                Utils.setVisibility(iv_last_emoticon, View.VISIBLE);
                // Emoticon thumbnails are loaded through the proxy in this holder.
                mProxy.loadEmoticon(o.lastMessage, iv_last_emoticon);
            } else {
                Utils.setVisibility(iv_last_emoticon, View.GONE);
            }
        } else {
            Utils.setText(tv_last_message, "");
            Utils.setVisibility(iv_last_emoticon, View.GONE);
        }

        // The selected state is derived from the shared map on each bind, so a recycled button
        // never shows another room's selection.
        if(mProxy.getSelectedKeys().containsKey(mChatRoomWrapper.room.getSid())){
            Utils.setSelected(bt_item_select, true);
        }else{
            Utils.setSelected(bt_item_select, false);
        }

        // This is the last write to the room name, and a null title shows as empty text.
        if ( mChatRoomWrapper.room.getTitle() == null ){
            tv_room_name.setText("");
        }else{
            tv_room_name.setText(mChatRoomWrapper.room.getTitle());
        }

    }
}
