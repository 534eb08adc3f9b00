/*
 * Binds the animated_splash layout, holding ten required child views (six ImageViews, one
 * LinearLayout, three TextViews) under a ConstraintLayout root. inflate inflates the layout and
 * hands the root to bind. bind looks up each child in a fixed order and either builds the binding
 * through the private constructor or throws on the first missing id. Every public field is final
 * and non-null once an instance exists, so callers can use them without checks.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class AnimatedSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIntroBottom;

  @NonNull
  public final ImageView ivIntroIcon;

  @NonNull
  public final ImageView ivIntroTop;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivZzaltok;

  @NonNull
  public final ImageView ivZzaltokText;

  @NonNull
  public final LinearLayout llEngineer;

  @NonNull
  public final TextView tvAgreeInfo;

  @NonNull
  public final TextView tvCompanyInfo;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Stores the ten views in bind's argument order; adding a view means adding it to bind's lookups
   * and to this parameter list together.
   */
  private AnimatedSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIntroBottom, @NonNull ImageView ivIntroIcon,
      @NonNull ImageView ivIntroTop, @NonNull ImageView ivMain, @NonNull ImageView ivZzaltok,
      @NonNull ImageView ivZzaltokText, @NonNull LinearLayout llEngineer,
      @NonNull TextView tvAgreeInfo, @NonNull TextView tvCompanyInfo,
      @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.ivIntroBottom = ivIntroBottom;
    this.ivIntroIcon = ivIntroIcon;
    this.ivIntroTop = ivIntroTop;
    this.ivMain = ivMain;
    this.ivZzaltok = ivZzaltok;
    this.ivZzaltokText = ivZzaltokText;
    this.llEngineer = llEngineer;
    this.tvAgreeInfo = tvAgreeInfo;
    this.tvCompanyInfo = tvCompanyInfo;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-made layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.animated_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null: if iv_intro_bottom exists but iv_intro_icon does not, the
   * throw names iv_intro_icon and no later id is checked.
   */
  @NonNull
  public static AnimatedSplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    missingId: {
      id = R.id.iv_intro_bottom;
      ImageView ivIntroBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroBottom == null) {
        break missingId;
      }

      id = R.id.iv_intro_icon;
      ImageView ivIntroIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroIcon == null) {
        break missingId;
      }

      id = R.id.iv_intro_top;
      ImageView ivIntroTop = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroTop == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_zzaltok;
      ImageView ivZzaltok = ViewBindings.findChildViewById(rootView, id);
      if (ivZzaltok == null) {
        break missingId;
      }

      id = R.id.iv_zzaltok_text;
      ImageView ivZzaltokText = ViewBindings.findChildViewById(rootView, id);
      if (ivZzaltokText == null) {
        break missingId;
      }

      id = R.id.ll_engineer;
      LinearLayout llEngineer = ViewBindings.findChildViewById(rootView, id);
      if (llEngineer == null) {
        break missingId;
      }

      id = R.id.tv_agree_info;
      TextView tvAgreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeInfo == null) {
        break missingId;
      }

      id = R.id.tv_company_info;
      TextView tvCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfo == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new AnimatedSplashBinding((ConstraintLayout) rootView, ivIntroBottom, ivIntroIcon,
          ivIntroTop, ivMain, ivZzaltok, ivZzaltokText, llEngineer, tvAgreeInfo, tvCompanyInfo,
          tvNextStep);
    }
    // getResourceName turns the saved int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
