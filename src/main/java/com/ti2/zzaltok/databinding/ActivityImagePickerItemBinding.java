/*
 * Binds the activity_image_picker_item layout, which has three ImageViews and two TextViews under
 * a ConstraintLayout root. inflate builds the tree and hands it to bind. bind finds the five views
 * by id in order. It returns a binding when all of them exist and throws with the first missing
 * id's name otherwise.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityImagePickerItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvFileType;

  private ActivityImagePickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivThumbnail, @NonNull ImageView ivZoom,
      @NonNull TextView tvCheck, @NonNull TextView tvFileType) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivThumbnail = ivThumbnail;
    this.ivZoom = ivZoom;
    this.tvCheck = tvCheck;
    this.tvFileType = tvFileType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params for that parent while still
    // returning the item root itself.
    View root = inflater.inflate(R.layout.activity_image_picker_item, parent, false);
    // Only valid with a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePickerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Five lookups run in order, and the first null breaks out with id naming that view. For
    // example, a layout without iv_zoom fails there even if tv_check and tv_file_type are also
    // absent.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_file_type;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityImagePickerItemBinding((ConstraintLayout) rootView, ivCheck, ivThumbnail,
          ivZoom, tvCheck, tvFileType);
    }
    // Maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
