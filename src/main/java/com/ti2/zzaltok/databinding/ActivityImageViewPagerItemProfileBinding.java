/*
 * Binds R.layout.activity_image_view_pager_item_profile to three required child views and its
 * RelativeLayout root, which also fills llItemArea. inflate forwards to bind, which either returns
 * a full binding or throws NullPointerException for the first of bt_play, iv_image and
 * ll_player_container that is not found, checked in that order.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.zzaltok.R;

public final class ActivityImageViewPagerItemProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btPlay;

  @NonNull
  public final PhotoView ivImage;

  /**
   * Same object as rootView, taken from the root by cast.
   */
  @NonNull
  public final RelativeLayout llItemArea;

  @NonNull
  public final FrameLayout llPlayerContainer;

  private ActivityImageViewPagerItemProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btPlay, @NonNull PhotoView ivImage, @NonNull RelativeLayout llItemArea,
      @NonNull FrameLayout llPlayerContainer) {
    this.rootView = rootView;
    this.btPlay = btPlay;
    this.ivImage = ivImage;
    this.llItemArea = llItemArea;
    this.llPlayerContainer = llPlayerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewPagerItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewPagerItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which bind expects.
    View root = inflater.inflate(R.layout.activity_image_view_pager_item_profile, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewPagerItemProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_play;
      Button btPlay = ViewBindings.findChildViewById(rootView, id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.iv_image;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only children;
      // a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout llItemArea = (RelativeLayout) rootView;

      id = R.id.ll_player_container;
      FrameLayout llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      return new ActivityImageViewPagerItemProfileBinding((RelativeLayout) rootView, btPlay, ivImage,
          llItemArea, llPlayerContainer);
    }
    // id is whichever value was set last; if bt_play exists but iv_image does not, the message
    // names iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
