/*
 * Binds R.layout.activity_image_view_pager_item to thirteen public typed view fields plus its
 * RelativeLayout root, with PhotoView and the app's CircleProgressBar among the types. The inflate
 * overloads inflate the layout and forward to bind. bind resolves each id in turn and calls the
 * private constructor only when all of them are found. A missing id stops bind with a
 * NullPointerException naming that id. llItemArea is the root itself rather than a looked-up
 * child.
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

public final class ActivityImageViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  @NonNull
  public final PhotoView ivThumbnail;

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
   * Same object as rootView; bind takes it by casting the root, not by searching.
   */
  @NonNull
  public final RelativeLayout llItemArea;

  @NonNull
  public final FrameLayout llPlayerContainer;

  /**
   * The view found under pb_progress must be this app widget class for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final TextView tvLoadProgress;

  /**
   * Typed as plain View, so a view of any class under vw_image_bg satisfies bind.
   */
  @NonNull
  public final View vwImageBg;

  private ActivityImageViewPagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView ivImage, @NonNull PhotoView ivThumbnail,
      @NonNull ImageView ivViewerCancel, @NonNull ImageView ivViewerComp,
      @NonNull ImageView ivViewerDownload, @NonNull ImageView ivViewerPause,
      @NonNull ImageView ivViewerPlay, @NonNull RelativeLayout llButtonArea,
      @NonNull RelativeLayout llItemArea, @NonNull FrameLayout llPlayerContainer,
      @NonNull CircleProgressBar pbProgress, @NonNull TextView tvLoadProgress,
      @NonNull View vwImageBg) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivThumbnail = ivThumbnail;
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
  public static ActivityImageViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, which is what bind needs, while a given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_image_view_pager_item, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewPagerItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each assignment casts the found view to its declared type, so a view with the right id but
      // the wrong class throws ClassCastException here instead of the missing-view error.
      id = R.id.iv_image;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      PhotoView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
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

      // This step does no search, because findChildViewById only looks below the root; a root that
      // is not a RelativeLayout fails here with ClassCastException.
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

      // Runs only after all twelve child lookups succeed; the root is passed both as rootView and
      // as llItemArea.
      return new ActivityImageViewPagerItemBinding((RelativeLayout) rootView, ivImage, ivThumbnail,
          ivViewerCancel, ivViewerComp, ivViewerDownload, ivViewerPause, ivViewerPlay, llButtonArea,
          llItemArea, llPlayerContainer, pbProgress, tvLoadProgress, vwImageBg);
    }
    // id holds the last id tried, which is the missing one; for example, if every view up to
    // ll_button_area was found, the message names ll_player_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
