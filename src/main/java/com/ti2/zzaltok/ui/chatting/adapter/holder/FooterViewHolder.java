package com.ti2.zzaltok.ui.chatting.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row of the chat list. It holds only its view and binds no data.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
