/*
 * Binds the person_fragment_recyclerview resource, a ConstraintLayout root with two required image
 * views. inflate passes the root to bind, which finds both children by id or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PersonFragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root into it rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final ImageView ivProfileImage;

  private PersonFragmentRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentView, @NonNull ImageView ivMainIcon,
      @NonNull ImageView ivProfileImage) {
    this.rootView = rootView;
    this.clParentView = clParentView;
    this.ivMainIcon = ivMainIcon;
    this.ivProfileImage = ivProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonFragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root itself is returned. It is attached manually only when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.person_fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // iv_main_icon is checked before iv_profile_image. If both are missing, the message names
    // iv_main_icon, because id still holds it when the block breaks.
    missingId: {
      // The cast happens before either lookup, so a root of another type throws ClassCastException
      // first.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      id = R.id.iv_main_icon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      return new PersonFragmentRecyclerviewBinding((ConstraintLayout) rootView, clParentView,
          ivMainIcon, ivProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
