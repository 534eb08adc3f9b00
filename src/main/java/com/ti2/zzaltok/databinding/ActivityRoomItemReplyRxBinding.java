/*
 * Binds the views of the activity_room_item_reply_rx layout to typed fields. The inflate overloads
 * create the tree and delegate to bind, which looks up seven child views by id and treats the root
 * itself as the reply area. It constructs the binding only when all seven are found, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemReplyRxBinding implements ViewBinding {
  /**
   * The root is typed ConstraintLayout. bind casts the given view to that type, which throws a
   * ClassCastException for any other root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBaRePttVideo;

  @NonNull
  public final ImageView ivBaRePttVoice;

  @NonNull
  public final ImageView ivReplyProfile;

  @NonNull
  public final ImageView ivReplyThumbnail;

  /**
   * This refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout llReplyArea;

  @NonNull
  public final RelativeLayout llReplyMessageArea;

  @NonNull
  public final TextView tvReplyMessage;

  @NonNull
  public final TextView tvReplyName;

  /**
   * Reached only from bind, after each child lookup returned a view. rootView and llReplyArea
   * receive the same reference.
   */
  private ActivityRoomItemReplyRxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBaRePttVideo, @NonNull ImageView ivBaRePttVoice,
      @NonNull ImageView ivReplyProfile, @NonNull ImageView ivReplyThumbnail,
      @NonNull ConstraintLayout llReplyArea, @NonNull RelativeLayout llReplyMessageArea,
      @NonNull TextView tvReplyMessage, @NonNull TextView tvReplyName) {
    this.rootView = rootView;
    this.ivBaRePttVideo = ivBaRePttVideo;
    this.ivBaRePttVoice = ivBaRePttVoice;
    this.ivReplyProfile = ivReplyProfile;
    this.ivReplyThumbnail = ivReplyThumbnail;
    this.llReplyArea = llReplyArea;
    this.llReplyMessageArea = llReplyMessageArea;
    this.tvReplyMessage = tvReplyMessage;
    this.tvReplyName = tvReplyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemReplyRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemReplyRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the layout's own root comes back, and
    // parent, if given, only supplies layout params. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_room_item_reply_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view is reported only after the root was
    // already attached.
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView only, so each of the seven ids must be on a
   * descendant. The root is handled separately below.
   */
  @NonNull
  public static ActivityRoomItemReplyRxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned before each lookup, the catch-all code after the block reads the id
    // that failed. Lookups run in written order, so with iv_reply_profile and tv_reply_name both
    // missing, only iv_reply_profile is reported.
    missingId: {
      id = R.id.iv_ba_re_ptt_video;
      ImageView ivBaRePttVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivBaRePttVideo == null) {
        break missingId;
      }

      id = R.id.iv_ba_re_ptt_voice;
      ImageView ivBaRePttVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivBaRePttVoice == null) {
        break missingId;
      }

      id = R.id.iv_reply_profile;
      ImageView ivReplyProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyProfile == null) {
        break missingId;
      }

      id = R.id.iv_reply_thumbnail;
      ImageView ivReplyThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyThumbnail == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById would not return the root itself. This
      // cast has no null check and does not update id, so a root that is not a ConstraintLayout
      // throws a ClassCastException here, not the missing-view exception.
      ConstraintLayout llReplyArea = (ConstraintLayout) rootView;

      id = R.id.ll_reply_message_area;
      RelativeLayout llReplyMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (llReplyMessageArea == null) {
        break missingId;
      }

      id = R.id.tv_reply_message;
      TextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      // All seven lookups succeeded here. rootView is passed twice in effect, once as the root and
      // once through llReplyArea.
      return new ActivityRoomItemReplyRxBinding((ConstraintLayout) rootView, ivBaRePttVideo,
          ivBaRePttVoice, ivReplyProfile, ivReplyThumbnail, llReplyArea, llReplyMessageArea,
          tvReplyMessage, tvReplyName);
    }
    // Resolves the failing numeric id to its package:type/entry name for the exception message,
    // for example one ending in id/tv_reply_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
