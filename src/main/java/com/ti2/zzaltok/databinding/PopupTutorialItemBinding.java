/*
 * Holds typed references to the popup_tutorial_item layout: left and right arrow images and a main
 * image inside a ConstraintLayout root. inflate builds the tree and calls bind, which checks the
 * three required ids in turn, builds the holder only when all are found, and otherwise throws
 * naming the first absent id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupTutorialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowL;

  @NonNull
  public final ImageView ivArrowR;

  @NonNull
  public final ImageView ivImage;

  private PopupTutorialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowL, @NonNull ImageView ivArrowR, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivArrowL = ivArrowL;
    this.ivArrowR = ivArrowR;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root; the optional attach below
    // calls addView on parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_tutorial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTutorialItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the failure message can report it; if iv_arrow_l and
    // iv_arrow_r exist but iv_image does not, id is left at iv_image.
    missingId: {
      id = R.id.iv_arrow_l;
      ImageView ivArrowL = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowL == null) {
        break missingId;
      }

      id = R.id.iv_arrow_r;
      ImageView ivArrowR = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowR == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass; a root of another
      // type throws ClassCastException here.
      return new PopupTutorialItemBinding((ConstraintLayout) rootView, ivArrowL, ivArrowR, ivImage);
    }
    // Reached only after a break, because every successful path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
