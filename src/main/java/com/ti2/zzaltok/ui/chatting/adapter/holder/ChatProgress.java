package com.ti2.zzaltok.ui.chatting.adapter.holder;

import com.ti2.zzaltok.common.data.ChatDataObject;

/**
 * Callback for chat loading. Progress reports done out of total, and completion reports how many
 * items were loaded.
 */
public interface ChatProgress {
    void loadProgress(int index, ChatDataObject changedItem, int done, int total);
    void loadComplete(int index, int loadCount, ChatDataObject currentItem);

}
