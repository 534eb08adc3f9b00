/*
 * Binds the activity_camera layout and exposes fourteen of its child views as final public fields
 * under a RelativeLayout root: seven ImageViews, three TextViews, a ConstraintLayout, a
 * FrameLayout and two plain Views. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up every id under that root in a fixed order and builds the instance only once
 * all of them are found. No state is kept between calls, so each inflate or bind produces a new
 * binding over whatever view tree it was given.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its RelativeLayout type is the cast bind applies to
   * the root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFacing;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVideoTaking;

  @NonNull
  public final ConstraintLayout llCameraArea;

  @NonNull
  public final FrameLayout llCameraView;

  @NonNull
  public final TextView tvCurrentMode;

  @NonNull
  public final TextView tvOtherMode;

  @NonNull
  public final TextView tvVideoTimer;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View vwCameraBottom;

  @NonNull
  public final View vwCameraTop;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCamera,
      @NonNull ImageView ivCameraBg, @NonNull ImageView ivClose, @NonNull ImageView ivFacing,
      @NonNull ImageView ivMenu, @NonNull ImageView ivVideo, @NonNull ImageView ivVideoTaking,
      @NonNull ConstraintLayout llCameraArea, @NonNull FrameLayout llCameraView,
      @NonNull TextView tvCurrentMode, @NonNull TextView tvOtherMode,
      @NonNull TextView tvVideoTimer, @NonNull View vwCameraBottom, @NonNull View vwCameraTop) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.ivCameraBg = ivCameraBg;
    this.ivClose = ivClose;
    this.ivFacing = ivFacing;
    this.ivMenu = ivMenu;
    this.ivVideo = ivVideo;
    this.ivVideoTaking = ivVideoTaking;
    this.llCameraArea = llCameraArea;
    this.llCameraView = llCameraView;
    this.tvCurrentMode = tvCurrentMode;
    this.tvOtherMode = tvOtherMode;
    this.tvVideoTimer = tvVideoTimer;
    this.vwCameraBottom = vwCameraBottom;
    this.vwCameraTop = vwCameraTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout parameters and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. With true, the inflater would return the
    // parent rather than the layout root that bind needs. The root is added by hand below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this fixed order and stop at the first failure. For example, if iv_close
      // and tv_video_timer were both absent, the message would name only iv_close and the later
      // lookups would never run.
      id = R.id.iv_camera;
      // findChildViewById searches the views under rootView, and the variable's type sets the
      // cast. A view with the right id but a different class therefore fails with
      // ClassCastException, not with the missing-id error.
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera_bg;
      ImageView ivCameraBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_facing;
      ImageView ivFacing = ViewBindings.findChildViewById(rootView, id);
      if (ivFacing == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_taking;
      ImageView ivVideoTaking = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTaking == null) {
        break missingId;
      }

      id = R.id.ll_camera_area;
      ConstraintLayout llCameraArea = ViewBindings.findChildViewById(rootView, id);
      if (llCameraArea == null) {
        break missingId;
      }

      id = R.id.ll_camera_view;
      FrameLayout llCameraView = ViewBindings.findChildViewById(rootView, id);
      if (llCameraView == null) {
        break missingId;
      }

      id = R.id.tv_current_mode;
      TextView tvCurrentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMode == null) {
        break missingId;
      }

      id = R.id.tv_other_mode;
      TextView tvOtherMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherMode == null) {
        break missingId;
      }

      id = R.id.tv_video_timer;
      TextView tvVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTimer == null) {
        break missingId;
      }

      id = R.id.vw_camera_bottom;
      View vwCameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwCameraBottom == null) {
        break missingId;
      }

      id = R.id.vw_camera_top;
      View vwCameraTop = ViewBindings.findChildViewById(rootView, id);
      if (vwCameraTop == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The RelativeLayout cast throws
      // ClassCastException if the root is another ViewGroup type.
      return new ActivityCameraBinding((RelativeLayout) rootView, ivCamera, ivCameraBg, ivClose,
          ivFacing, ivMenu, ivVideo, ivVideoTaking, llCameraArea, llCameraView, tvCurrentMode,
          tvOtherMode, tvVideoTimer, vwCameraBottom, vwCameraTop);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. A missing
    // close button would give "Missing required view with ID: ...:id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
