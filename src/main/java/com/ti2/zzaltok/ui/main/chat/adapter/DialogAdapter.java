/*
 * Shows one chat-room row per element of an array in a RecyclerView. Each row inflates
 * room_list_view_item and binds to a DialogHolder that shares this adapter's DialogProxy. The
 * caller supplies the rooms through setData and must then notify the adapter itself, because
 * setData only replaces the array reference.
 */
package com.ti2.zzaltok.ui.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.ui.main.chat.DialogProxy;
import com.ti2.zzaltok.ui.main.chat.adapter.holder.DialogHolder;

public class DialogAdapter extends RecyclerView.Adapter<DialogHolder> {
    public final String TAG = getClass().getSimpleName();
    private ChatRoomWrapper[] data;
    private DialogProxy mProxy;

    public DialogAdapter(DialogProxy proxy) {
        mProxy = proxy;
    }

    /**
     * Returns null instead of throwing when no array has been set or the position is at or past
     * its end.
     */
    public ChatRoomWrapper getItem(int position) {
        if (data == null || position >= data.length) {
            Log.e(TAG, "getItem() - Invalid position[" + position + "]");
            return null;
        }

        return data[position];
    }

    @Override
    public int getItemCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public long getItemId(int position) {
        // A null or empty array yields id 0 instead of throwing.
        if (data == null || data.length == 0) {
            return 0;
        }

        if (position >= data.length) {
            Log.e(TAG, "getItemId() - Invalid position[" + position + "]");
            return 0;
        }

        // The room's sid is the row id, so an id follows a room even when the room moves to a new
        // position.
        return data[position].room.getSid();
    }

    public void setData(ChatRoomWrapper[] data) {
        // Keeps only the reference and makes no notify call, so the list does not redraw until the
        // caller notifies the adapter.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull DialogHolder holder, int position) {
        // The array is indexed directly. RecyclerView only binds positions below getItemCount,
        // which here is data.length.
        holder.onBind(data[position]);
    }

    @NonNull
    @Override
    public DialogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_view_item, parent, false);
        return new DialogHolder(view, mProxy);
    }
}
