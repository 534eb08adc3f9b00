/*
 * Gives typed access to R.layout.activity_profile_viewer: a ConstraintLayout root with two
 * ImageViews, a PhotoView from the chrisbanes PhotoView library, a RelativeLayout, a ViewPager2
 * and a TextView. inflate creates the tree and passes it to bind. bind finds all six children by
 * ID and builds the object through the private constructor, or throws naming the first child it
 * cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.ti2.zzaltok.R;

public final class ActivityProfileViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  /**
   * bind assigns the view found under iv_photo_outer to a PhotoView variable, so a view of another
   * class there fails with ClassCastException.
   */
  @NonNull
  public final PhotoView ivPhotoOuter;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final ViewPager2 llPager;

  @NonNull
  public final TextView tvMemberCount;

  private ActivityProfileViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull PhotoView ivPhotoOuter,
      @NonNull RelativeLayout llContainer, @NonNull ViewPager2 llPager,
      @NonNull TextView tvMemberCount) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivPhotoOuter = ivPhotoOuter;
    this.llContainer = llContainer;
    this.llPager = llPager;
    this.tvMemberCount = tvMemberCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only lends layout parameters. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileViewerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Lookup order decides which ID is reported: with iv_more and tv_member_count both absent,
    // iv_more is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_photo_outer;
      PhotoView ivPhotoOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoOuter == null) {
        break missingId;
      }

      id = R.id.ll_container;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_pager;
      ViewPager2 llPager = ViewBindings.findChildViewById(rootView, id);
      if (llPager == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityProfileViewerBinding((ConstraintLayout) rootView, ivClose, ivMore,
          ivPhotoOuter, llContainer, llPager, tvMemberCount);
    }
    // id still holds the lookup that failed, and getResourceName expands it, for example to a name
    // ending in id/ll_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
