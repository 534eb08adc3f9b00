/*
 * Binds R.layout.activity_image_view, whose root is a ConstraintLayout, to an object holding
 * typed, final references to ten required child views found by id. inflate creates the tree and
 * calls bind, and bind may also be used on a tree inflated elsewhere. bind checks every id before
 * building the object, so callers either get all views or a NullPointerException naming the first
 * one missing.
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

public final class ActivityImageViewBinding implements ViewBinding {
  /**
   * The root has no id lookup; it is the view given to bind, cast when the object is constructed.
   */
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

  private ActivityImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCopylock, @NonNull ImageView ivDel, @NonNull ImageView ivDeliv,
      @NonNull ImageView ivDown, @NonNull ImageView ivShare, @NonNull RelativeLayout llContainer,
      @NonNull ViewPager2 llPager, @NonNull TextView tvDate, @NonNull TextView tvName) {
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
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_image_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Every view here is searched among the root's children only, so an id set on the root
      // itself would not be found and bind would fail.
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

      // The root is cast only after all ten lookups pass, so a root that is not a ConstraintLayout
      // but has every id fails with ClassCastException rather than the missing-view error.
      return new ActivityImageViewBinding((ConstraintLayout) rootView, ivBack, ivCopylock, ivDel,
          ivDeliv, ivDown, ivShare, llContainer, llPager, tvDate, tvName);
    }
    // id still holds the value set just before the failed lookup; if iv_back and iv_copylock were
    // found but iv_del was not, the message names iv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
