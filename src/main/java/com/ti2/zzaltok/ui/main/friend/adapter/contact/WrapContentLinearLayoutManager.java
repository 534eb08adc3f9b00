package com.ti2.zzaltok.ui.main.friend.adapter.contact;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;

/**
 * Vertical list manager for the friend sections, whose data can change under a pass that is
 * already laying out: an inconsistency found during layout is logged and the pass is dropped
 * instead of crashing the list.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public static final String TAG = WrapContentLinearLayoutManager.class.getSimpleName();

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren() - " + e);
        }
    }
}
