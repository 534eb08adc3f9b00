/*
 * Gives typed access to the title bar views of base_titlebar_a. The inflate overloads inflate the
 * layout and pass its root to bind, which looks up each required child by id, one after another,
 * and stops at the first one it cannot find. When all fourteen are found, bind passes them to the
 * private constructor together with the root, cast to RelativeLayout. So an instance either holds
 * the full set of views or is never created: a missing view makes bind throw a
 * NullPointerException that names the resource of the failing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

/**
 * Typed references to every view in base_titlebar_a that bind() requires. All fields are set once
 * in the constructor and are non-null afterwards.
 */
public final class BaseTitlebarABinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which is the view a caller adds to a hierarchy or
   * sets as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDorpdownMenu;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivLeftOption1;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivRightOption1;

  @NonNull
  public final ImageView ivRightOption2;

  @NonNull
  public final ImageView ivRightOption3;

  @NonNull
  public final RelativeLayout llLeftArea;

  @NonNull
  public final LinearLayout llRightArea;

  @NonNull
  public final RelativeLayout llTitleArea;

  @NonNull
  public final TextView tvRightOption1;

  @NonNull
  public final TextView tvRightOption2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleExtra;

  /**
   * Private, so the only way to get an instance is through bind, which makes sure no argument is
   * null.
   */
  private BaseTitlebarABinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDorpdownMenu, @NonNull ImageView ivLeftBack,
      @NonNull ImageView ivLeftOption1, @NonNull ImageView ivProfile,
      @NonNull ImageView ivRightOption1, @NonNull ImageView ivRightOption2,
      @NonNull ImageView ivRightOption3, @NonNull RelativeLayout llLeftArea,
      @NonNull LinearLayout llRightArea, @NonNull RelativeLayout llTitleArea,
      @NonNull TextView tvRightOption1, @NonNull TextView tvRightOption2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleExtra) {
    this.rootView = rootView;
    this.ivDorpdownMenu = ivDorpdownMenu;
    this.ivLeftBack = ivLeftBack;
    this.ivLeftOption1 = ivLeftOption1;
    this.ivProfile = ivProfile;
    this.ivRightOption1 = ivRightOption1;
    this.ivRightOption2 = ivRightOption2;
    this.ivRightOption3 = ivRightOption3;
    this.llLeftArea = llLeftArea;
    this.llRightArea = llRightArea;
    this.llTitleArea = llTitleArea;
    this.tvRightOption1 = tvRightOption1;
    this.tvRightOption2 = tvRightOption2;
    this.tvTitle = tvTitle;
    this.tvTitleExtra = tvTitleExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitlebarABinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is inflated without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitlebarABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to inflate as false even when the caller wants attaching. With
    // true, inflate would return the parent rather than the layout's root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.base_titlebar_a, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitlebarABinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return below and lands
    // on the error path. At that point id still holds the id that failed.
    missingId: {
      // Each lookup first stores its id in id, so the error message can always name the view that
      // was missing. The lookups run in a fixed order, and only the first missing view is
      // reported.
      id = R.id.iv_dorpdown_menu;
      ImageView ivDorpdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivDorpdownMenu == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_left_option_1;
      ImageView ivLeftOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftOption1 == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_right_option_1;
      ImageView ivRightOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightOption1 == null) {
        break missingId;
      }

      id = R.id.iv_right_option_2;
      ImageView ivRightOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightOption2 == null) {
        break missingId;
      }

      id = R.id.iv_right_option_3;
      ImageView ivRightOption3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightOption3 == null) {
        break missingId;
      }

      id = R.id.ll_left_area;
      RelativeLayout llLeftArea = ViewBindings.findChildViewById(rootView, id);
      if (llLeftArea == null) {
        break missingId;
      }

      id = R.id.ll_right_area;
      LinearLayout llRightArea = ViewBindings.findChildViewById(rootView, id);
      if (llRightArea == null) {
        break missingId;
      }

      id = R.id.ll_title_area;
      RelativeLayout llTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitleArea == null) {
        break missingId;
      }

      id = R.id.tv_right_option_1;
      TextView tvRightOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightOption1 == null) {
        break missingId;
      }

      id = R.id.tv_right_option_2;
      TextView tvRightOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightOption2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_extra;
      TextView tvTitleExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExtra == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a RelativeLayout. A root of any other type throws
      // ClassCastException here, and only after every lookup above has succeeded.
      return new BaseTitlebarABinding((RelativeLayout) rootView, ivDorpdownMenu, ivLeftBack,
          ivLeftOption1, ivProfile, ivRightOption1, ivRightOption2, ivRightOption3, llLeftArea,
          llRightArea, llTitleArea, tvRightOption1, tvRightOption2, tvTitle, tvTitleExtra);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
