/*
 * Binds the activity_room_bottom_emoticons_content_item layout, whose RelativeLayout root holds
 * one ImageView, ivContent. inflate builds the view and calls bind, which either wraps the single
 * lookup or throws naming the missing ID.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomBottomEmoticonsContentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivContent;

  private ActivityRoomBottomEmoticonsContentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsContentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsContentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it. Attaching
    // happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_room_bottom_emoticons_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // There is only one lookup, so any failure here always reports iv_content.
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityRoomBottomEmoticonsContentItemBinding((RelativeLayout) rootView,
          ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
