/*
 * Binds the video-page item layout to typed view fields. Besides the image, button and progress
 * views, it holds play and pause buttons, a FrameLayout player container and a plain background
 * view. inflate builds the tree from layout_image_view_pager_item_video and hands its root to
 * bind. bind resolves eleven children by id, in a fixed order, and stops at the first one missing.
 * As in the other pager items, the root RelativeLayout is exposed twice, as getRoot() and as
 * llItemArea.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class LayoutImageViewPagerItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  @NonNull
  public final ImageView ivViewerCancel;

  @NonNull
  public final ImageView ivViewerComp;

  @NonNull
  public final ImageView ivViewerDownload;

  @NonNull
  public final ImageView ivViewerPause;

  @NonNull
  public final ImageView ivViewerPlay;

  @NonNull
  public final RelativeLayout llButtonArea;

  /**
   * Filled from the root view itself rather than by id, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout llItemArea;

  /**
   * findChildViewById is generic, so a view of another type with this id fails with
   * ClassCastException at the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final FrameLayout llPlayerContainer;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final TextView tvLoadProgress;

  /**
   * Declared as plain View, so any view type carrying vw_image_bg satisfies the lookup.
   */
  @NonNull
  public final View vwImageBg;

  /**
   * Private, so bind, which checks every child first, is the only way to create an instance.
   */
  private LayoutImageViewPagerItemVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView ivImage, @NonNull ImageView ivViewerCancel,
      @NonNull ImageView ivViewerComp, @NonNull ImageView ivViewerDownload,
      @NonNull ImageView ivViewerPause, @NonNull ImageView ivViewerPlay,
      @NonNull RelativeLayout llButtonArea, @NonNull RelativeLayout llItemArea,
      @NonNull FrameLayout llPlayerContainer, @NonNull CircleProgressBar pbProgress,
      @NonNull TextView tvLoadProgress, @NonNull View vwImageBg) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivViewerCancel = ivViewerCancel;
    this.ivViewerComp = ivViewerComp;
    this.ivViewerDownload = ivViewerDownload;
    this.ivViewerPause = ivViewerPause;
    this.ivViewerPlay = ivViewerPlay;
    this.llButtonArea = llButtonArea;
    this.llItemArea = llItemArea;
    this.llPlayerContainer = llPlayerContainer;
    this.pbProgress = pbProgress;
    this.tvLoadProgress = tvLoadProgress;
    this.vwImageBg = vwImageBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageViewPagerItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageViewPagerItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root gets matching layout params. Attaching is left to addView
    // below, so the returned root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.layout_image_view_pager_item_video, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageViewPagerItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a lookup returns null and breaks out, id still names
    // that view. For example, a missing iv_viewer_pause leaves id at R.id.iv_viewer_pause, and
    // play and the later views are never searched.
    missingId: {
      id = R.id.iv_image;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_viewer_cancel;
      ImageView ivViewerCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerCancel == null) {
        break missingId;
      }

      id = R.id.iv_viewer_comp;
      ImageView ivViewerComp = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerComp == null) {
        break missingId;
      }

      id = R.id.iv_viewer_download;
      ImageView ivViewerDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerDownload == null) {
        break missingId;
      }

      id = R.id.iv_viewer_pause;
      ImageView ivViewerPause = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerPause == null) {
        break missingId;
      }

      id = R.id.iv_viewer_play;
      ImageView ivViewerPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerPlay == null) {
        break missingId;
      }

      id = R.id.ll_button_area;
      RelativeLayout llButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (llButtonArea == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout llItemArea = (RelativeLayout) rootView;

      id = R.id.ll_player_container;
      FrameLayout llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircleProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_progress;
      TextView tvLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadProgress == null) {
        break missingId;
      }

      id = R.id.vw_image_bg;
      View vwImageBg = ViewBindings.findChildViewById(rootView, id);
      if (vwImageBg == null) {
        break missingId;
      }

      return new LayoutImageViewPagerItemVideoBinding((RelativeLayout) rootView, ivImage,
          ivViewerCancel, ivViewerComp, ivViewerDownload, ivViewerPause, ivViewerPlay, llButtonArea,
          llItemArea, llPlayerContainer, pbProgress, tvLoadProgress, vwImageBg);
    }
    // Reached only through a break. The resource name makes the exception message identify which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
