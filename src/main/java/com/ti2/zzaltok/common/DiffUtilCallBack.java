package com.ti2.zzaltok.common;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.util.List;

/**
 * Implementation of the DiffUtil.Callback that allow the RecyclerView to determine which items will be added, removed, or changed from oldList to newList.
 */
public class DiffUtilCallBack extends DiffUtil.Callback {

    // Old list used by DiffUtil.Callback to compare with the new list and determine difference in items.
    // An adapter's current list.
    private final List<FriendListAdapter.Item> oldList;

    // New data used by DiffUtil.Callback to compare with the old list and determine difference in items.
    private final List<FriendListAdapter.Item> newList;

    /**
     * Either list may be null. The size methods then report it as empty.
     */
    public DiffUtilCallBack(
            List<FriendListAdapter.Item> oldList,
            List<FriendListAdapter.Item> newList
    ) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Same instance only: a rebuilt item with equal data counts as a removal plus an
        // insertion.
        Object oldItem = oldList.get(oldPosition);
        Object newItem = newList.get(newPosition);

        if (oldItem == newItem) {
            return true;
        } else {
            return false;
        }
    }

    /* areContentsTheSame() is called to compare whether the contents of the item have changed or not.
     *
     * NOTE: contents are compared by reference only.
     */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // DiffUtil calls this only after areItemsTheSame returned true, so it always returns true
        // and no item is reported as changed.
        Object oldItem = oldList.get(oldPosition);
        Object newItem = newList.get(newPosition);

        if (oldItem == newItem) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getNewListSize() and getOldListSize() return the size of the new and old lists, respectively.
     */
    @Override
    public int getNewListSize() {
        // A null list counts as 0 items.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    /**
     * Define any additional data specific to a changed item that can be used by the RecyclerView
     * to partially bind changed items.
     * @param oldPosition position in the old list
     * @param newPosition position in the new list
     * @return the change payload, or null
     */
    @Nullable
    @Override
    public Object getChangePayload(int oldPosition, int newPosition) {
        // Returns the default null, so no partial-bind payload is given.
        return super.getChangePayload(oldPosition, newPosition);
    }
}
