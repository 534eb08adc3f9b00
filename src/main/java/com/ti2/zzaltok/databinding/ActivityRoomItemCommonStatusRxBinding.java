/*
 * Gives typed access to the activity_room_item_common_status_rx layout, whose root is a
 * RelativeLayout. bind finds five required child views by ID and also stores the root itself as
 * llSendDateArea, so that field and getRoot return the same object. Either inflate overload leads
 * into bind, which throws a NullPointerException naming the first ID it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemCommonStatusRxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChatLockIconNew;

  @NonNull
  public final LinearLayout llCommonReadArea;

  /**
   * Always the same instance as rootView, because bind passes the root for both. A change made
   * through this field, such as visibility, applies to the whole item.
   */
  @NonNull
  public final RelativeLayout llSendDateArea;

  @NonNull
  public final TextView tvCommonCountdownTimer;

  @NonNull
  public final TextView tvCommonHhmm;

  @NonNull
  public final TextView tvCommonReadCount;

  /**
   * Private, so bind is the only caller. The first and fourth arguments it passes are always the
   * same view.
   */
  private ActivityRoomItemCommonStatusRxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChatLockIconNew, @NonNull LinearLayout llCommonReadArea,
      @NonNull RelativeLayout llSendDateArea, @NonNull TextView tvCommonCountdownTimer,
      @NonNull TextView tvCommonHhmm, @NonNull TextView tvCommonReadCount) {
    this.rootView = rootView;
    this.ivChatLockIconNew = ivChatLockIconNew;
    this.llCommonReadArea = llCommonReadArea;
    this.llSendDateArea = llSendDateArea;
    this.tvCommonCountdownTimer = tvCommonCountdownTimer;
    this.tvCommonHhmm = tvCommonHhmm;
    this.tvCommonReadCount = tvCommonReadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemCommonStatusRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemCommonStatusRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It must be non-null when attachToParent is true,
    // because the next step calls addView on it.
    View root = inflater.inflate(R.layout.activity_room_item_common_status_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemCommonStatusRxBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id holding the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.iv_chat_lock_icon_new;
      ImageView ivChatLockIconNew = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLockIconNew == null) {
        break missingId;
      }

      id = R.id.ll_common_read_area;
      LinearLayout llCommonReadArea = ViewBindings.findChildViewById(rootView, id);
      if (llCommonReadArea == null) {
        break missingId;
      }

      // The root view itself is the send-date area
      RelativeLayout llSendDateArea = (RelativeLayout) rootView;

      // The root is not searched for, so no lookup can fail on the send-date area. The checks
      // continue with the countdown timer, then the time text and the read count.
      id = R.id.tv_common_countdown_timer;
      TextView tvCommonCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonCountdownTimer == null) {
        break missingId;
      }

      id = R.id.tv_common_hhmm;
      TextView tvCommonHhmm = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonHhmm == null) {
        break missingId;
      }

      id = R.id.tv_common_read_count;
      TextView tvCommonReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonReadCount == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once under this cast and once through
      // llSendDateArea, and both require a RelativeLayout root.
      return new ActivityRoomItemCommonStatusRxBinding((RelativeLayout) rootView, ivChatLockIconNew,
          llCommonReadArea, llSendDateArea, tvCommonCountdownTimer, tvCommonHhmm,
          tvCommonReadCount);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
