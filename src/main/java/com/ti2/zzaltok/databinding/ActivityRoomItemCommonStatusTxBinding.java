/*
 * Holds direct references to the child views of the activity_room_item_common_status_tx layout, so
 * callers can reach them without repeated findViewById calls. Callers get an instance either
 * through inflate, which creates the layout and then delegates to bind, or through bind on a view
 * tree that already exists. bind resolves each child by its ID in a fixed order. It either returns
 * a fully populated binding whose fields never change, or throws a NullPointerException naming the
 * first ID it could not find. The root must be a FrameLayout, since bind casts it to that type.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemCommonStatusTxBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the passed root to FrameLayout, so getRoot can return that
   * type without a further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btTalkSending;

  @NonNull
  public final ImageView ivChatLockIconNew;

  @NonNull
  public final ImageView ivUrgent;

  @NonNull
  public final LinearLayout llCommonReadArea;

  @NonNull
  public final RelativeLayout llSendDateArea;

  @NonNull
  public final RelativeLayout llSendFailed;

  @NonNull
  public final RelativeLayout llSendFlying;

  @NonNull
  public final TextView tvCommonCountdownTimer;

  @NonNull
  public final TextView tvCommonHhmm;

  @NonNull
  public final TextView tvCommonReadCount;

  /**
   * Private so that every instance comes through bind, which has already checked that none of
   * these views is null.
   */
  private ActivityRoomItemCommonStatusTxBinding(@NonNull FrameLayout rootView,
      @NonNull Button btTalkSending, @NonNull ImageView ivChatLockIconNew,
      @NonNull ImageView ivUrgent, @NonNull LinearLayout llCommonReadArea,
      @NonNull RelativeLayout llSendDateArea, @NonNull RelativeLayout llSendFailed,
      @NonNull RelativeLayout llSendFlying, @NonNull TextView tvCommonCountdownTimer,
      @NonNull TextView tvCommonHhmm, @NonNull TextView tvCommonReadCount) {
    this.rootView = rootView;
    this.btTalkSending = btTalkSending;
    this.ivChatLockIconNew = ivChatLockIconNew;
    this.ivUrgent = ivUrgent;
    this.llCommonReadArea = llCommonReadArea;
    this.llSendDateArea = llSendDateArea;
    this.llSendFailed = llSendFailed;
    this.llSendFlying = llSendFlying;
    this.tvCommonCountdownTimer = tvCommonCountdownTimer;
    this.tvCommonHhmm = tvCommonHhmm;
    this.tvCommonReadCount = tvCommonReadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the XML layout params of the root are not resolved against
   * any container, and the view is left unattached.
   */
  @NonNull
  public static ActivityRoomItemCommonStatusTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent, when given, only supplies layout params. When
   * attachToParent is true the view is then added with addView, and in both cases the new root is
   * handed to bind.
   */
  @NonNull
  public static ActivityRoomItemCommonStatusTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_common_status_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemCommonStatusTxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both iv_urgent and tv_common_hhmm are
      // absent, the block breaks at iv_urgent, the third lookup, and only that name appears in the
      // exception.
      id = R.id.bt_talk_sending;
      Button btTalkSending = ViewBindings.findChildViewById(rootView, id);
      if (btTalkSending == null) {
        break missingId;
      }

      id = R.id.iv_chat_lock_icon_new;
      ImageView ivChatLockIconNew = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLockIconNew == null) {
        break missingId;
      }

      id = R.id.iv_urgent;
      ImageView ivUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgent == null) {
        break missingId;
      }

      id = R.id.ll_common_read_area;
      LinearLayout llCommonReadArea = ViewBindings.findChildViewById(rootView, id);
      if (llCommonReadArea == null) {
        break missingId;
      }

      id = R.id.ll_send_date_area;
      RelativeLayout llSendDateArea = ViewBindings.findChildViewById(rootView, id);
      if (llSendDateArea == null) {
        break missingId;
      }

      id = R.id.ll_send_failed;
      RelativeLayout llSendFailed = ViewBindings.findChildViewById(rootView, id);
      if (llSendFailed == null) {
        break missingId;
      }

      id = R.id.ll_send_flying;
      RelativeLayout llSendFlying = ViewBindings.findChildViewById(rootView, id);
      if (llSendFlying == null) {
        break missingId;
      }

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

      // All ten children were found. The cast throws ClassCastException if rootView is not a
      // FrameLayout.
      return new ActivityRoomItemCommonStatusTxBinding((FrameLayout) rootView, btTalkSending,
          ivChatLockIconNew, ivUrgent, llCommonReadArea, llSendDateArea, llSendFailed, llSendFlying,
          tvCommonCountdownTimer, tvCommonHhmm, tvCommonReadCount);
    }
    // Reached only through a break, so id still holds the ID of the failed lookup. getResourceName
    // renders it in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
