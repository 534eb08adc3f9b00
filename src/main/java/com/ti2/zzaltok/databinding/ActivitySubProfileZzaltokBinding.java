/*
 * Binds the views of the activity_sub_profile_zzaltok layout into one object whose public final
 * fields each hold a looked-up child view. A caller gets an instance from inflate, which builds
 * the view tree and then calls bind, or from bind on a tree it already has. The private
 * constructor is reached only from bind. bind looks up sixteen child views in a fixed order and
 * either returns a fully filled binding or throws naming the first id it could not find, so no
 * field of a built instance is null. getRoot returns the top ConstraintLayout for the caller to
 * show.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySubProfileZzaltokBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached only through getRoot; bind casts the given
   * root to ConstraintLayout, so it must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView civProfileImage;

  @NonNull
  public final ConstraintLayout clToolBarContainer;

  @NonNull
  public final ImageView ivEditProfileImage;

  @NonNull
  public final ImageView ivIconNameEdit;

  @NonNull
  public final ImageView ivIconOneLineEdit;

  @NonNull
  public final ImageView ivMyMultiProfile;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final RelativeLayout rlMultiContainer;

  /**
   * Declared as a LinearLayout despite its rl prefix, matching the type bind reads it as; the
   * one-line edit container below is the same.
   */
  @NonNull
  public final LinearLayout rlProfileNameEditContainer;

  @NonNull
  public final LinearLayout rlProfileOneLineEditContainer;

  @NonNull
  public final TextView tvProfileEditCancel;

  @NonNull
  public final TextView tvProfileEditSave;

  @NonNull
  public final TextView tvProfileNameEdit;

  @NonNull
  public final TextView tvProfileOneLineEdit;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vUnderlineSecond;

  /**
   * Only stores views that bind has already found; it does no lookup or null check of its own, so
   * any new field must be looked up in bind first and passed in the same parameter order.
   */
  private ActivitySubProfileZzaltokBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView civProfileImage, @NonNull ConstraintLayout clToolBarContainer,
      @NonNull ImageView ivEditProfileImage, @NonNull ImageView ivIconNameEdit,
      @NonNull ImageView ivIconOneLineEdit, @NonNull ImageView ivMyMultiProfile,
      @NonNull LinearLayout llBottomContainer, @NonNull RelativeLayout rlMultiContainer,
      @NonNull LinearLayout rlProfileNameEditContainer,
      @NonNull LinearLayout rlProfileOneLineEditContainer, @NonNull TextView tvProfileEditCancel,
      @NonNull TextView tvProfileEditSave, @NonNull TextView tvProfileNameEdit,
      @NonNull TextView tvProfileOneLineEdit, @NonNull View vUnderline,
      @NonNull View vUnderlineSecond) {
    this.rootView = rootView;
    this.civProfileImage = civProfileImage;
    this.clToolBarContainer = clToolBarContainer;
    this.ivEditProfileImage = ivEditProfileImage;
    this.ivIconNameEdit = ivIconNameEdit;
    this.ivIconOneLineEdit = ivIconOneLineEdit;
    this.ivMyMultiProfile = ivMyMultiProfile;
    this.llBottomContainer = llBottomContainer;
    this.rlMultiContainer = rlMultiContainer;
    this.rlProfileNameEditContainer = rlProfileNameEditContainer;
    this.rlProfileOneLineEditContainer = rlProfileOneLineEditContainer;
    this.tvProfileEditCancel = tvProfileEditCancel;
    this.tvProfileEditSave = tvProfileEditSave;
    this.tvProfileNameEdit = tvProfileNameEdit;
    this.tvProfileOneLineEdit = tvProfileOneLineEdit;
    this.vUnderline = vUnderline;
    this.vUnderlineSecond = vUnderlineSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivitySubProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached; a given parent only supplies layout params for the
    // root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_sub_profile_zzaltok, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root may already sit in
    // the parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id under rootView, one at a time; the first null lookup breaks
   * out of the labelled block to the throw, and only when every lookup succeeds does the block
   * return a binding.
   */
  @NonNull
  public static ActivitySubProfileZzaltokBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    // Breaking from this labelled block skips the return, so the code after the block runs only
    // when a view is missing.
    missingId: {
      id = R.id.civ_profile_image;
      ImageView civProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (civProfileImage == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar_container;
      ConstraintLayout clToolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (clToolBarContainer == null) {
        break missingId;
      }

      id = R.id.iv_edit_profile_image;
      ImageView ivEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_name_edit;
      ImageView ivIconNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNameEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon_one_line_edit;
      ImageView ivIconOneLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconOneLineEdit == null) {
        break missingId;
      }

      id = R.id.iv_my_multi_profile;
      ImageView ivMyMultiProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMultiProfile == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_multi_container;
      RelativeLayout rlMultiContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMultiContainer == null) {
        break missingId;
      }

      id = R.id.rl_profile_name_edit_container;
      LinearLayout rlProfileNameEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileNameEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_profile_one_line_edit_container;
      LinearLayout rlProfileOneLineEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileOneLineEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_profile_edit_cancel;
      TextView tvProfileEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_profile_edit_save;
      TextView tvProfileEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEditSave == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_edit;
      TextView tvProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameEdit == null) {
        break missingId;
      }

      id = R.id.tv_profile_one_line_edit;
      TextView tvProfileOneLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileOneLineEdit == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.v_underline_second;
      View vUnderlineSecond = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineSecond == null) {
        break missingId;
      }

      // rootView is cast, not checked: a root that is not a ConstraintLayout fails here with
      // ClassCastException after all sixteen lookups have passed.
      return new ActivitySubProfileZzaltokBinding((ConstraintLayout) rootView, civProfileImage,
          clToolBarContainer, ivEditProfileImage, ivIconNameEdit, ivIconOneLineEdit, ivMyMultiProfile,
          llBottomContainer, rlMultiContainer, rlProfileNameEditContainer, rlProfileOneLineEditContainer,
          tvProfileEditCancel, tvProfileEditSave, tvProfileNameEdit, tvProfileOneLineEdit,
          vUnderline, vUnderlineSecond);
    }
    // id still holds the failing lookup: if civ_profile_image is found but cl_tool_bar_container
    // is not, the name resolved here is the cl_tool_bar_container entry and no later id was tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the name from getResourceName, which gives package,
    // type and entry name rather than the bare int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
