/*
 * Callback interface that reports a single int position to its implementer.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.profile;

public interface onChangePosition {
    void onChangePosition(int position);
}
