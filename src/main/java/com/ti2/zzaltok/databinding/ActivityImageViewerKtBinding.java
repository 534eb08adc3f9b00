/*
 * Holds typed references to the views of the activity_image_viewer_kt layout: a ConstraintLayout
 * root, six ImageViews, a RelativeLayout, a ViewPager2 and two TextViews. Callers get an instance
 * from inflate, which inflates that layout and hands the result to bind, or from bind on a tree
 * they already hold. bind looks up each child by ID and stops at the first one that is absent,
 * throwing a NullPointerException, so a returned binding has every field set.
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

import com.ti2.zzaltok.R;

public final class ActivityImageViewerKtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDeliv;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final ViewPager2 llPager;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ActivityImageViewerKtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCopylock, @NonNull ImageView ivDel,
      @NonNull ImageView ivDeliv, @NonNull ImageView ivDown, @NonNull ImageView ivShare,
      @NonNull RelativeLayout llContainer, @NonNull ViewPager2 llPager, @NonNull TextView tvDate,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCopylock = ivCopylock;
    this.ivDel = ivDel;
    this.ivDeliv = ivDeliv;
    this.ivDown = ivDown;
    this.ivShare = ivShare;
    this.llContainer = llContainer;
    this.llPager = llPager;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerKtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the inflated root rather than the parent; the
    // parent still supplies LayoutParams, and attaching is done by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_image_viewer_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerKtBinding bind(@NonNull View rootView) {
    // Keeps the ID of the latest lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw.
    missingId: {
      // Lookups run in alphabetical ID order; if both iv_del and tv_name were absent, the error
      // would name iv_del because it is checked first.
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

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_deliv;
      ImageView ivDeliv = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliv == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the passed view itself to be a ConstraintLayout; any other type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityImageViewerKtBinding((ConstraintLayout) rootView, ivBack, ivCopylock,
          ivDel, ivDeliv, ivDown, ivShare, llContainer, llPager, tvDate, tvName);
    }
    // Turns the int ID back into its package:id/name form so the message names the view, for
    // example ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
