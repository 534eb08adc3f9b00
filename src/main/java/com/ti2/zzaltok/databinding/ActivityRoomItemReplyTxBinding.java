/*
 * Gives typed access to the views of layout activity_room_item_reply_tx. Both inflate overloads
 * build the view tree and hand it to bind, and bind can also take a tree the caller already
 * inflated. bind looks up each required child by id, then passes the results to the private
 * constructor, which stores them in public final fields beside the private root that getRoot
 * returns. A failed lookup ends in an exception instead of an instance, so callers never get a
 * half-filled binding.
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

public final class ActivityRoomItemReplyTxBinding implements ViewBinding {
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
   * Same object as the root that getRoot returns, because bind casts the root instead of looking
   * up a child for this field.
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
   * Reached only from bind once every lookup has succeeded, so each field is set once with a found
   * view.
   */
  private ActivityRoomItemReplyTxBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRoomItemReplyTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent with attach off, so the parent supplies layout params without the
   * view being added; adding happens afterwards with addView. Passing true with a null parent
   * fails there, and if bind then throws, the root is already added.
   */
  @NonNull
  public static ActivityRoomItemReplyTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_reply_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemReplyTxBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block to the throw below while id still holds the id just
    // tried; e.g. if iv_reply_profile is absent, the two earlier image views were found and the
    // message names iv_reply_profile.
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

      // No lookup or null check here, since the root itself is the reply area; a root that is not
      // a ConstraintLayout fails with ClassCastException.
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

      return new ActivityRoomItemReplyTxBinding((ConstraintLayout) rootView, ivBaRePttVideo,
          ivBaRePttVoice, ivReplyProfile, ivReplyThumbnail, llReplyArea, llReplyMessageArea,
          tvReplyMessage, tvReplyName);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
