/*
 * Binds the image-page item layout to typed view fields. The inflate methods build the view tree
 * from layout_image_view_pager_item_img and pass its root to bind. bind finds each required child
 * by id and throws if any is absent. The root RelativeLayout is both getRoot() and llItemArea, so
 * the two hold the same view. Callers keep the returned object and read its public fields instead
 * of calling findViewById themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class LayoutImageViewPagerItemImgBinding implements ViewBinding {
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
  public final RelativeLayout llButtonArea;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout llItemArea;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final TextView tvLoadProgress;

  /**
   * Private, so bind is the only way to get an instance, and only after every child has been
   * found.
   */
  private LayoutImageViewPagerItemImgBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView ivImage, @NonNull PhotoView ivThumbnail, @NonNull ImageView ivViewerCancel,
      @NonNull ImageView ivViewerComp, @NonNull ImageView ivViewerDownload,
      @NonNull RelativeLayout llButtonArea, @NonNull RelativeLayout llItemArea,
      @NonNull CircleProgressBar pbProgress, @NonNull TextView tvLoadProgress) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivThumbnail = ivThumbnail;
    this.ivViewerCancel = ivViewerCancel;
    this.ivViewerComp = ivViewerComp;
    this.ivViewerDownload = ivViewerDownload;
    this.llButtonArea = llButtonArea;
    this.llItemArea = llItemArea;
    this.pbProgress = pbProgress;
    this.tvLoadProgress = tvLoadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageViewPagerItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageViewPagerItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching happens
    // separately below, so that root stays the inflated view and not the parent.
    View root = inflater.inflate(R.layout.layout_image_view_pager_item_img, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageViewPagerItemImgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view. For example, if iv_thumbnail is absent the search stops there and the later ids are
    // never checked.
    missingId: {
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

      id = R.id.ll_button_area;
      RelativeLayout llButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (llButtonArea == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout llItemArea = (RelativeLayout) rootView;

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

      return new LayoutImageViewPagerItemImgBinding((RelativeLayout) rootView, ivImage, ivThumbnail,
          ivViewerCancel, ivViewerComp, ivViewerDownload, llButtonArea, llItemArea, pbProgress,
          tvLoadProgress);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
