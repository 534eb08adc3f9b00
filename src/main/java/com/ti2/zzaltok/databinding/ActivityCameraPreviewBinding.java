/*
 * Binds the activity_camera_preview layout and exposes eleven children of its RelativeLayout root
 * as typed public fields, including a PhotoView for the picture, a FrameLayout container and a
 * LinearLayout of bottom buttons. The inflate overloads produce the root view and pass it to bind.
 * bind checks each id in turn and either constructs the binding with every view found or throws a
 * NullPointerException naming the first absent id. Each call yields an independent instance, and
 * none of the methods keeps state between calls.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.zzaltok.R;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopylock;

  /**
   * PhotoView comes from the chrisbanes photoview library and is an ImageView subclass with pinch
   * zoom. The view inflated under iv_picture must be that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PhotoView ivPicture;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llBottomButtonArea;

  @NonNull
  public final FrameLayout llPlayerContainer;

  /**
   * Shares the RelativeLayout type with the root but is a separate child found by id, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout llPreviewArea;

  @NonNull
  public final TextView tvBottomCancel;

  @NonNull
  public final TextView tvBottomConfirm;

  @NonNull
  public final View vwPreviewBottom;

  @NonNull
  public final View vwPreviewTop;

  private ActivityCameraPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCopylock, @NonNull PhotoView ivPicture, @NonNull ImageView ivSend,
      @NonNull LinearLayout llBottomButtonArea, @NonNull FrameLayout llPlayerContainer,
      @NonNull RelativeLayout llPreviewArea, @NonNull TextView tvBottomCancel,
      @NonNull TextView tvBottomConfirm, @NonNull View vwPreviewBottom, @NonNull View vwPreviewTop) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCopylock = ivCopylock;
    this.ivPicture = ivPicture;
    this.ivSend = ivSend;
    this.llBottomButtonArea = llBottomButtonArea;
    this.llPlayerContainer = llPlayerContainer;
    this.llPreviewArea = llPreviewArea;
    this.tvBottomCancel = tvBottomCancel;
    this.tvBottomConfirm = tvBottomConfirm;
    this.vwPreviewBottom = vwPreviewBottom;
    this.vwPreviewTop = vwPreviewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and sized only by its own layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root and not the parent.
    // Attaching happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent id ends the block. If both iv_send and
      // vw_preview_top were missing, only iv_send would be reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_copylock;
      ImageView ivCopylock = ViewBindings.findChildViewById(rootView, id);
      if (ivCopylock == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      // The PhotoView type is inferred for the generic lookup. A plain ImageView with this id
      // would fail with a cast error rather than the missing-id message.
      PhotoView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ll_bottom_button_area;
      LinearLayout llBottomButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtonArea == null) {
        break missingId;
      }

      id = R.id.ll_player_container;
      FrameLayout llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      id = R.id.ll_preview_area;
      RelativeLayout llPreviewArea = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewArea == null) {
        break missingId;
      }

      id = R.id.tv_bottom_cancel;
      TextView tvBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCancel == null) {
        break missingId;
      }

      id = R.id.tv_bottom_confirm;
      TextView tvBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomConfirm == null) {
        break missingId;
      }

      id = R.id.vw_preview_bottom;
      View vwPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwPreviewBottom == null) {
        break missingId;
      }

      id = R.id.vw_preview_top;
      View vwPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (vwPreviewTop == null) {
        break missingId;
      }

      // Runs only when all eleven views were found. The RelativeLayout cast here fails with
      // ClassCastException if the root is another type.
      return new ActivityCameraPreviewBinding((RelativeLayout) rootView, ivBack, ivCopylock,
          ivPicture, ivSend, llBottomButtonArea, llPlayerContainer, llPreviewArea, tvBottomCancel,
          tvBottomConfirm, vwPreviewBottom, vwPreviewTop);
    }
    // Converts the numeric id of the first absent view into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
