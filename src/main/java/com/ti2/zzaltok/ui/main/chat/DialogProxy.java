/*
 * Narrower host contract offering context, activity and the room context menu.
 */
package com.ti2.zzaltok.ui.main.chat;

import android.app.Activity;
import android.content.Context;

public interface DialogProxy {
    Context getContext();
    Activity getActivity();

    void showContextMenuPopup(long sid, String f);
}
