/*
 * Holds typed references to the views of the popup_image_resolution layout: three quality buttons,
 * a close image and two text views under a ConstraintLayout root. Either inflate method inflates
 * the layout and passes it to bind, and callers that already have the view call bind directly.
 * bind finds every child before it builds the instance, so each field of a returned binding is
 * set. A missing child ends in a NullPointerException that names its id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupImageResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btHighQuality;

  @NonNull
  public final Button btNormalQuality;

  @NonNull
  public final Button btOriginQuality;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvKindImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only source of instances.
   */
  private PopupImageResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btHighQuality, @NonNull Button btNormalQuality,
      @NonNull Button btOriginQuality, @NonNull ImageView ivClose,
      @NonNull TextView tvKindImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btHighQuality = btHighQuality;
    this.btNormalQuality = btNormalQuality;
    this.btOriginQuality = btOriginQuality;
    this.ivClose = ivClose;
    this.tvKindImage = tvKindImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImageResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the inflater returns the inflated root and not parent.
   * parent only lends layout params, and attaching is done with addView, which needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static PopupImageResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_image_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageResolutionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failing one can be reported.
    int id;
    // On a break, id still holds the lookup that failed. For example, if bt_high_quality resolves
    // but bt_normal_quality does not, the message names bt_normal_quality and the remaining four
    // ids are never checked.
    missingId: {
      id = R.id.bt_high_quality;
      Button btHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (btHighQuality == null) {
        break missingId;
      }

      id = R.id.bt_normal_quality;
      Button btNormalQuality = ViewBindings.findChildViewById(rootView, id);
      if (btNormalQuality == null) {
        break missingId;
      }

      id = R.id.bt_origin_quality;
      Button btOriginQuality = ViewBindings.findChildViewById(rootView, id);
      if (btOriginQuality == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_kind_image;
      TextView tvKindImage = ViewBindings.findChildViewById(rootView, id);
      if (tvKindImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new PopupImageResolutionBinding((ConstraintLayout) rootView, btHighQuality,
          btNormalQuality, btOriginQuality, ivClose, tvKindImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
