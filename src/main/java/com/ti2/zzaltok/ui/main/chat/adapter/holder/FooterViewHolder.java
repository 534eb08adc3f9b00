/*
 * Holds a footer row's view and binds no data; the RecyclerView uses only the view itself.
 */
package com.ti2.zzaltok.ui.main.chat.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View v) {
        super(v);
    }
}
